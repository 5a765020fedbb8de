/*
 * Groups a charge type id, two label texts and a list of ResultList bill rows, shaped like the
 * sample in the class comment. Because it is Serializable, the whole group, rows included, can be
 * written out together.
 */
package com.galdarix.washcallmanager.mvp.modle.been.invoice_manager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * text1 : 充值金额
 * text2 : 服务费
 * chargeTypeId : 1
 * resultList : [{"billId":"390579-20181228195959614-1228","transactionTime":"2018-12-28 19:59:59","amount":1,"billNo":"20181228195959614"},{"billId":"390579-20181226225828277-1226","transactionTime":"2018-12-26 22:58:28","amount":20,"billNo":"20181226225828277"}]
 */
public class InvoiceBillSresult implements Serializable {

    private String text1;
    private String text2;
    private String chargeTypeId;
    /**
     * Each ResultList row is itself Serializable, so serializing this bean carries the rows with
     * it.
     */
    private ArrayList<ResultList> resultList;

    public String getChargeTypeId() {
        return chargeTypeId;
    }

    public ArrayList<ResultList> getResultList() {
        return resultList;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public void setChargeTypeId(String chargeTypeId) {
        this.chargeTypeId = chargeTypeId;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setResultList(ArrayList<ResultList> resultListbeen) {
        this.resultList = resultListbeen;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
