/*
 * Lists SIM card application records, showing each record's time, card count and status text, with
 * the status colour picked from the status code. Each bind sets a fresh row click listener, which
 * passes the record and its position to the item click listener this adapter inherits.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMApplyBean;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class SIMApplyRecordAdapter extends MyBaseAdapter<SIMApplyBean> {
    /**
     * Refers to the same list passed to the base adapter, so rows read the data the base class
     * holds.
     */
    ArrayList<SIMApplyBean> items;
    /**
     * The three status colours are resolved once in the constructor rather than on every bind.
     */
    private int grayColor;
    private int redColor;
    private int blueColor;

    public SIMApplyRecordAdapter(Context context, ArrayList<SIMApplyBean> arrayList) {
        super(context, arrayList);
        items = arrayList;
        grayColor = context.getResources().getColor(R.color.app_text_coler_9999, null);
        redColor = context.getResources().getColor(R.color.sim_card_list_bill_state_no_pay, null);
        blueColor = context.getResources().getColor(R.color.app_blue, null);
    }

    @Override
    protected View getView(int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_sim_apply_record);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.setTvTime((TextView) convertView.findViewById(R.id.tv_time));
            viewHolder.setTvBillState((TextView) convertView.findViewById(R.id.tv_bill_state));
            viewHolder.setTvApplyNumber((TextView) convertView.findViewById(R.id.tv_apply_number));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is rebuilt on every bind so a recycled view reports its current position.
        // Nothing happens if no listener is set.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(items.get(position), position);
                }
            }
        });

        viewHolder.getTvTime().setText(items.get(position).getApplyTimeStr());
        // The card count is shown followed by 张.
        viewHolder.getTvApplyNumber().setText(items.get(position).getNumber() + "张");
        // Status 1 is grey, 2 is blue and 3 is red. Any other code leaves the colour the recycled
        // view last had.
        switch (items.get(position).getStatus()) {
            case 1:
                viewHolder.getTvBillState().setTextColor(grayColor);
                break;
            case 2:
                viewHolder.getTvBillState().setTextColor(blueColor);
                break;
            case 3:
                viewHolder.getTvBillState().setTextColor(redColor);
                break;
        }
        viewHolder.getTvBillState().setText(items.get(position).getStatusStr());
        return convertView;
    }

    @Setter
    @Getter
    public static class ViewHolder {
        private TextView tvTime;
        private TextView tvBillState;
        private TextView tvApplyNumber;
    }
}
