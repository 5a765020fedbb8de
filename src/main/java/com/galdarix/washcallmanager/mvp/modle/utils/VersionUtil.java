/*
 * Reads this app's versionName and versionCode from the package manager, returning "" and -1 when
 * the context is missing or the lookup fails.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galdarix.washcallmanager.MyApplication;

/**
 * APP版本信息
 */
public class VersionUtil {

    /**
     * @return 版本名（versionName），取不到时为 ""
     */
    public static String requestVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * @return 本APP的版本号（versionCode），取不到时为 -1
     */
    public static int requestVersionCode() {
        // Unlike requestVersionName, this method fetches the application context itself, so
        // callers need no context.
        PackageInfo info = packageInfo(MyApplication.getMyApplicationContext());
        return info != null ? info.versionCode : -1;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null)
            return null;
        try {
            // Flags 0 requests basic package info, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
