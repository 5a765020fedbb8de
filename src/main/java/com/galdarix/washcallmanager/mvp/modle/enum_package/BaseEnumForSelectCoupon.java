/*
 * Contract for selectable coupon types: a display name and a mutable selected flag.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * 可供选择的洗衣券类型
 */
public interface BaseEnumForSelectCoupon {

    public String getName();


    boolean isSelect();

    void setSelect(boolean select);
}
