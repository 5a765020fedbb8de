/*
 * Collects invoice-title details for a set of bills and submits an invoice application through
 * LookUpInvoicePresenter. The launcher packs the bills' totals, an optional saved default title,
 * and pass-through ids into the intent; initView unpacks them and binds the form, and initData
 * pre-fills it. A picker popup lists saved titles fetched by the presenter, and picking one
 * refills the form. A confirmation dialog mirrors the filled fields before the apply request goes
 * out. A successful reply opens a success screen and returns ADD_SUBMIT_RESULT_CODE to the caller.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.DefaultTem;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceBillsTotalAmount;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceTotal;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SubmitSuccessActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager.ShowAddInvoiceAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FixItemListView;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopupWindowUtil;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class AddInvoiceTitleSubmitActivity extends BaseActivity {
    private TitleListListener titleListListener;
    /**
     * Read unchecked from the INVOICE_BILLS extra in initView, so the activity expects to be
     * started through startAddInvoiceTitleSubmitActivity.
     */
    private InvoiceBillsTotalAmount invoiceBillsTotalAmount;
    private SubmitInvoiceApplyListener submitInvoiceApplyListener;
    private LookUpInvoicePresenter lookUpInvoicePresenter;
    private Toolbar toolbar;
    private TextView tvInvoiceTitle;
    private EditText etCompAddress, etPhone, etEmail, etOpenAccount, etOpenAccountName, etCompany;
    private TextView tvCompAddress, tvMoney, tvUpdata, tvOK, tvOpenAccountName, tvOpenAccount, tvType, tvCompany, tvEmail, tvName, tvIcationNumber, tvContext, tvPhone;
    private CheckBox cbCheck, boxEnterprise, boxPersonal;
    private TextView etMoney, etContext, etIcationNumber, etName;
    private ImageView ivXuanzhe;
    private LinearLayout llyNumber, llyMorelly, llyNotRequired, llyCompAddress, llyPhone, llyEmail, llyCompany, llyType, llyName, llyIcationNumber, llyOpenAccountName, llyOpenAccount, llyContext, llyMoney;
    /**
     * Title template whose values fill the form; it starts as the saved default and is replaced
     * when a title is picked, and its id and isDefault flag go into the submit call.
     */
    private DefaultTem defaultTem;
    private Intent intent;
    /**
     * isAll, billIds and chargeTypeId come from the intent and are passed unchanged to
     * postSubmitInvoiceApply.
     */
    private String isAll = "";
    private InvoiceTotal invoiceTotal;
    private String billIds = "";
    private String chargeTypeId;
    /**
     * "1" means personal and "2" means enterprise; it decides whether the tax-number row shows and
     * whether a tax number is required.
     */
    private String isPersonal = "1";
    /**
     * Shared between TitleListListener, which refills it, and the picker popup, whose adapter
     * displays it.
     */
    private ArrayList<DefaultTem> invoiceTitles = new ArrayList<>();
    private ShowAddInvoiceAdapter showAddInvoiceAdapter;
    private DialogUtil.Builder dialogUtil;
    /**
     * Inflated once in setPopSubmitView and reused by every confirmation dialog, so its rows keep
     * the values from the last showDialog until the next one overwrites them.
     */
    View popupView;

    /**
     * Starts the screen for a result, so the caller can detect ADD_SUBMIT_RESULT_CODE when the
     * application succeeds.
     */
    public static void startAddInvoiceTitleSubmitActivity(BaseActivity activity, InvoiceBillsTotalAmount invoiceBillsTotalAmount, String isAll, String billIds, String chargeTypeId, int requestCode) {
        Intent intent = new Intent(activity, AddInvoiceTitleSubmitActivity.class);
        intent.putExtra(LookUpInvoicePresenter.INVOICE_BILLS, invoiceBillsTotalAmount);
        intent.putExtra(LookUpInvoicePresenter.IS_ALL, isAll);
        intent.putExtra(LookUpInvoicePresenter.bILL_IDS, billIds);
        intent.putExtra(LookUpInvoicePresenter.CHARGE_TYPE_ID, chargeTypeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice_title_submit;
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so that repeated calls hand back the same presenter that the click
        // handlers and onActivityResult use.
        if (lookUpInvoicePresenter == null)
            lookUpInvoicePresenter = new LookUpInvoicePresenter();
        return lookUpInvoicePresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        etEmail.setHint("请填写接收发票的电子邮箱地址");
        if (invoiceTotal != null)
            setText(etMoney, "￥" + invoiceTotal.getAmountStr());
        setDefaultTem();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        invoiceBillsTotalAmount = (InvoiceBillsTotalAmount) intent.getSerializableExtra(LookUpInvoicePresenter.INVOICE_BILLS);
        chargeTypeId = intent.getStringExtra(LookUpInvoicePresenter.CHARGE_TYPE_ID);
        isAll = intent.getStringExtra(LookUpInvoicePresenter.IS_ALL);
        billIds = intent.getStringExtra(LookUpInvoicePresenter.bILL_IDS);
        // Each value is copied only when present, so a missing default title or total leaves the
        // field null and the form unfilled.
        if (invoiceBillsTotalAmount.getDefaultTem() != null)
            defaultTem = invoiceBillsTotalAmount.getDefaultTem();
        if (invoiceBillsTotalAmount.getInvoiceTotal() != null)
            invoiceTotal = invoiceBillsTotalAmount.getInvoiceTotal();
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("添加发票抬头", 1);
        boxEnterprise = (CheckBox) findViewById(R.id.tv_enterprise, true);
        boxPersonal = (CheckBox) findViewById(R.id.tv_personal, true);
        etName = findViewById(R.id.et_name);
        ivXuanzhe = (ImageView) findViewById(R.id.iv_xuanzhe, true);
        etContext = findViewById(R.id.et_context);
        etMoney = findViewById(R.id.et_money);
        llyNumber = findViewById(R.id.lly_number);
        llyMorelly = (LinearLayout) findViewById(R.id.lly_more, true);
        llyNotRequired = findViewById(R.id.lly_not_required);
        cbCheck = (CheckBox) findViewById(R.id.cb_check, true);
        etIcationNumber = findViewById(R.id.et_ication_number);
        etOpenAccountName = findViewById(R.id.et_open_account_name);
        etOpenAccount = findViewById(R.id.et_open_account);
        etCompany = findViewById(R.id.et_company);
        etCompAddress = findViewById(R.id.et_comp_address);
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        tvInvoiceTitle = (TextView) findViewById(R.id.tv_invoice_title, true);
        // The confirmation view is built here, before any click can reach showDialog or the tv_ok
        // handler that reads its views.
        setPopSubmitView();
        titleListListener = new TitleListListener();
        submitInvoiceApplyListener = new SubmitInvoiceApplyListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new title was added in AddInvoiceTitleActivity, so the list is fetched again and
        // TitleListListener reopens the picker with it.
        if (resultCode == ApiConstant.ADD_INVOICE_RESULT_CODE)
            lookUpInvoicePresenter.getTitleList(1, 1, titleListListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_personal:
                // The checkbox has already toggled by the time onClick runs, so isChecked reports
                // the new state; the type is switched only when the box became checked.
                if (boxPersonal.isChecked()) {
                    isPersonal = "1";
                    boxPersonal.setChecked(true);
                    boxEnterprise.setChecked(false);
                    // llyNumber holds the tax-number row, which is hidden for personal titles.
                    llyNumber.setVisibility(View.GONE);
                    etName.setHint("请填写姓名");
                }
                break;
            case R.id.tv_enterprise:
                if (boxEnterprise.isChecked()) {
                    isPersonal = "2";
                    boxEnterprise.setChecked(true);
                    boxPersonal.setChecked(false);
                    llyNumber.setVisibility(View.VISIBLE);
                    etName.setHint("请填写公司名称");
                }
                break;
            case R.id.cb_check:
                // Shows or hides the optional fields in step with the checkbox.
                if (cbCheck.isChecked())
                    llyNotRequired.setVisibility(View.VISIBLE);
                else
                    llyNotRequired.setVisibility(View.GONE);
                break;
            case R.id.lly_more:
                // performClick toggles cbCheck and routes back to the cb_check case above, so
                // tapping the row and tapping the box behave the same.
                cbCheck.performClick();
                break;
            case R.id.iv_xuanzhe:
                // Only requests the list; TitleListListener opens the picker once the reply
                // arrives.
                lookUpInvoicePresenter.getTitleList(1, 1, titleListListener);
                break;
            case R.id.tv_invoice_title:
                // Checks are made in order and stop at the first empty field, so the user sees one
                // toast at a time; the tax number is required only for enterprise titles.
                if (!StringUtil.strIsNotNull(etName.getText().toString())) {
                    ToastUtil.showShortToast(this, "发票抬头不能为空");
                    return;
                }
                if (!StringUtil.strIsNotNull(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(this, "联系人手机号不能为空");
                    return;
                }
                if (!StringUtil.strIsNotNull(etEmail.getText().toString())) {
                    ToastUtil.showShortToast(this, "电子邮箱不能为空");
                    return;
                }
                if (isPersonal.equals("2")) {
                    if (!StringUtil.strIsNotNull(etIcationNumber.getText().toString())) {
                        ToastUtil.showShortToast(this, "纳税人识别号不能为空");
                        return;
                    }
                }
                // Validation passing does not submit yet; the user confirms in the dialog, whose
                // OK button reaches the tv_ok case.
                showDialog();
                break;
            case R.id.tv_updata:
                // Closes the confirmation and returns to editing without submitting.
                if (dialogUtil != null)
                    dialogUtil.dismiss();
                break;
            case R.id.tv_ok:
                if (dialogUtil != null)
                    dialogUtil.dismiss();
                // A loaded template adds its id and isDefault flag; a form typed in without one is
                // sent without them.
                lookUpInvoicePresenter.postSubmitInvoiceApply(chargeTypeId, billIds, isAll, defaultTem == null ? null : defaultTem.getId(), isPersonal,
                        etName.getText().toString(), etEmail.getText().toString(), etPhone.getText().toString(),
                        defaultTem == null ? null : defaultTem.getIsDefault(), etIcationNumber.getText().toString(), etOpenAccountName.getText().toString(),
                        etOpenAccount.getText().toString(), etCompany.getText().toString(), tvCompAddress.getText().toString(), submitInvoiceApplyListener);
                break;
        }
    }

    /**
     * Overwrites every form field from defaultTem, so picking another title leaves no stale values
     * behind. A blank isPersonal on the template leaves the current type untouched.
     */
    public void setDefaultTem() {
        if (defaultTem != null) {
            if (StringUtil.strIsNotNull(defaultTem.getIsPersonal())) {
                if ("1".equals(defaultTem.getIsPersonal())) {
                    isPersonal = "1";
                    boxPersonal.setChecked(true);
                    boxEnterprise.setChecked(false);
                    llyNumber.setVisibility(View.GONE);
                } else {
                    isPersonal = "2";
                    boxPersonal.setChecked(false);
                    boxEnterprise.setChecked(true);
                    llyNumber.setVisibility(View.VISIBLE);
                }
            }
            // setText turns missing template values into empty text, which clears fields the
            // previous template had filled.
            setText(etName, defaultTem.getRise());
            setText(etContext, defaultTem.getContext());
            setText(etIcationNumber, defaultTem.getTaxNumber());
            setText(etOpenAccountName, defaultTem.getBankName());
            setText(etOpenAccount, defaultTem.getAccountNumber());
            setText(etCompany, defaultTem.getPhone());
            setText(etCompAddress, defaultTem.getAddress());
            setText(etPhone, defaultTem.getSmsPhone());
            setText(etEmail, defaultTem.getEmail());
        }
    }

    /**
     * Binds the dialog's row containers and value views once and routes its two buttons to this
     * activity's onClick.
     */
    public void setPopSubmitView() {
        popupView = View.inflate(this, R.layout.pop_dialog_invoice, null);
        llyType = popupView.findViewById(R.id.lly_type);
        tvType = popupView.findViewById(R.id.tv_type);
        llyName = popupView.findViewById(R.id.lly_name);
        tvName = popupView.findViewById(R.id.tv_name);
        llyIcationNumber = popupView.findViewById(R.id.lly_ication_number);
        tvIcationNumber = popupView.findViewById(R.id.tv_ication_number);
        llyContext = popupView.findViewById(R.id.lly_content);
        tvContext = popupView.findViewById(R.id.tv_content);
        llyMoney = popupView.findViewById(R.id.lly_money);
        tvMoney = popupView.findViewById(R.id.tv_money);
        llyOpenAccountName = popupView.findViewById(R.id.lly__open_account_name);
        tvOpenAccountName = popupView.findViewById(R.id.tv_open_account_name);
        llyOpenAccount = popupView.findViewById(R.id.lly_open_account);
        tvOpenAccount = popupView.findViewById(R.id.tv_open_account);
        llyCompany = popupView.findViewById(R.id.lly_company);
        tvCompany = popupView.findViewById(R.id.tv_company);
        llyCompAddress = popupView.findViewById(R.id.lly_comp_address);
        tvCompAddress = popupView.findViewById(R.id.tv_comp_address);
        llyPhone = popupView.findViewById(R.id.lly_phone);
        tvPhone = popupView.findViewById(R.id.tv_phone);
        llyEmail = popupView.findViewById(R.id.lly_email);
        tvEmail = popupView.findViewById(R.id.tv_email);
        tvUpdata = popupView.findViewById(R.id.tv_updata);
        tvUpdata.setOnClickListener(this);
        tvOK = popupView.findViewById(R.id.tv_ok);
        tvOK.setOnClickListener(this);
    }

    /**
     * Writes the text, or an empty string when StringUtil.strIsNotNull rejects it, so no null
     * reaches setText on the view.
     */
    public void setText(TextView editText, String text) {
        if (StringUtil.strIsNotNull(text)) {
            editText.setText(text);
        }else {
            editText.setText("");
        }
    }

    /**
     * Hides the whole row when the value is empty; for example, an empty bank account hides
     * llyOpenAccount and the dialog lists only the fields that were filled.
     */
    public void setTextPopView(LinearLayout llyofText, TextView textView, String text) {
        if (StringUtil.strIsNotNull(text)) {
            llyofText.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            llyofText.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    public void showDialog() {
        // The type row shows the label of the chosen checkbox instead of the "1" or "2" code.
        if (isPersonal.equals("2"))
            setTextPopView(llyType, tvType, boxEnterprise.getText().toString());
        else
            setTextPopView(llyType, tvType, boxPersonal.getText().toString());
        setTextPopView(llyName, tvName, etName.getText().toString());
        setTextPopView(llyIcationNumber, tvIcationNumber, etIcationNumber.getText().toString());
        setTextPopView(llyContext, tvContext, etContext.getText().toString());
        setTextPopView(llyMoney, tvMoney, etMoney.getText().toString());
        setTextPopView(llyOpenAccountName, tvOpenAccountName, etOpenAccountName.getText().toString());
        setTextPopView(llyOpenAccount, tvOpenAccount, etOpenAccount.getText().toString());
        setTextPopView(llyCompany, tvCompany, etCompany.getText().toString());
        setTextPopView(llyCompAddress, tvCompAddress, etCompAddress.getText().toString());
        setTextPopView(llyPhone, tvPhone, etPhone.getText().toString());
        setTextPopView(llyEmail, tvEmail, etEmail.getText().toString());
        // If creatAlertDialog throws, the stack trace is printed and no dialog appears; the
        // dismiss handlers check dialogUtil for null before using it.
        try {
            dialogUtil = DialogUtil.creatAlertDialog(this, popupView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }

    }


    @SuppressLint("SetTextI18n")
    public void showPopupWindowOfActivityDetail() {
        View contentView = View.inflate(this, R.layout.popupwindow_invoice, null);
        ImageView ivCloseView = contentView.findViewById(R.id.iv_colse);
        FixItemListView invoiceList = contentView.findViewById(R.id.list_ince);
        // The list view is limited to four visible items; longer lists scroll within that space.
        invoiceList.setFixItemCount(4);
        TextView tvInvoice = contentView.findViewById(R.id.tv_ince);

        TextView tvAddUp = contentView.findViewById(R.id.tv_add_up);
        tvAddUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-title screen with ADD_INVOICE_REQUEST_CODE; its result comes back
                // through onActivityResult, which refreshes the list. The picker closes through
                // its own close button so PopupWindowUtil dismisses it.
                AddInvoiceTitleActivity.startAddInvoiceTitleActivity(AddInvoiceTitleSubmitActivity.this, 1, null, ApiConstant.ADD_INVOICE_REQUEST_CODE);
                if (ivCloseView != null)
                    ivCloseView.callOnClick();
            }
        });
        if (invoiceTitles.size() > 0) {
            invoiceList.setVisibility(View.VISIBLE);
            tvInvoice.setVisibility(View.GONE);
            showAddInvoiceAdapter = new ShowAddInvoiceAdapter(this, invoiceTitles);
            showAddInvoiceAdapter.setCheckLaundryOnClinkLinsenter(new ShowAddInvoiceAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(DefaultTem laundryBean) {
                    // The picked title becomes the template that tv_ok submits, and setDefaultTem
                    // copies it into the form.
                    defaultTem = laundryBean;
                    setDefaultTem();
                    showAddInvoiceAdapter.notifyDataSetChanged();
                    if (ivCloseView != null)
                        ivCloseView.callOnClick();
                }
            });
            invoiceList.setAdapter(showAddInvoiceAdapter);
        } else {
            invoiceList.setVisibility(View.GONE);
            tvInvoice.setVisibility(View.VISIBLE);
        }
        PopupWindowUtil.buttomShowPopupWindow(this, contentView, ivCloseView);
    }


    class TitleListListener implements BaseNetWorkInterface<BaseListDate<DefaultTem>> {

        @Override
        public void success(BaseListDate<DefaultTem> data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                if (data.getData() != null) {
                    invoiceTitles.clear();
                    if (data.getData().size() > 0) {
                        invoiceTitles.addAll(data.getData());
                    }
                }
            }
            // The picker opens whatever the return code was, showing either the refreshed titles
            // or the previous ones.
            showPopupWindowOfActivityDetail();
        }

        @Override
        public void failed(Exception error) {

        }
    }

    class SubmitInvoiceApplyListener implements BaseNetWorkInterface<BaseData> {

        @Override
        public void success(BaseData data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                SubmitSuccessActivity.startSubmitSuccessActivity(AddInvoiceTitleSubmitActivity.this, null, null, "电子发票将在系统开具后发送至您的邮箱" + etEmail.getText().toString() + "请注意查收");
                setResult(ApiConstant.ADD_SUBMIT_RESULT_CODE);
                finish();
            } else {
                ToastUtil.showShortToast(AddInvoiceTitleSubmitActivity.this, data.getRetInfo());
            }
        }

        @Override
        public void failed(Exception error) {

        }
    }
}
