/*
 * Lets the user set a new password for the phone number stored in shared preferences. Tapping the
 * toolbar's right-hand "保存" text checks the entered password, then asks the presenter to update it
 * with the UpdatePassword callback. When that reply carries the success code, the activity
 * finishes and the presenter posts a logout request. The logout callback then shows a toast and
 * broadcasts the quit-login action. Other result codes show the server's message, and failed
 * requests show a network hint.
 */
package com.galdarix.washcallmanager.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.UpdatePasswordBeen;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.UpdatePasswordPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class UpdatePasswordActivity extends BaseActivity {


    private TextView tvPhoneNumber;
    private EditText evPassword;
    private LinearLayout llyRightView;
    UpdatePasswordPresenter presenter;
    Toolbar toolbar; //标题栏
    private TextView toolbarTitle;
    String phoneNumber;
    /**
     * Created on the first save tap that reaches the checks, then reused for every later update
     * request.
     */
    UpdatePassword updatePasswordCallback;
    /**
     * Created the first time an update succeeds and reused for later logout requests. It is read
     * and written only through the static accessors below.
     */
    private UpdatePasswordActivity.QuitLoginBaseNetWorkInterface quitLoginBaseNetWorkInterface;


    /**
     * Creates the presenter only once. The save listener calls presenter directly, so the
     * presenter must already exist by the time the user taps save.
     */
    @Override
    public IPresenter bindPresenter() {
        if (presenter == null) {
            presenter = new UpdatePasswordPresenter();
        }
        return presenter;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_update_password;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        settitle();

        // Read when the view is built. The save listener reads this field at tap time, so setting
        // the title before this line does not matter.
        phoneNumber = SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_PHONENUM);

        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        evPassword = findViewById(R.id.tv_password);
        tvPhoneNumber.setText("" + phoneNumber);
    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {

    }


    public void quitLogin() {
        // Broadcasts an app-defined action with an empty bundle under the "bundle" extra. The
        // receiver of this action carries out the actual logout.
        Intent intent = new Intent("com.galdarix.washcallmanager.quit_login");

        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);

        sendBroadcast(intent);
    }

    public void settitle() {
        super.setToolbarTitleWithView("修改密码", 1, addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (updatePasswordCallback == null) {
                    updatePasswordCallback = new UpdatePassword();
                }
                // Rejects a null or empty field before any length or format check runs.
                if ( ( getPasswordEditText(UpdatePasswordActivity.this).getText() == null || "".equals(getPasswordEditText(UpdatePasswordActivity.this).getText().toString())) ) {
                    ToastUtil.showShortToast(UpdatePasswordActivity.this,"请输入密码");
                    return;
                }
                // Length is measured after trimming, so "  abc1234  " counts as 7 characters and
                // is rejected.
                if ( getPasswordEditText(UpdatePasswordActivity.this).getText().toString().trim().length() < 8 ) {
                    ToastUtil.showShortToast(UpdatePasswordActivity.this,"新密码长度不能小于八位");
                    return;
                }
                // The presenter's format check gets the untrimmed text, while the request on the
                // next line sends the trimmed text.
                if (!presenter.isPassOfPsFormat(UpdatePasswordActivity.this,getPasswordEditText(UpdatePasswordActivity.this).getText().toString()) ) return ;
                presenter.toUpdatePassword(phoneNumber + "", getPasswordEditText(UpdatePasswordActivity.this).getText().toString().trim(), updatePasswordCallback);
            }
        }));
    }


    /**
     * Handles the password-update reply. Success is decided by comparing the reply's code with
     * NetworkResultCode.SUCCESS_NETWORK.
     */
    class UpdatePassword implements BaseNetWorkInterface<BaseData<UpdatePasswordBeen>> {

        @Override
        public void success(BaseData<UpdatePasswordBeen> data) {

            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                // The activity is finished before the logout request is posted. The logout
                // callback still uses this activity as the context for its toast and its
                // broadcast.
                finish();
                if (getQuitLoginCallback(UpdatePasswordActivity.this) == null) {
                    setQuitLoginCallback(UpdatePasswordActivity.this,new QuitLoginBaseNetWorkInterface());
                }
                presenter.postQuitLogin(UpdatePasswordActivity.this, getQuitLoginCallback(UpdatePasswordActivity.this));
            } else {
                ToastUtil.showShortToast(UpdatePasswordActivity.this, data.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(UpdatePasswordActivity.this,"请检查网络");
        }
    }

    /**
     * Static accessors that let the listener and callbacks reach the activity's private fields.
     */
    static EditText getPasswordEditText(UpdatePasswordActivity updatePasswordActivity) {
        return updatePasswordActivity.evPassword;
    }

    static QuitLoginBaseNetWorkInterface getQuitLoginCallback(UpdatePasswordActivity updatePasswordActivity) {
        return updatePasswordActivity.quitLoginBaseNetWorkInterface;
    }

    static void setQuitLoginCallback(UpdatePasswordActivity updatePasswordActivity, QuitLoginBaseNetWorkInterface quitLoginBaseNetWorkInterface) {
        updatePasswordActivity.quitLoginBaseNetWorkInterface = quitLoginBaseNetWorkInterface;
    }

    /**
     * Handles the logout reply that follows a successful update. Only a success code leads to the
     * toast and the quit-login broadcast.
     */
    class QuitLoginBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(UpdatePasswordActivity.this, "请检查网络");
        }

        @Override
        public void success(BaseData data) {

            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                ToastUtil.showShortToast(UpdatePasswordActivity.this, "密码修改成功");
                quitLogin();
            } else {
                ToastUtil.showShortToast(UpdatePasswordActivity.this, data.getRetInfo());
            }
        }
    }
}
