/*
 * Shows a paged, pull-to-refresh list of SIM card payment records and lets the user pay one from a
 * bottom popup. initView binds the views and creates the shared list callback, which initData then
 * needs for the first request for page one. Refresh, load-more and the reload button reset or
 * advance pageNumber and call getSimOrder again. SimPayManageLinsener merges each returned page
 * into simPayBeens and switches between the list, no-data and reload views. An item tapped with
 * tag "1" opens the pay popup through toPay, and a successful payment marks that record's status
 * "1" in place without reloading the list.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.SimPayBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.SimPayAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.ButtomPopupWindow;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SIM卡缴费管理
 */
public class SimPayManageActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Assigned in initView and returned by getToolbar, so it is null before initView runs.
     */
    private Toolbar toolbar;
    /**
     * Created lazily by toPay and then reused for every record, so only one pay popup exists at a
     * time.
     */
    ButtomPopupWindow buttomPopupWindow;

    private XListView laundryXListView;
    private LinearLayout reloadLinearLayout;
    private TextView reload_btnTextView;
    private LinearLayout noDataLinearLayout;

    /**
     * Assigned only in bindPresenter; every list request and payment goes through it.
     */
    private SIMPayPresenter simPayPresenter;
    /**
     * One callback serves the initial load, refresh, load-more and reload, so all responses pass
     * through the same merge and visibility logic.
     */
    private SimPayManageLinsener simPayManageLinsener;

    /**
     * The same list object is given to SimPayAdapter; it is cleared and appended in place, and the
     * adapter is notified rather than rebuilt.
     */
    private ArrayList<SimPayBeen> simPayBeens = new ArrayList<SimPayBeen>();
    private SimPayAdapter simPayAdapter;
    /**
     * One-based page of the last request. Page 1 makes a successful response replace the list,
     * load-more increments it before requesting, and an error retCode steps it back.
     */
    private int pageNumber = 1;


    /**
     * 缴费成功接口
     */
    public interface PaySuccessLinsenter extends BaseNetWorkInterface<BaseData> {
        /**
         * Together with the inherited success and failed, these callbacks let toPay report each
         * payment outcome; the activity answers every one with a toast, guarded by isFinishing.
         */
        void payIsProcessing(Object resultStatus);

        void cancel(String resultStatus);

        void payFiled(BaseData data);
    }


    /**
     * 添加 buttomPopupWindow
     */
    public View getPWViewForPayInfo(final ButtomPopupWindow pw, final SimPayBeen simPayBeen) {
        // A fresh layout is inflated and set as the popup content on every call, so the reused
        // popup always shows the record passed in, not a previous one.
        View view = View.inflate(this, R.layout.popupwindow_pay_info, null);
        pw.setContentView(view);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_order_price = view.findViewById(R.id.tv_order_price);
        TextView tv_order_pay_money = view.findViewById(R.id.tv_order_pay_money);
        TextView tv_to_pay = view.findViewById(R.id.tv_to_pay);

        // The owed price is shown both as the order price and as the amount to pay.
        tv_order_price.setText("¥ " + simPayBeen.getOwePrice());
        tv_order_pay_money.setText("¥ " + simPayBeen.getOwePrice());

        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request, so it does not stay open while the
                // payment runs.
                pw.dismiss();
                Map<String, String> params = new HashMap<String, String>();
                params.put("payType", "1"); // 订单付款方式
                // The record id identifies what is paid; payType and time are sent as fixed
                // values.
                params.put("payId", simPayBeen.getId());  // 付款id
                params.put("time", "1");
                // Each callback below checks isFinishing so that no toast is shown once the
                // activity is closing.
                simPayPresenter.toPay(params, simPayBeen, new SimPayManageActivity.PaySuccessLinsenter() {
                    @Override
                    public void payIsProcessing(Object resultStatus) {
                        if (!isFinishing()) {
                            ToastUtil.showShortToast(SimPayManageActivity.this, " 付款结果正在处理中，请稍后再试");
                        }
                    }

                    @Override
                    public void cancel(String resultStatus) {
                        if (!isFinishing()) {
                            ToastUtil.showShortToast(SimPayManageActivity.this, resultStatus + "");
                        }
                    }


                    @Override
                    public void success(BaseData data) {
                        if (!isFinishing()) {
                            // On "00000" the status of the same SimPayBeen object held in
                            // simPayBeens is set to "1" and the row is redrawn without a new
                            // request; if no adapter exists yet, only the toast is shown.
                            if (data.getRetCode().equals("00000")) {
                                ToastUtil.showShortToast(SimPayManageActivity.this, data.getRetInfo());
                                if (simPayAdapter != null) {
                                    simPayBeen.setStatus("1");
                                    simPayAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showShortToast(SimPayManageActivity.this, data.getRetInfo());
                            }
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        if (!isFinishing()) {
                            // The toast shows the exception's toString, its class name plus
                            // message.
                            ToastUtil.showShortToast(SimPayManageActivity.this, e.toString());
                        }
                    }

                    @Override
                    public void payFiled(BaseData data) {
                        if (!isFinishing()) {
                            ToastUtil.showShortToast(SimPayManageActivity.this, data.getRetInfo());
                        }
                    }
                });

            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_pay_manager;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Uses the literal load type 1 and page 1; simPayManageLinsener must already exist from
        // initView, or the presenter gets a null callback.
        simPayPresenter.getSimOrder(1, pageNumber, simPayManageLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // The right-hand title button opens the device list without a PAYID, so that screen lists
        // devices for replacement rather than for one payment record.
        setToolbarTitleWithView("SIM卡缴费管理", 1, addTitleRightTextView("更换设备", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimPayManageDeviceListActivity.startSimPayManageDetailsActivity(SimPayManageActivity.this);
            }
        }));
        reloadLinearLayout = findViewById(R.id.utiles_reload_the);
        reload_btnTextView = (TextView) findViewById(R.id.reload_btn, true);
        noDataLinearLayout = findViewById(R.id.utiles_temporarily_no_data);
        laundryXListView = findViewById(R.id.laundry_xlist);
        // Load-more starts disabled; success turns it on only after a page of 5 or more items
        // arrives.
        laundryXListView.setPullLoadEnable(false);
        laundryXListView.setPullRefreshEnable(true);
        laundryXListView.setXListViewListener(this);
        // Created last because its methods touch the list and layout fields bound above.
        simPayManageLinsener = new SimPayManageLinsener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Reload empties the list and restarts at page 1 using LOAD_DEFULT, while the pull
                // gestures use LOAD_ZERO.
                simPayBeens.clear();
                pageNumber = 1;
                simPayPresenter.getSimOrder(LoadUtil.LOAD_DEFULT, pageNumber, simPayManageLinsener);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The list is not cleared here; success clears it because pageNumber is 1, so the old rows
        // stay visible until the new data arrives.
        pageNumber = 1;
        simPayPresenter.getSimOrder(LoadUtil.LOAD_ZERO, pageNumber, simPayManageLinsener);

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; an error retCode in success steps it back so the next
        // load-more asks for the same page again.
        pageNumber = pageNumber + 1;
        simPayPresenter.getSimOrder(LoadUtil.LOAD_ZERO, pageNumber, simPayManageLinsener);
    }

    class SimPayManageLinsener implements BaseNetWorkInterface<BaseListDate<SimPayBeen>> {
        private SimPayManageActivity context;

        public SimPayManageLinsener(SimPayManageActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<SimPayBeen> baseData) {
            // Both indicators are stopped, since the response may belong to either a refresh or a
            // load-more.
            laundryXListView.stopRefresh();
            laundryXListView.stopLoadMore();
            // For any retCode other than "00000", retInfo is toasted, a load-more page number is
            // stepped back, and the list, visibility and adapter updates below are skipped.
            if (baseData.getRetCode().equals("00000")) {
                // A page-1 response replaces the list: with 3 old rows and 2 returned, the list
                // ends with 2; later pages append.
                if (pageNumber == 1) {
                    simPayBeens.clear();
                }
                if (baseData.getData() != null) {
                    simPayBeens.addAll(baseData.getData());
                }
                // An empty list after merging shows only the no-data view.
                if (simPayBeens.size() == 0) {
                    noDataLinearLayout.setVisibility(View.VISIBLE);
                    reloadLinearLayout.setVisibility(View.GONE);
                    laundryXListView.setVisibility(View.GONE);
                } else {
                    noDataLinearLayout.setVisibility(View.GONE);
                    reloadLinearLayout.setVisibility(View.GONE);
                    laundryXListView.setVisibility(View.VISIBLE);
                    if (simPayBeens.size() > 0) {
                        // The adapter and its item listener are set up once, on the first
                        // non-empty response; later responses only notify it.
                        if (simPayAdapter == null) {
                            simPayAdapter = new SimPayAdapter(context, simPayBeens);
                            laundryXListView.setAdapter(simPayAdapter);
                            simPayAdapter.setOnItemClickListener(new SimPayAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClickListener(String tag, SimPayBeen orderBeen) {
                                    // A second tap that arrives too quickly is dropped, so a
                                    // double tap does not open the popup twice.
                                    if (DoubleClickUtil.isFastDoubleClick()) {
                                        return;
                                    }
                                    // Tag "1" opens the pay popup; tag "2" opens the device list
                                    // filtered to this record's id.
                                    if (tag.equals("1")) {
                                        toPay(orderBeen);
                                    } else if (tag.equals("2")) {
                                        SimPayManageDeviceListActivity.startSimPayManageDetailsActivity(SimPayManageActivity.this,orderBeen.getId());
                                    }
                                }
                            });
                        } else {
                            simPayAdapter.notifyDataSetChanged();
                        }
                        // A page with fewer than 5 items is taken as the last page: 4 items
                        // disables load-more, 5 enables it.
                        if (baseData.getData() == null || baseData.getData().size() < 5) {
                            laundryXListView.setPullLoadEnable(false);
                        } else {
                            laundryXListView.setPullLoadEnable(true);
                        }
                    } else {
                        if (simPayAdapter != null) {
                            simPayAdapter.notifyDataSetChanged();
                        }
                        laundryXListView.setPullLoadEnable(false);
                    }
                }
            } else {
                // Page 1 is never stepped below 1; a failed load-more of page 3 goes back to 2.
                if (pageNumber > 1) {
                    pageNumber = pageNumber - 1;
                }
                ToastUtil.showShortToast(context, baseData.getRetInfo());
            }
        }


        @Override
        public void failed(Exception e) {
            // A network failure hides the list and shows the reload view, even when rows were
            // already loaded and only a load-more failed.
            laundryXListView.stopRefresh();
            laundryXListView.stopLoadMore();
            noDataLinearLayout.setVisibility(View.GONE);
            reloadLinearLayout.setVisibility(View.VISIBLE);
            laundryXListView.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }

    /**
     * 跳转付款 buttomPopupWindow
     *
     * @param simPayBeen
     */
    public void toPay(SimPayBeen simPayBeen) {
        // Built only on first use and kept for later taps.
        if (buttomPopupWindow == null) {
            buttomPopupWindow = new ButtomPopupWindow(this);
        }
        // A tap while the popup is showing only dismisses it; it does not switch to the newly
        // tapped record.
        if (buttomPopupWindow.isShowing()) {
            buttomPopupWindow.dismiss();
        } else {
            getPWViewForPayInfo(buttomPopupWindow, simPayBeen);
            buttomPopupWindow.show();
        }
    }


    @Override
    public SIMPayPresenter bindPresenter() {
        // The presenter is kept in a field as well as returned, because the request methods call
        // it directly.
        simPayPresenter = new SIMPayPresenter();
        return simPayPresenter;
    }

}
