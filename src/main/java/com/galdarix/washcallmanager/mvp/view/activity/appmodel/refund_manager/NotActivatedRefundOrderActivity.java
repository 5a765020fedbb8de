/*
 * Shows a fixed screen titled 退款管理 for refund management that is not opened. Only the toolbar is
 * set up, no presenter is bound, no data is loaded and clicks do nothing.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;

//退款管理未开通界面
public class NotActivatedRefundOrderActivity extends BaseActivity{
    private Toolbar toolbar;
    //开启界面
    public static void startNotActivatedRefundOrderActivity(Activity activity){
        Intent intent=new Intent(activity, NotActivatedRefundOrderActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_not_activated_refund_order;
    }

    @Override
    public BasePresenter bindPresenter() {
        // Returns null, so this screen binds no presenter.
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
        toolbar =  findViewById(R.id.toolbar);
        setToolbarTitle("退款管理", 1);


    }

    @Override
    public void onClick(View v) {
    }




}
