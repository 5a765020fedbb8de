/*
 * Screen where a merchant reviews a withdrawal summary and submits a withdrawal request. initView
 * looks up the views and registers the no-data and reload placeholder views. initData asks the
 * presenter for merchant info and either fills the account, name, amount and bill-count fields or
 * switches to the NOT_NETWORK placeholder state. Tapping commit calls createCashWithdrawal,
 * guarded by the isCommint flag. On success it opens the success screen, sets the result code and
 * finishes; on any failure it clears the flag and shows a message dialog through showDiolog.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.MerChantShowInfoBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.presenter.withdrawal_of_funds.FirstPageWithdrawalOfFundsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.ContrastivesBillActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SubmitSuccessActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class ApplyWithDrawalFundsActivity extends BaseActivity {

    /**
     * One builder is reused for every dialog, while dialog keeps the last one created so it can be
     * dismissed before a new one appears.
     */
    AlertDialog.Builder dialogBuilder;
    AlertDialog dialog;

    /**
     * Extras key under which the caller's Bundle is stored in the launching Intent.
     */
    private static final String BUNDLE = "bundle";

    private TextView tvAccountNumber;//帐号
    private TextView tvAccountName;
    private TextView tvWithdrawalFundsMoney;
    private TextView tvBillNum;
    private TextView tvCommit;

    FirstPageWithdrawalOfFundsPresenter presenter;
    /**
     * Stays 0 until a successful info response supplies the merchant's id.
     */
    int merchantId = 0;

    /**
     * Set on the first accepted commit tap and cleared only on failure paths. After a successful
     * submit the activity finishes with the flag still true, so further taps are ignored.
     */
    private boolean isCommint = false;//是否正在提交数据

    /**
     * 开启Activity
     */
    public static void startApplyWithDrawalFundsActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context,ApplyWithDrawalFundsActivity.class);
        // With a null bundle the Intent is started without the extra.
        if(bundle != null){
            intent.putExtra(BUNDLE,bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_with_drawal_funds;
    }

    @Override
    public IPresenter bindPresenter() {
        if(presenter == null){
            presenter = new FirstPageWithdrawalOfFundsPresenter();
        }
        return  presenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Assigned here and returned by getToolbar, so getToolbar yields null before initView
        // runs.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setToolbarTitleWithView("申请提现",1,null);

        tvAccountNumber = (TextView)findViewById(R.id.tv_account_number);//帐号
        tvAccountName = (TextView)findViewById(R.id.tv_account_name);
        tvWithdrawalFundsMoney = (TextView)findViewById(R.id.tv_withdrawal_funds_money);
        tvBillNum = (TextView)findViewById(R.id.tv_bill_num);
        // iv_more and tv_commit, both looked up with the true flag, are the ids onClick switches
        // on.
        findViewById(R.id.iv_more,true);
        tvCommit = (TextView)findViewById(R.id.tv_commit,true);

        View utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        View utiles_reload_the = findViewById(R.id.utiles_reload_the);
        findViewById(R.id.reload_btn,true);
        addDefultView(utiles_temporarily_no_data,utiles_reload_the);
        dataStute(null,-1);
    }

    @Override
    public void initData() {
        // A network failure, a non-success retCode and a success with null data all lead to
        // dataStute(null, NOT_NETWORK). Only a success response with data fills the fields.
        presenter.applyWithDrawalFunds(new BaseNetWorkInterface<BaseData<MerChantShowInfoBeen>>() {
            @Override
            public void failed(Exception e) {
                dataStute(null,NOT_NETWORK);
            }

            @Override
            public void success(BaseData<MerChantShowInfoBeen> data) {
                if(NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())){
                    if(data.getData() == null){
                        dataStute(null,NOT_NETWORK);
                    }else{
                        merchantId = data.getData().getMerchantId();
                        tvAccountNumber.setText(data.getData().getAlipay());
                        tvAccountName.setText(data.getData().getAlipayRealName());
                        // The amount gets a yuan sign in front and the count a 笔 suffix, e.g.
                        // withdrawAmount 12.5 gives "￥12.5" and billCount 3 gives "3笔".
                        tvWithdrawalFundsMoney.setText("￥"+data.getData().getWithdrawAmount());
                        tvBillNum.setText(data.getData().getBillCount()+"笔");
                    }
                }else{
                    dataStute(null,NOT_NETWORK);
                }
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return  toolbar;
    }

    Toolbar toolbar;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_more://点击更多

                Bundle bundle = new Bundle();
                // The bill screen is opened with type 3 in its bundle.
                bundle.putInt("type",3);
                ContrastivesBillActivity.startContrastivesBillActivity(this,bundle);
                break;
            case R.id.tv_commit://确认提现
                if(!isCommint){
                    isCommint = true;
                    // The analytics click event is recorded once per accepted tap, before the
                    // request is sent.
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZJTXQRTX_65.getId_(),null);
                    presenter.createCashWithdrawal(new BaseNetWorkInterface<BaseData>() {
                        @Override
                        public void failed(Exception e) {
                            // Clearing the flag lets the user retry after a network failure.
                            setCommitting(ApplyWithDrawalFundsActivity.this,false);
                            showDiolog(false,"网络异常，提现申请未提交，请稍后重试");
                        }

                        @Override
                        public void success(BaseData data) {
                            if(NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())){
                                // The success screen is started, then the result code is set so
                                // the calling screen can react, then this screen finishes.
                                SubmitSuccessActivity.startSubmitSuccessActivity(ApplyWithDrawalFundsActivity.this,"提现申请","申请成功","资金提现申请成功，请在提现\n记录中查看进度");
                                ApplyWithDrawalFundsActivity.this.setResult(ApiConstant.WITHDRAWAL_OF_FUNDS_RESULT_CODE);
                                finish();
                            }else{
                                setCommitting(ApplyWithDrawalFundsActivity.this,false);
                                showDiolog(false,data.getRetInfo());
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * 显示提示框
     */
    public void showDiolog(final boolean isSuccess, String content){
        // The content view is inflated again on each call because its text and button listener
        // change, while the builder is kept.
        if(dialogBuilder == null){
            dialogBuilder = new AlertDialog.Builder(this);
        }
        View sellerDialogView = View.inflate(this,R.layout.util_apply_with_drawal_funds_alertdialog,null);
        TextView tvContent = (TextView)sellerDialogView.findViewById(R.id.tv_content_alertdialog);
        TextView tvCommitButton = (TextView)sellerDialogView.findViewById(R.id.tv_commit);
        if(isSuccess){
            tvContent.setText("申请成功，请注意查收");
        }else{
            // Concatenating with "" makes a null content show as the text "null" instead of
            // throwing.
            tvContent.setText(""+content);
        }

        dialogBuilder.setView(sellerDialogView);
        // Dismissing the previous dialog keeps only one message on screen when failures come in
        // quick succession.
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = dialogBuilder.create();

        // With isSuccess true the button returns the result code with an Intent for
        // WithDrawalOfFundsActivity and finishes. Both calls shown here pass false, so in those
        // cases the button only dismisses.
        tvCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isSuccess){
                    Intent intent = new Intent(ApplyWithDrawalFundsActivity.this,WithDrawalOfFundsActivity.class);
                    setResult(ApiConstant.WITHDRAWAL_OF_FUNDS_RESULT_CODE,intent);
                    finish();
                }
                dialog.dismiss();
            }
        });

        if(!dialog.isShowing()){
            dialog.show();
        }

    }

    /**
     * These static helpers take the activity explicitly and reach its private fields. The submit
     * callbacks use setCommitting to clear the in-progress flag.
     */
    static void setCommitting(ApplyWithDrawalFundsActivity applyWithDrawalFundsActivity, boolean b) {
        applyWithDrawalFundsActivity.isCommint = b;
    }

    static TextView getTvAccountName(ApplyWithDrawalFundsActivity applyWithDrawalFundsActivity) {
        return applyWithDrawalFundsActivity.tvAccountName;
    }

    static TextView getTvAccountNumber(ApplyWithDrawalFundsActivity applyWithDrawalFundsActivity) {
        return applyWithDrawalFundsActivity.tvAccountNumber;
    }

    static TextView getTvBillNum(ApplyWithDrawalFundsActivity applyWithDrawalFundsActivity) {
        return applyWithDrawalFundsActivity.tvBillNum;
    }

    static TextView getTvWithdrawalFundsMoney(ApplyWithDrawalFundsActivity applyWithDrawalFundsActivity) {
        return applyWithDrawalFundsActivity.tvWithdrawalFundsMoney;
    }
}
