/*
 * Maps batch device operation codes 1 to 6 to labels, with DEFAULT at -1 as the result for any
 * unknown code.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * 功能说明：批量操作设备
 */
public enum DeviceBatchEnum {
    /**
     * 洗价格
     */
    LAUNDRYPRICE(1,"批量修改"),
    /**
     * 故障返券
     */
    FAILURETICKET(2,"故障返券"),
    /**
     * 清洁
     */
    CLEABATCH(3,"批量清洁"),
    /**
     * 批量解绑
     */
    UNBUNDLINGBATCH(4,"批量解绑"),
    /**
     * 设备预约
     */
    APPOINTMENT(5,"设备预约"),
    /**
     * 故障退款
     */
    FAULTAREFUND(6,"故障退款"),
    /**
     * Returned when no code matches; an input of -1 also resolves to it.
     */
    DEFAULT(-1,"错误状态");

    private String name;
    private int type;

    DeviceBatchEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * For example, 3 returns CLEABATCH and 7 returns DEFAULT rather than null.
     */
    public static DeviceBatchEnum getEnumByCode(int code) {
        for (DeviceBatchEnum value : DeviceBatchEnum.values()) {
            if (value.getType() == code)
                return value;
        }
        return DEFAULT;
    }    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters change the shared constant, which also changes what getEnumByCode matches.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
