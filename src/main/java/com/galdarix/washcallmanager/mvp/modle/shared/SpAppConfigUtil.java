/*
 * Keeps per-feature markers in the app_config_table preferences file through SharedPreferencesUtil
 * string storage. One path stores a marker and later compares it with the current tag and app
 * version to decide whether a module should be shown. Another stores "1" to remember that a
 * one-time prompt was seen.
 */
package com.galdarix.washcallmanager.mvp.modle.shared;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

public class SpAppConfigUtil {

    private static final String TAG = "SpAppConfigUtil";

    public static final String APP_CONFIG_TABLE = "app_config_table";
    public static final String moduleSpliTag = "&";

    /**
     *  tag 是模块标记
     */
    public static int moduleOfTagIsShow(Context context, String spTag, String tag){
       // Returns 0 when StringUtil.strIsNotNull rejects tag or the stored value matches, 1 when
       // tag is set but no usable value is stored, and 2 when the stored value differs.
       String update = SharedPreferencesUtil.getPreference(context, APP_CONFIG_TABLE, spTag);
        if(StringUtil.strIsNotNull(tag)){
            if(StringUtil.strIsNotNull(update)){
                String[] split = update.split(moduleSpliTag);
                if (split.length > 1) {
                    String version = "";
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        version = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String splitVersion = split[0];
                    // A stored "version&tag" value counts as different only if both the app
                    // version and the tag differ: with stored "2.1.0&home", version 2.1.0 and tag
                    // "scan" return 0, while version 2.2.0 and tag "scan" return 2. If the version
                    // lookup fails, version stays empty.
                    if (!version.equals(splitVersion) && !tag.equals(split[1])) {
                        return 2;
                    }
                } else {
                    if (!tag.equals(split[0])) {
                        return 2;
                    }
                }
            }else{
                return 1;
            }
        }
        return 0;
    }
    /**
     * 保存版本号及模块配置信息
     */
    public static void moduleOfTagSet(Context context, String spTag, String tag) {
        // Stores tag verbatim; any version prefix must already be part of it.
        SharedPreferencesUtil.savePreference(context, APP_CONFIG_TABLE, spTag, tag);
    }

    /**
     *  缓存提示
     */
    public static void remindPopAddTAG(Context context, String spTag) {
        SharedPreferencesUtil.savePreference(context, APP_CONFIG_TABLE, spTag, "1");
    }
    /**
     * 提示是否显示
     * @return true 显示过；
     */
    public static boolean remindPopIsShown(Context context, String spTag) {
        // A missing key reads as an empty string, so an unset prompt reports false.
        String text = SharedPreferencesUtil.getPreference(context, APP_CONFIG_TABLE, spTag);
        return "1".equals(text);
    }

     public interface Constant{
        //第一次进入更换工号提示APP_CONFIG_TABLE表 key值
        String APP_CONFIG_CHANGE_NUMBER_POP = "app_config_change_number_pop";

        //第一次进入工作桌面隐患扫码提示APP_CONFIG_TABLE表 key值
        String APP_CONFIG_FIRST_PAGE_SCAN_POP = "app_config_first_page_scan_pop";
    }
}
