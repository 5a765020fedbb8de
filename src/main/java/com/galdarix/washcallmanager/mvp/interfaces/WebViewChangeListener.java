/*
 * Listener for a web view's key events and URL changes, with the app's own URL.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

import android.view.KeyEvent;

public interface WebViewChangeListener {
    //跳转的路径，和event输入法的状态
    void webKeyEvent(String url, KeyEvent event);
    //当前跳转的路径和当前APP的路径
    void urlChange(String url,String urlApp);
}
