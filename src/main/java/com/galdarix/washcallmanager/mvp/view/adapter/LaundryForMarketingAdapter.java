/*
 * Fills list rows of laundry points with name, university name and address, keeping a view holder
 * in each row's tag so reused rows skip the view lookups. Each field falls back to empty text when
 * the item is null or the value is empty, so a reused row never shows an earlier row's text.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;

import java.util.ArrayList;

public class LaundryForMarketingAdapter extends MyBaseAdapter<LaundryData> {

    public LaundryForMarketingAdapter(Context context, ArrayList<LaundryData> arrayList) {
        super(context, arrayList);
    }


    @Override
    protected View getView(int position, View convertView) {
        ViewHolder holder;
        // A null convertView means no reusable row, so one is inflated and its holder stored in
        // the tag; otherwise the holder saved earlier is read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.adapter_laundry_for_marketing, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_laundry);
            holder.schoolText = (TextView) convertView.findViewById(R.id.adapter_launydry_school_id);
            holder.addressText = (TextView) convertView.findViewById(R.id.adapter_launydry_address_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //空值处理
        if(!objecIsEmpty(getArrayList().get(position)) && !TextUtils.isEmpty(getArrayList().get(position).getName())){
            // The item is looked up again for each field; each else branch clears the text so a
            // reused holder does not keep stale values.
            holder.titleText.setText("" + getArrayList().get(position).getName());
        }else {
            holder.titleText.setText("");
        }

        if(!objecIsEmpty(getArrayList().get(position)) && !TextUtils.isEmpty(getArrayList().get(position).getUniversityName())){
            holder.schoolText.setText("" + getArrayList().get(position).getUniversityName());
        }else {
            holder.schoolText.setText("");
        }

        if(!objecIsEmpty(getArrayList().get(position)) && !TextUtils.isEmpty(getArrayList().get(position).getAddress())){
            holder.addressText.setText("" + getArrayList().get(position).getAddress());
        }else {
            holder.addressText.setText("");
        }


        return convertView;
    }

    public class ViewHolder {
        TextView titleText, schoolText, addressText;
    }

    /**
     * Only checks for null; any non-null object counts as not empty.
     */
    public boolean  objecIsEmpty(Object o){
        if(o == null){
            return true;
        }
        return false;
    }
}
