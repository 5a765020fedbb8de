package com.galdarix.washcallmanager.mvp.modle.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设备管理页面（LaundryEquipmentManagementActivity / DeviceListByStateFragment）的列表类型
 */
@IntDef({ListPageType.LAUNDRY, ListPageType.DEVICE_STATE})
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ListPageType {
    /**
     * 洗衣点的设备
     */
    int LAUNDRY = 1;
    /**
     * 按设备状态获取的设备
     */
    int DEVICE_STATE = 2;
}
