/*
 * Holds four strings; status has no accessor.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

public class OrderProcessBean {
    private String createdDate;

    /**
     * Appending "" turns a null field into the text "null", so this getter never returns null;
     * getOperator does not do this.
     */
    public String getCreatedDate() {
        return createdDate+"";
    }

    public String getDisplyName() {
        return displyName+"";
    }

    public String getOperator() {
        return operator;
    }

    private String displyName;
    private String operator;
    private String status;
}
