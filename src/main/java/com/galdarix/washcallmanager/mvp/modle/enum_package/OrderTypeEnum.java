/*
 * Maps order type numbers to a label; getEnumByCode returns null for anything but 1 or 2, so
 * callers must handle null. Setters change the shared constant.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum OrderTypeEnum {
    ZZYY(1, "自助预约"),
    SMQS(2, "上门取送");

    int type;
    String name;

    OrderTypeEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static OrderTypeEnum getEnumByCode(int type){
        for (OrderTypeEnum ote : values()){
            if (ote.getType() == type){
                return ote;
            }
        }
        return null;
    }
}
