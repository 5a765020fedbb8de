/*
 * Shows a non-modal loading spinner as a transparent popup centred on an activity's window, driven
 * through the LoadingInterface calls. The constructor inflates the loading layout and takes the
 * frame animation from the iv_loading image's background, if it is one. startLoadingDialog shows
 * the popup and runs that animation, and stopLoadingDialog halts it and dismisses. onDestory does
 * the same and also drops the animation reference, so a later start shows the popup without
 * animating.
 */
package com.galdarix.washcallmanager.mvp.modle.utils.loading;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.LoadingInterface;

/**
 * 加载动画（PopupWindow方式），显示在页面中间，不拦截页面以外的操作。
 * 用于上拉加载下一页等不需要遮挡页面的加载。
 */
public class LoadingPopwindow extends PopupWindow implements LoadingInterface {

    private static final String TAG = "LoadingPopwindow";
    private Activity context;
    private int type;
    private AnimationDrawable animation;

    public LoadingPopwindow(Activity context, int type) {
        // The last argument false makes the popup unfocusable, so key and touch input keep going
        // to the activity underneath.
        super(View.inflate(context, R.layout.loading_circle, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        this.context = context;
        this.type = type;
        // A transparent background means only the spinner from the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        ImageView imageView = getContentView().findViewById(R.id.iv_loading);
        // The animation is optional: a missing image view or a background that is not an
        // AnimationDrawable leaves it null, and every later call skips it.
        Drawable background = imageView == null ? null : imageView.getBackground();
        if (background instanceof AnimationDrawable) {
            animation = (AnimationDrawable) background;
        }
    }

    /**
     * 页面可见时显示并开始动画；页面正在关闭或已显示时不处理
     */
    @Override
    public void startLoadingDialog() {
        try {
            if (context.isFinishing() || context.isDestroyed() || isShowing()) {
                return;
            }
            View decorView = context.getWindow().getDecorView();
            // showAtLocation needs a window token from an attached, visible decor view, so before
            // attachment the call is skipped and nothing is shown.
            if (decorView.isShown() && decorView.getWindowToken() != null) {
                showAtLocation(decorView, Gravity.CENTER, 0, 0);
                if (animation != null) {
                    animation.start();
                }
            }
        } catch (Exception e) {
            LogUtil.I(TAG, e.toString());
        }
    }

    @Override
    public void stopLoadingDialog() {
        try {
            if (animation != null) {
                animation.stop();
            }
            if (isShowing() && !context.isFinishing()) {
                dismiss();
            }
        } catch (Exception e) {
            LogUtil.I(TAG, e.toString());
        }
    }

    @Override
    public void onDestory() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
