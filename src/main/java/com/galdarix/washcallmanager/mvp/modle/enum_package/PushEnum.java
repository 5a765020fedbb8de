/*
 * Maps push message ids to a descriptive name; getPushEnumPushNumberId turns an incoming id into a
 * constant.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

public enum PushEnum {
    SHANGJIA_ZILIAO_TONG(1,"商家资料首页审核通过(过时)"),
    SHANGJIA_ZILIAO_NOTONG(2," 商家资料首页审核不通过(过时)"),
    SHANGJIA_ZILIAO_YES_TONG(3," 商家资料首页修改完成(过时)"),
    SHAOYE(4,"首页通知"),
    SHAOYE_KETANG(6,"首页海狸课堂"),
    WORK_ORDER(7,"web"),
    EQUIPEMNT_REPAIR_NOFITY(8,"设备有未处理报修");

    private int pushNumberId;
    private String name;

    PushEnum(int pushNumberId, String name) {
        this.pushNumberId = pushNumberId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPushNumberId() {
        return pushNumberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setters change the shared constant, so a changed id moves which constant the lookup finds
     * for every caller.
     */
    public void setPushNumberId(int pushNumberId) {
        this.pushNumberId = pushNumberId;
    }

    /**
     * Returns null for ids with no constant, such as 5 or 9, so callers must check the result.
     */
    public static PushEnum getPushEnumPushNumberId(int pushNumberId){
        for (PushEnum pe : values()){
            if (pe.getPushNumberId() == pushNumberId){
                return pe;
            }
        }
        return null;
    }
}
