package com.galdarix.washcallmanager.mvp.modle.been.device;

/**
 * A selectable option: key is the text shown, value the code sent. Starts unselected.
 */
public class KeyValueBeen {

    private String key;
    private String value;
    private boolean isSelect = false;

    public KeyValueBeen(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
