/*
 * Pairs the default invoice header, a DefaultTem, with an InvoiceTotal summary, each nested under
 * its own key in the sample above; it adds no logic beyond getters and setters.
 */
package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

import java.io.Serializable;

public class InvoiceBillsTotalAmount implements Serializable {


    /**
     * defaultTem : {"id":"16453","merchantId":"1000000","type":"4","invoiceName":"个人","context":"餐饮服务*餐饮服务","taxNumber":"000000000000","accountNumber":"000000000000000000","bankName":"中国银行","phone":"10000000000","smsPhone":"10000000000","address":"示例地址","email":"demo@mail.example","createdDate":"2018-12-29 21:50:57","merchantName":"?","merchantPhone":"?","isPersonal":"2","isDefault":"2","rise":null}
     * invoiceTotal : {"billCount":110,"createdDateStr":"","amountStr":"0"}
     */

    private DefaultTem defaultTem;
    /**
     * Both fields stay null until set, so callers should check before reading either.
     */
    private InvoiceTotal invoiceTotal;

    public DefaultTem getDefaultTem() {
        return defaultTem;
    }

    /**
     * Holds the reference passed in, so edits made to that DefaultTem afterwards show here too.
     */
    public void setDefaultTem(DefaultTem defaultTem) {
        this.defaultTem = defaultTem;
    }

    public InvoiceTotal getInvoiceTotal() {
        return invoiceTotal;
    }

    public void setInvoiceTotal(InvoiceTotal invoiceTotal) {
        this.invoiceTotal = invoiceTotal;
    }

}
