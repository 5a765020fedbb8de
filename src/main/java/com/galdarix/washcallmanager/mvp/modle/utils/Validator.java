/*
 * Checks email format with one anchored regex applied to the trimmed input; null is rejected.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Validator {

    /**
     * 邮箱格式：名称@域名.后缀，例如 name.a_1@mail.example.com
     */
    private static final String REGEX_EMAIL = "^[A-Za-z0-9_+\\-]+(\\.[A-Za-z0-9_+\\-]+)*@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$";

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches(REGEX_EMAIL, email.trim());
    }
}
