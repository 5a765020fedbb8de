/*
 * Pairs a device discount on/off switch with its list of per-mode price rows.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryDeviceDiscountModel implements Serializable {
    //0 是开启 1是关闭
    private Integer activitySwitch;
    private ArrayList<QueryModelList> list;

    public int getActivitySwitch() {
        // A missing switch is written back as 1 before returning, so unboxing never throws, and
        // later reads or serialization see 1.
        if (activitySwitch == null) {
            activitySwitch = 1;
        }
        return activitySwitch;
    }

    public ArrayList<QueryModelList> getList() {
        return list;
    }

    public void setActivitySwitch(int activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    public void setList(ArrayList<QueryModelList> list) {
        this.list = list;
    }
}
