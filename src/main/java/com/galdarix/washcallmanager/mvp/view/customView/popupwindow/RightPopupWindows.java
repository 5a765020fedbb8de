/*
 * A PopupWindow that slides in from the right at full height, hosting a caller-supplied view
 * inside pop_layout. The constructor inflates the layout and sets the size, animation, focus and a
 * transparent background. A touch listener closes it when a finger is lifted above pop_layout's
 * top edge. dismiss and setOnDismissListener both call WindowsUtil.setWindowAlpa(context, false).
 * setClippingEnabled sets the platform's mLayoutInScreen flag through reflection on API 21 and
 * above.
 */
package com.galdarix.washcallmanager.mvp.view.customView.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceFilterDTOBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.lang.reflect.Field;

/**
 * @Package: com.galdarix.washcallmanager.mvp.view.customView.popupwindow
 * @ClassName: RightPopupWindows
 * @Description: 右侧弹出框
 */


public class RightPopupWindows extends PopupWindow {
    private View mMenuView;
    private Context context;
    private RelativeLayout popLayout;

    private DeviceFilterDTOBeen deviceFilterDTOBeen;


    /**
     * The activity is stored before Init runs, because Init needs it to get the layout inflater.
     */
    public RightPopupWindows(Activity context) {
        super(context);
        this.context = context;
        Init();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_right_pull, null);
        popLayout = (RelativeLayout) mMenuView.findViewById(R.id.pop_layout);

        this.setContentView(mMenuView);
        this.setAnimationStyle(R.style.AnimationRightFade);// 动画效果
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // 点击弹框内容上方区域时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // y is in mMenuView coordinates, as is pop_layout's top; with a top of 200,
                // lifting at y=150 dismisses and lifting at y=250 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, whether or not it
                // dismisses.
                return true;
            }
        });
    }

    @Override
    public void dismiss() {
        // After the window closes, setWindowAlpa is called with false on the stored context.
        super.dismiss();
        WindowsUtil.setWindowAlpa(context, false);
    }

    public final void setClippingEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Field declaredField = null;
            try {
                // On API 21+, mLayoutInScreen is set to true; if the field is missing or cannot be
                // written, the stack trace is printed and the popup keeps its previous setting.
                declaredField = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                declaredField.setAccessible(true);
                declaredField.set(this, Boolean.TRUE);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    OnDismissListener dismissListener;

    @Override
    public final void setOnDismissListener(OnDismissListener onDismissListener) {
        // Registering a listener also calls setWindowAlpa(context, false) straight away, and the
        // listener is stored in dismissListener as well.
        super.setOnDismissListener(onDismissListener);
        if(context!=null){
            WindowsUtil.setWindowAlpa(context, false);
        }
        this.dismissListener = onDismissListener;
    }

    public void setView(View view){
        if(popLayout!=null){
            // A view can have only one parent, so it is detached from any current parent before
            // being added to pop_layout.
            ViewGroup parent = (ViewGroup) view.getParent();
            if(parent!=null){
                parent.removeView(view);
            }
            popLayout.addView(view);
        }

    }
}
