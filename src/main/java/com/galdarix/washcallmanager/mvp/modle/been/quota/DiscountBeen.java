/*
 * Groups a list of Discount entries with a single price, each held as set and returned as the same
 * reference.
 */
package com.galdarix.washcallmanager.mvp.modle.been.quota;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class DiscountBeen implements Serializable{
    private ArrayList<Discount> discount;
    private BigDecimal price;

    /**
     * Returns the stored list itself, so edits made through it change this object; it is null
     * until set.
     */
    public ArrayList<Discount> getDiscount() {
        return discount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setDiscount(ArrayList<Discount> discount) {
        this.discount = discount;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
