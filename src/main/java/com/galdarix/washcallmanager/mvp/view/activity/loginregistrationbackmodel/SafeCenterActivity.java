/*
 * Shows the account safety menu and sends each row tap to its screen: login phone change, password
 * change, privacy policy page or account security. Which of the last two rows appears is decided
 * once in initView by RodeEnum.canToDeleteAccount. The phone and password rows first require a
 * stored login token and broadcast a logout when it is missing. The phone change is started for a
 * result, and onActivityResult passes the returned code and number to UpdateLoginTowPhoneActivity.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.activity.UpdatePasswordActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 安全中心
 */
public class SafeCenterActivity extends BaseActivity {

    private LinearLayout llyChangeLoginPhonenumber, llyChangePassword, llySafeAccount;
    private TextView tvChangeLoginPhonenumber;
    private ImageView ivChangeLoginPhonenumber;
    private TextView tvChangePassword;
    private ImageView ivChangePassword;
    private TextView tvSafe;
    private ImageView ivSafeMore;
    private LinearLayout llyPrivacyOfPolicy;

    @Override
    public IPresenter bindPresenter() {
        // No presenter is bound; nothing in this screen goes through one.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_center;
    }


    @Override
    public Toolbar getToolbar() {
        return creatToolBar();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        llyChangeLoginPhonenumber = (LinearLayout) findViewById(R.id.lly_change_login_phonenumber,true);
        tvChangeLoginPhonenumber = findViewById(R.id.tv_change_login_phonenumber);
        ivChangeLoginPhonenumber = findViewById(R.id.iv_change_login_phonenumber);
        llyChangePassword = (LinearLayout) findViewById(R.id.lly_change_password,true);
        tvChangePassword = findViewById(R.id.tv_change_password);
        ivChangePassword = findViewById(R.id.iv_change_password);

        llySafeAccount = (LinearLayout) findViewById(R.id.lly_safe_account,true);
        llyPrivacyOfPolicy = (LinearLayout) findViewById(R.id.lly_privacy_policy,true);
        tvSafe =findViewById( R.id.tv_safe);
        ivSafeMore = findViewById(R.id.iv_safe_more);

        // Exactly one of the two rows is visible: account security when the check passes, the
        // privacy policy link otherwise.
        if (RodeEnum.canToDeleteAccount()) {
            llySafeAccount.setVisibility(View.VISIBLE);
            llyPrivacyOfPolicy.setVisibility(View.GONE);
        } else {
            llySafeAccount.setVisibility(View.GONE);
            llyPrivacyOfPolicy.setVisibility(View.VISIBLE);
        }
        setToolbarTitleWithView("安全中心", 1, null);
    }
    /**
     * Request code that ties the phone-change screen started in onClick to its handling in
     * onActivityResult.
     */
    private final int REQUEST_AUTHENTATION = 1101;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass: matching request code, the authentication result code and
        // non-null data. A cancelled or unrelated result is ignored.
        if (requestCode == REQUEST_AUTHENTATION && ApiConstant.AUTHENTICATION_RESULT_CODE == resultCode && data != null) {
            RegisterBeen registerBeen = (RegisterBeen) data.getSerializableExtra("RegisterBeen");
            // A result without the bean opens nothing.
            if (registerBeen != null){
                UpdateLoginTowPhoneActivity.startUpdateLoginTowPhoneActivity(SafeCenterActivity.this,registerBeen.getVerifyCode(),registerBeen.getPhoneNumber());
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.lly_change_login_phonenumber://修改登陆手机号
                // A missing or empty token counts as logged out. The user goes through quitLogin
                // and no screen opens.
                String token = SPUserUtil.getToken(this);
                if (token == null || "".equals(token)) {
                    quitLogin();
                    return;
                }
                // The click statistic is recorded only after the token check passes, and before
                // navigation.
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XGDLSJH_33.getId_(),null);
                UpdateLoginPhoneActivity.startForResultUpdateLoginPhoneActivity(SafeCenterActivity.this, "修改登陆手机号", UpdateLoginPhoneActivity.CHANGE_LOGIN_ACCOUNT, REQUEST_AUTHENTATION);
                break;
            case R.id.lly_change_password://修改密码
               token = SPUserUtil.getToken(this);
                if (token == null || "".equals(token)) {
                    quitLogin();
                    return;
                }
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XGMM_34.getId_(),null);
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                break;
            case R.id.lly_privacy_policy:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YSZC_110.getId_(),null);
                WebActivity.startWebActivity(SafeCenterActivity.this,"隐私政策","https://www.laundry.example/privacyg.html");
                break;
            case R.id.lly_safe_account:
                // This row has no token check or click statistic.
                startActivity(new Intent(SafeCenterActivity.this, AccountSecurityActivity.class));
                break;
        }
    }

    /**
     * 用于退出登陆
     */
    public void quitLogin() {
        // Logout is only announced here. Receivers registered for this action do the work, and the
        // bundle attached to the intent is empty.
        Intent intent = new Intent("com.galdarix.washcallmanager.quit_login");
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        SafeCenterActivity.this.sendBroadcast(intent);
        ToastUtil.showShortToast(SafeCenterActivity.this, "已退出登陆");
    }
}
