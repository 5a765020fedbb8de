/*
 * Shows the devices that match the code, laundry name and university name passed in the starting
 * Intent, page by page in a pull-to-refresh list. initView reads those extras and finds the views.
 * initData then shows the three criteria and asks the presenter for page 1, and RequestLinsenter
 * handles every reply. The page counter rises on pull-up and resets on pull-down. A page-1 reply
 * clears the rows already loaded, later pages append to them, and a failed request steps the
 * counter back.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.presenter.management.DeviceMonitorIPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceMonitorAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class HuntDeviceResultActivity extends BaseActivity implements XListView.IXListViewListener {

    private XListView lvDeviceHunt;
    private TextView tvCode;
    private TextView tvWasher;
    private TextView tvUniversity;
    Toolbar toolbar;
    LinearLayout reloadLayout , noDataLayout;
    private DeviceMonitorIPresenter deviceMonitorIPresenter = new DeviceMonitorIPresenter();
    private String deviceCode;
    private String laundryName;
    private String universityName;
    private int number = 1;
    private RequestLinsenter requestLinsenter = new RequestLinsenter();
    private ArrayList<DeviceBean> arrayList = new ArrayList<>();
    private DeviceMonitorAdapter deviceMonitorAdapter;

    @Override
    public IPresenter bindPresenter() {
        return deviceMonitorIPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Relies on initView having already found the text views and read the three criteria.
     */
    @Override
    public void initData() {
        tvCode.setText(getResources().getString(R.string.device_hunt_code) + deviceCode);
        tvWasher.setText(getResources().getString(R.string.device_hunt_washer) + laundryName);
        tvUniversity.setText(getResources().getString(R.string.device_hunt_university) + universityName);
        // The first request asks for page "1" with an empty string as the fifth argument, as the
        // reload button does. The pulls pass null in that position.
        deviceMonitorIPresenter.getDeviceList(laundryName,universityName,deviceCode,"1","",requestLinsenter);
    }

    @Override
    public void initView(LayoutInflater inflater) {

        Intent intent = this.getIntent();
        // Appending "" gives a String for both the labels and the request.
        deviceCode = intent.getStringExtra("deviceCode")+"";
        laundryName = intent.getStringExtra("laundryName")+"";
        universityName = intent.getStringExtra("universityName")+"";

        reloadLayout = (LinearLayout)findViewById(R.id.utiles_reload_the);
        noDataLayout = (LinearLayout)findViewById(R.id.utiles_temporarily_no_data);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitleWithView("搜索结果", 1,null);

        tvCode = (TextView) findViewById(R.id.tv_code);
        tvWasher = (TextView) findViewById(R.id.tv_washer);
        tvUniversity = (TextView) findViewById(R.id.tv_university);

        lvDeviceHunt = (XListView) findViewById(R.id.lv_device_hunt);
        lvDeviceHunt.setPullLoadEnable(true);
        lvDeviceHunt.setPullRefreshEnable(true);
        lvDeviceHunt.setXListViewListener(this);
        findViewById(R.id.reload_btn,true);
        super.addDefultView(reloadLayout,noDataLayout);
        dataStute(lvDeviceHunt,-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hunt_result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.reload_btn:
                // Asks for page 1 again with the same criteria as the first request.
                deviceMonitorIPresenter.getDeviceList(laundryName,universityName,deviceCode,"1","",requestLinsenter);
                break;
        }


    }

    @Override
    public void onLoadMore() {
        // For example, at page 2 a pull-up asks for page 3. If that request fails, failed returns
        // the counter to 2.
        number++;
        deviceMonitorIPresenter.getDeviceList(laundryName,universityName,deviceCode,""+number,null,requestLinsenter);
        // The indicator stops as soon as the request is sent, not when its reply arrives.
        lvDeviceHunt.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the reply replaces the rows instead of appending to them.
        number = 1 ;
        deviceMonitorIPresenter.getDeviceList(laundryName,universityName,deviceCode,""+number,null,requestLinsenter);
        lvDeviceHunt.stopRefresh();
    }

    class RequestLinsenter implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {
        @Override
        public void failed(Exception e) {
            // Steps back only when above page 1, so the counter never goes below 1.
            if (number > 1) number--;
            dataStute(lvDeviceHunt,NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<DeviceBean> baseListDate) {
            if(NetworkResultCode.SUCCESS_NETWORK.equals(baseListDate.getRetCode())) {
                // Clearing depends on the value of number when the reply arrives, so a page-1
                // reply replaces every row loaded before it.
                if(number==1){
                    arrayList.clear();
                }
                if(baseListDate.getData()!=null&&baseListDate.getData().size()>0){
                    arrayList.addAll(baseListDate.getData());
                }
                // Pull-up stays on only if this page brought 5 or more devices. A null list, or
                // for example 4 devices, turns it off.
                if(baseListDate.getData()==null||baseListDate.getData().size() < 5)
                    lvDeviceHunt.setPullLoadEnable(false);
                else  lvDeviceHunt.setPullLoadEnable(true);
                if (arrayList.size() > 0) {
                    dataStute(lvDeviceHunt,-1);
                    lvDeviceHunt.setVisibility(View.VISIBLE);
                    // The adapter wraps arrayList, so after it is first created only a change
                    // notice is needed.
                    if (deviceMonitorAdapter == null) {
                        deviceMonitorAdapter = new DeviceMonitorAdapter(arrayList, HuntDeviceResultActivity.this);
                        lvDeviceHunt.setAdapter(deviceMonitorAdapter);

                    } else deviceMonitorAdapter.notifyDataSetChanged();

                    /*添加数据*/
                } else {
                    // With no rows at all, the list is hidden and the no-data view is shown.
                    dataStute(lvDeviceHunt,NOT_DATA);
                    lvDeviceHunt.setVisibility(View.GONE);
                }
            }else {
                // A reply with any other code leaves rows already shown in place and shows no-data
                // only when none were loaded. Unlike failed, it does not step number back.
                if(arrayList.size()==0)
                    dataStute(lvDeviceHunt,NOT_DATA);
            }
        }
    }
}
