/*
 * Fills each row of a list of order process records with one line of text, built from the bean at
 * that position in the list held by MyBaseAdapter. A recycled view is reused together with the
 * Viewholder kept in its tag, so the layout is inflated and its text view looked up only when no
 * view is supplied.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.OrderProcessBean;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class OrderProcessAdapter extends MyBaseAdapter<OrderProcessBean> {
    public OrderProcessAdapter(Context context, ArrayList<OrderProcessBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    protected View getView(int position, View convertView) {
        View view;
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            view = View.inflate(getContext(), R.layout.adapter_order_process, null);
            view.setTag(holder);
            holder.text = view.findViewById(R.id.tv_record);
        } else {
            view = convertView;
            holder = (Viewholder) view.getTag();
        }
        // Joins date and name with two spaces and appends the operator part only when StringUtil
        // reports it not null, e.g. operator A gives "date  name，执行人：A", while no operator gives
        // just "date  name".
        String s = getArrayList().get(position).getCreatedDate() + "  " +
                getArrayList().get(position).getDisplyName() +
                (StringUtil.strIsNotNull(getArrayList().get(position).getOperator()) ? "，执行人：" + getArrayList().get(position).getOperator() : "");
        holder.text.setText(s);
        return view;
    }

    public static class Viewholder {
        TextView text;
    }
}
