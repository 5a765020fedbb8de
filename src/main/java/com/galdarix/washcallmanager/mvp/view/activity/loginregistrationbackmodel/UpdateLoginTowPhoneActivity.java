/*
 * The second step of changing the login phone number: the user types a new number, asks for an SMS
 * or voice code for it, then submits it with the phone number and verification code the caller
 * passed in. The static starter stores those two values as extras, and initView reads them back.
 * initData uses the views that initView looks up, so initView must have run first. Clicks go
 * through onClick to UpdatePasswordPresenter, whose results come back through the inner listener
 * classes. A successful verification starts a logout request, and when that succeeds quitLogin
 * sends the quit-login broadcast.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.UpdatePasswordPresenter;
import com.galdarix.washcallmanager.mvp.presenter.broadcast_receiver.QuitLoginBroadcastReceiver;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 改变登录账号第二次输入手机号页面
 */

public class UpdateLoginTowPhoneActivity extends BaseActivity{

    /**
     * Applied as a LengthFilter, so the phone field holds at most 11 characters; together with the
     * first-character check in the text watcher, the number must start with "1".
     */
    private  int mUserNameMaxLength = 11;// 用户名最大长度
    /**
     * Applied as a LengthFilter, so the code field holds at most 4 characters.
     */
    private  int mVerifyCodeLength = 4;//验证码长度

    /**
     * Created lazily in bindPresenter; onClick and the inner listeners use it without a null
     * check.
     */
    UpdatePasswordPresenter presenter;
    Toolbar toolbar;
    private EditText etUsername,etVerification;
    private TextView etetValidationImg;
    private ImageButton nameImageButton;
    private TextView tvQueryButton;
    private TextView tvSendVoice;

    private UpdatePhoneLinsener updatePhoneLinsener;
    private UpdatePhoneVerifyLinsener updatePhoneVerifyLinsener;

    private   QuitLoginBaseNetWorkInterface quitLoginBaseNetWorkInterface;
    /**
     * Filled from the intent extras in initView and only sent in the tv_query verify request; both
     * are null if the activity was started without the extras.
     */
    String verifyCode,phoneNumber;


    /**
     * The extra keys here must match the keys initView reads, or both fields stay null.
     */
    public static void  startUpdateLoginTowPhoneActivity(Context context, String verifyCode, String phoneNumber){
        Intent in =new Intent(context,UpdateLoginTowPhoneActivity.class);
        in.putExtra("VERIFY_CODE",verifyCode);
        in.putExtra("PHONE_NUMBER",phoneNumber);
        context.startActivity(in);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_login_tow_phone;
    }

    @Override
    public IPresenter bindPresenter() {
        // Returns the same presenter on repeated calls instead of creating a new one.
        if (presenter==null){
            presenter=new UpdatePasswordPresenter();
        }

        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        //删除按钮默认隐藏
        nameImageButton.setVisibility(View.GONE);

        //设置默认颜色
        etUsername.setBackgroundResource(R.drawable.ll_bg_white_white);
        etVerification.setBackgroundResource(R.drawable.ll_bg_white_white);

        // setFilters replaces the whole filter array, so any filter set in the layout is dropped.
        etUsername.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mUserNameMaxLength)});

        etVerification.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mVerifyCodeLength)});

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Takes the length of the whole field, not the size of this edit, so the styling
                // follows the current text.
                int user_number = etUsername.getText().toString().length();
                // If the field holds a single character other than "1", it is cleared. For
                // example, typing "5" first empties the field, while "1" stays. Pasting "58"
                // passes because its length is 2. The setText("") call re-enters this method with
                // length 0, which resets the border and hides the delete button before the return.
                if (s.toString().length() == 1 && !("1").equals(s.toString())) {
                    etUsername.setText("");
                    return;
                }

                // A non-empty field gets the blue border and shows the delete button; an empty one
                // returns to the white style with the button hidden.
                if (user_number > 0) {
                    etUsername.setBackgroundResource(R.drawable.ll_bg_white_blue);
                    nameImageButton.setVisibility(View.VISIBLE);
                } else {
                    etUsername.setBackgroundResource(R.drawable.ll_bg_white_white);
                    nameImageButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same border rule as the phone field, with no first-character check.
                int user_number = etVerification.getText().toString().length();
                if (user_number > 0) {
                    etVerification.setBackgroundResource(R.drawable.ll_bg_white_blue);
                } else {
                    etVerification.setBackgroundResource(R.drawable.ll_bg_white_white);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Listens for the same action string that quitLogin broadcasts; the onQuitLogin override
        // here does nothing.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galdarix.washcallmanager.quit_login");
        registerReceiver(new QuitLoginBroadcastReceiver(){
            @Override
            protected void onQuitLogin(Intent intentIn) {
            }
        },filter);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // getStringExtra returns null when an extra is absent.
        verifyCode=getIntent().getStringExtra("VERIFY_CODE");
        phoneNumber=getIntent().getStringExtra("PHONE_NUMBER");
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("修改登录手机号", 1, null);

        etUsername = findViewById(R.id.et_username);
        etVerification = findViewById(R.id.et_validation);
        nameImageButton = findViewById(R.id.login_username_dele, true);
        tvQueryButton = findViewById(R.id.tv_query, true);
        etetValidationImg = findViewById(R.id.et_validation_img, true);
        tvSendVoice = findViewById(R.id.tv_send_voice, true);

        SpannableString spannableString = new SpannableString("点击尝试接听语音验证码");
        // The span runs from index 4 to the end, so the first four characters keep the default
        // colour and the rest are drawn in #FE2562.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FE2562")), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSendVoice.setText(spannableString);

         // Both listeners are created once and reused for every request from this screen.
         updatePhoneLinsener = new UpdatePhoneLinsener(this);
         updatePhoneVerifyLinsener = new UpdatePhoneVerifyLinsener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //新的手机号 发送验证码的图片
            case R.id.et_validation_img:
               // Trimmed emptiness check, so a field holding only spaces still counts as empty and
               // no request is sent.
               if (TextUtils.isEmpty(etUsername.getText().toString().trim())){
                   ToastUtil.showShortToast(this,"请先输入手机号");
                   return;
               }

                // A null second argument is the SMS request; the voice branch passes "1". The
                // following call is given the image view whose enabled state gates the voice
                // branch.
                presenter.uPdatePhonePost(etUsername.getText().toString().trim(),null,updatePhoneLinsener);
                presenter.uPdatePhoneVerifyTextView(etetValidationImg);
                break;

            //删除手机号
            case R.id.login_username_dele:
                etUsername.setText("");
                break;

            //验证手机号
            case R.id.tv_query:
                // Both fields must be non-empty after trimming before the verify request is sent.
                if (TextUtils.isEmpty(etUsername.getText().toString().trim())){
                    ToastUtil.showShortToast(this,"请先输入手机号");
                    return;
                }

                // The request takes, in order: the number and code from the intent, then the new
                // number and the new code from the two fields.
                if (TextUtils.isEmpty(etVerification.getText().toString().trim())){
                    ToastUtil.showShortToast(this,"请先输入验证码");
                    return;
                }

                //验证新的手机号
                presenter.uPdatePhoneVerifyCodeTowPost(phoneNumber,etUsername.getText().toString().trim(),verifyCode,etVerification.getText().toString().trim(),updatePhoneVerifyLinsener);
                break;

            //点击音频发送验证码
            case R.id.tv_send_voice:
                if (TextUtils.isEmpty(etUsername.getText().toString().trim())){
                    ToastUtil.showShortToast(this,"请先输入手机号");
                    return;
                }

                // Voice codes are refused while the SMS image view is disabled; the SMS branch
                // itself has no such check.
                if (!etetValidationImg.isEnabled()){
                    ToastUtil.showShortToast(this,"一分钟只能点击一次");
                    return;
                }
                presenter.uPdatePhonePost(etUsername.getText().toString().trim(),"1",updatePhoneLinsener);
                presenter.uPdatePhoneVerifyTextView(etetValidationImg);
                break;
        }
    }


     /**
      * Shows the server's retInfo on any parsed response, and a network-failure message when the
      * request throws.
      */
     class UpdatePhoneLinsener implements BaseNetWorkInterface<BaseData<VerifyCode>> {
        private UpdateLoginTowPhoneActivity context;
        public UpdatePhoneLinsener(UpdateLoginTowPhoneActivity context){
            this.context=context;
        }

        @Override
        public void success(BaseData<VerifyCode> stringBaseData) {
          Toast.makeText(UpdateLoginTowPhoneActivity.this, stringBaseData.getRetInfo(),Toast.LENGTH_SHORT).show();
        }

        @Override
        public void failed(Exception e) {
            Toast.makeText(UpdateLoginTowPhoneActivity.this, "获取验证码失败 请检查您的网络",Toast.LENGTH_SHORT).show();
        }
    }

    class UpdatePhoneVerifyLinsener implements BaseNetWorkInterface<BaseData> {
        private UpdateLoginTowPhoneActivity context;
        public UpdatePhoneVerifyLinsener(UpdateLoginTowPhoneActivity context){
            this.context=context;
        }

        @Override
        public void success(BaseData stringBaseData) {
            // Only the success code leads on to the logout request; any other code shows the
            // server's retInfo and the user stays on this screen.
            if (stringBaseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)){
                // One logout callback is created on first success and reused on later
                // verifications.
                if (quitLoginBaseNetWorkInterface==null){
                    quitLoginBaseNetWorkInterface=new QuitLoginBaseNetWorkInterface();
                }
                presenter.postQuitLogin(context,quitLoginBaseNetWorkInterface);
            }else {
                Toast.makeText(UpdateLoginTowPhoneActivity.this, stringBaseData.getRetInfo(),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void failed(Exception e) {
            Toast.makeText(UpdateLoginTowPhoneActivity.this, " 验证失败 请检查您的网络",Toast.LENGTH_SHORT).show();
        }
    }

    class QuitLoginBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {
        @Override
        public void success(BaseData stringBaseData) {
            // The constant is on the left, so a null ret code goes to the else branch.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(stringBaseData.getRetCode())) {
                ToastUtil.showShortToast(UpdateLoginTowPhoneActivity.this, "账户修改成功，请重新登录");
                // Sends the quit-login broadcast, which the receiver registered in initData also
                // gets.
                quitLogin();
            } else {
                ToastUtil.showShortToast(UpdateLoginTowPhoneActivity.this, stringBaseData.getRetInfo());
            }

        }
        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(UpdateLoginTowPhoneActivity.this, "请检查网络");
        }
    }

    /**
     * 发送退出登录广播
     */
    public void quitLogin() {
        // Uses the same action string as the IntentFilter in initData; the bundle extra is empty.
        Intent intent = new Intent("com.galdarix.washcallmanager.quit_login");
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        sendBroadcast(intent);
    }
}
