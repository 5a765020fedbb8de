/*
 * Shows a coupon list filtered by search criteria. The caller passes type, phone and createdDate
 * as extras. initView copies them into a Bundle under the same keys and hosts a CouponFragment in
 * fl_coupon, which does the loading; the activity itself has no presenter and no data step.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.view.fragment.laundry_coupon.CouponFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class CouponListBySearchActivity extends BaseActivity {
    Toolbar toolbar;

    /**
     * Uses a plain startActivity, so no result comes back to the caller.
     */
    public static void startCouponListBySearchActivity(Context context, String type, String phone, String createdDate) {
        Intent intent = new Intent(context, CouponListBySearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("phone", phone);
        intent.putExtra("createdDate", createdDate);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_list_by_search;
    }

    @Override
    public IPresenter bindPresenter() {
        // Returns no presenter, because the hosted fragment does all the work.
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
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("洗衣券搜索", 1, null);
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        String phone = intent.getStringExtra("phone");
        String createdDate = intent.getStringExtra("createdDate");
        LogUtil.I(TAG, "createdDate=" + createdDate);
        LogUtil.I(TAG, "phone=" + phone);
        LogUtil.I(TAG, "type=" + type);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // would stack a duplicate list in fl_coupon.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_coupon) != null) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        // The argument keys are the same names as the intent extras; null extras are passed
        // through unchanged.
        bundle.putString("type",type);
        bundle.putString("phone",phone);
        bundle.putString("createdDate",createdDate);
        fragment.setArguments(bundle);
        trx.add(R.id.fl_coupon, fragment);
        // commit schedules the transaction, so the fragment is attached asynchronously rather than
        // before initView returns.
        trx.commit();
    }

    /**
     * No views in this activity route clicks here.
     */
    @Override
    public void onClick(View v) {

    }
}
