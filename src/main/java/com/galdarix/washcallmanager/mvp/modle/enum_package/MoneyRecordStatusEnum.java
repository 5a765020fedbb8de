/*
 * Pairs each money-record status type, 0 to 2, with a label and a color resource, looked up by
 * getEnumByCode.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

public enum  MoneyRecordStatusEnum {
    ACCOUNTS_RECEIVABLE_NOT(0, "提现中", R.color.app_blue),
    ACCOUNTS_RECEIVABLE_SUCCESS(1, "提现失败", R.color.delete_no),
    ACCOUNTS_RECEIVABLE_FAIL(2, "已提现", R.color.app_text_coler_9999);

    int type;
    String name;

    @ColorRes
    int color;

    MoneyRecordStatusEnum(int type,  String name, @ColorRes int color) {
        this.type = type;
        this.name = name;
        this.color = color;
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
     * Setters change the shared constant, so new values are seen by every later reader and by
     * getEnumByCode.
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

    /**
     * Returns null when no type matches, for example 3, so callers must check before calling
     * getColor or getName.
     */
    public static MoneyRecordStatusEnum getEnumByCode(int type){
        for (MoneyRecordStatusEnum moneyRecordStatusEnum : values()){
            if (moneyRecordStatusEnum.getType() == type){
                return moneyRecordStatusEnum;
            }
        }
        return null;
    }
}
