/*
 * Shows the details of one laundry coupon and lets the user void it. A caller starts it for a
 * result with a coupon id. initView reads that id, binds the views and creates the request
 * listener; initData then asks LaundryCouponsPresenter for the coupon, and
 * CouponDetailRequestListener fills the views from the reply. initData uses couponId and
 * requestListener, so it depends on initView having run first. Confirming the void action posts a
 * cancellation; on success the activity returns result code 1 with the coupon id and finishes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.LaundryCouponsBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponStatesEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.AppWithPhoneExchangeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CommonUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.LaundryCouponsPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class CouponDetailActivity extends BaseActivity {

    /**
     * Intent extra key written by startCouponDetailActivity and read back in initView; the void
     * result uses the separate key "COUPOIN_ID".
     */
    private static String COUPON_ID = "couponId";
    LinearLayout noDataLayout;
    LinearLayout reloadLayout;
    TextView reloadButton;
    Toolbar toolbar;

    private TextView tvPrice;
    private TextView tvPhoneKey;
    private TextView tvPhoneValue;
    private TextView tvGiveDateKey;
    private TextView tvGiveDateValue;
    private TextView tvExpiryDateKey;
    private TextView tvExpiryDateValue;
    private TextView tvCouponTypeKey;
    private TextView tvCouponTypeName;
    private TextView tvCouponTypeValue;
    private TextView tvCouponStateKey;
    private TextView tvCouponStateValue;
    private TextView tvOrderNumber;
    private TextView tvThePersonWhoIssuesTheCoupon;
    RelativeLayout associatingOrderLayout;
    private LaundryCouponsPresenter laundryCouponsPresenter;
    CouponDetailRequestListener requestListener;
    String couponId;
    View voidButton;
    /**
     * Starts empty so a phone tap does nothing until a coupon detail has been loaded into it.
     */
    String phoneNumber = "";

    /**
     * Uses startActivityForResult so the caller can react to a successful void, which comes back
     * as result code 1.
     */
    public static void startCouponDetailActivity(Activity context, String couponId, int requestCode) {
        Intent intent = new Intent(context, CouponDetailActivity.class);
        intent.putExtra(COUPON_ID, couponId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public IPresenter bindPresenter() {
        // Created only once, so initData and popDelectCoupon share the same presenter instance.
        if (laundryCouponsPresenter == null) {
            laundryCouponsPresenter = new LaundryCouponsPresenter();
        }
        return laundryCouponsPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        laundryCouponsPresenter.requestCouponsDetail(couponId, requestListener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        couponId = getIntent().getStringExtra(COUPON_ID);
        toolbar = findViewById(R.id.toolbar);

        // The void view is created here, but it is passed to the toolbar only when the loaded
        // coupon's status is 1.
        voidButton = addTitleRightTextView("作废", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popDelectCoupon();
            }
        });
        reloadLayout = findViewById(R.id.utiles_reload_the);
       reloadButton = (TextView) findViewById(R.id.reload_btn,true);
        noDataLayout = findViewById(R.id.utiles_temporarily_no_data);
        addDefultView(reloadLayout, noDataLayout);
        tvPrice = findViewById(R.id.tv_price);
        tvPhoneValue = (TextView) findViewById(R.id.tv_phone_value,true);
        // The underline is set again in setWorkToValueViewByTag once the phone number arrives.
        tvPhoneValue.setPaintFlags(tvPhoneValue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvGiveDateValue = findViewById(R.id.tv_give_date_value);
        tvExpiryDateValue = findViewById(R.id.tv_expiry_date_value);
        tvCouponTypeValue = findViewById(R.id.tv_coupon_type_value);
        tvCouponTypeName = findViewById(R.id.tv_coupon_type_name);
        tvCouponStateValue = findViewById(R.id.tv_coupon_state_value);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        tvThePersonWhoIssuesTheCoupon = findViewById(R.id.tv_the_person_who_issues_the_coupon);
        associatingOrderLayout = findViewById(R.id.rly_associating_order);
        requestListener = new CouponDetailRequestListener();
    }

    /**
     * Acts only on the phone view, and only once a non-empty number has been loaded; any other
     * view id falls through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_value:
                if (StringUtil.strIsNotNull(phoneNumber)){
                    AppWithPhoneExchangeUtil.requestPermission(phoneNumber, this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 作废洗衣券
     */
    public void popDelectCoupon() {
        // Only the confirm button gets a listener; the trailing null leaves cancel with no action
        // beyond what ShowPopDialog does itself.
        ShowPopDialog.showOptionDialogLow(
                CouponDetailActivity.this,
                String.format(getResources().getString(R.string.couopn_void_remind), ""),
                "确定",
                "取消",
                R.color.app_blue,
                R.color.classroom_text,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        laundryCouponsPresenter.cancellationPost(couponId, new RequestNetWork<BaseData>() {
                            @Override
                            public void success_(BaseData baseData) {
                                // An HTTP-level success can still carry a non-success retCode,
                                // which shows the server's message instead of closing.
                                if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("COUPOIN_ID", couponId);
                                    // Result code 1 together with the "COUPOIN_ID" extra tells the
                                    // caller which coupon was voided.
                                    setResult(1, intent);
                                    finishAfterTransition();
                                } else {
                                    ToastUtil.showShortToast(CouponDetailActivity.this, baseData.getRetInfo());
                                }
                            }

                            @Override
                            public void filed_(Exception e) {
                                // A transport failure gets a fixed message, because no server
                                // message is available.
                                ToastUtil.showShortToast(CouponDetailActivity.this, "作废失败");
                            }
                        });
                    }
                },
                null
        );
    }

    /**
     * Receives the detail request started in initData and writes every field of the reply into the
     * views bound in initView.
     */
    public class CouponDetailRequestListener implements BaseNetWorkInterface<BaseData<LaundryCouponsBeen>> {
        @SuppressLint("SetTextI18n")
        @Override
        public void success(BaseData<LaundryCouponsBeen> LaundryCouponsBeenBaseData) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(LaundryCouponsBeenBaseData.getRetCode())) {
                // A coupon with a threshold shows both figures. For example, lowerPoint 100 and
                // amount 20 give small "满￥", then 100, small "减￥", then 20. Without a threshold it
                // shows small "￥" followed by 20.
                if (StringUtil.strIsNotNull(LaundryCouponsBeenBaseData.getData().getLowerPoint())) {
                    String fromHtml = "<small>" + "满￥" + "</small>" + LaundryCouponsBeenBaseData.getData().getLowerPoint() + "<small>" + "减￥" + "</small>" + LaundryCouponsBeenBaseData.getData().getAmount();
                    tvPrice.setText(Html.fromHtml(fromHtml));
                } else {
                    String fromHtml = "<small>" + "￥" + "</small>" + LaundryCouponsBeenBaseData.getData().getAmount();
                    tvPrice.setText(Html.fromHtml(fromHtml));
                }
                // The concatenation with "" turns the value into a String before it is stored for
                // the phone tap handlers.
                phoneNumber =""+LaundryCouponsBeenBaseData.getData().getPhoneNumb();
                setWorkToValueViewByTag(tvPhoneValue , phoneNumber);
                tvGiveDateValue.setText("" + LaundryCouponsBeenBaseData.getData().getCreatedDate());
                tvExpiryDateValue.setText("" + LaundryCouponsBeenBaseData.getData().getEndTime());
                tvCouponTypeName.setText(LaundryCouponsBeenBaseData.getData().getCouponName());
                // The type and status codes are mapped to display names through their enums. The
                // status enum also supplies the color resource used for the status text.
                tvCouponTypeValue.setText(CouponEnum.getEnumByCode(LaundryCouponsBeenBaseData.getData().getCouponType()).getName());
                tvCouponStateValue.setText(CouponStatesEnum.getCouponStatesByCode(LaundryCouponsBeenBaseData.getData().getStatus()).getName());
                tvCouponStateValue.setTextColor(getResources().getColor(
                        CouponStatesEnum.getCouponStatesByCode(LaundryCouponsBeenBaseData.getData().getStatus()).getColor()
                ));
                // Only status 1 passes voidButton to the toolbar; every other status passes null.
                setToolbarTitleWithView("洗衣券详情", 1,
                        LaundryCouponsBeenBaseData.getData().getStatus() == 1 ? voidButton : null);
                // The associated order row is shown only when an order code is present, and is
                // hidden otherwise.
                if (StringUtil.strIsNotNull(LaundryCouponsBeenBaseData.getData().getOrderCode())) {
                    tvOrderNumber.setText("" + LaundryCouponsBeenBaseData.getData().getOrderCode());
                    associatingOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    associatingOrderLayout.setVisibility(View.GONE);
                }
                tvThePersonWhoIssuesTheCoupon.setText("" + LaundryCouponsBeenBaseData.getData().getMerPhone());
            } else {
                // On a non-success retCode the views keep their layout defaults and only a toast
                // is shown.
                ToastUtil.showShortToast(CouponDetailActivity.this, "" + LaundryCouponsBeenBaseData.getRetInfo());
            }
        }

        /**
         * Transport failures are ignored here, so the screen keeps its initial content.
         */
        @Override
        public void failed(Exception e) {
        }
    }

    /**
     * 设置 有些value值要带点击事件
     */
    public void setWorkToValueViewByTag(TextView TextView, final String phone) {
        // The view shows the number after CommonUtils.mobilePhone, while the click handler keeps
        // the raw phone value.
        TextView.setText(CommonUtils.mobilePhone(phone));
        TextView.setPaintFlags(TextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
        TextView.setTextColor(getResources().getColor(R.color.app_blue));
        // This sets the view's click listener to this handler, so it replaces any listener set on
        // the phone view before.
        TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppWithPhoneExchangeUtil.requestPermission(phone, CouponDetailActivity.this);
            }
        });
    }
}
