/*
 * Wheel data source of consecutive integers, computed rather than stored. Index i is minValue + i,
 * so 1 to 12 gives 12 items, and max below min gives zero items.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

/**
 * Description:数字滚轮数据源，min 到 max（含两端），索引 0 对应 min
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        return minValue + index;
    }
}
