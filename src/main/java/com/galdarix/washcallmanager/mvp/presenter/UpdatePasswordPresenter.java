/*
 * Handles account-security actions: password format checks, password change, logout, account
 * cancellation, and a phone-number change. The phone change runs as three requests: ask for a
 * code, verify the new phone's code, then save with both old and new codes. Each request wraps
 * RequestNetWork and converts the raw JSONObject reply into BaseData for the caller. Sensitive
 * values are RSA-encoded with WashCallApiSignSecurity before they are sent. A 60-second resend
 * countdown drives a TextView through mHandler, and that TextView and handler are the only state
 * shared between calls.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.UpdatePasswordBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.RegularUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.TimerUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdatePasswordPresenter extends BasePresenter {

    /**
     * Starting value of the resend countdown, handed to TimerUtil.
     */
    private  int mTime = 60;
    public final int defaultType = 1;
    /**
     * Target of the countdown updates. It is set by uPdatePhoneVerifyTextView and must be set
     * before any timer message reaches mHandler. A later call replaces it, so only the most recent
     * TextView is updated.
     */
    private TextView validatationTextView;


    public UpdatePasswordPresenter() {
    }

    /**
     * The callback here is itself a RequestNetWork, so results go to its filed_ and success_
     * methods rather than to a BaseNetWorkInterface.
     */
    public void cancellationAccount(Context context, final RequestNetWork<BaseData> callback) {

        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.filed_(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                BaseData baseData=new BaseData();
                baseData.fromJson(jSON.toString(),null);
                callback.success_(baseData);

            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,context, ApiConstant.CANCELLATION_ACCOUNT,null);
    }

    public boolean isPassOfPsFormat(Context context,String ps){
        // The three lookaheads reject strings made only of digits and lowercase, only of digits
        // and uppercase, or only of letters. A valid password therefore needs a digit, an
        // uppercase and a lowercase letter, and 8 to 18 characters. "Abcdefg1" passes; "abcdefg1"
        // fails the first lookahead. On failure a toast is shown and false is returned.
        if(!RegularUtil.isQualifiedString("^(?![\\da-z]+$)(?![\\dA-Z]+$)(?![a-zA-Z]+$)[\\da-zA-Z0-9]{8,18}$",ps)){
            ToastUtil.showShortToast(context,"密码格式不正确，登录密码应为8-18个字符，且包含数字、大写字母和小写字母");
            return false;
        }
        return true;
    }

    public void postQuitLogin(Context context,final BaseNetWorkInterface callback){

        Map<String,String> map = new HashMap<String,String>();
        // merchantType is added only when StringUtil.strIsNotNull accepts the stored value, so the
        // request can go out with an empty map.
        if (StringUtil.strIsNotNull(SPUserUtil.getMerchantType())) {
            map.put("merchantType", SPUserUtil.getMerchantType());
        }

        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                    BaseData bd =new BaseData().fromJson(jSON.toString(),null);
                    callback.success(bd);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,context,ApiConstant.QUIT_LOGIN_API,map);
    }

    public void toUpdatePassword(String phone,String password,final BaseNetWorkInterface<BaseData<UpdatePasswordBeen>> callback){

        Map<String,String> map = new HashMap<String,String>();

        // Only the RSA-encoded new password goes into the request map. The reply is parsed into
        // UpdatePasswordBeen.
        map.put("newPassword", WashCallApiSignSecurity.rsaEncode(password));

        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                BaseData<UpdatePasswordBeen> base = new BaseData().fromJson(jSON.toString(),UpdatePasswordBeen.class);
                callback.success(base);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view, ApiConstant.UPDATE_PASSWORD,map);
    }

    /**
     * 修改手机号
     */
    public void uPdatePhonePost(String phone, String type, final BaseNetWorkInterface<BaseData<VerifyCode>> callback){

        Map<String,String> map = new HashMap<String, String>();
        // The phone number is sent without encoding here, unlike the two later phone-change steps.
        map.put("phoneNumber",phone);

        // type and merchantType are optional and are left out of the map when strIsNotNull rejects
        // them.
        if(StringUtil.strIsNotNull(type))
            map.put("type",type);

        if (StringUtil.strIsNotNull(SPUserUtil.getMerchantType())) {
            map.put("merchantType", SPUserUtil.getMerchantType());
        }

        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                // The reply is parsed with VerifyCode as the payload class.
                BaseData<VerifyCode> bd = new BaseData<VerifyCode>().fromJson(jSON.toString(),VerifyCode.class);
                callback.success(bd);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view,RegisterConstant.REGIST_PHONE_URL_FIND,map);
    }
    /**
     * 修改手机号
     * 验证更换的新手机号验证码
     */
    public void uPdatePhoneVerifyCodePost(String newPhone, String newVerifyCode,final BaseNetWorkInterface<BaseData> callback){

        Map<String,String> map = new HashMap<String, String>();
        //加密作为接口参数
        map.put("phoneNumber", WashCallApiSignSecurity.rsaEncode(newPhone));
        map.put("verifyCode",WashCallApiSignSecurity.rsaEncode(newVerifyCode));
        map.put("","");

        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                // The payload is parsed as a nested BaseData.
                BaseData<BaseData> bd = new BaseData<BaseData>().fromJson(jSON.toString(),BaseData.class);
                callback.success(bd);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view,RegisterConstant.REGIST_PHONE_VERIFYCODE_URL,map);
    }
    /**
     * 修改手机号
     * 保存用户新手机号
     */
    public void uPdatePhoneVerifyCodeTowPost(String oldPhone, String newPhone, String oldVerifyCode, String newVerifyCode, final BaseNetWorkInterface<BaseData> callback){

        Map<String,String> map = new HashMap<String, String>();
        //加密作为接口参数
        map.put("oldPhone", WashCallApiSignSecurity.rsaEncode(oldPhone));
        // Final step of the phone change. All four values are RSA-encoded, and the old and new
        // codes must both be supplied together.
        map.put("newPhone", WashCallApiSignSecurity.rsaEncode(newPhone));
        map.put("oldVerifyCode", WashCallApiSignSecurity.rsaEncode(oldVerifyCode));
        map.put("newVerifyCode", WashCallApiSignSecurity.rsaEncode(newVerifyCode));

        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                BaseData<BaseData> bd = new BaseData<BaseData>().fromJson(jSON.toString(),BaseData.class);
                callback.success(bd);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view,ApiConstant.UPDTAE_PHONE,map);
    }

    /*倒计时*/
    public void uPdatePhoneVerifyTextView(TextView verify){
        // The TextView is stored and disabled before the timer starts, so it is already in place
        // when the handler's first message arrives.
        validatationTextView = verify;
        validatationTextView.setEnabled(false);
        // TimerUtil reports progress to mHandler, starting from mTime seconds.
        TimerUtil timerUtil = new TimerUtil(mHandler, mTime);
        timerUtil .startTimer();

    }

    /**
     * 验证码倒计时，刷新重新发送按钮
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the Looper of the thread that built the presenter, because the no-argument
        // Handler constructor binds to that thread's Looper. The TextView is therefore updated on
        // that thread.
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 0:

                    // For what 0, obj carries the remaining seconds as a boxed Integer. The label
                    // becomes the count followed by "s" and the resend text, and the view stays
                    // disabled.
                    int time = (int) msg.obj;

                    validatationTextView.setText(time + "s" + "重新发送");
                    validatationTextView.setEnabled(false);

                    break;

                case 2://结束

                    // For what 2, the countdown has finished. The label is restored from the
                    // validation_ve string through the presenter's view, and the TextView is
                    // re-enabled so the code can be requested again.
                    validatationTextView.setText(view.getResources().getString(R.string.validation_ve));
                    validatationTextView.setEnabled(true);
                    break;
            }
        }
    };

}
