/*
 * Handles the open-hours requests for the manager screens: adding or editing a period, deleting
 * one, and listing all of them. Each method builds a parameter map and creates a one-off
 * RequestNetWork whose success_ and filed_ overrides forward to the caller's BaseNetWorkInterface.
 * It then sends the request in the default loading mode against the inherited baseActivity. The
 * two write calls receive a raw JSONObject and rebuild it into BaseData, while the list call lets
 * RequestNetWork build the OpenHoursBeen items itself.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OpenHoursPresenter extends BasePresenter {

    /**
     * These request keys are instance fields, so callers need a presenter instance to read them;
     * of these keys, only OPEN_TIME_ID is used inside this class.
     */
    public final String TYPE = "type";
    public final String OPEN_TIME_ID = "openTimeId";
    public final String NAME = "name";
    public final String WORK_START_TIME = "workStr";
    public final String WEEK_START_TIME = "weekStr";
    public final String ISDEFAULT = "isDefault";


    /**
     * Static, unlike the keys above, so it can be read without a presenter instance.
     */
    public static final String OPEN_HOURS_BEEN = "OpenHoursBeen";

    /**
     * 新增修改开放时间
     * @param mParams
     * @param callback
     */
    public void addTimeList(Map<String,String> mParams, final BaseNetWorkInterface<BaseData> callback) {

        // The caller's map is sent as given, so its contents alone decide whether a period is
        // added or edited.
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject date) {
                // The raw response text is logged before it is parsed.
                LogUtil.I("OpenHoursPresenter",""+date.toString());

                // BaseData is rebuilt from the JSON text with a null second argument and is passed
                // on whatever its return code, so the callback must check it.
                BaseData baseData = new BaseData().fromJson(date.toString(),null);
                callback.success(baseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ADD_WORK_TIME_LIST, mParams);

    }

    /**
     * 删除开放时间
     * @param callback
     */
    public void deleteTimeList(String openTimeId,final BaseNetWorkInterface<BaseData> callback) {

        Map<String,String> mParams = new HashMap<>();
        // The only parameter is the id of the period to delete, sent under the openTimeId key.
        mParams.put(OPEN_TIME_ID, openTimeId);

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject date) {

                BaseData baseData = new BaseData();
                baseData.fromJson(date.toString(),null);
                callback.success(baseData);

            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DELETE_WORK_TIME_LIST, mParams);

    }


    public void getTimeList(final BaseNetWorkInterface<BaseListDate<OpenHoursBeen>> callback) {

        // The listing takes no filters, so an empty map is sent.
        HashMap<String, String> mParams = new HashMap<String, String>();

        RequestNetWork<BaseListDate<OpenHoursBeen>> requestNetWork = new RequestNetWork<BaseListDate<OpenHoursBeen>>() {

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseListDate<OpenHoursBeen> date) {

                callback.success(date);

            }
        };
        // OpenHoursBeen.class tells getXCList which item type to build inside the BaseListDate
        // passed to success_.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.GET_WORK_TIME_LIST, mParams, OpenHoursBeen.class);

    }

}
