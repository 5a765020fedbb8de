/*
 * Shows one statistic (usage rate, income or fault rate) for each laundry point in a list, with
 * the kind chosen by an integer code passed in the launching Intent. initView reads the code and
 * builds the search bar, and initData builds the header columns, asks StatisticsPresenter for the
 * data and binds the adapter to displayItems. The network callback converts the reply into
 * allItems, and search() then copies the matching entries from allItems into displayItems and
 * refreshes the adapter. Tapping a row opens DeviceStatisticListActivity for that laundry point
 * with the same code.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticFirstBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticShowListBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.StatisticPageAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class LaundryStatisticListActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Intent extra keys read back in initView and getToolbar; the statistic code travels under
     * STATISTIC_FIRST_TO_STATISTIC_PAGE and also becomes the request code of
     * startActivityForResult.
     */
    public static String STATISTIC_FIRST_TO_STATISTIC_PAGE = "STATISTIC_FIRST_TO_STATISTIC_PAGE";
    public static String TIME_ = "DATE";
    public static String DATA_ID = "dataId";
    private static final String LAUNDRY_ID = "laundryId";
    private ImageView ivImage;
    private ImageView ivSearch;
    private TextView tvCancle;
    private EditText etSearchClass;
    private LinearLayout searchEdRoom;
    private LinearLayout lltTitleLine;
    private LinearLayout llyListTitle;
    private int requestCodeOrType;
    private XListView xlvList;
    private TextView tvLaundryName;
    private TextView tvTime;
    private LinearLayout scStatistic;
    Toolbar toolbar;
    /**
     * Column header labels, one array per statistic kind; initData picks one array by request code
     * and adds one equal-width header cell per entry.
     */
    final String[] usageTitles = {"洗衣点名称", "运行总时长(h)", "设备数量", "使用率(%)"};
    final String[] incomeTitles = {"洗衣点名称", "订单数量", "流水金额"};
    final String[] faultTitles = {"洗衣点名称", "故障订单", "订单数量", "故障率(%)"};
    /**
     * allItems holds every converted row of the last successful reply, while displayItems is the
     * list the adapter reads; searching rebuilds displayItems from allItems without touching
     * allItems.
     */
    ArrayList<StatisticShowListBeen> allItems = new ArrayList<>();
    ArrayList<StatisticShowListBeen> displayItems = new ArrayList<>();
    StatisticPageAdapter adapter;
    private String dataId = "";
    private String date = "";
    private String laundryId = "";
    StatisticsPresenter presenter;
    /**
     * Sent to the presenter as the statistic kind: "1" usage, "2" income, "3" fault, set in
     * initData from the request code.
     */
    String statisticType = "1";
    /**
     * Network callback for the laundry point list; its methods read and change the enclosing
     * activity's lists and views directly.
     */
    private class MyRequestNetWorkLisenter extends RequestNetWork<BaseListDate<StatisticFirstBeen>> {
        SoftReference<BaseActivity> activityRef;

        public MyRequestNetWorkLisenter(LaundryStatisticListActivity activity) {
            this.activityRef = new SoftReference(activity);
        }

        @Override
        public void success_(BaseListDate<StatisticFirstBeen> result) {
            LaundryStatisticListActivity.this.stopRefresh();
            // Only a success code fills the list; any other code shows the server message and the
            // empty state.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                // Cleared before refilling so a reload replaces the old rows instead of appending
                // to them.
                allItems.clear();
                if (result.getData() == null || result.getData().size() <= 0) {// 暂无数据
                    notData();
                } else {
                    ArrayList<StatisticFirstBeen> dataLe = result.getData();
                    for (int i = 0; i < dataLe.size(); i++) {
                        // Codes 10001/10004, 10002/10005 and 10003/10006 pair up on the same
                        // converter; any other code adds no row.
                        switch (requestCodeOrType) {
                            case 10001://使用率查询
                            case 10004:
                                allItems.add(presenter.changeModelByDeviceUserRate(dataLe.get(i), true, true, "2"));
                                break;
                            case 10002://收益查询
                            case 10005:
                                allItems.add(presenter.changeModelByDeviceIncome(dataLe.get(i), true, true, "2"));
                                break;
                            case 10003://故障率查询
                            case 10006:
                                allItems.add(presenter.changeModelByDeviceFaultRate(dataLe.get(i), true, true, "2"));
                                break;
                            default:
                                break;
                        }
                    }

                    // Saved search text is applied here on API 24 (N) and later. Older devices
                    // skip the search text and always show every item.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        String text = "";
                        // Text counts only while the search box is visible, so with the search bar
                        // hidden the empty query shows every row.
                        if (etSearchClass.getVisibility() == View.VISIBLE) {
                            text = etSearchClass.getText().toString().trim();
                        }
                        search(text);
                    } else {
                        lltTitleLine.setVisibility(View.VISIBLE);
                        llyListTitle.setVisibility(View.VISIBLE);
                        displayItems.clear();
                        displayItems.addAll(allItems);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {// 数据异常
                // String concatenation turns a null message into the text "null" rather than
                // throwing.
                ToastUtil.showShortToast(LaundryStatisticListActivity.this, result.getRetInfo() + "");
                LaundryStatisticListActivity.this.notData();
            }
        }

        @Override
        public void filed_(Exception e) {
            // Network failure switches the list area to the no-network view and ends any refresh
            // animation.
            dataStute(xlvList, NOT_NETWORK);// 没有网络
            LaundryStatisticListActivity.this.stopRefresh();
        }
    }
    MyRequestNetWorkLisenter requestListener;

    /**
     * A null dataId is stored as an empty string, but laundryId is only added when non-null, so
     * getStringExtra yields null for it in that case.
     */
    public static void startLaundryStatisticListActivity(BaseActivity baseFragmentActivity, int code, String dataIdLis, String date, String laundryId) {
        Intent intent = new Intent(baseFragmentActivity, LaundryStatisticListActivity.class);
        if (dataIdLis == null) {
            dataIdLis = "";
        }
        intent.putExtra(DATA_ID, dataIdLis);
        intent.putExtra(STATISTIC_FIRST_TO_STATISTIC_PAGE, code);
        intent.putExtra(TIME_, date);
        if (laundryId != null) {
            intent.putExtra(LAUNDRY_ID, laundryId);
        }
        // The statistic code doubles as the request code, so the caller's onActivityResult sees
        // the same number it passed in.
        baseFragmentActivity.startActivityForResult(intent, code);
    }

    /**
     * Ends both the pull-refresh and load-more indicators, called after every network result and
     * from the list callbacks.
     */
    private void stopRefresh() {
        xlvList.stopRefresh();
        xlvList.stopLoadMore();
    }

    @Override
    public IPresenter bindPresenter() {
        // Created once and reused, so every request and model conversion goes through the same
        // presenter instance.
        if (presenter == null) {
            presenter = new StatisticsPresenter();
        }
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        // dataId and date are taken from the Intent here, not in initView; tvTime in initView
        // shows whatever date holds at that moment (empty string until this runs).
        Intent intent = getIntent();
        dataId = intent.getStringExtra(DATA_ID);
        date = intent.getStringExtra(TIME_);
        return toolbar;
    }

    /**
     * Replaces displayItems with the given rows and shows the header line and column titles; the
     * adapter is notified only if it already exists.
     */
    public void haveData(ArrayList<StatisticShowListBeen> data) {
        displayItems.clear();
        lltTitleLine.setVisibility(View.VISIBLE);
        llyListTitle.setVisibility(View.VISIBLE);

        dataStute(null, HAVE_DATA);
        displayItems.addAll(data);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        // Starts from an empty full list so search() cannot filter stale rows before the first
        // reply arrives.
        allItems.clear();
        String[] data = null;
        // Both codes of a pair give the same statistic kind and headers; an unknown code leaves
        // data null, so no header cells are added.
        switch (requestCodeOrType) {
            case 10004:
            case 10001:
                statisticType = "1";
                data = usageTitles;
                break;
            case 10005:
            case 10002:
                statisticType = "2";
                data = incomeTitles;
                break;
            case 10006:
            case 10003:
                statisticType = "3";
                data = faultTitles;
                break;
        }
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                TextView textView = new TextView(this);
                textView.setText(data[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setMaxLines(1);
                textView.setTextColor(getResources().getColor(R.color.text_color_defult));
                if (i == 0) {
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    textView.setGravity(Gravity.CENTER);
                }
                // Zero width with weight 1 gives each header cell an equal share, e.g. four usage
                // columns take a quarter of the row each.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                llyListTitle.addView(textView, params);
            }
        }

        // One listener instance is kept and reused by reload, search and the first request.
        if (requestListener == null) {
            requestListener = new MyRequestNetWorkLisenter(LaundryStatisticListActivity.this);
        }
        presenter.getLaundryPointListByToDayTime(laundryId, dataId, date, statisticType, requestListener);

        // The adapter wraps displayItems itself, so later clear/addAll calls on that list plus
        // notifyDataSetChanged update the rows shown.
        adapter = new StatisticPageAdapter(displayItems, this, "2");
        xlvList.setAdapter(adapter);
        xlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeated taps are dropped so only one device list screen opens.
                if (DoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                // the list has a header row, so item positions start at 1
                int i = position - 1;
                // Position 0 (the header) gives -1 and is skipped; any position past the last
                // shown row is also ignored.
                if (i >= 0 && displayItems.size() > i) {
                    DeviceStatisticListActivity.startDeviceStattisticListActivity(LaundryStatisticListActivity.this, requestCodeOrType,
                            displayItems.get(i).getDataBeen().getIds(), date, displayItems.get(i).getDataBeen().getLaundryName(), displayItems.get(i).getDataBeen().getLaundryId(), null);
                }
            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, which matches no case in any switch, so no
        // headers, search icon or rows.
        requestCodeOrType = intent.getIntExtra(STATISTIC_FIRST_TO_STATISTIC_PAGE, -1);
        laundryId = intent.getStringExtra(LAUNDRY_ID);
        // 搜索相关
        searchEdRoom = (LinearLayout) findViewById(R.id.search_ed_room);
        // The search bar starts hidden; the toolbar search icon shows it and hides the toolbar in
        // its place.
        searchEdRoom.setVisibility(View.GONE);
        tvCancle = (TextView) findViewById(R.id.tv_cancle, true);
        etSearchClass = (EditText) findViewById(R.id.et_search_class);
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);
        ivImage = (ImageView) findViewById(R.id.iv_image, true);
        etSearchClass.setHint("请输入洗衣点名称");

        LogUtil.I("BaseFragment", "requestCodeOrType=" + requestCodeOrType);
        // Only whether queryType is non-zero is used here: codes 10001 to 10003 get a search icon,
        // while 10004 to 10006 and unknown codes pass null and get none.
        int queryType = 0;
        switch (requestCodeOrType) {
            case 10001://使用率查询
                queryType = 10004;
                break;
            case 10002://收益查询
                queryType = 10005;
                break;
            case 10003://故障率查询
                queryType = 10006;
                break;
        }
        View searchIconView = null;
        if (queryType != 0) {
            searchIconView = addTitleRightImageView(R.drawable.icon_search_coupon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdRoom.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                }
            });
        }
        setToolbarTitleWithView("洗衣点数据", 1, searchIconView);
        scStatistic = findViewById(R.id.lly_list_defult_view);
        View utiles_reload_the = findViewById(R.id.utiles_reload_the);
        View utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        TextView tv_not_data = (TextView) findViewById(R.id.tv_not_data);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setText(date);
        xlvList = findViewById(R.id.xlv_list);
        xlvList.setXListViewListener(this);
        // Pull-to-refresh and load-more are both turned off, so onRefresh and onLoadMore only stop
        // the indicators.
        xlvList.setPullRefreshEnable(false);
        xlvList.setPullLoadEnable(false);
        xlvList.setFootBackground(getResources().getColor(R.color.app_backround_gray));

        llyListTitle = findViewById(R.id.rly_list_title);
        lltTitleLine = findViewById(R.id.lly_title_line);
        tvLaundryName = (TextView) findViewById(R.id.tv_laundry_name);

        // Registers the reload, no-data and list views that dataStute switches between; INIT_VIEW
        // then sets the starting state.
        addDefultView(utiles_reload_the, utiles_temporarily_no_data, xlvList);
        dataStute(null, INIT_VIEW);// 设置默认视图

        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key acts like the search icon; returning false lets the
                // editor's default handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivSearch.performClick();
                }
                return false;
            }
        });
        etSearchClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                if (etSearchClass.getText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
                // Filters on every keystroke, so the list follows the typed text without pressing
                // search.
                String text = etSearchClass.getText().toString().trim();
                search(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Empties only displayItems; allItems is kept so a later search can still find rows without a
     * new request.
     */
    public void notData() {
        displayItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        lltTitleLine.setVisibility(View.GONE);
        llyListTitle.setVisibility(View.GONE);
        dataStute(null, NOT_DATA);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel clears the text, closes the keyboard, brings back the toolbar and restores
            // the full list via an empty query.
            case R.id.tv_cancle:
                etSearchClass.setText("");
                WindowsUtil.closeSoftKeyBoard(this);
                searchEdRoom.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                search("");
                break;
            case R.id.iv_search:
                String text = etSearchClass.getText().toString().trim();
                search(text);
                break;
            // Reload repeats the first request with the same ids, date and statistic kind.
            case R.id.reload_btn:
                presenter.getLaundryPointListByToDayTime(laundryId, dataId, date, statisticType, requestListener);
                break;
            // The clear icon empties the box and restores the full list while leaving the search
            // bar open.
            case R.id.iv_image:
                etSearchClass.setText("");
                WindowsUtil.closeSoftKeyBoard(LaundryStatisticListActivity.this);
                LaundryStatisticListActivity.this.search("");
                break;
        }
    }

    @Override
    public void onRefresh() {
        stopRefresh();
    }

    @Override
    public void onLoadMore() {
        stopRefresh();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public ArrayList<StatisticShowListBeen> research2(String query) {
        ArrayList<StatisticShowListBeen> newLaundry;
        // Branches on StringUtil.strIsNotNull applied to the query length; when that check fails,
        // allItems itself is returned rather than a filtered copy.
        if (StringUtil.strIsNotNull(query.length())) {//搜索过滤
            if (allItems != null && allItems.size() > 0) {
                newLaundry = new ArrayList<>();
                for (StatisticShowListBeen data : allItems) {
                    // Case-insensitive substring match on the laundry name, e.g. query "east"
                    // keeps "East Gate" and "Northeast"; rows without a data bean are skipped.
                    if (data.getDataBeen() != null && data.getDataBeen().getLaundryName().toLowerCase().contains(query.toLowerCase())) {
                        newLaundry.add(data);
                    }
                }
            } else {
                newLaundry = new ArrayList<>();
            }
        } else {
            newLaundry = allItems;
        }
        return newLaundry;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void search(String query) {
        // With rows present, an empty result shows the no-data view while allItems stays intact.
        if (allItems != null && allItems.size() > 0) {
            ArrayList<StatisticShowListBeen> newLaundry = research2(query);
            if (newLaundry.size() > 0) {
                haveData(newLaundry);
            } else {
                notData();
            }
        } else {
            // With no rows held yet, a search asks the server again instead of filtering, and the
            // reply calls search again with the box's text.
            presenter.getLaundryPointListByToDayTime(laundryId, dataId, date, statisticType, requestListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_statistic_list;
    }
}
