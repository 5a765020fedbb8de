/*
 * Read-only list of SimInvalApplyDetailBean with a merchant name and a count that is stored, not
 * computed from the list size.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

import java.util.ArrayList;

public class SimInvailApplyBean {
    private int count;
    private ArrayList<SimInvalApplyDetailBean> dataList;
    private String merchantName;

    public int getCount() {
        return count;
    }

    public ArrayList<SimInvalApplyDetailBean> getDataList() {
        return dataList;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
