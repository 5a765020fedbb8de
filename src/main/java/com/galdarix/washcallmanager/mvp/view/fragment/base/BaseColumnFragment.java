/*
 * Abstract subclass of BaseFragment that adds no fields or methods.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.base;

import com.galdarix.washcallmanager.mvp.base.BaseFragment;

public abstract class BaseColumnFragment extends BaseFragment {

}
