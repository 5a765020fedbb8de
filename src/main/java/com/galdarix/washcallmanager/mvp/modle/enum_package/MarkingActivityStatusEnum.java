/*
 * Gives each activity status a numeric type, label, color resource and the activity actions
 * allowed in it; getEnumByCode turns a type into a constant for display.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;

public enum  MarkingActivityStatusEnum {
    NOT_START(1, "未开始", R.color.app_blue, new AdditionalFunctionsEnum[]{
            AdditionalFunctionsEnum.EDIT_ACTIVITY, AdditionalFunctionsEnum.FINISH_ACTIVITY
    }),
    IN_PROGRESS(2, "进行中", R.color.marketing_in_progress, new AdditionalFunctionsEnum[]{
           AdditionalFunctionsEnum.FINISH_ACTIVITY
    }),
    /**
     * END_ has an empty action array, so an ended activity offers no actions.
     */
    END_(3, "已结束", R.color.marketing_end, new AdditionalFunctionsEnum[]{}), ;
    int         type;
    String        name;
    @ColorRes
    int            color;
    AdditionalFunctionsEnum[] additionalFunctionsEnum;

    MarkingActivityStatusEnum(int type, String name, int color, AdditionalFunctionsEnum[] additionalFunctionsEnum) {
        this.type = type;
        this.name = name;
        this.color = color;
        this.additionalFunctionsEnum = additionalFunctionsEnum;
    }

    /**
     * Unmatched types fall back to END_ rather than null, so an unknown value such as 4 is shown
     * as ended with no actions; 1 gives NOT_START.
     */
    public static  MarkingActivityStatusEnum getEnumByCode(int type){
        for (MarkingActivityStatusEnum mase : values()){
            if (mase.getType() == type){
                return mase;
            }
        }
        return END_;
    }

    public AdditionalFunctionsEnum[] getAdditionalFunctionsEnum() {
        return additionalFunctionsEnum;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        // Concatenating with an empty string means a null name would come back as the text null
        // rather than a null reference.
        return "" + name;
    }

    public int getType() {
        return type;
    }
}
