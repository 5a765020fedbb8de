package com.galdarix.washcallmanager.mvp.modle.enum_package;

/**
 * Ad merchant codes (adMerchantCode) of merchant-interface ads.
 */
public enum AdvertisingCodeEnum {
    SHJY("SHJY"),//商户接口广告
    GGLM("GGLM"),//广告联盟
    /**
     * Answer for an unknown or null code, so a switch on the result never meets null.
     */
    UNKNOW(""),
    ;
    private String code;

    AdvertisingCodeEnum(String code) {
        this.code = code;
    }

    public static AdvertisingCodeEnum getEnumByCode(String code) {
        for (AdvertisingCodeEnum e : values()) {
            if (e != UNKNOW && e.code.equals(code)) {
                return e;
            }
        }
        return UNKNOW;
    }
}
