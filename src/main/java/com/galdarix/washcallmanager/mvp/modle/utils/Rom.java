/*
 * Detects vendor systems: MIUI and EMUI by whether a system property is non-empty, Flyme by the
 * build display string. getProp reaches SystemProperties.get through reflection, so any lookup
 * failure simply reads as "not this vendor".
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 判断手机系统（MIUI、EMUI、Flyme），用于状态栏文字颜色的设置
 */
public class Rom {

    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";

    public static boolean isMiui() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_MIUI));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_EMUI));
    }

    public static boolean isFlyme() {
        // Locale.ROOT keeps the lowercase conversion independent of the device language.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    /**
     * 通过反射读取系统属性，读取失败返回""
     */
    private static String getProp(String name) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            String value = (String) getMethod.invoke(clz, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
