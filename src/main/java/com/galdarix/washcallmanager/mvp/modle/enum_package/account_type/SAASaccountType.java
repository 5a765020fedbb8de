/*
 * Holds the single account sub-type "G" for the SAAS family held by AccountTypeEnum.
 */
package com.galdarix.washcallmanager.mvp.modle.enum_package.account_type;

public enum SAASaccountType implements IChildrenType {
    COMPANY("G");

    private String typeName;

    SAASaccountType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * COMPANY is the only constant, so both the match and the fallback return it. Any input, null
     * included, yields COMPANY.
     */
    public static SAASaccountType get(String typeName) {
        for (SAASaccountType accountType : SAASaccountType.values()) {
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
