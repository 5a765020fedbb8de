/*
 * Maps numeric order status codes to a label, a color resource, a status icon and the order
 * actions allowed in that status. A server code, as int or string, goes through getEnumByCode to a
 * constant whose getters then drive display and the offered actions. Codes not found, and strings
 * that fail to parse, resolve to UNKNOW rather than null, so callers always get a usable constant.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.galdarix.washcallmanager.R;

public enum OrderStatus {

    YUYUE(101, "预约中", R.color.order_state_blue, R.drawable.icon_order_state_appointment, OrderFunctionEnum.CANCLE_ORDER),
    RESUERVE_VERIFICATION(102, "待验证", R.color.order_state_blue, R.drawable.icon_order_state_not_verified, OrderFunctionEnum.CANCLE_ORDER),
    PAY_SUCCESS(103, "已支付", R.color.order_state_blue, R.drawable.icon_order_state_paid,
            OrderFunctionEnum.COMPENSATION_COUPON, OrderFunctionEnum.DEVICE_CLEAN,
            OrderFunctionEnum.DEVICE_RESET, OrderFunctionEnum.END_ORDER),
    ORDER_SUCCESS(104, "已完成", R.color.order_state_blue, R.drawable.icon_order_state_paid,
            OrderFunctionEnum.REFUND_ORDER_BUTTON, OrderFunctionEnum.COMPENSATION_COUPON),
    ORDER_CANCEL(105, "已取消", R.color.order_state_order_bad, R.drawable.icon_order_state_outtime_no_pay),
    NO_PAY_OUT_TIME(106, "超时未支付", R.color.order_state_order_bad, R.drawable.icon_order_state_outtime_no_pay),
    FAULT_CLOSE(107, "故障关闭", R.color.order_state_color_fault, R.drawable.icon_order_state_outtime_no_pay,
            OrderFunctionEnum.DEVICE_RESET, OrderFunctionEnum.DEVICE_CLEAN,
            OrderFunctionEnum.COMPENSATION_COUPON, OrderFunctionEnum.REFUND_ORDER_BUTTON),
    SECCESS_PAY_OUT_TIME(108, "超时已支付", R.color.order_state_blue, R.drawable.icon_order_state_outtime_no_pay,
            OrderFunctionEnum.COMPENSATION_COUPON, OrderFunctionEnum.DEVICE_CLEAN,
            OrderFunctionEnum.DEVICE_RESET, OrderFunctionEnum.END_ORDER),
    VERIFICATION_NO_PAY(109, "待支付", R.color.order_state_blue, R.drawable.icon_order_state_not_pay, OrderFunctionEnum.CANCLE_ORDER),
    SUCCESS_PAY_FAULT(110, "故障已支付", R.color.order_state_color_fault, R.drawable.icon_order_state_outtime_no_pay,
            OrderFunctionEnum.COMPENSATION_COUPON, OrderFunctionEnum.DEVICE_CLEAN,
            OrderFunctionEnum.DEVICE_RESET, OrderFunctionEnum.REFUND_ORDER_BUTTON),
    CLEANING(111, "清洁中", R.color.order_state_blue, R.drawable.icon_order_state_cleaning, OrderFunctionEnum.CANCLE_ORDER),
    DRY_NO_EXTEND(112, "烘干待延长", R.color.order_state_order_bad, R.drawable.icon_order_state_not_pay),
    DRYED_REFUND_IN_PROGRESS(113, "退款中", R.color.order_state_order_bad, R.drawable.icon_order_state_not_pay, OrderFunctionEnum.REFUND_ORDER),
    DRYED_REFUND_SUCCESS(114, "已退款", R.color.order_state_blue, R.drawable.icon_order_state_paid, OrderFunctionEnum.REFUND_ORDER),
    DRYED_REFUND_FAILED(115, "退款失败", R.color.order_state_color_fault, R.drawable.icon_order_state_outtime_no_pay,
            OrderFunctionEnum.REFUND_ORDER, OrderFunctionEnum.COMPENSATION_COUPON, OrderFunctionEnum.REFUND_ORDER_BUTTON),
    /**
     * UNKNOW uses code -1 and a single-space label, so it shows as blank text; it has no actions.
     */
    UNKNOW(-1, " ", R.color.order_state_color_fault, R.drawable.icon_order_state_outtime_no_pay),
    ;
    int code;
    String name;
    @ColorRes
    int     color;
    @DrawableRes
    int     drawable;
    OrderFunctionEnum[] orderFunctionEnums;

    /**
     * The trailing actions are varargs; a constant listing none, such as ORDER_CANCEL, gets a
     * zero-length array, and listed actions keep their declared order.
     */
    OrderStatus(int code, String name, int color, int drawable, OrderFunctionEnum... orderFunctionEnums) {
        this.code = code;
        this.name = name;
        this.color = color;
        this.drawable = drawable;
        this.orderFunctionEnums = orderFunctionEnums;
    }

    /**
     * Linear scan returning the first constant with the code; 104 gives ORDER_SUCCESS, 116 gives
     * UNKNOW.
     */
    public static OrderStatus getEnumByCode(int code) {
        for (OrderStatus status : values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return UNKNOW;
    }

    /**
     * Integer.parseInt runs inside the loop on each pass; a null, empty, non-numeric or
     * space-padded string throws on the first pass, the catch swallows it and UNKNOW is returned.
     * For example "110" gives SUCCESS_PAY_FAULT, while "abc" or " 110" gives UNKNOW.
     */
    public static OrderStatus getEnumByCode(String code) {
        try {
            for (OrderStatus status : values()) {
                if (status.getCode() == Integer.parseInt(code)) {
                    return status;
                }
            }
            return UNKNOW;
        }catch (Exception e){}
        return UNKNOW;
    }

    public int getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public OrderFunctionEnum[] getOrderFunctionEnums() {
        // A null array is replaced by a stored empty one, so callers can iterate the result
        // without a null check.
        if (orderFunctionEnums == null){
            orderFunctionEnums = new OrderFunctionEnum[0];
        }
        return orderFunctionEnums;
    }

    /**
     * Changing a code alters which status getEnumByCode returns for that value in the whole
     * process.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The color and name setters change the shared constant for every later reader; the icon has
     * no setter.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }
}
