/*
 * A custom Android view that renders and scrolls a selection column. Touch handling on the main
 * thread changes totalScrollY directly. Fling and snap animations run on one shared background
 * executor; they update totalScrollY and post messages to a main-looper Handler to redraw and to
 * report the selected item. Each touch-down, fling, snap, adapter change and position change first
 * cancels the running future, so a wheel has at most one scheduled task.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.galdarix.washcallmanager.mvp.view.customView.wheelview.interfaces.Wheelnterface;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Description:滚轮控件
 * <p>
 * Draws the items of its adapter in a column with the selected one between two dividers. It can be
 * dragged, flung (InertiaTimerTask) and tapped; when it comes to rest it snaps to the nearest item
 * and calls the OnItemSelectedListener. The scroll state is initPosition plus totalScrollY pixels,
 * so the current item is initPosition + round(totalScrollY / itemHeight).
 */
public class WheelView extends View implements Wheelnterface {

    /**
     * Rows that fit in the measured height; drawing covers one more on each side so rows sliding
     * in at the edges are drawn.
     */
    private static final int VISIBLE_ITEMS = 7;
    /**
     * Message codes for the main-thread handler below.
     */
    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * One daemon thread runs the fling and snap tasks of all wheels.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "WheelView");
        // A daemon thread does not keep the process alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    private OnItemSelectedListener onItemSelectedListener;

    /**
     * Runs on the main looper, so work done on the executor thread reaches the view only through
     * these messages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case WHAT_INVALIDATE:
                invalidate();
                break;
            case WHAT_SMOOTH_SCROLL:
                // Snaps to the nearest item without moving any extra steps.
                smoothScroll(0);
                break;
            case WHAT_ITEM_SELECTED:
                if (onItemSelectedListener != null) {
                    // Runs on the main thread after the snap task has stored its final scroll, so
                    // the reported index is the resting item.
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
                break;
        }
        return true;
    });

    private GestureDetector gestureDetector;
    private ScheduledFuture<?> future;
    private WheelAdapter<?> adapter;
    private DividerType dividerType = DividerType.FILL;
    private int gravity = Gravity.CENTER;
    /**
     * Cyclic until setCyclic is called.
     */
    private boolean loop = true;
    /**
     * Written by the executor thread and read by drawing and touch handling on the main thread,
     * hence volatile.
     */
    private volatile float totalScrollY;
    /**
     * Index shown between the dividers when totalScrollY is 0.
     */
    private volatile int initPosition;

    /**
     * In pixels, converted from sp by setTextSize.
     */
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private boolean centerLabel = true;
    private int textXOffset;
    /**
     * A movement of fewer pixels than this between down and up counts as a tap.
     */
    private int touchSlop;
    private float downY;
    private float lastY;

    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintCenter.setColor(0xFF2A2A2A);
        paintOuter.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        // One density-independent pixel thick.
        paintDivider.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // Default size, replaced by any later setTextSize call.
        setTextSize(18);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelFuture();
                // Starts the inertia task with no delay and a 5 ms period on the shared executor.
                // Because this returns true, ACTION_UP skips smoothScroll.
                startTask(new InertiaTimerTask(WheelView.this, velocityY), 5);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        cancelFuture();
        this.adapter = adapter;
        // The old scroll offset means nothing for the new items, so the wheel rests on
        // initPosition, clamped to the new count.
        totalScrollY = 0;
        initPosition = clampIndex(initPosition);
        // Width depends on the widest item, so the view is measured again.
        requestLayout();
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /**
     * A cyclic wheel wraps from the last item to the first; a non-cyclic one stops at both ends.
     */
    public void setCyclic(boolean cyclic) {
        loop = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * The item between the dividers; while moving, the one nearest to them.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: initPosition 3, totalScrollY 130 and item height 60 give 3 + round(2.17) = 5.
        // With 5 items, a cyclic wheel shows 0 and a non-cyclic one shows 4.
        int index = initPosition + Math.round(totalScrollY / getItemHeight());
        return loop ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    /**
     * Moves to the item at once; the OnItemSelectedListener is called when the item changes.
     */
    public void setCurrentItem(int currentItem) {
        cancelFuture();
        // Read before the change so the listener fires only when the visible item differs.
        int oldItem = getCurrentItem();
        initPosition = clampIndex(currentItem);
        totalScrollY = 0;
        invalidate();
        if (onItemSelectedListener != null && getItemsCount() > 0 && oldItem != initPosition) {
            // Called synchronously with the clamped index, not through the handler.
            onItemSelectedListener.onItemSelected(initPosition);
        }
    }

    /**
     * @param size 文字大小，单位 sp
     */
    public void setTextSize(float size) {
        // Converted to pixels with the display metrics; item height and measured width follow from
        // it.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(textSize);
        paintOuter.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        paintCenter.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        paintDivider.setColor(color);
        invalidate();
    }

    /**
     * Item height as a multiple of the text height, kept between 1.2 and 2.5.
     */
    public void setLineSpacingMultiplier(float multiplier) {
        // Example: 3.0 becomes 2.5 and 1.0 becomes 1.2.
        lineSpacingMultiplier = Math.max(1.2f, Math.min(2.5f, multiplier));
        requestLayout();
        invalidate();
    }

    /**
     * Unit drawn after the items, e.g. "年".
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * true draws the label once beside the selected item, false appends it to every item.
     */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /**
     * The text shown for an item: IPickerViewData text, two-digit numbers, else toString().
     */
    public static String getContentText(Object item) {
        String text;
        if (item == null) {
            // Null items draw as empty text.
            text = "";
        } else if (item instanceof IPickerViewData) {
            text = ((IPickerViewData) item).getPickerViewText();
        } else if (item instanceof com.bigkoo.pickerview.model.IPickerViewData) {
            text = ((com.bigkoo.pickerview.model.IPickerViewData) item).getPickerViewText();
        } else if (item instanceof Integer) {
            // Pads with a zero to two digits: 5 gives "05", while 123 stays "123".
            text = String.format(Locale.getDefault(), "%02d", (Integer) item);
        } else {
            text = item.toString();
        }
        return text == null ? "" : text;
    }

    // ---- Wheelnterface, used by InertiaTimerTask ----

    @Override
    public synchronized void cancelFuture() {
        if (future != null) {
            // Passing false lets a pass already running finish rather than interrupting it.
            future.cancel(false);
            future = null;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public float getTotalScrollY() {
        return totalScrollY;
    }

    @Override
    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public boolean isLoop() {
        return loop;
    }

    @Override
    public float getItemHeight() {
        // Text height is taken as 1.2 times the text size; for example, 54 px text with the
        // default 1.6 gives 103.68 px.
        return textSize * 1.2f * lineSpacingMultiplier;
    }

    @Override
    public int getInitPosition() {
        return initPosition;
    }

    @Override
    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    // ---- scrolling ----

    private synchronized void startTask(Runnable task, long periodMs) {
        // The first run starts without delay, then periodMs passes between the end of one run and
        // the start of the next. The method is synchronized with cancelFuture so future is not
        // replaced in the middle of a cancel.
        future = EXECUTOR.scheduleWithFixedDelay(task, 0, periodMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Snaps to the nearest item moved by steps items, then reports the selection.
     */
    private void smoothScroll(int steps) {
        cancelFuture();
        float itemHeight = getItemHeight();
        // Rounds the scroll to a whole item, then adds steps; for example, scroll 130, item 60 and
        // steps 1 give (2 + 1) * 60 = 180.
        float target = (Math.round(totalScrollY / itemHeight) + steps) * itemHeight;
        if (!loop) {
            // The limits keep the target from passing the first item (top) or the last (bottom).
            float top = -initPosition * itemHeight;
            float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
            target = Math.max(top, Math.min(bottom, target));
        }
        final float finalTarget = target;
        startTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread every 10 ms, moving a fifth of the remaining
                // distance but at least one pixel; 100 px left moves 20, then 16, then 12.8.
                float diff = finalTarget - totalScrollY;
                if (Math.abs(diff) <= 1f) {
                    // Lands exactly on the item so getCurrentItem rounds to it.
                    totalScrollY = finalTarget;
                    // Cancelling before reporting stops the task from running again.
                    cancelFuture();
                    handler.sendEmptyMessage(WHAT_ITEM_SELECTED);
                } else {
                    float step = diff * 0.2f;
                    if (Math.abs(step) < 1f) {
                        step = Math.signum(diff);
                    }
                    totalScrollY = totalScrollY + step;
                }
                handler.sendEmptyMessage(WHAT_INVALIDATE);
            }
        }, 10);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the parent take the gesture.
        if (getItemsCount() == 0) {
            return false;
        }
        // Every event goes through the detector first so it can recognise a fling on ACTION_UP.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A finger down stops any fling or snap so the wheel follows the finger.
                cancelFuture();
                downY = lastY = event.getRawY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which raises totalScrollY and brings
                // later items to the center.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                float scroll = totalScrollY + dy;
                if (!loop) {
                    // Lets the wheel pull a quarter item past either end; the snap brings it back.
                    float itemHeight = getItemHeight();
                    float top = (-initPosition - 0.25f) * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition + 0.25f) * itemHeight;
                    scroll = Math.max(top, Math.min(bottom, scroll));
                }
                totalScrollY = scroll;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            // Extra pointers neither move nor snap the wheel.
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                if (!flung) {
                    // Example: height 700, item 100 and a tap at y 560 give round(2.1) = 2,
                    // bringing the item two rows below the center up to it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getRawY() - downY) < touchSlop) {
                        // A tap moves the tapped item between the dividers.
                        smoothScroll(Math.round((event.getY() - getHeight() / 2f) / getItemHeight()));
                    } else {
                        // Releases after a drag, and cancelled gestures, snap to the nearest item.
                        smoothScroll(0);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running task so the shared thread does not keep animating a detached view.
        cancelFuture();
        super.onDetachedFromWindow();
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        int count = getItemsCount();
        // Measures every item, so the cost grows with the adapter's size.
        for (int i = 0; i < count; i++) {
            maxWidth = Math.max(maxWidth, paintCenter.measureText(itemText(i)));
        }
        if (label != null) {
            maxWidth += paintCenter.measureText(label);
        }
        // Adds one text size of margin on each side plus the absolute text offset; widest text 80,
        // label 20, text size 54 and offset 0 give 208 plus padding.
        int width = (int) (maxWidth + textSize * 2 + Math.abs(textXOffset)) + getPaddingLeft() + getPaddingRight();
        // Seven rows tall, rounded up.
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String itemText(int index) {
        String text = getContentText(adapter.getItem(index));
        // With centerLabel set, the label is drawn separately in onDraw instead.
        return label != null && !centerLabel ? text + label : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float dividerTop = centerY - itemHeight / 2;
        float dividerBottom = centerY + itemHeight / 2;
        // Any other DividerType draws no lines.
        if (dividerType == DividerType.FILL) {
            canvas.drawLine(0, dividerTop, getWidth(), dividerTop, paintDivider);
            canvas.drawLine(0, dividerBottom, getWidth(), dividerBottom, paintDivider);
        }
        if (count == 0) {
            return;
        }
        // floor keeps offset in [0, itemHeight) for negative scrolls too; scroll -30 with item 100
        // gives shift -1 and offset 70.
        int shift = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - shift * itemHeight;
        // Row i sits at centerY + i * itemHeight - offset. With shift -1 and offset 70, row 1
        // lands 30 px below center and shows initPosition as selected.
        int centerIndex = initPosition + shift;
        // Four rows on each side of center: one beyond the three visible, for rows scrolling in.
        int half = VISIBLE_ITEMS / 2 + 1;

        Paint.Align align;
        float x;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                align = Paint.Align.LEFT;
                x = getPaddingLeft();
                break;
            case Gravity.RIGHT:
                align = Paint.Align.RIGHT;
                x = getWidth() - getPaddingRight();
                if (label != null && centerLabel) {
                    // Leaves room at the right edge for the label that onDraw places after the
                    // selected text.
                    x -= paintCenter.measureText(label) + textSize / 4;
                }
                break;
            default:
                align = Paint.Align.CENTER;
                x = getWidth() / 2f;
                break;
        }
        x += textXOffset;
        paintCenter.setTextAlign(align);
        paintOuter.setTextAlign(align);

        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (loop) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                // A non-cyclic wheel leaves rows past either end blank.
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            String text = itemText(index);
            // Only the row within half an item of center uses the center paint.
            if (distance < itemHeight / 2) {
                // Subtracting the mean of descent and ascent centres the glyphs vertically on y.
                canvas.drawText(text, x, y - (paintCenter.descent() + paintCenter.ascent()) / 2, paintCenter);
                if (label != null && centerLabel) {
                    float textWidth = paintCenter.measureText(text);
                    // The label starts where the drawn text ends: half its width right of x when
                    // centered, its full width right of x when left aligned, or at x when right
                    // aligned. A gap of a quarter text size is added after that.
                    float labelX = align == Paint.Align.CENTER ? x + textWidth / 2
                            : align == Paint.Align.LEFT ? x + textWidth : x;
                    // Saved and restored because paintCenter's alignment is set once per draw for
                    // all rows.
                    Paint.Align old = paintCenter.getTextAlign();
                    paintCenter.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, labelX + textSize / 4, y - (paintCenter.descent() + paintCenter.ascent()) / 2, paintCenter);
                    paintCenter.setTextAlign(old);
                }
            } else {
                // Items fade out towards the top and bottom edges.
                float fade = 1f - Math.min(1f, distance / (centerY + itemHeight / 2));
                // Fade 1 would give alpha 255 and fade 0 gives 76. For example, distance 200 with
                // centerY 350 and item 100 gives fade 0.5 and alpha 165.
                paintOuter.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
                canvas.drawText(text, x, y - (paintOuter.descent() + paintOuter.ascent()) / 2, paintOuter);
            }
        }
    }

    private int clampIndex(int index) {
        int count = getItemsCount();
        if (count == 0) {
            // With no items a non-negative index is kept, so a position set before the adapter
            // survives until setAdapter clamps it.
            return Math.max(0, index);
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private static int wrap(int index, int count) {
        // Java's remainder keeps the sign of index, so -1 with 5 items gives -1, which becomes 4.
        int result = index % count;
        return result < 0 ? result + count : result;
    }
}
