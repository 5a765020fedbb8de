package com.galdarix.washcallmanager.mvp.view.fragment.refund_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundInfoBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.refund_order.RefundOrderEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.DeviceManager;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.app_manager.refund_order.RefundOrderPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundOrderDetailActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.refund_manage.RefundOrderAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class RefundOrderFragment extends BaseFragment implements XListView.IXListViewListener {

    private XListView lvRefundOrder;
    RefundOrderPresenter orderPresenter;
    RefundOrderAdapter orderAdapter;
    RefundOrderResultListener orderResultListener;
    private RefundOperationResultListener refundOperationResultListener;
    TextView emptyTipView;

    //申请时间
    private String applyTime = null;
    //用户手机号
    private String phoneNumber = null;
    //订单状态
    private int orderState = -1;

    private int pageNumber = 1;

    public static RefundOrderFragment getInstance(int orderState, String applyTime, String phoneNumber) {
        RefundOrderFragment fragment = new RefundOrderFragment();
        Bundle bundle = new Bundle();
        if (StringUtil.strIsNotNull(applyTime)) {
            bundle.putString("APPLY_TIME", applyTime);
        }
        if (StringUtil.strIsNotNull(phoneNumber)) {
            bundle.putString("PHONE_NUMBER", phoneNumber);
        }
        if (StringUtil.strIsNotNull(orderState)) {
            bundle.putInt("ORDER_STATE", orderState);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestData() {
        if (orderResultListener == null) {
            orderResultListener = new RefundOrderResultListener(this);
        }
        orderPresenter.searchRefundOrder(LoadUtil.LOAD_DEFULT, pageNumber, orderState + "", phoneNumber, applyTime, orderResultListener);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            applyTime = bundle.getString("APPLY_TIME", null);
            phoneNumber = bundle.getString("PHONE_NUMBER", null);
            orderState = bundle.getInt("ORDER_STATE", -1);
            String emptyTip = "暂无"+ RefundOrderEnum.getEnumByCode(orderState).getName() + "订单";
            emptyTipView.setText(emptyTip);
        }
        requestData();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        lvRefundOrder = findViewById(R.id.lv_refund_order);
        lvRefundOrder.setPullLoadEnable(true);
        lvRefundOrder.setPullRefreshEnable(true);
        lvRefundOrder.setXListViewListener(this);
        View reload = findViewById(R.id.utiles_reload_the);
        findViewById(R.id.reload_btn, true);
        View notDate = findViewById(R.id.utiles_temporarily_no_data);
        emptyTipView = findViewById(R.id.tv_not_data);
        addDefultView(lvRefundOrder, reload, notDate);
        dataStute(HAVE_DATA);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_order;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload_btn) {
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        requestData();
    }

    @Override
    public void onRefresh() {
        if (orderResultListener != null) {
            pageNumber = 1;
            requestData();
        }
    }

    @Override
    public void refeshData() {
        onRefresh();
    }

    public void stop() {
        if (lvRefundOrder != null) {
            lvRefundOrder.stopLoadMore();
            lvRefundOrder.stopRefresh();
        }
    }

    @Override
    public RefundOrderPresenter bindPresenter() {
        if (orderPresenter == null) {
            orderPresenter = new RefundOrderPresenter();
        }
        return orderPresenter;
    }

    public static class RefundOrderResultListener implements BaseNetWorkInterface<BaseListDate<RefundInfoBean>> {

        ArrayList<RefundInfoBean> orders = new ArrayList<>();
        SoftReference<RefundOrderFragment> fragmentRef;

        public RefundOrderResultListener(RefundOrderFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }

        @Override
        public void failed(Exception e) {
            if (fragmentRef.get() != null && fragmentRef.get().activity != null && !fragmentRef.get().activity.isFinishing()) {
                fragmentRef.get().stop();
                fragmentRef.get().dataStute(fragmentRef.get().NOT_NETWORK);
                if(RefundOrderFragment.getPageNumber(fragmentRef.get())>1){
                    RefundOrderFragment.setPageNumber(fragmentRef.get(),RefundOrderFragment.getPageNumber(fragmentRef.get())-1);
                }
            }
        }

        @Override
        public void success(BaseListDate<RefundInfoBean> result) {
            if (fragmentRef.get() != null && fragmentRef.get().activity != null && !fragmentRef.get().activity.isFinishing()) {
                fragmentRef.get().stop();
                if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                    if (RefundOrderFragment.getPageNumber(fragmentRef.get()) == 1) {
                        orders.clear();
                    }
                    if (result.getData() != null) {
                        orders.addAll(result.getData());
                    }
                    if (fragmentRef.get().orderAdapter == null) {
                        fragmentRef.get().orderAdapter = new RefundOrderAdapter(fragmentRef.get().activity, orders);
                        RefundOrderFragment.getRefundOrderList(fragmentRef.get()).setAdapter(fragmentRef.get().orderAdapter);

                        fragmentRef.get().orderAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<RefundInfoBean>() {
                            @Override
                            public void onItemClick(RefundInfoBean refundInfo, int position) {
                                //跳转到退单详情
                                LogUtil.I("orderIdTest", "getOrderDetail: " + "refundOrderId=" + refundInfo.getId() + "  position " + position);
                                RefundOrderDetailActivity.startRefundOrderActivity(fragmentRef.get().activity,refundInfo.getId());
                            }
                        });

                        fragmentRef.get().orderAdapter.setButtomonClick(new RefundOrderAdapter.ButtomonClick() {
                            @Override
                            public void onClick(int type, RefundInfoBean bean) {
                                if (RefundOrderFragment.getRefundOperationListener(fragmentRef.get()) == null) {
                                    RefundOrderFragment.setRefundOperationListener(fragmentRef.get(),new RefundOperationResultListener(fragmentRef.get()));
                                }
                                if (bean != null) {
                                    switch (type) {
                                        case RefundOrderAdapter.ButtomonClick.AGREE:
                                            //同意
                                            fragmentRef.get().orderPresenter.showAgreeWindow(false,
                                                    RefundOrderFragment.getRefundOperationListener(fragmentRef.get()), bean);
                                            break;
                                        case RefundOrderAdapter.ButtomonClick.REFUSE:
                                            //拒绝
                                            fragmentRef.get().orderPresenter.showRefuseWindow(false,
                                                    RefundOrderFragment.getRefundOperationListener(fragmentRef.get()), bean);
                                            break;
                                        case RefundOrderAdapter.ButtomonClick.CONTACT_USER:
                                            //电话客户
                                            DeviceManager.toCallPhone("" + bean.getPhone(), (BaseActivity) fragmentRef.get().activity);
                                            break;
                                    }
                                }
                            }
                        });
                    } else {
                        fragmentRef.get().orderAdapter.notifyDataSetChanged();
                    }

                    boolean enable = result.getData() != null && result.getData().size() > 0;
                    RefundOrderFragment.getRefundOrderList(fragmentRef.get()).setPullLoadEnable(enable);

                    if (orders.size() > 0) {
                        fragmentRef.get().dataStute(fragmentRef.get().HAVE_DATA);
                    } else {
                        fragmentRef.get().dataStute(fragmentRef.get().NOT_DATA);
                    }
                } else {
                    ToastUtil.showShortToast(fragmentRef.get().activity, result.getRetInfo());
                    if(RefundOrderFragment.getPageNumber(fragmentRef.get())>1){
                        RefundOrderFragment.setPageNumber(fragmentRef.get(),RefundOrderFragment.getPageNumber(fragmentRef.get())-1);
                    }
                }
            }
        }
    }

    public static class RefundOperationResultListener implements BaseNetWorkInterface<BaseData<?>> {
        SoftReference<RefundOrderFragment> fragmentRef;
        public RefundOperationResultListener(RefundOrderFragment fragment) {
            this.fragmentRef = new SoftReference<>(fragment);
        }
        @Override
        public void failed(Exception e) {

        }

        @Override
        public void success(BaseData<?> result) {
            if (fragmentRef.get() != null) {
                Activity activity = fragmentRef.get().getActivity();
                if(activity != null && !activity.isFinishing()) {
                    ToastUtil.showShortToast(activity, result.getRetInfo());
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                        //发送广播刷新数据
                        activity.sendBroadcast(new Intent("com.galdarix.washcallmanager.refresh.refund_order"));
                    }
                }
            }
        }
    }

    static XListView getRefundOrderList(RefundOrderFragment fragment){
        return fragment.lvRefundOrder;
    }

    static int getPageNumber(RefundOrderFragment fragment){
        return fragment.pageNumber;
    }

    static void setPageNumber(RefundOrderFragment fragment,int pageNumber){
        fragment.pageNumber = pageNumber;
    }

    static RefundOperationResultListener getRefundOperationListener(RefundOrderFragment fragment){
        return fragment.refundOperationResultListener;
    }

    static void setRefundOperationListener(RefundOrderFragment fragment,RefundOperationResultListener listener){
        fragment.refundOperationResultListener = listener;
    }
}
