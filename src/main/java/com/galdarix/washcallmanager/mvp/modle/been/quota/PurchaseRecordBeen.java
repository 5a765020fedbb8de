/*
 * Holds one purchase record as flat fields read and written through getters and setters. Unlike
 * its siblings in this package it does not implement Serializable. Several setters take a boxed
 * Integer while the matching fields are primitive int, so the two sides differ in what they
 * accept.
 */
package com.galdarix.washcallmanager.mvp.modle.been.quota;

import java.math.BigDecimal;

/**
 * 购买的订单的详细信息
 */
public class PurchaseRecordBeen {
    /**
     * Primitive int fields read 0 until set, so an unset count and a real zero look the same to
     * callers.
     */
    private int buyMonth;
    private String buyYears;
    private int createdBy;
    private String createdDate;
    private int deleteFlag;
    private String endTime;
    private int id;
    private int merchantId;
    private int modifiedBy;
    private String modifiedDate;
    private String orderCode;
    private String payTime;
    private String payType;
    private String payTypeName;
    /**
     * Only price among the BigDecimal fields is guarded on read; salePrice and totalPrice come
     * back null when unset.
     */
    private BigDecimal price;
    private BigDecimal salePrice;
    private int status;
    /**
     * surplusquota and totalquota are independent ints; nothing here checks that one stays within
     * the other.
     */
    private int surplusquota;
    private BigDecimal totalPrice;
    private int totalquota;
    private String tradeCode;
    private String type;

    public int getBuyMonth() {
        return buyMonth;
    }

    public String getBuyYears() {
        return buyYears;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getModifiedBy() {
        return modifiedBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public BigDecimal getPrice() {
        // A fresh zero BigDecimal is built on each null read and never stored, so callers can add
        // or compare without a check: an unset price plus 10 gives 10.
        return price==null?new BigDecimal(0):price;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public int getStatus() {
        return status;
    }

    public int getSurplusquota() {
        return surplusquota;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public int getTotalquota() {
        return totalquota;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getType() {
        return type;
    }


    /**
     * The Integer argument is unboxed into an int field, so passing null throws
     * NullPointerException; setDeleteFlag, setStatus, setSurplusquota and setTotalquota behave the
     * same way.
     */
    public void setBuyMonth(Integer buyMonth) {
        this.buyMonth = buyMonth;
    }

    public void setBuyYears(String buyYears) {
        this.buyYears = buyYears;
    }

    /**
     * Takes a plain int, unlike setBuyMonth, so no unboxing happens and a null cannot reach it.
     */
    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setModifiedBy(int modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSurplusquota(Integer surplusquota) {
        this.surplusquota = surplusquota;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalquota(Integer totalquota) {
        this.totalquota = totalquota;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
