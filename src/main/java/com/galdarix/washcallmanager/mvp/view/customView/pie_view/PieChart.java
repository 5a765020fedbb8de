/*
 * Draws an animated ring-shaped pie chart centred in the view: each slice gets a leader line, a
 * dot and a "name+value" label, and the middle shows a caption and the rounded total. setDataList
 * removes zero values, sums the total, gives each slice a mid-line angle and quadrant from
 * starAngle, then uses addLineAndTextHorizontalAddress and its three helpers to fill
 * lineAndTextHorizontalAddress with a stagger level that pushes crowded labels outward.
 * onSizeChanged must run first to set the radius and arc bounds. onDraw moves the origin to the
 * centre, and drawPiePath sweeps each arc scaled by percent, recording its angle range in
 * angles/anglesEnds. onTouchEvent uses those ranges to toggle a 1-based selection and notify the
 * listener.
 */
package com.galdarix.washcallmanager.mvp.view.customView.pie_view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.pieview.PieDataEntity;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 自定义饼图
 */
public class PieChart extends View {
    /**
     * mRadius is a fixed half of 178dp and is the outer edge of the ring. calculateRadius is three
     * quarters of it and is the path the arcs follow with a stroke of mRadius/2. For example,
     * mRadius 100 gives calculateRadius 75 and a 50px stroke, so the ring covers 50..100.
     */
    private float mRadius, calculateRadius;//扇形半径,扇形缩进排版时计算出来的小半径，是mRadius的3/4
    private Paint mPaint, mLinePaint, mTextPaint, paintCenterText;
    /**
     * setDataList keeps the caller's list object when it is not null and removes zero-valued
     * entries from it in place.
     */
    private List<PieDataEntity> mDataList = new ArrayList<>();
    private RectF mRectF, mRectFTouch, smallCircleRectF;
    private float mTotalValue;
    /**
     * position is the 1-based index of the selected slice, or -1 when none is selected;
     * drawPiePath compares position-1 with its 0-based loop index.
     */
    private int mTotalHeight, mTotalWidth, position = -1;
    private int horizontalLineLength = WindowsUtil.dp2px(15);
    private int LineLength = WindowsUtil.dp2px(15);
    /**
     * In dp, converted with dp2px on each use; it is added to mRadius for the enlarged selection
     * arc.
     */
    private int selectFanRadiu = 6;//触摸放大后的相较于mRadius增加的值，单位dp（选项1）
    /**
     * Rebuilt on every setDataList call with each slice's wrapped mid-line angle, in data order.
     */
    private ArrayList<Double> lineAndTextAddress = new ArrayList<>();//每一个分区字母的中心点点的角度
    /**
     * Gap in degrees between neighbouring label angles below which the labels are treated as
     * crowded and given staggered offsets.
     */
    private int minAngle = 13;//只有大于这个角度才往两边发散出去（选项2）
    private int tagLengh = 60;//选中是tag显示的总长度
    private int touchType = PieChartConstant.TOUCH_TYPE_MOVE_AMPLIFICATION;// 选中扇形的显示方式：1、3 放大，2 向外偏移
    private static final String TAG = "toRadians";
    private OnItemPieClickListener mOnItemPieClickListener;
    private boolean haveShadow = true;//选取扇形是否有阴影
    /**
     * Filled only while drawing, so the touch hit test uses the ranges from the last frame drawn.
     * They are not normalised to 0..360; they keep increasing from starAngle.
     */
    private float[] angles, anglesEnds;//每一份开始和结束的角度
    private int initColor;//默认扇形图背景颜色
    public String centerText = "总设备数";// 中央显示的文本
    /**
     * Canvas angles start at 3 o'clock and run clockwise because y points down, so 270 puts the
     * first slice at 12 o'clock.
     */
    private float starAngle = 270.0f;//开始的角度
    /**
     * Runs from 0 to 1 under startAnimation; every slice sweep is multiplied by it, so the whole
     * pie grows at once.
     */
    private float percent = 0;//动画进度
    private TimeInterpolator pointInterpolator = new DecelerateInterpolator();//计算饼状图时的动画函数
    /**
     * Stagger level per slice: 0 keeps the default label place, and higher values lengthen the
     * leader line and the horizontal tail by multiples of the label width.
     */
    private int lineAndTextHorizontalAddress[];//每一份偏离中心对齐的坐标值（选项2）
    /**
     * Caps on the stagger level. maxListNumH is used in octants near the top and bottom (45..135
     * and 225..315 degrees); maxListNumW is used in those near the left and right.
     */
    private int maxListNumH = 3, maxListNumW = 2;//横向每一列 竖向每一列最多个数
    double lastCenterLineAngle = 0;//（选项2）
    float touchDownAngle = 0;//（选项2）
    float startAngleOnTouchDown = 0;//（选项2）
    /**
     * Gates drag rotation: ACTION_MOVE rotates the chart only while this is true.
     */
    private boolean isMove = false;//（选项2）
    Map<Integer, Integer> indexMap = new HashMap<>();

    public void onDestroy() {
    }
    public void setHaveShadow(boolean haveShadow) {
        this.haveShadow = haveShadow;
    }

    public void setOnItemPieClickListener(OnItemPieClickListener mOnItemPieClickListener) {
        this.mOnItemPieClickListener = mOnItemPieClickListener;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    /**
     * Picks the branch in setTouchView; a value that matches none of the three constants leaves
     * mRectFTouch as it was last set.
     */
    public void setTouchStyle(int touchType) {
        this.touchType = touchType;
    }

    /**
     * Each constructor calls init, which starts the 1-second grow animation right away, so data
     * set later appears without a sweep unless startAnimation is called again.
     */
    public PieChart(Context context) {
        super(context);
        init(context);

    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mRectF = new RectF();
        mRectFTouch = new RectF();
        smallCircleRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextSize(30);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
        mLinePaint.setColor(Color.BLACK);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(WindowsUtil.dp2px(10));
        paintCenterText = new Paint();
        paintCenterText.setColor(Color.BLACK);
        paintCenterText.setAntiAlias(true);
        paintCenterText.setStyle(Paint.Style.FILL);
        paintCenterText.setTextSize(WindowsUtil.dp2px(12));
        // Ring colour used when there is no data to draw.
        initColor = getResources().getColor(R.color.pie_backround);
        startAnimation(1000);
    }

    @SuppressLint("NewApi")
    private void setTouchView(float mTouchX, float mTouchY) {
        // Also resets the stroke of mPaint, which the unselected arcs in drawPiePath rely on,
        // since only the empty-data branch sets it elsewhere.
        mPaint.setStrokeWidth(mRadius / 2);
        switch (touchType) {
            case PieChartConstant.TOUCH_TYPE_MOVE_AMPLIFICATION:
                float dp = WindowsUtil.dp2px(selectFanRadiu);
                mRectFTouch.left = -mRadius - Math.abs(dp);
                mRectFTouch.top = -mRadius - Math.abs(dp);
                mRectFTouch.right = mRadius + Math.abs(dp);
                mRectFTouch.bottom = mRadius + Math.abs(dp);
                break;
            // Keeps the normal ring size but shifts its centre by one eighth of the leader end
            // point, so the slice moves out along its mid-line; an end point of (160, -40) shifts
            // it by (20, -5).
            case PieChartConstant.TOUCH_TYPE_MOVE:
                float centerOffset = 8;
                mTouchX /= centerOffset;
                mTouchY /= centerOffset;
                mRectFTouch.left = -calculateRadius + mTouchX;
                mRectFTouch.top = -calculateRadius + mTouchY;
                mRectFTouch.right = +calculateRadius + mTouchX;
                mRectFTouch.bottom = +calculateRadius + mTouchY;
                break;
            case PieChartConstant.TOUCH_TYPE_AMPLIFICATION:

                float dp1 = WindowsUtil.dp2px(selectFanRadiu);
                mRectFTouch.left = -mRadius - Math.abs(dp1);
                mRectFTouch.top = -mRadius - Math.abs(dp1);
                mRectFTouch.right = mRadius + Math.abs(dp1);
                mRectFTouch.bottom = mRadius + Math.abs(dp1);

                break;

        }

    }

    /**
     * 每一份绘制之前先设置偏移位置（半径是x轴的正方向，做顺时针旋转，上y负下y正）
     */
    private void drawPiePath(Canvas canvas) {
        // Running start angle, advanced by each slice's sweep so the slices sit edge to edge.
        float startAngle = starAngle;
        if (mDataList != null && mDataList.size() > 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Label is the name followed by the value truncated to an int, for example "A12".
                String text = mDataList.get(i).getName() + (int) mDataList.get(i).getValue();
                // Sweep is the slice's share of 360 scaled by the animation; value 25 of total 100
                // at percent 0.5 gives 45 degrees.
                float currentAngle = mDataList.get(i).getValue() / mTotalValue * 360
                        * percent;//实际对应的角度值进行绘制动画
                mPaint.setColor(mDataList.get(i).getColor());
                mLinePaint.setColor(mDataList.get(i).getColor());
                mTextPaint.setColor(mDataList.get(i).getColor());
                int with = 0;
                // Default leader-end radius: base length plus the stagger level times 0.3 of the
                // label width, so level 0 gives mRadius + 15dp.
                double mLineRadius = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                        .measureText(text) * 0.3);
                double txLineLength;

                // From the fifth slice on, adds dp2px(width/6) of horizontal offset for each of
                // slices i, i-1 and i-2 that has a nonzero level; two nonzero levels give twice
                // that amount.
                if (i != 0 && i > 3) {
                    int headNumber = 0;
                    for (int h = 0; h < maxListNumH; h++) {
                        if (lineAndTextHorizontalAddress[i - h] > 0) {
                            headNumber += WindowsUtil.dp2px((mTextPaint
                                    .measureText(text) / (maxListNumH * 2)));
                        }
                    }
                    with = headNumber;
                }
                // Quadrants 1 and 3 always scale the x and y radii by level (0.3 and 0.4 of the
                // text width). In quadrants 2 and 4, a slice that follows a level-0 slice in the
                // same quadrant keeps the base length and gets only the extra horizontal offset on
                // x.
                if (mDataList.get(i).getQuadrant() == 1 || mDataList.get(i).getQuadrant() ==
                        3) {
                    mLineRadius = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                            .measureText(text) * 0.3);
                    txLineLength = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                            .measureText(text) * 0.4);

                } else {
                    if (i != 0 && mDataList.get(i - 1).getQuadrant() == mDataList.get(i)
                            .getQuadrant()) {
                        if (lineAndTextHorizontalAddress[i - 1] == 0) {
                            mLineRadius = mRadius + LineLength + with;
                            txLineLength = mRadius + LineLength;
                        } else {
                            mLineRadius = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                                    .measureText(text) * 0.3);
                            txLineLength = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                                    .measureText(text) * 0.4);
                        }
                    } else {
                        mLineRadius = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                                .measureText(text) * 0.3);
                        txLineLength = mRadius + LineLength + lineAndTextHorizontalAddress[i] * (mTextPaint
                                .measureText(text) * 0.4);
                    }

                }
                // The line starts on the outer edge at the slice's mid-angle. It ends at the same
                // angle, with separate x and y radii, so staggered labels move both outward and
                // vertically.
                float startLineX = (float) (mRadius * Math.cos(Math.toRadians((startAngle + currentAngle / 2))));
                float startLineY = (float) (mRadius * Math.sin(Math.toRadians((startAngle + currentAngle / 2))));
                float endLineX = (float) (mLineRadius * Math.cos(Math.toRadians((startAngle + currentAngle / 2))));
                float endLineY2 = (float) (txLineLength * Math.sin(Math.toRadians((startAngle + currentAngle / 2))));
                canvas.drawLine(startLineX, startLineY, endLineX, endLineY2, mLinePaint);
                // Quadrants 2 and 3 cover mid-angles 90..270, the left half, so the tail runs left
                // and the text is placed to end at the tail. Right-half labels start at the tail.
                if (mDataList.get(i).getQuadrant() == 2 || mDataList
                        .get(i).getQuadrant() == 3) {
                    float samllX = endLineX - horizontalLineLength - lineAndTextHorizontalAddress[i] *
                            mTextPaint.measureText(text) - with;
                    canvas.drawLine(endLineX, endLineY2, samllX, endLineY2, mLinePaint);
                    canvas.drawText("" + text, samllX - mTextPaint.measureText(text), endLineY2 + 16, mTextPaint);
                    // A 10×10 box at the tail end, filled as a round dot just after the arc is
                    // drawn.
                    smallCircleRectF.set(samllX , endLineY2 - 5, samllX + 10, endLineY2 + 5);
                } else {
                    float samllX = endLineX + horizontalLineLength + lineAndTextHorizontalAddress[i] * mTextPaint
                            .measureText(text) + with;
                    canvas.drawLine(endLineX, endLineY2, samllX, endLineY2, mLinePaint);
                    canvas.drawText("" + text, samllX, endLineY2 + 16, mTextPaint);
                    smallCircleRectF.set(samllX - 10, endLineY2 - 5, samllX, endLineY2 + 5);
                }

                // Runs per slice with this slice's leader end, so in the move style the offset
                // rectangle always belongs to the slice being drawn.
                setTouchView(endLineX, endLineY2);
                if ((position - 1) == i) {
                    // Draws the selected slice with a copy of the paint so the shadow never stays
                    // on mPaint for the other slices.
                    Paint paint2 = new Paint(mPaint);
                    paint2.setStyle(Paint.Style.STROKE);
                    paint2.setStrokeWidth(mRadius / 2);
                    if (haveShadow) {
                        paint2.setShadowLayer(4, 3, 3, Color.GRAY); //设置阴影
                    }
                    canvas.drawArc(mRectFTouch, startAngle, currentAngle, false, paint2);
                } else {
                    canvas.drawArc(mRectF, startAngle, currentAngle, false, mPaint);
                }

                Paint paint2 = new Paint(mPaint);
                paint2.setStrokeWidth(10);
                paint2.setStyle(Paint.Style.FILL);
                canvas.drawArc(smallCircleRectF, 0, 360, true, paint2);
                // Records unwrapped angles; with starAngle 270 and two halves, the ranges are
                // 270..450 and 450..630. onTouchEvent lifts small touch angles by 360 to match.
                angles[i] = startAngle;
                startAngle += currentAngle;
                anglesEnds[i] = startAngle;

                // The centre caption and total are drawn inside the loop, so they are painted
                // again at the same spot for each slice.
                float textWidth = paintCenterText.measureText(centerText);
                canvas.drawText(centerText, 0 - textWidth / 2, 0 - WindowsUtil.dp2px(6), paintCenterText);
                textWidth = paintCenterText.measureText((int) mTotalValue + "");
                canvas.drawText((int) mTotalValue + "", 0 - textWidth / 2, WindowsUtil.dp2px(14), paintCenterText);

            }
        } else {
            // No data: a full ring in the background colour with the caption and a total of 0.
            mPaint.setStrokeWidth(mRadius / 2);
            mPaint.setColor(initColor);
            canvas.drawArc(mRectF, 0, 360, false, mPaint);

            float textWidth = paintCenterText.measureText(centerText);
            canvas.drawText(centerText, 0 - textWidth / 2, 0 - WindowsUtil.dp2px(6), paintCenterText);
            textWidth = paintCenterText.measureText((int) mTotalValue + "");
            canvas.drawText((int) mTotalValue + "", 0 - textWidth / 2, WindowsUtil.dp2px(14), paintCenterText);
        }

    }

    /**
     * 为每一份数据计算摆放值
     */
    public void addLineAndTextHorizontalAddress(boolean desc, int i) {

        // Octant 1..8 counted clockwise from 3 o'clock in 45-degree steps; a mid-angle of 100
        // gives area 3.
        int area = (int) (mDataList.get(i).getCenterLineAngle() / 45 + 1);
        mDataList.get(i).setQuadrantArea(area);
        // Later slices are compared with the slice before them. The first slice is compared with
        // the last one, its neighbour across the start of the circle.
        if (i != 0) {
            switch (area) {
                case 1:
                case 5:
                    secondAndFourthQuadrant(i, maxListNumW);
                    break;
                case 2:
                case 6:
                    secondAndFourthQuadrant(i, maxListNumH);
                    break;
                case 3:
                case 7:
                    firstAndThirdQuadrant(i, maxListNumH);
                    break;
                case 4:
                case 8:
                    firstAndThirdQuadrant(i, maxListNumW);
                    break;
                default:
                    break;

            }
        } else {
            // During setDataList the last entry's own pass has not run yet, so its mid-angle is
            // written here ahead of time. The wrap-around comparison and zeroIndexAddress need it.
            mDataList.get(mDataList.size() - 1).setCenterLineAngle(lastCenterLineAngle);
            double betweenAngle = lastCenterLineAngle - mDataList.get(0).getCenterLineAngle();
            LogUtil.I(TAG, " betweenAngle=" + betweenAngle);
            // The difference is not wrapped: a last angle of 268 against a first of 275 gives 7,
            // which is crowded, while 250 against 280 gives 30, which is not.
            if (Math.abs(betweenAngle) > minAngle) {
                lineAndTextHorizontalAddress[i] = 0;
            } else {
                LogUtil.I(TAG, " mDataList.get(i).getQuadrantArea()=" + mDataList.get(i).getQuadrantArea());
                switch (mDataList.get(i).getQuadrantArea()) {
                    case 1:
                    case 4:
                    case 5:
                    case 8:
                        zeroIndexAddress(i, maxListNumW);
                        break;
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                        zeroIndexAddress(i, maxListNumH);
                        break;
                    default:
                        break;
                }
            }
        }

        for (int c = 0; c < lineAndTextHorizontalAddress.length; c++) {
            LogUtil.I(TAG, "c=" + c + "   " + lineAndTextHorizontalAddress[c]);
        }

    }

    /**
     * 第一、三象限的判断
     */
    public void firstAndThirdQuadrant(int i, int maxList) {
        // Shortest angular gap to the previous slice; 350 against 5 gives 345, which wraps to 15.
        double angle = mDataList.get(i).getCenterLineAngle() - mDataList.get(i - 1).getCenterLineAngle();
        if (Math.abs(angle) > 180) {
            angle = 360 - Math.abs(angle);
        } else {
            angle = Math.abs(angle);
        }
        if (angle < minAngle) {
            if (mDataList.get(i - 1).getQuadrant() == mDataList.get(i)
                    .getQuadrant()) {
                // Crowded slices in one quadrant cycle the level downward: a previous 0 gives
                // maxList, otherwise the previous level minus one. With maxList 3, a run reads 3,
                // 2, 1, 0, 3. A crowded slice in a new quadrant starts again at maxList.
                int witch = (lineAndTextHorizontalAddress[i - 1] == 0) ? maxList : (lineAndTextHorizontalAddress[i - 1] - 1);
                lineAndTextHorizontalAddress[i] = witch;
            } else {
                lineAndTextHorizontalAddress[i] = maxList;
            }
        } else {
            lineAndTextHorizontalAddress[i] = 0;
        }
    }

    /**
     * 第二、四象限的判断
     */
    public void secondAndFourthQuadrant(int i, int maxList) {
        // Same gap rule as firstAndThirdQuadrant, except the downward level cycle continues across
        // a quadrant change.
        double angle = mDataList.get(i).getCenterLineAngle() - mDataList.get(i - 1).getCenterLineAngle();
        if (Math.abs(angle) > 180) {
            angle = 360 - Math.abs(angle);
        } else {
            angle = Math.abs(angle);
        }
        if (angle < minAngle) {
            // A previous level of 0 starts the cycle at maxList; otherwise the level steps down by
            // one.
            int witch = (lineAndTextHorizontalAddress[i - 1] == 0) ? maxList : (lineAndTextHorizontalAddress[i - 1] - 1);
            lineAndTextHorizontalAddress[i] = witch;
        } else {
            lineAndTextHorizontalAddress[i] = 0;
        }
    }

    /**
     * 第一个分区的摆放判断
     */

    public void zeroIndexAddress(int i, int maxList) {
        int dataIndex = -1;
        // Walks back from the last slice while each slice's following neighbour, wrapping to slice
        // 0, lies within minAngle of slice i. The slice must also share i's quadrant or cross 0 or
        // 180 degrees (quadrants 4/1 or 2/3). dataIndex ends at the lowest index of that crowded
        // tail.
        for (int index = mDataList.size() - 1; index >= 0; index--) {
            // On the first pass index+1 wraps to slice i itself when i is 0, so the angle is 0 and
            // only the quadrant test decides.
            double angle = Math.abs(mDataList.get((index + 1) % mDataList.size()).getCenterLineAngle() - mDataList.get(i).getCenterLineAngle());
            if (angle > 180) {
                angle = 360 - angle;
            }
            boolean twotoThree = mDataList.get(i).getQuadrant() == 4 && (mDataList.get(index).getQuadrant() == 1);
            boolean threeToTwo = mDataList.get(i).getQuadrant() == 2 && (mDataList.get(index).getQuadrant() == 3);

            if (angle < minAngle && (mDataList.get(index).getQuadrant() == mDataList.get(i).getQuadrant() || twotoThree || threeToTwo)) {
                dataIndex = index;
                visibleCount--;
            } else {
                break;
            }
        }

        LogUtil.I(TAG, "thisAreaFirstdataIndex=" + dataIndex + "   i=" + i);
        // No crowded tail: the level of i counts how many of the next maxList neighbour pairs span
        // at most minAngle, using half of each value. Values 1 and 1 of 100 give 3.6 degrees,
        // which counts. If the list ends before maxList pairs, the level is reset to 0.
        if (dataIndex == -1) {
            LogUtil.I(TAG, "thisAreaFirstdataIndex=" + -1 + "   i=" + i);
            int witch = 0;
            lineAndTextHorizontalAddress[i] = witch;
            for (int index = 0; index < maxList; index++) {

                if (mDataList.size() > i + 1 + index) {

                    float lineAngle = ((mDataList.get(i + 1 + index).getValue() / 2 + mDataList.get(i + index).getValue() / 2) / mTotalValue) * 360;
                    if (lineAngle <= minAngle) {
                        lineAndTextHorizontalAddress[i] = lineAndTextHorizontalAddress[i] + 1;
                    }
                } else {
                    lineAndTextHorizontalAddress[i] = 0;
                }


            }
        } else {
            // Clamped to 1 so that dataIndex-1 is a valid slot; that slot is set to level 0, and
            // the tail from dataIndex onward gets maxList and then the downward cycle.
            if (dataIndex <= 0) {
                dataIndex = 1;
            }
            int witch = 0;
            lineAndTextHorizontalAddress[dataIndex - 1] = witch;
            for (int index = dataIndex; index < mDataList.size(); index++) {
                // Every slice in the tail is given the octant of slice i, not its own.
                int area = (int) (mDataList.get(i).getCenterLineAngle() / 45 + 1);
                mDataList.get(index).setQuadrantArea(area);
                if (index == dataIndex) {
                    witch = maxList;
                } else {
                    witch = (lineAndTextHorizontalAddress[index - 1] <= 0) ? maxList : (lineAndTextHorizontalAddress[index - 1] - 1);
                }

                lineAndTextHorizontalAddress[index] = witch;
            }
        }

    }


    int visibleCount = 0;//显示的总个数（过滤掉了值为0的）

    /**
     * 设置饼状图数据
     */

    public void setDataList(List<PieDataEntity> dataList) {
        // New data clears any selection; the arcs are redrawn but the grow animation is not
        // restarted.
        this.position = -1;
        mDataList = dataList == null ? new ArrayList<PieDataEntity>() : dataList;
        lineAndTextAddress.clear();
        mTotalValue = 0;
        if (mDataList != null && mDataList.size() > 0) {

            //过滤为0的值
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getValue() == 0) {
                    // Stepping i back re-checks the element that shifted into this slot.
                    mDataList.remove(i);
                    i--;
                    continue;
                }
                mTotalValue += mDataList.get(i).getValue();
            }
            // Sized after filtering so the indexes match the remaining slices.
            lineAndTextHorizontalAddress = new int[mDataList.size()];
            visibleCount = mDataList.size();//显示的总个数

            int calculateTotal = 0;
            double centerLineAngle = 0;
            for (int i = 0; i < mDataList.size(); i++) {
                // The compound assignment narrows the running sum to int, so fractional parts are
                // dropped at each step.
                calculateTotal += mDataList.get(i).getValue();
                // Mid-angle is the cumulative share up to the slice's centre plus starAngle.
                // Values 30 and 70 from 270 give 324 and 504, which wraps to 144.
                centerLineAngle = (calculateTotal - mDataList.get(i).getValue() / 2) / mTotalValue * 360 + starAngle;
                if (centerLineAngle > 360) {
                    centerLineAngle = centerLineAngle - 360;
                } else if (centerLineAngle < 0) {
                    centerLineAngle = centerLineAngle + 360;
                }
                lineAndTextAddress.add(centerLineAngle);
                mDataList.get(i).setCenterLineAngle(centerLineAngle);
                // The last slice's mid-angle, wrapped with %; it is recomputed every pass so it is
                // ready when slice 0 is processed. For 30/70 it is 144.
                lastCenterLineAngle = ((mTotalValue - (mDataList.get(mDataList.size() - 1).getValue()) / 2) / mTotalValue * 360 + starAngle) % 360;
                LogUtil.I(TAG, " i===" + i);
                // Quadrants are counted as on screen with y pointing down: 0..90 is lower right
                // (4), 90..180 lower left (3), 180..270 upper left (2) and 270..360 upper right
                // (1).
                if (centerLineAngle >= 0 && centerLineAngle < 90) {
                    mDataList.get(i).setQuadrant(4);
                    addLineAndTextHorizontalAddress(true, i);
                } else if (centerLineAngle >= 90 && centerLineAngle < 180) {
                    mDataList.get(i).setQuadrant(3);
                    addLineAndTextHorizontalAddress(false, i);
                } else if (centerLineAngle >= 180 && centerLineAngle < 270) {
                    mDataList.get(i).setQuadrant(2);
                    addLineAndTextHorizontalAddress(true, i);
                } else if (centerLineAngle >= 270 && centerLineAngle < 360) {
                    mDataList.get(i).setQuadrant(1);
                    LogUtil.I(TAG, " i=." + "=" + i);
                    addLineAndTextHorizontalAddress(false, i);
                }

            }

            // Allocated only for non-empty data; drawPiePath fills them on the next frame.
            angles = new float[mDataList.size()];
            anglesEnds = new float[mDataList.size()];
        }
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All drawing uses coordinates relative to the view centre.
        canvas.translate(mTotalWidth / 2, mTotalHeight / 2);

        drawPiePath(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTotalWidth = w - getPaddingLeft() - getPaddingRight();
        mTotalHeight = h - getPaddingTop() - getPaddingBottom();
        // The ring size is fixed at 178dp across, whatever the view size; only the centre depends
        // on w and h.
        mRadius = (WindowsUtil.dp2px(178)) / 2;
        calculateRadius = mRadius - mRadius / 4;
        mRectF.left = -calculateRadius;
        mRectF.top = -calculateRadius;
        mRectF.right = calculateRadius;
        mRectF.bottom = calculateRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch position relative to the centre used for drawing.
        float touchX = event.getX() - mTotalWidth / 2;
        float touchY = event.getY() - mTotalHeight / 2;
        float touchAngle = 0;
        // atan gives only -90..90, so these offsets recover a clockwise 0..360 angle: (-10,-10)
        // becomes 225, (10,-10) becomes 315 and (-10,10) becomes 135.
        if (touchX < 0 && touchY < 0) {
            touchAngle = 180;
        } else if (touchY < 0 && touchX > 0) {
            touchAngle = 360;
        } else if (touchY > 0 && touchX < 0) {
            touchAngle = 180;
        }

        touchAngle = (float) (touchAngle + Math.toDegrees(Math.atan(touchY / touchX)));
        if (touchAngle < 0) {
            touchAngle += 360;
        }
        // Distance from the centre, used to accept taps only on or near the ring.
        float txLineLength = (float) Math.sqrt((touchX * touchX + touchY * touchY));

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // With one slice or none the touch is passed on and the selection logic does not
                // run.
                if (mDataList == null || mDataList.size() <= 1) {
                    return super.onTouchEvent(event);
                }
                touchDownAngle = touchAngle;
                startAngleOnTouchDown = starAngle;
                double startStep;
                //触摸角度小于起始角度时加360，与各扇形的角度区间对齐
                startStep = touchAngle < startAngleOnTouchDown && touchAngle >= 0 ? touchAngle + 360 : touchAngle;
                int startIndex = 0;
                // Finds the first slice whose recorded range holds the touch; if none matches, the
                // last slice is chosen. startIndex is 1-based.
                for (int i = 0; i < angles.length; i++) {
                    if (i < angles.length - 1 && (startStep < angles[i] || startStep >= anglesEnds[i])) {
                        continue;
                    } else {
                        startIndex = i + 1;
                        break;
                    }
                }

                //点击事件
                if ((position == startIndex && txLineLength < mRadius + 50) || txLineLength < mRadius) {
                    if (position == startIndex) {
                        if (mOnItemPieClickListener != null && position > 0 && position <= mDataList.size())
                            mOnItemPieClickListener.onClick(false, position, mDataList.get(position - 1));
                        position = -1;
                    } else {
                        position = startIndex;
                        if (mOnItemPieClickListener != null && position > 0 && position <= mDataList.size())
                            mOnItemPieClickListener.onClick(true, position, mDataList.get(position - 1));
                    }

                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isMove) {
                    touchAngle = touchAngle - touchDownAngle;
                    LogUtil.I(TAG, "starAngle" + starAngle + "   moveAngle " + touchAngle);
                    // Rotation is the drag angle added to the start angle at touch-down, wrapped
                    // into 0..360. setDataList then rebuilds every angle and level and clears the
                    // selection.
                    starAngle = startAngleOnTouchDown + touchAngle;
                    if (starAngle > 360) {
                        starAngle = starAngle - 360;
                    } else if (starAngle < 0) {
                        starAngle = starAngle + 360;
                    }

                    setDataList(mDataList);
                }

                break;
            case MotionEvent.ACTION_UP:
                touchDownAngle = 0;
                break;
            default:
                break;
        }
        // Consuming the event keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    /**
     * 启动饼图展开动画
     */
    public void startAnimation(int duration) {

        // Each call runs a new animator from 0 to 1 with deceleration, repainting every frame as
        // the sweeps grow.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(duration);
        va.setInterpolator(pointInterpolator);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                percent = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        va.start();
    }

    /**
     * Called from ACTION_DOWN only when a listener is set and the position lies in 1..size; the
     * entity is the list entry at position-1.
     */
    public interface OnItemPieClickListener {
        /**
         * @param isSelect： 选中或者取消选中
         * @param position:  选中区域的位置（从1开始）
         * @param entity:    选中的区域数据
         */
        void onClick(boolean isSelect, int position, PieDataEntity entity);
    }

}
