package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按钮状态
 */
@IntDef({ViewState.OFF,ViewState.NO})
@Target(ElementType.PARAMETER)//这个参数@Target说明了Annotation所修饰的对象范围
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewState{

    /**
     * 是否有按钮状态
     */
    int OFF = 1;

    /**
     * 是否有按钮状态
     */
    int NO = 2;



}
