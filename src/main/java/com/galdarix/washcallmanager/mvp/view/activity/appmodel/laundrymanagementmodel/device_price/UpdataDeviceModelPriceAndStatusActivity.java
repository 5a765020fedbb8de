/*
 * Edit screen for device run-mode prices, launched either for one device or for a batch of stores.
 * initView reads the device and batch parameters from the intent. initData fills the price list
 * and shows the discount section only when the category id's first character equals the dryer
 * code, starting with the switch off. Saving runs both base-class checks and then sends either a
 * batch update or a single-device update. Each listener finishes with UPDATA_RUN_MODEL_RESULT_CODE
 * on a success code or shows the server's message.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.been.QueryDeviceDiscountModel;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.exception.ParameterVerificationException;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class UpdataDeviceModelPriceAndStatusActivity extends EditDeviceModulePriceActivity {

    private Toolbar toolbar;
    private MyListView detailsListView;
    private TextView tvAddModel;
    LaundryManagementPresenter presenter;
    private SwitchButton sbModelOffNo;
    DeviceBean deviceBean;
    /**
     * initView overwrites these three fields from getStringExtra, which returns null when the
     * single-device starter launched the screen; TextUtils.isEmpty treats null as empty.
     */
    private String laundryIds = "";//洗衣门店ID集合
    private String isAll = "";//是否全部门店
    private String deviceCategoryId = "";//设备种类


    /**
     * The listeners are inner classes, so their callbacks can reach deviceBean, setResult and
     * finish on this activity.
     */
    UpdataDeviceRunModelListener runModelListener = new UpdataDeviceRunModelListener();
    UpdataDeviceRunModelByBatchListener runModelByBatchListener = new UpdataDeviceRunModelByBatchListener();
    private LinearLayout llyDeviceSpecialPrice;
    private MyListView deviceList;

    @Override
    public void onClick(View view) {

    }

    /**
     * Single-device launch: records a click statistic, then passes only the device extra, so the
     * batch fields end up null and updataMoney takes the single-device path.
     */
    public static void startUpdataDeviceModelPriceAndStatusActivity(BaseActivity _context, DeviceBean deviceBean, int requestCode) {
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBXQXGJG_84.getId_(), null);
        Intent intent = new Intent(_context, UpdataDeviceModelPriceAndStatusActivity.class);
        intent.putExtra("devicebeen_data", deviceBean);

        _context.startActivityForResult(intent, requestCode);
    }

    /**
     * Batch launch: also passes the store ids, the all-stores flag and the category id; a
     * non-empty flag and category id select the batch request on save.
     */
    public static void startUpdataDeviceModelPriceAndStatusActivity(BaseActivity _context, DeviceBean deviceBean, String laundryIds, String isAll, String deviceCategoryId, int requestCode) {
        Intent intent = new Intent(_context, UpdataDeviceModelPriceAndStatusActivity.class);
        intent.putExtra("devicebeen_data", deviceBean);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IDS, laundryIds);
        intent.putExtra(LaundryManagementPresenter.IS_ALL, isAll);
        intent.putExtra(LaundryManagementPresenter.DEVICE_CATEGORY_ID, deviceCategoryId);
        _context.startActivityForResult(intent, requestCode);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_device_model_price_and_status;
    }

    @Override
    public IPresenter bindPresenter() {
        if (presenter == null)
            presenter = new LaundryManagementPresenter();
        return presenter;
    }

    /**
     * Each view getter caches its findViewById result on the first call.
     */
    @Override
    public MyListView getLyDeviceList() {
        if (deviceList == null)
            deviceList = (MyListView) findViewById(R.id.device_list);
        return deviceList;
    }

    @Override
    public LinearLayout getLyDeviceSpecialPrice() {
        if (llyDeviceSpecialPrice == null)
            llyDeviceSpecialPrice = (LinearLayout) findViewById(R.id.lly_device_special_price);
        return llyDeviceSpecialPrice;
    }

    /**
     * No module-change callback, so run-mode item clicks are not forwarded anywhere.
     */
    @Override
    public ModuleChangeListener getModuleChangeListener() {
        return null;
    }

    @Override
    public MyListView getMyListView() {
        if (detailsListView == null)
            detailsListView = (MyListView) findViewById(R.id.details_listView);
        return detailsListView;
    }

    @Override
    public SwitchButton getSbModelOffNo() {
        if (sbModelOffNo == null)
            sbModelOffNo = (SwitchButton) findViewById(R.id.sb_model_off_no_model);
        return sbModelOffNo;
    }

    @Override
    public TextView getTextViewAdd() {
        if (tvAddModel == null)
            tvAddModel = (TextView) findViewById(R.id.tv_add_model);
        return tvAddModel;
    }

    @Override
    public void initData() {
        // Without a device extra the screen stays empty.
        if (deviceBean == null)
            return;

        setUpdataMoney(deviceBean);
        // The discount section needs a non-empty category id whose first character equals
        // DeviceTypeEnum.DRYER's code. The model passed in has switch value 1, so discounts start
        // off and no rows are loaded.
        if (!TextUtils.isEmpty(deviceCategoryId) && DeviceTypeEnum.DRYER.getCode().equals(deviceCategoryId.charAt(0) + ""))
            //设备是烘干机 显示促销,否则隐藏 不显示促销
        {
            getLyDeviceSpecialPrice().setVisibility(View.VISIBLE);
            QueryDeviceDiscountModel model = new QueryDeviceDiscountModel();
            model.setActivitySwitch(1);
            setQueryDeviceDiscountModel(model);
        } else
            getLyDeviceSpecialPrice().setVisibility(View.GONE);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);


        // The toolbar's save action starts updataMoney.
        setToolbarTitleWithView("修改",
                1, addTitleRightTextView("保存",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updataMoney();
                            }
                        }));
        detailsListView = (MyListView) findViewById(R.id.details_listView);
        // initData relies on deviceBean and deviceCategoryId having been read here.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("devicebeen_data");

        laundryIds = getIntent().getStringExtra(LaundryManagementPresenter.LAUNDRY_IDS);
        isAll = getIntent().getStringExtra(LaundryManagementPresenter.IS_ALL);
        deviceCategoryId = getIntent().getStringExtra(LaundryManagementPresenter.DEVICE_CATEGORY_ID);
    }

    /**
     * Both checks run before any request, and a failure in either shows its message and sends
     * nothing. The discount rows and activitySwitch go only with the batch request; the
     * single-device request carries only the run prices, and a null deviceRuns sends nothing.
     */
    public void updataMoney() {

        try {
            ArrayList<DeviceRuns> deviceRuns = getUpdataMoney();
            ArrayList<QueryModelList> lists = getUpdataModelMoeny();
            if (deviceRuns != null) {
                // The batch path needs a non-empty isAll and deviceCategoryId; laundryIds is
                // passed as it is and may be null.
                if (!TextUtils.isEmpty(isAll) && !TextUtils.isEmpty(deviceCategoryId)) {
                    presenter.setUpdateTimePriceconfigByBatch(laundryIds, deviceRuns, isAll, deviceCategoryId, "", "", activitySwitch, lists, runModelByBatchListener);
                } else {
                    presenter.setModelPicePost(deviceBean.getId(), deviceRuns, runModelListener);
                }
            }
        } catch (ParameterVerificationException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(this, e.getMessage());
        }
    }


    /**
     * Single-device result: on a success code it returns deviceBean to the caller under
     * "devicebeen_data" with the result code and closes; any other code shows the server's retInfo
     * and keeps the screen open.
     */
    public class UpdataDeviceRunModelListener extends RequestNetWork<BaseData> {


        @Override
        public void success_(BaseData data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                Intent intent = new Intent();
                intent.putExtra("devicebeen_data", deviceBean);
                setResult(ApiConstant.UPDATA_RUN_MODEL_RESULT_CODE, intent);
                finish();
            } else {
                ToastUtil.showShortToast(UpdataDeviceModelPriceAndStatusActivity.this, data.getRetInfo());
            }
        }

        @Override
        public void filed_(Exception e) {

            ToastUtil.showShortToast(UpdataDeviceModelPriceAndStatusActivity.this, "请检查您的网络");
        }


    }


    /**
     * Batch result: on success it shows a toast and finishes with an empty result intent, so the
     * caller gets no device back.
     */
    public class UpdataDeviceRunModelByBatchListener extends RequestNetWork<BaseData> {


        @Override
        public void success_(BaseData data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                ToastUtil.showShortToast(UpdataDeviceModelPriceAndStatusActivity.this, "批量修改成功");
                Intent intent = new Intent();

                setResult(ApiConstant.UPDATA_RUN_MODEL_RESULT_CODE, intent);
                finish();
            } else {
                ToastUtil.showShortToast(UpdataDeviceModelPriceAndStatusActivity.this, data.getRetInfo());
            }
        }

        @Override
        public void filed_(Exception e) {

            ToastUtil.showShortToast(UpdataDeviceModelPriceAndStatusActivity.this, "请检查您的网络");
        }


    }
}
