/*
 * Shows the user's SIM requests as a paged list with pull-to-refresh and load-more, fetched
 * through SIMPayPresenter. Every request goes through the single MyBaseNetWorkInterface callback.
 * The callback clears the shared list on page 1, appends later pages and decides whether load-more
 * stays on. pageNumber is rolled back whenever a page fails or comes back empty, so the next
 * load-more asks for the same page again. Tapping a row opens its detail screen; if that screen
 * returns SIM_INFOR_TION_RESULT_CODE, the list reloads from page 1.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMApplyBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMApplySuperBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMApplyRecordAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.util.ArrayList;

/**申请记录*/
public class SIMApplyRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    /**加载申请记录的自定义的listview*/
    XListView listView;
    /**显示对应的数据*/
    private SIMApplyRecordAdapter simApplyRecordAdapter;
    private SIMPayPresenter simPayPresenter = new SIMPayPresenter();
    /**
     * The page last requested; onLoadMore raises it before sending, and failures lower it again.
     */
    private int pageNumber = 1;
    Toolbar toolbar;
    /**得到请求的数据，保留到集合中*/
    private ArrayList<SIMApplyBean> simApplyBeans = new ArrayList<>();
    /**
     * One callback serves the first load, reload, refresh, load-more and the reload after the
     * detail screen, so all of them share pageNumber and simApplyBeans.
     */
    private MyBaseNetWorkInterface myBaseNetWorkInterface = new MyBaseNetWorkInterface();

    @Override
    public void dataStute(int isNotData) {
        super.dataStute(isNotData);
        // Any state other than HAVE_DATA or INIT_VIEW undoes the last page step, never going below
        // 1. For example, a failed request for page 3 sets pageNumber to 2, so the next load-more
        // asks for page 3 again.
        if (isNotData != HAVE_DATA && isNotData != INIT_VIEW) {
            pageNumber = (pageNumber > 1 ? pageNumber - 1 : 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_apply_record;
    }

    @Override
    public SIMPayPresenter bindPresenter() {
        return simPayPresenter;
    }

    @Override
    public void initData() {
        pageNumber = 1;
        // The first load and the reload button pass LOAD_DEFULT; refresh, load-more and the reload
        // after the detail screen pass LOAD_ZERO.
        simPayPresenter.getApplyRecordList(LoadUtil.LOAD_DEFULT, pageNumber, myBaseNetWorkInterface);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = findViewById(R.id.xlv_sim_refund);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // Sets up the base page's empty state for this list with the given message.
        initViewForBasePage(listView, "当前无申请记录");
        setTitle("SIM卡申请记录");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reload_btn) {
            pageNumber = 1;
            simPayPresenter.getApplyRecordList(LoadUtil.LOAD_DEFULT, 1, myBaseNetWorkInterface);
        }
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        simPayPresenter.getApplyRecordList(LoadUtil.LOAD_ZERO, pageNumber, myBaseNetWorkInterface);
    }

    @Override
    public void onLoadMore() {
        pageNumber++;
        simPayPresenter.getApplyRecordList(LoadUtil.LOAD_ZERO, pageNumber, myBaseNetWorkInterface);
    }

    public void stopLoadData() {
        if (listView != null) {
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    private class MyBaseNetWorkInterface implements BaseNetWorkInterface<BaseData<SIMApplySuperBean>> {

        @Override
        public void success(BaseData<SIMApplySuperBean> response) {
            // Ends both the refresh and load-more indicators before the response is handled.
            stopLoadData();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                if (pageNumber == 1) {
                    // Only a successful page-1 reply replaces the list; a failed page-1 reply
                    // leaves the old rows in place.
                    simApplyBeans.clear();
                }
                if (response.getData() != null && response.getData().getDataList() != null) {
                    simApplyBeans.addAll(response.getData().getDataList());
                }
                // The adapter is built on the first successful response and shares simApplyBeans,
                // so later responses only need notifyDataSetChanged.
                if (simApplyRecordAdapter == null) {
                    simApplyRecordAdapter = new SIMApplyRecordAdapter(SIMApplyRecordActivity.this,
                            simApplyBeans);
                    listView.setAdapter(simApplyRecordAdapter);
                    // Opens the detail screen for a result, so onActivityResult can reload the
                    // list.
                    simApplyRecordAdapter.setOnItemClickListener(new MyBaseAdapter.OnItemClickListener<SIMApplyBean>() {
                        @Override
                        public void onItemClick(SIMApplyBean applyBean, int position) {
                            //查看详情
                            ApplyRecordDetailActivity.startActivity(SIMApplyRecordActivity.this, applyBean,ApiConstant.SIM_INFOR_TION_REQUEST_CODE);
                        }
                    });
                } else {
                    simApplyRecordAdapter.notifyDataSetChanged();
                }
                //筛选是否该隐藏加载更多功能，如果等于需要加载的数目，那么就还有更多内容加载
                listView.setPullLoadEnable(!(response.getData() == null || response.getData().getDataList() == null || response.getData().getDataList().size() < 5));
                if (simApplyBeans.size() > 0) {
                    //有数据
                    dataStute(INIT_VIEW);
                    return;
                }
            }
            // Reached on a failed retCode, or on success with nothing loaded at all; NOT_DATA then
            // rolls pageNumber back through dataStute.
            if (simApplyBeans.size() == 0) {
                //该条件内容说明从服务器得到数据失败，当前没有缓存已加载数据
                dataStute(NOT_DATA);
            } else if (!NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                // A failed retCode with rows already shown keeps those rows and only undoes the
                // page step.
                pageNumber = (pageNumber > 1 ? pageNumber - 1 : 1);
            }
        }

        @Override
        public void failed(Exception e) {
            stopLoadData();
            // NOT_NETWORK also rolls pageNumber back through dataStute.
            dataStute(NOT_NETWORK);
        }
    }
    /**详情界面回退*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave the list as it is.
        if (resultCode == ApiConstant.SIM_INFOR_TION_RESULT_CODE) {
            //刷新申请记录
            pageNumber = 1;
            simPayPresenter.getApplyRecordList(LoadUtil.LOAD_ZERO, pageNumber, myBaseNetWorkInterface);
        }
    }
}
