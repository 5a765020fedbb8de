/*
 * Serializable holder for two string amounts, UnsettledAccount and CheckAmount, and the flag
 * simPayedOrNo. The strings stay null until set and the flag is false by default; setters store
 * values without parsing or validation.
 */
package com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds;

import java.io.Serializable;

public class BlankFirstPageData implements Serializable {
    private boolean simPayedOrNo;

    private String UnsettledAccount;
    private String CheckAmount;

    public String  getCheckAmount() {
        return CheckAmount;
    }

    public String getUnsettledAccount() {
        return UnsettledAccount;
    }

    public boolean isSimPayedOrNo() {
        return simPayedOrNo;
    }

    public void setCheckAmount(String amount) {
        CheckAmount = amount;
    }

    public void setSimPayedOrNo(boolean simPayedOrNo) {
        this.simPayedOrNo = simPayedOrNo;
    }


    public void setUnsettledAccount(String unsettledAccount) {
        UnsettledAccount = unsettledAccount;
    }
}
