package com.galdarix.washcallmanager.mvp.modle.been.userInfo;

import java.io.Serializable;

/**
 * Authentication report entry of the personal center: the title shown and the web page it opens.
 */
public class AuthenticationReport implements Serializable {

    private String title;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
