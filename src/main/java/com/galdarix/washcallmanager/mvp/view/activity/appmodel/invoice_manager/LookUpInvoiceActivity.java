/*
 * Lists invoice title templates in pages and lets the user add, edit and delete them. initView
 * wires the list and creates the two response listeners, and initData requests page 1. Refresh,
 * reload, load-more, a returned add/edit result and a successful delete all call getTitleList,
 * using the shared pageNumber field. TitleListListener merges pages into invoiceTitles, which the
 * adapter holds directly. On the first data it attaches the item callback that opens the edit
 * screen or sends a delete request, and DeleteInvoiceTemplateListener reloads from page 1 after a
 * successful delete.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.DefaultTem;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager.LookUpInvoiceAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class LookUpInvoiceActivity extends BaseActivity implements XListView.IXListViewListener {

    private Toolbar toolbar;
    private XListView xlvLookUp;
    private TextView tvAddUp;

    private LookUpInvoiceAdapter lookUpInvoiceAdapter;

    private TitleListListener titleListListener;
    private DeleteInvoiceTemplateListener deleteInvoiceTemplateListener;

    private LookUpInvoicePresenter lookUpInvoicePresenter;
    private int pageNumber = 1;

    /**
     * Rows from every page loaded so far; replaced on page-1 responses and shared with the adapter
     * so appended rows appear after notifyDataSetChanged.
     */
    private ArrayList<DefaultTem> invoiceTitles = new ArrayList<>();
    private View not_network, utiles_temporarily_no_data;

    /**
     * Takes no extras; the screen always starts from page 1.
     */
    public static void startLookUpInvoiceActivity(Context context) {
        Intent intent = new Intent(context, LookUpInvoiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        if (lookUpInvoicePresenter == null) {
            lookUpInvoicePresenter = new LookUpInvoicePresenter();
        }
        return lookUpInvoicePresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_up_invoice;
    }

    @Override
    public void initData() {
        pageNumber = 1;
        getTitleList(pageNumber);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("发票抬头", 1, null);

        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);

        addDefultView(not_network, utiles_temporarily_no_data);

        xlvLookUp = findViewById(R.id.xlv_look_up);
        // The add button is hidden when a request fails and shown again on any success callback.
        tvAddUp = findViewById(R.id.tv_add_up, true);

        xlvLookUp.setPullLoadEnable(true);
        xlvLookUp.setPullRefreshEnable(true);
        xlvLookUp.setXListViewListener(this);
        // -1 is passed here before any request, the same value the listener passes when rows are
        // shown.
        dataStute(xlvLookUp, -1);

        titleListListener = new TitleListListener();
        deleteInvoiceTemplateListener = new DeleteInvoiceTemplateListener();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list when the add/edit screen reports a change
        if (resultCode == ApiConstant.ADD_INVOICE_RESULT_CODE) {
            // Only the result code is checked, so any screen started from here that returns
            // ADD_INVOICE_RESULT_CODE triggers a reload from page 1.
            pageNumber = 1;
            getTitleList(pageNumber);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                pageNumber = 1;
                getTitleList(pageNumber);
                break;

            case R.id.tv_add_up:
                // Mode 1 with no template opens the add screen; the edit path in the item callback
                // passes mode 2 with the tapped template, both under the same request code.
                AddInvoiceTitleActivity.startAddInvoiceTitleActivity(this, 1, null, ApiConstant.ADD_INVOICE_REQUEST_CODE);
                break;
        }

    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getTitleList(pageNumber);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the listener sees the new page; e.g. after page 1, a
        // pull-up requests page 2.
        pageNumber++;
        getTitleList(pageNumber);
    }


    public void xlvStopLoad() {
        xlvLookUp.stopRefresh();
        xlvLookUp.stopLoadMore();
    }

    public void getTitleList(int pageNumber) {
        // The second argument is fixed at 0 for every page, and the one listener created in
        // initView handles every response.
        lookUpInvoicePresenter.getTitleList(pageNumber, 0, titleListListener);
    }

    class TitleListListener implements BaseNetWorkInterface<BaseListDate<DefaultTem>> {
        @Override
        public void failed(Exception exception) {
            xlvStopLoad();
            tvAddUp.setVisibility(View.GONE);
            dataStute(xlvLookUp, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<DefaultTem> defaultTemBaseListDate) {
            xlvStopLoad();
            tvAddUp.setVisibility(View.VISIBLE);
            // Any other retCode shows the no-data placeholder even if rows are loaded.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(defaultTemBaseListDate.getRetCode())) {
                if (defaultTemBaseListDate.getData() != null) {
                    // Reads the field at response time; page 1 replaces the held rows so a
                    // refresh, reload or post-delete reload does not duplicate them.
                    if (pageNumber == 1) {
                        invoiceTitles.clear();
                    }
                    if (defaultTemBaseListDate.getData().size() > 0) {
                        dataStute(xlvLookUp, -1);
                        invoiceTitles.addAll(defaultTemBaseListDate.getData());
                        // The adapter and its item callback are set up once, on the first
                        // non-empty response; later pages only notify.
                        if (lookUpInvoiceAdapter == null) {
                            lookUpInvoiceAdapter = new LookUpInvoiceAdapter(invoiceTitles, LookUpInvoiceActivity.this);
                            xlvLookUp.setAdapter(lookUpInvoiceAdapter);
                            lookUpInvoiceAdapter.setOnItemClickListener((base, item) -> {

                                // The adapter reports an action string: "0" opens the edit screen
                                // for that template and "delete" sends the delete request for its
                                // id; other strings are ignored.
                                switch (base) {
                                    case "0":
                                        AddInvoiceTitleActivity.startAddInvoiceTitleActivity(LookUpInvoiceActivity.this, 2, (DefaultTem) item, ApiConstant.ADD_INVOICE_REQUEST_CODE);
                                        break;

                                    case "delete":
                                        lookUpInvoicePresenter.deleteInvoiceTemplate(((DefaultTem) item).getId(), deleteInvoiceTemplateListener);
                                        break;
                                }

                            });

                        } else {
                            lookUpInvoiceAdapter.notifyDataSetChanged();
                        }
                        // Compares the total held, not the page size: a first page of 7 disables
                        // load-more, while 10 or more keeps it on until an empty page comes back.
                        if (invoiceTitles.size() >= 10) {
                            xlvLookUp.setPullLoadEnable(true);
                        } else {
                            xlvLookUp.setPullLoadEnable(false);
                        }
                    } else {
                        // An empty page after earlier ones keeps those rows and just stops loading
                        // more.
                        if (invoiceTitles.size() > 0) {
                            dataStute(xlvLookUp, -1);
                        } else {
                            dataStute(xlvLookUp, NOT_DATA);
                        }
                        xlvLookUp.setPullLoadEnable(false);
                    }
                } else {
                    // A null data list is handled like an empty page.
                    if (invoiceTitles == null || invoiceTitles.size() == 0) {
                        dataStute(xlvLookUp, NOT_DATA);
                    }
                    xlvLookUp.setPullLoadEnable(false);
                }
            } else {
                dataStute(xlvLookUp, NOT_DATA);

            }
        }

    }

    class DeleteInvoiceTemplateListener implements BaseNetWorkInterface<BaseData> {
        @Override
        public void failed(Exception exception) {
            // A transport failure shows a fixed toast and leaves the list untouched.
            ToastUtil.showShortToast(LookUpInvoiceActivity.this, "删除失败");
        }

        @Override
        public void success(BaseData baseData) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                // After a successful delete the whole list is reloaded from page 1 rather than the
                // row being removed locally.
                pageNumber = 1;
                getTitleList(pageNumber);
            } else {
                // A rejected delete shows the server's retInfo message.
                ToastUtil.showShortToast(LookUpInvoiceActivity.this, baseData.getRetInfo());
            }
        }
    }


}
