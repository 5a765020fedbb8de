/*
 * Maps coupon status codes 1 to 4 to a label and a color resource; any other code falls back to
 * NO_USE.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import com.galdarix.washcallmanager.R;

public enum  CouponStatesEnum{
    /**
     * 未使用
     */
    NO_USE(1,"未使用", R.color.coupon_state_not_use),
    /**
     * 已使用
     */
    USEED(2,"已使用", R.color.coupon_state_used),
    /**
     * 已作废
     */
    INCALID(3,"已作废",R.color.coupon_state_cancellation),
    /**
     * 已过期
     */
    VOVERDUE(4,"已过期",R.color.coupon_state_overdue);



    /**
     * Private with no setters, so each constant keeps its declared code, label and color.
     */
    private int statu;
    private String name;
    private int color;

    CouponStatesEnum(int statu, String name, int color) {
        this.statu = statu;
        this.name = name;
        this.color = color;
    }
    /**
     * For example, 3 returns INCALID, while 0 or 5 returns NO_USE rather than null.
     */
    public static CouponStatesEnum getCouponStatesByCode(int statu){
        for (CouponStatesEnum anEnum : CouponStatesEnum.values()) {
            if (anEnum.getStatu()==statu){
                return anEnum;
            }
        }
        return NO_USE;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getStatu() {
        return statu;
    }
}
