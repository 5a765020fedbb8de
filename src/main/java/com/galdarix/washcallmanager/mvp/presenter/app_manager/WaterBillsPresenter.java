/*
 * Builds and sends the bill and order queries for the app manager's water-bill screens. Each
 * public method fills a string parameter map, wraps the caller's BaseNetWorkInterface in an
 * anonymous RequestNetWork that passes failures to failed and results to success, and hands both
 * to getXCList together with the inherited baseActivity. Today's bills and today's orders go to
 * the same endpoint and differ only in the type parameter. The year list, month bills and
 * all-month bills each have their own endpoint. No state is kept between calls, so the methods may
 * be called in any order.
 */
package com.galdarix.washcallmanager.mvp.presenter.app_manager;

import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.AllBillsBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillsOrOrderBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.TodayBillBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.TodayOrderBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.WaterBillsType;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

public class WaterBillsPresenter extends BasePresenter {
    private String TAG = "WaterBillsPresenter";
    public static final String WATER_BILL_TYPE = "WaterBillsType";
    public static final String WATER_BILL_DATE = "waterBillDate";

    /***********
     * @describe 获取今日账单
     */
    public void getTodayBills(int mShowDialog, int pageNumber, BaseNetWorkInterface<BaseData<TodayBillBeen>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        // The anonymous subclass only relays: filed_ goes to failed and success_ goes to success,
        // so any parsing has already happened inside RequestNetWork before these run.
        RequestNetWork<BaseData<TodayBillBeen>> requestNetWork = new RequestNetWork<BaseData<TodayBillBeen>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<TodayBillBeen> succeedResult) {
                // The result object is passed on as received; this presenter does not inspect
                // status codes or page counts.
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // Page numbers are sent as decimal text, so page 3 becomes "3".
        parmers.put("pageNumber", "" + pageNumber);
        // The type code is the only thing that separates this request from getTodayOrders; both
        // use ORDERS_BILLS_LIST.
        parmers.put("type", WaterBillsType.TODAY_BILLS.getType() + "");
        // In this document the last getXCList argument is 1 wherever the callback expects BaseData
        // and 2 wherever it expects BaseListDate, so changing the result type means changing this
        // value with it.
        requestNetWork.getXCList(mShowDialog, baseActivity, ApiConstant.ORDERS_BILLS_LIST, parmers, TodayBillBeen.class, 1);
    }

    /***********
     * @describe 今日订单
     */
    public void getTodayOrders(int mShowDialog, int pageNumber, BaseNetWorkInterface<BaseData<TodayOrderBeen>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        RequestNetWork<BaseData<TodayOrderBeen>> requestNetWork = new RequestNetWork<BaseData<TodayOrderBeen>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<TodayOrderBeen> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        parmers.put("pageNumber", "" + pageNumber);
        parmers.put("type", WaterBillsType.TODAY_ORDERS.getType() + "");
        // Same endpoint and paging as getTodayBills, but the reply is parsed as TodayOrderBeen.
        requestNetWork.getXCList(mShowDialog, baseActivity, ApiConstant.ORDERS_BILLS_LIST, parmers, TodayOrderBeen.class, 1);
    }

    /***********
     * @describe 年度账单列表
     */
    public void getBillsYearList(BaseNetWorkInterface<BaseListDate<Integer>> baseNetWorkInterface) {
        HashMap<String, String> parmers = new HashMap<>();
        RequestNetWork<BaseListDate<Integer>> requestNetWork = new RequestNetWork<BaseListDate<Integer>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<Integer> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // No parameters are sent, and the loading mode is fixed to LOAD_DEFULT rather than taken
        // from the caller; the reply is parsed as a list of Integer values.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ORDERS_BILLS_YEAR_LIST, parmers, Integer.class, 2);
    }

    /***********
     * @describe 获取包月账单
     */
    public void getMonthBills(int mShowDialog, int pageNumber, String timeDate, BaseNetWorkInterface<BaseListDate<BillsOrOrderBeen>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        RequestNetWork<BaseListDate<BillsOrOrderBeen>> requestNetWork = new RequestNetWork<BaseListDate<BillsOrOrderBeen>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseListDate<BillsOrOrderBeen> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        parmers.put("pageNumber", "" + pageNumber);
        // timeDate is optional: when StringUtil.strIsNotNull rejects it, the key is left out and
        // the server sees only pageNumber.
        if (StringUtil.strIsNotNull(timeDate))
            parmers.put("timeDate", timeDate);
        requestNetWork.getXCList(mShowDialog, baseActivity, ApiConstant.ORDERS_BILLS_Month, parmers, BillsOrOrderBeen.class, 2);
    }


    /***********
     * @describe 获取包年账单
     */
    public void getALLBills(int mShowDialog, int pageNumber, String year, BaseNetWorkInterface<BaseData<AllBillsBeen>> baseNetWorkInterface) {
        Map<String, String> parmers = new HashMap<>();
        RequestNetWork<BaseData<AllBillsBeen>> requestNetWork = new RequestNetWork<BaseData<AllBillsBeen>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<AllBillsBeen> succeedResult) {
                baseNetWorkInterface.success(succeedResult);
            }
        };
        // year is already a String, so the concatenation changes only a null, which becomes the
        // text null; no page number is put into this map.
        parmers.put("year", year + "");
        // The reply is parsed as a single AllBillsBeen inside BaseData.
        requestNetWork.getXCList(mShowDialog, baseActivity, ApiConstant.ORDERS_BILLS_LIST_ALL_MONTH, parmers, AllBillsBeen.class, 1);

    }


}
