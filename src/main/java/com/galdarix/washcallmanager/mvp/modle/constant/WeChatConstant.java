/*
 * Holds two WeChat identifier strings, an enterprise ID and an app ID.
 */
package com.galdarix.washcallmanager.mvp.modle.constant;

public class WeChatConstant {
    //    企业ID
    public static final String ENTER_PRISE = "YOUR_WECOM_CORP_ID";
    //开放ID
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
