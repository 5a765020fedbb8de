/*
 * Asks the server whether the current account may be cancelled. It posts to the validation
 * endpoint with no parameters, converts the JSON reply into a BaseData for the caller's callback,
 * and passes network errors through unchanged.
 */
package com.galdarix.washcallmanager.mvp.presenter.security_center;

import android.content.Context;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;

import org.json.JSONObject;

/**
 * 安全中心：注销账号
 */
public class SecurityCenterPersenter extends BasePresenter {

    /**
     * 注销账号前的校验：服务端判断当前账号能否注销，retCode为"00000"时才可进入验证页。
     * The request carries no parameters; the callback gets retCode/retInfo only.
     */
    public void cancellationAccountValidation(Context context, final RequestNetWork<BaseData> callback) {

        new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception e) {
                callback.filed_(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                // The inner callback converts the reply before handing it on, so callers only ever
                // receive BaseData, never the raw JSONObject.
                BaseData baseData = new BaseData();
                baseData.fromJson(jSON.toString(), null);
                callback.success_(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, context, ApiConstant.CANCELLATION_ACCOUNT_VALIDATION, null);
    }
}
