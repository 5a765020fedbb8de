package com.galdarix.washcallmanager.mvp_api.view;

import android.view.LayoutInflater;
import android.view.View;

import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 视图层接口：BaseActivity、BaseFragment 实现它，Presenter 通过 setView 拿到它
 */
public interface Iview {
    /**
     * 绑定Presenter
     */
    IPresenter bindPresenter();

    /**
     * 返回内容布局ID
     */
    int getLayoutId();

    /**
     * 初始化监听器
     */
    void initView(LayoutInflater inflater);

    /**
     * 数据初始化（赋值）
     */
    void initData();

    <V extends View> V findViewById(int id);
}
