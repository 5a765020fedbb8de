/*
 * Serves a fixed list of prebuilt ImageViews as pages for a ViewPager.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class GuidPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageViews;

    public GuidPagerAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews = imageViews;
    }


    @Override
    public int getCount() {
        return imageViews.size();
    }

    /**
     * instantiateItem returns the ImageView itself as the page key, so identity comparison matches
     * a page to its view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView throws IllegalStateException if the ImageView still has a parent, so destroyItem
        // must remove a page before it is added again.
        container.addView(imageViews.get(position));
        return imageViews.get(position);
    }
}
