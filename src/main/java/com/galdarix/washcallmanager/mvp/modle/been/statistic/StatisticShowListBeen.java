/*
 * Describes one row of a statistics list: a tag and a code, the text columns, a text color,
 * whether content is left-aligned, whether a right arrow shows, and the StatisticFirstBeen the row
 * was built from.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import java.util.ArrayList;

public class StatisticShowListBeen {
    /**
     * These layout type values, 1 and 2, are instance fields rather than static ones, so they can
     * only be read through an instance.
     */
    public final int TYPE_LAYOUT_CONTENT_COLOR_6 = 1;
    public final int TYPE_LAYOUT_FIRST_TEXTVIEW_CONTENT_LEFT = 2;
    /**
     * Defaults to 0 until setContentColor is called.
     */
    private int contentColor;
    private String infoTag;
    private String infoCode;
    private ArrayList<String> content;
    private boolean contentIsLeft;
    private StatisticFirstBeen dataBeen;
    /**
     * Rows show a right arrow unless setHaveRightArrow(false) is called, while contentIsLeft
     * starts as false.
     */
    private boolean haveRightArrow = true;

    public ArrayList<String> getContent() {
        return content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public StatisticFirstBeen getDataBeen() {
        return dataBeen;
    }

    public String getInfoCode() {
        return infoCode;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public boolean isContentIsLeft() {
        return contentIsLeft;
    }

    public boolean isHaveRightArrow() {
        return haveRightArrow;
    }

    public void setContent(ArrayList<String> content) {
        this.content = content;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setContentIsLeft(boolean contentIsLeft) {
        this.contentIsLeft = contentIsLeft;
    }

    /**
     * Keeps a reference to the source row, so later changes to it are visible through getDataBeen.
     */
    public void setDataBeen(StatisticFirstBeen dataBeen) {
        this.dataBeen = dataBeen;
    }

    public void setHaveRightArrow(boolean haveRightArrow) {
        this.haveRightArrow = haveRightArrow;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }
}
