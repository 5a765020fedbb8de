/*
 * Shows the spare card request reason passed in the REASON extra, in an input field that is
 * disabled so it can only be read.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class SIMApplyReasonActivity extends BaseActivity {
    private EditText rtReason;
    Toolbar toolbar;

    /**
     * Starts the activity from any Context with a plain startActivity, so no result comes back.
     */
    public static void startActivity(Context context,String information) {
        Intent intent = new Intent(context,SIMApplyReasonActivity.class);
        intent.putExtra("REASON",information);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_s_i_m_apply_reason;
    }

    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("SIM卡备用申请原因");
        rtReason = findViewById(R.id.rt_reason);
        // Disabling the field leaves the passed reason visible but not editable.
        rtReason.setEnabled(false);
        Intent intent = getIntent();
        rtReason.setText(intent.getStringExtra("REASON"));
    }

    @Override
    public void onClick(View v) {

    }
}
