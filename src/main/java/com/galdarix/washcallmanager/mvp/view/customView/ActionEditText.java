/*
 * An EditText that shows an action key instead of newline for multi-line input, and can toast a
 * reminder when input reaches its maxLength filter. The reminder text is set on the view. The
 * nested MyTextWatcher has to be added by the caller; it checks the length after each change
 * through getMaxLength.
 */
package com.galdarix.washcallmanager.mvp.view.customView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;

/**
 * 多行输入框：软键盘显示“完成”而不是换行；输入达到android:maxLength上限时提示
 */
public class ActionEditText extends AppCompatEditText {
    private String remindForLengthOutOflimit;

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super fills outAttrs first, so the flag is cleared after that call or it would be set
        // again.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // 多行输入框默认带 IME_FLAG_NO_ENTER_ACTION，去掉后键盘显示动作键
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return connection;
    }

    /**
     * 输入达到最大长度时的提示文字，例如“最大范围50个字”
     */
    public void setRemindForLengthOutOflimit(String remindForLengthOutOflimit) {
        this.remindForLengthOutOflimit = remindForLengthOutOflimit;
    }

    /**
     * 最大长度取自LengthFilter（android:maxLength），没有时返回-1
     */
    private int getMaxLength() {
        // The first LengthFilter found wins, including one added in code rather than through
        // android:maxLength.
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }

    /**
     * 输入监听：输入达到最大长度时弹出提示。重写afterTextChanged时需调用super
     */
    public static class MyTextWatcher implements TextWatcher {
        private final ActionEditText editText;

        public MyTextWatcher(ActionEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int max = editText.getMaxLength();
            // The toast appears whenever a change leaves the text at or over the limit. For
            // example, with max 50, typing or pasting up to the 50th character shows it. No filter
            // (-1), a max of 0, or a null reminder never shows it.
            if (max > 0 && s.length() >= max && editText.remindForLengthOutOflimit != null) {
                ToastUtil.showShortToast(editText.getContext(), editText.remindForLengthOutOflimit);
            }
        }
    }
}
