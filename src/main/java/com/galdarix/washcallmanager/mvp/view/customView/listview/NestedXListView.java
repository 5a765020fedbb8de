/*
 * Lets this list view take part in androidx nested scrolling as a child, so an enclosing scrolling
 * parent can react to its scrolls and flings. Every NestedScrollingChild method hands its work to
 * one NestedScrollingChildHelper bound to this view, and that helper holds the enabled flag and
 * the current parent.
 */
package com.galdarix.washcallmanager.mvp.view.customView.listview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;

public class NestedXListView extends XListView implements NestedScrollingChild {
    private final NestedScrollingChildHelper mScrollingChildHelper;

    public NestedXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is assigned before enabling because setNestedScrollingEnabled below forwards
        // to it.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // Nested scrolling is switched on only from API 21; on older versions it stays at the
        // helper's default, which is disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent writes how much of dx and dy it took into consumed, and the caller should
        // scroll only by the remainder.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true only when a cooperating parent was found; the dispatch methods above reach
        // a parent only after this succeeded.
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }
}
