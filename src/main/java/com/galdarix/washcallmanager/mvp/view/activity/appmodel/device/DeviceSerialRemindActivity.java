/*
 * Shows a static help screen whose content comes from the activity_device_serial layout. It binds
 * no presenter, has no data to load and handles no clicks. Its only setup is looking up the
 * toolbar and setting a fixed title in initView.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.device;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;

public class DeviceSerialRemindActivity extends BaseActivity{

    private Toolbar toolbar;

    /**
     * Launches with a plain startActivity, so no result is returned to the caller.
     */
    public static void startDeviceSerialActivity(Activity activity){
        Intent intent=new Intent(activity,DeviceSerialRemindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter bindPresenter() {
        // Null means this screen runs without a presenter.
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        // The toolbar must be stored here because getToolbar hands this field back to the base
        // activity.
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setTitle("说明");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_serial;
    }
}
