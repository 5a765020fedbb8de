package com.galdarix.washcallmanager.mvp.modle.constant;

/**
 * 登录
 */
public class LoginConstant {
    /**
     * 登录接口（不需要tokenId，返回 tokenId）
     */
    public static final String LOGIN_URL = DomainNameConstant.getUrl("/common/user/login.api");
}
