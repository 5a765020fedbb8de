/*
 * Screen for buying a platform service quota. The presenter loads a unit price and a list of
 * discount options, which fill a grid. The user picks an option, types a quota number and ticks a
 * checkbox, then pays through the presenter. The shared fields quotaNumber, discountedPrice,
 * discounts and isCheckedButton are set by three listeners: the text watcher, the checkbox and the
 * grid item click. Each listener recomputes the total and decides whether the pay button is
 * enabled and blue. initData relies on the views and the query listener that initView creates, so
 * initView must run first. A payment answered with code "00000" sets result 10061 and closes the
 * screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.quota.Discount;
import com.galdarix.washcallmanager.mvp.modle.been.quota.DiscountBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.QuotaManageMentPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.quota.PlatformServiceAuthorizationAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 平台服务授权
 */
public class PlatformServiceAuthorizationActivity extends BaseActivity
{
    private Toolbar toolbar;
    private TextView tvPrice;
    private MyGridView grlYear;
    private EditText edPrice;
    private TextView tvPriceNumber;
    private RelativeLayout rlyBtn;
    private CheckBox cbSelectLaundry;
    private TextView tvServiceBtn;
    private QuotaManageMentPresenter quotaManageMentPresenter;

    /**
     * Unit price times the option's discount factor times the option's number. It stays null until
     * a grid option is clicked, and while null the pay button cannot turn blue.
     */
    private BigDecimal discountedPrice;
    /**
     * Parsed from the quota input on every text change, and set to zero when the input is empty.
     * It is null until the first edit, so the total label is not filled before then.
     */
    private BigDecimal quotaNumber;
    private PlatformServiceAuthorizationAdapter platformServiceAuthorizationAdapter;
    private PlatformServiceAuthorizationLinsener platformServiceAuthorizationLinsener;
    /**
     * Set only by a grid click. onClick refuses to pay while it is null.
     */
    private Discount discounts;//选中 折扣
    /**
     * Mirrors the checkbox state, so the text watcher and grid click can read it without querying
     * the view.
     */
    private boolean isCheckedButton;

    @Override
    public IPresenter bindPresenter() {
        // Created lazily on first call; initData and onClick use the field directly, so this must
        // have been called before them.
        if (quotaManageMentPresenter == null) {
            quotaManageMentPresenter = new QuotaManageMentPresenter();
        }
        return quotaManageMentPresenter;
    }

    /**
     * Opened for a result: after a successful payment the caller receives result code 10061.
     */
    public static void startPlatformServiceAuthorizationActivity(BaseActivity context, int requsetCode) {
        context.startActivityForResult(new Intent(context, PlatformServiceAuthorizationActivity.class), requsetCode);
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {

        // The answer arrives in PlatformServiceAuthorizationLinsener.success, which fills the
        // price label and builds the discount grid.
        quotaManageMentPresenter.getQueryQuotaDeatils(platformServiceAuthorizationLinsener);
        // The pay button starts disabled and grey until a quota above zero, a chosen option and a
        // ticked checkbox are all present.
        tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_black_ffdddddd_25));
        tvServiceBtn.setEnabled(false);
        edPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                // Whitespace is trimmed, and empty input counts as zero. With zero the total still
                // updates (e.g. "¥ 0.00" once an option is chosen) but the button goes grey.
                String s = text == null ? "" : text.toString().trim();
                if (s.length() > 0) {
                    quotaNumber = new BigDecimal(s);
                } else {
                    quotaNumber = new BigDecimal("0");
                }
                postPrice();
                // All three conditions are required: checkbox ticked, option chosen
                // (discountedPrice non-null) and a quota above zero.
                if (isCheckedButton && quotaNumber != null && discountedPrice != null && quotaNumber.doubleValue() > 0) {
                    tvServiceBtn.setEnabled(true);
                    tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_blue_25));
                } else {
                    tvServiceBtn.setEnabled(false);
                    tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_black_ffdddddd_25));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbSelectLaundry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheckedButton = isChecked;
                cbSelectLaundry.setSelected(isChecked);
                // Enabled follows the checkbox alone, while the colour needs the full condition.
                // The pay branch in onClick checks the option and the quota again before paying.
                tvServiceBtn.setEnabled(isChecked);
                if (isChecked && quotaNumber != null && discountedPrice != null && quotaNumber.doubleValue() > 0) {
                    tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_blue_25));
                } else {
                    tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_black_ffdddddd_25));
                }
            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = super.findViewById(R.id.toolbar);
        setToolbarTitle("平台服务授权", 1);
        tvPrice = super.findViewById(R.id.tv_price);
        grlYear = super.findViewById(R.id.grl_year);
        edPrice = super.findViewById(R.id.ed_price);
        tvPriceNumber = super.findViewById(R.id.tv_price_number);
        rlyBtn = super.findViewById(R.id.rly_btn, true);
        cbSelectLaundry = super.findViewById(R.id.cb_select_laundry);
        tvServiceBtn = super.findViewById(R.id.tv_service_btn, true);
        platformServiceAuthorizationLinsener = new PlatformServiceAuthorizationLinsener();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_btn:
                // Tapping the row toggles the checkbox, which fires the OnCheckedChangeListener
                // above and updates the button.
                cbSelectLaundry.performClick();
                break;
            case R.id.tv_service_btn:
                // Payment goes ahead only with a chosen option and a positive quota; otherwise the
                // tap does nothing.
                if (discounts != null && quotaNumber != null && quotaNumber.doubleValue() > 0) {
                    Map<String, String> map = new HashMap<>();
                    // The request carries payType "1" and the quota as its decimal string. The
                    // chosen Discount is passed to the presenter separately.
                    map.put("payType", "1");
                    map.put("quotaNumber", quotaNumber + "");
                    quotaManageMentPresenter.toPay(map, discounts, new PaySuccessLinsenter() {
                        @Override
                        public void cancel(String msg) {
                            // Every callback skips its toast when the activity is already
                            // finishing.
                            if (!isFinishing()) {
                                ToastUtil.showShortToast(PlatformServiceAuthorizationActivity.this, msg + "");
                            }
                        }

                        @Override
                        public void payFiled(BaseData data) {
                            if (!isFinishing()) {
                                ToastUtil.showShortToast(PlatformServiceAuthorizationActivity.this, data.getRetInfo());
                            }
                        }

                        @Override
                        public void success(BaseData baseData) {
                            if (!isFinishing()) {
                                // "00000" is the success code here, as in the discount query. Any
                                // other code only shows the server's message and keeps the screen
                                // open.
                                if ("00000".equals(baseData.getRetCode())) {
                                    ToastUtil.showShortToast(PlatformServiceAuthorizationActivity.this, baseData.getRetInfo());
                                    PlatformServiceAuthorizationActivity.this.setResult(10061);
                                    PlatformServiceAuthorizationActivity.this.finish();
                                } else {
                                    ToastUtil.showShortToast(PlatformServiceAuthorizationActivity.this, baseData.getRetInfo());

                                }
                            }
                        }

                        @Override
                        public void failed(Exception e) {
                            if (!isFinishing()) {
                                ToastUtil.showShortToast(PlatformServiceAuthorizationActivity.this, e.toString());
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Total is quota times discountedPrice, rounded half-up to two decimals. For example, quota 3
     * and discountedPrice 85.5 give "¥ 256.50". If either value is null the label keeps its
     * previous text.
     */
    public void postPrice() {
        String price = "";
        if (quotaNumber != null && discountedPrice != null) {
            price = "¥ " + quotaNumber.multiply(discountedPrice).setScale(2, BigDecimal.ROUND_HALF_UP) + "";

            tvPriceNumber.setText(price);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_platform_service_authorization;
    }

    /**
     * Receives the quota details: the unit price and the list of discount options shown in the
     * grid.
     */
    class PlatformServiceAuthorizationLinsener implements BaseNetWorkInterface<BaseData<DiscountBeen>> {

        @Override
        public void success(BaseData<DiscountBeen> data) {
            boolean iss = "00000".equals(data.getRetCode());
            if (iss) {

                // The price is formatted through doubleValue, so a price of 100 is shown as "¥
                // 100.0".
                String price = "¥ " + data.getData().getPrice().doubleValue() + "";
                tvPrice.setText(price);
                // Resets the total label; postPrice overwrites it once both quota and option are
                // known.
                tvPriceNumber.setText("￥ 0.00");
                // The adapter and click listener are made on the first successful response only.
                // Later responses just call notifyDataSetChanged, so the option list and the
                // captured `data` from the first response stay in use.
                if (platformServiceAuthorizationAdapter == null) {
                    platformServiceAuthorizationAdapter = new PlatformServiceAuthorizationAdapter(PlatformServiceAuthorizationActivity.this, data.getData().getDiscount());
                    grlYear.setAdapter(platformServiceAuthorizationAdapter);
                    platformServiceAuthorizationAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<Discount>() {
                        @Override
                        public void onItemClick(Discount objet, int postion) {
                            discounts = objet;
                            // The discount is divided by 10 to two decimals, half-up. For example,
                            // price 100, discount 8.5 and number 12 give a factor of 0.85 and a
                            // discountedPrice of 100 × 0.85 × 12 = 1020.
                            BigDecimal discount = objet.getDiscount().divide(new BigDecimal("10"), 2, BigDecimal.ROUND_HALF_UP);
                            discountedPrice = data.getData().getPrice().multiply(discount);
                            discountedPrice = discountedPrice.multiply(objet.getNumber());
                            postPrice();
                            if (isCheckedButton && quotaNumber != null && discountedPrice != null && quotaNumber.doubleValue() > 0) {
                                tvServiceBtn.setEnabled(true);
                                tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_blue_25));
                            } else {
                                tvServiceBtn.setEnabled(false);
                                tvServiceBtn.setBackground(getDrawable(R.drawable.sp_bg_black_ffdddddd_25));
                            }
                            // Redraws the grid after the selection changes.
                            platformServiceAuthorizationAdapter.notifyDataSetChanged();
                        }
                    });

                } else {
                    platformServiceAuthorizationAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void failed(Exception exception) {

        }
    }

    /**
     * 支付结果监听
     */
    public interface PaySuccessLinsenter extends BaseNetWorkInterface<BaseData> {
        /***
         *  支付取消
         */
        void cancel(String msg);

        /***
         *  支付失败
         */
        void payFiled(BaseData baseData);
    }
}
