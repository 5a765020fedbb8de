/*
 * Sends a string result back to a named JavaScript function in a WebView. It also builds the JSON
 * envelope of code, info, timestamp and data that such results can carry. Subclasses pass either
 * plain text or serialized JSON to callResultMethod.
 */
package com.galdarix.washcallmanager.mvp.modle.js.listeners;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseBeen;

public class JsResultListener {
    public WebView webView;
    public String methodName;

    public JsResultListener(WebView webView, String methodName) {
        this.webView = webView;
        this.methodName = methodName;
    }

    public void callResultMethod(String str) {
        // Does nothing when the WebView or its context is gone or methodName fails StringUtil's
        // not-null check, so the result is silently dropped.
        if (null != webView
                && null != webView.getContext()
                && StringUtil.strIsNotNull(methodName)) {
            LogUtil.I("MyShareListener", "str==" + str + " \n\t methodName=" + methodName);
            // escape the value so it stays inside the single-quoted JS string literal
            String escaped = str == null ? null : str.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r")
                    .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
            // evaluateJavascript must be called on the UI thread; the callback only logs the
            // function's return value.
            webView.evaluateJavascript("javascript:" + methodName + "(" + "'" + escaped + "'" + ")",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogUtil.I("MyShareListener", "" + value);
                        }
                    });
        }

    }

    /**
     * Each call stamps the current time in milliseconds as sysTime; a fresh Gson is created per
     * call.
     */
    public String resultJson(String retCode, String retInfo, String retData) {
        Gson gson = new Gson();
        BaseBeen data = new BaseBeen();
        data.setRetCode(retCode);
        data.setRetInfo(retInfo);
        data.setSysTime(System.currentTimeMillis());
        data.setRetData(retData);
        return gson.toJson(data);

    }
}
