/*
 * Shows WashListName items as rows, each with a name and a checkbox, and inflates a new row on
 * every getView call. A tap anywhere on the row is passed to the checkbox with performClick. The
 * checkbox's change listener stores the new state with setSelect. It then passes the item to the
 * optional OnItemClinkLinsenter registered through setCheckLaundryOnClinkLinsenter.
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

public class SeleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<WashListName> arrayList;
    /**
     * This stays null until setCheckLaundryOnClinkLinsenter is called, and callbacks are skipped
     * while it is null.
     */
    OnItemClinkLinsenter listener;

    public SeleAdapter(Context context, ArrayList<WashListName> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a fresh row is inflated, so no listener can carry over from
        // another position.
        convertView = View.inflate(context, R.layout.adapter_select_laundry_marketing, null);
        final TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_laundry);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The item's flag is updated before the listener runs, so the listener sees the
                // new state.
                arrayList.get(position).setSelect(isChecked);
                if (null != listener) {
                    listener.onItemClinkLinsenter(arrayList.get(position));
                }
            }
        });
        nameView.setText(arrayList.get(position).getName());
        checkBox.setChecked(arrayList.get(position).isSelect());
        return convertView;
    }



    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(WashListName washListName);
    }


    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter listenter) {
        this.listener = listenter;
    }


}
