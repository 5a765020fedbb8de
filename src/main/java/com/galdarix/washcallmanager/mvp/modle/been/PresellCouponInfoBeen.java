/*
 * Carries one presale coupon record: its name, type, id, amount cap, expiry, and issued and
 * remaining counts. Every value except maxCount is a String with a plain getter and setter, so
 * numbers and dates reach callers unparsed and unchecked.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class PresellCouponInfoBeen implements Serializable {

    /**
     * couponName : 2323
     * couponType : 1
     * id : b8855d9d-4c63-11eb-b773-506b8d9e2bc2
     * maxAmount : 20000.00
     */
    private String couponName;
    private String couponType;
    private String id;
    private String maxAmount;

    /**
     * endDate : 20210106
     * endDateShow : 2021-01-06 00:00:00
     * givenNum : 20
     * remainNum : 20
     */

    private String endDate;
    private String endDateShow;
    /**
     * givenNum and remainNum are separate strings; nothing here derives one from the other or
     * keeps remainNum at or below givenNum.
     */
    private String givenNum;
    private String remainNum;

    /**
     * Package-private, with a getter but no setter in this class, so it reads 0 unless
     * same-package code assigns it.
     */
    int maxCount;

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateShow() {
        return endDateShow;
    }

    public String getGivenNum() {
        return givenNum;
    }

    public String getId() {
        return id;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getRemainNum() {
        return remainNum;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateShow(String endDateShow) {
        this.endDateShow = endDateShow;
    }

    public void setGivenNum(String givenNum) {
        this.givenNum = givenNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setRemainNum(String remainNum) {
        this.remainNum = remainNum;
    }
}
