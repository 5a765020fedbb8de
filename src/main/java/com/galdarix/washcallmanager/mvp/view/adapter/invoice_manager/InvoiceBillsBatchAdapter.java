/*
 * Binds each ResultList bill into a checkable row for batch invoice requests, and reuses rows
 * through a ViewHolder kept in the view's tag. The chargeTypeId given to the constructor sets the
 * column titles: "1" gives payment labels and a device count, and any other non-empty value gives
 * withdrawal labels with the checkout amount. A tap on a row or its checkbox flips the item's
 * select flag in the shared list. It then reports the item and its position to the inherited
 * onItemClickListener, so the selection lives in the data rather than in the views.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.ResultList;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

/**
 * 作用：批量申请发票列表适配器
 */

public class InvoiceBillsBatchAdapter extends MyBaseAdapter<ResultList> {
    private Context context;
    private ArrayList<ResultList> arrayList;
    /**
     * Charge type chosen by the caller; it decides the titles and what goes in the middle column
     * for every row.
     */
    private String chargeTypeId;

    public InvoiceBillsBatchAdapter(Context context, ArrayList<ResultList> arrayList,String chType) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
        this.chargeTypeId = chType;
    }

    @Override
    public void setArrayList(ArrayList<ResultList> arrayList) {
        // getView reads items from this field, so a replacement list shows up on the next bind.
        this.arrayList=arrayList;
    }

    @Override
    protected View getView(final int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            // First use of a row: inflate it and cache all nine child views in a holder so later
            // binds skip findViewById.
            view = View.inflate(context, R.layout.adapter_invoice_bills,null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.billNoTitle = (TextView) view.findViewById(R.id.tv_bill_no_title);
            viewHolder.billTimeTitle = (TextView) view.findViewById(R.id.tv_bill_time_title);
            viewHolder.billDivTitle = (TextView) view.findViewById(R.id.tv_bill_div_title);
            viewHolder.billMoneyTitle = (TextView) view.findViewById(R.id.tv_bill_money_title);
            viewHolder.billNo = (TextView) view.findViewById(R.id.tv_bill_no);
            viewHolder.billTime = (TextView) view.findViewById(R.id.tv_bill_time);
            viewHolder.billDiv = (TextView) view.findViewById(R.id.tv_bill_div);
            viewHolder.billMoney = (TextView) view.findViewById(R.id.tv_bill_money);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.tv_checkbox);

        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.checkBox.setVisibility(View.VISIBLE);

        // With a null or empty type no titles or values are written here; only the checkbox is
        // bound below.
        if(StringUtil.strIsNotNull(chargeTypeId)){
            viewHolder.billNoTitle.setText("账单号");
            // For "1" the middle column shows the device count, so a deviceNum of "3" becomes
            // "3台". Other types show the checkout amount after the yuan sign.
            if("1".equals(chargeTypeId)){
                viewHolder.billTimeTitle.setText("缴费时间");
                viewHolder.billDivTitle.setText("缴费设备");
                viewHolder.billMoneyTitle.setText("缴费金额");
                if(StringUtil.strIsNotNull(arrayList.get(position).getDeviceNum())){
                    viewHolder.billDiv.setText(arrayList.get(position).getDeviceNum()+"台");
                }
            }else{
                viewHolder.billTimeTitle.setText("提现时间");
                viewHolder.billDivTitle.setText("提现金额");
                viewHolder.billMoneyTitle.setText("手续费");
                if(StringUtil.strIsNotNull(arrayList.get(position).getCheckoutAmount())){
                    viewHolder.billDiv.setText("￥"+arrayList.get(position).getCheckoutAmount());
                }
            }
            //账单编号
            if(StringUtil.strIsNotNull(arrayList.get(position).getBillNo())){
                viewHolder.billNo.setText(arrayList.get(position).getBillNo());
            }
            //交易时间
            if(StringUtil.strIsNotNull(arrayList.get(position).getTransactionTime())){
                viewHolder.billTime.setText(arrayList.get(position).getTransactionTime());
            }
            //金额
            if(StringUtil.strIsNotNull(arrayList.get(position).getAmount())){
                viewHolder.billMoney.setText("￥"+arrayList.get(position).getAmount());
            }

        }
        // The checkbox state is restored from the item on every bind, because a recycled row may
        // still show another item's state.
        viewHolder.checkBox.setChecked(arrayList.get(position).isSelect());
        final ViewHolder finalViewHolder = viewHolder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the checkbox and runs its listener below, so a tap anywhere
                // on the row acts like a tap on the box.
                finalViewHolder.checkBox.performClick();
            }
        });

        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model flag is flipped first and the box is then set from it, which keeps
                // view and data equal even after the box's own toggle. The closure captures
                // position, so the listener is set again on each bind to point at the current
                // item.
                arrayList.get(position).setSelect(!arrayList.get(position).isSelect());
                finalViewHolder.checkBox.setChecked(arrayList.get(position).isSelect());
                if(onItemClickListener !=null){
                    onItemClickListener.onItemClick(arrayList.get(position),position);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView billNoTitle;
        TextView billTimeTitle;
        TextView billDivTitle;
        TextView billMoneyTitle;
        TextView billNo;
        TextView billTime;
        TextView billDiv;
        TextView billMoney;
        CheckBox checkBox;
    }
}
