/*
 * Runs the quota purchase flow and the quota queries. toPay stores the caller's listener, the
 * selected Discount and the payment parameters, then getAliapyPrepay asks the server to create an
 * order. Depending on the order status, it either opens the Alipay SDK on a worker thread or
 * reports success at once. The SDK result comes back through mHandler, which reads the status and
 * then calls postPaySuccess or reports cancel or failure to the listener. postPaySuccess tells the
 * server the payment finished and hands the response to the listener. The three query methods
 * share no state with this flow and only forward their results to the caller's callback.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.PayResult;
import com.galdarix.washcallmanager.mvp.modle.been.QuotaData;
import com.galdarix.washcallmanager.mvp.modle.been.quota.Discount;
import com.galdarix.washcallmanager.mvp.modle.been.quota.DiscountBeen;
import com.galdarix.washcallmanager.mvp.modle.been.quota.InserQuotaOrderBeen;
import com.galdarix.washcallmanager.mvp.modle.been.quota.PurchaseRecordBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.PlatformServiceAuthorizationActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuotaManageMentPresenter extends BasePresenter {

    ////  付款信息集合

    // 付款方式参数
    public static final String PAY_TYPE = "payType";

    /**
     * Key in payMap for the server order id; the order request overwrites it with the id the
     * server returns.
     */
    public static final String PAYID = "payId";

    /**
     * Key under which the caller's payMap carries the quota number sent with the order request.
     */
    public static final String QUOTA_NUMBER = "quotaNumber";

    /**
     * Message.what value that routes the SDK result to mHandler; the handler ignores every other
     * value.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Set by toPay, and read by the SDK result handler and by postPaySuccess's callbacks, so toPay
     * must run before either of them.
     */
    private PlatformServiceAuthorizationActivity.PaySuccessLinsenter paySuccessLinsenter;

    // 付款信息
    private Map<String, String> payMap = new HashMap<>();
    // 选中名额
    private Discount discounts;


    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates the
     * presenter. Results and error callbacks posted from the pay thread therefore run on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    LogUtil.I("resultInfo", "-------" + resultInfo.toString());

                    // 判断resultStatus 为9000则代表支付成功
                    JsonParser jsonParser = new JsonParser();
                    // tradeNo stays empty when the SDK returned an empty result string. Otherwise
                    // it is read from the trade_no field of the alipay_trade_app_pay_response
                    // object.
                    String tradeNo = "";
                    if (!"".equals(resultInfo)) {
                        JsonObject jsonObject = jsonParser.parse(resultInfo).getAsJsonObject();
                        JsonObject aliPay = jsonObject.get("alipay_trade_app_pay_response").getAsJsonObject();
                        tradeNo = aliPay.get("trade_no").getAsString();

                    }
                    // Only status "9000" counts as paid. tradeNo, the server order id stored under
                    // PAYID and the quota count of the selected Discount then go to
                    // postPaySuccess.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        JsonObject jsonObject = jsonParser.parse(resultInfo).getAsJsonObject();
                        JsonObject aliPay = jsonObject.get("alipay_trade_app_pay_response").getAsJsonObject();
                        tradeNo = aliPay.get("trade_no").getAsString();

                        // 请求后台  支付成功
                        postPaySuccess(payMap.get(PAY_TYPE), payMap.get(PAYID),
                                "" + discounts.getNumber(), resultStatus, tradeNo);

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // Status "6001" goes to the listener's cancel path with a fixed
                            // message.
                            paySuccessLinsenter.cancel("取消支付");
                        } else {
                            // Any status other than "9000" or "6001" becomes a BaseData with
                            // retCode "00000" and a fixed network-error text, which is passed to
                            // payFiled.
                            BaseData baseData = new BaseData<>();
                            baseData.setRetInfo("网络出错");
                            baseData.setRetCode("00000");
                            paySuccessLinsenter.payFiled(baseData);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * 生成阿里支付订单 调取支付宝
     *
     * @param index
     */
    public void getAliapyPrepay(int index, BigDecimal totalFee, String quotaNumber) {
        // Builds the order request. "years" carries totalFee as a decimal string (3 becomes "3"),
        // and quotaNumber is sent under QUOTA_NUMBER.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty("" + totalFee)) {
            params.put("years", "" + totalFee);
        }
        if (!TextUtils.isEmpty("" + quotaNumber)) {
            params.put(QUOTA_NUMBER, "" + quotaNumber);
        }
        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception e) {
                ToastUtil.showShortToast(QuotaManageMentPresenter.this.view,"检查网络");
            }

            @Override
            public void success_(JSONObject jsonObject) {
                // The raw JSONObject reply is converted here into BaseData<InserQuotaOrderBeen>
                // before its fields are read.
                BaseData<InserQuotaOrderBeen> orderData = new BaseData<InserQuotaOrderBeen>().fromJson(jsonObject.toString(), InserQuotaOrderBeen.class);
                // retCode "00000" marks an accepted order. Any other code only shows the server's
                // retInfo as a toast and ends the flow without calling the listener.
                if("00000".equals(orderData.getRetCode())){
                    // Stored so the SDK result handler can later report this order id to
                    // postPaySuccess.
                    payMap.put(PAYID,orderData.getData().getOrderId()); // 服务器返回的订单id

                    // Status "1" opens a confirmation dialog before the SDK starts. Any other
                    // status skips the SDK and reports success straight away, with "0000" as both
                    // the status code and the trade number.
                    if("1".equals(orderData.getData().getStatus())){
                        ShowPopDialog.showOptionDialogLow(baseActivity,"\"海狸管家\"想要打开\"支付宝\"",null,"打开","取消",R.color.zhexian_blue,R.color.zhexian_blue,new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                // payV2 blocks until the payment screen finishes, so it runs on a
                                // new thread. The result map is handed back to mHandler as an
                                // SDK_PAY_FLAG message.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            PayTask alipay = new PayTask(QuotaManageMentPresenter.this.view);
                                            Map<String, String> result = alipay.payV2(orderData.getData().getAlipayOrder().getBody(), true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        } catch (Exception e) {
                                            // Exceptions from the SDK are reported back on
                                            // mHandler's thread, so the toast and the listener's
                                            // failed callback run there and not on the pay thread.
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.showShortToast(QuotaManageMentPresenter.this.view, "支付宝 error");
                                                    paySuccessLinsenter.failed(e);
                                                }
                                            });
                                        }

                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        },null,null,null,null);


                    }else{
                        // 购买成功
                        postPaySuccess(payMap.get(PAY_TYPE), orderData.getData().getOrderId(),
                                "" + discounts.getNumber(), "0000", "0000");
                    }
                }else{
                    ToastUtil.showShortToast(QuotaManageMentPresenter.this.view,orderData.getRetInfo());
                }
            }
        }.PostXCList(index,view,ApiConstant.INSER_QUOTA_ORDER,params);
    }


    /**
     * 查询名额数量 以及名额价格
     *
     * @param event
     */
    public void getQueryQuotaData(BaseNetWorkInterface<BaseData<QuotaData>> event) {
        // No parameters are sent. The result or the failure is passed to the caller unchanged.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<QuotaData>>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseData<QuotaData> baseData) {
                event.success(baseData);
            }

        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUOTA_DATA, map, QuotaData.class,1);
    }

    /**
     * 查询名额详情  包含名额价格
     *
     * @param event
     */
    public void getQueryQuotaDeatils(BaseNetWorkInterface<BaseData<DiscountBeen>> event) {
        // Same pattern as getQueryQuotaData, against the quota detail endpoint with DiscountBeen
        // as the data type.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<DiscountBeen>>() {

            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseData<DiscountBeen> baseData) {
                event.success(baseData);
            }

        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUARY_QUOTA_DEATILS, map, DiscountBeen.class,1);
    }


    /**
     * 查询名额购买记录
     */
    public void getQuotaPurchaseRecord(int pageIndex, BaseNetWorkInterface<BaseListDate<PurchaseRecordBeen>> event) {
        Map<String, String> map = new HashMap<>();
        // The page index is sent as a string (2 becomes "2"), and the reply is parsed as a list of
        // PurchaseRecordBeen items.
        map.put("pageNumber", "" + pageIndex);

        new RequestNetWork<BaseListDate<PurchaseRecordBeen>>() {
            @Override
            public void filed_(Exception e) {
                event.failed(e);
            }

            @Override
            public void success_(BaseListDate<PurchaseRecordBeen> listData) {
                event.success(listData);
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.QUARY_QUOTA_ORDER, map, PurchaseRecordBeen.class,2);

    }



    /**
     * 购买成功申请  保存状态
     */
    public void postPaySuccess(String payType, String payId, String time, String aliapyCode, String tradeNo) {

        // Builds the success report. time carries the quota count of the selected Discount.
        // alipayCode and tradeNo hold the SDK status and trade number, or "0000" when the order
        // skipped the SDK.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty("" + payType)) {
            params.put(PAY_TYPE, "" + payType);
        }
        if (!TextUtils.isEmpty("" + payId)) {
            params.put(PAYID, "" + payId);
        }
        if (!TextUtils.isEmpty("" + time)) {
            params.put("time", "" + time);
        }
        if (!TextUtils.isEmpty("" + aliapyCode)) {
            params.put("alipayCode", "" + aliapyCode);
        }
        if (!TextUtils.isEmpty("" + tradeNo)) {
            params.put("tradeNo", "" + tradeNo);
        }

        new RequestNetWork<JSONObject>(){
            @Override
            public void filed_(Exception e) {
                // Failures of this request go to the listener stored by toPay, and so do successes
                // below.
                paySuccessLinsenter.failed(e);
            }

            @Override
            public void success_(JSONObject jsonObject) {
                // Parsed without a data type, so only the envelope fields are filled. The listener
                // receives it whatever its retCode.
                BaseData baseData = new BaseData<>().fromJson(jsonObject.toString(),null);
                paySuccessLinsenter.success(baseData);
            }
        }.PostXCList(LoadUtil.LOAD_DEFULT,view,ApiConstant.QUOTA_PAY_SUCCESS,params);

    }


    /**
     * 支付, 调用后台接口
     * @param payMap   支付参数  QUOTA_NUMBER  PAY_TYPE   PAYID
     * @param discounts  选中名额
     * @param paySuccessLinsenter   回调
     */
    public void toPay(Map<String, String> payMap, Discount discounts, PlatformServiceAuthorizationActivity.PaySuccessLinsenter paySuccessLinsenter) {
        // The listener and the Discount are stored before the request, because both the order
        // callback and the SDK result handler read them.
        this.paySuccessLinsenter = paySuccessLinsenter;
        this.discounts = discounts;
        // Entries are merged, not replaced. Keys from an earlier call stay unless the new map or
        // the order response overwrites them.
        this.payMap.putAll(payMap);

        // The Discount's number is passed as totalFee, so it becomes the "years" order parameter.
        // The quota number comes from the merged payMap.
        getAliapyPrepay(LoadUtil.LOAD_DEFULT, discounts.getNumber(), this.payMap.get(QUOTA_NUMBER));

    }
}
