/*
 * Callback receiving the adapter index a wheel settled on.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

/**
 * Description:滚轮停止时回调选中项的索引
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
