/*
 * Binds LaundryDTOBeen items to ListView rows, each inflated from adapter_instructions_user. The
 * row's TextViews are cached in a ViewHolder kept in the view's tag, so recycled rows skip the
 * lookups.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryDTOBeen;

import java.util.ArrayList;

/**
 * 白名单说明列表：每条显示序号（id）和说明内容（name）
 */
public class InstructionsUserdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LaundryDTOBeen> dtoBeens;

    /**
     * The list is used directly, not copied. A null list shows no rows.
     */
    public InstructionsUserdapter(Context context, ArrayList<LaundryDTOBeen> dtoBeens) {
        this.context = context;
        this.dtoBeens = dtoBeens != null ? dtoBeens : new ArrayList<LaundryDTOBeen>();
    }

    @Override
    public int getCount() {
        return dtoBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return dtoBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their views cached; recycled rows keep the previous item's
        // state, so every field has to be set again on each bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_instructions_user, null);
            viewHolder = new ViewHolder();
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may carry the previous item's hidden number view, which is why visibility
        // is set explicitly in both directions.
        LaundryDTOBeen been = dtoBeens.get(position);
        // 没有序号时不占位
        viewHolder.tvNumber.setVisibility(been.getId() != null && been.getId().length() > 0 ? View.VISIBLE : View.GONE);
        viewHolder.tvNumber.setText(been.getId());
        viewHolder.tvName.setText(been.getName());
        return convertView;
    }

    static class ViewHolder {
        TextView tvNumber;
        TextView tvName;
    }
}
