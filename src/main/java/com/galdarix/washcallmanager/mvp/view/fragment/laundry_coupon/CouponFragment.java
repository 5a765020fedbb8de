/*
 * Shows a paged, pull-to-refresh list of laundry coupons filtered by type, phone, creation date
 * and status, and lets the user void coupons singly or in batch. Filters come from the fragment
 * arguments in initView or later from setScreen. networkForCouponList sends them through
 * LaundryCouponsPresenter with a GetCouponList callback that fills laundryCouponsBeens, the same
 * list the CouponsManageAdapter shows. Batch selection runs through EventBus: the select-all box
 * and a successful void post EventbusParams events, and changeOperationState applies them to the
 * adapter, the operation bar and the "已选" counter. A generation counter, bumped on each first-page
 * request, makes callbacks from older loads drop their results.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.laundry_coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.CouponListByType;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.LaundryCouponsBeen;
import com.galdarix.washcallmanager.mvp.modle.been.evenbus.EventbusParams;
import com.galdarix.washcallmanager.mvp.modle.constant.APPGlobalVariablesConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponStatesEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.LaundryCouponsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.CouponDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.LaundryCouponActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.CouponsManageAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明：洗衣券管理
 */
public class CouponFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Created on the first successful page and reused afterwards; it holds the laundryCouponsBeens
     * reference itself, so later changes to that list only need notifyDataSetChanged.
     */
    CouponsManageAdapter couponsAdapter;
    private LaundryCouponsPresenter laundryCouponsPresenter = new LaundryCouponsPresenter();
    private XListView xlv;
    /**
     * Request code for CouponDetailActivity; onActivityResult only acts on results carrying it.
     */
    public final int REQUEST_DETAIL_CODE = 100;
    private Bundle bundle;
    /**
     * Filter values sent with every list request; set from the arguments in initView, and all but
     * state can be replaced through setScreen.
     */
    private String type = "";
    private String phone = "";
    private String creadDate = "";
    /**
     * Status filter of this tab; a value equal to the NO_USE code or "0" enables the
     * swipe-demonstration touch block and the batch-void event handling.
     */
    private String state = "";
    private String category="";
    private TextView tvVoid;
    private TextView tvRemind;
    /**
     * Mirrors the select-all box at its last click; while true, loaded pages rewrite the selection
     * counter.
     */
    private boolean isAllSelect = false;
    private LinearLayout not_network, utiles_temporarily_no_data;
    private CheckBox cbAllSelect;
    /**
     * Page to request next; reset to 1 by onRefresh, setScreen and refeshData, and advanced before
     * each load-more.
     */
    private int pageNumber = 1;
    /**
     * Backing list of the adapter; page 1 replaces its content and later pages append to it.
     */
    private ArrayList<LaundryCouponsBeen> laundryCouponsBeens = new ArrayList<>();
    private BaseActivity fragmentActivity;
    /**
     * Unused-coupon count from the last response, kept as the server's string and parsed only for
     * display.
     */
    private String allNum = "0";
    View operationLayout;
    /**
     * Format for the selection counter, e.g. 3 selected coupons give "已选: 3".
     */
    private String selectRemind = "已选: %d";

    public String getState() {
        return state;
    }


    @Override
    public IPresenter bindPresenter() {
        return laundryCouponsPresenter;
    }

    @Override
    public void initData() {
        // The first load runs with pageNumber still 1, so it also starts a new list generation.
        networkForCouponList(LoadUtil.LOAD_DEFULT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_laundry_coupons;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Arguments are read here, before any request, so the first load already carries the
        // filters.
        bundle = getArguments();

        if (bundle != null) {
            type = bundle.getString("type", "");
            phone = bundle.getString("phone", "");
            creadDate = bundle.getString("createdDate", "");
            state = bundle.getString("status", "");
        }


        fragmentActivity = (BaseActivity) getActivity();
        not_network = (LinearLayout) findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        findViewById(R.id.inclue_layout, true);
        xlv = (XListView) findViewById(R.id.xlv);
        xlv.setBackground(null);
        xlv.setXListViewListener(this);
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);

        // With the demonstration flag on, an unused-coupon tab starts with touches blocked; the
        // first page gives them back when its first coupon is not unused, and the adapter's
        // animator stop callback gives them back too.
        if ((Integer.toString(CouponStatesEnum.NO_USE.getStatu()).equals(state) || "0".equals(state))
                && APPGlobalVariablesConstant.COUPON_ITEM_SWIPE_DEMOSTRATE) {
            xlv.setCanTouch(false);
        }


        operationLayout = findViewById(R.id.inclue_layout);
        cbAllSelect = (CheckBox) findViewById(R.id.cb_all_select);
        // A click listener, not a checked-change listener, so the programmatic setChecked in
        // changeOperationState posts nothing; a user click posts a sticky
        // OPERATION_CHANGE_ALL_STATE event carrying the new checked state.
        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllSelect = cbAllSelect.isChecked();

                EventbusParams params = new EventbusParams();
                params.type = EventbusParams.CouponVoid.class.getName();
                params.map.put(EventbusParams.CouponVoid.OPERATION_CHANGE_ALL_STATE, isAllSelect);
                EventBus.getDefault().postSticky(params);
            }
        });

        tvVoid = (TextView) findViewById(R.id.tv_void);
        tvVoid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 asks popDelectCoupon to void every selected coupon rather than a single one.
                popDelectCoupon(-1, null);
            }
        });
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        not_network.setLayoutParams(layoutParams);
        utiles_temporarily_no_data.setLayoutParams(layoutParams);
        // Registers the no-network and empty placeholders with the base class before the first
        // dataStute call.
        super.addDefultView(not_network, utiles_temporarily_no_data);
        super.dataStute(xlv, -1);
    }

    public void changeUIAfterVoid() {
    }

    /**
     * statu selects the mode: -1 voids all selected coupons in laundryCouponsBeens; any other
     * value voids couponsBeen alone and is used as the count in the prompt (the adapter passes 1).
     * Example: coupons 5 and 9 selected give ids "5,9" and count 2, so the prompt reads "此2张洗衣券";
     * a count of 1 leaves the number out.
     */
    public void popDelectCoupon(final int statu, final LaundryCouponsBeen couponsBeen) {
        StringBuilder s = new StringBuilder();
        int count = statu;
        if (statu == -1) {
            count = 0;
            for (int i = 0; i < laundryCouponsBeens.size(); i++) {
                if (laundryCouponsBeens.get(i).isSelect()) {
                    ++count;
                    if (s.length() > 0) {
                        s.append(",");
                    }
                    s.append(laundryCouponsBeens.get(i).getId());
                }
            }
            // Nothing is selected, so no dialog is shown and no request is sent.
            if (count == 0) {
                return;
            }
        } else {
            if (couponsBeen == null) {
                return;
            }
            s.append(couponsBeen.getId());
        }
        // 逗号分隔的待作废洗衣券 id
        final String ids = s.toString();
        ShowPopDialog.showOptionDialogLow(fragmentActivity, String.format("作废后洗衣券将无法再使用，确定作废此%s洗衣券？", count > 1 ? count + "张" : ""), "确定", "取消", R.color.app_blue, R.color.classroom_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The void request is only sent after the user confirms in the dialog.
                laundryCouponsPresenter.cancellationPost(ids, new RequestNetWork<BaseData>() {
                    @Override
                    public void success_(BaseData bean) {
                        LogUtil.D(TAG, bean.getRetInfo() + "");
                        // On success, the non-sticky OPERATION_CHANGE_COMMINT event carrying the
                        // ids makes changeOperationState leave selection mode and reload page 1; a
                        // server refusal only shows its message.
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(bean.getRetCode())) {
                            EventbusParams params = new EventbusParams();
                            params.type = EventbusParams.CouponVoid.class.getName();
                            params.map.put(EventbusParams.CouponVoid.OPERATION_CHANGE_COMMINT, ids);
                            EventBus.getDefault().post(params);

                        } else {
                            ToastUtil.showShortToast(fragmentActivity, bean.getRetInfo());
                        }
                    }

                    @Override
                    public void filed_(Exception o) {
                        ToastUtil.showShortToast(fragmentActivity, "作废失败，请重试");
                    }
                });
            }
        }, null);
    }

    @Override
    public void onRefresh() {
        // Page 1 starts a new generation, so any load-more still in flight is ignored when it
        // returns.
        pageNumber = 1;
        xlv.setCanToLodeMore(true);
        networkForCouponList(LoadUtil.LOAD_ZERO);
    }


    @Override
    public void onLoadMore() {
        // The page is advanced even when no load follows; the next refresh resets it.
        ++pageNumber;
        if (xlv.isCanToLodeMore()) {
            networkForCouponList(LoadUtil.LOAD_ZERO);
        } else {
            xlistViewStop(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while nothing is loaded yet, so returning to a filled tab keeps its list.
        if (bundle == null) {
            bundle = getArguments();
            LogUtil.I(TAG, "111111111=    22222");
        }
        if (laundryCouponsBeens != null && bundle != null) {
            LogUtil.I(TAG, "createdDate=" + creadDate);
            LogUtil.I(TAG, "phone=" + phone);
            LogUtil.I(TAG, "type=" + type);
            if (laundryCouponsBeens.size() == 0) {
                refeshData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refeshData() {
        // Same first-page request as initData with LOAD_DEFULT; used by the reload button and
        // after a successful void.
        super.refeshData();
        pageNumber = 1;
        networkForCouponList(LoadUtil.LOAD_DEFULT);
    }

    /**
     * 停止xlistview
     */
    public void xlistViewStop(boolean showToast) {
        // Ends both the refresh and the load-more indicators; showToast is passed only to
        // stopLoadMore.
        xlv.stopRefresh();
        xlv.stopLoadMore(showToast);
    }

    /**
     * Callback for one list request; it captures the page and generation at send time, so its
     * result is applied to the list state it was asked for.
     */
    class GetCouponList implements BaseNetWorkInterface<BaseData<CouponListByType>> {

        private final int requestPage;
        private final int requestGeneration;

        GetCouponList(int requestPage, int requestGeneration) {
            this.requestPage = requestPage;
            this.requestGeneration = requestGeneration;
        }

        @Override
        public void success(BaseData<CouponListByType> bean) {

            // A newer first-page request has started since this one was sent, so these rows are
            // dropped, e.g. page 3 of generation 4 arriving after a refresh has moved to
            // generation 5.
            if (requestGeneration != listGeneration) {
                return;
            }
            if (NetworkResultCode.SUCCESS_NETWORK.equals(bean.getRetCode())) {
                // Counts also update the host activity's title list; this cast requires the host
                // to be a LaundryCouponActivity.
                if (bean.getData().getCouponNumb() != null) {
                    ((LaundryCouponActivity) fragmentActivity).refreshTitleList(bean.getData().getCouponNumb());
                    allNum = bean.getData().getCouponNumb().getUnUsedNumber();
                    if (isAllSelect) {
                        if (allNum != null) {
                            try {
                                // A parse failure of the server string is swallowed and the
                                // counter keeps its text; a non-empty page below overwrites this
                                // text with the loaded row count.
                                tvRemind.setText(String.format(selectRemind, Integer.parseInt(allNum)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (bean.getData().getCouponList() != null) {
                    // Page 1 replaces the list; any other page appends to it.
                    if (requestPage == 1) {
                        laundryCouponsBeens.clear();
                        // Touches blocked by the demonstration mode are given back when the first
                        // coupon of the page is not unused.
                        if (!xlv.isCanTouch() && bean.getData().getCouponList().size() > 0) {
                            if (CouponStatesEnum.NO_USE.getStatu() != bean.getData().getCouponList().get(0).getStatus()) {
                                xlv.setCanTouch(true);
                            }

                        }
                    }
                    laundryCouponsBeens.addAll(bean.getData().getCouponList());
                    if (laundryCouponsBeens.size() > 0) {
                        dataStute(xlv, INIT_VIEW);
                    } else {
                        dataStute(xlv, NOT_DATA);
                    }
                    if (couponsAdapter == null) {
                        couponsAdapter = new CouponsManageAdapter(fragmentActivity, laundryCouponsBeens);
                        xlv.setAdapter(couponsAdapter);
                        couponsAdapter.setOnItemClickListener(new CouponsManageAdapter.MyItemOnClickListener() {
                            @Override
                            public void onClick(String type, final LaundryCouponsBeen laundryCouponsBeen) {
                                LogUtil.I(TAG, "type=" + type);
                                switch (type) {
                                    case "0":
                                        // A row tap opens details only while the batch operation
                                        // bar is hidden; the detail result comes back to
                                        // onActivityResult through REQUEST_DETAIL_CODE.
                                        if (CouponFragment.this.operationLayout == null || !operationLayout.isShown()) {
                                            CouponDetailActivity.startCouponDetailActivity(fragmentActivity, laundryCouponsBeen.getId() + "", REQUEST_DETAIL_CODE);
                                        }
                                        break;
                                    // A void request from a row voids just that coupon, again only
                                    // outside batch mode.
                                    case CouponsManageAdapter.CANCELLATION_TYPE:
                                        if (!operationLayout.isShown()) {
                                            popDelectCoupon(1, laundryCouponsBeen);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        couponsAdapter.setMyAnimatorListener(new CouponsManageAdapter.MyAnimatorListener() {
                            @Override
                            public void stop() {
                                xlv.setCanTouch(true);
                            }
                        });
                    } else {
                        couponsAdapter.notifyDataSetChanged();
                    }
                    // An empty page means no more data, so loading stops without a toast;
                    // otherwise the counter follows the loaded row count while all are selected.
                    if (bean.getData().getCouponList().size() == 0) {
                        xlistViewStop(false);
                    } else {
                        if (isAllSelect) {
                            tvRemind.setText(String.format(selectRemind, laundryCouponsBeens.size()));
                        }
                        xlistViewStop(true);
                    }
                    // Returning here skips the fallback state below, which only runs for a missing
                    // list or a failed return code.
                    return;

                } else {
                    xlistViewStop(false);
                }
            } else {
                xlistViewStop(true);
            }
            // With rows still shown, the state goes back to -1, the value initView also uses; with
            // none, the empty view is shown.
            if (laundryCouponsBeens.size() > 0) {
                dataStute(xlv, -1);
            } else {
                dataStute(xlv, NOT_DATA);
            }
        }

        @Override
        public void failed(Exception o) {
            // Failure is not checked against the generation, so a late failure from an older
            // request still switches to the no-network view.
            xlistViewStop(true);
            dataStute(xlv, NOT_NETWORK);  //没网
            LogUtil.I(TAG, "e=" + o.toString());
        }
    }


    /**
     * Replaces the filters (not the status) and reloads from page 1, but only when hosted by a
     * SelectListActivity; the fragment shown in its ViewPager loads with LOAD_DEFULT, the others
     * with LOAD_ZERO as pull refresh does.
     */
    public void setScreen(String type, String category, String phone, String creadDate) {
        this.type = type;
        this.phone = phone;
        this.creadDate = creadDate;
        this.category = category;
        pageNumber = 1;
        if (fragmentActivity instanceof SelectListActivity) {
            networkForCouponList(
                    ((SelectListActivity) fragmentActivity).fragments.get(((SelectListActivity) fragmentActivity)
                            .vpFragment.getCurrentItem()) == CouponFragment.this ? LoadUtil.LOAD_DEFULT : LoadUtil.LOAD_ZERO
            );
        }
    }

    /**
     * Incremented on each first-page request; GetCouponList compares its captured copy with this
     * value to ignore superseded responses.
     */
    private int listGeneration = 0;

    private void networkForCouponList(final int loadType) {
        // Each request gets its own callback that remembers its page and load generation.
        if (pageNumber == 1) {
            ++listGeneration;
        }
        // type is turned into a string by concatenation, so a null type is sent as "null".
        laundryCouponsPresenter.getLaundryCouponsList(loadType, pageNumber, "" + type, category, phone, creadDate, state, new GetCouponList(pageNumber, listGeneration));//发送请求
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "onActivityResult");
        // The detail screen returns the id of a coupon to drop from the list as the "COUPOIN_ID"
        // extra; a non-numeric id ends the handling.
        if (requestCode == REQUEST_DETAIL_CODE) {
            if (data != null) {
                String id = data.getStringExtra("COUPOIN_ID");
                int idInt = -1;
                if (id != null) {
                    try {
                        idInt = Integer.parseInt(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    LogUtil.I(TAG, "onActivityResult   idInt=" + idInt);
                    if (idInt > 0) {
                        LaundryCouponsBeen been = new LaundryCouponsBeen();
                        been.setId(idInt);
                        // remove matches through LaundryCouponsBeen.equals with a probe that has
                        // only its id set, so nothing is removed unless that equals compares ids.
                        if (laundryCouponsBeens.remove(been)) {  //从当前显示的列表中移除该洗衣券
                            couponsAdapter.notifyDataSetChanged();
                            // Only the "0" status tab adjusts the activity's shared counters
                            // locally instead of reloading, e.g. couponAll "12" and unUsedNumber
                            // "7" become "11" and "6". If the second parse fails, the first
                            // decrement has already been stored.
                            if ("0".equals(state)) {
                                if (((LaundryCouponActivity) fragmentActivity).couponNumbBean != null) {
                                    try {
                                        int allNum = Integer.parseInt(((LaundryCouponActivity) fragmentActivity).couponNumbBean.getCouponAll()) - 1;
                                        ((LaundryCouponActivity) fragmentActivity).couponNumbBean.setCouponAll(allNum + "");
                                        allNum = Integer.parseInt(((LaundryCouponActivity) fragmentActivity).couponNumbBean.getUnUsedNumber()) - 1;
                                        ((LaundryCouponActivity) fragmentActivity).couponNumbBean.setUnUsedNumber(allNum + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    LogUtil.I(TAG, "onActivityResult  " + ((LaundryCouponActivity) fragmentActivity).couponNumbBean);
                                    ((LaundryCouponActivity) fragmentActivity).refreshTitleList(((LaundryCouponActivity) fragmentActivity).couponNumbBean);

                                }
                            }
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Only the reload button is handled here; it reloads from page 1.
        if (R.id.reload_btn == view.getId()) {
            refeshData();
        }
    }

    /**
     * Applies CouponVoid events only on the tab whose status equals the NO_USE code or "0"; the
     * per-key handling needs exactly the NO_USE code, while the reload after a commit also runs
     * for "0".
     */
    public void changeOperationState(EventbusParams params) {
        LogUtil.I(TAG, "message=" + params.type);

        if (EventbusParams.CouponVoid.class.getName().equals(params.type)) {
            if (("" + CouponStatesEnum.NO_USE.getStatu()).equals(state) || "0".equals(state)) {
                if (("" + CouponStatesEnum.NO_USE.getStatu()).equals(state)) {
                    EventbusParams.CouponVoid enum_ = null;
                    // Every CouponVoid key present in the map is handled in enum order. Cases
                    // ending in continue update state directly, while the break cases
                    // (OPERATION_VOID, OPERATION_SHOW) fall through to the shared steps below that
                    // switch the adapter's selection display.
                    for (EventbusParams.CouponVoid e : EventbusParams.CouponVoid.values()) {
                        if (params.map.get(e) != null) {
                            enum_ = e;
                            Object vale = params.map.get(e);
                            switch (e) {
                                case OPERATION_VOID:
                                    break;
                                case OPERATION_CHANGE_ALL_STATE:
                                    if (couponsAdapter != null) {
                                        couponsAdapter.setAllSelect((boolean) vale);
                                        int count = 0;
                                        for (LaundryCouponsBeen been : laundryCouponsBeens) {
                                            // Every loaded coupon takes the new state, so the
                                            // counter shows the loaded row count or 0, e.g. 20
                                            // after two pages of 10.
                                            if ((boolean) vale) {
                                                count++;
                                            }
                                            been.setSelect((boolean) vale);
                                        }
                                        couponsAdapter.notifyDataSetChanged();
                                        tvRemind.setText(String.format(selectRemind, (boolean) vale ? count : 0));
                                    }
                                    continue;
                                case OPERATION_SHOW:
                                    operationLayout.setVisibility(View.GONE);
                                    break;
                                case OPERATION_CHANGE_SINGLE_STATE:
                                    if (couponsAdapter != null) {
                                        // Unchecking one row also unchecks the select-all box;
                                        // setChecked does not fire its click listener, so no
                                        // select-all event follows.
                                        if (!(boolean) vale && cbAllSelect != null) {
                                            if (cbAllSelect.isChecked()) {
                                                cbAllSelect.setChecked(false);
                                            }
                                        }

                                        int count = 0;
                                        for (int i = 0; i < laundryCouponsBeens.size(); i++) {
                                            if (laundryCouponsBeens.get(i).isSelect()) {
                                                ++count;
                                            }
                                        }
                                        tvRemind.setText(String.format(selectRemind, count));
                                    }
                                    continue;
                                // Posted by popDelectCoupon after a successful void: this leaves
                                // selection mode and clears the counter, and the reload comes
                                // after the loop.
                                case OPERATION_CHANGE_COMMINT:
                                    if (couponsAdapter != null) {
                                        couponsAdapter.changeShowSelectState(EventbusParams.CouponVoid.OPERATION_SHOW);
                                    }
                                    operationLayout.setVisibility(View.GONE);
                                    tvRemind.setText(String.format(selectRemind, 0));
                                    continue;
                                default:
                                    continue;
                            }

                            // enum_ is the key of the current iteration, so only OPERATION_VOID
                            // shows the operation bar.
                            if (EventbusParams.CouponVoid.OPERATION_VOID == enum_) {
                                operationLayout.setVisibility(View.VISIBLE);
                            }

                            if (couponsAdapter != null) {
                                couponsAdapter.changeShowSelectState(enum_);
                                couponsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // A commit event carrying ids triggers a full reload from page 1, which also
                // starts a new list generation.
                if (params.map.containsKey(EventbusParams.CouponVoid.OPERATION_CHANGE_COMMINT)
                        && params.map.get(EventbusParams.CouponVoid.OPERATION_CHANGE_COMMINT) != null) {
                    refeshData();  //刷新数据
                }
            }
        }
    }
}
