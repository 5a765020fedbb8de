/*
 * Shows schools as a single-choice list: checking one row clears every other row's select flag,
 * and unchecking the checked row leaves none selected. Each row view keeps a holder with the
 * position it is currently bound to. Taps on the checkbox and on the whole row go through one
 * handler, which updates the flags, refreshes the list and reports the change to the optional
 * listener.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.laundry;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.SchoolData;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * ===============Description===============
 * 用于学校的选择列表显示
 * =========================================
 */
public class SchoolsSelectAdapter extends BaseAdapter {
    private String TAG = "SchoolsSelectAdapter";
    private ArrayList<SchoolData> schoolData;
    private Context context;
    /**
     * Optional; when it is null, selection changes still update the data but no one is told.
     */
    OnCheboxChangeListener cheboxChangeListener;

    public void setCheboxChangeListener(OnCheboxChangeListener cheboxChangeListener) {
        this.cheboxChangeListener = cheboxChangeListener;
    }

    public interface OnCheboxChangeListener {
        void itemCheckChange(int position, boolean isCheck);
    }

    public SchoolsSelectAdapter(ArrayList<SchoolData> schoolData, Context context) {
        this.schoolData = schoolData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return schoolData.size();
    }

    @Override
    public Object getItem(int position) {
        LogUtil.I(TAG, "getItem  "+position);

        return schoolData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    public ArrayList<SchoolData> getSchoolData() {
        return schoolData;
    }

    public void setSchoolData(ArrayList<SchoolData> schoolData) {
        // Swaps the backing list without refreshing; notifyDataSetChanged is needed before the
        // rows show it.
        this.schoolData = schoolData;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.I(TAG, "position="+position);

        final Viewholder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_laundry_point_select, null);
            holder = new Viewholder();
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_laundry_point_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_laundry_select);
            holder.lineView = (View) convertView.findViewById(R.id.view_line);
            // This listener is attached only when a view is first inflated, so it reads the
            // position stored in the holder at each binding.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getSchoolData().size(); i++) {
                        // Example with three schools: tapping the unchecked row 1 checks it and
                        // leaves the flags false, true, false; tapping it again leaves all three
                        // false.
                        getSchoolData().get(i).setSelect(holder.position == i && holder.checkBox.isChecked());
                    }
                    // Rebinding from the flags is what visibly unchecks the previously selected
                    // row.
                    notifyDataSetChanged();
                    if (null != cheboxChangeListener) {
                        cheboxChangeListener.itemCheckChange(holder.position, holder.checkBox.isChecked());
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //这里触发上面checkbox的事件监听
                    holder.checkBox.performClick();
                }
            });
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        holder.position = position;
        // The divider is hidden on the last row only.
        holder.lineView.setVisibility(position == schoolData.size() - 1 ? View.GONE : View.VISIBLE);
        holder.nameView.setText(schoolData.get(position).getName());
        holder.checkBox.setChecked(schoolData.get(position).isSelect());
        return convertView;
    }

    private class Viewholder {
        TextView nameView;
        CheckBox checkBox;
        View lineView;
        int position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtil.I(TAG,"arr="+Arrays.toString(schoolData.toArray()));
    }
}
