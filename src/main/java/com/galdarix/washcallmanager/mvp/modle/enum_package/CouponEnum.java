/*
 * Maps coupon type codes 2, 3, 4 and 6 to display names and a selected flag. Lookups by name, int
 * code or string code never return null: any miss falls back to COMPENSATE_COUPON, so an unknown
 * input looks the same as a real type-2 coupon.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * 洗衣券类型枚举类  2 补偿券、 3 体验券 、4 预售券、6 定向券。
 */
public enum  CouponEnum implements BaseEnumForSelectCoupon{
    /** 补偿券 */
    COMPENSATE_COUPON(2,"补偿券",true),
    /** 体验券 */
    EXCPERIENCE_COUPON(3,"体验券",true),
    /** 预售券 */
    ADVANCE_SALE_COUPON(4,"预售券",true),
    /** 定向券*/
    DIRECTIONAL_COUPON(6,"定向券",false);


    int type;
    String name;
    /**
     * Starts true for types 2 to 4 and false for type 6, and is shared by every user of the
     * constant.
     */
    boolean isSelect;

    CouponEnum(int type, String name, boolean isSelect) {
        this.type = type;
        this.name = name;
        this.isSelect = isSelect;
    }
    public static CouponEnum getBaseEnumForSelectCouponByName(String name){
        try {
            for (CouponEnum customer : CouponEnum.values()) {
                if (customer.getName().equals(name))
                    return customer;
            }
        }catch (Exception e){}

        return COMPENSATE_COUPON;
    }

    /**
     * For example, 4 returns ADVANCE_SALE_COUPON and 5 returns COMPENSATE_COUPON.
     */
    public static CouponEnum getEnumByCode(int code) {

        for (CouponEnum customer : CouponEnum.values()) {
            if (customer.getType() == code)
                return customer;
        }
        return COMPENSATE_COUPON;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }


    /**
     * Changing a name or type alters the shared constant, so later lookups by name or code see the
     * new value.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parses the text first: "6" returns DIRECTIONAL_COUPON, while null, "abc" or " 6" with a
     * space throw NumberFormatException inside the try and return COMPENSATE_COUPON.
     */
    public static CouponEnum getEnumByCode(String minsStr) {
        try {
            int code = Integer.parseInt(minsStr);
            for (CouponEnum customer : CouponEnum.values()) {
                if (customer.getType() == code)
                    return customer;
            }
        }catch (Exception e){

        }
        return COMPENSATE_COUPON;
    }

}
