/*
 * Pattern.matches compiles the regex on every call and requires the whole string to match; a null
 * regex also returns false.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtil {

    /**
     * str整串匹配正则regex时返回true，str为null时返回false
     */
    public static boolean isQualifiedString(String regex, String str) {
        if (regex == null || str == null) {
            return false;
        }
        return Pattern.matches(regex, str);
    }
}
