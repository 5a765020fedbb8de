/*
 * Lists three placements for an inflection-point note: to the left, to the right, or not shown.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line;

/**
 * 拐点备注的位置
 */
public enum  LineAnnotationLocation {
    ANNOTATION_TO_LEFT,
    ANNOTATION_TO_RIGHT,
    ANNOTATION_NO_SHOW
}
