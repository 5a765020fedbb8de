/*
 * Shows the bills of one invoice record, whose id arrives as an intent extra, as a paged list with
 * pull-to-refresh and load-more. initView reads the id and wires the views and the response
 * listener, and initData asks the presenter for page 1. Refresh, reload and load-more all go
 * through getInvoiceHistoryBills, using the shared pageNumber field. InvoiceHistoryBillsListener
 * fills the two header texts and merges each returned page into the bills list, which the adapter
 * holds directly. The no-network and no-data placeholders are switched through dataStute according
 * to the outcome.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceBillSresult;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.ResultList;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager.InvoiceBillsAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class InvoiceBillsActivity extends BaseActivity implements XListView.IXListViewListener {

    private Toolbar toolbar;
    private Intent intent;
    /**
     * Invoice id read once from the launch intent in initView and sent with every page request.
     */
    private String id;

    private TextView tvBillsText;
    private TextView tvBillsTime;

    private XListView xlvInvoice;

    private InvoiceBillsAdapter invoiceBillsAdapter;

    private InvoiceHistoryBillsListener invoiceHistoryBillsListener;

    private LookUpInvoicePresenter lookUpInvoicePresenter;

    /**
     * Rows from all pages loaded so far; cleared only when a page-1 response arrives, and shared
     * with the adapter so appended rows appear after notifyDataSetChanged.
     */
    private ArrayList<ResultList> bills = new ArrayList<>();
    /**
     * Current page, 1-based; set before each request and read again by the listener when the
     * response arrives, to decide between replacing and appending.
     */
    private int pageNumber = 1;

    private View not_network, utiles_temporarily_no_data;

    /**
     * The id is stored under the presenter's INVO_ID key, the same key initView reads back.
     */
    public static void startInvoiceBillsActivity(Context context, String id) {
        Intent intent = new Intent(context, InvoiceBillsActivity.class);
        intent.putExtra(LookUpInvoicePresenter.INVO_ID, id);
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated calls return the same presenter that getInvoiceHistoryBills
        // later uses.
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
        return R.layout.activity_invoice_bills;
    }

    @Override
    public void initData() {
        pageNumber = 1;
        getInvoiceHistoryBills(pageNumber);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();

        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("发票账单", 1, null);

        id = intent.getStringExtra(LookUpInvoicePresenter.INVO_ID);

        tvBillsText = findViewById(R.id.tv_bills_text);

        tvBillsTime = findViewById(R.id.tv_bills_time);

        xlvInvoice = findViewById(R.id.xlv_invoice);

        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        // The reload button is looked up only with the true flag, the form used for the ids that
        // onClick handles; the returned view is not kept.
        findViewById(R.id.reload_btn, true);

        addDefultView(not_network, utiles_temporarily_no_data);

        // Load-more starts enabled; each response then turns it on or off from the accumulated row
        // count.
        xlvInvoice.setPullLoadEnable(true);
        xlvInvoice.setPullRefreshEnable(true);
        xlvInvoice.setXListViewListener(this);

        // Created last in initView; a request made before this point would pass a null listener.
        invoiceHistoryBillsListener = new InvoiceHistoryBillsListener();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                pageNumber = 1;
                getInvoiceHistoryBills(pageNumber);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        getInvoiceHistoryBills(pageNumber);
    }

    @Override
    public void onLoadMore() {
        // Advances before requesting so the listener sees the new page number when the response
        // arrives; e.g. after page 1, a pull-up asks for page 2.
        pageNumber++;
        getInvoiceHistoryBills(pageNumber);
    }


    /**
     * Ends whichever loading indicator is active; both callbacks call this first so neither
     * spinner stays up.
     */
    public void xlvStopLoad() {
        xlvInvoice.stopRefresh();
        xlvInvoice.stopLoadMore();
    }

    /**
     * The parameter shadows the field, but the listener reads the field, so callers set pageNumber
     * before calling, as every shown caller does.
     */
    public void getInvoiceHistoryBills(int pageNumber) {
        lookUpInvoicePresenter.getInvoiceHistoryBills(id, pageNumber, invoiceHistoryBillsListener);
    }

    /**
     * Reads pageNumber at response time to choose between replacing and appending rows.
     */
    class InvoiceHistoryBillsListener implements BaseNetWorkInterface<BaseData<InvoiceBillSresult>> {
        @Override
        public void failed(Exception exception) {
            xlvStopLoad();
            // A failed request shows the no-network placeholder over the list even when earlier
            // pages are loaded.
            dataStute(xlvInvoice, NOT_NETWORK);
        }

        @Override
        public void success(BaseData<InvoiceBillSresult> invoiceBillSresultBaseData) {
            xlvStopLoad();
            // Only the success retCode is treated as data; any other code goes to the no-data
            // placeholder at the end.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(invoiceBillSresultBaseData.getRetCode())) {

                if (invoiceBillSresultBaseData.getData() != null) {

                    if (StringUtil.strIsNotNull(invoiceBillSresultBaseData.getData().getText1())) {
                        tvBillsText.setVisibility(View.VISIBLE);
                        // Highlight the number contained in the text
                        String numbers = StringUtil.getNumbers(invoiceBillSresultBaseData.getData().getText1());
                        // Finds the extracted digits inside the text and colors that range; e.g.
                        // if getNumbers returns "12" and text1 starts with "12", isIndex is 0 and
                        // endIndex is 2, so the first two characters turn blue.
                        int isIndex = invoiceBillSresultBaseData.getData().getText1().indexOf(numbers);
                        int endIndex = isIndex + numbers.length();
                        SpannableString spannableString = new SpannableString(invoiceBillSresultBaseData.getData().getText1());
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1e70ea")), isIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvBillsText.setText(spannableString);

                    } else {
                        tvBillsText.setVisibility(View.GONE);

                    }

                    // The second header line is shown as plain text, or hidden when empty.
                    if (StringUtil.strIsNotNull(invoiceBillSresultBaseData.getData().getText2())) {
                        tvBillsTime.setVisibility(View.VISIBLE);
                        tvBillsTime.setText(invoiceBillSresultBaseData.getData().getText2());

                    } else {
                        tvBillsTime.setVisibility(View.GONE);

                    }

                    if (invoiceBillSresultBaseData.getData().getResultList() != null) {
                        // A page-1 response replaces the rows, so a refresh or reload does not
                        // duplicate earlier pages.
                        if (pageNumber == 1) {
                            bills.clear();
                        }
                        if (invoiceBillSresultBaseData.getData().getResultList().size() > 0) {
                            // -1 is passed instead of NOT_DATA or NOT_NETWORK when there are rows
                            // to show.
                            dataStute(xlvInvoice, -1);
                            bills.addAll(invoiceBillSresultBaseData.getData().getResultList());

                            // The adapter is built on bills itself, so later pages only need
                            // addAll plus notifyDataSetChanged. The chargeTypeId from the first
                            // non-empty response is the one kept.
                            if (invoiceBillsAdapter == null) {
                                invoiceBillsAdapter = new InvoiceBillsAdapter(InvoiceBillsActivity.this
                                        , invoiceBillSresultBaseData.getData().getChargeTypeId(), bills);
                                xlvInvoice.setAdapter(invoiceBillsAdapter);

                            } else {
                                invoiceBillsAdapter.notifyDataSetChanged();
                            }

                            // Uses the total held, not this page's size: a first page of 3 leaves
                            // 3 rows and disables load-more, while 5 or more keeps it on until an
                            // empty page arrives.
                            if (bills.size() >= 5) {
                                xlvInvoice.setPullLoadEnable(true);

                            } else {
                                xlvInvoice.setPullLoadEnable(false);
                            }

                        } else {
                            // An empty page after earlier pages keeps the existing rows visible
                            // and only stops further loading.
                            if (bills.size() > 0) {
                                dataStute(xlvInvoice, -1);
                            } else {
                                dataStute(xlvInvoice, NOT_DATA);
                            }
                            xlvInvoice.setPullLoadEnable(false);
                        }

                    } else {

                        // A missing list is handled like an empty one: the no-data placeholder
                        // appears only when nothing is held.
                        if (bills == null || bills.size() == 0) {
                            dataStute(xlvInvoice, NOT_DATA);
                        }
                        xlvInvoice.setPullLoadEnable(false);
                    }

                } else {

                    if (bills == null || bills.size() == 0) {
                        dataStute(xlvInvoice, NOT_DATA);
                    }
                    xlvInvoice.setPullLoadEnable(false);
                }

            } else {
                // A non-success code shows no-data even over loaded rows and leaves the load-more
                // setting as it was.
                dataStute(xlvInvoice, NOT_DATA);

            }
        }
    }
}
