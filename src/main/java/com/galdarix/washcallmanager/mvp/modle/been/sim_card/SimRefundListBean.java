/*
 * Refund row for one device's SIM payment, carrying payment, date, period and refund figures plus
 * a selection flag. Most fields are read-only; only refundAmount, refundAmountStr, useMonth and
 * the selection flag can be changed.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

public class SimRefundListBean {
    private String deviceCode;
    private Integer deviceId;
    private String endDate;
    private String endDateStr;
    private String name;
    private Integer newMerchantId;
    private Integer oldMerchantId;
    private String payCode;
    /**
     * Money is held both as doubles and as display strings; no code here derives one from the
     * other.
     */
    private double payMoney;
    private String payMoneyStr;
    private double payOneMoney;
    private double refundMoney;
    /**
     * Stored as a double but read back as an int through getRefundMoneyCount.
     */
    private double refundMoneyCount;
    private String refundMoneyStr;
    private Integer simPayTime;//充值时间
    private Integer simdevicepayId;
    private Integer simpayId;//订单ID
    private String startDate;
    private String startDateStr;
    private Integer status;
    private String statusStr;
    private Integer surplus;//剩余时间
    private String useMonth;
    /**
     * Like simPayTime and surplus, this Integer may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer used;
    private String webMode;
    /**
     * Defaults to false; read with isSelect() and written with setSelect(), not through a setter
     * named after the field.
     */
    private boolean isSelect;
    /**
     * A String, separate from the double refundMoney; setting one leaves the other unchanged.
     */
    private String refundAmount;
    private String refundAmountStr;

    public String getDeviceCode() {
        return deviceCode;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public String getName() {
        return name;
    }

    public Integer getNewMerchantId() {
        return newMerchantId;
    }

    public Integer getOldMerchantId() {
        return oldMerchantId;
    }

    public String getPayCode() {
        return payCode;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPayMoneyStr() {
        return payMoneyStr;
    }

    public double getPayOneMoney() {
        return payOneMoney;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getRefundAmountStr() {
        return refundAmountStr;
    }

    public double getRefundMoney() {
        return refundMoney;
    }

    /**
     * The cast drops the fraction toward zero: 3.9 gives 3 and -2.7 gives -2. Values above
     * Integer.MAX_VALUE give Integer.MAX_VALUE, and NaN gives 0.
     */
    public int getRefundMoneyCount() {
        return (int) refundMoneyCount;
    }

    public String getRefundMoneyStr() {
        return refundMoneyStr;
    }

    public Integer getSimPayTime() {
        return simPayTime;
    }

    public Integer getSimdevicepayId() {
        return simdevicepayId;
    }

    public Integer getSimpayId() {
        return simpayId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public Integer getSurplus() {
        return surplus;
    }

    public String getUseMonth() {
        return useMonth;
    }

    public Integer getUsed() {
        return used;
    }

    public String getWebMode() {
        return webMode;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundAmountStr(String refundAmountStr) {
        this.refundAmountStr = refundAmountStr;
    }

    public void setSelect(boolean select) {
        // Only flips the flag; no other field changes with it.
        isSelect = select;
    }

    public void setUseMonth(String useMonth) {
        this.useMonth = useMonth;
    }
}
