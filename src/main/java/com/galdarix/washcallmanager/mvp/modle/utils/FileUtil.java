/*
 * Holds one mutable static Uri shared across the app, which is null until a caller assigns it.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.net.Uri;

public class FileUtil {
    public static Uri SAVE_URI;
}
