/*
 * Base for the JavaScript bridge classes: it caches the IWebView, its WebView and the hosting
 * Activity once at construction, and offers a typed wrapper over JsBaseBean.fromJson.
 */
package com.galdarix.washcallmanager.mvp.modle.js;

import android.app.Activity;
import android.webkit.WebView;

import com.galdarix.washcallmanager.mvp.modle.been.js_beans.JsBaseBean;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IWebView;

public class BaseApi {
    public BaseApi(IWebView iWebView) {
        this.iWebView = iWebView;
        if (iWebView != null) {
            webView = iWebView.getWebView();
            if (iWebView.getWebView() != null) {
                // The activity stays null unless the WebView's context is an Activity. So
                // getActivity() returns null for a null IWebView or WebView, or for any other kind
                // of context.
                if (iWebView.getWebView().getContext() instanceof Activity) {
                    activity = (Activity) iWebView.getWebView().getContext();
                }
            }
        }
    }


    public IWebView iWebView;
    private WebView webView;
    private Activity activity;

    public <T extends JsBaseBean> T fromJson(String data, JsBaseBean.ClasssTypes classsTypes) {
        return (T) JsBaseBean.fromJson(data, classsTypes);
    }

    @Deprecated
    public void callResultMethod(final String CallBackMethodName, final String result) {

    }

    public Activity getActivity() {
        return activity;
    }

    public WebView getWebView() {
        return webView;
    }

    public IWebView getiWebView() {
        return iWebView;
    }
}
