/*
 * Lists WashListName items as rows, each with a name and an ImageView used as a tap target. The
 * adapter keeps no selection state of its own. A tap on the row is passed to the image with
 * performClick, and the image's click handler sends that row's item to the OnItemClinkLinsenter.
 * Any change to the item or the list is left to that listener.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;

import java.util.ArrayList;

public class SeleDeviceBatchAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<WashListName> arrayList;
    OnItemClinkLinsenter listener;

    public SeleDeviceBatchAdapter(Context context, ArrayList<WashListName> arrayList) {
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

        // A new row is inflated on every call and convertView is ignored, so each row gets fresh
        // click handlers for its own position.
        convertView = View.inflate(context, R.layout.adapter_decice_batch_laundry, null);
        final TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        final ImageView checkBox = (ImageView) convertView.findViewById(R.id.cb_select_laundry);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.performClick();
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                // With no listener set, a tap on the row or the image does nothing.
                if (null != listener) {
                    listener.onItemClinkLinsenter(arrayList.get(position));
                }
            }
        });
        nameView.setText(arrayList.get(position).getName());
        return convertView;
    }


    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(WashListName washListName);
    }


    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter listenter) {
        this.listener = listenter;
    }


}
