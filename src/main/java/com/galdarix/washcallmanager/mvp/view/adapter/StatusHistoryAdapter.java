/*
 * Draws a status history as rows of key and value pairs, with the key shown in tvName and the
 * value in tvTime, recycled through a ViewHolder. Row position decides the styling. The last entry
 * is coloured app_blue, or the fault colour when its key is exactly "提现失败"; earlier entries use
 * app_back_333333. Only the last row hides its viLine.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.StatusHistory;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class StatusHistoryAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<StatusHistory> arrayList;

    private ViewHolder viewHolder = null;

    public StatusHistoryAdapter(Context context, ArrayList<StatusHistory> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated and are read back from the
        // tag afterwards.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_status_history, null);
            viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.viLine = convertView.findViewById(R.id.vi_line);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When the key fails StringUtil.strIsNotNull, the name is cleared and the colour branch
        // below is skipped entirely.
        if (StringUtil.strIsNotNull(arrayList.get(position).getKey())) {
            viewHolder.tvName.setText(arrayList.get(position).getKey());
            // Example: with three entries only position 2 takes this branch, and positions 0 and 1
            // get app_back_333333.
            if (arrayList.size() - 1 == position) {
                // This is an exact string match against the literal, so any other last key,
                // including one with extra spaces, is coloured blue.
                if (arrayList.get(arrayList.size() - 1).getKey().equals("提现失败")) {
                    viewHolder.tvName.setTextColor(context.getColor(R.color.order_state_color_fault));
                } else {
                    viewHolder.tvName.setTextColor(context.getColor(R.color.app_blue));
                }
            } else {
                viewHolder.tvName.setTextColor(context.getColor(R.color.app_back_333333));
            }

        } else {
            viewHolder.tvName.setText("");
        }
        if (StringUtil.strIsNotNull(arrayList.get(position).getValue())) {
            viewHolder.tvTime.setText(arrayList.get(position).getValue());
        } else {
            viewHolder.tvTime.setText("");
        }
        // Visibility is set in both branches because rows are recycled; the VISIBLE branch undoes
        // a GONE left behind by a row that was previously last.
        if (arrayList.size() - 1 == position) {
            viewHolder.viLine.setVisibility(View.GONE);
        } else {
            viewHolder.viLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * ivImage is cached but never changed in getView, so it keeps the image from the layout.
     */
    public class ViewHolder {
        private ImageView ivImage;

        private View viLine;

        private TextView tvName;

        private TextView tvTime;
    }
}
