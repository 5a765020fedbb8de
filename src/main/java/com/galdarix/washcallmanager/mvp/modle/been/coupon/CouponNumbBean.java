/*
 * Holds four coupon counts, for all, expired, used and unused coupons, as strings that are each
 * null until set.
 */
package com.galdarix.washcallmanager.mvp.modle.been.coupon;

public class CouponNumbBean {
    /**
     * The counts are text, so callers must parse them before arithmetic; nothing here checks that
     * the other three add up to couponAll.
     */
    private String couponAll;
    private String expiredNumber;
    private String haveBeenUsedNumber;
    private String unUsedNumber;

    public String getCouponAll() {
        return couponAll;
    }

    public String getExpiredNumber() {
        return expiredNumber;
    }

    public String getHaveBeenUsedNumber() {
        return haveBeenUsedNumber;
    }

    public String getUnUsedNumber() {
        return unUsedNumber;
    }

    public void setCouponAll(String couponAll) {
        this.couponAll = couponAll;
    }

    public void setExpiredNumber(String expiredNumber) {
        this.expiredNumber = expiredNumber;
    }

    public void setHaveBeenUsedNumber(String haveBeenUsedNumber) {
        this.haveBeenUsedNumber = haveBeenUsedNumber;
    }

    public void setUnUsedNumber(String unUsedNumber) {
        this.unUsedNumber = unUsedNumber;
    }
}
