package com.galdarix.washcallmanager.mvp.view.customView.wheelview.interfaces;

import android.os.Handler;

/**
 * Description:滚轮接口，InertiaTimerTask 通过它驱动滚轮
 */
public interface Wheelnterface {

    /**
     * 分割线类型：FILL 为整行宽度
     */
    enum DividerType {
        FILL
    }

    /**
     * Stops the running fling or snap task, if any.
     */
    void cancelFuture();

    /**
     * Message 1000 redraws the wheel, message 2000 snaps it to the nearest item.
     */
    Handler getHandler();

    /**
     * Scroll offset in pixels from the item at {@link #getInitPosition()}.
     */
    float getTotalScrollY();

    void setTotalScrollY(float totalScrollY);

    boolean isLoop();

    float getItemHeight();

    int getInitPosition();

    int getItemsCount();
}
