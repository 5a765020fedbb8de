/*
 * A FrameLayout that slides its content sideways to reveal a row of action buttons. The
 * constructor adds a horizontal button container as the first child. addViewOfFiction and its
 * wrappers build or reuse buttons by key, and addHideView places them in the container on the
 * chosen side. Dragging, open, close and remind all move the content and container together
 * through applyOffset, while setOffset also updates the open flag and reports openings. The touch
 * handlers intercept horizontal drags and taps on open content, and on release they settle fully
 * open or closed.
 */
package com.galdarix.washcallmanager.mvp.view.customView.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.modle.enum_package.AdditionalFunctionsEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 侧滑布局：XML中的子控件是条目内容，代码添加的功能按钮（删除、编辑……）藏在一侧，
 * 横向滑动内容即可露出。按钮由addViewOfFiction等方法生成，再用addHideView放入隐藏区。
 */
public class SwipeLayout extends FrameLayout {
    /**
     * Width of each button in dp; also used to estimate the container width before it is measured.
     */
    private static final int BUTTON_WIDTH_DP = 70;
    /**
     * Duration in ms of the open and close settle animations.
     */
    private static final int SETTLE_DURATION = 200;

    // 隐藏的功能按钮区
    private final LinearLayout menuView;
    // 按key缓存已生成的按钮，条目复用时不重复创建
    private final Map<String, TextView> functionViews = new HashMap<>();
    /**
     * When false, neither a drag nor open() can open the row; close() still works.
     */
    private boolean swipeEnabled = true;
    // true：按钮在右侧，向左滑打开；false：按钮在左侧，向右滑打开
    private boolean menuOnRight = true;
    // 当前所属条目的位置，换成别的条目时直接收起
    private int itemPosition = -1;

    // 内容的水平位移：0 为关闭，±按钮区宽度为打开
    private float offset = 0;
    /**
     * Changed only in setOffset from the final offset, so it stays the same during a drag or an
     * animation.
     */
    private boolean open = false;
    /**
     * The running settle or remind animation; null when none is running.
     */
    private ValueAnimator settleAnimator;

    private final int touchSlop;
    /**
     * lastX is the x of the previous move, used to get the drag change step by step.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    /**
     * Set on a down that lands on the content of an open row; the matching up then closes the row
     * instead of clicking.
     */
    private boolean closeOnUp;
    private OnSwipeListener onSwipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        // Added in the constructor, so the container is the first child, and content children
        // added later, including those from XML, are drawn above it.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Creates (or reuses, by key) one function button. textColor is a color resource; 0 or -1
     * keeps the default white text.
     */
    public View addViewOfFiction(String key, String text, int backgroundRes, int textColor, OnClickListener onClickListener) {
        // Buttons are cached per key in this layout, so a recycled row reuses its TextViews.
        TextView button = functionViews.get(key);
        if (button == null) {
            button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            functionViews.put(key, button);
        }
        button.setText(text);
        // Values above 0 are treated as color resource ids; 0 or -1 gives opaque white.
        button.setTextColor(textColor > 0 ? getResources().getColor(textColor) : 0xFFFFFFFF);
        button.setBackgroundResource(backgroundRes);
        // Each call overwrites the text, color, background and listener of a reused button.
        button.setOnClickListener(onClickListener);
        return button;
    }

    public View addFounctionView(String text, int backgroundRes, int textColor, OnClickListener onClickListener) {
        // The text doubles as the cache key, so two buttons with the same text share one view.
        return addViewOfFiction(text, text, backgroundRes, textColor, onClickListener);
    }

    private View addFunctionView(AdditionalFunctionsEnum function, OnClickListener onClickListener) {
        // -1 selects the white text color.
        return addViewOfFiction(function.name(), function.getContent(), function.getBackgroundRes(), -1, onClickListener);
    }

    //作废
    public View addViewCancellation(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.CANCELLATION, onClickListener);
    }

    //设备管理
    public View addViewDeviceManage(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.DEVICE_NAMEGE, onClickListener);
    }

    //编辑洗衣点
    public View addViewLaundryEditor(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.EDIT_WAHSH_POINT, onClickListener);
    }

    //解绑
    public View addViewRemoveBindingView(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.REMOVE_BINDING, onClickListener);
    }

    //强启清洁
    public View addViewClearView(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.CLEAR_DEVICE, onClickListener);
    }

    //复位
    public View addViewResetView(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.RESET, onClickListener);
    }

    //设备订单
    public View addViewDeviceOrder(OnClickListener onClickListener) {
        return addFunctionView(AdditionalFunctionsEnum.DEVICE_ORDERS, onClickListener);
    }

    /**
     * Puts exactly these buttons (null entries skipped) into the hidden area of the item at
     * position. With no button the row cannot be swiped. A row rebound to another position closes
     * at once.
     */
    public void addHideView(int position, boolean isRight, View... views) {
        // Rebinding to another position snaps the row shut without animation or a listener call,
        // so a recycled row does not show the previous item's buttons open.
        if (position != itemPosition) {
            itemPosition = position;
            setOffset(0, false);
        }
        menuOnRight = isRight;
        ((LayoutParams) menuView.getLayoutParams()).gravity = isRight ? Gravity.END : Gravity.START;
        // The buttons are replaced on every call, so only the views passed in this call remain.
        menuView.removeAllViews();
        int width = (int) (BUTTON_WIDTH_DP * getResources().getDisplayMetrics().density);
        if (views != null) {
            for (View v : views) {
                if (v == null) continue;
                // A view can have only one parent, so a button still attached elsewhere is
                // detached first.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                menuView.addView(v, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        menuView.requestLayout();
        // Reapplies the offset for the new side and width: an open row stays open at the new
        // width, and a closed one stays hidden.
        setOffset(open ? openOffset() : 0, false);
    }

    private int menuWidth() {
        // The measured width is 0 before the first measure; the estimate is then button count × 70
        // dp, for example 2 buttons at density 3 give 420 px.
        int measured = menuView.getMeasuredWidth();
        if (measured > 0) return measured;
        return menuView.getChildCount() * (int) (BUTTON_WIDTH_DP * getResources().getDisplayMetrics().density);
    }

    private float openOffset() {
        // Negative when the buttons are on the right, because the content slides left to reveal
        // them.
        return menuOnRight ? -menuWidth() : menuWidth();
    }

    private boolean canSwipe() {
        // A row without buttons cannot be opened by a drag or by open().
        return swipeEnabled && menuView.getChildCount() > 0;
    }

    public void open() {
        if (!canSwipe()) return;
        // Reported before the animation, so Single mode can start closing other rows.
        if (onSwipeListener != null) onSwipeListener.onStartOpen(this);
        animateTo(openOffset(), null);
    }

    public void close() {
        animateTo(0, null);
    }

    /**
     * 演示动画：内容滑开露出按钮再收回，duration为整个过程的时长
     */
    public void remind(long duration, Animator.AnimatorListener listener) {
        cancelSettle();
        // Runs from 0 to open and back to 0 using applyOffset only. It therefore starts at 0
        // whatever the current offset, and never changes the open flag or calls the listener.
        settleAnimator = ValueAnimator.ofFloat(0, openOffset(), 0);
        settleAnimator.setDuration(duration);
        settleAnimator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        if (listener != null) settleAnimator.addListener(listener);
        settleAnimator.start();
    }

    private void animateTo(float target, Animator.AnimatorListener listener) {
        cancelSettle();
        // A detached view, or an offset already at the target, is set at once; this still reports
        // an opening through setOffset.
        if (!isAttachedToWindow() || offset == target) {
            setOffset(target, true);
            return;
        }
        // Frames use applyOffset only; the open flag and the onOpen report change only when the
        // animation ends.
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Compared because cancelSettle clears the field before cancelling, and a newer
                // animator may already be stored there, so a finished or cancelled run never
                // clears its successor.
                if (settleAnimator == animation) settleAnimator = null;
                // A run cancelled by a drag or another animation must not jump to its old target.
                if (!cancelled) setOffset(target, true);
            }
        });
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            ValueAnimator a = settleAnimator;
            settleAnimator = null;
            a.cancel();
        }
    }

    /**
     * Moves the content and updates the open state; with notify an opening is reported.
     */
    private void setOffset(float value, boolean notify) {
        applyOffset(value);
        // Any non-zero offset counts as open; a close is never reported to the listener.
        boolean nowOpen = value != 0;
        if (nowOpen != open) {
            open = nowOpen;
            if (notify && open && onSwipeListener != null) {
                onSwipeListener.onOpen(this);
            }
        }
    }

    private void applyOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == menuView) {
                // 按钮区跟随内容移动，关闭时位于布局之外
                child.setTranslationX(value + (menuOnRight ? menuWidth() : -menuWidth()));
            } else {
                child.setTranslationX(value);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 按钮区宽度在测量后才确定，重新摆放一次
        applyOffset(open && settleAnimator == null && !dragging ? openOffset() : offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // 打开状态下点在内容上：收起而不是点击内容
                closeOnUp = open && !inMenu(ev.getX());
                // Intercepting the down keeps that tap away from the content's children.
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                // Intercepts only once a horizontal drag is recognised, so taps still reach
                // children.
                return startDragIfNeeded(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean inMenu(float x) {
        // The container's visible left in this layout is its layout left plus its translation, so
        // the test follows the slide.
        float menuLeft = menuView.getLeft() + menuView.getTranslationX();
        return x >= menuLeft && x <= menuLeft + menuView.getWidth();
    }

    private boolean startDragIfNeeded(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Needs a move past the slop that is more horizontal than vertical, so vertical list
        // scrolling is left to the parent.
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            closeOnUp = false;
            // Restarting from here keeps the slop distance from being applied as a jump.
            lastX = ev.getX();
            cancelSettle();
            // Keeps a scrolling parent from taking the gesture once sliding begins.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            // Reported only when starting from closed, so Single mode closes other rows as this
            // one starts to open.
            if (onSwipeListener != null && !open) onSwipeListener.onStartOpen(this);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // 收起用的按下不交给点击处理
                if (!closeOnUp) super.onTouchEvent(ev);
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startDragIfNeeded(ev)) {
                    // When a drag starts here with no child involved, a cancel is sent to the base
                    // class to clear its pressed state and pending click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    float max = menuWidth();
                    float next = offset + ev.getX() - lastX;
                    // Clamped to the button side. Example: 420 px of buttons on the right, offset
                    // −400 and a 50 px move left gives −450, which is held at −420; moving right
                    // past 0 is held at 0.
                    next = menuOnRight ? Math.max(-max, Math.min(0, next)) : Math.max(0, Math.min(max, next));
                    lastX = ev.getX();
                    applyOffset(next);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles by distance. Example: with 420 px of buttons the threshold is 210, so an
                // offset of −250 opens and −150 closes.
                if (dragging) {
                    dragging = false;
                    // 滑过按钮区一半即打开，否则收起
                    if (Math.abs(offset) > menuWidth() / 2f) {
                        animateTo(openOffset(), null);
                    } else {
                        animateTo(0, null);
                    }
                    return true;
                }
                if (closeOnUp) {
                    closeOnUp = false;
                    // The tap that closed an open row does not click the content.
                    close();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Opening events, used by SwipeItemMangerImpl to keep a single row open.
     */
    public interface OnSwipeListener {
        /**
         * Called when an opening starts: from open() and from a drag that starts while closed.
         */
        void onStartOpen(SwipeLayout layout);

        /**
         * Called when the offset settles open through setOffset with notify.
         */
        void onOpen(SwipeLayout layout);
    }
}
