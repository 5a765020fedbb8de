/*
 * Loads the washing-class article list page by page, marks a class message as read, and reports an
 * ad event for points. The list and read calls drop their callbacks once the hosting baseActivity
 * is finishing. The points call ignores its result entirely.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.app.Activity;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 洗衣课堂的流程
 */
public class ClassRoomPresenter extends BasePresenter {
    public String TAG = "ClassRoomPresenter";

    /**
     * @param loadType      加载显示类型
     * @param cureentPager  当前页面
     * @param cureentSearch 当前搜索内容
     * @param callback      结果回调
     */
    public void getWashClassList(int loadType, int cureentPager, String cureentSearch, final BaseNetWorkInterface<BaseListDate<ClassRoomBeen>> callback) {
        Map<String, String> parms = new HashMap<>();
        // The page number is sent as a string. The title filter is added only when
        // StringUtil.strIsNotNull accepts the search text; otherwise the key is left out.
        parms.put("pageNumber", cureentPager + "");
        if (StringUtil.strIsNotNull(cureentSearch))
            parms.put("tittleName", cureentSearch + "");
        RequestNetWork<BaseListDate<ClassRoomBeen>> requestNetWork = new RequestNetWork<BaseListDate<ClassRoomBeen>>() {
            @Override
            public void success_(BaseListDate<ClassRoomBeen> classRoomBeenBaseListDate) {

                // The result is dropped when baseActivity is an Activity that is finishing. A
                // non-Activity context always gets it.
                if (!(baseActivity instanceof Activity) || !baseActivity.isFinishing()) {
                    callback.success(classRoomBeenBaseListDate);
                }
            }

            @Override
            public void filed_(Exception e) {
                // The failure path checks isFinishing directly, without the instanceof test used
                // on success.
                if (!baseActivity.isFinishing()) {
                    callback.failed(e);
                }
            }
        };
        requestNetWork.getXCList(loadType, baseActivity, ApiConstant.WASH_CLASS, parms, ClassRoomBeen.class, 2);
    }

    public void readCurriculum(String messageId, final BaseNetWorkInterface<BaseData<String>> callback) {
        Map<String, String> parms = new HashMap<>();
        // A null messageId becomes the string "null" through concatenation.
        parms.put("messageId", messageId + "");
        RequestNetWork<BaseData<String>> requestNetWork = new RequestNetWork<BaseData<String>>() {
            @Override
            public void success_(BaseData<String> baseList) {

                if (!(baseActivity instanceof Activity) || !baseActivity.isFinishing()) {
                    callback.success(baseList);
                }
            }

            @Override
            public void filed_(Exception e) {
                if (!baseActivity.isFinishing()) {
                    callback.failed(e);
                }
            }
        };
        // null is passed as the item class, and the callback receives BaseData<String>.
        requestNetWork.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.READ_CURRICULUM_NOFITY_SERVICE, parms, null, 1);
    }

    //获取积分
    public void requestGetPointsModel(String adId, String adType) {
        // This call is fire-and-forget: both callbacks are empty, so neither success nor failure
        // reaches any caller. sourceType is always "1".
        Map<String, String> param = new HashMap<>();

        param.put("adId", adId);
        param.put("adType", adType);
        param.put("sourceType", "1");
        new RequestNetWork<JSONObject>() {

            @Override
            public void success_(JSONObject jsonObject) {
            }

            @Override
            public void filed_(Exception e) {
            }
        }.PostXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.ADSTATISTICS, param);

    }

}
