/*
 * Holds daily trading figures and one order's code, status, dates and prices. Monetary values are
 * BigDecimal and the order count is a nullable Integer. The bean can be built all at once through
 * the nine-argument constructor, or empty through the no-argument one and then filled by setters.
 * Both paths store values exactly as given, with no validation.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

import java.math.BigDecimal;

public class BillsOrOrderBeen {

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Arguments go to the same-named fields; a null BigDecimal or Integer is kept as null, so the
     * matching getters may return null.
     */
    public BillsOrOrderBeen(Integer dayTradingOrderNumb, BigDecimal dayTradingJournalAccount, BigDecimal theTotalWater, String createdDate, BigDecimal totalPrice, String orderCode, String startDate, String endtDate, String orderStatus) {
        this.dayTradingOrderNumb = dayTradingOrderNumb;
        this.dayTradingJournalAccount = dayTradingJournalAccount;
        // The field is spelled TheTotalWater, so this unqualified assignment reaches the field
        // rather than the parameter theTotalWater, because Java names are case-sensitive.
        TheTotalWater = theTotalWater;
        this.createdDate = createdDate;
        this.totalPrice = totalPrice;
        this.orderCode = orderCode;
        this.startDate = startDate;
        this.endtDate = endtDate;
        this.orderStatus = orderStatus;
    }

    public BigDecimal getDayTradingJournalAccount() {
        return dayTradingJournalAccount;
    }

    public Integer getDayTradingOrderNumb() {
        return dayTradingOrderNumb;
    }

    public String getEndtDate() {
        return endtDate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public BigDecimal getTheTotalWater() {
        return TheTotalWater;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDayTradingJournalAccount(BigDecimal dayTradingJournalAccount) {
        this.dayTradingJournalAccount = dayTradingJournalAccount;
    }

    public void setDayTradingOrderNumb(Integer dayTradingOrderNumb) {
        this.dayTradingOrderNumb = dayTradingOrderNumb;
    }

    public void setEndtDate(String endtDate) {
        this.endtDate = endtDate;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTheTotalWater(BigDecimal theTotalWater) {
        TheTotalWater = theTotalWater;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    private String createdDate;

    private BigDecimal dayTradingJournalAccount;
    /**
     * An Integer rather than an int, so a missing count stays null instead of becoming 0.
     */
    private Integer dayTradingOrderNumb;
    private String endtDate;
    private String orderCode;
    private String orderStatus;
    private String startDate;
    private BigDecimal TheTotalWater;
    private BigDecimal totalPrice;
    /**
     * The no-argument constructor lets the bean be created empty and filled by setters, which is
     * what reflective mappers expect.
     */
    public BillsOrOrderBeen() {
    }


}
