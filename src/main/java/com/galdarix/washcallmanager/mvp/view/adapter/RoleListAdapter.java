/*
 * Binds a list of AccountRoleBeen to checkbox rows, one role per row, and reuses inflated rows
 * through a Viewholder stored in the view tag. Each checkbox shows the role name and is ticked
 * when getIsSelected() is 1. Ticking or unticking a box writes 1 or 0 back into the same bean, so
 * the caller reads the chosen roles from the list it passed in.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.AccountRoleBeen;

import java.util.ArrayList;

public class RoleListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so selection changes made by the rows show up in
     * that list.
     */
    private ArrayList<AccountRoleBeen> roleBeens ;

    public RoleListAdapter(Context context, ArrayList<AccountRoleBeen> roleBeens) {
        this.context = context;
        this.roleBeens = roleBeens;
    }

    @Override
    public int getCount() {
        return roleBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return roleBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Viewholder viewholder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_rolelist_item, null);
            viewholder = new Viewholder();
            convertView.setTag(viewholder);

            viewholder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // The listener is removed before setChecked. Otherwise a recycled row's old listener,
        // which still holds its earlier position, would fire and overwrite that other bean's flag.
        viewholder.checkBox.setOnCheckedChangeListener(null);
        // Only the value 1 shows as checked; 0 or any other value shows as unchecked.
        viewholder.checkBox.setChecked(roleBeens.get(position).getIsSelected() == 1 ? true : false);
        viewholder.checkBox.setText(roleBeens.get(position).getName());
        viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setChecked(isChecked);
                roleBeens.get(position).setIsSelected(isChecked ? 1 : 0);
            }
        });

        return convertView;
    }

    class Viewholder {
        CheckBox checkBox;
    }

}
