/*
 * Wraps the white-list endpoints and one prompt-content query. Each method fills a parameter map,
 * starts a RequestNetWork call and forwards the success or failure straight to the caller's
 * BaseNetWorkInterface. No state is kept between calls. Only getUserWhiteList lets the caller
 * choose the load type; the add, delete and update methods use LOAD_DEFULT, and the prompt query
 * uses LOAD_ZERO.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AlterBean;
import com.galdarix.washcallmanager.mvp.modle.been.WhiteListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

public class UserWhiteListPresenter extends BasePresenter{

    public static final String WHITE_LIST_BEEN = "WhiteListBeen";
    public static final String REQUEST = "REQUEST";

    /**
     * 查询白名单
     */
    public void getUserWhiteList(int loadType,BaseNetWorkInterface<BaseListDate<WhiteListBeen>> event){
        // No filter parameters are sent. The reply is parsed as a list of WhiteListBeen, and
        // loadType is passed through unchanged.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseListDate<WhiteListBeen>>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseListDate<WhiteListBeen> baseData) {
                event.success(baseData);
            }

        }.getXCList(loadType, baseActivity, ApiConstant.QUERY_WHITE_LIST, map, WhiteListBeen.class);
    }

    /**
     * 白名单添加
     * @param phone
     * @param remark
     * @param event
     */
    public void getAddWhiteList(String phone,String remark,BaseNetWorkInterface<BaseData> event){
        Map<String, String> map = new HashMap<>();
        // phone is always put into the map. remark is added only when StringUtil.strIsNotNull
        // accepts it; otherwise the key is absent from the request.
        map.put("phone",phone);
        if(StringUtil.strIsNotNull(remark)){
            map.put("remark",remark);
        }
        // No data class is given for this reply, and the caller receives the plain BaseData
        // envelope.
        new RequestNetWork<BaseData>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseData baseData) {
                event.success(baseData);
            }

        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ADD_WHITE_LIST, map, null);
    }

    /**
     * 删除白名单
     * @param whiteListId
     * @param event
     */
    public void getDeleteWhiteList(String whiteListId,BaseNetWorkInterface<BaseData> event){
        Map<String, String> map = new HashMap<>();
        // The record is identified only by its id, and no other parameter is sent.
        map.put("id",whiteListId);
        new RequestNetWork<BaseData>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseData baseData) {
                event.success(baseData);
            }

        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.DELETE_WHITE_LIST, map, null);
    }

    /**
     *修改白名单
     * @param whiteListId
     * @param phone
     * @param remark
     * @param event
     */
    public void getUpdateWhiteList(String whiteListId,String phone,String remark,BaseNetWorkInterface<BaseData> event){
        Map<String, String> map = new HashMap<>();
        // Sends the same fields as getAddWhiteList plus the record id, with the same rule for
        // remark.
        map.put("id",whiteListId);
        map.put("phone",phone);
        if(StringUtil.strIsNotNull(remark)){
            map.put("remark",remark);
        }
        new RequestNetWork<BaseData>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseData baseData) {
                event.success(baseData);
            }

        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.UPDATE_WHITE_LIST, map, null);
    }

    /**
     * 查询通知内容
     */
    public void queryPromptContent(BaseNetWorkInterface<BaseData<AlterBean>> event){
        Map<String, String> map = new HashMap<>();
        // The prompt id is a fixed value, so every call asks for the same prompt content. The
        // reply is parsed as AlterBean.
        map.put("promptContentId","5");
        new RequestNetWork<BaseData<AlterBean>>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }
            @Override
            public void success_(BaseData<AlterBean> baseData) {
                event.success(baseData);
            }

        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.GET_CHANGE_REMIND, map, AlterBean.class,1);
    }
}
