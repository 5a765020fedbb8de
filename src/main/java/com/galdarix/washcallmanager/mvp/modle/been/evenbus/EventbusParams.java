/*
 * Carries an open-ended key-value map and a type tag as two public mutable fields, alongside an
 * enum of coupon operation codes.
 */
package com.galdarix.washcallmanager.mvp.modle.been.evenbus;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 用来传递参数
 */
public class EventbusParams {

    public enum CouponVoid {
        OPERATION_SHOW, OPERATION_VOID, OPERATION_CHANGE_SINGLE_STATE, OPERATION_CHANGE_ALL_STATE, OPERATION_CHANGE_COMMINT
    }


    public Map<Object, Object> map = new HashMap<>();

    public Object type;


}
