/*
 * A numeric edit box that shows up to four digits in rounded squares instead of plain text. init
 * limits input to four digits, hides the cursor and background, sets up the paints, and adds a
 * watcher that passes every change to the listener. onDraw replaces the normal text drawing with
 * the boxes and highlights the box where the next digit will go.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.galdarix.washcallmanager.R;

/**
 * 验证码输入框：4个方格，每格显示一位数字
 */
public class PasswordInputEdt extends AppCompatEditText {
    /**
     * Number of boxes and the maximum input length; both the length filter and onDraw's layout
     * maths use it.
     */
    private static final int CODE_LENGTH = 4;

    private Paint boxPaint;
    private Paint textPaint;
    /**
     * Reused for every box in onDraw, so drawing does not allocate.
     */
    private final RectF box = new RectF();
    private onInputOverListener onInputOverListener;

    public PasswordInputEdt(Context context) {
        super(context);
        init(context);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordInputEdt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also applies to text set from code, so onDraw never sees more than
        // four characters and the substring below stays in range.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        float density = context.getResources().getDisplayMetrics().density;
        // The 48 dp minimum height gives the boxes room, since their side is also limited by the
        // view's height.
        setMinHeight((int) (48 * density));
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22 * context.getResources().getDisplayMetrics().scaledDensity);
        // The text color is read once here; changing the text color later does not change the
        // drawn digits.
        textPaint.setColor(getCurrentTextColor());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 每次输入变化都回调当前内容，由调用方判断是否输入完整
                if (onInputOverListener != null) {
                    // This also fires on deletions, with the shorter text, down to an empty
                    // string.
                    onInputOverListener.onInputOver(s.toString());
                }
            }
        });
    }

    /**
     * 输入的验证码
     */
    public String getTexts() {
        return getText() == null ? "" : getText().toString();
    }

    public void setOnInputOverListener(onInputOverListener onInputOverListener) {
        this.onInputOverListener = onInputOverListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不绘制原始文字，只画方格和每格的数字
        String text = getTexts();
        // The gap is 1/24 of the width. Example: width 240, height 60, stroke 2 gives gap 10, side
        // min(52.5, 58) = 52.5, left (240 − 210 − 30) / 2 = 0, and top 3.75.
        float gap = getWidth() / (float) (CODE_LENGTH * 6);
        // The side is the smaller of the width share and the height minus the stroke, so the boxes
        // stay square and their stroke is not cut off.
        float size = Math.min((getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, getHeight() - boxPaint.getStrokeWidth());
        float left = (getWidth() - size * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            box.set(left, top, left + size, top + size);
            // 下一个待输入的格子高亮
            boxPaint.setColor(getResources().getColor(i == text.length() ? R.color.app_blue : R.color.app_zhexian_bbbbbb));
            // Once all four digits are in, no index equals the text length, so every box keeps the
            // grey border.
            canvas.drawRoundRect(box, 4, 4, boxPaint);
            if (i < text.length()) {
                // Moving the baseline by half of ascent + descent centers the glyph vertically in
                // the box.
                canvas.drawText(text.substring(i, i + 1), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            }
            left += size + gap;
        }
    }

    /**
     * Receives every text change, not only a complete code.
     */
    public interface onInputOverListener {
        void onInputOver(String s);
    }
}
