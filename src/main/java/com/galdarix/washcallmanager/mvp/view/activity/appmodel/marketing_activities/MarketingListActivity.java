/*
 * Shows a paged list of marketing activities in a pull-to-refresh XListView and lets the user add,
 * open, edit or end them. Every load goes through presenter.getMarkeing with the current
 * pagenumber and the single MyMarketing callback. That callback clears the shared marketingBeens
 * list on page 1, appends later pages, and builds the adapter the first time data arrives. Screens
 * started from here report back through onActivityResult: an add reloads page 1, and an update
 * swaps the returned item into its old slot. Ending an activity asks for confirmation first and
 * marks the item locally only after the server reports success.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.MarketingBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.MarketingPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.MarketingListAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class MarketingListActivity extends BaseActivity implements XListView.IXListViewListener {


    private XListView xlv;
    /**
     * Page counter shared by every request and by the callback. It starts at 1, onLoadMore raises
     * it before requesting, and failed loads roll it back.
     */
    private int pagenumber = 1;
    MarketingListAdapter adapter;
    /**
     * Backing list handed to the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    ArrayList<MarketingBeen> marketingBeens = new ArrayList<>();
    /**
     * One callback instance serves all loads, so its paging logic reads pagenumber as it is when
     * the response arrives.
     */
    MyMarketing marketingCallback = new MyMarketing();
    MarketingPresenter presenter;


    @Override
    public IPresenter bindPresenter() {
        // Assigns the field while returning it; every later request goes through this instance.
        return presenter = new MarketingPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_marketing_list;
    }

    Toolbar toolbar;
    View reloadView;
    View noDataView;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        presenter.getMarkeing(LoadUtil.LOAD_DEFULT, pagenumber, marketingCallback);
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        xlv = (XListView) findViewById(R.id.xlv_);
        xlv.setXListViewListener(this);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        reloadView = findViewById(R.id.utiles_reload_the);
        noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn,true);
        setToolbarTitleWithView("营销活动",1, addTitleRightImageView(R.drawable.icon_title_add_device, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YXHDTJ_64.getId_(),null);
                AddMarketingActivity.startAddMarketingActivity(MarketingListActivity.this,ApiConstant.ADD_MARKETING_REQUEST_CODE,(Bundle) null);
            }
        }));
        super.addDefultView(reloadView,noDataView);
        dataStute(xlv, -1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; any other combination leaves the
        // list untouched.
        if (ApiConstant.ADD_MARKETING_REQUEST_CODE == requestCode && ApiConstant.ADD_MARKETING_RESULT_CODE == resultCode) {
            // A new item may belong anywhere in the list, so paging restarts and the callback
            // clears the list before refilling it.
            pagenumber = 1;
            presenter.getMarkeing(LoadUtil.LOAD_DEFULT, 1, marketingCallback);
        } else if (ApiConstant.UPDATA_MARKETING_REQUEST_CODE == requestCode && ApiConstant.UPDATA_MARKETING_RESULT_CODE == resultCode) {
            if (data != null) {
                MarketingBeen b = (MarketingBeen) data.getSerializableExtra("marketinfBeen");
                if (b != null) {
                    // indexOf relies on MarketingBeen.equals, because the deserialized extra is a
                    // different object from the listed one. An item that is not found (-1) is
                    // ignored.
                    int position = marketingBeens.indexOf(b);
                    if (position != -1) {
                        // Removing and re-inserting at the same index keeps the slot, e.g. an item
                        // at position 4 is replaced by the edited copy at position 4.
                        marketingBeens.remove(b);
                        marketingBeens.add(position, b);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.reload_btn:
                pagenumber = 1;
                presenter.getMarkeing(LoadUtil.LOAD_DEFULT, 1, marketingCallback);
                break;
        }
    }

    private class MyMarketing implements BaseNetWorkInterface<BaseListDate<MarketingBeen>> {


        @Override
        public void failed(Exception e) {
            // Both spinners are stopped because the callback does not know whether a refresh or a
            // load-more started the request.
            stopLoader();
            // Stepping back keeps the next load-more on the failed page, e.g. a failed page 3
            // leaves pagenumber at 2, and the next onLoadMore asks for 3 again.
            if (pagenumber > 1) {
                pagenumber--;
            }
            dataStute(xlv, NOT_NETWORK);
        }


        @Override
        public void success(BaseListDate<MarketingBeen> baseData) {
            stopLoader();
            // Only a success retCode changes the list; any other code is rolled back like a
            // failure.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                dataStute(xlv, -1);
                if (pagenumber == 1) {
                    marketingBeens.clear();
                }
                if (baseData.getData() != null) {
                    marketingBeens.addAll(baseData.getData());
                    // The adapter and its item listener are created once, on the first response
                    // that carries data.
                    if (adapter == null) {
                        adapter = new MarketingListAdapter(MarketingListActivity.this, marketingBeens);
                        xlv.setAdapter(adapter);
                        adapter.setOnItemClickListener(new BaseSwipeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClickListener(String type, Object object) {
                                Bundle bundle = new Bundle();
                                MarketingBeen b = (MarketingBeen) object;
                                bundle.putSerializable("marketinfBeen", b);
                                // "0" opens the detail screen and "edit" opens the form, both with
                                // the update request code so onActivityResult can swap the
                                // returned item back in; "finish" asks before ending the activity.
                                switch (type) {
                                    case "0":
                                        MarketingDetailActivity.startMarketingDetailActivity(MarketingListActivity.this, ApiConstant.UPDATA_MARKETING_REQUEST_CODE, bundle);
                                        break;
                                    case "edit":
                                        AddMarketingActivity.startAddMarketingActivity(MarketingListActivity.this, ApiConstant.UPDATA_MARKETING_REQUEST_CODE, bundle);
                                        break;
                                    case "finish":

                                        stopActivity(b);

                                        break;

                                }
                            }
                        });
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (pagenumber > 1) {
                pagenumber--;
            }
            // Runs after every response, so an empty first page or a non-success code over an
            // empty list shows the no-data view.
            if (marketingBeens.size() == 0) {
                dataStute(xlv, NOT_DATA);
            }
        }
    }


    /**
     * Sends finishMarketing only from the confirm button, since the cancel button has no listener.
     * The server's retInfo is toasted either way. On success the item gets status 3 and the row is
     * redrawn, but only if the list still holds an equal item after any reload.
     */
    public void stopActivity(MarketingBeen b) {
        ShowPopDialog.showOptionDialogLow(MarketingListActivity.this, "您是否确定结束当前活动?", "确定", "取消", R.color.app_blue, R.color.classroom_text, new View.OnClickListener() {
            @Override
           public void onClick(View v) {
                presenter.finishMarketing(b.getId() + "", new RequestNetWork<BaseData>() {
                    @Override
                    public void success_(BaseData baseData) {
                        ToastUtil.showShortToast(MarketingListActivity.this, baseData.getRetInfo() + "");
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                            if (marketingBeens.contains(b)) {
                                b.setStatus(3);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }

                    @Override
                    public void filed_(Exception e) {
                        ToastUtil.showShortToast(MarketingListActivity.this, "操作失败,请稍后重试");
                    }
                });
            }
        }, null);


    }

    @Override
    public void onRefresh() {
        // A pull-down always restarts at page 1, with LOAD_ZERO rather than the LOAD_DEFULT used
        // by the first load and the reload button.
        pagenumber = 1;
        presenter.getMarkeing(LoadUtil.LOAD_ZERO, 1, marketingCallback);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request so that the callback sees the page it asked
        // for.
        pagenumber++;
        presenter.getMarkeing(LoadUtil.LOAD_ZERO, pagenumber, marketingCallback);
    }

    public void stopLoader() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }


}
