/*
 * Builds login and SMS-code requests. Each public request method fills a parameter map, sends it
 * with RequestNetWork, and turns the JSON reply into BaseData of the expected bean before handing
 * it to the callback. Both login methods post to the same login URL and share the device fields:
 * deviceType "2" plus channelId and baiduUserId, read from the PersonalInformationData singleton.
 * setContext can be called before a login to choose the request host; otherwise baseActivity is
 * taken on first use and kept.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.content.Context;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LoginResultBeen;
import com.galdarix.washcallmanager.mvp.modle.been.PersonalInformationData;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.LoginConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles login, account switching and SMS codes. It keeps its own Context field, used in place of
 * the inherited baseActivity.
 */
public class LoginPresenter extends BasePresenter {
    String tag = "LoginPresenter";
    /**
     * Request host for both login methods. Once it is set, either by setContext or by falling back
     * to baseActivity, later calls reuse it.
     */
    private Context context;
    /**
     * 登录
     *
     * @param phoneNumber
     * @param password
     */
    public void loginPost(String phoneNumber, String password,String code,String merchantType, BaseNetWorkInterface<BaseData<LoginResultBeen>> callback) {
        // Falls back to baseActivity only when no context was set, so a context given through
        // setContext takes priority.
        if (context == null) {
            context = super.baseActivity;
        }
        Map map = new HashMap();
        // The phone number, password and SMS code are each RSA-encoded before sending.
        map.put("phoneNumber", WashCallApiSignSecurity.rsaEncode(phoneNumber));
        map.put("password", WashCallApiSignSecurity.rsaEncode(password));
        map.put("shortMessageCode",WashCallApiSignSecurity.rsaEncode(code));
        map.put("deviceType", "2");
        // merchantType is sent only for the value "4"; any other value, including null, leaves the
        // key out.
        if("4".equals(merchantType)){
            map.put("merchantType",merchantType);
        }
        map.put("channelId", PersonalInformationData.getInstance().getChannelId());
        map.put("baiduUserId", PersonalInformationData.getInstance().getBaiduUserId());

        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject jsObj) {
                BaseData<LoginResultBeen> load = new BaseData<LoginResultBeen>().fromJson(jsObj.toString(), LoginResultBeen.class);
                callback.success(load);
            }

            @Override
            public void filed_(Exception error) {
                callback.failed(error);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, context, LoginConstant.LOGIN_URL, map);

    }

    /**
     * 修改账户or品牌
     */
    public void loginOfChangeAccount(final String phoneNumber,String password,boolean isOnce,final BaseNetWorkInterface<BaseData<LoginResultBeen>> callback) {
        if (context == null) {
            context = super.baseActivity;
        }
        Map map = new HashMap();
        map.put("phoneNumber",WashCallApiSignSecurity.rsaEncode(phoneNumber));
        // With isOnce true the password is RSA-encoded here. With isOnce false it is sent exactly
        // as passed in, so the caller must supply it in whatever form the server expects.
        map.put("password", isOnce ?WashCallApiSignSecurity.rsaEncode(password): password);

        // The current time in milliseconds is sent RSA-encoded alongside the credentials, and no
        // SMS code is sent on this path.
        map.put("timeStamp",WashCallApiSignSecurity.rsaEncode(Long.toString(System.currentTimeMillis())));
        map.put("deviceType", "2");
        map.put("channelId", PersonalInformationData.getInstance().getChannelId());
        map.put("baiduUserId", PersonalInformationData.getInstance().getBaiduUserId());

        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject jsObj) {
                BaseData<LoginResultBeen> load = new BaseData<LoginResultBeen>().fromJson(jsObj.toString(), LoginResultBeen.class);
                callback.success(load);
            }

            @Override
            public void filed_(Exception error) {
                callback.failed(error);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, context, LoginConstant.LOGIN_URL, map);

    }

    /**
     * 获取手机验证码
     * @param phoneNumber
     * @param callback
     */
    public void sendSmsCode(String phoneNumber, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        Map map = new HashMap();
        // Unlike the login calls, the phone number goes out unencoded, and the request host is
        // view rather than context.
        map.put("phoneNumber",phoneNumber);
        // The stored merchant type is added only when it is non-empty.
        if(StringUtil.strIsNotNull(SPUserUtil.getMerchantType())){
            map.put("merchantType",SPUserUtil.getMerchantType());
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject jsObj) {
                BaseData<VerifyCode> bean = new BaseData<VerifyCode>().fromJson(jsObj.toString(), VerifyCode.class);
                callback.success(bean);
            }

            @Override
            public void filed_(Exception error) {
                callback.failed(error);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view, RegisterConstant.REGIST_PHONE_URL_FIND,map);
    }

    public void setContext(Context context) {
        this.context =context;
    }

    /**
     * Compares the UTF-8 byte length with the char count, which differ whenever any char takes
     * more than one byte. For example, "ab" gives 2 and 2, so false, while "张三" gives 6 and 2, so
     * true. Any non-ASCII text, not only Chinese, returns true.
     */
    public boolean isCN(String s) {
        int length = 0;
        int n = 0;
        try {
            length = s.getBytes("UTF-8").length;
            n = s.length();
            if (length != n) {
               return  true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }
}
