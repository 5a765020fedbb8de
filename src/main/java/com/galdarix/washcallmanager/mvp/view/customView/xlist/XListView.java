/*
 * A ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent turns
 * finger movement at the top or bottom of the list into header height or footer bottom margin,
 * damped by OFFSET_RADIO. On release it calls onRefresh or onLoadMore when the pull passed its
 * threshold, then animates the view back with mScroller, which computeScroll applies frame by
 * frame to whichever view mScrollBack names. mPullRefreshing and mPullLoading stay true until the
 * owner calls stopRefresh or stopLoadMore, and while set they block another pull of the same kind.
 */
package com.galdarix.washcallmanager.mvp.view.customView.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 文件描述：下拉刷新、上拉加载更多的ListView
 * The header is always the first row, so item click positions start at 1.
 */
public class XListView extends ListView {

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    // 拖动阻尼，手指移动1.8像素头部才增高1像素
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is in progress; release or cancel resets it, and the next event starts a
     * new baseline.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Names the view the current Scroller animation drives; a new startScroll replaces any running
     * one, so only one view animates at a time.
     */
    private int mScrollBack;

    private IXListViewListener mListViewListener;
    private PullStateChangeListener pullStateChangeListener;

    // 下拉刷新
    private XListViewHeader mHeaderView;
    // 头部超过该高度后松手即刷新
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 上拉加载
    private XListViewFooter mFooterView;
    // 底部上拉超过该距离后松手即加载
    private int mPullLoadMoreDelta;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    private boolean canTouch = true;
    /**
     * False once the caller has said there are no more pages; it blocks load-more and keeps the
     * footer on its no-more text.
     */
    private boolean canToLodeMore = true;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        float density = context.getResources().getDisplayMetrics().density;
        // Thresholds scale with screen density: at density 2 the header must pass 120px and the
        // footer 100px, which with the 1.8 damping takes a finger pull of more than 216px or
        // 180px.
        mHeaderViewHeight = (int) (60 * density);
        mPullLoadMoreDelta = (int) (50 * density);

        mHeaderView = new XListViewHeader(context);
        // 头部不可选中，点击头部不会触发条目点击
        addHeaderView(mHeaderView, null, false);

        mFooterView = new XListViewFooter(context);
        // The footer starts collapsed and stays so until setPullLoadEnable(true).
        mFooterView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只添加一次，且须在设置适配器之前，保证它是最后一行
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Disabling also collapses a header that is showing, at once and without animation.
            mHeaderView.setVisiableHeight(0);
        }
    }

    public boolean ismEnablePullRefresh() {
        return mEnablePullRefresh;
    }

    /**
     * A change is reported to the PullStateChangeListener with the new value.
     */
    public void setPullLoadEnable(boolean enable) {
        boolean changed = mEnablePullLoad != enable;
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Turning load-more on clears a leftover loading flag, so the next pull or footer
            // click can start a load.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(canToLodeMore ? XListViewFooter.STATE_NORMAL : XListViewFooter.STATE_NO_MORE);
            // 点击底部也可加载更多
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
        // Only a real change is reported, so calling this twice with the same value notifies once.
        if (changed && pullStateChangeListener != null) {
            pullStateChangeListener.stateChange(enable);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            // The header animates back from here; while mPullRefreshing was true it was held at
            // the refresh height.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        // The footer text is reset even when no load was running, so it always reflects the
        // current canToLodeMore.
        mFooterView.setState(canToLodeMore ? XListViewFooter.STATE_NORMAL : XListViewFooter.STATE_NO_MORE);
    }

    /**
     * Stops loading and records whether more pages may follow. False marks the list as fully
     * loaded: the footer says so and isCanToLodeMore() stays false until setCanToLodeMore(true).
     */
    public void stopLoadMore(boolean hasMore) {
        canToLodeMore = hasMore;
        stopLoadMore();
    }

    public void setCanToLodeMore(boolean canToLodeMore) {
        this.canToLodeMore = canToLodeMore;
        // While a load runs the footer keeps its loading text; stopLoadMore shows the new value
        // when the load ends.
        if (!mPullLoading) {
            mFooterView.setState(canToLodeMore ? XListViewFooter.STATE_NORMAL : XListViewFooter.STATE_NO_MORE);
        }
    }

    public boolean isCanToLodeMore() {
        return canToLodeMore;
    }

    /**
     * While false every touch on the list is swallowed.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setFootBackground(int color) {
        mFooterView.setBackgroundColor(color);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setPullStateChangeListener(PullStateChangeListener pullStateChangeListener) {
        this.pullStateChangeListener = pullStateChangeListener;
    }

    private void updateHeaderHeight(float delta) {
        // delta is negative when the finger moves back up, which shrinks the header.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // 超过刷新高度提示“松开刷新”
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Pins the list to its first row while the header grows, so the pull stretches the header
        // instead of scrolling the list.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) return;
        // 刷新中且没有完全露出头部时保持不动
        if (mPullRefreshing && height <= mHeaderViewHeight) return;
        // Example: refreshing with the header at 150px and a 120px threshold, it animates from 150
        // by -30 to rest at 120; when not refreshing it animates down to 0.
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The footer stretches through its content's bottom margin; setBottomMargin ignores
        // negative values, so pushing back past zero leaves the last margin in place.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading && canToLodeMore) {
            mFooterView.setState(height > mPullLoadMoreDelta ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Nothing to animate when the footer isn't stretched.
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // The guard stops a footer click and a pull from starting two loads at once, and does
        // nothing once all pages are loaded or load-more is off.
        if (mPullLoading || !mEnablePullLoad || !canToLodeMore) return;
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            // Returning true consumes the event, so neither the list nor its rows react while
            // touch is off.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If this view missed the ACTION_DOWN, the first event it sees becomes the baseline,
        // giving a zero delta.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is positive when the finger moves down; moving 90px down at the top grows
                // the header by 90 / 1.8 = 50px.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch also runs when the header is already open and the finger moves
                // up, so an open header closes before the list scrolls. getCount() includes header
                // and footer, so the footer branch needs the footer row itself on screen, and it
                // negates deltaY so an upward pull grows the margin.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉，头部增高
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉，底部增高
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // 抬起或取消
                mLastY = -1;
                // Every action other than down and move, including up and cancel, ends the gesture
                // here and settles header and footer.
                if (getFirstVisiblePosition() == 0) {
                    // Refresh starts only if the header was released above its threshold; either
                    // way resetHeaderHeight then animates it to 0 or to its resting refresh
                    // height.
                    if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // startLoadMore applies its own guards, including canToLodeMore and an already
                    // running load.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > mPullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always goes on to ListView, so normal scrolling and item clicks keep working
        // alongside the pull handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the animation runs; each frame copies the current
        // value into the header height or footer margin, and postInvalidate requests the next
        // frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 下拉刷新、上拉加载的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Called when load-more is switched on or off, with the new value.
     */
    public interface PullStateChangeListener {
        void stateChange(boolean canRefreshMore);
    }
}
