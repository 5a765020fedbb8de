package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Name and figure of one home page top cell. num is text, as shown.
 */
public class FirstPageTopDataBeen {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
