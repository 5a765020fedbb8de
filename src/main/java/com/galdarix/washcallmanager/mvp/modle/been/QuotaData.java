/*
 * Holds a merchant's quota figures and two counters. Total and used quota are Strings, while
 * surplus quota, day count and device count are ints that read 0 when never set; no method here
 * computes surplus from the other two.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Unlike its sibling beans, it does not implement Serializable, so it cannot be passed where a
 * Serializable is required.
 */
public class QuotaData {

    /**
     * totalQuota : 11000.00
     * useQuota : 3000.00
     * surplusQuota : 8000.00
     */

    private String totalQuota;
    private String useQuota;
    private int surplusQuota;
    /**
     * dayNum : 0
     * deviceNum : 0
     */

    private int dayNum;
    private int deviceNum;

    public int getDayNum() {
        return dayNum;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public int getSurplusQuota() {
        return surplusQuota;
    }

    public String getTotalQuota() {
        return totalQuota;
    }

    public String getUseQuota() {
        return useQuota;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setSurplusQuota(int surplusQuota) {
        this.surplusQuota = surplusQuota;
    }

    public void setTotalQuota(String totalQuota) {
        this.totalQuota = totalQuota;
    }

    public void setUseQuota(String useQuota) {
        this.useQuota = useQuota;
    }
}
