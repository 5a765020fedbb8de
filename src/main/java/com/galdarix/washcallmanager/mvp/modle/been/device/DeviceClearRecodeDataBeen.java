/*
 * Holds one device cleaning record as plain fields: who created it and when, the device with its
 * category and run mode, the laundry, a phone number, a cleaned flag and a validity end time.
 * Every field can be null, since numbers use Integer and times use String, and the class only
 * stores and returns them.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

public class DeviceClearRecodeDataBeen {
    /**
     * Times are kept as raw text; nothing here parses or checks their format, so ordering or
     * comparing them is left to callers.
     */
    private String cleanTime;
    /**
     * Integer fields stay null when a value is absent, and unboxing such a getter result into an
     * int throws NullPointerException.
     */
    private Integer createdBy;
    private String createdDate;
    private Integer deviceId;
    private Integer deviceCategoryId;
    private String deviceCategoryName;
    private String deviceCode;
    /**
     * Stored as an Integer rather than a boolean, so callers compare its value and must allow for
     * null.
     */
    private Integer isCleaned;  //是否清洗
    private Integer deviceRunModeId;
    private String deviceRunModeName;
    private String  deviceName;
    /**
     * The record id is kept apart from deviceId and merchantId; setting one never changes another.
     */
    private Integer id;
    private Integer merchantId;
    private String laundryName;
    private String phone;
    private String validEndTime;

    public String getCleanTime() {
        return cleanTime;
    }

    public Integer getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public Integer getDeviceCategoryId() {
        return deviceCategoryId;
    }

    public String getDeviceCategoryName() {
        return deviceCategoryName;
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

    public Integer getDeviceRunModeId() {
        return deviceRunModeId;
    }

    public String getDeviceRunModeName() {
        return deviceRunModeName;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the raw Integer, so a check like getIsCleaned() == 1 throws NullPointerException
     * when the value is null.
     */
    public Integer getIsCleaned() {
        return isCleaned;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getPhone() {
        return phone;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public void setCreatedBy(Integer createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeviceCategoryId(Integer deviceCategoryId) {
        this.deviceCategoryId = deviceCategoryId;
    }

    public void setDeviceCategoryName(String deviceCategoryName) {
        this.deviceCategoryName = deviceCategoryName;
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

    public void setDeviceRunModeId(Integer deviceRunModeId) {
        this.deviceRunModeId = deviceRunModeId;
    }

    public void setDeviceRunModeName(String deviceRunModeName) {
        this.deviceRunModeName = deviceRunModeName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsCleaned(Integer isCleaned) {
        this.isCleaned = isCleaned;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }
}
