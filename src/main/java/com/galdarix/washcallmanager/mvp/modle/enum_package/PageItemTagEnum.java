/*
 * A single-constant tag enum whose only value is PHONE_NUMBER.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * 动态化限制项目
 */
public enum PageItemTagEnum {
    PHONE_NUMBER,
    ;
}
