package com.galdarix.washcallmanager.mvp.view.customView.pie_view;

/**
 * 饼图的触摸类型常量
 */
public class PieChartConstant {
    /**
     * 移动放大缩小
     */
    public static final int TOUCH_TYPE_MOVE_AMPLIFICATION = 1;
    /**
     * 移动
     */
    public static final int TOUCH_TYPE_MOVE = 2;
    /**
     * 缩小放大
     */
    public static final int TOUCH_TYPE_AMPLIFICATION = 3;
}
