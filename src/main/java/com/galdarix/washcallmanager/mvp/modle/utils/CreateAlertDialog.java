/*
 * Builds platform AlertDialog builders and dialogs, using the BDAlertDialog style when no theme is
 * given. The one-argument builder delegates to the themed overload. createAlertDialog takes that
 * same path and then calls create(), and returns null when the context passed in is null.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.galdarix.washcallmanager.R;

import java.lang.ref.WeakReference;

/**
 * des: 动态创建dialog
 */

public class CreateAlertDialog {

    /**
     * 动态创建对话框
     *
     * @param context
     * @return
     */
    public static AlertDialog.Builder alertDialogBuilder(Context context) {
        return alertDialogBuilder(context, R.style.BDAlertDialog);
    }

    /**
     * 动态创建对话框
     *
     * @param context
     * @return
     */
    public static AlertDialog createAlertDialog(Context context) {
        // The weak reference is read right after it is created, while the parameter still refers
        // to the context, so get() gives back the caller's context, or null if null was passed.
        WeakReference<Context> weakReference = new WeakReference<>(context);
        AlertDialog.Builder builder = null;
        if (weakReference.get() != null) {
            builder = alertDialogBuilder(weakReference.get());
        }
        AlertDialog alertDialog = null;
        if (builder != null) {
            alertDialog = builder.create();
        }
        return alertDialog;
    }

    /**
     * 动态创建对话框
     *
     * @param context
     * @return
     */
    public static AlertDialog.Builder alertDialogBuilder(Context context, int dialogTheme) {
        WeakReference<Context> weakReference = new WeakReference<>(context);
        return new AlertDialog.Builder(weakReference.get(), dialogTheme);
    }
}
