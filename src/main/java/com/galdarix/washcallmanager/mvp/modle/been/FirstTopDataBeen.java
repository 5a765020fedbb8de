package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * One home page top tile. num is text, as shown; type picks the page the tile opens.
 */
public class FirstTopDataBeen {

    private String name;
    private String num;
    private int type;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public int getType() {
        return type;
    }
}
