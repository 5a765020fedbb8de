package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

import java.io.Serializable;

/**
 * One refund voucher image: its id and address.
 */
public class ImgUrlBean implements Serializable {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
