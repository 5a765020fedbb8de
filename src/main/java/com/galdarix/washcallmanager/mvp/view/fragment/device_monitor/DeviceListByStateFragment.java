/*
 * Shows a paged, pull-to-refresh list of laundry devices for one device state and runs the actions
 * offered on each row. Every load goes through the host activity's
 * LaundryManagementPresenter.getDeviceListWithNums, which is passed the current filter fields and
 * pageNumber. LaundryEquipmentManagementLinsener turns each response into DeviceListShowBeen rows,
 * pushes per-state counts to the host activity and switches load-more on or off. Row actions open
 * details, start a run through a mode popup (a list for most devices, a grid plus time bar for
 * dryers), open orders, unbind or reset, and a success reloads page 1. pageNumber, the filter
 * strings, deviceBeens, deviceRuns, modeId and deviceStateNum are shared by the requests, popups
 * and callbacks.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.device_monitor;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.interfaces.AllFragmentsDataChangeInActivityInterface;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceListAndNums;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceStateNumBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.ListPageType;
import com.galdarix.washcallmanager.mvp.modle.enum_package.AppModel;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceStateEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.presenter.management.ManageFraPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryEquipmentManagementActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.WasherDeviceDetailsActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryEquipmentAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunModeAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunModeForDryAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FixItemListView;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp.view.customView.seekbar.RangeSeekBar;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Pull-to-refresh and load-more arrive through the XListView listener methods. The host activity
 * pushes a changed DeviceBean through changeData(DeviceBean).
 */
public class DeviceListByStateFragment extends BaseFragment  implements XListView.IXListViewListener , AllFragmentsDataChangeInActivityInterface<DeviceBean> {

    private LinearLayout not_network;
    private XListView laundryXlist;
    private LinearLayout utiles_temporarily_no_data;
    private String TAG = "DeviceListByStateFragment";

    /**
     * One-based page index. Refresh, reload and filtering reset it to 1, onLoadMore raises it, and
     * a non-success retCode on a later page lowers it again. The response handler clears the rows
     * only while it is 1.
     */
    private int pageNumber = 1;
    /**
     * Page size sent with every request; a page with fewer rows than this turns load-more off.
     */
    private int pageCount = 10;
    @ListPageType
    private int typePage = 1;//传递过来的字段，  判断是什么列表的fragment
    /**
     * Read from the arguments and sent with every request; changeData(DeviceBean) parses it as an
     * int, where -1 stands for the all-states list.
     */
    private String deviceState;// /设备状态
    private String id;// 洗衣店ID
    /**
     * Backing list of the adapter, which is created once with this reference, so the list is only
     * cleared, appended and removed in place, never replaced.
     */
    private ArrayList<DeviceListShowBeen> deviceBeens = new ArrayList<>();
    private LaundryEquipmentAdapter laundryEquipmentAdapter;  //设备列表适配器
    /**
     * Argument key under which the creator passes the state for this list.
     */
    public final String DEVICE_STATE = "deviceState"; //设备状态


    /**
     * Filter values start empty and keep whatever deviceScreen last stored, so every later refresh
     * or page load reuses the active filter.
     */
    private String deviceTypes = "";
    private String deviceCategoryIds ="";
    private String deviceModules ="";
    private String deviceCode ="";//：设备条码
    private String qrCode ="";//：设备二维码
    private String laundryName="";//：洗衣店名字
    private String deviceIsRun="";
    private String day="";
    /**
     * Empty means no mode is chosen yet; the popup commit buttons refuse to send while it is
     * empty, and both popups reset it on open and after sending.
     */
    private String modeId="";// 运行模式id

    PopupWindow modePopupWindow ;
    private FixItemListView lvMode;
    private MyGridView mgvMode;
    private TextView tvCancle;
    private SelectRunModeAdapter selectRunModeAdapter;
    private SelectRunModeForDryAdapter selectRunModeForDryAdapter;
    PopupWindow dryModePopupWindow;
    /**
     * The dryer seek bar works in steps of this size: currentTime = position × timeIncrement, and
     * the start position is currentTime / timeIncrement.
     */
    private int timeIncrement = 10;//time increment
    /**
     * Sent as the fourth argument of the dryer start request. It keeps its value between popup
     * openings, because the seek bar is only set up when the popup is first built.
     */
    private int currentTime = 30;//default 30
    /**
     * Created on the first reopening of the dryer popup and used to post a delayed grid refresh.
     */
    MyHandler handler;

    /**
     * Asks a SelectListActivity host for this fragment's position; any other host gives -1.
     */
    public int getIndexOfFragment(){
        if( this.activity != null && this.activity instanceof  SelectListActivity ){

            return  ((SelectListActivity) this.activity ).getIndexOfFragment( this );

        }
        return -1;
    }


    /* ****************************************************************
     *   老板/管理员 提交过滤条件
     * @param deviceTypes
     * @param deviceCategoryIds
     * @param deviceModules
     * @param laundryName
     * @param day
     ****************************************************************
     * @param deviceIsRun：空闲、故障 是当前状态
     */
    public void deviceScreen( String  deviceTypes ,String deviceCategoryIds ,String deviceModules , String  laundryName , String  deviceIsRun , String day) {
        // Storing the filters makes onRefresh, onLoadMore and reloads reuse them. Page 1 is forced
        // so that the response handler clears the old rows.
        this.deviceTypes = deviceTypes;
        this.deviceCategoryIds = deviceCategoryIds;
        this.deviceModules = deviceModules;
        this.laundryName = laundryName;
        this.deviceIsRun = deviceIsRun;
        this.day = day;
        pageNumber = 1;// 过滤出结果页 从新查询数据

        LogUtil.I( TAG, "deviceIsRun" + deviceIsRun);
        // In a SelectListActivity the fragment compares itself with the pager's current page. The
        // visible fragment loads with LOAD_ONE and the hidden ones with LOAD_ZERO, so a filter
        // applied to every tab only loads the shown tab with LOAD_ONE.
        if( baseActivity instanceof SelectListActivity) {

            boolean isFragmentOnSelectListActivityEqualsWithThisFragment =
                    ((SelectListActivity) baseActivity).fragments.get( ((SelectListActivity) baseActivity).vpFragment.getCurrentItem() ) == this ;

            laundryManagementPresenter.getDeviceListWithNums(isFragmentOnSelectListActivityEqualsWithThisFragment? LoadUtil.LOAD_ONE :LoadUtil.LOAD_ZERO, pageNumber, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);

        }else {
            // Any other host always loads with LOAD_ONE, and only once a presenter has been bound.
            if (laundryManagementPresenter != null)
                laundryManagementPresenter.getDeviceListWithNums(LoadUtil.LOAD_ONE, pageNumber, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);
        }
    }
    // 获取当前fragment的顺序
    public int getViewPagerCurrentItem(){
        // Current view-pager page of a SelectListActivity host, or -1 for any other host.
        if( this.activity != null && this.activity instanceof  SelectListActivity ) {

            return ((SelectListActivity) this.activity).getViewPagerCurrentItem();
        }
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_equip_ment;
    }

    /**
     * Posting defers the first load of page 1 to the view's message queue, after the work already
     * running on the main thread. Nothing is loaded while no view exists.
     */
    @Override
    public void initData() {
        if( this.view != null ) {



            this.view.post(new Runnable() {
                @Override
                public void run() {

                    getIndexOfFragment();
                    getViewPagerCurrentItem();

                    laundryManagementPresenter.getDeviceListWithNums(LoadUtil.LOAD_ONE, pageNumber, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);
                }
            });
        }
    }

    @Override
    public void initView(LayoutInflater inflater) {



        // The three views are the no-network page, the empty page and the list; dataStute later
        // switches among them.
        not_network = (LinearLayout) findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        laundryXlist = (XListView) findViewById(R.id.laundry_xlist);
        // onClick below handles R.id.reload_btn.
        findViewById(R.id.reload_btn, true);
        laundryXlist.setBackground(null);

        Bundle bundle = getArguments();
        LogUtil.I(TAG, "bundle=" + bundle);
        // Missing arguments leave typePage at 1. deviceState, id, deviceCode and qrCode are then
        // null, and every request sends them in that state.
        if (bundle != null) {
            typePage = bundle.getInt(LaundryManagementPresenter.PAGE_TYPE, 1);
            deviceState = bundle.getString(DEVICE_STATE);// 设备状态
            id = bundle.getString(LaundryManagementPresenter.LAUNDRY_ID);
            deviceCode = bundle.getString("deviceCode");// 设备编码
            qrCode = bundle.getString("QRCODE");// 设备二维码
            LogUtil.I(TAG, "typePage=" + typePage+"   deviceState="+deviceState);
        }else{
            LogUtil.I(TAG,"null-0-----");
        }

        baseActivity = (BaseActivity) getActivity();
        // Load-more stays off until a response shows that a full page came back.
        laundryXlist.setPullLoadEnable(false);
        laundryXlist.setPullRefreshEnable(true);
        laundryXlist.setXListViewListener(this);

        // Both listeners are created once, so every list request and start request reports through
        // the same instance.
        laundryEquipmentManagementLinsener = new LaundryEquipmentManagementLinsener();
        laundryEquipmentStartCleanDeviceLinsener = new LaundryEquipmentStartCleanDeviceLinsener( baseActivity );

        // Hands the three state views to the base fragment, whose dataStute calls pick among them
        // with NOT_NETWORK, NOT_DATA and HAVE_DATA.
        addDefultView(not_network, utiles_temporarily_no_data, laundryXlist);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I("BaseActivity", "Fragment_onActivityResult.resultCode=" + resultCode);

        // Only DEVICE_DETAIL_RESULT_CODE triggers a refresh, and requestCode is not checked. The
        // detail screen is opened from row action "1" with TO_DETAIL_REQUEST_CODE.
        if (resultCode == ApiConstant.DEVICE_DETAIL_RESULT_CODE) {
            onRefresh();// 更新页面
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload_btn) {
            // 从新加载数据
            pageNumber = 1;
            if (laundryManagementPresenter != null)
                laundryManagementPresenter.getDeviceListWithNums(LoadUtil.LOAD_ONE, 1, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);
        }
    }

    // 加载更多数据
    @Override
    public void onLoadMore() {
        // The page is raised before the request. If the answer carries a non-success retCode, the
        // handler lowers it again so the next load-more asks for the same page.
        pageNumber++;
        if (laundryManagementPresenter != null)
            laundryManagementPresenter.getDeviceListWithNums(LoadUtil.LOAD_ONE, pageNumber, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);
    }

    // 刷新数据
    @Override
    public void onRefresh() {
        // Lazily binds the presenter from the host, because a refresh can arrive (for example from
        // onActivityResult) before any presenter reference is held.
        pageNumber = 1;
        if (laundryManagementPresenter == null)
            laundryManagementPresenter = bindPresenter();

        if (laundryManagementPresenter != null)
            laundryManagementPresenter.getDeviceListWithNums(LoadUtil.LOAD_ONE, pageNumber, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);
    }

    @Override
    public void refeshData() {
        // Reload of page 1 used after unbind, reset and start successes. It resolves the host and
        // the presenter itself, reading iPresenter directly when none is bound yet.
        super.refeshData();
        pageNumber = 1;
        LogUtil.I(TAG, "deviceTypes=" + deviceTypes + "   deviceCategoryIds=" + deviceCategoryIds + "  deviceModules=" + deviceModules + "    laundryName" + laundryName);

        if (baseActivity == null) baseActivity = (BaseActivity) getActivity();
        if (laundryManagementPresenter == null && baseActivity != null) laundryManagementPresenter = (LaundryManagementPresenter) baseActivity.iPresenter;
        if (laundryManagementPresenter != null)
            laundryManagementPresenter.getDeviceListWithNums(LoadUtil.LOAD_ONE, pageNumber, deviceIsRun, day, deviceState + "", deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName,  id, pageCount, laundryEquipmentManagementLinsener);
    }


    // 选择清洗设备模式
    public void selectMode(final DeviceBean deviceBean) {

        // Opens the mode list for a device that is not a dryer. It refills deviceRuns from the
        // bean, builds the popup on first use, and on every call rebinds the item and commit
        // listeners so that they capture this call's deviceBean.
        LogUtil.I(TAG, "TO_CLEAR_selectMode");

        modeId = "";
        // The list is cleared rather than replaced once it exists, because the adapter built below
        // keeps this same reference.
        if (deviceRuns == null) {
            deviceRuns = new ArrayList<>();
        } else {
            deviceRuns.clear();
        }

        if( deviceBean != null && deviceBean.getDeviceRuns() != null )
        deviceRuns.addAll(deviceBean.getDeviceRuns());// 每次调用这个方法，都需要将数据设为空，否则会一直累加

        // A device without run modes gets a toast and no popup, and modeId stays empty.
        if( null == deviceBean.getDeviceRuns() || 0 == deviceBean.getDeviceRuns().size() ){
            ToastUtil.showShortToast( baseActivity , "本机器没有运行功能模式" );
            return;
        }

        // The popup and its views are built once and reused; lvMode and tvCancle stay valid for
        // later calls.
        if (modePopupWindow == null) {

            modePopupWindow = new PopupWindow();
            //初始化 Popupwindow

            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.select_mode_for_clear, null);

            view.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modePopupWindow.dismiss();
                }
            });

            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            lvMode = (FixItemListView) view.findViewById(R.id.lv_mode);
            lvMode.setFixItemCount(6);// 显示6个item条目

            // 关闭 PopupWindows
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modePopupWindow.dismiss();
                }
            });

            modePopupWindow = new PopupWindow(view, // 要显示的view
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            modePopupWindow.setFocusable(true); // 点击空白处时，隐藏掉pop窗口
            modePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            modePopupWindow.setAnimationStyle(R.style.popupAnimation);
        }


        // Single selection: tapping position 2 of four modes stores that mode's id in modeId and
        // sets the select flags to false, false, true, false before the list is redrawn.
        lvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modeId = deviceRuns.get(position).getId();
                for( int i =0;i<deviceRuns.size();i++){
                    if (i == position) deviceRuns.get(i).setSelect(true);
                    else deviceRuns.get(i).setSelect(false);
                }
                if( selectRunModeAdapter  != null)
                    selectRunModeAdapter.notifyDataSetChanged();

            }
        });

        // The commit button sends the start request with the device id, laundry id and chosen
        // mode, and an empty fourth argument; the dryer popup puts the time there. modeId is
        // cleared after sending so the next opening starts with nothing chosen.
        modePopupWindow.getContentView().findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeId.equals("")) {
                    ToastUtil.showShortToast(baseActivity, "请选择模式");
                } else {
                    //request
                    laundryManagementPresenter.getLaundryStartCleanDevice(deviceBean.getId(), deviceBean.getLaundryId(), modeId, "", laundryEquipmentStartCleanDeviceLinsener);
                    modePopupWindow.dismiss();
                    modeId = "";
                }
            }
        });

        // The first call binds an adapter to deviceRuns; later calls refilled that same list, so a
        // notify is enough.
        if (selectRunModeAdapter == null) {
            selectRunModeAdapter = new SelectRunModeAdapter(deviceRuns, baseActivity);
            lvMode.setAdapter(selectRunModeAdapter);
        } else {
            selectRunModeAdapter.notifyDataSetChanged();
        }
        // Anchored at the bottom of the fragment's root view, full width and as tall as its
        // content.
        modePopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
    // 选择清洗设备模式
    public void selectModeDry(final DeviceBean deviceBean) {

        // Dryer variant of selectMode, with a grid and a time seek bar. It has no empty-mode check
        // of its own; the row-action caller only routes here when the device has run modes.
        LogUtil.I(TAG, "TO_CLEAR_selectModeDry");

        modeId = "";
        if (deviceRuns == null) {
            deviceRuns = new ArrayList<>();
        } else {
            deviceRuns.clear();
        }
        if( deviceBean != null )
        deviceRuns.addAll(deviceBean.getDeviceRuns());// 每次调用这个方法，都需要将数据设为空，否则会一直累加

        // Built once. The seek bar and its listener are only configured here, so the time chosen
        // in one opening carries into the next.
        if (dryModePopupWindow == null) {

            dryModePopupWindow = new PopupWindow();
            //初始化 Popupwindow

            LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.select_mode_for_clear_dry, null);

            view.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dryModePopupWindow.dismiss();
                }
            });

            tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
            mgvMode = (MyGridView) view.findViewById(R.id.lv_mode);
            RangeSeekBar rangeSeekBar = (RangeSeekBar) view.findViewById(R.id.range_seekBar);
            // With the defaults the bar starts at position 30 / 10 = 3.
            rangeSeekBar.setDefaultCount(currentTime/timeIncrement);
            rangeSeekBar.setOnRangeChangeListener(new RangeSeekBar.OnRangeChangeListener() {
                @Override
                public void onRangeChange(int value) {
                    // Moving the bar to position 4 gives currentTime = 4 × 10 = 40.
                    currentTime = value*timeIncrement;
                }

                @Override
                public void onRangeChange(int startPos, int endPos) {

                }
            });

            // 关闭 PopupWindows
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dryModePopupWindow.dismiss();
                }
            });

            dryModePopupWindow = new PopupWindow(view, // 要显示的view
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dryModePopupWindow.setFocusable(true); // 点击空白处时，隐藏掉pop窗口
            dryModePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            dryModePopupWindow.setAnimationStyle(R.style.popupAnimation);
        }


        // Same single-selection rule as the washer list: only the tapped mode is flagged and its
        // id is stored.
        mgvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modeId = deviceRuns.get(position).getId();
                for( int i =0;i<deviceRuns.size();i++){
                    if (i == position) deviceRuns.get(i).setSelect(true);
                    else deviceRuns.get(i).setSelect(false);
                }
                if( selectRunModeForDryAdapter !=null)
                    selectRunModeForDryAdapter.notifyDataSetChanged();

            }
        });

        dryModePopupWindow.getContentView().findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modeId.equals("")) {
                    ToastUtil.showShortToast(baseActivity, "请选择模式");
                } else {
                    //request
                    laundryManagementPresenter.getLaundryStartCleanDevice(deviceBean.getId(), deviceBean.getLaundryId(), modeId,currentTime+"", laundryEquipmentStartCleanDeviceLinsener);
                    dryModePopupWindow.dismiss();
                    modeId = "";
                }
            }
        });

        // The first opening binds the grid adapter. Later openings post message 0 through
        // MyHandler, so the grid is refreshed 300 ms after the popup is shown instead of at once.
        if (selectRunModeForDryAdapter == null) {
            selectRunModeForDryAdapter = new SelectRunModeForDryAdapter(deviceRuns, baseActivity);
            mgvMode.setAdapter(selectRunModeForDryAdapter);
        } else {
            if(handler == null){
                handler = new MyHandler(DeviceListByStateFragment.this);
            }
            handler.sendEmptyMessageDelayed(0,300);
        }
        dryModePopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
    /**
     * Static nested class that holds the fragment only through a SoftReference, so a pending
     * message does not keep the fragment strongly reachable. Message 0 refreshes the dryer grid
     * adapter.
     */
    public static class MyHandler extends Handler{
        SoftReference<DeviceListByStateFragment> fragmentRef;
        public MyHandler(DeviceListByStateFragment fragment){
            this.fragmentRef = new SoftReference<DeviceListByStateFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what ==0 )
            if( fragmentRef.get().selectRunModeForDryAdapter !=null)
                fragmentRef.get().selectRunModeForDryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives every list response. It ends both pull indicators, rebuilds or extends the rows,
     * updates the state counts and picks the no-network, empty or data view.
     */
    class LaundryEquipmentManagementLinsener implements BaseNetWorkInterface<BaseData<DeviceListAndNums>> {

        /**
         * A transport failure shows the no-network view. pageNumber is left as it was.
         */
        @Override
        public void failed(Exception e) {
            xlistViewStop();
            dataStute( NOT_NETWORK );
            ToastUtil.showShortToast(baseActivity, "请检查您的网络");
        }

        @Override
        public void success(BaseData<DeviceListAndNums> data) {
            xlistViewStop();
            // Page 1 drops the old rows before the response is inspected, so even a null or failed
            // first page leaves the list empty.
            if (pageNumber == 1) {
                deviceBeens.clear();
            }

            if (data == null) return;

            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {

                // The counts are kept for changeData(DeviceBean), which later lowers them. The
                // host is cast to LaundryEquipmentManagementActivity so its state titles can show
                // them.
                if( null != data.getData() && null != data.getData().getDeviceNum()) {
                    deviceStateNum = data.getData().getDeviceNum();
                    ((LaundryEquipmentManagementActivity) baseActivity).refreshTitleList( deviceStateNum );
                }

                if (null != data.getData() && null != data.getData().getDeviceList() ) {
                    // Appends the converted rows. The 5-row rule below only stands when no rows
                    // end up shown; otherwise the pageCount check further down replaces it.
                    changeData(data.getData().getDeviceList());

                    if (data.getData().getDeviceList().size() >= 5) laundryXlist.setPullLoadEnable(true);
                    else laundryXlist.setPullLoadEnable(false);
                }

                // An empty result on page 1 shows the no-data view. On a later page the rows
                // already held keep the data view.
                if ( deviceBeens.size() == 0 ) {

                    dataStute( null, NOT_DATA );// 暂无数据
                } else {

                    dataStute( HAVE_DATA );// 显示有数据界面
                    LogUtil.I(TAG, "deviceBeens.size=" + deviceBeens.size());
                    if (deviceBeens.size() > 0) {
                        // The adapter is built on the first non-empty response and bound to
                        // deviceBeens, so the click handling below is installed only once.
                        if (laundryEquipmentAdapter == null) {
                            laundryEquipmentAdapter = new LaundryEquipmentAdapter(baseActivity, deviceBeens, typePage);
                            laundryXlist.setAdapter(laundryEquipmentAdapter);
                            laundryEquipmentAdapter.setOnItemClickListener(new LaundryEquipmentAdapter.OnItemClickListener<DeviceListShowBeen>() {
                                @Override
                                public void onItemClickListener(String state,DeviceListShowBeen deviceListShowBeen) {
                                    // The state string comes from the adapter: "1" opens details,
                                    // "2" starts a run, "7" opens device orders, "3" unbinds and
                                    // "4" resets. deviceBeendata is remembered first so the start
                                    // listener can lower its count.
                                    deviceBeendata = deviceListShowBeen.getDeviceBean();//设备Bean
                                    switch (state) {
                                        case "1":
                                            // Opening details with TO_DETAIL_REQUEST_CODE makes
                                            // onActivityResult refresh the list when the detail
                                            // screen returns DEVICE_DETAIL_RESULT_CODE.
                                            if (!TextUtils.isEmpty(deviceListShowBeen.getId()))
                                                WasherDeviceDetailsActivity.startDeviceDetailByDeviceId(baseActivity, deviceListShowBeen.getId(), ApiConstant.TO_DETAIL_REQUEST_CODE);
                                            else
                                                ToastUtil.showShortToast( baseActivity, "设备信息丢失");
                                            break;


                                        case "2": //设备清洗
                                            if (!TextUtils.isEmpty(deviceListShowBeen.getId())) {
                                                LogUtil.I(TAG, "TO_CLEAR1");
                                                // 获取设备信息，特别是可用清洗次数
                                                laundryManagementPresenter.getDeviceRunModeAndClearNum(deviceListShowBeen.getId(), new RequestNetWork<BaseData<DeviceBean>>() {

                                                    @Override
                                                    public void success_(BaseData<DeviceBean> deviceBeanBaseData) {
                                                        if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceBeanBaseData.getRetCode())) {
                                                            // deviceBeendata now refers to the freshly fetched
                                                            // bean, and the mode popups and the start listener
                                                            // work on it.
                                                            deviceBeendata = deviceBeanBaseData.getData();
                                                            // A run is only offered while the fetched remaining
                                                            // count is above 0.
                                                            if (deviceBeendata.getNum() > 0) {
                                                                String deviceTypeNumber = deviceBeendata.getDeviceCategoryId() + "";
                                                                // The device counts as a dryer when it has run
                                                                // modes, its category id is present, and the first
                                                                // character of that id equals DRYER's code. Anything
                                                                // else takes the plain mode list, which itself
                                                                // refuses an empty mode set.
                                                                if (deviceBeendata.getDeviceRuns() != null && deviceBeendata.getDeviceRuns().size() > 0 && StringUtil.strIsNotNull( deviceBeendata.getDeviceCategoryId() ) && DeviceTypeEnum.DRYER.getCode().equals(deviceTypeNumber.charAt(0) + "")) {// 干衣机
                                                                    selectModeDry( deviceBeendata);
                                                                } else {
                                                                    selectMode(deviceBeendata);
                                                                }
                                                            } else {
                                                                ToastUtil.showShortToast( baseActivity, "可用清洁次数为 0");
                                                            }
                                                        } else {
                                                            ToastUtil.showShortToast( baseActivity, "获取设备信息失败");
                                                        }
                                                    }

                                                    @Override
                                                    public void filed_(Exception e) {

                                                    }
                                                });

                                            }
                                            break;
                                        case "7":
                                            if (deviceListShowBeen.getDeviceBean() != null && deviceListShowBeen.getDeviceBean().getDeviceCode() != null) {
                                                // Orders are opened through ManageFraPresenter with
                                                // a five-slot parameter array: slot 0 holds
                                                // DEVICE_ORDERS, slot 3 the device code, and the
                                                // other slots stay null.
                                                ManageFraPresenter managementPresenter = new ManageFraPresenter();
                                                Object[] params = new Object[5];
                                                params[0] = ApiConstant.DEVICE_ORDERS;
                                                params[3] = deviceListShowBeen.getDeviceBean().getDeviceCode(); // 传递设备条码
                                                managementPresenter.selectModel(baseActivity, AppModel.APP_ORDER_MANNGER, params);
                                            }
                                            break;
                                        case "3": //移除绑定
                                            LogUtil.I( TAG , "TO_REMOVE_BINDING" );
                                            // Only a non-empty retCode equal to SUCCESS_NETWORK
                                            // counts as success and reloads page 1. Any other
                                            // retCode shows the server's retInfo, and a null
                                            // response is ignored.
                                            laundryManagementPresenter.popToUnBinding(deviceListShowBeen.getDeviceBean(), new RequestNetWork<BaseData>() {
                                                @Override
                                                public void success_(BaseData baseData) {
                                                    if ( null != baseData) {
                                                        if (null != baseData.getRetCode() && !"".equals(baseData.getRetCode()) && baseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                                                            ToastUtil.showShortToast( baseActivity, "机器解绑成功");
                                                            refeshData();
                                                        } else ToastUtil.showShortToast( baseActivity, baseData.getRetInfo());
                                                    }
                                                }

                                                @Override
                                                public void filed_(Exception e) {

                                                }
                                            });
                                            break;
                                        case "4":// 重置
                                            // The server's retInfo is shown whether or not the
                                            // reset succeeded; only success reloads the list.
                                            laundryManagementPresenter.resetDevicePopupWindows(deviceListShowBeen.getDeviceBean(), new BaseNetWorkInterface<BaseData>() {
                                                @Override
                                                public void success(BaseData baseData) {

                                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                                        refeshData();// 刷新设备列表
                                                    }
                                                    ToastUtil.showShortToast( baseActivity, baseData.getRetInfo() + "");
                                                }

                                                @Override
                                                public void failed(Exception e) {

                                                }
                                            });
                                            break;
                                    }
                                }
                            });
                        } else {

                            // Later responses changed the same deviceBeens list in place, so a
                            // notify is enough.
                            laundryEquipmentAdapter.notifyDataSetChanged();
                        }

                        // A full page suggests more may follow: with pageCount 10, a 10-row page
                        // keeps load-more on and a 7-row page turns it off.
                        if (data.getData().getDeviceList().size() < pageCount) {
                            laundryXlist.setPullLoadEnable(false);
                        } else {
                            laundryXlist.setPullLoadEnable(true);
                        }
                    } else {
                        laundryXlist.setPullLoadEnable(false);
                    }
                } // end Else

            } else {
                // A non-success retCode on page 3 sets pageNumber back to 2, so the next load-more
                // asks for page 3 again. On page 1 the rows were already cleared, so the adapter
                // is told to redraw the empty list.
                if (pageNumber > 1) {
                    pageNumber--;
                } else if (laundryEquipmentAdapter != null) {
                    laundryEquipmentAdapter.notifyDataSetChanged();
                }
                ToastUtil.showShortToast( baseActivity, data.getRetInfo());
            }
        }
    }

    /**
     * Receives the start-run result from both mode popups.
     */
    class LaundryEquipmentStartCleanDeviceLinsener implements BaseNetWorkInterface<BaseData> {

        private BaseActivity context;

        public LaundryEquipmentStartCleanDeviceLinsener(BaseActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast( context, "请检查您的网络");
        }

        @Override
        public void success(BaseData data) {
            // On success the remembered device's remaining count is lowered locally, unless it is
            // already 0, so the rows update before the reload finishes.
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (laundryEquipmentAdapter != null && deviceBeendata != null) {
                    if (deviceBeendata.getNum() != 0) {
                        deviceBeendata.setNum(deviceBeendata.getNum() - 1);// 指令下发成功后 手动  改变本地的设备可用清洗次数
                        laundryEquipmentAdapter.notifyDataSetChanged();
                    }
                }
                // Reloads page 1 in any case, so the server's state replaces the local change.
                refeshData();
                ToastUtil.showShortToast(context, "指令下发成功");
            } else
                ToastUtil.showShortToast(context, data.getRetInfo());
        }
    }

    /**
     * Ends both indicators, because either a refresh or a load-more may have started the request.
     */
    public void xlistViewStop() {
        laundryXlist.stopRefresh();
        laundryXlist.stopLoadMore();
    }


    /**
     * Host activity. initView, refeshData and bindPresenter each resolve it from getActivity when
     * needed.
     */
    private BaseActivity baseActivity;
    /**
     * Taken from the host's iPresenter; the fragment never creates its own presenter.
     */
    private LaundryManagementPresenter laundryManagementPresenter;
    private LaundryEquipmentManagementLinsener laundryEquipmentManagementLinsener;
    private LaundryEquipmentStartCleanDeviceLinsener laundryEquipmentStartCleanDeviceLinsener;

    @Override
    public LaundryManagementPresenter bindPresenter() {
        if (baseActivity == null) baseActivity = (BaseActivity) getActivity();
        if (baseActivity != null) {
            laundryManagementPresenter = (LaundryManagementPresenter) baseActivity.iPresenter;
        }
        return laundryManagementPresenter;
    }

    /**
     * One list shared by both mode adapters; each popup clears and refills it before it is shown.
     */
    private ArrayList<DeviceRuns> deviceRuns;//模式集合
    /**
     * The device last acted on: set from the clicked row, then replaced by the fetched bean in the
     * start-run path.
     */
    private DeviceBean deviceBeendata;//设备Bean

    /**
     * Converts server devices into display rows appended to deviceBeens. Null or empty input adds
     * nothing, and clearing old rows is left to the response handler.
     */
    public void changeData( ArrayList<DeviceBean> deviceBeendata ) {

        if ( null != deviceBeendata && deviceBeendata.size() > 0) {
            for (DeviceBean dBean : deviceBeendata) {
                DeviceListShowBeen bean = new DeviceListShowBeen();
                bean.setId( dBean.getId());
                bean.setTitleName(dBean.getName());
                bean.setContent1(dBean.getLaundryName());
                bean.setContent2(dBean.getDeviceCode());
                bean.setContent3(dBean.getStatusUpdateTimeStr());
                bean.setDeviceFaultTimes(dBean.getDurationTimeDisplay());
                bean.setSingnal(dBean.getModuleType());
                try {
                    // The device type is the first character of the category id. A non-numeric
                    // status becomes state 0, so "2" gives state 2 and "x" gives 0; the type is
                    // already set when the parse fails.
                    bean.setDeviceType((dBean.getDeviceCategoryId() + "").substring(0, 1)); // 设备类型为干衣机还是洗衣机
                    bean.setState(Integer.parseInt(dBean.getStatus()));// 标记设备运行中,空闲,故障,掉线
                } catch (NumberFormatException e) {
                    bean.setState(0);
                }
                bean.setDeviceBean(dBean);
                deviceBeens.add(bean);
            }
        }
    }

    /**
     * Removes a device that the host reports and lowers the matching count, then pushes the counts
     * back to the host's titles. For example, a list whose deviceState parses to FREE's id lowers
     * freeNum by one, and "-1" lowers totalNum.
     */
    @Override
    public void changeData( DeviceBean deviceBean ) {
/**
 * 1、处理当前列表得数据
 * 2、处理当前 统计条目中得数据
 */
        LogUtil.I(TAG, "FragmentchangeData");
        // With no rows held, nothing is removed and no count changes; only the adapter is
        // notified.
        if( deviceBeens != null && deviceBeens.size() > 0  ) {
            LogUtil.I( TAG , "FragmentchangeData_deviceBeens.size()=" +deviceBeens.size() );
            if( deviceBeens.contains( deviceBean ) ) {
                deviceBeens.remove(deviceBean);
                try {
                    // Any exception here, such as a deviceState that is not a number, is
                    // swallowed, and the counts and titles stay as they were.
                    int currentTypeId = Integer.parseInt(deviceState);
                    if (-1 != currentTypeId ) {
                        DeviceStateEnum deviceStateEnum = DeviceStateEnum.getDeviceStateEnumById(currentTypeId);
                        switch (deviceStateEnum) {
                            case FREE:
                                deviceStateNum.setFreeNum( deviceStateNum.getFreeNum() - 1 );
                                break;
                            case FAULT:
                                deviceStateNum.setBreakNum( deviceStateNum.getBreakNum() - 1 );// 现在的故障设备
                                break;
                            case RUNING:
                                deviceStateNum.setRunNum( deviceStateNum.getRunNum() - 1 );
                                break;
                            case DROPS:
                                deviceStateNum.setDroppedNum( deviceStateNum.getDroppedNum() - 1 );
                                break;
                        }
                    }else{
                        deviceStateNum.setTotalNum( deviceStateNum.getTotalNum() - 1 );
                    }

                    ((LaundryEquipmentManagementActivity)getActivity()).refreshTitleList( deviceStateNum );
                } catch (Exception e) {

                }
            }
        }

        // The adapter is notified in every case, so a removal shows at once.
        if( laundryEquipmentAdapter != null )
            laundryEquipmentAdapter.notifyDataSetChanged();
    }

   // 设备统计数据
    DeviceStateNumBeen deviceStateNum;
}
