/*
 * Shows each quota purchase record as one list row of text fields: unit price, quota count, years,
 * amount paid, payment method, payment time and order code. getView reuses a recycled view and the
 * Viewholder from its tag when given one. Otherwise it inflates the layout and has initView look
 * up each field once.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.quota;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.quota.PurchaseRecordBeen;

import java.util.ArrayList;

public class PurchaseRecordOfQuotaAdapter extends MyBaseAdapter<PurchaseRecordBeen> {

    public PurchaseRecordOfQuotaAdapter(Context context, ArrayList<PurchaseRecordBeen> arrayList) {
        super(context, arrayList);
    }


    @Override
    protected View getView(int position, View convertView) {
        View view;
        Viewholder holder;
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.adapter_purchase_record_of_quota, null);
            holder = new Viewholder();
            view.setTag(holder);
            initView(holder, view);
        } else {
            view = convertView;
            holder = (Viewholder) view.getTag();
        }
        // The price goes through doubleValue, so 12 shows as "¥ 12.0", while the sale price below
        // is appended in its own string form.
        holder.unitPrice.setText("¥ " + getArrayList().get(position).getPrice().doubleValue());
        // Appending an empty string makes a String, so setText takes the text overload rather than
        // one that reads a number as a resource id.
        holder.num.setText(getArrayList().get(position).getTotalquota() + "");
        holder.years.setText(getArrayList().get(position).getBuyYears() + "");
        holder.paymentAmount.setText("¥ " + getArrayList().get(position).getSalePrice());
        holder.paymentMethod.setText(getArrayList().get(position).getPayTypeName() + "");
        holder.paymentTime.setText(getArrayList().get(position).getPayTime() + "");
        holder.orderCode.setText(getArrayList().get(position).getOrderCode() + "");
        return view;
    }

    /**
     * Must run once on each newly inflated view before getView reads the holder fields, which are
     * null until then.
     */
    private void initView(Viewholder holder, View view) {
        holder.title = view.findViewById(R.id.tv_title);
        holder.unitPrice = view.findViewById(R.id.tv_unit_price);
        holder.num = view.findViewById(R.id.tv_num);
        holder.years = view.findViewById(R.id.tv_years);
        holder.paymentAmount = view.findViewById(R.id.tv_payment_amount);
        holder.paymentMethod = view.findViewById(R.id.tv_payment_method);
        holder.paymentTime = view.findViewById(R.id.tv_payment_time);
        holder.orderCode = view.findViewById(R.id.tv_order_code);
    }

    public static class Viewholder {

        TextView title;
        TextView unitPrice;
        TextView num;
        TextView years;
        TextView paymentAmount;
        TextView paymentMethod;
        TextView paymentTime;
        TextView orderCode;
    }
}
