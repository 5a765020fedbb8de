/*
 * Pairs a coupon count summary with a list of coupons; both are null until set, and the getters
 * return the stored objects, so changes callers make to the list show here.
 */
package com.galdarix.washcallmanager.mvp.modle.been.coupon;

import java.util.List;

public class CouponListByType {

    private CouponNumbBean couponNumb;
    private List<LaundryCouponsBeen> couponList;

    public List<LaundryCouponsBeen> getCouponList() {
        return couponList;
    }

    public CouponNumbBean getCouponNumb() {
        return couponNumb;
    }

    public void setCouponList(List<LaundryCouponsBeen> couponList) {
        this.couponList = couponList;
    }

    public void setCouponNumb(CouponNumbBean couponNumb) {
        this.couponNumb = couponNumb;
    }
}
