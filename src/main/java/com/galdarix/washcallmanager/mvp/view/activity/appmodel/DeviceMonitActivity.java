/*
 * Device monitor screen with four tabs, for running, idle, abnormal and dropped-offline devices,
 * built on SelectListActivity. getFragment and getSelectTitle supply parallel four-item lists of
 * fragments and tab titles, and each count starts as "0". initData and reloadData ask the
 * presenter for the device counts. GetNumber rebuilds the titles with the counts and reselects the
 * first tab. Tab switches also send a click statistic for each tab.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceMonitorNumber;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.DeviceMonitorIPresenter;
import com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.AbnormalDeviceFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.DropLineDeviceFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.FreeDeviceFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.RunDeviceFragment;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 设备监控
 */
public class DeviceMonitActivity extends SelectListActivity {
    private DeviceMonitorIPresenter deviceMonitorIPresenter;
    private GetNumber getNumber = new GetNumber();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    ArrayList<SelectPageBean> selectPages = new ArrayList<>();

    @Override
    public IPresenter bindPresenter() {
        // Created lazily here, but initData and reloadData use the field directly, so
        // bindPresenter must run before them.
        if (deviceMonitorIPresenter == null) {
            deviceMonitorIPresenter = new DeviceMonitorIPresenter();
        }
        return deviceMonitorIPresenter;
    }

    @Override
    public ArrayList<BaseFragment> getFragment() {
        // Cleared first so repeated calls don't stack fragments; index order must match the title
        // indices 0 to 3.
        fragments.clear();
        fragments.add(new RunDeviceFragment());
        fragments.add(new FreeDeviceFragment());
        fragments.add(new AbnormalDeviceFragment());
        fragments.add(new DropLineDeviceFragment());
        return fragments;
    }

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        selectPages.clear();
        // The third argument holds the tab's count as a string and is replaced by the server
        // counts in GetNumber.
        selectPages.add(new SelectPageBean("运行", 0, "0"));
        selectPages.add(new SelectPageBean("空闲", 1, "0"));
        selectPages.add(new SelectPageBean("异常", 2, "0"));
        selectPages.add(new SelectPageBean("掉线", 3, "0"));
        return selectPages;
    }

    @Override
    public void initData() {
        deviceMonitorIPresenter.getDeviceNumber(getNumber);
        // Shows the content state at once instead of waiting for the counts.
        dataStute(null, -1);
    }

    @Override
    public void reloadData() {
        deviceMonitorIPresenter.getDeviceNumber(getNumber);
    }

    @Override
    public void selectPage(int id) {
        super.selectPage(id);
        // Ids 0 to 3 map to the four tabs; any other id only switches page, with no statistic.
        switch (id) {
            case 0:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBJKYXAN_50.getId_(), null);
                break;
            case 1:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBJKKXAN_51.getId_(), null);
                break;
            case 2:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBJKYCAN_52.getId_(), null);
                break;
            case 3:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBJKDXAN_53.getId_(), null);
                break;
        }
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        setToolbarTitleWithView("设备监控", 1, addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBJKSSAN_54.getId_(), null);
                Intent intent = new Intent(DeviceMonitActivity.this, HuntDeviceActivity.class);
                startActivity(intent);
            }
        }));
        // Four title columns, one per tab.
        setMaxNumColumn(4);
        setViewpagerNotScroll(true);
    }

    @Override
    public void setPullFragmentData(int fragmentID, Object data) {
    }

    /**
     * On failure it shows the no-network state, and on a non-success code the no-data state. On
     * success it rebuilds the four titles with the counts and refreshes the tab bar.
     */
    class GetNumber implements BaseNetWorkInterface<BaseData<DeviceMonitorNumber>> {

        @Override
        public void failed(Exception e) {
            dataStute(null, NOT_NETWORK);
        }

        @Override
        public void success(BaseData<DeviceMonitorNumber> date) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                dataStute(null, -1);
                // Clearing first and then inserting at indices 0 to 3 keeps exactly four titles,
                // in the same order as the fragments.
                selectPages.clear();
                selectPages.add(0, new SelectPageBean("运行", 0, date.getData().getRunNum()));
                selectPages.add(1, new SelectPageBean("空闲", 1, date.getData().getFreeNum()));
                selectPages.add(2, new SelectPageBean("异常", 2, date.getData().getBreakNum()));
                selectPages.add(3, new SelectPageBean("掉线", 3, date.getData().getDroppedNum()));
                DeviceMonitActivity.super.refreshTitleList(selectPages);
                // the parent's selectPage is called directly, so no click statistic is sent here
                DeviceMonitActivity.super.selectPage(0);
            } else {
                dataStute(null, NOT_DATA);
            }
        }
    }
}
