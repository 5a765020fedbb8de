/*
 * Holds the isShow string with no setter, so only reflective parsing such as Gson fills it.
 */
package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

public class AppBarShowHideBean extends JsBaseBean {
    private String isShow;

    public String getIsShow() {
        return isShow;
    }
}
