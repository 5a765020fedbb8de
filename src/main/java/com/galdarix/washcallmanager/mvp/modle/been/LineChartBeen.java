/*
 * One data point, set as a whole by the only constructor: an order count, an order total, an
 * equipment count and a creation date string, read back through getters and replaceable one at a
 * time through setters.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

public class LineChartBeen {

    private int orderNumb;
    /**
     * orderPrice is a double, so totals built from it may carry binary rounding error.
     */
    private double orderPrice;
    private int equipNumb;
    private String createdDate;

    public LineChartBeen(int orderNumb, double orderPrice, int equipNumb, String createdDate) {
        this.orderNumb = orderNumb;
        this.orderPrice = orderPrice;
        this.equipNumb = equipNumb;
        this.createdDate = createdDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getEquipNumb() {
        return equipNumb;
    }

    /**
     * The order count is exposed as getOrderNub and setOrderNub, while the field itself is named
     * orderNumb.
     */
    public int getOrderNub() {
        return orderNumb;
    }

    public double getOrderPrice() {
        return orderPrice;
    }


    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEquipNumb(int equipNumb) {
        this.equipNumb = equipNumb;
    }

    public void setOrderNub(int orderNumb) {
        this.orderNumb = orderNumb;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }


    @Override
    public String toString() {
        return "LineChartBeen{" +
                "orderNumb=" + orderNumb +
                ", orderPrice=" + orderPrice +
                ", equipNumb=" + equipNumb +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }
}
