package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

import java.io.Serializable;

/**
 * Count and amount of the bills chosen for an invoice.
 */
public class InvoiceTotal implements Serializable {

    private int billCount;
    private String amountStr;

    /**
     * The getter name differs from the field; JSON is matched by the field name billCount.
     */
    public int getCount() {
        return billCount;
    }

    public String getAmountStr() {
        return amountStr;
    }
}
