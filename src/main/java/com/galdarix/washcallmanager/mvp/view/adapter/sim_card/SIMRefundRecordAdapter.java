/*
 * Lists SimRefundBillBean records as refund bill rows, each with a bill code, a creation time, a
 * device count, a refund amount and a status text colored by its status code. The three status
 * colors are read from resources once in the constructor and reused on every bind. getView
 * inflates a row only when no recycled view is available and caches its views in a ViewHolder kept
 * as the view's tag. It then sets a click handler that passes the row's record and position to the
 * superclass's onItemClickListener when one is set, and fills the views from the record.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundBillBean;
import com.galdarix.washcallmanager.mvp.modle.utils.TimeUtil;

import java.util.ArrayList;

public class SIMRefundRecordAdapter extends MyBaseAdapter<SimRefundBillBean> {
    ArrayList<SimRefundBillBean> items;
    /**
     * Resolved once from resources so getView does not look them up for every row; getColor with a
     * theme argument needs API level 23 or later.
     */
    private int grayColor, redColor, blueColor;

    public SIMRefundRecordAdapter(Context mcontext, ArrayList<SimRefundBillBean> data) {
        super(mcontext, data);
        this.items = data;
        // Passing null as the theme returns the plain color value with no theme attributes
        // applied.
        grayColor = mcontext.getResources().getColor(R.color.app_text_coler_9999, null);
        redColor = mcontext.getResources().getColor(R.color.sim_card_list_bill_state_no_pay, null);
        blueColor = mcontext.getResources().getColor(R.color.app_blue, null);
    }

    @Override
    protected View getView(final int position, View convertView) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_sim_refund_record);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.setTvBillCode(convertView.findViewById(R.id.tv_bill_code));
            holder.setTvBillState(convertView.findViewById(R.id.tv_bill_state));
            holder.setTvApplyTime(convertView.findViewById(R.id.tv_apply_time));
            holder.setTvPaymentDeviceNum(convertView.findViewById(R.id.tv_payment_device_num));
            holder.setIvMore(convertView.findViewById(R.id.iv_more));
            holder.setTvRefundAmount(convertView.findViewById(R.id.tv_refund_amount));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The handler is replaced on every bind so a recycled row reports its current position,
        // not the one it was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener has been set on the superclass field.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(items.get(position), position);
                }

            }
        });
        holder.getTvBillCode().setText(items.get(position).getSimRefundCode());
        // The creation time is shown to the minute, using TimeUtil.formatDate with pattern
        // yyyy-MM-dd HH:mm.
        holder.getTvApplyTime().setText(TimeUtil.formatDate(items.get(position).getCreateDate(), "yyyy-MM-dd HH:mm"));
        // Count with 台 appended, e.g. 4 shows 4台.
        holder.getTvPaymentDeviceNum().setText(items.get(position).getSimDeviceCount() + "台");
        String refundAmount = "¥" + items.get(position).getRefundAmountStr();
        holder.getTvRefundAmount().setText(refundAmount);

        // The color must be set on every bind because a recycled row keeps the previous record's
        // color. Status 0 is gray, 1 is red, 2 is blue, and any other code falls back to gray.
        switch (items.get(position).getStatus()) {
            case 0:
                holder.getTvBillState().setTextColor(grayColor);
                break;
            case 1:
                holder.getTvBillState().setTextColor(redColor);
                break;
            case 2:
                holder.getTvBillState().setTextColor(blueColor);
                break;
            default:
                holder.getTvBillState().setTextColor(grayColor);
                break;
        }
        // Appending an empty string turns the status value into a String for setText; a null value
        // shows as the text "null".
        holder.getTvBillState().setText(items.get(position).getStatusStr() + "");
        return convertView;
    }

    /**
     * Caches the row's child views so each bind skips findViewById.
     */
    public class ViewHolder {
        private TextView tvBillCode, tvApplyTime, tvBillState, tvPaymentDeviceNum, tvRefundAmount;
        private ImageView ivMore;


        public TextView getTvBillCode() {
            return tvBillCode;
        }

        public void setTvBillCode(TextView tvBillCode) {
            this.tvBillCode = tvBillCode;
        }

        public TextView getTvApplyTime() {
            return tvApplyTime;
        }

        public void setTvApplyTime(TextView tvApplyTime) {
            this.tvApplyTime = tvApplyTime;
        }

        public TextView getTvBillState() {
            return tvBillState;
        }

        public void setTvBillState(TextView tvBillState) {
            this.tvBillState = tvBillState;
        }

        public TextView getTvPaymentDeviceNum() {
            return tvPaymentDeviceNum;
        }

        public void setTvPaymentDeviceNum(TextView tvPaymentDeviceNum) {
            this.tvPaymentDeviceNum = tvPaymentDeviceNum;
        }

        public TextView getTvRefundAmount() {
            return tvRefundAmount;
        }

        public void setTvRefundAmount(TextView tvRefundAmount) {
            this.tvRefundAmount = tvRefundAmount;
        }

        public ImageView getIvMore() {
            return ivMore;
        }

        public void setIvMore(ImageView ivMore) {
            this.ivMore = ivMore;
        }
    }
}
