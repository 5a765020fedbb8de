/*
 * Shows a paged, pull-to-refresh list of orders filtered by the values stored in the fragment
 * arguments, and lets each row start order actions. Every load goes through
 * orderManagePresenter.getOrderList with the current filters and pageNumber, and
 * MyGetDataListLinsenter puts the result into the shared orders list that the adapter displays.
 * Row actions either open another screen or call the presenter with RefreshBaseNetWorkInterface,
 * which reloads page 1 when the call succeeds. Coupon results from onActivityResult and
 * ORDER_INFO_CAHNGE broadcasts mark the matching order in place. The receiver is registered in
 * initView and unregistered in onDestroy, so initView must run before onDestroy.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderFunctionEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.receiver.OrderReceiver;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.OrderDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.SendCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundOrderDetailActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.OrderManageAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment implements XListView.IXListViewListener {
    XListView listView;
    View reloadView, noDataView;
    /**
     * Filter values are read from the arguments in initView and refeshData, and are passed
     * unchanged to every getOrderList call; a key that was never stored comes back null.
     */
    private String orderPhone = "";
    private String laundruPointName = "";
    private String deviceCode = "";
    private String orderDate = "";
    private String orderCode = "";
    /**
     * -1 is also the default that initView uses when the arguments hold no "orderStatus" key.
     */
    private int orderStatus = -1;
    BaseActivity activity;
    private OrderManagePresenter orderManagePresenter = new OrderManagePresenter();
    /**
     * Index of the last page requested, starting at 1; success() clears the list only when this is
     * 1.
     */
    private int pageNumber = 1;
    /**
     * This same list is handed to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    ArrayList<OrderDetailBean> orders = new ArrayList<>();
    OrderManageAdapter adapter;
    /**
     * Created on the first row action and then reused by cancel, end and refund calls.
     */
    private RefreshBaseNetWorkInterface refreshBaseNetWorkInterface;
    MyOrderReceiver orderReceiver = new MyOrderReceiver();


    /**
     * Stores each filter only when StringUtil.strIsNotNull accepts it, so skipped values read back
     * as null (or -1 for status) in initView; the key strings must match the ones used in initView
     * and refeshData.
     */
    public static OrderListFragment getInstance(String dataTime, String orderPhone, String identificationCode, String laundryName, int orderStatus, String orderCode) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        if (StringUtil.strIsNotNull(orderCode)) {
            bundle.putString("orderCode", orderCode);
        }
        if (StringUtil.strIsNotNull(dataTime)) {
            bundle.putString("dateTime", dataTime);
        }
        if (StringUtil.strIsNotNull(orderPhone)) {
            bundle.putString("phoneNumber", orderPhone);
        }
        if (StringUtil.strIsNotNull(identificationCode)) {
            bundle.putString("identificationcode", identificationCode);
        }
        if (StringUtil.strIsNotNull(laundryName)) {
            bundle.putString("laundryName", laundryName);
        }
        if (StringUtil.strIsNotNull(orderStatus)) {
            bundle.putInt("orderStatus", orderStatus);
        }
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public IPresenter bindPresenter() {
        return orderManagePresenter;
    }

    @Override
    public void initData() {
        pageNumber = 1;
        // A fresh load always asks for page 1 and resets pageNumber, so a later load-more
        // continues from page 2.
        orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, 1, orderStatus,
                orderPhone, orderDate, laundruPointName, deviceCode, orderCode, new MyGetDataListLinsenter());
    }

    @Override
    public void initView(LayoutInflater inflater) {
        Bundle arguments = getArguments();
        // initView assumes getArguments() is not null, unlike refeshData, which checks for it.
        orderPhone = arguments.getString("phoneNumber");
        laundruPointName = arguments.getString("laundryName");
        deviceCode = arguments.getString("identificationcode");
        orderDate = arguments.getString("dateTime");
        orderStatus = arguments.getInt("orderStatus", -1);
        orderCode = arguments.getString("orderCode");
        // The host activity is kept for starting screens, building the adapter and registering and
        // unregistering the receiver.
        activity = (BaseActivity) getActivity();
        reloadView = findViewById(R.id.utiles_reload_the);
        noDataView = findViewById(R.id.utiles_temporarily_no_data);
        listView = (XListView) findViewById(R.id.xlv);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        findViewById(R.id.reload_btn, true);
        // The reload and no-data views are given to the base class, and dataStute switches between
        // them and the list; -1 here is the state that shows the list.
        super.addDefultView(reloadView, noDataView);
        dataStute(listView, -1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrderReceiver.ORDER_INFO_CAHNGE);
        // Registration here must be matched by the unregisterReceiver in onDestroy.
        activity.registerReceiver(orderReceiver, intentFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I("OrderManageActivity", "FRAGMENTR---onActivityResult===orderStatus=----" + orderStatus);
        // A send-coupon screen returning SENDCOUPON_RESULT with an orderId marks that order as
        // coupon sent, so the row refreshes without reloading the page.
        if (resultCode == ApiConstant.SENDCOUPON_RESULT && data != null) {
            String orderId = data.getStringExtra("orderId");
            for (OrderDetailBean orderDetailBean : orders) {
                if (orderDetailBean != null && orderDetailBean.getOrderId().equals(orderId)) {
                    orderDetailBean.setIsSendCoupun(1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Retries with the current pageNumber rather than page 1, so after a failed
                // load-more it asks for the same page again.
                orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, pageNumber, orderStatus,
                        orderPhone, orderDate, laundruPointName, deviceCode, orderCode, new MyGetDataListLinsenter());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(orderReceiver);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // The page counter goes up before the request; success() then appends, because only page 1
        // clears the list.
        pageNumber++;
        orderManagePresenter.getOrderList(LoadUtil.LOAD_ZERO, pageNumber, orderStatus,
                orderPhone, orderDate, laundruPointName, deviceCode, orderCode, new MyGetDataListLinsenter());
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Going back to page 1 makes success() clear the old rows before adding the new ones.
        pageNumber = 1;
        orderManagePresenter.getOrderList(LoadUtil.LOAD_ZERO, pageNumber, orderStatus,
                orderPhone, orderDate, laundruPointName, deviceCode, orderCode, new MyGetDataListLinsenter());
    }


    @Override
    public void refeshData() {
        super.refeshData();
        pageNumber = 1;
        // Filters are read again from the current arguments, or set to null when there are none;
        // orderStatus and orderCode keep their current values.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderPhone = arguments.getString("phoneNumber");
            laundruPointName = arguments.getString("laundryName");
            deviceCode = arguments.getString("identificationcode");
            orderDate = arguments.getString("dateTime");
        } else {
            orderPhone = null;
            laundruPointName = null;
            deviceCode = null;
            orderDate = null;
        }
        orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, pageNumber, orderStatus,
                orderPhone, orderDate, laundruPointName, deviceCode, orderCode, new MyGetDataListLinsenter());

    }


    /**
     * Handles every list response. On page 1 it replaces the list, on later pages it appends, and
     * it sets the empty, no-network or list view and whether pull-to-load stays on.
     */
    private class MyGetDataListLinsenter implements BaseNetWorkInterface<BaseListDate<OrderDetailBean>> {


        @Override
        public void failed(Exception e) {
            xlvStopLoad();
            // Stops both loading indicators and switches to the no-network view, whichever page
            // failed.
            dataStute(listView, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<OrderDetailBean> date) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                if (date.getData() != null) {
                    if (pageNumber == 1) {
                        // Clearing only on page 1 makes a refresh replace the rows while load-more
                        // keeps them.
                        orders.clear();
                    }
                    if (date.getData().size() > 0) {
                        dataStute(listView, -1);
                        orders.addAll(date.getData());
                        // The adapter and both click listeners are built only on the first
                        // non-empty response; after that, notifyDataSetChanged is enough because
                        // the adapter holds the same orders list.
                        if (adapter == null) {
                            adapter = new OrderManageAdapter(activity, orders);
                            listView.setAdapter(adapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Position 0 in the list view is not an order, so positions
                                    // are shifted by one: position 1 opens orders[0], and
                                    // positions above orders.size() are ignored.
                                    if (i > 0 && i <= orders.size()) {
                                        OrderDetailActivity.startOrderDeActivity(activity, 10048, orders.get(i - 1));
                                    }

                                }
                            });
                            adapter.setOnItemClickListener(new OrderManageAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(OrderFunctionEnum orderFunctionEnum, OrderDetailBean orderDetailBean) {
                                    // Created lazily on the first action and shared, so every
                                    // successful action reloads page 1 the same way.
                                    if (refreshBaseNetWorkInterface == null) {
                                        refreshBaseNetWorkInterface = new RefreshBaseNetWorkInterface();
                                    }
                                    switch (orderFunctionEnum) {
                                        case COMPENSATION_COUPON:
                                            SendCouponActivity.startSendCouponActivity(activity, orderDetailBean);
                                            break;
                                        case DEVICE_RESET:
                                            // Reset and clean are called without a callback, so
                                            // unlike cancel, end and refund they don't reload the
                                            // list here.
                                            orderManagePresenter.resetDevice(orderDetailBean);
                                            break;
                                        case DEVICE_CLEAN:
                                            orderManagePresenter.forceDevice(orderDetailBean);
                                            break;
                                        case CANCLE_ORDER:
                                            orderManagePresenter.cancelOrder(orderDetailBean.getOrderId(), refreshBaseNetWorkInterface);
                                            break;
                                        case END_ORDER:
                                            orderManagePresenter.endOrder(orderDetailBean.getOrderId(), refreshBaseNetWorkInterface);
                                            break;
                                        case REFUND_ORDER:
                                            RefundOrderDetailActivity.startRefundOrderActivity(activity, orderDetailBean.getRefundId());
                                            break;
                                        case REFUND_ORDER_BUTTON:
                                            orderManagePresenter.merchantIdRefundById(orderDetailBean.getOrderId(), orderDetailBean.getOrderCode(), refreshBaseNetWorkInterface);
                                            break;
                                    }

                                }
                            });
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // A page with fewer than 5 orders is treated as the last one: 3 rows turn
                        // pull-to-load off, while 5 or more leave it on.
                        if (date.getData().size() < 5) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty page after earlier pages keeps the rows already shown; only an
                        // empty list with no rows shows the no-data view.
                        if (orders.size() > 0) {
                            dataStute(listView, -1);
                        } else {
                            dataStute(listView, NOT_DATA);
                        }
                        listView.setPullLoadEnable(false);
                    }
                } else {
                    if (orders == null || orders.size() == 0) {
                        dataStute(listView, NOT_DATA);
                    }
                    listView.setPullLoadEnable(false);
                }
            } else {
                dataStute(listView, NOT_DATA);
            }

            // Called after every success branch so that neither the refresh nor the load-more
            // indicator stays spinning.
            xlvStopLoad();
        }


    }


    /**
     * Stops both indicators at once, because the listener doesn't track whether the call came from
     * a refresh or a load-more.
     */
    public void xlvStopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public class RefreshBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {


        @Override
        public void success(BaseData date) {
            // After a successful cancel, end or refund, the list reloads from page 1 so the
            // changed order shows its new state.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                pageNumber = 1;
                orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, pageNumber, orderStatus,
                        orderPhone, orderDate, laundruPointName, deviceCode, orderCode, new MyGetDataListLinsenter());
            }
        }

        @Override
        public void failed(Exception error) {

        }
    }

    /**
     * Receives ORDER_INFO_CAHNGE broadcasts from the registration in initView and marks each order
     * with the same id as coupon sent.
     */
    public class MyOrderReceiver extends OrderReceiver {

        @Override
        public void changeData(OrderDetailBean orderDetailBean) {
            // Matching is by order id, so every row with that id is updated and the adapter is
            // notified each time one matches.
            for (OrderDetailBean orderDetail : orders) {
                if (orderDetail != null && orderDetail.getOrderId().equals(orderDetailBean.getOrderId())) {
                    orderDetail.setIsSendCoupun(1);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
}
