/*
 * Wraps one name string for a picker wheel: getPickerViewText returns the same nameValue the
 * getter exposes, so setting it changes both the stored value and the picker text.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class PhoneNumber implements Serializable, IPickerViewData {
    public PhoneNumber() {
    }

    private String nameValue;
    public PhoneNumber(String nameValue) {

        this.nameValue = nameValue;
    }

    public String getNameValue() {
        return nameValue;
    }

    @Override
    public String getPickerViewText() {
        return nameValue;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }
}
