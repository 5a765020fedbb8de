package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 备件卡申请页添加sim号码类型
 */
@IntDef({ActivityOfSIMApplyEditType.APPLY_INVAILD,ActivityOfSIMApplyEditType.APPLY_SPARE,ActivityOfSIMApplyEditType.APPLY_THREE})
@Target({ElementType.PARAMETER,ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityOfSIMApplyEditType{
    /**
     * 失效
     */
    int APPLY_INVAILD = 1;
    /**
     * 备件
     */
    int APPLY_SPARE = 2;
    /**
     * 三网合一
     */
    int APPLY_THREE = 3;
}
