package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

import java.io.Serializable;

/**
 * A laundry point with invalid SIM cards. count is the number of cards, as text. Two entries are
 * equal when their ids are, so an entry passed through an Intent still matches the list it came
 * from.
 */
public class SIMLaundryList implements Serializable {

    private String id;
    private String name;
    private String address;
    private String count;
    private boolean isSelect = false;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCount() {
        return count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SIMLaundryList) || id == null) return false;
        return id.equals(((SIMLaundryList) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
