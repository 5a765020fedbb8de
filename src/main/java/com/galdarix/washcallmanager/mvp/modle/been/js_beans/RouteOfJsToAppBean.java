/*
 * Pairs a pageId with params of type T; fromJson needs a child ClasssTypes so that T is bound.
 */
package com.galdarix.washcallmanager.mvp.modle.been.js_beans;

public class RouteOfJsToAppBean<T> extends JsBaseBean{
    String pageId;
    T params;

    public String getPageId() {
        return pageId;
    }

    public T getParams() {
        return params;
    }
}
