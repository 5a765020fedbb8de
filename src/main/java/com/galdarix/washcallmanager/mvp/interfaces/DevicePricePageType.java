package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 计量价格页面类型
 */
@IntDef({DevicePricePageType.BINDING, DevicePricePageType.UPDATAD, DevicePricePageType.UPGRADE})
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DevicePricePageType {
    /**
     * 绑定
     */
    int BINDING = 1;
    /**
     * 升级
     */
    int UPDATAD = 2;
    /**
     * 变更升级
     */
    int UPGRADE = 3;

}
