/*
 * Serializable holder for an Alipay order result: body, trade number, trade status and total
 * amount, all as strings.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;

public class AlipayOrderBeen implements Serializable {

    private String body;
    /**
     * The snake_case names match Alipay's response keys, so a reflection-based JSON mapper binds
     * them without renaming.
     */
    private String trade_no;
    private String trade_status;
    /**
     * The amount stays text; parse it before doing arithmetic.
     */
    private String total_amount;

    public String getBody() {
        return body;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }
}
