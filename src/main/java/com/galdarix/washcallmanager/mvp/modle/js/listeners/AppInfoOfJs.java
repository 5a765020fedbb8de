/*
 * Exposes one method to the page's JavaScript that returns a JSON string holding the version name,
 * version code and stored token.
 */
package com.galdarix.washcallmanager.mvp.modle.js.listeners;

import android.webkit.JavascriptInterface;

import com.galdarix.washcallmanager.BuildConfig;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.js.BaseApi;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IWebView;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.google.gson.JsonObject;

/**
 * H5 读取APP信息（版本、登录凭证）
 */
public class AppInfoOfJs extends BaseApi {
    public AppInfoOfJs(IWebView iWebView) {
        super(iWebView);
    }

    /**
     * The annotation makes the method callable from page scripts.
     */
    @JavascriptInterface
    public String getAppInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("versionName", BuildConfig.VERSION_NAME);
        info.addProperty("versionCode", BuildConfig.VERSION_CODE);
        // The token is read on each call. A null token is stored as JSON null.
        info.addProperty("tokenId", SPUserUtil.getToken(MyApplication.getMyApplicationContext()));
        // Returns text, which the page must parse itself.
        return info.toString();
    }
}
