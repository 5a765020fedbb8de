/*
 * Shows the details of one withdrawal of funds, identified by the integer id given to the
 * launcher. initView reads the id and binds the views, and initData asks the presenter for the
 * detail. The inner listener then fills the status history list, the amount rows, the refund row
 * and the bill count from the response, or switches to a no-data or no-network state. The service
 * charge text kept from the response is shown in a popup when its row is tapped, and the bill row
 * opens the bill list with the same id.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.StatusHistory;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.WithdrawBillsBeen;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.withdrawal_of_funds.FirstPageWithdrawalOfFundsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.ContrastivesBillActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.StatusHistoryAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * @Description 资金提现-->提现详情界面
 */
public class CashWithdrawalDetailsActivity extends BaseActivity {
    Toolbar toolbar;
    private LinearLayout llCashFailure;
    private TextView tvCashFailure;
    private LinearLayout llCashMoney;
    private LinearLayout llCashPound, llCashPoundClick;
    private LinearLayout llCashDiv;
    private LinearLayout llCashVouchers;
    private LinearLayout llCashAlipay;
    private LinearLayout llCashOrder;
    private TextView tvCashMoney;
    private TextView tvCashPound;
    private TextView tvCashDiv;
    private TextView tvCashVouchers;
    private TextView tvCashAlipay;
    private TextView tvCashOrder;
    private LinearLayout llyReturnMoney;
    private TextView tvReturnMoney;
    private TextView tvNumberBill,tvDericationalCoupon;
    private RelativeLayout rlyDetClike;
    private Intent intent;
    private int withdrawBillId;
    private MyListView listTtem;
    private StatusHistoryAdapter statusHistoryAdapter;
    private ArrayList<StatusHistory> statusHistories = new ArrayList<>();
    private String serviceChargeStr;
    private DialogUtil.Builder dialogUtil;
    View popView;
    private TextView showMessage;
    private TextView showBtn;
    private View not_network,utiles_temporarily_no_data;
    private FirstPageWithdrawalOfFundsPresenter firstPageWithdrawalOfFundsPresenter;
    private WithdrawDetailLinsenter withdrawDetailLinsenter;

    /**
     * The id is stored under the key "id", which initView reads back; launching without it leaves
     * withdrawBillId at 0.
     */
    public static void startCashWithdrawalDetailsActivity(Context context, int withdrawBillId) {
        Intent intent = new Intent(context, CashWithdrawalDetailsActivity.class);
        intent.putExtra("id", withdrawBillId);
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily once. initData and the reload click use this field directly with no null
        // check, so it must be set before either runs.
        if (null == firstPageWithdrawalOfFundsPresenter) firstPageWithdrawalOfFundsPresenter = new FirstPageWithdrawalOfFundsPresenter();
        return firstPageWithdrawalOfFundsPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cash_withdrawal_details;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        // A missing extra defaults to 0, which is still sent to the server, as "0".
        withdrawBillId = intent.getIntExtra("id", 0);
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("提现详情", 1);
        listTtem = findViewById(R.id.list_item);
        llCashFailure = findViewById(R.id.ll_cash_failure);
        tvCashFailure = findViewById(R.id.tv_cash_failure);
        llCashMoney = findViewById(R.id.ll_cash_money);
        llCashPound = findViewById(R.id.ll_cash_pound);
        llCashDiv = findViewById(R.id.ll_cash_div);
        llCashVouchers = findViewById(R.id.ll_cash_vouchers);
        llCashAlipay = findViewById(R.id.ll_cash_alipay);
        llCashOrder = findViewById(R.id.ll_cash_order);
        // The ids fetched with the extra true argument (this one, rly_det_clike and reload_btn)
        // are the ones onClick handles, apart from show_btn, whose listener is set by hand below.
        llCashPoundClick = findViewById(R.id.ll_cash_pound_click,true);
        tvCashMoney = findViewById(R.id.tv_cash_money);
        tvCashPound = findViewById(R.id.tv_cash_pound);
        tvCashDiv = findViewById(R.id.tv_cash_div);
        tvCashVouchers = findViewById(R.id.tv_cash_vouchers);
        tvCashAlipay = findViewById(R.id.tv_cash_alipay);
        tvCashOrder = findViewById(R.id.tv_cash_order);
        llyReturnMoney = findViewById(R.id.lly_return_money);
        tvReturnMoney = findViewById(R.id.tv_return_money);
        tvDericationalCoupon = findViewById(R.id.tv_dericational_coupon);

        rlyDetClike = findViewById(R.id.rly_det_clike, true);
        tvNumberBill = findViewById(R.id.tv_number_bill);
        // The popup view is inflated once and reused by every showDialog call, so its message and
        // button text are set again on each call.
        popView = View.inflate(this, R.layout.show_pop_dialog, null);
        showMessage = (TextView) popView.findViewById(R.id.show_message);
        showBtn = (TextView) popView.findViewById(R.id.show_btn);
        showBtn.setOnClickListener(this);
        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn,true);
        addDefultView(not_network,utiles_temporarily_no_data);

        withdrawDetailLinsenter = new WithdrawDetailLinsenter();
    }

    @Override
    public void initData() {
        // The int id is sent as a string, e.g. 42 becomes "42"; the result arrives in
        // WithdrawDetailLinsenter.
        firstPageWithdrawalOfFundsPresenter.getWithdrawDetail(withdrawBillId+"", withdrawDetailLinsenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提现手续费
            case R.id.ll_cash_pound_click:
                // Does nothing until a response has supplied a non-empty service charge text.
                if (StringUtil.strIsNotNull(serviceChargeStr))
                    showDialog(serviceChargeStr);
                break;
            case R.id.rly_det_clike:
                // 对账单详情
                if (StringUtil.strIsNotNull(withdrawBillId)) {
                    Bundle bundle =new Bundle();
                    //type=2为提现详情-订单列表进来的
                    bundle.putInt("type",2);
                    bundle.putInt("id", withdrawBillId);
                    ContrastivesBillActivity.startContrastivesBillActivity(this,bundle);
                }
                break;
            case R.id.show_btn:
                if (dialogUtil != null)
                    dialogUtil.dismiss();
                break;
            case R.id.reload_btn:
                // Repeats the initData request with the same listener, which clears the history
                // list before refilling it, so entries are not duplicated.
                firstPageWithdrawalOfFundsPresenter.getWithdrawDetail(withdrawBillId+"",withdrawDetailLinsenter);
                break;
        }
    }
    /**
     * Shows the row and sets its text when text1 passes strIsNotNull; otherwise it hides the whole
     * row.
     */
    public void setText(String text1,LinearLayout linearLayout,TextView tv_con){
        if (StringUtil.strIsNotNull(text1)){
            linearLayout.setVisibility(View.VISIBLE);
            tv_con.setText(text1);
        }else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new dialog around the shared popView on each call. If creation throws
     * NullCheckedException, only the stack trace is printed and dialogUtil keeps its earlier
     * value.
     */
    public void showDialog(String message) {
        showMessage.setText(message);
        showBtn.setText("知道了");
        try {
            dialogUtil = DialogUtil.creatAlertDialog(this, popView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles the detail response. A success code with data fills the screen, a success code
     * without data or any other code shows NOT_DATA, and a failed request shows NOT_NETWORK.
     */
    class WithdrawDetailLinsenter implements BaseNetWorkInterface<BaseData<WithdrawBillsBeen>>{

        @Override
        public void success(BaseData<WithdrawBillsBeen> data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                if (data.getData() != null) {
                    // Called with -1 before the views are filled, in contrast to the NOT_DATA and
                    // NOT_NETWORK calls below.
                    dataStute(null, -1);
                    // The list is cleared and refilled in place and never reassigned. On a reload,
                    // the adapter built for the first response is therefore refreshed with
                    // notifyDataSetChanged instead of being recreated.
                    if (statusHistories != null)
                        statusHistories.clear();
                    if (data.getData().getStatusHistory() != null)
                        statusHistories.addAll(data.getData().getStatusHistory());
                    if (statusHistories.size() > 0) {
                        listTtem.setVisibility(View.VISIBLE);
                        if (statusHistoryAdapter == null) {
                            statusHistoryAdapter = new StatusHistoryAdapter(CashWithdrawalDetailsActivity.this, statusHistories);
                            listTtem.setAdapter(statusHistoryAdapter);
                        } else {
                            statusHistoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        listTtem.setVisibility(View.GONE);
                    }

                    // Only a non-empty value overwrites the field, so an empty value on reload
                    // leaves the earlier text for the popup.
                    if (StringUtil.strIsNotNull(data.getData().getServiceChargeStr()))
                        serviceChargeStr = data.getData().getServiceChargeStr();
                    setText(data.getData().getFailReason(),llCashFailure,tvCashFailure);
                    // Unlike the amounts below, this text is set directly, with no row to hide.
                    tvDericationalCoupon.setText("¥" + data.getData().getSpecifiedCouponAmount());
                    setText("¥" + data.getData().getCheckoutAmount(),llCashMoney,tvCashMoney);
                    setText("¥" + data.getData().getServiceCharge(),llCashPound,tvCashPound);
                    setText("¥" + data.getData().getRealIncome(),llCashDiv,tvCashDiv);
                    setText("¥" + data.getData().getDeductionAmount(),llCashVouchers,tvCashVouchers);

                    // The refund row shows only for a number above zero. "12.50" parses to 12.5
                    // and shows "¥12.5", and "0" hides the row. Text that fails to parse, such as
                    // "abc", is caught and also hides it.
                    if (StringUtil.strIsNotNull(data.getData().getRefundAmount())){
                        try {
                            double refundAmount = Double.parseDouble(data.getData().getRefundAmount());
                            if (refundAmount >0){
                                llyReturnMoney.setVisibility(View.VISIBLE);
                                tvReturnMoney.setText("¥" + refundAmount);
                            }else {
                                llyReturnMoney.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            llyReturnMoney.setVisibility(View.GONE);
                        }
                    }else {
                        llyReturnMoney.setVisibility(View.GONE);
                    }

                    setText(data.getData().getAlipayInfo(),llCashAlipay,tvCashAlipay);
                    setText(data.getData().getWithdrawNO(),llCashOrder,tvCashOrder);
                    // When the count is empty, tvNumberBill keeps whatever text it already had.
                    if (StringUtil.strIsNotNull(data.getData().getBillCount())) {
                        // The count is wrapped in a font tag so it renders in blue between the
                        // label and the unit. For example, 3 shows as 对账单数量3个 with only the 3
                        // coloured.
                        String billCountHtml = "对账单数量<font color = '#1e70ea'>" + data.getData().getBillCount() + "</font>个";
                        Spanned s;
                        // FROM_HTML_MODE_LEGACY needs API 24; older devices use the one-argument
                        // fromHtml.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            s = Html.fromHtml(billCountHtml, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            s = Html.fromHtml(billCountHtml);
                        }
                        tvNumberBill.setText(s);
                    }

                } else
                    dataStute(null, NOT_DATA);
            } else
                dataStute(null, NOT_DATA);
        }

        @Override
        public void failed(Exception e) {
            // Any exception from the request shows NOT_NETWORK, and the reload button then repeats
            // the same request.
            dataStute(null, NOT_NETWORK);
        }
    }


}
