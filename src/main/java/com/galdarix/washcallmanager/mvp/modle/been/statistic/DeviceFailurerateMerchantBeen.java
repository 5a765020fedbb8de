/*
 * Holds one row of device failure-rate statistics. Each row has per-device order and failed-order
 * counts, a failure rate, and the laundry, merchant and date labels it belongs to. Numbers are
 * kept in primitive fields, but the accessors use boxed Integer and Double. Each getter therefore
 * boxes its value and each setter unboxes its argument.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

public class DeviceFailurerateMerchantBeen {
    private int count;
    private String createdDate;
    private String dayData;
    private String deviceCode;
    private int deviceId;
    private String deviceName;
    private String devicecategoryName;
    private int failureOrderCount;
    private double failureRate;
    private int id;
    private String ids;
    private String laundryName;
    private int merchantId;
    private String monthDayData;
    private int orderCount;
    @Deprecated
    private int sumfailureOrderCount;
    @Deprecated
    private double sumfailureRate;
    @Deprecated
    private int sumorderCount;

    /**
     * Boxes the primitive count, so the result is never null and is 0 when no value was set.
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

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Concatenating with "" turns a null name into the four-letter text "null" rather than
     * returning null. Callers always get a non-null String.
     */
    public String getDevicecategoryName() {
        return "" + devicecategoryName;
    }

    public Integer getFailureOrderCount() {
        return failureOrderCount;
    }

    /**
     * Returns only the rate that was set; it is not recomputed here from failureOrderCount and
     * orderCount.
     */
    public Double getFailureRate() {
        return failureRate;
    }

    public Integer getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getMonthDayData() {
        return monthDayData;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException. The
     * same holds for every Integer and Double setter in this class.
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

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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
