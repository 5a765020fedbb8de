/*
 * Turns off font padding in each constructor so the text bounds fit the glyphs closely. It is
 * called after super, so it overrides any includeFontPadding value from XML or a style.
 */
package com.galdarix.washcallmanager.mvp.view.customView.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Description: 去掉字体上下留白的TextView，便于文字与旁边的控件对齐
 */
public class NoPaddingTextview extends AppCompatTextView {

    public NoPaddingTextview(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    public NoPaddingTextview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public NoPaddingTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
    }
}
