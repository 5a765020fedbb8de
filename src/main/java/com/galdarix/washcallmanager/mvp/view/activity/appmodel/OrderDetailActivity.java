/*
 * Shows one order's details to a manager and offers the actions its status allows.
 * startOrderDeActivity passes an OrderDetailBean in the Intent. initView reads it, binds the views
 * and renders it at once through setUI. initData then calls pageRefresh, which fetches a fresh
 * copy by order id through orderManagePresenter, swaps it into orderListBeen and renders again.
 * setUI rebuilds the bottom buttons from the OrderStatus function list. The refund, cancel and end
 * buttons pass a shared RefreshBaseNetWorkInterface, so a successful call runs pageRefresh again
 * and the page picks up the new status. orderListBeen is the state shared by setUI, onClick and
 * the refresh path.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderFunctionEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderStatus;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.AppWithPhoneExchangeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CommonUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.SendCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.OrderProcessActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundOrderDetailActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity {
    /**
     * Single presenter instance returned by bindPresenter; pageRefresh and every button handler
     * send their requests through this same object.
     */
    OrderManagePresenter orderManagePresenter = new OrderManagePresenter();
    private TextView tvOrderEntry;
    private TextView tvOrderInfoTitle;
    private TextView tvCancelOrderTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public IPresenter bindPresenter() {
        // Handing back the field, not a new presenter, keeps the base class and this activity
        // working on one presenter.
        return orderManagePresenter;
    }

    /**
     * @param activity
     * @param requestCode 请求码
     * @param orderDetailBean
     */
    public static void startOrderDeActivity(BaseActivity activity, int requestCode, OrderDetailBean orderDetailBean) {
        // 订单详情_109
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDXQ_109.getId_(), null);

        // The extra key "OrderDetailBean" must match the key initView reads back, or orderListBeen
        // stays null and the page renders nothing.
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("OrderDetailBean", orderDetailBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the order being shown: first the Intent copy, then each successfully fetched copy;
     * while it is null, setUI and pageRefresh do nothing.
     */
    private OrderDetailBean orderListBeen;
    private ScrollView scrollView;
    private TextView tvDeviceInfoTitle;
    private TextView tvCopyPhone;
    private LinearLayout llyTopStatus;
    private ImageView ivStatusImage;
    private TextView tvOrderStatus;
    private TextView tvDeviceName;
    private TextView tvLaundryPointName;
    private TextView tvRunModelName;
    private TextView tvRunModelTimeLong;
    private TextView tvPrice;
    private TextView tvPhone;
    private TextView tvOrderNumber;
    private TextView tvPayWay;
    private TextView tvDiscountsWay;
    private TextView tvDiscountsPrice;
    private TextView tvPayPrice;
    private TextView tvCreateOrderTime;
    private TextView tvPayTime;
    private TextView tvDeviceType;
    private TextView tvDeviceCode;
    private TextView tvCopyDeviceCode;
    private TextView tvFaultIntroduction;
    /**
     * Action bar that setUI empties and refills on every render, so its children always match the
     * latest order status.
     */
    private LinearLayout rlyButtomButton;
    private TextView tvCoupon;
    private TextView tvStart;
    private TextView tvReset;
    private TextView tvEndOrder;

    /**
     * 设置每次点击按钮后都会刷新一遍数据
     */
    public class RefreshBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void success(BaseData result) {
            // Only the success return code triggers a reload; any other code leaves the page as it
            // was.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                pageRefresh();
            }
        }

        @Override
        public void failed(Exception e) {

        }
    }

    /**
     * Created lazily on the first button click and then reused by all later refund, cancel and end
     * requests.
     */
    private RefreshBaseNetWorkInterface refreshBaseNetWorkInterface;

    @Override
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void initData() {
        // The Intent copy was already drawn in initView, so the page has content while this
        // request is in flight.
        pageRefresh();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Must be read before setUI runs at the end of initView, since setUI renders straight from
        // this field.
        orderListBeen = (OrderDetailBean) getIntent().getSerializableExtra("OrderDetailBean");
        setToolbarTitleWithView("订单详情", 1, null);
        llyTopStatus = (LinearLayout) findViewById(R.id.lly_top_status);
        scrollView = (ScrollView) findViewById(R.id.sv_view);
        ivStatusImage = (ImageView) findViewById(R.id.iv_status_image);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        tvDeviceName = (TextView) findViewById(R.id.tv_device_name);
        tvLaundryPointName = (TextView) findViewById(R.id.tv_laundry_point_name);
        tvRunModelName = (TextView) findViewById(R.id.tv_run_model_name);
        tvRunModelTimeLong = (TextView) findViewById(R.id.tv_run_model_time_long);
        tvPrice = (TextView) findViewById(R.id.tv_price);

        tvOrderInfoTitle = (TextView) findViewById(R.id.tv_order_info_title);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        // The copy-phone, copy-device-code and order-process views are looked up with the true
        // flag; these are the ids that onClick switches on.
        tvCopyPhone = (TextView) findViewById(R.id.tv_copy_phone, true);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        tvDiscountsWay = (TextView) findViewById(R.id.tv_discounts_way);
        tvDiscountsPrice = (TextView) findViewById(R.id.tv_discounts_price);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        tvCreateOrderTime = (TextView) findViewById(R.id.tv_create_order_time);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);

        tvDeviceInfoTitle = (TextView) findViewById(R.id.tv_device_info_title);
        tvDeviceType = (TextView) findViewById(R.id.tv_device_type);
        tvDeviceCode = (TextView) findViewById(R.id.tv_device_code);
        tvCopyDeviceCode = (TextView) findViewById(R.id.tv_copy_device_code, true);
        tvFaultIntroduction = (TextView) findViewById(R.id.tv_fault_introduction);

        rlyButtomButton = (LinearLayout) findViewById(R.id.rly_buttom_button);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);
        tvStart = (TextView) findViewById(R.id.tv_start, true);
        tvReset = (TextView) findViewById(R.id.tv_reset, true);
        tvEndOrder = (TextView) findViewById(R.id.tv_end_order, true);
        tvCancelOrderTime = (TextView) findViewById(R.id.tv_cancel_order_time);
        findViewById(R.id.tv_order_process, true);
        tvOrderEntry = (TextView) findViewById(R.id.tv_order_entry);

        // First render uses the possibly stale Intent data; pageRefresh later replaces it.
        setUI();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_phone://复制手机号
                // Copies only when both the bean and the phone exist; otherwise a short toast is
                // shown instead.
                if (orderListBeen != null && orderListBeen.getUserPhone() != null) {
                    StringUtil.getCopyTextView(this, orderListBeen.getUserPhone());
                } else {
                    ToastUtil.showShortToast(this, "没有用户手机号");
                }
                break;
            case R.id.tv_copy_device_code://复制设备编号
                if (orderListBeen != null && orderListBeen.getDeviceCode() != null) {
                    StringUtil.getCopyTextView(this, orderListBeen.getDeviceCode());
                } else {
                    ToastUtil.showShortToast(this, "没有用户手机号");
                }
                break;
            case R.id.tv_order_process://订单进程
                // Opens the process screen using the code and id of the order currently held.
                OrderProcessActivity.startOrderProcessActivity(this, orderListBeen.getOrderCode(), orderListBeen.getOrderId());
                break;
            default:
                break;
        }
    }

    @Override
    public void pageRefresh() {
        super.pageRefresh();
        // Without a bean there is no order id to query, so nothing is fetched.
        if (orderListBeen != null) {
            orderManagePresenter.getOrderDetail(orderListBeen.getOrderId(), new BaseNetWorkInterface<BaseData<OrderDetailBean>>() {
                @Override
                public void success(BaseData<OrderDetailBean> result) {
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode()) && result.getData() != null) {
                        // The fetched copy takes on the current refundId when that id is
                        // non-empty; otherwise the REFUND_ORDER button could lose the id it needs
                        // to open the refund details.
                        if (StringUtil.strIsNotNull(orderListBeen.getRefundId())) {
                            result.getData().setRefundId(orderListBeen.getRefundId());
                        }
                        // Replace first, then render, so setUI and the new button listeners see
                        // the fresh data.
                        orderListBeen = result.getData();
                        setUI();
                    }
                }

                @Override
                public void failed(Exception e) {

                }
            });
        }
    }

    /**
     * Shows or hides the whole parent row, not just the value; an empty value removes the label as
     * well. This relies on each value TextView sitting in its own row container.
     */
    public void setText(TextView tvValueTextview, String text) {
        ViewGroup textParent = (ViewGroup) tvValueTextview.getParent();
        if (!StringUtil.strIsNotNull(text)) {
            textParent.setVisibility(View.GONE);
        } else {
            textParent.setVisibility(View.VISIBLE);
            tvValueTextview.setText(text);
        }
    }

    public void setUI() {
        if (orderListBeen != null) {
            int drawableId;
            String name;
            // The order status code picks the enum, and the enum supplies both the header image
            // and the list of allowed actions.
            OrderStatus orderStatusEnum = OrderStatus.getEnumByCode(orderListBeen.getOrderStatus());
            drawableId = orderStatusEnum.getDrawable();

            // An empty action list hides the bar. Otherwise removeAllViews comes first, because
            // setUI runs again after every fetch and would stack duplicate buttons.
            if (orderStatusEnum.getOrderFunctionEnums().length == 0) {
                rlyButtomButton.setVisibility(View.GONE);
            } else {
                rlyButtomButton.setVisibility(View.VISIBLE);
                rlyButtomButton.removeAllViews();
                for (int i = 0; i < orderStatusEnum.getOrderFunctionEnums().length; i++) {
                    switch (orderStatusEnum.getOrderFunctionEnums()[i]) {
                        case COMPENSATION_COUPON:
                            // The coupon button is added only when this flag equals 2; any other
                            // value skips it even though the status allows the action.
                            if (orderListBeen.getIsSendCoupun() == 2) {
                                creatButton(rlyButtomButton, orderStatusEnum.getOrderFunctionEnums()[i], orderListBeen);
                            }
                            break;
                        case REFUND_ORDER_BUTTON:
                            // Same gating for the refund button, on its own flag compared with 2.
                            if (orderListBeen.getIsSenndRefund() == 2) {
                                creatButton(rlyButtomButton, orderStatusEnum.getOrderFunctionEnums()[i], orderListBeen);
                            }
                            break;
                        default:
                            // Every other allowed action gets a button without any further
                            // condition.
                            creatButton(rlyButtomButton, orderStatusEnum.getOrderFunctionEnums()[i], orderListBeen);
                            break;
                    }

                }
            }

            // Prices are shown as symbol, space, amount; for a sale price of "12.00" the row reads
            // symbol plus " 12.00". An empty amount becomes null, which hides the row.
            String rmb = getResources().getString(R.string.rmb_symbol);

            Drawable drawable = getResources().getDrawable(drawableId);
            ivStatusImage.setImageDrawable(drawable);
            tvOrderStatus.setText(orderStatusEnum.getName());
            name = orderListBeen.getDeviceName();
            tvDeviceName.setText(name);
            tvLaundryPointName.setText(orderListBeen.getLaundryName());
            // Prefers the run model name and falls back to the mode name when it is null.
            name = orderListBeen.getRunModelName() != null ? orderListBeen.getRunModelName() : orderListBeen.getModeName();
            tvRunModelName.setText(name);
            // A run time of 45 shows as "时长45分钟".
            tvRunModelTimeLong.setText("时长" + orderListBeen.getRunTime() + "分钟");

            setText(tvPhone, orderListBeen.getUserPhone());
            // Runs after setText, which has already decided whether the row is visible; this call
            // then replaces the text with the CommonUtils.mobilePhone form and makes it tappable
            // to call.
            setWorkToValueViewByTag(tvPhone, orderListBeen.getUserPhone());
            setText(tvOrderNumber, orderListBeen.getOrderCode());
            setText(tvPayWay, orderListBeen.getPayTypeName());

            setText(tvDiscountsWay, orderListBeen.getCoupunName());//优惠方式
            LogUtil.I(TAG, "tvDiscountsWay=====" + orderListBeen.getCoupunName());
            setText(tvOrderEntry, orderListBeen.getOrderOriginStr());//订单渠道

            setText(tvPrice, StringUtil.strIsNotNull(orderListBeen.getSalePrice()) ? rmb + " " + orderListBeen.getSalePrice() : null);
            setText(tvDiscountsPrice, StringUtil.strIsNotNull(orderListBeen.getCoupunPrice()) ? rmb + " " + orderListBeen.getCoupunPrice() : null);
            setText(tvPayPrice, StringUtil.strIsNotNull(orderListBeen.getActualPrice()) ? rmb + " " + orderListBeen.getActualPrice() : null);

            setText(tvCreateOrderTime, orderListBeen.getOrderTime());

            setText(tvDeviceCode, orderListBeen.getDeviceCode());

            setText(tvFaultIntroduction, orderListBeen.getFaultName());

            setText(tvPayTime, orderListBeen.getPayTime());

            setText(tvPayTime, orderListBeen.getPayTime());

            setText(tvCancelOrderTime, orderListBeen.getCancelOrderTime());



            LogUtil.I(TAG, "orderListBeen.getDeviceCategoryId()=" + orderListBeen.getDeviceCategoryId());
            // The device type comes from the first character of the category id as a string; an id
            // such as 203 looks up the type for "2".
            LogUtil.I(TAG, "(orderListBeen.getDeviceCategoryId() + \"\").substring(0, 1)\n=" + (orderListBeen.getDeviceCategoryId() + "").substring(0, 1));
            try {
                // Any failure in the lookup, such as an unknown prefix returning no enum, is
                // caught and hides the device type row.
                setText(tvDeviceType, DeviceTypeEnum.getDeviceTypeEnumById((orderListBeen.getDeviceCategoryId() + "").substring(0, 1)).getName());
            }catch (Exception e){
                setText(tvDeviceType, null);

            }


        }
    }

    /**
     * 拨打电话
     *
     * @param tvValueTextview
     */
    public void setWorkToValueViewByTag(TextView tvValueTextview, final String phone) {
        // Shows the formatted number but captures the raw phone value for the dial action; every
        // setUI call installs a new listener with the current number.
        tvValueTextview.setText(CommonUtils.mobilePhone(phone));

        //添加下划线
        tvValueTextview.setPaintFlags(tvValueTextview.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The underline plus the app_blue colour mark the number as tappable.
        tvValueTextview.setTextColor(getResources().getColor(R.color.app_blue));
        //点击拨打电话
        tvValueTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping passes the raw number and this activity to
                // AppWithPhoneExchangeUtil.requestPermission.
                AppWithPhoneExchangeUtil.requestPermission(phone, OrderDetailActivity.this);
            }
        });

    }

    /**
     * Inflates one button from order_button, labels it with the enum content and appends it to the
     * given bar. The listener captures the enum and the bean passed in at creation time, which is
     * why setUI rebuilds the buttons after each refresh.
     */
    public TextView creatButton(LinearLayout linearLayout, final OrderFunctionEnum orderFunctionEnum, final OrderDetailBean orderDetailBeanParam) {
        TextView tv = (TextView) View.inflate(this, R.layout.order_button, null);
        tv.setText(orderFunctionEnum.getContent());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lazy creation means the refresh callback exists only once some button has been
                // tapped.
                if (refreshBaseNetWorkInterface == null) {
                    refreshBaseNetWorkInterface = new RefreshBaseNetWorkInterface();// 刷新按钮状态
                }
                switch (orderFunctionEnum) {
                    case REFUND_ORDER_BUTTON://退款
                        // Refund, cancel and end send the refresh callback, so a successful reply
                        // reloads the order and redraws its buttons.
                        orderManagePresenter.merchantIdRefundById(orderDetailBeanParam.getOrderId(), orderDetailBeanParam.getOrderCode(), refreshBaseNetWorkInterface);
                        break;
                    case CANCLE_ORDER://取消订单
                        orderManagePresenter.cancelOrder(orderDetailBeanParam.getOrderId(), refreshBaseNetWorkInterface);
                        break;
                    case END_ORDER://结束订单
                        orderManagePresenter.endOrder(orderDetailBeanParam.getOrderId(), refreshBaseNetWorkInterface);
                        break;
                    // Reset and unlock pass the whole bean and no refresh callback, so this code
                    // does not reload the page after them.
                    case DEVICE_RESET://设备复位
                        orderManagePresenter.resetDevice(orderDetailBeanParam);
                        break;
                    case DEVICE_CLEAN://设备解锁
                        orderManagePresenter.forceDevice(orderDetailBeanParam);
                        break;
                    case COMPENSATION_COUPON://补偿优惠券
                        // Coupon and refund-detail buttons open other screens instead of calling
                        // the presenter.
                        SendCouponActivity.startSendCouponActivity(OrderDetailActivity.this, orderDetailBeanParam);
                        break;
                    case REFUND_ORDER://退款详情
                        RefundOrderDetailActivity.startRefundOrderActivity(OrderDetailActivity.this, orderDetailBeanParam.getRefundId());
                        break;
                }
            }

        });
        // Height and horizontal padding come from dimens; the same padding value is reused below
        // as the end margin between buttons.
        tv.setHeight((int) getResources().getDimension(R.dimen.order_detail_button_height));
        int padding = (int) getResources().getDimension(R.dimen.order_detail_button_padding_left_right);
        tv.setPadding(padding, 0, padding, 0);
        // A view inflated with a null root carries no LayoutParams, so wrap_content params are
        // created in that case.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.setMarginEnd(padding);
        linearLayout.addView(tv, layoutParams);
        return tv;
    }

}
