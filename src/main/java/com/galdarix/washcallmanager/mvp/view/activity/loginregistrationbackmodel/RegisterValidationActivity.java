/*
 * Collects the verification code for the phone number carried in a RegisterBeen, then forwards it
 * to registration or password reset depending on the TYPE extra. startRegisterValidationActivity
 * packs the type and bean into the intent, and initView reads them back. initData hands the code
 * input and the resend view to RegisterPresenter. A tap on the resend or voice view re-arms the
 * resend view through the presenter and requests a new code, whose reply RegisterPhoneLinsener
 * reports. RegisterPhoneVerifyLinsener receives the result of checking the code, writes the typed
 * code into the shared bean and opens the matching next screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.RegisterPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.PasswordInputEdt;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 验证码填写
 */
public class RegisterValidationActivity extends BaseActivity {

    private PasswordInputEdt validatationEditText;  //验证码输入框
    private TextView validatationTextView;          //验证码
    private TextView tvPhone;                       //手机号码
    private TextView registerYan;                   //下一步
    private TextView tvSendVoice;

    private Toolbar toolbar;
    private Intent intent;
    /**
     * Compared with RegisterConstant.TYPE_REGISTER after a successful check; any other value goes
     * to the password reset screen.
     */
    private String TYPE = "";       //1 注册   2 找回密码
    /**
     * Read from the intent in initView, which runs before initData, because initData reads its
     * phone number at once.
     */
    RegisterBeen registerBeen;

    RegisterPresenter registerPresenter;

    private RegisterPhoneVerifyLinsener registerPhoneVerifyLinsener;
    private RegisterPhoneLinsener registerPhoneLinsener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_validation;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public IPresenter bindPresenter() {
        // Assigns the field in the same expression, so registerPresenter is the instance the base
        // class binds.
        return registerPresenter = new RegisterPresenter();
    }

    /**
     * The keys "TYPE" and "RegisterBeen" must match the extras read back in initView.
     */
    public static void startRegisterValidationActivity(Context context, String type, RegisterBeen registerBeen) {
        Intent intent = new Intent(context, RegisterValidationActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("RegisterBeen", registerBeen);
        context.startActivity(intent);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);

        /**
         * 此页面公用 通过注册按钮跳转进来  TYPE="1" 通过找回密码按钮跳转进来   TYPE="2"
         */
        intent = getIntent();
        TYPE = intent.getStringExtra("TYPE");
        registerBeen = (RegisterBeen) intent.getSerializableExtra("RegisterBeen");

        setToolbarTitle("", 1);

        validatationEditText = findViewById(R.id.register_verification);
        tvPhone = findViewById(R.id.tv_phone);

        registerYan = (TextView) findViewById(R.id.register_yan,true);
        validatationTextView = (TextView) findViewById(R.id.register_tiao, true);
        validatationTextView.setTag(TYPE);
        tvSendVoice=(TextView) findViewById(R.id.tv_send_voice,true);

        registerPhoneVerifyLinsener = new RegisterPhoneVerifyLinsener(this);
        registerPhoneLinsener = new RegisterPhoneLinsener(this);
        // The span covers index 4 to the end, so the first four characters keep the default color
        // and the rest take the parsed color. Changing this text means rechecking that start
        // index.
        SpannableString spannableString = new SpannableString("点击尝试接听语音验证码");
        ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(Color.parseColor("#1e70ea"));
        spannableString.setSpan(foregroundColorSpan, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSendVoice.setText(spannableString);
    }

    @Override
    public void initData() {
        // Shows the number the code was sent to; the same number is passed to both presenter calls
        // below.
        tvPhone.setText(registerBeen.getPhoneNumber());
        /**
         * 验证码输入框监听处理
         */
        registerPresenter.registerPhoneVerifyEditText(registerBeen.getPhoneNumber(), validatationEditText, registerYan, registerPhoneVerifyLinsener);
        /**
         * 验证码按钮监听处理 显示发送验证码页面 点击按钮重新发送 60秒倒计时显示
         */
        registerPresenter.registerPhoneVerifyTextView(validatationTextView, TYPE, registerBeen.getPhoneNumber());


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_tiao:
                /**
                 * 按钮处理
                 *
                 * registerPresenter.registerPhonePost 发送手机信息接口
                 */
                registerPresenter.registerPhoneVerifyTextView(validatationTextView, TYPE, registerBeen.getPhoneNumber());
                // The last argument null asks for an ordinary resend, while the voice branch
                // passes "1". Every tap re-arms the resend view before posting.
                registerPresenter.registerPhonePost(registerBeen.getPhoneNumber(), TYPE, registerBeen.getMerchantType(), null, registerPhoneLinsener);

                break;
            case R.id.tv_send_voice:
                // The resend view's enabled state is the only throttle. While the presenter keeps
                // it disabled, the voice request is refused with a toast and nothing is sent.
                if (!validatationTextView.isEnabled()){
                    ToastUtil.showShortToast(this,"一分钟只能点击一次");
                    return;
                }
                registerPresenter.registerPhoneVerifyTextView(validatationTextView, TYPE, registerBeen.getPhoneNumber());
                registerPresenter.registerPhonePost(registerBeen.getPhoneNumber(), TYPE, registerBeen.getMerchantType(), "1", registerPhoneLinsener);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the result of checking the typed code. Only a return code equal to
     * NetworkResultCode.SUCCESS_NETWORK moves on. Any other code shows the server's message and
     * keeps the user here.
     */
    class RegisterPhoneVerifyLinsener implements BaseNetWorkInterface<BaseData> {

        private RegisterValidationActivity context;

        public RegisterPhoneVerifyLinsener(RegisterValidationActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception message) {
            // Reached when the request itself fails, not when the server rejects the code.
            Toast.makeText(RegisterValidationActivity.this, " 验证失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseData data) {
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                Toast.makeText(RegisterValidationActivity.this, data.getRetInfo(), Toast.LENGTH_SHORT).show();
                /**
                 * RegisterBeen 数据保存 可以直接进入下一个页面用
                 */
                registerBeen.setVerifyCode(validatationEditText.getTexts());
                /**
                 * 1  进入到注册信息完善页面
                 * 2  进入到更改密码页面
                 */
                if (TYPE.equals(RegisterConstant.TYPE_REGISTER)) {
                    // The typed code is stored in the bean before either screen starts, because
                    // the bean goes into that screen's intent when it starts. Setting it later
                    // would not reach the next screen.
                    RegisterCredentialsActivity.startRegisterCredentialsActivity(RegisterValidationActivity.this, registerBeen);
                } else {
                    RetrievePasswordActivity.startRetrievePasswordActivity(RegisterValidationActivity.this, registerBeen);
                }
            } else {
                Toast.makeText(RegisterValidationActivity.this, data.getRetInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reports the outcome of asking for a new code by toasting the server's message. It checks
     * neither the return code nor the VerifyCode payload, so a rejected send also ends here with
     * the server's text.
     */
    class RegisterPhoneLinsener implements BaseNetWorkInterface<BaseData<VerifyCode>> {

        private RegisterValidationActivity context;

        public RegisterPhoneLinsener(RegisterValidationActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception message) {
            // Network or request failure only; server-side refusals arrive through success.
            Toast.makeText(RegisterValidationActivity.this, "获取验证码失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseData<VerifyCode> data) {
            Toast.makeText(RegisterValidationActivity.this, data.getRetInfo(), Toast.LENGTH_SHORT).show();
        }
    }


}
