/*
 * Abstract chart view that draws one or more polylines with Y labels left of the axis, X labels
 * below it and dashed vertical grid lines, plus a dashed vertical cursor that follows the finger.
 * onDraw stores the canvas, rebuilds the paints, draws the axes and the cursor path, computes
 * YScale and then calls onMDraw. addLine uses that canvas, those paints and YScale to scale the
 * data, draw labels, point values, segments and grid, and store lines, XScale and effectiveLenthX.
 * onTouchEvent reads those stored values, so addLine must have run before touches arrive; it maps
 * the finger's x to a point index and passes each line's value there to setData.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.Arith;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.ChartResultData;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LineBeen;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LineCoordinateBeen;
import com.galdarix.washcallmanager.mvp.modle.been.chartline.LinePain;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 绘制折线图
 */
public abstract class MYChartLine extends View {
    /**
     * axisPaint, gridPaint, xLabelPaint and curvePaint are rebuilt on every onDraw; yLabelPaint is
     * created once, on the first addLine, and then only restyled.
     */
    Paint axisPaint, yLabelPaint, xLabelPaint, gridPaint, curvePaint;
    private int topDim = 30;//动态设置Y轴上边距  默认 topDim
    private int surplusHeight = 50;//动态设置      X轴下边剩余高度
    private int Ylenth = 6;  //Y轴点的个数
    private int surplusWhith = 40;//动态设置     右侧剩余长度
    private String TAG = "MYChartLine";
    private Context context;
    private int axisWidth = 1;//x y轴宽度
    /**
     * Longest line with points; its X values label the X axis and it is not cleared between
     * addLine calls.
     */
    private LinePain maxLenthlinePain;
    @ColorRes private int axisColor = R.color.zuobiao;
    boolean firstDraw = true;
    Path curvePath = new Path();
    Path gridPath = new Path();

    /**
     * Copy of the lines last passed to addLine, indexed the same way, read by onTouchEvent to look
     * up values under the cursor.
     */
    LinePain[] lines;
    ArrayList<Paint> linePaints = new ArrayList<>();
    ArrayList<ArrayList<LineCoordinateBeen>> coordinateLists = new ArrayList<>();
    private boolean isYDataToMultiple = true;//Y轴的数据是否转成10的倍数
    /**
     * Both are reset by addLine before createData accumulates them over all lines.
     */
    int maxPointCount = 0;
    double maxValue = 0;

    private int lastX = 0, lastY = 0;
    /**
     * Set in addLine and reused by onTouchEvent to turn a touch x into a point index.
     */
    private int XScale;   //x轴每隔一个 间距
    private int YScale;  //Y轴每隔一个 间距
    private int startYLineX = 0; //Y轴刻度文字开始 绘制X点
    private int effectiveLenthY; //连线  有效 绘制 Y 长度
    /**
     * Set in addLine as XScale * maxPointCount - surplusWhith; it bounds the touch area to the
     * right of XPoint.
     */
    private int effectiveLenthX; //连线  有效 绘制 X 长度

    /**
     * Pixel y of the first (top, maximum) and last (bottom, zero) Y label rows; their gap over
     * maxValue gives pixels per data unit.
     */
    private int minY=0 ,maxY=0; //  Y 坐标 最小值 最大值
    /**
     * Reused across touches; its Y list is bound to yDatas on the first addLine and then cleared
     * and refilled by each touch.
     */
    private ChartResultData chartResultData = new ChartResultData() ;

    ArrayList<String> yDatas = new ArrayList<>();

    /**
     * Valid only during onDraw; addLine draws through it.
     */
    private Canvas canvas;

    MainActivity activity ;
    Resources resources ;
    /**
     * The context must be an Activity and the container must carry LinearLayout.LayoutParams with
     * a fixed height, or the casts fail. Example: display width 1080 and container height 600 give
     * canasWidth 1070, XPoint 107 (left axis) and YPoint 550 (X axis line).
     */
    public MYChartLine(Context context, ViewGroup contailer) {
        super(context);
        this.context = context;
        if (context instanceof MainActivity) {
            activity = (MainActivity) context ;
        }
        resources = context.getResources() ;
        viewGroupWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        viewGroupHeight = ((LinearLayout.LayoutParams) contailer.getLayoutParams()).height;
        canasWidth = viewGroupWidth - 10;
        canasHeight = viewGroupHeight;
        XPoint = canasWidth / 10;
        YPoint = canasHeight - surplusHeight;
        axisColorValue = context.getResources().getColor(R.color.zuobiao);
        lineColorValue = context.getResources().getColor(R.color.zhexian_blue);
        Log.i(TAG, "canasWidth=" + canasWidth + "  canasHeight=" + canasHeight);

    }

    /**
     * Skips lines that have no points. Every line still gets a paint, so linePaints matches
     * linePains. maxLenthlinePain ends as the first line with the most points.
     */
    private void createData(LinePain... linePains) throws IllegalAccessException {
        int currentXScaleCount = 0;
        for (int i = 0; i < linePains.length; i++) {
            // lines must already be sized to linePains.length; addLine allocates it just before
            // this call.
            lines[i] = linePains[i];

            Paint linePaint = new Paint();
            linePaint.setStrokeWidth(linePains[i].getLineWidth());
            linePaint.setAntiAlias(true);
            linePaint.setColor(resources.getColor(linePains[i].getColorId()));
            // The text size also sets the size of the point value labels drawn for this line.
            linePaint.setTextSize(linePains[i].getNumberPromptSize());

            if (linePains[i].getLineBeens() != null && linePains[i].getLineBeens().size() > 0) {
                if (maxPointCount < linePains[i].getLineBeens().size()) {
                    maxPointCount = linePains[i].getLineBeens().size();
                }

                double maxTemP = ArrayListMax(linePains[i].getLineBeens());
                if (maxValue < maxTemP) {
                    maxValue = maxTemP;
                }
                LogUtil.I(TAG, "maxValue=" + maxValue);
            } else {
                linePaints.add(linePaint);
                continue;
            }
            int temp = linePains[i].getLineBeens().size();
            if (currentXScaleCount < temp) {
                maxLenthlinePain = linePains[i];
                currentXScaleCount = temp;
            }

            if (maxLenthlinePain == null) {
                maxLenthlinePain = linePains[0];
            }
            linePaints.add(linePaint);
        }
    }

    /**
     * Returns the largest Y, starting from 0, so an empty list or all-negative values give 0; a
     * null list throws and the exception is rethrown.
     */
    public double ArrayListMax(ArrayList<LineBeen> lineBeens) {
        try {
            double max = 0;
            int lenth = lineBeens.size();
                if (lenth > 0) {
                    for (int i = 0; i < lenth; i++) {
                        if (lineBeens.get(i).getY() > max)
                            max = lineBeens.get(i).getY();
                    }
                }
            return max;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Draws straight onto the canvas kept by onDraw, so it only works while onDraw runs. The
     * yDatas binding is set up only on the first successful call.
     */
    public void addLine(LinePain... linePains) {
        // When addLine runs from onMDraw, the cursor path has already been painted by onDraw, so
        // resetting it here clears the cursor for any later redraw not caused by a touch.
        gridPath.reset();
        curvePath.reset();
        if (firstDraw) {
            // Binds the same yDatas list that touch handling later clears and refills.
            chartResultData.setDatasY(yDatas);
        }
        lines = new LinePain[linePains.length];
        try {
            maxPointCount = 0;
            maxValue = 0;
            linePaints.clear();

            createData(linePains);
            // Nothing is drawn when no line with points has been recorded.
            if (maxLenthlinePain == null || maxLenthlinePain.getLineBeens() == null) {
                return;
            }
            // The readout starts at the last X of the longest line until a touch picks another
            // point.
            chartResultData.setDataX((maxLenthlinePain.getLineBeens().get(maxLenthlinePain.getLineBeens().size() - 1)).getX() + "");

            // An all-zero data set would otherwise make maxValue 0 and the later division for
            // yUnit meaningless; with 5 the labels read 5, 4, 3, 2, 1, 0.
            if (maxValue == 0) {
                maxValue = 5;
            }
            // Example: a maximum of 23 with Ylenth 6 gives ceil(4.6)=5, times 5, so 25. The label
            // step labelStep is then 25/5 = 5.00, giving labels 25, 20, 15, 10, 5, 0.
            maxValue = Math.ceil(maxValue / ((double) (Ylenth - 1))) * (Ylenth - 1);

            BigDecimal labelStep = Arith.div(maxValue, Ylenth - 1, 2);

            if (yLabelPaint == null) {
                yLabelPaint = new Paint();
            }
            yLabelPaint.setColor(axisColorValue);
            yLabelPaint.setTextSize(30);
            yLabelPaint.setAntiAlias(true);
            //1绘制Y坐标系数值
            for (int i = 0; i < Ylenth; i++) {
                // Labels run from maxValue at the top (i = 0) down to 0 and are truncated to int.
                int labelValue = (int) (maxValue - i * labelStep.doubleValue());

                LogUtil.I(TAG, " labelValue= " + labelValue);

                if (labelValue < 0) labelValue = 0;
                String str = "";
                if (isYDataToMultiple) {
                    //判断 一下数据的大小
                    //如果数据在1000以上则转成百的倍数 eg:2360-->2300
                    //如果数据在100-1000则转成10的倍数  eg 356-->350
                    //数据在100一下依然采取默认值
                    if (labelValue > 1000) {
                        int temp = labelValue / 100;
                        str = 100 * (temp) + "";
                    } else if (labelValue > 100) {
                        int temp = labelValue / 10;
                        str = 10 * (temp) + "";
                    } else {
                        str = labelValue + "";
                    }
                } else {
                    str = labelValue + "";
                }

                //y轴 有效绘制区域 左下坐标
                int y = YScale * i + linePains[0].getNumberPromptSize() / 2 + topDim + surplusHeight;//位移
                //绘制Y坐标系数值
                if (i < Ylenth - 1) {
                    // Right-aligns the label against the Y axis using about half the prompt size
                    // per character and a 10 px gap. Example: "25" with prompt size 24 gives 107 -
                    // 24 - 10 = 73.
                    float xx = XPoint - str.length() * (linePains[0].getNumberPromptSize() / 2) - 10;
                    if (xx < 0) xx = 0;
                    canvas.drawText(str, xx, y, yLabelPaint);
                }

                if (i == 0) {
                    minY = y;
                } else if (i == Ylenth - 1) {
                    maxY = y;
                }

            }

            //获得y  轴没单位长度 对应y值大小
            double yUnit = Arith.div( maxY - minY, maxValue, 10).doubleValue();

            if (maxPointCount > 1)

            {
                // Spreads the points from XPoint to surplusWhith short of the right edge. Example:
                // (1070 - 107 - 40) / 10 for 11 points gives 92. A single point gets XScale 1 so
                // there is no division by zero.
                XScale = (int) (canasWidth - XPoint - surplusWhith) / (maxPointCount - 1);
            } else

            {
                XScale = 1;
            }

            effectiveLenthX = XScale * maxPointCount - surplusWhith;

            // Only used when there are more than 6 points, so t is at least 1. Example: 20 points
            // give t = 3, so labels and values show at indexes 0, 3, 6 … 18.
            int t = maxPointCount / 6;

            //绘制x轴坐标 和辅助网格
            for (
                    int i = 0; i < maxPointCount; i++)

            {
                //x 坐标 点
                int x = (int) ((XPoint + XScale * i));

                ArrayList<LineCoordinateBeen> lineCoordinateBeens = new ArrayList<>();
                coordinateLists.clear();
                if (maxPointCount > 6) {
                    //避免xi点 太密集  一条直线的数据过多
                    if (i % t == 0) {
                        String xProgress = (maxLenthlinePain.getLineBeens().get(i).getX()) + "";
                        canvas.drawText(xProgress, XPoint + XScale * i - surplusWhith, YPoint + 30, xLabelPaint);
                    }
                } else {
                    //绘制x轴刻度
                    String xProgress = (maxLenthlinePain.getLineBeens().get(i).getX()) + "";
                    // Shifts each label left by 8 px per character so it sits roughly centred on
                    // its point.
                    canvas.drawText(xProgress, XPoint + XScale * i - (maxLenthlinePain.getLineBeens().get(i).getX()).length() * 8, YPoint + 30, xLabelPaint);
                }

                //绘制曲线 折线
                for (
                        int j = 0; j < linePains.length; j++)

                {

                    // Lines shorter than the current index add no point, value or segment here.
                    if (linePains[j].getLineBeens().size() >
                            i)

                    {
                        // Plots upward from the X axis. Example: value 10 with yUnit 16.6 gives
                        // 550 - 166 = 384.
                        double y = YPoint - (Arith.mul(yUnit + "", (linePains[j].getLineBeens().get(i).getY()) + ""));
                        lineCoordinateBeens.add(new LineCoordinateBeen(x, y));// 记录一个点
                        //绘制坐标点数值
                        if (maxPointCount > 6) {
                            if (i % t == 0 && linePains[j].isShowPrompt()) {
                                //大于6个点 只现实 部分 提示信息
                                canvas.drawText((linePains[j].getLineBeens().get(i).getY()) + "", x + 10, (float) (y - 20), linePaints.get(j));
                            }
                        } else {
                            if (linePains[j].isShowPrompt()) {
                                canvas.drawText((linePains[j].getLineBeens().get(i).getY()) + "", x + 10, (float) (y - 20), linePaints.get(j));
                            }
                        }

                        //绘制线
                        double nextY;
                        // A segment goes to the next point only when this line has one, so the
                        // last point ends the line.
                        if (i < linePains[j].getLineBeens().size() - 1)

                        {
                            nextY = YPoint - (float) (Arith.mul(yUnit + "", (linePains[j].getLineBeens().get(i + 1).getY()) + ""));
                            canvas.drawLine(x, (float) y, XPoint
                                    + (i + 1) * XScale, (float) nextY, linePaints.get(j));
                        }

                    }
                    //绘制 辅助网格  竖线
                    if (i < linePains[j].getLineBeens().size() - 1)

                    {
                        // The grid line sits at the next column and spans from topDim down to the
                        // X axis.
                        gridPath.moveTo(x + XScale, topDim);
                        gridPath.lineTo(x + XScale, YPoint);
                        canvas.drawPath(gridPath, gridPaint);
                    }
                }

                coordinateLists.add(lineCoordinateBeens);
            }
            // Reached only after a full pass; an early return or an exception leaves firstDraw
            // true.
            firstDraw = false;
        } catch (
                Exception e)

        {
            // Any exception stops the rest of the drawing for this frame and is only printed.
            e.printStackTrace();
        }
    }


    public int getYlenth() {
        return Ylenth;
    }

    private float canasWidth, canasHeight;
    private float XPoint;
    private float YPoint;
    private int viewGroupWidth, viewGroupHeight;
    int axisColorValue;
    int lineColorValue;
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        this.canvas = canvas;
        // Paints are rebuilt each frame, so colour and width set through the setters take effect
        // on the next redraw.
        curvePaint = new Paint();
        curvePaint.setColor(lineColorValue);
        curvePaint.setStrokeWidth(2);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        PathEffect dashPathEffect = new DashPathEffect(new float[]{10, 2}, 0);
        curvePaint.setPathEffect(dashPathEffect);
        // The cursor is painted first, so the chart drawn later in onMDraw lies on top of it.
        canvas.drawPath(curvePath, curvePaint);

        //坐标轴画笔
        axisPaint = new Paint();
        axisPaint.setColor(axisColorValue);
        axisPaint.setTextSize(30);
        axisPaint.setStrokeWidth(axisWidth);
        axisPaint.setAntiAlias(true);
        //绘制 x y轴
        canvas.drawLine(XPoint, topDim, XPoint, YPoint, axisPaint);
        canvas.drawLine(XPoint, YPoint, canasWidth, YPoint, axisPaint);

        //画虚线效果的网格
        // 创建路径效果：虚线,5个单位长度宽度的实线，3个单位长度的间隙
        gridPaint = new Paint();
        gridPaint.setColor(axisColorValue);
        gridPaint.setTextSize(30);
        gridPaint.setStrokeWidth(axisWidth);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        PathEffect girdPathEffect = new DashPathEffect(new float[]{5, 3}, 0);
        gridPaint.setPathEffect(girdPathEffect);

        //x轴刻度
        xLabelPaint = new Paint();
        xLabelPaint.setColor(axisColorValue);
        xLabelPaint.setTextSize(30);
        xLabelPaint.setAntiAlias(true);

        //y轴刻度
        YScale = (int) ((canasHeight - canasHeight / Ylenth) / Ylenth);//Y轴每隔一个 间距

        // Called last because addLine needs the canvas, gridPaint, xLabelPaint and YScale set
        // above.
        onMDraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // Stops the enclosing scroll view from taking the drag while the finger is on
                    // the chart. ACTION_UP or ACTION_CANCEL gives it back.
                    if (activity != null) {
                        activity.setScrollviewDispatchKeyEventLineChart(false);
                    }

                    // Only touches between the Y axis and the last plotted column, and between
                    // topDim and the X axis, move the cursor.
                    if (x > XPoint && x < XPoint + effectiveLenthX && y < YPoint && y > topDim) {
                        curvePath.reset();
                        chartResultData.getDatasY().clear();
                        lastX = x;
                        // The cursor starts 5 px above the plot top and ends at the X axis;
                        // invalidate repaints it through onDraw.
                        curvePath.moveTo(x, topDim - 5);
                        curvePath.lineTo(lastX, YPoint);
                        invalidate();

                        // Turns the offset from the Y axis into a point index. Example: x = 300,
                        // XPoint 107 and XScale 92 give 193 / 92 ≈ 2.1, so index 2.
                        double div = Arith.div(x - XPoint, XScale, 0).doubleValue();
                        int xDataNum = (int) (div);

                        for (int i = 0; i < lines.length; i++) {
                            if (lines[i].getLineBeens().size() > xDataNum) {
                                chartResultData.setDataX(lines[i].getLineBeens().get(xDataNum).getX());
                                //每条折线该点的Y值
                                chartResultData.getDatasY().add(lines[i].getLineBeens().get(xDataNum).getY() + "");
                            } else {
                                // Lines too short for this index report "0", so the Y list always
                                // has one entry per line, in line order.
                                chartResultData.getDatasY().add("0");
                            }
                        }

                        setData(chartResultData);
                        // The gesture is consumed here; outside the plot area the method still
                        // returns true at the end.
                        return true;
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (x > XPoint && x < XPoint + effectiveLenthX && y < YPoint && y > topDim) {
                        curvePath.reset();
                        lastX = x;
                        curvePath.moveTo(x, topDim - 5);
                        curvePath.lineTo(lastX, YPoint);
                        invalidate();

                        double div = Arith.div(x - XPoint, XScale, 0).doubleValue();
                        int xDataNum = (int) (div);
                        // In a move, the list is cleared after the index is computed but before
                        // refilling, giving the same result as on a down.
                        chartResultData.getDatasY().clear();

                        for (int i = 0; i < lines.length; i++) {
                            if (lines[i].getLineBeens().size() > xDataNum) {
                                chartResultData.setDataX(lines[i].getLineBeens().get(xDataNum).getX());
                                //每条折线该点的Y值
                                chartResultData.getDatasY().add(lines[i].getLineBeens().get(xDataNum).getY() + "");
                            } else {
                                chartResultData.getDatasY().add("0");
                            }
                        }
                        setData(chartResultData);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (activity != null) {
                        activity.setScrollviewDispatchKeyEventLineChart(true);
                    }
                    break;
            }
        }catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }

    public abstract void onMDraw();

    public abstract ChartResultData setData(ChartResultData chartResultData);

    /**
     * Stores the resolved colour as well, because the paints use the colour value and not the
     * resource id.
     */
    public void setAxisColor(@ColorRes int axiColor) {
        this.axisColor = axiColor;
        this.axisColorValue = resources.getColor(axiColor);
    }

    public void setAxisWidth(int axiWidth) {
        this.axisWidth = axiWidth;
    }

    public void setYDataToMultiple(boolean YDataToMultiple) {
        isYDataToMultiple = YDataToMultiple;
    }

    /**
     * addLine divides by Ylenth - 1, so this expects at least 2; the row spacing follows on the
     * next onDraw.
     */
    public void setYlenth(int ylenth) {
        Ylenth = ylenth;
    }

    /**
     * Throws NumberFormatException for text that is not a number.
     */
    public double strToDouble(String str) {
        return Double.parseDouble(str);
    }


}
