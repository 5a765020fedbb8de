/*
 * Lists the extra function buttons, each pairing a background drawable with the label shown on it.
 * Some labels contain a newline, as in the clear and finish entries, so the text spans two lines,
 * and several entries share the same blue or red background drawable.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.DrawableRes;

import com.galdarix.washcallmanager.R;

/**
 * 补充功能。
 */
public enum  AdditionalFunctionsEnum {
    /**解绑*/
    REMOVE_BINDING(R.drawable.function_remove_binding_device,"解绑"),
    /**清洁*/
    CLEAR_DEVICE(R.drawable.function_blue_background,"强启\n清洁"),
    /**重置*/
    RESET(R.drawable.function_reset_device,"复位"),
    /**编辑*/
    EDIT_WAHSH_POINT(R.drawable.function_red_background,"编辑"),
    /**设备管理*/
    DEVICE_NAMEGE(R.drawable.function_device_manage,"设备管理"),
    /**
     * 取消
     */
    CANCELLATION(R.drawable.function_blue_background,"作废"),
    /**
     * 编辑
     */
    EDIT_ACTIVITY(R.drawable.function_blue_background,"编辑"),
    /**
     * 结束
     */
    FINISH_ACTIVITY(R.drawable.function_red_background,"结束\n活动"),
    /**
     * 设备订单
     */
    DEVICE_ORDERS(R.drawable.function_device_order,"设备\n订单")
    ;
    /**
     * Drawable resource ID, not a color or a raw value.
     */
    @DrawableRes
    int backgroundRes;
    String content;

    AdditionalFunctionsEnum(int backgroundRes, String content) {
        this.backgroundRes = backgroundRes;
        this.content = content;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public String getContent() {
        return content;
    }
}
