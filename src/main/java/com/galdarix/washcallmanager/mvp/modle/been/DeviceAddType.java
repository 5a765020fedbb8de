package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

/**
 * Device model: key is the model key (materialDes), code the device type id, value the name shown.
 */
public class DeviceAddType implements Serializable, IPickerViewData {

    private String key;
    private String value;
    private String code;

    public DeviceAddType(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
