package com.galdarix.washcallmanager.mvp.modle.been.quota;

import java.io.Serializable;

/**
 * Alipay order of a quota purchase: body is the signed order string handed to PayTask.payV2.
 */
public class AlipayOrder implements Serializable {

    private String body;

    public String getBody() {
        return body;
    }
}
