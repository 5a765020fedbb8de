/*
 * Wraps a list of SIMApplyBean; the getter returns the held list itself, so edits made through it
 * show here.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

import java.util.ArrayList;

public class SIMApplySuperBean {

    private ArrayList<SIMApplyBean> dataList;

    public ArrayList<SIMApplyBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SIMApplyBean> dataList) {
        this.dataList = dataList;
    }
}
