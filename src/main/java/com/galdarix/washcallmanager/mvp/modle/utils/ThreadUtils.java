/*
 * Runs work on the main thread through one shared main-looper Handler.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程切换
 */
public class ThreadUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the call runs inline and synchronously; posted runnables run
            // later, after the caller returns.
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
