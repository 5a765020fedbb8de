/*
 * Shows weekday choices as check boxes and keeps each WeekBeen's select flag in step with its box.
 * A tap on the row is forwarded to the check box. The box's change listener writes the new state
 * into the item and then passes that item to the listener set by setCheckLaundryOnClinkLinsenter.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.WeekBeen;

import java.util.ArrayList;

/**
 * 每周的星期 选择
 */

public class YearMarkeSeleAdapter extends BaseAdapter {

    private ArrayList<WeekBeen> arrayList;
    private Context context;

    public YearMarkeSeleAdapter(Context context, ArrayList<WeekBeen> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is ignored, so no listener or
        // state carries over from another position.
        view = View.inflate(context, R.layout.adapter_year_marke_select, null);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the box and fires its change listener, so a row tap and a
                // box tap take the same path.
                checkBox.performClick();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                arrayList.get(position).setSelect(b);
                if (listener != null) {
                    listener.onItemClinkLinsenter(arrayList.get(position));
                }
            }
        });
        checkBox.setText(arrayList.get(position).getNameWeek());
        // The change listener is attached before this call. If the stored state differs from the
        // box's state in the layout, binding the row runs the listener and notifies the receiver.
        checkBox.setChecked(arrayList.get(position).isSelect());
        return view;
    }

    /**
     * Single receiver; a later set replaces it, and null turns notification off.
     */
    OnItemClinkLinsenter listener;

    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter listener) {
        this.listener = listener;
    }

    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(WeekBeen data);
    }
}
