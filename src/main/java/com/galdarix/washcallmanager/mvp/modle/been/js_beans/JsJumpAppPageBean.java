/*
 * Holds the pageUrl string with no setter, so only reflective parsing fills it.
 */
package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

public class JsJumpAppPageBean extends JsBaseBean {
    private String pageUrl;

    public String getPageUrl() {
        return pageUrl;
    }
}
