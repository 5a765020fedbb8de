/*
 * Presenter for the merchant-information screen. It uploads pictures, loads the merchant record
 * and the province/city/district list, and submits edits to the merchant's details. Each request
 * method builds a parameter map and passes it to an anonymous RequestNetWork subclass. That
 * subclass forwards success_ or filed_ to the caller's callback, so results arrive asynchronously
 * rather than as return values. The inherited view or baseActivity is the request context. The
 * static emoji check stands apart from the network calls.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.text.TextUtils;

import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantData;
import com.galdarix.washcallmanager.mvp.modle.been.PictureData;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.rsa_encryption.WashCallApiSignSecurity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetFileInterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BusinessSubmitPresenter extends FaceRecognitionPresenter {
    public BusinessSubmitPresenter() {
    }

    /**
     * Parameter-key strings. Only FILE and CATEGORY are read in this class.
     */
    private String PHONENUMB = "phoneNumb";
    private String FILE = "file";
    private String CATEGORY = "category";


    /**
     * 图片上传
     */
    public void PictureDataPost(ArrayList<File> datas, final BaseNetFileInterface<BaseListDate<PictureData>> callback) {
        Map<String, String> param = new HashMap<>();
        // Every upload from this method is sent with category "5".
        param.put(CATEGORY, "5");
        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject jsonObject) {
                BaseListDate<PictureData> info = new BaseListDate<>();

                // The raw JSON is parsed here into a list of PictureData and then passed to the
                // callback. There is no retCode check before callback.success.
                info.fromJson(jsonObject.toString(), PictureData.class);
                callback.success(info);
            }

            @Override
            public void filed_(Exception e) {
                callback.filed(e);
            }
        }.PostFile(LoadUtil.LOAD_DEFULT, view, ApiConstant.LAUNDRY_NMAE_PICE, FILE, datas, param);

    }

    /**
     * 获取商家信息
     */
    public void getMerchant(final BaseNetWorkInterface<BaseData<MerchantData>> callback) {
        // The request has no query parameters. MerchantData.class and 1 are passed to getXCList,
        // the same arguments DeviceClearSettingPresenter.getMerchant uses for this endpoint.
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

    /**
     * 获取省市区联动
     */
    public void getProvinceGet(final BaseNetWorkInterface<BaseListDate<ProvinceBeen>> callback) {
        HashMap<String, String> param = new HashMap<>();
        // This call uses LOAD_ZERO and the getXCList overload without the trailing number. The
        // parsed list goes to the callback unchanged.
        new RequestNetWork<BaseListDate<ProvinceBeen>>() {
            @Override
            public void success_(BaseListDate<ProvinceBeen> object) {
                callback.success(object);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, RegisterConstant.REGIST_CITY_LIST_URL, param, ProvinceBeen.class);

    }

    /**
     * 商家信息修改
     */
    public void updataPost(String phoneNumb, String districtId, String address, String email,
                           String businessNo, String alipayRealName, String alipay, String pictureId,
                           String pictureId2, String verifyCode, String realName, String prcNo, final BaseNetWorkInterface<BaseData> callback) {
        // Only non-empty arguments are added, and TextUtils.isEmpty treats null and "" alike, so
        // either one leaves its key out. For example, passing only email and verifyCode sends two
        // keys. Personal fields are RSA-encoded with rsaEncode. districtId, the picture ids and
        // verifyCode are sent as plain text.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(realName)) {
            map.put("realName", WashCallApiSignSecurity.rsaEncode(realName));
        }

        if (!TextUtils.isEmpty(prcNo)) {
            map.put("prcNo", WashCallApiSignSecurity.rsaEncode(prcNo));
        }
        if (!TextUtils.isEmpty(phoneNumb)) {
            // The phone number is sent under the key "phone".
            map.put("phone", WashCallApiSignSecurity.rsaEncode(phoneNumb));
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("address", WashCallApiSignSecurity.rsaEncode(address));
        }
        if (!TextUtils.isEmpty(email)) {
            map.put("email", WashCallApiSignSecurity.rsaEncode(email));
        }
        if (!TextUtils.isEmpty(businessNo)) {
            map.put("businessNo", WashCallApiSignSecurity.rsaEncode(businessNo));
        }
        if (!TextUtils.isEmpty(alipayRealName)) {
            map.put("alipayRealName", WashCallApiSignSecurity.rsaEncode(alipayRealName));
        }
        if (!TextUtils.isEmpty(alipay)) {
            map.put("alipay", WashCallApiSignSecurity.rsaEncode(alipay));
        }
        // The fields from districtId on are sent as given, without encoding.
        if (!TextUtils.isEmpty(districtId)) {
            map.put("districtId", districtId);
        }
        if (!TextUtils.isEmpty(pictureId)) {
            map.put("pictureId", pictureId);
        }

        if (!TextUtils.isEmpty(pictureId2)) {
            map.put("pictureId2", pictureId2);
        }
        if (!TextUtils.isEmpty(verifyCode)) {
            map.put("verifyCode", verifyCode);
        }


        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject object) {

                BaseData info = new BaseData<>();
                // The instance returned by fromJson replaces the empty one. It reaches the
                // callback without a retCode check, unlike
                // DeviceClearSettingPresenter.setClearTagShowOrHide.
                info = info.fromJson(object.toString(), BaseData.class);

                callback.success(info);

            }

            @Override
            public void filed_(Exception e) {

                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATA_BUSIN_MERCHANT, map);

    }

    /**
     * 判断字符是否属于常规字符范围（非表情字符时返回 true）
     */
    public static boolean isNotEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF and CR, plus the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Surrogate
        // halves 0xD800–0xDFFF fall in no range, so each half of an emoji's surrogate pair returns
        // false. For example, 'A' (0x41) returns true and 0xD83D returns false. 0xFFFE and 0xFFFF
        // also return false.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


}
