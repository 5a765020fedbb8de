/*
 * Carries one device fault record: the fault code and description, the device, laundry and
 * merchant it belongs to, the day it was recorded and a count. Unlike the other statistic rows,
 * its ids are boxed fields, so they stay null until set.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

public class DeviceFaultRecordBeen {

    private int count;
    private String createdDate;
    private String dayData;
    private Integer deviceId;
    private String failureCode;
    private String failureDesc;
    private Integer id;
    private Integer laundryId;
    private Integer merchantId;

    /**
     * count is a primitive and reads 0 when it was never set, while the Integer ids read null.
     */
    public int getCount() {
        return count;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDayData() {
        return dayData;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getFailureCode() {
        return failureCode;
    }

    public String getFailureDesc() {
        return failureDesc;
    }

    public Integer getId() {
        return id;
    }

    public Integer getLaundryId() {
        return laundryId;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDayData(String dayData) {
        this.dayData = dayData;
    }

    /**
     * Accepts null and stores it as is, because deviceId is a boxed Integer; the other Integer
     * setters here behave the same way.
     */
    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setFailureCode(String failureCode) {
        this.failureCode = failureCode;
    }

    public void setFailureDesc(String failureDesc) {
        this.failureDesc = failureDesc;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLaundryId(Integer laundryId) {
        this.laundryId = laundryId;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }
}
