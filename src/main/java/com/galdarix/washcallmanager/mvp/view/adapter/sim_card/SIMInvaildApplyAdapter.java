/*
 * Lists invalid SIM card entries, binding each entry's device code, ICCID, SIM status, device
 * name, device number and laundry name into a recycled row. The filter string is fixed when the
 * adapter is built, and it decides for every row whether the laundry section is shown.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimInvalApplyDetailBean;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class SIMInvaildApplyAdapter extends MyBaseAdapter<SimInvalApplyDetailBean> {
    ArrayList<SimInvalApplyDetailBean> dataList;
    /**
     * A filter that is not null or empty hides the laundry section in all rows.
     */
    String filterValue;

    public SIMInvaildApplyAdapter(Context context, ArrayList<SimInvalApplyDetailBean> arrayList, String filterValue) {
        super(context, arrayList);
        dataList = arrayList;
        this.filterValue=filterValue;
    }

    @Override
    protected View getView(int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_sim_invaild_apply);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.setTvDeviceCode((TextView) convertView.findViewById(R.id.tv_device_code));
            viewHolder.setTvSimCode((TextView) convertView.findViewById(R.id.tv_sim_code));
            viewHolder.setTvSimState((TextView) convertView.findViewById(R.id.tv_sim_state));
            viewHolder.setTvDeviceName((TextView) convertView.findViewById(R.id.tv_device_name));
            viewHolder.setTvDeviceNumber((TextView) convertView.findViewById(R.id.tv_device_number));
            viewHolder.setTvLaundryName((TextView) convertView.findViewById(R.id.tv_laundry_name));
            viewHolder.setRlyLaundry((RelativeLayout) convertView.findViewById(R.id.rly_laundry));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled view shows no text left from an earlier
        // row.
        viewHolder.getTvDeviceCode().setText(dataList.get(position).getDeviceCode());
        viewHolder.getTvSimCode().setText(dataList.get(position).getIccid());
        viewHolder.getTvSimState().setText(dataList.get(position).getSimStatusStr());
        viewHolder.getTvDeviceName().setText(dataList.get(position).getDevcieName());
        viewHolder.getTvDeviceNumber().setText(dataList.get(position).getDeviceNo());
        viewHolder.getTvLaundryName().setText(dataList.get(position).getLaundryName());
        // For example, an adapter built with a non-empty filter hides the laundry row, while a
        // null or empty filter shows it. The visibility is set in both branches so that recycled
        // views match.
        if (StringUtil.strIsNotNull(filterValue)){
            viewHolder.getRlyLaundry().setVisibility(View.GONE);
        }else {
            viewHolder.getRlyLaundry().setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Setter
    @Getter
    public static class ViewHolder {
        private RelativeLayout rlyLaundry;
        private TextView tvDeviceCode;
        private TextView tvSimCode;
        private TextView tvSimState;
        private TextView tvLaundryName;
        private TextView tvDeviceName;
        private TextView tvDeviceNumber;
    }
}
