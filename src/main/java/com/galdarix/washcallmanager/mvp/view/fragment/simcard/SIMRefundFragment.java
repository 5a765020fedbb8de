/*
 * Lists SIM devices that can be refunded in a paged pull-to-refresh list and lets the user tick
 * single rows or use two select-all boxes. It keeps a running count and sum of the chosen rows and
 * submits them as a refund request. Every page request goes through the shared presenter to one
 * listener, which clears the list on page 1, appends on later pages and steps the page number back
 * when a later page adds nothing. selectBill rebuilds the count and sum, either from one row's
 * change or by a full recount, and keeps both boxes and the summary text in step. While the
 * all-data box is ticked, the summary and the confirmation show the server totals instead of the
 * local sums.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.simcard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundBillBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundListBean;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMRefundAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SIMRefundFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView xlvSimRefund;
    private CheckBox cbSelectAllOfThisPage;
    private CheckBox cbSelectAllOfAllData;
    private TextView tvSubmit;
    private TextView tvOrderNumPrice;
    /**
     * Count and sum of the selected rows in refundList. selectBill updates them and initBill
     * resets them.
     */
    private int billNumber = 0;
    private double billPrice = 0;
    String summaryText = "";
    SIMPayPresenter simPayPresenter = new SIMPayPresenter();
    /**
     * Page last requested. onLoadMore raises it before the call, so a failed or empty later page
     * has to step it back.
     */
    private int pageNumber = 1;
    private final String notDeviceRemind = "当前无可退费设备";
    private SIMRefundAdapter simRefundAdapter;
    /**
     * Server totals across all pages, read only from a page-1 response. They replace the local
     * count and sum while the all-data box is ticked.
     */
    private int totalCount = 0;
    private String totalAmount = "0.00";
    /**
     * Rows of every loaded page. The adapter is built on this same list, so it is cleared and
     * appended in place rather than replaced.
     */
    ArrayList<SimRefundListBean> refundList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sim_card_refund;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        xlvSimRefund = (XListView) findViewById(R.id.xlv_sim_refund);
        xlvSimRefund.setPullLoadEnable(true);
        xlvSimRefund.setPullRefreshEnable(true);
        xlvSimRefund.setXListViewListener(this);

        cbSelectAllOfThisPage = (CheckBox) findViewById(R.id.cb_select_all_of_this_page);
        cbSelectAllOfAllData = (CheckBox) findViewById(R.id.cb_select_all_of_all_data);
        tvSubmit = (TextView) findViewById(R.id.tv_sunmit, true);
        tvOrderNumPrice = (TextView) findViewById(R.id.tv_order_num_price);

        View noData = findViewById(R.id.utiles_temporarily_no_data);
        TextView textView = (TextView) noData.findViewById(R.id.tv_not_data);
        textView.setText(notDeviceRemind);
        View emptyView = findViewById(R.id.utiles_reload_the);
        emptyView.findViewById(R.id.reload_btn).setOnClickListener(this);
        addDefultView(noData, emptyView, xlvSimRefund);

        // Through the override below, this also runs selectBill(null), which at this point finds
        // an empty list and leaves the count at 0 and the sum at 0.00.
        dataStute(INIT_VIEW);

        String money = new DecimalFormat("0.00").format(billPrice) + "元";
        summaryText = (billNumber + getResources().getString(R.string.sim_manage_bill_num_price) + money);
        tvOrderNumPrice.setText(summaryText);
    }

    @Override
    public void dataStute(int remind) {
        super.dataStute(remind);
        // Any state that reports rows recounts the selection. Any other state steps the page back
        // one, never below 1, so after page 3 fails the next load-more asks for page 3 again.
        if (remind == HAVE_DATA || remind == INIT_VIEW) {
            selectBill(null);
        } else {
            pageNumber = pageNumber > 1 ? pageNumber - 1 : 1;
        }
    }

    @Override
    public void initData() {
        pageNumber = 1;
        // Starting at page 1 makes the listener clear refundList and read the server totals.
        simPayPresenter.getSIMCardListOfRefund(LoadUtil.LOAD_DEFULT, pageNumber + "", refundListListener);

        cbSelectAllOfThisPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unticking this box always unticks all-data. Ticking it also ticks all-data only
                // when every server row is already counted, e.g. billNumber 12 with totalCount 12.
                if (!cbSelectAllOfThisPage.isChecked()) {
                    cbSelectAllOfAllData.setChecked(false);
                } else {
                    if (totalCount > 0 && billNumber == totalCount) {
                        cbSelectAllOfAllData.setChecked(true);
                    }
                }
                // selectAll reads both boxes after they are set above, so this order matters.
                // selectBill(null) then recounts from the rows.
                selectAll();
                selectBill(null);
            }
        });

        cbSelectAllOfAllData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the chosen count equals the server total, performClick toggles the
                // this-page box and runs its handler, which then sets or clears both boxes and all
                // rows together.
                if (totalCount == billNumber) {
                    cbSelectAllOfThisPage.performClick();
                } else {
                    // Ticking all-data selects every loaded row. Unticking it leaves the rows as
                    // they are and only recounts, so the summary falls back to the local count.
                    if (cbSelectAllOfAllData.isChecked()) {
                        cbSelectAllOfThisPage.setChecked(true);
                        selectAll();
                    }
                    selectBill(null);
                }
            }
        });
    }

    private void selectAll() {
        // Does nothing until the first successful response has built the adapter.
        if (simRefundAdapter == null) return;

        // With both boxes off every loaded row is cleared; with either box on every loaded row is
        // selected.
        boolean selectAll = isAllSelect();
        for (SimRefundListBean simListBean : refundList) {
            simListBean.setSelect(selectAll);
        }

        if (simRefundAdapter != null) simRefundAdapter.notifyDataSetChanged();
    }

    /**
     * Zeroes the count and sum and shows that empty summary; the listener calls it when a response
     * leaves the list empty.
     */
    public void initBill() {
        billNumber = 0;
        billPrice = 0.0;
        String money = new DecimalFormat("0.00").format(billPrice);
        summaryText = (billNumber + getResources().getString(R.string.sim_manage_bill_num_price) + money + "元");
        tvOrderNumPrice.setText(summaryText);
    }

    public boolean isAllSelect() {
        if ((cbSelectAllOfThisPage != null && cbSelectAllOfThisPage.isChecked()) ||
                (cbSelectAllOfAllData != null && cbSelectAllOfAllData.isChecked())) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn://重试
                // Retry from the reload view restarts at page 1 and passes LOAD_DEFULT, while
                // pull-to-refresh passes LOAD_ZERO.
                pageNumber = 1;
                simPayPresenter.getSIMCardListOfRefund(LoadUtil.LOAD_DEFULT, pageNumber + "", refundListListener);
                break;
            case R.id.tv_sunmit:
                submit();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        simPayPresenter.getSIMCardListOfRefund(LoadUtil.LOAD_ZERO, pageNumber + "", refundListListener);
    }

    @Override
    public void onLoadMore() {
        // Raised before the call; dataStute or the listener steps it back if this page fails or
        // comes back empty.
        pageNumber++;
        simPayPresenter.getSIMCardListOfRefund(LoadUtil.LOAD_ZERO, pageNumber + "", refundListListener);
    }

    /**
     * Ends both pull indicators; every response calls this first, whatever its result.
     */
    public void stopLoadData() {
        if (xlvSimRefund != null) {
            xlvSimRefund.stopLoadMore();
            xlvSimRefund.stopRefresh();
        }
    }

    @Override
    public SIMPayPresenter bindPresenter() {
        return simPayPresenter;
    }

    /**
     * Handles every refund-list page response. A result that arrives while the fragment is not
     * added is dropped before any view is touched.
     */
    private class RefundListListener implements BaseNetWorkInterface<BaseData<SimRefundBean>> {
        @Override
        public void success(BaseData<SimRefundBean> baseDate) {
            if (SIMRefundFragment.this.isAdded()) {
                stopLoadData();
                if (NetworkResultCode.SUCCESS_NETWORK.equals(baseDate.getRetCode())) {
                    if (pageNumber == 1) {//清空数据
                        refundList.clear();
                        // A null data block gives a total of 0 and 0.00.
                        totalCount = baseDate.getData() != null ? baseDate.getData().getTotalCount() : 0;
                        totalAmount = baseDate.getData() != null ? baseDate.getData().getTotalAmount() : "0.00";
                        // A fresh first page always starts with both boxes off.
                        cbSelectAllOfThisPage.setChecked(false);
                        cbSelectAllOfAllData.setChecked(false);
                    }

                    if (baseDate.getData() != null && baseDate.getData().getDataList() != null && baseDate.getData().getDataList().size() > 0) {
                        // New rows follow the all-data choice: with it ticked they arrive already
                        // selected, otherwise the this-page box is cleared, since it no longer
                        // covers the appended rows.
                        if (!cbSelectAllOfAllData.isChecked()) {
                            cbSelectAllOfThisPage.setChecked(false);
                        } else {
                            for (int i = 0; i < baseDate.getData().getDataList().size(); i++) {
                                baseDate.getData().getDataList().get(i).setSelect(true);
                            }
                        }

                        refundList.addAll(baseDate.getData().getDataList());
                    }

                    // The adapter is built only once, on refundList; later pages only notify it.
                    if (simRefundAdapter == null) {
                        simRefundAdapter = new SIMRefundAdapter(activity, refundList);
                        xlvSimRefund.setAdapter(simRefundAdapter);

                        simRefundAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<SimRefundListBean>() {
                            @Override
                            public void onItemClick(SimRefundListBean bean, int pos) {
                                // selectBill(bean) adds the row when its flag is set and subtracts
                                // it when the flag is clear, so the flag must already hold the new
                                // state here. Turning any row off clears both boxes.
                                if (bean != null) {
                                    if (!bean.isSelect()) {//全选状态改变
                                        cbSelectAllOfThisPage.setChecked(false);
                                        cbSelectAllOfAllData.setChecked(false);
                                    }
                                }
                                selectBill(bean);
                            }
                        });
                    } else {
                        simRefundAdapter.notifyDataSetChanged();
                    }

                    // Load-more stays on only while at least 5 rows are listed in total.
                    xlvSimRefund.setPullLoadEnable(refundList.size() >= 5);
                    if (refundList.size() > 0) {
                        // Returning here skips the empty and rollback handling below; HAVE_DATA
                        // also recounts the selection.
                        dataStute(HAVE_DATA);
                        return;
                    }
                }

                // Reached on an error code or an empty page. With no rows, the summary is zeroed
                // and the empty view is shown. If rows remain, the page steps back so the next
                // load-more repeats it.
                if (refundList.size() == 0) {
                    initBill();
                    dataStute(NOT_DATA);
                } else {
                    pageNumber = pageNumber > 1 ? pageNumber - 1 : 1;
                }
            }
        }

        @Override
        public void failed(Exception error) {
            if (SIMRefundFragment.this.isAdded()) {
                stopLoadData();
                dataStute(NOT_NETWORK);
                // The summary is recounted from the rows still listed.
                selectBill(null);
            }
        }
    }

    private RefundListListener refundListListener = new RefundListListener();

    /**
     * Passing a row applies only its change: plus or minus one, and plus or minus its refundMoney.
     * Passing null recounts all loaded rows. Example: rows of 10.00 and 5.50 selected give 2 and
     * 15.50; unticking the 5.50 row then gives 1 and 10.00.
     */
    public void selectBill(SimRefundListBean bean) {
        if (bean != null) {
            billNumber += (bean.isSelect() ? 1 : -1);
            billPrice += (bean.isSelect() ? bean.getRefundMoney() : -bean.getRefundMoney());
        } else {
            billNumber = 0;
            billPrice = 0.0;
            for (SimRefundListBean b : refundList) {
                if (b.isSelect()) {
                    billNumber++;
                    billPrice += b.getRefundMoney();
                }
            }
        }

        // Once the chosen count reaches the server total, e.g. 8 of 8, both boxes are ticked.
        if (totalCount > 0 && billNumber == totalCount) {
            cbSelectAllOfThisPage.setChecked(true);
            cbSelectAllOfAllData.setChecked(true);
        }

        String money = new DecimalFormat("0.00").format(billPrice);
        // With all-data ticked, the text shows the server totals, which can include rows from
        // pages not yet loaded.
        summaryText = (cbSelectAllOfAllData.isChecked() ? totalCount : billNumber) + getResources().getString(R.string.sim_manage_bill_num_price) + (cbSelectAllOfAllData.isChecked() ? totalAmount : money) + "元";
        tvOrderNumPrice.setText(summaryText);
    }

    public void submit() {
        // Returns at once when DoubleClickUtil reports a repeat click within its 500 ms window.
        if (DoubleClickUtil.isFastDoubleClick(500L)) return;

        int allSelect = cbSelectAllOfAllData != null && cbSelectAllOfAllData.isChecked() ? 1 : 0;
        // Stops with a toast when nothing is chosen, unless all-data is ticked and the server
        // total is above 0.
        if (billNumber == 0 && (allSelect == 0 || totalCount == 0)) {
            ToastUtil.showShortToast(activity, "未选择设备");
            return;
        }

        String money = new DecimalFormat("0.00").format(billPrice) + "元";
        String remind = "您本次选择的设备数量" + (allSelect == 0 ? billNumber : totalCount) + "个，退费金额" + '¥' + (allSelect == 0 ? money : totalAmount) + "，请核对金额。";
        ShowPopDialog.showOptionDialogLow(activity, remind, "确认提交", "取消", R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {//确认
                StringBuilder simIds = new StringBuilder();
                // With all-data ticked no ids are collected and an empty string is sent. Otherwise
                // the selected ids are joined with commas, e.g. 3,7,9.
                if (!cbSelectAllOfAllData.isChecked()) {
                    for (SimRefundListBean bean : refundList) {
                        if (bean.isSelect()) {
                            simIds.append(bean.getSimdevicepayId());
                            simIds.append(",");
                        }
                    }
                }

                String sims = simIds.toString();
                // Drops the comma left after the last id; an empty string passes through
                // unchanged.
                if (sims.endsWith(",")) {
                    sims = sims.substring(0, sims.length() - 1);
                }

                //发起退费申请
                simPayPresenter.getRefundRecordOfSIM(sims, new BaseNetWorkInterface<BaseListDate<SimRefundBillBean>>() {
                    @Override
                    public void success(BaseListDate<SimRefundBillBean> baseDate) {
                        String remind = "";
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(baseDate.getRetCode())) {
                            // On success the list reloads from page 1, which clears both boxes and
                            // rebuilds the summary.
                            onRefresh();
                            remind = "申请成功";
                        } else {
                            remind = baseDate.getRetInfo();
                        }

                        ToastUtil.showShortToast(activity, remind);
                    }

                    @Override
                    public void failed(Exception error) {

                    }
                });
            }
        }, null);
    }
}
