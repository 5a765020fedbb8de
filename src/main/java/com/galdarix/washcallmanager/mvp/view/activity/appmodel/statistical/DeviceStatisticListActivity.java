/*
 * Lists per-device statistics for one laundry point and one date, as usage, order income or fault
 * rate, chosen by the request type in the intent. initView reads the intent and sets up the search
 * bar and list, and initData maps the type to a statistic type and column headers before asking
 * StatisticsPresenter for data. RequestDateListener converts each returned record into allItems.
 * displayedItems is the list the adapter shows: search refills it from allItems by device code, or
 * requests the data again while allItems is empty. For the fault type, tapping a row opens that
 * device's fault records.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.SelectDeviceOfPerLaundryPointBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticFirstBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticSearchDeviceParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticShowListBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.StatisticListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class DeviceStatisticListActivity extends BaseActivity implements XListView.IXListViewListener {

    XListView listView;
    LinearLayout titleLineLayout;
    LinearLayout titleLayout;
    TextView laundryNameTextView;
    TextView timeTextView;
    StatisticsPresenter presenter;
    private LinearLayout scStatistic;
    private Toolbar toolbar;
    private LinearLayout searchEdRoom;//搜索栏整体布局
    private EditText etSearchClass;//搜索编辑框
    private TextView tvCancle;//搜索取消按钮
    private ImageView ivImage;//搜索编辑框清空按钮
    private ImageView ivSearch;//搜索编辑框搜索按钮
    final String[] usageColumnTitles = {"设备名称", "运行总时长(h)", "使用率(%)"};
    final String[] orderColumnTitles = {"设备名称", "订单数量", "流水金额"};
    final String[] faultColumnTitles = {"设备名称", "故障订单", "订单数量", "故障率(%)"};

    StatisticListAdapter listAdapter;

    public static String DATA_ID = "ids";

    public static String TIME_ = "DATE";
    public static String LAUNDRY_ID = "laundryId";
    public static String LAUNDRY_NAME = "laundryName";
    public static String DEVICE_Id = "deviceId";
    public static String STATISTIC_FIRST_TO_STATISTIC_PAGE = "STATISTIC_FIRST_TO_STATISTIC_PAGE";


    /**
     * requstDataType must be one of 10001 to 10006 for initData to choose headers and for the
     * response to be converted. deviceId is optional: when it is present, initView replaces ids
     * with a query limited to that device.
     */
    public static void startDeviceStattisticListActivity(Context context, int requstDataType, String ids, String time, String laundryName, String laundryId, String deviceId) {

        Intent intent = new Intent(context, DeviceStatisticListActivity.class);
        intent.putExtra(DATA_ID, ids);
        intent.putExtra(STATISTIC_FIRST_TO_STATISTIC_PAGE, requstDataType);
        intent.putExtra(TIME_, time);
        intent.putExtra(LAUNDRY_ID, laundryId);
        if(deviceId!=null){
            intent.putExtra(DEVICE_Id, deviceId);
        }
        intent.putExtra(LAUNDRY_NAME, laundryName);
        context.startActivity(intent);
    }

    /**
     * The request type from the intent, or -1 when absent. Types 10001 and 10004 are handled
     * alike, as are 10002 with 10005 and 10003 with 10006, except that only the first three show a
     * search icon.
     */
    private int requestCodeOrType;
    private String ids = "";

    private String date = "", laundryId = "", laundryName = "",deviceId="";
    /**
     * allItems holds every converted record from the last successful response. displayedItems is
     * the filtered subset, and the adapter holds this same list object, so it is only cleared and
     * refilled, never replaced.
     */
    ArrayList<StatisticShowListBeen> allItems = new ArrayList<>();
    ArrayList<StatisticShowListBeen> displayedItems = new ArrayList<>();

    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public IPresenter bindPresenter() {

        if (presenter == null)
            presenter = new StatisticsPresenter();
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The date, laundry id and laundry name read here are the values initView writes into
        // timeTextView and laundryNameTextView. Until this has run, those fields hold their
        // empty-string defaults.
        date = getIntent().getStringExtra(TIME_);
        laundryId = getIntent().getStringExtra(LAUNDRY_ID);
        laundryName = getIntent().getStringExtra(LAUNDRY_NAME);
        return toolbar;
    }

    /**
     * items may be allItems itself when the search text is empty. That is why displayedItems is
     * cleared first and then filled from items, rather than the other way round.
     */
    public void haveData(ArrayList<StatisticShowListBeen> items) {
        displayedItems.clear();
        titleLayout.setVisibility(View.VISIBLE);
        titleLineLayout.setVisibility(View.VISIBLE);
        dataStute(null, HAVE_DATA);
        displayedItems.addAll(items);
        setDataToAdapter();
    }

    @Override
    public void initData() {
        allItems.clear();
        final String[] columnTitles;
        // Paired types share one mapping: 10001 and 10004 give statistic type "1" with usage
        // columns, 10002 and 10005 give "2" with order columns, and 10003 and 10006 give "3" with
        // fault columns. Any other value adds no headers and leaves statisticType at its default
        // "1".
        switch (requestCodeOrType) {
            case 10001://  使用率
                statisticType = "1";
                columnTitles = usageColumnTitles;
                break;
            case 10002://  流水
                statisticType = "2";
                columnTitles = orderColumnTitles;
                break;
            case 10003://   故障率
                statisticType = "3";
                columnTitles = faultColumnTitles;
                break;
            case 10004://   运行总时长使用率
                statisticType = "1";
                columnTitles = usageColumnTitles;
                break;
            case 10005://  总流水
                statisticType = "2";
                columnTitles = orderColumnTitles;
                break;
            case 10006://   总故障率
                statisticType = "3";
                columnTitles = faultColumnTitles;
                break;
            default:
                columnTitles = null;
                break;
        }

        if (columnTitles != null)
            for (int i = 0; i < columnTitles.length; i++) {
                TextView tv = new TextView(this);
                tv.setText(columnTitles[i]);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setMaxLines(1);
                tv.setTextColor(getResources().getColor(R.color.text_color_defult));
                if (i == 0) {
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                } else {
                    tv.setGravity(Gravity.CENTER);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                // Only the four-column fault header widens its first column: weights are 3:2:2:2
                // out of 9, while the three-column headers get an even 2:2:2.
                layoutParams.weight = i == 0 && columnTitles.length > 3 ? 3 : 2;
                titleLayout.addView(tv, layoutParams);
            }


        // This runs after statisticType is set, because the adapter created here keeps the type it
        // is given, and the row-click listener is only added for type "3".
        setDataToAdapter();

        presenter.getDeviceListOfLaundryBySomeday(statisticType, ids, date, laundryId, requestDateListener);

    }

    @Override
    public void initView(LayoutInflater inflater) {

        requestCodeOrType = getIntent().getIntExtra(STATISTIC_FIRST_TO_STATISTIC_PAGE, -1);
        deviceId=getIntent().getStringExtra(DEVICE_Id);

        // 搜索栏整体布局，默认隐藏
        searchEdRoom = (LinearLayout) findViewById(R.id.search_ed_room);
        searchEdRoom.setVisibility(View.GONE);

        // 搜索栏取消搜索按钮
        tvCancle = (TextView) findViewById(R.id.tv_cancle, true);

        // 搜索栏编辑框
        etSearchClass = (EditText) findViewById(R.id.et_search_class);

        // 搜索栏搜索按钮
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);

        // 搜索栏清空输入按钮
        ivImage = (ImageView) findViewById(R.id.iv_image, true);
        etSearchClass.setHint("请输入设备识别码");

        ids = getIntent().getStringExtra(DATA_ID);

        laundryId = getIntent().getStringExtra(LAUNDRY_ID);
        // When a single device was passed in, the ids from the intent are discarded and replaced
        // by Gson JSON of a search-parameter object. It holds one laundry-point entry carrying
        // laundryId and deviceId, with its flag fields set to "0".
        if(StringUtil.strIsNotNull(deviceId)){
            StatisticSearchDeviceParametersBeen allData = new StatisticSearchDeviceParametersBeen();
            allData.setLaundryPointIsAll("0");
            allData.setDeviceIsAllOfAllLaudryPoints("0");

            SelectDeviceOfPerLaundryPointBeen selectDeviceOfPerLaundryPointBeen=new SelectDeviceOfPerLaundryPointBeen();
            selectDeviceOfPerLaundryPointBeen.setDeiceIsAll("0");
            selectDeviceOfPerLaundryPointBeen.setLaundryPointId(laundryId);
            selectDeviceOfPerLaundryPointBeen.setDeviceIds(deviceId);
            ArrayList<SelectDeviceOfPerLaundryPointBeen>  selectDeviceOfPerLaundryPointBeenArrayList=new ArrayList<>();
            selectDeviceOfPerLaundryPointBeenArrayList.add(selectDeviceOfPerLaundryPointBeen);
            allData.setLaundryPointsData(selectDeviceOfPerLaundryPointBeenArrayList);
            ids=new Gson().toJson(allData);
        }
        int queryType = 0;
        // Only the types 10001 to 10003 get a search icon. queryType is used only as a non-zero
        // flag.
        switch (requestCodeOrType) {
            case 10001://  使用率
                queryType = 10004;
                break;
            case 10002://  流水
                queryType = 10005;
                break;
            case 10003://   故障率
                queryType = 10006;
                break;
            default:
                break;
        }

        View rightView = null;

        if (queryType != 0)
            rightView = addTitleRightImageView(R.drawable.icon_search_coupon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchEdRoom.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                }
            });

        setToolbarTitleWithView("设备数据", 1, rightView);

        scStatistic = (LinearLayout) findViewById(R.id.lly_list_defult_view);
        View defultView = findViewById(R.id.utiles_reload_the);
        View temporarilyView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        timeTextView = (TextView) findViewById(R.id.tv_time);
        timeTextView.setText(date);
        listView = (XListView) findViewById(R.id.xlv_list);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Pull-to-refresh reloads the whole list; loading more is turned off because the response
        // is never paged, which is why onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setFootBackground(getResources().getColor(R.color.app_backround_gray));
        titleLayout = (LinearLayout) findViewById(R.id.lly_list_title);
        titleLineLayout = (LinearLayout) findViewById(R.id.lly_title_line);
        laundryNameTextView = (TextView) findViewById(R.id.tv_laundry_name);
        laundryNameTextView.setText(laundryName);

        // 实现输入法的搜索按钮，触发点击事件
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The IME search key goes through ivSearch, so it gets the same double-click
                    // guard and trimmed search as tapping the icon. Returning false lets the
                    // editor carry on with its own handling.
                    ivSearch.performClick();
                }
                return false;
            }
        });


        // 搜索EditText文字变化时，执行文字改变事件
        etSearchClass.addTextChangedListener(new TextWatcher() {
            // Filters on every text change. While nothing is loaded, each change sends a new
            // request instead.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入文本不为空，显示清空输入按钮；否则，隐藏清空输入按钮
                if (etSearchClass.getText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
                String str = etSearchClass.getText().toString().trim();
                search(str);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });



        // The reload view, the empty view and the list are registered with the base class, so that
        // the states passed to dataStute (INIT_VIEW, HAVE_DATA, NOT_DATA, NOT_NETWORK) choose
        // which of them is shown.
        addDefultView(defultView, temporarilyView, listView);
        dataStute(null, INIT_VIEW);
    }


    /**
     * This only hides the column headers and shows the empty state; allItems is kept, so a later
     * search can still find matches in it.
     */
    public void notData() {

        displayedItems.clear();
        listAdapter.notifyDataSetChanged();
        titleLayout.setVisibility(View.GONE);
        titleLineLayout.setVisibility(View.GONE);
        dataStute(null, NOT_DATA);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        //防止重复点击
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_cancle:
                // 取消搜索，退出搜索栏
                etSearchClass.setText("");
                WindowsUtil.closeSoftKeyBoard(this);
                searchEdRoom.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                search("");
                break;
            case R.id.iv_search:
                String str = etSearchClass.getText().toString().trim();
                search(str);
                break;
            case R.id.iv_image:
                etSearchClass.setText("");
                WindowsUtil.closeSoftKeyBoard(this);
                search("");
                break;
            case R.id.reload_btn:
                // The reload repeats the same request as initData and onRefresh, with the
                // statistic type, ids, date and laundry id kept from setup.
                presenter.getDeviceListOfLaundryBySomeday(statisticType, ids, date, laundryId, requestDateListener);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is dropped so that a response arriving after destruction does not keep it
        // alive through this activity.
        listAdapter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_stattistic_list;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        presenter.getDeviceListOfLaundryBySomeday(statisticType, ids, date, laundryId, requestDateListener);
    }

    @Override
    public void onLoadMore() {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public ArrayList<StatisticShowListBeen> research2(String contentToContain) {
        if(StringUtil.strIsNotNull(contentToContain.length())){
            if(allItems!=null&&allItems.size()>0){
                ArrayList<StatisticShowListBeen> found = new ArrayList<>();
                for (StatisticShowListBeen datum : allItems) {
                    if (datum.getDataBeen() != null
                            && datum.getDataBeen().getDeviceCode().toLowerCase().contains(contentToContain.toLowerCase())) {
                        found.add(datum);
                    }
                }
                return found;
            }else{
                return new ArrayList<>();
            }
        }else {
            return allItems;
        }
    }


    /**
     * 搜索数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void search(String str) {
        // With allItems loaded, the display is filtered locally and no request is made. An empty
        // match count switches to the no-data view and hides the headers.
        displayedItems.clear();

        if (allItems != null && allItems.size() > 0) {
            ArrayList<StatisticShowListBeen> haverItems = research2(str);
            if (haverItems.size() > 0) {
                haveData(haverItems);
            } else {
                notData();
            }
        } else {
            // When nothing is loaded yet, the search text is not used here. The response handler
            // runs search again with the current text once allItems has been filled.
            presenter.getDeviceListOfLaundryBySomeday(statisticType, ids, date, laundryId, requestDateListener);
        }
    }

    /**
     * The single listener instance is shared by every request, so a slow response can overwrite
     * allItems after a newer one.
     */
    private RequestDateListener requestDateListener = new RequestDateListener();

    private String statisticType = "1";

    public class RequestDateListener extends RequestNetWork<BaseListDate<StatisticFirstBeen>> {
        @Override
        public void success_(BaseListDate<StatisticFirstBeen> data) {
            // The refresh and load-more indicators are stopped first, so that they end whether the
            // response succeeds, is empty or fails.
            stopRefresh();

            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                allItems.clear();
                if (data.getData() != null && data.getData() != null&&data.getData().size()>0) {
                    ArrayList<StatisticFirstBeen> d = data.getData();
                    dataStute(null, HAVE_DATA);
                    for (int j = 0; j < d.size(); j++) {
                        switch (requestCodeOrType) {
                            case 10001://  使用率
                                // The conversion is chosen per request type, not by statisticType:
                                // the usage and income conversions are called with a first flag of
                                // false, and the fault conversion with true. All of them pass "3"
                                // as the last argument.
                                allItems.add(presenter.changeModelByDeviceUserRate(d.get(j), false, true, "3"));
                                break;
                            case 10002://  流水
                                allItems.add(presenter.changeModelByDeviceIncome(d.get(j), false, true, "3"));
                                break;
                            case 10003://   故障率
                                allItems.add(presenter.changeModelByDeviceFaultRate(d.get(j), true, true, "3"));
                                break;
                            case 10004://   运行总时长使用率
                                allItems.add(presenter.changeModelByDeviceUserRate(d.get(j), false, true, "3"));
                                break;
                            case 10005://  总流水
                                allItems.add(presenter.changeModelByDeviceIncome(d.get(j), false, true, "3"));
                                break;
                            case 10006://   总故障率
                                allItems.add(presenter.changeModelByDeviceFaultRate(d.get(j), true, true, "3"));
                                break;
                            default:
                                break;
                        }
                    }



                    // search is marked for API 24 and up, so older devices skip filtering and show
                    // every item directly through the adapter.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        String str = "";
                        if (etSearchClass.getVisibility() == View.VISIBLE) {
                            str = etSearchClass.getText().toString().trim();
                        }
                        search(str);
                    } else {
                        titleLayout.setVisibility(View.VISIBLE);
                        titleLineLayout.setVisibility(View.VISIBLE);
                        displayedItems.clear();
                        displayedItems.addAll(allItems);
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    notData();
                }
            } else {
                // The server's retInfo is shown as it comes; concatenating it with an empty string
                // turns a null into the text "null".
                ToastUtil.showShortToast(DeviceStatisticListActivity.this, data.getRetInfo() + "");
                notData();
            }
        }

        @Override
        public void filed_(Exception error) {
            stopRefresh();
            dataStute(null, NOT_NETWORK);
        }
    }


    public void setDataToAdapter() {
        // The adapter is built once and bound to displayedItems. Later calls only notify it, so a
        // statisticType change after the first call does not reach it.
        if (listAdapter == null) {
            listAdapter = new StatisticListAdapter(displayedItems, this, statisticType);
            listView.setAdapter(listAdapter);
            if ("3".equals(statisticType)) {
                if(allItems==null){
                    return;
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //防止重复点击
                        if (DoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        // 列表显示的是筛选后的数据，位置需对应 displayedItems
                        if(displayedItems.size()>position-1){
                            FaultRecordListActivity.startFaultRecordListActivity(DeviceStatisticListActivity.this, displayedItems.get(position-1).getDataBeen().getDeviceId()+"",displayedItems.get(position-1).getDataBeen().getDayData());

                        }
                    }
                });
            }
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }
}
