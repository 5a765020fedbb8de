/*
 * Sends a verification code to the phone number saved in preferences, checks the code the user
 * types with the server, and then reports the outcome to the activity that launched this screen. A
 * caller starts it through startForResultUpdateLoginPhoneActivity with a title and a type.
 * initView reads those extras and the saved number, and onClick routes code requests and the check
 * through UpdatePasswordPresenter, handing it one listener object for each kind of call. A
 * successful check calls setResult, which either returns a RegisterBeen and finishes, or, for the
 * cancellation type, opens a confirmation popup that issues the cancellation request. phoneNumber,
 * typeFrom and registerBeen hold the state shared across these steps.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.UpdatePasswordPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class UpdateLoginPhoneActivity extends BaseActivity {
    public static final String TYPE_FROM = "TYPE";
    public static final String TOOLBAR_TITLE = "title";
    public static final String AUTHENTICATION_LISETENER = "AuthenticationLisetener";
    /**
     * Created lazily in bindPresenter; every network call on this screen goes through this one
     * instance.
     */
    private UpdatePasswordPresenter updatePasswordPresenter;
    private UpdatePhoneLinsener updatePhoneLinsener;
    private UpdatePhoneVerifyLinsener updatePhoneVerifyLinsener;


    private EditText etUsername;

    private TextView tvSendVoice;


    private EditText etVerification;
    private TextView etetValidationImg;

    private TextView oldPhone;

    private TextView tvQueryButton;

    /**
     * Read once in initView and used unchanged by every later request; it may be null when nothing
     * was saved.
     */
    private String phoneNumber;
    private Intent intent;
    Toolbar toolbar;
    PopWdUtil popWindowUtil;
    /**
     * Filled only after a successful check and then returned to the caller as the "RegisterBeen"
     * extra.
     */
    RegisterBeen registerBeen = new RegisterBeen();

    /**
     * 修改登录账号
     */
    public static final int CHANGE_LOGIN_ACCOUNT = 1;
    /**
     * 修改商家信息
     */
    public static final int CHANGE_BUSINESS_INFO = 2;
    /**
     * 注销账号
     */
    public static final int CANCLECELLATION_ACCOUNT = 3;


    private int mUserNameMaxLength = 11;
    /**
     * Applied in initData as a LengthFilter, so the code field never holds more than four
     * characters.
     */
    private int mVerifyCodeLength = 4;
    String verifyCode = "";
    /**
     * Holds one of the three type constants, or 0 when the extra is missing; with 0, setResult
     * matches no case and the screen stays open after a successful check.
     */
    private int typeFrom;

    /**
     * The type should be one of CHANGE_LOGIN_ACCOUNT, CHANGE_BUSINESS_INFO or
     * CANCLECELLATION_ACCOUNT, because it decides what setResult does; the outcome reaches the
     * caller's onActivityResult under requestCode.
     */
    public static void startForResultUpdateLoginPhoneActivity(BaseActivity activity, String title, int type, int requestCode) {
        Intent intent = new Intent(activity, UpdateLoginPhoneActivity.class);
        intent.putExtra(UpdateLoginPhoneActivity.TOOLBAR_TITLE, title);
        intent.putExtra(UpdateLoginPhoneActivity.TYPE_FROM, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        if (updatePasswordPresenter == null) {
            updatePasswordPresenter = new UpdatePasswordPresenter();
        }
        return updatePasswordPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_login_phone;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        String title = intent.getStringExtra(TOOLBAR_TITLE);
        typeFrom = intent.getIntExtra(TYPE_FROM, 0);

        toolbar = super.findViewById(R.id.toolbar);
        // Falls back to a default title whenever StringUtil.strIsNotNull rejects the one passed
        // in.
        if (!StringUtil.strIsNotNull(title))
            title = "验证中心";
        setToolbarTitleWithView(title, 1, null);

        etVerification = super.findViewById(R.id.et_validation);

        oldPhone = super.findViewById(R.id.updata_phone);

        tvQueryButton = super.findViewById(R.id.tv_query, true);
        etetValidationImg = super.findViewById(R.id.et_validation_img, true);
        tvSendVoice = super.findViewById(R.id.tv_send_voice, true);
        SpannableString ss = new SpannableString("点击尝试接听语音验证码");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FE2562"));
        // The span runs from index 4 to the end, so the first four characters keep the default
        // colour and the last seven are drawn in the pink-red.
        ss.setSpan(redSpan, 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSendVoice.setText(ss);
        phoneNumber = SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME,
                SharedPreferencesUtil.USER_SP_PHONENUM);
        updatePhoneLinsener = new UpdatePhoneLinsener(this);
        updatePhoneVerifyLinsener = new UpdatePhoneVerifyLinsener();
    }


    @Override
    public void initData() {

        // A null or empty number shows a fixed mask instead of being passed to getPhoneResolve.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            oldPhone.setText("当前手机号：****");
        } else {
            oldPhone.setText("当前手机号：" + StringUtil.getPhoneResolve(phoneNumber));
        }


        etVerification.setBackgroundResource(R.drawable.ll_bg_white_white);
        etVerification.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mVerifyCodeLength)});
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The border turns blue while the field has any text and returns to white once it
                // is cleared.
                if (etVerification.getText().toString().length() > 0) {
                    etVerification.setBackgroundResource(R.drawable.ll_bg_white_blue);
                } else {
                    etVerification.setBackgroundResource(R.drawable.ll_bg_white_white);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.et_validation_img:
                // Same request as the voice branch, except the second argument is null instead of
                // "1".
                updatePasswordPresenter.uPdatePhonePost(phoneNumber, null, updatePhoneLinsener);
                // Hands this view to the presenter; the voice branch below reads its enabled state
                // to decide whether a new request is allowed.
                updatePasswordPresenter.uPdatePhoneVerifyTextView(etetValidationImg);
                break;

            case R.id.tv_send_voice:
                //接收语音验证码
                if (!etetValidationImg.isEnabled()) {
                    ToastUtil.showShortToast(this, "一分钟只能点击一次");
                    break;
                }
                updatePasswordPresenter.uPdatePhonePost(phoneNumber, "1", updatePhoneLinsener);
                updatePasswordPresenter.uPdatePhoneVerifyTextView(etetValidationImg);
                break;

            case R.id.tv_query:
                // With no field or no text, verifyCode is cleared and no request is sent.
                if (etVerification == null || etVerification.getText() == null) {
                    verifyCode = "";
                } else {
                    // Input that is empty after trimming is rejected with a toast; otherwise the
                    // trimmed value is the one sent to the server.
                    if (TextUtils.isEmpty(etVerification.getText().toString().trim())) {
                        ToastUtil.showShortToast(this, "请先输入验证码");
                        break;
                    }
                    verifyCode = etVerification.getText().toString().trim();
                    updatePasswordPresenter.uPdatePhoneVerifyCodePost(phoneNumber, verifyCode, updatePhoneVerifyLinsener);
                }
                break;


        }
    }

    /**
     * Receives the result of a code request; it only shows a toast, either the server's retInfo or
     * a network error.
     */
    class UpdatePhoneLinsener implements BaseNetWorkInterface<BaseData<VerifyCode>> {
        private UpdateLoginPhoneActivity context;

        public UpdatePhoneLinsener(UpdateLoginPhoneActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            Toast.makeText(UpdateLoginPhoneActivity.this, "获取验证码失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseData<VerifyCode> userBaseDate) {
            Toast.makeText(UpdateLoginPhoneActivity.this, userBaseDate.getRetInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    class UpdatePhoneVerifyLinsener implements BaseNetWorkInterface<BaseData> {
        @Override
        public void failed(Exception e) {
            Toast.makeText(UpdateLoginPhoneActivity.this, " 验证失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseData userBaseDate) {

            // Only SUCCESS_NETWORK moves on to setResult; any other code shows the server's
            // message and leaves the screen open for another try.
            if (userBaseDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                Toast.makeText(UpdateLoginPhoneActivity.this, userBaseDate.getRetInfo(), Toast.LENGTH_SHORT).show();
                String verification;
                if (etVerification != null && etVerification.getText() != null) {
                    // Reads the field again here, without trimming, so the stored code is whatever
                    // the field holds when the answer arrives.
                    verification = etVerification.getText().toString();
                    registerBeen.setVerifyCode(verification);
                }
                setResult();
            } else {
                Toast.makeText(UpdateLoginPhoneActivity.this, userBaseDate.getRetInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setResult() {
        // Type 1 falls through into type 2, so both return the bean, and only type 1 also adds the
        // phone number. For example, type 2 returns a bean holding just the verify code.
        switch (typeFrom) {
            case CHANGE_LOGIN_ACCOUNT:
                registerBeen.setPhoneNumber(phoneNumber);
                // fall through
            case CHANGE_BUSINESS_INFO:
                Intent intent = new Intent();
                intent.putExtra("RegisterBeen", registerBeen);
                // The caller recognises success by AUTHENTICATION_RESULT_CODE together with the
                // bean under the "RegisterBeen" key.
                super.setResult(ApiConstant.AUTHENTICATION_RESULT_CODE, intent);
                finish();
                break;
            case CANCLECELLATION_ACCOUNT:
                // The cancellation type does not finish here; the screen closes only after the
                // user confirms in the popup and the server accepts the request.
                cancellationPopWindow(this);
                break;
        }
    }

    @Override
    public boolean onPageBack() {
        return super.onPageBack();
    }

    public void cancellationPopWindow(BaseActivity activity) {
        // Kept in a field, so repeated successful checks reuse one popup helper.
        if (popWindowUtil == null) {
            popWindowUtil = new PopWdUtil();
        }
        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> buttonParments = new ArrayList<>();
        buttonParments.add(popWindowSetData.getButtonParamentBlue("暂不注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "暂不注销" only closes the dialog; the screen stays open and no request is sent.
                popWindowUtil.dismiss();
            }
        }));
        buttonParments.add(popWindowSetData.getButtonParamentWhite("确认注销", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePasswordPresenter.cancellationAccount(activity, new RequestNetWork<BaseData>() {
                    @Override
                    public void success_(BaseData baseData) {
                        // On success the screen returns AUTHENTICATION_RESULT_CODE with no intent
                        // data, unlike the type 1 and 2 path. Any other retCode shows the server's
                        // message and keeps the screen open.
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                            UpdateLoginPhoneActivity.super.setResult(ApiConstant.AUTHENTICATION_RESULT_CODE);
                            UpdateLoginPhoneActivity.this.finish();
                        } else {
                            ToastUtil.showShortToast(activity, baseData.getRetInfo());
                        }
                    }

                    @Override
                    public void filed_(Exception e) {
                        ToastUtil.showShortToast(activity, "注销失败 请检查您的网络");
                    }
                });
                // Dismissed as soon as the request is issued, not when it answers. A failure is
                // reported by a toast in the filed_ callback.
                popWindowUtil.dismiss();
            }
        }));
        // Builds the confirmation dialog: title, message, sizes, colours, and the two buttons in
        // the order they were added.
        popWindowSetData.
                setTitle("注销账号确认").
                setTitleSize(17).
                setTitleColor(R.color.text_color_defult).
                setContent("注销账号会清空所有信息和数据，\n请确认是否注销。").
                setContentSize(15).
                setContentColor(R.color.order_detail_popupwindow).
                setArrayList(buttonParments);

        popWindowUtil.setCancelable(false);
        // Shown on the activity passed in, which setResult always passes as this screen.
        popWindowUtil.showMySelectionDialog(activity,
                popWindowSetData);
    }
}
