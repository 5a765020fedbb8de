/*
 * Binds order cards for order management. getView fills the device, laundry, masked phone, order
 * time, run mode, duration and price for each OrderDetailBean. setbuttons rebuilds the row's
 * action buttons from the function list carried by the order's OrderStatus. Each button, built by
 * creatButton, reports its OrderFunctionEnum and the bean to the listener set through
 * setOnItemClickListener. The phone text is underlined, tinted and clickable, and an extra touch
 * listener maps touches on it to text offsets to look for clickable spans.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderFunctionEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderStatus;
import com.galdarix.washcallmanager.mvp.modle.utils.AppWithPhoneExchangeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CommonUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview.PopTextView;

import java.util.ArrayList;

/**
 * 订单管理
 * 可修改状态
 */
public class OrderManageAdapter extends MyBaseAdapter<OrderDetailBean> {
    /**
     * Cached once from the constructor's context and used for the status colours in setbuttons.
     */
    Resources resources;

    private Context context;
    private ArrayList<OrderDetailBean> orderListBeens;
    SpannableString spannableString = null;

    public OrderManageAdapter(Context context, ArrayList<OrderDetailBean> orderListBeens) {
        super(context, orderListBeens);
        this.context = context;
        resources = context.getResources();
        this.orderListBeens = orderListBeens;

    }

    @Override
    protected View getView(final int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_order_list);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.deviceName = (PopTextView) convertView.findViewById(R.id.tv_device_name);//设备名称
            viewHolder.deviceStatus = (TextView) convertView.findViewById(R.id.tv_device_status);//设备当前状态
            viewHolder.deviceAddress = (TextView) convertView.findViewById(R.id.tv_device_address);//设备地址
            viewHolder.orderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
            viewHolder.orderPhone = (TextView) convertView.findViewById(R.id.tv_order_phone);
            viewHolder.runModel = (TextView) convertView.findViewById(R.id.tv_run_model);//洗衣模式
            viewHolder.runTime = (TextView) convertView.findViewById(R.id.tv_run_time);//运行时常
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.rly_buttom_button);
            viewHolder.lineView = convertView.findViewById(R.id.view_line);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind, before the name is set.
        viewHolder.deviceName.setLimitLength(10);
        viewHolder.deviceName.setText(orderListBeens.get(position).getDeviceName());
        // Runs before the other text fields are filled; besides the buttons, it also sets the
        // status text and its colour.
        setbuttons(viewHolder, orderListBeens.get(position));//状态逻辑
        viewHolder.deviceAddress.setText(orderListBeens.get(position).getLaundryName());
        viewHolder.orderPhone.setText(CommonUtils.mobilePhone(orderListBeens.get(position).getUserPhone()));
        viewHolder.orderTime.setText(orderListBeens.get(position).getOrderTime());
        // Values are concatenated as returned, with no formatting: a run time of 45 shows as
        // "时长45分钟", and a sale price of 12.5 shows as "¥12.5".
        viewHolder.runTime.setText("时长" + orderListBeens.get(position).getRunTime() + "分钟");
        // Concatenating with "" turns a null model name into the text "null" instead of passing
        // null to setText.
        viewHolder.runModel.setText("" + orderListBeens.get(position).getRunModelName());
        viewHolder.price.setText("¥" + orderListBeens.get(position).getSalePrice());
        viewHolder.orderPhone.setText(spannableString);
        // The underline bit is added to the paint flags already set.
        viewHolder.orderPhone.setPaintFlags(viewHolder.orderPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.orderPhone.setTextColor(context.getResources().getColor(R.color.app_blue));
        // The masked number from CommonUtils.mobilePhone is the text finally shown; the earlier
        // setText calls on orderPhone are overwritten by this one.
        viewHolder.orderPhone.setText(CommonUtils.mobilePhone(orderListBeens.get(position).getUserPhone()));
        // A new listener is created on each bind and captures the current position, so a recycled
        // view acts for the row it now shows. The raw getUserPhone value, not the masked display
        // text, is passed to AppWithPhoneExchangeUtil.requestPermission.
        viewHolder.orderPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppWithPhoneExchangeUtil.requestPermission(orderListBeens.get(position).getUserPhone(), context);
            }
        });
        // 处理点击空白位置后，点击事件依然生效的问题
        viewHolder.orderPhone.setOnTouchListener(new TextViewTouchLinsenter(orderListBeens.get(position).getUserPhone()));

        return convertView;
    }

    /**
     * Receives the action tied to the tapped button and the order bean that button was built for.
     */
    public interface OnItemClickListener {
        void onItemClickListener(OrderFunctionEnum orderFunctionEnum, OrderDetailBean bean);
    }

    /**
     * This may be called after rows are bound, because button listeners read the field at click
     * time; while it is null, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 实体类定义的点击事件接口
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 设置按钮  按钮点击事件
     */
    public void setbuttons(ViewHolder viewHolder, OrderDetailBean orderDetailBean) {
        // The order's status code picks the OrderStatus whose name, colour and function list drive
        // this row.
        OrderStatus orderStatus = OrderStatus.getEnumByCode(orderDetailBean.getOrderStatus());//订单状态
        if (orderStatus != null) {
            viewHolder.deviceStatus.setText(orderStatus.getName());
            // The two-argument getColor takes a theme; passing null resolves the colour without
            // one.
            viewHolder.deviceStatus.setTextColor(resources.getColor(orderStatus.getColor(), null));
        }
        // Recycled rows still hold the previous order's buttons, so they are cleared before
        // anything is added.
        viewHolder.buttonLayout.removeAllViews();
        // Visibility follows the length of the status's function array, not the number of buttons
        // actually added in the loop below.
        if (orderStatus.getOrderFunctionEnums().length == 0) {//如果按钮是0个 就隐藏按钮 同时隐藏分割线
            viewHolder.buttonLayout.setVisibility(View.GONE);
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
            viewHolder.buttonLayout.setVisibility(View.VISIBLE);
            viewHolder.buttonLayout.removeAllViews();
            for (int i = 0; i < orderStatus.getOrderFunctionEnums().length; i++) {
                // Buttons are added in the enum array's order. Refund and compensation-coupon
                // buttons appear only when their bean flag equals 2, and every other function
                // always gets a button.
                switch (orderStatus.getOrderFunctionEnums()[i]) {
                    case REFUND_ORDER_BUTTON:
                        if (orderDetailBean.getIsSenndRefund() == 2) {
                            creatButton(viewHolder.buttonLayout, orderStatus.getOrderFunctionEnums()[i], orderDetailBean);
                        }
                        break;
                    case COMPENSATION_COUPON:
                        if (orderDetailBean.getIsSendCoupun() == 2) {
                            creatButton(viewHolder.buttonLayout, orderStatus.getOrderFunctionEnums()[i], orderDetailBean);
                        }
                        break;
                    default:
                        creatButton(viewHolder.buttonLayout, orderStatus.getOrderFunctionEnums()[i], orderDetailBean);
                        break;
                }
            }
        }
    }

    /**
     * 创建底部按钮
     */

    public TextView creatButton(LinearLayout buttonLayout, OrderFunctionEnum function, OrderDetailBean bean) {
        // Inflated without a parent, so the button normally has no layout params and the fallback
        // below creates WRAP_CONTENT ones.
        TextView button = (TextView) View.inflate(context, R.layout.order_button, null);
        button.setText(function.getContent());
        // The function and bean are captured per button, so each click reports the values that
        // button was created for.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(function, bean);
                }
            }
        });
        // Height and horizontal padding come from dimension resources and are truncated to whole
        // pixels.
        button.setHeight((int) context.getResources().getDimension(R.dimen.order_detail_button_height));
        int paddingLeftRight = (int) context.getResources().getDimension(R.dimen.order_detail_button_padding_left_right);
        button.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);//设置左右的间距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置按钮的宽高
        }
        // The end margin equals the horizontal padding, so the gap between adjacent buttons
        // matches each button's inner side padding.
        layoutParams.setMarginEnd(paddingLeftRight);//设置按钮之间的距离
        buttonLayout.addView(button, layoutParams);
        return button;
    }

    /**
     * Holds the child views found once at inflation, reused for every later bind of the same row.
     */
    class ViewHolder {
        PopTextView deviceName;//设备名称
        TextView deviceStatus;//设备当前状态
        TextView deviceAddress;//设备地址 或者 距离
        TextView orderTime;//下单时间
        TextView orderPhone;//订单联系方式
        TextView runModel;//运行模式
        TextView runTime;//运行时差
        TextView price;//订单价格
        LinearLayout buttonLayout;//按钮的主要存放布局
        View lineView;//订单按钮上方的横线  订单状态没有按钮  则隐藏 不显示
    }

    /**
     * Maps a touch on the phone TextView to a character offset and looks for a ClickableSpan
     * there. If one is found, DOWN is consumed and UP fires the span's onClick; otherwise false is
     * returned, so normal click handling continues.
     */
    private class TextViewTouchLinsenter implements View.OnTouchListener {
        private String phone;

        public TextViewTouchLinsenter(String phone) {
            this.phone = phone;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            // When StringUtil.strIsNotNull rejects the phone, the touch is not consumed.
            if (StringUtil.strIsNotNull(phone)) {
                // Spans are looked up on a new Spannable built from the stored phone string, not
                // on the TextView's current text.
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(phone);
                TextView widget = (TextView) v;
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Touch coordinates are relative to the view, so subtracting padding and
                    // adding scroll gives coordinates inside the text layout; for example, a tap
                    // at x 40 with left padding 12 and no scroll becomes 28.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    // The line under y, then the character offset nearest x on that line, give the
                    // single position that getSpans queries.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);

                    if (link.length != 0) {
                        // Only UP triggers the span, but DOWN must also return true, or the view
                        // would not receive the rest of the gesture.
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        result = true;
                    }
                }
            }
            return result;
        }
    }

}
