/*
 * Represents one service phone entry for a picker, where getPickerViewText shows the phone string.
 * Identity depends on id alone: equals and hashCode both use only id, so two entries with id 7 but
 * different phones are equal, and a HashSet keeps just one.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

public class ServicePhoneBeen implements Serializable, IPickerViewData {

    private int id;
    private int merchantId;
    private String phone;
    private String remark;
    /**
     * Stored as 1 or 0: setIsDefualt maps true to 1, and getIsDefault is true only for exactly 1,
     * so any other stored number reads as false.
     */
    private int isDefault = 0;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ServicePhoneBeen && id == ((ServicePhoneBeen) obj).getId();
    }

    @Override
    public int hashCode() {
        return id;
    }

    public int getId() {
        return id;
    }

    public boolean getIsDefault() {
        return isDefault == 1;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return remark;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String getPickerViewText() {
        return phone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDefualt(boolean isDefualt) {
        this.isDefault = isDefualt ? 1 : 0;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ServicePhoneBeen{" +
                "id=" + id +
                ", merchantId=" + merchantId +
                ", phone='" + phone + '\'' +
                '}';
    }
}
