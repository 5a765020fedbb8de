/*
 * Describes refund order states by server code, display label and icon resource, and looks a state
 * up by its code.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.refund_order;

import com.galdarix.washcallmanager.R;

public enum RefundOrderEnum {
    REFUND_WAITING(101,"待退款", R.drawable.icon_refund_waiting),//待退款
    REFUND_PROGRESS(102,"退款中", R.drawable.icon_refund_progress),//退款中
    REFUND_COMPLETE(103,"已退款", R.drawable.icon_refund_complete),//已退款
    REFUND_REFUSE(105,"已拒绝", R.drawable.icon_refund_refuse),//已拒绝
    /**
     * Code 104 is declared after 105, which is harmless because the lookup scans every constant.
     * This entry reuses the refused icon, so failed and refused refunds show the same image.
     */
    REFUND_FAILED(104,"退款失败", R.drawable.icon_refund_refuse);//退款失败

    int code;
    /**
     * This field is separate from the enum's built-in name(), so getName returns the label text
     * rather than the constant's name.
     */
    String name;
    int drawableId;

    RefundOrderEnum(int code,String name, int drawableId) {
        this.code=code;
        this.name = name;
        this.drawableId = drawableId;
    }

    /**
     * A linear scan by code: 104 gives REFUND_FAILED, while an unknown code such as 100 falls back
     * to REFUND_WAITING.
     */
    public static RefundOrderEnum getEnumByCode(int code){
        for (RefundOrderEnum status : values()) {
            if (status.getCode()==code) {
                return status;
            }
        }
        return REFUND_WAITING;
    }

    public int getCode() {
        return code;
    }
    public int getDrawableId() {
        return drawableId;
    }
    public String getName() {
        return name;
    }
}
