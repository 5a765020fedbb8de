/*
 * Maps discount type codes, or their exact labels, to a constant, with DEFAULT, code 0, for
 * anything unmatched.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum PreferentialTypeEnum {
    LAUNDRY_DISCOUNT(1, "洗衣折扣优惠"),
    GIFT_COUPONS(2, "消费返优惠券"),
    DEFAULT(0, "未知类型"),;
    int code;
    String name;

    PreferentialTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public static PreferentialTypeEnum getEnumByCode(int code){
        for (PreferentialTypeEnum pte : values()){
            if (pte.getCode() == code){
                return pte;
            }
        }
        return DEFAULT;
    }

    /**
     * Compares the whole label with equals, so a null name or one differing by any character,
     * spaces included, returns DEFAULT; DEFAULT's own label also gives DEFAULT.
     */
    public static PreferentialTypeEnum getEnumByName(String name){
        for (PreferentialTypeEnum pte : values()){
            if (pte.getName().equals(name)){
                return pte;
            }
        }
        return DEFAULT;
    }
}
