/*
 * Limits a list's height to its first fixItemCount rows while still letting it sit in a scrolling
 * parent. onMeasure first expands to the full content height. When there are more rows than the
 * limit, it measures the first rows itself and shrinks to their total. onInterceptTouchEvent then
 * keeps the parent from taking the scroll, so the shortened list can scroll its own rows.
 * setFixItemCount triggers a new layout.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 最多显示固定条目数的ListView：条目不多于fixItemCount时展开全部，
 * 多于时高度只容纳前fixItemCount条，其余在列表内滚动
 */
public class FixItemListView extends ListView {
    // 0 表示不限制，展开全部条目
    private int fixItemCount = 0;

    public FixItemListView(Context context) {
        super(context);
    }

    public FixItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFixItemCount(int fixItemCount) {
        this.fixItemCount = fixItemCount;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expands first, as a full-height list would; this measured height is also the upper bound
        // for the limited height below.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ListAdapter adapter = getAdapter();
        // With no limit, no adapter, or few enough rows, the full expanded height is kept.
        if (fixItemCount <= 0 || adapter == null || adapter.getCount() <= fixItemCount) {
            return;
        }
        // 计算前fixItemCount条的高度
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < fixItemCount; i++) {
            View item = adapter.getView(i, null, this);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Each fresh view from the adapter is measured at exactly the list's inner width and
            // with unbounded height, so it reports its natural height.
            item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // Dividers only sit between rows. Example: 3 rows of 50 px with a 2 px divider and no
        // padding give 150 + 2 × 2 = 154 px.
        height += getDividerHeight() * (fixItemCount - 1);
        // Math.min keeps the result no taller than the full expanded height.
        setMeasuredDimension(getMeasuredWidth(), Math.min(height, getMeasuredHeight()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 条目被截断时由列表自己处理滑动，外层滚动控件不拦截
        if (fixItemCount > 0 && getAdapter() != null && getAdapter().getCount() > fixItemCount) {
            // Asked again on every intercept pass, because a parent clears this flag at the start
            // of each new gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
