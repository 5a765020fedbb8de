/*
 * Holds a university's id and name plus an isSelect flag, which marks local selection in a list
 * and is toggled with setSelect.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

/**
 * A university a laundry point can belong to. Starts unselected.
 */
public class SchoolData implements Serializable {

    private String id;
    private String name;
    /**
     * isSelect is not transient, so it is serialized along with id and name.
     */
    private boolean isSelect = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
