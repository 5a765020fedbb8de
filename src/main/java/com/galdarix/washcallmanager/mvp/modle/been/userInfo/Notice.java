package com.galdarix.washcallmanager.mvp.modle.been.userInfo;

/**
 * A merchant notice shown once in a dialog; its id is what gets marked read.
 */
public class Notice {

    private String id;
    private String context;//公告内容

    public String getId() {
        return id;
    }

    public String getContext() {
        return context;
    }
}
