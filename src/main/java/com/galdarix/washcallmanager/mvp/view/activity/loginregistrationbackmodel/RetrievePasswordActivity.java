/*
 * Lets the user choose a new password after phone verification, then sends it along with the phone
 * number, merchant type and verification code held in the RegisterBeen from the previous screen.
 * initView restores the bean and finds the views. initData installs input filters and a text
 * watcher that keep the submit button and the visibility toggle in step with the field's length.
 * onClick either validates and posts the password through RegisterPresenter or switches the field
 * between masked and plain text. RetrievePasswordLinsener handles the reply and returns to
 * LoginActivity on success.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.presenter.RegisterPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 重置密码
 */
public class RetrievePasswordActivity extends BaseActivity {

    private EditText passEditText;        //密码输入框
    private ImageButton eyeImageButton;        //可视按钮图片
    private TextView buttonTextView;      //提交按钮

    private Toolbar toolbar;

    RegisterPresenter registerPresenter;

    private RetrievePasswordLinsener retrievePasswordLinsener;

    private RegisterBeen registerBeen;

    /**
     * True while the password is masked. Each tap on the eye button flips it and swaps the icon.
     */
    private boolean isChecked = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public IPresenter bindPresenter() {
        return registerPresenter = new RegisterPresenter();
    }

    /**
     * The bean must already carry the verification code, because the submit call reads it from the
     * bean and does not ask for it again.
     */
    public static void startRetrievePasswordActivity(Context context, RegisterBeen registerBeen) {
        Intent intent = new Intent(context, RetrievePasswordActivity.class);
        intent.putExtra("RegisterBeen", registerBeen);
        context.startActivity(intent);
    }

    @Override
    public void initView(LayoutInflater inflater) {

        // Restored here, before initData, so the bean is available by the time submit can be
        // tapped.
        registerBeen = (RegisterBeen) getIntent().getSerializableExtra("RegisterBeen");

        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("", 1);

        passEditText = findViewById(R.id.et_password);
        eyeImageButton = (ImageButton) findViewById(R.id.login_password_eye, true);
        buttonTextView = (TextView) findViewById(R.id.retrieve_yan, true);

        retrievePasswordLinsener = new RetrievePasswordLinsener(this);
    }

    /**
     * The maximum is enforced by a LengthFilter. The minimum only gates the submit button in the
     * text watcher.
     */
    private int mPassMaxLength = 18; //密码长度限制
    private int mPassMinLength = 6;  //密码长度限制

    @Override
    public void initData() {
        // Starts disabled because the watcher has not run yet, so an empty field cannot be
        // submitted.
        buttonTextView.setEnabled(false);
        passEditText.setBackgroundResource(R.drawable.ll_bg_white_white);

        // Filters run in array order. The length cap comes first. The second filter drops the
        // whole inserted chunk when the presenter's isCN reports true for it, and otherwise keeps
        // the chunk unchanged.
        passEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPassMaxLength), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (registerPresenter.isCN(source.toString())) {
                    return "";
                }
                return source;
            }
        }});

        passEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit. A non-empty field shows the eye button and the
                // highlighted background; an empty field hides the button and restores the plain
                // background.
                if (passEditText.getText().toString().length() > 0) {
                    eyeImageButton.setVisibility(View.VISIBLE);
                    passEditText.setBackgroundResource(R.drawable.ll_bg_white_blue);
                } else {
                    passEditText.setBackgroundResource(R.drawable.ll_bg_white_white);
                    eyeImageButton.setVisibility(View.GONE);
                }
                // For example, five characters leave submit disabled on the gray background, and
                // typing the sixth enables it and switches the background.
                if (passEditText.getText().toString().length() >= mPassMinLength) {
                    buttonTextView.setEnabled(true);
                    buttonTextView.setBackgroundResource(R.drawable.sp_bg_blue_25);
                } else {
                    buttonTextView.setEnabled(false);
                    buttonTextView.setBackgroundResource(R.drawable.sp_bg_gray_cccccc_25);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retrieve_yan:
                // The watcher checks only length, so the presenter's format check runs again on
                // submit. Only a password that passes is posted.
                if (registerPresenter.isPassOfPsFormat(RetrievePasswordActivity.this, passEditText.getText().toString())) {
                    registerPresenter.registerRetrievePasswordPost(registerBeen.getMerchantType(), registerBeen.getPhoneNumber(), registerBeen.getVerifyCode(), passEditText.getText().toString(), retrievePasswordLinsener);
                }

                break;
            case R.id.login_password_eye:
                if (isChecked) {
                    System.out.println("checked");
                    isChecked = false;
                    eyeImageButton.setBackgroundResource(R.mipmap.cion_xianshimima);
                    // The input type changes only when the field has text. On an empty field the
                    // tap only swaps the icon and the flag.
                    if (!"".equals(passEditText.getText().toString())) {
                        passEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                } else {
                    System.out.println("not checked");
                    eyeImageButton.setBackgroundResource(R.mipmap.cion_yincangmima);
                    isChecked = true;
                    if (!"".equals(passEditText.getText().toString())) {
                        passEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
                // Changing the input type can move the caret, so it is put back at the end of the
                // existing text.
                Spannable spanText = passEditText.getText();
                if (spanText != null) {
                    if (!"".equals(passEditText.getText().toString())) {
                        Selection.setSelection(spanText, spanText.length());
                    }
                }
                break;
        }
    }

    /**
     * Handles the reset reply. Only NetworkResultCode.SUCCESS_NETWORK leads away from this screen.
     * Other codes show the server's message and let the user try again.
     */
    class RetrievePasswordLinsener implements BaseNetWorkInterface<BaseData> {

        private RetrievePasswordActivity context;

        public RetrievePasswordLinsener(RetrievePasswordActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception message) {
            Toast.makeText(RetrievePasswordActivity.this, " 找回密码失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseData data) {
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                Toast.makeText(RetrievePasswordActivity.this, data.getRetInfo(), Toast.LENGTH_SHORT).show();
                // The bean, with its code, is dropped once the reset succeeds; nothing in this
                // screen reads it afterwards.
                registerBeen = null;
                /**
                 * 第一步跳到 登录页面
                 * 第二部 关闭栈中所有activity
                 */
                Intent intent = new Intent(RetrievePasswordActivity.this, LoginActivity.class);
                // With CLEAR_TOP, if a LoginActivity is already in the task, the screens above it
                // are finished and it is brought forward. This screen is also finished explicitly
                // just after.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);      //关闭以上所有页面
                startActivity(intent);
                RetrievePasswordActivity.this.finish();

            } else {
                Toast.makeText(RetrievePasswordActivity.this, data.getRetInfo(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
