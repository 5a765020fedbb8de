/*
 * Lists past invoice applications page by page in an XListView with pull-to-refresh and
 * pull-to-load-more. Every load goes through getInvoiceHistory, and every reply arrives at
 * InvoiceHistoryListener, which stops both spinners, merges the page into invoiceApplies and picks
 * the list, empty or no-network state. pageNumber is the shared cursor: initData, the reload
 * button and refresh reset it to 1, load-more advances it, and the listener reads it to decide
 * whether to replace the list or append to it. Tapping a row opens DetailsMakeAnInvoiceActivity
 * with that row's id.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoicetemplateApply;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager.HistoryInvoiceAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 开票历史界面
 */
public class HistoryInvoiceActivity extends BaseActivity implements XListView.IXListViewListener{
    private Toolbar toolbar;

    private LookUpInvoicePresenter lookUpInvoicePresenter;

    public static void startHistoryInvoiceActivity(Context context) {
        Intent intent = new Intent(context, HistoryInvoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        if (lookUpInvoicePresenter == null) {
            lookUpInvoicePresenter = new LookUpInvoicePresenter();
        }
        return lookUpInvoicePresenter;
    }

    /**
     * Needs bindPresenter to have created the presenter and initView to have created
     * invoiceHistoryListener.
     */
    public void getInvoiceHistory(int page) {
        lookUpInvoicePresenter.getInvoiceHistory(page, invoiceHistoryListener);
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_invoice;
    }

    private XListView xlvHistory;

    private View not_network;
    private View utiles_temporarily_no_data;

    /**
     * Page most recently requested. The listener reads it when a reply arrives, so it holds the
     * latest request rather than the page that the reply belongs to.
     */
    private int pageNumber = 1;

    private HistoryInvoiceAdapter historyInvoiceAdapter;

    /**
     * Collects every page received. It is handed to the adapter once and then changed in place
     * before notifyDataSetChanged.
     */
    private ArrayList<InvoicetemplateApply> invoiceApplies = new ArrayList<>();

    private final String noRecordRemind = "当前无开票记录";

    private InvoiceHistoryListener invoiceHistoryListener;

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("开票历史", 1, null);
        xlvHistory = findViewById(R.id.xlv_history);

        //无网络
        not_network = findViewById(R.id.utiles_reload_the);
        //无数据
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        TextView tv_not_data = utiles_temporarily_no_data.findViewById(R.id.tv_not_data);
        tv_not_data.setText(noRecordRemind);

        findViewById(R.id.reload_btn, true);
        addDefultView(not_network,utiles_temporarily_no_data);

        xlvHistory.setPullLoadEnable(true);
        xlvHistory.setPullRefreshEnable(true);
        xlvHistory.setXListViewListener(this);

        invoiceHistoryListener = new InvoiceHistoryListener();


    }

    @Override
    public void initData() {
        pageNumber = 1;
        getInvoiceHistory(1);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                pageNumber = 1;
                getInvoiceHistory(1);
                break;
        }
    }


    @Override
    public void onLoadMore() {
        // Advances before requesting, so after pages 1 and 2 the next pull asks for page 3.
        pageNumber++;
        getInvoiceHistory(pageNumber);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getInvoiceHistory(pageNumber);
    }

    /**
     * Both are stopped on every reply because the listener cannot tell whether a refresh or a
     * load-more started the request.
     */
    public void xlvStopLoad() {
        xlvHistory.stopRefresh();
        xlvHistory.stopLoadMore();
    }

    class InvoiceHistoryListener implements BaseNetWorkInterface<BaseListDate<InvoicetemplateApply>> {

        @Override
        public void failed(Exception e) {
            xlvStopLoad();
            dataStute(xlvHistory, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<InvoicetemplateApply> date) {
            xlvStopLoad();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                if (date.getData() != null) {
                    // Page 1 replaces the list, so a refresh does not duplicate rows that are
                    // already shown.
                    if (pageNumber == 1) {
                        invoiceApplies.clear();
                    }
                    if (date.getData().size() > 0) {
                        dataStute(xlvHistory, -1);
                        invoiceApplies.addAll(date.getData());
                        // The adapter and its click handler are created on the first non-empty
                        // page only; later pages just notify it.
                        if (historyInvoiceAdapter == null) {
                            historyInvoiceAdapter = new HistoryInvoiceAdapter(HistoryInvoiceActivity.this,
                                    invoiceApplies);
                            xlvHistory.setAdapter(historyInvoiceAdapter);

                            historyInvoiceAdapter.setOnItemClickListener(new HistoryInvoiceAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(String id) {
                                    DetailsMakeAnInvoiceActivity.startDetailsMakeAnInvoiceActivity(HistoryInvoiceActivity.this, id);

                                }
                            });
                        } else {
                            historyInvoiceAdapter.notifyDataSetChanged();
                        }

                        // Checks the total collected count, not the page size. A first page of 3
                        // rows turns load-more off, while 5 or more rows keep it on.
                        if (invoiceApplies.size() >= 5) {
                            xlvHistory.setPullLoadEnable(true);
                        }else {
                            xlvHistory.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page after earlier pages keeps the existing rows visible; only
                        // an empty list shows the no-record view. In both cases no further pages
                        // are offered.
                        if (invoiceApplies.size() > 0) {
                            dataStute(xlvHistory, -1);
                        } else {
                            dataStute(xlvHistory, NOT_DATA);
                        }
                        xlvHistory.setPullLoadEnable(false);
                    }

                } else {
                    // A null data payload shows the no-record view only when nothing was loaded
                    // before.
                    if(invoiceApplies == null || invoiceApplies.size() == 0 ){
                        dataStute(xlvHistory, NOT_DATA);
                    }
                    xlvHistory.setPullLoadEnable(false);
                }
            } else {
                // A non-success return code shows the no-record view even when rows were already
                // loaded.
                dataStute(xlvHistory, NOT_DATA);
            }
        }
    }
}
