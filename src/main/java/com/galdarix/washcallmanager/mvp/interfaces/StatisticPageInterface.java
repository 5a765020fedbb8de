/*
 * Exposes the index of the page the ViewPager currently shows.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

/**
 * 提供ViewPager当前页的位置
 */
public interface StatisticPageInterface {
    int getViewPagerCurrentItem();
}
