/*
 * Renders an order's status history as a vertical timeline. Each row shows a dot, a connecting
 * line, the status name looked up from OrderStatus by code, and the time of the change. Views are
 * cached in a ViewHolder on the row's tag. The row's place in statusLogs decides which dot
 * drawable is used and whether the line is drawn.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderStatus;

import java.util.ArrayList;

public class OrderDetailStateAdapter extends MyBaseAdapter<OrderDetailBean.ListOrderStatusLogBean> {
    Context context;
    /**
     * This is the same list handed to the superclass; getView reads it directly for the last-row
     * check and for the row data.
     */
    ArrayList<OrderDetailBean.ListOrderStatusLogBean> statusLogs;

    public OrderDetailStateAdapter(Context context, ArrayList<OrderDetailBean.ListOrderStatusLogBean> statusLogs) {
        super(context, statusLogs);
        this.context = context;
        this.statusLogs = statusLogs;
    }

    @Override
    protected View getView(int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_order_detail_state, null);
            convertView.setTag(viewHolder);
            viewHolder.ivYuan = (ImageView) convertView.findViewById(R.id.iv_yuan);
            viewHolder.vLine = convertView.findViewById(R.id.v_line);
            viewHolder.tvStateName = (TextView) convertView.findViewById(R.id.tv_state_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the first entry gets the highlighted dot, and every other row gets the "_dis"
        // variant. Both branches set a drawable, so recycled rows are always reset.
        if (position == 0) {
            viewHolder.ivYuan.setImageDrawable(context.getResources().getDrawable(R.mipmap.cion_zhuangtaidian));
        } else {
            viewHolder.ivYuan.setImageDrawable(context.getResources().getDrawable(R.mipmap.cion_zhuangtaidian_dis));
        }

        // The connecting line is hidden only on the last row, so the timeline ends at the final
        // entry; with three logs, rows 0 and 1 show a line and row 2 does not.
        if (position == statusLogs.size() - 1) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        viewHolder.tvTime.setText(statusLogs.get(position).getCreatedDate());
        // The raw status code is mapped through OrderStatus.getEnumByCode, and only the enum's
        // name is displayed.
        viewHolder.tvStateName.setText(OrderStatus.getEnumByCode(statusLogs.get(position).getStatus()).getName());
        return convertView;
    }


    class ViewHolder {
        /**
         * ▪  圆圈ImageView
         */
        private ImageView ivYuan;
        /**
         * ｜  竖线View
         */
        private View vLine;
        /**
         * 状态的名称   待接单
         */
        private TextView tvStateName;

        /**
         * 状态的变更时间
         */
        private TextView tvTime;
    }
}
