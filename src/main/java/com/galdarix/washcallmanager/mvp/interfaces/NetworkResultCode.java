package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网络请求返回的结果code
 */
@StringDef({NetworkResultCode.SUCCESS_NETWORK,NetworkResultCode.USER_DODE_NO_ID,NetworkResultCode.ERROR_NET_WORK_TOKEN_ID,
        NetworkResultCode.ERROR_NET_WORK_TOKEN_TOW_ID,NetworkResultCode.VERIFY_CODE_ID})
@Target(ElementType.PARAMETER)//这个参数@Target说明了Annotation所修饰的对象范围
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkResultCode{
    /**
     * 请求成功
     */
    String SUCCESS_NETWORK = "00000";
    /**
     * 用户不存在
     */
    String USER_DODE_NO_ID = "10004";
    /**
     * token错误
     */
    String ERROR_NET_WORK_TOKEN_ID = "10017";
    /**
     * token错误
     */
    String ERROR_NET_WORK_TOKEN_TOW_ID = "10001";
    /**
     * 验证码发送频率超限
     */
    String VERIFY_CODE_ID = "10083";
}
