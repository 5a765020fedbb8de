/*
 * Issues one compensation laundry coupon for an order passed in as a serialized OrderDetailBean
 * extra. initView reads the order before initData fills in the phone, laundry point, price and
 * expiry, with type fixed at "通用券" and quantity at 1. Pressing send posts the order id through
 * OrderManagePresenter. On a success code it marks the order as having a coupon sent, broadcasts
 * ORDER_INFO_CAHNGE carrying the updated order and closes; otherwise it shows the server's
 * message.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.receiver.OrderReceiver;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 发券
 */

public class SendCouponActivity extends BaseActivity {

    /**
     * Intent extra key under which the order travels to this screen.
     */
    private static final String ORDER_LIST_BEEN = "ORDER_LIST_BEEN";

    private OrderManagePresenter orderManagePresenter = new OrderManagePresenter();
    OrderDetailBean orderDetail;
    Toolbar toolbar;
    private TextView tvUserPhone,tvLaundryPoint,tvCouponType,tvCouponPrice,tvSendNum,tvExpiry,tvSend;
    /**
     * Records the analytics click, then opens this screen for a result under request code 1.
     */
    public static void startSendCouponActivity(BaseActivity mContext, OrderDetailBean orderListBeen){
        /**统计 */
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDBCQ_108.getId_(), null);

        Intent intent = new Intent(mContext,SendCouponActivity.class);
        intent.putExtra(ORDER_LIST_BEEN,orderListBeen);
        mContext.startActivityForResult(intent,1);
    }

    @Override
    public IPresenter bindPresenter() {
        return orderManagePresenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        Intent intent = getIntent();
        if(intent != null){
            // The order is read only when an intent exists; initData and the send button do
            // nothing while it stays null.
            orderDetail = (OrderDetailBean)intent.getSerializableExtra(ORDER_LIST_BEEN);
        }
        tvUserPhone = (TextView)findViewById(R.id.tv_user_phone);
        tvLaundryPoint = (TextView)findViewById(R.id.tv_laundry_point);
        tvCouponType = (TextView)findViewById(R.id.tv_coupon_type);
        tvCouponPrice = (TextView)findViewById(R.id.tv_coupon_price);
        tvSendNum = (TextView)findViewById(R.id.tv_send_num);
        tvExpiry = (TextView)findViewById(R.id.tv_expiry);
        // tv_send is the view that onClick handles.
        tvSend = (TextView)findViewById(R.id.tv_send,true);
        setToolbarTitleWithView("补偿券发放", 1, null);
    }

    @Override
    public void initData() {
        if(orderDetail != null){
            // Appending "" turns each value into text for the TextView.
            tvUserPhone.setText(orderDetail.getUserPhone()+"");
            tvLaundryPoint.setText(orderDetail.getLaundryName()+"");
            tvCouponType.setText("通用券");
            tvCouponPrice.setText(orderDetail.getSalePrice()+"");
            tvSendNum.setText("1");
            tvExpiry.setText(orderDetail.getCounponExpiryDateNumber()+"");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_coupon;
    }

    @Override
    public Toolbar getToolbar() {
        // Looks up the toolbar and stores it in the field on each call.
        return toolbar = (Toolbar) findViewById(R.id.toolbar);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_send){
            /**统计 */
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.FSXYQQRFSAN_41.getId_(), null);
            if(orderDetail != null){
                orderManagePresenter.PostSendLaunderCoupons(orderDetail.getOrderId(), new BaseNetWorkInterface<BaseData>() {
                    @Override
                    public void success(BaseData result) {
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                            // Marks the local copy as sent before broadcasting, so receivers of
                            // ORDER_INFO_CAHNGE get the updated flag.
                            orderDetail.setIsSendCoupun(1);

                            ToastUtil.showShortToast(SendCouponActivity.this, "洗衣券发放成功");
                            Intent intent = new Intent();
                            intent.putExtra(OrderReceiver.ORDER_BEEN, orderDetail);
                            intent.setAction(OrderReceiver.ORDER_INFO_CAHNGE);
                            SendCouponActivity.this.sendBroadcast(intent);
                            finish();
                        } else {
                            // On any other return code the page stays open and shows the server's
                            // message.
                            ToastUtil.showShortToast(SendCouponActivity.this, "" + result.getRetInfo());
                        }
                    }

                    @Override
                    public void failed(Exception e) {

                    }
                });
            }
        }
    }
}
