/*
 * A full-width popup of fixed height with a semi-transparent dark background, focusable so an
 * EditText inside it can take input. It closes when a finger lifts above the top edge of the
 * content view's cancel image.
 */
package com.galdarix.washcallmanager.mvp.view.customView.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.galdarix.washcallmanager.R;

public class PopupBottom extends PopupWindow {
    public PopupBottom(Context context , View contentView) {
        super       (context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(contentView);
        setWidth(LayoutParams.MATCH_PARENT);
        // The height is 1200 pixels, not density-independent units.
        setHeight(1200);
        //设置窗口可聚焦，否则PopWindow内的EditText无法获得输入焦点
        setFocusable(true);
        setAnimationStyle(R.style.popupAnimation);
        // The ARGB value is black with partial alpha, which dims what lies behind the popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 在取消按钮上方抬起手指时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The content view must contain a view with the id iv_cancel. Its top is relative
                // to that view's parent, while getY is relative to the content view.
                int layout_top =   contentView.findViewById(R.id.iv_cancel).getTop();
                int height = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With the cancel image's top at 800 px, lifting at y=300 closes the popup and
                    // lifting at y=900 does not.
                    if (height < layout_top) {
                        dismiss();
                    }
                }
                // Returning true claims each gesture the children do not take, so its up event
                // reaches this listener.
                return true;
            }
        });

    }
}
