/*
 * Shows one invoice application in detail. The static starter puts the application id into the
 * intent, initView reads it back and binds every row view, and initData asks
 * LookUpInvoicePresenter for the record through InvoicetemplateApplyListener. On a successful
 * reply the listener hands the record to getInvoicetemplateApply, which fills the status line and
 * shows or hides each optional row depending on whether its value is present. Tapping the bills
 * row opens InvoiceBillsActivity for the same id. The id and view fields are written in initView
 * and read later by the network callback and the click handler, so initView must run before either
 * of them.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoicetemplateApply;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 申请开票详情界面
 */
public class DetailsMakeAnInvoiceActivity extends BaseActivity {
    private Toolbar toolbar;

    private LookUpInvoicePresenter lookUpInvoicePresenter;

    private Intent intent;
    /**
     * Stores the id under LookUpInvoicePresenter.INVO_ID, the same key initView reads back. If a
     * caller passes null, id stays null, the detail request is sent with a null id, and tapping
     * the bills row does nothing.
     */
    public static void startDetailsMakeAnInvoiceActivity(Context context, String id) {
        Intent intent = new Intent(context, DetailsMakeAnInvoiceActivity.class);
        intent.putExtra(LookUpInvoicePresenter.INVO_ID, id);
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        // Creates the presenter only once, so repeated calls return the same instance that
        // initData later uses.
        if (lookUpInvoicePresenter == null) {
            lookUpInvoicePresenter = new LookUpInvoicePresenter();
        }
        return lookUpInvoicePresenter;
    }

    /**
     * Application id taken from the launching intent; both the detail request and the bills-row
     * click use it.
     */
    private String id;

    private TextView tvStatus;
    private TextView tvWhy;
    private LinearLayout llLookUpType;
    private LinearLayout llLookUp;
    private LinearLayout llNumber;
    private LinearLayout llContext;
    private LinearLayout llMoney;
    private LinearLayout llAccountName;
    private LinearLayout llOpenAccount;
    private LinearLayout llCompPhone;
    private LinearLayout llAddress;
    private LinearLayout llTime;
    private TextView tvLookUpType;
    private TextView tvLookUp;
    private TextView tvNumber;
    private TextView tvContext;
    private TextView tvMoney;
    private TextView tvAccountName;
    private TextView tvOpenAccount;
    private TextView tvCompPhone;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvNumberBill;

    private RelativeLayout rlyDetClike;

    private LinearLayout llEmail;
    private LinearLayout llPhone;
    private TextView tvEmail;
    private TextView tvPhone;
    /**
     * Created in initView and handed to the presenter in initData; its success path calls back
     * into getInvoicetemplateApply.
     */
    private InvoicetemplateApplyListener invoicetemplateApplyListener;

    /**
     * Renders one record onto the bound views, so it must run after initView. Each optional field
     * follows the same rule: a present value makes its row VISIBLE and sets its text, and an
     * absent value sets the row GONE, so rendering a sparser record hides rows that an earlier one
     * showed.
     */
    public void getInvoicetemplateApply(InvoicetemplateApply data) {
        if (StringUtil.strIsNotNull(data)) {
            // Status text and colour are overwritten only when present; otherwise the values from
            // the layout stay.
            if (StringUtil.strIsNotNull(data.getStatusName())) {
                tvStatus.setText(data.getStatusName());
            }
            if (StringUtil.strIsNotNull(data.getStatusColor())){
                // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for a string it cannot parse.
                tvStatus.setTextColor(Color.parseColor(data.getStatusColor()));
            }

            // The failure reason is prefixed with its label, and the whole line is hidden when no
            // reason is given.
            if (StringUtil.strIsNotNull(data.getFailurereason())) {
                tvWhy.setVisibility(View.VISIBLE);
                tvWhy.setText("失败原因：" + data.getFailurereason());
            }else {
                tvWhy.setVisibility(View.GONE);
            }

            if (StringUtil.strIsNotNull(data.getIsPersonal())) {
                llLookUpType.setVisibility(View.VISIBLE);
                // Only the exact string "1" gives the personal label; any other present value, for
                // example "0", shows the enterprise/unit label.
                if ("1".equals(data.getIsPersonal())) {
                    tvLookUpType.setText("个人");
                }else {
                    tvLookUpType.setText("企业/单位");
                }
            }else {
                llLookUpType.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getRise())) {
                llLookUp.setVisibility(View.VISIBLE);
                tvLookUp.setText(data.getRise());
            }else {
                llLookUp.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getTaxNumber())) {
                llNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(data.getTaxNumber());
            }else {
                llNumber.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getContext())) {
                llContext.setVisibility(View.VISIBLE);
                tvContext.setText(data.getContext());
            }else {
                llContext.setVisibility(View.GONE);
            }
            // The amount is shown as the ready-made string from getAmountStr; no number formatting
            // is done here.
            if (StringUtil.strIsNotNull(data.getAmountStr())) {
                llMoney.setVisibility(View.VISIBLE);
                tvMoney.setText(data.getAmountStr());
            }else {
                llMoney.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getBankName())) {
                llAccountName.setVisibility(View.VISIBLE);
                tvAccountName.setText(data.getBankName());
            }else {
                llAccountName.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getAccountNumber())) {
                llOpenAccount.setVisibility(View.VISIBLE);
                tvOpenAccount.setText(data.getAccountNumber());
            }else {
                llOpenAccount.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getPhone())) {
                llCompPhone.setVisibility(View.VISIBLE);
                tvCompPhone.setText(data.getPhone());
            }else {
                llCompPhone.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getAddress())) {
                llAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(data.getAddress());
            }else {
                llAddress.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getCreatedDate())) {
                llTime.setVisibility(View.VISIBLE);
                tvTime.setText(data.getCreatedDate());
            }else {
                llTime.setVisibility(View.GONE);
            }
            if (StringUtil.strIsNotNull(data.getEmail())) {
                llEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(data.getEmail());
            }else {
                llEmail.setVisibility(View.GONE);
            }

            if (StringUtil.strIsNotNull(data.getSmsPhone())) {
                llPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(data.getSmsPhone());
            }else {
                llPhone.setVisibility(View.GONE);
            }
            // Unlike the rows above, a missing bill count leaves tvNumberBill untouched instead of
            // hiding it.
            if (StringUtil.strIsNotNull(data.getBillCount())) {
                // Built as HTML so that only the count is coloured. For example, a count of 3
                // gives the sentence with 3 in #1e70ea and the surrounding text in the view's
                // default colour.
                String mhint = "发票含"+"<font color = '#1e70ea'>"+data.getBillCount()+"</font>"+"个账单";
                Spanned spanned ;
                // The Html.fromHtml overload that takes flags exists only from API 24 (N); older
                // devices use the single-argument form, which behaves like FROM_HTML_MODE_LEGACY.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(mhint, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(mhint);
                }
                tvNumberBill.setText(spanned);
            }

        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details_make_an_invoice;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // The intent is read here, before any request is made, because initData needs id to be
        // set.
        intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("开票详情", 1, null);
        id = intent.getStringExtra(LookUpInvoicePresenter.INVO_ID);

        tvStatus = findViewById(R.id.tv_status);
        tvWhy = findViewById(R.id.tv_why);
        llLookUpType = findViewById(R.id.ll_look_up_type);
        llLookUp = findViewById(R.id.ll_look_up);
        llNumber = findViewById(R.id.ll_number);
        llContext = findViewById(R.id.ll_context);
        llMoney = findViewById(R.id.ll_money);
        llAccountName = findViewById(R.id.ll_account_name);
        llOpenAccount = findViewById(R.id.ll_open_account);
        llCompPhone = findViewById(R.id.ll_comp_phone);
        llAddress = findViewById(R.id.ll_address);
        llTime = findViewById(R.id.ll_time);


        tvLookUpType = findViewById(R.id.tv_look_up_type);
        tvLookUp = findViewById(R.id.tv_look_up);
        tvNumber = findViewById(R.id.tv_number);
        tvContext = findViewById(R.id.tv_context);
        tvMoney = findViewById(R.id.tv_money);
        tvAccountName = findViewById(R.id.tv_account_name);
        tvOpenAccount = findViewById(R.id.tv_open_account);
        tvCompPhone = findViewById(R.id.tv_comp_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvTime = findViewById(R.id.tv_time);

        llEmail = findViewById(R.id.ll_email);
        llPhone = findViewById(R.id.ll_phone);
        tvEmail = findViewById(R.id.tv_email);
        tvPhone = findViewById(R.id.tv_phone);

        // Only this view is fetched through the two-argument BaseActivity lookup, and it is the
        // only id that onClick reacts to.
        rlyDetClike = (RelativeLayout) findViewById(R.id.rly_det_clike, true);
        tvNumberBill = findViewById(R.id.tv_number_bill);
        invoicetemplateApplyListener = new InvoicetemplateApplyListener();


    }

    @Override
    public void initData() {
        // Relies on bindPresenter having created the presenter and on initView having set id and
        // the listener.
        lookUpInvoicePresenter.getInvoiceHistoryDetail(id, invoicetemplateApplyListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rly_det_clike) {
            // A launch without an id makes this tap do nothing.
            if (StringUtil.strIsNotNull(id)){
                InvoiceBillsActivity.startInvoiceBillsActivity(DetailsMakeAnInvoiceActivity.this, id);
            }
        }
    }

    /**
     * Receives the detail reply; both callbacks use the outer activity as the toast context.
     */
    public class InvoicetemplateApplyListener implements BaseNetWorkInterface<BaseData<InvoicetemplateApply>> {

        @Override
        public void failed(Exception e) {
            // Every exception from the request shows the same network hint, whatever its cause.
            ToastUtil.showShortToast(DetailsMakeAnInvoiceActivity.this, "请检查您的网络");
        }

        @Override
        public void success(BaseData<InvoicetemplateApply> data) {
            // Only a return code equal to NetworkResultCode.SUCCESS_NETWORK is rendered. A success
            // reply with no data changes nothing, and any other code shows the server's retInfo as
            // a toast.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                if (StringUtil.strIsNotNull(data.getData())) {
                    getInvoicetemplateApply(data.getData());
                }
            } else {
                ToastUtil.showShortToast(DetailsMakeAnInvoiceActivity.this, data.getRetInfo());
            }
        }


    }
}
