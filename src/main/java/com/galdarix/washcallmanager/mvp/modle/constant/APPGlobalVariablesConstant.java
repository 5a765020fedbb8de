package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * APP运行期间的全局变量
 */
public class APPGlobalVariablesConstant {
    /**
     * 优惠券列表第一项是否演示左滑操作，演示一次后置为false
     */
    public static boolean COUPON_ITEM_SWIPE_DEMOSTRATE = true;
}
