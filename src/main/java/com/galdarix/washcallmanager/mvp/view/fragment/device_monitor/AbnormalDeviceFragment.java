/*
 * Shows a paged, pull-to-refresh list of devices fetched through DeviceMonitorIPresenter, passing
 * "3" as the third argument of every getDeviceList call. initView wires the XListView and the base
 * class's reload and no-data views. onResume, the reload button, onRefresh and onLoadMore each set
 * pageNumber and then request a page with the shared deviceListCallback. That callback merges each
 * page into deviceBeans, which backs the one adapter, and switches the list's state view. The
 * callback reads pageNumber when a result arrives, not the page that was requested.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.device_monitor;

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

public class AbnormalDeviceFragment extends BaseFragment implements XListView.IXListViewListener {
    public DeviceMonitorIPresenter deviceMonitorIPresenter;
    private String TAG = "RunDeviceFragment";

    /**
     * Creates the presenter on first call and returns that same instance afterwards, so every
     * request below goes through one DeviceMonitorIPresenter.
     */
    @Override
    public IPresenter bindPresenter() {//绑定presenter
        if (deviceMonitorIPresenter == null) deviceMonitorIPresenter = new DeviceMonitorIPresenter();
        return deviceMonitorIPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_run_device;
    }

    XListView listView;
    DeviceMonitActivity deviceMonitActivity;
    LinearLayout reloadLayout, noDataLayout;
    DeviceMonitorAdapter adapter;
    @Override
    public void initView(LayoutInflater inflater) {
        reloadLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        noDataLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The cast throws ClassCastException if any activity other than DeviceMonitActivity hosts
        // this fragment; the activity is later handed to the adapter.
        deviceMonitActivity = (DeviceMonitActivity) getActivity();
        super.addDefultView(reloadLayout, noDataLayout);
        // Starts in the -1 state, the same value the callback sets whenever rows exist.
        super.dataStute(listView, -1);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Reload restarts from page 1, so the callback clears the old rows before adding
                // the new ones.
                pageNumber = 1;
                deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_DEFULT, "" + pageNumber,"3",deviceListCallback);
                break;
        }
    }

    /**
     * One callback instance serves every request this fragment makes.
     */
    GetDeviceList deviceListCallback = new GetDeviceList();//获取数据接口回调
    class GetDeviceList implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {
        @Override
        public void success(BaseListDate<DeviceBean> date) {
            // Both indicators are stopped first, whichever gesture started the request.
            xlistViewStop();
            // Only retCode "00000" changes the list; any other code, or null data, stops the
            // indicators. A page of fewer than 5 items is taken as the last one, e.g. 3 items
            // turns pull-to-load off.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                //初始化Adapter
                if (date.getData() != null) {
                    // Only a first-page result replaces the list; later pages append, e.g. a page
                    // 2 of 5 rows after a page 1 of 5 gives 10 rows.
                    if (pageNumber == 1) deviceBeans.clear();
                    deviceBeans.addAll(date.getData());
                    // The state is judged on the merged list, so an empty later page keeps the
                    // rows on screen, while an empty page 1 shows NOT_DATA.
                    if (deviceBeans.size() == 0) {
                        dataStute(listView, NOT_DATA);
                    } else {
                        dataStute(listView, -1);
                    }

                    // The adapter is built once on deviceBeans itself; later results change that
                    // same list and only notify, so deviceBeans must not be reassigned.
                    if (adapter == null) {
                        adapter = new DeviceMonitorAdapter(deviceBeans,deviceMonitActivity);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    //判断加载完
                    if (date.getData().size() < 5) listView.setPullLoadEnable(false);
                    else listView.setPullLoadEnable(true);
                }
            } else if (pageNumber > 1) {
                // Undoes the increment from onLoadMore, e.g. a rejected page 3 leaves pageNumber
                // at 2, so the next pull asks for page 3 again.
                pageNumber--;
            }
        }

        @Override
        public void failed(Exception e) {
            // A request exception shows the NOT_NETWORK state and logs it, leaving pageNumber
            // unchanged.
            dataStute(listView, NOT_NETWORK);
            xlistViewStop();
            LogUtil.I(TAG,"e="+e.toString());
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the callback steps it back on a non-success
        // code.
        pageNumber++;
        deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_ZERO, "" + pageNumber,"3",deviceListCallback);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 with LOAD_ZERO, whereas the reload button and
        // onResume use LOAD_DEFULT.
        pageNumber = 1;
        deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_ZERO, "" + pageNumber,"3",deviceListCallback);

    }

    private int pageNumber = 1;
    ArrayList<DeviceBean> deviceBeans = new ArrayList(); //设备保存数据
    @Override
    public void onResume() {//重新加载数据
        super.onResume();
        if (deviceBeans != null) {
            if (deviceBeans.size() == 0) {
                pageNumber = 1;
                deviceMonitorIPresenter.getDeviceList(LoadUtil.LOAD_DEFULT, "" + pageNumber,"3",deviceListCallback);
            }
        }
    }

    /**
     * Called on both the success and the failure path.
     */
    public void xlistViewStop() {//加刷新完成
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
