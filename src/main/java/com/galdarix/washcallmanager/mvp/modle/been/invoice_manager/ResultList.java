/*
 * Holds one bill row: ids, a transaction time, a numeric amount, a device number, a checkout
 * amount held as text, and a local selection flag. Rows are Serializable, so a list of them can be
 * written out together with the InvoiceBillSresult that holds them.
 */
package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

import java.io.Serializable;

/**
 * billId : 390579-20181228195959614-1228
 * transactionTime : 2018-12-28 19:59:59
 * amount : 1
 * billNo : 20181228195959614
 */
public class ResultList implements Serializable {

    private String billId;
    private String transactionTime;
    /**
     * amount is a double, so summing several rows can pick up binary rounding; for example, 0.1
     * plus 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private String billNo;
    private String deviceNum;
    /**
     * checkoutAmount is text, unlike amount, so parse it before doing arithmetic.
     */
    private String checkoutAmount;
    /**
     * isSelect starts false, is serialized with the row, and is left out of toString.
     */
    private boolean isSelect = false;

    public double getAmount() {
        return amount;
    }

    public String getBillId() {
        return billId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getCheckoutAmount() {
        return checkoutAmount;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setCheckoutAmount(String checkoutAmount) {
        this.checkoutAmount = checkoutAmount;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    /**
     * Prints amount inside quotes like the text fields, so a sample amount of 1 shows as '1.0'.
     */
    @Override
    public String toString() {
        return "ResultList{" +
                "billId='" + billId + '\'' +
                ", transactionTime='" + transactionTime + '\'' +
                ", amount='" + amount + '\'' +
                ", billNo='" + billNo + '\'' +
                ", deviceNum='" + deviceNum + '\'' +
                ", checkoutAmount='" + checkoutAmount + '\'' +
                '}';
    }
}
