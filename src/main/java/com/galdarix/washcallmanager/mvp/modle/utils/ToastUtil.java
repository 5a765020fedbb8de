/*
 * Shows short toasts through one static Toast, so a new message replaces the one currently on
 * screen.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示
 */
public class ToastUtil {

    private static Toast toast;

    /**
     * 短时间提示。重复调用时取消上一条再显示，非主线程调用时转到主线程显示。context为null时不显示。
     */
    public static void showShortToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, the call re-enters itself on the main looper, where the
            // cancel-and-replace runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showShortToast(context, msg);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the static field does not hold on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
