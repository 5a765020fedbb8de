/*
 * Shows one device's fault records for a given day as a three-column list of code, description and
 * count. A caller opens it through the static launcher, which puts the device id and day string
 * into the intent. getToolbar reads them back into fields, and initData and initView depend on
 * that having happened first. initData and the reload button ask the presenter for the records.
 * The inner listener refills a shared list, switches the base activity's default views between the
 * no-network, no-data and data states, and creates the adapter once, only notifying it afterwards.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.DeviceFaultRecordBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.DeviceFaultRecordAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class FaultRecordListActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Column header texts, applied by index in initView: 0 to the code column, 1 to the
     * description column, 2 to the count column.
     */
    final String[] faultColumnTitles = {
            "故障代码", "故障描述", "故障次数"
    };
    TextView tvFaultCode;
    TextView tvFaultDesc;
    TextView tvFaultCount;
    StatisticsPresenter statisticsPresenter;
    private LinearLayout scStatistic;
    private XListView xlvList;
    private TextView tvLaundryName;
    private TextView tvTime;
    private Toolbar toolbar;
    DeviceFaultRecordAdapter faultRecordAdapter;
    private View listTitle;
    public static String LAUNDRY_ID = "laundryId";
    public static String LAUNDRY_NAME = "laundryName";
    public static String TIME_ = "DATE";
    public static String DATA_ID = "ids";
    /**
     * Both start empty and are overwritten in getToolbar; getStringExtra yields null when the
     * extra was not supplied.
     */
    private String date = "", deviceId = "";//获取到外面传进来的时间
    private int requestCodeOrType;
    /**
     * One listener instance serves both the first load and every reload.
     */
    RequrstListener requestListener = new RequrstListener();
    /**
     * The launcher and getToolbar must use these same keys, or the values arrive as null.
     */
    private static final String DAT_DATA = "dayData";
    private static final String DEVICE_ID = "deviceId";
    /**
     * The adapter holds this list by reference, so responses clear and refill it in place instead
     * of replacing it.
     */
    private ArrayList<DeviceFaultRecordBeen> deviceFaultRecordBeens = new ArrayList<>();

    public static void startFaultRecordListActivity(BaseActivity activity, String id, String dayData) {
        Intent intent = new Intent(activity, FaultRecordListActivity.class);
        intent.putExtra(DEVICE_ID, id);
        intent.putExtra(DAT_DATA, dayData);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fault_record_list;
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated calls return the same presenter that initData and onClick
        // later use.
        if (statisticsPresenter == null) {
            statisticsPresenter = new StatisticsPresenter();
        }
        return statisticsPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Intent intent = getIntent();
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        date = intent.getStringExtra(DAT_DATA);
        return toolbar;
    }

    @Override
    public void initData() {
        statisticsPresenter.getFaultRecord(deviceId, date, requestListener);

    }

    @Override
    public void initView(LayoutInflater mInflater) {
        setToolbarTitleWithView("故障列表", 1, null);
        scStatistic = (LinearLayout) findViewById(R.id.lly_list_defult_view);
        tvFaultCode = (TextView) findViewById(R.id.tv_fault_code);
        // Only the code header gets the black colour; the other two keep the layout's colour.
        tvFaultCode.setTextColor(getResources().getColor(R.color.black));
        tvFaultDesc = (TextView) findViewById(R.id.tv_fault_desc);
        tvFaultCount = (TextView) findViewById(R.id.tv_fault_count);
        LinearLayout lyl_first = (LinearLayout) findViewById(R.id.lly_first);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lyl_first.getLayoutParams();
        // Converts 12 dp to pixels for the first column's left margin.
        layoutParams.leftMargin = WindowsUtil.dp2px(12.0F);
        lyl_first.setLayoutParams(layoutParams);
        tvFaultCode.setText(faultColumnTitles[0]);
        listTitle = findViewById(R.id.lly_list_title);
        tvFaultDesc.setText(faultColumnTitles[1]);
        tvFaultCount.setText(faultColumnTitles[2]);
        View noNetView = findViewById(R.id.utiles_reload_the);//无网络异常
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);//无数据异常
        findViewById(R.id.reload_btn, true);
        TextView tvNotData= (TextView) findViewById(R.id.tv_not_data);
        tvNotData.setText("此设备今日无故障订单");
        tvTime = (TextView) findViewById(R.id.tv_time);
        // Relies on date having been set by getToolbar, otherwise the label is empty or blank.
        tvTime.setText(date);
        xlvList = (XListView) findViewById(R.id.xlv_list);
        xlvList.setXListViewListener(this);
        // Pull-to-refresh and load-more are both off, which is why onRefresh and onLoadMore do
        // nothing.
        xlvList.setPullRefreshEnable(false);
        xlvList.setPullLoadEnable(false);
        xlvList.setFootBackground(getResources().getColor(R.color.app_backround_gray));
        // Registers the no-network, no-data and list views with the base activity, which dataStute
        // then toggles.
        addDefultView(noNetView, noDataView, xlvList);
        dataStute(xlvList, INIT_VIEW);//初始化默认view
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.reload_btn:
                // Retries with the same device id, date and listener as the initial request.
                statisticsPresenter.getFaultRecord(deviceId, date, requestListener);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    public class RequrstListener implements BaseNetWorkInterface<BaseListDate<DeviceFaultRecordBeen>> {
        @Override
        public void failed(Exception e) {
            // Any request failure shows the no-network view, whatever the exception was.
            dataStute(null, NOT_NETWORK);
            stopRefresh();
        }

        @Override
        public void success(BaseListDate<DeviceFaultRecordBeen> date) {
            stopRefresh();
            // Only the success return code is treated as data; any other code shows its info text
            // as a toast. If that text is null, the concatenation turns it into the text "null".
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                // Cleared before the emptiness check so an empty response leaves no stale rows
                // behind.
                deviceFaultRecordBeens.clear();
                // A null or empty data list hides the column header and shows the no-data view
                // with the custom message set in initView.
                if (date.getData()==null||date.getData() == null || date.getData().size() <= 0) {
                    listTitle.setVisibility(View.GONE);
                    dataStute(null, NOT_DATA);
                } else {
                    deviceFaultRecordBeens.addAll(date.getData());
                    listTitle.setVisibility(View.VISIBLE);
                    dataStute(null, HAVE_DATA);
                    // The adapter is built on the first non-empty result; later results only
                    // notify it, since it already shares the refilled list.
                    if (faultRecordAdapter == null) {
                        faultRecordAdapter = new DeviceFaultRecordAdapter(FaultRecordListActivity.this, deviceFaultRecordBeens);
                        xlvList.setAdapter(faultRecordAdapter);
                    } else {
                        faultRecordAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                ToastUtil.showShortToast(FaultRecordListActivity.this, date.getRetInfo()+"");
                listTitle.setVisibility(View.GONE);
                dataStute(null, NOT_DATA);
            }


        }
    }

    /**
     * Called on both success and failure so no loading indicator is left running.
     */
    private void stopRefresh() {
        xlvList.stopRefresh();
        xlvList.stopLoadMore();
    }
}
