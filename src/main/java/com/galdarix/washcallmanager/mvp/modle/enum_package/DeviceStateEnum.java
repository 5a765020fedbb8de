/*
 * Describes each device state with a numeric type, a display label, color resources and the extra
 * device actions offered in that state. Callers turn a server type into a constant with
 * getDeviceStateEnumById, then read its label, colors and action list. Each constant is one shared
 * instance, so its fields and arrays are shared by every user of that state.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

public enum DeviceStateEnum {
    FREE(1, "空闲", new int[]{R.color.device_state_color_free}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS, AdditionalFunctionsEnum.REMOVE_BINDING, AdditionalFunctionsEnum.CLEAR_DEVICE
    }),
    OCCUPY(2, "占用", new int[]{R.color.device_state_color_default}, new AdditionalFunctionsEnum[]{
           AdditionalFunctionsEnum. DEVICE_ORDERS
    }),
    RUNING(3, "运行", new int[]{R.color.device_state_color_running}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS, AdditionalFunctionsEnum.RESET
    }),
    FAULT(4, "故障", new int[]{R.color.device_state_color_fault}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS, AdditionalFunctionsEnum.REMOVE_BINDING,
            AdditionalFunctionsEnum.RESET
    }),
    YOULI(5, "游离", new int[]{R.color.device_state_color_default}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS
    }),
    DROPS(6, "掉线", new int[]{R.color.device_state_color_drops}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS, AdditionalFunctionsEnum.REMOVE_BINDING
    }),
    MAINTAIN(7, "维护", new int[]{R.color.device_state_color_default}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS
    }),
    /**
     * ONLINE carries a zero-length action array, so callers iterating its actions get nothing
     * rather than a null.
     */
    ONLINE(8, "上线", new int[]{R.color.app_black}, new AdditionalFunctionsEnum[0]),
    DEFULT(0, "未知状态", new int[]{R.color.device_state_color_fault}, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.DEVICE_ORDERS
    });
    int       type;
    String    name;
    /**
     * Color resource ids; every constant supplies a single-element array.
     */
    @ColorRes
    int[]     contentColors;
    AdditionalFunctionsEnum[] additionalFunctionEnums;

    DeviceStateEnum(int type,  String name, int[] contentColors, AdditionalFunctionsEnum[] additionalFunctionEnums) {
        this.type = type;
        this.name = name;
        this.contentColors = contentColors;
        this.additionalFunctionEnums = additionalFunctionEnums;
    }

    /**
     * Scans constants in declaration order and returns the first whose type matches; anything else
     * falls back to DEFULT. For example 3 gives RUNING, while 0 and 9 both give DEFULT.
     */
    public static DeviceStateEnum getDeviceStateEnumById(  int type) {
        for (DeviceStateEnum de : values()){
            if (de.getType() == type){
                return de;
            }
        }
        return DEFULT;
    }

    public AdditionalFunctionsEnum[] getAdditionalFunctionEnums() {
        return additionalFunctionEnums;
    }

    /**
     * Returns the constant's own array, so writing into it changes the colors seen by every
     * caller.
     */
    public int[] getContentColors() {
        return contentColors;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A new type takes effect in getDeviceStateEnumById at once; if two constants then share a
     * type, the earlier-declared one wins.
     */
    public void setType(int type) {
        this.type = type;
    }
}
