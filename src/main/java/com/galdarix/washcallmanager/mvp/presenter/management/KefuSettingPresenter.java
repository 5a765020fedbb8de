/*
 * Presenter for customer-service phone numbers. It lists the numbers, adds or edits one, deletes
 * one, and sends an SMS verification code. The list read uses getXCList, and the writes use
 * PostXCList. Each write parses its JSONObject reply with fromJson, naming ServicePhoneBeen or
 * VerifyCode as the item class. sendSmsCode posts to a RegisterConstant endpoint, and
 * addOrUpdataPhoneNumber forwards a verifyCode only when one is supplied.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KefuSettingPresenter extends BasePresenter {

    /**
     * Log tag passed to LogUtil.I in addOrUpdataPhoneNumber.
     */
    private String TAG ="KefuSettingPresenter";


    /**
     * Request key under which the phone number is posted; it is also used as the label in the log
     * line.
     */
    public final String NUMBER = "phoneNumb";
    public final String SERVICE_PHONR_ID = "servicePhoneId";
    public final static String SERVICE_PHONE_BEEN = "ServicePhoneBeen";
    public final String REQUEST = "REQUEST";


    /**
     * 获取客服电话
     */
    public void getPhoneNumberList(final BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>> callback) {
        // The phone list takes no parameters; the getXCList call below uses the overload without a
        // trailing number.
        HashMap<String, String> parames = new HashMap<>();
        new RequestNetWork<BaseListDate<ServicePhoneBeen>>() {
            @Override
            public void success_(BaseListDate<ServicePhoneBeen> servicePhoneBeenBaseListDate) {
                callback.success(servicePhoneBeenBaseListDate);
            }

            @Override
            public void filed_(Exception e) {

                callback.failed(e);


            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.GET_TELL_NUMBER_LIST, parames, ServicePhoneBeen.class);


    }


    /**
     * 添加或修改客服电话
     */
    public void addOrUpdataPhoneNumber(int id, boolean isDefault, final String number, String remark, final String verifyCode, final BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>> callback) {
        // Logs the id and the number before the request is built.
        LogUtil.I(TAG, "id=" + id + "--" + NUMBER + "=" + number);
        Map<String, String> parames = new HashMap<>();
        parames.put(NUMBER, number);
        parames.put("remark", remark);
        // An id of 0 sends no servicePhoneId, which is how one method covers both adding and
        // editing. Any other id is sent as its decimal string, so 12 becomes "12".
        if (id != 0)
            parames.put(SERVICE_PHONR_ID, id + "");
        // The boolean is posted as "1" for true and "0" for false.
        parames.put("isDefault", isDefault ? 1 + "" : 0 + "");
        // The verification code is optional and is sent only when it is non-empty.
        if (StringUtil.strIsNotNull(verifyCode)) {
            parames.put("verifyCode", verifyCode);
        }

        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject JO) {
                // The reply is parsed into a raw BaseListDate of ServicePhoneBeen, matching the
                // callback's list type.
                BaseListDate baseListDate = new BaseListDate().fromJson(JO.toString(), ServicePhoneBeen.class);
                callback.success(baseListDate);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);

            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ADD_TELL_NUMBER, parames);
    }


    /**
     * 删除客服电话
     */
    public void deletePhone(int id, final BaseNetWorkInterface<BaseData> callback) {
        Map<String, String> parames = new HashMap<>();
        // With an id of 0, no servicePhoneId is put, so an empty map is posted.
        if (id != 0)
            parames.put(SERVICE_PHONR_ID, id + "");


        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject JO) {

                // The reply is parsed with ServicePhoneBeen as the item class, although the
                // callback is declared with a raw BaseData.
                BaseData bean = new BaseData().fromJson(JO.toString(), ServicePhoneBeen.class);


                callback.success(bean);

            }

            @Override
            public void filed_(Exception e) {

                callback.failed(e);


            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DELETE_TELL_NUMBER, parames);


    }


    /**
     * 发送验证码
     */
    public void sendSmsCode(final String phone, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        Map<String, String> parames = new HashMap<>();
        parames.put("phoneNumber", phone);
        // The merchant type is read from SPUserUtil twice and is added only when it is non-empty.
        if (StringUtil.strIsNotNull(SPUserUtil.getMerchantType()))
            parames.put("merchantType", SPUserUtil.getMerchantType());

        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject callBack) {
                BaseData baseData = new BaseData().fromJson(callBack.toString(), VerifyCode.class);
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, RegisterConstant.REGIST_PHONE_URL_FIND, parames);
    }

}
