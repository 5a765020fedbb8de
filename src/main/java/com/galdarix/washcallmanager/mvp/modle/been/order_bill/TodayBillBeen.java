/*
 * Groups a time string, a list of BillsOrOrderBeen entries and a double total. The total is stored
 * as given and is never computed from the list.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

import java.util.ArrayList;

/**
 *
 *  今日流水
 */
public class TodayBillBeen {

    private String time;
    private ArrayList<BillsOrOrderBeen> orderList;

    public double getDayTradingJournalAccount() {
        return dayTradingJournalAccount;
    }

    public void setDayTradingJournalAccount(double dayTradingJournalAccount) {
        this.dayTradingJournalAccount = dayTradingJournalAccount;
    }
    public void setOrderList(ArrayList<BillsOrOrderBeen> orderList) {
        this.orderList = orderList;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<BillsOrOrderBeen> getOrderList() {
        return orderList;
    }

    public String getTime() {
        return time;
    }

    /**
     * A primitive double, so it is 0.0 until set rather than null, unlike the BigDecimal amounts
     * in the entries.
     */
    private double dayTradingJournalAccount;

}
