/*
 * Shows device search results, one row per DeviceBean with its name, its code and, when the
 * category id is non-zero, a type label. Rows are recycled through a ViewHolder tag, and the
 * divider is hidden under the last row. The label comes from the leading digit of the category id,
 * looked up in DeviceTypeEnum.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;

import java.util.ArrayList;

public class DeviceSearchAdapter extends BaseAdapter {
    private ArrayList<DeviceBean> arrayList;
    private Context context;

    public DeviceSearchAdapter(ArrayList<DeviceBean> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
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
        // The position is reused as the id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_device_search, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.deviceName = view.findViewById(R.id.tv_device_name);
            viewHolder.deviceType = view.findViewById(R.id.tv_device_type);
            viewHolder.deviceCode = view.findViewById(R.id.tv_device_code);
            viewHolder.line = view.findViewById(R.id.view_line);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A category id of 0 hides the type label; the else branch is needed so a recycled row
        // does not keep the label of the device it showed before.
        if (arrayList.get(i).getDeviceCategoryId() != 0) {
            // The device type is identified by the first digit of the category id
            String typeStr = "" + (arrayList.get(i).getDeviceCategoryId() + "").charAt(0);
            viewHolder.deviceType.setVisibility(View.VISIBLE);
            viewHolder.deviceType.setText(DeviceTypeEnum.getDeviceTypeEnumById(typeStr).getName());
        } else {
            viewHolder.deviceType.setVisibility(View.GONE);
        }
        // Concatenating "" passes a String, so a null name shows as the text "null".
        viewHolder.deviceName.setText(arrayList.get(i).getName() + "");
        viewHolder.deviceCode.setText(arrayList.get(i).getDeviceCode());
        // For n items only position n-1 hides the divider; the other branch restores it on
        // recycled views.
        if ((arrayList.size() - 1) == i) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class ViewHolder {
        TextView deviceName;
        TextView deviceType;
        TextView deviceCode;
        View line;
    }
}
