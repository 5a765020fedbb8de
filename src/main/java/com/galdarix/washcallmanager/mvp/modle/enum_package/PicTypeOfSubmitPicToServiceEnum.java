/*
 * Pairs each picture kind with an integer category. The lookup scans for a matching category and
 * falls back to DEFAULT, category 0, so 19 gives DEVICE_PIC and 7 gives DEFAULT.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum PicTypeOfSubmitPicToServiceEnum {
    LAUNDRY_PIC(4),
    BUSSINESS_PIC(5),
    DEVICE_PIC(19),
    DEFAULT(0);

    private int category;

    PicTypeOfSubmitPicToServiceEnum(int category) {
        this.category = category;
    }

    public int getCategory() {
        return category;
    }

    public static PicTypeOfSubmitPicToServiceEnum getEnumByCode(int category){
        for (PicTypeOfSubmitPicToServiceEnum ptosptse : values()){
            if (ptosptse.getCategory() == category){
                return ptosptse;
            }
        }
        return DEFAULT;
    }
}
