/*
 * Holds the module options and device type options used to filter devices; with no setters, its
 * lists can only be filled by reflection, such as JSON deserialization.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import java.util.ArrayList;

/**
 * 设备条件过滤
 */
public class DeviceFilterDTOBeen{
    private ArrayList<KeyValueBeen> deviceModules;
    private ArrayList<DeviceTypeDTOBeen> deviceTypes;

    public ArrayList<KeyValueBeen> getDeviceModules() {
        return deviceModules;
    }

    public ArrayList<DeviceTypeDTOBeen> getDeviceTypes() {
        return deviceTypes;
    }
}
