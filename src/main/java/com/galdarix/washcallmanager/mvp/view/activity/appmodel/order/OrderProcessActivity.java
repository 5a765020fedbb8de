/*
 * Shows the execution records of one order. The launcher passes the order code, which is only
 * displayed in the header, and the order id, which is sent to the presenter. initView ties the
 * adapter to processList. initData and the reload button both call getData, which replaces the
 * list contents on a successful, non-empty response. An empty result or a request failure switches
 * to the NOT_NETWORK page state. Any other return code shows its message, and code "10229" also
 * closes the screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.OrderProcessBean;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.order.OrderProcessAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;

import java.util.ArrayList;

public class OrderProcessActivity extends BaseActivity {

    /**
     * Created lazily in bindPresenter. getData uses it without a null check, so bindPresenter must
     * have run before initData.
     */
    OrderManagePresenter orderManagePresenter;
    ListView orderProcessList;
    /**
     * The adapter holds this same list instance, so getData clears and refills it in place instead
     * of assigning a new list.
     */
    ArrayList<OrderProcessBean> processList = new ArrayList<>();
    OrderProcessAdapter orderProcessAdapter;
    String orderId;
    private Toolbar toolbar;
    private LinearLayoutCompat container;
    private TextView tvOrderCode;
    private ListView rlvOrderProcess;

    public static void startOrderProcessActivity(Activity activity, String orderCode, String id) {
        Intent intent = new Intent(activity, OrderProcessActivity.class);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("orderId", id);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_process;
    }

    @Override
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        return toolbar;

    }


    @Override
    public void initView(LayoutInflater inflater) {

        setToolbarTitle("订单执行记录", 1);
        String orderCode = getIntent().getStringExtra("orderCode");
        orderId = getIntent().getStringExtra("orderId");
        orderProcessList = findViewById(R.id.rlv_order_process);
        tvOrderCode = findViewById(R.id.tv_order_code);
        tvOrderCode.setText("订单号：" + orderCode);
        orderProcessAdapter = new OrderProcessAdapter(this, processList);
        orderProcessList.setAdapter(orderProcessAdapter);
        initViewForBasePage(orderProcessList, "");
    }


    @Override
    public void onClick(View v) {
        // The reload button repeats the same request as the first load.
        if (v.getId() == R.id.reload_btn) {
            getData();
        }
    }

    @Override
    public BasePresenter bindPresenter() {
        if (orderManagePresenter == null) {
            orderManagePresenter = new OrderManagePresenter();
        }
        return orderManagePresenter;
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        orderManagePresenter.getOrderProcess(orderId, new RequestNetWork<BaseListDate<OrderProcessBean>>() {
            @Override
            public void success_(BaseListDate<OrderProcessBean> date) {
                // Data is shown only when the code is a success and the list is non-empty. A
                // successful but empty response shows the same NOT_NETWORK state as a failed
                // request.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                    if (date.getData() != null && date.getData().size() > 0) {
                        dataStute(INIT_VIEW);
                        processList.clear();
                        processList.addAll(date.getData());
                        orderProcessAdapter.notifyDataSetChanged();
                    } else {
                        dataStute(NOT_NETWORK);
                    }
                } else {
                    ToastUtil.showShortToast(OrderProcessActivity.this, "" + date.getRetInfo());
                    // Code "10229" shows its message and then closes the screen. Any other
                    // non-success code only shows the message.
                    if ("10229".equals(date.getRetCode())) {
                        finish();
                    }
                }
            }

            @Override
            public void filed_(Exception e) {
                // A failed request leaves any earlier records in the list and switches the page
                // state.
                dataStute(NOT_NETWORK);
            }
        });
    }
}
