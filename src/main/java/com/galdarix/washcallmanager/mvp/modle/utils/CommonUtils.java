/*
 * Thin wrapper that forwards phone masking to StringUtil.getPhoneResolve, so both methods give
 * identical output.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 显示用的手机号，隐藏中间四位：13812345678 显示为 138****5678。
     * 拨号仍使用原号码。null 返回""，不足7位的原样返回。
     */
    public static String mobilePhone(String phone) {
        return StringUtil.getPhoneResolve(phone);
    }
}
