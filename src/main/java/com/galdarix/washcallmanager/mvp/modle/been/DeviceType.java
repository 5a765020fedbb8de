/*
 * A selectable picker entry that pairs a type id with a display name. getPickerViewText hands the
 * name to the Android-PickerView picker as the row label. The mutable isSelect flag, false on
 * creation, carries a selection state alongside the pair.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;


public class DeviceType implements Serializable, IPickerViewData {
    private final static String TAG = "SelectLaundryActivity";
    public DeviceType(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }



    private String typeId;
    private String typeName;
    /**
     * isSelect starts false under both constructors, and only setSelect changes it.
     */
    private boolean isSelect = false;


    @Override
    public String toString() {
        return "WashListName{" +
                "typeId='" + typeId + '\'' +
                ", typeName='" + typeName + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    @Override
    public String getPickerViewText() {
        return typeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Leaves typeId and typeName null, so getPickerViewText returns null until setTypeName is
     * called.
     */
    public DeviceType(){}
}
