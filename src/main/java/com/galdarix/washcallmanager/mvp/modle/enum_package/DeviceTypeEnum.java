/*
 * Maps string device-type codes to a constant with a display label, falling back to DEFAULT for
 * codes it does not know.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum  DeviceTypeEnum {
    WASHING_MACHINE("1", "洗衣机"),
    WASH_THE_SHOES_MACHINE("2", "洗鞋机"),
    DRYER("3", "烘干机"),
    DEFAULT("0", "未知类型"),
    ;
    private String code;
    private String name;

    DeviceTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        if (name == null){
            return "";
        }
        return name;
    }

    /**
     * Exact string match, so null, "01" or " 1" all fall to DEFAULT, while "3" gives DRYER.
     */
    public static DeviceTypeEnum getDeviceTypeEnumById(String code){
        for (DeviceTypeEnum dte : values()){
            if (dte.getCode().equals(code)){
                return dte;
            }
        }
        return DEFAULT;
    }
}
