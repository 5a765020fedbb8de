/*
 * Describes one run mode of a device, with fields for price, run time, display name, image and
 * enable flags, and serves as a picker row through IPickerViewData. Three Integer flags are boxed
 * so an unset value is null. Their getters replace null with a default and write it back into the
 * field. equals and hashCode key on id, so lists and sets treat runs with the same id as one
 * entry.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class DeviceRuns implements Serializable, IPickerViewData {
    private String code;

    private String deviceCategoryId;

    private String deviceId;

    private String id;

    private String modeDisplayName;

    private String price;

    private String runTime;

    private String priceId;
    private boolean isSelect;
    private String modelImage;
    /**
     * Null until set; getEnable replaces null with 2 and stores it.
     */
    private Integer enable;
    private Integer alwaysEnable;
    private Integer alwaysPriceEnable;

    /**
     * On first read of a null value, stores 0 in the field, so later reads and toString see 0
     * rather than null. Returning int unboxes the value, which is why the null check has to come
     * first.
     */
    public int getAlwaysEnable() {
        if (alwaysEnable == null) alwaysEnable = 0;
        return alwaysEnable;
    }

    public int getAlwaysPriceEnable() {
        if (alwaysPriceEnable == null)
            alwaysPriceEnable = 0;
        return alwaysPriceEnable;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceCategoryId() {
        return deviceCategoryId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Defaults a null enable to 2, not 0 as the other two flags do, and keeps that value in the
     * field. So toString printed before this call shows null, and after it shows 2.
     */
    public int getEnable() {
        if (enable == null) {
            enable = 2;
        }
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getModeDisplayName() {
        return modeDisplayName;
    }

    public String getModelImage() {
        return modelImage;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceId() {
        return priceId;
    }

    public String getRunTime() {
        return runTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Stores a primitive, so the value is never null. The Integer overload below can store null,
     * which the getter turns back into 0.
     */
    public void setAlwaysEnable(int alwaysEnable) {
        this.alwaysEnable = alwaysEnable;
    }

    public void setAlwaysPriceEnable(int alwaysPriceEnable) {
        this.alwaysPriceEnable = alwaysPriceEnable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceCategoryId(String deviceCategoryId) {
        this.deviceCategoryId = deviceCategoryId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModeDisplayName(String modeDisplayName) {
        this.modeDisplayName = modeDisplayName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "DeviceRuns{" +
                "deviceCategoryId='" + deviceCategoryId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", id='" + id + '\'' +
                ", modeDisplayName='" + modeDisplayName + '\'' +
                ", price='" + price + '\'' +
                ", runTime='" + runTime + '\'' +
                ", priceId='" + priceId + '\'' +
                ", modelImage='" + modelImage + '\'' +
                ", enable=" + enable +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * For another DeviceRuns, the result depends only on id: true when this id is non-null and
     * equal to obj's id, otherwise false. For any other type, it falls back to reference identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceRuns) {
            if (id != null) return id.equals(((DeviceRuns) obj).id);
            return false;
        }
        return super.equals(obj);
    }

    /**
     * Consistent with equals: hashes the id when present, otherwise the object identity.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * Provides the label the picker shows for this row; a null modeDisplayName is passed through
     * as null.
     */
    @Override
    public String getPickerViewText() {
        return modeDisplayName ;
    }

    /**
     * Unlike the int overload, this accepts null, which resets the flag so getAlwaysEnable reports
     * 0 again.
     */
    public void setAlwaysEnable(Integer alwaysEnable) {
        this.alwaysEnable = alwaysEnable;
    }
}
