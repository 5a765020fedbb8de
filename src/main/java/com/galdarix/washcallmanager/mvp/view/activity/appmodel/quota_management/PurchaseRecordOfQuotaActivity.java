/*
 * Paged list of quota purchase records with pull-to-refresh and load-more. initView sets up the
 * list and its state views, and initData asks for page 1. onRefresh resets to page 1 and
 * onLoadMore advances the page before requesting. The static MyRequestNetWork gets results through
 * a SoftReference to the activity. It replaces the list on page 1, appends on later pages, and
 * steps the page number back when a page is empty or fails. It also switches between the list,
 * no-data and no-network views.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.quota.PurchaseRecordBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.QuotaManageMentPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.quota.PurchaseRecordOfQuotaAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 购买定额记录
 */
public class PurchaseRecordOfQuotaActivity extends BaseActivity implements XListView.IXListViewListener {
    QuotaManageMentPresenter quotaManageMentPresenter;
    private Toolbar toolbar;
    private XListView xlvRecord;
    private PurchaseRecordOfQuotaAdapter purchaseRecordOfQuotaAdapter;
    /**
     * One-based page index, advanced before the request is sent. Example: loading page 2 returns
     * nothing, so success steps it back to 1 and the next load-more asks for page 2 again.
     */
    private int pagenumber = 1;
    /**
     * Owned by the activity and handed to the adapter, so appended records appear after
     * notifyDataSetChanged.
     */
    private ArrayList<PurchaseRecordBeen> purchaseRecordBeens = new ArrayList<>();
    PurchaseRecordOfQuotaActivity.MyRequestNetWork myRequestNetWork;

    @Override
    public IPresenter bindPresenter() {
        if (quotaManageMentPresenter == null) {
            quotaManageMentPresenter = new QuotaManageMentPresenter();
        }
        return quotaManageMentPresenter;
    }

    public static void startPurchaseRecordOfQuotaActivity(Activity context) {
        context.startActivity(new Intent(context, PurchaseRecordOfQuotaActivity.class));
    }


    @Override
    public Toolbar getToolbar() {
        // Looked up lazily on first call, since the toolbar title is set in initView.
        if (toolbar == null) {
            toolbar = super.findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    @Override
    public void initData() {
        getdata();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        setToolbarTitle("购买记录", 1);
        xlvRecord = super.findViewById(R.id.xlv_record);
        xlvRecord.setXListViewListener(this);
        xlvRecord.setPullLoadEnable(true);
        xlvRecord.setPullRefreshEnable(true);
        View viewInitNotNet = super.findViewById(R.id.utiles_reload_the);
        View viewTemporarilyNoData = super.findViewById(R.id.utiles_temporarily_no_data);
        // Reload button inside the no-network view; onClick turns it into a refresh from page 1.
        super.findViewById(R.id.reload_btn, true);
        // The three views are registered so dataStute can show the list, the no-data view or the
        // no-network view.
        addDefultView(viewInitNotNet, viewTemporarilyNoData, xlvRecord);
        dataStute(INIT_VIEW);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                onRefresh();
                break;
        }
    }

    private void getdata() {
        // One callback instance is reused for every page request.
        if (myRequestNetWork == null) {
            myRequestNetWork = new PurchaseRecordOfQuotaActivity.MyRequestNetWork(PurchaseRecordOfQuotaActivity.this);
        }
        quotaManageMentPresenter.getQuotaPurchaseRecord(pagenumber, myRequestNetWork);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_record_of_quota;
    }

    @Override
    public void onLoadMore() {
        pagenumber++;
        getdata();
    }

    @Override
    public void onRefresh() {
        pagenumber = 1;
        getdata();
    }

    /**
     * Static, holding the activity only through a SoftReference, so a pending request keeps no
     * strong link to the screen.
     */
    public static class MyRequestNetWork extends RequestNetWork<BaseListDate<PurchaseRecordBeen>> {
        SoftReference<com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.PurchaseRecordOfQuotaActivity> activityReference;

        public MyRequestNetWork(com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.PurchaseRecordOfQuotaActivity purchaseRecordOfQuotaActivity) {
            super();
            activityReference = new SoftReference<>(purchaseRecordOfQuotaActivity);
        }

        @Override
        public void success_(BaseListDate<PurchaseRecordBeen> data) {

            // Results arriving after the activity is collected or finishing are dropped.
            if (activityReference.get() == null || activityReference.get().isFinishing()) {
                return;
            }
            // Both spinners are stopped whichever gesture started the request.
            activityReference.get().stopLoad();
            if ("00000".equals(data.getRetCode())) {
                // Page 1 means a refresh, so old records are cleared before the new ones are
                // added.
                if (activityReference.get().pagenumber == 1) {
                    activityReference.get().purchaseRecordBeens.clear();
                }
                // An empty or null page adds nothing. On pages after the first it undoes the
                // increment from onLoadMore.
                if (data.getData() != null && data.getData().size() > 0) {
                    activityReference.get().purchaseRecordBeens.addAll(data.getData());
                } else {
                    if (activityReference.get().pagenumber > 1) {
                        activityReference.get().pagenumber--;
                    }
                }
                // The adapter is made on the first successful response and bound to the shared
                // list; later responses only notify it.
                if (activityReference.get().purchaseRecordOfQuotaAdapter == null) {
                    activityReference.get().purchaseRecordOfQuotaAdapter = new PurchaseRecordOfQuotaAdapter
                            (activityReference.get(), activityReference.get().purchaseRecordBeens);
                    activityReference.get().xlvRecord.setAdapter(activityReference.get().purchaseRecordOfQuotaAdapter);
                } else {
                    activityReference.get().purchaseRecordOfQuotaAdapter.notifyDataSetChanged();
                }
                // The no-data view shows only when the whole list is empty, not when just one
                // later page is empty.
                if (activityReference.get().purchaseRecordBeens.size() > 0) {
                    activityReference.get().dataStute(activityReference.get().INIT_VIEW);
                } else {
                    activityReference.get().dataStute(activityReference.get().NOT_DATA);
                }
            } else {
                // For a non-"00000" code the page is rolled back, the list stays visible and the
                // server's message is toasted.
                if (activityReference.get().pagenumber > 1) {
                    activityReference.get().pagenumber--;
                }
                activityReference.get().dataStute(activityReference.get().INIT_VIEW);
                ToastUtil.showShortToast(activityReference.get(), data.getRetInfo());
            }
        }

        @Override
        public void filed_(Exception exception) {
            if (activityReference.get() == null || activityReference.get().isFinishing()) {
                return;
            }
            activityReference.get().stopLoad();
            // Any request failure switches to the no-network view, which holds the reload button.
            activityReference.get().dataStute(activityReference.get().NOT_NETWORK);
            if (activityReference.get().pagenumber > 1) {
                activityReference.get().pagenumber--;
            }
        }
    }

    /**
     * Called from both callbacks, so any refresh or load-more spinner stops once a response or
     * failure arrives.
     */
    public void stopLoad() {
        xlvRecord.stopLoadMore();
        xlvRecord.stopRefresh();
    }

}
