/*
 * Mutable bean for one order: id, code, laundry name, dates, type and status, plus a BigDecimal
 * sum, an order time and a user phone. Each field has a plain getter and setter with no validation
 * or conversion. The numeric fields use wrapper types, so unset values read back as null rather
 * than 0. AllBillsBeen and TodayOrderBeen hold lists of it.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

import java.math.BigDecimal;

public class ToDayOrderDetailsBeen {

    private String createdDate;
    /**
     * id, orderType and status are Integer, so auto-unboxing a null value into an int throws
     * NullPointerException; check for null first.
     */
    private Integer id;
    private String laundryName;
    private String monthOrderCreateDate;
    private String orderCode;
    private Integer orderType;
    private Integer status;

    public BigDecimal getSumOrderMonthFigure() {
        return sumOrderMonthFigure;
    }

    public void setSumOrderMonthFigure(BigDecimal sumOrderMonthFigure) {
        this.sumOrderMonthFigure = sumOrderMonthFigure;
    }

    /**
     * This is a BigDecimal, so compare it with compareTo: equals also checks scale, and 1.0 and
     * 1.00 are not equal under it.
     */
    private BigDecimal sumOrderMonthFigure;

    public String getCreatedDate() {
        return createdDate;
    }

    public Integer getId() {
        return id;
    }

    public String getLaundryName() {
        return laundryName;
    }

    public String getMonthOrderCreateDate() {
        return monthOrderCreateDate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLaundryName(String laundryName) {
        this.laundryName = laundryName;
    }

    public void setMonthOrderCreateDate(String monthOrderCreateDate) {
        this.monthOrderCreateDate = monthOrderCreateDate;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    private String orderTime;
    private String userPhone;


}
