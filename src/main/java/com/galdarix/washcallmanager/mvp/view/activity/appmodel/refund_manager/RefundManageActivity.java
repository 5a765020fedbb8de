/*
 * Shows refund orders in five tabbed lists, each a RefundOrderFragment built from a status code
 * plus optional apply-date and phone filters from the launching intent. The static launchers put
 * the filters in as extras. setToolBar reads them back into fields that addFragment later hands to
 * every fragment, and it picks the toolbar title and buttons. initData registers a receiver that
 * refreshes every fragment when the refund-order refresh action arrives, and onDestroy unregisters
 * it.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.modle.been.BottomTypeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.app_manager.refund_order.RefundOrderPresenter;
import com.galdarix.washcallmanager.mvp.presenter.broadcast_receiver.RefundOrderRefreshReceiver;
import com.galdarix.washcallmanager.mvp.view.fragment.refund_order.RefundOrderFragment;

import java.util.ArrayList;

public class RefundManageActivity extends SelectListActivity {
    RefundOrderPresenter  refundOrderPresenter;

    ArrayList<SelectPageBean> selectTitles = new ArrayList<>();
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Reads applyTime and phoneNumber when it runs, so a fragment built before setToolBar reads
     * the extras gets null filters.
     */
    private void addFragment(int orderStute) {
        RefundOrderFragment fragment = RefundOrderFragment.getInstance
                (orderStute,applyTime,phoneNumber);
        fragments.add(fragment);
    }

    private String applyTime;
    private String phoneNumber;
    /**
     * Filled from the REQUEST_CODE extra, falling back to 1 when the extra is absent.
     */
    private int requestCode;

    /**
     * Each filter is put only when StringUtil.strIsNotNull accepts it, so a skipped filter reads
     * back as null in setToolBar. The request code is both stored as an extra and used for
     * startActivityForResult.
     */
    public static void  startRefundManageActivity(BaseActivity baseActivity,
                                         int requestCode,String time,String phone){
        Intent intent = new Intent(baseActivity,RefundManageActivity.class);
        /**
         * 此页面有多个入口，入口不一样，显示内容不一样
         */
        intent.putExtra("REQUEST_CODE",requestCode);
        if (StringUtil.strIsNotNull(time))
            intent.putExtra("APPLY_TIME",time);

        if (StringUtil.strIsNotNull(phone))
            intent.putExtra("PHONE_NUMBER",phone);
        baseActivity.startActivityForResult(intent,requestCode);
    }

    public static void startRefundManageActivityFromMainPage(BaseActivity baseActivity){
        // Main-page entry: request code 1 and no filters, which gives the unfiltered "退款订单" title
        // plus the search icon.
        startRefundManageActivity(baseActivity,1,null,null);
    }

    @Override
    public ArrayList<BaseFragment> getFragment() {
        // Built only once, on the first call. Later calls, including each pass of the refresh
        // loop, return the same five fragments. The status codes go in the order 101, 102, 103,
        // 105, 104, and each tab gets the code at its position.
        if (fragments.size() == 0) {
            addFragment(101);
            addFragment(102);
            addFragment(103);
            addFragment(105);
            addFragment(104);
        }
        return fragments;
    }

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        // Built once, like the fragment list: five titles, each with the same blue colour and
        // bottom drawable. There is one title per fragment, in the same order.
        if (selectTitles.size() == 0) {
            selectTitles.add(new SelectPageBean("待退款",
                    R.color.order_state_blue, null,
                    new BottomTypeBeen( R.drawable.select_column_blue)));
            selectTitles.add(new SelectPageBean("退款中",
                    R.color.order_state_blue, null,
                    new BottomTypeBeen( R.drawable.select_column_blue)));
            selectTitles.add(new SelectPageBean("已退款",
                    R.color.order_state_blue, null,
                    new BottomTypeBeen( R.drawable.select_column_blue)));
            selectTitles.add(new SelectPageBean("已拒绝",
                    R.color.order_state_blue, null,
                    new BottomTypeBeen( R.drawable.select_column_blue)));
            selectTitles.add(new SelectPageBean("退款失败",
                    R.color.order_state_blue, null,
                    new BottomTypeBeen( R.drawable.select_column_blue)));
        }
        return selectTitles;
    }

    @Override
    public void initData() {
        setRefeshDataByClinkTitle(true);
        // Uses the fragment list field directly. With all five fragments built this passes 4.
        if (fragments != null)
            setOffscreenPageLimit(fragments.size()-1);
        refundOrderReceiver = new RefundOrderRefreshReceiver() {
            @Override
            public void changeData() {
                // getFragment returns the cached list, so this refreshes the existing fragments
                // rather than building new ones.
                for (int i = 0; i < getFragment().size(); i++)
                    getFragment().get(i).refeshData();
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.galdarix.washcallmanager.refresh.refund_order");
        this.registerReceiver(refundOrderReceiver,intentFilter);
    }

    RefundOrderRefreshReceiver refundOrderReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 取消广播接收器的注册
         */
        if (refundOrderReceiver != null) {
            this.unregisterReceiver(refundOrderReceiver);
            refundOrderReceiver = null;
        }
    }

    private final int REQUEST_BATCH_CODE= 11;
    @Override
    public void setToolBar(Toolbar toolBar) {
        /**
         * 此页面有多个入口，入口不一样，显示内容不一样
         */
        requestCode =  getIntent().getIntExtra("REQUEST_CODE",1);
        applyTime =   getIntent().getStringExtra("APPLY_TIME");
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        /**
         * 如果是第一次进入此页面，则显示全部的内容，否则在toolbar中显示由于之前的搜索条件
         */
        View textView = null;
        // The batch-refund button is added on every entry. It logs the click event, then opens
        // batch operation with request code 11.
        textView = addTitleRightTextView("批量退款",(v)->{
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TKGLPLTKAN_90.getId_(),null);
            BatchOperationOrderActivity.startBatchOperationOrderActivity(this,REQUEST_BATCH_CODE);
        });


        View iconImage = null;
        String title= null;
        // The search icon appears only when both filters are empty. For example, an entry from the
        // search screen with a phone entered shows "搜索结果" and no icon.
        if (StringUtil.strIsNull(applyTime)&&StringUtil.strIsNull(phoneNumber)) {
            iconImage =  addTitleRightImageView(R.drawable.cion_sousuio,(v)->{
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TKGLSS_91.getId_(),null);
                SearchRefundOrderActivity.startSearchRefundOrderActivity(this);
            });
            title = "退款订单";
        }
        else
            title = "搜索结果";
        // iconImage stays null on the search-results path.
        setToolbarTitleWithViews(title,1,textView,iconImage);
        // The column count follows the number of titles, which is five here.
        setMaxNumColumn(getSelectTitle().size());
    }

    @Override
    public RefundOrderPresenter bindPresenter() {
        // Created lazily and cached, so repeated calls return the same presenter.
        if (refundOrderPresenter == null)
            refundOrderPresenter = new RefundOrderPresenter();
        return refundOrderPresenter;
    }



    @Override
    public void reloadData() {

    }
}
