/*
 * Lists laundry point notices page by page in an XListView with pull-to-refresh and load-more, and
 * lets each row end its notice or open the details screen. Each request carries a
 * MyLaundryNoticeLinter that remembers the page it asked for, and responses for any page other
 * than the current pageNumber are dropped. Page 1 replaces noticeList, later pages append to it,
 * and one adapter shares that list. A 10075 result from a started screen reloads from page 1.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryNoticeBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryPointNoticePresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.laundry_point_notice.LaundryPointNoticeListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class LaundryPointNoticeListActivity extends BaseActivity implements XListView.IXListViewListener {
    private Toolbar toolbar;
    private LaundryPointNoticePresenter laundryPointNoticePresenter;
    private XListView xlv;
    /**
     * Page last requested, counting from 1. getLaundryNoticeList resets it to 1, onLoadMore raises
     * it, and a failed later page lowers it again.
     */
    private int pageNumber = 1;
    /**
     * Shared by reference with the adapter, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    ArrayList<LaundryNoticeBeen> noticeList = new ArrayList<>();
    private LaundryPointNoticeListAdapter laundryPointNoticeListAdapter;

    public static void startLaundryPointNoticeListActivity(Context context){
        context.startActivity(new Intent(context,LaundryPointNoticeListActivity.class));
    }
    @Override
    public IPresenter bindPresenter() {
        laundryPointNoticePresenter = new LaundryPointNoticePresenter();
        return laundryPointNoticePresenter;

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_point_notice_list;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        getLaundryNoticeList(LoadUtil.LOAD_DEFULT);
    }
    View reloadView,noDataView;
    private MyLaundryNoticeLinter myLaundryNoticeLinter;
    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        xlv = findViewById(R.id.xlv_notice);
        xlv.setXListViewListener(this);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        reloadView = findViewById(R.id.utiles_reload_the);
        noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn,true);
        setToolbarTitleWithView( "洗衣点公告", 1, addTitleRightTextView("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDGGTJAN_86.getId_(),null);
                SendNoticeActivity.startSendNoticeActivity(LaundryPointNoticeListActivity.this,ApiConstant.LAUNDRY_NOTICE_REQUEST_CODE);
            }
        }));
        myLaundryNoticeLinter = new MyLaundryNoticeLinter(pageNumber);
        // Hands the reload and empty views to BaseActivity. dataStute gets -1 here and after each
        // accepted success, NOT_DATA for an empty list, and NOT_NETWORK on failure.
        super.addDefultView(reloadView,noDataView);
        dataStute(xlv, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode. The details screen returns 10075 after a
        // successful end or cancel.
        if(resultCode == 10075){
            getLaundryNoticeList(LoadUtil.LOAD_ZERO);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.reload_btn){
            getLaundryNoticeList(LoadUtil.LOAD_ZERO);
        }
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request so the listener records the new page. On page 2, load more
        // asks for page 3; if that fails, pageNumber falls back to 2, so the next load more asks
        // for 3 again.
        pageNumber += 1;
        laundryPointNoticePresenter.getLaundryNoticeList(LoadUtil.LOAD_ZERO,pageNumber,new MyLaundryNoticeLinter(pageNumber));
    }

    @Override
    public void onRefresh() {
        getLaundryNoticeList(LoadUtil.LOAD_ZERO);
    }

    public void stopLoader(){
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }
    private void getLaundryNoticeList(int loadUtil){
        pageNumber = 1;
        laundryPointNoticePresenter.getLaundryNoticeList(loadUtil,pageNumber,new MyLaundryNoticeLinter(pageNumber));
    }

    /**
     * 洗衣点公告接口
     */
    private class MyLaundryNoticeLinter implements BaseNetWorkInterface<BaseListDate<LaundryNoticeBeen>>{
        private final int page;

        MyLaundryNoticeLinter(int page){
            this.page = page;
        }

        @Override
        public void success(BaseListDate<LaundryNoticeBeen> date) {
            // Drops stale replies before the indicators or list are touched. If load more asked
            // for page 3 and a refresh then reset pageNumber to 1, the late page 3 reply (3 ≠ 1)
            // is ignored.
            if(page != pageNumber){
                return;
            }
            // Both indicators are stopped because this listener class serves both refresh and load
            // more.
            stopLoader();
            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                dataStute(xlv,-1);
                // Page 1 always comes from getLaundryNoticeList, so a refresh replaces the rows
                // instead of appending to them.
                if(pageNumber ==1){
                   noticeList.clear(); 
                }
                if(date.getData() != null){
                    noticeList.addAll(date.getData());
                    // Created on the first reply with data and reused afterwards; since it holds
                    // noticeList itself, later pages only need notifyDataSetChanged.
                    if(laundryPointNoticeListAdapter == null){
                        laundryPointNoticeListAdapter = new LaundryPointNoticeListAdapter(LaundryPointNoticeListActivity.this,noticeList);
                        xlv.setAdapter(laundryPointNoticeListAdapter);
                        laundryPointNoticeListAdapter.setOnItemClickListener(new LaundryPointNoticeListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(int type,int position,String noticeId) {
                                if(type ==1){//结束按钮
                                    laundryPointNoticePresenter.eendLaundryNoticeShow(noticeId, new BaseNetWorkInterface<BaseData>() {
                                        @Override
                                        public void success(BaseData date) {
                                            if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                                                // The row is marked ended in place and redrawn
                                                // without refetching the page.
                                                noticeList.get(position).setStatus("3");//3是结束
                                                laundryPointNoticeListAdapter.notifyDataSetChanged();
                                            }else{
                                                ToastUtil.showShortToast(LaundryPointNoticeListActivity.this,date.getRetInfo());
                                            }

                                        }
                                        @Override
                                        public void failed(Exception e) {

                                        }
                                    });

                                }else{//项目点击
                                    // Opened for a result so that the 10075 returned after an end
                                    // or cancel reloads this list.
                                    LaundryPointAnnouncementDetailsActivity.startLaundryPointAnnouncementDetailsActivity(
                                            LaundryPointNoticeListActivity.this,
                                            noticeId,
                                            ApiConstant.LAUNDRY_NOTICE_DETAILS_REQUEST_CODE);
                                }

                            }
                        });
                    }else{
                        laundryPointNoticeListAdapter.notifyDataSetChanged();
                    }
                }
            }else if(pageNumber > 1){
                pageNumber -= 1;
            }
            // Checked after every accepted reply, so an empty first page, or a failed code with
            // nothing loaded yet, shows the no-data view.
            if(noticeList.size() == 0){
                dataStute(xlv,NOT_DATA);
            }

        }

        @Override
        public void failed(Exception e) {
            if(page != pageNumber){
                return;
            }
            // Unlike success, a failure shows the network view even when rows are already listed.
            stopLoader();
            if(pageNumber > 1){
                pageNumber -= 1;
            }
            dataStute(xlv,NOT_NETWORK);
        }
    }
}
