/*
 * Holds drawing settings for a line: a color resource, a number prompt size, a prompt visibility
 * flag, a line width and a list of LineBeen items, each with a default except the list.
 */
package com.galdarix.washcallmanager.mvp.modle.been.chartline;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

import java.util.ArrayList;

public class LinePain {
    /**
     * Holds a color resource id, not an ARGB value; resolve it through Resources before use.
     */
    @ColorRes
    private int colorId = R.color.app_black;
    private int numberPromptSize = 20;
    private boolean isShowPrompt = true;
    private int lineWidth = 1;
    /**
     * Null until setLineBeens is called; the getter returns this same list, so changes made
     * through it show here.
     */
    private ArrayList<LineBeen> lineBeens;

    public int getColorId() {
        return colorId;
    }

    public ArrayList<LineBeen> getLineBeens() {
        return lineBeens;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public int getNumberPromptSize() {
        return numberPromptSize;
    }

    public boolean isShowPrompt() {
        return isShowPrompt;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setLineBeens(ArrayList<LineBeen> lineBeens) {
        this.lineBeens = lineBeens;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setNumberPromptSize(int numberPromptSize) {
        this.numberPromptSize = numberPromptSize;
    }

    public void setShowPrompt(boolean showPrompt) {
        isShowPrompt = showPrompt;
    }

}
