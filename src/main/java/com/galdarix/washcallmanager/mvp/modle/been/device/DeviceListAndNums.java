/*
 * Pairs device state counts with a device list; with only getters, both fields are filled by
 * reflection, such as JSON deserialization, and otherwise stay null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;

import java.util.ArrayList;

public class DeviceListAndNums {

    private DeviceStateNumBeen deviceNum;

    private ArrayList<DeviceBean> deviceList;

    public ArrayList<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public DeviceStateNumBeen getDeviceNum() {
        return deviceNum;
    }
}
