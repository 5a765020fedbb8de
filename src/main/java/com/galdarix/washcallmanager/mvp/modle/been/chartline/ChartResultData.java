/*
 * Holds one x value as text with its list of y values as strings; both are null until set, and the
 * getter returns the stored list itself.
 */
package com.galdarix.washcallmanager.mvp.modle.been.chartline;

import java.util.ArrayList;

public class ChartResultData {
    private String dataX;
    private ArrayList<String> datasY;

    public String getDataX() {
        return dataX;
    }

    public ArrayList<String> getDatasY() {
        return datasY;
    }

    public void setDataX(String dataX) {
        this.dataX = dataX;
    }

    public void setDatasY(ArrayList<String> datasY) {
        this.datasY = datasY;
    }

}
