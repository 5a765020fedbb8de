/*
 * Maps account type codes "2" and "4" to two families of sub-types. Each family's constants are
 * held as IChildrenType values.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.account_type;

public enum AccountTypeEnum {
    HAILI("2", HaiLiAccountType.values()),
    SAAS("4", SAASaccountType.values());

    private IChildrenType[] childrenType;
    private String type;

    AccountTypeEnum(String type, IChildrenType[] childrenType) {
        this.childrenType = childrenType;
        this.type = type;
    }

    /**
     * Matching calls equals on the stored code, so a null or unknown argument returns HAILI
     * instead of throwing.
     */
    public static AccountTypeEnum get(String type) {
        for (AccountTypeEnum accountType : values()) {
            if (accountType.type.equals(type)) {
                return accountType;
            }
        }
        return HAILI;
    }

    /**
     * Returns the array stored at construction itself, so every caller gets the same array object.
     */
    public IChildrenType[] getChildrenType() {
        return childrenType;
    }

    public String getType() {
        return type;
    }
}
