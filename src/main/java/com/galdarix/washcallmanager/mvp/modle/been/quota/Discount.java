/*
 * Carries one discount entry as four values with no logic of their own: a name and three
 * BigDecimal values, each written and read only through the plain setters and getters below.
 */
package com.galdarix.washcallmanager.mvp.modle.been.quota;

import java.io.Serializable;
import java.math.BigDecimal;

public class Discount implements Serializable {
    /**
     * The BigDecimal fields start null and their getters return null until set; nothing here
     * substitutes zero.
     */
    private BigDecimal discount;
    private String discountName;
    private BigDecimal discountedPrice;
    private BigDecimal number;

    public BigDecimal getDiscount() {
        return discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public BigDecimal getDiscountedPrice() {
        return discountedPrice;
    }

    public BigDecimal getNumber() {
        return number;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountedPrice(BigDecimal discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public void setNumber(BigDecimal number) {
        this.number = number;
    }
}
