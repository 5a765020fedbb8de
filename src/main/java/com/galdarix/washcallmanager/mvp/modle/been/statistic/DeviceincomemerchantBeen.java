/*
 * Holds one row of device income statistics: the income amount and order count for a device, with
 * its laundry, merchant and date labels. The amount is kept as a BigDecimal and is turned into a
 * double only when read. The other numbers are primitive ints, so they read 0 when unset.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import java.math.BigDecimal;

public class DeviceincomemerchantBeen {
    /**
     * Stays null until setAmount is called; getAmount maps that null to zero.
     */
    private BigDecimal amount;
    private String createdDate;
    private String dayData;
    private String deviceCode;
    private int deviceId;
    private String deviceName;
    private String devicecategoryName;
    private int id;
    private String ids;
    private int laundryId;
    private String laundryName;
    private int merchantId;
    private String monthDayData;
    private int orderCount;
    @Deprecated
    private double sumAmount;
    @Deprecated
    private int sumorderCount;

    /**
     * Returns 0.0 when no amount was set; otherwise it converts with doubleValue. For example, a
     * BigDecimal of 12.50 is returned as 12.5, and values without an exact binary form are rounded
     * to the nearest double.
     */
    public double getAmount() {
        return amount == null ? 0f : amount.doubleValue();
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDayData() {
        return dayData;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The "" prefix makes a null name come back as the text "null" rather than null.
     */
    public String getDevicecategoryName() {
        return "" + devicecategoryName;
    }

    public int getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public int getLaundryId() {
        return laundryId;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getMonthDayData() {
        return monthDayData;
    }

    public int getOrderCount() {
        return orderCount;
    }


    /**
     * Keeps the caller's reference; BigDecimal is immutable, so the stored amount cannot change
     * afterwards.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDayData(String dayData) {
        this.dayData = dayData;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * Takes a primitive int, so null cannot be passed here. setId, setLaundryId, setMerchantId and
     * setOrderCount take Integer and throw NullPointerException on null when unboxing.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDevicecategoryName(String devicecategoryName) {
        this.devicecategoryName = devicecategoryName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setLaundryId(Integer laundryId) {
        this.laundryId = laundryId;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setMonthDayData(String monthDayData) {
        this.monthDayData = monthDayData;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }


}
