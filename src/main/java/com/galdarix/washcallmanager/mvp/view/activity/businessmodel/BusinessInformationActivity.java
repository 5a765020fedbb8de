/*
 * Shows the signed-in merchant's profile, lets the user preview the business license images, and
 * starts the edit flow. Each onResume, and each tap on the reload button, asks
 * BusinessSubmitPresenter.getMerchant for data. The result goes to BusinessInformationLinsener,
 * which stores it in merchantData and fills the TextViews, or switches to a no-data or no-network
 * view. Editing goes through phone verification first: the toolbar button opens
 * UpdateLoginPhoneActivity for a result, and onActivityResult passes merchantData and the returned
 * verify code on to SubmitapplicationAcitvity. The image preview reads its URLs from merchantData,
 * so it does nothing until a load has succeeded.
 */
package com.galdarix.washcallmanager.mvp.view.activity.businessmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantData;
import com.galdarix.washcallmanager.mvp.modle.been.RegisterBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.enum_package.account_type.HaiLiAccountType;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.BusinessSubmitPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.UpdateLoginPhoneActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BusinessInformationActivity extends BaseActivity {
    private Toolbar toolbar;
    /**
     * Created in bindPresenter; the null checks in onResume and onClick only call it once it has
     * been bound.
     */
    BusinessSubmitPresenter businessSubmitPresenter;
    LinearLayout payInfoLayout; // 收款信息
    /**
     * Set on each successful load when isWashFactory equals the COMPANY type name, and used to
     * pick the company or personal titles for the person-in-charge rows.
     */
    boolean companyAccount = false;// 是否是企业账号

    @Override
    public IPresenter bindPresenter() {
        businessSubmitPresenter = new BusinessSubmitPresenter();
        return businessSubmitPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private TextView businessNoTextView, strategyTextView;
    private TextView tvPersonInChargeTitle, tvPersonInCharge, tvPersonInChargeIdnumberTitle, tvPersonInChargeIdnumber;
    private TextView addressTextView;
    private TextView alipayNameTextView;
    private TextView alipayTextView;
    private TextView businessNameTextView;
    private TextView phoneNumberTextView;
    private TextView provinceTextView;
    private TextView emailTextView;
    /**
     * Stays null until the first successful load, then is replaced on every later one; both the
     * edit screen and the image preview read it.
     */
    private MerchantData merchantData;
    /**
     * Created once in initView and reused for every fetch.
     */
    private BusinessInformationLinsener businessInformationLinsener;
    private ScrollView scrollView;

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // Edit does not open the form directly: it starts phone verification, and the result comes
        // back through onActivityResult under REQUEST_AUTHENTATION_REQUEST_CODE.
        setToolbarTitleWithView("商家资料管理", 1, addTitleRightTextView("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SJZLXGAN_42.getId_(), null);
                UpdateLoginPhoneActivity.startForResultUpdateLoginPhoneActivity(BusinessInformationActivity.this, "手机号验证", UpdateLoginPhoneActivity.CHANGE_BUSINESS_INFO, REQUEST_AUTHENTATION_REQUEST_CODE);

            }
        }));
        businessNameTextView = findViewById(R.id.business_name_text);
        phoneNumberTextView = findViewById(R.id.business_phone_text);
        provinceTextView = findViewById(R.id.business_province_text);
        addressTextView = findViewById(R.id.business_address_text);
        emailTextView = findViewById(R.id.business_email);
        businessNoTextView = findViewById(R.id.register_district);
        alipayNameTextView = findViewById(R.id.business_zhi_name);
        alipayTextView = findViewById(R.id.register_adress);
        strategyTextView = findViewById(R.id.business_num);
        payInfoLayout = findViewById(R.id.lly_pay_info);
        business_image = (TextView) findViewById(R.id.business_image, true);
        businessInformationLinsener = new BusinessInformationLinsener(this);

        tvPersonInChargeTitle = findViewById(R.id.tv_person_in_charge_title);
        tvPersonInCharge = findViewById(R.id.tv_person_in_charge);
        tvPersonInChargeIdnumberTitle = findViewById(R.id.tv_person_in_charge_idnumber_title);
        tvPersonInChargeIdnumber = findViewById(R.id.tv_person_in_charge_idnumber);
        scrollView = findViewById(R.id.sc_info);
        View addDefultReloadLayout = findViewById(R.id.utiles_reload_the);
        View addDefultNotDatalayout = findViewById(R.id.utiles_temporarily_no_data);

        findViewById(R.id.reload_btn, true);
        // Hands the reload and no-data layouts to the base class; the listener later switches
        // between them and the content through dataStute.
        addDefultView(addDefultReloadLayout, addDefultNotDatalayout);
    }


    /**
     * Nothing is loaded here because onResume fetches the data, which also refreshes it after
     * returning from the edit screen.
     */
    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_information;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from this screen's verification request that carries the authentication
        // result code goes on; a cancelled check or any other code leaves the screen as it is.
        if (requestCode == REQUEST_AUTHENTATION_REQUEST_CODE && resultCode == ApiConstant.AUTHENTICATION_RESULT_CODE) {
            RegisterBeen registerBeen = (RegisterBeen) data.getSerializableExtra("RegisterBeen");
            //点击跳转到修改资料界面
            if (registerBeen != null) {
                // Forwards the currently loaded merchant data together with the verify code that
                // the verification screen returned.
                SubmitapplicationAcitvity.startSubmitapplicationAcitvity(this, merchantData, registerBeen.getVerifyCode());

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retries the same fetch that onResume runs; this button lives in the reload layout
            // shown after a failed request.
            case R.id.reload_btn:
                if (businessSubmitPresenter != null) {
                    businessSubmitPresenter.getMerchant(businessInformationLinsener);
                }
                break;

            case R.id.business_image:
                // Cleared on every tap so that repeated taps do not pile up duplicate URLs.
                resultList.clear();
                if (merchantData != null) {
                    // When isWashFactory is "F", up to two images are collected, the business file
                    // URL and then the back file URL; for any other value only the business file
                    // URL is used. Empty URLs are skipped in both cases.
                    if ("F".equals(merchantData.getIsWashFactory())) {
                        if (StringUtil.strIsNotNull(merchantData.getBusinessFileUrl())) {
                            resultList.add(merchantData.getBusinessFileUrl());
                        }

                        if (StringUtil.strIsNotNull(merchantData.getBusinessbackFileUrl())) {
                            resultList.add(merchantData.getBusinessbackFileUrl());
                        }
                    } else {
                        if (StringUtil.strIsNotNull(merchantData.getBusinessFileUrl())) {
                            resultList.add(merchantData.getBusinessFileUrl());
                        }
                    }
                    // With no usable URL the tap does nothing; otherwise the preview opens at the
                    // first image.
                    if (resultList.size() > 0) {
                        PhotoPreviewActivity.startPhotoPreviewActivity(BusinessInformationActivity.this, resultList, 0);
                    }
                }
                break;

        }
    }

    /**
     * A static nested class holds no implicit reference to the activity; it reaches the activity
     * only through the SoftReference.
     */
    static class BusinessInformationLinsener implements BaseNetWorkInterface<BaseData<MerchantData>> {
        private SoftReference<BusinessInformationActivity> softReference;

        public BusinessInformationLinsener(BusinessInformationActivity activity) {
            softReference = new SoftReference(activity);
        }

        @Override
        public void success(BaseData<MerchantData> data) {
            // Drops the result once the activity has been collected, is finishing or is destroyed,
            // so no views of a closed screen are touched.
            if (softReference.get() == null || softReference.get().isFinishing() || softReference.get().isDestroyed()) {
                return;
            }
            // Any retCode other than success leaves the screen unchanged, with no state switch or
            // toast.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                softReference.get().dataStute(null, -1);
                // Needs non-null data whose toString is non-empty; otherwise the no-data view is
                // shown and the server's retInfo is toasted.
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().toString())) {
                    softReference.get().merchantData = data.getData();
                    softReference.get().companyAccount = HaiLiAccountType.COMPANY.getTypeName().equals(softReference.get().merchantData.getIsWashFactory());
                    softReference.get().tvPersonInChargeTitle.setText(softReference.get().getResources().getString(softReference.get().companyAccount ? R.string.account_entity_company_penson_name : R.string.account_entity_penson_name));
                    softReference.get().tvPersonInChargeIdnumberTitle.setText(softReference.get().getResources().getString(softReference.get().companyAccount ? R.string.account_entity_company_penson_id_number : R.string.account_entity_penson_id_number));
                    // Each field below writes "" when its value is empty, so text left over from
                    // an earlier load is cleared rather than kept.
                    if (!TextUtils.isEmpty(softReference.get().merchantData.getName())) {
                        softReference.get().businessNameTextView.setText(softReference.get().merchantData.getName() + "");
                    } else {
                        softReference.get().businessNameTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(softReference.get().merchantData.getPhone())) {
                        softReference.get().phoneNumberTextView.setText(softReference.get().merchantData.getPhone() + "");
                    } else {
                        softReference.get().phoneNumberTextView.setText("");
                    }
                    // The region is shown only when province, city and area are all present,
                    // joined with "、", e.g. "A、B、C"; if any one is empty, the whole line is blank.
                    if (!TextUtils.isEmpty(softReference.get().merchantData.getProvince()) && !TextUtils.isEmpty(softReference.get().merchantData.getCity()) && !TextUtils.isEmpty(softReference.get().merchantData.getArea())) {
                        softReference.get().provinceTextView.setText(softReference.get().merchantData.getProvince() + "、" + softReference.get().merchantData.getCity() + "、" + softReference.get().merchantData.getArea());
                    } else {
                        softReference.get().provinceTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(softReference.get().merchantData.getAddress())) {
                        softReference.get().addressTextView.setText(softReference.get().merchantData.getAddress() + "");
                    } else {
                        softReference.get().addressTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(softReference.get().merchantData.getEmail())) {
                        softReference.get().emailTextView.setText(softReference.get().merchantData.getEmail() + "");
                    } else {
                        softReference.get().emailTextView.setText("");
                    }

                    if (!TextUtils.isEmpty(softReference.get().merchantData.getBusinessNo())) {
                        softReference.get().businessNoTextView.setText(softReference.get().merchantData.getBusinessNo() + "");
                    } else {
                        softReference.get().businessNoTextView.setText("");
                    }

                    // The account type comes from stored user preferences, not from the merchant
                    // response.
                    String type = SPUserUtil.getAccountNumberType(softReference.get());
                    LogUtil.I("BaseActivity", "type=" + type);
                    switch (type) {
                        // For type "4" the payment block is hidden, and the payment, strategy and
                        // person-in-charge fields inside it are not updated.
                        case "4"://不显示：收款信息
                            softReference.get().payInfoLayout.setVisibility(View.GONE);
                            break;
                        case "1"://显示：收款信息
                        case "2"://显示：收款信息
                        // "1", "2" and any other value show the payment block and fill the Alipay
                        // name, Alipay account, strategy, person in charge and ID number.
                        default:
                            softReference.get().payInfoLayout.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(softReference.get().merchantData.getAlipayRealName())) {
                                softReference.get().alipayNameTextView.setText(softReference.get().merchantData.getAlipayRealName() + "");
                            } else {
                                softReference.get().alipayNameTextView.setText("");
                            }
                            if (!TextUtils.isEmpty(softReference.get().merchantData.getAlipay())) {
                                softReference.get().alipayTextView.setText(softReference.get().merchantData.getAlipay() + "");
                            } else {
                                softReference.get().alipayTextView.setText("");
                            }
                            if (!TextUtils.isEmpty(softReference.get().merchantData.getStrategy())) {
                                softReference.get().strategyTextView.setText(softReference.get().merchantData.getStrategy() + "");
                            } else {
                                softReference.get().strategyTextView.setText("");
                            }
                            if (!TextUtils.isEmpty(softReference.get().merchantData.getRealName())) {
                                softReference.get().tvPersonInCharge.setText(softReference.get().merchantData.getRealName() + "");
                            } else {
                                softReference.get().tvPersonInCharge.setText("");
                            }
                            if (!TextUtils.isEmpty(softReference.get().merchantData.getPrcNo())) {
                                softReference.get().tvPersonInChargeIdnumber.setText(softReference.get().merchantData.getPrcNo() + "");
                            } else {
                                softReference.get().tvPersonInChargeIdnumber.setText("");
                            }
                            break;
                    }

                } else {
                    softReference.get().dataStute(null, softReference.get().NOT_DATA);
                    ToastUtil.showShortToast(softReference.get(), data.getRetInfo());
                }

            }
        }

        @Override
        public void failed(Exception e) {
            // Unlike success, this checks only that the activity is still reachable, then shows
            // the no-network view, from which reload_btn retries.
            if (softReference.get() == null) {
                return;
            }
            softReference.get().dataStute(null, softReference.get().NOT_NETWORK);
        }
    }

    /**
     * Identifies the verification request in onActivityResult.
     */
    private final int REQUEST_AUTHENTATION_REQUEST_CODE = 11001;

    private TextView business_image;
    /**
     * Reused across taps and passed to the preview screen as its photo list.
     */
    private ArrayList<String> resultList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume keeps the screen current after returning from verification or
        // editing.
        if (businessSubmitPresenter != null) {
            businessSubmitPresenter.getMerchant(businessInformationLinsener);
        }

    }

}
