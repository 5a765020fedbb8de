/*
 * Hands over the ActivityLeftPullFragmentInterface callback that later receives data via setData.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

/**
 * 子Fragment传递数据的地方
 */
public interface RightPullFragmentInterface {
    void setActivityLeftPullFragmentInterface(ActivityLeftPullFragmentInterface interface1);
}
