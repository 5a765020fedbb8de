/*
 * Collects the registration, password-recovery and face-verification endpoint URLs, the request
 * parameter keys and the verify-code type flags as string constants. Each URL is built by
 * DomainNameConstant.getUrl from a relative path when this class is initialized, so it keeps
 * whatever getUrl returned at first load.
 */
package com.galdarix.washcallmanager.mvp.modle.constant;

public class RegisterConstant {
    /**
     * Plain account registration endpoint; REGISTER_SAAS below is a separate SaaS merchant
     * registration path.
     */
    public static final String REGIST_URL = DomainNameConstant.getUrl("/common/user/register.api");
    /**
     * SaaS商户注册
     */
    public static final String REGISTER_SAAS = DomainNameConstant.getUrl("/common/user/registerSaas.api");

    /**
     * Endpoint listing the delivery cities offered during registration.
     */
    public static final String REGIST_CITY_LIST_URL = DomainNameConstant.getUrl("/common/user/getDeliveryCityList.api");
    /**
     * 注册获取验证码接口
     */
    public static final String REGIST_PHONE_URL = DomainNameConstant.getUrl("/common/user/requestRegisterVerifyCode.api");
    //找回密码获取验证码接口
    public static final String REGIST_PHONE_URL_FIND = DomainNameConstant.getUrl("/common/user/requestVerifyCode.api");
    //验证码校验接口，找回密码，注册验证码用这个接口校验
    public static final String REGIST_PHONE_VERIFYCODE_URL = DomainNameConstant.getUrl("/common/user/checkVerifyCode.api");
    //找回密码提交接口
    public static final String REGIST_PHONE_RETRIEVE_PASSWORD = DomainNameConstant.getUrl("/common/user/retrievePassword.api");

    //人脸识别
    public static final String FACE_RECOGNITION_INIT_PARAMENT = DomainNameConstant.getUrl("/WashCallMApi/faceVerify/init.api");
    /**
     * Face verification query endpoint, under the WashCallMApi path rather than common/user like
     * the registration endpoints.
     */
    public static final String FACE_RECOGNITION_QUERY = DomainNameConstant.getUrl("/WashCallMApi/faceVerify/query.api");

    /**
     * Parameter key strings. ID number and real name each have two keys, prcNo/realName marked
     * FOR_SUBMIT and certNo/certName otherwise, so pick by that suffix.
     */
    public static final String BUSINESS_NO = "businessNo";
    public static final String ID_NUMBER_FOR_SUBMIT = "prcNo";
    public static final String REAL_NAME_FOR_SUBMIT = "realName";
    public static final String ID_NUMBER = "certNo";
    public static final String REAL_NAME = "certName";
    public static final String USER_PASS = "password";
    public static final String VERIFY_CODE = "verifyCode";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String MERCHANT_NAME = "merchantName";
    public static final String IMAGE = "image";
    public static final String DISTRICT_ID = "districtId";
    public static final String ALIPAY_NAME = "alipayName";
    public static final String EMAIL = "email";
    public static final String ALIPAY = "alipay";
    public static final String ADDRESS = "address";
    public static final String REMARK = "remark";
    public static final String CERTIFY_ID = "certifyId";

    /**
     * Verify-code type values are strings: "1" for registration and "2" for password recovery.
     */
    public static final String TYPE_FIND = "2";
    public static final String TYPE_REGISTER = "1";

    public static final String DOWNLOAD_NEW_APP = "https://portal.example/#/pages/private/merchantDownload";


}
