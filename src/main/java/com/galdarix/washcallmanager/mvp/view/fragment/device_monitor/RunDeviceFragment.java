/*
 * Shows a paged device list that loads through DeviceMonitorIPresenter and handles pull-to-refresh
 * and pull-to-load-more from XListView. Every request uses the same pageNumber field and the same
 * GetDeviceList callback. Page 1 replaces the list, and later pages are appended to it. The
 * callback either posts message 1 to the handler or calls xlistViewStop directly, and either way
 * ends the list's refresh and load-more indicators.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.device_monitor;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.DeviceMonitorIPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.DeviceMonitActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceMonitorAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class RunDeviceFragment extends BaseFragment implements XListView.IXListViewListener {

    private String TAG="RunDeviceFragment";
    public DeviceMonitorIPresenter deviceMonitorIPresenter;
    /**
     * A single callback instance serves every request, so it depends on pageNumber to decide
     * whether to clear or append.
     */
    GetDeviceList deviceListCallback = new GetDeviceList();
    // 要展示的内容控件
    XListView listView;
    DeviceMonitActivity monitorActivity;
    LinearLayout reloadLayout;
    LinearLayout noDataLayout;
    /**
     * Starts at 1. Refresh, reload and resume set it back to 1, and load-more increments it before
     * requesting.
     */
    private int pageNumber = 1;//当前页码
    DeviceMonitorAdapter adapter;//列表适配器
    ArrayList<DeviceBean> deviceList = new ArrayList<>();//设备列表实体类

    @Override
    public IPresenter bindPresenter() {
        // Creates the presenter lazily, so later calls to bindPresenter return the same instance.
        if (deviceMonitorIPresenter == null){
            this.deviceMonitorIPresenter = new DeviceMonitorIPresenter();
        }
        return deviceMonitorIPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_run_device;
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        reloadLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        noDataLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);

        // The reload button's clicks are handled in onClick.
        findViewById(R.id.reload_btn,true);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        monitorActivity= (DeviceMonitActivity) getActivity();

        super.addDefultView(reloadLayout,noDataLayout);
        // -1 is the same value success passes when the list has items.
        super.dataStute(listView,-1);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reload_btn:
                pageNumber=1;
                // Reload and resume pass LOAD_DEFULT, while the pull gestures pass LOAD_ZERO.
                deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_DEFULT,pageNumber+"","1",deviceListCallback);
                break;
        }
    }
    @Override
    public void onLoadMore() {
        // Increments before the request, so the callback sees the page being fetched. For example,
        // after page 1 the request asks for "2".
        pageNumber++;
        // 做上拉加载操作
        deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_ZERO,pageNumber+"","1",deviceListCallback);

    }

    @Override
    public void onRefresh() {
        pageNumber=1;
        // 做下拉刷新操作
        deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_ZERO,pageNumber+"","1",deviceListCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fetches when nothing has been loaded yet, so coming back to a filled list keeps it
        // without a new request.
        if (deviceList!=null && deviceList.size()==0){
            pageNumber=1;
            deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_DEFULT,pageNumber+"","1",deviceListCallback);
        }
    }

    class GetDeviceList implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {

        @Override
        public void success(BaseListDate<DeviceBean> response) {
            // Only retCode "00000" changes the list. Any other code stops the refresh and
            // load-more indicators below.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())){
                // A null payload is treated as the end of the data, and load-more is switched off.
                if (null!=response.getData()){
                    // For page 1 the list is cleared first, so a refresh replaces the data instead
                    // of duplicating it.
                    if(pageNumber==1){
                        deviceList.clear();
                    }
                    deviceList.addAll(response.getData());
                    if (deviceList.size()==0){
                        dataStute(listView,NOT_DATA);
                    }else {
                        dataStute(listView,-1);

                    }

                    // The adapter wraps deviceList itself, so later changes only need
                    // notifyDataSetChanged.
                    if (adapter==null) {
                        adapter = new DeviceMonitorAdapter(deviceList, monitorActivity);
                        listView.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                    // A page with fewer than 5 items is taken as the last one. For example, 3
                    // items turns load-more off, while 5 or more keeps it on.
                    if (response.getData().size()<5){
                        listView.setPullLoadEnable(false);
                    }else {
                        listView.setPullLoadEnable(true);

                    }
                }else {
                    listView.setPullLoadEnable(false);
                }
            } else if (pageNumber > 1) {
                // Rolls back the increment made by onLoadMore, so the next pull asks for the same
                // page again.
                pageNumber--;
            }
            // Indicators are stopped through the handler here, but directly in failed.
            handler.sendEmptyMessage(1);

        }

        @Override
        public void failed(Exception e) {
            dataStute(listView,NOT_NETWORK);
            xlistViewStop();
            LogUtil.I(TAG,"e="+e.toString());
        }
    }
    /**
     * Created with no looper argument, so it handles messages on the looper of the thread that
     * built the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                xlistViewStop();
            }
        }
    };
    public void xlistViewStop(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

}
