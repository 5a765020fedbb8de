/*
 * Wheel data source backed by a list. A null list counts as empty, and an index out of range gives
 * null, which WheelView.getContentText draws as empty text.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import java.util.List;

/**
 * Description:列表滚轮数据源，显示文字见 WheelView.getContentText
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
