/*
 * Order-list screen built on a pull-to-refresh XListView. The list is wired to this activity for
 * pull-down refresh and load-more callbacks. The WaterBillsPresenter is created on demand.
 * stopToLoad closes both loading indicators once a load finishes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.water_bills;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.presenter.app_manager.WaterBillsPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;

/**
 * 账单页面
 */
public class BillsActivity extends BaseActivity implements XListView.IXListViewListener {

    WaterBillsPresenter presenter;

    private XListView lvOrderList;//订单列表
    private int pageNumber = 1;

    @Override
    public WaterBillsPresenter bindPresenter() {
        // Lazy creation makes repeated bindPresenter calls return the same presenter instance.
        if(presenter==null){
            presenter = new WaterBillsPresenter();
        }
        return  presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return  creatToolBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bills;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        setToolbarTitleWithView("今日订单",1,null);

        lvOrderList = (XListView)findViewById(R.id.lv_order_list);
        // Registering this activity as the listener routes pull-down gestures to onRefresh and
        // pull-up gestures to onLoadMore.
        lvOrderList.setXListViewListener(this);
        lvOrderList.setPullRefreshEnable(true);
        lvOrderList.setPullLoadEnable(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void pageRefresh() {
        super.pageRefresh();
    }

    /**
     * Stops both indicators without checking which one is active. It needs initView to have run
     * first, or lvOrderList is still null.
     */
    public void stopToLoad() {
        lvOrderList.stopRefresh();
        lvOrderList.stopLoadMore();
    }
}
