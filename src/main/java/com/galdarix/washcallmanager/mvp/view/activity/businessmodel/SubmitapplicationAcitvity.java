/*
 * Lets a merchant edit and resubmit their profile. initView reads the MerchantData and verify code
 * from the launching intent and works out the account kind, and initData fills labels and hints
 * from that data, then requests the province list. onClick validates the form and asks the
 * presenter for a face-recognition reminder. When that succeeds, any chosen credential images in
 * phontCredentialsFile are uploaded first and HttpResponseHandler passes the returned picture ids
 * to updataPost; with no images, updataPost is called with empty ids. Images come either from a
 * crop helper (one licence picture) or from an ID-card camera (front and back), and both paths
 * rebuild the same file list.
 */
package com.galdarix.washcallmanager.mvp.view.activity.businessmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.City;
import com.galdarix.washcallmanager.mvp.modle.been.District;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantData;
import com.galdarix.washcallmanager.mvp.modle.been.PictureData;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.HaiLiAccountType;
import com.galdarix.washcallmanager.mvp.modle.exception.ParameterVerificationException;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.BitmapUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.BusinessSubmitPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetFileInterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * Implements CropHandler so the crop helper can hand gallery or camera results back through
 * onPhotoCroppedFile, onCropCancel and onCropFailed.
 */
public class SubmitapplicationAcitvity extends BaseActivity implements BitmapUtils.CropHandler  {
private Toolbar toolbar;
    private TextView updataNameTextView;
    private EditText updataPhoneNameEditText;
    private EditText updataAlipayNameEditText;
    private EditText updataAlipayEditText;
    private EditText businessNoEditText;
    private EditText emailTextView;
    private TextView provinceTextView;
    private EditText addressTextView;
    private TextView businessTextView;
    /**
     * Maximum characters for the phone field; initData applies it as a LengthFilter, so a twelfth
     * digit is rejected.
     */
    private int phonenum = 11;//电话限制
    /**
     * Length cap for updataAlipayNameEditText, applied in initData only when the account is not
     * personal.
     */
    private int alipaynum = 200;//支付宝限制
    private TextView updataBtnTextView;
    private Intent intent;
    private TextView tvNameType;
    private ImageView register_credentials_img;
    private BusinessSubmitPresenter submitPresenter;
    private ArrayList<ProvinceBeen> provinceResultBeen;
    /**
     * cityArrayList.get(i) holds the cities of provinceResultBeen.get(i); the picker indexes the
     * three lists in parallel, so their sizes must line up.
     */
    private ArrayList<ArrayList<City>> cityArrayList = new ArrayList();
    /**
     * districtArrayList.get(i).get(j) holds the districts of city j in province i, with an empty
     * list where a city has none.
     */
    private ArrayList<ArrayList<ArrayList<District>>> districtArrayList = new ArrayList();
    /**
     * District id picked in showPickerView; it stays empty until a pick is made, and that value is
     * what updataPost receives.
     */
    private String district = "";
    private Button mCameraBt;
    private Button mPhotoBt;
    private Button mCancelBt;
    private AlertDialog mOptionAd;

    /**
     * Files to upload on submit: either one cropped licence picture, or the ID-card front then
     * back. The list is rebuilt whenever a new image arrives, and its size decides whether submit
     * uploads before updating.
     */
    private ArrayList phontCredentialsFile = new ArrayList<>();
    /**
     * The two ID-card sides are kept in their own fields so that taking one side again does not
     * drop the other when the list is rebuilt.
     */
    private File idCardFrontFile;//正面
    private File idCardBackFile;//反面

    private ArrayList<PictureData> pictureData;

    /**
     * Read from the intent in initView; the text watchers in initData write realName and prcNo
     * back into it.
     */
    private MerchantData merchantData;

    /**
     * Both flags are set in initView and steer which rows show and which checks checkParament
     * runs.
     */
    boolean isPersonalAccount = false;//个人账户
    boolean isCompanyAccount = false;//是否是公司账户
    private TextView tvPersonInChageTitle;//负责人
    private TextView evPersonInChage;
    private TextView tvIdNumberTitle;//身份证号
    private TextView evIdNumber;
    /**
     * Taken from the intent and forwarded unchanged to every updataPost call.
     */
    String verifyCode;
    private LinearLayout llyLicense;
    private LinearLayout llyIdCard;
    private ImageView ivIdCardFrond;//正面
    private ImageView ivIdCardAfter;//反面

    /**
     * initView reads these extras back under the same two keys, so the keys must stay in step.
     */
    public static void startSubmitapplicationAcitvity(Context context, MerchantData merchantData_,String verifyCode) {
        Intent intent = new Intent(context, SubmitapplicationAcitvity.class);
        intent.putExtra("MERCHANTDATA",merchantData_);
        intent.putExtra("verifyCode",verifyCode);
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        // Kept in a field because initData, onClick and the response handlers call the presenter
        // directly.
        submitPresenter = new BusinessSubmitPresenter();
        return submitPresenter;
    }
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_application;
    }

    @Override
    public void initData() {
        // Stored phone, address, email, licence number and Alipay values become hints, not text,
        // so these fields stay empty unless the user types; checkParament therefore accepts an
        // empty field when the stored value exists.
        if (merchantData!=null){
            if (!TextUtils.isEmpty(merchantData.getName())) {
                updataNameTextView.setText(merchantData.getName());
            } else {
                updataNameTextView.setText("");
            }
            if (StringUtil.strIsNotNull(merchantData.getIsWashFactory())) {
                // "F" shows the ID-card block with front and back images loaded from the two
                // business file URLs; any other non-empty value shows the single licence image
                // instead.
                if ("F".equals(merchantData.getIsWashFactory())) {
                    llyLicense.setVisibility(View.GONE);
                    llyIdCard.setVisibility(View.VISIBLE);

                    Glide.with(this)
                            .load(merchantData.getBusinessFileUrl())
                            .error(R.mipmap.default_error)
                            .crossFade()
                            .into(ivIdCardFrond);
                    Glide.with(this)
                            .load(merchantData.getBusinessbackFileUrl())
                            .error(R.mipmap.default_error)
                            .crossFade()
                            .into(ivIdCardAfter);
                } else {
                    llyLicense.setVisibility(View.VISIBLE);
                    llyIdCard.setVisibility(View.GONE);

                    Glide.with(this)
                            .load(merchantData.getBusinessFileUrl())
                            .error(R.mipmap.default_error)
                            .crossFade()
                            .into(register_credentials_img);
                }
            }

            if (StringUtil.strIsNotNull(merchantData.getIsWashFactoryName())){
                tvNameType.setText(merchantData.getIsWashFactoryName());
            }else{
                tvNameType.setText("");
            }
            if (!TextUtils.isEmpty(merchantData.getPhone())) {
                updataPhoneNameEditText.setHint(merchantData.getPhone());
            }

            if (!TextUtils.isEmpty(merchantData.getProvince()) &&
                    !TextUtils.isEmpty(merchantData.getCity()) &&
                    !TextUtils.isEmpty(merchantData.getArea())) {
                // Joins the three stored names with "、", e.g. province A, city B, area C gives the
                // hint "A、B、C"; if any one is empty the generic prompt is used.
                provinceTextView.setHint(merchantData.getProvince() + "、" + merchantData.getCity() + "、" + merchantData.getArea());
            } else {
                provinceTextView.setHint("请选择");
            }
            if (!TextUtils.isEmpty(merchantData.getAddress())) {
                addressTextView.setHint(merchantData.getAddress()+"");
            }
            if (!TextUtils.isEmpty(merchantData.getEmail())) {
                emailTextView.setHint(merchantData.getEmail()+"");
            }
            if (!TextUtils.isEmpty(merchantData.getBusinessNo())) {
                businessNoEditText.setHint(merchantData.getBusinessNo()+"");
            }
            // Alipay and strategy hints are skipped for personal accounts, whose pay-info
            // container initView hides.
            if (!isPersonalAccount) {
                if (!TextUtils.isEmpty(merchantData.getAlipayRealName())) {
                    updataAlipayNameEditText.setHint(merchantData.getAlipayRealName());
                }
                if (!TextUtils.isEmpty(merchantData.getAlipay())) {
                    updataAlipayEditText.setHint(merchantData.getAlipay());
                }
            }
            if (!isPersonalAccount) {
                if (!TextUtils.isEmpty(merchantData.getStrategy())) {
                    businessTextView.setHint(merchantData.getStrategy());
                }
            }
        }


        updataPhoneNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phonenum)});
        if (!isPersonalAccount) {
            updataAlipayNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(alipaynum)});
        }

        // The titles and hints of the person-in-charge and ID-number rows switch on
        // isCompanyAccount, while the values come straight from merchantData.
        tvPersonInChageTitle.setText(getResources().getString(isCompanyAccount ? R.string.account_entity_company_penson_name : R.string.account_entity_penson_name));
        evPersonInChage.setText(StringUtil.strIsNotNull(merchantData.getRealName()) ? merchantData.getRealName() : "");
        evPersonInChage.setHint(getResources().getString(isCompanyAccount ? R.string.account_entity_company_penson_name_hint : R.string.account_entity_penson_name_hint));
        tvIdNumberTitle.setText(getResources().getString(isCompanyAccount ? R.string.account_entity_company_penson_id_number : R.string.account_entity_penson_id_number));
        evIdNumber.setText(StringUtil.strIsNotNull(merchantData.getPrcNo()) ? merchantData.getPrcNo() : "");
        evIdNumber.setHint(getResources().getString(isCompanyAccount ? R.string.account_entity_company_penson_id_number_hint : R.string.account_entity_penson_id_number_hint));

        // Copies each edit into merchantData.realName, so the fallback in checkParament follows
        // the field: clearing it sets realName to "" and validation then fails.
        evPersonInChage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    merchantData.setRealName(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Keeps merchantData.prcNo in step with the ID-number field, in the same way as the name
        // watcher.
        evIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    merchantData.setPrcNo(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        updataPhoneNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the first character typed is not "1", the field is cleared; e.g. typing "5"
                // into an empty field resets it. The nested call sees length 0, so it does not
                // repeat.
                if (s.toString().length() == 1 && !"1".equals(s.toString())) {
                    updataPhoneNameEditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The province picker can only open after this response fills provinceResultBeen.
        submitPresenter.getProvinceGet(submitapplicationProvinceLinsener);

    }



    @Override
    public void initView(LayoutInflater inflater) {
        // The extras must be read first, because isCompanyAccount below and all of initData depend
        // on merchantData.
        intent = getIntent();
        merchantData= (MerchantData) intent.getSerializableExtra("MERCHANTDATA");
        verifyCode = intent.getStringExtra("verifyCode");
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("修改商家资料", 1, null);

        updataNameTextView = (TextView) findViewById(R.id.updata_name);
        tvNameType = (TextView) findViewById(R.id.updata_name_type);
        updataPhoneNameEditText = (EditText) findViewById(R.id.register_alipay_name);
        updataAlipayNameEditText = (EditText) findViewById(R.id.register_alipay_number);
        updataAlipayEditText = (EditText) findViewById(R.id.register_credentials);
        businessTextView = (TextView) findViewById(R.id.business_num);
        // The views looked up with the extra true argument are exactly those whose ids onClick
        // handles.
        register_credentials_img = (ImageView) findViewById(R.id.register_credentials_img,true);
        // The stored merchant type "4" marks a personal account, which hides the payment-info
        // container.
        isPersonalAccount = "4".equals(SPUserUtil.getMerchantType());//是否是个人账户
        LinearLayout llyPayInfoContainer = (LinearLayout) findViewById(R.id.lly_pay_info);
        llyPayInfoContainer.setVisibility(isPersonalAccount ? View.GONE : View.VISIBLE);
        updataBtnTextView = (TextView) findViewById(R.id.updata_btn,true);
        provinceTextView = (TextView) findViewById(R.id.updata_province,true);
        addressTextView = (EditText) findViewById(R.id.address);
        emailTextView = (EditText) findViewById(R.id.register_alipay_email);
        businessNoEditText = (EditText) findViewById(R.id.register_id_number);
        LinearLayout llyBusinessLicenseNumberContainer = (LinearLayout) findViewById(R.id.lly_business_license_number);
        // The business licence number row is shown only when isWashFactory equals the COMPANY type
        // name.
        isCompanyAccount = HaiLiAccountType.COMPANY.getTypeName().equals(merchantData.getIsWashFactory());
        llyBusinessLicenseNumberContainer.setVisibility(isCompanyAccount ? View.VISIBLE : View.GONE);
        tvPersonInChageTitle = (TextView) findViewById(R.id.tv_person_in_charge_title);
        evPersonInChage = (TextView) findViewById(R.id.ev_person_in_charge);

        tvIdNumberTitle = (TextView) findViewById(R.id.tv_id_number_title);
        evIdNumber = (TextView) findViewById(R.id.ev_id_number);

        llyLicense = (LinearLayout) findViewById(R.id.lly_license);
        llyIdCard = (LinearLayout) findViewById(R.id.lly_id_card);
        ivIdCardFrond = (ImageView) findViewById(R.id.iv_id_card_frond, true);
        ivIdCardAfter = (ImageView) findViewById(R.id.iv_id_card_after, true);

        // Both listeners are created here so they exist before initData passes
        // submitapplicationProvinceLinsener to getProvinceGet.
        submitapplicationProvinceLinsener=new SubmitapplicationProvinceLinsener(this);
        submitapplicationLinsener=new SubmitapplicationLinsener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.Q)
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 17 is read as an ID-card camera result; request codes 1 and 2 match
        // openCamera(1) and openCamera(2) in onClick for the front and back.
        if (resultCode == 17) {//获取图片路径，显示图片
            String imagePath = IDCardCamera.getImagePath(data);

            if (!TextUtils.isEmpty(imagePath)) {
                if (requestCode == 1) {
                    ivIdCardFrond.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    idCardFrontFile = new File(imagePath);

                } else if (requestCode == 2) {
                    ivIdCardAfter.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    idCardBackFile = new File(imagePath);
                }
                // Rebuilt front first, then back, so HttpResponseHandler can read the ids in that
                // order; after taking only the back, the list holds one file.
                phontCredentialsFile.clear();
                if (idCardFrontFile != null) {
                    phontCredentialsFile.add(idCardFrontFile);
                }
                if (idCardBackFile != null) {
                    phontCredentialsFile.add(idCardBackFile);
                }
            }
        } else {
            //回调处理类
            BitmapUtils.getCropHelperInstance().sethandleResultListerner(this, requestCode, resultCode, data);

        }
    }
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onPhotoCroppedFile(Uri imageUri, int requestCode) {
        // Only the gallery and camera request codes carry a licence picture; other codes are
        // ignored.
        if(requestCode==BitmapUtils.RE_GALLERY||requestCode==BitmapUtils.RE_CAMERA )
        {
            getPHont(imageUri);

        }
    }
    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void getPHont(Uri uri) {
        if(phontCredentialsFile!=null)
        {
            phontCredentialsFile.clear();
        }
        File phont = null;
        try {
            phont = BitmapUtils.uriToFileApiQ(uri,this);
            phontCredentialsFile.add(phont);
            register_credentials_img.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)));
        } catch (FileNotFoundException e) {
            e. printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updata_btn://提交
                try {
                    checkParament();
                } catch (ParameterVerificationException e) {
                    ToastUtil.showShortToast(this, e.getMessage());
                    return;
                }

                //上传一弹窗提醒刷脸
                submitPresenter.popRemindToFaceRagonition(2, merchantData, new RequestNetWork<BaseData>() {
                    @Override
                    public void success_(BaseData baseData) {
                        // Nothing is uploaded unless the reminder response carries
                        // SUCCESS_NETWORK; any other code only shows the server's info text.
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                            // With files, the upload goes first and HttpResponseHandler sends
                            // updataPost with the returned ids; without files, both picture ids go
                            // as empty strings.
                            if (phontCredentialsFile.size() > 0) {
                                HttpResponseHandler httpResponseHandler = new HttpResponseHandler();
                                submitPresenter.PictureDataPost(phontCredentialsFile, httpResponseHandler);
                            } else {
                                submitPresenter.updataPost(updataPhoneNameEditText.getText().toString().trim(),
                                        district, addressTextView.getText().toString().trim(),
                                        emailTextView.getText().toString().trim(),
                                        businessNoEditText.getText().toString().trim(),
                                        updataAlipayNameEditText.getText().toString().trim(),
                                        updataAlipayEditText.getText().toString().trim(),
                                      "", "",verifyCode,evPersonInChage.getText().toString().trim(),evIdNumber.getText().toString().trim(), submitapplicationLinsener);
                            }
                        } else {
                            ToastUtil.showShortToast(SubmitapplicationAcitvity.this,baseData.getRetInfo());
                        }
                    }

                    @Override
                    public void filed_(Exception e) {

                    }
                });
                break;
            case R.id.updata_province://省市区
                // Ignored until the province list has loaded, because the picker needs the nested
                // lists.
                if (provinceResultBeen != null) {
                    showPickerView();
                }
                break;
            case R.id.register_credentials_img:
                // The picture option dialog leads to gallery or camera results that come back
                // through onActivityResult and the crop helper.
                ShowPopDialog.showOptionDialogOfPic(this);
                break;
            case R.id.iv_id_card_frond:
                IDCardCamera.create(this).openCamera(1);
                break;
            case R.id.iv_id_card_after:
                IDCardCamera.create(this).openCamera(2);
                break;
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }
    /**
     * Each check fails only when both the field text and the stored merchantData value are empty,
     * because stored values are shown as hints. For example, an empty phone field with a stored
     * phone passes. The first failing check decides the message.
     */
    private void checkParament() throws ParameterVerificationException {
        if (StringUtil.strIsNull(updataPhoneNameEditText.getText()) && StringUtil.strIsNull(merchantData.getPhone())) {
            throw new ParameterVerificationException("请填写联系方式");
        }
        // provinceTextView gets text only from the picker, so without a pick the stored province
        // must exist.
        if (StringUtil.strIsNull(provinceTextView.getText())&&StringUtil.strIsNull(merchantData.getProvince())){
            throw new ParameterVerificationException("请选择省市区");
        }
        if (StringUtil.strIsNull(addressTextView.getText())&&StringUtil.strIsNull(merchantData.getAddress())){
            throw new ParameterVerificationException("请填写详细地址");
        }
        if (StringUtil.strIsNull(emailTextView.getText())&&StringUtil.strIsNull(merchantData.getEmail())){
            throw new ParameterVerificationException("请填写邮箱地址");
        }


        // Alipay name and account are required only for non-personal accounts, matching the hidden
        // pay-info container.
        if (!isPersonalAccount) {
            if (StringUtil.strIsNull(updataAlipayNameEditText.getText())&&StringUtil.strIsNull(merchantData.getAlipayRealName())){//支付宝姓名
                throw new ParameterVerificationException("请填写支付宝姓名");
            }
            if (StringUtil.strIsNull(updataAlipayEditText.getText())&&StringUtil.strIsNull(merchantData.getAlipay())){
                throw new ParameterVerificationException("请填写支付宝账号");
            }
        }

        // The business licence number is checked only for company accounts, whose row initView
        // shows.
        if (isCompanyAccount) {
            if (StringUtil.strIsNull(businessNoEditText.getText())&&StringUtil.strIsNull( merchantData.getBusinessNo())) {
                throw new ParameterVerificationException("请填写营业执照号");
            }
        }

        if (StringUtil.strIsNull(evPersonInChage.getText())&& StringUtil.strIsNull(merchantData.getRealName())) {
            throw new ParameterVerificationException("请填写负责人姓名");
        }
        if (StringUtil.strIsNull(evIdNumber.getText())&& StringUtil.strIsNull(merchantData.getPrcNo())) {
            throw new ParameterVerificationException("请填写负责人身份证号");
        }

        // Image checks run only once at least one file is chosen; for type "F" a single file, such
        // as only the front, fails, so both sides are needed.
        if (phontCredentialsFile.size() > 0) {
            if (StringUtil.strIsNotNull(merchantData.getIsWashFactory())) {
                if ("F".equals(merchantData.getIsWashFactory())) {
                    if (phontCredentialsFile.size() <= 1) {
                        throw new ParameterVerificationException("请上传证件图片");
                    }
                } else {//公司
                    if (phontCredentialsFile.size() <= 0) {
                        throw new ParameterVerificationException("请上传证件图片");
                    }
                }
            }
        }
    }

    /**
     * Turns the province response into the three parallel lists that showPickerView hands to the
     * picker.
     */
    class SubmitapplicationProvinceLinsener implements BaseNetWorkInterface<BaseListDate<ProvinceBeen>> {

        private SubmitapplicationAcitvity context;

        public SubmitapplicationProvinceLinsener(SubmitapplicationAcitvity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            // A transport failure only shows a network toast, so the province list stays null and
            // the picker cannot open.
            Toast.makeText(context, "数据请求失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseListDate<ProvinceBeen> baseListDate) {
            // On success, each province adds one city list and one list of district lists, keeping
            // the indices aligned with provinceResultBeen.
            if (baseListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                provinceResultBeen = baseListDate.getData();

                for (int i = 0; i < provinceResultBeen.size(); i++) {
                    ArrayList<City> cityList = new ArrayList<>();
                    ArrayList<ArrayList<District>> thirdList = new ArrayList();

                    for (int j = 0; j < provinceResultBeen.get(i).getCityList().size(); j++) {
                        cityList.add(provinceResultBeen.get(i).getCityList().get(j));

                        ArrayList<District> areaList = new ArrayList<>();

                        // A city with a null or empty district list still gets an empty list; e.g.
                        // a province whose second city has no districts gives
                        // districtArrayList.get(i) = [[...], []].
                        if (provinceResultBeen.get(i).getCityList().get(j).getDistrictList() == null
                                || provinceResultBeen.get(i).getCityList().get(j).getDistrictList().size() == 0) {
                        } else {
                            for (int c = 0; c < provinceResultBeen.get(i).getCityList().get(j).getDistrictList().size(); c++) {
                                areaList.add(provinceResultBeen.get(i).getCityList().get(j).getDistrictList().get(c));//地区的数据
                            }
                        }
                        thirdList.add(areaList);
                    }
                    cityArrayList.add(cityList);
                    districtArrayList.add(thirdList);
                }
            } else {
                Toast.makeText(context, baseListDate.getRetInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String pickerText = "";
    /**
     * Builds a three-level picker over provinceResultBeen, cityArrayList and districtArrayList,
     * and writes the choice into provinceTextView and district.
     */
    private void showPickerView() {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // Rejects a district index outside the chosen city's list, e.g. any index for a
                // city with no districts, leaving the earlier selection as it was.
                if (options3 < 0 || options3 >= districtArrayList.get(options1).get(option2).size()) {
                    return;
                }
                pickerText = provinceResultBeen.get(options1).getPickerViewText()
                        + "、" + cityArrayList.get(options1).get(option2).getPickerViewText()
                        + "、" + districtArrayList.get(options1).get(option2).get(options3).getPickerViewText();

                // The district id, not the text, is what updataPost sends; the text joins the
                // three names with "、" for display.
                district = districtArrayList.get(options1).get(option2).get(options3).getDistrictId();
                provinceTextView.setText(pickerText);
            }
        })
                .setTitleText("省市区")
                .setTextColorCenter(Color.GRAY)
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(provinceResultBeen, cityArrayList, districtArrayList);
        pvOptions.show();
        boolean showing = pvOptions.isShowing();
    }

    /**
     * Handles the updataPost response: on success it shows a toast and finishes the activity,
     * otherwise it shows the server's info text.
     */
    class SubmitapplicationLinsener implements BaseNetWorkInterface<BaseData> {
        private SubmitapplicationAcitvity context;

        public SubmitapplicationLinsener(SubmitapplicationAcitvity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "请检查您的网络");
        }

        @Override
        public void success(BaseData baseData) {
            if (baseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                ToastUtil.showShortToast(context, "料修改成功");
                context.finish();
            } else {
                Toast.makeText(context, baseData.getRetInfo(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private SubmitapplicationProvinceLinsener submitapplicationProvinceLinsener;
    private SubmitapplicationLinsener submitapplicationLinsener;
    /**
     * Handles the picture-upload response; as an inner class it reads the form fields and writes
     * picid and picid2 on the activity.
     */
    public class HttpResponseHandler implements BaseNetFileInterface<BaseListDate<PictureData>> {

        @Override
        public void filed(Exception e) {
            ToastUtil.showShortToast(SubmitapplicationAcitvity.this, "请检查您的网络");
        }

        @Override
        public void success(BaseListDate<PictureData> pictureData) {
            if (pictureData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                // Ids are read in upload order: for type "F" the first is the front and the second
                // the back, otherwise only the first is used. An empty data list ends here without
                // a request or a message.
                if (!TextUtils.isEmpty(pictureData.getData().toString())) {
                    SubmitapplicationAcitvity.this.pictureData = pictureData.getData();
                    if (SubmitapplicationAcitvity.this.pictureData.size() > 0) {
                        if (StringUtil.strIsNotNull(merchantData.getIsWashFactory())) {
                            if ("F".equals(merchantData.getIsWashFactory())) {
                                picid = SubmitapplicationAcitvity.this.pictureData.get(0).getId();//正面
                                picid2 = SubmitapplicationAcitvity.this.pictureData.get(1).getId();//反面
                            } else {
                                picid = SubmitapplicationAcitvity.this.pictureData.get(0).getId();
                            }
                        }
                        // Sends the same form values as the direct path in onClick, but with the
                        // uploaded picture ids in place of the empty strings.
                        submitPresenter.updataPost(updataPhoneNameEditText.getText().toString().trim(),
                                district, addressTextView.getText().toString().trim(),
                                emailTextView.getText().toString().trim(),
                                businessNoEditText.getText().toString().trim(),
                                updataAlipayNameEditText.getText().toString().trim(),
                                updataAlipayEditText.getText().toString().trim(),
                                picid, picid2,verifyCode,evPersonInChage.getText().toString().trim(),evIdNumber.getText().toString().trim(), submitapplicationLinsener);
                    }
                } else {
                    ToastUtil.showShortToast(SubmitapplicationAcitvity.this, "图片上传失败");
                }
            } else {
                ToastUtil.showShortToast(SubmitapplicationAcitvity.this, pictureData.getRetInfo());

            }
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {

        }

    }

    /**
     * Ids from the last successful upload; picid2 stays empty unless the account type is "F".
     */
    private String picid = "";
    private String picid2 = "";


}
