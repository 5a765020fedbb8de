/*
 * Maps numeric bill settlement status codes 0 to 3 to a display label and a color resource.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

public enum BillStatusEnum {

    /**
     * 未结算
     */

    ACCOUNTS_RECEIVABLE_NOT(0, "未结账", R.color.bill_statu_not),
    /**
     * 结算失败
     */
    ACCOUNTS_RECEIVABLE_SUCCESS(1, "结账失败", R.color.bill_statu_fail),
    /**
     * 已结算
     */

    ACCOUNTS_RECEIVABLE_FAIL(2, "已结账", R.color.bill_statu_success),
    /**
     * 提现中
     */

    ACCOUNTS_RECEIVABLE_CASH_IN(3, "提现中", R.color.bill_statu_in_progress);

    /**
     * Status code matched by getEnumByCode; code 1 carries the failed label and fail color, and
     * code 2 the settled label and success color.
     */
    int type;
    String name;
    @ColorRes
    int color;

    BillStatusEnum(int type, String name, @ColorRes int color) {
        this.type = type;
        this.name = name;
        this.color = color;
    }

    /**
     * Searches by code in a linear scan; an unlisted code such as 4 or -1 returns null, so callers
     * must check before calling getName or getColor.
     */
    public static BillStatusEnum getEnumByCode(int type) {
        for (BillStatusEnum billStatu : BillStatusEnum.values()) {
            if (billStatu.getType() == type) {
                return billStatu;
            }
        }
        return null;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters change the single shared enum constant, so every user of that status in the process
     * sees the change.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
