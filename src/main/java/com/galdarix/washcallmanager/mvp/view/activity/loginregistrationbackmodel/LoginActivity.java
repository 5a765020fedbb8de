/*
 * Runs the sign-in screen. It reads the login channel from the launching intent, wires up the
 * input fields, the platform tabs and the agreement links, and enables the login button only when
 * the phone length, the password length and the consent checkbox all pass. A login tap sends the
 * phone, password, verification code and selected account type to LoginPresenter with
 * LoginLinsener as the callback. On success that listener stores the session through SPUserUtil
 * and opens MainActivity; on code 10225 it shows the verification row and starts the SMS
 * countdown, which a background thread drives through LoginHandler. initData relies on views found
 * in initView, and startCountDown relies on smsCodeListener, which is created at the end of
 * initData.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LoginResultBeen;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.AccountTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.AnimationUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.RegularUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LoginPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 登录页
 */
public class LoginActivity extends BaseActivity {
    /**
     * Log tag used when positioning the tab indicator.
     */
    private String TAG = "LoginActivity";
    LoginPresenter presenter;
    private EditText etUsername, etPassword,etVerification;
    private CheckBox iScheckBox;
    private TextView btLogin,btRegister,login_zhao,legislationMatterTextView,sendVerification;
    private TextView tvBussinesAverage, tvBussinesSAAS;
    /**
     * mUserNameMaxLength (11) is both the truncation limit and the minimum length for enabling
     * login, so the phone number must be exactly 11 characters. mPassMinLength gates the login
     * button, and mPassMaxLength is enforced by the input filter.
     */
    private int mUserNameMaxLength = 11, mPassMinLength = 6,mPassMaxLength = 18;
    private ImageButton passShowImageButton, nameImageButton, passImageButton;
    LoadUtil loadUtil;
    private LoginLinsener loginLinsener;
    SMSCodeResultLisener smsCodeListener;
    /**
     * True means the password is currently hidden, so the next eye tap reveals it. Emptying the
     * password field resets it to true.
     */
    private boolean isChecked = true;
    private LoginResultBeen loginResultBeen;
    private String xieyiText, zhenceiText;
    private RelativeLayout  rlyVerification;
    private int mVerifyCodeLength = 4;
    LoginHandler loginHandler;//短信计时
    /** 全部平台Tab */
    ArrayList<TextView>  platformTabs = new ArrayList<>();
    /** 商用机SAAS平台TAG*/
    private final String SAAS_USER_TAG = "SAAS_USER_TAG";
    /**
     * Indicator view that slides horizontally to sit centered under the selected platform tab.
     */
    private View viewSelect;
    /**
     * 登录频道
     */
    private int type = 0;
    /**
     * 默认账号类型（SAAS或海狸）
     */
    private AccountTypeEnum accountTypeEnum = AccountTypeEnum.HAILI;

    //发送验证码
    private void startCountDown() {
        // Created lazily on the first send. The no-argument Handler constructor binds to the
        // calling thread's Looper, which is the UI thread here because calls come from a click or
        // a network callback.
        if (loginHandler == null)
            loginHandler = new LoginHandler(this);
        // The SMS request goes out before the countdown starts, and its result goes to
        // smsCodeListener, so initData must already have run.
        presenter.sendSmsCode(phoneNumber,smsCodeListener);

        // Background thread that posts 61 messages with arg1 running from 60 down to 0, one per
        // second. Sleeping here keeps the one-minute wait off the UI thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                int i = 60;
                while (i >= 0) {
                    // A fresh Message is built for every tick because a queued Message cannot be
                    // sent again.
                    Message msg = new Message();
                    msg.what = loginHandler.CASE_COUNT_DOWN;
                    msg.arg1 = i;
                    loginHandler.sendMessage(msg);
                    i--;
                    try {
                        // An interruption only cuts one sleep short and is printed. The loop keeps
                        // going, so the countdown still ends at 0.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Static, and it holds the activity only through a SoftReference, so pending ticks do not keep
     * the screen strongly reachable. Ticks that arrive after the activity is gone or finishing are
     * dropped by the check below.
     */
    public static class LoginHandler extends Handler {
        public final int CASE_COUNT_DOWN = 1;
        SoftReference<LoginActivity> activityRef;

        public LoginHandler(LoginActivity context) {
            this.activityRef = new SoftReference<LoginActivity>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CASE_COUNT_DOWN:
                    String countTime;
                    // A positive arg1 keeps the button disabled and shows the remaining seconds,
                    // e.g. arg1 = 42 gives "42s". The final tick of 0 restores the send label and
                    // enables the button again.
                    if (msg.arg1 > 0) {
                        activityRef.get().sendVerification.setEnabled(false);
                        countTime = msg.arg1 + "s";
                    } else {
                        countTime = activityRef.get().getResources().getString(R.string.send_verification_code);
                        activityRef.get().sendVerification.setText(countTime);
                        activityRef.get().sendVerification.setEnabled(true);
                    }
                    activityRef.get().sendVerification.setText(countTime);
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    public IPresenter bindPresenter() {
        // The presenter is kept in a field because clicks, the login listener and startCountDown
        // all call it directly.
        presenter = new LoginPresenter();
        return presenter;
    }


    /**
     * 关闭软键盘
     */
    public void closeSoftKeyBoard() {
        // peekDecorView returns null when the window has no decor yet, and then there is no
        // keyboard window to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * LOGIN_TYPE is read back in initView. A type of 1 shows the close button and hides
     * registration; any other value gives the passive layout.
     */
    public static void startLoginActivity(Activity activity,int type,int requestCode){
        Intent intent = new Intent(activity,LoginActivity.class);
        intent.putExtra("LOGIN_TYPE",type);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns null, so this screen has no toolbar.
        return null;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // When the extra is missing, the type defaults to 0, the passive-login branch.
        type = getIntent().getIntExtra("LOGIN_TYPE",0);
        etUsername = (EditText) findViewById(R.id.et_username);
        etPassword = (EditText) findViewById(R.id.et_password);
        btLogin = (TextView) findViewById(R.id.bt_login, true);
        btRegister = (TextView) findViewById(R.id.bt_register, true);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        if (type == 1){//是主动登录
            btRegister.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing reports RESULT_OK to the caller even though no login took place.
                    LoginActivity.this.setResult(RESULT_OK);
                    finish();
                }
            });
        } else {//被动登录
            ivClose.setVisibility(View.GONE);
            btRegister.setVisibility(View.VISIBLE);
        }
        tvBussinesAverage = (TextView) findViewById(R.id.tv_busines_machine_average, true);
        tvBussinesSAAS = (TextView) findViewById(R.id.tv_busines_machine_saas, true);
        // The tag marks the SAAS tab, and selectPlatform maps the selected tab to an account type
        // through this tag rather than through its index.
        tvBussinesSAAS.setTag(SAAS_USER_TAG);
        platformTabs.add(tvBussinesAverage);
        platformTabs.add(tvBussinesSAAS);
        viewSelect = findViewById(R.id.view_select, true);
        // Posting defers the work until after layout, so the width and window position values are
        // real. The indicator center is tab left + tab width/2 − indicator width/2; for example,
        // 100 + 200/2 − 40/2 = 180.
        viewSelect.post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int[] endLocation = new int[2];
                        tvBussinesAverage.getLocationInWindow(endLocation);
                        float end = endLocation[0] + tvBussinesAverage.getWidth() / 2.0f - viewSelect.getWidth() / 2.0f;
                        LogUtil.I(TAG,"endLocation="+end);
                        AnimationUtils.translationAnimation(viewSelect,0f,end,AnimationUtils.TRANSLATION_X,0l);
                    }
                });
            }
        });

        nameImageButton = (ImageButton) findViewById(R.id.login_username_dele, true);
        passImageButton = (ImageButton) findViewById(R.id.login_password_dele, true);
        passShowImageButton = (ImageButton) findViewById(R.id.login_password_eye, true);
        legislationMatterTextView = (TextView) findViewById(R.id.legislation_matter, true);
        iScheckBox = (CheckBox) findViewById(R.id.tv_personal, true);
        btLogin = (TextView) findViewById(R.id.bt_login,true);
        login_zhao = (TextView) findViewById(R.id.login_zhao,true);
        // The login callback keeps a strong reference to this activity until the request
        // completes.
        loginLinsener = new LoginLinsener(this);
        rlyVerification = (RelativeLayout) findViewById(R.id.rly_verification);
        etVerification = (EditText) findViewById(R.id.et_verification);
        sendVerification = (TextView) findViewById(R.id.tv_send_verification,true);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_username_dele://清除用户名
                // Setting empty text fires the username watcher, which hides this clear button
                // again.
                etUsername.setText("");
                break;
            case R.id.login_password_dele://清除密码
                etPassword.setText("");
                break;
            case R.id.login_password_eye:

                // Each tap flips the icon and the flag. The input type changes only when the field
                // has text, so on an empty field only the icon changes.
                if (isChecked)//密码是否可见
                {
                    System.out.println("checked");
                    isChecked = !isChecked;
                    passShowImageButton.setBackgroundResource(R.mipmap.cion_xianshimima);
                    if (!"".equals(etPassword.getText().toString())) {
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                } else {
                    System.out.println("not checked");
                    passShowImageButton.setBackgroundResource(R.mipmap.cion_yincangmima);
                    isChecked = !isChecked;
                    if (!"".equals(etPassword.getText().toString())) {
                        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }

                // Changing the input type moves the cursor, so it is placed back at the end of the
                // text.
                Spannable spanText = etPassword.getText();
                if (spanText != null && !"".equals(etPassword.getText().toString())) {
                    Selection.setSelection(spanText, spanText.length());//光标移到密码末尾
                }

                break;
            case R.id.bt_login:
                closeSoftKeyBoard();
                // isShown is false while the verification row is hidden, so the empty-code check
                // applies only after a 10225 response has revealed the row.
                if (etVerification.isShown() && etVerification.getText().length() <= 0){
                    ToastUtil.showShortToast(LoginActivity.this,"请输入验证码");
                    return;
                }
                // Kept in the shared field so that a later verification send uses the same number
                // as this login attempt.
                phoneNumber = etUsername.getText().toString();
                // accountTypeEnum comes from the selected tab and starts as HAILI when no tab has
                // been tapped.
                presenter.loginPost(phoneNumber, etPassword.getText().toString(),etVerification.getText().toString(), accountTypeEnum.getType(), loginLinsener);
                break;
            case R.id.tv_personal:
                // Applies the same login gate as the two text watchers whenever the consent box is
                // toggled: password of at least 6 characters, phone of at least 11, and the box
                // checked.
                if (iScheckBox.isChecked()) {
                    if (etPassword.getText().toString().length() >= mPassMinLength && etUsername.getText().toString().length() >= mUserNameMaxLength) {
                        btLogin.setEnabled(true);
                        btLogin.setBackgroundResource(R.drawable.bg_round_login_button_true);
                    }else {
                        btLogin.setEnabled(false);
                        btLogin.setBackgroundResource(R.drawable.bg_round_login_button_false);
                    }
                } else {
                    btLogin.setEnabled(false);
                    btLogin.setBackgroundResource(R.drawable.bg_round_login_button_false);
                }
                break;
            case R.id.tv_busines_machine_average:
                // The indices match the order the tabs were added to platformTabs: 0 is the
                // average tab and 1 is the SAAS tab.
                selectPlatform(0);
                break;
            case R.id.tv_busines_machine_saas:
                selectPlatform(1);
                break;
            case R.id.bt_register:
                // Registration starts with the currently selected account type as its merchant
                // type.
                RegisterBeen registerBeen1 = new RegisterBeen();
                registerBeen1.setMerchantType(accountTypeEnum.getType());
                RegisterPhoneActivity.startRegisterPhoneActivity(this,RegisterConstant.TYPE_REGISTER,registerBeen1);
                break;
            case R.id.login_zhao:
                RegisterBeen registerBeen = new RegisterBeen();
                registerBeen.setMerchantType(accountTypeEnum.getType());
                // Reuses the registration phone screen in its TYPE_FIND mode, again carrying the
                // selected account type.
                RegisterPhoneActivity.startRegisterPhoneActivity(this,RegisterConstant.TYPE_FIND,registerBeen);
                break;
            case R.id.tv_send_verification:
                // The button is disabled right away so a second tap cannot start another countdown
                // before the handler's first tick arrives.
                sendVerification.setEnabled(false);
                phoneNumber = etUsername.getText().toString();
                startCountDown();
                break;
        }
    }


    @Override
    public void initData() {
        // The clear buttons stay hidden until the watchers see text.
        nameImageButton.setVisibility(View.GONE);
        passImageButton.setVisibility(View.GONE);
        //点击登录前置灰
        btLogin.setEnabled(false);//按钮初始为不可点击
        //边框颜色白色
        etUsername.setBackgroundResource(R.drawable.ll_bg_white_white);
        etPassword.setBackgroundResource(R.drawable.ll_bg_white_white);

        // Captured by the password watcher, which shows or hides the format hint.
        TextView tv_remind_of_ps_format_incorrect = (TextView) findViewById(R.id.tv_remind_of_ps_format_incorrect);

        //限制密码长度，过滤中文
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.mPassMaxLength), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter runs first and caps the input at 18 characters. If presenter.isCN
                // is true for the inserted chunk, the whole chunk is rejected by returning an
                // empty replacement; otherwise it is kept unchanged.
                if (presenter.isCN(source.toString())) {
                    return "";
                }

                return source;
            }
        }});

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String input_username;
                // Guards against a null sequence so the length checks below always have a string
                // to work on.
                if (s == null) {
                    input_username = "";
                } else {
                    input_username = s.toString().trim();
                }
                // After trimming, any input longer than 11 characters is cut back to 11. The
                // setText call runs this watcher again with the shorter text.
                if (input_username.length() > mUserNameMaxLength) {
                    etUsername.setText(input_username
                            .substring(0, mUserNameMaxLength));//对输入的字符长度做限制，如果超过限制后，禁止其字符串长度增加
                }

                LogUtil.I("etUsername",""+input_username);
                int usernameLength = input_username.length();

                // Any non-empty input that does not start with "1" wipes the field; typing "2"
                // leaves it empty. The return skips the gating below, but the setText("") call
                // already re-ran this watcher with empty text, and that run disabled the button.
                if (input_username.length()>0 && !input_username.startsWith("1"))
                {
                    etUsername.setText("");
                    return;
                }


                // The blue border and the clear button follow whether the trimmed input is empty.
                if (usernameLength > 0) {
                    etUsername.setBackgroundResource(R.drawable.ll_bg_white_blue);
                    nameImageButton.setVisibility(View.VISIBLE);
                } else {
                    etUsername.setBackgroundResource(R.drawable.ll_bg_white_white);
                    nameImageButton.setVisibility(View.GONE);
                }

                //设置点击登录的条件
                if (etPassword.getText().toString().length() >= mPassMinLength &&
                        etUsername.getText().toString().length() >= mUserNameMaxLength && iScheckBox.isChecked()) {
                    // Guarded because the button reference is read on every keystroke.
                    if (btLogin != null) {
                        btLogin.setEnabled(true);
                        btLogin.setBackgroundResource(R.drawable.bg_round_login_button_true);
                    }

                } else {
                    if (btLogin != null) {
                        btLogin.setEnabled(false);
                        btLogin.setBackgroundResource(R.drawable.bg_round_login_button_false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's current text is read here instead of the callback argument.
                if (etPassword.getText().toString().length() > 0) {
                    passImageButton.setVisibility(View.VISIBLE);
                    etPassword.setBackgroundResource(R.drawable.ll_bg_white_blue);
                } else {
                    etPassword.setBackgroundResource(R.drawable.ll_bg_white_white);
                    // After the field is emptied, the next eye tap takes the reveal branch.
                    LoginActivity.this.isChecked = true;
                    passImageButton.setVisibility(View.GONE);
                }

                //设置点击登录的条件
                if (etPassword.getText().toString().length() >= mPassMinLength &&
                        etUsername.getText().toString().length() >= mUserNameMaxLength && iScheckBox.isChecked()) {
                    btLogin.setEnabled(true);
                    btLogin.setBackgroundResource(R.drawable.bg_round_login_button_true);
                } else {
                    btLogin.setEnabled(false);
                    btLogin.setBackgroundResource(R.drawable.bg_round_login_button_false);
                }

                // The hint is checked only once at least 6 characters are typed. The pattern needs
                // 8 to 18 letters or digits containing at least one digit, one lowercase and one
                // uppercase letter. So "Abc12345" hides the hint, while "abc12345" or any 6- or
                // 7-character entry shows it.
                if (s != null && s.length() >= mPassMinLength) {//输入的密码不足六位，不显示提醒
                    if (RegularUtil.isQualifiedString("^(?![\\da-z]+$)(?![\\dA-Z]+$)(?![a-zA-Z]+$)[\\da-zA-Z0-9]{8,18}$", s.toString())) {
                        tv_remind_of_ps_format_incorrect.setVisibility(View.GONE);
                    } else {
                        tv_remind_of_ps_format_incorrect.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_remind_of_ps_format_incorrect.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // The two strings are joined: the agreement span covers the first part and the privacy
        // span covers the rest.
        xieyiText = getResources().getString(R.string.legislation_matter);
        zhenceiText = getResources().getString(R.string.legislation_matters);
        SpannableString spannableString = new SpannableString(xieyiText + zhenceiText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                // The title and page are picked from accountTypeEnum when the link is tapped, so
                // switching tabs changes which agreement opens.
                intent.putExtra("title", AccountTypeEnum.SAAS.getType().equals(accountTypeEnum.getType())?"SAAS平台服务协议":"海狸管家服务协议");
                intent.putExtra("url_file", AccountTypeEnum.SAAS.getType().equals(accountTypeEnum.getType())?H5Constant.HELP_REGISTER_SAAS:H5Constant.HELP_REGISTER);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link state, then applies the remark color and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_remark_num,null));
                ds.setUnderlineText(false);
            }
        }, 0, xieyiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Records the click as an analytics event, then opens the privacy policy page.
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YSZC_110.getId_(),null);
                WebActivity.startWebActivity(LoginActivity.this, "隐私政策", "https://privacy.example/privacyg.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_remark_num,null));
                ds.setUnderlineText(false);
            }
        }, xieyiText.length(), xieyiText.length() + zhenceiText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps in this TextView.
        legislationMatterTextView.setMovementMethod(LinkMovementMethod.getInstance());
        legislationMatterTextView.setText(spannableString);
        // Created last in initData, and startCountDown passes it to the presenter.
        smsCodeListener = new SMSCodeResultLisener(this);
    }

    @Override
    protected void onDestroy() {
        // Hides the loading indicator if one was assigned before the screen is destroyed.
        if (loadUtil != null) {
            loadUtil.highLoading();
        }
        super.onDestroy();
    }


    /**
     * An index that matches no tab turns every tab gray and leaves accountTypeEnum and the
     * indicator unchanged.
     */
    public void selectPlatform(int index){
        if (platformTabs != null){
            for (int i = 0; i < platformTabs.size(); i++) {
                if (i == index){
                    // The account type and the agreement title both come from the tab's tag: the
                    // SAAS tag gives SAAS, and any other tab gives HAILI.
                    accountTypeEnum = SAAS_USER_TAG.equals(platformTabs.get(i).getTag())?AccountTypeEnum.SAAS:AccountTypeEnum.HAILI;
                    setAgreementTitle(SAAS_USER_TAG.equals(platformTabs.get(i).getTag())?"《SAAS平台服务协议》" : "《海狸管家服务协议》");
                    platformTabs.get(i).setTextColor(ContextCompat.getColor(this,R.color.login_page_user_type_text_black));
                    int[] location = new int[2];
                    platformTabs.get(i).getLocationInWindow(location);
                    // Uses the same centering formula as the initial placement in initView.
                    float left = location[0] + platformTabs.get(i).getWidth() / 2.0f - viewSelect.getWidth() / 2.0f;
                    AnimationUtils.translationAnimation(viewSelect, left,AnimationUtils.TRANSLATION_X);
                } else {
                    platformTabs.get(i).setTextColor(ContextCompat.getColor(this,R.color.login_page_user_type_text_gray));
                }
            }
        }
    }


    private void setAgreementTitle(String title) {
        // Rebuilds the text with a new agreement title while reusing the existing span objects, so
        // their click and draw behavior is kept.
        Spanned old = (Spanned) legislationMatterTextView.getText();
        SpannableString text = new SpannableString(title + zhenceiText);
        for (ClickableSpan span : old.getSpans(0, old.length(), ClickableSpan.class)) {
            // The span that starts at 0 is the agreement link and is moved to the new title range;
            // the other span gets the rest. With a 12-character title and 6 characters of policy
            // text, the spans become 0–12 and 12–18.
            boolean isAgreement = old.getSpanStart(span) == 0;
            text.setSpan(span, isAgreement ? 0 : title.length(), isAgreement ? title.length() : text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        legislationMatterTextView.setText(text);
    }


    /**
     * Inner class so it can open activities and call finish on this screen.
     */
    class LoginLinsener implements BaseNetWorkInterface<BaseData<LoginResultBeen>> {
        private LoginActivity context;

        public LoginLinsener(LoginActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            // A network failure only shows a toast; the loading indicator is not hidden on this
            // path.
            ToastUtil.showShortToast(context, "登陆失败 请检查您的网络");
        }

        /**
         * retCode	接口返回码		00000：登陆成功
         * 10225:需要输入验证码
         */

        @Override
        public void success(BaseData<LoginResultBeen> loginResultJavaBaseData) {
            // Any server response hides the presenter's loading indicator unless the screen is
            // already finishing.
            if (!context.isFinishing())
                context.presenter.loadUtil.highLoading();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(loginResultJavaBaseData.getRetCode())) {
                ToastUtil.showShortToast(context, loginResultJavaBaseData.getRetInfo());
                // For an active login, the existing MainActivity is closed first so that a fresh
                // one is started below.
                if (context.type == 1){//主动登录关掉MainActivity重新登录
                    MyApplication.finishActivity(MainActivity.class);
                }
                context.loginResultBeen = loginResultJavaBaseData.getData();
                String avatarURL = context.loginResultBeen.getAvatarURL();
                // An empty avatar URL is stored as null, and a null URL stays null.
                String inputUserpicURL = "".equals(avatarURL)?null:context.loginResultBeen.getAvatarURL() ;

                String passwordCache = "";

                // The account is saved with its password when no account list exists yet or the
                // login is active. Otherwise the password is passed to login only if SPUserUtil
                // allows caching, and it stays "" when caching is off.
                if (SPUserUtil.isNullOfAccountList()||context.type == 1) {
                    SPUserUtil.saveAccountNumber(context.loginResultBeen.getPhoneNumber(),
                            context.loginResultBeen.getUserName(),
                            context.etPassword.getText().toString(),
                            false);
                } else {
                    if (SPUserUtil.isToCacheLoginAccount())
                        passwordCache = context.etPassword.getText().toString();
                }

                // Persists the session: role ids, token, user id, phone, name, avatar, account
                // type and the optional cached password.
                SPUserUtil.login(loginResultJavaBaseData.getData().getRoleIds(), context.loginResultBeen.getTokenId(), context.loginResultBeen.getUserId(),
                        context.loginResultBeen.getPhoneNumber(),
                        context.loginResultBeen.getUserName(),
                        inputUserpicURL,
                        context.loginResultBeen.getAccountNumberType(),
                        passwordCache);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);

                // Finishing removes the login screen, so going back from MainActivity does not
                // return here.
                finish();
            } else if("10225".equals(loginResultJavaBaseData.getRetCode())){//需要输入验证码
                ToastUtil.showShortToast(context, "请输入验证码");
                context.rlyVerification.setVisibility(View.VISIBLE);
                if (context.sendVerification.isEnabled()) {
                    context.sendVerification.setEnabled(false);
                    context.startCountDown();
                }
            } else {
                // Any other return code shows the server's message text.
                ToastUtil.showShortToast(context, loginResultJavaBaseData.getRetInfo());
            }
        }
    }


    //发送验证码及登录用的手机号
    String phoneNumber;

    /**
     * Static and holding a SoftReference, so a late SMS result does not keep the activity strongly
     * reachable.
     */
    private static class SMSCodeResultLisener implements BaseNetWorkInterface<BaseData<VerifyCode>> {
        private SoftReference<LoginActivity> softReference;
        public SMSCodeResultLisener(LoginActivity context){
            softReference = new SoftReference<LoginActivity>(context);
        }

        @Override
        public void failed(Exception exception) {
            // No toast is shown once the activity has been cleared from the reference.
            if (softReference.get() == null) {
                return;
            }
            Toast.makeText(softReference.get(),"获取验证码失败 请检查您的网络",Toast.LENGTH_SHORT).show();
        }

        /**
         * A successful send needs no handling here because the countdown was started independently
         * in startCountDown.
         */
        @Override
        public void success(BaseData<VerifyCode> data) {
        }
    }

}
