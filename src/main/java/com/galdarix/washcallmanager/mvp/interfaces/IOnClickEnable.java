/*
 * Callback reporting whether a button may currently be clicked or not.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

/**
 * 提供按钮是否可以点击
 */

public interface IOnClickEnable {
    boolean enable();
}
