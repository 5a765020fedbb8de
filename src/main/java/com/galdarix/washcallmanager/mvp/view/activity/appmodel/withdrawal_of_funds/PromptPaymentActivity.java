/*
 * Shows a static prompt screen under the withdrawal title. Its only action opens
 * SimPayManageActivity: initView binds the toolbar and the payment button, and initData sets the
 * title.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class PromptPaymentActivity extends BaseActivity {
    Toolbar toolbar;
    private TextView btGoPayment;


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        setToolbarTitleWithView("资金提现",1,null);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        btGoPayment = findViewById(R.id.bt_go_payment,true);
    }

    @Override
    public void onClick(View v) {
        // No view id is checked, so any click routed here opens the payment screen. Finishing this
        // activity keeps it off the back stack.
        startActivity(new Intent(PromptPaymentActivity.this, SimPayManageActivity.class));
        this.finish();
    }

    @Override
    public IPresenter bindPresenter() {
        // No presenter is used; the screen makes no requests.
        return null;
    }

    @Override
    public int getLayoutId() {
        return  R.layout.activity_prompt_payment;
    }
}
