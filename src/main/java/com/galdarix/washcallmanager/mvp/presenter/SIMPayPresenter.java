/*
 * Issues the SIM card network requests (application, invalidation, refund and order queries,
 * address change, module replacement) and runs the Alipay payment chain for SIM orders. Each query
 * method builds a string parameter map, makes an anonymous RequestNetWork callback that either
 * passes the parsed result to the caller's BaseNetWorkInterface or parses a raw JSONObject into
 * BaseData or BaseListDate first, and then starts the request. Payment starts in toPay, which
 * stores the listener, the order bean and the pay map. It then goes through getproceedToPay,
 * getAliapyPrepay, the Alipay SDK on a worker thread, mHandler, and either postPaySuccess or
 * getAliapyTradequery. The payment steps read that shared state, so toPay must run before any of
 * them.
 */
package com.galdarix.washcallmanager.mvp.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.LoadViewType;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AlipayOrderBeen;
import com.galdarix.washcallmanager.mvp.modle.been.PayResult;
import com.galdarix.washcallmanager.mvp.modle.been.SimDevicePayBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SimPayBeen;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.RefundNumberAndAmountBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMApplySuperBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMLaundryBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimInvailApplyBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundBillBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SimRefundListBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * describe：sim卡流量业务
 */

public class SIMPayPresenter extends BasePresenter {
    /**
     * Key for the page index, shared by the paged queries.
     */
    public final String PAGERNUMBER = "pageNumber";
    /**
     * Filled by toPay and read later for PAYID, PAYTYPE and TIME. putAll merges the new map into
     * this one, so keys from an earlier toPay stay until a later map overwrites them.
     */
    private Map<String, String> payMap = new HashMap<>();
    /**
     * Receives the outcome of the payment chain. It is assigned only in toPay, so every step that
     * reports through it depends on toPay having run first.
     */
    private SimPayManageActivity.PaySuccessLinsenter paySuccessLinsenter;
    /**
     * The order being paid. Its id and payCode are read by the prepay, trade query and
     * success-report steps.
     */
    private SimPayBeen simPayBeen;
    /**
     * Tags the message the pay thread sends to mHandler, so handleMessage can pick out the Alipay
     * result.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final String PAYTYPE = "payType";
    public static final String PAYID = "payId";
    public static final String TIME = "time";
    /**
     * 查询SIM卡申请记录
     */
    public void getApplyRecordList(@LoadViewType int loadType, int pageNumber, BaseNetWorkInterface<BaseData<SIMApplySuperBean>> callback) {
        // Built fresh for each call, so parameters never leak between requests.
        Map<String, String> params = new HashMap<>();
        // The int page is always sent, converted to a string, because this query has no empty
        // case.
        params.put(PAGERNUMBER, pageNumber + "");
        RequestNetWork<BaseData<SIMApplySuperBean>> requestNetWork = new RequestNetWork<BaseData<SIMApplySuperBean>>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(BaseData<SIMApplySuperBean> baseData) {
                callback.success(baseData);
            }
        };
        // The bean class is handed to getData, so the callback already receives a typed BaseData
        // and success_ just forwards it.
        requestNetWork.getData(loadType, view, ApiConstant.SIM_APPLY_RECORD, params, SIMApplySuperBean.class);
    }

    /**
     * 申请退SIM卡
     */
    public void getRefundRecordOfSIM(String simDevicePayIds, BaseNetWorkInterface<BaseListDate<SimRefundBillBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // A null or empty id list leaves the key out of the request body rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(simDevicePayIds)) {
            params.put("simDevicePayIds", simDevicePayIds);
        }
        // The response arrives as a raw JSONObject. success_ parses it into a BaseListDate of
        // SimRefundBillBean before calling back.
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                LogUtil.I("SIM_pay", "" + jsonObject.toString());
                BaseListDate<SimRefundBillBean> baseData = new BaseListDate<>();
                // fromJson takes the element class so each list item is built as a
                // SimRefundBillBean.
                baseData.fromJson(jsonObject.toString(), SimRefundBillBean.class);
                callback.success(baseData);
            }
        };
        // Load type is fixed at 1 here, unlike the paged overload below, which passes the caller's
        // loadType.
        requestNetWork.PostXCList(1, view, ApiConstant.SIM_REFUND_REQUEST, params);
    }

    /**
     * 分页查询SIM卡退款记录
     */
    public void getRefundRecordOfSIM(@LoadViewType int loadType, String pageNumber, BaseNetWorkInterface<BaseListDate<SimRefundBillBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // The page arrives as a string in this overload. Null or empty leaves it out instead of
        // sending an empty page.
        if (!TextUtils.isEmpty(pageNumber)) {
            params.put(PAGERNUMBER, pageNumber);
        }
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                LogUtil.I("SIM_pay", "" + jsonObject.toString());
                BaseListDate<SimRefundBillBean> baseData = new BaseListDate<>();
                baseData.fromJson(jsonObject.toString(), SimRefundBillBean.class);
                callback.success(baseData);
            }
        };
        // Same parsing as the refund request above, but posted to the refund record list endpoint
        // with the caller's load type.
        requestNetWork.PostXCList(loadType, view, ApiConstant.SIM_REFUND_RECORD_LIST, params);
    }

    /**
     * 分页查询退款单明细
     */
    public void getRefundBillDetailList(String payId, int pageNumber, BaseNetWorkInterface<BaseListDate<SimRefundListBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // The refund bill id is optional. The page number below is always sent.
        if (!TextUtils.isEmpty(payId)) {
            params.put(PAYID, payId);
        }
        params.put(PAGERNUMBER, pageNumber + "");
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                LogUtil.I("SIM_pay", "" + jsonObject.toString());
                BaseListDate<SimRefundListBean> baseData = new BaseListDate<>();
                baseData.fromJson(jsonObject.toString(), SimRefundListBean.class);
                callback.success(baseData);
            }
        };
        // Load type 1 is fixed, so callers cannot change how loading is shown for this list.
        requestNetWork.PostXCList(1, view, ApiConstant.REFUND_DETAIL_LIST, params);
    }

    /**
     * 获取退款总数量和总金额
     */
    public void getRefundTotalData(BaseNetWorkInterface<BaseData<RefundNumberAndAmountBean>> callback) {
        // No parameters are built. The totals come back as one object, parsed into BaseData rather
        // than a list.
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                BaseData<RefundNumberAndAmountBean> baseData = new BaseData<>();
                baseData.fromJson(jsonObject.toString(), RefundNumberAndAmountBean.class);
                callback.success(baseData);
            }
        };
        // A null map is passed because the totals request has no fields.
        requestNetWork.PostXCList(1, view, ApiConstant.TOTAL_COUNT_AND_AMOUNT, null);
    }

    /**
     * 获取可退SIM卡列表
     */
    public void getSIMCardListOfRefund(@LoadViewType int loadType, String pageNumber, BaseNetWorkInterface<BaseData<SimRefundBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // An empty page string omits the key, leaving the page choice to the server.
        if (!TextUtils.isEmpty(pageNumber)) {
            params.put(PAGERNUMBER, pageNumber);
        }
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                BaseData<SimRefundBean> baseData = new BaseData<>();
                baseData.fromJson(jsonObject.toString(), SimRefundBean.class);
                callback.success(baseData);
            }
        };
        // The parsed result is a single BaseData of SimRefundBean, not a BaseListDate, even though
        // the endpoint is paged.
        requestNetWork.PostXCList(loadType, view, ApiConstant.SIM_CARD_LIST_OF_CAN_REFUND, params);
    }

    /**
     * 获取设备码列表
     */
    public void getDeviceCode(BaseNetWorkInterface<BaseListDate<String>> callback) {
        // Left empty, because the device code list takes no filters.
        Map<String, String> map = new HashMap<>();
        RequestNetWork<BaseListDate<String>> requestNetWork = new RequestNetWork<BaseListDate<String>>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(BaseListDate<String> s) {
                callback.success(s);
            }
        };
        // Element class String means each list item is parsed as a plain device code string.
        requestNetWork.getXCList(0, view, ApiConstant.DEVICE_CODE_LIST_BY_CODE, map, String.class);
    }

    /**
     * 查询可申请失效SIM卡的洗衣厂列表
     */
    public void getInvalidCardLaundryList(@LoadViewType int loadType, BaseNetWorkInterface<BaseData<SIMLaundryBean>> callback) {
        Map<String, String> params = new HashMap<>();
        RequestNetWork<BaseData<SIMLaundryBean>> requestNetWork = new RequestNetWork<BaseData<SIMLaundryBean>>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(BaseData<SIMLaundryBean> baseData) {
                callback.success(baseData);
            }
        };
        // The result is typed by SIMLaundryBean and forwarded unchanged.
        requestNetWork.getXCList(loadType, view, ApiConstant.SIM_INVALID_CARD_LAUNDRY_LIST, params, SIMLaundryBean.class, 1);
    }

    /**
     * 查询sim卡申请失效列表
     */
    public void getSIMInvaildList(@LoadViewType int loadType, int pageNumber, String simInvalId, String laundryId, BaseNetWorkInterface<BaseData<SimInvailApplyBean>> callback) {
        Map<String, String> params = new HashMap<>();
        // A list filtered by laundry point is not paged: it asks for all of its rows.
        if (StringUtil.strIsNull(laundryId)) {
            params.put("pageNumber", pageNumber + "");
        }
        // The invalidation id filter is added only when set.
        if (StringUtil.strIsNotNull(simInvalId)) {
            params.put("simInvalId", simInvalId + "");
        }
        // laundryId does two jobs here: it is sent as a filter and, below, it also chooses the
        // endpoint.
        if (StringUtil.strIsNotNull(laundryId)) {
            params.put("laundryId", laundryId + "");
        }
        RequestNetWork<BaseData<SimInvailApplyBean>> requestNetWork = new RequestNetWork<BaseData<SimInvailApplyBean>>() {
            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(BaseData<SimInvailApplyBean> baseData) {
                callback.success(baseData);
            }
        };
        //不传id就查询，所有洗衣厂!
        if (StringUtil.strIsNotNull(laundryId)) {
            // Example: laundryId "12" posts laundryId=12 with no pageNumber to the per-laundry
            // endpoint.
            requestNetWork.getData(loadType, view, ApiConstant.SIM_INVALID_CARD_LAUNDRY_ID, params, SimInvailApplyBean.class);
        } else {
            // Example: a null laundryId with page 2 sends pageNumber=2 to the general list
            // endpoint.
            requestNetWork.getData(loadType, view, ApiConstant.SIM_INCAILD_LIST, params, SimInvailApplyBean.class);
        }
    }

    /**
     * 非正常：申请失效SIM卡
     */

    public void toApplySIMInvaild(String address, String phone, String name, String applyCount,
                                  String isAll, String laundrys, BaseNetWorkInterface<BaseData> callback) {
        // Type "1" marks an invalidation request. remarkApply is null so it is never sent, while
        // isAll and laundrys carry the chosen laundry scope.
        toApplySim("1", address, phone, name, applyCount, null, isAll, laundrys, callback);
    }

    /**
     * 正常：申请SIM卡
     */
    public void toApplySIMUse(String address, String phone, String name, String applyCount, String remarkApply, BaseNetWorkInterface<BaseData> callback) {
        // Type "2" marks a use request. It passes empty strings for isAll and laundrys and sends a
        // remark instead.
        toApplySim("2", address, phone, name, applyCount, remarkApply, "", "", callback);
    }

    /**
     * 提交SIM卡申请，type 1：申请失效，2：申请使用
     */
    private void toApplySim(String type, String address, String phone, String name, String applyCount,
                            String remarkApply, String isAll, String laundrys, BaseNetWorkInterface<BaseData> callback) {
        // Each field is added only when StringUtil.strIsNotNull accepts it, so absent values are
        // left out rather than sent blank.
        Map<String, String> params = new HashMap<>();
        if (StringUtil.strIsNotNull(address)) {
            params.put("address", address + "");
        }
        if (StringUtil.strIsNotNull(type)) {
            params.put("type", type + "");
        }
        if (StringUtil.strIsNotNull(phone)) {
            params.put("phone", phone + "");
        }
        if (StringUtil.strIsNotNull(name)) {
            params.put("name", name + "");
        }
        if (StringUtil.strIsNotNull(applyCount)) {
            params.put("applyCount", applyCount + "");
        }
        if (StringUtil.strIsNotNull(remarkApply)) {
            params.put("remarkApply", remarkApply + "");
        }
        if (StringUtil.strIsNotNull(isAll)) {
            params.put("isAll", isAll + "");
        }
        if (StringUtil.strIsNotNull(laundrys)) {
            params.put("laundrys", laundrys + "");
        }
        // The raw JSON is parsed below into an untyped BaseData, so callers read only its
        // top-level result fields.
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject object) {
                // fromJson gets a null class because this response carries no data object to map.
                BaseData baseData = new BaseData();
                baseData.fromJson(object.toString(), null);
                callback.success(baseData);
            }
        };
        // Both application kinds post to this one endpoint. Only the type field tells them apart.
        requestNetWork.PostXCList(1, view, ApiConstant.SIM_INCAILD_APPLY, params);
    }

    /**
     * 修改SIM卡收货地址
     */
    public void toApplySIMIAddress(String address, String phone, String name, String id, BaseNetWorkInterface<BaseData> callback) {
        // Same field filtering as toApplySim. The id picks which application's delivery address is
        // changed.
        Map<String, String> params = new HashMap<>();
        if (StringUtil.strIsNotNull(address)) {
            params.put("address", address + "");
        }
        if (StringUtil.strIsNotNull(phone)) {
            params.put("phone", phone + "");
        }
        if (StringUtil.strIsNotNull(name)) {
            params.put("name", name + "");
        }
        if (StringUtil.strIsNotNull(id)) {
            params.put("id", id + "");
        }
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject object) {
                // Parsed without a data class, the same as the application submit.
                BaseData baseData = new BaseData();
                baseData.fromJson(object.toString(), null);
                callback.success(baseData);
            }
        };
        // Posted with load type 1 no matter which caller asks.
        requestNetWork.PostXCList(1, view, ApiConstant.SIMCARD_UPDATE_CARD_ADDRESS, params);
    }

    /**
     * 分页查询SIM卡支付订单
     */
    public void getSimOrder(int loadType, int pageNumber, BaseNetWorkInterface<BaseListDate<SimPayBeen>> callback) {
        // The page is taken as an int and sent as its string form.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(pageNumber + ""))
            params.put("pageNumber", pageNumber + "");

        RequestNetWork<BaseListDate<SimPayBeen>> requestNetWork = new RequestNetWork<BaseListDate<SimPayBeen>>() {

            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(BaseListDate<SimPayBeen> simPayBeenBaseListDate) {

                callback.success(simPayBeenBaseListDate);

            }
        };
        // The endpoint returns a list, parsed item by item into SimPayBeen and forwarded
        // unchanged.
        requestNetWork.getXCList(loadType, view, ApiConstant.SIM_PAY_ORDER, params, SimPayBeen.class, 2);

    }

    /**
     * 根据payId分页查询设备订单
     */
    public void getSimOrderMentByDeviceCode(int loadType, int pageNumber, String payId, String deviceCode, BaseNetWorkInterface<BaseListDate<SimDevicePayBeen>> callback) {
        // Page, pay id and device code together narrow the device order list. Blank pay id and
        // device code are left out.
        Map<String, String> params = new HashMap<>();
        if (StringUtil.strIsNotNull(pageNumber + ""))
            params.put("pageNumber", pageNumber + "");

        if (StringUtil.strIsNotNull(payId)) {
            params.put("payId", payId + "");
        }
        // The device code filter is optional. Without it, every device under the pay id is listed.
        if (!TextUtils.isEmpty(deviceCode))
            params.put("deviceCode", deviceCode + "");

        RequestNetWork<BaseListDate<SimDevicePayBeen>> requestNetWork = new RequestNetWork<BaseListDate<SimDevicePayBeen>>() {

            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(BaseListDate<SimDevicePayBeen> simDevicePayBeenBaseListDate) {
                callback.success(simDevicePayBeenBaseListDate);
            }
        };
        // Items are parsed as SimDevicePayBeen. The caller gets the whole BaseListDate.
        requestNetWork.getXCList(loadType, view, ApiConstant.SIM_PAY_ORDER_LIST, params, SimDevicePayBeen.class, 2);

    }

    /**
     * sim卡更换模组
     * oldDeviceCode：旧设备号
     * newDeviceCode：新设备号
     */
    public void replaceTheModule(String payId, String oldDeviceCode, String newDeviceCode, BaseNetWorkInterface<BaseData> callback) {
        // The pay id and both device codes are put into the request that moves the SIM from the
        // old module to the new one.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(payId + ""))
            params.put("payId", payId + "");
        if (!TextUtils.isEmpty(oldDeviceCode + ""))
            params.put("oldDeviceCode", oldDeviceCode + "");
        if (!TextUtils.isEmpty(newDeviceCode + ""))
            params.put("newDeviceCode", newDeviceCode + "");

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception exception) {
                callback.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                // fromJson returns the BaseData it filled, so parsing and assignment fit on one
                // line.
                BaseData simBeenBaseData = new BaseData().fromJson(jsonObject.toString(), null);
                callback.success(simBeenBaseData);
            }
        };
        // LOAD_DEFULT is passed as the load type for this request.
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, view, ApiConstant.SIM_REPLACE_THE_MODULE, params);
    }

    /**
     * 向支付宝网关查询订单结果
     */
    public void requestOrderResultOfAliPay(Context context) {
        // Queries the Alipay gateway directly with a fixed out_trade_no value, not one taken from
        // payMap or simPayBeen.
        Map<String, String> params = new HashMap<>();
        params.put("out_trade_no", "SayWashGJ-22021090100023690-23690");
        // Raw RequestNetWork with no type. Both outcomes are only logged, and nothing calls back
        // or touches the pay state.
        RequestNetWork requestNetWork = new RequestNetWork() {
            @Override
            public void filed_(Exception exception) {
                LogUtil.I("requestOrderResultOfAliPay", "e=" + exception.toString());
            }

            @Override
            public void success_(Object o) {
                LogUtil.I("requestOrderResultOfAliPay", "" + o.toString());
            }
        };
        // Uses the given Context rather than view, with load type 0.
        requestNetWork.PostXCList(0, context, "https://openapi.alipay.com/gateway.do", params);
    }

    /**
     * 获取支付订单号
     */
    public void getAliapyPrepay(int loadType, String payCode, String payId, String time) {

        // payCode, payId and time come from simPayBeen and payMap when reached through
        // getproceedToPay.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(payCode + "")) {
            params.put("payCode", payCode + "");
        }
        if (!TextUtils.isEmpty(payId + "")) {
            params.put(PAYID, payId + "");
        }
        if (!TextUtils.isEmpty(time + ""))
            params.put(TIME, time + "");

        // The prepay response's data carries the signed order string in its body, which the Alipay
        // SDK takes as input.
        RequestNetWork<BaseData<AlipayOrderBeen>> requestNetWork = new RequestNetWork<BaseData<AlipayOrderBeen>>() {
            @Override
            public void filed_(Exception exception) {
                // A network failure only shows a toast here. paySuccessLinsenter is not told.
                ToastUtil.showShortToast(view, "检查网络");
            }

            @Override
            public void success_(BaseData<AlipayOrderBeen> alipayOrderBeenBaseData) {

                // Only retCode "00000" opens the confirmation dialog. Any other code ends the flow
                // here with no callback.
                if (alipayOrderBeenBaseData.getRetCode().equals("00000")) {
                    // The payment starts only from the confirm button's click listener. The cancel
                    // button has no listener, so it starts nothing.
                    ShowPopDialog.showOptionDialogLow(baseActivity, "\"海狸管家\"想要打开\"支付宝\"", null, "打开", "取消", R.color.zhexian_blue, R.color.zhexian_blue, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Built inside the click handler so each confirm click makes
                                    // its own pay thread.
                                    final Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // payV2 is called on the worker thread because it
                                                // blocks until the Alipay flow returns its result
                                                // map.
                                                PayTask alipay = new PayTask(view);
                                                Map<String, String> result = alipay.payV2(alipayOrderBeenBaseData.getData().getBody(), true);
                                                // The result map travels to mHandler in a Message
                                                // tagged SDK_PAY_FLAG, so it is handled on the
                                                // handler's looper rather than the pay thread.
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            } catch (Exception e) {
                                                // Failures are posted to mHandler as well, so the
                                                // toast and listener call run on the handler's
                                                // thread, not the worker.
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showShortToast(view, "支付宝 error");
                                                        paySuccessLinsenter.failed(e);
                                                    }
                                                });
                                            }
                                        }
                                    };
                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    // Started right away. Nothing here waits on or keeps a
                                    // reference to the thread.
                                    payThread.start();
                                }
                            }, null,
                            null, null, null);
                }
            }
        };
        // The trailing 1 goes to getXCList together with the AlipayOrderBeen class, and the
        // response is parsed into that bean.
        requestNetWork.getXCList(loadType, view, ApiConstant.ALIAPY_PREPAY
                , params, AlipayOrderBeen.class, 1);
    }

    /**
     * 查询支付宝交易状态
     */
    public void getAliapyTradequery(int loadType, String payCode, String payId) {

        // Only payCode and payId are sent. The trade status is looked up server side from these.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(payCode + "")) {
            params.put("payCode", payCode + "");
        }
        if (!TextUtils.isEmpty(payId + "")) {
            params.put(PAYID, payId + "");
        }
        RequestNetWork<BaseData<AlipayOrderBeen>> requestNetWork = new RequestNetWork<BaseData<AlipayOrderBeen>>() {
            // The server reports trade_status as these string codes. They are compared with
            // equals, so a null status matches none.
            private String SUCCESS = "1";
            private String FILED = "2";
            private String PROCESSING = "3";//正在支付

            @Override
            public void filed_(Exception exception) {
                // Unlike the prepay step, a failed query reaches the listener.
                paySuccessLinsenter.failed(exception);
            }

            @Override
            public void success_(BaseData<AlipayOrderBeen> alipayOrderBeenBaseData) {

                // The trade status is examined only when retCode is "00000". Otherwise nothing is
                // reported.
                if ("00000".equals(alipayOrderBeenBaseData.getRetCode())) {

                    if (SUCCESS.equals(alipayOrderBeenBaseData.getData().getTrade_status())) {
                        // A paid trade is reported the same way as the SDK success path, with
                        // alipayCode "9000" and the trade number from the server.
                        postPaySuccess(payMap.get(PAYTYPE), simPayBeen.getId(), payMap.get(TIME), "9000", alipayOrderBeenBaseData.getData().getTrade_no());
                    } else if (FILED.equals(alipayOrderBeenBaseData.getData().getTrade_status())) {
                        // Status "2" hands the whole response to payFiled.
                        paySuccessLinsenter.payFiled(alipayOrderBeenBaseData);
                    } else if (PROCESSING.equals(alipayOrderBeenBaseData.getData().getTrade_status())) {
                        // Status "3" reports that the payment is still going on. Any status
                        // outside these three causes no callback.
                        paySuccessLinsenter.payIsProcessing(alipayOrderBeenBaseData);
                    }
                }
            }
        };
        requestNetWork.getXCList(loadType, view, ApiConstant.ALIAPY_TRADEQUERY
                , params, AlipayOrderBeen.class, 1);
    }

    /**
     * 继续支付，成功后获取支付宝支付订单
     */
    public void getproceedToPay(int loadType, String payId) {

        // Only payId is sent. toPay takes it from payMap.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(payId + "")) {
            params.put(PAYID, payId + "");
        }
        // Untyped, and getXCList gets a null class, so only retCode and retInfo are used.
        RequestNetWork<BaseData> requestNetWork = new RequestNetWork<BaseData>() {
            @Override
            public void filed_(Exception exception) {
                // Failure shows a toast only, and the chain stops.
                ToastUtil.showShortToast(view, "检查网络");
            }

            @Override
            public void success_(BaseData baseData) {
                // On "00000" the chain moves on to prepay, using simPayBeen's payCode and id and
                // payMap's TIME, all stored by toPay.
                if (baseData.getRetCode().equals("00000")) {
                    getAliapyPrepay(LoadUtil.LOAD_DEFULT, simPayBeen.getPayCode(), simPayBeen.getId(), payMap.get(TIME));
                } else {
                    // Any other code shows the server's retInfo and stops.
                    ToastUtil.showShortToast(view, baseData.getRetInfo());
                }
            }
        };
        // Passes loadType as given.
        requestNetWork.getXCList(loadType, view, ApiConstant.PROCEEDTOPAY
                , params, null);
    }

    /**
     * 上报支付成功
     */
    public void postPaySuccess(String payType, String payId, String time, String alipayCode, String tradeNo) {

        // payType and time come from payMap. alipayCode is "9000" from both success paths.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(payType + "")) {
            params.put(PAYTYPE, payType + "");
        }
        if (!TextUtils.isEmpty(payId + "")) {
            params.put(PAYID, payId + "");
        }
        if (!TextUtils.isEmpty(time + "")) {
            params.put(TIME, time + "");
        }
        if (!TextUtils.isEmpty(alipayCode + "")) {
            params.put("alipayCode", alipayCode + "");
        }
        if (!TextUtils.isEmpty(tradeNo + "")) {
            params.put("tradeNo", tradeNo + "");
        }
        // Unlike the query methods, this reports to paySuccessLinsenter, not a per-call callback.
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception exception) {
                // A failed report reaches the listener as a failure even though Alipay has already
                // taken payment.
                paySuccessLinsenter.failed(exception);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                // Parsed without a data class and handed to success, which ends the payment chain.
                BaseData alipayOrderBeenBaseData = new BaseData().fromJson(jsonObject.toString(), null);
                paySuccessLinsenter.success(alipayOrderBeenBaseData);
            }
        };
        // Posted with LOAD_DEFULT, the same as the other payment steps.
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, view, ApiConstant.PAYSUCCESS
                , params);

    }

    /**
     * Starts the payment chain and stores the state the later steps read, so it must be called
     * before any of them.
     */
    public void toPay(Map<String, String> map, SimPayBeen simPayBeen, SimPayManageActivity.PaySuccessLinsenter paySuccessLinsenter) {
        // Replaced on each call, so only the latest listener hears results from earlier chains
        // still running.
        this.paySuccessLinsenter = paySuccessLinsenter;
        this.simPayBeen = simPayBeen;
        // Merged rather than replaced. Keys missing from map keep their earlier values.
        payMap.putAll(map);
        // Uses payMap's PAYID, not simPayBeen.getId(). Later steps use simPayBeen.getId().
        getproceedToPay(LoadUtil.LOAD_DEFULT, payMap.get(PAYID));
    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread that creates this
     * object and runs handleMessage there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages are handled. Any other what falls to the empty default.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map returned by payV2 so its status and result fields can be read
                    // by name.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status string decides which branch below runs.
                    String resultStatus = payResult.getResultStatus();
                    // tradeNo stays "" unless resultInfo holds a JSON object with
                    // alipay_trade_app_pay_response.trade_no.
                    JsonParser jsonParser = new JsonParser();
                    String tradeNo = "";
                    if (resultInfo != null && !"".equals(resultInfo)) {
                        // Example: resultInfo {"alipay_trade_app_pay_response":{"trade_no":"T1"}}
                        // gives tradeNo "T1".
                        JsonObject jsonObject1 = jsonParser.parse(resultInfo).getAsJsonObject();
                        tradeNo = jsonObject1.get("alipay_trade_app_pay_response").getAsJsonObject().get("trade_no").getAsString();
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        JsonObject object = jsonParser.parse(resultInfo).getAsJsonObject();
                        // On status "9000", resultInfo is parsed again and the trade number is
                        // read from the response object before success is reported.
                        if (object != null) {
                            JsonElement jsonElement = object.get("alipay_trade_app_pay_response");
                            if (jsonElement != null) {
                                tradeNo = jsonElement.getAsJsonObject().get("trade_no").getAsString();
                                // Reports success with the server-facing fields from payMap and
                                // simPayBeen plus the trade number.
                                postPaySuccess(payMap.get(PAYTYPE), simPayBeen.getId(), payMap.get(TIME), "9000", tradeNo);
                            }
                            // Returns after the success branch, which leaves handleMessage the
                            // same way the break at the end of this case does.
                            return;
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status "6001" reports a cancel with a fixed message. The server is not
                        // queried.
                        paySuccessLinsenter.cancel("取消支付");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        // Status "6002" builds a local BaseData in place of a server reply, so
                        // payFiled gets the same type as the trade query path.
                        BaseData baseData = new BaseData();
                        baseData.setRetInfo("网络出错");
                        // retCode is set to "00000" on this local failure object, along with the
                        // fixed message "网络出错".
                        baseData.setRetCode("00000");
                        paySuccessLinsenter.payFiled(baseData);
                    } else {
                        // Any other status queries the trade state, but only when a trade number
                        // was found. Otherwise nothing is reported.
                        if (!tradeNo.equals("")) {
                            getAliapyTradequery(LoadUtil.LOAD_DEFULT, simPayBeen.getPayCode(), simPayBeen.getId());
                        }
                    }
                    // Ends the SDK_PAY_FLAG case after any branch other than the "9000" return.
                    break;
                }
                default:
                    break;
            }
        }
    };


}
