/*
 * Bill summary for one yearMonth: orderSum as text, totalSum as a double, and the BillListBeen
 * entries in billSDTOList.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.util.ArrayList;

/**
 * 账单
 */
public class BillBeen {

    private String orderSum;
    /**
     * totalSum is a double while orderSum is a String, so the two need different formatting.
     */
    private double totalSum;
    private String yearMonth;
    /**
     * Null until it is set, so callers that iterate it must check first.
     */
    private ArrayList<BillListBeen> billSDTOList;


    public ArrayList<BillListBeen> getBillSDTOList() {
        return billSDTOList;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public double getTotalSum() {
        return totalSum;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setBillSDTOList(ArrayList<BillListBeen> billSDTOList) {
        this.billSDTOList = billSDTOList;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }

    public void setTotalSum(double totalSum) {
        this.totalSum = totalSum;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
