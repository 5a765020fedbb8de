/*
 * Presenter for reconciliation bills. It fetches the bill list for a month, the entries of one
 * bill, and the outstanding entries. All three methods share the queryParams field: they create it
 * on first use and clear it on later calls. Each then puts pageNumber plus its own keys and passes
 * the map to getXCList. Because of the clear, keys set by one call are never sent by the next.
 * Replies are forwarded to the callback unchanged.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.BillBeen;
import com.galdarix.washcallmanager.mvp.modle.been.BillListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

public class ContrastivesBillPresent extends BasePresenter {
    /**
     * Package-private map shared by all three request methods; it stays null until one of them
     * runs for the first time.
     */
    Map<String ,String> queryParams ;

    /**
     * 获取对账账单列表
     * @param  loadMode 加载模式
     * @param  pageNumber 页数
     * @param date 数据时期
     * @param callback 回调
     */
    public void GetBillList(int loadMode,String pageNumber, String date,final BaseNetWorkInterface<BaseData<BillBeen>> callback){
        // Creating the map on first use and clearing it afterwards keeps one map object while
        // dropping keys left by the previous request.
        if (queryParams==null){
            queryParams=new HashMap<>();
        }else {
            queryParams.clear();
        }
        // Both values are sent as the strings given; the date goes out under the "yearMonth" key.
        queryParams.put("pageNumber",pageNumber);
        queryParams.put("yearMonth",date);


        new RequestNetWork<BaseData<BillBeen>>(){
            @Override
            public void success_(BaseData<BillBeen> enterBeenBaseData) {
                callback.success(enterBeenBaseData);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadMode, baseActivity, ApiConstant.CONTRASTIVE_BILL_LIST, queryParams, BillBeen.class, 1);

    }


    /**
     * 获取账单详情
     * @param  loadMode  加载模式
     * @param  pageNumber 页码
     * @param billId 账单id
     * @param  callback 回调
     */
    public void GetBillDetailList(int loadMode, String pageNumber,String billId,final BaseNetWorkInterface<BaseListDate<BillListBeen>> callback){
        if (queryParams==null){
            queryParams=new HashMap<>();
        }else {
            // The clear removes a yearMonth left by GetBillList. For example, after
            // GetBillList("1", date), this request sends only pageNumber and billId.
            queryParams.clear();
        }
        queryParams.put("pageNumber", pageNumber);
        queryParams.put("billId",billId);
        new RequestNetWork<BaseListDate<BillListBeen>>(){
            @Override
            public void success_(BaseListDate<BillListBeen> callBack) {
                callback.success(callBack);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadMode, baseActivity, ApiConstant.BILLS_DETAIL_LIST, queryParams, BillListBeen.class, 2);


    }

    /**
     * 获取未结账单列表
     * @param  loadMode  加载模式
     * @param  pageNumber 页码
     * @param  callback 回调
     */
    public void getBillOutstandingAccounts(int loadMode, String pageNumber, final BaseNetWorkInterface<BaseListDate<BillListBeen>> callback){
        if (queryParams==null){
            queryParams=new HashMap<>();
        }else {
            // After the clear, only pageNumber is sent, so no billId or yearMonth from an earlier
            // call reaches this endpoint.
            queryParams.clear();
        }
        queryParams.put("pageNumber", pageNumber);
        new RequestNetWork<BaseListDate<BillListBeen>>(){
            @Override
            public void success_(BaseListDate<BillListBeen> callBack) {
                callback.success(callBack);
            }

            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }
        }.getXCList(loadMode, baseActivity, ApiConstant.QUERY_TYPE_ALL_OUTSTANDING_ACCOUNTS, queryParams, BillListBeen.class, 2);




    }

}
