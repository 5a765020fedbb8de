/*
 * Builds a non-cancelable AlertDialog that shows a caller's view on a transparent window and
 * returns a Builder handle whose dismiss closes it at most once. creatAlertDialog returns null
 * when the activity is null or finishing, so callers must check the result.
 */
package com.galdarix.washcallmanager.mvp.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;

import java.lang.ref.SoftReference;

public class DialogUtil {
    /**
     * 自定义View的AlertDialog
     */
    public static Builder creatAlertDialog(Activity activity, View view) throws NullCheckedException {
        SoftReference<Activity> reference = new SoftReference<Activity>(activity);
        if (reference.get() == null || reference.get().isFinishing()) {
            return null;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(reference.get()).create();
        if (!reference.get().isFinishing()) {
            // The dialog is shown before the Builder constructor calls setContentView. AlertDialog
            // installs its own layout when first shown, which would replace content set earlier.
            alertDialog.show();
        }
        if (view != null) {
            // A View can have only one parent, so a view reused from an earlier dialog is detached
            // first; otherwise setContentView would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());//设置窗口背景透明
        }
        // With both disabled, the back key and outside touches are ignored, so only
        // Builder.dismiss closes the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        return new Builder(reference.get(), alertDialog, view);
    }


    public static class Builder {
        private Activity context;
        private AlertDialog alertDialog;

        private Builder(Activity context, AlertDialog alertDialog, View view) {
            this.alertDialog = alertDialog;
            this.alertDialog.setContentView(view);
            this.context = context;
        }

        public void dismiss() {
            // Dismisses at most once. Clearing context makes later calls do nothing. It also
            // dismisses while the activity is finishing, so the dialog window is not leaked.
            if (context != null) {
                this.alertDialog.dismiss();
                context = null;
            }
        }
    }
}
