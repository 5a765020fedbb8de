/*
 * Shows device status rows: the name, the display state and the code, plus address, fault start
 * time and fault name sections. Each of the last three is shown only when its value is non-null.
 * Recycled rows reuse a ViewHolder stored in the view's tag. Each optional section's visibility is
 * set in both directions on every bind, so a reused row never keeps the previous device's hidden
 * or shown state.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;

import java.util.ArrayList;

public class DeviceMonitorAdapter extends BaseAdapter {
    private ArrayList<DeviceBean> deviceBeans;
    private Context context;

    /**
     * Keeps the caller's list reference, so later changes to that list appear only after
     * notifyDataSetChanged.
     */
    public DeviceMonitorAdapter(ArrayList<DeviceBean> deviceBeans, Context context) {
        this.context = context;
        this.deviceBeans = deviceBeans;
    }


    @Override
    public int getCount() {
        return deviceBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // First use of a row: inflate it, look up every field once and cache them in the tag;
        // later binds only read the tag.
        if (view == null) {
            view = view.inflate(context, R.layout.adapter_device_list, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);

            viewHolder.nameText = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.stateText = (TextView) view.findViewById(R.id.tv_state);

            viewHolder.codeLayout = (LinearLayout) view.findViewById(R.id.lly_code);
            viewHolder.codeText = (TextView) view.findViewById(R.id.tv_code);

            viewHolder.addressLayout = (LinearLayout) view.findViewById(R.id.lly_address);
            viewHolder.addressText = (TextView) view.findViewById(R.id.tv_address);

            viewHolder.failTimeLayout = (LinearLayout) view.findViewById(R.id.lly_failtime);
            viewHolder.failTimeText = (TextView) view.findViewById(R.id.tv_fail_time);

            viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.lly_content);
            viewHolder.contentText = (TextView) view.findViewById(R.id.tv_content);


        } else
            viewHolder = (ViewHolder) view.getTag();
        viewHolder.nameText.setText(deviceBeans.get(i).getName());
        viewHolder.stateText.setText(deviceBeans.get(i).getDisplyName());

        // The code row is always shown; only the three sections below it are toggled.
        viewHolder.codeText.setText(deviceBeans.get(i).getDeviceCode());
        // Only null hides a section; an empty string still shows the section with blank text.
        if (deviceBeans.get(i).getAddress() == null) {
            viewHolder.addressLayout.setVisibility(View.GONE);
        } else {
            viewHolder.addressLayout.setVisibility(View.VISIBLE);
            viewHolder.addressText.setText(deviceBeans.get(i).getAddress());
        }
        // Same null rule for the fault start time section.
        if (deviceBeans.get(i).getFaultStartTime() == null) {
            viewHolder.failTimeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.failTimeLayout.setVisibility(View.VISIBLE);
            viewHolder.failTimeText.setText(deviceBeans.get(i).getFaultStartTime());
        }
        // Same null rule for the fault name section.
        if (deviceBeans.get(i).getFaultName() == null) {
            viewHolder.contentLayout.setVisibility(View.GONE);
        } else {
            viewHolder.contentLayout.setVisibility(View.VISIBLE);
            viewHolder.contentText.setText(deviceBeans.get(i).getFaultName());
        }


        return view;
    }

    class ViewHolder {
        TextView nameText;
        TextView stateText;
        TextView codeText;
        LinearLayout codeLayout;
        TextView addressText;
        LinearLayout addressLayout;
        TextView failTimeText;
        LinearLayout failTimeLayout;
        TextView contentText;
        LinearLayout contentLayout;
    }
}
