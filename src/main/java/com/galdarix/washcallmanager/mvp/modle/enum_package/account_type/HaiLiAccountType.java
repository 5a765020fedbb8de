/*
 * Maps one-letter codes to personal or company accounts, and counts as an IChildrenType so
 * AccountTypeEnum can hold its constants.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.account_type;

public enum HaiLiAccountType implements IChildrenType {
    PERSONAL("F"),COMPANY("T");

    private String typeName;

    HaiLiAccountType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * "F" gives PERSONAL. Every other input, including null, gives COMPANY, because equals is
     * called on the stored name.
     */
    public static HaiLiAccountType get(String typeName) {
        for (HaiLiAccountType accountType : HaiLiAccountType.values()) {
            if (accountType.typeName.equals(typeName)) {
                return accountType;
            }
        }
        return COMPANY;
    }


    public String getTypeName() {
        return typeName;
    }
}
