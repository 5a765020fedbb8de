/*
 * Shows one marketing activity's details and lets the operator edit or end it. The bean arrives in
 * a nested Bundle. initView binds the views, and initData fills them through setUI before asking
 * MarketingPresenter for the detail that carries the attached laundry list. Editing opens
 * AddMarketingActivity for a result; the bean it returns replaces marketingBeen and reruns
 * initData. Ending goes through a confirm dialog and, on success, marks the bean ended and
 * redraws. The finished flag decides whether onPageBack hands the changed bean back to the caller.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.MarketingBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.MarkingActivityStatusEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PreferentialTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.MarketingPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class MarketingDetailActivity extends BaseActivity {

    /**
     * The request code is also stored in the bundle so initView can read it back into requestCode.
     * A null bundle becomes an empty one, but setUI still needs a MarketingBeen under
     * MARKETINF_BEEN.
     */
    public static void startMarketingDetailActivity(Activity activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, MarketingDetailActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(REQUEST_CODE, requestCode);
        intent.putExtra(BUNDLE, bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private static final String REQUEST_CODE = "requestCode";
    private static final String BUNDLE = "bundle";
    public static final String MARKETINF_BEEN = "marketinfBeen";
    Toolbar toolbar;
    private TextView tvMarketingName;
    private TextView tvType;
    private LinearLayout llyAddView;
    private LinearLayout llyAddView2;
    private TextView tvTime;
    private TextView tvLaundrt;
    private TextView tvStatus;
    RelativeLayout bottomBackground;
    private WindowManager.LayoutParams statusTypeparams;
    TextView editActivityView;
    TextView finishActivityView;

    MarketingPresenter presenter = new MarketingPresenter();
    MarketingBeen marketingBeen;
    private int requestCode;
    /**
     * Becomes true only after the server confirms the end request; onPageBack then returns the
     * updated bean with UPDATA_MARKETING_RESULT_CODE.
     */
    boolean finished = false;

    private boolean statusIsShowing = false;

    @Override
    public IPresenter bindPresenter() {
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marketing_detail;
    }

    @Override
    public void initData() {
        // setUI draws from the bean already in hand, so the page is filled before the detail
        // request returns; the request only adds the laundry list and its count.
        setUI();
        presenter.getMarketingDetail(marketingBeen.getId() + "", new BaseNetWorkInterface<BaseData<MarketingBeen>>() {
            @Override
            public void success(BaseData<MarketingBeen> data) {
                // All three checks must pass. On any other outcome, including failed, the count
                // text and its click listener stay as they were. onClick also ignores laundry taps
                // while the bean's list is null or empty.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode()) && data.getData() != null && data.getData().getLaundryList() != null) {
                    // The fetched list is stored on the bean because that bean is what the
                    // laundry-list screen receives.
                    marketingBeen.setLaundryList(data.getData().getLaundryList());
                    tvLaundrt.setText("已选择" + data.getData().getLaundryList().size() + "个洗衣点");
                    tvLaundrt.setOnClickListener(MarketingDetailActivity.this);
                }
            }

            @Override
            public void failed(Exception e) {

            }
        });
    }

    @Override
    public void initView(LayoutInflater mInflater) {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE);
        requestCode = bundle.getInt(REQUEST_CODE);
        marketingBeen = (MarketingBeen) bundle.getSerializable(MARKETINF_BEEN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("活动详情");
        tvMarketingName = (TextView) findViewById(R.id.tv_marketing_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        llyAddView = (LinearLayout) findViewById(R.id.lly_add_view);
        llyAddView2 = (LinearLayout) findViewById(R.id.lly_add_view2);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvLaundrt = (TextView) findViewById(R.id.tv_laundrt);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        bottomBackground = (RelativeLayout) findViewById(R.id.rly_buttom_background);
        statusTypeparams = getWindow().getAttributes();
        findViewById(R.id.rly_laundrt, true);
        editActivityView = (TextView) findViewById(R.id.tv_edit_activity, true);
        finishActivityView = (TextView) findViewById(R.id.tv_finish_activity, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the edit result code with a non-null bean triggers a redraw and refetch through
            // initData. A missing intent or bean keeps the current one on screen.
            case ApiConstant.UPDATA_MARKETING_REQUEST_CODE:
                //编辑活动
                if (ApiConstant.UPDATA_MARKETING_RESULT_CODE == resultCode) {
                    if (data != null) {
                        marketingBeen = (MarketingBeen) data.getSerializableExtra(MARKETINF_BEEN);
                        if (marketingBeen != null) {
                            initData();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_activity:
                //编辑
                AddMarketingActivity.startAddMarketingActivity(this, ApiConstant.UPDATA_MARKETING_REQUEST_CODE, marketingBeen);
                break;
            case R.id.rly_laundrt:
            case R.id.tv_laundrt:
                // Opens the list only when the bean already holds a non-empty laundry list, which
                // the detail request in initData supplies.
                if (marketingBeen != null && marketingBeen.getLaundryList() != null && marketingBeen.getLaundryList().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MARKETINF_BEEN, marketingBeen);
                    LaundryListForMarketingActivity.startLaundryListForMarketingActivity(this, bundle);
                }
                break;
            case R.id.tv_finish_activity:
                if (marketingBeen != null) {
                    stopActivity(marketingBeen);
                }
                break;
        }
    }

    @Override
    public boolean onPageBack() {
        // Only a successful end sets a result carrying the updated bean; otherwise this method
        // sets no result before finishing.
        if (finished) {

            Intent intent = new Intent();
            intent.putExtra(MARKETINF_BEEN, marketingBeen);
            setResult(ApiConstant.UPDATA_MARKETING_RESULT_CODE, intent);
        }
        finish();
        return super.onPageBack();
    }

    @SuppressLint("SetTextI18n")
    public void setUI() {
        tvMarketingName.setText(marketingBeen.getTitle());
        tvType.setText("" + PreferentialTypeEnum.getEnumByCode(marketingBeen.getType()).getName());
        tvTime.setText(marketingBeen.getStartDateShow() + "至" + marketingBeen.getEndDateShow());
        tvStatus.setText("" + MarkingActivityStatusEnum.getEnumByCode(marketingBeen.getStatus()).getName());
        tvStatus.setTextColor(getResources().getColor(MarkingActivityStatusEnum.getEnumByCode(marketingBeen.getStatus()).getColor()));

        // Buttons follow the status. Not started shows both edit and end, in progress shows only
        // end, and ended hides the whole bottom bar. Because stopActivity calls setUI again after
        // ending, this switch is what hides the buttons at that point.
        switch (MarkingActivityStatusEnum.getEnumByCode(marketingBeen.getStatus())) {
            case NOT_START:
                bottomBackground.setVisibility(View.VISIBLE);
                editActivityView.setVisibility(View.VISIBLE);
                finishActivityView.setVisibility(View.VISIBLE);
                break;
            case IN_PROGRESS:
                bottomBackground.setVisibility(View.VISIBLE);
                finishActivityView.setVisibility(View.VISIBLE);
                editActivityView.setVisibility(View.GONE);
                break;
            case END_:
                bottomBackground.setVisibility(View.GONE);
                editActivityView.setVisibility(View.GONE);
                finishActivityView.setVisibility(View.GONE);
                break;
        }

        // Both containers are emptied first because setUI runs again after an edit or an end;
        // without this the rows would be appended a second time.
        llyAddView.removeAllViews();
        llyAddView2.removeAllViews();
        /*活动基本信息*/
        if (marketingBeen.getType() == PreferentialTypeEnum.LAUNDRY_DISCOUNT.getCode()) {
            View view = View.inflate(this, R.layout.item_list_type1, null);
            TextView tvItemName = view.findViewById(R.id.tv_item_name);
            TextView tvValue = view.findViewById(R.id.tv_value);
            tvItemName.setText("折扣");
            tvValue.setText(marketingBeen.getDiscount() + "折");
            llyAddView.addView(view);
        } else if (marketingBeen.getType() == PreferentialTypeEnum.GIFT_COUPONS.getCode()) {
            View view = View.inflate(this, R.layout.item_list_type1, null);
            TextView tvItemName = view.findViewById(R.id.tv_item_name);
            TextView tvValue = view.findViewById(R.id.tv_value);
            tvItemName.setText("洗衣次数");
            tvValue.setText(marketingBeen.getWashNumber() + "次");
            llyAddView.addView(view);

            View view2 = View.inflate(this, R.layout.item_list_type1, null);
            TextView tvItemName2 = view2.findViewById(R.id.tv_item_name);
            TextView tvValue2 = view2.findViewById(R.id.tv_value);
            tvItemName2.setText("洗衣券金额(元)");
            tvValue2.setText(marketingBeen.getCouponPrice());
            llyAddView.addView(view2);

            View view3 = View.inflate(this, R.layout.item_list_type1, null);
            TextView tvItemName3 = view3.findViewById(R.id.tv_item_name);
            TextView tvValue3 = view3.findViewById(R.id.tv_value);
            tvItemName3.setText("洗衣券有效期");
            tvValue3.setText(marketingBeen.getCouponEndDate());
            llyAddView.addView(view3);
        }
        // The weekday and time rows appear only when getFinite is exactly "2"; null or any other
        // value leaves llyAddView2 empty.
        if (marketingBeen.getFinite() != null) {
            if (marketingBeen.getFinite().equals("2")) {
                View view = View.inflate(this, R.layout.item_list_type1, null);
                TextView tvItemName = view.findViewById(R.id.tv_item_name);
                TextView tvValue = view.findViewById(R.id.tv_value);
                tvItemName.setText("活动日");
                // Each comma-separated number n from 1 to 7 picks character n-1 of the
                // seven-character day string. A separator goes between entries but not after the
                // last, and at most seven entries are read. For "1,3,5" the loop appends
                // characters 0, 2 and 4 with two separators.
                String[] dlist = marketingBeen.getWeekDays().split(",");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("周");
                String day = "一二三四五六日";
                for (int i = 0; i < dlist.length && i < 7; i++) {
                    int index = Integer.parseInt(dlist[i]);
                    stringBuilder.append(day.charAt(index - 1));
                    if (i != dlist.length - 1) {
                        stringBuilder.append("、");
                    }
                }
                tvValue.setText(stringBuilder.toString());
                llyAddView2.addView(view);

                View view2 = View.inflate(this, R.layout.item_list_type1, null);
                TextView tvItemName2 = view2.findViewById(R.id.tv_item_name);
                TextView tvValue2 = view2.findViewById(R.id.tv_value);
                tvItemName2.setText("时间段");
                String time = "";
                // Joins the time items with "|" and no trailing separator, then replaces every " -
                // " with the range character. For example, items "08:00 - 10:00" and "14:00 -
                // 16:00" become two ranges joined by a single "|".
                for (int i = 0; i < marketingBeen.getTimeItems().size(); i++) {
                    if (marketingBeen.getTimeItems().size() - 1 == i) {
                        time = time + marketingBeen.getTimeItems().get(i);
                    } else {
                        time = time + marketingBeen.getTimeItems().get(i) + "|";
                    }
                }
                tvValue2.setText(time.replace(" - ", "至"));
                llyAddView2.addView(view2);
            }
        }
    }


    /**
     * Nothing is sent until the user confirms in the dialog. The server message is toasted
     * whatever the result code. Only a success code sets finished, switches the bean's status to
     * END_ and redraws, which hides the edit and end buttons.
     */
    public void stopActivity(MarketingBeen marketingBeen) {
        ShowPopDialog.showOptionDialogLow(this, "您是否确定结束当前活动?", "确定", "取消",
                R.color.app_blue, R.color.classroom_text, view -> {
                    presenter.finishMarketing("" + marketingBeen.getId(), new RequestNetWork<BaseData>() {
                        @Override
                        public void success_(BaseData response) {
                            ToastUtil.showShortToast(MarketingDetailActivity.this, response.getRetInfo() + "");
                            if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                                finished = true;
                                marketingBeen.setStatus(MarkingActivityStatusEnum.END_.getType());
                                setUI();
                            }
                        }

                        @Override
                        public void filed_(Exception e) {
                        }
                    });
                }, null);
    }


}
