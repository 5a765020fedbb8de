/*
 * Host callback that toggles another view and supplies a ViewGroup container.
 */
package com.galdarix.washcallmanager.mvp.modle.js.interfaces;

import android.view.ViewGroup;

public interface WebPageLoadAdInterface {
    void isShowOtherView(boolean delaye);


   ViewGroup getViewGroup();
}
