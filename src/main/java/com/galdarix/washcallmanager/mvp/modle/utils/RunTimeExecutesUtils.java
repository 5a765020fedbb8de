/*
 * Restarts the app from the application context.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.galdarix.washcallmanager.MyApplication;

/**
 * 运行时操作
 */
public class RunTimeExecutesUtils {

    /**
     * 重启应用：清空任务栈后打开启动页，再结束当前进程，使启动时读取的配置重新生效。
     */
    public static void restartAPP() {
        Context context = MyApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK is required to start an activity from a non-activity context; CLEAR_TASK
            // discards the existing back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process is killed even when no launch intent was found, in which case the app simply
        // exits.
        Process.killProcess(Process.myPid());
    }
}
