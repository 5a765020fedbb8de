/*
 * Renders withdrawal bill records as ListView rows. getView either inflates adapter_blank_record
 * and stores a new Viewholder as the view's tag, or reuses the holder of a recycled row. initDate
 * then fills every widget from the bill at that position. The adapter keeps a reference to the
 * caller's list rather than copying it. Each row's more icon opens ContrastivesBillActivity and
 * its status text opens CashWithdrawalDetailsActivity for that bill's id.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.WithdrawBillsBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.MoneyRecordStatusEnum;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.ContrastivesBillActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds.CashWithdrawalDetailsActivity;

import java.util.ArrayList;

public class BlankListAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list. Because that parameter is a
     * raw ArrayList, elements are only cast to WithdrawBillsBeen when initDate reads them.
     */
    ArrayList<WithdrawBillsBeen> bills = new ArrayList<>();
    Context context;

    public BlankListAdapter(ArrayList bills, Context context){
        this.bills = bills;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;
        Viewholder holder;
        // Only a fresh inflate pays for the findViewById lookups; a recycled row gets its widgets
        // back from the holder in its tag.
        if (convertView == null){
            holder = new Viewholder();
            contentView = View.inflate(context, R.layout.adapter_blank_record, null);
            contentView.setTag(holder);
            initView(holder, contentView);
        }else {
            holder = (Viewholder) convertView.getTag();
            contentView = convertView;
        }
        // Runs on both paths, so a recycled row has every text, color, listener and divider state
        // overwritten and shows nothing from its previous bill.
        initDate(position, holder);
        return contentView;
    }

    public void initDate(int position, Viewholder holder){
        // Amounts are shown with a 元 suffix, so a checkout amount of 12.5 displays as "12.5元".
        Viewholder.getTvBlankMoney(holder).setText(bills.get(position).getCheckoutAmount()+"元");
        // The closing status code is resolved through MoneyRecordStatusEnum. The same lookup
        // supplies both the label and the color resource id that is resolved below.
        Viewholder.getTvState(holder).setText(MoneyRecordStatusEnum.getEnumByCode(bills.get(position).getClosingStatus()).getName());
        Viewholder.getTvState(holder).setTextColor(context.getResources().getColor(MoneyRecordStatusEnum.getEnumByCode(bills.get(position).getClosingStatus()).getColor()));
        Viewholder.getTvBillCode(holder).setText(bills.get(position).getWithdrawNO());
        // Concatenating with a string literal selects the String overload of setText, so a numeric
        // count is shown as text rather than treated as a resource id.
        Viewholder.getTvBillNum(holder).setText(""+bills.get(position).getBillCount());
        Viewholder.getTvLiushuiMoney(holder).setText(""+bills.get(position).getRealIncome());
        Viewholder.getTvCouponCut(holder).setText(""+bills.get(position).getDeductionAmount());
        Viewholder.getTvServiceCharge(holder).setText(bills.get(position).getServiceCharge()+"元");
        // The creation date is shown as its toString() output, with no formatting applied here.
        Viewholder.getTvBillTime(holder).setText(bills.get(position).getCreateDate().toString());
        // Listeners are replaced on every bind and capture the current position, so a recycled row
        // always opens the bill it now displays. The bundle passes type 2 plus the bill id.
        Viewholder.getIvBillMore(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putInt("id", bills.get(position).getId());
                ContrastivesBillActivity.startContrastivesBillActivity(context, bundle);
            }
        });
        Viewholder.getTvState(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashWithdrawalDetailsActivity.startCashWithdrawalDetailsActivity(context,bills.get(position).getId());
            }
        });
        // Hides the divider under the last row only. With 3 bills, position 2 hides it while
        // positions 0 and 1 show it. The else branch is needed because a recycled view may
        // previously have been the last row.
        if (position == bills.size()-1){
            Viewholder.getViewLine(holder).setVisibility(View.GONE);
        }else {
            Viewholder.getViewLine(holder).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Called only when a row is newly inflated; it caches each child view in the holder so getView
     * can reuse them.
     */
    private void initView(Viewholder holder, View v){//绑定各控件
        Viewholder.setTvBlankMoney(holder, (TextView) v.findViewById(R.id.tv_blank_money));
        Viewholder.setTvState(holder, (TextView) v.findViewById(R.id.tv_state));
        Viewholder.setTvBillCode(holder, (TextView) v.findViewById(R.id.tv_bill_code));
        Viewholder.setTvBillNum(holder, (TextView) v.findViewById(R.id.tv_bill_num));
        Viewholder.setIvBillMore(holder, (ImageView)v.findViewById(R.id.iv_bill_more));
        Viewholder.setTvLiushuiMoney(holder, (TextView) v.findViewById(R.id.tv_liushui_money));
        Viewholder.setTvCouponCut(holder, (TextView) v.findViewById(R.id.tv_coupon_cut));
        Viewholder.setTvServiceCharge(holder, (TextView) v.findViewById(R.id.tv_service_charge));
        Viewholder.setTvBillTime(holder, (TextView) v.findViewById(R.id.tv_bill_time));
        Viewholder.setViewLine(holder, v.findViewById(R.id.view_line));
    }

    /**
     * Caches one row's child views. The static accessors take the holder instance explicitly;
     * initView writes these fields and initDate reads them.
     */
    private static class Viewholder {
        public Viewholder(){}
        private TextView tvBlankMoney;//shifut
        private TextView tvState;//zhuangtai
        private TextView tvBillCode;

        private TextView tvBillNum;
        private ImageView ivBillMore;

        private TextView tvLiushuiMoney;
        private TextView tvCouponCut;
        private TextView tvServiceCharge;

        private TextView tvBillTime;
        private View viewLine;

        static TextView getTvBlankMoney(Viewholder holder) {
            return holder.tvBlankMoney;
        }

        static void setTvBlankMoney(Viewholder holder, TextView tvBlankMoney) {
            holder.tvBlankMoney = tvBlankMoney;
        }

        static TextView getTvState(Viewholder holder) {
            return holder.tvState;
        }

        static void setTvState(Viewholder holder, TextView tvState) {
            holder.tvState = tvState;
        }

        static TextView getTvBillCode(Viewholder holder) {
            return holder.tvBillCode;
        }

        static void setTvBillCode(Viewholder holder, TextView tvBillCode) {
            holder.tvBillCode = tvBillCode;
        }

        static TextView getTvBillNum(Viewholder holder) {
            return holder.tvBillNum;
        }

        static void setTvBillNum(Viewholder holder, TextView tvBillNum) {
            holder.tvBillNum = tvBillNum;
        }

        static ImageView getIvBillMore(Viewholder holder) {
            return holder.ivBillMore;
        }

        static void setIvBillMore(Viewholder holder, ImageView ivBillMore) {
            holder.ivBillMore = ivBillMore;
        }

        static TextView getTvLiushuiMoney(Viewholder holder) {
            return holder.tvLiushuiMoney;
        }

        static void setTvLiushuiMoney(Viewholder holder, TextView tvLiushuiMoney) {
            holder.tvLiushuiMoney = tvLiushuiMoney;
        }

        static TextView getTvCouponCut(Viewholder holder) {
            return holder.tvCouponCut;
        }

        static void setTvCouponCut(Viewholder holder, TextView tvCouponCut) {
            holder.tvCouponCut = tvCouponCut;
        }

        static TextView getTvServiceCharge(Viewholder holder) {
            return holder.tvServiceCharge;
        }

        static void setTvServiceCharge(Viewholder holder, TextView tvServiceCharge) {
            holder.tvServiceCharge = tvServiceCharge;
        }

        static TextView getTvBillTime(Viewholder holder) {
            return holder.tvBillTime;
        }

        static void setTvBillTime(Viewholder holder, TextView tvBillTime) {
            holder.tvBillTime = tvBillTime;
        }

        static View getViewLine(Viewholder holder) {
            return holder.viewLine;
        }

        static void setViewLine(Viewholder holder, View viewLine) {
            holder.viewLine = viewLine;
        }
    }
}
