/*
 * Wraps a single DeviceBean under the field name deviceInfo, so a response whose payload sits
 * under that key maps onto it.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private DeviceBean deviceInfo;

    public DeviceBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
