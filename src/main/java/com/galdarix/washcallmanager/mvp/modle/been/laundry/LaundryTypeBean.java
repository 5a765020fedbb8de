package com.galdarix.washcallmanager.mvp.modle.been.laundry;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * Laundry point type for the type picker, which shows name. Type id 1 is a university.
 */
public class LaundryTypeBean implements IPickerViewData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
