/*
 * One refund bill: an amount, a device count, a refund code and a status, with the date and amount
 * also held as display text. Most fields have setters; id and refundAmountStr have none, so they
 * are read-only here.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

public class SimRefundBillBean {

    private String createDate;
    private String createDateStr;
    private Integer id;
    private Integer merchantId;
    /**
     * A double, so decimal sums such as 0.1 + 0.2 give 0.30000000000000004; refundAmountStr is
     * kept separately and is not derived from it.
     */
    private double refundAmount;
    private String refundAmountStr;
    /**
     * Boxed, so it may be null; unboxing a null into an int throws NullPointerException. The same
     * holds for id, merchantId, source and status.
     */
    private Integer simDeviceCount;
    private String simRefundCode;
    private Integer source;
    /**
     * setStatus does not change statusStr; both must be set to stay consistent.
     */
    private Integer status;
    private String statusStr;

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public String getRefundAmountStr() {
        return refundAmountStr;
    }

    public Integer getSimDeviceCount() {
        return simDeviceCount;
    }

    public String getSimRefundCode() {
        return simRefundCode;
    }

    public Integer getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setSimDeviceCount(Integer simDeviceCount) {
        this.simDeviceCount = simDeviceCount;
    }

    public void setSimRefundCode(String simRefundCode) {
        this.simRefundCode = simRefundCode;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}
