/*
 * Fetches line-chart entries for a caller-chosen type by building a one-entry parameter map,
 * issuing a list request through RequestNetWork, and relaying the outcome to the caller's
 * callback, with the success payload logged before it is forwarded.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import android.content.Context;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.LineChartBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

public class LineChartPresenter extends BasePresenter {
    private String TAG = "LineChartPresenter";
    /**
     * The callback is final so the anonymous request object below can reach it; this method
     * returns before any result arrives.
     */
    public void getLineChartData(Context context, String type,final BaseNetWorkInterface<BaseListDate<LineChartBeen>> callback){
        Map<String,String> map = new HashMap<String,String>();
        map.put("type",type);
        RequestNetWork<BaseListDate<LineChartBeen>> requestNetWork = new RequestNetWork<BaseListDate<LineChartBeen>>(){
            // Failures reach the caller with the exception unchanged.
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseListDate<LineChartBeen> data) {
                // Logs before forwarding, so each delivered payload also appears in the log under
                // this presenter's tag.
                LogUtil.I(TAG,data.toString()+"");
                callback.success(data);
            }
        };
        // The request is sent only after the handlers above are defined; LineChartBeen.class is
        // passed alongside the list type.
        requestNetWork.getXCList(LoadUtil.LOAD_ZERO,context, ApiConstant.URL_LINE_CHART_DATA,map,LineChartBeen.class);
    }
}
