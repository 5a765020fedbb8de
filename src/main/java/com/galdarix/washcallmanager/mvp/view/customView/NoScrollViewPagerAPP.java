/*
 * ViewPager whose swiping is off until setScanScroll(true): both touch hooks return false while it
 * is off. Pages then change only through setCurrentItem, which animates according to smoothScroll
 * and turns any failure into toasts instead of throwing.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;

public class NoScrollViewPagerAPP extends ViewPager {
    private boolean isCanScroll = false;
    private Context context ;

    public NoScrollViewPagerAPP(Context context) {
        super(context);
        this.context = context ;
    }

    public NoScrollViewPagerAPP(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context ;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // With scrolling off, the && stops super from being called at all, so the pager's own drag
        // handling never sees these events.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }

    /**
     * false 没有滑动展示 true 有动画展示效果
     */
    private boolean smoothScroll = false;

    /**
     * 设置 切换界面时是否有默认动画效果
     */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        try {
            // Only this one-argument form uses the flag; calling the two-argument form directly
            // bypasses it.
            super.setCurrentItem(item, smoothScroll); //false去掉默认切换动画
        } catch (Exception e) {
            // The exception is swallowed after two short toasts, one with its text and one asking
            // the user to reopen the app.
            ToastUtil.showShortToast(context, "e=" + e.toString());
            ToastUtil.showShortToast(getContext(), "请重新打开APP");
        }
    }

    /**
     * 设置ViewPager是否可以滚动
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
