package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Description:时间选择器
 * <p>
 * One wheel per field (年 月 日 时 分 秒), shown as the builder's type flags say. The wheels are
 * linked: each one offers only the values that keep the date inside the range, e.g. in the first
 * year of the range the month wheel starts at the range's month. Hidden fields keep the value of
 * the initial date.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final int[] start = new int[6];
    private final int[] end = new int[6];
    /** Selected year, month (1-12), day, hour, minute, second */
    private final int[] values = new int[6];
    /** Range of each wheel's adapter; index 0 of wheel c is mins[c] */
    private final int[] mins = new int[6];
    private final int[] maxs = new int[6];
    private final WheelView[] wheels = new WheelView[6];
    private OnTimeSelectListener onTimeSelectListener;

    TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.options);
        onTimeSelectListener = builder.onTimeSelectListener;
        readFields(builder.startDate, start, new int[]{1900, 1, 1, 0, 0, 0});
        readFields(builder.endDate, end, new int[]{2100, 12, 31, 23, 59, 59});

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER);
        for (int c = 0; c < 6; c++) {
            final int column = c;
            wheels[c] = createWheel();
            wheels[c].setLabel(builder.labels[c]);
            wheels[c].isCenterLabel(builder.centerLabel);
            wheels[c].setTextXOffset(builder.textXOffsets[c]);
            wheels[c].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (values[column] != mins[column] + index) {
                        values[column] = mins[column] + index;
                        refresh(column + 1);
                    }
                }
            });
            if (builder.type != null && c < builder.type.length && builder.type[c]) {
                body.addView(wheels[c], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }

        View header = null;
        if (builder.layoutRes != 0) {
            header = LayoutInflater.from(context).inflate(builder.layoutRes, null);
        }
        initDialog(header, body);
        if (header != null && builder.customListener != null) {
            builder.customListener.customLayout(header);
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    /**
     * Moves the wheels to the date; a date outside the range moves them to the nearer end.
     */
    public void setDate(Calendar date) {
        readFields(date, values, start);
        if (compare(values, start) < 0) {
            System.arraycopy(start, 0, values, 0, 6);
        } else if (compare(values, end) > 0) {
            System.arraycopy(end, 0, values, 0, 6);
        }
        refresh(0);
    }

    /**
     * Reads the wheels and calls OnTimeSelectListener.onTimeSelect with the chosen time.
     */
    @Override
    public void returnData() {
        for (int c = 0; c < 6; c++) {
            values[c] = mins[c] + wheels[c].getCurrentItem();
        }
        refresh(0);
        if (onTimeSelectListener != null) {
            onTimeSelectListener.onTimeSelect(getTime(), rootView);
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    /**
     * Recomputes the range of the wheels from column on, keeps each value inside it and moves the
     * wheels to the values.
     */
    private void refresh(int column) {
        for (int c = column; c < 6; c++) {
            int min = samePrefix(start, c) ? start[c] : (c <= 2 ? 1 : 0);
            int max;
            if (samePrefix(end, c)) {
                max = end[c];
            } else if (c == 1) {
                max = 12;
            } else if (c == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                max = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                max = c == 3 ? 23 : 59;
            }
            max = Math.max(min, max);
            values[c] = Math.max(min, Math.min(max, values[c]));
            if (wheels[c].getItemsCount() == 0 || mins[c] != min || maxs[c] != max) {
                mins[c] = min;
                maxs[c] = max;
                wheels[c].setAdapter(new NumericWheelAdapter(min, max));
            }
            wheels[c].setCurrentItem(values[c] - min);
        }
    }

    /**
     * Whether the values before column equal those of the range end ref.
     */
    private boolean samePrefix(int[] ref, int column) {
        for (int i = 0; i < column; i++) {
            if (values[i] != ref[i]) {
                return false;
            }
        }
        return true;
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 6; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static void readFields(Calendar calendar, int[] target, int[] fallback) {
        for (int i = 0; i < 6; i++) {
            target[i] = calendar == null ? fallback[i] : calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
    }
}
