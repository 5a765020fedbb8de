/*
 * Presenter contract whose only requirement is accepting the view it drives.
 */
package com.galdarix.washcallmanager.mvp_api.presenter;

import com.galdarix.washcallmanager.mvp_api.view.Iview;

public interface IPresenter<T extends Iview> {
    public void setView(T view);
}
