/*
 * Serializable record of one withdrawal bill: ids, amounts, counts, dates, Alipay transfer
 * details, a closing status, source and service type, and a list of StatusHistory entries. Each
 * accessor returns its field untouched, except getSpecifiedCouponAmount, which substitutes "0.00"
 * when the stored text fails StringUtil.strIsNotNull. Amounts come in mixed forms. Checkout, real
 * income, service charge and deduction are doubles, while refund and coupon amounts and
 * serviceChargeStr are strings. Dates are kept as unparsed strings, so any ordering or formatting
 * of them happens outside this class.
 */
package com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds;

import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WithdrawBillsBeen implements Serializable {
    /*提现单id*/
    private int id;
    private String withdrawNO;
    /**
     * These four amounts are binary doubles, so a value like 0.1 is not exact and totals built by
     * adding them can show rounding error.
     */
    private double checkoutAmount;
    private double realIncome;
    private double serviceCharge;
    /**
     * Text form of the charge, set on its own; nothing here keeps it in step with serviceCharge.
     */
    private String serviceChargeStr;
    private double deductionAmount;
    /**
     * Stored as text; reading it through getSpecifiedCouponAmount applies the "0.00" fallback.
     */
    private String specifiedCouponAmount;
    private int orderCount;
    private int billCount;
    private String createDate;
    private String refundAmount;
    private String alipayInfo;
    private String alipayTradeNO;
    private String alipayRtnTime;
    /**
     * Numeric status code whose meanings this class does not define; it is 0 until set.
     */
    private int closingStatus;
    private int source;
    /*
    结算时间
     */
    private String closingDate;
    /*
    失败原因
     */
    private String failReason;
    /*
   商家id
    */
    private int merchantId;
    /*
    付款时间
     */
    private String payDate;
    private int ServiceType;


    /*
    提现单状态记录
     */
    private ArrayList<StatusHistory> statusHistory;
    private int payUser;

    public String getAlipayInfo() {
        return alipayInfo;
    }

    public String getAlipayRtnTime() {
        return alipayRtnTime;
    }

    public String getAlipayTradeNO() {
        return alipayTradeNO;
    }

    public int getBillCount() {
        return billCount;
    }

    public double getCheckoutAmount() {
        return checkoutAmount;
    }

    public String getClosingDate() {
        return closingDate;
    }

    public int getClosingStatus() {
        return closingStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Reads createdBy, which is declared further down beside the setters; it is 0 until
     * setCreatedBy runs.
     */
    public int getCreatedBy() {
        return createdBy;
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public String getFailReason() {
        return failReason;
    }

    public int getId() {
        return id;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPayDate() {
        return payDate;
    }

    public int getPayUser() {
        return payUser;
    }

    public double getRealIncome() {
        return realIncome;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceChargeStr() {
        return serviceChargeStr;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public int getSource() {
        return source;
    }

    /**
     * Starts from "0.00" and swaps in the stored text only when StringUtil.strIsNotNull accepts
     * it; for example "5.00" comes back as is, while a value the check rejects yields "0.00". The
     * field itself is never changed.
     */
    public String getSpecifiedCouponAmount() {
        String str = "0.00";
        if (StringUtil.strIsNotNull(specifiedCouponAmount)) {
            str = specifiedCouponAmount;
        }


        return str;
    }

    public ArrayList<StatusHistory> getStatusHistory() {
        return statusHistory;
    }

    public String getWithdrawNO() {
        return withdrawNO;
    }

    /**
     * Declared among the accessors rather than with the other fields; only getCreatedBy and
     * setCreatedBy touch it.
     */
    private int createdBy;

    public void setAlipayInfo(String alipayInfo) {
        this.alipayInfo = alipayInfo;
    }

    public void setAlipayRtnTime(String alipayRtnTime) {
        this.alipayRtnTime = alipayRtnTime;
    }

    public void setAlipayTradeNO(String alipayTradeNO) {
        this.alipayTradeNO = alipayTradeNO;
    }

    public void setBillCount( int billCount) {
        this.billCount = billCount;
    }

    public void setCheckoutAmount(double checkoutAmount) {
        this.checkoutAmount = checkoutAmount;
    }

    public void setClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    public void setClosingStatus(int closingStatus) {
        this.closingStatus = closingStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public void setDeductionAmount(double deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayUser(int payUser) {
        this.payUser = payUser;
    }

    public void setRealIncome(double realIncome) {
        this.realIncome = realIncome;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setServiceChargeStr(String serviceChargeStr) {
        this.serviceChargeStr = serviceChargeStr;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatusHistory(ArrayList<StatusHistory> statusHistory) {
        this.statusHistory = statusHistory;
    }

    public void setWithdrawNO(String withdrawNO) {
        this.withdrawNO = withdrawNO;
    }
}
