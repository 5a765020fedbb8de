/*
 * Shows a list of integer years, one adapter_year_list_of_bills row each, with every number
 * followed by 年. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;

import java.util.ArrayList;

public class BillsYearListAdapter extends BaseAdapter{
    private ArrayList<Integer> arrayList;
    private Context context;

    public BillsYearListAdapter(ArrayList<Integer> arrayList, Context context){
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count and items come straight from the list given to the constructor, which the
        // adapter keeps by reference.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_year_list_of_bills, null);
            viewholder = new Viewholder();
            convertView.setTag(viewholder);
            viewholder.yearText = (TextView) convertView.findViewById(R.id.tv_year);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // The Integer is concatenated with 年, so the stored number appears unchanged in front of
        // the suffix.
        viewholder.yearText.setText(arrayList.get(position)+"年");
        return convertView;
    }
    private class Viewholder {
        TextView yearText;
    }
}
