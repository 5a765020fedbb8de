/*
 * Holds one quota purchase order as plain string fields, such as order and trade codes, pay time
 * and type, prices, quota totals, status and audit stamps. There is no logic: each getter returns
 * its field unchanged, and each setter overwrites it. Amounts, counts and times are all strings,
 * so any arithmetic or comparison must be done by the caller after parsing. Missing values stay
 * null. The class is Serializable, so a whole order can be handed between screens in one piece.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class DeviceQuotaOrder implements Serializable {

    private String buyMonth;
    private String createdBy;
    private String createdDate;
    private String deleteFlag;
    private String endTime;
    private String id;
    private String merchantId;
    private String modifiedBy;
    private String modifiedDate;
    private String orderCode;
    private String payTime;

    private String payType;
    /**
     * Kept as text like every other amount here, so no rounding or currency handling happens in
     * this class.
     */
    private String salePrice;
    private String status;

//    剩余配额

    private String surplusquota;

//    配额总价

    private String totalPrice;
    /**
     * Stored as text alongside surplusquota; the class does not check that one stays within the
     * other.
     */
    private String totalquota;
    private String tradeCode;

    private String type;

    public String getBuyMonth() {
        return buyMonth;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getModifiedBy() {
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

    public String getSalePrice() {
        return salePrice;
    }

    public String getStatus() {
        return status;
    }

    public String getSurplusquota() {
        return surplusquota;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalquota() {
        return totalquota;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getType() {
        return type;
    }

    public void setBuyMonth(String buyMonth) {
        this.buyMonth = buyMonth;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setModifiedBy(String modifiedBy) {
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

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSurplusquota(String surplusquota) {
        this.surplusquota = surplusquota;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalquota(String totalquota) {
        this.totalquota = totalquota;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
