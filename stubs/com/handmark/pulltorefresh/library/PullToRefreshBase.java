// Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical container with a label header above a
// refreshable view. Pulling down while the view is at its top opens the header; releasing past the threshold
// (or calling setRefreshing()) shows the refreshing label and calls the OnRefreshListener; onRefreshComplete()
// closes the header. Children given in XML go into the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A gesture is taken over by onInterceptTouchEvent only once it moves down past the touch slop
 * while canPull holds. onTouchEvent then sets the header height to half the finger travel: 300 px
 * of travel gives a 150 px header, which passes the 60 dp threshold on a density-1 screen. Only
 * PULL_FROM_START is offered, and the end loading layout is a proxy that ignores its labels. The
 * header is a plain TextView that jumps to its new height with no animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;
    private static final ILoadingLayout NO_LOADING_LAYOUT = new ILoadingLayout() {
        @Override
        public void setPullLabel(CharSequence pullLabel) {
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
        }
    };

    private final LoadingLayout header;
    private final T refreshableView;
    private final int touchSlop;
    private final int refreshHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? header : NO_LOADING_LAYOUT;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header in its refreshing state and calls the listener, as a completed pull does. */
    public final void setRefreshing() {
        if (refreshing) return;
        refreshing = true;
        beingDragged = false;
        setHeaderHeight(refreshHeight);
        header.showLabel(header.refreshingLabel);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        setHeaderHeight(0);
        header.showLabel(header.pullLabel);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("the refreshable view cannot hold children");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && canPull() && ev.getY() - initialY > touchSlop) beingDragged = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!canPull()) return false;
                initialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    if (!canPull() || ev.getY() - initialY <= touchSlop) return true;
                    beingDragged = true;
                }
                int pulled = Math.max(0, Math.round((ev.getY() - initialY) / FRICTION));
                setHeaderHeight(pulled);
                header.showLabel(pulled >= refreshHeight ? header.releaseLabel : header.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) return false;
                beingDragged = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && header.getLayoutParams().height >= refreshHeight) {
                    setRefreshing();
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return false;
    }

    private boolean canPull() {
        return mode == Mode.PULL_FROM_START && !refreshing && !refreshableView.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private static class LoadingLayout extends TextView implements ILoadingLayout {
        CharSequence pullLabel = "";
        CharSequence refreshingLabel = "";
        CharSequence releaseLabel = "";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
        }

        void showLabel(CharSequence label) {
            setText(label);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }
    }
}
