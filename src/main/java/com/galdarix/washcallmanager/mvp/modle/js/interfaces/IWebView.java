/*
 * Host contract that exposes its WebView, toggles its toolbar, registers one activity-result
 * callback and shares request codes.
 */
package com.galdarix.washcallmanager.mvp.modle.js.interfaces;

import android.webkit.WebView;

public interface IWebView {
    WebView getWebView();

    void setCallBackManager(IActivityResult iActivityResult);

    void showToolBar(boolean isShow);

    void isReceiveBrodcastAfterLogin(boolean isReceiveBroadcast);


    /**
     * Two distinct request codes keep the two file chooser paths apart.
     */
    int FILECHOOSER_RESULTCODE = 99;
    int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 100;
    //去登录请求
    public static final int TO_LOGIN_REQUEST_CODE = 1001;
    //扫码商品详情页
    public static final int SCAN_PAGE_REQUEST_CODE = 1002;


}
