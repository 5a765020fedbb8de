/*
 * Carries the text filters for a device query (day, device types, category ids, modules, device
 * code, laundry name and enable status) and inherits the rest from its parent class.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import com.galdarix.washcallmanager.mvp.modle.been.left_popupwindow.BasePopWindowAndActivityDataBeen;

public class DeviceFilterParamBeen extends BasePopWindowAndActivityDataBeen{

  /**
   * Starts as null, while every other filter starts as an empty string, so code that builds a
   * request from these values must handle null only for day.
   */
  private String day;
    /**
     * Each filter is a single String even when its name is plural, and an empty string is its
     * starting value.
     */
    private String deviceTypes = "";
    private String deviceCategoryIds = "";
    private String deviceModules = "";
    private String deviceCode = "";
    private String laundryName= "";
    private String enableStatus = "";

    public String getDay() {
        return day;
    }

    public String getDeviceCategoryIds() {
        return deviceCategoryIds;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceModules() {
        return deviceModules;
    }

    public String getDeviceTypes() {
        return deviceTypes;
    }

    public String getEnableStatus() {
        return enableStatus;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDeviceCategoryIds(String deviceCategoryIds) {
        this.deviceCategoryIds = deviceCategoryIds;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceModules(String deviceModules) {
        this.deviceModules = deviceModules;
    }

    public void setDeviceTypes(String deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public void setEnableStatus(String enableStatus) {
        this.enableStatus = enableStatus;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }
}
