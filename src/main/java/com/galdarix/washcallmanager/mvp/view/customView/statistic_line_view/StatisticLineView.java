/*
 * Draws a multi-series line chart on a canvas shifted so that y = 0 is the bottom grid line and
 * negative y goes up, with a legend row and x labels below that line, and shows a touch overlay
 * that reads each series' value under the finger. Data comes in through startFrawing and is
 * painted in onDraw, which runs initializedBaseView: it draws the grid, then calculationData
 * (legend and series paints), lineDividing (scales each series to its own range, stores
 * linePoints, draws the lines and axis labels) and touchMoveDraw (tag line, rings, label box,
 * popup). onTouchEvent uses the linePoints from the last draw to fill tagCrossLine and
 * returnLineBeen with one entry per series, then asks for a redraw. After the finger lifts,
 * MyHandler fades the overlay in 100 ms steps and then shrinks the popup, changing the paint
 * alphas, circleRadius and popwindowWithChange that touchMoveDraw reads.
 */
package com.galdarix.washcallmanager.mvp.view.customView.statistic_line_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticLineBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.statistic_line.LineAnnotationLocation;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Most state sits in fields shared by the draw helpers, onTouchEvent and MyHandler. The helpers
 * draw onto the canvas field that onDraw sets.
 */
public class StatisticLineView extends View {

    public String TAG = "StatisticLineView";
    /**
     * Set at the start of every onDraw and used by calculationData, lineDividing and
     * touchMoveDraw, so those helpers only have a canvas to draw on from inside onDraw. MyHandler
     * also checks it to see whether a first draw has happened.
     */
    Canvas canvas;
    /**
     * Grid lines as groups of four floats (startX, y, endX, y). Index 0 is the baseline at y = 0,
     * and each later line sits verticalPadding dp higher, at a more negative y.
     */
    float[] baseLinePoints;
    ArrayList<StatisticLineBeen> statisticLineBeens;
    /**
     * One array per series, in the same order as statisticLineBeens, with four floats per point:
     * the point, then the next point (the last point repeats itself). So [i*4] and [i*4+1] are the
     * coordinates of point i. An entry stays null for a series with no points.
     */
    float[][] linePoints;

    /**
     * Ring paints by series index, created on demand in touchMoveDraw and kept so that MyHandler
     * can fade them.
     */
    ArrayList<Paint> tagCirclePaints = new ArrayList<>();
    /**
     * Vertical tag line from the top grid line down to the baseline at touchInX, rebuilt on each
     * touch and reset when the fade ends.
     */
    Path touchPath = new Path();
    /**
     * Box behind the x label, created in onSizeChanged; touchMoveDraw only calls set() on it, so a
     * size change has to come before any overlay is drawn.
     */
    RectF tagRect;
    //四个值分别定义矩形的左，上，右，下
    float rectLeft = 0, rectTop = 0;
    float rectRight = 0, rectBottom = 0;
    int tagRectPadding = WindowsUtil.dp2px(5);
    /**
     * Distance in px from the view's top to the chart baseline, set in onDraw; onTouchEvent
     * compares raw event y against it.
     */
    @SuppressLint("DrawAllocation")
    private float pointY = 0;
    //透明环半径
    private int radius = WindowsUtil.dp2px(5);
    /**
     * Current ring radius: reset to radius on touch down, then scaled down in step with the label
     * box alpha while the overlay fades.
     */
    private float circleRadius = radius;
    //保存每个透明环的圆心坐标值
    private ArrayList<CirclePosition> tagCrossLine = new ArrayList<>();
    /**
     * Gap kept between the popup and the baseline when the popup is pinned to the bottom of the
     * plot.
     */
    private float paddingButtom = WindowsUtil.dp2px(5);

    /**
     * Series paints in series order, rebuilt by calculationData on every draw. Other code reads
     * linePaints.get(j) for series j, so the list must hold one paint per series.
     */
    ArrayList<Paint> linePaints = new ArrayList<>();
    private float viewWith = 0;
    private float viewheight = 0;
    private int lineHorizontal = 5;//5组横线
    int markerCount = 3;
    int tickCount = 10;
    /**
     * Legend text baseline in dp. It is positive because the translated canvas puts positive y
     * below the chart baseline.
     */
    int labelY = 45;
    /**
     * Left inset of the grid in dp; onDraw raises it to 43 once any series puts its axis labels on
     * the left.
     */
    private int lineStartX = 12;
    /**
     * Spacing in dp between grid lines; the plot height is (lineHorizontal - 1) times this.
     */
    private int verticalPadding = 44;
    /**
     * Right inset of the grid in dp; onDraw raises it to 43 once any series puts its axis labels
     * on the right.
     */
    private int lineEndPaddingX = 12;
    /**
     * Extra insets inside the grid. The first point of every series sits leftPadding in from the
     * grid start and the last point sits rightPadding in from the grid end.
     */
    private float leftPadding = WindowsUtil.dp2px(20);
    private float rightPadding = WindowsUtil.dp2px(20);
    //透明环x轴上显示的矩形背景圆角大小
    private float dividingContentBGInXY = WindowsUtil.dp2px(5);
    //透明环X轴坐标
    private float touchInX = 0;
    private float paddingForPopupwindowByTagLine = WindowsUtil.dp2px(13);
    private float textLeftPaddingOfPopupwindow = WindowsUtil.dp2px(5);
    private float textTopAndButtomPaddingOfPopupwindow = WindowsUtil.dp2px(7.5f);
    private float textRightPaddingOfPopupwindow = WindowsUtil.dp2px(40);
    //相邻两个元素之间的距离
    private float textPaddingOfPopupwindow = WindowsUtil.dp2px(5);
    /**
     * Share of the popup height placed above the ring when the popup follows a ring: 0.4 puts 40%
     * above it and 60% below it.
     */
    private float popupwindowOverCrossPoint = 0.4f;
    private float paddingForCircleByTextInPopupwindow = WindowsUtil.dp2px(5);
    private float smallcircleRadius = WindowsUtil.dp2px(2);
    /**
     * Starting alpha of the label box and the popup text. During the fade their alpha is the tag
     * line alpha minus (255 - alphInit).
     */
    private int alphInit = 150;
    private float alphOfChange = 255;
    /**
     * Popup width that is actually drawn. While a touch is live it tracks popwindowWith; after the
     * finger lifts, MyHandler shrinks it. It starts at -1, meaning not set.
     */
    private float popwindowWithChange = -1;
    /**
     * Full popup width, worked out from the longest popup row on every touchMoveDraw.
     */
    private float popwindowWith = 0;
    /**
     * Baseline of the x labels and of the touch label, in dp below the chart baseline.
     */
    private int dividingXTopPoint = 20;
    //存放水平线颜色的Paint画笔
    Paint axisPaint;
    Paint baseLinePaint;
    Paint tagLinePaint;
    Paint tagTextPaint;
    Paint tagRectPaint;
    Paint popupShadowPaint;
    Paint popupTextPaint;
    /**
     * Picked data point for each series, in series order, filled on touch. An entry is null where
     * that series has no point at the touched index.
     */
    private ArrayList<LineBeen> returnLineBeen = new ArrayList<>();
    /**
     * Longest point list seen over the series, taken on touch down. onTouchEvent only matches
     * points once this is set.
     */
    ArrayList<LineBeen> selectedLineBeens = null;
    /**
     * False while the finger is down, so the drawn popup width follows the full width. Set true on
     * lift, which freezes popwindowWithChange for the shrink animation.
     */
    private boolean isChangeOfPopupWindowWith = false;
    /**
     * Told false on touch down and true on touch up; nothing is sent if it is null.
     */
    private InterceptTouchEvenListener interceptTouchEvenListener;
    /**
     * Runs the fade and popup shrink after a lift; it reaches the view through a soft reference.
     */
    MyHandler handler = new MyHandler(this);

    public StatisticLineView(Context context) {
        this(context, null);
    }

    public StatisticLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Solves the straight line through (qX, qY) and (zX, zY) at x, using slope k and intercept b.
     * Example: for (0, 0) and (10, -20), k = -2 and b = 0, so x = 5 gives -10. onTouchEvent uses
     * it to place a ring on the segment under the finger.
     */
    private float getYByX(float qX, float qY, float zX, float zY, float x) {
        float k = 0;
        float b = 0;
        float y = qY;
        // A flat segment returns qY directly and skips the slope math.
        if (zY != qY) {
            k = (zY - qY) / (zX - qX);
            b = (zY * qX - qY * zX) / (qX - zX);
            y = k * x + b;
        }
        return y;
    }

    /**
     * Ring centre in translated canvas coordinates, where y is 0 on the baseline and negative
     * above it.
     */
    private class CirclePosition {
        private float x;
        private float y;

        public CirclePosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Rebuilds one paint per series and draws the legend row, giving each series an equal slot
     * across the view width. The name is centred in its slot using an estimated width of one text
     * size per character. Example: a 1000 px view, 2 series, a 30 px text size and a 4-character
     * name give slot 500, width 120, and x = 500 + 250 - 60 = 690 for series 1.
     */
    private void calculationData() {
        if (statisticLineBeens != null) {
            linePaints.clear();
            for (int i = 0; i < statisticLineBeens.size(); i++) {
                int textWidth = WindowsUtil.dp2px(11);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(textWidth);
                paint.setStrokeWidth(WindowsUtil.dp2px(2));
                // A colour id of 0 or below falls back to R.color.static_line. The same paint is
                // later used for the polyline, rings and popup dot colours.
                paint.setColor(getResources()
                        .getColor(statisticLineBeens.get(i).getColorId() > 0 ? statisticLineBeens.get(i).getColorId() : R.color.static_line));
                linePaints.add(paint);

                //绘制需要显示的文字
                int category = (int) (viewWith / statisticLineBeens.size());
                int width = statisticLineBeens.get(i).getLineName().length() * textWidth;
                int x = category * i + (category / 2 - width / 2);
                canvas.drawText(statisticLineBeens.get(i).getLineName(), x, WindowsUtil.dp2px(labelY), linePaints.get(i));
                // A small dot 3 dp left of the name, raised by half of the series' prompt size so
                // it lines up with the text.
                int pointWith = WindowsUtil.dp2px(1.5f);
                canvas.drawCircle(x - WindowsUtil.dp2px(3), WindowsUtil.dp2px(labelY + 2) -
                        statisticLineBeens.get(i).getNumberPromptSize() / 2, pointWith, paint);
            }
        }
    }

    //绘制空间全局
    private void initializedBaseView() {
        // With verticalPadding 44 the five lines sit at y = 0, -44, -88, -132 and -176 dp, and run
        // from the left inset to the view width minus the right inset.
        baseLinePoints = new float[lineHorizontal * 4];
        for (int i = 0; i < lineHorizontal; i++) {
            baseLinePoints[i * 4] = (float) WindowsUtil.dp2px(lineStartX);
            baseLinePoints[i * 4 + 1] = (-i) * WindowsUtil.dp2px(verticalPadding);
            baseLinePoints[i * 4 + 2] = viewWith - WindowsUtil.dp2px(lineEndPaddingX);
            baseLinePoints[i * 4 + 3] = (-i) * WindowsUtil.dp2px(verticalPadding);
        }
        // Draws every line dashed, then draws the baseline again on top with baseLinePaint, whose
        // dash pattern is set in the constructor.
        canvas.drawLines(baseLinePoints, axisPaint);
        canvas.drawLine(baseLinePoints[0], baseLinePoints[1], baseLinePoints[2], baseLinePoints[3], baseLinePaint);
        // Order matters. linePaints must exist before lineDividing draws the series, and
        // linePoints must be filled before the touch overlay reads them.
        calculationData();
        //绘制图表线
        lineDividing();
        touchMoveDraw();
    }

    /**
     * AT_MOST and EXACTLY both take the spec size; UNSPECIFIED falls back to 500 px. onMeasure
     * stores the result in viewheight.
     */
    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        int result = 500;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * Same rule as measureHeight: the spec size for AT_MOST and EXACTLY, otherwise 500 px. The
     * result goes into viewWith, which sets the grid width.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int result = 500;
        if (specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    /**
     * Draws the touch overlay: the vertical tag line, the x label box, the hover rings and the
     * popup. An empty list draws nothing.
     */
    private void touchMoveDraw() {
        // Only reached from onDraw after a null check on statisticLineBeens, so emptiness is the
        // only case tested here.
        if (statisticLineBeens.isEmpty()) {
            return;
        }
        // Draws the line, rings and box once, for the first non-null picked point. Nulls are
        // skipped and the loop breaks after one pass, so the x text comes from that point.
        int i = 0;
        while (returnLineBeen != null && i < returnLineBeen.size()) {
            if (returnLineBeen.get(i) == null) {
                i++;
                continue;
            }
            //根据文字内容，计算背景矩形的左、上、右、下位置
            float x = touchInX - returnLineBeen.get(i).getX().length() * (tagTextPaint.getTextSize() / 2) / 2;
            rectLeft = x - tagRectPadding;
            rectTop = WindowsUtil.dp2px(dividingXTopPoint) - tagRectPadding - tagTextPaint.getTextSize() / 2 - 5;
            rectRight = rectLeft + returnLineBeen.get(i).getX().length() * (tagTextPaint.getTextSize() / 2) + tagRectPadding * 2;
            rectBottom = rectTop + tagTextPaint.getTextSize() / 2 + tagRectPadding * 2;
            canvas.drawPath(touchPath, tagLinePaint);

            // tagCrossLine is indexed by series, so j picks both the series' show flag and its
            // paint; hidden series and null positions get no ring.
            for (int j = 0; j < tagCrossLine.size(); j++) {
                if (tagCrossLine.get(j) != null && statisticLineBeens.get(j).isShow()) {
                    Paint paint = null;
                    if (tagCirclePaints.size() > j) {
                        paint = tagCirclePaints.get(j);
                    } else {
                        paint = new Paint();
                        tagCirclePaints.add(paint);
                    }
                    //        透明环：定义空心和实心的宽度（dp)
                    paint.setStrokeWidth(WindowsUtil.dp2px(1));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(linePaints.get(j).getColor());
                    canvas.drawCircle(tagCrossLine.get(j).getX(), tagCrossLine.get(j).getY(),
                            circleRadius, paint);
                    // A white fill 0.5 dp smaller than the 1 dp ring stroke leaves a coloured
                    // outline. It is clamped at 0 as the fade shrinks circleRadius.
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    float circleRadius1 = circleRadius - WindowsUtil.dp2px(1) / 2;
                    canvas.drawCircle(tagCrossLine.get(j).getX(), tagCrossLine.get(j).getY(),
                            circleRadius1 > 0 ? circleRadius1 : 0, paint);
                }
            }
            tagRect.set(rectLeft, rectTop, rectRight, rectBottom);
            // 标签背景只在不越过左侧边界时绘制
            if (!(rectLeft < WindowsUtil.dp2px(lineStartX) + leftPadding)) {
                canvas.drawRoundRect(tagRect, dividingContentBGInXY, dividingContentBGInXY, tagRectPaint);
            }
            canvas.drawText("" + returnLineBeen.get(i).getX(), x, WindowsUtil.dp2px(dividingXTopPoint), tagTextPaint);
            break;
        }

        //        弹出层开始绘制
        float popUpViewWith = 0;
        // Every row uses the first series' prompt size. Example: 3 series, size 30, top and bottom
        // padding 20 each, gap 15: 40 + 90 + 30 = 160 px.
        float contextViewHeight = textTopAndButtomPaddingOfPopupwindow * 2 + statisticLineBeens.size()
                * statisticLineBeens.get(0).getNumberPromptSize() + (statisticLineBeens.size() - 1) * textPaddingOfPopupwindow;
        float leftOfPopupWindow = 0;
        float rightOfPopupWindow = 0;
        float topOfPopupWindow = 0;
        float bottomOfPopupWindow = 0;
        RectF rectF = new RectF();
        CirclePosition circlePosition = null;
        // Finds the longest row as name characters plus x label characters, and picks the ring the
        // popup follows.
        for (int j = 0; j < statisticLineBeens.size(); j++) {
            //判断x周标志的长度（Y轴标志）
            if (returnLineBeen.size() > j && returnLineBeen.get(j) != null && (popUpViewWith < (statisticLineBeens.get(j).getLineName().length() +
                    returnLineBeen.get(j).getX().length()))) {
                popUpViewWith = statisticLineBeens.get(j).getLineName().length() +
                        returnLineBeen.get(j).getX().length();

            }
            // The first available position is taken, and after that only shown series replace it.
            // So the popup follows the last shown series that has a position, or else the first
            // series with a position.
            if (circlePosition == null || statisticLineBeens.get(j).isShow()) {
                if (tagCrossLine.size() > j && tagCrossLine.get(j) != null) {
                    circlePosition = tagCrossLine.get(j);
                }
            }
        }

        // A zero width means no picked point had text, so no popup is drawn.
        if (popUpViewWith > 0) {
            //根据数据标记及数据标记名字的总长度，计算弹出窗的展开宽度
            popwindowWith = popUpViewWith * (statisticLineBeens.get(0).getNumberPromptSize() / 2)
                    + textLeftPaddingOfPopupwindow + textRightPaddingOfPopupwindow +
                    paddingForCircleByTextInPopupwindow + smallcircleRadius * 2;

            // While the finger is down the drawn width follows the full width. After lift,
            // MyHandler owns popwindowWithChange.
            if (!isChangeOfPopupWindowWith) {
                popwindowWithChange = popwindowWith;
            }
            //            根据中间点设置弹出窗显示左侧或右侧
            if ((touchInX) > (viewWith / 2)) {
                leftOfPopupWindow = touchInX - popwindowWithChange - paddingForPopupwindowByTagLine;
                rightOfPopupWindow = touchInX - paddingForPopupwindowByTagLine;
            } else {
                leftOfPopupWindow = touchInX + paddingForPopupwindowByTagLine;
                rightOfPopupWindow = touchInX + paddingForPopupwindowByTagLine + popwindowWithChange;
            }

            //            判断弹出窗的Y的位置（弹出窗内所有文字都显示出来了）
            if ((Math.abs(circlePosition.getY()) - paddingButtom) >= (Math.abs(contextViewHeight -
                    popupwindowOverCrossPoint * contextViewHeight))) {
                topOfPopupWindow = circlePosition.getY() - popupwindowOverCrossPoint * contextViewHeight;
                bottomOfPopupWindow = circlePosition.getY() + (1 - popupwindowOverCrossPoint) * contextViewHeight;
            } else {
                topOfPopupWindow = -(contextViewHeight + paddingButtom);
                bottomOfPopupWindow = -paddingButtom;
            }

            // A negative drawn width collapses the box to zero width at the edge that faces the
            // tag line.
            if (popwindowWithChange < 0) {
                if (leftOfPopupWindow > touchInX) {
                    rectF.set(leftOfPopupWindow, topOfPopupWindow, leftOfPopupWindow, bottomOfPopupWindow);
                } else {
                    rectF.set(rightOfPopupWindow, topOfPopupWindow, rightOfPopupWindow, bottomOfPopupWindow);
                }
            } else {
                rectF.set(leftOfPopupWindow, topOfPopupWindow, rightOfPopupWindow, bottomOfPopupWindow);
            }

            //            开始绘制弹出窗内容
            canvas.drawRoundRect(rectF, dividingContentBGInXY, dividingContentBGInXY, popupShadowPaint);
            // Reads returnLineBeen.get(j) for each series paint, relying on onTouchEvent having
            // added one entry per series.
            for (int j = 0; j < linePaints.size(); j++) {
                if (returnLineBeen.get(j) == null) {
                    continue;
                }
                popupTextPaint.setColor(linePaints.get(j).getColor());
                // alphOfChange is alphInit after touch down and is lowered by MyHandler while
                // fading.
                popupTextPaint.setAlpha((int) alphOfChange);
                //              弹出窗内文字
                float cX = rectF.left + textLeftPaddingOfPopupwindow + smallcircleRadius;
                // Rows stack downward from the top padding, each one text size plus
                // textPaddingOfPopupwindow below the last.
                float cY = rectF.top + textTopAndButtomPaddingOfPopupwindow + smallcircleRadius +
                        linePaints.get(j).getTextSize() / 2 + j * (linePaints.get(j).getTextSize() + textPaddingOfPopupwindow);
                canvas.drawCircle(cX, cY, smallcircleRadius, popupTextPaint);
                String number = "";
                int startKuoHaoIndex = statisticLineBeens.get(j).getLineName().indexOf("(");
                int endKuoHaoIndex = statisticLineBeens.get(j).getLineName().indexOf(")");
                if (statisticLineBeens.size() > j) {
                    // DEFAULT shows Y cut to an int; other types show Y as it is.
                    switch (statisticLineBeens.get(j).getTagTextType()) {
                        case DEFAULT:
                            number = statisticLineBeens.get(j).getLineName() + ":" + (int) returnLineBeen.get(j).getY();
                            break;
                        default:
                            number = statisticLineBeens.get(j).getLineName() + ":" + returnLineBeen.get(j).getY();
                            break;
                    }
                }
                // A name with brackets becomes its part before the bracket, the value, then the
                // bracket content. Example: "Load(kg)" with Y 12.5 gives "Load:12.5kg".
                if (startKuoHaoIndex > -1 && endKuoHaoIndex >= 0) {
                    number = statisticLineBeens.get(j).getLineName().substring(0, startKuoHaoIndex) + ":"
                            + returnLineBeen.get(j).getY() + statisticLineBeens.get(j).getLineName()
                            .substring(startKuoHaoIndex + 1, endKuoHaoIndex);
                }
                canvas.drawText(number, cX + smallcircleRadius + paddingForCircleByTextInPopupwindow, cY + linePaints.get(j).getTextSize() / 4, popupTextPaint);
            }
        }
    }

    /**
     * For each series: finds its own value range, builds linePoints[j], draws its axis labels and
     * polyline, and for the last series draws the x labels. Each series is scaled to its own
     * range, so different series share the pixel height but not the scale.
     */
    public void lineDividing() {
        double maxY;
        double minY;
        if (statisticLineBeens != null) {
            float[] lineData;
            ArrayList<LineBeen> allLineData = null;
            linePoints = new float[statisticLineBeens.size()][];
            for (int j = 0; j < statisticLineBeens.size(); j++) {
                StatisticLineBeen statisticLineBeen = statisticLineBeens.get(j);
                ArrayList<LineBeen> arrayList = statisticLineBeen.getArrayList();
                // maxY starts at 0, so the top never goes below 0. minY starts from the first Y cut
                // to int.
                maxY = 0;
                minY = 0;
                // A null or empty list leaves linePoints[j] null and a range of 0 to 0, so its
                // axis labels all read 0.
                if (arrayList != null && statisticLineBeen.getArrayList().size() > 0) {
                    minY = (int) statisticLineBeen.getArrayList().get(0).getY();
                    for (int i = 0; i < statisticLineBeen.getArrayList().size(); i++) {
                        if (statisticLineBeen.getArrayList().get(i).getY() > maxY) {
                            maxY = statisticLineBeen.getArrayList().get(i).getY();
                        }
                        if (statisticLineBeen.getArrayList().get(i).getY() < minY) {
                            minY = statisticLineBeen.getArrayList().get(i).getY();
                        }
                    }
                    LogUtil.I(TAG, "i=" + j + " 1max=" + maxY + "  min=" + minY);
                    // Adds headroom. Example: values 3, 7, 12 give maxY 12, then 13.2, then 14
                    // after ceil, with minY 3. All values below 4 give a top of 4.
                    if (maxY < 4) {
                        maxY = 4;
                    } else {
                        maxY += (maxY / 10);
                    }
                    // Widens a zero range by half of each end so the scale divides by a nonzero
                    // span.
                    if (maxY == minY) {
                        minY -= (minY / 2);
                        maxY += (maxY / 2);
                    }
                    LogUtil.I(TAG, "2max=" + maxY + "  min=" + minY);
                    try {
                        minY = Math.floor(minY);
                        maxY = Math.ceil(maxY);
                    } catch (Exception ex) {

                    }
                    LogUtil.I(TAG, "3max=" + maxY + "  min=" + minY);
                    lineData = new float[statisticLineBeen.getArrayList().size() * 4];
                    // Index length - 3 is the y of the top grid line, so the factor is negative
                    // and larger values go up. Example: a top at -528 px over range 3..14 gives
                    // -48 px per unit, so Y = 7 lands at -192.
                    double verticalK = (baseLinePoints[baseLinePoints.length - 3] - baseLinePoints[1]) / (maxY - minY);
                    // Horizontal step between points, across the grid width less both paddings.
                    // Example: grid 24..976 px with 40 px paddings gives 872 / 9 ≈ 96.9 for 10
                    // points.
                    double stepX = (double) (baseLinePoints[2] - baseLinePoints[0] - leftPadding - rightPadding) /
                            Math.max(statisticLineBeen.getArrayList().size() - 1, 1);
                    for (int i = 0; i < statisticLineBeen.getArrayList().size(); i++) {
                        float x = (float) (i * stepX + (WindowsUtil.dp2px(lineStartX))) + leftPadding;
                        float y = (float) ((statisticLineBeen.getArrayList().get(i).getY() - minY) * verticalK);
                        float x2;
                        float y2;
                        if (i < (statisticLineBeen.getArrayList().size() - 1)) {
                            x2 = (float) ((i + 1) * stepX + (WindowsUtil.dp2px(lineStartX))) + leftPadding;
                            y2 = (float) ((statisticLineBeen.getArrayList().get(i + 1).getY() - minY) * verticalK);
                        } else {
                            x2 = x;
                            y2 = y;
                        }
                        lineData[i * 4] = x;
                        lineData[i * 4 + 1] = y;
                        lineData[i * 4 + 2] = x2;
                        lineData[i * 4 + 3] = y2;
                    }
                    linePoints[j] = lineData;
                } else {
                    minY = 0;
                }
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2);
                paint.setTextSize(WindowsUtil.dp2px(12));
                paint.setColor(getResources().getColor(R.color.static_line));
                //            坐标轴文字绘制
                if (statisticLineBeen.isShowPrompt() != LineAnnotationLocation.ANNOTATION_NO_SHOW) {
                    // Splits the range over the four gaps between the five grid lines. Example:
                    // 3..14 gives cK 2.75 and labels 3, 5, 8, 11, 14, because int conversion
                    // truncates.
                    double cK = (maxY - minY) / (lineHorizontal - 1);
                    for (int i = 0; i < lineHorizontal; i++) {
                        String number = "";
                        switch (statisticLineBeen.getTagTextType()) {
                            case PRECENT_TAG_TYPE:
                                number = (float) (cK * i + minY) + "%";
                                break;
                            default:
                                number = "" + (int) (cK * i + minY);
                        }
                        // Left labels end about 10 dp before the grid start, using an estimated
                        // width of half the text size per character. Right labels start 5 dp after
                        // the grid end. Any other shown location starts 5 dp inside the grid
                        // start.
                        float offsetX = (statisticLineBeen.isShowPrompt() ==
                                LineAnnotationLocation.ANNOTATION_TO_LEFT ? (
                                (-number.length() * (paint.getTextSize() / 2) - WindowsUtil.dp2px(10)))
                                : WindowsUtil.dp2px(5));
                        canvas.drawText("" + number,
                                baseLinePoints[i * 4 + (statisticLineBeen.isShowPrompt()
                                        ==
                                        LineAnnotationLocation.ANNOTATION_TO_RIGHT ? 2 : 0)] + offsetX,
                                baseLinePoints[i * 4 + 1] + paint.getTextSize() / 2 - 5,
                                paint);

                    }
                }

                //            折线绘制
                if (statisticLineBeen.isShow() && linePoints[j] != null) {
                    // A copy, so the 1 dp stroke does not change the shared series paint.
                    Paint linePaint = new Paint(linePaints.get(j));
                    linePaint.setStrokeWidth(WindowsUtil.dp2px(1));
                    canvas.drawLines(linePoints[j], linePaint);
                }
                if (allLineData == null || statisticLineBeens.get(j).getArrayList().size() > allLineData.size()) {
                    allLineData = statisticLineBeens.get(j).getArrayList();
                }
                // X labels come only from the last series' own points.
                if (j == statisticLineBeens.size() - 1) {
                    //                底部显示X坐标提符
                    for (int i = 0; i < statisticLineBeens.get(j).getArrayList().size(); i++) {
                        if (statisticLineBeens.get(j).getArrayList().size() <= 5) {
                            float x = (paint.getTextSize() / 2) * statisticLineBeens.get(j).getArrayList().get(i).getX().length();
                            canvas.drawText("" + statisticLineBeens.get(j).getArrayList().get(i).getX(),
                                    linePoints[j][i * 4] - x / 2, WindowsUtil.dp2px(dividingXTopPoint), paint);
                        } else {
                            // Lists longer than 5 show every (size / 5 + 1)th label. Example: 12
                            // points give a step of 3, so labels at indices 0, 3, 6 and 9.
                            if (i % (statisticLineBeens.get(j).getArrayList().size() / 5 + 1) == 0) {
                                float x = (paint.getTextSize() / 2) * statisticLineBeens.get(j).getArrayList().get(i).getX().length();
                                canvas.drawText("" + statisticLineBeens.get(j).getArrayList().get(i).getX(),
                                        linePoints[j][i * 4] - x / 2, WindowsUtil.dp2px(dividingXTopPoint), paint);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the origin onto the baseline, sets the label insets, and draws only once data has been
     * given.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        // Puts the baseline at 19/26 of the height. Example: 520 px gives 520 - 140 = 380.
        pointY = viewheight - viewheight / 26 * 7;
        canvas.translate(0, pointY);
        if (statisticLineBeens != null) {
            for (int i = 0; i < statisticLineBeens.size(); i++) {
                if (statisticLineBeens.get(i).isShowPrompt() == LineAnnotationLocation.ANNOTATION_TO_RIGHT) {
                    lineEndPaddingX = 43;
                }
                if (statisticLineBeens.get(i).isShowPrompt() == LineAnnotationLocation.ANNOTATION_TO_LEFT) {
                    lineStartX = 43;
                }
            }
            initializedBaseView();
        }
    }

    /**
     * Stores the sizes that the grid and touch clamping use.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.i(TAG, "widthMeasureSpec=" + widthMeasureSpec + "   heightMeasureSpec=" + heightMeasureSpec);
        viewWith = measureWidth(widthMeasureSpec);
        viewheight = measureHeight(heightMeasureSpec);
        Log.i(TAG, "viewheight=" + viewheight + "   viewWith=" + viewWith);
    }

    /**
     * Creates tagRect, which touchMoveDraw later fills with set().
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tagRect = new RectF(rectLeft, rectTop, rectRight, rectBottom);

    }

    /**
     * Down and move pick points for the touch x and redraw. Up starts the delayed fade. It always
     * claims the gesture, except for non-up events more than 200 px below the baseline.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        LogUtil.I(TAG, "y1=" + pointY);
        if (event.getY() > (pointY + 200) && event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Clamps x to the span of the points. The right limit is 1 px left of the last point, so
        // the segment index stays below the last point index.
        if (x < leftPadding + WindowsUtil.dp2px(lineStartX)) {
            x = leftPadding + WindowsUtil.dp2px(lineStartX);
        }
        touchInX = x > (viewWith - WindowsUtil.dp2px(lineEndPaddingX) - rightPadding
                - 1) ? (viewWith - WindowsUtil.dp2px(lineEndPaddingX) - rightPadding - 1) : x;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                returnLineBeen.clear();
                tagCrossLine.clear();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Takes the longest list among the series; it must be set before any matching
                    // happens.
                    for (int i = 0; statisticLineBeens != null && i < statisticLineBeens.size(); i++) {
                        if (selectedLineBeens == null || statisticLineBeens.get(i).getArrayList().size() >
                                selectedLineBeens.size()) {
                            selectedLineBeens = statisticLineBeens.get(i).getArrayList();
                        }
                    }
                    // Cancels any running fade or shrink and restores full alpha, ring size and
                    // popup width for the new touch.
                    handler.removeMessages(MyHandler.TAG_LINE_RESET);
                    handler.removeMessages(MyHandler.POPUPWINDOW_ZOOM);
                    MyHandler.setOnlyTag(handler, true);
                    circleRadius = radius;
                    alphOfChange = alphInit;
                    tagLinePaint.setAlpha(255);
                    tagTextPaint.setAlpha(255);
                    tagRectPaint.setAlpha(alphInit);
                    isChangeOfPopupWindowWith = false;
                    popupTextPaint.setAlpha(255);
                    popupTextPaint.setColor(Color.BLACK);
                    for (int i = 0; i < tagCirclePaints.size(); i++) {
                        tagCirclePaints.get(i).setAlpha(255);
                    }
                    if (interceptTouchEvenListener != null) {
                        interceptTouchEvenListener.requestDisallowInterceptTouchEvent(false);
                    }
                }
                if (linePoints != null && selectedLineBeens != null) {
                    for (int i = 0; statisticLineBeens != null && i < statisticLineBeens.size(); i++) {
                        // Index of the segment of line i under the touch, from that line's own
                        // step. Example: a step of 96.9 and a touch 200 px right of the first
                        // point give 2.
                        int selectedIndex = linePoints[i] != null && linePoints[i].length > 4
                                ? (int) ((touchInX - WindowsUtil.dp2px(lineStartX) - leftPadding) / (linePoints[i][4] - linePoints[i][0])) : 0;
                        if (statisticLineBeens.get(i).getArrayList().size() > selectedIndex) {
                            float Y;
                            // True only when point selectedIndex + 1 exists; otherwise the ring
                            // sits on the baseline.
                            if (linePoints[i].length > 4 * (selectedIndex + 1) + 3) {
                                Y = getYByX(linePoints[i][selectedIndex * 4], linePoints[i][selectedIndex * 4 + 1],
                                        linePoints[i][selectedIndex * 4 + 2], linePoints[i][selectedIndex * 4 + 3],
                                        touchInX);
                            } else {
                                Y = 0;
                            }
                            tagCrossLine.add(new CirclePosition(touchInX, Y));
                        } else {
                            tagCrossLine.add(null);
                        }
                        // Returns the nearer of the two segment ends. Example: step 96.9 and a
                        // touch 150 px past the first point give index 1 with its midpoint at
                        // 145.35, so point 2 is chosen.
                        if (statisticLineBeens.get(i).getArrayList().size() > selectedIndex) {
                            if (statisticLineBeens.get(i).getArrayList().size() > (selectedIndex + 1)) {
                                float lineSpace = linePoints[i][selectedIndex * 4 + 2] - linePoints[i][selectedIndex * 4];
                                if (touchInX > (linePoints[i][selectedIndex * 4] + lineSpace / 2)) {
                                    returnLineBeen.add(statisticLineBeens.get(i).getArrayList().get(selectedIndex + 1));
                                } else {
                                    returnLineBeen.add(statisticLineBeens.get(i).getArrayList().get(selectedIndex));
                                }
                            } else {
                                returnLineBeen.add(statisticLineBeens.get(i).getArrayList().get(selectedIndex));
                            }
                        } else {
                            returnLineBeen.add(null);
                        }
                    }

                }
                // Runs from the top grid line down to the baseline.
                touchPath.reset();
                touchPath.moveTo(touchInX, -(lineHorizontal - 1) * WindowsUtil.dp2px(verticalPadding));
                touchPath.lineTo(touchInX, 0);
                this.postInvalidate();
                break;
            // Freezes the popup width and starts the fade after 100 ms.
            case MotionEvent.ACTION_UP:
                isChangeOfPopupWindowWith = true;
                if (popwindowWithChange < 0) {
                    popwindowWithChange = popwindowWith;
                }
                if (interceptTouchEvenListener != null) {
                    interceptTouchEvenListener.requestDisallowInterceptTouchEvent(true);
                }
                handler.sendEmptyMessageDelayed(MyHandler.TAG_LINE_RESET, 100);
        }
        return true;
    }

    public void setInterceptTouchEvenListener(InterceptTouchEvenListener interceptTouchEvenListener) {
        this.interceptTouchEvenListener = interceptTouchEvenListener;
    }

    /**
     * A static class holding a soft reference to the view, so pending messages do not hold a
     * strong reference to it.
     */
    public static class MyHandler extends Handler {
        private static final int WHAIT_ONDRAW = 1;
        private static final int POPUPWINDOW_ZOOM = 3;
        private static final int TAG_LINE_RESET = 2;
        /**
         * Current scale of the popup width during the shrink; multiplied by 0.7 on each step.
         */
        private double withK = 1;
        /**
         * True when the next fade may still start the popup shrink; set back to true on touch down
         * and when either animation ends.
         */
        private boolean onlyTag = true;
        SoftReference<StatisticLineView> viewRef;

        public MyHandler(StatisticLineView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Polls every 100 ms until onDraw has stored a canvas, then invalidates.
                case WHAIT_ONDRAW:
                    if (viewRef.get().canvas == null) {
                        sendEmptyMessageDelayed(WHAIT_ONDRAW, 100);
                    } else {
                        viewRef.get().invalidate();
                    }
                    break;
                case TAG_LINE_RESET:
                    // Each 100 ms tick lowers the tag line alpha by 10, floored at 0, and gives
                    // the same alpha to the tag text, popup text and rings.
                    if (viewRef.get().tagLinePaint.getAlpha() > 0) {
                        int a = viewRef.get().tagLinePaint.getAlpha() - 10 > 0 ? viewRef.get().tagLinePaint.getAlpha() - 10 : 0;
                        viewRef.get().tagLinePaint.setAlpha(a);
                        viewRef.get().tagTextPaint.setAlpha(a);
                        viewRef.get().popupTextPaint.setAlpha(a);
                        for (int i = 0; i < viewRef.get().tagCirclePaints.size(); i++) {
                            viewRef.get().tagCirclePaints.get(i).setAlpha(a);
                        }
                        // Example: the first tick gives a = 245 and w = 245 - 105 = 140, so the
                        // box alpha is 140 and the ring is 140/150 of radius. w reaches 0 once a
                        // is 105.
                        int i = 255 - getAlphInit(viewRef.get());//当前被减去的预置值
                        float w = 0;
                        if ((0 < (a - i))) {
                            w = a - i;
                        }
                        viewRef.get().tagRectPaint.setAlpha((int) w);
                        setAlphOfChange(viewRef.get(),w);
                        setCircleRadius(viewRef.get(),w / getAlphInit(viewRef.get()) * getRadius(viewRef.get()));
                        viewRef.get().postInvalidate();
                        sendEmptyMessageDelayed(TAG_LINE_RESET, 100);
                        // w first drops below 40 on the 12th tick (a = 135). The shrink starts
                        // once per fade.
                        if (onlyTag && (w < 40)) {
                            onlyTag = false;
                            sendEmptyMessage(POPUPWINDOW_ZOOM);
                            withK = 1;
                        }
                    } else if (viewRef.get().tagLinePaint.getAlpha() == 0) {
                        viewRef.get().touchPath.reset();
                        removeMessages(TAG_LINE_RESET);
                        onlyTag = true;
                    }
                    break;
                case POPUPWINDOW_ZOOM:
                    // Shrinks the drawn width by 30% every 50 ms: 70%, then 49%, then 34.3% of the
                    // full width.
                    if (getPopwindowWithChange(viewRef.get()) > 0) {
                        withK = withK * 0.7;
                        setPopwindowWithChange(viewRef.get(),(float) (getPopwindowWith(viewRef.get()) * withK));
                        viewRef.get().postInvalidate();
                        sendEmptyMessageDelayed(POPUPWINDOW_ZOOM, 50);
                    } else {
                        onlyTag = true;
                        removeMessages(POPUPWINDOW_ZOOM);
                    }
                    break;
            }
        }

        /**
         * onTouchEvent calls this on touch down so that the next fade can start the shrink again.
         */
        static void setOnlyTag(MyHandler handler, boolean boo) {
            handler.onlyTag = boo;
        }

    }

    /**
     * Keeps the given list itself, so later changes to it show on the next draw. Clears the
     * previous touch picks because their indices belong to the old data.
     */
    public void startFrawing(ArrayList<StatisticLineBeen> statisticLineBeen) {
        statisticLineBeens = statisticLineBeen;
        returnLineBeen.clear();
        tagCrossLine.clear();
        this.invalidate();
    }

    /**
     * Accessors that MyHandler uses to read and write the view's animation fields.
     */
    private static float getPopwindowWithChange(StatisticLineView view) {
        return view.popwindowWithChange;
    }
    private static void setPopwindowWithChange(StatisticLineView view,float w) {
         view.popwindowWithChange = w;
    }
    private static void setCircleRadius(StatisticLineView view,float w) {
        view.circleRadius = w;
    }
    private static void setAlphOfChange(StatisticLineView view,float o) {
        view.alphOfChange = o;
    }
    private static int getAlphInit(StatisticLineView view) {
        return view.alphInit;
    }
    private static int getRadius(StatisticLineView view) {
        return view.radius;
    }
    private static float getPopwindowWith(StatisticLineView view) {
        return view.popwindowWith;
    }
    /**
     * Builds the fixed paints. Per-series paints are built on each draw instead.
     */
    public StatisticLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        axisPaint = new Paint();
        axisPaint.setTextSize(WindowsUtil.dp2px(15));
        axisPaint.setAntiAlias(true);
        // Dashes of 5 px on and 3 px off for the grid lines.
        axisPaint.setPathEffect(new DashPathEffect(new float[]{5, 3}, 1));
        axisPaint.setStrokeWidth(WindowsUtil.dp2px(1));
        axisPaint.setColor(getResources().getColor(R.color.static_line));

        baseLinePaint = new Paint(axisPaint);
        // The dash length uses viewWith as it is at construction, before onMeasure has set it.
        baseLinePaint.setPathEffect(new DashPathEffect(new float[]{(WindowsUtil.dp2px(viewWith) - lineStartX - lineEndPaddingX), 0}, 0));

        tagLinePaint = new Paint();
        tagLinePaint.setAntiAlias(true);
        tagLinePaint.setStrokeWidth(WindowsUtil.dp2px(1));
        tagLinePaint.setColor(getResources().getColor(R.color.statistic_tag_line));
        tagLinePaint.setStyle(Paint.Style.STROKE);
        tagLinePaint.setDither(true);

        tagTextPaint = new Paint();
        tagTextPaint.setColor(Color.WHITE);
        tagTextPaint.setTextSize(WindowsUtil.dp2px(12));
        tagTextPaint.setAntiAlias(true);

//        透明度背景画笔
        tagRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagRectPaint.setColor(Color.BLUE);
        tagRectPaint.setAntiAlias(true);
        tagRectPaint.setAlpha(alphInit);

        //        弹出窗背影画笔
        popupShadowPaint = new Paint();
        popupShadowPaint.setColor(Color.WHITE);
        popupShadowPaint.setAntiAlias(true);
        float radius = 10;
        float dx = 2;
        float dy = 2;
        // A grey shadow of radius 10, offset 2 px right and down, behind the white popup.
        popupShadowPaint.setShadowLayer(radius, dx, dy, Color.argb(255, 168, 168, 168));

//      弹出窗文字画笔配置
        popupTextPaint = new Paint();
        popupTextPaint.setTextSize(WindowsUtil.dp2px(11));
        popupTextPaint.setAntiAlias(true);
    }

    /**
     * Lets a parent be told when to stop or allow intercepting touches during a chart gesture.
     */
    public interface InterceptTouchEvenListener {
        void requestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
