/*
 * Throttles clicks across the app through one static timestamp shared by both overloads, so a
 * click checked in one place affects the next check everywhere.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

/**
 * des: 重复点击实现
 */
public class DoubleClickUtil {

    /**
     * 设置最近一次点击的时间
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Clicks at 0 ms and 600 ms make the second one return true while lastClickTime stays at
        // 0, so the window counts from the last accepted click. A gap of zero or less is accepted.
        if (0 < timeD && timeD < 1000) { //设置1秒后才可再次点击
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * @param timeD 设置点击频率（timeD 毫秒后才可再次点击）
     * @return
     */
    public static boolean isFastDoubleClick(long timeD) {
        long time = System.currentTimeMillis();
        long timeD1 = time - lastClickTime;
        if (0 < timeD1 && timeD1 < timeD) { //设置timeD毫秒后才可再次点击
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
