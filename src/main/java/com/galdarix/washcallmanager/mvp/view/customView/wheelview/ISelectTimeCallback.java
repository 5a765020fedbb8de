/*
 * A single-method callback, invoked with no arguments to signal that the selected time changed.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

/**
 * Description:用于更改回调
 */
public interface ISelectTimeCallback {

    void onTimeSelectChanged();

}
