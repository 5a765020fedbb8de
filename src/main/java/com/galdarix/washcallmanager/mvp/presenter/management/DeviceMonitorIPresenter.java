/*
 * Presenter for device monitoring. It fetches device counts and device lists, and it posts a batch
 * switch of reservation mode. Two getDeviceList overloads hit the same GET_DEVICE_LIST endpoint:
 * one pages by type with a caller-chosen loadMode, and the other filters by laundry, university
 * and device code with LOAD_DEFULT. Read results go to the callback unchanged. The batch setter
 * posts the request and parses the JSONObject reply with Gson into a raw BaseData.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceMonitorNumber;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceMonitorIPresenter extends BasePresenter {

    /**
     * 获取设备数量
     * @param  callback
     */
    public void getDeviceNumber(final BaseNetWorkInterface<BaseData<DeviceMonitorNumber>> callback){
        // The device count needs no parameters, so an empty map is sent.
        HashMap<String ,String> hashMap = new HashMap<>();

        new RequestNetWork<BaseData<DeviceMonitorNumber>>(){
            @Override
            public void success_(BaseData<DeviceMonitorNumber> deviceMonitorNumberBaseData) {
                callback.success(deviceMonitorNumberBaseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.GET_DEVICE_NUM, hashMap, DeviceMonitorNumber.class, 1);


    }

    /**
     * 获取设备列表
     * @param pageNumber
     * @param type
     * @param callback
     */

    public void  getDeviceList(int loadMode, String pageNumber, String type,final BaseNetWorkInterface<BaseListDate<DeviceBean>> callback){
     // Sends only paging and device type; the caller's loadMode is passed through to getXCList.
     Map<String ,String > map = new HashMap<>();
     map.put("pageNumber", pageNumber);
     map.put("type", type);
     new RequestNetWork<BaseListDate<DeviceBean>>(){
         @Override
         public void success_(BaseListDate<DeviceBean> deviceBeanBaseListDate) {
             callback.success(deviceBeanBaseListDate);
         }

         @Override
         public void filed_(Exception e) {
            callback.failed(e);
         }
     }.getXCList(loadMode, baseActivity, ApiConstant.GET_DEVICE_LIST, map, DeviceBean.class, 2);

    }


    /**
     * All five filter keys are always put in the map. A null laundryName, universityName or
     * deviceCode goes in as a null value, while a null universityId is replaced by an empty
     * string.
     */
    public void getDeviceList(String laundryName, String universityName, String deviceCode, String pageNumber,String universityId, final BaseNetWorkInterface<BaseListDate<DeviceBean>> callback){
        Map<String ,String > map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("laundryName", laundryName);
        map.put("universityName", universityName);
        map.put("deviceCode", deviceCode);
        // For example, universityId null gives "universityId" -> "", and universityId "7" is sent
        // unchanged.
        map.put("universityId", universityId == null ? "" : universityId);
        new RequestNetWork<BaseListDate<DeviceBean>>(){
            @Override
            public void success_(BaseListDate<DeviceBean> deviceBeanBaseListDate) {
                callback.success(deviceBeanBaseListDate);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.GET_DEVICE_LIST, map, DeviceBean.class, 2);


    }

    /**
     * These constants spell the same key strings that the filter overload above writes as
     * literals.
     */
    public final String DEVICE_CODE="deviceCode";

    public final String LAUNDRY_NAME="laundryName";

    public final String UNIVERSITY_NAME="universityName";

    public final String UNIVERSITY_ID="universityId";

    /**
     *
     * @param laundryIsAll 所有洗衣房
     * @param deviceIsAll  所有设备
     * @param laundryIds  洗衣房id
     * @param deviceIds  设备id List
     * @param reserve 是否开启预约模式
     * @param callback
     */
    public void setDeviceAppointment(String laundryIsAll, String deviceIsAll, String laundryIds, String deviceIds, String reserve, final BaseNetWorkInterface<BaseData<?>> callback){
        // Each argument is added only when StringUtil.strIsNotNull accepts it, so a missing value
        // leaves its key out of the request instead of sending it empty.
        Map<String ,String > map = new HashMap<>();
        if (StringUtil.strIsNotNull(laundryIsAll))
        map.put("laundryIsAll", laundryIsAll);
        if (StringUtil.strIsNotNull(deviceIsAll))
        map.put("deviceIsAll", deviceIsAll);
        if (StringUtil.strIsNotNull(laundryIds))
        map.put("laundryIds", laundryIds);
        if (StringUtil.strIsNotNull(deviceIds))
            map.put("deviceIds", deviceIds);
            // This reserve check is its own statement, not part of the deviceIds if, despite its
            // indentation; reserve is tested independently.
            if (StringUtil.strIsNotNull(reserve))
        map.put("reserve", reserve);

        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject object) {
                // The reply is parsed by a new Gson into the raw BaseData class, so no item type
                // is given, unlike the fromJson calls in the other presenters.
                BaseData baseData = new Gson().fromJson(object.toString(), BaseData.class);
                callback.success(baseData);


            }

            @Override
            public void filed_(Exception e) {
             callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.SET_BATCH_APPOINTMENT_FOR_DEVICES,map);


    }


}
