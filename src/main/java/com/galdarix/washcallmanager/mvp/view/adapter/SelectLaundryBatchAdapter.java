/*
 * Shows WashListName items as reused rows, each with a name and a remove icon, with the views held
 * in a ViewHolder stored in the tag. Tapping the icon sends that row's item to the
 * OnItemClinkLinsenter. The adapter itself changes nothing, so removing the item and refreshing
 * the list is up to the listener. setArrayList replaces the list that both getView and the icon
 * handler read.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;

import java.util.ArrayList;

public class SelectLaundryBatchAdapter extends MyBaseAdapter<WashListName> {
    private Context context;
    private ArrayList<WashListName> arrayList;
    OnItemClinkLinsenter listener;

    public SelectLaundryBatchAdapter(Context context, ArrayList<WashListName> arrayList) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }


    @Override
    protected View getView(final int position, View convertView) {
        ViewHolder holder = null;
        // The row is inflated only the first time; a reused row takes its holder back from the
        // tag.
        if (null == convertView) {
            convertView = finLayoutView(R.layout.adapter_select_laundry_batch_true);
            holder = new SelectLaundryBatchAdapter.ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.removeIcon = (ImageView) convertView.findViewById(R.id.iv_remove);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(arrayList.get(position).getName());
        // The handler is replaced on every bind so that its captured position matches the row now
        // on screen.
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The bounds check skips the callback if the list has shrunk since this row was
               // bound. For example, if position 3 is tapped after the list drops to 3 items, get
               // is never called, so it cannot throw IndexOutOfBoundsException.
               if(null != listener && position <arrayList.size())
                   listener.onItemClinkLinsenter(arrayList.get(position));

            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        ImageView removeIcon;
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
