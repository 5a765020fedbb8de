package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Text of the home page notice bar.
 */
public class TongZhiBeen {

    private String context;//通知内容

    public String getContext() {
        return context;
    }
}
