/*
 * Maps string role ids to role constants and answers two permission questions from the current
 * user's stored role ids. Those ids are read from shared preferences as one comma-separated string
 * and split before comparing.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;

public enum RodeEnum {
    MAX_BUSINESS("2", "大商家"),

    WASHER_MANAGER("3", "洗衣点管理员"),
    WASHER_High_BUSINESS("23", "自助洗高级商家"),
    WASHER_LOW_OWNER("38", "自助洗普通商家"),
    WASHER_MAINTENANCE("39", "自助洗维修"),
    WASHER_FINANCIAL("46", "自助洗财务"),
    WASHER_CUSTOMER_SERVICE("51", "自助洗客服"),
    UNKNOWN("-1", "未知角色"),
    ;
    private String rodeId;
    private String rodeName;

    RodeEnum(String rodeId, String rodeName) {
        this.rodeId = rodeId;
        this.rodeName = rodeName;
    }

    public String getRodeId() {
        return rodeId;
    }

    public String getRodeName() {
        return rodeName;
    }

    /**
     * Exact string match; null or an unknown id gives UNKNOWN, as does "-1".
     */
    public static RodeEnum getRodeEnum(String rodeId) {
        for (RodeEnum re : values()) {
            if (re.getRodeId().equals(rodeId)) {
                return re;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns false as soon as any stored id equals WASHER_MANAGER's id, otherwise true, including
     * for an empty list. For example "23,3" gives false and "23" gives true.
     */
    public static boolean canToChangeDevice() {
        String[] ids = SharedPreferencesUtil.getPreference(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_ROLE_IDS).split(",");
        for (String roldId : ids) {
            if (WASHER_MANAGER.getRodeId().equals(roldId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when a stored id equals MAX_BUSINESS's id; split does not trim, so "3, 2" yields "
     * 2" and returns false.
     */
    public static boolean canToDeleteAccount() {
        String[] ids = SharedPreferencesUtil.getPreference(MyApplication.getMyApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_ROLE_IDS).split(",");
        for (String roldId : ids) {
            if (MAX_BUSINESS.getRodeId().equals(roldId)) {
                return true;
            }
        }
        return false;
    }

}
