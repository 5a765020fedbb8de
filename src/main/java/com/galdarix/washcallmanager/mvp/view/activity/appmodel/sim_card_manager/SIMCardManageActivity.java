/*
 * Menu screen for SIM card management: each of its five rows opens another screen. The rows cover
 * payment management, refunds, invalidation, spare cards and the request record. The rows are
 * bound in initView and all taps go to the one onClick, which turns the view id into an Intent.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class SIMCardManageActivity extends BaseActivity {
    private TextView tvSimPayManage;
    private TextView tvSimRefundManage;
    private TextView tvSimApplyInvaild;
    private TextView tvSimApplySpare;
    private TextView tvRecordOfApply;
    private Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_manage;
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
        setToolbarTitleWithView("SIM卡管理",1,null);
        // Each row uses the base class's two-argument findViewById, and taps reach this activity's
        // onClick.
        tvSimPayManage = findViewById(R.id.tv_sim_pay_manage,true);
        tvSimRefundManage = findViewById(R.id.tv_sim_refund_manage,true);
        tvSimApplyInvaild = findViewById(R.id.tv_sim_apply_invaild,true);
        tvSimApplySpare = findViewById(R.id.tv_sim_apply_spare,true);
        tvRecordOfApply = findViewById(R.id.tv_record_of_apply,true);
    }

    @Override
    public void onClick(View v) {
        // When DoubleClickUtil.isFastDoubleClick(500) returns true, the tap is dropped and no
        // screen opens.
        if (DoubleClickUtil.isFastDoubleClick(500)) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_sim_pay_manage:
                intent = new Intent(SIMCardManageActivity.this, SimPayManageActivity.class);
                break;
            case R.id.tv_sim_refund_manage:
                intent = new Intent(SIMCardManageActivity.this, SIMRefundActivity.class);
                break;
                //申请作废
            case R.id.tv_sim_apply_invaild:
                // Invalidation uses its own launch helper and leaves intent null, so the
                // startActivity below is skipped for this row.
                SIMApplyLaundryPointsActivity.startSIMApplyLaundryPointsActivity(this);
                break;
            //申请备用
            case R.id.tv_sim_apply_spare:
                intent = new Intent(SIMCardManageActivity.this,SIMSpareActivity.class);
                break;
            case R.id.tv_record_of_apply:
                intent = new Intent(SIMCardManageActivity.this,SIMApplyRecordActivity.class);
                break;
                default:break;

        }
        // Stays null for the invalidation row and for unknown ids, and then nothing more is
        // started.
        if(intent != null) {
            startActivity(intent);
        }
    }
}
