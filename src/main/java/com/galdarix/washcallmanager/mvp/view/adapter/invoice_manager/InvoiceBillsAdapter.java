/*
 * Shows bill records for one charge type chosen at construction. The row labels and the third
 * column depend on that type: type "1" shows payment labels with the device count plus "台", and
 * any other value shows withdrawal labels with the ￥ checkout amount, while the last column always
 * shows the ￥ amount. Rows reuse recycled views through a ViewHolder.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.ResultList;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

/**
 * @description 票据记录适配器
 */
public class InvoiceBillsAdapter extends BaseAdapter {
    private ArrayList<ResultList> applyArrayList;
    private Context context;
    private String chargeTypeId;//chargeTypeId=1缴费，其他提现

    /**
     * chargeTypeId is fixed for the adapter's life, so all rows share one set of labels.
     */
    public InvoiceBillsAdapter(Context context,String chargeTypeId,ArrayList<ResultList> applyArrayList) {
        this.context = context;
        this.applyArrayList = applyArrayList;
        this.chargeTypeId=chargeTypeId;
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
            convertView = View.inflate(context, R.layout.adapter_invoice_bills, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.titleBillNo=(TextView)convertView.findViewById(R.id.tv_bill_no_title);
            holder.titleBillTime=(TextView)convertView.findViewById(R.id.tv_bill_time_title);
            holder.titleBillDiv=(TextView)convertView.findViewById(R.id.tv_bill_div_title);
            holder.titleBillMoney=(TextView)convertView.findViewById(R.id.tv_bill_money_title);
            holder.billNo=(TextView)convertView.findViewById(R.id.tv_bill_no);
            holder.billTime=(TextView)convertView.findViewById(R.id.tv_bill_time);
            holder.billDiv=(TextView)convertView.findViewById(R.id.tv_bill_div);
            holder.billMoney=(TextView)convertView.findViewById(R.id.tv_bill_money);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When chargeTypeId fails strIsNotNull, no labels or values are written and the row shows
        // the inflated layout's text or a recycled row's text.
        if(StringUtil.strIsNotNull(chargeTypeId)){
            holder.titleBillNo.setText("账单号");
            if("1".equals(chargeTypeId)){
                holder.titleBillTime.setText("缴费时间");//缴费记录
                holder.titleBillDiv.setText("缴费设备");
                holder.titleBillMoney.setText("缴费金额");
                // Each value is written only when strIsNotNull accepts it; otherwise that TextView
                // keeps whatever it showed before, which on a recycled row is the earlier record's
                // value.
                if(StringUtil.strIsNotNull(applyArrayList.get(position).getDeviceNum()))
                holder.billDiv.setText(applyArrayList.get(position).getDeviceNum()+"台");
            }else{
                holder.titleBillTime.setText("提现时间");//提现记录
                holder.titleBillDiv.setText("提现金额");
                // In withdrawal mode the last column's label is the fee, but it still shows
                // getAmount below.
                holder.titleBillMoney.setText("手续费");
                if(StringUtil.strIsNotNull(applyArrayList.get(position).getCheckoutAmount()))
                holder.billDiv.setText("￥"+applyArrayList.get(position).getCheckoutAmount());
            }

            if(StringUtil.strIsNotNull(applyArrayList.get(position).getBillNo()))
            holder.billNo.setText(applyArrayList.get(position).getBillNo());
            if(StringUtil.strIsNotNull(applyArrayList.get(position).getTransactionTime()))
            holder.billTime.setText(applyArrayList.get(position).getTransactionTime());
            if(StringUtil.strIsNotNull(applyArrayList.get(position).getAmount()))
            holder.billMoney.setText("￥"+applyArrayList.get(position).getAmount());
        }


        return convertView;
    }


     /**
      * Title views hold the column labels; the other four hold the record's values.
      */
     class ViewHolder {
        TextView titleBillNo;
        TextView titleBillTime;
        TextView titleBillDiv;
        TextView titleBillMoney;

        TextView billNo;
        TextView billTime;
        TextView billDiv;
        TextView billMoney;


    }




}
