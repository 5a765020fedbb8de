/*
 * City entry for a picker widget, holding id, code, name and its districts; it serves both as
 * Serializable data and as an IPickerViewData item.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class City implements Serializable,IPickerViewData {
    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String cityId;
    String code;
    String name;
    ArrayList<District> districtList;

    public String getCityId() {
        return cityId;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<District> getDistrictList() {
        return districtList;
    }

    public String getName() {
        return name;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDistrictList(ArrayList<District> districtList) {
        this.districtList = districtList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        // The picker shows the city's name, and a null name reaches the picker as null.
        return name;
    }

}
