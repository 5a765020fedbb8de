/*
 * Shows a paged list of device cleaning records, fetched through DeviceClearSettingPresenter, with
 * a banner counting devices still waiting for a drum self-clean. initData, onRefresh, onLoadMore
 * and the reload button all send the same request with the shared pageNumber and one
 * ClearHistoryRequestListener. That listener's callbacks stop the XListView spinners, roll
 * pageNumber back on failure and merge each page into showList. changeData turns the raw records
 * into DeviceListShowBeen rows for LaundryEquipmentAdapter. The toolbar action opens
 * ClearSettingsActivity, and tapping the banner opens the batch cleaning screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.device.ClearHistoryRecordBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceClearRecodeDataBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceBatchEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.DeviceClearSettingPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryEquipmentAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

//清洁记录

public class ClearHistoryRecordActivity extends BaseActivity  implements XListView.IXListViewListener{

    Toolbar toolbar;
    ClearHistoryRequestListener requestListener;
    ArrayList<DeviceListShowBeen> showList = new ArrayList<>();
    private TextView tvShoudClearDeviceNum;
    private XListView xlvDeviceClearHistory;
    /**
     * 1-based page last requested. onLoadMore raises it before sending, and the listener lowers it
     * again when that request fails or returns a non-success code, so a retry asks for the same
     * page.
     */
    private int pageNumber = 1;//当前页数
    private DeviceClearSettingPresenter deviceClearSettingPresenter;
    LaundryEquipmentAdapter adapter;

    /**
     * Ends both the pull-to-refresh and the load-more animation. The listener calls it first in
     * each callback, so neither spinner is left running whatever the outcome.
     */
    public static void xlistViewStop(XListView xlvDeviceClearHistory) {
        xlvDeviceClearHistory.stopRefresh();
        xlvDeviceClearHistory.stopLoadMore();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("清洁记录", 1,addTitleRightTextView("设置", new View.OnClickListener() {//清洁设置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClearHistoryRecordActivity.this,ClearSettingsActivity.class);
                startActivity(intent);
            }
        }));
        View reloadView = findViewById(R.id.utiles_reload_the);
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);//无数据页面
        // The views fetched with the extra true argument, here and on the next line, are exactly
        // the two ids that onClick handles.
        findViewById(R.id.reload_btn,true);
        tvShoudClearDeviceNum =  findViewById(R.id.tv_shoud_clear_device_num,true);
        xlvDeviceClearHistory = findViewById(R.id.xlv_device_clear_history);
        xlvDeviceClearHistory.setBackground(null);
        // Load-more starts enabled. After each successful page the listener turns it off when
        // fewer than 5 records come back.
        xlvDeviceClearHistory.setPullLoadEnable(true);//加载更多
        xlvDeviceClearHistory.setPullRefreshEnable(true);//刷新
        xlvDeviceClearHistory.setXListViewListener(this);

        addDefultView(reloadView,noDataView,xlvDeviceClearHistory);



    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_history;
    }

    @Override
    public IPresenter bindPresenter() {
        // deviceClearSettingPresenter is assigned only here, so initData, onRefresh, onLoadMore
        // and onClick all need this to have run before them.
        deviceClearSettingPresenter = new DeviceClearSettingPresenter();
        return deviceClearSettingPresenter;
    }

    @Override
    public void initData() {//加载数据
        // This one listener instance serves every later page request, so it must exist before a
        // refresh or load-more gesture arrives.
        requestListener = new ClearHistoryRequestListener(this);

        deviceClearSettingPresenter.getDeviceClearHistoryRecord(LoadUtil.LOAD_DEFULT,pageNumber,requestListener);

    }

    /**
     * Holds the activity only through a SoftReference. A reply that arrives after the activity has
     * been cleared is dropped by the null check at the top of each callback.
     */
    public static class ClearHistoryRequestListener extends RequestNetWork<BaseData<ClearHistoryRecordBeen>> {

        private SoftReference<ClearHistoryRecordActivity> softReference;
        public ClearHistoryRequestListener(ClearHistoryRecordActivity clearHistoryRecordActivity) {
            softReference = new SoftReference<>(clearHistoryRecordActivity);
        }

        @Override
        public void filed_(Exception e) {
            ClearHistoryRecordActivity activity = softReference.get();
            if(activity == null){
                return;
            }
            xlistViewStop(getHistoryListView(activity));
            // Undoes the increment from onLoadMore: a failed load of page 3 sets pageNumber back
            // to 2, and page 1 is never lowered.
            if(activity.pageNumber > 1){
                activity.pageNumber -= 1;
            }
            // NOT_NETWORK is reported even when earlier pages are still held in showList.
            activity.dataStute(getHistoryListView(activity),activity.NOT_NETWORK);

        }

        @Override
        public void success_(BaseData<ClearHistoryRecordBeen> clearHistoryRecordBeen) {
            ClearHistoryRecordActivity activity = softReference.get();
            if(activity == null){
                return;
            }
            xlistViewStop(getHistoryListView(activity));
            // A non-success retCode rolls the page back the same way a network failure does, but
            // the list and the banner are then left as they were.
            if(!NetworkResultCode.SUCCESS_NETWORK.equals(clearHistoryRecordBeen.getRetCode()) && activity.pageNumber > 1){
                activity.pageNumber -= 1;
            }
            if(softReference.get() != null && NetworkResultCode.SUCCESS_NETWORK.equals(clearHistoryRecordBeen.getRetCode())){
                if(clearHistoryRecordBeen.getData() != null){
                    // A waitCleanNum of 3, for example, shows the banner with the count 3. Zero or
                    // less hides it with GONE, so it takes no space.
                    if(clearHistoryRecordBeen.getData().getWaitCleanNum() > 0 ){
                        getClearDeviceNumView(softReference.get()).setVisibility(View.VISIBLE);
                        getClearDeviceNumView(softReference.get()).setText("您有"+clearHistoryRecordBeen.getData().getWaitCleanNum() + "台设备需要进行筒自洁，请尽快操作>>");
                    }else{
                        getClearDeviceNumView(softReference.get()).setVisibility(View.GONE);

                    }
                    // Page 1 (first load, refresh or reload) replaces the list, and later pages
                    // append to it.
                    if(getPageNumber(softReference.get()) == 1){
                        softReference.get().showList.clear();
                    }
                    if(clearHistoryRecordBeen.getData().getCleanedDeviceList() != null) {
                        // A page of 5 or more records leaves load-more on, and 4 or fewer is
                        // treated as the last page.
                        if(clearHistoryRecordBeen.getData().getCleanedDeviceList().size() >= 5){

                            getHistoryListView(softReference.get()).setPullLoadEnable(true);
                        }else{
                            getHistoryListView(softReference.get()).setPullLoadEnable(false);

                        }
                        softReference.get().showList.addAll(changeData(clearHistoryRecordBeen.getData().getCleanedDeviceList()));
                    }else{
                        // A null record list clears showList on any page, not only on page 1.
                        getHistoryListView(softReference.get()).setPullLoadEnable(false);
                        softReference.get().showList.clear();
                    }

                    // showList is cleared and appended in place rather than replaced. The adapter
                    // built with it on the first success is therefore only notified after that.
                    if(softReference.get().adapter == null) {
                        softReference.get().adapter = new LaundryEquipmentAdapter(softReference.get(),softReference.get().showList,3);
                        getHistoryListView(softReference.get()).setAdapter(softReference.get().adapter);
                        softReference.get().adapter.setOnItemClickListener(new LaundryEquipmentAdapter.OnItemClickListener<DeviceListShowBeen>() {

                            @Override
                            public void onItemClickListener(String statues_, DeviceListShowBeen clearHistoryRecordBeen) {
                                // Only TO_DETAILS opens the detail screen, passing the item id as
                                // a string. Other statuses do nothing.
                                switch (statues_){
                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_DETAILS:
                                        LogUtil.I(softReference.get().TAG , "clearHistoryRecordBeen.getId()===" +clearHistoryRecordBeen.getId());
                                        CleanDetailActivity.startCleanDetailActivity(softReference.get(),clearHistoryRecordBeen.getId()+"");
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });
                    }else{
                        softReference.get().adapter.notifyDataSetChanged();
                    }
                    // The empty state is judged on the accumulated list, not on the page just
                    // received.
                    if(softReference.get().showList.size() == 0){
                        //显示提示没有数据
                        softReference.get().dataStute(getHistoryListView(softReference.get()),softReference.get().NOT_DATA);

                    }else{
                        softReference.get().dataStute(getHistoryListView(softReference.get()),softReference.get().HAVE_DATA);
                    }





                }



            }
        }
    }
    /**
     * Maps each record to a row: the id as text, the device name as title, the laundry name and
     * device code as the two content lines, plus the raw record. Null or empty input gives a new
     * empty list, never null.
     */
    public static ArrayList<DeviceListShowBeen> changeData(ArrayList<DeviceClearRecodeDataBeen> dataBeenArrayList){
        ArrayList<DeviceListShowBeen> homeList ;

        if(dataBeenArrayList != null && dataBeenArrayList.size() > 0){
            homeList =  new ArrayList<>();
            for (DeviceClearRecodeDataBeen homeDeviceBeen : dataBeenArrayList){
                DeviceListShowBeen deviceListShowBeen = new DeviceListShowBeen();
                deviceListShowBeen.setId(""+homeDeviceBeen.getId());
                deviceListShowBeen.setTitleName(homeDeviceBeen.getDeviceName());
                deviceListShowBeen.setContent1(homeDeviceBeen.getLaundryName());
                deviceListShowBeen.setContent2(homeDeviceBeen.getDeviceCode());
                deviceListShowBeen.setDeviceClearRecodeDataBeen(homeDeviceBeen);
                try{
                    // Device type is the first character of the category id as text, so 23 gives
                    // "2". If a NumberFormatException is raised in this block, state falls back to
                    // 0.
                    deviceListShowBeen.setDeviceType((homeDeviceBeen.getDeviceCategoryId()+"").substring(0,1));
                    deviceListShowBeen.setState(homeDeviceBeen.getIsCleaned());
                }catch (NumberFormatException numberFormatException){
                    deviceListShowBeen.setState(0);
                }
                homeList.add(deviceListShowBeen);
            }
        }else{
            homeList =  new ArrayList<>();

        }

        return homeList;
    }
    @Override
    public void onRefresh() {
        // Refresh always asks for page 1, so the success callback clears showList before adding
        // the results.
        pageNumber = 1;
        deviceClearSettingPresenter.getDeviceClearHistoryRecord(LoadUtil.LOAD_ZERO,1,requestListener);

    }

    @Override
    public void onLoadMore() {
        // From page 2, for example, this requests page 3. The listener decrements it again if that
        // request fails.
        pageNumber += 1;

        deviceClearSettingPresenter.getDeviceClearHistoryRecord(LoadUtil.LOAD_ZERO,pageNumber,requestListener);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reload_btn:
                // Reload restarts from page 1 with LOAD_DEFULT, as initData does. It also
                // recreates the listener if none exists yet.
                pageNumber = 1;
                if(requestListener == null){
                    requestListener = new ClearHistoryRequestListener(this);

                }
                deviceClearSettingPresenter.getDeviceClearHistoryRecord(LoadUtil.LOAD_DEFULT,pageNumber,requestListener);

                break;
            case R.id.tv_shoud_clear_device_num:

                // Opens the batch screen in CLEABATCH mode with "1", where the batch-settings menu
                // opens the same mode with "0".
                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.CLEABATCH.getType(),"1");

                break;
        }
    }
    /**
     * These static accessors give the nested listener the page number and views of whichever
     * activity its reference still holds.
     */
    static int getPageNumber(ClearHistoryRecordActivity context){
        return context.pageNumber;
    }

    static TextView getClearDeviceNumView(ClearHistoryRecordActivity context){
        return context.tvShoudClearDeviceNum;
    }
    static XListView getHistoryListView(ClearHistoryRecordActivity context){
        return context.xlvDeviceClearHistory;
    }
    public static void startClearHistoryActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context,ClearHistoryRecordActivity.class);
        // The bundle is attached under the key "bundle" only when it is non-null.
        if(bundle != null)
            intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }
}
