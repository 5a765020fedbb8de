/*
 * Maps coupon category codes 101 to 104 and 301 to 302 to display names and a selected flag, for
 * use in coupon selection. Both lookups fall back to SELF_HELP_LAUNDRY_COUPON when nothing
 * matches.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * 洗衣券通用类型，申请 和 查询 设备都是用这个枚举转换
 */
public enum  CouponCategoryEnum implements BaseEnumForSelectCoupon{
    /** 自助洗-通用券 104*/
    SELF_HELP_ALL_COUPON(104,"通用券",true),
    /** 自助洗-洗衣券 101*/
    SELF_HELP_LAUNDRY_COUPON(101,"洗衣券",true),
    /** 自助洗-烘干券 102*/
    SELF_HELP_DRYING_COUPON(102,"烘干券",true),
    /** 自助洗-洗鞋券 103*/
    SELF_HELP_WASHING_SHOES_COUPON(103,"洗鞋券",true),

    /** 自助洗-满减券*/
    SELF_HELP_FLL_RED_COUPON(301,"满减券",false),
    /** 自助洗-立减券*/
    SELF_HELP_KNOCK_COUPON(302,"立减券",false);
    int code;
    String name;
    /**
     * Starts true for codes 101 to 104 and false for 301 and 302; setSelect changes it on the
     * shared constant for the whole process.
     */
    boolean isSelect;

    CouponCategoryEnum(int code, String name, boolean isSelect) {
        this.code = code;
        this.name = name;
        this.isSelect = isSelect;
    }

    /**
     * Exact, case-sensitive match on the display name; a null or unknown name returns the laundry
     * coupon rather than null.
     */
    public static CouponCategoryEnum getBaseEnumForSelectCouponByName(String name){
        for (CouponCategoryEnum value : CouponCategoryEnum.values()) {
            if (value.getName().equals(name))
                return value;
        }
        return SELF_HELP_LAUNDRY_COUPON;
    }

    /**
     * For example, code 302 returns SELF_HELP_KNOCK_COUPON, while 999 returns
     * SELF_HELP_LAUNDRY_COUPON.
     */
    public static CouponCategoryEnum getCouponCategoryByCode(int code){
        for (CouponCategoryEnum couponCategory : CouponCategoryEnum.values()) {
            if (couponCategory.getCode() == code){
                return couponCategory;
            }
        }
        return SELF_HELP_LAUNDRY_COUPON;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public void setSelect(boolean select) {
        isSelect = select;
    }

}
