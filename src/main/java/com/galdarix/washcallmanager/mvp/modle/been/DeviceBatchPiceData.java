/*
 * Holds a key/value string pair plus a selection flag that is only changed through setSelect, and
 * is Serializable so it can be passed whole between components.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class DeviceBatchPiceData implements Serializable {
    private String key;
    private String value;
    private boolean isSelect;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
