/*
 * Pairs each bill view with two integer codes and looks a view up by the first of them, pageType.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum WaterBillsType {
    ALL_BILLS(1, 8),//全部账单
    THIS_MONTH_BILLS(2, 0),//本月账单
    TODAY_BILLS(3, 1),//今日账单
    TODAY_ORDERS(4, 2);//今日订单

    int type;

    int pageType;

    WaterBillsType(int pageType, int type) {
        this.pageType = pageType;
        this.type = type;
    }

    /**
     * The lookup compares the argument with pageType, not with type. So 2 gives THIS_MONTH_BILLS,
     * but 0 gives ALL_BILLS, because 0 is only a type value. Any unmatched number also falls back
     * to ALL_BILLS.
     */
    public static WaterBillsType getEnumByCode(int type) {
        for (WaterBillsType status : values()) {
            if (status.getPageType() == type) {
                return status;
            }
        }
        return ALL_BILLS;
    }

    public int getPageType() {
        return pageType;
    }

    public int getType() {
        return type;
    }
}
