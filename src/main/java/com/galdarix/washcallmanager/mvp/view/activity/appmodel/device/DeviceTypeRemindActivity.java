/*
 * Shows a static help screen for device models, opened from the question-mark icon in
 * SelectDeviceTypeActivity. It binds no presenter, loads no data and handles no clicks. It only
 * looks up the toolbar and sets a fixed title over the activity_device_type_remind layout.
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

/**
 * 设备型号说明
 */
public class DeviceTypeRemindActivity extends BaseActivity{

    private Toolbar toolbar;

    /**
     * Uses a plain startActivity, so the calling screen gets no result back and simply resumes
     * when this screen closes.
     */
    public static void startDeviceTypeRemindActivity(Activity activity){
        Intent intent=new Intent(activity,DeviceTypeRemindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public BasePresenter bindPresenter() {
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
        // The toolbar is saved here because getToolbar returns this field; before initView runs,
        // getToolbar returns null.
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
        return R.layout.activity_device_type_remind;
    }
}
