/*
 * Holds push registration identifiers in one shared instance, which the holder class creates on
 * the first getInstance call. Both getters ask PushAgent for the current registration ID on each
 * call, so they return the same value and never the values passed to the setters.
 */
package com.galdarix.washcallmanager.mvp.modle.been;

import com.galdarix.washcallmanager.MyApplication;
import com.umeng.message.PushAgent;

import java.io.Serializable;

public class PersonalInformationData implements Serializable {

    public static PersonalInformationData getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public PersonalInformationData() {
    }


    private String baiduUserId;

    private String channelId;

    /**
     * 返回友盟推送的注册 ID
     */
    public String getBaiduUserId() {
        return PushAgent.getInstance(MyApplication.getMyApplicationContext()).getRegistrationId();
    }

    /**
     * 返回友盟推送的注册 ID
     */
    public String getChannelId() {
        return PushAgent.getInstance(MyApplication.getMyApplicationContext()).getRegistrationId();
    }

    public void setBaiduUserId(String baiduUserId) {
        this.baiduUserId = baiduUserId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Class loading defers creating INSTANCE until its first access and runs that creation once,
     * without locks.
     */
    private static class SingletonHolder {
        public static final PersonalInformationData INSTANCE = new PersonalInformationData();
    }
}
