/*
 * Cuts any text longer than limitLength characters down to that many characters plus "...". It
 * keeps the full text in viewContent and can show that text in a popup anchored below the view.
 * The setText override does the cutting and sets isShowPop. isConstructed skips this work while
 * the superclass constructor runs, and the constructor then re-applies the initial text.
 * showPopOfText builds the PopupWindow once and toggles it. PopupTextviewManager uses isShowPop,
 * dismissPopupWindow and isShowingOfPopupWindow to manage it.
 */
package com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.view.customView.textview.ChangeEqualsTextview;

/**
 * @Description: Textview 长文本类，提供相应的解析、弹窗、
 */
public class PopTextView extends AppCompatTextView {
    //记录文本最大显示长度
    private int limitLength = 100;
    //关于弹窗的展开内容 :超限的话，存储原文
    private String viewContent = "";
    //关于弹窗的内容
    PopupWindow popupWindow;
    //文字标记
    private final String endStr = "...";

    /**
     * True while the displayed text is a cut version.
     */
    private boolean isShowPop = false;

    //构造完成后才处理截断（父类构造时字段尚未初始化）
    private boolean isConstructed;

    public PopTextView(Context context) {
        this(context, null);
    }

    public PopTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isConstructed = true;
        // Runs the cut on text set from XML attributes, which arrived before the fields were
        // ready.
        setText(getText());
    }

    /**
     * 设置文字
     *
     * @param text 内容
     * @param type 设置类别
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass is updated first. The recursive setText then re-enters with the cut text.
        // For example, with a limit of 100, a 150-character text is stored whole, 103 characters
        // are shown, and the second pass sets isShowPop through the length-and-suffix branch.
        super.setText(text, type);
        if (isConstructed && getText() != null) {
            // A text that already ends in "..." is never cut again, even when it is long.
            if (getText().toString().length() > limitLength && !getText().toString().endsWith(endStr)) {
                viewContent = getText().toString();
                String str = getText().toString().substring(0, limitLength);
                isShowPop = true;
                setText(str + endStr);
            } else if (getText().toString().length() == (limitLength + endStr.length()) && getText().toString().endsWith(endStr)) {
                isShowPop = true;
            } else {
                isShowPop = false;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Tag equality applies only when the other view is a ChangeEqualsTextview, not another
        // PopTextView.
        if (obj instanceof ChangeEqualsTextview) {
            if (getTag() != null && getTag().equals(((ChangeEqualsTextview) obj).getTag())) {
                return true;
            }
        }
        return super.equals(obj);
    }

    /**
     * 获得长文字
     */
    public String getViewContent() {
        return viewContent;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Swallows touches only while the shown text is over the limit without the ellipsis. A cut
        // text ends with "...", so it is handled normally.
        if (getText() != null && getText().toString().length() > limitLength && !getText().toString().endsWith(endStr)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 弹窗消失
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * @return 是否正在显示
     */
    public boolean isShowingOfPopupWindow() {
        return (popupWindow != null && popupWindow.isShowing());
    }

    public void showPopOfText(Context context, PopTextView view) {
        if (popupWindow == null) {
            // The popup is created on the first call and reused afterwards. It is focusable, and
            // it is refreshed with the current full text on every call.
            View inflate = inflate(context, R.layout.show_textview_popuwindow, null);
            popupWindow = new PopupWindow(inflate,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        }
        TextView tvAccountMoreThanTheOneSet = popupWindow.getContentView().findViewById(R.id.tv_account_more_than_the_one_set);
        if (tvAccountMoreThanTheOneSet != null) {
            tvAccountMoreThanTheOneSet.setText(view.getViewContent());
        }
        // Each call toggles the popup: one that is showing is closed, otherwise it opens below the
        // given view.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * @param limitLength 设置文本长度限制
     */
    public void setLimitLength(int limitLength) {
        // The new limit applies only from the next setText call.
        this.limitLength = limitLength;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        super.setOnLongClickListener(l);

    }

    public int getLimitLength() {
        return limitLength;
    }

    public boolean isShowPop() {
        return isShowPop;
    }

}
