/*
 * A ViewGroup that draws a ruler with labelled ticks, a gray track and a blue fill running from
 * the left limit to a draggable ThumbView. onMeasure sets the track limits from the thumb's width.
 * onLayout derives the pixels per unit, passes the limits to the thumbs and places the left thumb
 * at the tick for mCount. Callbacks from the thumbs update mCount or mLeftValue and forward to an
 * OnRangeChangeListener. Only mThumbLeft is added as a child view.
 */
package com.galdarix.washcallmanager.mvp.view.customView.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.galdarix.washcallmanager.R;

/**
 * @Title: 双拖动条
 */
public class RangeSeekBar extends ViewGroup {

    private ThumbView mThumbRight;
    private ThumbView mThumbLeft;

    /**
     * The track spans 120 units; every position and tick is a multiple of mPartWidth, which is the
     * track width divided by this value.
     */
    private int mMaxValue = 120;
    private int mLeftValue;
    private int mRightValue = mMaxValue;
    /**
     * Labels for the long ticks: tick k shows degs[k] * 10, giving 10 through 120.
     */
    private int[] degs = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};
    private String unitStr = "";

    private Drawable mThumbDrawable;//可拖动的滑块图
    private int mProgressBarHeight;

    private int mProBaseline;
    private Drawable mThumbPlaceDrawable;  //拖动条的背景图  灰色条
    private int mThumbPlaceHeight;

    private int mLeftLimit;
    private int mRightLimit;
    private float mPartWidth;//尺子的宽   一个时间跨度的宽度

    private OnRangeChangeListener mOnRangeChangeListener;
    private boolean mPrepared = false;
    //定义边距
    public static final int RULE_HEIGHT_2Line = 20;
    public static int RULE_HEIGHT_PX;
    public static final int RULE_HEIGHT_DP = 20;
    public static final int LONGLINE_HEIGHT = 8;
    public static final int SHORTLINE_HEIGHT = 5;

    private int proPaddingLeftAndRight;

    private static final int PART_ITEM = 5;

    private int mCount = 1;//选中后默认时间
    private int defaultCount = 1;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundDrawable(new BitmapDrawable());
        // RULE_HEIGHT_PX is static, so every instance's constructor rewrites it with the value for
        // its own context's density.
        RULE_HEIGHT_PX = DensityUtil.dip2px(context, RULE_HEIGHT_DP);
        mProgressBarHeight = DensityUtil.dip2px(context, 4);
        //中间滑块
        mThumbDrawable = getResources().getDrawable(R.drawable.hr_4timebtn);
        mThumbPlaceDrawable = getResources().getDrawable(R.drawable.rod_place_icon);
        mThumbPlaceHeight = mThumbPlaceDrawable.getIntrinsicHeight();
        // The progress bar's top edge sits below the ruler band plus the height of the place
        // drawable.
        mProBaseline = RULE_HEIGHT_PX + mThumbPlaceHeight;

        mThumbLeft = new ThumbView(getContext());
        mThumbLeft.setRangeSeekBar(this);
        mThumbLeft.setImageDrawable(mThumbDrawable);

        mThumbRight = new ThumbView(getContext());
        mThumbRight.setRangeSeekBar(this);
        mThumbRight.setImageDrawable(mThumbDrawable);

        addView(mThumbLeft);

        mThumbLeft.setOnThumbListener(new ThumbView.OnThumbListener() {
            @Override
            public void onCount(int c) {
                mCount = c;
                if (mOnRangeChangeListener != null) {
                    mOnRangeChangeListener.onRangeChange(c);
                }
            }

            @Override
            public void onThumbChange(int value) {
                mLeftValue = value;
                if (mOnRangeChangeListener != null) {
                    mOnRangeChangeListener.onRangeChange(mLeftValue, mRightValue);
                }
            }
        });

        mThumbRight.setOnThumbListener(new ThumbView.OnThumbListener() {
            @Override
            public void onCount(int c) {
                mCount = c;
                if (mOnRangeChangeListener != null) {
                    mOnRangeChangeListener.onRangeChange(c);
                }
            }

            @Override
            public void onThumbChange(int value) {
                mLeftValue = value;
                if (mOnRangeChangeListener != null) {
                    mOnRangeChangeListener.onRangeChange(mLeftValue, mRightValue);
                }
            }
        });
    }


    /***
     * 根据当前的ThumbView对象的位置计算出当前对应的值
     */
    private int geneareThumbValue(ThumbView thumbView) {
        // This is a linear map from the thumb center to a value; with limits 20..620 and a center
        // of 320, it gives 120 * 300 / 600 = 60, using integer division.
        return mMaxValue * (thumbView.getCenterX() - mLeftLimit) / (mRightLimit - mLeftLimit);
    }

    /****
     * 当layout布局显示之后
     */
    private void onLayoutPrepared() {
        // onLayout calls this on every pass, so setCenterX runs again with the current mCount each
        // time layout happens.
        mThumbLeft.setCenterX(mLeftLimit, mCount);
        mPrepared = true;
    }

    /****
     * 画进度条
     */
    protected void drawProgressBar(Canvas canvas, int x) {
        // The full track is drawn in gray first, then a blue rectangle from mLeftLimit to x is
        // painted over it as the fill.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#e5e5e5"));

        Rect rect = new Rect();
        rect.set(mLeftLimit, mProBaseline, mRightLimit, mProBaseline + mProgressBarHeight);
        canvas.drawRect(rect, paint);

        paint.setColor(getResources().getColor(R.color.seek_blue));
        Rect blurRect = new Rect();
        blurRect.set(mLeftLimit, mProBaseline, x, mProBaseline + mProgressBarHeight);
        canvas.drawRect(blurRect, paint);

    }


    /**
     * 显示文本
     */
    protected void drawThumbValue(Canvas c, ThumbView thumbView) {
        int x = thumbView.getCenterX();

        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);


        mPaint.setTextSize(30);


    }

    protected void drawRuler(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(getResources().getColor(R.color.seek_blue));
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Text sizes are chosen by raw screen width in pixels: 25 for widths up to 740, else 40.
        int width = wm.getDefaultDisplay().getWidth();
        if (width <= 740) {
            paint.setTextSize(25);
        } else {
            paint.setTextSize(40);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // Only odd i from 5 to 115 are drawn, because i above 115 is skipped; a long tick is drawn
        // when (i - 5) % 10 == 0, i.e. i = 5, 15, ..., 115, which is 12 long ticks mapped to degs
        // index 0..11, and every other i gets a short tick.
        for (int i = PART_ITEM; i <= mMaxValue; i += 2) {
            if (i < PART_ITEM || i > mMaxValue - PART_ITEM) {
                continue;
            }

            // With mPartWidth 5 and mLeftLimit 20, the tick for i = 15 lands at x = 95.
            float x = i * mPartWidth + mLeftLimit;
            int barLen;
            if ((i - PART_ITEM) % (PART_ITEM * 2) == 0) {
                barLen = mProBaseline - DensityUtil.dip2px(getContext(), LONGLINE_HEIGHT);

                // The long tick whose label index matches mCount is drawn in seek_blues with
                // larger text, and continue skips the normal styling.
                if (((i - PART_ITEM) % (PART_ITEM * 2)) == 0 && degs[((i - PART_ITEM)) / (PART_ITEM * 2)] == mCount) {
                    paint.setColor(getResources().getColor(R.color.seek_blues));
                    if (width <= 740) {
                        paint.setTextSize(35);
                    } else {
                        paint.setTextSize(50);
                    }
                    // The label sits 32px above the tick's top; the tick line runs from
                    // mProBaseline - 23 up to barLen - 23.
                    canvas.drawText(degs[(i - PART_ITEM) / (PART_ITEM * 2)] * 10 + unitStr, x, barLen - 32, paint);
                    canvas.drawLine(x, mProBaseline - 23, x, barLen - 23, paint);
                    continue;
                } else {
                    if (width <= 740) {
                        paint.setTextSize(25);
                    } else {
                        paint.setTextSize(40);
                    }

                    paint.setColor(Color.parseColor("#b2b2b2"));
                    canvas.drawText(degs[(i - PART_ITEM) / (PART_ITEM * 2)] * 10 + unitStr, x, barLen - 32, paint);
                    paint.setColor(getResources().getColor(R.color.tap_text_color_unchecked));
                    canvas.drawLine(x, mProBaseline - 23, x, barLen - 23, paint);
                }

            } else {
                barLen = mProBaseline - DensityUtil.dip2px(getContext(), SHORTLINE_HEIGHT);
                paint.setColor(Color.parseColor("#b2b2b2"));
                paint.setColor(getResources().getColor(R.color.tap_text_color_unchecked));
                canvas.drawLine(x, mProBaseline - 23, x, barLen - 23, paint);
            }

        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Ruler and fill are drawn first; when the thumb is not moving, both are painted a second
        // time over that first pass.
        drawProgressBar(canvas, mThumbLeft.getCenterX());
        drawRuler(canvas);
        if (mThumbLeft.isMoving()) {
            drawThumbValue(canvas, mThumbLeft);
        } else if (!mThumbLeft.isMoving()) {
            Log.d("ss:", "" + mThumbLeft.getCenterX());
            drawRuler(canvas);
            drawProgressBar(canvas, mThumbLeft.getCenterX());
        } else if (mThumbRight.isMoving()) {
            drawThumbValue(canvas, mThumbRight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For example, limits 20..620 give 600 / 120 = 5 px per unit.
        mPartWidth = (float) (mRightLimit - mLeftLimit) / (float) mMaxValue;
        mThumbLeft.setLimit(mLeftLimit, mRightLimit);
        // Both thumbs are laid out at the origin; their horizontal position comes from setCenterX
        // in onLayoutPrepared.
        mThumbLeft.layout(0, 0, mThumbLeft.getMeasuredWidth() - 10, b - t - 10);
        mThumbRight.setLimit(mLeftLimit, mRightLimit);
        mThumbRight.layout(0, 0, mThumbLeft.getMeasuredWidth(), b - t - 10);
        onLayoutPrepared();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so the thumb's measured width exists when the limits are
        // computed below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        // The track is inset by half the thumb width on each side so the thumb center can reach
        // both ends; w = 640 with a 40px thumb gives limits 20..620.
        proPaddingLeftAndRight = mThumbLeft.getMeasuredWidth() / 2;
        mRightLimit = w - proPaddingLeftAndRight;
        mLeftLimit = proPaddingLeftAndRight;
        // The height stacks the place drawable, the ruler band, the bar and the thumb.
        setMeasuredDimension(w, mThumbPlaceHeight + RULE_HEIGHT_PX + mProgressBarHeight + mThumbLeft.getMeasuredHeight());
    }


    public void setDefaultCount(int c) {
        this.defaultCount = c;
        // Before the first layout, the count is only stored and onLayout applies it; after that,
        // the thumb is moved at once.
        this.mCount = c;
        if (mPrepared) {
            onLayoutPrepared();
        }
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.mOnRangeChangeListener = listener;
    }

    /**
     * The one-argument callback carries the count from onCount; the two-argument one carries
     * mLeftValue and mRightValue after a thumb change.
     */
    public interface OnRangeChangeListener {

        public void onRangeChange(int value);

        public void onRangeChange(int start, int end);
    }


}
