/*
 * Shows SimRefundListBean records as selectable rows, each with a device code, a date period, a
 * paid amount, a month count, a refund amount and a checkbox, and keeps each record's select flag
 * in step with its checkbox. getView inflates a row once, caching its views in a ViewHolder kept
 * as the view's tag, then fills them from the record at the given position. Tapping the row or its
 * checkbox flips the record's select flag, redraws the checkbox from that flag, and then passes
 * the record and its position to the superclass's onItemClickListener if one is set. Selection
 * lives in the records, so it survives row recycling.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundListBean;
import com.galdarix.washcallmanager.mvp.modle.utils.TimeUtil;

import java.util.ArrayList;

public class SIMRefundAdapter extends MyBaseAdapter<SimRefundListBean> {
    /**
     * The constructor's list; selection toggling and binding both read and write records in it by
     * position.
     */
    ArrayList<SimRefundListBean> items;

    public SIMRefundAdapter(Context mcontext, ArrayList<SimRefundListBean> data) {
        super(mcontext, data);
        this.items = data;
    }

    @Override
    protected View getView(final int position, View convertView) {
        // Declared final so the click handlers below can reach this row's holder.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_sim_refund_list);
            holder = new ViewHolder();
            // The tag is set before the lookups, which is harmless because the same holder object
            // is filled in afterwards.
            convertView.setTag(holder);
            holder.setTvDeviceCode(convertView.findViewById(R.id.tv_device_code));
            holder.setTvPeriodCard(convertView.findViewById(R.id.tv_period_card));
            holder.setTvPaymentAmount(convertView.findViewById(R.id.tv_payment_amount));
            holder.setTvUserTime(convertView.findViewById(R.id.tv_user_time));
            holder.setTvRefund(convertView.findViewById(R.id.tv_refund));
            holder.setCbSelect(convertView.findViewById(R.id.cb_select));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getTvDeviceCode().setText(items.get(position).getDeviceCode());
        // Period text is the start and end dates, each formatted by TimeUtil.formatDate with
        // pattern yyyy-MM-dd and joined by 至.
        String desc = TimeUtil.formatDate(items.get(position).getStartDate(), "yyyy-MM-dd") + "至" + TimeUtil.formatDate(items.get(position).getEndDate(), "yyyy-MM-dd");
        holder.getTvPeriodCard().setText(desc);
        String PaymentAmount = "¥ " + items.get(position).getPayMoneyStr();
        String Refund = "¥ " + items.get(position).getRefundMoneyStr();
        holder.getTvPaymentAmount().setText(PaymentAmount);
        // Month count with 月 appended; e.g. getUsed() of 6 shows 6月.
        holder.getTvUserTime().setText(items.get(position).getUsed() + "月");
        holder.getTvRefund().setText(Refund);
        // The checkbox is set from the model on each bind, so a recycled row never keeps the tick
        // of the record it showed before.
        holder.getCbSelect().setChecked(items.get(position).isSelect());
        // Captured as final so the checkbox handler can forward to this row's own click handler.
        final View itemView = convertView;
        holder.getCbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checkbox click has already toggled the box itself. Forwarding to the row makes
                // the row handler flip the model flag and then overwrite the box with that flag,
                // so box and model end up equal. E.g. for an unticked record the box toggles to
                // ticked, the flag goes from false to true, and the box is set to true.
                itemView.performClick();
            }
        });


        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag is flipped first so that both the checkbox and the listener see
                // the new value.
                items.get(position).setSelect(!items.get(position).isSelect());
                holder.getCbSelect().setChecked(items.get(position).isSelect());
                if (onItemClickListener != null) {
                    // With no listener set the toggle still happens; only the callback is skipped.
                    onItemClickListener.onItemClick(items.get(position), position);
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's views so lookups happen only at inflation.
     */
    public class ViewHolder {
        private TextView tvDeviceCode, tvPeriodCard, tvPaymentAmount, tvUserTime, tvRefund;
        private CheckBox cbSelect;

        public TextView getTvDeviceCode() {
            return tvDeviceCode;
        }

        public void setTvDeviceCode(TextView tvDeviceCode) {
            this.tvDeviceCode = tvDeviceCode;
        }

        public TextView getTvPeriodCard() {
            return tvPeriodCard;
        }

        public void setTvPeriodCard(TextView tvPeriodCard) {
            this.tvPeriodCard = tvPeriodCard;
        }

        public TextView getTvPaymentAmount() {
            return tvPaymentAmount;
        }

        public void setTvPaymentAmount(TextView tvPaymentAmount) {
            this.tvPaymentAmount = tvPaymentAmount;
        }

        public TextView getTvUserTime() {
            return tvUserTime;
        }

        public void setTvUserTime(TextView tvUserTime) {
            this.tvUserTime = tvUserTime;
        }

        public TextView getTvRefund() {
            return tvRefund;
        }

        public void setTvRefund(TextView tvRefund) {
            this.tvRefund = tvRefund;
        }

        public CheckBox getCbSelect() {
            return cbSelect;
        }

        public void setCbSelect(CheckBox cbSelect) {
            this.cbSelect = cbSelect;
        }
    }
}
