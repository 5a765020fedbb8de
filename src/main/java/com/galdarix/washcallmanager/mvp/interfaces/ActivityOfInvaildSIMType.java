package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 卡失效申请详情/查询页面，页面类型
 */
@IntDef({ActivityOfInvaildSIMType.DETAIL,ActivityOfInvaildSIMType.APPLY})
@Target({ElementType.PARAMETER,ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityOfInvaildSIMType{
    /**
     * 详情
     */
    int DETAIL = 1;
    /**
     * 申请
     */
    int APPLY = 2;
}
