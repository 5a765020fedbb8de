/*
 * Lets the user view and edit the per-mode prices of one device type, opened for a result through
 * the static starters with a page type, device type, device code and optional device id. initView
 * reads these extras and shows the data area, and initData then loads the device's modes through
 * DeviceDataPresenter and fills the inherited price editor. For dryer categories it also loads and
 * shows discount data. On submit, BINDING and UPGRADE pages return the edited runs to the caller
 * as JSON. UPDATAD pages post them to the server and close only after a successful reply.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.DevicePricePageType;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.been.QueryDeviceDiscountModel;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.exception.ParameterVerificationException;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.device.DeviceDataPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;

/**
 * Supplies the views that the inherited price editor asks for; each getter looks up its view on
 * first call and caches it.
 */
public class DevicesPriceBindAndUpdataActivity extends EditDeviceModulePriceActivity {
    private MyListView detailsListView;
    private MyListView deviceList;
    private LinearLayout llyDeviceSpecialPrice;

    Toolbar toolbar;

    private SwitchButton sbModelOffNo;
    private TextView tvAddModel;

    @DevicePricePageType
    int pageType;
    /**
     * Empty until initView fills it from the intent; initData skips the request when this stays
     * empty.
     */
    String deviceType = "";
    String deviceCode = "";
    /**
     * Set from the "deviceId" extra in initView, so it is null when the caller used the overload
     * without a device id; it is only sent in the UPDATAD update request.
     */
    String deviceId = "";
    DeviceDataPresenter devicePresenter;


    /**
     * Passes a null device id, so no "deviceId" extra is written.
     */
    public static void startDevicesPriceOfBindingActivity(BaseActivity activity, @DevicePricePageType int pageType, String deviceType, String deviceCode, int requestCode) {
        startDevicesPriceOfBindingActivity(activity, pageType, null, deviceType, deviceCode, requestCode);
    }

    @Override
    public ModuleChangeListener getModuleChangeListener() {
        // No module-change callback is given to the parent class.
        return null;
    }

    //根据类型启动页面
    public static void startDevicesPriceOfBindingActivity(BaseActivity activity, @DevicePricePageType int pageType, String deviceId, String deviceType, String deviceCode, int requestCode) {
        Intent intent = new Intent(activity, DevicesPriceBindAndUpdataActivity.class);
        intent.putExtra("type", pageType);
        if (deviceId != null) {
            intent.putExtra("deviceId", deviceId);
        }
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceCode", deviceCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_devices_price_of_binding_or_edit;
    }

    @Override
    public MyListView getMyListView() {
        if (detailsListView == null)
            detailsListView = findViewById(R.id.details_listView);
        return detailsListView;
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public TextView getTextViewAdd() {
        if (tvAddModel == null)
            tvAddModel = findViewById(R.id.tv_add_model);
        return tvAddModel;
    }

    @Override
    public MyListView getLyDeviceList() {
        if (deviceList == null)
            deviceList = findViewById(R.id.device_list);
        return deviceList;
    }

    @Override
    public SwitchButton getSbModelOffNo() {
        if (sbModelOffNo == null)
            sbModelOffNo = findViewById(R.id.sb_model_off_no_model);
        return sbModelOffNo;
    }

    @Override
    public LinearLayout getLyDeviceSpecialPrice() {
        if (llyDeviceSpecialPrice == null)
            llyDeviceSpecialPrice = findViewById(R.id.lly_device_special_price);
        return llyDeviceSpecialPrice;
    }


    @Override
    public void initData() {

        // Uses deviceType and devicePresenter, so initView and bindPresenter must already have
        // run; with no type only a toast appears and the list stays empty.
        if (StringUtil.strIsNotNull(deviceType)) {
            //请求deviceType
            devicePresenter.getDeviceModuleListByDeviceType(deviceType, deviceCode, new BaseNetWorkInterface<BaseData<DeviceBean>>() {
                @Override
                public void failed(Exception e) {
                    // A failed request switches the page to the no-network layout.
                    dataStute(null, NOT_NETWORK);
                }

                @Override
                public void success(BaseData<DeviceBean> data) {
                    // Counts as data only when the retCode matches the success code and the device
                    // has a run list; any other reply shows the no-data layout.
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode()) && data.getData().getDeviceRuns() != null) {
                        LogUtil.I("GsonRequest", data.getData().toString());
                        setUpdataMoney(data.getData());
                        // Compares only the first character of the category id's decimal text with
                        // the dryer code; for an id of 305 the compared string is "3".
                        if (DeviceTypeEnum.DRYER.getCode().equals("" + ("" + data.getData().getDeviceCategoryId()).charAt(0))) {
                            getLyDeviceSpecialPrice().setVisibility(View.VISIBLE);
                            devicePresenter.getQueryDeviceDiscountModel(data.getData().getId(), new RequestNetWork<BaseData<QueryDeviceDiscountModel>>() {
                                @Override
                                public void success_(BaseData<QueryDeviceDiscountModel> data) {
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                                        // The discount data goes to the parent editor only on a
                                        // success retCode; other replies and failures leave the
                                        // special-price area unfilled.
                                        setQueryDeviceDiscountModel(data.getData());
                                    }
                                }

                                @Override
                                public void filed_(Exception e) {

                                }
                            });
                        } else {
                            getLyDeviceSpecialPrice().setVisibility(View.GONE);
                        }
                        dataStute(null, HAVE_DATA);
                    } else {
                        dataStute(null, NOT_DATA);
                    }

                }
            });
        } else {
            ToastUtil.showShortToast(this, "设备类型未选择");
        }

    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // Falls back to BINDING when the caller put no "type" extra; the page type decides the
        // title, the submit path and the back behaviour.
        pageType = getIntent().getIntExtra("type", DevicePricePageType.BINDING);
        setToolbarTitleWithView(DevicePricePageType.UPDATAD == pageType ? "模式价格修改" : "模式价格", 1, null);
        deviceId = getIntent().getStringExtra("deviceId");
        LogUtil.I(TAG, "deviceId=" + deviceId);
        deviceType = getIntent().getStringExtra("deviceType");
        deviceCode = getIntent().getStringExtra("deviceCode");
        LogUtil.I(TAG, "deviceModuleTypeId=" + deviceType + ",deviceCode==" + deviceCode);
        findViewById(R.id.tv_submit, true);
        findViewById(R.id.tv_cancle, true);
        LinearLayout funnyLayout = findViewById(R.id.utiles_reload_the);
        LinearLayout nullDataLayout = findViewById(R.id.utiles_temporarily_no_data);
        LinearLayout defaultLayout = findViewById(R.id.lly_list_defult_view);
        //添加默认View
        addDefultView(nullDataLayout, funnyLayout, defaultLayout);
        //设置视图为数据区域
        dataStute(null, HAVE_DATA);
    }

    /**
     * Returns true as soon as one run has both getAlwaysEnable and getEnable different from 1, and
     * false for an empty list; submit on BINDING and UPGRADE pages goes on only when this is true.
     */
    public boolean isEqual(ArrayList<DeviceRuns> list) {
        for (int i = 0; i < list.size(); i++) {
            if (1 != list.get(i).getAlwaysEnable() && list.get(i).getEnable() != 1) {
                return true;
            }
        }
        return false;
    }


    @Override
    public DeviceDataPresenter bindPresenter() {
        // Creates the presenter once and reuses it on later calls, so initData and updataPrice
        // share one instance.
        if (devicePresenter == null) devicePresenter = new DeviceDataPresenter();
        return devicePresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                ArrayList<DeviceRuns> list;
                try {
                    // Both getters may throw ParameterVerificationException; the catch below shows
                    // its message and the page stays open.
                    list = getUpdataMoney();
                    ArrayList<QueryModelList> queryModelLists = getUpdataModelMoeny();
                    switch (pageType) {
                        case DevicePricePageType.BINDING:
                        case DevicePricePageType.UPGRADE:
                            // A null run list on these page types closes nothing and returns
                            // nothing.
                            if (list != null) {
                                if (!isEqual(list)) {
                                    ToastUtil.showShortToast(this, "至少开启一个模式");
                                    return;
                                }
                                //改变价格
                                Intent intent = new Intent();
                                DeviceBean deviceBean = new DeviceBean();
                                deviceBean.setDeviceRuns(list);
                                // Only the run list is set on the bean, so the caller gets JSON
                                // holding just the edited runs.
                                intent.putExtra("DeviceBean", new Gson().toJson(deviceBean));
                                // The model price list and the switch value are added only when
                                // activitySwitch is "2".
                                if (activitySwitch.equals("2")) {
                                    intent.putExtra("data", queryModelLists);
                                    intent.putExtra("activitySwitch", activitySwitch);
                                }
                                // Every path that sets a result in this class uses result code 1;
                                // callers tell the outcomes apart by the extras.
                                setResult(1, intent);
                                finish();
                            }
                            break;
                        case DevicePricePageType.UPDATAD:
                            // Unlike the binding path, the enabled-mode check is not applied here
                            // and the page stays open until the server answers.
                            updataPrice(list, queryModelLists);
                            break;
                    }
                } catch (ParameterVerificationException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(this, e.getMessage());
                }
                break;
            case R.id.tv_cancle:
                finish();
                break;
        }
    }

    @Override
    public boolean onPageBack() {
        switch (pageType) {
            case DevicePricePageType.BINDING:
            case DevicePricePageType.UPGRADE:
                // Leaving a BINDING or UPGRADE page still reports result 1, but with an intent
                // that carries no "DeviceBean" extra.
                setResult(1, new Intent());
                finish();
                return super.onPageBack();
            case DevicePricePageType.UPDATAD:
                // An UPDATAD page sets no result on back, so the caller gets whatever result was
                // set before, if any.
                finish();
                return super.onPageBack();
            default:
                return super.onPageBack();
        }
    }

    /**
     * A failed request shows a toast and the page stays open. The page closes only on retCode
     * "00000".
     */
    public void updataPrice(ArrayList<DeviceRuns> list, ArrayList<QueryModelList> queryModelLists) {
        //请求修改
        devicePresenter.setModelPicePost(deviceId, deviceType, activitySwitch, queryModelLists, list, new BaseNetWorkInterface<BaseData>() {
            @Override
            public void failed(Exception e) {
                ToastUtil.showShortToast(DevicesPriceBindAndUpdataActivity.this, "网络请求失败");
            }

            @Override
            public void success(BaseData data) {
                // The server's retInfo is shown whatever the retCode is, so error messages reach
                // the user too.
                ToastUtil.showShortToast(DevicesPriceBindAndUpdataActivity.this, "" + data.getRetInfo());
                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                    Intent intent = new Intent();
                    // The "IS_CHANGE" extra tells the caller that the server accepted the new
                    // prices.
                    intent.putExtra("IS_CHANGE", "1");
                    setResult(1, intent);
                    finish();
                }

            }
        });
    }


}
