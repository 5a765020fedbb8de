/*
 * Implements Serializable, so every field must stay serializable, as String and Double are.
 */
package com.galdarix.washcallmanager.mvp.modle.been.order_bill;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 该类为账单列表和订单列表 新页面传递参数专用
 */
public class BillsPagePassingParametersBeen implements Serializable {


    private String moneyName;
    private Double money;
    private String time;

    /**
     * Formats the amount with at most two decimal places, using the default locale's grouping and
     * dropping trailing zeros. In an English locale, 1234.567 becomes 1,234.57 and 5.0 becomes 5.
     * setMoney must be called first, because money starts as null and is unboxed here.
     */
    public String getMoney() {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        return df.format(new Double(money));
    }

    public String getMoneyName() {
        return moneyName;
    }

    public String getTime() {
        return time;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setMoneyName(String moneyName) {
        this.moneyName = moneyName;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
