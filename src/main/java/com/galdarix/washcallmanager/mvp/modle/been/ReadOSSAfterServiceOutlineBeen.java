package com.galdarix.washcallmanager.mvp.modle.been;

/**
 * Content of the debug switch file read from OSS: status is a number as text, baseurl the address
 * to use.
 */
public class ReadOSSAfterServiceOutlineBeen {

    private String baseurl;
    private String status;

    public String getBaseurl() {
        return baseurl;
    }

    public String getStatus() {
        return status;
    }
}
