package com.galdarix.washcallmanager.mvp.modle.been.chartline;

/**
 * Screen position of a drawn chart point.
 */
public class LineCoordinateBeen {

    private double x;
    private double y;

    public LineCoordinateBeen(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
