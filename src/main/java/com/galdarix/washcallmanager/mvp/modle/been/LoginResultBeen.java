/*
 * Keeps the user data from a login result. The fields are private and have getters but no setters,
 * so nothing in this class fills them.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *   desc   :  登录返回结果
 */
public class LoginResultBeen implements Serializable {

    /**
     * 账号类型
     */
    private String userType;
    private String phoneNumber;
    private String userName;
    private String userId;
    private String avatarURL;
    private String tokenId;

    /**
     * Returns the stored roleIds list itself, which is null if it was never filled.
     */
    public ArrayList<Integer> getRoleIds() {
        return roleIds;
    }

    private ArrayList<Integer> roleIds;

    /**
     * Returns userType; there is no separate account-number field.
     */
    public String getAccountNumberType() {
        return userType;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }


}
