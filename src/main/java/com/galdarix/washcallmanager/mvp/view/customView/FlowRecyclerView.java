/*
 * Makes a RecyclerView lay out every item at once, for use inside a scrolling parent. Each
 * constructor turns off nested scrolling so scroll gestures go to the parent. onMeasure gives an
 * AT_MOST height large enough for all items.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套在滚动布局中的RecyclerView：展开显示全部条目，自身不滚动
 */
public class FlowRecyclerView extends RecyclerView {

    public FlowRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public FlowRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public FlowRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //高度取最大值的AT_MOST，使全部条目都被布局
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The incoming heightSpec is ignored; the view's height becomes the total height of all
        // laid-out items.
        super.onMeasure(widthSpec, expandSpec);
    }
}
