/*
 * Shows an invoice application history: each row lists the creation date, charge type name, amount
 * prefixed with ￥, and a status label whose text color can come from the record. Rows reuse
 * recycled views through a ViewHolder, and every field is rewritten on each bind. Tapping a row's
 * container passes that record's id to an OnItemClickListener if one has been set.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoicetemplateApply;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

/**
 * @description 开票申请历史记录适配器
 */
public class HistoryInvoiceAdapter extends BaseAdapter {
    private ArrayList<InvoicetemplateApply> applyArrayList;
    private Context context;
    /**
     * Optional; when null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public HistoryInvoiceAdapter(Context context,ArrayList<InvoicetemplateApply> applyArrayList) {
        this.context = context;
        this.applyArrayList = applyArrayList;
    }

    @Override
    public int getCount() {
        return applyArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return applyArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_history_invoice, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tvHisTime=(TextView)convertView.findViewById(R.id.tv_his_time);
            holder.tvHisName=(TextView)convertView.findViewById(R.id.tv_his_name);
            holder.tvHisMoney=(TextView)convertView.findViewById(R.id.tv_his_money);
            holder.tvHisClike=(TextView)convertView.findViewById(R.id.tv_his_clike);
            // Captured before any status color is applied, so a recycled row can be returned to
            // the layout's own color.
            holder.defaultClikeColors=holder.tvHisClike.getTextColors();
            holder.rlyInvoice=(RelativeLayout)convertView.findViewById(R.id.rly_invoice);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each field is written only when StringUtil.strIsNotNull accepts it. Otherwise the row
        // is cleared back to empty text and the default status color.
        if(StringUtil.strIsNotNull(applyArrayList.get(position).getCreatedDate()))
        holder.tvHisTime.setText(applyArrayList.get(position).getCreatedDate());
        else holder.tvHisTime.setText("");
        if(StringUtil.strIsNotNull(applyArrayList.get(position).getChargeTypeName()))
        holder.tvHisName.setText(applyArrayList.get(position).getChargeTypeName());
        else holder.tvHisName.setText("");
        if(StringUtil.strIsNotNull(applyArrayList.get(position).getAmountStr()))
        holder.tvHisMoney.setText("￥"+applyArrayList.get(position).getAmountStr());
        else holder.tvHisMoney.setText("");
if(StringUtil.strIsNotNull(applyArrayList.get(position).getStatusName()))
    holder.tvHisClike.setText(applyArrayList.get(position).getStatusName());
else holder.tvHisClike.setText("");
        // Color.parseColor accepts strings like "#FF8800" and throws IllegalArgumentException for
        // text it cannot parse.
        if(StringUtil.strIsNotNull(applyArrayList.get(position).getStatusColor()))
            holder.tvHisClike.setTextColor(Color.parseColor(applyArrayList.get(position).getStatusColor()));//字体颜色
        else holder.tvHisClike.setTextColor(holder.defaultClikeColors);

        // Set again on each bind so the listener captures this call's position rather than the one
        // the recycled view first showed.
        holder.rlyInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    // Only the record id is passed on, not the record.
                    onItemClickListener.onItemClickListener(applyArrayList.get(position).getId());
                }
            }
        });
        return convertView;
    }


     /**
      * Holds a row's views and its original status text colors.
      */
     class ViewHolder {
        public TextView tvHisTime;
        public TextView tvHisName;
        public TextView tvHisMoney;
        public TextView tvHisClike;
        private RelativeLayout rlyInvoice;
        private ColorStateList defaultClikeColors;
    }

    /**
     * Replaces any listener set before; passing null turns row taps off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * item的单击事件
     */
    public interface OnItemClickListener{
        void onItemClickListener(String invoicetemplateApplyId);
    }

}
