/*
 * Shows a swipeable set of images whose paths arrive through intent extras, starting at a chosen
 * page, with the toolbar title giving the position. startPhotoPreviewActivity packs the list and
 * start index; initData reads them back into paths and wires PhotoPagerAdapter to the ViewPager.
 * initData uses mViewPager, so it depends on initView having run first. Tapping a photo closes the
 * screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.businessmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.PhotoPagerAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.ViewPagerFixed;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/** 图片预览
 */
public class PhotoPreviewActivity extends BaseActivity implements PhotoPagerAdapter.PhotoViewClickListener {

    /**
     * Keys shared by startPhotoPreviewActivity and initData.
     */
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    private Toolbar toolbar;
    private ViewPagerFixed mViewPager;
    private PhotoPagerAdapter mPagerAdapter;

    private ArrayList<String> paths;
    private int currentItem = 0;

    /**
     * first is a zero-based index into resultList.
     */
    public static void startPhotoPreviewActivity(BaseActivity activity,ArrayList<String> resultList,int first)
    {
        Intent intent = new Intent(activity,PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, resultList);
        intent.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, first);
        activity.startActivity(intent);
    }

    /**
     * Any tap on a photo closes the preview.
     */
    @Override
    public void OnPhotoTapListener(View view) {
        finish();
    }

    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();
        // paths is never null: a missing extra leaves it empty, giving an empty pager and a count
        // of 0 in the title.
        paths = new ArrayList<>();
        ArrayList<String> photos = intent.getStringArrayListExtra(EXTRA_PHOTOS);
        currentItem = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0);
        if (photos != null) {
            paths.addAll(photos);
        }

        mPagerAdapter = new PhotoPagerAdapter(this, paths);
        mPagerAdapter.setPhotoViewClickListener(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(currentItem);
        // Keeps up to five pages on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is refreshed during scrolling and not in onPageSelected;
                // getCurrentItem updates as the pager moves.
                updateActionBarTitle();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the first title, since the listener fires only on scroll.
        updateActionBarTitle();
    }

    @Override
    public void initView(LayoutInflater inflater)
    {
        toolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.vp_photos);
    }

    public void updateActionBarTitle() {
        // Shows a one-based position: page 0 of 2 paths passes 1 and 2 to the format string.
        setToolbarTitle(getString(R.string.image_index, mViewPager.getCurrentItem()+1, paths.size()),1);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_image_preview;
    }

}
