/*
 * Maps the device clean state, 1 for cleaned and 2 for waiting to be cleaned, to a label and a
 * color resource.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

public enum  DeviceClearStateEnum {
    /** 设备清洁状态*/
    HAVE_CLEAR(1,"已清洁",R.color.device_state_color_clear),
    HAVE_NOT_CLEAR(2,"待清洁",R.color.device_state_color_not_clear);

    private int state;
    private String name;
    @ColorRes
    private int color;

    DeviceClearStateEnum(int statu, String name, int color) {
        this.state = statu;
        this.name = name;
        this.color = color;
    }
    /**
     * Any code other than 1 or 2 resolves to HAVE_NOT_CLEAR, for example 0 or 3.
     */
    public static DeviceClearStateEnum getDeviceClearStateEnumById(int statu){
        for (DeviceClearStateEnum value : DeviceClearStateEnum.values()) {
            if (value.getCode() == statu){
                return value;
            }
        }
        return HAVE_NOT_CLEAR;
    }


    /**
     * Returns the same field as getState.
     */
    public int getCode() {
        return state;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        // Returns an empty string rather than null.
        return name == null ? "" : name;
    }

    public int getState() {
        return state;
    }
}
