/*
 * Bridge handed to page JavaScript. Its methods marked @JavascriptInterface hand out helper
 * objects for app control, app info and preferences. Each helper is built on first request and
 * then reused, and all are bound to the one host IWebView given at construction.
 */
package com.galdarix.washcallmanager.mvp.modle.js.interfaces;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.galdarix.washcallmanager.mvp.modle.js.AppControlOfJs;
import com.galdarix.washcallmanager.mvp.modle.js.AppSPUtilOfJS;
import com.galdarix.washcallmanager.mvp.modle.js.listeners.AppInfoOfJs;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;

public class JavaScriptinterface {
    private IWebView iWebView;



    /**
     * app 应用的操作
     */
    private AppControlOfJs appControlOfJs;

    private AppInfoOfJs appInfoOfJs;

    /**
     * APP 偏好设置SharePreference
     */
    private AppSPUtilOfJS appSPUtilOfJS;
    Activity activity;
    private Bitmap redPage;
    private LoadUtil loadUtil;
    WebPageLoadAdInterface webPageLoadAdInterface;


    /**
     * Convenience form with no ad-loading callback.
     */
    public JavaScriptinterface(IWebView webView) {
        this(webView,null);
    }

    /**
     * Casts the WebView's context to Activity, so the host must build its WebView with an Activity
     * context or construction throws ClassCastException; the ad callback may be null.
     */
    public JavaScriptinterface(IWebView webView,WebPageLoadAdInterface webPageLoadAdInterface) {
        iWebView = webView;
        activity = (Activity) iWebView.getWebView().getContext();
        this.webPageLoadAdInterface=webPageLoadAdInterface;

    }


    @JavascriptInterface
    public AppControlOfJs getAppControl() {
        if (appControlOfJs == null) {
            appControlOfJs = new AppControlOfJs(iWebView);
        }
        return appControlOfJs;
    }

    @JavascriptInterface
    public AppInfoOfJs getAppInfoOfJs() {
        if (appInfoOfJs == null) {
            appInfoOfJs = new AppInfoOfJs(iWebView);
        }
        return appInfoOfJs;
    }

    @JavascriptInterface
    public AppSPUtilOfJS getAppSPUtilOfJS() {
        if (appSPUtilOfJS == null) {
            // Receives the host rather than the raw WebView, like the other two helpers.
            appSPUtilOfJS = new AppSPUtilOfJS(iWebView
                   );
        }
        return appSPUtilOfJS;
    }



}
