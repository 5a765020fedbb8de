/*
 * Shows washing-time labels as a list of strings, each row holding the label and a close icon.
 * getView inflates adapter_period_of_time once per recycled view and keeps its views in a
 * Viewholder tag. On every call it rebinds the text and two click listeners. Both clicks report to
 * the listener set through setOnItemClinkLinsenter, with type 2 for the close icon and type 1 for
 * the row itself.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;

import java.util.ArrayList;

/**
 * 洗衣时间的标签
 */
public class PeriodOfTimeMarkeAdapter extends BaseAdapter {
    private Context context;

    /**
     * The caller's list is kept as is, not copied, so the caller's edits show once the adapter is
     * notified.
     */
    private ArrayList<String> arrayList;

    public PeriodOfTimeMarkeAdapter(Context context, ArrayList<String> arrayList) {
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
        Viewholder viewholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_period_of_time, null);
            viewholder = new Viewholder();
            convertView.setTag(viewholder);
            viewholder.tvNameTime = (TextView) convertView.findViewById(R.id.vt_name_time);
            viewholder.ivCloseTime = (ImageView) convertView.findViewById(R.id.iv_close_time);

        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.tvNameTime.setText(arrayList.get(position));
        // Listeners are replaced on each bind, so a recycled row reports its current position and
        // label; the listener field is read at click time, so it may be set later.
        viewholder.ivCloseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClinkLinsenter(2, position, arrayList.get(position));
            }
        });
        // A tap on the row as a whole reports type 1, keeping it distinct from the close icon's
        // type 2.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClinkLinsenter(1, position, arrayList.get(position));
            }
        });
        return convertView;
    }

    class Viewholder {
        private TextView tvNameTime;
        private ImageView ivCloseTime;
    }

    public void setOnItemClinkLinsenter(OnItemClinkLinsenter listener) {
        this.listener = listener;
    }

    OnItemClinkLinsenter listener;

    public interface OnItemClinkLinsenter {
        /**
         * type is 1 for a row tap and 2 for a close-icon tap; position and string are the row's
         * index and its label.
         */
        void onItemClinkLinsenter(int type, int position, String string);

    }
}
