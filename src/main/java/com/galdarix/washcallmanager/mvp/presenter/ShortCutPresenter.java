/*
 * Checks balance strings locally and sends two requests about presell coupons. The two compare
 * overloads do pure parsing with no network access. getPresellCoupon and presellPost each build a
 * RequestNetWork subclass whose filed_ and success_ overrides hand the outcome straight to the
 * caller's BaseNetWorkInterface. Results arrive asynchronously, and the presenter stores nothing
 * between calls.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.PresellCouponInfoBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShortCutPresenter extends BasePresenter {


    public ShortCutPresenter() {

    }

    /**
     * Returns true when surplus is greater than or equal to income, compared as BigDecimal.
     * compareTo ignores scale, so "10.0" against "10" gives 0 and returns true. A null for either
     * argument, or an empty surplus, returns false before any parsing.
     */
    public boolean compare(String surplusStr, String incomeStr){

        if(surplusStr == null || incomeStr == null || "".equals(surplusStr))return false;

        BigDecimal s = new BigDecimal(surplusStr);

        BigDecimal s1 = new BigDecimal(incomeStr);

        int value = s.compareTo(s1);

        return (value > 0 || value == 0);

    }

    /**
     * True only when the string parses to a value above zero, so "0" and "-5" give false. A null
     * or unparsable string throws inside the try and also yields false.
     */
    public boolean compare(String surplusStr){
        try{
            double surplus = Double.parseDouble(surplusStr);

            return  !(surplus <= 0);

        }catch (Exception e){
            return false;
        }

    }

    public void getPresellCoupon(final BaseNetWorkInterface<BaseData<PresellCouponInfoBeen>> callback){

        // getXCList is given an empty parameter map and PresellCouponInfoBeen as the class to
        // parse the reply into. The parsed BaseData is passed on unchanged.
        new RequestNetWork<BaseData<PresellCouponInfoBeen>>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<PresellCouponInfoBeen> date) {
                callback.success(date);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT,view, ApiConstant.QUERY_PPESE,new HashMap<String, String>(),PresellCouponInfoBeen.class,1);
    }

    public void presellPost(String phone,String couponType,String couponCategory,String amount,
                            String count,String endDate,final BaseNetWorkInterface<BaseData> callback){

        Map<String,String> message = new HashMap<String,String>();
        message.put("phone",phone);
        message.put("couponType",couponType);
        message.put("couponCategory",couponCategory);
        message.put("amount",amount);
        message.put("count",count);
        message.put("endDate",endDate);

        // The reply arrives as a raw JSONObject, so it is converted to a BaseData here before
        // reaching the caller.
        new RequestNetWork<JSONObject>(){

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject jSON) {
                // fromJson is given null as the payload class, so the caller receives an untyped
                // BaseData holding only the envelope fields.
                BaseData bd = new BaseData().fromJson(jSON.toString(),null);
                callback.success(bd);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view,ApiConstant.QUERY_PPESE_POST,message);

    }
}
