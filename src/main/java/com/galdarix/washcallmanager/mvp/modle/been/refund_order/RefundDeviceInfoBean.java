/*
 * Carries the device side of a refund detail, reached through the refundDevice field of
 * RefundOrderDetailBean; like that container it implements Serializable.
 */
package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

import java.io.Serializable;

/**
 * Plain string holder. warnTime and warningCode are kept as text, so any date or code handling
 * falls to the caller.
 */
public class RefundDeviceInfoBean implements Serializable {

    /**
     * All six fields start null, and the setters store whatever they receive, including null or
     * empty strings; the getters return the stored reference unchanged.
     */
    private String deviceCode;
    private String deviceName;
    private String deviceTypeName;
    private String laundryName;
    private String warnTime;
    private String warningCode;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public String getWarningCode() {
        return warningCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public void setWarningCode(String warningCode) {
        this.warningCode = warningCode;
    }
}
