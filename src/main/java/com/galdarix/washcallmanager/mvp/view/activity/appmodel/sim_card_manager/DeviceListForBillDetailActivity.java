/*
 * Shows a paged list of refund entries for one bill id. initData, onRefresh, onLoadMore and the
 * reload button all call getRefundBillDetailList with billId, the shared pageNumber and one
 * callback object. That callback holds the activity through a SoftReference. On success it merges
 * the page into simRefundBeans, creates or refreshes the adapter, and reports a state through
 * dataStute. dataStute stops the list's refresh and load-more indicators and steps pageNumber back
 * for states other than INIT_VIEW and HAVE_DATA, so a failed page is requested again next time.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundListBean;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMRefundBillListDetailAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class DeviceListForBillDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    SIMPayPresenter payPresenter = new SIMPayPresenter();
    private MyBaseNetWorkInterface myBaseNetWorkInterface;
    Toolbar toolbar;
    private XListView xlvSimRefund;
    private SIMRefundBillListDetailAdapter simRefundBillListDetailAdapter;
    /**
     * The 1-based page to request. Load-more raises it first, and failures or empty pages lower it
     * again.
     */
    private int pageNumber = 1;
    private String billId = "";
    /**
     * Holds every loaded page in order. The adapter is built over this same list, so it must be
     * changed in place.
     */
    private ArrayList<SimRefundListBean> simRefundBeans = new ArrayList<>();

    public static void startDeviceListForBillDetailActivity(String billId, Context context) {
        Intent intent = new Intent(context, DeviceListForBillDetailActivity.class);
        intent.putExtra("BILL_ID", billId);
        context.startActivity(intent);
    }

    @Override
    public SIMPayPresenter bindPresenter() {
        return payPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // The callback is created once and reused, so every request reports back through the same
        // object.
        if (myBaseNetWorkInterface == null)
            myBaseNetWorkInterface = new MyBaseNetWorkInterface(this);
        payPresenter.getRefundBillDetailList(billId, pageNumber, myBaseNetWorkInterface);
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        Intent intent = getIntent();
        billId = intent.getStringExtra("BILL_ID");
        toolbar = findViewById(R.id.toolbar);
        setTitle("账单明细");
        xlvSimRefund = findViewById(R.id.xlv_sim_refund);
        xlvSimRefund.setPullLoadEnable(true);
        xlvSimRefund.setPullRefreshEnable(true);
        xlvSimRefund.setXListViewListener(this);

        View emptyDataView = findViewById(R.id.utiles_temporarily_no_data);
        TextView tvNotDate = emptyDataView.findViewById(R.id.tv_not_data);
        tvNotDate.setText("暂无数据");
        View reloadDate = findViewById(R.id.utiles_reload_the);
        reloadDate.findViewById(R.id.reload_btn).setOnClickListener(this);
        addDefultView(emptyDataView, reloadDate, xlvSimRefund);
        dataStute(INIT_VIEW);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Retries the current pageNumber, which dataStute has already stepped back after
                // the failure.
                payPresenter.getRefundBillDetailList(billId, pageNumber, myBaseNetWorkInterface);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If the request fails, dataStute lowers it again,
        // and if the page comes back empty, success lowers it.
        pageNumber++;
        if (myBaseNetWorkInterface == null)
            myBaseNetWorkInterface = new MyBaseNetWorkInterface(this);
        payPresenter.getRefundBillDetailList(billId, pageNumber, myBaseNetWorkInterface);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        if (myBaseNetWorkInterface == null)
            myBaseNetWorkInterface = new MyBaseNetWorkInterface(this);
        payPresenter.getRefundBillDetailList(billId, pageNumber, myBaseNetWorkInterface);
    }

    @Override
    public void dataStute(int stute) {
        super.dataStute(stute);
        stopLoadData();
        // INIT_VIEW and HAVE_DATA keep the page. Any other state steps back one page but not below
        // 1. For example, if page 3 fails, pageNumber becomes 2, and the next load-more asks for
        // page 3 again.
        if (INIT_VIEW == stute || HAVE_DATA == stute) {
        } else {
            if (pageNumber > 1)
                pageNumber--;
            else
                pageNumber = 1;
        }
    }

    public void stopLoadData() {
        if (xlvSimRefund != null) {
            xlvSimRefund.stopLoadMore();
            xlvSimRefund.stopRefresh();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list_for_bill_detail;
    }

    public static class MyBaseNetWorkInterface implements BaseNetWorkInterface<BaseListDate<SimRefundListBean>> {

        /**
         * get() may return null once the activity is gone, which is why each callback checks it
         * before use.
         */
        private SoftReference<DeviceListForBillDetailActivity> softReference;

        public MyBaseNetWorkInterface(DeviceListForBillDetailActivity context) {
            this.softReference = new SoftReference<>(context);
        }

        @Override
        public void failed(Exception e) {
            DeviceListForBillDetailActivity activity = softReference.get();
            // A network failure reports NOT_NETWORK, which also steps pageNumber back through
            // dataStute.
            if (activity != null && !activity.isFinishing())
                activity.dataStute(activity.NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<SimRefundListBean> result) {
            if (softReference.get() != null && !softReference.get().isFinishing()) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                    // Page 1 replaces the accumulated list, so a pull-to-refresh does not append
                    // duplicates.
                    if (softReference.get().pageNumber == 1)
                        softReference.get().simRefundBeans.clear();
                    if (result.getData() != null) {
                        softReference.get().simRefundBeans.addAll(result.getData());
                    }
                    // The adapter is created on the first successful response over the shared
                    // list, and later pages only notify it.
                    if (softReference.get().simRefundBillListDetailAdapter == null) {
                        softReference.get().simRefundBillListDetailAdapter = new SIMRefundBillListDetailAdapter(softReference.get(), softReference.get().simRefundBeans);
                        softReference.get().xlvSimRefund.setAdapter(softReference.get().simRefundBillListDetailAdapter);
                    } else {
                        softReference.get().simRefundBillListDetailAdapter.notifyDataSetChanged();
                    }
                    if (softReference.get().simRefundBeans.size() > 0) {
                        softReference.get().dataStute(softReference.get().HAVE_DATA);
                        // HAVE_DATA does not step the page back, so an empty page beyond the first
                        // is undone here. For example, an empty page 4 sets pageNumber back to 3.
                        if ((result.getData() == null || result.getData().isEmpty()) && softReference.get().pageNumber > 1)
                            softReference.get().pageNumber--;
                    } else {
                        // This branch runs only when the list is empty, so size() < 5 holds and
                        // pull-to-load-more is turned off.
                        softReference.get().xlvSimRefund.setPullLoadEnable(softReference.get().simRefundBeans.size() < 5 ? false : true);
                    }
                }
                // Also reached when the return code is not a success. An empty list then shows
                // NOT_DATA, while existing rows are left as they are.
                if (softReference.get().simRefundBeans.size() == 0) {
                    softReference.get().dataStute(softReference.get().NOT_DATA);
                }
            }
        }
    }
}
