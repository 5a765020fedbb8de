/*
 * Shows the account security page with two actionable rows. One opens CancellationAccountActivity;
 * the other records a privacy-policy click event through UmengUtil and opens the policy page in
 * WebActivity. Views are looked up in initView and onClick dispatches on the view id. The two rows
 * fetched with the extra true argument to findViewById are exactly the ids that onClick handles.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 账户安全
 */
public class AccountSecurityActivity extends BaseActivity {
    private LinearLayout llyCancellationAccount;

    private LinearLayout llyPolicyOfPrivacy;

    private TextView tvCancellation;

    private TextView tvPrompt;

    private ImageView ivCancellationMore;


    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public Toolbar getToolbar() {
        return super.creatToolBar();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        llyCancellationAccount = (LinearLayout) findViewById(R.id.lly_cancellation_account, true);
        llyPolicyOfPrivacy = (LinearLayout) findViewById(R.id.lly_privacy_policy, true);
        tvCancellation = (TextView) findViewById(R.id.tv_cancellation);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        ivCancellationMore = (ImageView) findViewById(R.id.iv_cancellation_more);
        setToolbarTitleWithView("账户安全", 1, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_cancellation_account://导向注销账户页
                // Opens the cancellation flow as an ordinary child activity, so this page stays on
                // the back stack.
                startActivity(new Intent(this, CancellationAccountActivity.class));
                break;

            case R.id.lly_privacy_policy://导向隐私政策
                // The click event is recorded under the YSZC_110 id before the policy page opens.
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YSZC_110.getId_(),null);
                WebActivity.startWebActivity(this, "隐私政策", "https://www.app.example/privacyg.html");
                break;
        }
    }
}
