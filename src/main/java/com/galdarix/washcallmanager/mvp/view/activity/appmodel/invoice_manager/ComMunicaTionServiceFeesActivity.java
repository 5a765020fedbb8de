/*
 * Lets the user pick fee bills to invoice for one charge type, loading them page by page into a
 * pull-to-refresh list and keeping a running count and sum of the selection. The charge type id
 * arrives as an intent extra, picks the toolbar title and goes into every presenter request.
 * initData asks for the first page and, separately, for the server's totals across all bills;
 * those totals decide when the two select-all boxes turn on and what the summary shows. Tapping
 * the invoice button requests the totals for the chosen bills, confirms them in a dialog and opens
 * the submit screen; a matching result code resets the selection and reloads.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceBillSresult;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.InvoiceBillsTotalAmount;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.ResultList;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.presenter.invoice_manager.LookUpInvoicePresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager.InvoiceBillsBatchAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ComMunicaTionServiceFeesActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView xlvService;
    private CheckBox cbRemindPage, cbRemindPageALL;
    /**
     * Every loaded page is appended here, and the adapter is built on this same list, so any clear
     * or addAll must be followed by notifyDataSetChanged or by the adapter's first creation.
     */
    private ArrayList<ResultList> bills = new ArrayList<>();
    private InvoiceBillsBatchAdapter invoiceBillsAdapter;
    private InvoiceHistoryBillsListener invoiceHistoryBillsListener;
    private InvoiceBillsTotalListener invoiceBillsTotalListener;
    private Toolbar toolbar;
    private Intent intent;
    private LookUpInvoicePresenter lookUpInvoicePresenter;
    /**
     * One-based page counter; onLoadMore increments it before requesting, and a failed load-more
     * steps it back so the same page is asked for again.
     */
    private int pageNumber = 1;
    private TextView tvInvoiceBt,tvNumber;
    private String chargeTypeId;
    private int totalCount = 0;//总条目
    private String  totalAmount="0.00";//总账单账单总金额（元）
    private int billNumber = 0;//已选者费用条目数量
    private double billPrice = 0;//已选者费用金额
    String billSummary ="";
    private String isAll = "";//是否全选(字符串类型) 1-全选，否则为空
    private String  billIds = "";// string当前为全选时为 '',当前为部分选择时为选择项billId 以‘,’分割
    private View not_network,utiles_temporarily_no_data;
    /**
     * The extra written here is read back in initView and decides the title and every request's
     * charge type.
     */
    public static void startComMunicaTionServiceFeesActivity(Context activity, String chargeTypeId) {
        Intent intent = new Intent(activity, ComMunicaTionServiceFeesActivity.class);
        intent.putExtra(LookUpInvoicePresenter.CHARGE_TYPE_ID, chargeTypeId);
        activity.startActivity(intent);
    }

    /**
     * Creates the presenter once and hands back the same instance, which getInvoiceHistoryBills,
     * initData and onClick call through.
     */
    @Override
    public IPresenter bindPresenter() {
        if (lookUpInvoicePresenter == null) {
            lookUpInvoicePresenter = new LookUpInvoicePresenter();
        }
        return lookUpInvoicePresenter;
    }
    /**
     * Page results come back to the shared InvoiceHistoryBillsListener, which reads the pageNumber
     * field rather than this argument to decide whether to clear the list.
     */
    public void getInvoiceHistoryBills(int pageNumber) {
        lookUpInvoicePresenter.getInvoiceBillsList(chargeTypeId, pageNumber, invoiceHistoryBillsListener);
    }
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
    /**
     * Zeroes the local count and sum, writes a zero summary and greys out the invoice button; it
     * does not touch the checkboxes or the bills' select flags.
     */
    public void initBill(){
        billNumber = 0;
        billPrice = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        String billPirce =df.format(billPrice)+"元";
        // The summary is the count, a resource string, then the sum with two decimals and the yuan
        // sign, e.g. 0 bills and 0.0 give "0" + text + "0.00元".
        billSummary =billNumber+getResources().getString(R.string.sim_manage_bill_num_price)+billPirce;
        tvNumber.setText(billSummary);
        setButton(false,R.drawable.sp_bg_dddddd_25,R.color.app_zhexian_bbbbbb);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_com_munica_tion_service_fees;
    }

    /**
     * Restarts at page one and, in parallel, fetches the account-wide totals with isAll "1" and no
     * ids. A failed or unsuccessful totals call is ignored, so totalCount and totalAmount keep
     * their earlier values, 0 and "0.00" on first use, which keeps the count-matching checks in
     * onClick and selectBill switched off.
     */
    @Override
    public void initData() {
        pageNumber = 1;
        getInvoiceHistoryBills(pageNumber);
        lookUpInvoicePresenter.getInvoiceBillsTotalAmount(chargeTypeId, "", "1", new RequestNetWork<BaseData<InvoiceBillsTotalAmount>>() {
            @Override
            public void success_(BaseData<InvoiceBillsTotalAmount> billsDetailBeenBaseData) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(billsDetailBeenBaseData.getRetCode())){
                    if (billsDetailBeenBaseData.getData()!=null){
                        totalCount =billsDetailBeenBaseData.getData().getInvoiceTotal().getCount();//总条目
                        totalAmount=billsDetailBeenBaseData.getData().getInvoiceTotal().getAmountStr();
                    }

                }
            }

            @Override
            public void filed_(Exception e) {

            }
        });

    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        chargeTypeId = intent.getStringExtra(LookUpInvoicePresenter.CHARGE_TYPE_ID);
        // The intent extra is compared with "1" to pick between the two toolbar titles; any other
        // value gets the second title.
        if (chargeTypeId.equals("1")) {
            setToolbarTitle("通讯服务费开票", 1);
        } else {
            setToolbarTitle("提现手续费开票", 1);
        }
        xlvService = findViewById(R.id.xlv_service);
        // The three views looked up with true here are the ones whose clicks onClick handles.
        cbRemindPage = (CheckBox) findViewById(R.id.tv_on_page_all, true);
        cbRemindPageALL = (CheckBox) findViewById(R.id.tv_all,true);
        tvInvoiceBt = (TextView) findViewById(R.id.tv_invoice_bt,true);
        tvNumber =  findViewById(R.id.tv_number);
        not_network=findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data=findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        addDefultView(not_network,utiles_temporarily_no_data);
        // -1 is the state this screen passes whenever the list has rows to show; NOT_DATA and
        // NOT_NETWORK are used for the empty and failed cases.
        dataStute(xlvService,-1);
        xlvService.setPullLoadEnable(true);
        xlvService.setPullRefreshEnable(true);
        xlvService.setXListViewListener(this);
        // Both listeners are built once here and reused for every request, so initData and onClick
        // depend on initView having run first.
        invoiceHistoryBillsListener = new InvoiceHistoryBillsListener();
        invoiceBillsTotalListener = new  InvoiceBillsTotalListener();
        DecimalFormat df = new DecimalFormat("0.00");
        String billPirce =df.format(billPrice)+"元";
        billSummary =billNumber+getResources().getString(R.string.sim_manage_bill_num_price)+billPirce;
        tvNumber.setText(billSummary);

    }
    /**
     * True when either box is checked, so checking only the page box still marks every loaded
     * bill.
     */
    public boolean isAllSelect() {
        if (cbRemindPage != null && cbRemindPage.isChecked())
            return true;
        if (cbRemindPageALL != null && cbRemindPageALL.isChecked())
            return true;
        return false;
    }

    /**
     * Does nothing until the first page has created the adapter; after that it sets every loaded
     * bill to the same flag, all on or all off.
     */
    private void selectAll() {
        if (invoiceBillsAdapter == null)
            return;
        boolean selectAll = isAllSelect();
        for (ResultList bill : bills) {
            bill.setSelect(selectAll);
        }
        if (invoiceBillsAdapter != null)
            invoiceBillsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code sent back by the submit screen triggers a reset: the stored ids and
        // flag are cleared, both boxes unchecked, the summary zeroed and page one plus the totals
        // fetched again.
        if (resultCode == ApiConstant.ADD_SUBMIT_RESULT_CODE){
            pageNumber = 1;
            isAll = "";
            billIds = "";
            cbRemindPageALL.setChecked(false);
            cbRemindPage.setChecked(false);
            initBill();
            initData();

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // By the time this runs the checkbox has already toggled, so isChecked is the new
            // state. Unchecking the page box also clears the account box; checking it turns the
            // account box on only when the count before the recount below already equals the
            // server total, e.g. 3 of 3.
            case R.id.tv_on_page_all:
                if (!cbRemindPage.isChecked()){
                    cbRemindPageALL.setChecked(false);
                }else {
                    if (totalCount > 0) {
                        if (billNumber == totalCount) {
                            cbRemindPageALL.setChecked(true);
                        }
                    }
                }
                selectAll();//全选未选
                selectBill(null);
                break;
            case R.id.tv_all:
                // When every bill is already counted, e.g. totalCount 4 and billNumber 4, the page
                // box is toggled through performClick as a user tap would; otherwise the page box
                // copies the account box and all loaded bills are selected or cleared and
                // recounted.
                if (totalCount > 0 && totalCount == billNumber) {//全部选中
                    cbRemindPage.performClick();//模拟选中
                }else {//全部未选中
                    cbRemindPage.setChecked(cbRemindPageALL.isChecked());
                    selectAll();//全选未选
                    selectBill(null);
                }
                break;
            // With the account box checked the request carries isAll "1" and empty ids; otherwise
            // ids are joined each followed by a comma, e.g. bills 12 and 15 give "12,15,". Both
            // values stay in fields because the confirm dialog later passes them to the submit
            // screen.
            case R.id.tv_invoice_bt:
                isAll = "";
                billIds = "";
                if (cbRemindPageALL.isChecked()) {//全选
                    isAll = "1";
                } else {
                    for (ResultList bill : bills) {
                        if (bill.isSelect()) {
                            billIds += bill.getBillId() + ",";
                        }
                    }
                }
                lookUpInvoicePresenter.getInvoiceBillsTotalAmount(chargeTypeId, billIds, isAll, invoiceBillsTotalListener);
                break;
        }
    }

    /**
     * A non-null bill is read in its new state and adjusts the totals by one step, e.g. a 12.5
     * bill just selected adds 1 and 12.5, just deselected subtracts them. Null recounts from
     * scratch over every loaded bill, which is what the select-all paths use.
     */
    public void selectBill(ResultList data) {
        if (data != null) {
            billNumber += data.isSelect() ? 1 : -1;
            billPrice += data.isSelect() ? data.getAmount() : -data.getAmount();
        } else {
            billNumber = 0;
            billPrice = 0;
            for (ResultList bill : bills) {
                if (bill.isSelect()) {
                    billNumber++;
                    billPrice += bill.getAmount();
                }
            }
        }
        // Reaching the server's total count checks both boxes; nothing here unchecks them, so
        // deselecting is handled by the item click listener and onClick.
        if (totalCount > 0) {
            if (billNumber == totalCount) {
                cbRemindPage.setChecked(true);
                cbRemindPageALL.setChecked(true);
            }
        }

        // The invoice button is enabled whenever the account box is checked or at least one bill
        // is selected, and greyed out otherwise.
        if (cbRemindPageALL.isChecked()) {//全选中
            setButton(cbRemindPageALL.isChecked(),R.drawable.sp_bg_1e70ea_25,R.color.white);
        }else {//全未选中
            if (billNumber > 0){ //有部分选中
                setButton(true,R.drawable.sp_bg_1e70ea_25,R.color.white);
            }else {
                setButton(false,R.drawable.sp_bg_dddddd_25,R.color.app_zhexian_bbbbbb);
            }
        }
        // billPrice is a double built by repeated additions, so formatting to two places hides
        // drift, e.g. 0.1 + 0.2 prints as "0.30".
        DecimalFormat df = new DecimalFormat("0.00");
        String billPirce =df.format(billPrice);
        // When the whole-account box is checked and the server totals are known, the summary shows
        // them rather than the local sums, because the list may hold only the pages loaded so far.
        billSummary =(cbRemindPageALL.isChecked() && totalCount > 0?totalCount:billNumber)+getResources().getString(R.string.sim_manage_bill_num_price)+(cbRemindPageALL.isChecked() && totalCount > 0?totalAmount:billPirce)+"元";
        tvNumber.setText(billSummary);
    }
    /**
     * Sets click ability, background and text colour together so the button's look always matches
     * whether it responds.
     */
    public void setButton(boolean isClick,@DrawableRes int draw,@ColorRes int textColor){//是否可点，按钮样式，字体颜色
        tvInvoiceBt.setClickable(isClick);
        tvInvoiceBt.setBackgroundResource(draw);
        tvInvoiceBt.setTextColor(getColor(textColor));
    }
    @Override
    public void onRefresh() {
        pageNumber = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        getInvoiceHistoryBills(++pageNumber);
    }

    /**
     * Called first in both list callbacks so the pull indicators stop whether the load succeeded
     * or failed.
     */
    public void xlvStopLoad() {
        xlvService.stopRefresh();
        xlvService.stopLoadMore();
    }

    class InvoiceHistoryBillsListener implements BaseNetWorkInterface<BaseData<InvoiceBillSresult>> {

        @Override
        public void success(BaseData<InvoiceBillSresult> data) {
            xlvStopLoad();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                if (data.getData() != null) {
                    if (data.getData().getResultList() != null) {
                        // Only the first page clears the list and resets both boxes and the
                        // counters, so a refresh drops any earlier selection.
                        if (pageNumber == 1) {
                            bills.clear();
                            cbRemindPageALL.setChecked(false);
                            cbRemindPage.setChecked(false);
                            initBill();
                        }
                        if (data.getData().getResultList().size() > 0) {//正常
                            dataStute(xlvService,-1);
                            // Page one always arrives with the account box cleared, so
                            // preselection only happens on later pages while the account box stays
                            // checked; those new rows are marked and added to the count and sum to
                            // keep them in step.
                            if (!cbRemindPageALL.isChecked()) {
                                //全不选中
                                cbRemindPage.setChecked(false);
                            } else {
                                //全选中
                                for (int i = 0; i < data.getData().getResultList().size(); i++) {
                                    data.getData().getResultList().get(i).setSelect(true);
                                    billNumber++;
                                    billPrice += data.getData().getResultList().get(i).getAmount();
                                }
                            }
                            bills.addAll(data.getData().getResultList());
                            if (invoiceBillsAdapter == null) {
                                invoiceBillsAdapter = new InvoiceBillsBatchAdapter(ComMunicaTionServiceFeesActivity.this, bills, data.getData().getChargeTypeId());
                                xlvService.setAdapter(invoiceBillsAdapter);
                                // The adapter and its listener are created once with the shared
                                // list; deselecting an item clears both boxes before selectBill
                                // adjusts the totals.
                                invoiceBillsAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<ResultList>() {
                                    @Override
                                    public void onItemClick(ResultList data, int position) {//选择
                                        if (data != null) {
                                            if (!data.isSelect()) {
                                                cbRemindPage.setChecked(false);
                                                cbRemindPageALL.setChecked(false);
                                            }
                                        }
                                        selectBill(data);
                                    }
                                });
                            } else {
                                invoiceBillsAdapter.notifyDataSetChanged();
                            }
                            // Load-more stays available while at least five bills are loaded in
                            // total, counting all pages, not just this one.
                            if (bills.size() >= 5) {
                                xlvService.setPullLoadEnable(true);
                            } else {
                                xlvService.setPullLoadEnable(false);
                            }
                        } else {//无数据
                            // An empty later page keeps what is already shown and only turns off
                            // load-more; an empty first page shows the no-data view.
                            if (bills.size() > 0) {//正常
                                dataStute(xlvService,-1);
                            } else {//等于 0
                                initBill();
                                dataStute(xlvService,NOT_DATA);
                            }
                            xlvService.setPullLoadEnable(false);
                        }
                    } else {
                        // A missing list or missing data shows no-data only when nothing is loaded
                        // yet; load-more is turned off either way.
                        if (bills == null || bills.size() == 0) {
                            dataStute(xlvService,NOT_DATA);
                            initBill();
                        }
                        xlvService.setPullLoadEnable(false);
                    }
                } else {
                    if (bills == null || bills.size() == 0) {
                        dataStute(xlvService,NOT_DATA);
                        initBill();
                    }
                    xlvService.setPullLoadEnable(false);
                }
            } else {
                // An unsuccessful result code shows the no-data view and zeroes the summary even
                // if earlier pages are loaded, and the page counter is not stepped back.
                dataStute(xlvService,NOT_DATA);
                initBill();
            }
        }

        @Override
        public void failed(Exception e) {
            xlvStopLoad();
            // A failed load-more keeps the loaded bills and steps the page back; any other failed
            // load shows the no-network view and clears the selection summary.
            if (pageNumber > 1 && bills.size() > 0) {
                pageNumber--;
            } else {
                dataStute(xlvService,NOT_NETWORK);
                initBill();
            }
        }
    }
    class InvoiceBillsTotalListener implements BaseNetWorkInterface<BaseData<InvoiceBillsTotalAmount>> {

        @Override
        @SuppressLint("SetTextI18n")
        public void success(BaseData<InvoiceBillsTotalAmount> data) {
            // The dialog reports the server's count and amount for the ids or flag just sent, not
            // the local sums, and its confirm button opens the submit screen with the request code
            // whose result onActivityResult watches.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                if (data.getData() != null) {
                    ShowPopDialog showPopDialog = new ShowPopDialog();
                    String  message = "您本次选择的设备数量"+data.getData().getInvoiceTotal().getCount()+"个，金额￥"+data.getData().getInvoiceTotal().getAmountStr()+"，请核对金额。";
                    showPopDialog.showOptionDialogLow(ComMunicaTionServiceFeesActivity.this, message, "确定", "取消", R.color.app_blue, R.color.classroom_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddInvoiceTitleSubmitActivity.startAddInvoiceTitleSubmitActivity(ComMunicaTionServiceFeesActivity.this,data.getData(),isAll,billIds,chargeTypeId,ApiConstant.ADD_SUBMIT_REQUEST_CODE);
                        }
                    },null);

                }
            } else {
                // An unsuccessful result greys out the button; a failed request leaves it as it
                // was.
                setButton(false,R.drawable.sp_bg_dddddd_25,R.color.app_zhexian_bbbbbb);
            }
        }

        @Override
        public void failed(Exception e) {
        }
    }

}
