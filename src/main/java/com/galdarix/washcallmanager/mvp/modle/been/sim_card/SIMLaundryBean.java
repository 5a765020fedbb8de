/*
 * Serializable summary of one merchant's laundries: a list of SIMLaundryList entries and two
 * counts, all settable.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

import java.io.Serializable;
import java.util.ArrayList;

public class SIMLaundryBean implements Serializable {

    /**
     * Java serialization of this bean succeeds only if each list element is itself serializable.
     */
    private ArrayList<SIMLaundryList> dataList;
    /**
     * Stored apart from dataList, so it need not equal dataList.size(); both counts default to 0.
     */
    private int laundryCount;
    private String merchantName;
    private int simCardNum;

    public ArrayList<SIMLaundryList> getDataList() {
        return dataList;
    }

    public int getLaundryCount() {
        return laundryCount;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getSimCardNum() {
        return simCardNum;
    }

    public void setDataList(ArrayList<SIMLaundryList> dataList) {
        this.dataList = dataList;
    }

    public void setLaundryCount(int laundryCount) {
        this.laundryCount = laundryCount;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setSimCardNum(int simCardNum) {
        this.simCardNum = simCardNum;
    }
}
