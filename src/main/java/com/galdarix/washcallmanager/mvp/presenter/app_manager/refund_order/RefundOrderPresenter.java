/*
 * Builds the refund order detail screen inside a container view and sends the refund list, detail,
 * agree and refuse requests. addViewAtScroll fills the container from top to bottom: a status
 * header, then three sections whose rows come from refundInfoList, orderInfoList and
 * deviceInfoList, then a button bar whose visible buttons depend on the refund status.
 * showAgreeWindow and showRefuseWindow join the chosen refund ids into one comma-separated string
 * and ask the user to confirm. Only after that do they call agreeApply or refuseApply, which post
 * the ids and pass the parsed reply to the caller's callback. Every view, dialog and request uses
 * baseActivity, inherited from BasePresenter, as its context.
 */
package com.galdarix.washcallmanager.mvp.presenter.app_manager.refund_order;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.PageItemBean;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundDeviceInfoBean;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundInfoBean;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundOrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PageItemTagEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.enum_package.refund_order.RefundOrderEnum;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.refund_manage.RefundOrderDetailItemAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp.view.customView.textview.NoPaddingTextview;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no screen state of its own apart from the log tag. Each call builds its views, maps and
 * dialogs fresh from its arguments and from baseActivity.
 */
public class RefundOrderPresenter extends BasePresenter {
    /**
     * Used only when refuseApply logs the raw server reply.
     */
    private String TAG = "RefundOrderPresenter";


    /***
     * 加载滚动视图子视图
     * 退款详情
     *
     * @param parentLayout
     */
    public void addViewAtScroll(ViewGroup parentLayout, RefundOrderDetailBean refundOrderDetailBean) {
        // A null container makes the method do nothing. Otherwise it clears the container first,
        // so a second call with a new bean replaces the whole screen instead of adding to it.
        if (parentLayout != null) {
            //删除已存在的布局
            parentLayout.removeAllViews();
            //添加状态view
            View orderStatus = View.inflate(baseActivity, R.layout.include_refund_order_detail_status, null);
            // The header is always 100dp tall. Section 0 relies on that height when it uses a
            // negative top margin to overlap it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowsUtil.dp2px(100));
            orderStatus.setLayoutParams(layoutParams);
            TextView nptvStatus = orderStatus.findViewById(R.id.nptv_status);
            // The status code of the refund part sets the header text and its icon through
            // RefundOrderEnum. The same lookup later decides which buttons are shown.
            RefundOrderEnum refundOrderEnum = RefundOrderEnum.getEnumByCode(refundOrderDetailBean.getOrderRefund().getRefundStatus());
            nptvStatus.setText(refundOrderEnum.getName());
            Drawable drawable = ContextCompat.getDrawable(baseActivity, refundOrderEnum.getDrawableId());
            if (drawable != null) {
                // setCompoundDrawables draws nothing unless bounds are set first. The width comes
                // from the intrinsic width and the height from the minimum height. Only the left
                // slot is filled.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                nptvStatus.setCompoundDrawables(drawable, null, null, null);//只能设置4个方向0，1，2，3
            }
            parentLayout.addView(orderStatus);

            // 0 退款信息 订单信息 设备信息
            for (int i = 0; i < 3; i++) {
                // The three sections get ids 1000, 1001 and 1002: i = 0 is refund info, i = 1 is
                // order info and i = 2 is device info. Any view already holding that id is removed
                // before the new one is added.
                int targetId = 1000 + i;
                View v = parentLayout.findViewById(targetId);
                if (null != v) {
                    parentLayout.removeView(v);
                }
                //添加view
                View inflate = View.inflate(baseActivity, R.layout.include_refund_order_detail, null);
                // Giving the section this id lets the findViewById lookup above find it on a later
                // pass.
                inflate.setId(targetId);
                //标题
                NoPaddingTextview nptvTitle = inflate.findViewById(R.id.nptv_title);
                //三角形展开
                ImageView ivOpen = inflate.findViewById(R.id.iv_open);
                //物品列表
                MyListView mlvDeviceInfo = inflate.findViewById(R.id.mlv_device_info);
                //倒三角关闭
                AppCompatImageView ivClose = inflate.findViewById(R.id.iv_close);
                // Sections 1 and 2 get a 10dp top gap and 8dp side margins. A fresh
                // LinearLayout.LayoutParams is made when the inflated view has none, because it
                // was inflated with a null parent.
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                    if (null == params) {
                        //布局中描述的 LayoutParams() 没有解析出来，所以要创建一个新的
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.topMargin = WindowsUtil.dp2px(10);
                    params.setMarginStart(WindowsUtil.dp2px(8));
                    params.setMarginEnd(WindowsUtil.dp2px(8));
                    params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    inflate.setLayoutParams(params);

                } else {
                    //退款信息
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                    if (null == params) {
                        //布局中描述的 LayoutParams() 没有解析出来，所以要创建一个新的
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    params.setMarginStart(WindowsUtil.dp2px(8));
                    params.setMarginEnd(WindowsUtil.dp2px(8));
                    params.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    // A top margin of -35dp pulls the refund info card up over the bottom of the
                    // 100dp status header, so the two overlap on purpose.
                    params.topMargin = WindowsUtil.dp2px(-35);//显示状态与退款信息重叠，意料之中的效果
                    inflate.setLayoutParams(params);
                }
                // Sections are added in loop order. Together with the header added first and the
                // buttons added last, this gives the final order: header, refund, order, device,
                // buttons.
                parentLayout.addView(inflate);

                //设置展开、关闭事件
                if (i == 0) {
                    //默认展开退款信息
                    ivOpen.setVisibility(View.GONE);
                    // The refund info section gets no arrows and no click handlers, so its list
                    // cannot be collapsed.
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivOpen.setVisibility(View.GONE);
                    // Order and device sections start with only the collapse arrow showing. Each
                    // lambda captures its own section's list and arrows, so tapping one section
                    // never affects another. Collapsing hides the list and shows the expand arrow,
                    // and expanding does the reverse.
                    ivClose.setVisibility(View.VISIBLE);
                    ivOpen.setOnClickListener(v1 -> {
                        //展开
                        mlvDeviceInfo.setVisibility(View.VISIBLE);
                        ivClose.setVisibility(View.VISIBLE);
                        ivOpen.setVisibility(View.GONE);
                    });
                    ivClose.setOnClickListener(v1 -> {
                        //收起
                        mlvDeviceInfo.setVisibility(View.GONE);
                        ivClose.setVisibility(View.GONE);
                        ivOpen.setVisibility(View.VISIBLE);
                    });
                }

                //订单信息、设备信息本地添加数据
                ArrayList<PageItemBean<?>> dataA = new ArrayList<>();
                // The title icon stays null for any index outside 0 to 2. The bounds step below is
                // then skipped.
                Drawable localDrawable = null;
                // Each index picks its title, its icon and the helper that fills dataA. Device
                // data is optional: with no device bean the device section shows only its title
                // and an empty list. The order and refund beans are passed to their helpers
                // without a null check.
                switch (i) {
                    case 2:
                        //设备信息
                        nptvTitle.setText("设备信息");
                        localDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.icon_device_info);
                        //数据
                        if (refundOrderDetailBean.getRefundDevice() != null)
                            deviceInfoList(dataA, refundOrderDetailBean.getRefundDevice());
                        break;
                    case 1:
                        //订单信息
                        nptvTitle.setText("订单信息");
                        localDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.icon_order_info);
                        //数据
                        orderInfoList(dataA, refundOrderDetailBean.getOrderDetail());
                        break;
                    case 0:
                        //退款信息
                        nptvTitle.setText("退款信息");
                        localDrawable = ContextCompat.getDrawable(baseActivity, R.drawable.icon_refund_info);
                        //数据
                        refundInfoList(dataA, refundOrderDetailBean.getOrderRefund());
                        break;
                    default:
                        break;

                }
                // This repeats the bounds rule from the header icon. Without setBounds the title
                // icon would not be drawn.
                if (localDrawable != null) {
                    localDrawable.setBounds(0, 0, localDrawable.getIntrinsicWidth(), localDrawable.getMinimumHeight());
                    nptvTitle.setCompoundDrawables(localDrawable, null, null, null);//只能设置4个方向
                }
                //适配
                RefundOrderDetailItemAdapter deviceInfoAdapter = new RefundOrderDetailItemAdapter(baseActivity, dataA);
                mlvDeviceInfo.setAdapter(deviceInfoAdapter);
            }

            //添加底部按钮
            View refundOrderDetailLayout = View.inflate(baseActivity, R.layout.include_refund_order_detail_bottons, null);
            // The button bar wraps its content, is centred, and has 20dp above and 28dp below it.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.CENTER;
            layoutParams1.topMargin = WindowsUtil.dp2px(20);
            layoutParams1.bottomMargin = WindowsUtil.dp2px(28);
            refundOrderDetailLayout.setLayoutParams(layoutParams1);
            TextView tv_refuse = refundOrderDetailLayout.findViewById(R.id.tv_refuse);
            TextView tv_agree = refundOrderDetailLayout.findViewById(R.id.tv_agree);
            TextView tv_buttom_button = refundOrderDetailLayout.findViewById(R.id.tv_buttom_button);
            //设置监听
            if (baseActivity != null) {
                // All three buttons use baseActivity as their click listener. The activity tells
                // them apart by view id, and the listeners are skipped when baseActivity is null.
                tv_refuse.setOnClickListener(baseActivity);
                tv_agree.setOnClickListener(baseActivity);
                tv_buttom_button.setOnClickListener(baseActivity);
            }
            // Visible buttons by status: REFUND_WAITING shows refuse and agree, REFUND_FAILED
            // shows only the single bottom button, and every other status shows none. For example,
            // a status that maps to REFUND_COMPLETE leaves the bar empty, though the bar is still
            // added.
            switch (RefundOrderEnum.getEnumByCode(refundOrderDetailBean.getOrderRefund().getRefundStatus())) {
                case REFUND_WAITING:
                    //待审核、申请中
                    tv_refuse.setVisibility(View.VISIBLE);
                    tv_agree.setVisibility(View.VISIBLE);
                    tv_buttom_button.setVisibility(View.GONE);
                    break;
                case REFUND_FAILED:
                    //退款失败
                    tv_refuse.setVisibility(View.GONE);
                    tv_agree.setVisibility(View.GONE);
                    tv_buttom_button.setVisibility(View.VISIBLE);
                    break;

                default:
                    tv_refuse.setVisibility(View.GONE);
                    tv_agree.setVisibility(View.GONE);
                    tv_buttom_button.setVisibility(View.GONE);
                    break;
            }
            // The button bar is added after the loop, so it always sits below the device section.
            parentLayout.addView(refundOrderDetailLayout);
        }
    }

    //解析设备信息列表
    private void deviceInfoList(ArrayList<PageItemBean<?>> data, RefundDeviceInfoBean model) {
        //设备类型
        if (StringUtil.strIsNotNull(model.getDeviceTypeName()))
            data.add(new PageItemBean<>(0, "设备类型", model.getDeviceTypeName()));
        //设备识别码
        if (StringUtil.strIsNotNull(model.getDeviceCode()))
            data.add(new PageItemBean<>(1, "设备识别码", model.getDeviceCode()));
        //设备名称
        if (StringUtil.strIsNotNull(model.getDeviceName()))
            data.add(new PageItemBean<>(0, "设备名称", model.getDeviceName()));
        //洗衣店
        if (StringUtil.strIsNotNull(model.getLaundryName()))
            data.add(new PageItemBean<>(0, "洗衣店", model.getLaundryName()));
        //设备故障代码
        if (StringUtil.strIsNotNull(model.getWarningCode()))
            data.add(new PageItemBean<>(0, "设备故障代码", model.getWarningCode()));
        //故障时间
        if (StringUtil.strIsNotNull(model.getWarnTime()))
            data.add(new PageItemBean<>(0, "故障时间", model.getWarnTime()));
    }

    //解析订单信息列表
    private void orderInfoList(ArrayList<PageItemBean<?>> data, OrderDetailBean model) {
        //用户手机号
        if (StringUtil.strIsNotNull(model.getUserPhone())) {
            // Only order fields whose text is not empty become rows, in this fixed order. The
            // phone row is the only row in this file that gets a tag. Both price rows are shown
            // with a "¥ " prefix, so a price of 12.5 shows as "¥ 12.5".
            PageItemBean<?> item = new PageItemBean<>(1, "用户手机号", model.getUserPhone());
            item.setTag(PageItemTagEnum.PHONE_NUMBER);
            data.add(item);
        }
        //订单编号
        if (StringUtil.strIsNotNull(model.getOrderCode()))
            data.add(new PageItemBean<>(1, "订单编号", model.getOrderCode()));
        //支付方式
        if (StringUtil.strIsNotNull(model.getPayTypeName()))
            data.add(new PageItemBean<>(0, "支付方式", model.getPayTypeName()));
        //优惠方式
        if (StringUtil.strIsNotNull(model.getCoupunName()))
            data.add(new PageItemBean<>(0, "优惠方式", model.getCoupunName()));
        //优惠金额
        if (StringUtil.strIsNotNull(model.getCoupunPrice()))
            data.add(new PageItemBean<>(0, "优惠金额", "¥ " + model.getCoupunPrice()));
        //实付金额
        if (StringUtil.strIsNotNull(model.getActualPrice()))
            data.add(new PageItemBean<>(0, "实付金额", "¥ " + model.getActualPrice()));
        //下单时间
        if (StringUtil.strIsNotNull(model.getOrderTime()))
            data.add(new PageItemBean<>(0, "下单时间", model.getOrderTime()));
        //支付时间
        if (StringUtil.strIsNotNull(model.getPayTime()))
            data.add(new PageItemBean<>(0, "支付时间", model.getPayTime()));

    }

    //解析退款信息列表
    private void refundInfoList(ArrayList<PageItemBean<?>> data, RefundInfoBean model) {
        //退款金额
        if (StringUtil.strIsNotNull(model.getBillrefundAmount() + ""))
            data.add(new PageItemBean<>(0, "退款金额", "¥ " + model.getBillrefundAmount()));
        //退款方式
        if (StringUtil.strIsNotNull(model.getRefundType()))
            data.add(new PageItemBean<>(0, "退款方式", model.getRefundType()));
        //退款原因
        if (StringUtil.strIsNotNull(model.getUserReason()))
            data.add(new PageItemBean<>(0, "退款原因", model.getUserReason()));
        //补充描述
        if (StringUtil.strIsNotNull(model.getUserRemarks()))
            data.add(new PageItemBean<>(0, "补充描述", model.getUserRemarks()));
        //申请时间
        if (StringUtil.strIsNotNull(model.getCreatedDate()))
            data.add(new PageItemBean<>(0, "申请时间", model.getCreatedDate()));
        //申请退款凭证集合
        if (model.getFiles() != null && model.getFiles().size() > 0)
            data.add(new PageItemBean<>(2, "退款凭证", model.getFiles()));
        //处理人
        if (RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_PROGRESS
                || RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_FAILED
                || RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_REFUSE
                || RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_COMPLETE
        ) {
            // The handler's phone is shown only for the progress, failed, refused and complete
            // statuses. A waiting refund, or any status outside these four, never shows it, even
            // if the field is filled.
            if (StringUtil.strIsNotNull(model.getModifiedPhone()))
                data.add(new PageItemBean<>(1, "处理人员", model.getModifiedPhone()));
        }
        //处理时间
        if (RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_PROGRESS
                || RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_FAILED
                || RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_REFUSE
                || RefundOrderEnum.getEnumByCode(model.getRefundStatus()) == RefundOrderEnum.REFUND_COMPLETE
        ) {
            // The processing time uses the same four statuses as the handler row. Each of these
            // checks looks the enum up again from the same code.
            if (StringUtil.strIsNotNull(model.getExamineTime()))
                data.add(new PageItemBean<>(0, "处理时间", model.getExamineTime()));
        }
        //按状态补充信息
        switch (RefundOrderEnum.getEnumByCode(model.getRefundStatus())) {
            // After the shared rows, at most one extra row is added, chosen by status. Complete
            // adds the refund trade number, failed adds the fail reason, and refused adds the
            // remarks field under the label for the refusal reason.
            case REFUND_COMPLETE:
                //退款完成：退款交易号
                if (StringUtil.strIsNotNull(model.getTradeNo()))
                    data.add(new PageItemBean<>(1, "退款交易号", model.getTradeNo()));
                break;
            // The failure reason comes from its own field, separate from the remarks used for
            // refusals.
            case REFUND_FAILED:
                //退款失败：失败原因
                if (StringUtil.strIsNotNull(model.getRefundFailReason()))
                    data.add(new PageItemBean<>(0, "失败原因", model.getRefundFailReason()));
                break;
            // A refusal's reason is read from getRemarks. That is the same value refuseApply sends
            // as "remarks".
            case REFUND_REFUSE:
                //拒绝：拒绝原因
                if (StringUtil.strIsNotNull(model.getRemarks()))
                    data.add(new PageItemBean<>(0, "拒绝原因", model.getRemarks()));
                break;
            // Waiting and progress refunds get no status-specific row here.
            default:
                break;

        }
    }

    //接口请求
    //查询退款订单列表
    public void searchRefundOrder(int loadDialog, int page, String orderStatus, String searchContent, String date, BaseNetWorkInterface<BaseListDate<RefundInfoBean>> baseNetWorkInterface) {
        // The query parameters are built fresh for each call, so filters from an earlier search
        // are never carried over.
        Map<String, String> map = new HashMap<>();
        // The anonymous RequestNetWork only forwards: success_ hands the parsed list page to the
        // caller, and filed_ hands on the exception unchanged.
        RequestNetWork<BaseListDate<RefundInfoBean>> requestNetWork = new RequestNetWork<BaseListDate<RefundInfoBean>>() {
            @Override
            public void success_(BaseListDate<RefundInfoBean> baseData) {
                baseNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        };

        // The page number is always sent. The three filters are sent only when they are not empty,
        // and the search text goes out under the key "phoneNumber". For example, page 3 with an
        // empty status, search "abc" and no date gives {pageNumber=3, phoneNumber=abc}.
        map.put("pageNumber", "" + page);
        if (StringUtil.strIsNotNull(orderStatus))
            map.put("orderStatus", "" + orderStatus);
        if (StringUtil.strIsNotNull(searchContent))
            map.put("phoneNumber", "" + searchContent);
        if (StringUtil.strIsNotNull(date))
            map.put("dateTime", "" + date);
        // The caller's loadDialog value is passed straight through. RefundInfoBean.class is the
        // item type used to parse the list page.
        requestNetWork.getXCList(loadDialog, baseActivity, ApiConstant.REFUND_ORDERR_LIST, map, RefundInfoBean.class, 2);

    }

    //查询退款订单详情
    public void getOrderDetail(String refundOrderId, BaseNetWorkInterface<BaseData<RefundOrderDetailBean>> baseNetWorkInterface) {
        // Only one parameter is sent, the refund order id.
        Map<String, String> map = new HashMap<String, String>();
        // Success and failure are forwarded to the caller's callback as they arrive.
        RequestNetWork<BaseData<RefundOrderDetailBean>> requestNetWork = new RequestNetWork<BaseData<RefundOrderDetailBean>>() {
            @Override
            public void success_(BaseData<RefundOrderDetailBean> baseData) {
                baseNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        };
        // Logs the requested id under a fixed tag before the request goes out.
        LogUtil.I("orderIdTest", "getOrderDetail: refundOrderId=" + refundOrderId);
        map.put("refundOrderId", refundOrderId);
        // The loading mode is fixed to LOAD_DEFULT here, unlike the list query, which lets the
        // caller choose.
        requestNetWork.getXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.REFUNSE_REFUND, map, RefundOrderDetailBean.class,
                1);
    }

    //批量操作同意申请
    public void agreeApply(String refundOrderIds, BaseNetWorkInterface<BaseData<?>> baseNetWorkInterface) {
        // Used both for a single refund and for a batch. The caller passes the ids already joined
        // by commas.
        Map<String, String> map = new HashMap<String, String>();
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {//请求网络的类
            @Override
            public void success_(JSONObject result) {
                // The reply arrives as a raw JSONObject. It is turned back into a string and
                // parsed into an untyped BaseData, with null passed as the second argument, before
                // it reaches the callback.
                BaseData<?> baseData = new BaseData<>().fromJson(result.toString(), null);
                baseNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        };
        // "isall" is always "0". The ids key is left out entirely when the id string is empty, so
        // an empty selection sends only isall.
        map.put("isall", "0");
        if (StringUtil.strIsNotNull(refundOrderIds)) {
            map.put("refundOrderIds", refundOrderIds);
        }
        // The ids go to the batch-agree endpoint by POST with the default loading mode.
        requestNetWork.PostXCList(LoadUtil.LOAD_DEFULT, baseActivity, ApiConstant.REFUND_BATCH_OPERATION_AGREE, map);
    }

    //批量操作拒绝申请
    public void refuseApply(String refundOrderIds, String remarks, BaseNetWorkInterface<BaseData<?>> baseNetWorkInterface) {
        // Takes the same comma-joined ids as agreeApply, plus the reason the user typed.
        Map<String, String> map = new HashMap<String, String>();
        RequestNetWork<JSONObject> requestNetWork = new RequestNetWork<JSONObject>() {//请求网络的类
            @Override
            public void success_(JSONObject result) {
                // Logs the raw reply before parsing it, which agreeApply does not do.
                LogUtil.I(TAG, "success_: " + result.toString());

                // The reply is parsed the same way as in agreeApply.
                BaseData<?> baseData = new BaseData<>().fromJson(result.toString(), null);
                baseNetWorkInterface.success(baseData);
            }

            @Override
            public void filed_(Exception error) {
                baseNetWorkInterface.failed(error);
            }
        };
        // Unlike agreeApply, the ids and remarks are put in without an emptiness check.
        map.put("refundOrderIds", refundOrderIds);
        map.put("isall", "0");
        map.put("remarks", remarks);
        // This request uses LOAD_ZERO as its loading mode, where agreeApply uses LOAD_DEFULT.
        requestNetWork.PostXCList(LoadUtil.LOAD_ZERO, baseActivity, ApiConstant.REFUND_BATCH_OPERATION_REFUSE, map);
    }


    //业务实现
    //同意退款流程
    public void showAgreeWindow(boolean isBalkOrReturn, BaseNetWorkInterface<BaseData<?>> baseNetWorkInterface, RefundInfoBean... param) {
        // Records the agree click through UmengUtil before any check, so the event is logged even
        // when nothing is selected.
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TKGLTYTK_92.getId_(), null);
        //需要批量操作的退货单id集合，以逗号分隔
        StringBuilder refundOrderIds = new StringBuilder();
        //需要批量操作的退货单个数
        int batchCount = 1;
        // In batch mode only entries with isSelect() true are joined. A comma goes before every id
        // but the first: selected ids 11 and 15 give "11,15" with batchCount 2. In single mode
        // batchCount stays 1, and the id is taken only when exactly one bean is passed.
        if (isBalkOrReturn) {
            //需要批量操作数据的长度
            batchCount = 0;
            for (RefundInfoBean refundInfo : param) {
                if (refundInfo.isSelect()) {
                    //追加数据id，进行一次拼接，长度大于0，说明之前有数据，需要加过逗号
                    if (refundOrderIds.length() > 0) {
                        refundOrderIds.append(",");
                    }
                    refundOrderIds.append(refundInfo.getId());
                    batchCount++;
                }
            }
        } else {
            if (param.length == 1) {
                //把唯一的退款单id赋值
                refundOrderIds.append(param[0].getId());
            }
        }
        // A batch with nothing selected shows a toast and returns before any dialog is built.
        // Single mode never stops here.
        if (isBalkOrReturn && batchCount == 0) {
            //传过来的数据一个都没有选中，需要提示一下
            ToastUtil.showShortToast(baseActivity, "请选择订单");
            return;
        }
        // The dialog cannot be dismissed by cancelling, so the user must tap one of its two
        // buttons.
        PopWdUtil popWdUtil = new PopWdUtil();
        popWdUtil.setCancelable(false);
        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> arrayList = new ArrayList<>();
        //取消
        PopWindowSetData.ButtonParment buttonParment1 = new PopWindowSetData.ButtonParment(0,
                "取消", null);
        // The cancel button has a null click listener and starts no request.
        buttonParment1.setTextColor(R.color.edit_text);
        buttonParment1.setTextSize(17);
        buttonParment1.setBackgroundColor(R.color.app_white);
        arrayList.add(buttonParment1);

        //确定
        PopWindowSetData.ButtonParment buttonParment2 = new PopWindowSetData.ButtonParment(0,
                "确定", view -> agreeApply(refundOrderIds.toString(), baseNetWorkInterface));
        // The confirm lambda captures the joined ids and calls agreeApply only when tapped.
        // Nothing is sent before that.
        buttonParment2.setTextColor(R.color.app_blue);
        buttonParment2.setTextSize(17);
        buttonParment2.setBackgroundColor(R.color.app_white);
        arrayList.add(buttonParment2);
        // In batch mode the text starts with the count. The first bean's prompt follows if it has
        // one, otherwise a default question. Two selected beans with no prompt give
        // "已选中2个订单，是否同意退款？".
        popWindowSetData
                .setTitle("提示").setTitleSize(17).setTitleColor(R.color.text_color_defult)
                .setContentSize(17).setContentColor(R.color.text_color_defult)
                .setContent((isBalkOrReturn ? "已选中" + batchCount + "个订单，" : "")
                        + (StringUtil.strIsNotNull(param[0].getPromptConten()) ? param[0].getPromptConten() : "是否同意退款？"))
                .setArrayList(arrayList);
        // The dialog is shown on baseActivity.
        popWdUtil.showPopWindowDialog(baseActivity, popWindowSetData);
    }

    //拒绝退款流程
    public void showRefuseWindow(boolean isBalkOrReturn, BaseNetWorkInterface<BaseData<?>> baseNetWorkInterface, RefundInfoBean... param) {
        // Records the refuse click through UmengUtil before any check, the same way the agree flow
        // does.
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TKGLJJTK_93.getId_(), null);
        // The dialog cannot be dismissed by cancelling. It is created before the selection check,
        // so it is simply dropped when nothing is selected.
        PopWdUtil popWdUtil = new PopWdUtil();
        popWdUtil.setCancelable(false);
        //需要批量操作的退货单id集合，以逗号分隔
        StringBuilder refundOrderIds = new StringBuilder();
        //需要批量操作的退货单个数
        int batchCount = 1;
        // Ids are joined and counted exactly as in showAgreeWindow: only selected entries are used
        // in batch mode, and in single mode the id is taken only when exactly one bean is passed.
        if (isBalkOrReturn) {
            //需要批量操作数据的长度
            batchCount = 0;
            for (RefundInfoBean refundInfo : param) {
                if (refundInfo.isSelect()) {
                    //追加数据id，进行一次拼接，长度大于0，说明之前有数据，需要加过逗号
                    if (refundOrderIds.length() > 0) {
                        refundOrderIds.append(",");
                    }
                    refundOrderIds.append(refundInfo.getId());
                    batchCount++;
                }
            }
        } else {
            if (param.length == 1) {
                //把唯一的退款单id赋值
                refundOrderIds.append(param[0].getId());
            }
        }
        // An empty batch shows a toast and returns before the input dialog appears.
        if (isBalkOrReturn && batchCount == 0) {
            //传过来的数据一个都没有选中，需要提示一下
            ToastUtil.showShortToast(baseActivity, "请选择订单");
            return;
        }


        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> arrayList = new ArrayList<>();
        //取消
        PopWindowSetData.ButtonParment buttonParment1 = new PopWindowSetData.ButtonParment(0,
                "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The cancel button's listener has an empty body and sends nothing.
        buttonParment1.setTextColor(R.color.edit_text);
        buttonParment1.setTextSize(17);
        buttonParment1.setBackgroundColor(R.color.app_white);
        arrayList.add(buttonParment1);

        //确定
        PopWindowSetData.ButtonParment buttonParment2 = new PopWindowSetData.ButtonParment(0,
                "确定", null);
        // The confirm button has no listener of its own. The refusal is sent from the edit
        // callback below.
        buttonParment2.setTextColor(R.color.app_blue);
        buttonParment2.setTextSize(17);
        buttonParment2.setBackgroundColor(R.color.app_white);
        arrayList.add(buttonParment2);
        // Here the selected count goes into the title, not the content. Three selected beans give
        // "已选中3个订单，请输入拒绝退款原因".
        popWindowSetData
                .setTitle((isBalkOrReturn ? "已选中" + batchCount + "个订单，" : "") + "请输入拒绝退款原因").setTitleSize(17).setTitleColor(R.color.text_color_defult)
                .setContentSize(17).setContentColor(R.color.text_color_defult).setArrayList(arrayList);
        // The callback checks the typed reason. An empty reason shows a toast and returns false
        // without sending anything.
        popWdUtil.showPopupWindowOfEdit(baseActivity, popWindowSetData, reason -> {
            if (StringUtil.strIsNull(reason)) {
                ToastUtil.showShortToast(baseActivity, "请填写原因");
                return false;
            }
            //批量处理拒绝申请接口
            refuseApply(refundOrderIds.toString(), reason, baseNetWorkInterface);
            // With a non-empty reason, refuseApply posts the captured ids and the reason, and the
            // callback returns true to PopWdUtil.
            return true;
        });
    }

}
