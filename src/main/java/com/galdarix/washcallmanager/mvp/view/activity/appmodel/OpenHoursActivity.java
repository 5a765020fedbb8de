/*
 * Shows the shop's business-hours entries in a pull-to-refresh list, with an add action in the
 * toolbar and delete and edit actions on each row. Start-up, pull-to-refresh, the reload button
 * and a returning editor all call getOpenHoursList, and the OpenHoursList callback handles the
 * reply. That callback stops the list's spinners, refills the shared openHoursBeens list and
 * switches the page between the no-network, no-data and list states. The adapter is built once
 * around that same list, so later loads only notify it.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OpenHoursPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.OpenHoursListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 营业时间
 *
 */
public class OpenHoursActivity extends BaseActivity implements  XListView.IXListViewListener {

    private Toolbar toolbar;
    private XListView lvOpenHours;
    public OpenHoursPresenter openHoursPresenter;
    private OpenHoursListAdapter openHoursListAdapter;
    /**
     * Refilled in place with clear and addAll rather than reassigned, because the adapter is given
     * this instance and is afterwards only told to redraw.
     */
    private ArrayList<OpenHoursBeen> openHoursBeens = new ArrayList<>();
    /**
     * Created on first use and reused for every later load, so every request reports to the same
     * handler.
     */
    private OpenHoursList openHoursList;
    private String TAG = "OpenHoursActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_hours;
    }

    /**
     * Called on every reply and on load-more, so neither pull indicator stays spinning.
     */
    private void stopXlistViewDoing() {
        lvOpenHours.stopLoadMore();
        lvOpenHours.stopRefresh();
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily. getOpenHoursList uses openHoursPresenter without a null check, so this
        // method must have run before any load.
        if (null == openHoursPresenter) {
            openHoursPresenter = new OpenHoursPresenter();
        }
        return openHoursPresenter;
    }

    public void getOpenHoursList() {
        if (null == openHoursList) {
            openHoursList = new OpenHoursList();
        }
        openHoursPresenter.getTimeList(openHoursList);
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        getOpenHoursList();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvOpenHours = (XListView) findViewById(R.id.lv_open_hours);
        // Only pull-to-refresh is on, so onLoadMore has nothing to load and just stops the
        // indicators.
        lvOpenHours.setPullLoadEnable(false);
        lvOpenHours.setPullRefreshEnable(true);
        lvOpenHours.setXListViewListener(this);
        View dataStuteReload = findViewById(R.id.utiles_reload_the);
        View dataStuteNoData = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        // Hands the reload view, the empty view and the list to the base class so that the
        // dataStute calls below can switch between them.
        super.addDefultView(dataStuteReload, dataStuteNoData, lvOpenHours);
        super.setToolbarTitleWithView("营业时间", 1, super.addTitleRightTextView("添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TJYYSJBCAN_44.getId_(),null);
                // Opens the editor with true and no entry under ADD_HOURS_REQUEST_CODE.
                // onActivityResult reloads the list only if the editor returns
                // CHANGE_HOURS_RESULT_CODE.
                UpdataOpenHoursActivity.startUpdataOpenHoursActivity(OpenHoursActivity.this, true, null, ApiConstant.ADD_HOURS_REQUEST_CODE);
            }
        }));
    }

    class OpenHoursList implements BaseNetWorkInterface<BaseListDate<OpenHoursBeen>> {
        @Override
        public void failed(Exception e) {
            // On failure the old rows stay in openHoursBeens, but the page shows the no-network
            // view instead of the list.
            stopXlistViewDoing();
            LogUtil.I("NOT_WETWORK", "e=" + e.toString());
            dataStute(null, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<OpenHoursBeen> openHoursBeenList) {
            stopXlistViewDoing();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(openHoursBeenList.getRetCode())) {
                openHoursBeens.clear();
                openHoursBeens.addAll(openHoursBeenList.getData());
                // An empty result shows the no-data view before any adapter exists, so the adapter
                // is first built by the first non-empty load.
                if (openHoursBeens.size() == 0) {
                    dataStute(null, NOT_DATA);
                } else {
                    dataStute(null, INIT_VIEW);
                    // The adapter and its row-click handler are set up only on the first non-empty
                    // load. Later loads only call notifyDataSetChanged on the refilled list.
                    if (null == openHoursListAdapter) {
                        openHoursListAdapter = new OpenHoursListAdapter(openHoursBeens, OpenHoursActivity.this);
                        lvOpenHours.setAdapter(openHoursListAdapter);
                        // The adapter reports the action as a string together with the row's entry
                        // object. Strings other than "delete" and "edit" do nothing.
                        openHoursListAdapter.setOnItemClickListener((method, object) -> {
                            switch (method) {
                                case "delete":  //删除
                                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YYSJCHSDJ_99.getId_(), null);
                                    // Deletion runs only from the dialog's confirm listener.
                                    // Cancel has no listener and just closes the dialog.
                                    ShowPopDialog.showOptionDialogLow(OpenHoursActivity.this, "确定要删除营业时间吗?", "删除", "取消",
                                            R.color.service_phone_delete_button_content, R.color.classroom_text,
                                            view -> {
                                                OpenHoursBeen openHoursBeen = (OpenHoursBeen) object;
                                                LogUtil.I(TAG, openHoursBeen.getName() + "");
                                                // The entry id is sent as a string. A success code
                                                // triggers a full reload rather than removing the
                                                // row locally.
                                                openHoursPresenter.deleteTimeList(openHoursBeen.getId() + "", new RequestNetWork<BaseData>() {
                                                    @Override
                                                    public void filed_(Exception e) {
                                                        e.printStackTrace();
                                                        ToastUtil.showShortToast(OpenHoursActivity.this, "删除失败");
                                                    }

                                                    @Override
                                                    public void success_(BaseData baseData) {
                                                        if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                                            getOpenHoursList();
                                                        }
                                                        // The server's message is toasted whatever the
                                                        // return code is. An absent message shows as the
                                                        // text "null".
                                                        ToastUtil.showShortToast(OpenHoursActivity.this, baseData.getRetInfo() + "");
                                                    }
                                                });
                                            }, null);
                                    break;
                                case "edit":  //编辑
                                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YYSJCHBJDJ_98.getId_(), null);
                                    OpenHoursBeen openHoursBeen = (OpenHoursBeen) object;
                                    // The first flag is the inverse of isDefault, so for a default
                                    // entry it is false, while a new entry always gets true.
                                    UpdataOpenHoursActivity.startUpdataOpenHoursActivity(OpenHoursActivity.this, !openHoursBeen.getIsDefault(), openHoursBeen, ApiConstant.UPDATE_HOURS_REQUEST_CODE);
                                    break;
                            }
                        });
                    } else {
                        openHoursListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                dataStute(null, NOT_DATA);
            }
        }
    }

    @Override
    public void onRefresh() {
        getOpenHoursList();
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initView, so this only clears any indicator left showing.
        stopXlistViewDoing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                getOpenHoursList();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "requestCode=" + requestCode+"  resultCode="+resultCode);
        // Only the result code is checked and the request code is ignored. Both the add and the
        // update editors trigger a reload when they return CHANGE_HOURS_RESULT_CODE, and any other
        // result, such as backing out, leaves the list as it is.
        if (ApiConstant.CHANGE_HOURS_RESULT_CODE == resultCode) {
            getOpenHoursList();
        }
    }
}
