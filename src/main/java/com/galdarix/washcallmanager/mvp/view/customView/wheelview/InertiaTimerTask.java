/*
 * Runs a fling for a wheel. Each timer tick moves the wheel's total scroll by a hundredth of the
 * current speed and reduces the speed by 20 toward zero. On a non-looping wheel, the speed bounces
 * back at the ends. Each moving tick asks the wheel's handler to redraw. Once the speed is within
 * 20, the task cancels its future runs and requests a smooth scroll to settle.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import com.galdarix.washcallmanager.mvp.view.customView.wheelview.interfaces.Wheelnterface;

import java.util.TimerTask;

/**
 * Description:惯性动画
 */
public final class InertiaTimerTask extends TimerTask {
    private final float mFirstVelocityY;
    private float mCurrentVelocityY;
    private final Wheelnterface mWheelView;

    public InertiaTimerTask(Wheelnterface wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // MAX_VALUE marks that the first run has not happened yet.
        mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // The starting speed is clamped to plus or minus 2000, keeping its sign.
            if (Math.abs(mFirstVelocityY) > 2000F)
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            else
                mCurrentVelocityY = mFirstVelocityY;
        }
        // At speed 20 or below the task cancels itself and sends WHAT_SMOOTH_SCROLL instead of moving.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(WheelView.WHAT_SMOOTH_SCROLL);
            return;
        }
        // A speed of 2000 moves 20 pixels per tick, and since each tick removes 20 from the speed,
        // it drops to 20 or below after 99 ticks. A positive speed lowers totalScrollY.
        int y = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - y);
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, that limit becomes the position before this step,
            // so the check below snaps the wheel back there.
            if ((double) mWheelView.getTotalScrollY() - itemHeight * 0.25 < top)
                top = mWheelView.getTotalScrollY() + y;
            else if ((double) mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom)
                bottom = mWheelView.getTotalScrollY() + y;

            if (mWheelView.getTotalScrollY() <= top) {
                // The reversal speed of 40 decays to 20 on this same tick. The next run then hits
                // the stop branch and hands over to the smooth scroll.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        if (mCurrentVelocityY < 0.0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        mWheelView.getHandler().sendEmptyMessage(WheelView.WHAT_INVALIDATE);
    }
}
