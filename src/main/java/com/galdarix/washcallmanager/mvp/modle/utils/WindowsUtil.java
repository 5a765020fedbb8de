/*
 * Window and screen helpers used by the popups and screens: dp-to-px conversion, screen width,
 * hiding the soft keyboard, dimming the window behind a popup, and status bar color and icon tone.
 * Every method except dp2px works on the Activity window passed in; dp2px uses the system-wide
 * display density.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 窗口相关：尺寸换算、屏幕宽度、软键盘、背景变暗、状态栏
 */
public class WindowsUtil {

    /**
     * dp转px（四舍五入），按系统屏幕密度换算，例如密度为2时 dp2px(10) 为20
     */
    public static int dp2px(float dp) {
        // Resources.getSystem supplies the density without a context, so this can be called from
        // anywhere.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounding is symmetric: with density 1.5, dp2px(3) is 4.5 + 0.5 = 5, and dp2px(-3) is -5.
        return (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 屏幕宽度（px）
     */
    public static int WindowsWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            // When no view has focus, the decor view's token is used, so the keyboard can still be
            // hidden for this window.
            focusView = activity.getWindow().getDecorView();
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * 弹窗显示时把页面变暗（true，透明度0.5），关闭时恢复（false）。context不是Activity时不处理。
     */
    public static void setWindowAlpa(Context context, boolean dark) {
        if (!(context instanceof Activity)) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The alpha applies to the whole activity window: true gives 0.5, false restores full
        // opacity of 1.
        layoutParams.alpha = dark ? 0.5f : 1f;
        window.setAttributes(layoutParams);
    }

    /**
     * 状态栏文字颜色：dark为true时深色文字（用于浅色状态栏），false时浅色文字
     */
    public static void setStatusBarTextColor(Activity activity, boolean dark) {
        // The light status bar flag does not exist below Android 6.0, so on those versions the
        // call does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only this bit is cleared, which keeps any other system UI flags already set.
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * 设置状态栏颜色，colorId为颜色资源id
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorId) {
        Window window = activity.getWindow();
        // Translucent status is cleared and system bar background drawing enabled, because
        // setStatusBarColor has no effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }
}
