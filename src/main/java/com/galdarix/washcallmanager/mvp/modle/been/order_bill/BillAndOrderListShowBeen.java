/*
 * Every field is a String with a matching getter and setter and no logic, so values such as money
 * and dates must be formatted by the caller before they are stored. A field that is never set
 * reads back as null.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

/**
 *
 * 账单和订单 的 list中显示的数据
 *
 */
public class BillAndOrderListShowBeen {

    private String  listDate;

    private String dataId;
    /**
     * The amount is stored as display text; nothing here parses it, so it is shown exactly as set.
     */
    private String  listMoney;

    private String  listDateOrder;

    private String  listOrderCode;

    private String listPhoneNumber;

    private String listWasherName;

    /**
     * The status is held as text under the field's own spelling, matched by getListOrderStute and
     * setListOrderStute.
     */
    private String  listOrderStute;

    public String getDataId() {
        return dataId;
    }

    public String getListDate() {
        return listDate;
    }

    public String getListDateOrder() {
        return listDateOrder;
    }

    public String getListMoney() {
        return listMoney;
    }

    public String getListOrderCode() {
        return listOrderCode;
    }

    public String getListOrderStute() {
        return listOrderStute;
    }

    public String getListPhoneNumber() {
        return listPhoneNumber;
    }

    public String getListWasherName() {
        return listWasherName;
    }

    /**
     * Setters do no validation; null or empty strings are stored as given.
     */
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setListDate(String listDate) {
        this.listDate = listDate;
    }

    public void setListDateOrder(String listDateOrder) {
        this.listDateOrder = listDateOrder;
    }

    public void setListMoney(String listMoney) {
        this.listMoney = listMoney;
    }

    public void setListOrderCode(String listOrderCode) {
        this.listOrderCode = listOrderCode;
    }

    public void setListOrderStute(String listOrderStute) {
        this.listOrderStute = listOrderStute;
    }

    public void setListPhoneNumber(String listPhoneNumber) {
        this.listPhoneNumber = listPhoneNumber;
    }

    public void setListWasherName(String listWasherName) {
        this.listWasherName = listWasherName;
    }
}
