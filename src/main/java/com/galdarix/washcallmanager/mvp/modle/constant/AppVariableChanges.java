package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * 随发布渠道变化的第三方配置
 */
public class AppVariableChanges {
    //友盟 AppKey
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    //友盟推送 Message Secret
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    //广告联盟开屏广告位ID
    public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
}
