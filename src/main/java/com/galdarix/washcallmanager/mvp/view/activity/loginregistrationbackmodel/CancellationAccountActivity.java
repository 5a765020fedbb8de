/*
 * Lets the user cancel their account. A checkbox gates the cancel button, and a spannable
 * agreement line either toggles that checkbox or opens the agreement page. Pressing the enabled
 * button asks SecurityCenterPersenter to validate the cancellation: on a success code it starts
 * UpdateLoginPhoneActivity for a result, and otherwise it shows the server message in a dialog.
 * When verification returns ApiConstant.AUTHENTICATION_RESULT_CODE, onActivityResult wipes the
 * stored user preferences, starts LoginActivity and finishes every tracked activity. initView must
 * run before initData, which uses the views it finds.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.security_center.SecurityCenterPersenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopupWindowUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 注销账户页
 */
public class CancellationAccountActivity extends BaseActivity {

    /**
     * Request code that ties the verification screen's result back to onActivityResult; it must
     * equal the value passed when that screen is launched.
     */
    private final int AUTHENTICATIONR_REQUEST_CODE = 11001;

    private TextView cancellationPhone;
    private TextView cancellationButton;
    private CheckBox cancellationCheck;
    private TextView tvAgreement;

    private Drawable drawableFalse;
    private Drawable drawabletrue;

    private SecurityCenterPersenter securityCenterPersenter;
    PopupWindowUtil popupWindow;

    /**
     * Read from user preferences in initData and checked against the empty string before
     * validation is requested.
     */
    String phoneNumber;



    @Override
    public IPresenter bindPresenter() {
        // The presenter is also kept in a field because onClick calls it directly.
        securityCenterPersenter = new SecurityCenterPersenter();
        return securityCenterPersenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    public Toolbar getToolbar() {
        return super.creatToolBar();
    }

    @Override
    public void initData() {
        phoneNumber = SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_PHONENUM);
        cancellationPhone.setText("将" + StringUtil.getPhoneResolve(phoneNumber) + "所绑定的账号注销后");


        // The button's enabled state follows the checkbox, and onClick also checks isEnabled, so a
        // cancel request can only start while the box is checked.
        cancellationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cancellationButton.setEnabled(isChecked);
                cancellationButton.setBackground(isChecked ? drawabletrue : drawableFalse);
                cancellationCheck.clearFocus();
            }
        });


        // The first seven characters (您已阅读并同意) toggle the checkbox, and index 7 to the end
        // (《商家注销协议》) opens the agreement and is styled blue. If the text changes, the split at 7
        // must move with it.
        SpannableString spanStr = new SpannableString("您已阅读并同意《商家注销协议》");
        ClickableSpan span = new FaceOnClickListener(FaceOnClickListener.START_AGREMMENT);
        ClickableSpan span1 = new FaceOnClickListener(FaceOnClickListener.CHECKBOX_CHANGE);
        spanStr.setSpan(span, 7, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(span1, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(CancellationAccountActivity.this, R.style.string_color_change_blue), 7, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(spanStr, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan onClick handlers.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());


    }


    @Override
    public void initView(LayoutInflater inflater) {
        setToolbarTitleWithView("注销账号", 1, null);
        cancellationPhone = (TextView) findViewById(R.id.cancellation_phone, true);
        cancellationButton = (TextView) findViewById(R.id.cancellation_button, true);
        cancellationCheck = (CheckBox) findViewById(R.id.cancellation_check);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        drawableFalse = getResources().getDrawable(R.drawable.st_ck_box_select_button_state);
        drawabletrue = getResources().getDrawable(R.drawable.st_ck_box_select_button_state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result carrying this request code and ApiConstant.AUTHENTICATION_RESULT_CODE
        // triggers logout; any other result is ignored. The user preferences are cleared before
        // APP_SP_INIT is written, so the reset value survives the clear.
        if (requestCode == AUTHENTICATIONR_REQUEST_CODE && ApiConstant.AUTHENTICATION_RESULT_CODE == resultCode) {
            //清除本地用户配置文件数据
            SharedPreferencesUtil.clearPreference(getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME);
            //重置启动页启动状态
            SharedPreferencesUtil.savePreference(getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_SP_INIT, "1");
            //跳转至登录页
            Intent intent = new Intent(MyApplication.getMyApplicationContext(), LoginActivity.class);
            // The login screen is started from the application context, which is not an activity,
            // so FLAG_ACTIVITY_NEW_TASK is required.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getMyApplicationContext().startActivity(intent);

            //关闭所有界面
            if (MyApplication.getActivitys() != null) {
                // Finishes every activity MyApplication tracks, skipped when that collection is
                // null.
                for (Activity a : MyApplication.getActivitys()) {
                    a.finish();
                }
            }
            // This activity may already be among the tracked ones, so finish is called again only
            // if it is not already finishing.
            if (!CancellationAccountActivity.this.isFinishing()) {
                CancellationAccountActivity.this.finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancellation_button:
                if (cancellationButton.isEnabled()) {
                    // Only an exact empty string is rejected here; any other stored value goes on
                    // to validation.
                    if ("".equals(phoneNumber)) {
                        ToastUtil.showShortToast(CancellationAccountActivity.this, "获取手机号失败，请重新登录");

                    } else {
                        securityCenterPersenter.cancellationAccountValidation(this, new RequestNetWork<BaseData>() {
                            @Override
                            public void success_(BaseData data) {
                                // A success code moves on to identity verification, whose result
                                // returns through onActivityResult with
                                // AUTHENTICATIONR_REQUEST_CODE.
                                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                                    //启动验证界面
                                    UpdateLoginPhoneActivity.startForResultUpdateLoginPhoneActivity(CancellationAccountActivity.this, "验证中心", UpdateLoginPhoneActivity.CANCLECELLATION_ACCOUNT, AUTHENTICATIONR_REQUEST_CODE);
                                } else {
                                    // One PopupWindowUtil is reused for repeated failures, with
                                    // its button and listener set again each time.
                                    if (popupWindow == null) {
                                        popupWindow = new PopupWindowUtil();
                                    }
                                    popupWindow.setButton1text("确定");
                                    popupWindow.setCancelable(false);
                                    popupWindow.setButton1Linsenter(new PopupWindowUtil.Button1Linsenter() {
                                        @Override
                                        public void button1method() {
                                            popupWindow.dismiss();
                                        }
                                    });
                                    // Any other code shows the server's retInfo in a dialog whose
                                    // only button, 确定, just dismisses it.
                                    popupWindow.showMySelectionDialog(CancellationAccountActivity.this, data.getRetInfo() + "", null);

                                }

                            }

                            // A request failure leaves the screen as it is, with no message shown.
                            @Override
                            public void filed_(Exception e) {

                            }
                        });
                    }


                }

                break;

        }
    }

    /**
     * ClickableSpan whose action depends on spanType: START_AGREMMENT opens the agreement in
     * WebActivity, and CHECKBOX_CHANGE clicks the checkbox.
     */
    private class FaceOnClickListener extends ClickableSpan {

        public static final int START_AGREMMENT = 2;//开启商家注销协议
        public static final int CHECKBOX_CHANGE = 1;//改变checkBox选中状态

        int spanType;//标识符

        public FaceOnClickListener(int spanType) {
            this.spanType = spanType;
        }


        @Override
        public void onClick(View widget) {

            switch (spanType) {
                case START_AGREMMENT:
                    //弹出一个H5界面
                    Intent intent = new Intent(CancellationAccountActivity.this, WebActivity.class);
                    intent.putExtra("title", "商家注销协议");
                    // WebActivity gets the page through title and url_file extras here, not
                    // through startWebActivity as elsewhere.
                    intent.putExtra("url_file", H5Constant.MERCHANT_CANCELLATION_AGREEMENT);
                    startActivity(intent);
                    break;
                case CHECKBOX_CHANGE:
                    // performClick toggles the box and fires its checked listener, so the button
                    // state updates as if the box itself had been tapped.
                    cancellationCheck.performClick();
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);

        }
    }


}
