/*
 * Holds one row of device use-rate statistics: device count, run time and use rate for a device,
 * with its laundry, merchant and date labels. The Integer accessors wrap primitive int fields.
 * useRate is the exception: it is a boxed Double and may stay null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

public class DeviceUserateMerchantBeen {
    private String createdDate;
    private String dayData;
    private String deviceCode;
    private int deviceCount;
    private int deviceId;
    private String deviceName;
    private String devicecategoryName;
    private int id;
    private String ids;
    private String laundryName;
    private int merchantId;
    private String monthDayData;
    private int runTime;
    @Deprecated
    private int sumDeviceCount;
    @Deprecated
    private int sumRunTime;
    @Deprecated
    private Double sumUseRate;
    /**
     * Unlike the int fields above, this boxed field defaults to null. getUseRate can therefore
     * return null, and callers that unbox it must check first.
     */
    private Double useRate;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDayData() {
        return dayData;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    /**
     * Autoboxes the primitive, so it returns 0 rather than null when nothing was set.
     */
    public Integer getDeviceCount() {
        return deviceCount;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Prefixing "" makes a null category name come back as the text "null" instead of null.
     */
    public String getDevicecategoryName() {
        return "" + devicecategoryName;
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

    public Integer getRunTime() {
        return runTime;
    }

    public Double getUseRate() {
        return useRate;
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
     * Unboxing into the int field throws NullPointerException for a null argument. setDeviceId,
     * setId, setMerchantId and setRunTime behave the same way.
     */
    public void setDeviceCount(Integer deviceCount) {
        this.deviceCount = deviceCount;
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

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    /**
     * Stores null as is, unlike the Integer setters, because the field itself is a Double.
     */
    public void setUseRate(Double useRate) {
        this.useRate = useRate;
    }

}
