/*
 * Reports scan outcomes to the page's JavaScript callback. Success forwards the text unchanged,
 * while cancel sends JSON carrying the cancel constant's code and message.
 */
package com.galdarix.washcallmanager.mvp.modle.js.listeners;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.modle.constant.ConstantsForJs;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;

public class ScanResultListener extends JsResultListener {
    public ScanResultListener(WebView webView, String methodName) {
        super(webView, methodName);
    }

    /**
     * Only code and info are filled, since a cancel carries no data payload.
     */
    public void cancel() {
        Gson gson = new Gson();
        BaseData data = new BaseData<>();
        ConstantsForJs constantsForJs = ConstantsForJs.OPREATION_CANCEL;
        data.setRetCode(constantsForJs.getCode());
        data.setRetInfo(constantsForJs.getResultStr());
        callResultMethod(gson.toJson(data));
    }

    public void success(String text) {
        callResultMethod(text);
    }

}
