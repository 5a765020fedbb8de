/*
 * Lists refund orders still waiting for a decision, so several can be approved or rejected at
 * once. Pull-to-refresh and load-more drive requestData through pageNumber.
 * RefundOrderResultListener merges each page into its own list, builds the adapter on the first
 * success, and wires the per-row callbacks for the selection total and for single approve or
 * reject. Agree and refuse actions go through RefundOrderPresenter with
 * RefundOperationResultListener, whose success sends the refresh broadcast that the receiver
 * registered in initData answers with onRefresh. Both listeners hold the activity only through a
 * SoftReference.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundInfoBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.refund_order.RefundOrderEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.app_manager.refund_order.RefundOrderPresenter;
import com.galdarix.washcallmanager.mvp.presenter.broadcast_receiver.RefundOrderRefreshReceiver;
import com.galdarix.washcallmanager.mvp.view.adapter.refund_manage.RefundOrderAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;

//批量退款
//包含批量同意和批量拒绝操作
public class BatchOperationOrderActivity extends BaseActivity implements XListView.IXListViewListener{
    private Toolbar toolbar;
    private XListView lvRefundOrder;

    private LinearLayout reloadLinearLayout;
    private TextView reload_btnTextView;
    private LinearLayout noDataLinearLayout;
    //退款记录列表数据适配器
    private RefundOrderAdapter refundOrderAdapter;
    //退款订单界面刷新广播接收器
    RefundOrderRefreshReceiver refundOrderRefreshReceiver;
    private TextView tvAgree;
    private TextView tvRefuse;
    private TextView tvCount;
    private CheckBox cbAllSelect;
    RefundOrderPresenter refundOrderPresenter;//退款操作页面P层控制类
    RefundOrderResultListener refundOrderResultListener;//退款列表网络结果操作接口
    /**
     * Created lazily by the agree and refuse buttons or by the row callbacks, then reused for
     * every later operation.
     */
    RefundOperationResultListener refundOperationResultListener;//退款操作网络结果操作接口
    //开始时间
    private String applyTime=null;
    //关键字搜索，手机号码
    private String phoneNumber=null;
    //分页页码
    private int pageNumber=1;
    //状态小计
    String summaryTemplate="退款金额：¥ {0} (共{1}个订单)";


    //开启界面
    public static void startBatchOperationOrderActivity(Activity activity,int requestCode){
        Intent intent=new Intent(activity, BatchOperationOrderActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_operation_order;
    }

    @Override
    public RefundOrderPresenter bindPresenter() {
        // Created lazily, so the same presenter instance serves requestData and both the agree and
        // refuse windows.
        if(refundOrderPresenter==null)
            refundOrderPresenter=new RefundOrderPresenter();
        return refundOrderPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        //注册刷新数据广播
        refundOrderRefreshReceiver=new RefundOrderRefreshReceiver() {
            @Override
            public void changeData() {
                // A broadcast on the refund-order action restarts from page 1, replacing the
                // loaded rows with a fresh first page.
                onRefresh();
            }
        };
        // Same action string that RefundOperationResultListener broadcasts after a successful
        // operation, so the two must change together.
        IntentFilter refundOrderRefreshFilter=new IntentFilter("com.galdarix.washcallmanager.refresh.refund_order");
        registerReceiver(refundOrderRefreshReceiver,refundOrderRefreshFilter);


        pageNumber=1;

        requestData();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar =  findViewById(R.id.toolbar);
        setToolbarTitle("批量退款", 1);

        lvRefundOrder=(XListView) findViewById(R.id.lv_refund_order);
        // Both gestures are enabled from the start; load-more is later switched off when a page
        // comes back empty.
        lvRefundOrder.setPullLoadEnable(true);
        lvRefundOrder.setPullRefreshEnable(true);
        lvRefundOrder.setXListViewListener(this);


        reloadLinearLayout=(LinearLayout) findViewById(R.id.utiles_reload_the);
        reload_btnTextView=findViewById(R.id.reload_btn,true);
        tvCount= (TextView) findViewById(R.id.tv_count);

        noDataLinearLayout=(LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        addDefultView(lvRefundOrder,reloadLinearLayout,noDataLinearLayout);
        // Starts in HAVE_DATA; the result callbacks later switch to NOT_DATA or NOT_NETWORK as
        // needed.
        dataStute(HAVE_DATA);

        tvAgree= (TextView) findViewById(R.id.tv_agree,true);
        tvRefuse= (TextView) findViewById(R.id.tv_refuse,true);

        cbAllSelect= (CheckBox) findViewById(R.id.cb_all_select);
        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the first request has created the listener. After that, it
                // sets every loaded order's select flag to match the box and redraws the rows.
                if(refundOrderResultListener!=null){
                    for (RefundInfoBean billsOrOrderBean:refundOrderResultListener.billsOrOrderBeens){
                        billsOrOrderBean.setSelect(cbAllSelect.isChecked());
                    }
                    if(refundOrderAdapter!=null)
                        refundOrderAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())){
            case R.id.reload_btn://重新加载
                onRefresh();
                break;
            case R.id.tv_agree://批量同意
                // Both batch buttons pass every loaded order, selected or not, with the flag set
                // to true; the per-row callbacks pass a single order with false.
                if(refundOperationResultListener==null)
                    refundOperationResultListener=new RefundOperationResultListener(this);
                // Skipped until a first request has run, because the order list lives in that
                // listener.
                if(refundOrderResultListener!=null)
                refundOrderPresenter.showAgreeWindow(true,refundOperationResultListener,
                        refundOrderResultListener.billsOrOrderBeens.toArray(new RefundInfoBean[]{}));
                break;
            case R.id.tv_refuse://批量拒绝
                if(refundOperationResultListener==null)
                    refundOperationResultListener=new RefundOperationResultListener(this);
                if(refundOrderResultListener!=null)
                refundOrderPresenter.showRefuseWindow(true,refundOperationResultListener
                ,refundOrderResultListener.billsOrOrderBeens.toArray(new RefundInfoBean[]{}));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        if(refundOrderRefreshReceiver!=null){
            unregisterReceiver(refundOrderRefreshReceiver);
            refundOrderRefreshReceiver=null;
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting; the result listener rolls it back if the request
        // fails or returns a non-success code.
        pageNumber++;
        requestData();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the result listener clear the list before adding the response.
        pageNumber=1;
        requestData();
    }

    //请求数据
    private void requestData(){
        if(refundOrderResultListener==null)
            refundOrderResultListener=new RefundOrderResultListener(this);
        // Always filters on the waiting status. phoneNumber and applyTime are never reassigned in
        // this class, so they are sent as null.
        refundOrderPresenter.searchRefundOrder(LoadUtil.LOAD_DEFULT,pageNumber,""+ RefundOrderEnum.REFUND_WAITING.getCode(),phoneNumber,applyTime,refundOrderResultListener);
    }

    //列表停止加载
    public void stop(){
        // Ends both the refresh and the load-more indicators, whichever gesture started the
        // request; both result callbacks call this first.
        if(lvRefundOrder!=null){
            lvRefundOrder.stopLoadMore();
            lvRefundOrder.stopRefresh();
        }
    }


    //退款订单数据回调
    public static class RefundOrderResultListener implements BaseNetWorkInterface<BaseListDate<RefundInfoBean>>{
        //退款订单数据
        public ArrayList<RefundInfoBean> billsOrOrderBeens =new ArrayList<>();

        /**
         * The SoftReference lets the activity be collected while a request is in flight, so every
         * callback checks for a cleared reference or a finishing activity before touching views.
         */
        SoftReference<BatchOperationOrderActivity> activityRef;
        public RefundOrderResultListener(BatchOperationOrderActivity refundActivity){
            activityRef=new SoftReference<>(refundActivity);
        }

        @Override
        public void success(BaseListDate<RefundInfoBean> data) {
            if(null==activityRef.get()||activityRef.get().isFinishing()) return;
            activityRef.get().stop();
            if(NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())){
                // Page 1 replaces the list and later pages append to it, so a refresh drops
                // everything loaded before.
                if(activityRef.get().pageNumber==1)
                    billsOrOrderBeens.clear();
                if(data.getData()!=null)
                    billsOrOrderBeens.addAll(data.getData());

                // The adapter is built on the first successful response and holds this same
                // ArrayList, so later pages only need notifyDataSetChanged.
                if(activityRef.get().refundOrderAdapter==null) {
                    activityRef.get().refundOrderAdapter = new RefundOrderAdapter(
                            activityRef.get(), billsOrOrderBeens);
                    activityRef.get().refundOrderAdapter.isShowSelect(true);
                    activityRef.get().lvRefundOrder.setAdapter(activityRef.get().refundOrderAdapter);
                    activityRef.get().refundOrderAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<RefundInfoBean>() {
                        @Override
                        public void onItemClick(RefundInfoBean data, int position) {
                            RefundOrderDetailActivity.startRefundOrderActivity(activityRef.get(),data.getId());
                        }
                    });
                    activityRef.get().refundOrderAdapter.setButtomonClick(new RefundOrderAdapter.ButtomonClick() {
                        @Override
                        public void onClick(int ID, RefundInfoBean billsOrOrderBean) {
                            if(activityRef.get().refundOperationResultListener==null)
                                activityRef.get().refundOperationResultListener=new RefundOperationResultListener(activityRef.get());
                            // IDs come from the adapter: 0 recalculates the selection summary,
                            // while 1 and 2 open the single-order agree or refuse window.
                            if(billsOrOrderBean!=null)
                                switch (ID){
                                    case 0://返回总的退款金额
                                        // Example: with three orders, two of them selected at 10.5
                                        // and 4.25, the sum is 14.75 and the count is 2. tvCount
                                        // then reads 退款金额：¥ 14.75 (共2个订单), and the select-all box
                                        // stays unchecked because 2 differs from 3.
                                        double totalAmount=0;
                                        int countAllSelected=0;
                                        for(RefundInfoBean billsOrOrderBean1:billsOrOrderBeens){
                                            if(billsOrOrderBean1.isSelect()) {
                                                countAllSelected++;
                                                totalAmount+=billsOrOrderBean1.getBillrefundAmount();
                                            }
                                        }
                                        // An empty list counts as all selected, since 0 equals 0.
                                        activityRef.get().cbAllSelect.setChecked(countAllSelected == billsOrOrderBeens.size());
                                        // The pattern #0.00 always prints two decimals and at
                                        // least one integer digit, so 0 becomes 0.00.
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        activityRef.get().tvCount.setText(MessageFormat.format
                                                (activityRef.get().summaryTemplate,df.format(totalAmount),countAllSelected));
                                        break;
                                    case 1://同意退款
                                        activityRef.get().refundOrderPresenter.showAgreeWindow(false,
                                                activityRef.get().refundOperationResultListener,
                                               billsOrOrderBean );
                                        break;
                                    case 2://拒绝退款
                                        activityRef.get().refundOrderPresenter.showRefuseWindow(false,
                                                activityRef.get().refundOperationResultListener,
                                                billsOrOrderBean);
                                        break;
                                }
                        }
                    });
                }else activityRef.get().refundOrderAdapter.notifyDataSetChanged();
                // Load-more stays enabled only while the latest page returned rows; a null or
                // empty page turns it off, and a later non-empty page turns it back on.
                activityRef.get().lvRefundOrder.setPullLoadEnable(!(data.getData()==null||data.getData().size()<=0));
                // The empty or data state follows the accumulated list, not just this page.
                if(billsOrOrderBeens.size()>0)
                    activityRef.get().dataStute(activityRef.get().HAVE_DATA);
                else activityRef.get().dataStute(activityRef.get().NOT_DATA);
            }
            else{
                // On a non-success code the current rows stay, the server's message is shown, and
                // the load-more increment is undone so the next load-more asks for the same page
                // again.
                ToastUtil.showShortToast(activityRef.get(), data.getRetInfo());
                if(activityRef.get().pageNumber>1)
                    activityRef.get().pageNumber--;
            }
        }

        @Override
        public void failed(Exception exception) {
            if(null==activityRef.get()||activityRef.get().isFinishing()) return;
            activityRef.get().stop();
            // Switches to NOT_NETWORK even when rows are already loaded, and undoes any load-more
            // page increment.
            activityRef.get().dataStute(activityRef.get().NOT_NETWORK);
            if(activityRef.get().pageNumber>1)
            activityRef.get().pageNumber--;
        }
    }

    public static class RefundOperationResultListener implements BaseNetWorkInterface<BaseData<?>>{
        /**
         * Holds the activity softly, like the list listener, and ignores results once the activity
         * is gone or finishing.
         */
        SoftReference<BatchOperationOrderActivity> activityRef;
        public RefundOperationResultListener(BatchOperationOrderActivity refundActivity){
            activityRef=new SoftReference<>(refundActivity);

        }

        @Override
        public void success(BaseData<?> data) {
            if(null==activityRef.get()||activityRef.get().isFinishing()) return;
            // The server message is shown for every response, success or not.
            ToastUtil.showShortToast(activityRef.get(),data.getRetInfo());
            if(NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())){
                // Success sends the refresh broadcast, which this activity's own receiver turns
                // into onRefresh.
                Intent intent=new Intent("com.galdarix.washcallmanager.refresh.refund_order");
                activityRef.get().sendBroadcast(intent);
            }
        }
        /**
         * Network failures are ignored: no toast and no state change.
         */
        @Override
        public void failed(Exception exception) {
        }
    }
}
