/*
 * Holds a single statistics row that merges the fields of the income, use-rate and failure-rate
 * rows, including both per-row values and the matching sum totals. This lets one type back any of
 * those lists. The amount is a BigDecimal read as a double. The other numbers are primitives
 * behind a mix of int, Integer, double and Double accessors. StatisticShowListBeen and
 * StatisticOfLaundryListBeen keep instances of it.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import java.math.BigDecimal;

public class StatisticFirstBeen {

    /**
     * Null until setAmount is called; getAmount turns that null into 0.
     */
    private BigDecimal amount;
    private int count;
    private String createdDate;
    private String dayData;
    private int deviceCategoryId;
    private String deviceCode;
    private int deviceCount;
    private int deviceId;
    private String deviceName;
    private String devicecategoryName;
    private int failureOrderCount;
    private double failureRate;
    private int id;
    private String ids;
    /**
     * laundryId is a String here, whereas DeviceincomemerchantBeen keeps it as an int, so copying
     * between the two needs a conversion.
     */
    private String laundryId;
    private String laundryName;
    private int merchantId;
    private int orderCount;
    /**
     * runTime is a double here, while DeviceUserateMerchantBeen stores it as an int; sumRunTime
     * stays an int.
     */
    private double runTime;
    private double sumAmount;
    private int sumDeviceCount;
    private int sumRunTime;
    private double sumUseRate;
    private int sumfailureOrderCount;
    private double sumfailureRate;
    private int sumorderCount;
    private double useRate;

    /**
     * A BigDecimal of 35.50 is returned as 35.5, and a null amount as 0.0.
     */
    public double getAmount() {
        return amount == null ? 0f : amount.doubleValue();
    }

    /**
     * Boxes the int count, so the result is never null and is 0 when unset.
     */
    public Integer getCount() {
        return count;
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

    public int getDeviceCount() {
        return deviceCount;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Reads the deviceCategoryId field even though the accessor name is capitalised differently;
     * setDevicecategoryId writes the same field.
     */
    public int getDevicecategoryId() {
        return deviceCategoryId;
    }

    /**
     * Returns the field as is, so it can be null. The other statistic rows instead prefix it with
     * "" and return the text "null".
     */
    public String getDevicecategoryName() {
        return devicecategoryName;
    }

    public int getFailureOrderCount() {
        return failureOrderCount;
    }

    /**
     * Returns only the rate that was set; it is not derived from failureOrderCount and orderCount.
     */
    public double getFailureRate() {
        return failureRate;
    }

    public int getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getLaundryId() {
        return laundryId;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public double getRunTime() {
        return runTime;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public int getSumDeviceCount() {
        return sumDeviceCount;
    }

    public int getSumRunTime() {
        return sumRunTime;
    }

    public double getSumUseRate() {
        return sumUseRate;
    }

    public int getSumfailureOrderCount() {
        return sumfailureOrderCount;
    }

    public double getSumfailureRate() {
        return sumfailureRate;
    }

    public int getSumorderCount() {
        return sumorderCount;
    }

    public double getUseRate() {
        return useRate;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Integer and Double setters in this class unbox into primitive fields, so a null argument
     * throws NullPointerException.
     */
    public void setCount(Integer count) {
        this.count = count;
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

    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Takes a primitive int, so unlike the Integer setters it cannot receive null.
     */
    public void setDevicecategoryId(int devicecategoryId) {
        this.deviceCategoryId = devicecategoryId;
    }

    public void setDevicecategoryName(String devicecategoryName) {
        this.devicecategoryName = devicecategoryName;
    }

    public void setFailureOrderCount(Integer failureOrderCount) {
        this.failureOrderCount = failureOrderCount;
    }

    public void setFailureRate(Double failureRate) {
        this.failureRate = failureRate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setLaundryId(String laundryId) {
        this.laundryId = laundryId;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Takes a primitive double, so unlike setSumAmount and setFailureRate it cannot receive null.
     */
    public void setRunTime(double runTime) {
        this.runTime = runTime;
    }

    /**
     * Unboxes into the double field, so null throws NullPointerException.
     */
    public void setSumAmount(Double sumAmount) {
        this.sumAmount = sumAmount;
    }

    public void setSumDeviceCount(Integer sumDeviceCount) {
        this.sumDeviceCount = sumDeviceCount;
    }

    public void setSumRunTime(Integer sumRunTime) {
        this.sumRunTime = sumRunTime;
    }

    public void setSumUseRate(Double sumUseRate) {
        this.sumUseRate = sumUseRate;
    }

    public void setSumfailureOrderCount(Integer sumfailureOrderCount) {
        this.sumfailureOrderCount = sumfailureOrderCount;
    }

    public void setSumfailureRate(Double sumfailureRate) {
        this.sumfailureRate = sumfailureRate;
    }

    public void setSumorderCount(Integer sumorderCount) {
        this.sumorderCount = sumorderCount;
    }

    /**
     * Unboxes into the primitive useRate, so null throws NullPointerException, and getUseRate
     * returns 0.0 when it was never set.
     */
    public void setUseRate(Double useRate) {
        this.useRate = useRate;
    }
}
