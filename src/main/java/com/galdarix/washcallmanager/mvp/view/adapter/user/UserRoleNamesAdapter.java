/*
 * Shows each role name as a tag in a RecyclerView, using the list and view holders from
 * RecyclerViewAdapter. setItemView supplies the row layout, and onBindViewHolder writes the string
 * at that position into tv_role_name.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.RecyclerViewAdapter;

import java.util.ArrayList;

/**
 * @Description: 个人中心显示当前用户的角色名称标签
 */
public class UserRoleNamesAdapter extends RecyclerViewAdapter<String> {

    public UserRoleNamesAdapter(ArrayList<String> roleNames) {
        super(roleNames);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holders of any other type are left as the base class bound them.
        if (holder instanceof ViewTypeViewHolder) {
            ((ViewTypeViewHolder) holder).hold(R.id.tv_role_name);
            ((TextView) ((ViewTypeViewHolder) holder).get(R.id.tv_role_name)).setText(datas.get(position));
        }
    }

    @Override
    public View setItemView(Context context, int viewType) {
        return View.inflate(context, R.layout.adapter_user_role_names, null);
    }
}
