/*
 * Shows WashListName items as reused rows built from a marketing layout, each with a name and a
 * remove icon kept in a ViewHolder stored in the row's tag. Tapping the icon sends that row's item
 * to the OnItemClinkLinsenter set through setCheckLaundryOnClinkLinsenter. The adapter does not
 * change the list itself; dropping the item and refreshing is left to the listener. setArrayList
 * changes which list the rows and handlers read.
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

public class SelectLaundryTrueAdapter extends MyBaseAdapter<WashListName> {
    private Context context;
    private ArrayList<WashListName> arrayList;
    OnItemClinkLinsenter listener;

    public SelectLaundryTrueAdapter(Context context, ArrayList<WashListName> arrayList) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    protected View getView(final int position, View convertView) {
        ViewHolder holder = null;
        // The first call inflates the layout and builds the holder; later calls reuse both through
        // the tag.
        if (null == convertView) {
            convertView = finLayoutView(R.layout.adapter_select_laundry_marketing_true);
            holder = new SelectLaundryTrueAdapter.ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.removeIcon = (ImageView) convertView.findViewById(R.id.iv_remove);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(arrayList.get(position).getName());
        // Because rows are reused, a new handler is set on each bind so that the position it
        // captures matches the current row.
        holder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The size check skips stale taps once the list has shrunk below the captured
               // position; for example, position 5 with 5 items left does nothing.
               if(null != listener && position < arrayList.size())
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
