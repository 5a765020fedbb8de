/*
 * Places items left to right and wraps to a new row when the next item won't fit, then scrolls the
 * whole block vertically. onLayoutChildren lays out every item and records totalHeight.
 * scrollVerticallyBy reads totalHeight and the shared verticalScrollOffset to clamp each scroll,
 * so a layout pass must run before scrolling is bounded.
 */
package com.galdarix.washcallmanager.mvp.modle.manager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局：条目按自身宽度从左到右排列，一行放不下时换行（用于搜索历史、角色标签等）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    // 全部条目的总高度
    private int totalHeight = 0;
    // 已向上滚动的距离
    private int verticalScrollOffset = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // wrap_content 时按条目实际占用的高度测量
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass first detaches all views, so each item is re-added from scratch.
        detachAndScrapAttachedViews(recycler);
        // With no items, or in pre-layout, nothing is added and totalHeight becomes 0, so
        // scrolling can only return to the top.
        if (getItemCount() == 0 || state.isPreLayout()) {
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        // Every item is attached, even off screen, so layout cost grows with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 本行剩余宽度不够时换行（行首的条目不换行）
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Items sit at content y minus the scroll offset, so a relayout keeps the scrolled
            // position. For example, y 300 with offset 100 puts the top at 200.
            layoutDecoratedWithMargins(child, x, y - verticalScrollOffset, x + w, y + h - verticalScrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // With top and bottom padding 10 and rows 40 and 50 high, y ends at 50, so totalHeight is
        // 50 + 50 + 10 = 110.
        totalHeight = y + lineHeight + getPaddingBottom();
        // 数据变少后滚动距离不能超出内容
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalScrollOffset > maxOffset) {
            // Shifts the children down by the excess. Offset 300 with maxOffset 120 moves them 180
            // down.
            offsetChildrenVertical(verticalScrollOffset - maxOffset);
            verticalScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        // Keeps the offset within 0..maxOffset. With offset 50 and maxOffset 200, dy -80 gives
        // travel -50 and dy 300 gives 150.
        int travel = Math.max(-verticalScrollOffset, Math.min(dy, maxOffset - verticalScrollOffset));
        verticalScrollOffset += travel;
        // Children move opposite to the scroll. Returning travel rather than dy leaves the rest
        // unconsumed.
        offsetChildrenVertical(-travel);
        return travel;
    }
}
