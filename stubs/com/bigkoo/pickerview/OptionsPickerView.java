// Stand-in for com.bigkoo.pickerview.OptionsPickerView of the Android-PickerView 3.x library, which no
// registry serves. Only what the app calls: a bottom dialog with one wheel per level (1 level, or 3
// linked levels such as province/city/district) built on the app's own WheelView; confirm calls
// OnOptionsSelectListener.onOptionsSelect with the chosen index of each level.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galdarix.washcallmanager.mvp.view.customView.wheelview.ArrayWheelAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.BasePickerView;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * setPicker fills the first wheel and refreshes the others. A new first-level choice resets the
 * second and third wheels to index 0. Sublists are looked up by index, so a missing or null
 * sublist shows an empty wheel. On confirm, each wheel index is clamped into its list, so an empty
 * level reports 0 (size 0 gives min(-1, i), which is raised to 0).
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private final Options options = new Options();

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            options.titleText = titleText;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            options.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            options.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            options.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            options.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            options.dividerColor = dividerColor;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final WheelView[] wheels = new WheelView[3];
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.options);
        listener = builder.listener;
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            wheels[i] = createWheel();
            body.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // A new first-level choice refills the second and third levels, a new second-level choice the third.
        wheels[0].setOnItemSelectedListener(index -> refresh(1));
        wheels[1].setOnItemSelectedListener(index -> refresh(2));
        initDialog(null, body);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        wheels[0].setAdapter(new ArrayWheelAdapter<>(this.options1Items));
        wheels[0].setCurrentItem(0);
        refresh(1);
    }

    private void refresh(int level) {
        if (level <= 1) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(level2(wheels[0].getCurrentItem())));
            wheels[1].setCurrentItem(0);
        }
        wheels[2].setAdapter(new ArrayWheelAdapter<>(level3(wheels[0].getCurrentItem(), wheels[1].getCurrentItem())));
        wheels[2].setCurrentItem(0);
    }

    private List<T> level2(int i1) {
        return options2Items != null && i1 < options2Items.size() && options2Items.get(i1) != null
                ? options2Items.get(i1) : Collections.<T>emptyList();
    }

    private List<T> level3(int i1, int i2) {
        if (options3Items == null || i1 >= options3Items.size() || options3Items.get(i1) == null
                || i2 >= options3Items.get(i1).size() || options3Items.get(i1).get(i2) == null) {
            return Collections.emptyList();
        }
        return options3Items.get(i1).get(i2);
    }

    /**
     * Calls the listener with the selected index of each level (0 for a level that is not shown).
     */
    @Override
    public void returnData() {
        int i1 = clamp(wheels[0].getCurrentItem(), options1Items.size());
        int i2 = clamp(wheels[1].getCurrentItem(), level2(i1).size());
        int i3 = clamp(wheels[2].getCurrentItem(), level3(i1, i2).size());
        if (listener != null) {
            listener.onOptionsSelect(i1, i2, i3, rootView);
        }
    }

    private static int clamp(int index, int size) {
        return Math.max(0, Math.min(size - 1, index));
    }
}
