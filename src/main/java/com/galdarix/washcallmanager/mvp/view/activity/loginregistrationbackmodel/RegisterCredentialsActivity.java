/*
 * Collects the second registration step (operator name, password, email, region, detailed address
 * and remark), writes it into the RegisterBeen received through the Intent, and passes that object
 * on to RegisterActivity. initView binds the views, reads the RegisterBeen and creates both
 * network listeners. initData then installs the input watchers and requests the province list. Its
 * listener flattens the province/city/district tree into parallel lists for a three-level picker.
 * Tapping the type row fetches merchant types and shows a single-level picker whose choice updates
 * the RegisterBeen and the name hint. The register button stays disabled until the agreement line
 * is tapped, and its click checks the fields in order, stopping at the first failure.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.City;
import com.galdarix.washcallmanager.mvp.modle.been.District;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantTypeData;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.AccountTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.RegisterPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * description: 注册账号
 */
public class RegisterCredentialsActivity extends BaseActivity{

    private Toolbar toolbar;
    private EditText operatorEditText;
    private EditText passwordEditText;
    private EditText emailEditText;
    private RelativeLayout provinceRelativeLayout;
    private TextView provinceTextView;
    private EditText adressEditText;
    private EditText remarkEditText;
    private TextView remarkNumTextView;
    private TextView legislationTextView;
    private TextView legislationMatterTextView;
    private TextView registerYunTextView;
    private CheckBox cbCheck;
    private CheckBox cbCheckEye;
    private RelativeLayout rlyType;
    private RelativeLayout rlyName;
    private TextView tvType;
    private TextView tvPrivacy;

    /**
     * Assigned in bindPresenter; used both for network requests and for the input checks isCN,
     * isNotEmojiCharacter and isPassOfPsFormat.
     */
    RegisterPresenter registerPresenter;

    private RegisterProvinceLinsener registerProvinceLinsener;
    private MerchantTypeForLinsener merchantTypeForLinsener;

    /**
     * Stays null until the province request succeeds, so the region click checks for null or empty
     * before opening the picker.
     */
    private ArrayList<ProvinceBeen> provinceResultBeen ;
    /**
     * Index i holds the cities of province i, kept in the same order as provinceResultBeen so the
     * picker's three lists line up.
     */
    private ArrayList<ArrayList<City>> cityArrayList = new ArrayList<>();
    /**
     * Entry [i][j] holds the districts of city j in province i; a city without districts gets an
     * empty list rather than being skipped, which keeps the indices aligned.
     */
    private ArrayList<ArrayList<ArrayList<District>>> districtArrayList = new ArrayList<>();
    /**
     * Read from the Intent in initView and carries the merchant type chosen earlier; this screen
     * fills in the remaining fields and forwards the same object.
     */
    RegisterBeen registerBeen;

    private boolean agreementUnchecked = true;
    /**
     * Lower bound checked only on register click; the upper bound is enforced while typing by the
     * LengthFilter in initData.
     */
    private int mPassMinLength = 6;
    private int mPassMaxLength = 18;


    //限制备注CharSequence
    private CharSequence temp;
    //限制备注光标位置
    private int editStart;
    //限制备注光标位置
    private int editEnd;
    /**
     * Remark length limit, also shown in the counter, for example "12/50" after twelve characters.
     */
    private int charMaxNum = 50;

    /**
     * The same list object is handed to the picker, and it is cleared and refilled on each
     * successful type request.
     */
    private ArrayList<MerchantTypeData> merchantTypes = new ArrayList<>();

    /**
     * The extra key must match the one initView reads with getSerializableExtra.
     */
    public static void startRegisterCredentialsActivity(Context context, RegisterBeen registerBeen) {
        Intent intent = new Intent(context, RegisterCredentialsActivity.class);
        intent.putExtra("RegisterBeen", registerBeen);
        context.startActivity(intent);
    }

    /**
     * Builds and shows a fresh picker on each call, after MerchantTypeForLinsener has filled
     * merchantTypes.
     */
    private void showMerchantTypePickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = merchantTypes.get(options1).getPickerViewText();
                // Reads the selected entry of merchantTypes at selection time, so the list must
                // not change while the picker is open.
                registerBeen.setMerchantType(merchantTypes.get(options1).getMerchantType());
                // The identification code is stored as the type name and also selects the name
                // hint below.
                registerBeen.setMerchantTypeName(merchantTypes.get(options1).getIdentification());
                registerBeen.setPageTitle(merchantTypes.get(options1).getPickerViewText());
                rlyName.setVisibility(View.VISIBLE);
                // "G" and "T" ask for a company name and "F" asks for a personal name; any other
                // code leaves the previous hint in place.
                switch (merchantTypes.get(options1).getIdentification()) {
                    case "G":
                    case "T":
                        operatorEditText.setHint("请输入公司名称");
                        break;
                    case "F":
                        operatorEditText.setHint("请输入个人姓名");
                        break;
                }
                tvType.setText(tx);
            }
        })
                .setTitleText("选择商家类型")
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4)
                .setOutSideCancelable(false)
                .build();

        // A single-level picker built from merchantTypes.
        pvOptions.setPicker(merchantTypes);
        pvOptions.show();
    }
    /**
     * 弹出选择器
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options3 < 0 || options3 >= districtArrayList.get(options1).get(options2).size()) {
                    return;
                }
                String tx = provinceResultBeen.get(options1).getPickerViewText()
                        + "-" + cityArrayList.get(options1).get(options2).getPickerViewText()
                        + "-" + districtArrayList.get(options1).get(options2).get(options3).getPickerViewText();

                // Only the district id goes into the request; the province and city names are used
                // just for the displayed text.
                registerBeen.setDistrictId(districtArrayList.get(options1).get(options2).get(options3).getDistrictId());
                provinceTextView.setText(tx);
            }
        })
                .setTitleText("省市区")
                .setDividerColor(getResources().getColor(R.color.app_line_defult_color))
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(provinceResultBeen, cityArrayList, districtArrayList);
        pvOptions.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_credentials;
    }

    @Override
    public IPresenter bindPresenter() {
        registerPresenter = new RegisterPresenter();
        return registerPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        operatorEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String editable = operatorEditText.getText().toString();
                    String str = editable;
                    if (!editable.equals(str)) {
                        operatorEditText.setText(str);
                        //设置新的光标所在位置
                        operatorEditText.setSelection(str.length());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The result arrives asynchronously in RegisterProvinceLinsener; registerProvinceLinsener
        // is created in initView, so initView must have run first.
        registerPresenter.getProvinceGet(registerProvinceLinsener);
        // The register button starts disabled and matches the agreementUnchecked = true state. Only tapping
        // the agreement line enables it.
        registerYunTextView.setEnabled(false);
        registerYunTextView.setTextColor(getColor(R.color.app_zhexian_bbbbbb));
        registerYunTextView.setBackgroundResource(R.drawable.sp_bg_dddddd_25);
        // The LengthFilter caps input at 18 characters. The second filter returns "" to drop any
        // inserted text that isCN reports true for, and keeps it otherwise.
        passwordEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPassMaxLength)
                , new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                return registerPresenter.isCN(charSequence.toString())?"":charSequence;
            }
        }});
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The show-password toggle is visible only while the password field has text.
                if(passwordEditText.getText().toString().length()>0){
                    cbCheckEye.setVisibility(View.VISIBLE);
                }else {
                    cbCheckEye.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        remarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the current length, so a paste of 60 characters briefly shows "60/50"
                // until afterTextChanged trims it.
                remarkNumTextView.setText(s.length()+"/" + charMaxNum);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the character just before the cursor. Example: text "ab" with the cursor
                // at the end gives selectedPosition 1 and tests 'b'; a rejected character is
                // deleted and a toast explains why.
                if (s.length() >= 2) {
                    int selectedPosition = remarkEditText.getSelectionStart() - 1;
                    if (selectedPosition > 0) {
                        char newChar = s.charAt(selectedPosition);
                        if (!registerPresenter.isNotEmojiCharacter(newChar)) {
                            remarkEditText.getText().delete(selectedPosition, selectedPosition + 1);
                            ToastUtil.showShortToast(RegisterCredentialsActivity.this, "     不支持输入Emoji表情符号     ");
                        }
                    }
                }
                   //限制输入内容
                    editStart = remarkEditText.getSelectionStart();
                    editEnd = remarkEditText.getSelectionEnd();
                    if (temp.length() > charMaxNum) {
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        remarkEditText.setText(s);
                        remarkEditText.setSelection(tempSelection);
                    }

            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        registerBeen = (RegisterBeen) getIntent().getSerializableExtra("RegisterBeen");
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("填写基础资料",1,null);
        operatorEditText = findViewById(R.id.register_operator_name);
        passwordEditText = findViewById(R.id.register_password);
        emailEditText = findViewById(R.id.register_email);
        provinceRelativeLayout = findViewById(R.id.rela_province,true);
        provinceTextView = findViewById(R.id.register_province);
        adressEditText = findViewById(R.id.register_adress);
        remarkEditText = findViewById(R.id.register_remark);
        remarkNumTextView = findViewById(R.id.remark_num);
        legislationTextView = findViewById(R.id.legislation,true);
        legislationMatterTextView = findViewById(R.id.legislation_matter,true);
        registerYunTextView = findViewById(R.id.register_yan,true);
        // The agreement title depends on whether the merchant type equals the SAAS account type;
        // the same test picks the page opened from legislation_matter.
        if(registerBeen!=null){
            boolean mode = AccountTypeEnum.SAAS.getType().equals(registerBeen.getMerchantType());//true SAAS
            legislationMatterTextView.setText(mode?"《SAAS平台服务协议》":"《海狸管家服务协议》");
        }
        cbCheck = findViewById(R.id.cb_check,true);
        cbCheckEye = findViewById(R.id.cb_check_eye,true);
        rlyType = findViewById(R.id.rly_type,true);
        rlyName = findViewById(R.id.rly_name);
        tvPrivacy = findViewById(R.id.tv_privacy, true);
        tvType = findViewById(R.id.tv_type);
        // Both listeners are created here before initData and the type-row click pass them to the
        // presenter.
        registerProvinceLinsener = new RegisterProvinceLinsener(this);
        merchantTypeForLinsener = new MerchantTypeForLinsener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_privacy:
                startActivity("海狸管家隐私政策", "https://www.company.example/privacyg.html");
                break;
            // Opens the region picker only once province data has loaded; the region row forwards
            // its clicks here through performClick.
            case R.id.cb_check:
                if (provinceResultBeen != null && provinceResultBeen.size() > 0) {
                    WindowsUtil.closeSoftKeyBoard(this);
                    showPickerView();
                }
                break;
            case R.id.cb_check_eye:
                // Switches between the visible and hidden password input types, but only when the
                // field has text.
                if (cbCheckEye.isChecked()) {
                    //显示密码
                    if(!"".equals(passwordEditText.getText().toString())) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                } else {
                    //隐藏密码
                    if(!"".equals(passwordEditText.getText().toString())) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
                // Moves the cursor back to the end of the password after the input type change.
                Editable etable = passwordEditText.getText();
                if (etable instanceof Spannable && !"".equals(passwordEditText.getText().toString())) {
                    Selection.setSelection(etable, etable.length());
                }
                break;
            case R.id.rela_province:
                cbCheck.performClick();
                break;
            case R.id.legislation:
                // agreementUnchecked true means the agreement is not accepted yet and the register button
                // stays disabled. It starts true, and each tap flips the flag, the button state
                // and the check icon together.
                if(agreementUnchecked){
                    agreementUnchecked = false;
                    registerYunTextView.setEnabled(true);
                    registerYunTextView.setBackgroundResource(R.drawable.sp_bg_blue_25);
                    registerYunTextView.setTextColor(getColor(R.color.white));
                    legislationTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.cion_xuanzhong), null, null, null);
                }else {
                    agreementUnchecked = true;
                    registerYunTextView.setEnabled(false);
                    registerYunTextView.setTextColor(getColor(R.color.app_zhexian_bbbbbb));
                    registerYunTextView.setBackgroundResource(R.drawable.sp_bg_dddddd_25);
                    legislationTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.cion_weixuanzhong), null, null, null);
                }
                break;
            // Checks run in order: name, password length of at least mPassMinLength, password
            // format via the presenter, email present, region chosen, address present. The remark
            // is optional, and the first failure returns without saving anything.
            case R.id.register_yan:
                //商户名
                if(TextUtils.isEmpty(operatorEditText.getText().toString())){
                    ToastUtil.showShortToast(RegisterCredentialsActivity.this,"请填写运营商名称");
                    return;
                }
                if(StringUtil.strIsNull(passwordEditText.getText().toString())||passwordEditText.getText().toString().length()<mPassMinLength){
                    ToastUtil.showShortToast(this,"请检查登录密码");
                    return;
                }

                if (!registerPresenter.isPassOfPsFormat(this, passwordEditText.getText().toString())) {
                    return;
                }

                if(TextUtils.isEmpty(emailEditText.getText().toString())){
                    ToastUtil.showShortToast(this,"请填写Email");
                    return;
                }
                //运营商地址
                if (TextUtils.isEmpty(provinceTextView.getText().toString())) {
                    ToastUtil.showShortToast(this,"请选择省市区");
                    return;
                }
                //详细地址
                if(TextUtils.isEmpty(adressEditText.getText().toString())){
                    ToastUtil.showShortToast(this,"请填详细地址");
                    return;
                }
                // Copies the field values into registerBeen only after every check has passed,
                // then moves on to the next screen.
                registerBeen.setPassword(passwordEditText.getText().toString());
                registerBeen.setEmail(emailEditText.getText().toString());
                registerBeen.setAddress(adressEditText.getText().toString());
                registerBeen.setRemark(remarkEditText.getText().toString());
                registerBeen.setMerchantName(operatorEditText.getText().toString());
                RegisterActivity.startRegisterActivity(this,registerBeen);
                break;
            // Requests the type list on each tap, passing the current merchant type; the picker
            // opens only when the listener receives a non-empty list.
            case R.id.rly_type:
                WindowsUtil.closeSoftKeyBoard(this);
                registerPresenter.getMerchantType(registerBeen.getMerchantType(), merchantTypeForLinsener);
                break;
            case R.id.legislation_matter:
                boolean mode = AccountTypeEnum.SAAS.getType().equals(registerBeen.getMerchantType());//true SAAS
                startActivity(mode?"SAAS平台服务协议":"海狸管家服务协议", mode ? H5Constant.HELP_REGISTER_SAAS : H5Constant.HELP_REGISTER);
                break;
            default:
                break;
        }
    }

    /**
     * @param name 页面名字
     * @param url 页面链接
     */
    public void startActivity(String name, String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("url_file", url);
        startActivity(intent);
    }

    /**
     * Handles the province response and turns the nested ProvinceBeen/City/District data into the
     * parallel lists the region picker expects.
     */
    class RegisterProvinceLinsener implements BaseNetWorkInterface<BaseListDate<ProvinceBeen>>{
        private RegisterCredentialsActivity context;
        public RegisterProvinceLinsener(RegisterCredentialsActivity context)
        {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            Toast.makeText(context, "请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseListDate<ProvinceBeen> data) {
            // On a non-success code the lists stay as they were and the server message is shown
            // instead.
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                provinceResultBeen = data.getData();
                for(int i = 0; i < provinceResultBeen.size(); i++){
                    ArrayList<City> cityTemp = new ArrayList<>();
                    ArrayList<ArrayList<District>> districtTemp = new ArrayList<>();
                    for(int j = 0; j < provinceResultBeen.get(i).getCityList().size(); j++){
                        cityTemp.add(provinceResultBeen.get(i).getCityList().get(j));
                        ArrayList<District> districtTemp1 = new ArrayList<>();
                        // A null or empty district list yields an empty districtTemp1. Example: a
                        // province with two cities, the second without districts, adds a two-city
                        // entry to cityArrayList and [[…], []] to districtArrayList.
                        if(provinceResultBeen.get(i).getCityList().get(j).getDistrictList() != null &&
                                provinceResultBeen.get(i).getCityList().get(j).getDistrictList().size() != 0){
                            for(int k = 0; k < provinceResultBeen.get(i).getCityList().get(j).getDistrictList().size(); k++){
                                districtTemp1.add(provinceResultBeen.get(i).getCityList().get(j).getDistrictList().get(k));
                            }
                        }
                        districtTemp.add(districtTemp1);
                    }
                    cityArrayList.add(cityTemp);
                    districtArrayList.add(districtTemp);
                }
            } else {
                Toast.makeText(RegisterCredentialsActivity.this, data.getRetInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the merchant type response and opens the type picker when data arrives.
     */
    class MerchantTypeForLinsener implements BaseNetWorkInterface<BaseListDate<MerchantTypeData>> {

        @Override
        public void success(BaseListDate<MerchantTypeData> data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                // A null payload returns before clearing, so the previous merchantTypes stay
                // intact.
                if(null==data.getData()){
                    return;
                }
                if (merchantTypes != null) {
                    merchantTypes.clear();
                }
                // An empty payload leaves merchantTypes cleared and shows no picker.
                if (data.getData() != null && data.getData().size() > 0){
                    merchantTypes.addAll(data.getData());
                    showMerchantTypePickerView();
                }
            } else {
                ToastUtil.showShortToast(RegisterCredentialsActivity.this, data.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(RegisterCredentialsActivity.this, "请检查您的网络");
        }
    }
}
