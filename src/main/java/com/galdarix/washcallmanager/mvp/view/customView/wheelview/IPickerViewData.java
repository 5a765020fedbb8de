package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

/**
 * This interface is convenient for supporting any object
 * instead of just String
 * If the isPickerView is implemented then the object
 * will invoke the getPickerViewText() method for showing
 */

public interface IPickerViewData {
    /**
     * Picker item view text.
     * If the item object implements this interface,
     * then this method will be invoked for item view showing.
     * Default the toString() method will be invoked
     * @return the text of item view
     */
    String getPickerViewText();
}
