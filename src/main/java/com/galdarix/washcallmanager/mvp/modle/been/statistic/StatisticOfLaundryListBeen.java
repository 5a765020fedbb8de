/*
 * Pairs a list of StatisticFirstBeen rows with an ids string for one laundry statistics result.
 * Both are stored by reference and default to null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import java.util.ArrayList;

public class StatisticOfLaundryListBeen {
    private ArrayList<StatisticFirstBeen> list;
    private String ids;

    public String getIds() {
        return ids;
    }

    public ArrayList<StatisticFirstBeen> getList() {
        return list;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setList(ArrayList<StatisticFirstBeen> list) {
        this.list = list;
    }
}
