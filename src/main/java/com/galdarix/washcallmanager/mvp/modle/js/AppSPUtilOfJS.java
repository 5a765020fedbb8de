/*
 * Lets a WebView page read, write and delete values in a dedicated SharedPreferences file through
 * SharedPreferencesUtil. Each call takes JSON that Gson parses into SaveData, whose key selects
 * the entry. Errors are logged and swallowed rather than thrown back into JavaScript.
 */
package com.galdarix.washcallmanager.mvp.modle.js;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.JsBaseBean;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IWebView;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

public class AppSPUtilOfJS extends BaseApi {
    public AppSPUtilOfJS(IWebView iWebView) {
        super(iWebView);

    }


    @JavascriptInterface
    public <T> T get(String data) {
        // Returns null when parsing or lookup fails. For null data, Gson returns null, and the
        // resulting NullPointerException on saveData.key lands in the catch.
        T result = null;
        try {

            SaveData saveData = new Gson().fromJson(data, SaveData.class);
            result = SharedPreferencesUtil.getObjFromSp(MyApplication.getMyApplicationContext(), JSContance.APP_SP_FILE_FOR_JS, saveData.key);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.I("AppSPUtilOfJS", "e" + e.toString());
            return result;
        }
        return result;
    }

    @JavascriptInterface
    public void remove(String data) {
        try {
            SaveData saveData = new Gson().fromJson(data, SaveData.class);
            SharedPreferencesUtil.remove(MyApplication.getMyApplicationContext(), JSContance.APP_SP_FILE_FOR_JS, saveData.key);
        } catch (Exception e) {
            LogUtil.I("AppSPUtilOfJS", "e" + e.toString());
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void save(String data) {
        try {
            SaveData saveData = new Gson().fromJson(data, SaveData.class);
            LogUtil.I("AppSPUtilOfJS", "saveData.key=" + saveData.key + "   saveData.value=" + saveData.value);
            // Entries are saved only when StringUtil.strIsNotNull accepts the key. Because value
            // is typed Object, Gson turns a JSON number into a Double, so {"key":"n","value":3}
            // stores 3.0.
            if (StringUtil.strIsNotNull(saveData.key)) {
                SharedPreferencesUtil.saveObj2SP(MyApplication.getMyApplicationContext(), saveData.value, JSContance.APP_SP_FILE_FOR_JS, saveData.key);
            }
        } catch (Exception e) {
            LogUtil.I("AppSPUtilOfJS", "e" + e.toString());
            e.printStackTrace();
        }

    }


    public static class SaveData extends JsBaseBean {
        public String key;
        public Object value;
    }

    public static class JSContance {
        /**
         * Names the preferences file shared by get, save and remove; it is not final, so
         * reassigning it moves all three to another file.
         */
        public static String APP_SP_FILE_FOR_JS = "app_sp_file_for_js";
    }
}
