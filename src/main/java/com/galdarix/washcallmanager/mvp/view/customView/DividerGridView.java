/*
 * Lets a grid grow to the height of all its content, so it can sit inside a scrolling parent, and
 * draws one-pixel lines between the cells. onMeasure expands the height. dispatchDraw draws the
 * children first and then draws the lines over them, using the paint that init builds once from
 * the app line color.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.galdarix.washcallmanager.R;

/**
 * 带分割线的GridView：展开全部内容（可嵌套在ScrollView中），格子之间画1像素分割线
 */
public class DividerGridView extends GridView {
    /**
     * Stroke paint for the divider lines, 1 px wide, set up in init so every constructor gets the
     * same paint.
     */
    private Paint linePaint;

    public DividerGridView(Context context) {
        super(context);
        init(context);
    }

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DividerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(context.getResources().getColor(R.color.app_line_defult_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度取最大值的AT_MOST，使GridView展开全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode; AT_MOST with this size lets the grid take the height of all its
        // rows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int columns = getNumColumns();
        int count = getChildCount();
        // getNumColumns can report a value of zero or less before the grid has worked out its
        // columns, and the modulo below would then divide by zero.
        if (columns <= 0 || count == 0) {
            return;
        }
        // Example with 3 columns and 7 cells: cells 2 and 5 end a row, so they get no right line;
        // only cells 0 to 3 get a bottom line, because i + 3 < 7 means another cell sits below
        // them.
        for (int i = 0; i < count; i++) {
            View cell = getChildAt(i);
            // 每格画右边线（每行最后一格除外）和下边线（最后一行除外）
            if ((i + 1) % columns != 0) {
                canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), linePaint);
            }
            if (i + columns < count) {
                canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), linePaint);
            }
        }
    }
}
