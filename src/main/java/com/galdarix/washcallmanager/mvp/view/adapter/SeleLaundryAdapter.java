/*
 * Extends MyBaseAdapter to show WashListName rows with a name and a checkbox, and inflates a new
 * row each time through finLayoutView. A tap on the row is passed to the checkbox. The checkbox's
 * click handler toggles the item's own isSelect flag, writes it back with setSelect, and reports
 * the item to the listener set by setCheckLaundryOnClinkLinsenter. setArrayList replaces the list
 * that getView reads, without calling the superclass version.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;

import java.util.ArrayList;

public class SeleLaundryAdapter extends MyBaseAdapter<WashListName> {
    private Context context;
    private ArrayList<WashListName> arrayList;
    OnItemClinkLinsenter listener;

    public SeleLaundryAdapter(Context context, ArrayList<WashListName> arrayList) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }


    @Override
    protected View getView(final int position, View convertView) {
        // convertView is ignored and a new layout is inflated, so each click handler holds the
        // position it was created for.
        convertView = finLayoutView(R.layout.adapter_select_laundry);
        final ViewHolder holder = new SeleLaundryAdapter.ViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_laundry);
        convertView.setTag(holder);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.checkBox.performClick();
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                boolean isCheck = !arrayList.get(position).isSelect();

                // setSelected changes the view's selected state, which is separate from its
                // checked state.
                holder.checkBox.setSelected(isCheck);
                arrayList.get(position).setSelect(isCheck);
                if(null != listener){
                    listener.onItemClinkLinsenter(arrayList.get(position));
                }

            }
        });

        holder.nameView.setText(arrayList.get(position).getName());
        // The click handler is used instead of a change listener, so setChecked here does not
        // write anything back to the item.
        holder.checkBox.setChecked(arrayList.get(position).isSelect());

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
    @Override
    public void setArrayList(ArrayList<WashListName> arrayList) {
        this.arrayList = arrayList;
    }


    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(WashListName washListName);
    }


    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter listenter) {
        this.listener = listenter;
    }
}
