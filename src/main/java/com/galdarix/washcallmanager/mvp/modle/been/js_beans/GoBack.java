/*
 * Exposes the isClose string through getIsCloseTheWindow; with no setter, only reflective parsing
 * fills it.
 */
package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

public class GoBack extends JsBaseBean {
    String isClose;

    public String getIsCloseTheWindow() {
        return isClose;
    }
}
