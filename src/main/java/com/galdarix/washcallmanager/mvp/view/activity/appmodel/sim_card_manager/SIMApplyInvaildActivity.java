/*
 * Shows a paged list of invalid SIM cards in one of two modes chosen by the launch intent: an
 * apply mode with a submit button, or a bill-detail mode that can be narrowed to a single laundry.
 * The static starters put the mode and filters into the intent, initView reads them back, and
 * initData, reload, refresh, load-more and returning from another activity all call the same
 * presenter request. Each request reports to a MyBaseNetWorkInterface callback. The callback
 * merges the page into simInvaildApplys, updates the count and merchant name used by the submit
 * dialog, and switches the list between data, empty and no-network states.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.florent37.viewanimator.ViewAnimator;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimInvailApplyBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimInvalApplyDetailBean;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMInvaildApplyAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;

public class SIMApplyInvaildActivity extends BaseActivity implements XListView.IXListViewListener {

    private Toolbar toolbar;
    private XListView xlvSimRefund;
    /**
     * One presenter instance serves every request and is also handed to the base class through
     * bindPresenter.
     */
    private SIMPayPresenter simPayPresenter = new SIMPayPresenter();

    /**
     * Current page, 1-based; set to 1 before a full reload and raised by onLoadMore, and the
     * success callback clears the list only when it is 1.
     */
    private int pageNumber = 1;
    private ArrayList<SimInvalApplyDetailBean> simInvaildApplys = new ArrayList<>();
    private SIMInvaildApplyAdapter simApplyRecordAdapter;
    /**
     * Only the instance held here may update the screen; onRefresh swaps in a new one so that
     * replies to older requests are ignored.
     */
    private MyBaseNetWorkInterface myBaseNetWorkInterface = new MyBaseNetWorkInterface();
    /**
     * Total count reported by the server, not the number of loaded rows; it drives the submit
     * dialog text and the reminder label.
     */
    private int numberOfSim = 0;
    private String merchantName = "";
    private TextView tvRemindSimNumber, tvRemindSimLaundry;
    private TextView tvApplySubmit;


    int pageType;
    String billCode;
    String laundryId;
    String laundryIdName;


    /**
     * Opens the screen in apply mode (PAGE_TYPE 2) with no bill or laundry filter, so the extras
     * read later are null.
     */
    public static void startActivityOfApply(Context context) {
        Intent intent = new Intent(context, SIMApplyInvaildActivity.class);
        intent.putExtra("PAGE_TYPE", 2);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in bill-detail mode (PAGE_TYPE 1), filtered by bill code and optionally by
     * laundry.
     */
    public static void startActivityOfBillDetail(Context context,
                                                 String billCode,
                                                 String laundryId,
                                                 String laundryIdName) {
        Intent intent = new Intent(context, SIMApplyInvaildActivity.class);
        intent.putExtra("PAGE_TYPE", 1);
        intent.putExtra("BILL_CODE", billCode);
        intent.putExtra("LAUNDRY_ID", laundryId);
        intent.putExtra("LAUNDRY_ID_NAME", laundryIdName);
        context.startActivity(intent);
    }

    /**
     * Rolls the page back on any state other than having data or the initial view, so the next
     * load-more asks for the same page again. For example, if page 3 fails, pageNumber drops to 2
     * and the next onLoadMore requests 3 again. It never goes below 1.
     */
    @Override
    public void dataStute(int viewType) {
        super.dataStute(viewType);
        if (viewType != HAVE_DATA && viewType != INIT_VIEW) {
            pageNumber = pageNumber > 1 ? pageNumber - 1 : 1;
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        pageNumber = 1;
        simPayPresenter.getSIMInvaildList(LoadUtil.LOAD_DEFULT, pageNumber, billCode, laundryId, myBaseNetWorkInterface);
    }

    @Override
    public void initView(LayoutInflater inflater) {

        // A missing PAGE_TYPE gives 0, which takes the bill-detail branch below.
        pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        billCode = getIntent().getStringExtra("BILL_CODE");
        laundryId = getIntent().getStringExtra("LAUNDRY_ID");
        laundryIdName = getIntent().getStringExtra("LAUNDRY_ID_NAME");

        toolbar = this.findViewById(R.id.toolbar);
        xlvSimRefund = this.findViewById(R.id.xlv_sim_refund);
        xlvSimRefund.setPullRefreshEnable(true);
        xlvSimRefund.setXListViewListener(this);
        tvRemindSimNumber = this.findViewById(R.id.tv_remind_sim_number);
        tvRemindSimLaundry = this.findViewById(R.id.tv_remind_sim_laundry);
        tvRemindSimLaundry.setVisibility(View.GONE);
        tvApplySubmit = (TextView) this.findViewById(R.id.tv_apply_submit, true);

        initViewForBasePage(xlvSimRefund, "当前暂无失效SIM卡");


        String title;
        // Apply mode always allows paging and hides the laundry label.
        if (pageType == 2) {
            xlvSimRefund.setPullLoadEnable(true);
            tvRemindSimLaundry.setVisibility(View.GONE);
            title = "SIM卡失效申请";
        } else {
            // When both the laundry id and its name are present, the list is one laundry's cards:
            // the name is shown and paging is turned off, matching onLoadMore, which only pages
            // without a laundry id.
            if (StringUtil.strIsNotNull(laundryId) &&
                    StringUtil.strIsNotNull(laundryIdName)) {
                tvRemindSimLaundry.setText(laundryIdName + "洗衣点");
                tvRemindSimLaundry.setVisibility(View.VISIBLE);
                xlvSimRefund.setPullLoadEnable(false);
            } else {
                xlvSimRefund.setPullLoadEnable(true);
                tvRemindSimLaundry.setVisibility(View.GONE);
            }

            title = "失效SIM卡明细";
        }

        setTitle(title);
    }

    /**
     * Any result, whatever its request or result code, reloads from page 1, for example after
     * returning from the edit screen opened by the submit dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pageNumber = 1;
        simPayPresenter.getSIMInvaildList(LoadUtil.LOAD_DEFULT, pageNumber, billCode, laundryId, myBaseNetWorkInterface);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_submit:
                // Blocks submission only when both the server count and the loaded rows are zero.
                if (numberOfSim == 0 && simInvaildApplys.size() == 0) {
                    ToastUtil.showShortToast(SIMApplyInvaildActivity.this, "当前暂无失效SIM卡");
                    return;
                }
                ShowPopDialog.showOptionDialogLow(SIMApplyInvaildActivity.this, "您本次申请的SIM卡数量" + numberOfSim + "张，请核对数量",
                        "确定", "取消", R.color.app_zhexian_blue, R.color.classroom_text,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The count is passed as text, together with the merchant name
                                // from the last successful reply.
                                SIMApplyInvildEditInfoActivity.startToApplyInvildCardEdit(SIMApplyInvaildActivity.this,
                                        numberOfSim + "", merchantName, "1", "", 1);
                            }
                        }, null);
                break;
            case R.id.reload_btn:
                pageNumber = 1;
                simPayPresenter.getSIMInvaildList(LoadUtil.LOAD_DEFULT, pageNumber, billCode, laundryId, myBaseNetWorkInterface);
                break;
        }
    }

    /**
     * Pages further only when there is no laundry filter; otherwise it just stops the footer
     * spinner.
     */
    @Override
    public void onLoadMore() {
        if (!StringUtil.strIsNotNull(laundryId)) {
            pageNumber += 1;
            simPayPresenter.getSIMInvaildList(LoadUtil.LOAD_ZERO, pageNumber, billCode, laundryId, myBaseNetWorkInterface);
        } else {
            stopLoadData();
        }
    }

    /**
     * Replacing the callback makes any earlier in-flight reply drop out at the identity check, so
     * a stale page cannot mix into the refreshed list.
     */
    @Override
    public void onRefresh() {
        pageNumber = 1;
        myBaseNetWorkInterface = new MyBaseNetWorkInterface();
        simPayPresenter.getSIMInvaildList(LoadUtil.LOAD_ZERO, pageNumber, billCode, laundryId, myBaseNetWorkInterface);
    }

    public void stopLoadData() {
        if (xlvSimRefund != null) {
            xlvSimRefund.stopLoadMore();
            xlvSimRefund.stopRefresh();
        }
    }

    private class MyBaseNetWorkInterface implements BaseNetWorkInterface<BaseData<SimInvailApplyBean>> {
        @Override
        public void failed(Exception e) {
            // Stale callback: a newer refresh owns the screen, so this failure is ignored.
            if (this != myBaseNetWorkInterface) {
                return;
            }
            stopLoadData();
            dataStute(NOT_NETWORK);
        }

        @Override
        public void success(BaseData<SimInvailApplyBean> simInvailApplyBeanBaseData) {
            if (this != myBaseNetWorkInterface) {
                return;
            }
            stopLoadData();
            // Any other return code skips the merge and falls through to the empty check at the
            // end.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(simInvailApplyBeanBaseData.getRetCode())) {
                if (pageNumber == 1) {
                    simInvaildApplys.clear();
                }
                if (simInvailApplyBeanBaseData.getData() != null && simInvailApplyBeanBaseData.getData().getDataList() != null) {
                    simInvaildApplys.addAll(simInvailApplyBeanBaseData.getData().getDataList());
                }

                // The submit button appears only in apply mode and only while at least one row is
                // loaded.
                tvApplySubmit.setVisibility((pageType == 2 && simInvaildApplys.size() > 0) ? View.VISIBLE : View.GONE);

                // Count and merchant name are only overwritten when the reply carries data, so a
                // reply without data keeps the previous values.
                if (simInvailApplyBeanBaseData.getData() != null) {
                    numberOfSim = simInvailApplyBeanBaseData.getData().getCount();
                    merchantName = simInvailApplyBeanBaseData.getData().getMerchantName();
                }

                // The reminder runs only for first-page results and only when
                // DoubleClickUtil.isFastDoubleClick(3000L) returns false. It zooms the label in
                // over 1 s, then fades it out over 2 s and hides it. It also needs loaded rows and
                // no laundry filter.
                if (pageNumber == 1 && !DoubleClickUtil.isFastDoubleClick(3000L)) {
                    if (simInvaildApplys.size() > 0 && !StringUtil.strIsNotNull(laundryId)) {
                        tvRemindSimNumber.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(tvRemindSimNumber)
                                .duration(1000L)
                                .zoomIn()
                                .onStop(() -> {
                                    ViewAnimator.animate(tvRemindSimNumber)
                                            .fadeOut()
                                            .duration(2000L)
                                            .onStop(() -> tvRemindSimNumber.setVisibility(View.GONE))
                                            .start();
                                })
                                .start();
                        SpannableStringBuilder style;
                        String content = numberOfSim + " 张";
                        if (pageType == 2) {
                            String haveNumber = "当前SIM卡停机数量为 ";
                            style = new SpannableStringBuilder(haveNumber + content);
                            int startLabelNumber = haveNumber.length();
                            // The red span runs from the end of the prefix to one character before
                            // the end. With numberOfSim 12, content is "12 " plus one final
                            // character, so "12 " is red and that last character keeps the default
                            // colour.
                            style.setSpan(new ForegroundColorSpan(Color.RED), startLabelNumber, style.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        } else {
                            String haveNumber = "失效SIM卡数量为 ";
                            style = new SpannableStringBuilder(haveNumber + content);
                            int startLabelNumber = haveNumber.length();
                            style.setSpan(new ForegroundColorSpan(Color.RED), startLabelNumber, style.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                        tvRemindSimNumber.setText(style);
                    }
                }
                // The adapter is built once over the same list object; later clear and addAll
                // calls change that list in place, so notifying is enough.
                if (simApplyRecordAdapter == null) {
                    simApplyRecordAdapter = new SIMInvaildApplyAdapter(SIMApplyInvaildActivity.this, simInvaildApplys, laundryId);
                    xlvSimRefund.setAdapter(simApplyRecordAdapter);
                } else {
                    simApplyRecordAdapter.notifyDataSetChanged();
                }
                // Load-more stays on only if this page returned at least 5 rows. For example, a
                // page of 3 rows turns paging off, and a missing data list does too.
                xlvSimRefund.setPullLoadEnable(((simInvailApplyBeanBaseData.getData() != null && simInvailApplyBeanBaseData.getData().getDataList() != null && (simInvailApplyBeanBaseData.getData().getDataList().size() >= 5)) ? true : false));
                if (simInvaildApplys.size() > 0) {
                    dataStute(INIT_VIEW);
                    return;
                }
            }
            // Reached when the return code failed or no rows are loaded. The empty state appears
            // only if the list is empty, so rows already on screen stay when a later page fails by
            // return code.
            if (simInvaildApplys.size() == 0) {
                dataStute(NOT_DATA);
            }


        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_apply_invaild;
    }

    @Override
    public SIMPayPresenter bindPresenter() {
        return simPayPresenter;
    }


}
