package com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundOrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.utils.DeviceManager;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.app_manager.refund_order.RefundOrderPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;

/**
 * Shows one refund order with agree, refuse and call buttons. After a successful operation it
 * reloads itself and tells the refund list to refresh.
 */
public class RefundOrderDetailActivity extends BaseActivity {
    private String id = null;
    RefundOrderPresenter refundOrderPresenter;

    public static void startRefundOrderActivity(Activity activity,String orderId){
        LogUtil.I("orderIdTest", "getOrderDetail: refundOrderId="+orderId);
        Intent intent = new Intent(activity,RefundOrderDetailActivity.class);
        intent.putExtra("ID",orderId);
        // Request code 1 is used for every call.
        activity.startActivityForResult(intent,1);
    }
    private Toolbar toolbar;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public void initData() {
        // The listener is created once and reused. This step depends on initView having already
        // read id from the intent.
        if (orderDetailListener == null)
            orderDetailListener = new OrderDetailListener(this);
        if (StringUtil.strIsNull(id)) {
            // If the id is missing, no request is made; the failure path shows the network error
            // view instead.
            orderDetailListener.failed(new Exception("数据丢失，请重新请求"));
            return ;
        }
        refundOrderPresenter.getOrderDetail(id, orderDetailListener);

    }
    private LinearLayout llyScrollContent;
    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitle("退款详情",1);
        /////////////////////////////////////////////////////////////////////////
        //网络请求失败时的视图
        /////////////////////////////////////////////////////////////////////////
        View errorView = findViewById(R.id.utiles_reload_the);
        findViewById(R.id.reload_btn,true);
        View nullView = findViewById(R.id.utiles_temporarily_no_data);

        /////////////////////////////////////////////////////////////////////////
        //默认显示的view，由于继承了BaseActivity，其默认显示通过父类实现
        /////////////////////////////////////////////////////////////////////////
        addDefultView(
                (ScrollView) findViewById(R.id.sv_view),
                errorView, nullView);
        //服务器返回的状态
        dataStute(HAVE_DATA);
        llyScrollContent = (LinearLayout) findViewById(R.id.lly_scroll_content);

        // This is read here so initData and the reload button can both use it.
        id = getIntent().getStringExtra("ID");


    }

    private OrderDetailListener orderDetailListener;
    private OperationListener operationListener;
    RefundOrderDetailBean refundOrderDetail;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            /**
             * 失败重新请求
             */
            case R.id.reload_btn:
                // Reload reuses the same listener, so its failure and success paths update this
                // screen in the same way.
                if (orderDetailListener == null)
                    orderDetailListener = new OrderDetailListener(this);
                refundOrderPresenter.getOrderDetail(id, orderDetailListener);
                break;
            /**
             * 底部同意按钮
             */
            case R.id.tv_agree:
                // Agree and refuse do nothing until the detail has loaded, because both dialogs
                // need the order refund data.
                if (refundOrderDetail != null) {
                    if (operationListener == null)
                        operationListener = new OperationListener(this);
                    refundOrderPresenter.showAgreeWindow(false, this.operationListener, this.refundOrderDetail.getOrderRefund());
                }
                break;
             /**底部不同意按钮 拒绝原因*/
            case R.id.tv_refuse:
                if (refundOrderDetail != null) {
                    if (operationListener == null)
                        operationListener = new OperationListener(this);
                    refundOrderPresenter.showRefuseWindow(false, this.operationListener, this.refundOrderDetail.getOrderRefund());
                }
                break;
            /**不同订单状态下，对应的操作电话*/
            case R.id.tv_buttom_button:
                // The phone number comes from the loaded detail, so the tap is ignored before
                // loading finishes.
                if (refundOrderDetail != null)
                    DeviceManager.toCallPhone(refundOrderDetail.getOrderRefund().getPhone(),this);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter bindPresenter() {
        if (refundOrderPresenter == null)
            refundOrderPresenter = new RefundOrderPresenter();
        return refundOrderPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund_order;
    }

    /**
     * Holds the activity through a SoftReference so a pending request does not hold it strongly;
     * success returns early if it is gone or finishing.
     */
    private static class OperationListener implements BaseNetWorkInterface<BaseData<?>>{
        private SoftReference<RefundOrderDetailActivity> refundOrderDetailActivity;
        public OperationListener(RefundOrderDetailActivity refundOrderDetailActivity){
            this.refundOrderDetailActivity = new SoftReference<RefundOrderDetailActivity>(refundOrderDetailActivity);
        }
        @Override
        public void success(BaseData<?> data) {
            if (refundOrderDetailActivity.get() == null || refundOrderDetailActivity.get().isFinishing())
                return;
            // The server message is shown whether or not the operation succeeded.
            ToastUtil.showShortToast(refundOrderDetailActivity.get(),data.getRetInfo());
            // "00000" is treated as success. Old views are cleared first because addViewAtScroll
            // would otherwise add the reloaded detail below the stale one.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                getScrollContent(refundOrderDetailActivity.get()).removeAllViews();
                if (refundOrderDetailActivity.get().orderDetailListener == null)
                    refundOrderDetailActivity.get().orderDetailListener = new OrderDetailListener(refundOrderDetailActivity.get());
                // Tells RefundManageActivity to refresh every tab so the changed order moves to
                // its new status.
                Intent intent = new Intent("com.galdarix.washcallmanager.refresh.refund_order");
                refundOrderDetailActivity.get().sendBroadcast(intent);
                refundOrderDetailActivity.get().refundOrderPresenter.getOrderDetail(getOrderId(refundOrderDetailActivity.get()), refundOrderDetailActivity.get().orderDetailListener);
            }
        }

        @Override
        public void failed(Exception exception) {
            /**
             * 失败无其他操作
             */
        }
    }

    private static String getOrderId(RefundOrderDetailActivity refundOrderDetailActivity){
        return refundOrderDetailActivity.id;
    }

    private static LinearLayout getScrollContent(RefundOrderDetailActivity refundOrderDetailActivity){
        return refundOrderDetailActivity.llyScrollContent;
    }
    /**
     * 订单详情获取数据监听
     */
    private static class OrderDetailListener implements BaseNetWorkInterface<BaseData<RefundOrderDetailBean>>{
        private SoftReference<RefundOrderDetailActivity> refundOrderDetailActivity;
        public OrderDetailListener(RefundOrderDetailActivity refundOrderDetailActivity){
            this.refundOrderDetailActivity = new SoftReference<RefundOrderDetailActivity>(refundOrderDetailActivity);
        }
        @Override
        public void failed(Exception exception) {
            // Switches to the network error view, from which reload_btn retries.
            refundOrderDetailActivity.get().dataStute(refundOrderDetailActivity.get().NOT_NETWORK);
        }
        @Override
        public void success(BaseData<RefundOrderDetailBean> data) {
            if (refundOrderDetailActivity.get() == null || refundOrderDetailActivity.get().isFinishing())
                return;
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                // Stored before the views are built because the button handlers read it.
                refundOrderDetailActivity.get().refundOrderDetail = data.getData();
                refundOrderDetailActivity.get().refundOrderPresenter.addViewAtScroll(getScrollContent(refundOrderDetailActivity.get()),data.getData());
            } else {
                ToastUtil.showShortToast(refundOrderDetailActivity.get(), data.getRetInfo());
                // A non-success code shows the server message and then the empty-data view.
                refundOrderDetailActivity.get().dataStute(refundOrderDetailActivity.get().NOT_DATA);
            }
        }
    }
}
