/*
 * Pairs a laundry's name with its id as two plain strings, with getters, setters and Java
 * serialization.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class NoticeItem implements Serializable{
    private String laundryName;//洗衣店名字
    private String laundryId;//洗衣店Id


    public String getLaundryId() {
        return laundryId;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public void setLaundryId(String laundryId) {
        this.laundryId = laundryId;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }
}
