/*
 * Checks for Xiaomi by comparing Build.MANUFACTURER. Reads the MIUI version through reflection on
 * the hidden android.os.SystemProperties.get. setMIUIInternational sets a static boolean through
 * reflection. Each reflection failure is printed and then ignored.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 手机生产商判断
 */

public final class MobileManufacturer {

    private static int getMIUIVersion() {
        //miui ui version name
        String ROM_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getDeclaredMethod("get", String.class);
            String version = (String) getMethod.invoke(clz, ROM_MIUI_VERSION_NAME);
            if (!TextUtils.isEmpty(version)) {
                // Drops the first character and parses the rest, so a value such as "V10" gives
                // 10. A parse failure falls through to the catch.
                return Integer.valueOf(version.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback when the property is empty or any step fails.
        return 6;
    }


    public static boolean isMIUI() {
        // Exact, case-sensitive match on the manufacturer string.
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

    public static int miuiVersion() {
        return getMIUIVersion();
    }

    static void setMIUIInternational(boolean international) {
        try {
            Class<?> clz = Class.forName("miui.os.Build");
            Field isInt = clz.getDeclaredField("IS_INTERNATIONAL_BUILD");
            isInt.setAccessible(true);
            // The target is null because the field is static.
            isInt.setBoolean(null, international);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
