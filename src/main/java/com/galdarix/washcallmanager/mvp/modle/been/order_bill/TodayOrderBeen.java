/*
 * Holds a count and a list of ToDayOrderDetailsBeen. The count is set on its own and is not kept
 * in step with the list size.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

import java.util.ArrayList;

public class TodayOrderBeen {

    /**
     * A primitive int, so it reads 0 until set, unlike the nullable Integer count in
     * BillsOrOrderBeen.
     */
    private int DayTradingOrderNumb;

    public ArrayList<ToDayOrderDetailsBeen> getArrayList() {
        return orderDetailsList;
    }

    public int getDayTradingOrderNumb() {
        return DayTradingOrderNumb;
    }

    public void setArrayList(ArrayList<ToDayOrderDetailsBeen> orderDetailsList) {
        this.orderDetailsList = orderDetailsList;
    }

    public void setDayTradingOrderNumb(int dayTradingOrderNumb) {
        DayTradingOrderNumb = dayTradingOrderNumb;
    }

    private ArrayList<ToDayOrderDetailsBeen> orderDetailsList;
}
