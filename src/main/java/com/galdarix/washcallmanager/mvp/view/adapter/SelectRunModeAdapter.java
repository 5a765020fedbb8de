/*
 * Lists DeviceRuns entries as single text rows showing getModeDisplayName(). A row is coloured
 * app_blue when isSelect() is true and select_forced_mode_true otherwise. The adapter only
 * displays the data: it changes no flags, and the colours follow whatever flags the caller sets
 * before the rows are bound again.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;

import java.util.ArrayList;

public class SelectRunModeAdapter extends BaseAdapter {

    ArrayList<DeviceRuns> runModes;
    Context context;

    public SelectRunModeAdapter(ArrayList<DeviceRuns> runModes, Context context) {
        this.runModes = runModes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return runModes.size();
    }

    @Override
    public Object getItem(int position) {
        return runModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored.
        convertView = View.inflate(context, R.layout.forced_start_item, null);
        TextView modeView = (TextView) convertView.findViewById(R.id.tv_mode);
        // When position is past the end of the list, the row is returned with the layout's default
        // text and colour instead of throwing from get.
        if (runModes.size() > position) {
            modeView.setText(runModes.get(position).getModeDisplayName());
            // The selected entry is coloured app_blue; every other entry gets
            // select_forced_mode_true.
            if (runModes.get(position).isSelect()) {
                modeView.setTextColor(context.getResources().getColor(R.color.app_blue));
            } else {
                modeView.setTextColor(context.getResources().getColor(R.color.select_forced_mode_true));
            }

        }
        return convertView;
    }
}
