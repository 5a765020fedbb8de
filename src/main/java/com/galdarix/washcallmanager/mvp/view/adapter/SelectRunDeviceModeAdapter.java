/*
 * Lists DeviceBatchPiceData entries as single text rows showing getKey(). A row is coloured
 * app_blue when isSelect() is true and select_forced_mode_true otherwise. The adapter only
 * displays the data; selection flags are set elsewhere, and the colours change only when rows are
 * bound again, such as after notifyDataSetChanged.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBatchPiceData;

import java.util.ArrayList;

public class SelectRunDeviceModeAdapter extends BaseAdapter {

    ArrayList<DeviceBatchPiceData> deviceBatchData;
    Context context;

    /**
     * The list comes first and the Context second in this constructor.
     */
    public SelectRunDeviceModeAdapter(ArrayList<DeviceBatchPiceData> deviceBatchData, Context context) {
        this.deviceBatchData = deviceBatchData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return deviceBatchData.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceBatchData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no earlier colour
        // carries over.
        convertView = View.inflate(context, R.layout.forced_start_item, null);
        TextView modeView = (TextView) convertView.findViewById(R.id.tv_mode);
        modeView.setText(deviceBatchData.get(position).getKey());
        // The colour is chosen every time the row is bound, so both branches must set it.
        if (deviceBatchData.get(position).isSelect()) {
            modeView.setTextColor(context.getResources().getColor(R.color.app_blue));
        } else {
            modeView.setTextColor(context.getResources().getColor(R.color.select_forced_mode_true));
        }
        return convertView;
    }
}
