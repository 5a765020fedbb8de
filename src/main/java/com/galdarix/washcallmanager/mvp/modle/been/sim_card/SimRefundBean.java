/*
 * Refund list page: a list of SimRefundListBean plus totals. The totals are stored values, not
 * sums taken over dataList.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

import java.util.ArrayList;

public class SimRefundBean {
    private ArrayList<SimRefundListBean> dataList;

    private String totalAmount;//	string
    private int totalCount;//	integer($int32)

    public ArrayList<SimRefundListBean> getDataList() {
        return dataList;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
