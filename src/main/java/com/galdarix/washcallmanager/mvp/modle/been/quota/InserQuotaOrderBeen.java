/*
 * Bundles an AlipayOrder, taken from this same package without an import, with an order id and a
 * status kept as strings; each value is returned exactly as set and is null before that.
 */
package com.galdarix.washcallmanager.mvp.modle.been.quota;

import java.io.Serializable;

public class InserQuotaOrderBeen implements Serializable{

    private AlipayOrder alipayOrder;
    private String orderId;
    private String status;

    public AlipayOrder getAlipayOrder() {
        return alipayOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setAlipayOrder(AlipayOrder alipayOrder) {
        this.alipayOrder = alipayOrder;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
