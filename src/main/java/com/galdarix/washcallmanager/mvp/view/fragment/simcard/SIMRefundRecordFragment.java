/*
 * Shows past SIM refund requests in a paged pull-to-refresh list, loaded through the presenter;
 * tapping a record opens its device list. Every page response goes to one listener, which clears
 * the list on page 1, appends on later pages and builds the adapter only once on the shared list.
 * pageNumber steps back whenever a page fails or adds nothing, so the next load-more asks for the
 * same page again.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.simcard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundBillBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.DeviceListForBillDetailActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMRefundRecordAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;

public class SIMRefundRecordFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView xlvSimRefund;
    SIMPayPresenter presenter = new SIMPayPresenter();
    private int pageNumber = 1;
    /**
     * Rows of every loaded page. The adapter holds this same list, so it is cleared and appended
     * in place.
     */
    private ArrayList<SimRefundBillBean> simRefundBeans = new ArrayList<>();
    private SIMRefundRecordAdapter simRefundAdapter;
    private MyBaseNetWorkInterface myBaseNetWorkInterface = new MyBaseNetWorkInterface();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sim_card_record_refund;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        xlvSimRefund = (XListView) findViewById(R.id.xlv_sim_refund);
        xlvSimRefund.setPullLoadEnable(true);
        xlvSimRefund.setPullRefreshEnable(true);
        xlvSimRefund.setXListViewListener(this);

        View noData = findViewById(R.id.utiles_temporarily_no_data);
        TextView textView = (TextView) noData.findViewById(R.id.tv_not_data);
        textView.setText("当前无可退费记录");
        View emptyView = findViewById(R.id.utiles_reload_the);
        emptyView.findViewById(R.id.reload_btn).setOnClickListener(this);
        addDefultView(noData, emptyView, xlvSimRefund);

        dataStute(HAVE_DATA);
    }

    @Override
    public void dataStute(int remind) {
        super.dataStute(remind);
        // Any state other than HAVE_DATA or INIT_VIEW steps pageNumber back one, never below 1;
        // e.g. a failed page 4 leaves it at 3.
        if (remind != HAVE_DATA && remind != INIT_VIEW) {
            pageNumber = pageNumber > 1 ? pageNumber - 1 : 1;
        }
    }

    @Override
    public void initData() {
        // The first load goes through onRefresh, so it passes LOAD_ZERO rather than the retry
        // button's LOAD_DEFULT.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn://重试
                pageNumber = 1;
                presenter.getRefundRecordOfSIM(LoadUtil.LOAD_DEFULT, pageNumber + "", myBaseNetWorkInterface);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        presenter.getRefundRecordOfSIM(LoadUtil.LOAD_ZERO, pageNumber + "", myBaseNetWorkInterface);
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        presenter.getRefundRecordOfSIM(LoadUtil.LOAD_ZERO, pageNumber + "", myBaseNetWorkInterface);
    }

    public void stopLoadData() {
        if (xlvSimRefund != null) {
            xlvSimRefund.stopLoadMore();
            xlvSimRefund.stopRefresh();
        }
    }

    @Override
    public SIMPayPresenter bindPresenter() {
        return presenter;
    }

    private class MyBaseNetWorkInterface implements BaseNetWorkInterface<BaseListDate<SimRefundBillBean>> {

        @Override
        public void success(BaseListDate<SimRefundBillBean> simRefundBillBean) {
            // Both pull indicators stop before the result is read, whatever it is.
            stopLoadData();

            if (NetworkResultCode.SUCCESS_NETWORK.equals(simRefundBillBean.getRetCode())) {
                if (pageNumber == 1) {
                    simRefundBeans.clear();
                }

                if (simRefundBillBean.getData() != null) {
                    simRefundBeans.addAll(simRefundBillBean.getData());
                }

                if (simRefundAdapter == null) {
                    simRefundAdapter = new SIMRefundRecordAdapter(activity, simRefundBeans);
                    xlvSimRefund.setAdapter(simRefundAdapter);

                    simRefundAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<SimRefundBillBean>() {
                        @Override
                        public void onItemClick(SimRefundBillBean bean, int pos) {
                            // Passes the record id as a string to open that record's device list.
                            DeviceListForBillDetailActivity.startDeviceListForBillDetailActivity(bean.getId() + "", activity);
                        }
                    });
                } else {
                    simRefundAdapter.notifyDataSetChanged();
                }

                // Load-more stays on only while 5 or more records are listed.
                xlvSimRefund.setPullLoadEnable(simRefundBeans.size() >= 5);
                if (simRefundBeans.size() > 0) {
                    // A non-empty list reports INIT_VIEW, which the override treats like
                    // HAVE_DATA, so pageNumber is left alone.
                    dataStute(INIT_VIEW);
                    return;
                }
            }

            // Reached on an error code or an empty page. If rows remain and the page is above 1,
            // it steps back so the next load-more repeats that page.
            if (simRefundBeans.size() == 0) {
                dataStute(NOT_DATA);
            } else if (pageNumber > 1) {
                pageNumber--;
            }
        }

        @Override
        public void failed(Exception error) {
            stopLoadData();
            dataStute(NOT_NETWORK);
        }
    }
}
