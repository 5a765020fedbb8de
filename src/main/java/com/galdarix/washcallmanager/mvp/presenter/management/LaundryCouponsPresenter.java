/*
 * Presenter for laundry coupons. It fetches a paged coupon list with optional filters, one
 * coupon's detail, and posts a cancellation. The list and detail calls use getXCList with BaseData
 * results typed as CouponListByType and LaundryCouponsBeen. The cancellation posts and parses the
 * JSONObject reply into a BaseData with no item class. The public constants are the key names the
 * list request uses.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.CouponListByType;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.LaundryCouponsBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LaundryCouponsPresenter extends BasePresenter {
    public final String TYPE="type";

    public final String PAGE_NUMBER="pageNumber";

    /**
     * Despite the PAGE_ prefix, this key and PAGE_CREATEDDATE are filters, not paging values.
     */
    public final String PAGE_PHONE="phone";

    public final String PAGE_CREATEDDATE="createdDate";

    public final String CATEGORY="couponCategory";

    public final String STATUS="status";


    /**
     * 获取洗衣房优惠券消息列表
     *
     * @param loadMode    加载模式
     * @param pageNumber  第几页的数据
     * @param type        类型
     * @param couponCategory   类别
     * @param phone         用户手机号
     * @param  createDate   时间
     * @param status      状态
     * @param callback    回调
     */
    public void getLaundryCouponsList(int loadMode, int pageNumber, String type, String couponCategory , String phone, String createDate, String status, final BaseNetWorkInterface<BaseData<CouponListByType>> callback) {
        Map<String, String> parames = new HashMap<>();
        // pageNumber is always sent, converted from int to text, so 3 becomes "3".
        parames.put(PAGE_NUMBER, pageNumber + "");

       // Each filter is added only when StringUtil.strIsNotNull accepts it. For example, type "1"
       // with a null phone sends only pageNumber and type. Appending "" to an accepted string
       // leaves it unchanged.
       if (StringUtil.strIsNotNull(type))
           parames.put(TYPE, type);

        if (StringUtil.strIsNotNull(phone))
            parames.put(PAGE_PHONE, phone + "");

        if (StringUtil.strIsNotNull(createDate))
           parames.put(PAGE_CREATEDDATE, createDate + "");

        if (StringUtil.strIsNotNull(couponCategory))
            parames.put(CATEGORY, couponCategory + "");

            if (StringUtil.strIsNotNull(status))
          parames.put(STATUS, status+"");


    new RequestNetWork<BaseData<CouponListByType>>() {
        @Override
        public void success_(BaseData<CouponListByType> couponBeenBaseData) {
            callback.success(couponBeenBaseData);

        }

        @Override
        public void filed_(Exception e) {
   callback.failed(e);

        }
    }.getXCList(loadMode, baseActivity, ApiConstant.LAUNDRY_COUPONS_LIST, parames, CouponListByType.class, 1);


 }



    /**
     * 详情
     *
     * @param callback    回调
     */
    public void requestCouponsDetail(String id , final BaseNetWorkInterface<BaseData<LaundryCouponsBeen>> callback) {
        Map<String, String> parames = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" instead of leaving the key
        // out.
        parames.put("couponId", id + "");


    new RequestNetWork<BaseData<LaundryCouponsBeen>>() {
        @Override
        public void success_(BaseData<LaundryCouponsBeen> couponsBaseData) {
            callback.success(couponsBaseData);

        }

        @Override
        public void filed_(Exception e) {
     callback.failed(e);

        }
    }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_COUPONS_DETAIL, parames, LaundryCouponsBeen.class, 1);


 }

    /**
     * 提交取消邮寄请求
     * @param  callback
     * @param id
     */
    public void cancellationPost(String id,final BaseNetWorkInterface<BaseData> callback){

        Map<String ,String > parames = new HashMap<>();
        // Sent under the "id" key; the same "null" text results here for a null id.
        parames.put("id",id+"");

        new RequestNetWork<JSONObject>(){
            @Override
            public void success_(JSONObject callBack) {
                // A null item class is given because the reply is used only as a status carrier.
                BaseData baseData = new BaseData().fromJson(callBack.toString(), null);
                callback.success( baseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUERY_CANCELLATION_POST,parames);


    }


}
