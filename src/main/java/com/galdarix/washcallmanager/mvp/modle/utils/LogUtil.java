/*
 * Provides one static method per android.util.Log level, V through E, and each forwards tag and
 * message only while isLogIsOpen is true.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.util.Log;

/**
 * 客户端日志显示
 */
public class LogUtil {

    /**
     * Java's default false, so every call is dropped unless this flag is changed.
     */
    private static boolean isLogIsOpen;

    public static void V(String tag, String msg) {
        if (isLogIsOpen) {
            Log.v(tag, msg);
        }
    }

    public static void D(String tag, String msg) {
        if (isLogIsOpen) {
            Log.d(tag, msg);
        }
    }

    public static void I(String tag, String msg) {
        if (isLogIsOpen) {
            Log.i(tag, msg);
        }
    }

    public static void W(String tag, String msg) {
        if (isLogIsOpen) {
            Log.w(tag, msg);
        }
    }

    public static void E(String tag, String msg) {
        if (isLogIsOpen) {
            Log.e(tag, msg);
        }
    }
}
