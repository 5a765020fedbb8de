package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * One order status offered by the order search picker, copied from OrderStatus. color is a color
 * resource id.
 */
public class OrderStatusBeen {

    private int code;
    private String name;
    private int color;

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
