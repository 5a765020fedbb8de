/*
 * Holds a list of order details together with a total, the total's type string and a KeyValueBeen
 * flow amount. The list is reached through getArrayList and setArrayList, while flowAmount and
 * theTotalWaterType have getters only.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

import com.galdarix.washcallmanager.mvp.modle.been.device.KeyValueBeen;

import java.util.ArrayList;

public class AllBillsBeen {

    private ArrayList<ToDayOrderDetailsBeen> monthOrderList;
    private double theTotalWater;
    private String theTotalWaterType;

    /**
     * Returns the stored list itself, so a caller that mutates it changes this bean.
     */
    public ArrayList<ToDayOrderDetailsBeen> getArrayList() {
        return monthOrderList;
    }

    public KeyValueBeen getFlowAmount() {
        return flowAmount;
    }

    /**
     * Left out of toString, unlike the other three fields.
     */
    private KeyValueBeen flowAmount;

    public double getTheTotalWater() {
        return theTotalWater;
    }
    public void setArrayList(ArrayList<ToDayOrderDetailsBeen> monthOrderList) {
        this.monthOrderList = monthOrderList;
    }

    public void setTheTotalWater(double theTotalWater) {
        this.theTotalWater = theTotalWater;
    }

    public String getTheTotalWaterType() {
        return theTotalWaterType;
    }

    @Override
    public String toString() {
        return "AllBillsBeen{" +
                "theTotalWaterType='" + theTotalWaterType + '\'' +
                ", theTotalWater=" + theTotalWater +
                ", monthOrderList=" + monthOrderList +
                '}';
    }
}
