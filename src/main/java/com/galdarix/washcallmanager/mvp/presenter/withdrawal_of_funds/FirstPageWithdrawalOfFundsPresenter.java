/*
 * Wraps the withdrawal-of-funds endpoints: querying the balance, paging through withdrawal
 * records, loading merchant info for an application, submitting a withdrawal and fetching one
 * record's details. Each method builds a string parameter map and subclasses RequestNetWork
 * anonymously. It then forwards success_ and filed_ unchanged to the caller's BaseNetWorkInterface
 * as success and failed. Every request runs against the baseActivity field inherited from
 * BasePresenter. Results reach the caller only through the callback, and no method returns or
 * keeps data.
 */
package com.galdarix.washcallmanager.mvp.presenter.withdrawal_of_funds;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.BlankFirstPageData;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.MerChantShowInfoBeen;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.WithdrawBillsBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;

import org.json.JSONObject;

public class FirstPageWithdrawalOfFundsPresenter extends BasePresenter {


    //查询金额接口
    public void getblankFirstPageData(final BaseNetWorkInterface<BaseData<BlankFirstPageData>> baseNetWorkInterface) {
        // The map stays empty, so the endpoint constant and the result class alone decide what is
        // fetched.
        final HashMap<String, String> params = new HashMap<>();
        // The load type is fixed to the default here, whereas the record list takes its loadType
        // from the caller.
        new RequestNetWork<BaseData<BlankFirstPageData>>() {
            @Override
            public void success_(BaseData<BlankFirstPageData> contentBeen) {
                baseNetWorkInterface.success(contentBeen);
            }

            @Override
            public void filed_(Exception contentBeen) {
                baseNetWorkInterface.failed(contentBeen);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUERY_AMOUNT_OF_MONEY, params, BlankFirstPageData.class, 1);
    }

    //提现记录列表接口
    public void getblankRecordList(int loadType,int pageNum,String orderId,final BaseNetWorkInterface<BaseListDate<WithdrawBillsBeen>> baseNetWorkInterface) {
        final HashMap<String, String> params = new HashMap<>();
        // The page number is sent as a string, so a pageNum of 3 goes out as "3".
        params.put("pageNumber",pageNum+"");
        // The result here is a BaseListDate and the final argument to getXCList is 2, whereas the
        // single-object calls use a BaseData result and pass 1.
        new RequestNetWork<BaseListDate<WithdrawBillsBeen>>() {
            @Override
            public void success_(BaseListDate<WithdrawBillsBeen> contentBeen) {
                baseNetWorkInterface.success(contentBeen);
            }

            @Override
            public void filed_(Exception contentBeen) {
                baseNetWorkInterface.failed(contentBeen);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.BLANK_RECORD, params, WithdrawBillsBeen.class, 2);
    }

    /**
     * 申请提现接口
     */
    public void applyWithDrawalFunds(final BaseNetWorkInterface<BaseData<MerChantShowInfoBeen>> baseNetWorkInterface) {
        final HashMap<String, String> params = new HashMap<>();
        // No parameters are sent, so the merchant info returned depends only on the endpoint and
        // the request context.
        new RequestNetWork<BaseData<MerChantShowInfoBeen>>() {
            @Override
            public void success_(BaseData<MerChantShowInfoBeen> contentBeen) {
                baseNetWorkInterface.success(contentBeen);
            }

            @Override
            public void filed_(Exception contentBeen) {
                baseNetWorkInterface.failed(contentBeen);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.FUNDS_MERCHANT_SHOW_INFO, params, MerChantShowInfoBeen.class, 1);
    }

    /**
     * 提交申请接口
     */
    public void createCashWithdrawal(final BaseNetWorkInterface<BaseData> baseNetWorkInterface) {
        final HashMap<String, String> params = new HashMap<>();
        // This call uses PostXCList instead of getXCList and asks for a raw JSONObject with no
        // payload class. The body is then converted so the callback still receives the same
        // BaseData envelope type as the other methods.
        new RequestNetWork<JSONObject>() {
            @Override
            public void success_(JSONObject contentBeen) {
                // Serialising the JSONObject with toString and parsing it with Gson maps its
                // fields onto a raw, untyped BaseData.
                BaseData baseData= new Gson().fromJson(contentBeen.toString(),BaseData.class);
                baseNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception contentBeen) {
                baseNetWorkInterface.failed(contentBeen);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.CREATE_CASH_WITHDRAWAL, params);
    }

    /**
     * 提现详情接口
     */
    public void getWithdrawDetail(String withdrawId, final BaseNetWorkInterface<BaseData<WithdrawBillsBeen>> baseNetWorkInterface) {
        final HashMap<String, String> params = new HashMap<>();
        // The id is put exactly as given, and HashMap also accepts a null value here.
        params.put("withdrawBillId", withdrawId);
        new RequestNetWork<BaseData<WithdrawBillsBeen>>() {
            @Override
            public void success_(BaseData<WithdrawBillsBeen> contentBeen) {
                baseNetWorkInterface.success(contentBeen);
            }

            @Override
            public void filed_(Exception contentBeen) {
                baseNetWorkInterface.failed(contentBeen);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.WITHRAW_WINTHRQW_DETAIL, params, WithdrawBillsBeen.class, 1);
    }
}
