/*
 * Collects merchant registration details for a company or a personal account and submits them
 * together with credential images. The merchant type name in the RegisterBeen from the intent
 * decides which form layout is inflated into the content frame. Every form field shares one text
 * watcher, which calls setTextBoon to enable or grey out the submit button. Images arrive through
 * onActivityResult: ID-card camera captures fill the front and back files, and other results go to
 * the crop helper, which calls back onPhotoCroppedFile for the company credential photo. On
 * submit, onClick copies the validated fields into the bean, asks the presenter for a pre-check,
 * then uploads the bean and the file list.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.HaiLiAccountType;
import com.galdarix.washcallmanager.mvp.modle.utils.BitmapUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.RegisterPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetFileInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.wildma.idcardcamera.camera.IDCardCamera;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class RegisterActivity extends BaseActivity implements BitmapUtils.CropHandler {

    private Toolbar toolbar;
    /**
     * Created once in initView and attached to every form EditText, so any edit in any field
     * re-evaluates the button.
     */
    RegistParamentTextWatcher paramentTextWatcher;
    /**
     * Frame that holds whichever form layout initView inflates.
     */
    FrameLayout contentLayout;

    private EditText etALipayName;
    private EditText etALipayNumber;
    EditText personInChargeNameEditText;
    EditText personInChargeIdNumberEditText;
    /**
     * Only the company layout assigns this field; it stays null for personal accounts.
     */
    private EditText businessPermitEditText;
    private ImageView ivCredentials;
    private ImageView ivIdCardFrond;
    private ImageView ivIdCardAfter;
    private TextView registerYan;

    RegisterBeen registerBeen;
    private RegisterPresenter registerPresenter;


    /**
     * Company flow: holds one cropped credential image, because getPHont clears the list first.
     * Personal flow: holds the latest front and back ID-card captures, one entry per side. The
     * submit check compares only the size.
     */
    private ArrayList<File> phontCredentialsFile = new ArrayList<>();
    /**
     * The front and back captures are kept in separate fields so that retaking one side replaces
     * only that side when refreshIdCardFiles rebuilds the list.
     */
    private File idCardFrontFile;
    private File idCardBackFile;

    /**
     * initView finishes the new activity if this extra arrives as null.
     */
    public static void startRegisterActivity(Context c, RegisterBeen been) {
        Intent intent = new Intent(c, RegisterActivity.class);
        intent.putExtra("RegisterBeen", been);
        c.startActivity(intent);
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
        // Sets the initial button state; setTextBoon returns early when initView never found the
        // submit button, for example when the bean extra was missing.
        setTextBoon();
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        registerBeen = (RegisterBeen) getIntent().getSerializableExtra("RegisterBeen");
        // Without the bean there is nothing to choose a form from or to submit, so the screen
        // shows a toast and closes before any view lookup.
        if (registerBeen == null) {
            ToastUtil.showShortToast(RegisterActivity.this, "信息错误");
            finish();
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        TextView tvType = findViewById(R.id.tv_type);
        registerYan = findViewById(R.id.tv_submit_to_next, true);
        contentLayout = findViewById(R.id.fly_content);
        // A form is inflated only when getMerchantType is non-empty; otherwise the frame stays
        // empty and no title is set.
        if (StringUtil.strIsNotNull(registerBeen.getMerchantType())) {
            if (paramentTextWatcher == null) {
                paramentTextWatcher = new RegistParamentTextWatcher(this);
            }
            // The layout is chosen from the type name. Any result other than COMPANY or PERSONAL
            // leaves the frame empty, and the EditText fields stay null.
            switch (HaiLiAccountType.get(registerBeen.getMerchantTypeName())) {
                case COMPANY://公司
                    // Removing the old children before adding the new form keeps at most one form
                    // in the frame.
                    contentLayout.removeAllViews();
                    View company = View.inflate(RegisterActivity.this, R.layout.activity_register_company, null);
                    contentLayout.addView(company);

                    // These lookups search the activity's whole view tree, which now includes the
                    // inflated form, so ids shared by both layouts resolve inside whichever form
                    // was added.
                    businessPermitEditText = findViewById(R.id.register_credentials);
                    personInChargeNameEditText = findViewById(R.id.et_person_in_charge_name);
                    personInChargeIdNumberEditText = findViewById(R.id.et_person_in_charge_idnumber);

                    etALipayName = findViewById(R.id.register_alipay_name);
                    etALipayNumber = findViewById(R.id.register_alipay_number);
                    // The credential image is looked up with the extra true argument, like the
                    // other ids that onClick handles.
                    ivCredentials = findViewById(R.id.register_credentials_img, true);

                    etALipayName.addTextChangedListener(paramentTextWatcher);
                    etALipayNumber.addTextChangedListener(paramentTextWatcher);
                    businessPermitEditText.addTextChangedListener(paramentTextWatcher);
                    personInChargeNameEditText.addTextChangedListener(paramentTextWatcher);
                    personInChargeIdNumberEditText.addTextChangedListener(paramentTextWatcher);
                    break;
                case PERSONAL://个人
                    contentLayout.removeAllViews();
                    View self_employed_person = View.inflate(RegisterActivity.this, R.layout.activity_register_self_employed_person, null);
                    contentLayout.addView(self_employed_person);
                    personInChargeNameEditText = findViewById(R.id.et_person_in_charge_name);
                    personInChargeIdNumberEditText = findViewById(R.id.et_person_in_charge_idnumber);
                    etALipayName = findViewById(R.id.register_alipay_name);
                    etALipayNumber = findViewById(R.id.register_alipay_number);
                    // The ID-card previews use the same true-argument lookup, and their ids match
                    // the two camera cases in onClick.
                    ivIdCardFrond = findViewById(R.id.iv_id_card_frond, true);
                    ivIdCardAfter = findViewById(R.id.iv_id_card_after, true);
                    etALipayName.addTextChangedListener(paramentTextWatcher);
                    etALipayNumber.addTextChangedListener(paramentTextWatcher);
                    personInChargeNameEditText.addTextChangedListener(paramentTextWatcher);
                    personInChargeIdNumberEditText.addTextChangedListener(paramentTextWatcher);
                    break;
                default:
                    break;
            }
            // The page title from the bean is shown both in the form header and in the toolbar.
            tvType.setText(registerBeen.getPageTitle());
            setToolbarTitle(registerBeen.getPageTitle(), 1);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "requestCode=" + requestCode + "  resultCode=" + resultCode);
        // A resultCode of 17 is treated as an IDCardCamera result. requestCode 1 and 2 are the
        // values onClick passes to openCamera for the front and back sides.
        if (resultCode == 17) {
            //获取图片路径，显示图片
            final String path = IDCardCamera.getImagePath(data);
            LogUtil.I(TAG, "requestCode=" + requestCode + "  resultCode=" + resultCode + " path=" + path);
            // An empty path leaves both the preview and the stored files unchanged.
            if (!TextUtils.isEmpty(path)) {
                if (requestCode == 1) {//身份证正面
                    ivIdCardFrond.setImageBitmap(BitmapFactory.decodeFile(path));
                    // Example: capturing the front twice and the back once leaves two files in the
                    // list, because each capture replaces its side's field before the list is
                    // rebuilt.
                    idCardFrontFile = new File(path);
                    refreshIdCardFiles();
                } else if (requestCode == 2) {//身份证反面
                    ivIdCardAfter.setImageBitmap(BitmapFactory.decodeFile(path));
                    idCardBackFile = new File(path);
                    refreshIdCardFiles();
                }
            }
        } else {
            // Every other result, cancelled ones included, is passed to the crop helper, which
            // reports back through the CropHandler callbacks.
            BitmapUtils.getCropHelperInstance().sethandleResultListerner(RegisterActivity.this, requestCode, resultCode, data);
        }


    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_card_after://身份证反面
                IDCardCamera.create(RegisterActivity.this).openCamera(2);
                break;
            case R.id.iv_id_card_frond://身份证正面
                IDCardCamera.create(RegisterActivity.this).openCamera(1);
                break;
            case R.id.register_credentials_img://上传证件照
                // Opens the picture option dialog for the company credential photo.
                ShowPopDialog.showOptionDialogOfPic(RegisterActivity.this);
                break;
            case R.id.tv_submit_to_next:
                // isCompony only changes the wording of the two responsible-person prompts below.
                boolean isCompony = HaiLiAccountType.COMPANY.getTypeName().equals(registerBeen.getMerchantTypeName());
                // These null checks cover a form that was never inflated, such as one for an
                // unknown account type.
                if (etALipayName != null && etALipayNumber != null && personInChargeNameEditText != null && personInChargeIdNumberEditText != null) {
                    // The fields are checked in order, and each one is written to the bean as soon
                    // as it passes, so an early return keeps the values already set on
                    // registerBeen.
                    if (StringUtil.strIsNull(etALipayName.getText()) || StringUtil.strIsNull(etALipayName.getText().toString())) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请填写支付宝姓名");
                        return;
                    }
                    registerBeen.setAlipayName(etALipayName.getText().toString());
                    if (StringUtil.strIsNull(etALipayNumber.getText()) || StringUtil.strIsNull(etALipayNumber.getText().toString())) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请填写支付宝账号");
                        return;
                    }
                    registerBeen.setAlipay(etALipayNumber.getText().toString());

                    if (StringUtil.strIsNull(personInChargeNameEditText.getText()) || StringUtil.strIsNull(personInChargeNameEditText.getText().toString())) {
                        // Example: a company sees 请输入企业负责人姓名, while a personal account sees the
                        // same prompt without 企业.
                        ToastUtil.showShortToast(RegisterActivity.this,"请输入" + (!isCompony ? "" : "企业") +"负责人姓名");
                        return;
                    }
                    registerBeen.setRealName(personInChargeNameEditText.getText().toString());

                    if (StringUtil.strIsNull(personInChargeIdNumberEditText.getText()) || StringUtil.strIsNull(personInChargeIdNumberEditText.getText().toString())) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请输入" + (!isCompony ? "" : "企业") +"负责人身份证");
                        return;
                    }else{
                        registerBeen.setPrcNo(personInChargeIdNumberEditText.getText().toString());
                    }

                    // Companies must enter a separate business permit number; for every other
                    // type, the ID number is reused as the business number.
                    if (HaiLiAccountType.COMPANY.getTypeName().equals(registerBeen.getMerchantTypeName())) {//公司
                        if (TextUtils.isEmpty(businessPermitEditText.getText().toString().trim())) {
                            ToastUtil.showShortToast(RegisterActivity.this, "请填写经营许可证号");
                            return;
                        }
                        registerBeen.setBusinessNo(businessPermitEditText.getText().toString());
                    } else {//非公司
                        registerBeen.setBusinessNo(personInChargeIdNumberEditText.getText().toString());
                    }

                    // Example: a personal account with only the front side captured has one file,
                    // which is below the minimum of 2, so the toast appears.
                    int minImageCount = 1;
                    if (HaiLiAccountType.PERSONAL.getTypeName().equals(registerBeen.getMerchantTypeName())) {
                        minImageCount = 2;
                    }
                    if (phontCredentialsFile.size() < minImageCount) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请上传证件图片");
                        return;
                    }
                } else {
                    ToastUtil.showShortToast(RegisterActivity.this, "页面错误");
                }

                // The presenter runs a pre-check with the bean first; only a SUCCESS_NETWORK reply
                // starts the upload, and any other reply shows its retInfo.
                registerPresenter.popRemindToFaceRagonition(1, registerBeen, new RequestNetWork<BaseData>() {
                    @Override
                    public void success_(BaseData data) {
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                            // A new handler is created for each upload; as an inner class it calls
                            // back into this activity for toasts and navigation.
                            RegisterActivity.HttpResponseHandler httpResponseHandler = new RegisterActivity.HttpResponseHandler();
                            registerPresenter.RegistPost(registerBeen, phontCredentialsFile, httpResponseHandler);
                        } else {
                            ToastUtil.showShortToast(RegisterActivity.this, data.getRetInfo());
                        }
                    }

                    @Override
                    public void filed_(Exception e) {

                    }
                });
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onPhotoCroppedFile(Uri photo, int type) {
        LogUtil.I(TAG, "photo=" + photo + "   photo path=" + photo.getPath());
        // Only results marked as coming from the gallery or the camera replace the credential
        // image; other type values are ignored.
        if (type == BitmapUtils.RE_GALLERY || type == BitmapUtils.RE_CAMERA) {
            getPHont(photo);
        }
    }

    @Override
    public void onCropCancel() {

    }

    @Override
    public void onCropFailed(String message) {

    }

    private void popRemindToFaceRagonition() {
    }

    /**
     * Static and holding the activity only through a SoftReference, so the EditTexts that keep
     * this watcher do not keep the activity strongly reachable through it.
     */
    public static class RegistParamentTextWatcher implements TextWatcher {

        SoftReference<RegisterActivity> activityRef;

        public RegistParamentTextWatcher(RegisterActivity activity) {
            this.activityRef = new SoftReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the update once the reference is cleared or the activity is finishing or
            // destroyed.
            if (activityRef.get() != null && !activityRef.get().isFinishing() && !activityRef.get().isDestroyed()) {
                activityRef.get().setTextBoon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * isInputMissing is true when any required field is null or empty. The button is enabled and
     * styled blue only when it is false.
     */
    public void setTextBoon() {
        // Null until initView finds the submit button, which never happens when the bean extra was
        // missing.
        if (registerYan == null) {
            return;
        }
        // Non-company covers personal and every other type name, so only companies add the
        // business permit check.
        boolean isNotCompony = !(
                HaiLiAccountType.COMPANY.getTypeName().equals(registerBeen.getMerchantTypeName())
        );
        // For each field the view is tested before its text, and || short-circuits at the first
        // miss, so getText runs only after the check on that view has passed.
        boolean isInputMissing = !StringUtil.strIsNotNull(etALipayName)
                || !StringUtil.strIsNotNull(etALipayName.getText())
                || !StringUtil.strIsNotNull(etALipayNumber)
                || !StringUtil.strIsNotNull(etALipayNumber.getText())
                || !StringUtil.strIsNotNull(personInChargeNameEditText)
                || !StringUtil.strIsNotNull(personInChargeNameEditText.getText())
                || !StringUtil.strIsNotNull(personInChargeIdNumberEditText)
                || !StringUtil.strIsNotNull(personInChargeIdNumberEditText.getText());
        if (!isNotCompony) {//公司
            isInputMissing = isInputMissing
                    || !StringUtil.strIsNotNull(businessPermitEditText)
                    || !StringUtil.strIsNotNull(businessPermitEditText.getText());
        }
        registerYan.setEnabled(!isInputMissing);
        // The text color and background switch together with the enabled state, white on blue or
        // grey on light grey; Context.getColor needs API level 23.
        registerYan.setTextColor(getColor(!isInputMissing ? R.color.white : R.color.app_zhexian_bbbbbb));
        registerYan.setBackgroundResource(!isInputMissing ? R.drawable.sp_bg_blue_25 : R.drawable.sp_bg_dddddd_25);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void getPHont(Uri photo) {
        LogUtil.I(TAG, "getPHont= " + photo.getPath());
        // Clearing first keeps only the newest cropped photo, so a company submits at most one
        // credential file.
        if (phontCredentialsFile != null) {
            phontCredentialsFile.clear();
        }
        try {
            LogUtil.I(TAG, "add  ");
            // The file is added before the preview is decoded, so an IOException while opening the
            // preview stream still leaves it in the list, while an IOException from the conversion
            // leaves the list empty.
            phontCredentialsFile.add(BitmapUtils.uriToFileApiQ(photo, RegisterActivity.this));
            // try-with-resources closes the stream after decoding.
            try (InputStream in = getContentResolver().openInputStream(photo)) {
                ivCredentials.setImageBitmap(BitmapFactory.decodeStream(in));
            }
        } catch (IOException e) {
            LogUtil.I(TAG, "FileNotFoundException  e=" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Rebuilt from both side fields on every capture, so the list holds zero to two files in
     * front-then-back order.
     */
    private void refreshIdCardFiles() {
        phontCredentialsFile.clear();
        if (idCardFrontFile != null) {
            phontCredentialsFile.add(idCardFrontFile);
        }
        if (idCardBackFile != null) {
            phontCredentialsFile.add(idCardBackFile);
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Receives the upload result; it is non-static so it can show toasts and open the next screen
     * from this activity.
     */
    public class HttpResponseHandler implements BaseNetFileInterface<BaseData<RegisterBeen>> {

        @Override
        public void success(BaseData<RegisterBeen> data) {
            LogUtil.D("onSuccess", "" + data.getRetCode());
            // On success it opens the result screen with type "1", which shows the success panel,
            // and an empty code; this activity is not finished here.
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                HiliApplicationActivity.startHiliApplicationActivity(RegisterActivity.this, "1","");
            } else {
                ToastUtil.showShortToast(RegisterActivity.this, data.getRetInfo());
            }
        }

        @Override
        public void filed(Exception e) {
            ToastUtil.showShortToast(RegisterActivity.this, "上传文件失败 请检查网络");
            finish();
        }

        @Override
        public void onProgress(int progress, int netContent) {

        }
    }
}
