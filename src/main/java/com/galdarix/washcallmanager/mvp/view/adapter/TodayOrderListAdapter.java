/*
 * Builds the rows of the today-order list from a list of BillAndOrderListShowBeen entries. getView
 * inflates or recycles a row and parses the entry's status string into an OrderStatus code. It
 * paints the status text in that status's color, which is resolved once per code and kept in
 * colorCache. The status then picks one of two styles: FAULT_CLOSE rows, including any row whose
 * status cannot be parsed, are drawn all gray with gray icons, while other statuses use blue
 * titles and icons with black values. The icons and colors are loaded once in the constructor and
 * shared by all rows.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillAndOrderListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 今日订单列表adapter
 */

public class TodayOrderListAdapter extends BaseAdapter {
    private ArrayList<BillAndOrderListShowBeen> billsOrOrderBeens;
    private Context context;
    /**
     * Blue and gray versions of the same icons, loaded once and shared by every row; getView only
     * picks one set per row by its status.
     */
    private Drawable blueLeftImage, grayLeftImage,
            blueAddress, grayAddress,
            bluePhone, grayPhone,
            blueOrderTime, grayOrderTime;

    /**
     * Resolved color ints, loaded once; black is used only for the value texts of rows that are
     * not FAULT_CLOSE.
     */
    private int black, blue, gray;
    /**
     * Maps a status code, as a decimal string, to its resolved color int, also stored as a decimal
     * string, so getResources().getColor runs once per distinct status. For example, an opaque
     * color 0xFF0000FF is stored as "-16776961" and read back by Integer.parseInt, which accepts
     * the minus sign.
     */
    Map<String, String> colorCache = new HashMap<>();

    public TodayOrderListAdapter(ArrayList<BillAndOrderListShowBeen> billsOrOrderBeens, Context context) {
        this.billsOrOrderBeens = billsOrOrderBeens;
        this.context = context;
        blueLeftImage = context.getResources().getDrawable(R.drawable.icon_today_order_blue);
        grayLeftImage = context.getResources().getDrawable(R.drawable.icon_today_order_gray);
        blueAddress = context.getResources().getDrawable(R.drawable.icon_address_blue);
        grayAddress = context.getResources().getDrawable(R.drawable.icon_address_gray);
        bluePhone = context.getResources().getDrawable(R.drawable.icon_phone_blue);
        grayPhone = context.getResources().getDrawable(R.drawable.icon_phone_gray);
        blueOrderTime = context.getResources().getDrawable(R.drawable.icon_order_time_blue);
        grayOrderTime = context.getResources().getDrawable(R.drawable.icon_order_time_gray);
        // setCompoundDrawables draws a drawable only within its bounds, so the six title icons
        // need bounds here. Each one takes blueAddress's intrinsic width and minimum height, so
        // all title icons are drawn at that one size. The left images go through setImageDrawable
        // and need no bounds.
        blueAddress.setBounds(0, 0, blueAddress.getIntrinsicWidth(), blueAddress.getMinimumHeight());
        grayAddress.setBounds(0, 0, blueAddress.getIntrinsicWidth(), blueAddress.getMinimumHeight());
        bluePhone.setBounds(0, 0, blueAddress.getIntrinsicWidth(), blueAddress.getMinimumHeight());
        grayPhone.setBounds(0, 0, blueAddress.getIntrinsicWidth(), blueAddress.getMinimumHeight());
        blueOrderTime.setBounds(0, 0, blueAddress.getIntrinsicWidth(), blueAddress.getMinimumHeight());
        grayOrderTime.setBounds(0, 0, blueAddress.getIntrinsicWidth(), blueAddress.getMinimumHeight());
        black = context.getResources().getColor(R.color.bill_list_107statu_other);
        blue = context.getResources().getColor(R.color.today_order_list_blue);
        gray = context.getResources().getColor(R.color.today_order_line_gray);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller must call notifyDataSetChanged after
        // changing it for the count and rows to follow.
        return billsOrOrderBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return billsOrOrderBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //获取这个holder
        final ViewHolder viewHolder;
        // A null view means no recycled row is available. The row is inflated, its child views are
        // looked up once, and they are kept in a ViewHolder set as the tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_today_order, null);
            //第一次复用
            viewHolder = new ViewHolder();
            //设置tag
            view.setTag(viewHolder);
            viewHolder.verticalLineIcon = view.findViewById(R.id.iv_icon_vertical_line);
            viewHolder.orderCodeNameView = (TextView) view.findViewById(R.id.tv_order_code_name);

            viewHolder.orderCodeView = (TextView) view.findViewById(R.id.tv_order_code);
            viewHolder.stateView = (TextView) view.findViewById(R.id.tv_state);

            viewHolder.washerNameTitleView = (TextView) view.findViewById(R.id.tv_washer_name_title);
            viewHolder.washerNameView = (TextView) view.findViewById(R.id.tv_washer_name);

            viewHolder.phoneTitleView = (TextView) view.findViewById(R.id.tv_phone_title);
            viewHolder.phoneView = (TextView) view.findViewById(R.id.tv_phone);

            viewHolder.orderTimeTitleView = (TextView) view.findViewById(R.id.tv_order_time_title);
            viewHolder.orderTimeView = (TextView) view.findViewById(R.id.tv_order_time);
        } else {
                viewHolder = (ViewHolder) view.getTag();
        }
        int orderStutes;
        // A status string that is null or not a whole number makes parseInt throw. The row then
        // falls back to the FAULT_CLOSE code and is drawn in the gray style.
        try {
            orderStutes = Integer.parseInt(billsOrOrderBeens.get(i).getListOrderStute());
        } catch (Exception e) {
            orderStutes = OrderStatus.FAULT_CLOSE.getCode();
        }
        // On a cache hit the stored color is reused. On a miss the color comes from the enum's
        // color resource and is stored. When getEnumByCode finds no match, nothing is cached and
        // no text color is set in this block.
        if (colorCache.get(orderStutes + "") != null) {
            viewHolder.stateView.setTextColor(Integer.parseInt(colorCache.get(orderStutes + "")));
        } else {
            OrderStatus orderStatusEnumByCode = OrderStatus.getEnumByCode(orderStutes);
            if (null != orderStatusEnumByCode) {
                int color = context.getResources().getColor(orderStatusEnumByCode.getColor());
                colorCache.put(orderStutes + "", color + "");
                viewHolder.stateView.setTextColor(color);
            }
        }
        viewHolder.stateView.setText(OrderStatus.getEnumByCode(orderStutes).getName());
        // Appending "" turns each value into text, so a null field shows as the word null.
        viewHolder.orderCodeView.setText(billsOrOrderBeens.get(i).getListOrderCode() + "");
        viewHolder.washerNameView.setText(billsOrOrderBeens.get(i).getListWasherName() + "");
        viewHolder.phoneView.setText(billsOrOrderBeens.get(i).getListPhoneNumber() + "");
        viewHolder.orderTimeView.setText(billsOrOrderBeens.get(i).getListDateOrder() + "");
        // Only FAULT_CLOSE gets the gray style and every other status falls to default. Each
        // branch sets every styled view and icon, because a recycled row may still carry the other
        // style.
        switch (OrderStatus.getEnumByCode(orderStutes)) {
            case FAULT_CLOSE:
                viewHolder.verticalLineIcon.setImageDrawable(grayLeftImage);
                viewHolder.orderCodeNameView.setTextColor(gray);
                viewHolder.orderCodeView.setTextColor(gray);
                viewHolder.washerNameTitleView.setTextColor(gray);
                viewHolder.washerNameView.setTextColor(gray);
                viewHolder.phoneTitleView.setTextColor(gray);
                viewHolder.phoneView.setTextColor(gray);
                viewHolder.orderTimeTitleView.setTextColor(gray);
                viewHolder.orderTimeView.setTextColor(gray);
                viewHolder.washerNameTitleView.setCompoundDrawables(grayAddress, null, null, null);
                viewHolder.phoneTitleView.setCompoundDrawables(grayPhone, null, null, null);
                viewHolder.orderTimeTitleView.setCompoundDrawables(grayOrderTime, null, null, null);
                break;
            default:
                viewHolder.verticalLineIcon.setImageDrawable(blueLeftImage);
                viewHolder.orderCodeNameView.setTextColor(blue);
                viewHolder.orderCodeView.setTextColor(blue);
                viewHolder.washerNameTitleView.setTextColor(blue);
                viewHolder.washerNameView.setTextColor(black);
                viewHolder.phoneTitleView.setTextColor(blue);
                viewHolder.phoneView.setTextColor(black);
                viewHolder.orderTimeTitleView.setTextColor(blue);
                viewHolder.orderTimeView.setTextColor(black);
                viewHolder.washerNameTitleView.setCompoundDrawables(blueAddress, null, null, null);
                viewHolder.phoneTitleView.setCompoundDrawables(bluePhone, null, null, null);
                viewHolder.orderTimeTitleView.setCompoundDrawables(blueOrderTime, null, null, null);
                break;
        }

        return view;
    }

    //相当于一个holder
    public class ViewHolder {
        //要拿到的空间
        ImageView verticalLineIcon;
        /**
         * Order code label, order code value and the status text, whose color comes from
         * colorCache rather than from the two styles below.
         */
        TextView orderCodeNameView, orderCodeView, stateView;
        TextView washerNameTitleView, washerNameView;
        TextView phoneTitleView, phoneView;
        TextView orderTimeTitleView, orderTimeView;
    }
}
