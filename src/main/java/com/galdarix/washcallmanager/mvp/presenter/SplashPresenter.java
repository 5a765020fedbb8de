/*
 * Loads the advertising entries shown at startup and reports ad statistics. getAdversiting
 * requests a list of ThirdFocusBeen items, logs each stage under TAG, and relays the outcome to
 * the caller. requestGetPointsModel posts an ad id and type and discards the reply. Both requests
 * use LoadUtil.LOAD_ZERO rather than the LOAD_DEFULT mode the other presenters use.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.ThirdFocusBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashPresenter extends BasePresenter {

    /**
     * Tag for the LogUtil lines that trace the start, failure and success of getAdversiting.
     */
    private String TAG = "BaseA";

    public SplashPresenter() {
    }

    public void getAdversiting( final BaseNetWorkInterface<BaseListDate<ThirdFocusBeen>> callback){

        LogUtil.I(TAG," getAdversiting");

        Map<String,String> map = new HashMap<String,String>();
         // Fixed filter value sent with every advertising request; the caller cannot change it.
         map.put("type","36");

        new RequestNetWork<BaseListDate<ThirdFocusBeen>>(){

            @Override
            public void filed_(Exception e) {
                LogUtil.I(TAG," getAdversiting.filed_");
                callback.failed(e);
            }

            @Override
            public void success_(BaseListDate<ThirdFocusBeen> date) {
                LogUtil.I(TAG," getAdversiting.success_");
                callback.success(date);
            }
        }.getXCList(LoadUtil.LOAD_ZERO,view, ApiConstant.QUERY_FOCUS,map,ThirdFocusBeen.class,2);
    }

    public void requestGetPointsModel(String adId,String adType){

        Map<String, String> message = new HashMap<String, String>();
        message.put("adId", adId);
        message.put("adType", adType);
        message.put("sourceType","1");
        // Fire-and-forget: both overrides are empty, so success and failure alike are dropped and
        // the caller never learns the result.
        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {

            }

            @Override
            public void success_(JSONObject jSON) {

            }

        }.PostXCList(LoadUtil.LOAD_ZERO, view, ApiConstant.ADSTATISTICS,message);
    }
}
