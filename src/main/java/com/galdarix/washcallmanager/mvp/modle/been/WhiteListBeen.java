/*
 * Holds one white-list entry; its fields can only be read, never set.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

/**
 * A white-listed user phone with its remark.
 */
public class WhiteListBeen implements Serializable {

    /**
     * id names the entry itself, apart from its phone.
     */
    private String id;
    private String phone;
    private String remark;//备注

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }
}
