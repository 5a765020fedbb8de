/*
 * Lets a user pick laundry devices from a paged list and then runs one of five batch flows on
 * them: fault tickets, batch cleaning, batch unbinding, appointment setup or fault refunds. One of
 * the two static launchers puts the flow type and its filters into the Intent, and initView reads
 * them back before initData asks the presenter for page 1. Each page reaches
 * DevicesCanUnbandingListener, which appends it to the shared deviceBeans list behind
 * DeviceBatchAdapter. Pressing the query button turns the row selection and the select-all
 * checkbox into a comma-separated id string. That string either opens another screen or, for
 * cleaning and unbinding, is sent to the presenter here; a result of 10035 is then set before the
 * screen closes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceBatchEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.appointment_device.AppointmentDeviceSettingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.fault_refund.FaultArefundActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceBatchAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunModeAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunModeForDryAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FixItemListView;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp.view.customView.seekbar.RangeSeekBar;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Implements XListView.IXListViewListener so the list's pull gestures call onRefresh and
 * onLoadMore on this screen.
 */
public class ChooseDeviceListActivity extends BaseActivity implements XListView.IXListViewListener {

    private Toolbar toolbar;
    private View not_network;
    private View utiles_temporarily_no_data;
    private RelativeLayout buttonSelectRel;
    private XListView chooseXlist;
    private CheckBox cbRemind;
    private TextView queryTextView;
    private Intent intent;
    private LaundryManagementPresenter laundryManagementPresenter;
    private DevicesCanUnbandingListener devicesCanUnbandingListener;
    /**
     * Stays -1 when no PAGE_TYPE extra is present; initData, onLoadMore and onClick all switch on
     * this value through DeviceBatchEnum.
     */
    private int type = -1;//传下来的页面类型
    /**
     * Filled only by the first launcher; the cleaning flow uses laundryId below instead.
     */
    private String laundryIds = "";//店铺id
    private String laundryIsAll = "";
    /**
     * Read from the Intent but not used again in this class; the second argument to
     * startActivityForResult is what the system uses.
     */
    private int requestCode = 0;
    private String operationType = "";
    /**
     * Filled only by the second launcher; onClick checks it before asking for run modes, and it is
     * passed to the clean-list request and to startCleanDeviceByBatch.
     */
    private String deviceCategoryId = "";//设备类型id
    private String laundryId = "";//店铺id
    /**
     * One-based page index. initData resets it to 1 and onLoadMore increments it before each
     * request; the listener reads it to decide whether to clear the list.
     */
    private int pageNumber = 1;
    private String isWaitClean = "";
    /**
     * Page size sent with every request, and also the threshold for load-more: a page with fewer
     * rows than this ends paging.
     */
    private int pageCount = 10;
    /**
     * Created lazily on the first non-empty page, so it stays null until data arrives; the
     * checkbox handler does nothing while it is null.
     */
    private DeviceBatchAdapter deviceBatchAdapter;

    /**
     * The single backing list shared by the adapter, the checkbox handler, onClick and the
     * listener. It is cleared and appended in place, never replaced, so the adapter keeps a valid
     * reference.
     */
    private ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
    /**
     * Minutes per slider step on the dryer popup; currentTime is always handled as a multiple of
     * it.
     */
    private int timeIncrement = 10;//默认时间增量


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_device;
    }

    /**
     * Launcher for the laundry-wide flows. It fills LAUNDRY_IDS, LAUNDRY_IS_ALL and
     * OPERATION_TYPE, and it also stores requestCode as an extra that initView reads back.
     */
    public static void startChooseDeviceListActivity(BaseActivity baseActivity, int type, String laundryIsAll,
                                                     String laundryIds, String operationType, String isWaitClean, int requestCode) {
        Intent intent = new Intent(baseActivity, ChooseDeviceListActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE, type);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IDS, laundryIds);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IS_ALL, laundryIsAll);
        intent.putExtra(LaundryManagementPresenter.OPERATION_TYPE, operationType);
        intent.putExtra(LaundryManagementPresenter.ISWAITCLEAN, isWaitClean);
        intent.putExtra("requestCode", requestCode);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launcher for the cleaning flow. It fills LAUNDRY_ID and DEVICE_CATEGORY_ID instead of the
     * laundry-wide extras, so those extras read back as null in initView.
     */
    public static void startChooseDeviceListActivity(BaseActivity baseActivity, int type, String laundryId,
                                                     String deviceCategoryId, String isWaitClean, int requestCode) {
        Intent intent = new Intent(baseActivity, ChooseDeviceListActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE, type);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_ID, laundryId);
        intent.putExtra(LaundryManagementPresenter.DEVICE_CATEGORY_ID, deviceCategoryId);
        intent.putExtra(LaundryManagementPresenter.ISWAITCLEAN, isWaitClean);
        intent.putExtra("requestCode", requestCode);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        // Created on first call and reused after that; initData, onLoadMore and onClick all call
        // this same presenter instance through the field.
        if (laundryManagementPresenter == null) {
            laundryManagementPresenter = new LaundryManagementPresenter();
        }
        return laundryManagementPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Pull-to-refresh is switched off in initView, so this callback is left empty and reloading
     * happens only through initData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void initData() {
        // Resetting to page 1 makes the listener clear deviceBeans before adding the new rows, so
        // a reload replaces the list instead of appending to it.
        pageNumber = 1;
        // Needs initView to have run first, because queryTextView and devicesCanUnbandingListener
        // are set there. Only CLEABATCH calls the clean-list request with laundryId and
        // deviceCategoryId; the other four cases call getDevicesCanUnbanding with the same
        // laundry-wide arguments and differ only in the button label.
        switch (DeviceBatchEnum.getEnumByCode(type)) {
            case FAILURETICKET:
                queryTextView.setText("故障返券");
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_DEFULT, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
            case CLEABATCH:
                queryTextView.setText("清洁设备");
                laundryManagementPresenter.getDevicesCanstartClean(LoadUtil.LOAD_DEFULT, laundryId, pageNumber, deviceCategoryId,
                        isWaitClean, pageCount, devicesCanUnbandingListener);
                break;
            case UNBUNDLINGBATCH:
                queryTextView.setText("解绑设备");
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_DEFULT, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
            case APPOINTMENT:
                queryTextView.setText("设备预约");
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_DEFULT, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
            case FAULTAREFUND:
                queryTextView.setText("故障退款");
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_DEFULT, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
        }
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // getStringExtra returns null for a key that was not put, so each String field set here is
        // either the launcher's value or null, whatever its initial value was.
        intent = getIntent();
        laundryIds = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_IDS);
        type = intent.getIntExtra(LaundryManagementPresenter.PAGE_TYPE, -1);
        laundryIsAll = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_IS_ALL);
        requestCode = intent.getIntExtra("requestCode", 0);
        deviceCategoryId = intent.getStringExtra(LaundryManagementPresenter.DEVICE_CATEGORY_ID);
        operationType = intent.getStringExtra(LaundryManagementPresenter.OPERATION_TYPE);
        laundryId = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_ID);
        isWaitClean = intent.getStringExtra(LaundryManagementPresenter.ISWAITCLEAN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The call passes 1 and null to the base class; the base class decides how they are used.
        setToolbarTitleWithView("选择设备", 1, null);
        not_network = (View) this.findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = (View) this.findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        // The no-network and no-data views are handed to the base class; dataStute later switches
        // between them and the list.
        addDefultView(not_network, utiles_temporarily_no_data);
        buttonSelectRel = (RelativeLayout) findViewById(R.id.lly_button_select);
        chooseXlist = (XListView) findViewById(R.id.choose_xlist);
        cbRemind = (CheckBox) findViewById(R.id.cb_remind);
        queryTextView = (TextView) findViewById(R.id.tv_query, true);
        chooseXlist.setBackground(null);
        // Load-more starts enabled; the listener turns it off once a short or empty page arrives.
        chooseXlist.setPullLoadEnable(true);
        chooseXlist.setPullRefreshEnable(false);
        chooseXlist.setXListViewListener(this);
        // -1 is passed here and again whenever rows are present, in contrast to the NOT_NETWORK
        // and NOT_DATA states used elsewhere.
        dataStute(chooseXlist, -1);
        // Created here, before initData runs, because every list request passes this one instance
        // as its callback.
        devicesCanUnbandingListener = new DevicesCanUnbandingListener();
        // Select-all toggle. It copies the checkbox state onto every loaded row, so rows loaded
        // later are covered by the listener's own pre-selection step.
        cbRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceBatchAdapter != null) {
                    for (int i = 0; deviceBeans != null && i < deviceBeans.size(); i++) {
                        deviceBeans.get(i).setSelect(cbRemind.isChecked());
                    }
                    // The adapter is told IS_ALL_CHECKED or IS_ALL_NOT_CHECKED, after every
                    // loaded row's flag has been set to match.
                    deviceBatchAdapter.setAllChecked(cbRemind.isChecked() ? DeviceBatchAdapter.IS_ALL_CHECKED : DeviceBatchAdapter.IS_ALL_NOT_CHECKED);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen started from here returns 10039, this screen passes 10035 up to its own
        // caller and closes, so both screens close in turn.
        if (resultCode == 10039) {
            setResult(10035, new Intent());
            finish();
        }
    }

    /**
     * Holds the ids built by the query button. It is a field because the cleaning popups and the
     * unbind dialog read it later, when the user confirms, so it must not be cleared before those
     * callbacks run.
     */
    private String deviceIds = "";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_query:
                deviceIds = "";
                // With select-all on, the ids of rows the user unchecked are collected instead, as
                // exclusions; the "1" flag sent below marks this meaning. An empty result is
                // allowed here, meaning no exclusions.
                if (cbRemind.isChecked()) {
                    for (int i = 0; i < deviceBeans.size(); i++) {
                        if (!deviceBeans.get(i).isSelect()) {
                            deviceIds += deviceBeans.get(i).getId() + ",";
                        }
                    }
                } else {
                    // Without select-all, the checked rows are listed, and an empty list stops
                    // with a toast. Example: rows with ids 4, 7 and 9, of which 4 and 9 are
                    // checked, give "4,9,".
                    for (int i = 0; i < deviceBeans.size(); i++) {
                        if (deviceBeans.get(i).isSelect()) {
                            deviceIds += deviceBeans.get(i).getId() + ",";
                        }
                    }
                    if (TextUtils.isEmpty(deviceIds)) {
                        ToastUtil.showShortToast(this, "请选择设备");
                        return;
                    }
                }
                // Removes the one trailing comma left by the loops, so "4,9," becomes "4,9"; an
                // empty string is left as it is.
                if (StringUtil.strIsNotNull(deviceIds) && deviceIds.endsWith(",")) {
                    deviceIds = deviceIds.substring(0, deviceIds.length() - 1);
                }
                switch (DeviceBatchEnum.getEnumByCode(type)) {
                    case FAILURETICKET:
                        // Each branch sends the checkbox as "1" or "0" together with deviceIds, so
                        // the receiver can tell an explicit id list from an exclusion list.
                        ReturnTicketActivity.startReturnTicketActivity(this, cbRemind.isChecked() ? "1" : "0", laundryIsAll, laundryIds, deviceIds, 10038);
                        deviceIds = "";
                        break;
                    case CLEABATCH:
                        // With no category id nothing happens, and no run modes are requested;
                        // deviceIds keeps the built string until the next press resets it.
                        if (!TextUtils.isEmpty(deviceCategoryId)) {
                            // Run modes are looked up by category only, with an empty first
                            // argument. The response is kept in deviceBeendata before a popup is
                            // chosen.
                            laundryManagementPresenter.getDeviceRunModeAndClearNum("", deviceCategoryId, new RequestNetWork<BaseData<DeviceBean>>() {
                                @Override
                                public void success_(BaseData<DeviceBean> deviceBeanBaseData) {
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceBeanBaseData.getRetCode())) {
                                        deviceBeendata = deviceBeanBaseData.getData();
                                        if (deviceBeendata.getDeviceRuns() != null && deviceBeendata.getDeviceRuns().size() > 0) {
                                            // The first run's category id is turned into a String
                                            // so its first character can be read.
                                            String deviceTypeCode = "" + deviceBeendata.getDeviceRuns().get(0).getDeviceCategoryId();
                                            // Only the first character of the category id is
                                            // compared with the dryer code. Example: an id of
                                            // "305" is compared by "3" alone. A match opens the
                                            // dryer popup with its time slider; anything else
                                            // opens the plain mode list.
                                            if (StringUtil.strIsNotNull(deviceBeendata.getDeviceRuns().get(0).getDeviceCategoryId()) && DeviceTypeEnum.DRYER.getCode().equals("" + deviceTypeCode.charAt(0))) {
                                                selectModeDry(deviceBeendata);
                                            } else {
                                                selectMode(deviceBeendata);
                                            }

                                        } else {
                                            ToastUtil.showShortToast(ChooseDeviceListActivity.this, "本机器没有运行功能模式");
                                        }
                                    } else {
                                        ToastUtil.showShortToast(ChooseDeviceListActivity.this, "获取设备信息失败");
                                    }
                                }

                                @Override
                                public void filed_(Exception e) {
                                    ToastUtil.showShortToast(ChooseDeviceListActivity.this, "请检查您的网络");

                                }
                            });
                        }
                        break;
                    case UNBUNDLINGBATCH:
                        // The unbind request is sent only after the user confirms. deviceIds is
                        // read when the button is pressed, not when the dialog opens, and is then
                        // cleared.
                        ShowPopDialog.showOptionDialogLow(this, "您是否确定批量解绑设备，批量解绑后需重新绑定。", "确定", "取消",
                                R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        laundryManagementPresenter.unbandingDeviceByBatch(cbRemind.isChecked() ? "1" : "0",
                                                laundryIsAll, deviceIds, laundryIds, new MyNetWorkBundInterface());
                                        deviceIds = "";
                                    }
                                }, null);
                        break;
                    case APPOINTMENT:
                        // This branch uses request code 100, while the ticket and refund screens
                        // use 10038.
                        AppointmentDeviceSettingActivity.startAppointmentDeviceSettingActivity(this, laundryIsAll,
                                cbRemind.isChecked() ? "1" : "0", laundryIds, deviceIds, 100);
                        break;
                    case FAULTAREFUND:
                        FaultArefundActivity.startFaultArefundActivity(this, laundryIsAll, cbRemind.isChecked() ? "1" : "0",
                                laundryIds, deviceIds, 10038);
                        deviceIds = "";
                        break;
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so a page that fails is skipped on the next
        // load-more and not retried.
        pageNumber++;
        switch (DeviceBatchEnum.getEnumByCode(type)) {
            case FAILURETICKET:
                // Load-more passes LOAD_ZERO as the first argument, where initData passes
                // LOAD_DEFULT. The page number was already advanced above.
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_ZERO, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
            case CLEABATCH:
                // Same split as initData: only CLEABATCH uses the clean-list request, and every
                // branch passes LOAD_ZERO where initData passes LOAD_DEFULT.
                laundryManagementPresenter.getDevicesCanstartClean(LoadUtil.LOAD_ZERO, laundryId, pageNumber, deviceCategoryId,
                        isWaitClean, pageCount, devicesCanUnbandingListener);
                break;
            case UNBUNDLINGBATCH:
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_ZERO, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
            case APPOINTMENT:
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_ZERO, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
            case FAULTAREFUND:
                laundryManagementPresenter.getDevicesCanUnbanding(LoadUtil.LOAD_ZERO, laundryIds, pageNumber, laundryIsAll,
                        operationType, pageCount, devicesCanUnbandingListener);
                break;
        }
    }

    /**
     * Callback for the batch unbind request. On the success code it sets result 10035 and closes;
     * any other code shows the server's retInfo and leaves the screen open.
     */
    class MyNetWorkBundInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(ChooseDeviceListActivity.this, "请检查您的网络");
        }

        @Override
        public void success(BaseData data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                ToastUtil.showShortToast(ChooseDeviceListActivity.this, "批量解绑指令下发成功");
                Intent intent = new Intent();
                setResult(10035, intent);
                finish();
            } else {
                ToastUtil.showShortToast(ChooseDeviceListActivity.this, data.getRetInfo());
            }
        }
    }

    /**
     * Single callback for every device-list page, from both initData and onLoadMore. It merges
     * each page into deviceBeans and sets the list's empty/network state and whether load-more
     * stays on.
     */
    private class DevicesCanUnbandingListener implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {

        @Override
        public void failed(Exception e) {
            // Stopping the list's loading indicators first keeps them from spinning on after a
            // failure.
            xlvStopLoad();
            dataStute(chooseXlist, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<DeviceBean> deviceBeanBaseListDate) {
            // Called before any branch, so the refresh and load-more indicators stop on success
            // too.
            xlvStopLoad();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceBeanBaseListDate.getRetCode())) {
                if (deviceBeanBaseListDate.getData() != null) {
                    // Page 1 replaces the list; later pages are appended after the rows already
                    // loaded.
                    if (pageNumber == 1) {
                        deviceBeans.clear();
                    }
                    if (deviceBeanBaseListDate.getData().size() > 0) {
                        dataStute(chooseXlist, -1);
                        // While select-all is on, new rows arrive already selected, so the
                        // exclusion list built in onClick counts only rows the user actually
                        // unchecked.
                        if (cbRemind.isChecked()) {
                            for (int i = 0; i < deviceBeanBaseListDate.getData().size(); i++) {
                                deviceBeanBaseListDate.getData().get(i).setSelect(cbRemind.isChecked());
                            }
                        }
                        deviceBeans.addAll(deviceBeanBaseListDate.getData());
                        // The first non-empty page creates and attaches the adapter over
                        // deviceBeans; later pages only notify it, because the list is appended in
                        // place.
                        if (deviceBatchAdapter == null) {
                            deviceBatchAdapter = new DeviceBatchAdapter(ChooseDeviceListActivity.this,
                                    deviceBeans, chooseXlist);
                            chooseXlist.setAdapter(deviceBatchAdapter);
                        } else {
                            deviceBatchAdapter.notifyDataSetChanged();
                        }
                        // A short page ends paging. Example: with pageCount 10, a page of 7 rows
                        // turns load-more off, while a full page of 10 keeps it on.
                        if (deviceBeanBaseListDate.getData().size() < pageCount) {
                            chooseXlist.setPullLoadEnable(false);
                        } else {
                            chooseXlist.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty later page keeps the rows already shown; only an empty first
                        // load shows the no-data view.
                        if (deviceBeans.size() > 0) {
                            dataStute(chooseXlist, -1);
                        } else {
                            dataStute(chooseXlist, NOT_DATA);
                        }
                        chooseXlist.setPullLoadEnable(false);
                    }
                } else {
                    // A null data field is handled like an empty page: no-data only if nothing is
                    // loaded, and load-more is turned off.
                    if (deviceBeans == null || deviceBeans.size() == 0) {
                        dataStute(chooseXlist, NOT_DATA);
                    }
                    chooseXlist.setPullLoadEnable(false);
                }
            } else {
                // A non-success code shows the no-data view even if rows are already loaded, and
                // load-more is left as it was.
                dataStute(chooseXlist, NOT_DATA);
            }
        }
    }

    /**
     * Stops both indicators, since the same callback serves initial loads and load-more.
     */
    public void xlvStopLoad() {
        chooseXlist.stopRefresh();
        chooseXlist.stopLoadMore();
    }

    private SelectRunModeAdapter selectRunModeAdapter;
    private SelectRunModeForDryAdapter selectRunModeForDryAdapter;
    /**
     * One list shared by both mode popups. It is cleared and refilled in place on each opening, so
     * the adapters built over it on first use stay valid.
     */
    private ArrayList<DeviceRuns> deviceRuns;
    PopupWindow modePopup;
    PopupWindow dryModePopup;
    private FixItemListView lvMode;
    private MyGridView mgvMode;
    private TextView tvCancle;
    private TextView tvCommit;
    /**
     * Last run-mode response saved by the CLEABATCH branch of onClick.
     */
    private DeviceBean deviceBeendata;
    /**
     * An empty string means no mode has been chosen; both commit buttons refuse to send while it
     * is empty.
     */
    private String modeId = "";//选中模式id

    /**
     * 选择模式
     */
    public void selectMode(final DeviceBean deviceBeendata) {
        // Washer-style mode picker: fills deviceRuns, builds the popup once, rebinds the click
        // handlers, then shows the popup at the bottom of the screen.
        LogUtil.I(TAG, "TO_CLEAR_selectMode");
        // Cleared on every opening, so a mode chosen in an earlier popup is never sent.
        modeId = "";
        if (deviceRuns == null) {
            deviceRuns = new ArrayList<>();
        } else {
            deviceRuns.clear();
        }
        if (deviceBeendata != null) {
            deviceRuns.addAll(deviceBeendata.getDeviceRuns());
        }
        // Shows a toast and returns before any popup is built or shown when there are no run
        // modes.
        if (deviceBeendata.getDeviceRuns() == null || deviceBeendata.getDeviceRuns().size() == 0) {
            ToastUtil.showShortToast(ChooseDeviceListActivity.this, "本机器没有运行功能模式");
            return;
        }
        // The popup and its views are built only on the first call; later calls reuse them and
        // only refresh the data and handlers.
        if (modePopup == null) {
            modePopup = new PopupWindow();
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_mode_for_clear, null);
            layout.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modePopup.dismiss();
                    // Dismissing by tapping the background or by cancel also clears deviceIds, so
                    // the user must press the query button again to rebuild the ids.
                    deviceIds = "";
                }
            });
            tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
            tvCommit = (TextView) layout.findViewById(R.id.tv_commit);
            lvMode = (FixItemListView) layout.findViewById(R.id.lv_mode);
            // The value 6 is passed to the list's setFixItemCount.
            lvMode.setFixItemCount(6);
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modePopup.dismiss();
                    deviceIds = "";
                }
            });

            modePopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Being focusable lets the popup take touch and key input while it is open.
            modePopup.setFocusable(true);
            // A background drawable is set, here a transparent ColorDrawable.
            modePopup.setBackgroundDrawable(new ColorDrawable(0));
            modePopup.setAnimationStyle(R.style.popupAnimation);
        }
        // The item handler makes the choice single-select: the tapped run is marked selected, all
        // others are unmarked, and its id goes into modeId.
        lvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                modeId = deviceRuns.get(i).getId();
                for (int j = 0; j < deviceRuns.size(); j++) {
                    if (j == i) {
                        deviceRuns.get(j).setSelect(true);
                    } else {
                        deviceRuns.get(j).setSelect(false);
                    }
                }
                if (selectRunModeAdapter != null) {
                    selectRunModeAdapter.notifyDataSetChanged();
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modeId.equals("")) {
                    ToastUtil.showShortToast(ChooseDeviceListActivity.this, "请选择模式");
                } else {
                    // The washer path sends an empty time argument; the dryer path sends
                    // currentTime in that position.
                    laundryManagementPresenter.startCleanDeviceByBatch(cbRemind.isChecked() ? "1" : "0", deviceCategoryId, deviceIds, laundryId, modeId, "", isWaitClean, new MyNetWorkInterface());
                    // The fields are cleared after sending, so a later popup starts with no ids
                    // and no mode.
                    modePopup.dismiss();
                    deviceIds = "";
                    modeId = "";
                }
            }
        });
        // The adapter is created once over deviceRuns; later openings only notify it, because the
        // list was refilled in place.
        if (selectRunModeAdapter == null) {
            selectRunModeAdapter = new SelectRunModeAdapter(deviceRuns, ChooseDeviceListActivity.this);
            lvMode.setAdapter(selectRunModeAdapter);
        } else {
            selectRunModeAdapter.notifyDataSetChanged();
        }
        modePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dryer run time in minutes, kept across openings. It starts at 30, which gives a default
     * slider position of 30 / 10 = 3 steps.
     */
    private int currentTime = 30;
    /**
     * 烘干机选择模式
     */
    public void selectModeDry(final DeviceBean deviceBeendata) {
        // Dryer mode picker: works like selectMode, but uses a grid of modes plus a time slider,
        // and sends the chosen time with the clean command.
        LogUtil.I(TAG, "TO_CLEAR_selectModeDry");
        modeId = "";
        if (deviceRuns == null) {
            deviceRuns = new ArrayList<>();
        } else {
            deviceRuns.clear();
        }
        if (deviceBeendata != null) {
            deviceRuns.addAll(deviceBeendata.getDeviceRuns());
        }
        if (deviceBeendata.getDeviceRuns() == null || deviceBeendata.getDeviceRuns().size() == 0) {
            ToastUtil.showShortToast(ChooseDeviceListActivity.this, "本机器没有运行功能模式");
            return;
        }
        if (dryModePopup == null) {
            dryModePopup = new PopupWindow();
            LayoutInflater inflater = getLayoutInflater();
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.select_mode_for_clear_dry, null);
            layout.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dryModePopup.dismiss();
                    deviceIds = "";
                }
            });
            tvCancle = (TextView) layout.findViewById(R.id.tv_cancle);
            tvCommit = (TextView) layout.findViewById(R.id.tv_commit);
            mgvMode = (MyGridView) layout.findViewById(R.id.lv_mode);
            RangeSeekBar rangeSeekBar = (RangeSeekBar) layout.findViewById(R.id.range_seekBar);
            // Built only with the popup, so the default position comes from currentTime at the
            // first opening; later openings reuse the slider as it was left.
            rangeSeekBar.setDefaultCount(currentTime / timeIncrement);
            rangeSeekBar.setOnRangeChangeListener(new RangeSeekBar.OnRangeChangeListener() {
                @Override
                public void onRangeChange(int min, int max) {

                }

                @Override
                public void onRangeChange(int count) {
                    // Converts slider steps to minutes. Example: 5 steps times an increment of 10
                    // gives 50, which is sent as "50".
                    currentTime = count * timeIncrement;
                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dryModePopup.dismiss();
                    deviceIds = "";
                }
            });

            dryModePopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dryModePopup.setFocusable(true);
            dryModePopup.setBackgroundDrawable(new ColorDrawable(0));
            dryModePopup.setAnimationStyle(R.style.popupAnimation);
        }
        mgvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                modeId = deviceRuns.get(i).getId();
                for (int j = 0; j < deviceRuns.size(); j++) {
                    if (j == i) {
                        deviceRuns.get(j).setSelect(true);
                    } else {
                        deviceRuns.get(j).setSelect(false);
                    }
                }
                if (selectRunModeForDryAdapter != null) {
                    selectRunModeForDryAdapter.notifyDataSetChanged();
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modeId.equals("")) {
                    ToastUtil.showShortToast(ChooseDeviceListActivity.this, "请选择模式");
                } else {
                    laundryManagementPresenter.startCleanDeviceByBatch(cbRemind.isChecked() ? "1" : "0", deviceCategoryId, deviceIds, laundryId, modeId, currentTime + "", isWaitClean, new MyNetWorkInterface());
                    dryModePopup.dismiss();
                    deviceIds = "";
                    modeId = "";
                }
            }
        });
        // On the first opening the adapter is attached directly; on later ones the grid is
        // refreshed through the handler after 300 ms instead of at once.
        if (selectRunModeForDryAdapter == null) {
            selectRunModeForDryAdapter = new SelectRunModeForDryAdapter(deviceRuns, ChooseDeviceListActivity.this);
            mgvMode.setAdapter(selectRunModeForDryAdapter);
        } else {
            // 延迟刷新烘干模式列表
            if (handler == null) {
                handler = new MyHandler(ChooseDeviceListActivity.this);
            }
            handler.sendEmptyMessageDelayed(0, 300);
        }
        dryModePopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Created only the first time the dryer popup is reopened.
     */
    MyHandler handler;

    /**
     * The handler holds the activity through a SoftReference rather than a strong reference.
     */
    public static class MyHandler extends Handler {
        SoftReference<ChooseDeviceListActivity> activityRef;

        public MyHandler(ChooseDeviceListActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Message 0 is the only one handled: it refreshes the dryer mode grid if its
                    // adapter exists.
                    if (activityRef.get().selectRunModeForDryAdapter != null) {
                        activityRef.get().selectRunModeForDryAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Callback for the batch clean request from either popup. On the success code it sets result
     * 10035 and closes; otherwise it shows the server's retInfo and leaves the screen open.
     */
    class MyNetWorkInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(ChooseDeviceListActivity.this, "请检查您的网络");
        }

        @Override
        public void success(BaseData data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                //返回成功
                ToastUtil.showShortToast(ChooseDeviceListActivity.this, "批量清洁指令下发成功");
                Intent intent = new Intent();
                setResult(10035, intent);
                finish();
            } else {
                ToastUtil.showShortToast(ChooseDeviceListActivity.this, data.getRetInfo());
            }
        }
    }
}
