/*
 * Presenter for the device cleaning settings. It pages through the merchant's cleaning history,
 * switches the cleaning tag on or off, loads one history record's detail, and fetches the merchant
 * record. Most methods forward the RequestNetWork result straight to the callback. The tag switch
 * instead parses the JSON itself and checks retCode first. Failures are shown in a dialog on
 * baseActivity or routed to callback.failed.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.text.TextUtils;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantData;
import com.galdarix.washcallmanager.mvp.modle.been.device.ClearHistoryRecordBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceClearRecodeDataBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceClearSettingPresenter extends BasePresenter {
    /**
     * The query key for the history page number.
     */
    private String PAGERNUMBER = "pageNumber";

    /**
     * 清洗设置：获取商家清洗历史记录
     *
     */
    public void getDeviceClearHistoryRecord(int loadType, int pageNumBer, final BaseNetWorkInterface<BaseData<ClearHistoryRecordBeen>> callback) {
        Map<String, String> param = new HashMap<>();
        // pageNumBer + "" always yields digits, so this check always passes and the key is always
        // sent. For example, 0 becomes "0".
        if (!TextUtils.isEmpty(pageNumBer + "")) {
            param.put(PAGERNUMBER, pageNumBer + "");

        }
        new RequestNetWork<BaseData<ClearHistoryRecordBeen>>() {

            @Override
            public void success_(BaseData<ClearHistoryRecordBeen> clearHistoryRecordBeenBaseData) {
                // The parsed page is forwarded without a retCode check.
                callback.success(clearHistoryRecordBeenBaseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }


        }.getXCList(loadType, baseActivity, ApiConstant.DEVICE_CLEAR_HISTORY_RECORD, param, ClearHistoryRecordBeen.class, 1);

    }


    /**
     * 设置清洗标签的显示或者隐藏
     *
     */
    public void setClearTagShowOrHide(int cleanFlag, final BaseNetWorkInterface<BaseData<?>> callback) {
        Map<String, String> param = new HashMap<>();
        // Same as with the page number: the int always converts to a non-empty string, so
        // cleanFlag is always sent.
        if (!TextUtils.isEmpty(cleanFlag + "")) {
            param.put("cleanFlag", cleanFlag + "");
        }
        new RequestNetWork<JSONObject>() {

            @Override
            public void success_(JSONObject jsonObject) {
                try {
                    // The response envelope is parsed here with no item class, because only
                    // retCode and retInfo are read.
                    BaseData<?> list = new BaseData<>().fromJson(jsonObject.toString(), null);
                    // Only a retCode equal to SUCCESS_NETWORK reaches callback.success. Any other
                    // code shows retInfo in a dialog, and the callback is then never called.
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(list.getRetCode())) {
                        callback.success(list);
                    } else {
                        ShowPopDialog.showNoActionDialog(baseActivity, list.getRetInfo());
                    }
                } catch (Exception e) {
                    // The try also covers callback.success and the dialog. An exception from
                    // either one, not only a parse error, reaches the caller as this generic
                    // failure.
                    callback.failed(new Exception("数据解析异常"));
                }


            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }


        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.CLEAR_SETTING_SHOW_OR_HIDE, param);

    }

    /**
     * 获取清洗历史记录详情
     *
     */
    public void getCleanHistoryRecordDetail(String cleanRecordId, final BaseNetWorkInterface<BaseData<DeviceClearRecodeDataBeen>> callback) {
        HashMap<String, String> hashMap = new HashMap<>();
        // A null cleanRecordId is sent as the string "null" rather than being left out.
        hashMap.put("cleanRecordId", cleanRecordId + "");
        new RequestNetWork<BaseData<DeviceClearRecodeDataBeen>>() {

            @Override
            public void success_(BaseData<DeviceClearRecodeDataBeen> deviceClearSetlingBeen) {
                callback.success(deviceClearSetlingBeen);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }


        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.REQUEST_MERCHANT_CLEAN_RECORD, hashMap, DeviceClearRecodeDataBeen.class, 1);

    }

    /**
     * Same request as BusinessSubmitPresenter.getMerchant: no parameters, the BUSIN_MERCHANT
     * endpoint, and the response forwarded unchanged.
     */
    public void getMerchant(final BaseNetWorkInterface<BaseData<MerchantData>> callback) {
        HashMap<String, String> param = new HashMap<>();
        new RequestNetWork<BaseData<MerchantData>>() {

            @Override
            public void success_(BaseData<MerchantData> comm) {
                callback.success(comm);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.BUSIN_MERCHANT, param, MerchantData.class, 1);

    }
}
