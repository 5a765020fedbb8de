/*
 * Pairs one device type with its list of categories, both held as KeyValueBeen; with only getters,
 * the fields are filled by reflection.
 */
package com.galdarix.washcallmanager.mvp.modle.been.device;

import java.util.ArrayList;

public class DeviceTypeDTOBeen {

    private KeyValueBeen deviceType;
    private ArrayList<KeyValueBeen> deviceCategories;

    public ArrayList<KeyValueBeen> getDeviceCategories() {
        return deviceCategories;
    }

    public KeyValueBeen getDeviceType() {
        return deviceType;
    }
}
