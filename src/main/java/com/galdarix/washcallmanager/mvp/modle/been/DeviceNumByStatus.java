package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Device count of one status for the home pie chart. color is a "#RRGGBB" string.
 */
public class DeviceNumByStatus {

    private String name;
    private int num;
    private String color;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getColor() {
        return color;
    }
}
