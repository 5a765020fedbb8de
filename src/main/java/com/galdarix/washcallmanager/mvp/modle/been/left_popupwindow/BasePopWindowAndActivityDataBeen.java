package com.galdarix.washcallmanager.mvp.modle.been.left_popupwindow;

/**
 * 弹窗及其他界面 传递参数的 bean基类
 */
public class BasePopWindowAndActivityDataBeen {

}
