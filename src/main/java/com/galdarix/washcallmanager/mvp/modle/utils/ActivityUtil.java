/*
 * Answers every finish query with false, whatever context and name are passed.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;

public class ActivityUtil {
    public static boolean isFinish(Context context, String name) {
        return false;
    }
}
