/*
 * Shows device fault records in a list, one row per DeviceFaultRecordBeen with its failure code,
 * description and count. getView inflates a row only when the list passes no recycled view, and
 * keeps the looked-up views in a Viewholder set as the view's tag so later binds skip
 * findViewById. The divider under each row is hidden for the last one.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.DeviceFaultRecordBeen;

import java.util.ArrayList;

public class DeviceFaultRecordAdapter extends BaseAdapter {
    private ArrayList<DeviceFaultRecordBeen> arrayList;
    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so edits the caller makes show after
     * notifyDataSetChanged.
     */
    public DeviceFaultRecordAdapter(Context context, ArrayList<DeviceFaultRecordBeen> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_device_fault_record, null);
            viewholder = new Viewholder();
            view.setTag(viewholder);
            viewholder.faultCode = view.findViewById(R.id.tv_fault_code);
            viewholder.faultDesc = view.findViewById(R.id.tv_fault_desc);
            viewholder.faultCount = view.findViewById(R.id.tv_fault_count);
            // The background is set only at inflation, because a recycled row already carries it.
            viewholder.faultCode.setBackground(context.getResources().getDrawable(R.drawable.sp_bg_white_5_red_1));
            viewholder.line = view.findViewById(R.id.v_line);
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // With three records, positions 0 and 1 show the divider and position 2 hides it; the else
        // branch turns it back on when a recycled last row is reused higher up.
        if (i == arrayList.size() - 1) {
            viewholder.line.setVisibility(View.GONE);
        } else {
            viewholder.line.setVisibility(View.VISIBLE);
        }
        viewholder.faultCode.setText(this.arrayList.get(i).getFailureCode());
        viewholder.faultDesc.setText(this.arrayList.get(i).getFailureDesc());
        // Appending "" makes a String, so setText(CharSequence) shows the number instead of
        // setText(int), which would take it as a resource id.
        viewholder.faultCount.setText(arrayList.get(i).getCount() + "");
        return view;
    }

    private class Viewholder {
        TextView faultCode;
        TextView faultDesc;
        TextView faultCount;
        View line;
    }
}
