/*
 * A pull-to-refresh header: a LinearLayout that wraps an inflated container whose height starts at
 * zero and is resized through setVisiableHeight while the user drags. setState moves the header
 * between normal, ready, refreshing and done. It rotates the arrow, swaps the hint text and shows
 * a looping frame animation with a loading label only while refreshing. mState holds the last
 * state so each transition can react to where it came from, and the caller drives height and state
 * as the drag goes on.
 */
package com.galdarix.washcallmanager.mvp.view.customView.xlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;

/**
 * 文件描述：自定义headview
 */
public class XListViewHeader extends LinearLayout {
    private LinearLayout mContainer;
    private ImageView mArrowImageView;
    private ImageView mImageView;
    private TextView mHintTextView;
    private TextView mHintTextLoadView;
    private TextView mHintTimeView;
    private TextView mHintLastTimeView;
    /**
     * Starting at STATE_NORMAL means a first setState(STATE_NORMAL) returns early and touches no
     * views.
     */
    private int mState = STATE_NORMAL;

    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    /**
     * Used for both arrow rotations, in milliseconds.
     */
    private final int ROTATE_ANIM_DURATION = 180;

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    public final static int STATE_DONE = 3;

    private AnimationDrawable mAnimation;
    private Bitmap bitmap;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 初始情况，设置下拉刷新view高度为0
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        // 下拉刷新view的父布局
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // The container keeps these LayoutParams, which setVisiableHeight later edits in place.
        addView(mContainer, lp);
        // 重力置底部
        setGravity(Gravity.BOTTOM);
        // findViewById on this header searches the inflated container, since it is now a child.
        mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        mHintLastTimeView = (TextView) findViewById(R.id.xlistview_header_last_time);
        mHintTimeView = (TextView) findViewById(R.id.xlistview_header_time);
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mHintTextLoadView = (TextView) findViewById(R.id.xlistview_header_load);

        // 旋转上来的动画
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // Fill-after keeps the arrow at -180 degrees once the rotation ends, so it stays flipped
        // until the down rotation runs or the animation is cleared.
        mRotateUpAnim.setFillAfter(true);
        // 旋转下来的动画
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);

        mImageView = (ImageView) findViewById(R.id.loadboyIv);

        mImageView.setBackgroundResource(R.drawable.an_loadboy);

        // The cast needs an_loadboy to be an animation-list drawable; any other drawable type
        // throws ClassCastException here.
        mAnimation = (AnimationDrawable) mImageView.getBackground();

    }

    public void setState(int state) {
        // Repeating the current state is ignored, so running animations are not restarted on every
        // drag event.
        if (state == mState) return;

        // Only the refreshing state shows the loader image and loading label; every other state
        // hides them.
        if (state == STATE_REFRESHING) {    // 显示进度
            mArrowImageView.clearAnimation();
            mImageView.setVisibility(View.VISIBLE);
            mHintTextLoadView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.INVISIBLE);
            mHintTextLoadView.setVisibility(View.INVISIBLE);
        }

        switch (state) {
            case STATE_NORMAL:
                // Only ready to normal rotates the arrow back; refreshing to normal clears the
                // animation, so the arrow snaps straight to its unrotated pose.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                mHintTextView.setVisibility(View.VISIBLE);
                mHintTimeView.setVisibility(View.VISIBLE);
                mHintLastTimeView.setVisibility(View.VISIBLE);

                break;
            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowImageView.clearAnimation();
                    // Clearing first makes the up rotation start from 0 even if the down rotation
                    // is still running.
                    mArrowImageView.startAnimation(mRotateUpAnim);
                    mHintTextView.setText(R.string.xlistview_header_anim_normal);
                    mHintTextView.setVisibility(View.VISIBLE);
                    mHintTimeView.setVisibility(View.VISIBLE);
                    mHintLastTimeView.setVisibility(View.VISIBLE);
                }
                break;
            case STATE_REFRESHING:
                // The start is posted to the image's message queue, so it runs on a later UI pass,
                // after the visibility change above.
                mImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimation.start();
                    }
                });
                mHintTextView.setVisibility(View.INVISIBLE);
                mHintTimeView.setVisibility(View.INVISIBLE);
                mHintLastTimeView.setVisibility(View.INVISIBLE);

                break;
            // Done only hides the loader views (above) and records the state.
            case STATE_DONE:
                break;
            default:
        }

        // The state is stored last, so the switch above can compare against the previous state.
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisiableHeight(int height) {
        // Negative heights clamp to 0. For example, a drag delta giving -20 leaves the header
        // collapsed.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // This returns the laid-out height, which can lag behind a height just set until the next
        // layout pass.
        return mContainer.getHeight();
    }
}
