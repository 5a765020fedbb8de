package com.galdarix.washcallmanager.mvp.modle.been.userInfo;

import java.util.ArrayList;

/**
 * Profile of the signed-in user: service hotline, merchant name, roles (ids and names in the same
 * order) and the personal center entries.
 */
public class ProfileBeen {

    private String hotLine;//客服电话
    private String merchantName;
    private ArrayList<Integer> roleIds;
    private ArrayList<String> roleNames;
    private PersonalCenterList personalCenterList;

    public String getHotLine() {
        return hotLine;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public ArrayList<Integer> getRoleIds() {
        return roleIds;
    }

    public ArrayList<String> getRoleNames() {
        return roleNames;
    }

    public PersonalCenterList getPersonalCenterList() {
        return personalCenterList;
    }
}
