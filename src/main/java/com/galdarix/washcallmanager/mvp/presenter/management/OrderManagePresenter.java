/*
 * Wraps the order-management requests: order detail, two order-list queries, the step history of
 * an order, closing, refunding, and the device reset, forced start and coupon calls used for
 * faults. Each request method fills a parameter map and creates a one-off RequestNetWork that
 * forwards success_ or filed_ to the caller's BaseNetWorkInterface. Write calls post and rebuild
 * BaseData from the returned JSONObject, while read calls let getXCList build typed results. The
 * dialog methods sit in front of these. They log a click statistic and show a confirm dialog on
 * baseActivity, and only the confirm button fires the request, after which a toast reports the
 * return code.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import android.view.View;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.OrderProcessBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderManagePresenter extends BasePresenter {

    public final String ORDER_STATUS_NAME = "orderStatusName";
    public final String TIME = "time";
    /**
     * This is a value, not a key: getOrderList compares its type argument with "1" to choose the
     * endpoint and the filters.
     */
    public final String TYPE = "1";
    public final String ORDER_ID = "orderId";
    public final String DEVICE_ID = "deviceId";

    /**
     * Static keys, readable without a presenter instance; the second getOrderList uses several of
     * them as request keys.
     */
    public static final String ORDER_STATUS = "orderStatus";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String DATA_TIME = "dateTime";
    public static final String LAUNTDRY_NAME = "laundryName";
    public static final String IDENTIFICATION_CODE = "identificationcode";
    public static final String ORDER_CODE = "orderCode";
    public static final String REQUEST_CODE = "REQUEST_CODE";


    //订单详情
    public void getOrderDetail(String orderId, final BaseNetWorkInterface<BaseData<OrderDetailBean>> callback) {
        Map<String, String> mParams = new HashMap<>();
        // String concatenation turns a null id into the text "null" instead of throwing, and the
        // later methods use the same pattern.
        mParams.put(ORDER_ID, orderId + "");

        RequestNetWork<BaseData<OrderDetailBean>> requestNetWork = new RequestNetWork<BaseData<OrderDetailBean>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseData<OrderDetailBean> date) {
                callback.success(date);
            }
        };

        // The trailing 1 goes with a single BaseData<OrderDetailBean> result, while the list
        // queries in this class pass 2 with a BaseListDate result.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ORDER_DETAIL, mParams, OrderDetailBean.class, 1);

    }


    //订单取消
    public void cancelOrderApi(String orderId, final BaseNetWorkInterface<BaseData> callback) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put(ORDER_ID, orderId + "");

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject date) {

                // The parsed result reaches the callback even when its return code reports
                // failure, so callers must check getRetCode.
                BaseData baseData = new BaseData().fromJson(date.toString(), null);
                callback.success(baseData);

            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.CLOSE_ORDER, mParams);
    }

    //订单取消//结束
    public void cancelOrderWindow(String orderId, String toast, final BaseNetWorkInterface<BaseData> callback) {

        // Records the click statistic as soon as the dialog opens, before the user confirms, so a
        // dismissed dialog is still counted.
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDFW_106.getId_(), null);
        ShowPopDialog.showOptionDialogLow(baseActivity, "确定" + toast + "订单?",
                "确定", "取消", R.color.app_main_color, R.color.classroom_text, view -> {
                    // Nothing is sent unless the confirm button is pressed; the final null
                    // argument passes no listener for the other button.
                    cancelOrderApi(orderId, new BaseNetWorkInterface<BaseData>() {
                        @Override
                        public void success(BaseData date) {
                            // The caller is notified before the toast is shown, whether or not the
                            // return code is a success.
                            callback.success(date);

                            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                                ToastUtil.showShortToast(baseActivity, "订单已经" + toast);
                            } else {
                                ToastUtil.showShortToast(baseActivity, "" + date.getRetInfo());
                            }

                        }

                        @Override
                        public void failed(Exception e) {
                            callback.failed(e);
                        }
                    });

                }, null);
    }


    //订单取消//结束
    public void cancelOrder(String orderId, final BaseNetWorkInterface<BaseData> callback) {
        // Shows the confirm dialog with the word "取消"; the request itself is sent from
        // cancelOrderWindow.
        cancelOrderWindow(orderId, "取消", callback);
    }

    //订单取消//结束
    public void endOrder(String orderId, final BaseNetWorkInterface<BaseData> callback) {
        // Shows the same dialog and request as cancelOrder, but with the word "结束".
        cancelOrderWindow(orderId, "结束", callback);
    }

    //订单退款
    public void merchantIdRefundByIdOrder(String orderId, String orderCod
            , final BaseNetWorkInterface<BaseData> callback) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put(ORDER_ID, orderId + "");
        // Both the id and the order code are sent; a null code becomes the text "null" through
        // concatenation.
        mParams.put(ORDER_CODE, orderCod + "");

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject date) {
                BaseData baseData = new BaseData().fromJson(date.toString(), null);
                callback.success(baseData);

            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.REFUND_BATCH_OPERATION_AGRE_ID, mParams);
    }

    /**
     * Asks for confirmation with a fixed warning before calling merchantIdRefundByIdOrder; -1 is
     * passed in place of the two color resources used by the other dialogs.
     */
    public void merchantIdRefundById(String orderId, String orderCok
            , final BaseNetWorkInterface<BaseData> callback) {
        ShowPopDialog.showOptionDialogLow(baseActivity, "提示", "退款后钱款将直接退回到用户原支付账户，是否确认退款？",
                "确定", "取消", -1, -1, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        merchantIdRefundByIdOrder(orderId, orderCok, new BaseNetWorkInterface<BaseData>() {
                            @Override
                            public void success(BaseData date) {
                                // The caller is always notified; a toast appears only when the
                                // return code is not a success, so a successful refund shows no
                                // message here.
                                callback.success(date);
                                if (!NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                                    ToastUtil.showShortToast(baseActivity, "" + date.getRetInfo());
                                }
                            }

                            @Override
                            public void failed(Exception e) {
                                callback.failed(e);
                            }
                        });
                    }
                }, null);

    }

    //订单列表
    public void getOrderList(int loadType, int pageNumber, String phoneNumber, String dateTime,
                             String laundryName, String orderStatus,
                             String time, String epcNube, String type, String orderCode,
                             final BaseNetWorkInterface<BaseListDate<OrderDetailBean>> callback) {

        // pageNumber and phoneNumber are always sent, and a null phoneNumber is sent as the text
        // "null".
        Map<String, String> mParams = new HashMap<>();
        mParams.put("pageNumber", "" + pageNumber);
        mParams.put("phoneNumber", "" + phoneNumber);
        // A null or empty type skips every filter and, because TYPE.equals(null) is false, the
        // query goes to ORDER_LIST_MALFUNCTION with only the page and phone parameters.
        if (StringUtil.strIsNotNull(type)) {
            if (type.equals(TYPE)) {
                mParams.put("dateTime", "" + dateTime);
                mParams.put("laundryName", "" + laundryName);
                // When type is "1", orderStatus must not be null, or equals throws. The status "0"
                // is sent as an empty value, while any other status is sent as given.
                if (orderStatus.equals("0")) {
                    mParams.put("orderStatus", "");
                } else {
                    mParams.put("orderStatus", orderStatus);
                }
                // The device filter comes from the epcNube argument but is sent under the
                // deviceCode key.
                mParams.put("deviceCode", "" + epcNube);
                if (StringUtil.strIsNotNull(orderCode)) {
                    mParams.put("orderCode", "" + orderCode);
                }
            } else {
                // Any type other than "1" sends only the time filter, besides page and phone.
                mParams.put("time", "" + time);
            }
        }

        RequestNetWork<BaseListDate<OrderDetailBean>> requestNetWork = new RequestNetWork<BaseListDate<OrderDetailBean>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseListDate<OrderDetailBean> date) {
                callback.success(date);
            }
        };

        // Worked example: type "1" with orderStatus "3" sends dateTime, laundryName, orderStatus 3
        // and deviceCode to ORDER_LIST_NEW, while type "2" sends time to ORDER_LIST_MALFUNCTION.
        if (TYPE.equals(type)) {
            requestNetWork.getXCList(loadType, baseActivity, ApiConstant.ORDER_LIST_NEW, mParams, OrderDetailBean.class, 2);
        } else {
            requestNetWork.getXCList(loadType, baseActivity, ApiConstant.ORDER_LIST_MALFUNCTION, mParams, OrderDetailBean.class, 2);
        }


    }

    //订单列表
    public void getOrderList(int loadType, int pageNumber, int orderStatus, String phoneNumber, String dateTime,
                             String laundryName, String deviceCode, String orderCode
            , final BaseNetWorkInterface<BaseListDate<OrderDetailBean>> callback) {

        // Unlike the overload above, this one sends only non-empty filters and always queries
        // ORDER_LIST_NEW.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("pageNumber", "" + pageNumber);

        if (StringUtil.strIsNotNull(phoneNumber)) {
            mParams.put(PHONE_NUMBER, "" + phoneNumber);

        }
        // An orderStatus of -1 means no status filter, so the key is left out of the request.
        if (StringUtil.strIsNotNull(orderStatus) && -1 != orderStatus) {
            mParams.put(ORDER_STATUS, "" + orderStatus);

        }
        if (StringUtil.strIsNotNull(dateTime)) {
            mParams.put(DATA_TIME, "" + dateTime);

        }
        if (StringUtil.strIsNotNull(laundryName)) {
            mParams.put(LAUNTDRY_NAME, "" + laundryName);

        }
        if (StringUtil.strIsNotNull(deviceCode)) {
            mParams.put("deviceCode", "" + deviceCode);
        }
        if (StringUtil.strIsNotNull(orderCode)) {
            mParams.put(ORDER_CODE, "" + orderCode);
        }

        // The raw BaseListDate type lets the result pass straight to the typed callback; the item
        // class still comes from the OrderDetailBean.class argument.
        RequestNetWork<BaseListDate> requestNetWork = new RequestNetWork<BaseListDate>() {


            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseListDate date) {
                callback.success(date);
            }

        };


        requestNetWork.getXCList(loadType, baseActivity, ApiConstant.ORDER_LIST_NEW, mParams, OrderDetailBean.class, 2);


    }

    //故障软件复位
    public void resetDevice(OrderDetailBean detailBean) {
        // The same statistic id as cancelOrderWindow is recorded here, before confirmation.
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDFW_106.getId_(), null);

        ShowPopDialog.showOptionDialogLow(baseActivity, "确定复位设备?",
                "确定", "取消", R.color.service_phone_delete_button_content, R.color.classroom_text, view -> {
                    // The reset request carries only the order id taken from the bean.
                    PostFaultOrderReset(detailBean.getOrderId(), new BaseNetWorkInterface<BaseData>() {
                        @Override
                        public void success(BaseData date) {

                            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                                ToastUtil.showShortToast(baseActivity, "已开始复位");

                            } else {
                                ToastUtil.showShortToast(baseActivity, "" + date.getRetInfo());

                            }

                        }

                        // A network failure is not passed anywhere and shows no toast; only
                        // responses that arrive produce a message.
                        @Override
                        public void failed(Exception e) {

                        }
                    });

                }, null);

    }

    //故障软件强制开机
    public void forceDevice(OrderDetailBean detailBean) {
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDQQ_107.getId_(), null);

        ShowPopDialog.showOptionDialogLow(baseActivity, "确定强启设备?",
                "确定", "取消", R.color.service_phone_delete_button_content, R.color.classroom_text, view -> {
                    // The device id is turned into a string through concatenation, so a null id is
                    // sent as the text "null".
                    PostFaultOrderForcedStart(detailBean.getOrderId(), "" + detailBean.getDeviceId(), new BaseNetWorkInterface<BaseData>() {
                        @Override
                        public void success(BaseData date) {

                            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                                ToastUtil.showShortToast(baseActivity, "正在启动。。。");

                            } else {
                                ToastUtil.showShortToast(baseActivity, "" + date.getRetInfo());

                            }

                        }

                        @Override
                        public void failed(Exception e) {

                        }
                    });

                }, null);

    }


    /**
     * Fetches the step history of one order as a list of OrderProcessBean items.
     */
    public void getOrderProcess(String orderId, final BaseNetWorkInterface<BaseListDate<OrderProcessBean>> callback) {

        Map<String, String> mParams = new HashMap<>();
        mParams.put(ORDER_ID, "" + orderId);

        RequestNetWork<BaseListDate<OrderProcessBean>> requestNetWork = new RequestNetWork<BaseListDate<OrderProcessBean>>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(BaseListDate<OrderProcessBean> date) {

                callback.success(date);
            }
        };

        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.ORDER_PROCESS_RECORD, mParams, OrderProcessBean.class, 2);

    }


    /**
     * 故障软件复位
     *
     * @param orderId
     * @param callback
     */
    public void PostFaultOrderReset(String orderId, final BaseNetWorkInterface<BaseData> callback) {

        // Sends only the order id; resetDevice calls this after the user confirms.
        Map<String, String> mParams = new HashMap<>();
        mParams.put(ORDER_ID, orderId + "");

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject date) {

                BaseData baseData = new BaseData().fromJson(date.toString(), null);
                callback.success(baseData);

            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.RESET_EQUIPMENT, mParams);
    }

    /**
     * 故障软件发送优惠卷
     *
     * @param orderId
     * @param callback
     */
    public void PostSendLaunderCoupons(String orderId, final BaseNetWorkInterface<BaseData> callback) {

        // Posts the order id to the coupon endpoint and, like the other write calls, passes on the
        // parsed BaseData without checking its return code.
        Map<String, String> mParams = new HashMap<>();
        mParams.put(ORDER_ID, orderId + "");

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject date) {
                BaseData baseData = new BaseData().fromJson(date.toString(), null);
                callback.success(baseData);
            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.LAUNDRY_COUPONS_SEND, mParams);
    }

    /**
     * 故障强启
     *
     * @param orderId
     * @param deviceId
     * @param callback
     */
    public void PostFaultOrderForcedStart(String orderId, String deviceId, final BaseNetWorkInterface<BaseData> callback) {

        // Both ids are sent; forceDevice calls this with values taken from an OrderDetailBean.
        Map<String, String> mParams = new HashMap<>();
        mParams.put(ORDER_ID, "" + orderId);
        mParams.put(DEVICE_ID, "" + deviceId);

        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
                callback.failed(e);
            }

            @Override
            public void success_(JSONObject date) {

                BaseData baseData = new BaseData().fromJson(date.toString(), null);
                callback.success(baseData);
            }
        };
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.START_EQUIPMENT, mParams);
    }
}
