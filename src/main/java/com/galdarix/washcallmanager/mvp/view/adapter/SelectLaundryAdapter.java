/*
 * Binds WashListName items to reused rows, each with a name and a checkbox, through a ViewHolder
 * stored in the row's tag; finLayoutView comes from MyBaseAdapter. On each bind the checkbox is
 * set from isSelect while its listener is detached. A new listener is then attached that writes
 * changes back with setSelect and reports the item to the OnItemClinkLinsenter. A tap anywhere on
 * the row is passed to the checkbox with performClick, so row taps and box taps follow the same
 * path.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;

/**
 * 选中洗衣店的适配器
 */
public class SelectLaundryAdapter extends MyBaseAdapter<WashListName> {
    private Context context;
    private ArrayList<WashListName> arrayList;
    OnItemClinkLinsenter listener;
    private int CheckBoxBackGround = R.drawable.st_ck_select_laundry_for_marketing;

    public SelectLaundryAdapter(Context context, ArrayList<WashListName> arrayList) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    protected View getView(final int position, View convertView) {
        ViewHolder holder;
        // A row is inflated and its holder built only the first time. Later calls reuse the holder
        // from the tag, so the listeners below must be reattached on every bind.
        if (null == convertView) {
            convertView = finLayoutView(R.layout.adapter_select_laundry_marketing);
            holder = new SelectLaundryAdapter.ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_laundry);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Logs the bound row's name followed directly by its selected flag, with no separator; for
        // example, the name "A" while selected logs "Atrue".
        LogUtil.I("SelectLaundryActivity","withdrawBillsBeens.get(position).getName())="+arrayList.get(position).getName() + arrayList.get(position).isSelect());
        holder.nameView.setText(arrayList.get(position).getName());
        // A recycled view still carries the listener of its previous row
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(arrayList.get(position).isSelect());
        // The holder is copied into a final local so that the anonymous listeners below can
        // capture it.
        final ViewHolder finalHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.checkBox.performClick();
            }
        });
        // This listener captures the position of the current call. Replacing it on every bind
        // keeps a reused row from writing into the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                finalHolder.checkBox.setChecked(isChecked);
                // The item's flag is updated before the listener is called, so the listener reads
                // the new state from the item it receives.
                arrayList.get(position).setSelect(isChecked);
                if (null != listener) {
                    listener.onItemClinkLinsenter(arrayList.get(position));
                }
            }
        });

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

    public void setCheckBoxBackGround(int checkBoxBackGround) {
        CheckBoxBackGround = checkBoxBackGround;
    }

    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(WashListName washListName);
    }


    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter listenter) {
        this.listener = listenter;
    }
}
