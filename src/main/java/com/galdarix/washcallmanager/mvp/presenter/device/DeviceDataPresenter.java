/*
 * Fetches device pricing data for the laundry management screens, building on
 * LaundryManagementPresenter. Both methods build a parameter map that leaves out empty values and
 * relay the RequestNetWork result or failure straight to the caller's callback. Both request with
 * the default loading mode and expect a single BaseData result.
 */
package com.galdarix.washcallmanager.mvp.presenter.device;

import android.text.TextUtils;

import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.QueryDeviceDiscountModel;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

public class DeviceDataPresenter extends LaundryManagementPresenter {

    /***********
     * @describe 获取洗衣机的 DeviceModule
     */
    public void getDeviceModuleListByDeviceType(String deviceTypeId, String devicerCode, BaseNetWorkInterface<BaseData<DeviceBean>> baseNetWorkInterface) {
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for null and zero-length text, so either identifier can be
        // omitted, and if both are empty the request goes out with no parameters. The type id key
        // is the inherited TYPE_ID constant.
        if (!TextUtils.isEmpty(deviceTypeId))
            params.put(TYPE_ID, deviceTypeId);
        if (!TextUtils.isEmpty(devicerCode))
            params.put("deviceCode", devicerCode);
        RequestNetWork<BaseData<DeviceBean>> requestNetWork = new RequestNetWork<BaseData<DeviceBean>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<DeviceBean> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // The reply is parsed as one DeviceBean wrapped in BaseData.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DEFAULT_PRICES, params, DeviceBean.class, 1);
    }

    /**
     * 设备默认全租赁收费
     */
    public void getQueryDeviceDiscountModel(String deviceId, BaseNetWorkInterface<BaseData<QueryDeviceDiscountModel>> baseNetWorkInterface) {
        Map<String, String> params = new HashMap<>();
        // An empty deviceId is left out instead of being sent blank, so the request may carry no
        // parameters.
        if (!TextUtils.isEmpty(deviceId))
            params.put("deviceId", deviceId);
        RequestNetWork<BaseData<QueryDeviceDiscountModel>> requestNetWork = new RequestNetWork<BaseData<QueryDeviceDiscountModel>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<QueryDeviceDiscountModel> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // The reply is parsed as one QueryDeviceDiscountModel inside BaseData.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUERY_DEVICE_DISCOUNT_MODEL, params, QueryDeviceDiscountModel.class, 1);
    }
}
