/*
 * Compile-time switches and fallback placement IDs for the advertising code;
 * AdvertisementManager.addAdId returns the popup or banner ID here when an ad's content names
 * none.
 */
package com.galdarix.washcallmanager.mvp.modle.advertisement;

public class AdversitingConstant {
    /**
     * 控制广告是否开启
     */
    public static final boolean ADVERSING_IS_OPEN = true;
    /**
     * 主页广告ID
     */
    public static final String MAIN_PAGE_BUNNER_AD_ID ="7064";
    /**
     * 主页弹框ID
     */
    public static final String MAIN_PAGE_POPUP_AD_ID ="7065";
    /**
     * 欢迎页广告ID
     */
    public static final String SPLASH_AD_ID ="7077";
    /**
     * 开关：商户SDK接口广告开关
     */
    public static final boolean SHJY_IS_OPEN =false;
}
