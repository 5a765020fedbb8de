package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Province level of a location picker, holding its cities in cityList. The picker shows name.
 */
public class ProvinceBeen implements Serializable, IPickerViewData {
    private String provinceId;
    private String name;
    private ArrayList<City> cityList;

    public String getProvinceId() {
        return provinceId;
    }

    public ArrayList<City> getCityList() {
        return cityList;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
