/*
 * Drives phone registration and password recovery. It wires the phone and verification-code
 * inputs, keeps a 60-second resend countdown, and posts registration, code-check and
 * password-reset requests. The countdown ties three parts together: registerPhoneVerifyTextView
 * stores a send timestamp in SharedPreferences, getCountDownTime and countDownTime read it back,
 * and mHandler repaints validatationTextView from the messages TimerUtil receives. Sensitive form
 * values are RSA-encoded with WashCallApiSignSecurity before they enter the request maps, while
 * the province and merchant-type lookups pass their typed results through unchanged. The password,
 * non-ASCII and emoji checks are standalone helpers.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantTypeData;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.AccountTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.RegularUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.TimerUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;
import com.galdarix.washcallmanager.mvp.view.customView.PasswordInputEdt;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetFileInterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterPresenter extends FaceRecognitionPresenter {

    /**
     * Cap used by registerEditText's length filter. The enable check there uses the literal 11, so
     * the two must change together.
     */
    private int maxPhoneLength = 11;
    /**
     * Assigned in registerPhoneVerifyTextView; mHandler writes to it, so no timer message may
     * arrive before that call.
     */
    private TextView validatationTextView;
    /**
     * Countdown length in seconds. getCountDownTime and countDownTime use the literal 60, not this
     * field.
     */
    public final int mTime = 60;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The cast only works when the sender put an Integer into obj.
                    int cd = (int) msg.obj;
                    validatationTextView.setTextColor(view.getColor(R.color.app_zhexian_bbbbbb));
                    validatationTextView.setText(cd + "s后重发");
                    validatationTextView.setEnabled(false);
                    break;
                case 2:
                    validatationTextView.setTextColor(view.getColor(R.color.app_zhexian_blue));
                    validatationTextView.setText(R.string.regist_fa);
                    validatationTextView.setEnabled(true);
                    break;
            }
        }
    };

    public RegisterPresenter() {

    }

    /**
     * registerFlag "1" posts to the registration endpoint and anything else to the find endpoint.
     * registerFlag must not be null. type is sent as "type" and merchantType as "merchantType",
     * each only when it is not empty.
     */
    public void registerPhonePost(String phoneNum, String registerFlag,
                                  String merchantType, String type, BaseNetWorkInterface<BaseData<VerifyCode>> netWorkInterface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNumber", phoneNum);
        if (StringUtil.strIsNotNull(type)) {
            map.put("type", type);
        }
        if (StringUtil.strIsNotNull(merchantType)) {
            map.put("merchantType", merchantType);
        }
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject data) {
                // The raw JSON is parsed into BaseData<VerifyCode>, and fromJson's return value
                // replaces the empty instance.
                BaseData<VerifyCode> baseData = new BaseData<>();
                baseData = baseData.fromJson(data.toString(), VerifyCode.class);
                netWorkInterface.success(baseData);
            }
        };
        if (registerFlag.equals("1")) {
            requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, view, RegisterConstant.REGIST_PHONE_URL, map);
        } else {
            requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, view, RegisterConstant.REGIST_PHONE_URL_FIND, map);
        }
    }

    /**
     * Limits the phone field to maxPhoneLength characters and keeps the button textView disabled
     * until exactly 11 are typed. The field's border turns blue while it holds any text.
     */
    public void registerEditText(EditText editText, TextView textView) {
        textView.setEnabled(false);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPhoneLength)});
        editText.setBackgroundResource(R.drawable.ll_bg_white_white);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int length = editText.getText().toString().length();
                // A first character other than "1" is erased. setText("") fires onTextChanged
                // again with empty text, and that pass restores the white background and keeps the
                // button disabled.
                if (charSequence.toString().length() == 1) {
                    if (!"1".equals(charSequence.toString())) {
                        editText.setText("");
                        return;
                    }
                }
                if (length > 0) {
                    editText.setBackgroundResource(R.drawable.ll_bg_white_blue);
                } else {
                    editText.setBackgroundResource(R.drawable.ll_bg_white_white);
                }
                // The length filter caps input at 11, so the else branch means exactly 11
                // characters.
                if (length < 11) {
                    textView.setBackgroundResource(R.drawable.sp_bg_gray_cccccc_25);
                    textView.setEnabled(false);
                } else {
                    textView.setBackgroundResource(R.drawable.sp_bg_blue_25);
                    textView.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Starts the resend countdown on textView. getCountDownTime returns 1 to 60, so the view
     * always starts disabled, and only mHandler's what 2 re-enables it.
     */
    public void registerPhoneVerifyTextView(TextView textView, String phoneNum1, String phoneNum2) {
        this.validatationTextView = textView;
        int time = getCountDownTime(phoneNum1, phoneNum2);
        textView.setEnabled(time <= 0);
        TimerUtil timerUtil = new TimerUtil(mHandler, time);
        // The timer starts in every case; with a full 60 it begins a fresh countdown.
        timerUtil.startTimer();
        // A result of exactly 60 means no countdown was running, so the send time is stored now.
        // The key is textView.getTag() plus phoneNum2, and getCountDownTime finds it again only
        // when phoneNum1 equals the tag's string.
        if (time == 60) {
            SharedPreferencesUtil.saveLong(baseActivity, SharedPreferencesUtil.COUNT_DOWN_FILE,
                    SharedPreferencesUtil.REGISTER_VALIDATION_TIME + textView.getTag() + phoneNum2, System.currentTimeMillis());
        }
    }

    /**
     * Resets a password. Phone number, code and new password are RSA-encoded; merchantType is sent
     * in plain and only when it is non-empty. The raw JSON reply is parsed into a BaseData before
     * it reaches the callback.
     */
    public void registerRetrievePasswordPost(String merchantType, String phoneNumber, String verifyCode, String newPassword, BaseNetWorkInterface<BaseData> netWorkInterface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNumber", WashCallApiSignSecurity.rsaEncode(phoneNumber));
        map.put("verifyCode", WashCallApiSignSecurity.rsaEncode(verifyCode));
        map.put("password", WashCallApiSignSecurity.rsaEncode(newPassword));
        if(StringUtil.strIsNotNull(merchantType)){
            map.put("merchantType",merchantType);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject data) {
                BaseData<BaseData> baseData = new BaseData<>();
                baseData = baseData.fromJson(data.toString(), BaseData.class);
                netWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, view, RegisterConstant.REGIST_PHONE_RETRIEVE_PASSWORD, map);
    }

    /**
     * Checks a typed code against the phone number, both RSA-encoded, and hands the parsed reply
     * to netWorkInterface.
     */
    public void registerPhoneVerifyCodePost(String phoneNum, String verifyCode, BaseNetWorkInterface<BaseData> netWorkInterface) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneNumber", WashCallApiSignSecurity.rsaEncode(phoneNum));
        map.put("verifyCode", WashCallApiSignSecurity.rsaEncode(verifyCode));
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(JSONObject data) {
                BaseData<BaseData> baseData = new BaseData<>();
                baseData = baseData.fromJson(data.toString(), BaseData.class);
                netWorkInterface.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, view, RegisterConstant.REGIST_PHONE_VERIFYCODE_URL, map);
    }

    /**
     * Binds the code entry to its submit button. The button starts gray and disabled. It turns
     * blue and enabled once onInputOver reports 4 or more characters, and returns to gray below
     * that. A click posts the phone number and the field's current text through
     * registerPhoneVerifyCodePost.
     */
    public void registerPhoneVerifyEditText(String phoneNum, PasswordInputEdt editText, TextView textView, BaseNetWorkInterface<BaseData> netWorkInterface) {
        textView.setEnabled(false);
        textView.setBackgroundResource(R.drawable.sp_bg_gray_cccccc_25);
        textView.setTextColor(view.getColor(R.color.app_zhexian_bbbbbb));
        editText.setOnInputOverListener(new PasswordInputEdt.onInputOverListener() {
            @Override
            public void onInputOver(String s) {
                if (s.length() >= 4) {
                    textView.setEnabled(true);
                    textView.setBackgroundResource(R.drawable.sp_bg_blue_25);
                    textView.setTextColor(view.getColor(R.color.app_white));
                } else {
                    textView.setEnabled(false);
                    textView.setBackgroundResource(R.drawable.sp_bg_gray_cccccc_25);
                    textView.setTextColor(view.getColor(R.color.app_zhexian_bbbbbb));
                }
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerPhoneVerifyCodePost(phoneNum, editText.getTexts(), netWorkInterface);
            }
        });
    }

    /**
     * Builds a multipart registration request from registerBeen and uploads fils under the part
     * name "image". Each field is added only when it is non-empty. isWashFactory, merchantType,
     * districtId and remark are sent in plain; every other field is RSA-encoded.
     */
    public void RegistPost(RegisterBeen registerBeen, ArrayList<File> fils, BaseNetFileInterface<BaseData<RegisterBeen>> netWorkInterface) {
//merchantName  是  String 商户名称
//isWashFactory	是	String	干洗店类型
//phoneNumber	是	String	登录账号 手机号
//password    是  String  登录密码
//districtId	是	String	地址id(省市区)精确至区
//address   是  String  详细地址
//email 是 String  邮箱
//businessNo	是	String	营业执照号码
//alipayName	是	String	支付宝姓名
//alipay    是  String  支付宝账号
//realName	是	String	姓名（身份证）
//prcNo   是  String  身份证号码
//verifyCode  是  String  验证码
//remark  否  String      职位
        Map<String, String> map = new HashMap<>();
        if (StringUtil.strIsNotNull(registerBeen.getMerchantName())) {
            map.put("merchantName", WashCallApiSignSecurity.rsaEncode(registerBeen.getMerchantName()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getMerchantTypeName())) {
            map.put("isWashFactory", registerBeen.getMerchantTypeName());
        }
        // merchantType is sent only for the SAAS type. The same test at the PostFile call chooses
        // REGISTER_SAAS over REGIST_URL as the endpoint.
        if (AccountTypeEnum.SAAS.getType().equals(registerBeen.getMerchantType())) {
            map.put("merchantType", registerBeen.getMerchantType());
        }
        if (StringUtil.strIsNotNull(registerBeen.getPhoneNumber())) {
            map.put("phoneNumber", WashCallApiSignSecurity.rsaEncode(registerBeen.getPhoneNumber()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getPassword())) {
            map.put("password", WashCallApiSignSecurity.rsaEncode(registerBeen.getPassword()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getDistrictId())) {
            map.put("districtId", registerBeen.getDistrictId());
        }
        if (StringUtil.strIsNotNull(registerBeen.getAddress())) {
            map.put("address", WashCallApiSignSecurity.rsaEncode(registerBeen.getAddress()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getEmail())) {
            map.put("email", WashCallApiSignSecurity.rsaEncode(registerBeen.getEmail()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getRemark())) {
            map.put("remark", registerBeen.getRemark());
        }
        if (StringUtil.strIsNotNull(registerBeen.getBusinessNo())) {
            map.put("businessNo", WashCallApiSignSecurity.rsaEncode(registerBeen.getBusinessNo()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getAlipayName())) {
            map.put("alipayName", WashCallApiSignSecurity.rsaEncode(registerBeen.getAlipayName()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getAlipay())) {
            map.put("alipay", WashCallApiSignSecurity.rsaEncode(registerBeen.getAlipay()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getVerifyCode())) {
            map.put("verifyCode", WashCallApiSignSecurity.rsaEncode(registerBeen.getVerifyCode()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getRealName())) {
            map.put("realName", WashCallApiSignSecurity.rsaEncode(registerBeen.getRealName()));
        }
        if (StringUtil.strIsNotNull(registerBeen.getPrcNo())) {
            map.put("prcNo", WashCallApiSignSecurity.rsaEncode(registerBeen.getPrcNo()));
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.filed(e);
            }

            @Override
            public void success_(JSONObject data) {
                BaseData<BaseData> baseData = new BaseData<>();
                baseData = baseData.fromJson(data.toString(), BaseData.class);
                // The parsed BaseData is passed as a raw type to fit the callback's declared
                // BaseData<RegisterBeen>.
                netWorkInterface.success((BaseData) baseData);
            }
        }.PostFile(LoadUtil.LOAD_DEFULT, view, AccountTypeEnum.SAAS.getType().equals(registerBeen.getMerchantType()) ?
                RegisterConstant.REGISTER_SAAS : RegisterConstant.REGIST_URL, "image", fils, map);
    }

    /**
     * Fetches the province and region list with no parameters and passes the typed list straight
     * to the callback.
     */
    public void getProvinceGet(BaseNetWorkInterface<BaseListDate<ProvinceBeen>> netWorkInterface) {
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseListDate<ProvinceBeen>>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<ProvinceBeen> data) {
                netWorkInterface.success(data);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, view, RegisterConstant.REGIST_CITY_LIST_URL, map, ProvinceBeen.class);
    }

    /**
     * Fetches merchant types. merchantType is sent only when it equals the SAAS type; otherwise
     * the map stays empty. This request uses baseActivity as its host, where the other requests
     * here use view.
     */
    public void getMerchantType(String merchantType, BaseNetWorkInterface<BaseListDate<MerchantTypeData>> netWorkInterface) {
        Map<String, String> map = new HashMap<>();
        if(AccountTypeEnum.SAAS.getType().equals(merchantType)){
            map.put("merchantType", merchantType);
        }
        new RequestNetWork<BaseListDate<MerchantTypeData>>() {
            @Override
            public void filed_(Exception e) {
                netWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<MerchantTypeData> data) {
                netWorkInterface.success(data);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.USER_GET_MERCHANT_TYPE, map, MerchantTypeData.class, 2);
    }

    /**
     * Returns true when s holds any non-ASCII character, since those take two to four UTF-8 bytes.
     * For example, "ab" gives 2 bytes for 2 chars (false), while "a中" gives 4 bytes for 2 chars
     * (true). A null s throws NullPointerException.
     */
    public boolean isCN(String s) {
        try {
            return s.getBytes("UTF-8").length != s.length();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when no countdown is running for this key. A send 75s ago gives true and one
     * 10s ago gives false. A send under a second ago truncates to 0 and also gives true. The
     * result is the opposite of getCountDownTime returning less than 60.
     */
    public boolean countDownTime(String phoneNum1, String phoneNum2) {
        long time = SharedPreferencesUtil.getLong(baseActivity, SharedPreferencesUtil.COUNT_DOWN_FILE,
                SharedPreferencesUtil.REGISTER_VALIDATION_TIME + phoneNum1 + phoneNum2);
        long elapsedSeconds = (System.currentTimeMillis() - time) / 1000;
        return (elapsedSeconds >= 60 || elapsedSeconds <= 0);
    }

    /**
     * Returns the seconds left before a new code may be sent. A send 15s ago gives 45. A send 60s
     * or more ago, or one less than a whole second old, gives a full 60.
     */
    public int getCountDownTime(String phoneNum1, String phoneNum2) {
        long time = SharedPreferencesUtil.getLong(baseActivity, SharedPreferencesUtil.COUNT_DOWN_FILE,
                SharedPreferencesUtil.REGISTER_VALIDATION_TIME + phoneNum1 + phoneNum2);
        long elapsedSeconds = (System.currentTimeMillis() - time) / 1000;
        return (int) (elapsedSeconds < 60 && elapsedSeconds > 0 ? 60 - elapsedSeconds : 60);
    }

    /**
     * Returns true for 0x0, tab, line feed and carriage return, and for chars in 0x20–0xD7FF or
     * 0xE000–0xFFFD. Surrogate halves (0xD800–0xDFFF) return false; emoji outside the basic plane
     * are built from them.
     */
    public static boolean isNotEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    //判断密码强度
    public boolean isPassOfPsFormat(Context context, String pass) {
        // Accepts 8 to 18 letters and digits. The three lookaheads reject strings made only of
        // digits and lowercase, only of digits and uppercase, or only of letters. So at least one
        // digit, one lowercase and one uppercase letter are required: "Abcdefg1" passes and
        // "abcdefg1" fails.
        String rexStr = "^(?![\\da-z]+$)(?![\\dA-Z]+$)(?![a-zA-Z]+$)[\\da-zA-Z0-9]{8,18}$";

        if (RegularUtil.isQualifiedString (rexStr,pass)) {
            return true;
        }
        // The toast is shown here on rejection, so callers only need the false result.
        ToastUtil.showShortToast(context, "密码格式不正确，登录密码应为8-18个字符，且包含数字、大写字母和小写字母");
        return false;
    }
}
