/*
 * Draws an animated on/off switch: a rounded background whose colour follows the checked state,
 * and a white circular tag that slides between a left and a right stop. Touches drive the state.
 * Lifting a finger toggles it and can notify the registered listener, and moving slides the tag
 * toward the half under the finger. A disabled switch only shows an optional reminder toast. Each
 * move stops the previous animation thread and starts a new one, which steps the shared recordX
 * position and posts a message to MyHandler so that onDraw repaints on the handler's thread.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.exception.HiddenExcepion;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

public class SwitchButton extends View implements View.OnClickListener {

    private static final String TAG = "SwitchButton";

    /**
     * Receives only changes that pass the wrapper built in the constructor: the new value must
     * differ from the current state and the switch must be enabled.
     */
    public interface OnCheckedChangeListener {

        /**
         * Called when the checked state of a compound button has changed.
         *
         * @param compoundButton The compound button view whose state has changed.
         * @param isChecked         The new checked state of compoundButton.
         */
        void onCheckedChanged(SwitchButton compoundButton, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context,attrs,defStyleAttr,0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs,defStyleAttr, defStyleRes);

        // These first values come from the default dp sizes, since field initializers have already
        // run before this body; they are recomputed below once the attributes are read.
        tagSize = backgroundHeight / 2 - paddingTagAndFrame;
        tagStartX = tagSize + paddingTagAndFrame;
        recordX = tagStartX;
        tagEndX = backgroundWidth - tagStartX;
        angle = WindowsUtil.dp2px(15);
        enabled = true;
        onCheckedChangeListenerEvent = false;

        // Wraps the user listener. The private setChecked calls this before assigning the field,
        // so SwitchButton.this.isChecked still holds the old state and a call that would not
        // change the state is dropped.
        thisOnCheckedChangeListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton compoundButton, boolean isChecked) {
                if (null != onCheckedChangeListener) {
                    if (isChecked != SwitchButton.this.isChecked) {
                        if (enabled){
                            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                        }
                    }
                }
            }
        };

        // Created here, so it is bound to the looper of the thread that builds the view; the
        // animation threads send it messages so that invalidate runs on that thread.
        messageHandler = new MyHandler();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.album, defStyleAttr, defStyleRes);
        try {
            openBackground = ta.getColor(R.styleable.album_open_background,getResources().getColor(R.color.switth_open_background));
            closeBackground = ta.getColor(R.styleable.album_close_background,getResources().getColor(R.color.switth_close_background));
            int backgroundWidth = ta.getDimensionPixelSize(R.styleable.album_background_width, this.backgroundWidth);
            int backgroundHeight = ta.getDimensionPixelSize(R.styleable.album_background_hight, this.backgroundHeight);
            // A custom size is taken only when width and height differ; equal values leave both
            // default dimensions in place.
            if (backgroundWidth != backgroundHeight) {
                this.backgroundWidth = backgroundWidth;
                this.backgroundHeight = backgroundHeight;
            }

            // Worked example with a background of 80 by 40 px: padding is 4, the tag radius is 16,
            // and the tag centre runs from 20 to 60.
            paddingTagAndFrame = this.backgroundHeight / 10f;
            tagSize = this.backgroundHeight / 2f - paddingTagAndFrame;
            tagStartX = tagSize + paddingTagAndFrame;
            recordX = tagStartX;
            tagEndX = this.backgroundWidth - tagStartX;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
        tagBackground = 0xFFFFFFFF;

        // Registering through super keeps the view clickable, while the overridden
        // setOnClickListener below only stores outside listeners in a field.
        super.setOnClickListener(this);

        tagPaint = new Paint();
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(tagBackground);
        tagPaint.setAntiAlias(true);
        backgroundPain = new Paint();
        backgroundPain.setStyle(Paint.Style.FILL);
        backgroundPain.setColor(isChecked ? openBackground : closeBackground);
        backgroundPain.setAntiAlias(true);

        // Uses the fields, since the locals from the try block are out of scope here.
        backgroundRect = new RectF(0, 0, backgroundWidth, backgroundHeight);

        initialX = getX();
        initialY = getY();
        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();
    }

    /**背景宽度*/
    private int backgroundWidth = WindowsUtil.dp2px(27);
    /**背景高度*/
    private int backgroundHeight = WindowsUtil.dp2px(16);
    /**开启背景颜色*/
    private int openBackground;
    /**关闭背景颜色*/
    private int closeBackground;
    /**按钮与边框的间距*/
    private float paddingTagAndFrame = WindowsUtil.dp2px(1);
    /**tag的半径*/
    private float tagSize;
    /**tag的颜色*/
    private int tagBackground;
    /**是否选中*/
    private boolean isChecked = false;
    /**菱角*/
    private int angle;
    float initialX;
    float initialY;
    int viewWidth;
    int viewHeight;
    private float recordX;
    private float tagStartX;
    private float tagEndX;
    /**控件是否可点击*/
    private boolean enabled;
    /**提示语，当控件不可点击的提示语*/
    private String remind;
    private OnCheckedChangeListener thisOnCheckedChangeListener;
    /**监听开始*/
    private boolean onCheckedChangeListenerEvent;
    /**监听器*/
    private OnCheckedChangeListener onCheckedChangeListener;
    private Paint tagPaint;
    private Paint backgroundPain;
    RectF backgroundRect;
    /**移动线程*/
    private MyRunnable thread;
    /**
     * True when the latest touch lies in the right half of the background; MOVE slides the tag
     * toward that side.
     */
    private boolean eventAddress;

    MyHandler messageHandler;

    //设置更新ui
    @SuppressLint("HandlerLeak")
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                SwitchButton.this.invalidate();
            }
        }
    }

    /**
     * Animation thread: every 10 ms it moves recordX by a thirtieth of the background width toward
     * the chosen end, clamps it to the track and requests a redraw. It ends on reaching the end or
     * when stop is set. With an 80 px width the step is about 2.67 px, so going from 20 to 60
     * takes 15 steps, about 150 ms.
     */
    private class MyRunnable extends Thread {

        private boolean isStart;
        private boolean stop;

        public MyRunnable(boolean isStart) {
            this.isStart = isStart;
        }

        public boolean isStop() {
            return stop;
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }

        public void run() {
            boolean finished;
            // The inclusive comparisons make the loop run at least once even when the tag is
            // already at its end, so a colour change still gets redrawn.
            if (isStart){
                if (recordX <= tagEndX) {
                    finished = false;
                } else {
                    finished = true;
                }
            } else {
                if (recordX >= tagStartX) {
                    finished = false;
                } else {
                    finished = true;
                }
            }

            while (!finished) {
                if (stop) {
                    return;
                }

                if (isStart){
                    recordX += backgroundWidth/30f;
                } else {
                    recordX -= backgroundWidth/30f;
                }

                // Clamping keeps the tag inside the track when the last step overshoots a stop.
                if (recordX > tagEndX) {
                    recordX = tagEndX;
                }
                if (recordX < tagStartX) {
                    recordX = tagStartX;
                }

                try {
                    Thread.sleep(10);
                    // The message is sent after the sleep, so each step is drawn about 10 ms after
                    // the previous one.
                    messageHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isStart){
                    if (recordX < tagEndX) {
                        finished = false;
                    } else {
                        finished = true;
                    }
                } else {
                    if (recordX > tagStartX) {
                        finished = false;
                    } else {
                        finished = true;
                    }
                }

            }
        }

    }

    /**
     * Only updates the paint colour; the redraw messages from the animation that follows make it
     * visible.
     */
    private void changeUI(){
        backgroundPain.setColor(isChecked ? openBackground : closeBackground);
    }

    /**
     * Does nothing while disabled. An earlier thread is told to stop before the new one starts, so
     * only the latest direction keeps moving recordX.
     */
    private void moveToStartOrEnd(boolean isOpen) {
        if (enabled) {
            if (null != thread) {
                thread.setStop(true);
            }
            changeUI();
            thread = new MyRunnable(isOpen);
            thread.start();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    /**
     * onTouchEvent shows this reminder as a toast when a touch arrives while the switch is
     * disabled and the text is not empty.
     */
    public void setEnabled(boolean enable,String remind) {
        setEnabled(enable);
        this.remind = remind;
    }

    /**
     * Register a callback to be invoked when the checked state of this button
     * changes.
     *
     * @param listener
     *            the callback to call on checked state change
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Paints the background in the colour set by changeUI, then the tag centred vertically at the
     * animated recordX.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Drawing background
        canvas.drawRoundRect(backgroundRect,WindowsUtil.dp2px(angle),WindowsUtil.dp2px(angle),backgroundPain);
        //Draw tag
        canvas.drawCircle(recordX,backgroundHeight/2,tagSize,tagPaint);
    }

    /**
     * Ignores the parent's measure specs; the view is always measured at exactly the background
     * size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(backgroundWidth, backgroundHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // Returning false while disabled means the gesture is not consumed here; the toast appears
        // only when a reminder text is set.
        if (!isEnabled()) {
            if (StringUtil.strIsNotNull(remind) && null != getContext()){
                ToastUtil.showShortToast(getContext(),remind);
            }
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        this.eventAddress = x >= backgroundWidth / 2;

        viewWidth = getRight() - getLeft();
        viewHeight = getBottom() - getTop();

        switch (event.getAction()) {
            // A down touch re-applies the current state without any event and clears the notify
            // flag.
            case MotionEvent.ACTION_DOWN:
                onCheckedChangeListenerEvent = false;
                setChecked(isChecked,false);
                break;
            case MotionEvent.ACTION_UP:
                // The flag stays true afterwards, so later setChecked calls from code also notify
                // the listener until the next down touch.
                onCheckedChangeListenerEvent = true;
                // Lifting always toggles, wherever the finger ends. MOVE only slides
                // the tag toward the half under the finger without changing the state.
                setChecked(!isChecked);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the state and slides the tag back to match it.
                moveToStartOrEnd(isChecked);
                break;
            case MotionEvent.ACTION_MOVE:
                moveToStartOrEnd(eventAddress);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 是否选中
     * @return
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置是否选中
     * @param isChecked 是否选中
     */
    public void setChecked(final boolean isChecked) {
        // The listener path runs only on a real change, but the tag is moved either way, so a
        // repeated call still realigns it with the state.
        if (isChecked != this.isChecked){
            setChecked(isChecked,onCheckedChangeListenerEvent);
        }
        moveToStartOrEnd(isChecked);
    }

    /**
     * 变更选中状态
     * @param isChecked
     * @param isEvent
     */
    private void setChecked(final boolean isChecked,boolean isEvent){
        // Notification goes through the wrapper, which rechecks that the value differs and that
        // the switch is enabled. The state is written afterwards so the wrapper still sees the old
        // value. A disabled switch keeps its state.
        if (isEvent){
            if (null != onCheckedChangeListener){
                thisOnCheckedChangeListener.onCheckedChanged(this, isChecked);
            }
        }
        if (enabled) {
            this.isChecked = isChecked;
        }
    }

    /**
     * Sets the state even when disabled and never notifies the listener; the tag only moves when
     * the switch is enabled.
     */
    public void setCheckOnlyState(boolean isChecked){
        this.isChecked = isChecked;
        moveToStartOrEnd(isChecked);
    }

    /**
     * 设置开启按钮背景色
     * @param openBackground
     */
    public void setOpenBackground(@ColorRes int openBackground) {
        // The new colour reaches the paint only at the next changeUI, that is, the next time the
        // tag is moved.
        this.openBackground = getResources().getColor(openBackground);
    }

    /**
     * 设置关闭按钮背景色
     * @param closeBackground
     */
    public void setCloseBackground(@ColorRes int closeBackground) {
        this.closeBackground = getResources().getColor(closeBackground);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selection is not supported; any call is ignored.
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.onClickListener = l;
    }

    private View.OnClickListener onClickListener;
}
