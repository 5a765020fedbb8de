/*
 * Presenter for the laundry and device administration screens. Each public method turns its
 * arguments into a map of request parameters, usually leaving out blank values, and sends it
 * through an anonymous RequestNetWork whose success_ and filed_ hooks forward to the caller's
 * BaseNetWorkInterface. Replies that arrive as a raw JSONObject are turned into BaseData with
 * fromJson before being passed on. Several flows are chained: a device check runs first and, on
 * SUCCESS_NETWORK, getDeviceCodeVerify sends a verification code; getSubmitDeviceInfo may check a
 * QR code before submitDeviceInfo dispatches to the bind, update or replace sender. Requests and
 * dialogs use the inherited baseActivity, except the file upload, which uses view.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.DevicePricePageType;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AlterBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBatchPiceData;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceInfo;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.been.PayTime;
import com.galdarix.washcallmanager.mvp.modle.been.PictureData;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.been.QuotaData;
import com.galdarix.washcallmanager.mvp.modle.been.SchoolData;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceFilterDTOBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceListAndNums;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceSerialRequestBean;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceTypeListBean;
import com.galdarix.washcallmanager.mvp.modle.been.device.SelectDeviceTypeBean;
import com.galdarix.washcallmanager.mvp.modle.been.laundry.LaundryTypeBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.RegisterConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.Base64Compat;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetFileInterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaundryManagementPresenter extends BasePresenter {
    public LaundryManagementPresenter() {
    }

    /**
     * Key for the page number in every paged request here; unlike most keys below it is private
     * and final.
     */
    private final String PAGERNUMBER = "pageNumber";
    /**
     * These keys are public static but not final, so assigning one anywhere changes the parameter
     * name that every later request built here sends.
     */
    public static String LAUNDRY_ID = "laundryId";
    public static String LAUNDRY_IS_ALL = "laundryIsAll";
    public static String LAUNDRY_IDS = "laundryIds";
    public static String IS_ALL = "isAll";
    /**
     * 洗浆房名字
     */
    public static final String LAUNDRY_NAME = "laundryName";
    public static final String REVERSE_GEOCODE_RESULT = "reverse_geocode_result";
    public static String ISWAITCLEAN = "isWaitClean";
    /**
     * Private keys like these can only be read inside this class, where they name fields in the
     * request maps.
     */
    private String UNIVERSITYID = "universityId";
    public String TYPE_ID = "typeId";
    /**
     * The name sent on the wire is "reservest", not the field's name. The bind, update and replace
     * senders all use it for the appointment flag.
     */
    private String CAN_MAKE_APPOINTMENT = "reservest";
    private String UNIVERSITYNAME = "universityName";
    private String DISTRICTID = "districtId";
    private String CATEGORY = "category";
    private String PROVINCEID = "provinceId";
    private String CITYID = "cityId";
    private String ADDRESS = "address";
    private String NAME = "name";
    /**
     * The longitude goes out under the key "longitue", spelled exactly as written here.
     */
    private String LONGITUE = "longitue";
    private String LATITUDE = "latitude";
    private String OPENTIMEID = "opentimeId";
    private String SERVICEPHONEID = "servicephoneId";
    private String PAYSPACETIME = "paySpaceTime";
    private String PICTUREID = "pictureId";
    private String DEVICEID = "deviceId";
    public static String DEVICE_CATEGORY_ID = "deviceCategoryId";
    private String VALIDATE_CODE = "validateCode";
    public String QR_CODE = "qrCode";
    private String DEVICENO = "deviceNo";
    /**
     * The same text "deviceRuns" serves two roles in the price methods: it is the form field, and
     * it is the single property of the JSON object sent in that field.
     */
    private String DEICERUNS = "deviceRuns";
    private String WASH_TIME = "washTime";
    public static String PAGE_TYPE = "type";
    public static final String DEVICE_CODE = "deviceCode";
    public static final String DEVICE_BEEN = "devicebeen_data";
    public String LAUNDRY_DATA = "laundrydata";
    public String DEVICE_NAME = "deviceName";
    public String DEVICE_STATE = "deviceState";
    public static String OPERATION_TYPE = "operationType";
    public static String DEVICE_IS_ALL = "deviceIsAll";
    public static String DEVICES = "deviceIds";
    public static final int MOULE_UPATE_REQUEST_CODE = 10060;
    public static final int MOULE_UPATE_RESULT_CODE = 10061;

    /**
     * 洗衣房信息分页查询
     */
    public void getLaundry(int loadType, int pageNumber, String laundryName, String universityId, String universityName, int pageCount, final BaseNetWorkInterface<BaseListDate<LaundryData>> callback) {
        // Builds the query for one page of laundries. A blank name, university id or university
        // name is left out, so no filter is sent for it, and the map goes to getXCList with
        // LaundryData as the element class.
        Map map = new HashMap();
        // pageNumber is always sent: "" + pageNumber yields at least one digit, e.g. "0", so the
        // emptiness check never skips it.
        if (!TextUtils.isEmpty("" + pageNumber)) {
            map.put(PAGERNUMBER, "" + pageNumber);
        }
        if (!TextUtils.isEmpty(laundryName)) {
            map.put(LAUNDRY_NAME, laundryName);
        }
        if (!TextUtils.isEmpty(universityId)) {
            map.put(UNIVERSITYID, universityId);
        }
        if (!TextUtils.isEmpty(universityName)) {
            map.put(UNIVERSITYNAME, universityName);
        }
        // pageCount is sent only when it is positive; 0 or a negative value leaves the parameter
        // out. getDevicesCanUnbanding and getDevicesCanstartClean, by contrast, always send it.
        if (pageCount > 0) {
            map.put("pageCount", "" + pageCount);
        }
        // The anonymous RequestNetWork only forwards to the caller's callback, the pattern most
        // requests here follow. Throughout this class, the last getXCList argument is 2 wherever a
        // BaseListDate is expected and 1 wherever a BaseData is expected.
        new RequestNetWork<BaseListDate<LaundryData>>() {
            @Override
            public void success_(BaseListDate<LaundryData> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.LYUNDRY_FILE, map, LaundryData.class, 2);
    }

    public void getDeviceTypes(final BaseNetWorkInterface<BaseListDate<SelectDeviceTypeBean>> callback) {
        // Sends no parameters. The reply is a list of SelectDeviceTypeBean groups, which is the
        // input checkSelectInList searches.
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<SelectDeviceTypeBean>>() {
            @Override
            public void success_(BaseListDate<SelectDeviceTypeBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.GET_DEVICE_TYPES, map, SelectDeviceTypeBean.class, 2);
    }

    /**
     * 功能描述：获取所有添加设备的类型
     */
    public void getDeviceTypeListTOW(final BaseNetWorkInterface<BaseListDate<DeviceAddType>> callback) {
        // Also parameterless, but it uses a different endpoint and yields a flat list of
        // DeviceAddType entries.
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<DeviceAddType>>() {
            @Override
            public void success_(BaseListDate<DeviceAddType> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DEVICE_CATEGORY_IDS, map, DeviceAddType.class, 2);
    }

    /**
     * 功能描述：在类型列表中查找key与给定值相同的设备类型，找不到时返回null
     * @param resultBaseListDate 数据对象
     * @param deviceType key
     */
    public DeviceAddType checkSelectInList(BaseListDate<SelectDeviceTypeBean> resultBaseListDate, String deviceType) {
        // The outer loop stops at once when the wrapper is null, so a null argument returns null;
        // getData() must be non-null whenever the wrapper is. A group whose getList() is null is
        // skipped. Example: groups [[A,B],[C]] searched with C's key check A, then B, then return
        // C. If a key appears twice, the first match wins.
        for (int i = 0; resultBaseListDate != null && i < resultBaseListDate.getData().size(); i++) {
            for (int j = 0; resultBaseListDate.getData().get(i).getList() != null && j < resultBaseListDate.getData().get(i).getList().size(); j++) {
                // equals is called on the stored key, so a null deviceType never matches and the
                // method ends by returning null.
                if (resultBaseListDate.getData().get(i).getList().get(j).getKey().equals(deviceType)) {
                   return  resultBaseListDate.getData().get(i).getList().get(j);
                }
            }
        }
        return null;
    }

    /**
     * 查询可解绑的设备
     *
     * @param laundryIds    洗衣房id集合
     * @param pageNumber    当前页
     * @param laundryIsAll  洗衣房列表是否全选
     * @param operationType 操作类型
     * @param pageCount     每页显示条数
     */
    public void getDevicesCanUnbanding(int loadType, String laundryIds, int pageNumber, String laundryIsAll, String operationType, int pageCount, final BaseNetWorkInterface<BaseListDate<DeviceBean>> callback) {
        // pageCount and pageNumber are always sent, even when 0. The three string filters are
        // added only when StringUtil.strIsNotNull accepts them.
        Map map = new HashMap();
        map.put("pageCount", "" + pageCount);
        if (StringUtil.strIsNotNull(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        if (StringUtil.strIsNotNull(laundryIsAll)) {
            map.put(LAUNDRY_IS_ALL, laundryIsAll);
        }
        if (StringUtil.strIsNotNull(operationType)) {
            map.put(OPERATION_TYPE, operationType);
        }
        map.put(PAGERNUMBER, "" + pageNumber);
        new RequestNetWork<BaseListDate<DeviceBean>>() {
            @Override
            public void success_(BaseListDate<DeviceBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.DEVICES_CANUN_ANNDING, map, DeviceBean.class, 2);
    }

    /**
     * 功能描述：批量解绑设备
     *
     * @param deviceIsAll  是否全选洗浆房下的全部设备
     * @param laundryIsAll 是否全选某些洗浆房下的全部设备
     * @param deviceIds    待解绑的设备id，多个以","隔开
     * @param laundryIds   洗衣房id，多个以","隔开
     */
    public void unbandingDeviceByBatch(String deviceIsAll, String laundryIsAll, String deviceIds, String laundryIds, final BaseNetWorkInterface<BaseData> callback) {
        // Only non-blank fields are sent, so an all-flag can travel with or without explicit
        // comma-separated id lists.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceIsAll)) {
            map.put(DEVICE_IS_ALL, deviceIsAll);
        }
        if (!TextUtils.isEmpty(laundryIsAll)) {
            map.put(LAUNDRY_IS_ALL, laundryIsAll);
        }
        if (!TextUtils.isEmpty(deviceIds)) {
            map.put(DEVICES, deviceIds);
        }
        if (!TextUtils.isEmpty(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        // The reply comes back as a raw JSONObject and is parsed into BaseData, with BaseData as
        // the data class, before the callback sees it.
        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UNBAND_DEVICE_BATCH, map);
    }

    /**
     * 功能描述：校验设备码，通过后发送绑定设备验证码
     */
    public void verficationDeviceCodeAndSendVerficationCode(String deviceCode, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // Two requests run in sequence. validationMachineCodeAndQRCode checks the code under the
        // key "deviceCode", and on SUCCESS_NETWORK getDeviceCodeVerify sends the verification
        // code; the caller receives that second result. Any other return code shows a plain dialog
        // with retInfo and never calls the caller. An empty deviceCode makes the check send
        // nothing, so no callback fires at all.
        validationMachineCodeAndQRCode("deviceCode", deviceCode, new BaseNetWorkInterface<BaseData<VerifyCode>>() {
            @Override
            public void success(BaseData<VerifyCode> resultBaseData) {
                if(resultBaseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)){
                    getDeviceCodeVerify(deviceCode, callback);
                }else{

                    ShowPopDialog.showNoActionDialog(baseActivity,resultBaseData.getRetInfo());
                }
            }

            @Override
            public void failed(Exception ex) {
                 callback.failed(ex);
            }
        });
    }


    /**
     *
     *功能描述：绑定设备前校验设备信息，通过后发送验证码
     * @param deviceCode 机器识别码
     * @param modelCode 型号识别码
     * @param qrCode 二维码
     * @param name 设备名
     * @param deviceNo 设备编号
     * @param laundryId 洗衣房id
     * @param callback 回调接口
     *
     */
    public void verifyDeviceBeforeBinding(String deviceCode,String modelCode, String qrCode, String name, String deviceNo, String laundryId, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // Collects only the non-blank identifying fields. The literal keys "deviceCode" and
        // "qrCode" carry the same text as DEVICE_CODE and QR_CODE.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceCode)) {
            map.put("deviceCode", "" + deviceCode);
        }
        if (!TextUtils.isEmpty(modelCode)) {
            map.put("modelCode", "" + modelCode);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            map.put("qrCode", "" + qrCode);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(NAME, "" + name);
        }
        if (!TextUtils.isEmpty(deviceNo)) {
            map.put(DEVICENO, "" + deviceNo);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, "" + laundryId);
        }
        // Parsed as BaseData with no data class (null is passed to getXCList), because only the
        // return code and retInfo are read.
        new RequestNetWork<BaseData>() {
            @Override
            public void success_(BaseData response) {
                // On success the flow chains straight into getDeviceCodeVerify, and the caller's
                // callback receives that request's outcome.
                if(NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())){
                    getDeviceCodeVerify(deviceCode, callback);
                }else if("10114".equals(response.getRetCode()) || "10191".equals(response.getRetCode()) || "10231".equals(response.getRetCode())){
                    popupWindow(response.getRetInfo(),"联系客服","重新输入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dialing happens only when a hotline number is stored in user
                            // preferences under PHONE_HOTLINE; otherwise the click does nothing.
                            if( StringUtil.strIsNotNull(SPUserUtil.getUserInfoByKey(baseActivity, SharedPreferencesUtil.PHONE_HOTLINE)) ){
                                // On API 23 (M) and later, the dial intent starts only when
                                // AppPermissions.getPermissions returns false; on older versions
                                // it starts directly. ACTION_DIAL opens the dialer with the number
                                // filled in and does not place the call.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    boolean permission = AppPermissions.getPermissions(baseActivity, ApiConstant.REQUEST_PERMISSION, "android.permission.CALL_PHONE");
                                    if(!permission){
                                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + SPUserUtil.getUserInfoByKey(baseActivity, SharedPreferencesUtil.PHONE_HOTLINE)));
                                        // 启动
                                        baseActivity.startActivity(phoneIntent);
                                    }
                                } else {
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + SPUserUtil.getUserInfoByKey(baseActivity, SharedPreferencesUtil.PHONE_HOTLINE)));
                                    baseActivity.startActivity(phoneIntent);
                                }

                            }
                        }
                    });
                }else{
                    ShowPopDialog.showNoActionDialog(baseActivity,response.getRetInfo());
                }
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.VERIFY_FEVICE_BINDING, map, null, 1);

    }

    /**
     * 获取客服电话列表
     */
    public void getPhoneNumberList(final BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>> callback) {
        // Uses the five-argument getXCList with no trailing number, as getProvinceGet, getTimeList
        // and getPayTimeList also do.
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<ServicePhoneBeen>>() {
            @Override
            public void success_(BaseListDate<ServicePhoneBeen> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.GET_TELL_NUMBER_LIST, map, ServicePhoneBeen.class);
    }


    /**
     *
     *功能描述： 获取省的数据
     * @param callback
     */
    public void getProvinceGet(final BaseNetWorkInterface<BaseListDate<ProvinceBeen>> callback) {
        // Sends an empty map; the province list comes from the registration constants rather than
        // ApiConstant.
        HashMap<String,String> map=new HashMap<String,String>();
        new RequestNetWork<BaseListDate<ProvinceBeen>>() {

            @Override
            public void success_(BaseListDate<ProvinceBeen> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO,baseActivity, RegisterConstant.REGIST_CITY_LIST_URL,map,ProvinceBeen.class);
    }


    /**
     * 获取洗衣房的所有类型
     */
    public void getLaundryTypeList(final BaseNetWorkInterface<BaseListDate<LaundryTypeBean>> callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<LaundryTypeBean>>() {
            @Override
            public void success_(BaseListDate<LaundryTypeBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.LAUNDRT_TYPE, map, LaundryTypeBean.class, 2);
    }

    /**
     * 获取营业时间的列表
     */
    public void getTimeList(final BaseNetWorkInterface<BaseListDate<OpenHoursBeen>> callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<OpenHoursBeen>>() {
            @Override
            public void success_(BaseListDate<OpenHoursBeen> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.GET_WORK_TIME_LIST, map, OpenHoursBeen.class);
    }

    /**
     * 获取支付间隔时间的列表
     */
    public void getPayTimeList(final BaseNetWorkInterface<BaseListDate<PayTime>> callback) {
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<PayTime>>() {
            @Override
            public void success_(BaseListDate<PayTime> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.PAY_TIME, map, PayTime.class);
    }

    /**
     * Returns the first two characters, e.g. "08:30" gives "08". A shorter string throws
     * StringIndexOutOfBoundsException, and null throws NullPointerException.
     */
    public String getTime(String time) {
        return time.substring(0, 2);
    }

    /**
     * 获取洗衣房名称列表，两秒内重复调用时忽略
     */
    public void getLaundryWashName(final BaseNetWorkInterface<BaseListDate<WashListName>> callback) {
        // A call within 2000 ms of the previous one, as judged by DoubleClickUtil, returns without
        // a request and without any callback, so callers must not rely on a reply arriving.
        if (DoubleClickUtil.isFastDoubleClick(2000L)) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseListDate<WashListName>>() {
            @Override
            public void success_(BaseListDate<WashListName> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_LIST, map, WashListName.class, 2);
    }

    /**
     * 按洗衣房名字查询洗衣房名称列表
     */
    public void getLaundryWashName(String laundryName, final BaseNetWorkInterface<BaseListDate<WashListName>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Uses the same endpoint as the throttled overload but has no throttle. A null or empty
        // name simply sends no name filter.
        if (laundryName != null && !"".equals(laundryName)) {
            map.put(LAUNDRY_NAME, laundryName);
        }
        new RequestNetWork<BaseListDate<WashListName>>() {
            @Override
            public void success_(BaseListDate<WashListName> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_LIST, map, WashListName.class, 2);
    }

    /**
     * 根据区县获取学校列表
     */
    public void getUniversityList(String districtId, final BaseNetWorkInterface<BaseListDate<SchoolData>> calback) {
        Map map = new HashMap();
        // districtId is sent even when blank, and string concatenation turns a null districtId
        // into the text "null".
        map.put(DISTRICTID, "" + districtId);
        new RequestNetWork<BaseListDate<SchoolData>>() {
            @Override
            public void success_(BaseListDate<SchoolData> date) {
                calback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                calback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.SCHOOL_URL, map, SchoolData.class, 2);
    }

    /**
     *
     *功能描述：模糊查询学校信息
     * @param schools
     * @return
     */
    public ArrayList<SchoolData> getUniversityListByFuzzyQuery(String oldChar, ArrayList<SchoolData> schools) {
        // A null list, or a blank query, returns the input list itself rather than a copy, so
        // changes to the result then change the source. Otherwise a new list is built.
        if (schools == null) {
            return schools;
        }
        if (!StringUtil.strIsNotNull(oldChar)) {
            return schools;
        }
        ArrayList<SchoolData> resultSchool = new ArrayList<>();
        // LITERAL makes characters such as '.' or '(' in the typed text match only themselves, so
        // compiling user input cannot raise PatternSyntaxException. CASE_INSENSITIVE alone folds
        // only ASCII letters.
        Pattern findEdit = Pattern.compile(oldChar, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);

        for (int i = 0; i < schools.size(); i++) {
            // find() looks for the text anywhere in the name: "tech" matches both "Tech Institute"
            // and "Hightech College". Matches keep the order of the source list.
            Matcher m = findEdit.matcher(schools.get(i).getName());
            if (m.find()) {
                resultSchool.add(schools.get(i));
            }
        }
        return resultSchool;
    }


    /**
     * 获取配额的数据
     */
    public void getQueryQuotaData(final BaseNetWorkInterface<BaseData<QuotaData>> calback) {
        // No parameters are sent; the reply is a single QuotaData inside BaseData.
        HashMap<String, String> map = new HashMap<String, String>();
        new RequestNetWork<BaseData<QuotaData>>() {
            @Override
            public void success_(BaseData<QuotaData> date) {
                calback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                calback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUOTA_DATA, map, QuotaData.class, 1);
    }

    /**
     * 校验设备码等是否可用，value为空时不发请求
     */
    public void validationMachineCodeAndQRCode(String key, String value, final BaseNetWorkInterface<BaseData<VerifyCode>> calback) {
        // The key is chosen by the caller, e.g. "deviceCode" from
        // verficationDeviceCodeAndSendVerficationCode. When the value is empty, the callback is
        // never called either, so callers waiting on it get nothing.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(value)) {
            map.put(key, "" + value);
            new RequestNetWork<BaseData<VerifyCode>>() {
                @Override
                public void success_(BaseData<VerifyCode> response) {
                    calback.success(response);
                }

                @Override
                public void filed_(Exception e) {
                    calback.failed(e);
                }
            }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_VERIFICATION, map, VerifyCode.class, 1);
        }
    }
    /**
     *上传图片
     */
    public void PictureDataPost(File file, final BaseNetFileInterface<BaseListDate<PictureData>> calback) {
        // Uploads the single file as the multipart part named "file", with category fixed at "4".
        // Failures reach BaseNetFileInterface.filed rather than failed.
        Map<String, String> map = new HashMap<String, String>();
        final ArrayList<File> paths = new ArrayList<File>();
        paths.clear();
        paths.add(file);
        map.put(CATEGORY, "4");
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                calback.filed(e);
            }

            @Override
            public void success_(JSONObject response) {
                // fromJson is called on this new instance, and that same instance is handed to the
                // callback.
                BaseListDate<PictureData> resultBaseListDatas = new BaseListDate<>();
                resultBaseListDatas.fromJson(response.toString(), PictureData.class);
                calback.success(resultBaseListDatas);
            }
        }.PostFile(LoadUtil.LOAD_DEFULT, view, ApiConstant.LAUNDRY_NMAE_PICE, "file", paths, map);
    }

    /**
     * 增加洗浆房
     *
     * @param districtId      区或县编号
     * @param address         洗衣房单位
     * @param openTimeId      营业时间编号
     * @param servicephoneId  客服电话编号
     * @param paySpaceTime    支付间隔时间
     * @param universityId    学校id，typeId为1时提交
     * @param laundryId       洗衣房id
     * @param typeId          洗衣房类型
     * @param scope           范围
     * @param nearbyUse       附近是否有商家使用
     * @param specificContent 具体内容
     */
    public void addLaundryPost(String districtId, String address, String openTimeId, String servicephoneId, String paySpaceTime, String universityId, String laundryId, String typeId, String scope, String nearbyUse, String specificContent, BaseNetWorkInterface<BaseData> callback) {
        // Each optional field is dropped when blank. typeId, scope and nearbyUse are also dropped
        // when they are "0", which marks that no choice was made. The address argument goes out as
        // "laundryUnit", not under ADDRESS.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(districtId)) {
            map.put(DISTRICTID, districtId + "");
        }
        if (!TextUtils.isEmpty(typeId) && !"0".equals(typeId)) {
            map.put(TYPE_ID, typeId + "");
        }
        if (!TextUtils.isEmpty(scope) && !"0".equals(scope)) {
            map.put("scope", scope + "");
        }
        if (!TextUtils.isEmpty(openTimeId)) {
            map.put(OPENTIMEID, openTimeId + "");
        }
        if (!TextUtils.isEmpty(servicephoneId)) {
            map.put(SERVICEPHONEID, servicephoneId + "");
        }
        if (!TextUtils.isEmpty(paySpaceTime)) {
            map.put(PAYSPACETIME, paySpaceTime + "");
        }
        // universityId travels only with typeId "1": typeId "2" with universityId "15" sends no
        // universityId at all.
        if ("1".equals(typeId) && !TextUtils.isEmpty(universityId)) {
            map.put(UNIVERSITYID, universityId + "");
        }
        // nearbyUse 附近是否有商家使用，0表示没选择，不提交
        if (!TextUtils.isEmpty(nearbyUse) && !"0".equals(nearbyUse)) {
            map.put("nearbyUse", nearbyUse + "");
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("laundryUnit", address);
        }
        if (!TextUtils.isEmpty(specificContent)) {
            map.put("specificContent", specificContent);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId + "");
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LYUNDRY_UPDATA_ADD, map);
    }



    /**
     * 洗衣房详情
     * @param laundryId 洗衣房id
     * @param callback 回调
     */
    public void getLaundryParticul(String laundryId, final BaseNetWorkInterface<BaseData<LaundryData>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // laundryId is put unchecked, so a null or empty id is sent as given.
        map.put(LAUNDRY_ID, laundryId);
        new RequestNetWork<BaseData<LaundryData>>() {
            @Override
            public void success_(BaseData<LaundryData> response) {
                callback.success(response);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.LYUNDRY_FILE_ID, map, LaundryData.class, 1);
    }

    /**
     * 洗衣房编辑/更新
     */
    public void updataLaundryPost(String address, String provinceId, String cityId, String districtId, String addressText, String name,
                                  String longitude, String latitude, String openTimeId, String servicephoneId, String paySpaceTime, String universityId
            , String pictureId, String laundryId, String typeId, String scope, String nearbyUse, BaseNetWorkInterface<BaseData> calback) {
        // Applies the same rules as addLaundryPost to typeId, scope, nearbyUse and universityId,
        // and adds the location fields. address becomes "laundryUnit", while addressText is sent
        // under ADDRESS ("address").
        Map map = new HashMap();
        if (!TextUtils.isEmpty(provinceId)) {
            map.put(PROVINCEID, provinceId + "");
        }
        if (!TextUtils.isEmpty(address)) {
            map.put("laundryUnit", address);
        }
        if (!TextUtils.isEmpty(cityId)) {
            map.put(CITYID, cityId + "");
        }
        if (!TextUtils.isEmpty(districtId)) {
            map.put(DISTRICTID, districtId + "");
        }
        if (!TextUtils.isEmpty(addressText)) {
            map.put(ADDRESS, addressText + "");
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(NAME, name + "");
        }
        if (!TextUtils.isEmpty(longitude)) {
            map.put(LONGITUE, longitude + "");
        }
        if (!TextUtils.isEmpty(latitude)) {
            map.put(LATITUDE, latitude + "");
        }
        if (!TextUtils.isEmpty(openTimeId)) {
            map.put(OPENTIMEID, openTimeId + "");
        }
        if (!TextUtils.isEmpty(servicephoneId)) {
            map.put(SERVICEPHONEID, servicephoneId + "");
        }
        if (!TextUtils.isEmpty(paySpaceTime)) {
            map.put(PAYSPACETIME, paySpaceTime + "");
        }
        if ("1".equals(typeId) && !TextUtils.isEmpty(universityId)) {
            map.put(UNIVERSITYID, universityId + "");
        }
        if (!TextUtils.isEmpty(pictureId)) {
            map.put(PICTUREID, pictureId + "");
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId + "");
        }
        if (!TextUtils.isEmpty(typeId) && !"0".equals(typeId)) {
            map.put(TYPE_ID, typeId + "");
        }
        if (!TextUtils.isEmpty(scope) && !"0".equals(scope)) {
            map.put("scope", scope + "");
        }
        if (!TextUtils.isEmpty(nearbyUse) && !"0".equals(nearbyUse)) {
            map.put("nearbyUse", nearbyUse + "");
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                calback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                calback.success(resultBaseData);

            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LYUNDRY_UPDATA, map);
    }

    /**
     * 发送绑定设备验证码
     * @param deviceCode  设备码
     * @param callback
     */
    public void getDeviceCodeVerify(String deviceCode, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // Posts only the device code and parses the reply with no data class. Both validation
        // chains end in this step, so whatever it returns is what their callers receive.
        Map map = new HashMap();
        if (StringUtil.strIsNotNull(deviceCode)) {
            map.put(DEVICE_CODE, "" + deviceCode);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), null);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_EQUIPMENT_JQ, map);
    }

    /**
     * 校验设备码和验证码
     */
    public void getDeviceCodeVerify(String deviceCode, String validateCode, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // Sends the device code together with the code the user typed, leaving out either one when
        // blank. Unlike the one-argument overload, it goes through getXCList and parses a
        // VerifyCode.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceCode)) {
            map.put(DEVICE_CODE, "" + deviceCode);
        }
        if (!TextUtils.isEmpty(validateCode)) {
            map.put(VALIDATE_CODE, "" + validateCode);
        }
        new RequestNetWork<BaseData<VerifyCode>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<VerifyCode> response) {
                callback.success(response);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_EQUIPMENT_JQ_CODE, map, VerifyCode.class, 1);
    }

    /**
     * 【洗浆房/运营管理】 检测扫描设备码或识别码是否存在系统中
     *
     * @param deviceCode
     * @param callback
     */
    public void validationDeviceCode(String deviceCode, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // A blank code returns at once, with no request and no callback. The endpoint is the same
        // as the one-key validationMachineCodeAndQRCode, but this call uses LOAD_ZERO.
        Map map = new HashMap();
        if (StringUtil.strIsNotNull(deviceCode)) {
            map.put(DEVICE_CODE, deviceCode);
        } else {
            return;
        }
        new RequestNetWork<BaseData<VerifyCode>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<VerifyCode> response) {
                callback.success(response);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.LAUNDRY_NMAE_VERIFICATION, map, VerifyCode.class, 1);
    }


    /**
     * 【洗浆房/运营管理】 原机替换设备信息
     *
     * @param oldDeviceCode 旧设备码
     * @param newDeviceCode 新设备码
     * @param validateCode  验证码
     * @param whether
     * @param callback
     */
    public void editDeviceForUpgrade(String oldDeviceCode, String newDeviceCode, String validateCode, String whether, final BaseNetWorkInterface<BaseData<DeviceInfo>> callback) {
        // The old code, new code, verification code and whether flag each go out only when
        // non-blank. The reply is parsed with DeviceInfo as the data class, and LOAD_ONE is passed
        // as the load type.
        Map map = new HashMap();
        if (StringUtil.strIsNotNull(oldDeviceCode)) {
            map.put("oldDeviceCode", oldDeviceCode);
        }
        if (StringUtil.strIsNotNull(newDeviceCode)) {
            map.put("newDeviceCode", newDeviceCode);
        }
        if (StringUtil.strIsNotNull(validateCode)) {
            map.put(VALIDATE_CODE, validateCode);
        }
        if (StringUtil.strIsNotNull(whether)) {
            map.put("whether", whether);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), DeviceInfo.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_ONE, baseActivity, ApiConstant.EDIT_DDEVVICE_FORUPGRAE, map);
    }


    /**
     * 【洗浆房】 洗衣房设备启动清洗
     */
    public void getLaundryStartCleanDevice(String deviceId, String laundryId, String deviceRunModeStrId, String washTime, BaseNetWorkInterface<BaseData> callback) {
        // The run-mode id is sent under "deviceRunModeStr". washTime is checked with strIsNotNull,
        // while the other fields use TextUtils.isEmpty.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, "" + deviceId);
        }
        if (!TextUtils.isEmpty(deviceRunModeStrId)) {
            map.put("deviceRunModeStr", "" + deviceRunModeStrId);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, "" + laundryId);
        }
        if (StringUtil.strIsNotNull(washTime)) {
            map.put(WASH_TIME, "" + washTime);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), null);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_EQUIPMENT_STARTCKEAN_DEVICE, map);
    }


    /**
     * 批量启动清洗
     *
     * @param deviceIsAll      是否选择当前洗浆房的全部设备
     * @param deviceCategoryId 设备类型
     * @param deviceIds        多个设备id以逗号隔开
     * @param laundryId        洗衣房id
     * @param deviceRunModeStr 本次选择的运行模式及数量
     * @param washTime         洗涤时间
     * @param isWaitClean      是否待清洗
     */
    public void startCleanDeviceByBatch(String deviceIsAll, String deviceCategoryId, String deviceIds, String laundryId
            , String deviceRunModeStr, String washTime, String isWaitClean, BaseNetWorkInterface<BaseData> callback) {
        // All seven fields are optional and are sent only when non-blank. The result is parsed
        // with BaseData as the data class.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceIsAll)) {
            map.put(DEVICE_IS_ALL, deviceIsAll);
        }
        if (!TextUtils.isEmpty(deviceCategoryId)) {
            map.put(DEVICE_CATEGORY_ID, deviceCategoryId);
        }
        if (!TextUtils.isEmpty(deviceIds)) {
            map.put(DEVICES, deviceIds);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId);
        }
        if (!TextUtils.isEmpty(deviceRunModeStr)) {
            map.put("deviceRunModeStr", deviceRunModeStr);
        }
        if (!TextUtils.isEmpty(washTime)) {
            map.put(WASH_TIME, washTime);
        }
        if (!TextUtils.isEmpty(isWaitClean)) {
            map.put(ISWAITCLEAN, isWaitClean);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.START_DEVICE_CLEAN, map);
    }


    /**
     * 解绑设备
     *
     * @param deviceId 设备id
     */
    public void getLaundryEditunbinding(String deviceId, BaseNetWorkInterface<BaseData> callback) {
        // popToUnBinding calls this after the user confirms. A blank deviceId still sends the
        // request, just without the id.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, "" + deviceId);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), null);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_EQUIPMENT_EDITUNBINDING, map);
    }

    /**
     * 查询设备详情
     *
     * @param deviceId   设备id
     * @param qrCode     二维码
     * @param deviceCode 设备码
     */
    public void getLaundryEquipmentDetais(String deviceId, String qrCode, String deviceCode, final BaseNetWorkInterface<BaseData<DeviceBean>> callback) {
        // Any mix of deviceId, qrCode and deviceCode may identify the device; only the non-blank
        // ones are sent.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, deviceId);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            map.put(QR_CODE, qrCode);
        }
        if (!TextUtils.isEmpty(deviceCode)) {
            map.put(DEVICE_CODE, deviceCode);
        }
        new RequestNetWork<BaseData<DeviceBean>>() {
            @Override
            public void success_(BaseData<DeviceBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.LAUNDRY_EQUIPMENT_DETAILS, map, DeviceBean.class, 1);
    }

    /**
     * 洗衣房名称绑定设备
     *
     * @param machineCode        机器识别码，与二维码识别码一起提交
     * @param haierUniqueCode    二维码识别码
     * @param deviceCode         设备码
     * @param validateCode       验证码
     * @param autoCoupon         是否自动使用优惠券
     * @param qrCode             二维码
     * @param name               设备名
     * @param deviceNo           设备编号
     * @param laundryId          洗衣房id
     * @param typeId             设备类型
     * @param canMakeAppointment 是否开启预约
     * @param refund             设备故障时是否自动退款
     * @param deviceRuns         运行模式
     * @param callback           回调
     */
    private void getLaundryBindDevicePost(String machineCode, String haierUniqueCode, String deviceCode, String validateCode, String autoCoupon, String qrCode, String name, String deviceNo, String laundryId, String typeId, String canMakeAppointment, String refund, String deviceRuns,String modelCode,String qrCodeUrl,String activitySwitch,ArrayList<QueryModelList> data,RequestNetWork<JSONObject> callback) {
        // Private sender for the BINDING case of submitDeviceInfo. The callback is the
        // RequestNetWork built there: it performs the post and also receives the result.
        Map<String, String> map = new HashMap<String, String>();
        // machineCode and the QR identifier are sent together or not at all; if either is blank,
        // neither goes out. The identifier is Base64-encoded with Base64Compat and sent as
        // "haierUniqueCodeUrl".
        if (!TextUtils.isEmpty(machineCode) && (!TextUtils.isEmpty(haierUniqueCode))) {
            map.put("machineCode", machineCode);
            map.put("haierUniqueCodeUrl", Base64Compat.encodeToString(haierUniqueCode));
        }

        if (!TextUtils.isEmpty(autoCoupon)) {
            map.put("autoCoupon", autoCoupon);
        }
        if (!TextUtils.isEmpty(deviceRuns)) {
            map.put(DEICERUNS, deviceRuns);
        }
        if (!TextUtils.isEmpty(typeId)) {
            map.put(TYPE_ID, typeId);
        }
        if (!TextUtils.isEmpty(canMakeAppointment)) {
            map.put(CAN_MAKE_APPOINTMENT, canMakeAppointment);
        }
        if (!TextUtils.isEmpty(deviceCode)) {
            map.put(DEVICE_CODE, deviceCode);
        }
        if (!TextUtils.isEmpty(validateCode)) {
            map.put(VALIDATE_CODE, validateCode);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            map.put(QR_CODE, qrCode);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(NAME, name);
        }
        if (!TextUtils.isEmpty(deviceNo)) {
            map.put(DEVICENO, deviceNo);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId);
        }
        if (!TextUtils.isEmpty(refund)) {
            map.put("refund", refund);
        }
        if (!TextUtils.isEmpty(modelCode)) {
            map.put("modelCode", modelCode);
        }
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            map.put("qrCodeUrl", qrCodeUrl);
        }
        if(!TextUtils.isEmpty(activitySwitch)){
            map.put("activitySwitch",activitySwitch);
            // With activitySwitch "2", each QueryModelList becomes {amount, deviceId,
            // deviceRunModeId, runTime}, and the resulting array is sent as text under "data". A
            // null list sends "[]", and any other switch value sends only the switch. This block
            // is repeated in setUpdateTimePriceconfigByBatch, setModelPicePost and
            // postModuleReplace, so a format change must be made in all four.
            if(activitySwitch.equals("2")){//传入查询模式
                JSONArray jsonArray = new JSONArray();

                for(int i=0;data!=null&&i<data.size();i++){
                    // { "deviceRunModeId": "运行模式编号", "amount": "模式数量", "deviceId": "设备ID", "runTime": "洗涤时间" }
                    JSONObject object = new JSONObject();
                    // If a put throws JSONException, the trace is printed and that element never
                    // reaches the array, so the array can be shorter than data.
                    try {
                        object.put("amount",data.get(i).getAmount());
                        object.put("deviceId",data.get(i).getDeviceId());
                        object.put("deviceRunModeId",data.get(i).getDeviceRunModeId());
                        object.put("runTime",data.get(i).getRunTime());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                map.put("data", jsonArray.toString());
            }
        }
        callback.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_BING_DING, map);
    }

    /**
     * 修改设备信息
     *
     * @param machineCode        机器识别码，与二维码识别码一起提交
     * @param haierUniqueCode    二维码识别码
     * @param deviceId           设备id
     * @param enableStatus       是否启用
     * @param useCoupon          是否自动使用优惠券
     * @param laundryId          洗衣房id
     * @param qrCode             二维码
     * @param name               设备名
     * @param deviceNo           设备编号
     * @param typeId             设备类型
     * @param canMakeAppointment 是否开启预约
     * @param refund             是否支持异常退款
     */
    private void getLaundryUpdateDevicePost(String machineCode, String haierUniqueCode, String deviceId, boolean enableStatus, String useCoupon, String laundryId, String qrCode, String name, String deviceNo, String typeId, String canMakeAppointment, String refund,String modelCode,String qrCodeUrl, RequestNetWork<JSONObject> callback) {
        // Private sender for the UPDATAD case of submitDeviceInfo; it posts through the
        // RequestNetWork it is given.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(machineCode) && (!TextUtils.isEmpty(haierUniqueCode))) {
            map.put("machineCode", machineCode);
            map.put("haierUniqueCodeUrl", Base64Compat.encodeToString(haierUniqueCode));
        }
        if (!TextUtils.isEmpty(typeId)) {
            map.put(TYPE_ID, typeId);
        }
        if (!TextUtils.isEmpty(canMakeAppointment)) {
            map.put(CAN_MAKE_APPOINTMENT, canMakeAppointment);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, deviceId);
        }
        // enableStatus is always sent, as "1" for true and "0" for false.
        map.put("enableStatus", enableStatus ? "1" : "0");
        // useCoupon goes out under the same "autoCoupon" key that the binding call uses.
        if (!TextUtils.isEmpty(useCoupon)) {
            map.put("autoCoupon", useCoupon);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            map.put(QR_CODE, qrCode);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(NAME, name);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId + "");
        }
        if (!TextUtils.isEmpty(deviceNo)) {
            map.put(DEVICENO, deviceNo);
        }
        if (!TextUtils.isEmpty(refund)) {
            map.put("refund", refund);
        }
        if (!TextUtils.isEmpty(modelCode)) {
            map.put("modelCode", modelCode);
        }

        if (!TextUtils.isEmpty(qrCodeUrl)) {
            map.put("qrCodeUrl", qrCodeUrl);
        }
        callback.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_UPDATA, map);
    }

    /**
     * 查询可启动列表
     *
     * @param laundryId        洗衣房id
     * @param pageNumber       页码
     * @param deviceCategoryId 设备类型
     * @param isWaitClean      是否待清洗
     * @param pageCount        一页显示数量
     */
    public void getDevicesCanstartClean(int loadType, String laundryId, int pageNumber, String deviceCategoryId, String isWaitClean, int pageCount, final BaseNetWorkInterface<BaseListDate<DeviceBean>> callback) {
        Map map = new HashMap();
        // pageCount and pageNumber are always sent. The laundry, type and wait-clean filters are
        // sent only when strIsNotNull accepts them.
        map.put("pageCount", "" + pageCount);
        if (StringUtil.strIsNotNull(laundryId)) {
            map.put(LAUNDRY_ID, laundryId);
        }
        if (StringUtil.strIsNotNull(deviceCategoryId)) {
            map.put(DEVICE_CATEGORY_ID, deviceCategoryId);
        }

        if (StringUtil.strIsNotNull(isWaitClean)) {
            map.put(ISWAITCLEAN, isWaitClean);
        }
        map.put(PAGERNUMBER, "" + pageNumber);
        new RequestNetWork<BaseListDate<DeviceBean>>() {
            @Override
            public void success_(BaseListDate<DeviceBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.DEVICES_CANUN_CLEAN, map, DeviceBean.class, 2);
    }

    public void getDeviceModel(String laundryIds, String isAll, final BaseNetWorkInterface<BaseListDate<DeviceBatchPiceData>> callback) {
        // laundryIds and isAll are each sent only when non-blank; the reply is a list of
        // DeviceBatchPiceData.
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtil.strIsNotNull(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        if (StringUtil.strIsNotNull(isAll)) {
            map.put(IS_ALL, isAll);
        }
        new RequestNetWork<BaseListDate<DeviceBatchPiceData>>() {
            @Override
            public void success_(BaseListDate<DeviceBatchPiceData> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DEVICE_XUAN_ZHE_XIN_HAO, map, DeviceBatchPiceData.class, 2);
    }

    /**
     * 扫描二维码，获取系列号
     *
     * @param qrCodeUrl
     * @param callback
     */
    public void getDeviceSerial(String qrCodeUrl, final BaseNetWorkInterface<BaseData<DeviceSerialRequestBean>> callback) {
        Map map = new HashMap();
        // The scanned URL is Base64-encoded with Base64Compat and sent as "zjQrCodeUrl" with no
        // blank check. As in PictureDataPost, the instance fromJson is called on, parsed with
        // DeviceSerialRequestBean, is what the callback receives.
        map.put("zjQrCodeUrl", Base64Compat.encodeToString(qrCodeUrl));
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData();
                resultBaseData.fromJson(response.toString(), DeviceSerialRequestBean.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.SERIAL_VALIDATION, map);
    }


    /**
     * 洗涤设备获取所有类型跟款型列表
     *
     * @param deviceCode 机器识别码
     * @param callback
     */
    public void getDeviceTypeList(String deviceCode, final BaseNetWorkInterface<BaseData<DeviceTypeListBean>> callback) {
        // deviceCode is optional; the reply is a single DeviceTypeListBean.
        Map map = new HashMap();
        if (StringUtil.strIsNotNull(deviceCode)) {
            map.put(DEVICE_CODE, deviceCode);
        }
        new RequestNetWork<BaseData<DeviceTypeListBean>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<DeviceTypeListBean> response) {
                callback.success(response);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DEVICE_CATEGORY_IDS_TYES, map, DeviceTypeListBean.class, 1);
    }


    /**
     * 查询运行模式及已清洗数量
     */
    public void getDeviceRunModeAndClearNum(String deviceId, BaseNetWorkInterface<BaseData<DeviceBean>> callback) {
        // This overload and the one that adds deviceCategoryId share one endpoint. The overload
        // that takes laundryIds uses DEVICE_TIME_PRICES instead.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, deviceId);
        }
        new RequestNetWork<BaseData<DeviceBean>>() {
            @Override
            public void success_(BaseData<DeviceBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.RUERY_DEVICE_RUN_MODE_AND_OTHER_CLEAR_NUM, map, DeviceBean.class, 1);
    }

    /**
     * 按设备类型查询运行模式及已清洗数量
     */
    public void getDeviceRunModeAndClearNum(String deviceId, String deviceCategoryId, BaseNetWorkInterface<BaseData<DeviceBean>> callback) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, deviceId);
        }
        if (!TextUtils.isEmpty(deviceCategoryId)) {
            map.put(DEVICE_CATEGORY_ID, deviceCategoryId);
        }
        new RequestNetWork<BaseData<DeviceBean>>() {
            @Override
            public void success_(BaseData<DeviceBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.RUERY_DEVICE_RUN_MODE_AND_OTHER_CLEAR_NUM, map, DeviceBean.class, 1);
    }

    /**
     * Sends new run-mode prices for several laundries at once. The filter fields go as plain
     * parameters, the optional activity modes as "data", and the prices as one JSON text under
     * "deviceRuns".
     */
    public void setUpdateTimePriceconfigByBatch(String laundryIds, ArrayList<DeviceRuns> date, String isAll, String deviceCategoryId
            , String laundryName, String pageCount, String activitySwitch,ArrayList<QueryModelList> data, BaseNetWorkInterface<BaseData> callback) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        if (!TextUtils.isEmpty(isAll)) {
            map.put(IS_ALL, isAll);
        }
        if (!TextUtils.isEmpty(deviceCategoryId)) {
            map.put(DEVICE_CATEGORY_ID, deviceCategoryId);
        }
        if (!TextUtils.isEmpty(laundryName)) {
            map.put(LAUNDRY_NAME, laundryName);
        }
        if (!TextUtils.isEmpty(pageCount)) {
            map.put("pageCount", pageCount);
        }
        if(!TextUtils.isEmpty(activitySwitch)){
            map.put("activitySwitch",activitySwitch);
            if(activitySwitch.equals("2")){//传入查询模式
                JSONArray jsonArray = new JSONArray();

                for(int i=0;data!=null&&i<data.size();i++){
                    // { "deviceRunModeId": "运行模式编号", "amount": "模式数量", "deviceId": "设备ID", "runTime": "洗涤时间" }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("amount",data.get(i).getAmount());
                        object.put("deviceId",data.get(i).getDeviceId());
                        object.put("deviceRunModeId",data.get(i).getDeviceRunModeId());
                        object.put("runTime",data.get(i).getRunTime());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                map.put("data", jsonArray.toString());
            }
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray updateTimePrices = new JSONArray();
        // date must not be null: this loop has no null check, so null throws NullPointerException
        // before any request is made. Each run becomes {id, price, runTime, enable}; unlike
        // setModelPicePost, no "code" is sent.
        for (int i = 0; i < date.size(); i++) {
            JSONObject dates = new JSONObject();
            try {
                dates.put("id", date.get(i).getId());
                dates.put("price", date.get(i).getPrice());
                dates.put("runTime", date.get(i).getRunTime());
                dates.put("enable", date.get(i).getEnable());
                updateTimePrices.put(dates);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // The array is wrapped rather than sent bare: two runs give
            // {"deviceRuns":[{...},{...}]}, and an empty list still sends {"deviceRuns":[]}.
            jsonObject.put(DEICERUNS, updateTimePrices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put(DEICERUNS, jsonObject.toString());
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), null);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATA_TIME_PICE, map);
    }
    /**
     * Shorthand with no typeId, activity switch or modes, so only deviceId and the price JSON are
     * sent.
     */
    public void setModelPicePost(String deviceId, ArrayList<DeviceRuns> deviceRuns, BaseNetWorkInterface<BaseData> callback) {
        setModelPicePost(deviceId,null,null,null, deviceRuns, callback);
    }
    /**
     * Saves prices for one device, laid out like setUpdateTimePriceconfigByBatch. Here a null
     * deviceRuns list gives {"deviceRuns":[]}, and each run also carries its "code".
     */
    public void setModelPicePost(String deviceId,String typeId,String activitySwitch,ArrayList<QueryModelList> data, ArrayList<DeviceRuns> deviceRuns, BaseNetWorkInterface<BaseData> callback) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, "" + deviceId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            map.put(TYPE_ID, typeId);
        }
        if(!TextUtils.isEmpty(activitySwitch)){
            map.put("activitySwitch",activitySwitch);
            if(activitySwitch.equals("2")){//传入查询模式
                JSONArray jsonArray = new JSONArray();

                for(int i=0;data!=null&&i<data.size();i++){
                    // { "deviceRunModeId": "运行模式编号", "amount": "模式数量", "deviceId": "设备ID", "runTime": "洗涤时间" }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("amount",data.get(i).getAmount());
                        object.put("deviceId",data.get(i).getDeviceId());
                        object.put("deviceRunModeId",data.get(i).getDeviceRunModeId());
                        object.put("runTime",data.get(i).getRunTime());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                map.put("data", jsonArray.toString());
            }
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray updateTimePrices = new JSONArray();
        for (int i = 0; deviceRuns != null && i < deviceRuns.size(); i++) {
            JSONObject dates = new JSONObject();
            try {
                dates.put("id", deviceRuns.get(i).getId());
                dates.put("price", deviceRuns.get(i).getPrice());
                dates.put("runTime", deviceRuns.get(i).getRunTime());
                dates.put("enable", deviceRuns.get(i).getEnable());
                dates.put("code", deviceRuns.get(i).getCode());
                updateTimePrices.put(dates);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put(DEICERUNS, updateTimePrices);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put(DEICERUNS, jsonObject.toString());
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), null);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_PICE_MONEY, map);
    }

    /**
     * 批量编辑页面查询运行模式
     */
    public void getDeviceRunModeAndClearNum(String laundryIds, String isAll, String deviceCategoryId, BaseNetWorkInterface<BaseData<DeviceBean>> callback) {
        // The batch form reads run modes across the selected laundries, optionally narrowed by
        // deviceCategoryId, and returns a single DeviceBean.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        if (!TextUtils.isEmpty(isAll)) {
            map.put(IS_ALL, isAll);
        }
        if (!TextUtils.isEmpty(deviceCategoryId)) {
            map.put(DEVICE_CATEGORY_ID, deviceCategoryId);
        }
        new RequestNetWork<BaseData<DeviceBean>>() {
            @Override
            public void success_(BaseData<DeviceBean> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DEVICE_TIME_PRICES, map, DeviceBean.class, 1);
    }


    public void popToUnBinding(final DeviceBean bean, final BaseNetWorkInterface<BaseData> callback) {
        // bean is not read until the confirm button is clicked, at which point its id is passed to
        // getLaundryEditunbinding. The cancel slot has no listener, so cancelling sends nothing.
        new ShowPopDialog().showOptionDialogLow(baseActivity, "您是否解绑设备，解绑后需重新绑定", "确定", "取消", R.color.app_blue, R.color.classroom_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLaundryEditunbinding(bean.getId(), callback);
            }
        }, null);

    }

    public void popupWindow(String messages, String leftNms, String righrNms, View.OnClickListener RightCallback) {
        // The labels reach ShowPopDialog in reversed order (righrNms, then leftNms), and
        // RightCallback fills the second listener slot, so it pairs with the leftNms text. In
        // popToUnBinding the listener sits in the first slot beside the first label in the same
        // way. In both callers here, that text is "联系客服", the button that dials the hotline.
        ShowPopDialog.showOptionDialogLow(baseActivity, messages, righrNms, leftNms, R.color.app_blue, R.color.classroom_text, null, RightCallback);

    }

    /**
     * 查询提示内容
     */
    public void queryPromptContent(final BaseNetWorkInterface<BaseData<AlterBean>> callback) {
        Map<String, String> map = new HashMap<String, String>();
        // Every call asks for the same fixed promptContentId, "3"; callers supply nothing.
        map.put("promptContentId", "3");
        new RequestNetWork<BaseData<AlterBean>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<AlterBean> response) {
                callback.success(response);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.GET_CHANGE_REMIND, map, AlterBean.class, 1);
    }

    /**
     * 复位故障设备
     */
    public void resetDevice(String deviceId, final BaseNetWorkInterface<BaseData> callback) {
        // Posts a reset for one device; resetDevicePopupWindows calls it after the user confirms.
        // A blank id is left out of the map.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(deviceId)) {
            map.put(DEVICEID, deviceId);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.FUALT_DEVICE_RESET, map);
    }

    public void resetDevicePopupWindows(final DeviceBean bean, final BaseNetWorkInterface<BaseData> callback) {
        new ShowPopDialog().showOptionDialogLow(baseActivity, "您是否确定复位设备，复位后设备为初始待机界面。", "确定", "取消", R.color.app_blue, R.color.classroom_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike popToUnBinding, a missing bean or id is caught here and reported in a
                // toast instead of sending a request.
                if (bean != null && bean.getId() != null) {
                    resetDevice(bean.getId(), callback);
                } else {
                    ToastUtil.showShortToast(baseActivity, "设备参数丢失");
                }
            }
        }, null);
    }

    public void unBindingPaasDevice(String deviceCode) {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceCode)) {
            map.put("deviceCode", deviceCode);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {

            }

            @Override
            public void success_(JSONObject response) {

            }
        }.PostXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.UNBINDING_PASS_DEVICE, map);
    }

    /**
     * 删除洗浆房
     */
    public void deleteLaundry(String laundryId, final BaseNetWorkInterface<BaseData> callback) {
        Map map = new HashMap();
        // A blank id still sends the request, just without laundryId.
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DELETE_LAUNDRY, map);
    }

    public void updateFaultArefundBatch(String deviceIsAll, String laundryIsAll, String deviceIds, String boolDig, String laundryIds, BaseNetWorkInterface<BaseData> callback) {
        // Uses the same selection fields as unbandingDeviceByBatch; the new setting boolDig is
        // sent as "refund".
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceIsAll)) {
            map.put(DEVICE_IS_ALL, deviceIsAll);
        }
        if (!TextUtils.isEmpty(laundryIsAll)) {
            map.put(LAUNDRY_IS_ALL, laundryIsAll);
        }
        if (!TextUtils.isEmpty(deviceIds)) {
            map.put(DEVICES, deviceIds);
        }
        if (!TextUtils.isEmpty(boolDig)) {
            map.put("refund", boolDig);
        }
        if (!TextUtils.isEmpty(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATE_DEVICE_REFUND, map);
    }

    public void updateDeviceAutoCouponByBatch(String deviceIsAll, String laundryIsAll, String deviceIds, String boolDig, String laundryIds, BaseNetWorkInterface<BaseData> callback) {
        // Selection is handled the same way, while boolDig goes under "autoCoupon" to
        // UPDATE_DEVICE_CANUN.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(deviceIsAll)) {
            map.put(DEVICE_IS_ALL, deviceIsAll);
        }
        if (!TextUtils.isEmpty(laundryIsAll)) {
            map.put(LAUNDRY_IS_ALL, laundryIsAll);
        }
        if (!TextUtils.isEmpty(deviceIds)) {
            map.put(DEVICES, deviceIds);
        }
        if (!TextUtils.isEmpty(boolDig)) {
            map.put("autoCoupon", boolDig);
        }
        if (!TextUtils.isEmpty(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATE_DEVICE_CANUN, map);
    }


    public void updateLaundryBatch(String openTimeId, String servicephoneId, String paySpaceTime, String laundryIds, String nearbyUse, String isAll, BaseNetWorkInterface<BaseData> callback) {
        // These literal keys have the same text as OPENTIMEID, SERVICEPHONEID and PAYSPACETIME.
        // Unlike addLaundryPost, a nearbyUse of "0" is sent here, because only blank values are
        // skipped.
        Map map = new HashMap();
        if (!TextUtils.isEmpty(openTimeId)) {
            map.put("opentimeId", openTimeId);
        }
        if (!TextUtils.isEmpty(servicephoneId)) {
            map.put("servicephoneId", servicephoneId);
        }
        if (!TextUtils.isEmpty(paySpaceTime)) {
            map.put("paySpaceTime", paySpaceTime);
        }
        if (!TextUtils.isEmpty(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        if (!TextUtils.isEmpty(nearbyUse)) {
            map.put("nearbyUse", nearbyUse);
        }
        if (!TextUtils.isEmpty(isAll)) {
            map.put(IS_ALL, isAll);
        }
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), BaseData.class);
                callback.success(resultBaseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.BATCH_UPDATE_LAUNDRY, map);
    }

    /**
     * 查询所有的设备类型
     */
    public void getUserAllDeviceType(final BaseNetWorkInterface<BaseData<DeviceFilterDTOBeen>> callback) {
        // Sends no parameters and uses LOAD_ZERO; the reply is a single DeviceFilterDTOBeen.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<DeviceFilterDTOBeen>>() {
            @Override
            public void success_(BaseData<DeviceFilterDTOBeen> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.DEVICE_SCREEN_TYPE, map, DeviceFilterDTOBeen.class, 1);
    }

    /**
     * 根据页面类型提交设备信息：1新增绑定，2修改，3原机替换
     */
    public void submitDeviceInfo(@DevicePricePageType final int type, String machineCode, String haierUniqueCode, boolean enable, String deviceId, String autoCoupon, String deviceCode, String validateCode, String qrCode, String name, String deviceNo, String laundryId, String typeId
            , String canMakeAppointment, String refund,String deviceRuns, String oldDeviceCode, String merchantId, String whether, final String modelCode, final String qrCodeUrls,String activitySwitch,ArrayList<QueryModelList> data, final BaseNetWorkInterface<BaseData<Integer>> callback) {
        // All three senders share this one result handler. The reply is parsed with no data class
        // and its data is overwritten with the page type, so the caller learns which flow
        // finished: an UPGRADE submit yields data equal to DevicePricePageType.UPGRADE.
        RequestNetWork submitCallback = new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject response) {
                BaseData resultBaseData = new BaseData().fromJson(response.toString(), null);
                resultBaseData.setData(type);
                callback.success(resultBaseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        };

        // A type outside the three cases sends nothing and never calls back. BINDING ignores
        // deviceId, enable, oldDeviceCode, merchantId and whether. UPDATAD ignores deviceCode,
        // validateCode, deviceRuns, oldDeviceCode, merchantId, whether, activitySwitch and data.
        switch(type){
            case DevicePricePageType.BINDING:
                    getLaundryBindDevicePost(machineCode,haierUniqueCode,deviceCode,validateCode,autoCoupon,qrCode,name,deviceNo,laundryId,typeId,canMakeAppointment,refund,deviceRuns,modelCode,qrCodeUrls,activitySwitch,data,submitCallback);
                break;
            case DevicePricePageType.UPDATAD:
                getLaundryUpdateDevicePost(machineCode,haierUniqueCode,deviceId,enable,autoCoupon,laundryId,qrCode,name,deviceNo,typeId,canMakeAppointment,refund,modelCode,qrCodeUrls,submitCallback);
                break;
            case DevicePricePageType.UPGRADE:
                // For UPGRADE, oldDeviceCode becomes postModuleReplace's upgradeDeviceCode and
                // deviceCode becomes the new code. The old code therefore goes out under
                // DEVICE_CODE and the new one under "newDeviceCode"; deviceId is not used.
                postModuleReplace(machineCode,haierUniqueCode,oldDeviceCode,enable,deviceCode,validateCode,name,deviceNo,laundryId,typeId,merchantId,autoCoupon,canMakeAppointment,refund,qrCode,deviceRuns,whether,modelCode,qrCodeUrls,activitySwitch,data,submitCallback);
                break;

        }

    }

    /**
     *
     *功能描述：原机替换设备
     * @param machineCode  机器识别码
     * @param haierUniqueCode 二维码号
     * @param upgradeDeviceCode 需要升级的设备码
     * @param enableStatus   启用禁用按钮
     * @param newDevicecode 新设备码
     * @param validateCode 验证码
     * @param name 设备名称
     * @param deviceNo 设备编号
     * @param laundryId 洗衣房id
     * @param typeId 设备类型
     * @param merchantId 商户id
     */
    public void postModuleReplace(String machineCode, String haierUniqueCode, String upgradeDeviceCode, boolean enableStatus
            , String newDevicecode, String validateCode, String name, String deviceNo, String laundryId, String typeId, String merchantId
            , String autoCoupon, String canMakeAppointment, String refund, String qrCode, String deviceRuns, String whether, String modelCode,String qrCodeUrl,String activitySwitch,ArrayList<QueryModelList> data, RequestNetWork<JSONObject> callback) {
        // Public, yet it takes a raw RequestNetWork that both posts and receives the reply;
        // submitDeviceInfo passes its shared handler here. The machineCode pairing rule is the
        // same as in the bind sender.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(machineCode) && (!TextUtils.isEmpty(haierUniqueCode))) {
            map.put("machineCode", machineCode);
            map.put("haierUniqueCodeUrl", Base64Compat.encodeToString(haierUniqueCode));
        }

        if (!TextUtils.isEmpty(upgradeDeviceCode)) {
            map.put(DEVICE_CODE, upgradeDeviceCode);
        }
        if (!TextUtils.isEmpty(newDevicecode)) {
            map.put("newDeviceCode", newDevicecode);
        }
        // enableStatus is always present, as "1" or "0", just as in the update sender.
        map.put("enableStatus", enableStatus ? "1" : "0");
        if (!TextUtils.isEmpty(validateCode)) {
            map.put(VALIDATE_CODE, validateCode);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(NAME, name);
        }
        if (!TextUtils.isEmpty(deviceNo)) {
            map.put(DEVICENO, deviceNo);
        }
        if (!TextUtils.isEmpty(laundryId)) {
            map.put(LAUNDRY_ID, laundryId);
        }
        if (!TextUtils.isEmpty(typeId)) {
            map.put(TYPE_ID, typeId);
        }
        if (!TextUtils.isEmpty(merchantId)) {
            map.put("merchantId", merchantId);
        }
        if (!TextUtils.isEmpty(autoCoupon)) {
            map.put("autoCoupon", autoCoupon);
        }
        if (!TextUtils.isEmpty(canMakeAppointment)) {
            map.put(CAN_MAKE_APPOINTMENT, canMakeAppointment);
        }
        if (!TextUtils.isEmpty(deviceRuns)) {
            map.put(DEICERUNS, deviceRuns);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            map.put(QR_CODE, qrCode);
        }

        if(StringUtil.strIsNotNull(whether)){
            map.put("whether", whether);
        }
        if (!TextUtils.isEmpty(refund)) {
            map.put("refund", refund);
        }
        if (!TextUtils.isEmpty(modelCode)) {
            map.put("modelCode", modelCode);
        }
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            map.put("qrCodeUrl", qrCodeUrl);
        }
        // Activity modes are encoded the same way as in getLaundryBindDevicePost, including the
        // case of a null list.
        if(!TextUtils.isEmpty(activitySwitch)){
            map.put("activitySwitch",activitySwitch);
            if(activitySwitch.equals("2")){//传入查询模式
                JSONArray jsonArray = new JSONArray();
                for(int i=0;data!=null&&i<data.size();i++){
                    // { "deviceRunModeId": "运行模式编号", "amount": "模式数量", "deviceId": "设备ID", "runTime": "洗涤时间" }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("amount",data.get(i).getAmount());
                        object.put("deviceId",data.get(i).getDeviceId());
                        object.put("deviceRunModeId",data.get(i).getDeviceRunModeId());
                        object.put("runTime",data.get(i).getRunTime());
                        jsonArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                map.put("data", jsonArray.toString());
            }
        }

        callback.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.MODULE_REPLACE, map);
    }
    /**
     * 原机替换时校验新旧设备码，两组键值，值为空的不提交
     *
     * @param firstKey
     * @param firstValue
     * @param secondKey
     * @param secondValue
     * @param callback
     */
    public void validationMachineCodeAndQRCode(String firstKey, String firstValue, String secondKey, String secondValue, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // Unlike the one-key overload, this one sends the request even when both values are blank.
        // It uses LOAD_ONE, and both overloads parse a VerifyCode.
        Map map = new HashMap();
        if (StringUtil.strIsNotNull(firstValue)) {
            map.put(firstKey, firstValue);
        }
        if (StringUtil.strIsNotNull(secondValue)) {
            map.put(secondKey, secondValue);
        }
        new RequestNetWork<BaseData<VerifyCode>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<VerifyCode> response) {
                callback.success(response);
            }
        }.getXCList(LoadUtil.LOAD_ONE, baseActivity, ApiConstant.MODULE_DEVICE_VERIFY, map, VerifyCode.class, 1);
    }

    /**
     *
     *功能描述： 原机替换：校验新旧设备码，通过后向新设备发送验证码
     * @param oldDeviceCode 旧设备识别码
     * @param targetDeviceCode 新设备识别码
     * @param callback 回调

     */
    public void verficationDeviceCodeAndSendVerficationCode(String oldDeviceCode, String targetDeviceCode, final BaseNetWorkInterface<BaseData<VerifyCode>> callback) {
        // The new code is sent under "tardeviceCode", spelled as written. Only on SUCCESS_NETWORK
        // is a verification code then sent, and it goes to targetDeviceCode, the new device. Other
        // codes show retInfo in a dialog and leave the caller's callback uncalled.
        validationMachineCodeAndQRCode("oldDeviceCode", oldDeviceCode, "tardeviceCode", targetDeviceCode, new BaseNetWorkInterface<BaseData<VerifyCode>>() {
            @Override
            public void success(BaseData<VerifyCode> resultBaseData) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(resultBaseData.getRetCode())) {
                    getDeviceCodeVerify(targetDeviceCode, callback);
                } else {
                    ShowPopDialog.showNoActionDialog(baseActivity, resultBaseData.getRetInfo());
                }
            }

            @Override
            public void failed(Exception ex) {
                callback.failed(ex);
            }
        });
    }
    /**
     *
     *功能描述：编辑设备提交验证，非原机替换且有二维码时先校验二维码
     * @param pageType 页面类型
     * @param machineCode 机器识别码
     * @param haierUniqueCode 二维码识别码
     * @param enable 是否启用
     * @param deviceId 设备id
     * @param laundryId 洗衣房id
     * @param autoCoupon 是否自动使用优惠券
     * @param deviceCode 设备码
     * @param qrCode 二维码
     * @param validateCode 验证码
     * @param name 设备名字
     * @param deviceNo 设备编号
     * @param typeId 设备类型id
     * @param canMakeAppointment 是否开启预约
     * @param refund 故障退款
     * @param callback
     */
    public void getSubmitDeviceInfo(@DevicePricePageType int pageType, String machineCode, String haierUniqueCode, boolean enable, String deviceId, String laundryId, String autoCoupon, String deviceCode, String qrCode, String validateCode, String name, String deviceNo, String typeId, String canMakeAppointment, String refund, String deviceRuns, String oldDeviceCode, String merchantId, String whether, String modelCode, String qrCodeUrl, String activitySwitch, ArrayList<QueryModelList> data, final BaseNetWorkInterface<BaseData<Integer>> callback) {
        // Handler for the optional QR check. Success moves on to submitDeviceInfo with the same
        // arguments, the three listed codes offer the hotline dialog, and other codes show
        // retInfo. Only a network failure or the final submit reaches the caller. The parameter
        // order differs from submitDeviceInfo (laundryId, qrCode and validateCode sit elsewhere),
        // so match arguments by name when editing either method.
        RequestNetWork netWork = new RequestNetWork<BaseData<VerifyCode>>() {
            @Override
            public void success_(BaseData<VerifyCode> response) {
                if (response.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                    submitDeviceInfo(pageType,machineCode,haierUniqueCode,enable,deviceId,autoCoupon,deviceCode,validateCode,qrCode,name,deviceNo,laundryId,typeId,canMakeAppointment,refund,deviceRuns,oldDeviceCode,merchantId,whether,modelCode,qrCodeUrl,activitySwitch,data,callback);
                }else if("10114".equals(response.getRetCode()) || "10191".equals(response.getRetCode()) || "10231".equals(response.getRetCode())){
                    popupWindow(response.getRetInfo(),"联系客服","重新输入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if( StringUtil.strIsNotNull(SPUserUtil.getUserInfoByKey(baseActivity, SharedPreferencesUtil.PHONE_HOTLINE)) ){
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    boolean permission = AppPermissions.getPermissions(baseActivity, ApiConstant.REQUEST_PERMISSION, "android.permission.CALL_PHONE");
                                    if (!permission) {
                                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + SPUserUtil.getUserInfoByKey(baseActivity, SharedPreferencesUtil.PHONE_HOTLINE)));
                                        // 启动
                                        baseActivity.startActivity(phoneIntent);
                                    }
                                } else {
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + SPUserUtil.getUserInfoByKey(baseActivity, SharedPreferencesUtil.PHONE_HOTLINE)));
                                    baseActivity.startActivity(phoneIntent);
                                }

                            }
                        }
                    });
                }else {
                    ShowPopDialog.showNoActionDialog(baseActivity,response.getRetInfo());
                }
            }
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        };

        Map<String, String> map = new HashMap<String, String>();
        // For BINDING or UPDATAD with a QR code, the code is first checked at
        // LAUNDRY_NMAE_VERIFICATION. For UPGRADE, or when there is no QR code, the check is
        // skipped.
        if(pageType!=DevicePricePageType.UPGRADE&&!TextUtils.isEmpty(qrCode)) {
            map.put(QR_CODE, qrCode);
            netWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_NMAE_VERIFICATION, map, null, 1);
        }else {
            // On the skip path, netWork is handed a success result from BaseData.getSuccessData
            // that wraps an empty VerifyCode, so this path reuses netWork rather than calling
            // submitDeviceInfo directly.
            netWork.success(BaseData.getSuccessData(new VerifyCode()));
        }
    }

    /**
     * 设备列表获取，不带启用状态和时间筛选
     */
    public void getDeviceListWithNums(int loadType, int pageNumber, String status, String deviceTypes, String deviceCategoryIds, String deviceModules, String deviceCode, String qrCode, String laundryName, String laundryIds, int pageCount, BaseNetWorkInterface<BaseData<DeviceListAndNums>> callback) {
        // Shorthand that fills enableStatus and day with empty strings and passes every other
        // argument through unchanged.
        getDeviceListWithNums(loadType, pageNumber, "", "", status, deviceTypes, deviceCategoryIds, deviceModules, deviceCode, qrCode, laundryName, laundryIds, pageCount, callback);
    }

    /**
     *
     *功能描述：运营管理设备列表获取
     * @param loadType 页面刷新类型
     * @param pageNumber 页码
     * @param enableStatus 启用状态 非强制
     * @param day 时间范围 非强制
     * @param status 状态值，大于0时提交 非强制
     * @param deviceTypes 设备类型 非强制
     * @param deviceCategoryIds 设备型号身份标示 非强制
     * @param deviceModules 设备型号
     * @param deviceCode 设备识别码 非强制
     * @param qrCode 设备二维码 非强制
     * @param laundryName 洗浆房名字 非强制
     * @param laundryIds
     * @param pageCount
     * @param callback
     */
    public void getDeviceListWithNums(int loadType, int pageNumber, String enableStatus, String day, String status, String deviceTypes, String deviceCategoryIds, String deviceModules, String deviceCode, String qrCode, String laundryName, String laundryIds,int pageCount, final BaseNetWorkInterface<BaseData<DeviceListAndNums>> callback) {
        // Builds the device-list query: pageNumber is always sent, and each filter only when
        // non-blank. The raw enableStatus and day values are logged under the "RequestNetWork" tag
        // before they are filtered.
        Map map = new HashMap();
        if (!TextUtils.isEmpty("" + pageNumber)) {
            map.put(PAGERNUMBER, "" + pageNumber);
        }
        LogUtil.I("RequestNetWork","enableStatus="+enableStatus);
        LogUtil.I("RequestNetWork","day="+day);
        if (StringUtil.strIsNotNull(status)) {
            try {
                // status must parse as an integer above 0 to be sent: "3" goes out as "3", while
                // "0", "-1" and "abc" are dropped silently, the last through the ignored
                // exception.
                int statusValue = Integer.parseInt(status);
                if (statusValue > 0) {
                    map.put("status", "" + statusValue);
                }
            } catch (Exception ignored) {

            }

        }
        if (StringUtil.strIsNotNull(deviceTypes)) {
            map.put("deviceTypes", deviceTypes);
        }
        if (StringUtil.strIsNotNull(deviceCategoryIds)) {
            map.put("deviceCategoryIds", deviceCategoryIds);
        }
        if (StringUtil.strIsNotNull(deviceModules)) {
            map.put("deviceModules", deviceModules);
        }

        if (StringUtil.strIsNotNull(day)) {
            map.put("day", day);
        }
        if (StringUtil.strIsNotNull(enableStatus)) {
            map.put("enableStatus", enableStatus);
        }


        if (StringUtil.strIsNotNull(deviceCode)) {
            map.put(DEVICE_CODE, deviceCode);
        }
        if (StringUtil.strIsNotNull(qrCode)) {
            map.put(QR_CODE, qrCode);
        }
        if (StringUtil.strIsNotNull(laundryName)) {
            map.put(LAUNDRY_NAME, laundryName);
        }
        if (StringUtil.strIsNotNull(laundryIds)) {
            map.put(LAUNDRY_IDS, laundryIds);
        }
        if (StringUtil.strIsNotNull(pageCount)) {
            map.put("pageCount", "" + pageCount);
        }
        // The reply is parsed as a single DeviceListAndNums inside BaseData, using the load type
        // the caller passed in.
        new RequestNetWork<BaseData<DeviceListAndNums>>() {
            @Override
            public void success_(BaseData<DeviceListAndNums> date) {
                callback.success(date);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);

            }
        }.getXCList(loadType, baseActivity, ApiConstant.DEVICE_LIST_AND_NUMS, map, DeviceListAndNums.class, 1);
    }

}
