/*
 * Source of a wheel's items: a count and the item at each index.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

/**
 * Description:滚轮数据源
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
