/*
 * A full-width popup that sits at the bottom of the screen, dims the host window while shown and
 * restores it on dismiss through WindowsUtil.setWindowAlpa. The nested Builder collects a context,
 * a content view and an optional dismiss button, then create() builds the window and wires that
 * button to dismiss it. show() works as a toggle, and the content view has to be set first because
 * show() passes it to showAtLocation as the parent view.
 */
package com.galdarix.washcallmanager.mvp.view.customView.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

/**
 * PopupWindow显示在底部
 */
public class ButtomPopupWindow extends PopupWindow {

    Context context;
    View contentView;

    public ButtomPopupWindow(Context context){
        this(context,null);
    }

    public ButtomPopupWindow(Context context, View contentView) {
        this.context = context;
        // The one-argument constructor passes null here, so setContentView must be called before
        // show().
        if(contentView!=null){
            this.contentView = contentView;
            setContentView(contentView);
        }
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);//设置宽度
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);//设置高度
        //设置可获得焦点
        setFocusable(true);
        //设置点击外部是否消失
        setOutsideTouchable(true);
        update();
        //设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(0));
        //设置动画
        setAnimationStyle(R.style.popupAnimation);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Outside touches also close the popup through dismiss(), so the window alpha is restored
        // on every close path.
        WindowsUtil.setWindowAlpa(context,false);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Keeps the field in sync, since show() reads it as the parent view.
        this.contentView = contentView;
        update();
    }

    /**
     * Toggles: a second call while the popup is showing closes it instead of showing it again.
     */
    public void show(){
        if (isShowing()){
            dismiss();
        }else{
            WindowsUtil.setWindowAlpa(context,true);
            showAtLocation(contentView, Gravity.BOTTOM,0,0);
        }
    }

    public static class Builder{
        Context context;
        View contentView;
        View dismissButton;
        ButtomPopupWindow popupWindow;

        public Builder(Context context){
            this.context =context;
        }
        public ButtomPopupWindow create(){
            // Each call builds a new window, and the click listener reads the popupWindow field,
            // so the dismiss button always closes the most recently created window.
            popupWindow = new ButtomPopupWindow(context,contentView);
            if (dismissButton!=null){
                dismissButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
            return popupWindow;
        }

        public Builder dismissButtom(View dismissButton){
            this.dismissButton = dismissButton;
            return this;
        }
        public Builder setView(View contentView){
            this.contentView = contentView;
            return this;
        }
        
    }
}
