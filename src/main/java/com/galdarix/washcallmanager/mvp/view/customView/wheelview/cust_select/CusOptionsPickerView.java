/*
 * A single-column wheel picker dialog with a search box above the wheel. setPicker stores the full
 * list, and filter rebuilds the visible list from it whenever the list is set or the search text
 * changes. Each rebuild gives the wheel a new adapter and moves it back to the first row.
 * returnData maps the wheel's current row back to an item through shownItems, so shownItems and
 * the wheel's adapter must always be replaced together.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview.cust_select;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdarix.washcallmanager.mvp.view.customView.wheelview.ArrayWheelAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.BasePickerView;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description:带搜索框的单列选择器，确定时返回选中的条目（不是索引）
 * <p>
 * Typing in the search box keeps only the items whose text contains it (ignoring case).
 */
public class CusOptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener<T> {
        void onOptionsSelect(T item, View v);
    }

    /**
     * Collects settings for the parent picker in an Options object and keeps the search hint
     * itself, since only this class reads it; build hands all of it to the private constructor.
     */
    public static class Builder<T> {
        private final Context context;
        private final OnOptionsSelectListener<T> listener;
        private final Options options = new Options();
        private String searchHint;

        public Builder(Context context, OnOptionsSelectListener<T> listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder<T> setTitleText(String titleText) {
            options.titleText = titleText;
            return this;
        }

        public Builder<T> setDividerColor(int dividerColor) {
            options.dividerColor = dividerColor;
            return this;
        }

        public Builder<T> setTextColorCenter(int textColorCenter) {
            options.textColorCenter = textColorCenter;
            return this;
        }

        public Builder<T> setContentTextSize(int contentTextSize) {
            options.contentTextSize = contentTextSize;
            return this;
        }

        public Builder<T> setLineSpacingMultiplier(float lineSpacingMultiplier) {
            options.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        public Builder<T> setOutSideCancelable(boolean outSideCancelable) {
            options.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder<T> setSearchHint(String searchHint) {
            this.searchHint = searchHint;
            return this;
        }

        public CusOptionsPickerView<T> build() {
            return new CusOptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener<T> listener;
    private final EditText searchEditText;
    private final WheelView wheelView;
    /**
     * allItems is the full source list; shownItems is the filtered subset, whose index order
     * matches the wheel rows one to one.
     */
    private List<T> allItems = new ArrayList<>();
    private List<T> shownItems = new ArrayList<>();

    private CusOptionsPickerView(Builder<T> builder) {
        super(builder.context, builder.options);
        listener = builder.listener;

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setHint(builder.searchHint);
        // Filtering runs after each edit, so every keystroke rebuilds the adapter and resets the
        // selection to row 0.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        wheelView = createWheel();
        // The search box gets 12dp side margins, half that (6dp) on top, and no bottom margin
        // above the wheel.
        int margin = dp(12);
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchParams.setMargins(margin, margin / 2, margin, 0);
        body.addView(searchEditText, searchParams);
        body.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initDialog(null, body);
    }

    public void setPicker(List<T> items) {
        // The given list is kept by reference, not copied; a null list becomes an empty one so
        // filter can loop without a null check.
        allItems = items == null ? new ArrayList<T>() : items;
        filter();
    }

    private void filter() {
        // Worked case: typing "  Ab " gives the query "ab", which keeps an item shown as "CAB" but
        // drops "A B"; a blank query keeps every item.
        String query = searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<T> result = new ArrayList<>();
        for (T item : allItems) {
            // Items are compared by the same text the wheel shows, from WheelView.getContentText,
            // lowercased in the default locale like the query.
            if (query.isEmpty() || WheelView.getContentText(item).toLowerCase(Locale.getDefault()).contains(query)) {
                result.add(item);
            }
        }
        shownItems = result;
        wheelView.setAdapter(new ArrayWheelAdapter<>(shownItems));
        // Row 0 is selected after every filter, so the wheel's index can't point past the end of a
        // shorter list.
        wheelView.setCurrentItem(0);
    }

    /**
     * Calls the listener with the selected item; nothing when the search leaves no items.
     */
    @Override
    public void returnData() {
        // get() needs a row that exists; the wheel's index is used as is, because filter keeps
        // wheel rows and shownItems in the same order.
        if (listener != null && !shownItems.isEmpty()) {
            listener.onOptionsSelect(shownItems.get(wheelView.getCurrentItem()), rootView);
        }
    }
}
