/*
 * Groups what one statistics page shows: column titles, a text view for its content, and the
 * StatisticShowListBeen rows that fill the list.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import android.widget.TextView;

import java.util.ArrayList;

public class SelectPageOfStatisticBeen {
    /**
     * The caller's array is kept by reference, so later changes to it show through getListTitle.
     */
    private String[] listTitle;//标题
    private TextView tvContent;//内容
    private ArrayList<StatisticShowListBeen> statisticShowListBeens;//内容

    public String[] getListTitle() {
        return listTitle;
    }

    public ArrayList<StatisticShowListBeen> getStatisticShowListBeens() {
        return statisticShowListBeens;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public void setListTitle(String[] listTitle) {
        this.listTitle = listTitle;
    }

    public void setStatisticShowListBeens(ArrayList<StatisticShowListBeen> statisticShowListBeens) {
        this.statisticShowListBeens = statisticShowListBeens;
    }

    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }
}
