/*
 * Pairs a refund total amount, kept as text, with an int count that defaults to 0.
 */
package com.galdarix.washcallmanager.mvp.modle.been.sim_card;

public class RefundNumberAndAmountBean {
    private String totalAmount;
    private int totalCount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
