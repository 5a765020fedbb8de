/*
 * Read-only list of DeviceRuns modes; each row shows the mode's display name, run time, price and
 * a state label. getView inflates or recycles a row and keeps its four TextViews in a ViewHolder
 * reached through static accessors. It then fills them from the entry at that position. A
 * getEnable() value of 2 selects the first state label and any other value selects the second.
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

public class LaundryModelAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<DeviceRuns> deviceRuns;
    /**
     * Holder of the row bound last; reassigned on every getView call.
     */
    private ViewHolder viewHolder = null;

    public LaundryModelAdapter(Context context,ArrayList<DeviceRuns> deviceRuns) {
        this.context = context;
        this.deviceRuns = deviceRuns;

    }

    @Override
    public int getCount() {
        return deviceRuns.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceRuns.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(context,R.layout.adapter_laundry_money,null);
            ViewHolder.setTvName(viewHolder, (TextView) view.findViewById(R.id.tv_name));
            ViewHolder.setTvTimeLength(viewHolder, (TextView) view.findViewById(R.id.tv_time_length));
            ViewHolder.setTvPrice(viewHolder, (TextView) view.findViewById(R.id.tv_price));
            ViewHolder.setTvState(viewHolder, (TextView) view.findViewById(R.id.tv_state));
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Concatenating with "" turns each value into its string form before setText; a null value
        // shows as the text null.
        ViewHolder.getTvName(viewHolder).setText("" + deviceRuns.get(i).getModeDisplayName());
        ViewHolder.getTvTimeLength(viewHolder).setText("" + deviceRuns.get(i).getRunTime());
        ViewHolder.getTvPrice(viewHolder).setText("" + deviceRuns.get(i).getPrice());
        // Enable value 2 means on, so an entry with 2 gets the first label and one with 1 gets the
        // second.
        ViewHolder.getTvState(viewHolder).setText(2 == deviceRuns.get(i).getEnable() ? "开启" : "禁用");

        return view;
    }

    /**
     * Holder for one row's four TextViews, read and written only through the static helpers below.
     */
    public class ViewHolder {
        private TextView tvName;
        private TextView tvTimeLength;
        private TextView tvPrice;
        private TextView tvState;

        static TextView getTvName(ViewHolder viewHolder) {
            return viewHolder.tvName;
        }

        static TextView getTvTimeLength(ViewHolder viewHolder) {
            return viewHolder.tvTimeLength;
        }

        static TextView getTvPrice(ViewHolder viewHolder) {
            return viewHolder.tvPrice;
        }

        static TextView getTvState(ViewHolder viewHolder) {
            return viewHolder.tvState;
        }

        static void setTvName(ViewHolder viewHolder, TextView tvName) {
            viewHolder.tvName = tvName;
        }

        static void setTvTimeLength(ViewHolder viewHolder, TextView tvTimeLength) {
            viewHolder.tvTimeLength = tvTimeLength;
        }

        static void setTvPrice(ViewHolder viewHolder, TextView tvPrice) {
            viewHolder.tvPrice = tvPrice;
        }

        static void setTvState(ViewHolder viewHolder, TextView tvState) {
            viewHolder.tvState = tvState;
        }
    }
}
