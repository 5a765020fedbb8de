/*
 * Handles the phone-number step for both registration and password recovery, either requesting a
 * verification code or going straight to RegisterValidationActivity. processExtraData reads the
 * TYPE and RegisterBeen extras, both from initView and again from onNewIntent, so the newest
 * intent drives the title and the onward flow. initData hands the phone field and the button to
 * the presenter. RegisterPhoneLinsener handles the code request's reply as a static listener and
 * reads TYPE and the bean through the static getters at the bottom.
 */
package com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;

public class RegisterPhoneActivity extends BaseActivity {

    private static final String TAG = "RegisterPhoneLinsener";

    private Toolbar toolbar;
    private RegisterPhoneLinsener registerPhoneLinsener;

    private TextView tvTitle;

    private EditText phoneRegister;
    private TextView btRegister;
    private Intent intent;
    private RegisterBeen registerBeen;
    private String TYPE = "";
    /**
     * TYPE selects registration or password recovery; the bean carries the merchant type that the
     * code request sends.
     */
    public static void startRegisterPhoneActivity(Context c,String TYPE,RegisterBeen registerBeen){
        Intent intent = new Intent(c,RegisterPhoneActivity.class);
        intent.putExtra("TYPE",TYPE);
        intent.putExtra("RegisterBeen",registerBeen);
        c.startActivity(intent);
    }

    private RegisterPresenter registerPhonePresenter;

    @Override
    public IPresenter bindPresenter() {
        registerPhonePresenter = new RegisterPresenter();
        return registerPhonePresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public void initData() {
        // Relies on initView having already assigned phoneRegister and btRegister.
        registerPhonePresenter.registerEditText(phoneRegister, btRegister);

    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tv_title);
        setToolbarTitle("",1);

        phoneRegister = findViewById(R.id.register_phone);
        btRegister = findViewById(R.id.register_yan,true);

        // A single listener is created here and reused for every code request.
        registerPhoneLinsener = new RegisterPhoneLinsener(this);

        // Must run before the title check because it sets TYPE.
        processExtraData();

        // Any TYPE other than TYPE_REGISTER, including null, shows the forgot-password title.
        if (RegisterConstant.TYPE_REGISTER.equals(TYPE)){
            tvTitle.setText("注册");
        }else{
            tvTitle.setText("忘记密码");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_yan:
                // The typed number is stored in the bean before either branch, so the validation
                // screen receives it.
                registerBeen.setPhoneNumber(phoneRegister.getText().toString());
                // When countDownTime returns false, no code is requested and the user goes
                // straight to validation; when it returns true, a new code is requested and
                // navigation waits for a successful reply.
                if (!registerPhonePresenter.countDownTime(TYPE,phoneRegister.getText().toString())){
                    // The ternary maps any TYPE other than TYPE_REGISTER to TYPE_FIND.
                    RegisterValidationActivity.startRegisterValidationActivity(this,TYPE.equals(RegisterConstant.TYPE_REGISTER)?RegisterConstant.TYPE_REGISTER:RegisterConstant.TYPE_FIND,registerBeen);
                }else{
                    registerPhonePresenter.registerPhonePost(phoneRegister.getText().toString(),TYPE,registerBeen.getMerchantType(),null,registerPhoneLinsener);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    /**
     * Static and holding only a SoftReference, so a pending request does not keep the activity
     * strongly reachable through this listener.
     */
    static class RegisterPhoneLinsener implements BaseNetWorkInterface<BaseData<VerifyCode>>{

        private SoftReference<RegisterPhoneActivity> contextSoft;

        public RegisterPhoneLinsener(RegisterPhoneActivity c) {
            contextSoft = new SoftReference<>(c);
        }

        @Override
        public void success(BaseData<VerifyCode> data) {
            // Drops the reply if the activity is gone or finishing; otherwise the toast shows
            // retInfo for every reply, whether it succeeded or not.
            if (contextSoft.get() == null || contextSoft.get().isFinishing()){
                return;
            }
            ToastUtil.showShortToast(contextSoft.get(),data.getRetInfo()+"");
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)){
                // Navigation uses the same TYPE mapping as onClick and reads the bean through the
                // static getter.
                RegisterValidationActivity.startRegisterValidationActivity(contextSoft.get(),getType(contextSoft.get()).equals(RegisterConstant.TYPE_REGISTER)?RegisterConstant.TYPE_REGISTER:RegisterConstant.TYPE_FIND,getRegisterBeen(contextSoft.get()));
            }
        }

        @Override
        public void failed(Exception e) {
            // Unlike success, a finishing activity still gets the failure toast; only a cleared
            // reference is skipped.
            RegisterPhoneActivity activity = contextSoft.get();
            if (activity == null){
                return;
            }
            Toast.makeText(activity,"获取验证码失败 请检查您的网络",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so processExtraData picks up the new
        // extras.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData(){
        intent = getIntent();
        registerBeen = (RegisterBeen) intent.getSerializableExtra("RegisterBeen");
        TYPE = intent.getStringExtra("TYPE");
    }

    /**
     * These static accessors let the static listener read the activity's private TYPE and bean.
     */
    static String getType(RegisterPhoneActivity activity){
        return activity.TYPE;
    }

    static RegisterBeen getRegisterBeen(RegisterPhoneActivity activity){
        return activity.registerBeen;
    }
}
