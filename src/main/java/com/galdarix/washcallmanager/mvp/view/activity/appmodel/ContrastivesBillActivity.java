/*
 * Shows a paged list of reconciliation bills in one of three modes: all bills for the current
 * month, the bills of one given bill id, or all outstanding bills. initView reads the optional
 * launch bundle to pick the mode and build the toolbar, and initData then sets the month header
 * and asks for the first page. queryData sends the shared pageNumber to the presenter call that
 * matches the mode. Every successful reply goes through success_, which merges pages into one list
 * backing the adapter, and every failure goes through faild_. Pull-to-refresh and the reload
 * button restart at page 1, while pull-up asks for the next page.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.BillBeen;
import com.galdarix.washcallmanager.mvp.modle.been.BillListBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ContrastivesBillPresent;
import com.galdarix.washcallmanager.mvp.view.adapter.BillListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 对账单
 */
public class ContrastivesBillActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "ContrastivesBillActivity";
    private static final String BUNDLE = "bundle";
    Toolbar toolbar;
    LinearLayout reloadLayout;
    LinearLayout noDataLayout;
    public static final int QUERY_TYPE_ALL = 1;//查询类型 --查询全部
    public static final int QUERY_TYPE_BY_ID = 2;//查询类型 --通过账单id
    public static final int QUERY_TYPE_ALL_OUTSTANDING_ACCOUNTS = 3;//查询类型 --全部待交账单
    public static final String QUERY_TYPE = "type";
    public static final String BILL_ID = "id";
    private ContrastivesBillPresent contrastivesBillPresent = new ContrastivesBillPresent();
    private XListView xlvBill;
    /**
     * Set in initView from the bundle before initData and queryData read it; stays QUERY_TYPE_ALL
     * when no bundle is passed.
     */
    private int queryType = QUERY_TYPE_ALL;
    /**
     * One-based page counter shared by every query mode; success_ treats page 1 as a fresh list.
     */
    private int pageNumber = 1;
    /**
     * Read from the bundle only in by-id and outstanding modes, and sent only by the by-id query.
     */
    private int id;
    /**
     * Current month as "yyyy-MM"; set only in all-bills mode and sent with GetBillList.
     */
    private String toMouth;
    private BillListAdapter billListAdapter;
    private TextView tvTitleContent;
    /**
     * Filled only in all-bills mode; GetBillLinsenter reads it, and it runs only for that mode.
     */
    String[] monthParts;
    /**
     * Placeholders are year, month and the total sum.
     */
    String titleFormat = "{0}年{1}月对账总额¥{2}元";
    private GetBillLinsenter getBillLinsenter = new GetBillLinsenter();
    /**
     * The adapter is built over this same list, so it is cleared and appended in place and never
     * reassigned.
     */
    private ArrayList<BillListBeen> billListBeens = new ArrayList<>();

    /**
     * A null bundle makes initView fall back to all-bills mode with the search button shown.
     */
    public static void startContrastivesBillActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ContrastivesBillActivity.class);
        if (bundle != null) {
            intent.putExtra(BUNDLE, bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        return contrastivesBillPresent;
    }

    @Override
    public void dataStute(int stute) {
        super.dataStute(xlvBill, stute);
    }

    /**
     * Shared failure path for all three query modes: ends both pull animations, then shows the
     * no-network state.
     */
    public void faild_() {
        stopLoad();
        dataStute(NOT_NETWORK);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        Date date;
        switch (queryType) {
            case QUERY_TYPE_ALL:
                tvTitleContent.setVisibility(View.VISIBLE);
                date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                toMouth = simpleDateFormat.format(date);
                monthParts = toMouth.split("-");
                // The total shows 0 until GetBillLinsenter writes in the sum from the reply.
                tvTitleContent.setText(MessageFormat.format(titleFormat, monthParts[0], monthParts[1], 0));
                break;
            case QUERY_TYPE_BY_ID:
                tvTitleContent.setVisibility(View.GONE);
                break;
            default:
                tvTitleContent.setVisibility(View.GONE);
                break;
        }
        // Uses tvTitleContent and queryType, so initView must already have run.
        queryData(LoadUtil.LOAD_DEFULT);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        View view = addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DZDSS_62.getId_(), null);
                Intent intent = new Intent(ContrastivesBillActivity.this, HuntBillActivity.class);
                startActivity(intent);
            }
        });
        String title = "对账单";//标题
        if (bundle == null) {
            queryType = QUERY_TYPE_ALL;
        } else {
            queryType = bundle.getInt(QUERY_TYPE);
            // In by-id and outstanding modes the search icon is dropped and the list title is used
            // instead.
            if (queryType == QUERY_TYPE_BY_ID || queryType == QUERY_TYPE_ALL_OUTSTANDING_ACCOUNTS) {
                id = bundle.getInt(BILL_ID);
                view = null;
                title = "对账单列表";
            }
        }


        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView(title, 1, view);
        reloadLayout = findViewById(R.id.utiles_reload_the);
        noDataLayout = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        tvTitleContent = (TextView) findViewById(R.id.tv_title_content);
        xlvBill = (XListView) findViewById(R.id.xlv_bill);
        xlvBill.setXListViewListener(this);
        xlvBill.setPullLoadEnable(true);
        xlvBill.setPullRefreshEnable(true);
        addDefultView(xlvBill, reloadLayout, noDataLayout);
        dataStute(HAVE_DATA);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                // Restarting at page 1 makes success_ clear the old rows instead of appending to
                // them.
                pageNumber = 1;
                queryData(LoadUtil.LOAD_DEFULT);
                break;
            default:

                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contrastives_bill;
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request, so with two pages shown the request asks for page "3".
        pageNumber++;
        queryData(LoadUtil.LOAD_ZERO);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        queryData(LoadUtil.LOAD_ZERO);
    }

    /**
     * Page number and bill id go out as strings. All-bills mode shares one listener that also
     * updates the header; the other two modes use inline callbacks that keep the header hidden.
     */
    public void queryData(int load) {
        LogUtil.I(TAG, "queryType=" + queryType);
        switch (queryType) {
            case QUERY_TYPE_ALL:
                contrastivesBillPresent.GetBillList(load, "" + pageNumber, toMouth, getBillLinsenter);
                break;
            case QUERY_TYPE_BY_ID:

                contrastivesBillPresent.GetBillDetailList(load, "" + pageNumber, "" + id, new BaseNetWorkInterface<BaseListDate<BillListBeen>>() {
                    @Override
                    public void failed(Exception e) {
                        faild_();
                    }

                    @Override
                    public void success(BaseListDate<BillListBeen> date) {
                        stopLoad();
                        tvTitleContent.setVisibility(View.GONE);
                        success_(date.getData());
                    }
                });
                break;
            case QUERY_TYPE_ALL_OUTSTANDING_ACCOUNTS:
                contrastivesBillPresent.getBillOutstandingAccounts(load, "" + pageNumber, new BaseNetWorkInterface<BaseListDate<BillListBeen>>() {
                    @Override
                    public void failed(Exception e) {
                        faild_();
                    }

                    @Override
                    public void success(BaseListDate<BillListBeen> date) {
                        stopLoad();
                        tvTitleContent.setVisibility(View.GONE);
                        success_(date.getData());
                    }
                });
                break;
        }

    }

    public void stopLoad() {
        xlvBill.stopLoadMore();
        xlvBill.stopRefresh();
    }

    /**
     * Page 1 replaces the list and later pages append to it. A null page adds nothing, but if the
     * list is still empty the no-data state shows. Pull-up stays on when a page has 5 or more rows
     * or is null, and is turned off for a shorter page, which is taken as the last one; a page of
     * 3 rows disables it. The adapter is built once with the shared list and query type, and later
     * pages only notify it.
     */
    public void success_(ArrayList<BillListBeen> beens) {
        if (pageNumber == 1) {
            billListBeens.clear();
        }

        if (beens != null) {
            billListBeens.addAll(beens);
        }
        if (billListBeens.size() == 0) {
            dataStute(NOT_DATA);
        } else {
            dataStute(-1);
        }

        if (beens != null) {
            if (beens.size() < 5) {
                xlvBill.setPullLoadEnable(false);
            } else {
                xlvBill.setPullLoadEnable(true);
            }
        } else {
            xlvBill.setPullLoadEnable(true);
        }
        if (billListAdapter == null) {
            billListAdapter = new BillListAdapter(this, billListBeens, queryType);
            xlvBill.setAdapter(billListAdapter);
        } else {
            billListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles replies for all-bills mode only. The header and the list change only when the code
     * is a success and both the data and its bill list are present. Any other reply just ends the
     * pull animations and leaves the current rows and state as they are.
     */
    class GetBillLinsenter implements BaseNetWorkInterface<BaseData<BillBeen>> {

        @Override
        public void failed(Exception e) {
            faild_();
        }

        @Override
        public void success(BaseData<BillBeen> date) {
            stopLoad();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                if (date.getData() != null) {
                    if (date.getData().getBillSDTOList() != null) {
                        tvTitleContent.setText(MessageFormat.format(titleFormat, monthParts[0], monthParts[1], date.getData().getTotalSum()));
                        success_(date.getData().getBillSDTOList());
                    }
                }
            }
        }
    }
}
