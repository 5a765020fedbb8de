/*
 * Measures and empties the app's cache: the internal cache directory on every call, and the
 * external cache directory only while external storage reports MEDIA_MOUNTED. getTotalCacheSize
 * sums both trees with the recursive getFolderSize and hands the byte count to getFormatSize.
 * clearAllCache walks the same two roots with deleteChildren, removing their contents but keeping
 * the roots themselves.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存：计算大小与清除（内部缓存目录和外部缓存目录）
 */
public class CacheUtil {

    /**
     * 缓存总大小，例如 "0KB"、"12.50KB"、"3.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // External storage state is checked on each call, so an unmounted card adds nothing to the
        // total rather than causing a failure.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删除缓存目录中的所有文件（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        // getExternalCacheDir can return null; a null dir or an unreadable listing gives null
        // children, and the method returns without deleting anything.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory.
                deleteChildren(child);
            }
            // The delete result is ignored, so a file that cannot be removed is skipped without
            // notice.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Only file lengths are summed; a directory adds nothing beyond what its contents
                // add.
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size <= 0) {
            return "0KB";
        }
        // Each step divides by 1024 and rounds HALF_UP to two decimals: 1536 bytes gives 1.50KB
        // and 3 * 1048576 bytes gives 3.00MB. Sizes under 1024 bytes still show as KB, so 100
        // bytes gives 0.10KB.
        double kiloByte = size / 1024d;
        if (kiloByte < 1024) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double gigaByte = megaByte / 1024;
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
