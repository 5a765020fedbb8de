/*
 * Shows a swipeable first-run guide built from three drawables. When the user taps enter, the page
 * records in shared preferences that first launch is done and replaces itself with the login
 * screen. The enter button appears only while the last page is selected. initData is empty because
 * all content is set up in initView.
 */
package com.galdarix.washcallmanager.mvp.view.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.GuidPagerAdapter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 引导页：首次启动时展示，离开后记录首次启动已完成并进入登录页
 */
public class GuidePageActivity extends BaseActivity {

    /**
     * The array order is the page order; its last entry is the page that reveals the enter button.
     */
    private static final int[] GUIDE_PAGES = {R.drawable.guide_page_one, R.drawable.guide_page_two, R.drawable.guide_page_three};
    private ViewPager vpGuide;
    private TextView tvEnter;

    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        vpGuide = findViewById(R.id.vp_guide);
        tvEnter = findViewById(R.id.tv_guide_enter, true);
        ArrayList<ImageView> imageViews = new ArrayList<>();
        for (int page : GUIDE_PAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(page);
            imageViews.add(imageView);
        }
        vpGuide.setAdapter(new GuidPagerAdapter(imageViews));
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Visibility follows the selected page, so swiping back hides the button again.
                // The listener fires only on page changes, so the button's starting state comes
                // from the layout.
                tvEnter.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_guide_enter) {
            // The flag is saved before navigating, so it is stored even though this activity
            // finishes right after.
            SharedPreferencesUtil.savePreference(getApplicationContext(),
                    SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_SP_INIT, "1");
            startActivity(new Intent(this, LoginActivity.class));
            // finish removes the guide from the back stack, so pressing Back on the login page
            // does not return here.
            finish();
        }
    }
}
