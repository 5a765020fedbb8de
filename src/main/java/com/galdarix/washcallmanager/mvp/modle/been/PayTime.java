package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A payment time limit in minutes for the picker, which shows the number; the screen adds "分钟".
 */
public class PayTime implements IPickerViewData {

    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return String.valueOf(value);
    }
}
