// Stand-in for the wildma IDCardCamera library's FileUtils: the stand-in camera keeps its pictures in one folder
// of the app's cache dir, and clearCache deletes them.
package com.wildma.idcardcamera.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getImageCacheDir(Context context) {
        return new File(context.getCacheDir(), "idcardcamera");
    }

    public static void clearCache(Context context) {
        File[] files = getImageCacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
