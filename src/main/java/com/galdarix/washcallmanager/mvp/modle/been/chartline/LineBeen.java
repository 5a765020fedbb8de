package com.galdarix.washcallmanager.mvp.modle.been.chartline;

/**
 * One point of a chart line: x is the label (a date), y the value.
 */
public class LineBeen {

    private String x;
    private double y;

    public LineBeen(String x, double y) {
        this.x = x;
        this.y = y;
    }

    public String getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
