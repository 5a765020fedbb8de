/*
 * A holder for three coupon counts and a current date, all kept as strings exactly as set and
 * returned unchanged. A caller doing arithmetic on a count must parse it first and handle a null
 * or non-numeric value.
 */
package com.galdarix.washcallmanager.mvp.modle.been;


public class LaundryCouponsNumBeen {
    private String couponNumCompen;
    private String couponNumExper;
    private String couponNumSale;
    private String currDate;

    public String getCouponNumCompen() {
        return couponNumCompen;
    }

    public void setCouponNumCompen(String couponNumCompen) {
        this.couponNumCompen = couponNumCompen;
    }

    public String getCouponNumExper() {
        return couponNumExper;
    }

    public void setCouponNumExper(String couponNumExper) {
        this.couponNumExper = couponNumExper;
    }

    public String getCouponNumSale() {
        return couponNumSale;
    }

    public void setCouponNumSale(String couponNumSale) {
        this.couponNumSale = couponNumSale;
    }

    public String getCurrDate() {
        return currDate;
    }

    public void setCurrDate(String currDate) {
        this.currDate = currDate;
    }
}
