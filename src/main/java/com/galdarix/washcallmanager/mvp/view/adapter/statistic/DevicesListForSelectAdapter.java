/*
 * Lists devices for selection, with a check box that mirrors each DeviceBean's isSelect flag. A
 * row is inflated only when no recycled view is given; the looked-up views are kept in a
 * ViewHolder set as the view's tag and reused on later binds. Of those views, getView writes only
 * the check box state. The title, the label and value pairs and the code copy view are found but
 * left as the layout draws them.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;

import java.util.ArrayList;

public class DevicesListForSelectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DeviceBean> deviceBeans;
    private LinearLayout llyContent;
    private TextView titleDeviceName;
    private TextView tvLineBelow1Name;
    private TextView tvLineBelow1Value;
    private TextView tvLineBelow2Name;
    private TextView tvLineBelow2Value;
    private TextView tvDeviceCodeCopy;
    private ImageView ivClearState;

    /**
     * Keeps the caller's list itself, so flags the caller changes on its beans show after
     * notifyDataSetChanged.
     */
    public DevicesListForSelectAdapter(ArrayList<DeviceBean> deviceBeans, Context context) {
        this.deviceBeans = deviceBeans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.deviceBeans.size();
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
        // Assigned on both branches below before any use.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_devices_list_for_select, null);
            viewHolder = new ViewHolder();
            // The tag is set before the fields are filled; the later assignments still reach it
            // because they write to the same holder object.
            view.setTag(viewHolder);
            viewHolder.contentLayout = view.findViewById(R.id.lly_content);
            viewHolder.titleDeviceName = view.findViewById(R.id.title_device_name);
            viewHolder.belowName1 = view.findViewById(R.id.tv_line_below_1_name);
            viewHolder.belowValue1 = view.findViewById(R.id.tv_line_below_1_value);
            viewHolder.belowName2 = view.findViewById(R.id.tv_line_below_2_name);
            viewHolder.belowValue2 = view.findViewById(R.id.tv_line_below_2_value);
            viewHolder.deviceCodeCopy = view.findViewById(R.id.tv_device_code_copy);
            viewHolder.selectBox = view.findViewById(R.id.cb_select_state);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Set on every bind, since a recycled row would otherwise keep the checked state of the
        // device it showed before. No listener is attached in this adapter, so a tap changes only
        // the box and never writes back to the bean here.
        viewHolder.selectBox.setChecked(deviceBeans.get(i).isSelect());
        return view;
    }

    public class ViewHolder {
        LinearLayout contentLayout;
        TextView titleDeviceName;
        TextView belowName1;
        TextView belowValue1;
        TextView belowName2;
        TextView belowValue2;
        TextView deviceCodeCopy;
        CheckBox selectBox;
    }
}
