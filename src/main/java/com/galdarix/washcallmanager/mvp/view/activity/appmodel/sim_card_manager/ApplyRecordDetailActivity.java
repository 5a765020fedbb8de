/*
 * Shows one SIM card application record, received as a Serializable extra. The screen renders the
 * record's status text and colour, a rejection reason or shipping details depending on status, and
 * the addressee and quantity fields. A toolbar "修改信息" action opens SIMApplyInvildEditInfoActivity
 * for the record. When that screen returns SIM_INFOR_RESULT_CODE, the returned bean replaces the
 * current one, toInit redraws the page, and priceIsChange makes back navigation report
 * SIM_INFOR_TION_RESULT_CODE to the caller.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMApplyBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class ApplyRecordDetailActivity extends BaseActivity {
    SIMPayPresenter payPresenter = new SIMPayPresenter();
    private TextView tvBillApplyState;
    private TextView tvBillCode;
    private TextView tvMerchantName;
    private TextView tvAddressee;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvApplyNumber;
    private TextView tvCreateTime;
    private RelativeLayout rlySeeDetail;
    private TextView tvToDetailKey;
    private TextView tvToDetailValue;
    private RelativeLayout lltFailedReason;
    private TextView tvFailedReason;
    private LinearLayout llyLogistics;
    private TextView tvPostMethod;
    private TextView tvOrderCode;
    private TextView tvCopy;
    private View editInfoView;
    SIMApplyBean applyBean;
    Toolbar toolbar;
    /**
     * Becomes true once an edit returns an updated record. onPageBack reads it to decide whether
     * to set a result.
     */
    private boolean priceIsChange = false;

    /**
     * Uses startActivityForResult, so the caller receives SIM_INFOR_TION_RESULT_CODE under its own
     * request code after an edit. The bean goes under the key that initView reads.
     */
    public static void startActivity(BaseActivity context, SIMApplyBean applyBean, int requestCode) {
        Intent intent = new Intent(context, ApplyRecordDetailActivity.class);
        intent.putExtra("SIM_APPLY_RECORD_BEAN", applyBean);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        return payPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        Intent intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        setTitle("申请详情");
        //设置状态信息视图
        View defultView = findViewById(R.id.utiles_reload_the);
        View reloadView = findViewById(R.id.lly_list_defult_view);
        findViewById(R.id.reload_btn, true);
        // Registers the status and reload views with the base class so it can switch between them
        // and the content.
        addDefultView(defultView, reloadView);

        tvBillApplyState = findViewById(R.id.tv_bill_apply_state);
        tvBillCode = findViewById(R.id.tv_bill_code);
        tvMerchantName = findViewById(R.id.tv_merchant_name);
        tvAddressee = findViewById(R.id.tv_addressee);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvApplyNumber = findViewById(R.id.tv_apply_number);
        tvCreateTime = findViewById(R.id.tv_create_time);
        rlySeeDetail = findViewById(R.id.rly_see_detail, true);
        tvToDetailKey = findViewById(R.id.tv_to_detail_key);
        tvToDetailValue = findViewById(R.id.tv_to_detail_value);
        lltFailedReason = findViewById(R.id.llt_failed_reason);
        tvFailedReason = findViewById(R.id.tv_failed_reason);
        llyLogistics = findViewById(R.id.lly_logistics);
        tvPostMethod = findViewById(R.id.tv_post_method);
        tvOrderCode = findViewById(R.id.tv_order_code);
        findViewById(R.id.tv_copy, true);

        // If the extra is missing this is null, toInit draws nothing, and the edit action ignores
        // clicks.
        applyBean = (SIMApplyBean) intent.getSerializableExtra("SIM_APPLY_RECORD_BEAN");
        // Must be created before toInit, because the not-shipped status passes editInfoView to the
        // toolbar.
        editInfoView = addTitleRightTextView("修改信息", R.color.app_blue, 15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with the record currently shown, which after an edit is the
                // updated bean from onActivityResult.
                if (applyBean != null) {
                    //点击过去进行编辑
                    SIMApplyInvildEditInfoActivity.startInformationCardEdit(ApplyRecordDetailActivity.this, applyBean, ApiConstant.SIM_INFOR_REQUEST_CODE);
                }
            }
        });
        toInit(applyBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_record_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ApiConstant.SIM_INFOR_RESULT_CODE) {
            // This branch expects a returned Intent carrying SIM_RECORD_BEAN, because data is read
            // without a null check.
            applyBean = (SIMApplyBean) data.getSerializableExtra("SIM_RECORD_BEAN");
            priceIsChange = true;
            toInit(applyBean);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                if (applyBean != null && applyBean.getCode() != null) {
                    StringUtil.getCopyTextView(this, applyBean.getCode());
                }
                break;
        }
    }
    @Override
    public boolean onPageBack() {
        // After an edit, the change result is set and the screen finishes, and the base back
        // handling still runs afterwards.
        if (priceIsChange) {
            setResult(ApiConstant.SIM_INFOR_TION_RESULT_CODE, new Intent());
            finish();
        }
        return super.onPageBack();
    }

    /**
     * Fills every field from the given record and is called again after each edit. Status 1 (not
     * shipped), 2 (shipped) and 3 (rejected) set a colour and section visibility. Any other status
     * leaves color at 0, keeps the default text colour, and leaves both sections as they were.
     */
    public void toInit(SIMApplyBean applyBean) {
        if (applyBean != null) {
            tvBillApplyState.setText(applyBean.getStatusStr());
            int color = 0;
            switch (applyBean.getStatus()) {
                case 1://未发货
                    color = R.color.sim_bill_state_not_send;
                    lltFailedReason.setVisibility(View.GONE);
                    llyLogistics.setVisibility(View.GONE);
                    // Only status 1 hands editInfoView to the toolbar, which is why that view must
                    // exist before toInit first runs.
                    setToolbarTitleWithView("申请详情", 1, editInfoView);
                    break;
                case 2://已发货
                    color = R.color.sim_bill_state_sending;
                    lltFailedReason.setVisibility(View.GONE);
                    llyLogistics.setVisibility(View.VISIBLE);
                    tvPostMethod.setText(applyBean.getCompany());
                    tvOrderCode.setText(applyBean.getCourierNumber());
                    break;
                case 3://已驳回
                    color = R.color.sim_bill_state_failed;
                    lltFailedReason.setVisibility(View.VISIBLE);
                    llyLogistics.setVisibility(View.GONE);
                    // String concatenation turns a null remark into the text "null" rather than
                    // throwing.
                    tvFailedReason.setText("" + applyBean.getRemarkVerify());
                    break;
            }
            // color stays 0 only for statuses outside 1 to 3, so the status text colour is left
            // unchanged for them.
            if (0 != color) {
                tvBillApplyState.setTextColor(getResources().getColor(color, null));
            }

            // Type 1 records link to a list of invalid cards, and every other type links to the
            // stated reason for a spare card.
            if (1 == applyBean.getType()) {
                tvToDetailKey.setText("失效SIM卡明细");
                tvToDetailValue.setText("查看明细");
            } else {
                tvToDetailKey.setText("备用SIM卡申请原因");
                tvToDetailValue.setText("查看原因");
            }
            // The listener is replaced on every toInit and captures this method's parameter, so
            // after an edit it opens details for the updated record.
            rlySeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (1 == applyBean.getType()) {
                        // The record id is passed as a string, for example 42 becomes "42", with
                        // the two other arguments empty.
                        SIMApplyInvaildActivity.startActivityOfBillDetail(ApplyRecordDetailActivity.this, applyBean.getId() + "", "", "");
                    } else {
                        SIMApplyReasonActivity.startActivity(ApplyRecordDetailActivity.this, applyBean.getRemarkApply());
                    }
                }
            });
            tvBillCode.setText(applyBean.getSimInvalCode());
            tvMerchantName.setText(applyBean.getMerchantName());
            tvAddressee.setText(applyBean.getName());
            tvPhone.setText(applyBean.getPhone());
            tvAddress.setText(applyBean.getAddres());
            // The count gets the unit suffix, so 3 is shown as "3张".
            tvApplyNumber.setText(applyBean.getNumber() + "张");
            tvCreateTime.setText(applyBean.getApplyTimeStr());
        }
    }
}
