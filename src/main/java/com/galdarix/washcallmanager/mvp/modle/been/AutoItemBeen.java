package com.galdarix.washcallmanager.mvp.modle.been;

import java.util.ArrayList;

/**
 * One row of AutoItemAdapter. id picks the row layout (0 title, 1 content); type 1 shows the copy
 * button.
 */
public class AutoItemBeen {

    private int id;
    private String title;
    private String content;
    private int type;
    private ArrayList<OrderDetailBean.ListOrderStatusLogBean> listOrderStatusLogBeans;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public ArrayList<OrderDetailBean.ListOrderStatusLogBean> getListOrderStatusLogBeans() {
        return listOrderStatusLogBeans;
    }
}
