/*
 * Turns taps on the management home page's entries into screen launches, and wraps that page's
 * server calls. selectModel maps an AppModel code to a destination: it usually logs an Umeng click
 * event first, then either builds an Intent that is started at the end or calls a destination's
 * own static start helper. Each request method fills a parameter map and creates an anonymous
 * RequestNetWork subclass whose filed_ and success_ hooks pass results to the caller's
 * BaseNetWorkInterface, or drop them for fire-and-forget posts. Requests and setIv rely on the
 * baseActivity and view fields inherited from BasePresenter, so those must be set before use.
 */
package com.galdarix.washcallmanager.mvp.presenter.management;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceStatusView;
import com.galdarix.washcallmanager.mvp.modle.been.FirstDataBeen;
import com.galdarix.washcallmanager.mvp.modle.been.FirstTopDataBeen;
import com.galdarix.washcallmanager.mvp.modle.been.MessageData;
import com.galdarix.washcallmanager.mvp.modle.been.MesssagePush;
import com.galdarix.washcallmanager.mvp.modle.been.TongZhiBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillsPagePassingParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.Notice;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.AppModel;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.enum_package.WaterBillsType;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.ContrastivesBillActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.DeviceMonitActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.KeFuSettingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.OpenHoursActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.WaterBillsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.ChildrenAccountNumberActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.LaundryCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.invoice_manager.OpenInvoiceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice.LaundryPointNoticeListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryEquipmentManagementActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagementActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.update_module.ModuleUpdateActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities.MarketingListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.OrderManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.QuotaManageMentActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.NotActivatedRefundOrderActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel.DistributeToBookingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel.FaultOrderActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMCardManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical.StatisticPageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist.UserWhiteListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds.WithDrawalOfFundsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.BusinessInformationActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ManageFraPresenter extends BasePresenter {
    /**
     * Log tag passed to LogUtil by selectModel and by the module request callbacks.
     */
    private String TAG = "ManageFraPresenter";
    /**
     * Holds the version code last read by appUpdate; stays -1 until appUpdate runs, or when the
     * package lookup fails.
     */
    public int appVersion = -1;
    public  final String CODE_MODEL = "";
    /**
     * Query key under which getMessage sends the requested page number.
     */
    public  final String PAGERNUMBER = "pageNumber";





    /**
     * Runs one home-page entry: each case either assigns intent, which is started after the
     * switch, or opens its screen itself and leaves intent null. Cases that open their own screen
     * may break or return, and the result is the same, because intent is still null when the final
     * check would run. param carries entry-specific extras whose types each case casts blindly, so
     * a caller passing the wrong type gets a ClassCastException.
     */
    public void selectModel(final Context context, AppModel code, Object... param) {
        // Runs before the double-click guard, so rejected repeat taps still show up in the log.
        LogUtil.I(TAG, code.toString());
        Intent intent = null;
        // A tap that arrives too soon after the previous one is dropped before any analytics event
        // or navigation happens.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        // Only the today-water-bills case reads this value, and it passes it straight to
        // WaterBillsActivity.
        int pagerType = 0;
        switch (code) {
            case APP_LAUNDRY_MANNAGR: {
                // 洗衣点管理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDGL_18.getId_(), null);
                intent = new Intent(context, LaundryManagementActivity.class);
                break;
            }
            case APP_SERVICES_SITINGS: {
                // 客服设置。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.KFSZ_27.getId_(), null);
                intent = new Intent(context, KeFuSettingActivity.class);
                break;
            }
            case APP_ORDER_MANNGER: {
                // 订单管理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DDGL_20.getId_(), null);
                // The filtered form needs exactly five extras, in this order: an Integer, then
                // four Strings. Any other count, zero included, opens the unfiltered list.
                if (param.length == 5) {
                    OrderManageActivity.startOrdermanageActivity((BaseActivity) context, (Integer) param[0], (String) param[1], (String) param[2], (String) param[3], (String) param[4]);
                } else {
                    // -1 and four nulls are the values this class passes when no order filter is
                    // given.
                    OrderManageActivity.startOrdermanageActivity((BaseActivity) context, -1, null, null, null, null);
                }
                break;
            }
            case APP_OPEN_TIME: {
                // 营业时段。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YSSJ_28.getId_(), null);
                intent = new Intent(context, OpenHoursActivity.class);
                break;
            }
            case APP_DEVICE_MONITOR: {
                // Neither logs an event nor sets intent, so tapping this entry does nothing. The
                // monitoring screen is reached through APP_DEVICE_CONTROL below.
                break;
            }
            case APP_DEVICE_CONTROL: {
                // 设备监控。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBJK_26.getId_(), null);
                intent = new Intent(context, DeviceMonitActivity.class);
                break;
            }
            case APP_COUPONS_MANAGER: {
                // 洗衣券管理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYQGL_24.getId_(), null);
                LaundryCouponActivity.startLaundryCouponActivity((BaseActivity) context, null, null, "1");
                break;
            }
            case APP_DOCKING_BILL: {
                // 对账单。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.DZD_21.getId_(), null);
                intent = new Intent(context, ContrastivesBillActivity.class);
                break;
            }
            case APP_SUBACCOUNT_FIT: {
                // 子账户
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZZHSZ_30.getId_(), null);
                intent = new Intent(context, ChildrenAccountNumberActivity.class);
                break;
            }
            // This case has no break, so it falls through to APP_MERCHANT_WITHDRAW and shares its
            // event and withdrawal screen.
            case APP_FUND_RAISING: {
                // 资金提现
            }
            case APP_MERCHANT_WITHDRAW: {
                // 提现。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZJTX_23.getId_(), null);
                intent = new Intent(context, WithDrawalOfFundsActivity.class);
                break;
            }
            case APP_MERCHANT_DATA: {
                // 商家资料。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SJZL_29.getId_(), null);
                intent = new Intent(context, BusinessInformationActivity.class);
                break;
            }
            case APP_FAULT_ORDER: {
                // 故障订单及处理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.GZDDCH_10.getId_(), null);
                intent = new Intent(context, FaultOrderActivity.class);
                break;
            }
            case APP_BINDING_DEVICE: {
                // 绑定设备。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.BDSB_11.getId_(), null);
                // Opens the bind-device screen through its own helper, which needs a BaseActivity,
                // so context must be one here.
                AddDeviceDeviceInfoActivity.startEditInfoOfAddDeviceActivity((BaseActivity) context);
                break;
            }
            case APP_SEND_COUPON: {
                // 定向赠券。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.FSTYQ_12.getId_(), null);
                intent = new Intent(context, DistributeToBookingActivity.class);
                break;
            }
            case APP_DEVICE_MANAGE: {
                // 设备管理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBGL_19.getId_(), null);
                LaundryEquipmentManagementActivity.startLaundryEquipmentManagementActivity((BaseActivity)
                        context , "" , 2 , "" , "");
                break;
            }
            case APP_MARKET_ACTIVITY: {
                // 营销活动。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YXHD_25.getId_(), null);
                intent = new Intent(context, MarketingListActivity.class);
                break;
            }
            case APP_SIM_MANAGE: {
                // sim卡缴费。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SIMKJF_22.getId_(), null);
                intent = new Intent(context, SIMCardManageActivity.class);
                break;
            }
            case APP_STATISTIC_DATA: {
                // 统计分析。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TJFX_67.getId_(), null);
                // The statistics helper takes a plain Context, unlike the BaseActivity-only
                // helpers above.
                StatisticPageActivity.startStatisticsActivity(context);
                break;
            }
            case APP_TODAY_WATER_BILLS: {
                // 今日流水。
                NotificationManager manager = (NotificationManager) MyApplication.getMyApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    StatusBarNotification[] notifications = new StatusBarNotification[0];
                    // Below Android P the array stays empty, so the loop logs a count of 0 and
                    // nothing else.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        notifications = manager.getActiveNotifications();
                    }
                    LogUtil.I("NOFITY_DEBUG", notifications.length + "");
                    for (int i = 0; i < notifications.length; i++) {
                        LogUtil.I("NOFITY_DEBUG", notifications[i].getNotification().tickerText + "");
                        LogUtil.I("NOFITY_DEBUG", notifications[i].getNotification().toString());
                    }
                }

                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYJRLS_4.getId_(), null);
                pagerType = WaterBillsType.TODAY_BILLS.getPageType();
                WaterBillsActivity.startWaterBillsActivity(context, pagerType, null);
                // Returns directly, skipping the final intent check, since the bills screen is
                // already started.
                return;
            }
            case APP_DEVICE_REPAIR: {
                // 设备报修登记
                if (AppModel.APP_DEVICE_REPAIR == code) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBBXDJ_85.getId_(), null);
                }
            }
            case APP_FEEDBACK: {
                // 有问题反馈
                if (AppModel.APP_FEEDBACK == code) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YJFK_76.getId_(), null);
                }
            }
            case APP_DAILY_MAINTENANCE: {
                // 日常维护
            }
            case APP_DAILY_CLEAN_TASK: {
                // 日常清洁任务
            }
            case APP_DAILY_CLEAN_PLAN: {
                // 日常清洁计划
            }
            case APP_DAILY_CLEAN_TEMP: {
                // 日常清洁模板
            }
            case APP_DAILY_CLEAN_REPORT: {
                // 日常清洁报告
                if (param.length > 0 && StringUtil.strIsNotNull(param[0])) {
                    WebActivity.startWebActivity((BaseActivity) context, "", (String) param[0]);
                } else {
                    ToastUtil.showShortToast(context, "\u6682\u65e0\u5185\u5bb9\uff0c\u8bf7\u5347\u7ea7APP");
                }
                break;
            }
            case APP_TODAY_BILLS: {
                // 今日订单。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYJRDD_5.getId_(), null);
                // Formats the current device date as a zero-padded year-month-day string, which
                // becomes the date filter for the today-orders view.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                formatter.format(Calendar.getInstance().getTime());
                // Calls the same order screen helper as APP_ORDER_MANNGER, with
                // ApiConstant.TODAY_ORDER in place of the caller's Integer and today's date as the
                // first String. The other three filters are null.
                OrderManageActivity.startOrdermanageActivity((BaseActivity) context, ApiConstant.TODAY_ORDER, formatter.format(Calendar.getInstance().getTime()), null, null, null);
                return;
            }
            case APP_ALL_WATER_BILLS: {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYZLS_6.getId_(), null);
                WaterBillsActivity.startWaterBillsActivity(context, WaterBillsType.ALL_BILLS.getPageType(), null);
                break;
            }
            case APP_MONTH_WATER_BILLS: {
                // The null check covers a caller that passes a literal null array for the varargs.
                // Only a BillsPagePassingParametersBeen in the first slot opens the monthly bills
                // screen.
                if (null != param && param.length > 0 &&
                        param[0] instanceof BillsPagePassingParametersBeen) {
                    WaterBillsActivity.startWaterBillsActivity(context, WaterBillsType.THIS_MONTH_BILLS.getPageType(),
                            (BillsPagePassingParametersBeen) param[0]);
                    return;
                }
                // Without the expected parameter object, this entry returns without any message or
                // navigation.
                return;
            }
            case APP_INVOICE_MANAGE: {
                // 发票管理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.FPGL_79.getId_(), null);
                OpenInvoiceActivity.startOpenInvoiceActivity(context);
                return;
            }
            case APP_UPGRADE_REPLACE: {
                // 升级换模块。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYMKTH_72.getId_(), null);
                ModuleUpdateActivity.startModuleUpdateActivity(context);
                break;
            }
            case APP_REFUND: {
                // 退款管理。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TKGLDJ_89.getId_(), null);
                // The destination is not known yet: getRefundDeviceNumber asks the server and
                // picks a screen in its callback, so nothing opens here.
                getRefundDeviceNumber(context);
                break;
            }
            case APP_QUOTA: {
                // 额度管理。
                QuotaManageMentActivity.startQuotaManageMentActivity(context);
                return;
            }
            case APP_WHITELIST: {
                // 用户白名单。
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SHRYGL_75.getId_(), null);
                UserWhiteListActivity.startUserWhitelistActivity(context);
                break;
            }
            case LAUNDRY_NOTICE_MANAGEMENT_APP: {
                // 洗衣点公告
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDGG_77.getId_(), null);
                LaundryPointNoticeListActivity.startLaundryPointNoticeListActivity(context);
                break;
            }

            default: {
                // Any code not handled above shows a short toast and opens nothing; the
                // fall-through cases never reach this block.
                ToastUtil.showShortToast(context, "\u8bf7\u5347\u7ea7App");
            }
        }
        // Only set by the plain-Intent cases; every helper-started destination leaves it null.
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * 获取新协议。
     */
    public void postGetNewAgreement(final BaseNetWorkInterface<BaseData<String>> listData) {
        // Sends no parameters and passes the result to the caller unchanged. Every getXCList call
        // in this class passes 1 for a BaseData result and 2 for a BaseListDate result, with the
        // data class as the argument before it.
        Map<String, String> params = new HashMap<>();
        new RequestNetWork<BaseData<String>>() {

            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseData<String> d) {
                listData.success(d);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.NEW_AGREEMENT, params, String.class, 1);
    }
    /**
     * Sends an empty parameter map; the reply's payload is read as an Integer and given to the
     * caller untouched, on success or failure alike.
     */
    public void getRefundOrderNumber(final BaseNetWorkInterface<BaseData<Integer>> listData) {
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<Integer>>() {

            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseData<Integer> d) {
                listData.success(d);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.REFUND_ORDER_NUMBER, map, Integer.class, 1);

    }

    /**
     * Reads this app's own versionCode from PackageManager, caches it in appVersion and returns
     * it. A NameNotFoundException resets the cache to -1 rather than keeping an older value.
     */
    public int appUpdate(final Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = -1;
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * The payload is parsed with the raw Map class, so the caller receives the map values typed as
     * Number. The reply is logged before it is forwarded.
     */
    public void getModuleNumber(final BaseNetWorkInterface<BaseData<Map<String, Number>>> listData) {
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<Map<String, Number>>>() {
            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseData<Map<String, Number>> baseListDate) {
                LogUtil.I(TAG, "getModuleNumber " + baseListDate.toString());
                listData.success(baseListDate);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.GET_APP_MODE_MESSAGE_NUM, map, Map.class, 1);
    }

    /**
     * Fetches the home-page module layout with the caller's loadType, sending an empty parameter
     * map, and logs the reply before forwarding it.
     */
    public void getMoudle(int loadType, String code, final BaseNetWorkInterface<BaseData<FirstDataBeen>> listData) {
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<FirstDataBeen>>() {
            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseData<FirstDataBeen> baseListDate) {
                LogUtil.I(TAG, baseListDate.toString());
                listData.success(baseListDate);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.GET_APP_MODE, map, FirstDataBeen.class, 1);
    }

    /**
     * Sends code under the key "code" and asks for a list reply (type 2) of FirstTopDataBeen
     * items, using the caller's loadType.
     */
    public void getTopMoudle(int loadType, String code, final BaseNetWorkInterface<BaseListDate<FirstTopDataBeen>> listData) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        new RequestNetWork<BaseListDate<FirstTopDataBeen>>() {
            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseListDate<FirstTopDataBeen> firstTopDataBeenBaseListDate) {
                listData.success(firstTopDataBeenBaseListDate);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.MAIN_FIRST_TOP_ZHANG_JIA_BIN, map, FirstTopDataBeen.class, 2);

    }

    /**
     * 查询洗衣点公告
     *
     * @param listData
     */
    public void getQueryMerchantNotice(final BaseNetWorkInterface<BaseListDate<Notice>> listData) {
        // Sends no filters; the reply is parsed as a list of Notice items and passed to the
        // caller.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseListDate<Notice>>() {
            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseListDate<Notice> baseListDate) {
                listData.success(baseListDate);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.QUERY_MERCHAN_NOTICE, map, Notice.class, 2);

    }

    /**
     * 商户读取洗衣点公告
     *
     * @param noticeID
     */
    public void postMerchantReadNotice(String noticeID) {
        // noticeId is added only when StringUtil accepts the given ID; otherwise the post goes out
        // with an empty map.
        Map<String, String> map = new HashMap<>();
        if (StringUtil.strIsNotNull(noticeID))
            map.put("noticeId", noticeID);
        // Both callbacks are empty, so the caller never learns whether the read mark was stored.
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
            }

            @Override
            public void success_(JSONObject jb) {
            }
        }.PostXCList(LoadUtil.LOAD_ZERO, view, ApiConstant.MERCHAN_READ_NOTICE, map);
    }


    /**
     * 通知后台 APP 已读取协议，不处理结果。
     */
    public void postUpdateAgreementVe() {
        HashMap<String, String> map = new HashMap<>();
        // Posted with LOAD_ONE through the inherited view, not baseActivity, and both outcomes are
        // ignored.
        new RequestNetWork<JSONObject>() {
            @Override
            public void filed_(Exception e) {
            }

            @Override
            public void success_(JSONObject jb) {
            }
        }.PostXCList(LoadUtil.LOAD_ONE, view, ApiConstant.UPDATE_AGREEMENT, map);
    }

    /**
     * 消息已读取。
     *
     * @param id
     */
    public void readCurriculum(String id) {
        Map<String, String> map = new HashMap<>();
        // The ID is joined to an empty string, so a null id is sent as the text "null".
        map.put("messageId", "" + id);
        // No data class is given and both callbacks are empty, so any reply is discarded.
        new RequestNetWork<BaseData<String>>() {
            @Override
            public void filed_(Exception e) {
            }

            @Override
            public void success_(BaseData<String> baseListDate) {
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.READ_CURRICULUM_NOFITY_SERVICE, map, null, 1);
    }

    /**
     * 统计页面
     */
    public void requestDeviceData(final BaseNetWorkInterface<BaseData<DeviceStatusView>> dateListener) {
        // Forwards both outcomes to dateListener; the payload is parsed as one DeviceStatusView.
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<DeviceStatusView>>() {
            @Override
            public void filed_(Exception e) {
                dateListener.failed(e);
            }

            @Override
            public void success_(BaseData<DeviceStatusView> baseListDate) {

                dateListener.success(baseListDate);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.STATISTICAL_DEVICE_DATA, map, DeviceStatusView.class, 1);
    }

    /**
     * Reports an ad interaction as a post and ignores the result.
     */
    public void requestGetPointsModel(String id, String type) {
        Map<String, String> map = new HashMap<>();

        map.put("adId", id);
        map.put("adType", type);
        // sourceType is always sent as "1", whatever id and type are passed.
        map.put("sourceType", "1");
        new RequestNetWork<JSONObject>() {

            @Override
            public void filed_(Exception e) {
            }

            @Override
            public void success_(JSONObject jb) {
            }
        }.PostXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.ADSTATISTICS, map);

    }

    /**
     * Fetches one TongZhiBeen with no parameters and forwards success or failure to the caller.
     */
    public void getTongZhi(final BaseNetWorkInterface<BaseData<TongZhiBeen>> listData) {
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<TongZhiBeen>>() {
            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseData<TongZhiBeen> baseListDate) {
                listData.success(baseListDate);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.TONGZHI, map, TongZhiBeen.class, 1);
    }

    /**
     * 请求推送消息的未读数量。
     *
     * @param baseNetWorkInterface
     */
    public void getcountAPPMessage(final BaseNetWorkInterface<BaseData<MesssagePush>> baseNetWorkInterface) {
        HashMap<String, String> map = new HashMap<>();
        // Issued through the inherited view rather than baseActivity; the reply is read as one
        // MesssagePush and forwarded.
        new RequestNetWork<BaseData<MesssagePush>>() {
            @Override
            public void filed_(Exception e) {
                baseNetWorkInterface.failed(e);
            }

            @Override
            public void success_(BaseData<MesssagePush> baseListDate) {
                baseNetWorkInterface.success(baseListDate);
            }
        }.getXCList(LoadUtil.LOAD_ZERO, view, ApiConstant.COUNT_APPMESSSSAGE, map, MesssagePush.class, 1);
    }
    /**
     * Asks the server for a count, then picks the refund screen in the callback, which makes it
     * the async half of the APP_REFUND entry in selectModel. A network failure is ignored, so the
     * tap then does nothing visible.
     */
    public void getRefundDeviceNumber(final Context context) {
        HashMap<String, String> map = new HashMap<>();
        new RequestNetWork<BaseData<Integer>>() {

            @Override
            public void filed_(Exception e) {
            }

            @Override
            public void success_(BaseData<Integer> d) {
                // Only a SUCCESS_NETWORK return code counts; any other code shows the server's
                // retInfo text as a toast and opens nothing.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(d.getRetCode())) {
                    // A count of 1 or more opens refund management; 0 or a negative count opens
                    // the not-activated refund screen.
                    if (d.getData() > 0) {
                        RefundManageActivity.startRefundManageActivityFromMainPage((BaseActivity) context);
                    } else {
                        NotActivatedRefundOrderActivity.startNotActivatedRefundOrderActivity((BaseActivity) context);
                    }
                } else {
                    ToastUtil.showShortToast(context, d.getRetInfo());
                }
            }
        }.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.REFUND_ORDER_DEVICE_NUMBER, map, Integer.class, 1);

    }

    /**
     * 消息中心列表。
     * @param loadType
     * @param pageNumber
     * @param listData
     */
    public void getMessage(int loadType, int pageNumber, final BaseNetWorkInterface<BaseListDate<MessageData>> listData) {
        // pageNumber + "" is never empty, so the page number is always sent, for example "3" for
        // page 3, along with the caller's loadType.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(pageNumber + ""))
            map.put(PAGERNUMBER, pageNumber + "");

        new RequestNetWork<BaseListDate<MessageData>>() {
            @Override
            public void filed_(Exception e) {
                listData.failed(e);
            }

            @Override
            public void success_(BaseListDate<MessageData> list) {
                listData.success(list);
            }
        }.getXCList(loadType, baseActivity, ApiConstant.MESSAGE_CENTER_LIST, map,
                MessageData.class, 2);
    }

    /**
     * Shows the image from imgUrl in iv, or hides iv when no activity is attached to this
     * presenter.
     */
    public void setIv(ImageView iv, String imgUrl) {
        if (null == baseActivity) {
            // GONE removes the view from the layout, so no empty gap is left where the image would
            // be.
            iv.setVisibility(View.GONE);
            return;
        }

        final WeakReference<BaseActivity> wa = new WeakReference<BaseActivity>(baseActivity);
        // Glide.with rejects a destroyed activity, so loading stops early once the activity is
        // finishing. iv then keeps its earlier visibility.
        if (null == wa.get() || wa.get().isFinishing()) return;
        iv.setVisibility(View.VISIBLE);
        // The same drawable is shown while loading and when loading fails.
        Glide.with(wa.get()).load(imgUrl).placeholder(R.drawable.icon_rukou).error(R.drawable.icon_rukou).crossFade().into(iv);
    }


}
