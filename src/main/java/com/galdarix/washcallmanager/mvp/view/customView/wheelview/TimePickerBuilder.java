/*
 * Collects the settings of a date and time picker and passes them to TimePickerView through
 * package-private fields when build() runs. Display settings go into an Options instance that the
 * picker stores as is, not a copy. The range, initial date, shown columns, labels and offsets are
 * read by the TimePickerView constructor. Every setter returns the builder so calls can be
 * chained, and any setting left alone keeps the default written here.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;

/**
 * Description:时间选择器构建器
 */
public class TimePickerBuilder {

    final Context context;
    final BasePickerView.Options options = new BasePickerView.Options();
    OnTimeSelectListener onTimeSelectListener;
    Calendar startDate;
    Calendar endDate;
    Calendar date;
    /**
     * Zero keeps the default title bar. Any other value is inflated as the header instead, and
     * then the title, cancel and submit texts and colors go unused.
     */
    int layoutRes;
    CustomListener customListener;
    /** 年、月、日、时、分、秒 是否显示 */
    boolean[] type = {true, true, true, false, false, false};
    /**
     * Indexed by column, year first; a null entry means that wheel draws no unit.
     */
    String[] labels = new String[6];
    int[] textXOffsets = new int[6];
    boolean centerLabel = true;

    public TimePickerBuilder(Context context) {
        this.context = context;
    }

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.onTimeSelectListener = listener;
    }

    /**
     * 可选时间范围，含两端
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Either end may stay null; the picker then uses its built-in earliest or latest bound for
        // that end.
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * 初始选中时间，超出范围时取最近的一端
     */
    public TimePickerBuilder setDate(Calendar date) {
        // Null makes the picker start at the current time.
        this.date = date;
        return this;
    }

    /**
     * 自定义标题栏布局，布局生成后回调 customListener
     */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        // In sp; the wheel converts it to pixels, and its item height grows with it.
        options.contentTextSize = contentTextSize;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        options.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int subCalSize) {
        // In sp for the two buttons; the title is drawn one sp larger.
        options.subCalSize = subCalSize;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        options.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        options.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        options.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        options.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        options.titleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The wheel keeps the value between 1.2 and 2.5.
        options.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        options.outSideCancelable = outSideCancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // Entries past the sixth are ignored, a shorter array hides the missing columns, and null
        // hides every wheel. The array is stored, not copied.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        options.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        options.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        options.bgColor = bgColor;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        textXOffsets = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * true 只在选中项旁显示单位，false 每项都带单位
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerView build() {
        // Each call builds a new picker with its own dialog, but every such picker shares this
        // builder's Options instance.
        return new TimePickerView(this);
    }
}
