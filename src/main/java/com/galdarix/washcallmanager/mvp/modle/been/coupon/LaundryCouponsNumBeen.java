/*
 * Holds three coupon counts (couponNumCompen, couponNumExper, couponNumSale) and a date
 * (currDate), all as strings that start null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.coupon;

public class LaundryCouponsNumBeen {
  /**
   * The counts are text, so a non-numeric or null value only fails when a caller parses it.
   */
  private String couponNumCompen;
  private String couponNumExper;
  private String couponNumSale;
  private String currDate;

  public String getCouponNumCompen() {
    return couponNumCompen;
  }

  public String getCouponNumExper() {
    return couponNumExper;
  }

  public String getCouponNumSale() {
    return couponNumSale;
  }

  public String getCurrDate() {
    return currDate;
  }

  public void setCouponNumCompen(String couponNumCompen) {
    this.couponNumCompen = couponNumCompen;
  }

  public void setCouponNumExper(String couponNumExper) {
    this.couponNumExper = couponNumExper;
  }

  public void setCouponNumSale(String couponNumSale) {
    this.couponNumSale = couponNumSale;
  }

  public void setCurrDate(String currDate) {
    this.currDate = currDate;
  }
}
