/*
 * Describes one line to draw in a statistics chart. It holds the line's points as LineBeen items,
 * a name, a color resource, a width and a prompt text size. It also records where the annotation
 * goes, whether the line is shown and how tag text is formatted. Defaults are filled per instance:
 * a new line is shown, has width 1, uses R.color.static_line and DEFAULT tag text.
 */
package com.galdarix.washcallmanager.mvp.modle.been.statistic;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LineBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line.LineAnnotationLocation;
import com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line.TagTextType;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.util.ArrayList;

public class StatisticLineBeen {
    private ArrayList<LineBeen> arrayList;
    private String lineName;

    @ColorRes
    private int colorId = R.color.static_line;

    /**
     * Computed once per instance at construction from WindowsUtil.dp2px(11), and kept until
     * setNumberPromptSize replaces it.
     */
    private int numberPromptSize = WindowsUtil.dp2px(11);
    /**
     * Has no default, so isShowPrompt returns null until setShowPrompt is called.
     */
    private LineAnnotationLocation isShowPrompt;

    private boolean isShow = true;
    private int lineWidth = 1;
    private TagTextType tagTextType = TagTextType.DEFAULT;


    public ArrayList<LineBeen> getArrayList() {
        return arrayList;
    }

    public int getColorId() {
        return colorId;
    }

    public String getLineName() {
        return lineName;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getNumberPromptSize() {
        return numberPromptSize;
    }

    public TagTextType getTagTextType() {
        return tagTextType;
    }

    /**
     * Returns this so the call can be chained after construction, as in new
     * StatisticLineBeen().setArrayList(points); the other setters return void. The list is stored
     * by reference, so later changes to it appear in the line.
     */
    public StatisticLineBeen setArrayList(ArrayList<LineBeen> arrayList) {
        this.arrayList = arrayList;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Despite its boolean-style name, this returns the LineAnnotationLocation value, or null if
     * none was set.
     */
    public LineAnnotationLocation isShowPrompt() {
        return isShowPrompt;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setNumberPromptSize(int numberPromptSize) {
        this.numberPromptSize = numberPromptSize;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setShowPrompt(LineAnnotationLocation showPrompt) {
        isShowPrompt = showPrompt;
    }

    public void setTagTextType(TagTextType tagTextType) {
        this.tagTextType = tagTextType;
    }
}
