/*
 * Backs one statistics tab: it fetches a daily statistics list for one page type, draws it as
 * line-chart series and a table sorted newest first, and opens filter, date-picker and per-day
 * detail screens. The page type, read from the fragment arguments in initView, decides the table
 * header columns, which series dataChange builds, which request code the filter screen gets and
 * which order type a row click passes on. Every fetch goes through requestDataByNetWork, which
 * sends the shared startDate, endDate, paramentJsonStr and pageNumber to the presenter, with
 * MyRequestNetWorkListener as the callback. The listener either switches the page's default views
 * (no data, no network) or passes the rows to dataChange, which refills lineList and showList in
 * place. Date and filter changes are handed to a StatisticPageActivity host when there is one;
 * changeParament is the entry point that applies new values and fetches again.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.statistic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.interfaces.StatisticPageInterface;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticFirstBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticLineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticSearchDeviceParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticShowListBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.LaundryStatisticListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.ScreenStatisticActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.StatisticPageActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.StatisticPageAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.statistic_line_view.StatisticLineView;
import com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview.PopTextView;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * 类的描述：统计每一页
 */
public class StatisticMainPageFragment extends BaseFragment {

    /**
     * Table header texts, one array per page type: four columns for type "1", three for "2" and
     * four for "3"; setStatisticListTitle makes one equal-width header cell per entry.
     */
    final String[] deviceTitles = {"日期", "运行总时长(h)", "设备数量", "使用率(%)"};
    final String[] orderTitles = {"日期", "订单数量", "总流水(元)"};
    final String[] faultTitles = {"日期", "故障订单", "订单数量", "故障率(%)"};
    ScrollView scrollView;
    LinearLayout screenLayout;
    ImageView screenIcon;
    StatisticPageAdapter adapter;
    StatisticLineView statisticalLine;
    /**
     * Parsed filter shown to and returned by the filter screen; null means no filter, which also
     * selects the default filter icon.
     */
    StatisticSearchDeviceParametersBeen searchParams = null;
    StatisticsPresenter presenter;
    /**
     * Created in initData with the type known at that moment, and reused for every request this
     * fragment sends.
     */
    private MyRequestNetWorkListener myRequestNetWorkListener;
    /**
     * Held both here and as the text of the two date views; the picker and changeParament update
     * both, while the range check in onClick reads the view texts.
     */
    private String startDate = null;
    private String endDate = null;
    /**
     * JSON form of searchParams sent with each request and passed to the detail list; the empty
     * string stands for no filter.
     */
    private String paramentJsonStr = "";
    private String type = "";//设备使用情况：1，订单情况：2，故障情况：3

    /**
     * Sent as the page number of each request; the code here only ever sets it to 1.
     */
    private int pageNumber = 1;
    ArrayList<PopTextView> titleViews = new ArrayList<>();

    private BaseActivity baseActivity;
    private LinearLayout llyListTitle;
    private MyListView mlvdata;
    /**
     * The adapter is built on this exact list instance, so it must be changed in place with clear
     * and addAll, never reassigned, or the table would stop reflecting new data.
     */
    ArrayList<StatisticShowListBeen> showList = new ArrayList<>();
    /**
     * Series handed to the chart; cleared and rebuilt on each refresh in dataChange.
     */
    ArrayList<StatisticLineBeen> lineList = new ArrayList<>();
    private TextView tvEndStatisticsTime;
    private TextView tvStartStatisticsTime;

    /**
     * Creates the presenter once and returns the same instance on later calls, so initView and the
     * click handlers share it.
     */
    @Override
    public IPresenter bindPresenter() {
        if (presenter == null) {
            presenter = new StatisticsPresenter();
        }
        return presenter;
    }

    /**
     * Applies dates and a filter from outside, resets the page to 1 and fetches again; the filter
     * icon and the two date texts are updated first so the screen matches the request.
     */
    public void changeParament(String startDate, String endDate, String stableList) {
        pageNumber = 1;
        this.paramentJsonStr = stableList;
        this.startDate = startDate;
        this.endDate = endDate;
        // A null or empty string, or JSON that Gson cannot parse into the filter type, is treated
        // the same way: no filter and the default icon.
        if (StringUtil.strIsNotNull(stableList)) {
            try {
                Gson gson = new Gson();
                searchParams = gson.fromJson(stableList, StatisticSearchDeviceParametersBeen.class);
                screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_four_shaixun));
            } catch (Exception e) {
                searchParams = null;
                screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_four_shaixuan));
            }
        } else {
            searchParams = null;
            screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_four_shaixuan));
        }
        tvStartStatisticsTime.setText(startDate);
        tvEndStatisticsTime.setText(endDate);
        requestDataByNetWork();
    }

    @Override
    public void initData() {
        // The listener keeps its own copy of type, so the value set by initView must be in place
        // before this line runs.
        myRequestNetWorkListener = new MyRequestNetWorkListener(type);
        // Any type other than "1", "2" or "3" leaves the header empty but the request below is
        // still sent.
        switch (type) {
            case "1":
                setStatisticListTitle(deviceTitles);
                break;
            case "2":
                setStatisticListTitle(orderTitles);
                break;
            case "3":
                setStatisticListTitle(faultTitles);
                break;
        }

        requestDataByNetWork();
    }

    /**
     * Reads the page type, wires the default views and sets the default range; the views found
     * with a second argument of true are exactly the ones handled in onClick.
     */
    @Override
    public void initView(LayoutInflater inflater) {
        baseActivity = (BaseActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key defaults to "1" when it is missing from the arguments; without any arguments
            // type stays the empty string.
            type = bundle.getString(StatisticsPresenter.PAGE_TYPE, "1");
        }
        scrollView = (ScrollView) findViewById(R.id.lly_list_defult_view);
        screenLayout = (LinearLayout) findViewById(R.id.lly_screen, true);
        screenIcon = (ImageView) findViewById(R.id.iv_screen);
        View reloadTheView = findViewById(R.id.utiles_reload_the);
        View noDateView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        // Registers the reload, empty-data and content views with the base class so dataStute can
        // later switch between them; the page starts in the OTHER_VIEW state.
        addDefultView(reloadTheView, noDateView, scrollView);
        dataStute(OTHER_VIEW);
        tvStartStatisticsTime = (TextView) findViewById(R.id.tv_start_statistics_time, true);
        // initView calls presenter directly, so the presenter must already have been made by
        // bindPresenter.
        startDate = presenter.getTimeByToday(-7);
        tvStartStatisticsTime.setText(startDate);
        tvEndStatisticsTime = (TextView) findViewById(R.id.tv_end_statistics_time, true);
        endDate = presenter.getTimeByToday(-1);
        tvEndStatisticsTime.setText(endDate);
        statisticalLine = (StatisticLineView) findViewById(R.id.statistical_line);
        // Lets the chart control whether the enclosing scroll view may take over touch gestures
        // while the user drags across the chart.
        statisticalLine.setInterceptTouchEvenListener(new StatisticLineView.InterceptTouchEvenListener() {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean setBeat) {
                setScrollviewDispatchKeyEvent(setBeat);
            }
        });

        mlvdata = (MyListView) findViewById(R.id.mlv_bill_water);
        mlvdata.setFocusable(false);

        llyListTitle = (LinearLayout) findViewById(R.id.lly_list_title);
    }

    /**
     * Rebuilds the header row from scratch; each cell has width 0 and weight 1, so three titles
     * each take a third of the row and four titles a quarter.
     */
    private void setStatisticListTitle(String[] title) {

        llyListTitle.removeAllViews();
        for (int i = 0; i < title.length; i++) {
            TextView selectGoodsText = new PopTextView(baseActivity);
            selectGoodsText.setText(title[i]);
            // The title text is also stored as the view tag, so a cell can be identified by its
            // text.
            selectGoodsText.setTag(title[i]);
            selectGoodsText.setTextColor(getResources().getColor(R.color.statistics_list_title));
            selectGoodsText.setTextSize(13);
            LinearLayout.LayoutParams textLyParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            textLyParams.weight = 1;
            selectGoodsText.setGravity(Gravity.CENTER);
            selectGoodsText.setLayoutParams(textLyParams);
            titleViews.add((PopTextView) selectGoodsText);
            llyListTitle.addView(selectGoodsText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistic_main_page;
    }

    /**
     * Only a result carrying StatisticsPresenter.RESULT_CODE and an intent is acted on; the
     * returned filter replaces both searchParams and its JSON form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == StatisticsPresenter.RESULT_CODE && data != null) {
            searchParams = (StatisticSearchDeviceParametersBeen) data.getSerializableExtra(StatisticsPresenter.STATISTIC_PARAMENT_BEEN);
            // A null filter from the screen clears the filter, so paramentJsonStr becomes empty
            // and the default icon is shown.
            if (searchParams != null) {
                Gson gson = new Gson();
                paramentJsonStr = gson.toJson(searchParams);
                screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_four_shaixun));
            } else {
                screenIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_four_shaixuan));
                paramentJsonStr = "";
            }
            // No request is sent from here; the host activity receives the unchanged dates with
            // the new filter, and outside a StatisticPageActivity the change is only stored.
            if (baseActivity instanceof StatisticPageActivity) {
                ((StatisticPageActivity) baseActivity).timeAndIdsChange(startDate, endDate, paramentJsonStr);
            }
        }
    }

    /**
     * Every tap within the double-click guard's window is dropped before any branch runs.
     */
    @Override
    public void onClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.lly_screen:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TJFXSXAN_104.getId_(), null);
                // Stays 0 if the type matches none of the three codes, and is then passed on to
                // the filter screen unchanged.
                int pageId = 0;
                switch (type) {
                    case "1":
                        pageId = StatisticsPresenter.REQUEST_SCREEN_PAGE_FROM_DEVICE_USE_USAGE;
                        break;
                    case "2":
                        pageId = StatisticsPresenter.REQUEST_SCREEN_PAGE_FORM_DEVICE_INCODE;
                        break;
                    case "3":
                        pageId = StatisticsPresenter.REQUEST_SCREEN_PAGE_FROM_DEVICE_FAILURE_RATE;
                        break;
                }
                ScreenStatisticActivity.startScreenStatisticActivity(baseActivity, pageId, searchParams);
                break;
            case R.id.reload_btn:
                requestDataByNetWork();
                break;
            case R.id.tv_end_statistics_time:
            case R.id.tv_start_statistics_time:
                // One handler serves both date views; the clicked view's id picks the picker title
                // and which of startDate or endDate gets the chosen day.
                String titleTxt = "";
                if (view.getId() == R.id.tv_start_statistics_time) {
                    titleTxt = "开始时间";
                } else if (view.getId() == R.id.tv_end_statistics_time) {
                    titleTxt = "结束时间";
                }
                presenter.showPickerView(titleTxt, ((TextView) view).getText().toString(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen day is stored and shown in this format, so the picker's
                        // current value and the range check below both read text in it.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                        String strTime = sdf.format(date);
                        switch (view.getId()) {
                            case R.id.tv_start_statistics_time:
                                startDate = strTime;
                                break;
                            case R.id.tv_end_statistics_time:
                                endDate = strTime;
                                break;
                        }

                        ((TextView) view).setText(strTime);

                        // The date and its text are already updated before this check, so an
                        // out-of-range choice stays on screen with only a toast; the host is told
                        // only when the value dailyRate returns for the two shown texts is from 2
                        // to 30 inclusive, for example 7 passes while 1 and 31 each give a toast.
                        if (presenter.dailyRate(tvStartStatisticsTime.getText().toString(), tvEndStatisticsTime.getText().toString()) >= 2) {
                            if (presenter.dailyRate(tvStartStatisticsTime.getText().toString(), tvEndStatisticsTime.getText().toString()) <= 30) {
                                if (baseActivity instanceof StatisticPageActivity) {
                                    ((StatisticPageActivity) baseActivity).timeAndIdsChange(startDate, endDate, paramentJsonStr);
                                }
                            } else {
                                ToastUtil.showShortToast(baseActivity, "时间范围不能超过30天，请重新选择");
                            }
                        } else {
                            ToastUtil.showShortToast(baseActivity, "时间范围不能小于3天，请重新选择");
                        }
                    }
                });
                break;
        }
    }


    /**
     * Callback for the statistics request; its three outcomes each set a different page state
     * through dataStute.
     */
    public class MyRequestNetWorkListener extends RequestNetWork<BaseListDate<StatisticFirstBeen>> {

        private String type = "";

        public MyRequestNetWorkListener(String type) {
            this.type = type;
        }

        @Override
        public void success_(BaseListDate<StatisticFirstBeen> mBaseListDate) {

            // A success code with at least one row shows the content and refreshes both chart and
            // table; a success code with a null or empty list shows the no-data view and a toast.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(mBaseListDate.getRetCode())) {
                if (mBaseListDate.getData() != null && mBaseListDate.getData().size() > 0) {
                    dataStute(OTHER_VIEW);
                    dataChange(true, type, mBaseListDate.getData());
                } else {
                    dataStute(NOT_DATA);
                    ToastUtil.showShortToast(baseActivity, "暂无数据");
                }
            } else {
                // A non-success code shows the server's message text as a toast and sets the
                // HAVE_DATA state.
                dataStute(HAVE_DATA);
                ToastUtil.showShortToast(baseActivity, mBaseListDate.getRetInfo());
            }
        }

        /**
         * Any transport failure switches to the reload view, whose button calls
         * requestDataByNetWork again.
         */
        @Override
        public void filed_(Exception mE) {
            dataStute(NOT_NETWORK);
        }
    }

    /**
     * Creates the presenter on demand, so a fetch works even if it runs before bindPresenter.
     */
    public void requestDataByNetWork() {
        if (presenter == null) {
            presenter = new StatisticsPresenter();
        }

        // The host's current pager item is read here but the value is not used in the request.
        if (baseActivity instanceof StatisticPageInterface) {
            ((StatisticPageInterface) baseActivity).getViewPagerCurrentItem();
        }
        // Sends the current page, type, dates and filter JSON; the result arrives in
        // myRequestNetWorkListener.
        presenter.getStatisticDate(LoadUtil.LOAD_ZERO, pageNumber + "", type, startDate, endDate, paramentJsonStr, myRequestNetWorkListener);
    }


    /**
     * Turns the daily rows into chart series and table rows; for each day only the series of the
     * current type get a point, so type "1" yields three series, "2" two and "3" three.
     */
    private <T> void dataChange(boolean isRefresh, String type, ArrayList<StatisticFirstBeen> data) {
        if (isRefresh) {
            lineList.clear();
        }

        if (data != null && data.size() > 0) {

            ArrayList<LineBeen> NumOfDeviceList = new ArrayList<>();
            ArrayList<LineBeen> DeviceRunningTimeList = new ArrayList<>();
            ArrayList<LineBeen> DeviceUsedRateList = new ArrayList<>();
            ArrayList<LineBeen> OrderNumOfDeviceIncodeList = new ArrayList<>();
            ArrayList<LineBeen> AllBillsWaterOFDeviceIncomeList = new ArrayList<>();
            ArrayList<LineBeen> FaultOrderNumOfDeviceList = new ArrayList<>();
            ArrayList<LineBeen> AllBillsNumOfDeviceList = new ArrayList<>();
            ArrayList<LineBeen> FaultRateList = new ArrayList<>();

            ArrayList<StatisticShowListBeen> listData = new ArrayList<>();
            // Example: type "2" with 7 daily rows adds 7 points to each of the order-count and
            // amount series and 7 table rows, with each point labelled by the day converted
            // through changeDateToMMdd.
            for (int i = 0; i < data.size(); i++) {
                StatisticFirstBeen daliyBeen = data.get(i);
                switch (type) {
                    case "1":
                        String dayDeviceData = presenter.changeDateToMMdd(daliyBeen.getDayData());
                        NumOfDeviceList.add(new LineBeen(dayDeviceData, daliyBeen.getDeviceCount()));
                        DeviceRunningTimeList.add(new LineBeen(dayDeviceData, daliyBeen.getRunTime()));
                        DeviceUsedRateList.add(new LineBeen(dayDeviceData, daliyBeen.getUseRate()));
                        listData.add(presenter.changeModelByDeviceUserRate(daliyBeen, true, false, "1"));
                        break;
                    case "2":
                        String dayOrderData = presenter.changeDateToMMdd(daliyBeen.getDayData());
                        OrderNumOfDeviceIncodeList.add(new LineBeen(dayOrderData, daliyBeen.getOrderCount()));
                        AllBillsWaterOFDeviceIncomeList.add(new LineBeen(dayOrderData, daliyBeen.getAmount()));
                        listData.add(presenter.changeModelByDeviceIncome(daliyBeen, true, false, "1"));
                        break;
                    case "3":
                        String faultData = presenter.changeDateToMMdd(daliyBeen.getDayData());
                        FaultOrderNumOfDeviceList.add(new LineBeen(faultData, daliyBeen.getFailureOrderCount()));
                        AllBillsNumOfDeviceList.add(new LineBeen(faultData, daliyBeen.getOrderCount()));
                        FaultRateList.add(new LineBeen(faultData, daliyBeen.getFailureRate()));
                        listData.add(presenter.changeModelByDeviceFaultRate(daliyBeen, true, false, "1"));
                        break;
                }
            }
            // Each series is added only if it got points, so series of other page types stay out
            // of lineList; the order of these checks is the order the series reach the chart.
            if (NumOfDeviceList.size() > 0) {
                lineList.add(presenter.getDeviceNumData().setArrayList(NumOfDeviceList));
            }
            if (DeviceRunningTimeList.size() > 0) {
                lineList.add(presenter.getDeviceRunningTimeData().setArrayList(DeviceRunningTimeList));
            }
            if (DeviceUsedRateList.size() > 0) {
                lineList.add(presenter.getDeviceUsedRateData().setArrayList(DeviceUsedRateList));
            }
            if (OrderNumOfDeviceIncodeList.size() > 0) {
                lineList.add(presenter.getOrderNumOfDeviceIncodeData().setArrayList(OrderNumOfDeviceIncodeList));
            }
            if (AllBillsWaterOFDeviceIncomeList.size() > 0) {
                lineList.add(presenter.getAllBillsWaterOFDeviceIncomePageData().setArrayList(AllBillsWaterOFDeviceIncomeList));
            }
            if (FaultOrderNumOfDeviceList.size() > 0) {
                lineList.add(presenter.getFaultOrderNumData().setArrayList(FaultOrderNumOfDeviceList));
            }
            if (AllBillsNumOfDeviceList.size() > 0) {
                lineList.add(presenter.getOrderNumOfDeviceFaultPageData().setArrayList(AllBillsNumOfDeviceList));
            }
            if (FaultRateList.size() > 0) {
                lineList.add(presenter.getFaultRateData().setArrayList(FaultRateList));
            }
            // The chart is redrawn only when rows exist; with no rows the previous chart and table
            // stay as they were.
            statisticalLine.startFrawing(lineList);
            autoAdapterUI(true, listData);
        }

    }

    /**
     * With isRefresh the table is replaced rather than appended to, then sorted before the adapter
     * sees it.
     */
    private void autoAdapterUI(boolean isRefresh, ArrayList<StatisticShowListBeen> mDataBeans) {
        if (isRefresh) {
            showList.clear();
        }
        showList.addAll(mDataBeans);
        sortByTime();
        // The adapter and row click listener are created on the first call only; later calls just
        // notify the same adapter about the changed shared list.
        if (adapter == null) {
            adapter = new StatisticPageAdapter(showList, baseActivity, "1");
            mlvdata.setAdapter(adapter);
            mlvdata.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (DoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    // Guards against a stale position after the list has shrunk; the click opens
                    // the detail list for that row's day with the current filter JSON.
                    if (showList.size() > position) {
                        StatisticShowListBeen listBeen = showList.get(position);
                        String paramets = paramentJsonStr;
                        String dayDeviceData = listBeen.getDataBeen().getDayData();
                        LogUtil.I(TAG, "type=" + type);
                        // Left at 0 for a type outside "1" to "3"; each known type maps to its own
                        // fixed code.
                        int orderType = 0;
                        switch (type) {
                            case "1":
                                orderType = 10001;
                                break;
                            case "2":
                                orderType = 10002;
                                break;
                            case "3":
                                orderType = 10003;
                                break;
                        }
                        LaundryStatisticListActivity.startLaundryStatisticListActivity(baseActivity, orderType, paramets, dayDeviceData, null);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @param openAndClose 打开或者关闭
     */
    public void setScrollviewDispatchKeyEvent(boolean openAndClose) {
        // Does nothing when the scroll view is missing or not shown; true from the chart lets the
        // scroll view intercept again, false stops it so the chart keeps the gesture.
        if (scrollView != null && scrollView.isShown()) {
            scrollView.requestDisallowInterceptTouchEvent(!openAndClose);
        }
    }

    /**
     * Sorts the table rows newest first by the first content cell of each row, read as a
     * yyyy-MM-dd date.
     */
    public void sortByTime() {

        if (showList != null && showList.size() > 1) {
            // Lists with zero or one row are left untouched since there is nothing to order.
            Collections.sort(showList, new Comparator<StatisticShowListBeen>() {
                @Override
                public int compare(StatisticShowListBeen obj1, StatisticShowListBeen obj2) {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date1 = sdf.parse(obj1.getContent().get(0));
                        Date date2 = sdf.parse(obj2.getContent().get(0));
                        // A later date returns -1 and so comes first: rows for the 3rd, 1st and
                        // 2nd end up as 3rd, 2nd, 1st.
                        if (date1.getTime() > date2.getTime()) {
                            return -1;
                        } else if (date1.getTime() < date2.getTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If either cell cannot be parsed the pair counts as equal, so such rows keep
                    // no defined position relative to each other.
                    return 0;
                }
            });
        }
    }
}
