package com.galdarix.washcallmanager.mvp.modle.been.refund_order;

/**
 * One refund voucher image: its id and address.
 */
public class ImgUrlBean {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
