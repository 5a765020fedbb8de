/*
 * ScrollView whose overScrollBy replaces the vertical limit passed in with separate top and bottom
 * over-scroll distances, by default 0 above and 200 px below. Horizontal limits still follow
 * maxOverScrollX. After each over-scroll step the current scrollY goes to an optional listener,
 * which also gets the position at once when it is registered.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {
    private int mTopOverScrollDistance = 0;
    private int mBottomOverScrollDistance = 200;  //设置scrollview过度滚动的距离
    private OnScrollListener listener;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (listener != null) {
            // Called after super has applied the new position, so getScrollY reflects it.
            listener.onScroll(getScrollY());
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        final int overScrollMode = getOverScrollMode();
        final boolean canScrollHorizontal =
                computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical =
                computeVerticalScrollRange() > computeVerticalScrollExtent();
        final boolean overScrollHorizontal = overScrollMode == View.OVER_SCROLL_ALWAYS ||
                (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal);
        // Same over-scroll mode test as the platform View: ALWAYS, or IF_CONTENT_SCROLLS when the
        // content is larger than the view.
        final boolean overScrollVertical = overScrollMode == View.OVER_SCROLL_ALWAYS ||
                (overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical);

        int newScrollX = scrollX + deltaX;
        if (!overScrollHorizontal) {
            maxOverScrollX = 0;
        }

        int newScrollY = scrollY + deltaY;
        // The maxOverScrollY argument is not used; vertical limits come only from these two
        // distances.
        int topOverScrollDistance = mTopOverScrollDistance;
        int bottomOverScrollDistance = mBottomOverScrollDistance;
        // Only local copies are set to 0, so the configured distances stay for later calls.
        if (!overScrollVertical) {
            topOverScrollDistance = 0;
            bottomOverScrollDistance = 0;
        }

        // Clamp values if at the limits and record
        final int left = -maxOverScrollX;
        final int right = maxOverScrollX + scrollRangeX;
        final int top = -topOverScrollDistance;
        // Example: with scrollRangeY 1000 the allowed range is 0 to 1200, so a request for 1250 is
        // set to 1200 and clampedY becomes true.
        final int bottom = bottomOverScrollDistance + scrollRangeY;

        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }

        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }

        // Passes the clamped position on, which also triggers the listener call.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);

        return clampedX || clampedY;
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            // Sends the current position at once so the listener can set its start state without
            // waiting for a scroll.
            listener.onScroll(getScrollY());
        }
    }
}
