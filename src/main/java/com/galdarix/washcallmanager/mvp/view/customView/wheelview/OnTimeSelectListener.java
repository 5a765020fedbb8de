/*
 * Callback receiving the confirmed time and the picker's content view.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import android.view.View;

import java.util.Date;

/**
 * Description:时间选择器确认时回调所选时间
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
