/*
 * Serializable holder for merchant withdrawal details: the Alipay account and real name, a bill
 * count, the merchant id and the withdrawable amount. The amount is kept as text while count and
 * id are ints, so numbers default to 0 and strings to null until set. No setter checks or converts
 * its input.
 */
package com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds;

import java.io.Serializable;

public class MerChantShowInfoBeen implements Serializable {
    /*
    支付宝
     */
    private String alipay;
    /*
    支付宝实名认证
     */
    private String alipayRealName;
    /*
    账单数量
     */
    private int billCount;
    /*
    商家id
     */
    private int merchantId;
    /*
    可提现金额
     */
    private String withdrawAmount;

    public String getAlipay() {
        return alipay;
    }

    public String getAlipayRealName() {
        return alipayRealName;
    }

    public int getBillCount() {
        return billCount;
    }

    public int getMerchantId() {
        return merchantId;
    }

    /**
     * Returned as the stored text, so any arithmetic on it needs parsing by the caller.
     */
    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAlipayRealName(String alipayRealName) {
        this.alipayRealName = alipayRealName;
    }

    public void setBillCount(int billCount) {
        this.billCount = billCount;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setWithdrawAmount(String withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }
}
