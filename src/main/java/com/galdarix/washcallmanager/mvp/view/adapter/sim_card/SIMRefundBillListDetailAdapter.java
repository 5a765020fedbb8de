/*
 * Renders SimRefundListBean records as read-only detail rows showing a device code, a date period,
 * a paid amount, months used and a refund amount. getView inflates the row layout only when no
 * recycled view is available, keeps the looked-up TextViews in a ViewHolder stored as the view's
 * tag, and on every call refills them from the record at the given position. No click handling or
 * selection is wired up here, unlike the selectable refund list that uses the same record type.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundListBean;
import com.galdarix.washcallmanager.mvp.modle.utils.TimeUtil;

import java.util.ArrayList;

public class SIMRefundBillListDetailAdapter extends MyBaseAdapter<SimRefundListBean> {
    /**
     * The list passed to the constructor; getView reads each row's record from it by position.
     */
    ArrayList<SimRefundListBean> items;


    public SIMRefundBillListDetailAdapter(Context mcontext, ArrayList<SimRefundListBean> data) {
        super(mcontext, data);
        this.items = data;

    }

    @Override
    protected View getView(int position, View convertView) {
        final ViewHolder holder;
        // Child views are inflated and looked up only when there is no row to recycle; a reused
        // row brings its holder back through getTag.
        if (convertView == null) {
            convertView = finLayoutView(R.layout.sim_bill_refund_list);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.setTvDeviceCode(convertView.findViewById(R.id.tv_device_code));
            holder.setTvPeriodCard(convertView.findViewById(R.id.tv_period_card));
            holder.setTvPaymentAmount(convertView.findViewById(R.id.tv_payment_amount));
            holder.setTvUserTime(convertView.findViewById(R.id.tv_user_time));
            holder.setTvRefund(convertView.findViewById(R.id.tv_refund));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.getTvDeviceCode().setText(items.get(position).getDeviceCode());
        // Both dates are formatted by TimeUtil.formatDate with pattern yyyy-MM-dd and joined with
        // 至 into one period string.
        String desc = TimeUtil.formatDate(items.get(position).getStartDate(), "yyyy-MM-dd") + "至" + TimeUtil.formatDate(items.get(position).getEndDate(), "yyyy-MM-dd");
        holder.getTvPeriodCard().setText(desc);
        String PaymentAmount = "¥ " + items.get(position).getPayMoneyStr();
        // The refund figure here comes from getRefundAmountStr, and the months below come from
        // getUseMonth; a null amount string reads as "¥ null" after concatenation.
        String Refund = "¥ " + items.get(position).getRefundAmountStr();
        holder.getTvPaymentAmount().setText(PaymentAmount);
        // Appends 月 to the month count, e.g. 12 becomes 12月.
        holder.getTvUserTime().setText(items.get(position).getUseMonth() + "月");
          holder.getTvRefund().setText(Refund);

        return convertView;
    }

    /**
     * Caches the five TextViews of a row.
     */
    public class ViewHolder {
        private TextView tvDeviceCode, tvPeriodCard, tvPaymentAmount, tvUserTime, tvRefund;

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
    }
}
