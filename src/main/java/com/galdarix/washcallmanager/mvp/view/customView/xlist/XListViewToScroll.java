/*
 * An XListView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent; the constructors only forward.
 */
package com.galdarix.washcallmanager.mvp.view.customView.xlist;

import android.content.Context;
import android.util.AttributeSet;

public class XListViewToScroll extends XListView {

    public XListViewToScroll(Context context) {
        super(context);
    }

    public XListViewToScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListViewToScroll(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写 onMeasure() 方法，只需要高度尽可能大即可
     * */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the top two
        // bits carry the mode. AT_MOST lets the list take the full height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
