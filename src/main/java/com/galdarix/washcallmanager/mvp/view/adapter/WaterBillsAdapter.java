/*
 * Renders bill rows for one of three WaterBillsType pages, chosen when the adapter is built. Every
 * row shows a date and an amount. Today's bills also show the order code, this month's bills show
 * neither extra, and all-bills rows show a more arrow and open the monthly bill page on tap. That
 * tap copies the row's amount, date and getListWasherName value into a
 * BillsPagePassingParametersBeen and starts WaterBillsActivity with the THIS_MONTH_BILLS page
 * type; if the amount cannot be parsed it shows a toast instead.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillAndOrderListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillsPagePassingParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.WaterBillsType;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.WaterBillsActivity;

import java.util.ArrayList;

public class WaterBillsAdapter extends BaseAdapter {
    private ArrayList<BillAndOrderListShowBeen> arrayList;
    /**
     * Set once in the constructor, so every row of one adapter takes the same branch in getView,
     * and the ALL_BILLS click listener never lands on a row of another type.
     */
    private WaterBillsType viewType;
    private Context context;
    private String TAG = "WaterBillsAdapter";

    public WaterBillsAdapter(ArrayList<BillAndOrderListShowBeen> arrayList, WaterBillsActivity context, int viewType) {
        this.context = context;
        this.arrayList = arrayList;
        // The int code is mapped to the enum once here rather than once per row.
        this.viewType = WaterBillsType.getEnumByCode(viewType);
    }


    @Override
    public int getCount() {
        // Logs the size on every call; list views call getCount often, so this line logs
        // repeatedly.
        LogUtil.I(TAG, "getCount= " + arrayList.size());
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Logs each bound position with its date before the row is built.
        LogUtil.I(TAG, "position=" + position + "   " + arrayList.get(position).getListDate());
        //获取这个holder
        ViewHolder viewHolder;
        // Child views are found once per inflated row and kept in the tag for reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_water_bills, null);
            //第一次复用
            viewHolder = new ViewHolder();
            //设置tag
            view.setTag(viewHolder);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.serialNumberView = (TextView) view.findViewById(R.id.tv_order_serial_number);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.tv_order_money);
            viewHolder.moreImage = (ImageView) view.findViewById(R.id.iv_more);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        switch (viewType) {
            // Each case sets the visibility of both the serial number and the arrow, so a row
            // shows only what its page type needs.
            case TODAY_BILLS:
                viewHolder.serialNumberView.setVisibility(View.VISIBLE);
                viewHolder.moreImage.setVisibility(View.GONE);
                viewHolder.serialNumberView.setText(arrayList.get(position).getListOrderCode() + "");
                break;
            case THIS_MONTH_BILLS:
                viewHolder.serialNumberView.setVisibility(View.GONE);
                viewHolder.moreImage.setVisibility(View.GONE);
                break;
            case ALL_BILLS:
                viewHolder.serialNumberView.setVisibility(View.GONE);
                viewHolder.moreImage.setVisibility(View.VISIBLE);
                //设置点击事件 跳转到当月流水账单页面
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The values are read from the list at tap time, using the position
                            // captured at bind time.
                            BillsPagePassingParametersBeen billsPagePassingParametersBeen = new BillsPagePassingParametersBeen();
                            // The amount is turned into text and then parsed, so "128.5" becomes
                            // 128.5, while a null amount becomes "null" and throws.
                            billsPagePassingParametersBeen.setMoney(Double.parseDouble(arrayList.get(position).getListMoney() + ""));
                            billsPagePassingParametersBeen.setTime(arrayList.get(position).getListDate());
                            // The value of getListWasherName is passed as the money name for the
                            // monthly page.
                            billsPagePassingParametersBeen.setMoneyName(arrayList.get(position).getListWasherName());
                            WaterBillsActivity.startWaterBillsActivity(context, WaterBillsType.THIS_MONTH_BILLS.getPageType(),
                                    billsPagePassingParametersBeen);
                        } catch (Exception e) {
                            // Any exception while building the parameters or starting the page
                            // ends in this toast rather than in a crash.
                            ToastUtil.showShortToast(context, "流水账单数据异常，请刷新后再试");
                        }
                    }
                });
                break;
            default:
                break;
        }
        // The date and amount are set for every page type.
        viewHolder.timeView.setText(arrayList.get(position).getListDate() + "");
        viewHolder.moneyView.setText(arrayList.get(position).getListMoney() + "");
        return view;
    }

    public class ViewHolder {
        //要拿到的空间
        TextView timeView, serialNumberView, moneyView;
        ImageView moreImage;
    }
}
