/*
 * Supplies ViewPager pages, each a full-size ImageView created on demand and filled by Glide from
 * the path at that position. Taps are forwarded to an optional listener that is read at tap time,
 * so setting it after pages exist still works.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 图片预览的ViewPager适配器：每页一张图片，路径可以是网络地址或本地文件
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> paths;
    private PhotoViewClickListener photoViewClickListener;

    public PhotoPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener photoViewClickListener) {
        this.photoViewClickListener = photoViewClickListener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its ImageView, which instantiateItem returns and destroyItem
        // removes.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoViewClickListener != null) {
                    photoViewClickListener.OnPhotoTapListener(v);
                }
            }
        });
        Glide.with(context).load(paths.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view is all the cleanup needed; a fresh ImageView is built when the page is
        // needed again.
        container.removeView((View) object);
    }

    /**
     * 点击图片的回调
     */
    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view);
    }
}
