/*
 * Deletes files from the app's shared_prefs folder under the data directory
 * (data/<package>/shared_prefs) whose names contain "um_" in any case. It logs each result and
 * shows a toast when a delete fails. If the folder is missing, nothing happens.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Environment;

import com.galdarix.washcallmanager.MyApplication;

import java.io.File;

/**
 * 删除友盟配置文件
 */
public class FileManager {
    public static void delectSP_FileOfStartUM_() {
        File SP_File = new File(Environment.getDataDirectory().getAbsolutePath(), "data/" + MyApplication.getMyApplicationContext().getPackageName() + "/shared_prefs");
        // 检查路径是否存在
        if (SP_File.exists()) {
            // listFiles returns null when the path is not a readable directory, which is why the
            // loop is guarded.
            File[] files = SP_File.listFiles();
            if (files != null) {
                for (File file : files) {
                    // The check is a substring test on the lowercased name, so "UM_a.xml" and
                    // "sum_b.xml" both match.
                    if (file.getName().toLowerCase().contains("um_")) {
                        boolean fg=file.delete();
                        LogUtil.I("TEXT_FILE","delete  "+file.getName()+"   "+fg);
                        if (!fg){
                            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(),"友盟配置文件删除失败");
                        }
                    }
                }
            }
        }
    }

}
