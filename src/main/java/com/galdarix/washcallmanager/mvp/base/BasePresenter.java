/*
 * Base presenter that, when given its view, records the hosting BaseActivity and, for fragments,
 * the BaseFragment as well, then calls the init hook.
 */
package com.galdarix.washcallmanager.mvp.base;

import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.Iview;

public abstract class BasePresenter implements IPresenter<Iview> {


    public LoadUtil loadUtil;
    public BaseActivity view;
    public BaseActivity baseActivity;
    public BaseFragment baseFragment;

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    @Override
    public void setView(Iview view) {
        // A fragment's host is cast to BaseActivity, so it must be one. view and baseActivity end
        // up as the same object, and init runs only after these fields are set.
        if (view instanceof BaseActivity) {
            this.baseActivity = (BaseActivity) view;
        } else if (view instanceof BaseFragment) {
            this.baseFragment = (BaseFragment) view;
            this.baseActivity = (BaseActivity) this.baseFragment.getActivity();
        }
        this.view = this.baseActivity;
        init(view);
    }

    public void init(Iview view) {

    }

}
