// Stand-in for com.bigkoo.pickerview.model.IPickerViewData of the Android-PickerView 3.x library,
// which no registry serves: the text a picker shows for a bean.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
