/*
 * One bill entry with status, counts and money fields. Amounts use two types: checkoutAmount,
 * serviceCharge and moneyThan are doubles, while realIncome, deductionAmount, refundAmount and
 * specifiedCouponAmount are strings. Only the coupon-amount getter changes what it returns, by
 * substituting a default.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

public class BillListBeen {

    private String billNO;
    private String closingDate;
    private String createDate;
    //结算状态
    private int closingStatus;
    /**
     * Numeric id; equals and hashCode are not overridden here, so two entries with the same id are
     * still distinct objects in collections.
     */
    private int id;
    //此账单订单数量
    private int orderCount;
    //结算金额
    private double checkoutAmount;
    //实际收入
    private String realIncome;
    //抵扣金额
    private String deductionAmount;
    /**
     * Text like the other string amounts; no default is applied when it is read.
     */
    private String refundAmount;
    private String specifiedCouponAmount;
    /**
     * moneyThan, simFlag and flag are stored and returned unchanged, and nothing here interprets
     * them.
     */
    private double moneyThan;
    private int simFlag;
    private int flag;
    //服务费
    private double serviceCharge;


    public String getBillNO() {
        return billNO;
    }

    public double getCheckoutAmount() {
        return checkoutAmount;
    }

    public String getClosingDate() {
        return closingDate;
    }

    /**
     * closingStatus is an int code; no mapping to names is kept here.
     */
    public int getClosingStatus() {
        return closingStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public int getFlag() {
        return flag;
    }

    public int getId() {
        return id;
    }

    public double getMoneyThan() {
        return moneyThan;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getRealIncome() {
        return realIncome;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public int getSimFlag() {
        return simFlag;
    }

    public String getSpecifiedCouponAmount() {
        // Returns the literal "0.00" whenever StringUtil.strIsNotNull returns false for the stored
        // value, so a value set and then read back can differ.
        return StringUtil.strIsNotNull(specifiedCouponAmount)?specifiedCouponAmount:"0.00";
    }

    public void setBillNO(String billNO) {
        this.billNO = billNO;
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

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoneyThan(double moneyThan) {
        this.moneyThan = moneyThan;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setRealIncome(String realIncome) {
        this.realIncome = realIncome;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setSimFlag(int simFlag) {
        this.simFlag = simFlag;
    }

    public void setSpecifiedCouponAmount(String specifiedCouponAmount) {
        // Stores the raw value; the "0.00" substitution happens only in the getter.
        this.specifiedCouponAmount = specifiedCouponAmount;
    }
}
