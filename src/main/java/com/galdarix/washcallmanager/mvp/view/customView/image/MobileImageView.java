/*
 * An image view the user can drag within its parent. It moves through translation, so its layout
 * position never changes. onTouchEvent records the start point on down and switches to dragging
 * once the finger passes the touch slop. It then cancels the pending click and blocks the parent
 * from intercepting, and moveTo clamps each new translation to the parent's padded area. A touch
 * that never passes the slop goes to the base class and clicks as usual.
 */
package com.galdarix.washcallmanager.mvp.view.customView.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮：手指拖动时跟随移动（不超出父布局），没有拖动的点击照常触发点击事件
 */
public class MobileImageView extends AppCompatImageView {
    /**
     * Distance in pixels a finger must move before a touch counts as a drag.
     */
    private final int touchSlop;
    /**
     * Screen coordinates are used because the view itself moves, so coordinates relative to the
     * view would shift under the finger.
     */
    private float downRawX, downRawY;
    private float startTranslationX, startTranslationY;
    private boolean dragging;

    public MobileImageView(Context context) {
        this(context, null);
    }

    public MobileImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                // Passing the down to the base class sets the pressed state and starts click
                // handling; returning true keeps the rest of the gesture coming here.
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Math.hypot measures the straight-line distance, so a diagonal move counts the
                // same as a straight one of equal length.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    // 开始拖动后取消按下状态，松手时不再触发点击
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    // Stops a scrolling parent from taking over the gesture in the middle of a
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Offsets are measured from the translation at down, so the view follows the
                    // finger without jumping.
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end of a drag is consumed, so the base class never sees an up that could
                // click.
                if (dragging) {
                    dragging = false;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 按父布局范围限制位移
     */
    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent != null) {
            // These limits turn the parent's padded box into translation bounds. Example: a parent
            // 1080 px wide with no padding and the view's right edge at 1000 gives maxX = 80.
            float minX = parent.getPaddingLeft() - getLeft();
            float maxX = parent.getWidth() - parent.getPaddingRight() - getRight();
            float minY = parent.getPaddingTop() - getTop();
            float maxY = parent.getHeight() - parent.getPaddingBottom() - getBottom();
            translationX = Math.max(minX, Math.min(maxX, translationX));
            translationY = Math.max(minY, Math.min(maxY, translationY));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
