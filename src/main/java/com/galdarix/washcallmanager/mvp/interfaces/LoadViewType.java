package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要重置焦点的在加载上下一页的加载方式
 */
@IntDef({LoadViewType.LOAD_ZERO,LoadViewType.LOAD_DEFULT,LoadViewType.LOAD_ONE})
@Target(ElementType.PARAMETER)//这个参数@Target说明了Annotation所修饰的对象范围
@Retention(RetentionPolicy.RUNTIME)
public @interface LoadViewType{


    /**
     * 默认不重置状态
     */
    int LOAD_ZERO = 0;
    /**
     * 默认或者加载上一页的加载方式
     */
    int LOAD_DEFULT = 1;

    /**
     * 上拉加载下一页
     */
    int LOAD_ONE = 2;


}
