/*
 * Animates a list row shrinking away, then removes its item from the backing list and refreshes
 * the adapter. A deletion can run at once through deleteCell, or be stored with deleteConfig and
 * played later by deleteRun. The stored state lives in static fields shared across the process, so
 * only one pending deletion exists, and a second deleteConfig overwrites the first. The state is
 * cleared by deleteRunCancel or after a deletion completes.
 */
package com.galdarix.washcallmanager.mvp.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * @desc : 删除时候的动画效果
 */

public class ItemDelectAnimation {

    /**
     * Pending deletion saved by deleteConfig; after a cancel, index is -1 and the references are
     * null.
     */
    public static View view;
    public static int index;
    public static ArrayList<?> arrayList;
    public static BaseAdapter baseAdapter;
    public static boolean isSave;

    private static void collapse(final View v, Animation.AnimationListener mAnimationListener) {
        // Uses the row's measured height, so the view must already have been laid out.
        final int initialHeight = v.getMeasuredHeight();
        Animation mAnimation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the row is hidden rather than set to height 0.
                if (interpolatedTime == 1.0f) {
                    v.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams mLayoutParams = v.getLayoutParams();
                    // Height shrinks linearly: with an initial 120 px, interpolatedTime 0.5 gives
                    // 120 - 60 = 60 px.
                    mLayoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (mAnimationListener != null) {
            mAnimation.setAnimationListener(mAnimationListener);
        }
        mAnimation.setDuration(200);
        v.startAnimation(mAnimation);
    }


    public static <T> void deleteCell(final View v, final int position, final ArrayList<T> items, final BaseAdapter mAdapter) {
        collapse(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An out-of-range position removes nothing and leaves any pending deletion in
                // place.
                if (items != null && items.size() > position && position > -1) {
                    items.remove(position);
                    // Inform the view that the data needs to rebuild of the cell
                    if (v.getTag() instanceof BaseViewHolder) {
                        ((BaseViewHolder) v.getTag()).needInflate = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    // While isSave is set, every successful removal clears the saved state, even
                    // one started by a direct deleteCell call.
                    if (isSave) {
                        deleteRunCancel();
                    }
                }


            }
        });
    }

    public static <T> void deleteConfig(View view, int index, ArrayList<T> arrayList, BaseAdapter baseAdapter) {
        ItemDelectAnimation.view = view;
        ItemDelectAnimation.index = index;
        ItemDelectAnimation.arrayList = arrayList;
        ItemDelectAnimation.baseAdapter = baseAdapter;
        isSave = true;
    }

    public static void deleteRun() {
        // Does nothing unless deleteConfig has stored a view, a list and an adapter.
        if (isSave && view != null && arrayList != null && baseAdapter != null) {
            deleteCell(view, index, arrayList, baseAdapter);
        }
    }

    public static void deleteRunCancel() {
        ItemDelectAnimation.view = null;
        ItemDelectAnimation.index = -1;
        ItemDelectAnimation.arrayList = null;
        ItemDelectAnimation.baseAdapter = null;
        isSave = false;
    }

    public static class BaseViewHolder {
        public boolean needInflate;
    }

}
