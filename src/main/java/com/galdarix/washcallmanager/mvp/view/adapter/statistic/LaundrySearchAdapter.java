/*
 * Shows laundry names taken from a list of DeviceBean, one row each, with a divider under every
 * row except the last. Rows are recycled through a ViewHolder tag, so findViewById runs only when
 * a row is first inflated.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;

import java.util.ArrayList;

public class LaundrySearchAdapter extends BaseAdapter {
    private ArrayList<DeviceBean> arrayList;
    private Context context;

    /**
     * Holds the caller's list itself; changes show after notifyDataSetChanged.
     */
    public LaundrySearchAdapter(ArrayList<DeviceBean> arrayList, Context context) {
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
            view = View.inflate(context, R.layout.adapter_laundry_search, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.laundryName = view.findViewById(R.id.tv_laundry_name);
            viewHolder.line = view.findViewById(R.id.view_line);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.laundryName.setText(arrayList.get(i).getLaundryName());
        // For n items only position n-1 hides the divider; the else branch restores it when a
        // recycled last row is reused further up.
        if ((arrayList.size() - 1) == i) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class ViewHolder {
        TextView laundryName;
        View line;
    }
}
