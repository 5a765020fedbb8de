// Stand-in for florent37 ViewAnimator: a small builder over android.animation that really animates the view
// (zoomIn: scale 0.45 -> 1 with alpha 0 -> 1; fadeOut: alpha 1 -> 0) and calls the onStop listener at the end.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Each builder plays all of its collected animators together, once, with one shared duration (300
 * ms unless duration() is called). Only zoomIn, fadeOut and the stop callback exist.
 */
public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private AnimationListener.Stop stopListener;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator zoomIn() {
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_X, 0.45f, 1f));
        animators.add(ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.45f, 1f));
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        return this;
    }

    public ViewAnimator fadeOut() {
        animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f));
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) stopListener.onStop();
            }
        });
        set.start();
        return this;
    }
}
