/*
 * Form for creating a new invoice title template or editing an existing one, depending on the type
 * extra. initView reads the type and the DefaultTem template from the intent and binds the views.
 * initData uses both, so it needs initView to have run first. It either sets add-mode defaults or
 * copies the template's non-empty fields into the form. It then wires the default switch and a
 * phone-number filter. The submit click validates the fields and calls the presenter's add or
 * update method. AddInvoiceTemplateLinsener finishes the screen with ADD_INVOICE_RESULT_CODE when
 * the server reports success.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.DefaultTem;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 添加发票抬头
 */
public class AddInvoiceTitleActivity extends BaseActivity {

    /**
     * Kept from initView, where the type and template extras are read from it.
     */
    private Intent intent;

    private Toolbar toolbar;

    private EditText etPhone;

    private EditText etEmail;

    private TextView tvInvoiceTitle;

    /**
     * Template to edit. initData dereferences it whenever type is not 1, so edit launches must
     * pass a non-null template.
     */
    private DefaultTem defaultTem;

    /**
     * 1 means add a new template. Any other value, including the default 0 when the extra is
     * missing, means edit defaultTem.
     */
    private int type = 0;

    private EditText etIcationNumber; //纳税人识别号
    private EditText etCompAddress;   //公司地址
    private EditText etCompany;       //座机
    private EditText etOpenAccount; //开户账号
    private EditText etOpenAccountName; //开户银行
    private EditText etName; //发票抬头名称

    private CheckBox boxPersonal;

    private CheckBox boxEnterprise;

    private LinearLayout llComp;

    private String isPersonal = "1";//是否个人  1个人 2企业
    private String isDefault = "0";  //是否默认 1是 0否


    private SwitchButton sbOffNo;


    /**
     * Created once in initView and shared by the add and update calls, so both paths end the same
     * way.
     */
    private AddInvoiceTemplateLinsener addInvoiceTemplateLinsener;

    public static void startAddInvoiceTitleActivity(BaseActivity activity, int type, DefaultTem defaultTem, int requestCode) {
        Intent intent = new Intent(activity, AddInvoiceTitleActivity.class);
        intent.putExtra(LookUpInvoicePresenter.TYPE, type);
        intent.putExtra(LookUpInvoicePresenter.INVO, defaultTem);
        activity.startActivityForResult(intent, requestCode);
    }

    private LookUpInvoicePresenter lookUpInvoicePresenter;

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated bindPresenter calls return the same presenter that onClick
        // later uses.
        if (lookUpInvoicePresenter == null) {
            lookUpInvoicePresenter = new LookUpInvoicePresenter();
        }
        return lookUpInvoicePresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Add mode starts as a personal, non-default title with the company section hidden. The
        // enterprise box is left as the layout sets it.
        if (type == 1) {
            isPersonal = "1";
            boxPersonal.setChecked(true);
            isDefault = "0";
            llComp.setVisibility(View.GONE);
            sbOffNo.setChecked(false);
        } else {
            // Each template field is applied only when non-empty. An empty isPersonal keeps the
            // initial "1" flag and leaves both boxes as the layout sets them.
            if (StringUtil.strIsNotNull(defaultTem.getIsPersonal())) {
                if ("1".equals(defaultTem.getIsPersonal())) {
                    isPersonal = "1";
                    boxPersonal.setChecked(true);
                    boxEnterprise.setChecked(false);
                    llComp.setVisibility(View.GONE);
                } else {
                    isPersonal = "2";
                    boxPersonal.setChecked(false);
                    boxEnterprise.setChecked(true);
                    llComp.setVisibility(View.VISIBLE);
                }
            }
            if (StringUtil.strIsNotNull(defaultTem.getRise())) {
                etName.setText(defaultTem.getRise());
            }
            if (StringUtil.strIsNotNull(defaultTem.getTaxNumber())) {
                etIcationNumber.setText(defaultTem.getTaxNumber());
            }
            if (StringUtil.strIsNotNull(defaultTem.getBankName())) {
                etOpenAccountName.setText(defaultTem.getBankName());
            }
            if (StringUtil.strIsNotNull(defaultTem.getAccountNumber())) {
                etOpenAccount.setText(defaultTem.getAccountNumber());
            }
            if (StringUtil.strIsNotNull(defaultTem.getPhone())) {
                etCompany.setText(defaultTem.getPhone());
            }
            if (StringUtil.strIsNotNull(defaultTem.getAddress())) {
                etCompAddress.setText(defaultTem.getAddress());
            }
            if (StringUtil.strIsNotNull(defaultTem.getSmsPhone())) {
                etPhone.setText(defaultTem.getSmsPhone());
            }
            if (StringUtil.strIsNotNull(defaultTem.getEmail())) {
                etEmail.setText(defaultTem.getEmail());
            }
            if (StringUtil.strIsNotNull(defaultTem.getIsDefault())) {
                // Only "0" counts as not default. Any other non-empty value, such as "1", turns
                // the switch on.
                if ("0".equals(defaultTem.getIsDefault())) {
                    isDefault = "0";
                    sbOffNo.setChecked(false);
                } else {
                    isDefault = "1";
                    sbOffNo.setChecked(true);
                }
            }
        }

        // Keeps isDefault in step with later toggles. The initial state was already written
        // directly above.
        sbOffNo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str;
                // The text is trimmed before the checks, so leading or trailing spaces neither
                // count toward the limit nor fail the leading-"1" test.
                if (s == null) {
                    str = "";
                } else {
                    str = s.toString().trim();
                }
                // Input longer than 11 characters is cut back to 11. Pasting "138001380001" (12
                // digits) leaves "13800138000". setText fires this watcher again with the shorter
                // text, which then passes.
                if (str.length() > 11){
                    etPhone.setText(str.substring(0,11));
                }
                // Any non-empty input whose first character is not "1" is cleared completely. For
                // example, typing "2" empties the field.
                if (str.length()>0&&!str.startsWith("1")){
                    etPhone.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        // A missing TYPE extra gives 0, which initData treats as edit mode.
        type = intent.getIntExtra(LookUpInvoicePresenter.TYPE, 0);
        defaultTem = (DefaultTem) intent.getSerializableExtra(LookUpInvoicePresenter.INVO);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitleWithView("添加发票抬头", 1, null);

        boxEnterprise = findViewById(R.id.tv_enterprise, true);
        boxPersonal = findViewById(R.id.tv_personal, true);

        etName = (EditText) findViewById(R.id.et_name);

        llComp = (LinearLayout) findViewById(R.id.ll_comp);

        etIcationNumber = (EditText) findViewById(R.id.et_ication_number);

        etOpenAccountName = (EditText) findViewById(R.id.et_open_account_name);
        etOpenAccount = (EditText) findViewById(R.id.et_open_account);

        etCompany = (EditText) findViewById(R.id.et_company);
        etCompAddress = (EditText) findViewById(R.id.et_comp_address);

        etPhone = (EditText) findViewById(R.id.et_phone);
        etEmail = (EditText) findViewById(R.id.et_email);

        sbOffNo = (SwitchButton) findViewById(R.id.sb_off_no);
        sbOffNo.setOpenBackground(R.color.app_zhexian_blue);


        tvInvoiceTitle = findViewById(R.id.tv_invoice_title, true);


        addInvoiceTemplateLinsener = new AddInvoiceTemplateLinsener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Acts only when the click leaves the box checked. Clicking an already checked box
            // unchecks it and changes nothing else, so isPersonal keeps its last value.
            case R.id.tv_personal:
                if (boxPersonal.isChecked()) {
                    isPersonal = "1";
                    boxPersonal.setChecked(true);
                    boxEnterprise.setChecked(false);
                    llComp.setVisibility(View.GONE);
                    // The hints change only here, so a form opened in enterprise mode keeps the
                    // layout's hints until a box is clicked.
                    etName.setHint("请填写姓名");
                    etEmail.setHint("请填写电子邮箱");
                }
                break;
            case R.id.tv_enterprise:
                if (boxEnterprise.isChecked()) {
                    isPersonal = "2";
                    boxEnterprise.setChecked(true);
                    boxPersonal.setChecked(false);
                    llComp.setVisibility(View.VISIBLE);
                    etName.setHint("请填写公司名称");
                    etEmail.setHint("请填写接收发票的电子邮箱地址");
                }
                break;
            case R.id.tv_invoice_title:
                // Checks run in order (title, phone, email, then tax number for enterprises only).
                // The first empty field shows a toast and stops the submit.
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
                // Both calls send the company fields even in personal mode. The hidden fields then
                // carry whatever text they hold, often empty.
                if (type == 1) {
                    lookUpInvoicePresenter.addInvoiceTemplate(isPersonal, etName.getText().toString(),
                            etEmail.getText().toString(),
                            etPhone.getText().toString(),
                            isDefault,
                            etIcationNumber.getText().toString(),
                            etOpenAccountName.getText().toString(),
                            etOpenAccount.getText().toString(),
                            etCompany.getText().toString(),
                            etCompAddress.getText().toString(),
                            addInvoiceTemplateLinsener);
                } else {
                    // The update is keyed by the template's id, so the edited record replaces the
                    // existing one rather than creating a new template.
                    lookUpInvoicePresenter.updateInvoiceTemplate(defaultTem.getId(), isPersonal, etName.getText().toString(),
                            etEmail.getText().toString(),
                            etPhone.getText().toString(),
                            isDefault,
                            etIcationNumber.getText().toString(),
                            etOpenAccountName.getText().toString(),
                            etOpenAccount.getText().toString(),
                            etCompany.getText().toString(),
                            etCompAddress.getText().toString(),
                            addInvoiceTemplateLinsener);
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_invoice_title;
    }

    class AddInvoiceTemplateLinsener implements BaseNetWorkInterface<BaseData> {

        @Override
        public void failed(Exception exception) {
            // Any transport failure shows the same network message and keeps the form open, so the
            // user can retry.
            ToastUtil.showShortToast(AddInvoiceTitleActivity.this, "请检查您的网络");
        }

        @Override
        public void success(BaseData baseData) {
            // Only the success code closes the screen. Any other code shows the server's retInfo
            // and keeps the user's input.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                // Both add and edit return ADD_INVOICE_RESULT_CODE, so the caller refreshes the
                // same way for either.
                setResult(ApiConstant.ADD_INVOICE_RESULT_CODE);
                finish();
            } else {
                ToastUtil.showShortToast(AddInvoiceTitleActivity.this, baseData.getRetInfo());
            }
        }
    }

}
