/*
 * A draggable image thumb for a range seek bar that snaps to one of twelve slots. onMeasure and
 * onLayout cache the thumb's width and bounds. A drag in onTouchEvent turns finger movement into a
 * new center and passes it to setCenterX. setCenterX clamps that center to the limits from
 * setLimit, picks the slot, moves the view there with a per-slot pixel offset, and reports the
 * slot and a 0–120 value to the listener. setRangeSeekBar and a first layout must happen before
 * any touch or setCenterX call, because rect and rangeSeekBar are used without null checks.
 */
package com.galdarix.washcallmanager.mvp.view.customView.seekbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ThumbView extends ImageView {

    private RangeSeekBar rangeSeekBar;
    /**
     * Measured width, cached in onMeasure; half of it turns a center x into left and right edges.
     */
    private int mWidth;
    private int mCenterX;
    private int mDownX = 0;
    /**
     * Last bounds from onLayout, null until the first layout; drags start from these edges and
     * setCenterX compares against them.
     */
    private Rect rect;
    private boolean mIsMoving;
    /**
     * Bounds for the thumb center. The right one also sets the slot width as mRightLimit / 12, and
     * it stays at Integer.MAX_VALUE until setLimit is called.
     */
    private int mLeftLimit = 0;
    private int mRightLimit = Integer.MAX_VALUE;
    private OnThumbListener listener;

    public ThumbView(Context context) {
        this(context, null);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCenterX() {
        return mCenterX;
    }

    public boolean isMoving() {
        return mIsMoving;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        rect = new Rect(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the press position is recorded; the thumb moves once ACTION_MOVE arrives.
                mDownX = (int) event.getX();
                mIsMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 当前点坐标
                int mMoveX = (int) event.getX();
                // 计算移动后的位置
                int left = rect.left + mMoveX;
                // Both edges shift by mMoveX, and mDownX is subtracted once here and once in the
                // center below. Together these give the old center plus (mMoveX - mDownX), the
                // finger's offset since the press.
                int right = rect.right + mMoveX - mDownX;
                mIsMoving = true;
                // 移动后的中心点
                setCenterX(((-mDownX + left) + right) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsMoving = false;
                // Redraws the parent bar after release, so its next draw sees isMoving() as false.
                rangeSeekBar.invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the following MOVE and UP events coming to this view.
        return true;
    }

    public void setCenterX(int centerX) {
        int left = centerX - mWidth / 2;
        int right = centerX + mWidth / 2;
        // Out-of-range centers are pinned to the nearest limit, so left and right then span mWidth
        // around that limit.
        if (centerX < mLeftLimit) {
            left = mLeftLimit - mWidth / 2;
            right = mLeftLimit + mWidth / 2;
        }
        if (centerX > mRightLimit) {
            left = mRightLimit - mWidth / 2;
            right = mRightLimit + mWidth / 2;
        }
        // The span up to mRightLimit is cut into twelve equal slots, and the truncated slot index
        // of the left edge plus one gives a position from 1 to 12. Example: mRightLimit 1200,
        // mWidth 40 and center 450 give tempWidth 100, left 430, index 4 and position 5.
        float tempWidth = mRightLimit / 12.0f;
        int position = (int) (left / (tempWidth));
        // An index above 11 becomes 0, so after the increment it lands on position 1.
        if (position > 11) {
            position = 0;
        }
        position = position + 1;
        // A left edge more than one slot below zero gives a negative index, which this pins to 1.
        if (position <= 1) {
            position = 1;
        } else if (position >= 12) {
            position = 12;
        }
        // The thumb snaps so its center sits at position * tempWidth; in the example, 500 gives
        // edges 480 and 520.
        int position1 = (int) (position * tempWidth);
        int left1 = position1 - mWidth / 2;
        int right1 = position1 + mWidth / 2;
        // mCenterX takes the snapped left edge before the per-slot offset below, and getCenterX
        // returns that value.
        mCenterX = left1;
        // per-position pixel adjustment of the thumb
        switch (position) {
            case 1:
                left1 = left1 - 6;
                right1 = right1 - 6;
                break;
            case 2:
                left1 = left1 - 8;
                right1 = right1 - 8;
                break;
            case 3:
                left1 = left1 - 12;
                right1 = right1 - 12;
                break;
            case 4:
                left1 = (int) ((left1 - tempWidth / 3.0f)) + 11;
                right1 = (int) ((right1 - tempWidth / 3.0f)) + 11;
                break;
            // In the example, position 5 moves the edges to (int)(480 - 33.33) + 11 = 457 and
            // (int)(520 - 33.33) + 11 = 497.
            case 5:
                left1 = (int) (left1 - tempWidth / 3.0f) + 11;
                right1 = (int) (right1 - tempWidth / 3.0f) + 11;
                break;
            case 6:
                left1 = (int) (left1 - tempWidth / 3.0f) + 9;
                right1 = (int) (right1 - tempWidth / 3.0f) + 9;
                break;
            case 7:
                left1 = (int) (left1 - tempWidth / 3.0f + 5.5);
                right1 = (int) (right1 - tempWidth / 3.0f + 5.5);
                break;
            case 8:
                left1 = (int) (left1 - tempWidth / 3 + 1);
                right1 = (int) (right1 - tempWidth / 3 + 1);
                break;
            case 9:
                left1 = (int) (left1 - tempWidth / 2.0f + 9.5);
                right1 = (int) (right1 - tempWidth / 2.0f + 9.5);
                break;
            case 10:
                left1 = (int) (left1 - tempWidth / 2.0f + 6f);
                right1 = (int) (right1 - tempWidth / 2.0f + 6f);
                break;
            case 11:
                left1 = (int) (left1 - tempWidth / 2.0f + 4f);
                right1 = (int) (right1 - tempWidth / 2.0f + 4f);
                break;
            case 12:
                left1 = (int) (left1 - tempWidth / 2.0f);
                right1 = (int) (right1 - tempWidth / 2.0f);
                break;
        }
        // Layout, redraw and listener calls run only when the final edges differ from rect, so
        // repeated moves within the same slot fire nothing.
        if (left1 != rect.left || right1 != rect.right) {
            rect.union(left1, rect.top, right1, rect.bottom);
            layout(left1, rect.top, right1, rect.bottom);
            rangeSeekBar.invalidate();
//                  position中是1 到 12 的 position  left1 是 手动滑动后 距离左侧0 的距离
            if (listener != null) {
                // onThumbChange gets the clamped center scaled to 0–120 across the limits; with
                // limits 0 and 1200, center 450 gives 45. Equal limits would divide by zero here.
                listener.onCount(position);
//            left+right/2 是手指 滑到中间的点。
                listener.onThumbChange(((left + right) / 2 - mLeftLimit) * 120 / (mRightLimit - mLeftLimit));
            }
        }
    }

    /**
     * Same placement as setCenterX(int), except that a statePosition other than 1 replaces the
     * slot computed from centerX, which puts the thumb on a given slot.
     */
    public void setCenterX(int centerX, int statePosition) {
        int left = centerX - mWidth / 2;
        int right = centerX + mWidth / 2;
        if (centerX < mLeftLimit) {
            left = mLeftLimit - mWidth / 2;
            right = mLeftLimit + mWidth / 2;
        }
        if (centerX > mRightLimit) {
            left = mRightLimit - mWidth / 2;
            right = mRightLimit + mWidth / 2;
        }
        float tempWidth = mRightLimit / 12.0f;
        int position = (int) (left / (tempWidth));
        if (position > 11) {
            position = 0;
        }
        position = position + 1;
        if (position <= 1) {
            position = 1;
        } else if (position >= 12) {
            position = 12;
        }
        // A statePosition of 1 keeps the computed slot, and a value outside 1 to 12 matches no
        // offset case below.
        if (statePosition != 1) position = statePosition;
        int position1 = (int) (position * tempWidth);
        int left1 = position1 - mWidth / 2;
        int right1 = position1 + mWidth / 2;
        mCenterX = left1;
        // per-position pixel adjustment of the thumb
        switch (position) {
            case 1:
                left1 = left1 - 6;
                right1 = right1 - 6;
                break;
            case 2:
                left1 = left1 - 8;
                right1 = right1 - 8;
                break;
            case 3:
                left1 = left1 - 12;
                right1 = right1 - 12;
                break;
            case 4:
                left1 = (int) ((left1 - tempWidth / 3.0f)) + 11;
                right1 = (int) ((right1 - tempWidth / 3.0f)) + 11;
                break;
            case 5:
                left1 = (int) (left1 - tempWidth / 3.0f) + 11;
                right1 = (int) (right1 - tempWidth / 3.0f) + 11;
                break;
            case 6:
                left1 = (int) (left1 - tempWidth / 3.0f) + 9;
                right1 = (int) (right1 - tempWidth / 3.0f) + 9;
                break;
            case 7:
                left1 = (int) (left1 - tempWidth / 3.0f + 5.5);
                right1 = (int) (right1 - tempWidth / 3.0f + 5.5);
                break;
            case 8:
                left1 = (int) (left1 - tempWidth / 3 + 1);
                right1 = (int) (right1 - tempWidth / 3 + 1);
                break;
            case 9:
                left1 = (int) (left1 - tempWidth / 2.0f + 9.5);
                right1 = (int) (right1 - tempWidth / 2.0f + 9.5);
                break;
            case 10:
                left1 = (int) (left1 - tempWidth / 2.0f + 6f);
                right1 = (int) (right1 - tempWidth / 2.0f + 6f);
                break;
            case 11:
                left1 = (int) (left1 - tempWidth / 2.0f + 4f);
                right1 = (int) (right1 - tempWidth / 2.0f + 4f);
                break;
            case 12:
                left1 = (int) (left1 - tempWidth / 2.0f);
                right1 = (int) (right1 - tempWidth / 2.0f);
                break;
        }
        if (left1 != rect.left || right1 != rect.right) {
            rect.union(left1, rect.top, right1, rect.bottom);
            layout(left1, rect.top, right1, rect.bottom);
            rangeSeekBar.invalidate();
//                  position中是1 到 12 的 position  left1 是 手动滑动后 距离左侧0 的距离
            if (listener != null) {
                listener.onCount(position);
//            left+right/2 是手指 滑到中间的点。
                listener.onThumbChange(((left + right) / 2 - mLeftLimit) * 120 / (mRightLimit - mLeftLimit));
            }
        }
    }

    /**
     * The limits are only stored here; they take effect on the next setCenterX call.
     */
    public void setLimit(int left, int right) {
        mLeftLimit = left;
        mRightLimit = right;
    }

    public void setOnThumbListener(OnThumbListener listener) {
        this.listener = listener;
    }

    public void setRangeSeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    /**
     * Callbacks from setCenterX after the thumb moves: onCount gets the slot from 1 to 12, and
     * onThumbChange gets the 0–120 value.
     */
    public interface OnThumbListener {
        void onThumbChange(int value);

        void onCount(int value);
    }
}
