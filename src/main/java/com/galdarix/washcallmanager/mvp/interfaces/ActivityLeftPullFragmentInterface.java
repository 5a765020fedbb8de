/*
 * Callback through which a child fragment receives data plus a ViewState flag.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

/**
 * 子Fragment需要显示数据的回调
 */
public interface ActivityLeftPullFragmentInterface {
    void setData(@ViewState int isOff, Object value);
}
