/*
 * Pairs a slice's name, value and color, which are fixed at construction, with three layout
 * fields. Those start at zero and are filled only through their setters.
 */
package com.galdarix.washcallmanager.mvp.modle.been.pieview;

/**
 * One slice of PieChart. The chart sets centerLineAngle (degrees, 0..360), quadrant (1..4 as seen on
 * screen) and quadrantArea (45 degree sector, 1..8) while laying out.
 */
public class PieDataEntity {

    private String name;
    private float value;
    private int color;
    /**
     * These three are zero until set, so reading them before the chart lays out gives angle 0,
     * quadrant 0 and area 0. The quadrant and area then fall outside the ranges the class comment
     * names.
     */
    private double centerLineAngle;
    private int quadrant;
    private int quadrantArea;

    public PieDataEntity(String name, float value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public double getCenterLineAngle() {
        return centerLineAngle;
    }

    public void setCenterLineAngle(double centerLineAngle) {
        this.centerLineAngle = centerLineAngle;
    }

    public int getQuadrant() {
        return quadrant;
    }

    public void setQuadrant(int quadrant) {
        this.quadrant = quadrant;
    }

    public int getQuadrantArea() {
        return quadrantArea;
    }

    public void setQuadrantArea(int quadrantArea) {
        this.quadrantArea = quadrantArea;
    }
}
