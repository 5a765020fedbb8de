/*
 * An AlertDialog that shows a looping AnimationDrawable while work is in progress. The first call
 * to startLoadingDialog inflates the layout and shows the dialog only when a BaseActivity's window
 * is visible. stopLoadingDialog does not dismiss at once: it posts message 1 to MyHandler, which
 * after 400 ms calls stopLoadingDialog2 to stop the animation and dismiss. A start within that
 * window removes the pending message, so a quick stop-then-start pair keeps the dialog up without
 * flicker.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.LoadingInterface;

import java.lang.ref.SoftReference;

public class LoadingDialog extends AlertDialog implements LoadingInterface{
    ImageView imageView;
    AnimationDrawable animation;
    private Context context;
    private String message = null;
    private String TAG = "LoadingDialog";
    private int type ;
    private TextView tips_loading_msg;
    public LoadingDialog(Context context, int type) {
        super(context, R.style.NoBackGroundDialog);
        this.context = context;
        this.type = type;
        message=context.getResources().getString(R.string.loading);
        myHandler=new MyHandler(this);
    }

    /**
     * Holds the dialog through a SoftReference, so a pending delayed message does not keep it
     * strongly reachable. Created with the no-argument Handler constructor, so it runs on the
     * constructing thread's Looper. Any message, whatever its what value, triggers the stop.
     */
    public static class MyHandler extends Handler{
       SoftReference<LoadingDialog> softReference;
        private MyHandler(LoadingDialog loadingDialog){
            this.softReference=new SoftReference<>(loadingDialog);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (softReference.get()!=null){
                softReference.get().stopLoadingDialog2();
            }

        }
    }
    MyHandler myHandler;
    /**
     * Only dismisses when an animation was started, the dialog is showing and the activity is not
     * finishing. Any exception, such as a ClassCastException when the context is not an Activity,
     * is swallowed.
     */
    private  void stopLoadingDialog2() {
        try {
            if (context != null && !((Activity) context).isFinishing()) {
                if (animation != null) {
                    if (isShowing()) {
                        animation.stop();
                        LogUtil.I(TAG, "去除 显示  stopLoadingDialog2 " + ((Activity) context).getComponentName());
                        dismiss();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInverseBackgroundForced(true);

    }
    @Override
    public void onDestory() {
        if (animation!=null){
            animation.stop();
            this.animation=null;
        }
        // Drops any queued delayed stop so the handler does not reach a destroyed dialog.
        myHandler.removeCallbacksAndMessages(null);
        if (isShowing()){
            dismiss();
        }
    }

    /**
     * isDestroyed requires API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public  void startLoadingDialog() {
        // Cancels a stop still pending from stopLoadingDialog, so the delayed dismiss cannot close
        // the dialog that is about to be shown.
        myHandler.removeMessages(1);
        try {
            if (((Activity) context).isFinishing()||((Activity) context).isDestroyed()){
                return;
            }
            if (isShowing()){
                return;
            }
            // On later calls the view was already set, so the dialog is only shown again and the
            // animation restarted.
            if (animation != null) {
                show();
                if (isShowing()){
                    animation.start();

                }
                return;
            }
            final View view = View.inflate(context, R.layout.loading_circle,null);
            imageView = view.findViewById(R.id.iv_loading);
            if (imageView==null){
                return;
            }
            setView(view);
            // The dialog shows only for a BaseActivity whose decor view is on screen. Otherwise
            // animation stays null, so the next call inflates and sets the view again.
            if (context instanceof BaseActivity) {
                if (((BaseActivity) context).getWindow().getDecorView().isShown()) {
                    show();
                    // The iv_loading background must be an AnimationDrawable. Any other type
                    // throws ClassCastException, which is caught and logged below.
                    animation = (AnimationDrawable) imageView.getBackground();
                    if (isShowing()){
                        animation.start();

                    }

                    return;
                }
            }


        } catch (Exception e) {
            LogUtil.I(TAG, e.toString() );

        }

    }

    @Override
    public  void stopLoadingDialog() {
        // dismiss with a short delay
        myHandler.sendEmptyMessageDelayed(1,400);
    }

}
