/*
 * Adds no members to BasePresenter and serves only as its own presenter type.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;

public class CapturePresenter extends BasePresenter {
}
