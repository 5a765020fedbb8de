/*
 * A district record with id, name and code that an Android-PickerView picker can show, where
 * getPickerViewText supplies the name as the row label.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;


public class District implements Serializable, IPickerViewData {
    /**
     * These fields are package-private, so classes in this package can read or write them without
     * going through the setters.
     */
    String districtId;
    String name;
    String code;

    public String getCode() {
        return code;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
