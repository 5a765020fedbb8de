/*
 * Lists the order actions that OrderStatus attaches to each status; each has an id and display
 * text, but only the text has a getter.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum OrderFunctionEnum {
    COMPENSATION_COUPON(1, "补偿券"),
    DEVICE_CLEAN(2, "强启"),
    DEVICE_RESET(3, "复位"),
    CANCLE_ORDER(4, "取消订单"),
    END_ORDER(5, "结束订单"),
    REFUND_ORDER(6, "退款详情"),
    REFUND_ORDER_BUTTON(7, "退款"),
    ;
    private int _id;
    private String content;

    OrderFunctionEnum(int id, String content) {
        _id = id;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
