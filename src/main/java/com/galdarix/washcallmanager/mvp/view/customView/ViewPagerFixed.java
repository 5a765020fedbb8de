/*
 * Wraps both touch entry points of ViewPager in the same try/catch. An IllegalArgumentException
 * from the base class is printed, and the event is then reported as not handled or not
 * intercepted.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览用的ViewPager：多指缩放时ViewPager可能因触点下标越界抛出IllegalArgumentException，
 * 这里吞掉该异常，避免预览页崩溃
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Returning false means the pager gives up this event; from onInterceptTouchEvent this
        // leaves the gesture with the children.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
