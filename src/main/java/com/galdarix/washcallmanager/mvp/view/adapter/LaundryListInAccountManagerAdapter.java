/*
 * Lists WashListName entries, each as a name with a checkbox. Each checkbox change is written
 * straight into the entry's select flag, so the caller reads the choices from its own list. Rows
 * are recycled through a ViewHolder tag. setArrayList swaps in a different backing list.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;

import java.util.ArrayList;

/**
 * Description : 账号管理
 */

public class LaundryListInAccountManagerAdapter extends BaseAdapter {

    private String TAG = "LaundryListInAccountManagerAdapter";
    private Context context;
    private ArrayList<WashListName> arrayList;

    public LaundryListInAccountManagerAdapter(Context context, ArrayList<WashListName> laundryList) {
        this.context = context;
        this.arrayList = laundryList;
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // For a position past the end of the current list, the recycled view is returned
        // unchanged, and it may be null.
        if (position >= arrayList.size()) {
            return view;
        }
        final ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.select_laundry_for_account, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.cbLaundrySelect = (CheckBox) view.findViewById(R.id.cb_laundry_select);
            viewHolder.viewTopLine = view.findViewById(R.id.view_top_line);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Only the first row hides the separator line above it.
        viewHolder.viewTopLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        viewHolder.tvName.setText(arrayList.get(position).getName());
        // The listener is replaced before setChecked below. Restoring a recycled checkbox to this
        // entry's state therefore writes that state back into this entry, not into the entry the
        // row showed before.
        viewHolder.cbLaundrySelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                arrayList.get(position).setSelect(b);
                compoundButton.setChecked(b);
            }
        });
        viewHolder.cbLaundrySelect.setChecked(arrayList.get(position).isSelect());



        return view;
    }

    private class ViewHolder {
        TextView tvName;
        View viewTopLine;
        CheckBox cbLaundrySelect;
    }

    /**
     * Replaces the backing list; getCount and getView read the new one on their next calls.
     */
    public void setArrayList(ArrayList<WashListName> arrayList) {
        this.arrayList = arrayList;
    }
}
