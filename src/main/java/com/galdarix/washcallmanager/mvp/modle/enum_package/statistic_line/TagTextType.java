/*
 * Names four label styles as bare constants with no fields, so whatever formatting they select is
 * done outside this enum.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line;

/**
 * 标签的样式
 */
public enum TagTextType {
    DEFAULT,
    PRECENT_TAG_TYPE,//百分比类型
    FLOAT_TAG_TYPE_POINT_ONE,
    FLOAT_TAG_TYPE_POINT_TWO
}
