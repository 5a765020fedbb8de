/*
 * Manages the customer-service phone numbers: it loads them through KefuSettingPresenter, shows
 * them in a pull-to-refresh list, and lets the user add, edit or delete entries. Adding and
 * editing open AddPhoneNumberActivity for a result, and onActivityResult reloads the whole list
 * when that screen reports a change. Deleting asks for confirmation, calls the presenter, and then
 * removes the entry locally without reloading. Every load reports to a MyLinsenter, which rebuilds
 * servicePhones and switches between the list, no-data and no-network states.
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
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.KefuSettingPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.KeFuPhoneNumberListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class KeFuSettingActivity extends BaseActivity implements XListView.IXListViewListener{

    private Toolbar toolbar;
    private XListView lvTellNumber;

    /**
     * Created lazily in bindPresenter; initData and the other handlers use this field directly, so
     * bindPresenter must have run before them.
     */
    private KefuSettingPresenter kefuSettingPresenter;

    /**
     * Shared with the adapter, which is built over this same list, so updates must change it in
     * place.
     */
    ArrayList<ServicePhoneBeen> servicePhones= new ArrayList<>();

    private KeFuPhoneNumberListAdapter keFuPhoneNumberListAdapter;
    /**
     * Log tag used by the delete callbacks.
     */
    private String TAG = "KeFuSettingActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ke_fu_setting;
    }

    @Override
    public IPresenter bindPresenter() {
        if (kefuSettingPresenter == null){
            kefuSettingPresenter = new KefuSettingPresenter();
        }
        return kefuSettingPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        kefuSettingPresenter.getPhoneNumberList(new MyLinsenter());
    }

    @Override
    public void initView(LayoutInflater mInflater) {
        lvTellNumber = findViewById(R.id.lv_tell_number);
        // Pull-to-load is off because the whole list comes in one request; onLoadMore only stops
        // the indicators.
        lvTellNumber.setPullLoadEnable(false);
        lvTellNumber.setPullRefreshEnable(true);
        lvTellNumber.setXListViewListener(this);
        View reloadView = findViewById(R.id.utiles_reload_the);
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        // Hands the reload view, the no-data view and the list to BaseActivity, which dataStute
        // then uses to choose what to show.
        addDefultView(reloadView, noDataView, lvTellNumber);
        toolbar = findViewById(R.id.toolbar);
        super.setToolbarTitleWithView("客服电话", 1, addTitleRightTextView("添加", R.color.app_back_333333, 14.0F, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            /*友盟统计*/
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.KFDHTJAN_43.getId_(), null);
                // Adding passes true as the flag and no existing entry; the outcome returns
                // through onActivityResult.
                AddPhoneNumberActivity.startAddPhoneNumberActivity(KeFuSettingActivity.this,
                        true, null, ApiConstant.ADD_PHONE_REQUEST_CODE);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so a change reported from either the add or the edit
        // request triggers a full reload.
        if (resultCode == ApiConstant.PHONE_CHANGE_RESULT_CODE){
            kefuSettingPresenter.getPhoneNumberList(new MyLinsenter());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reload_btn:
                kefuSettingPresenter.getPhoneNumberList(new MyLinsenter());
                break;
        }
    }

    @Override
    public void onRefresh() {
        kefuSettingPresenter.getPhoneNumberList(new MyLinsenter());
    }

    @Override
    public void onLoadMore() {
        stopGetDate();
    }


    class MyLinsenter implements BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>>{

        @Override
        public void success(BaseListDate<ServicePhoneBeen> date) {
            stopGetDate();
            // On a success code with entries, the list is replaced as a whole (cleared, then
            // refilled), so a refresh never duplicates numbers.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                if (date.getData() != null && date.getData().size() > 0){
                    dataStute(null, INIT_VIEW);
                    servicePhones.clear();
                    servicePhones.addAll(date.getData());
                    // The adapter and its click listener are set up once, on the first non-empty
                    // load.
                    if (keFuPhoneNumberListAdapter == null){
                        keFuPhoneNumberListAdapter = new KeFuPhoneNumberListAdapter(
                                servicePhones, KeFuSettingActivity.this);
                        lvTellNumber.setAdapter(keFuPhoneNumberListAdapter);

                        keFuPhoneNumberListAdapter.setOnItemClickListener((key,obj)->{
                            switch (key){
                                case "delete":
                                    // Deleting is refused when only one number is left, so the
                                    // last remaining number cannot be removed from here.
                                    if (servicePhones.size() > 1) {
                                        delectPhone((ServicePhoneBeen) obj);
                                    }else {
                                        ToastUtil.showShortToast(KeFuSettingActivity.this, "您需要至少保留一个电话");
                                    }
                                    break;

                                case "edit":
                                    ServicePhoneBeen phoneBeen = (ServicePhoneBeen) obj;
                                    // For editing, the flag is the negation of isDefault, so the
                                    // default number is opened with false and the others with
                                    // true.
                                    AddPhoneNumberActivity.startAddPhoneNumberActivity(KeFuSettingActivity.this,
                                            !phoneBeen.getIsDefault(), phoneBeen, ApiConstant.UPDATA_PHONE_REQUEST_CODE);
                                    break;
                            }
                        });

                    }else {
                        keFuPhoneNumberListAdapter.notifyDataSetChanged();
                    }

                }else {
                    // A null or empty list shows the no-data state and a toast.
                    dataStute(null, NOT_DATA);
                    ToastUtil.showShortToast(KeFuSettingActivity.this, "暂无数据");
                }
            } else {
                dataStute(null, NOT_DATA);
                ToastUtil.showShortToast(KeFuSettingActivity.this, "请求失败");
            }

        }

        @Override
        public void failed(Exception e) {
            stopGetDate();
            dataStute(null, NOT_NETWORK);
        }

    }

    /**
     * Shows a confirmation dialog; only its confirm action sends the delete request with the
     * entry's id.
     */
    public void delectPhone(ServicePhoneBeen servicePhoneBeen){
        ShowPopDialog.showOptionDialogLow(KeFuSettingActivity.this,
                "确定要删除客服电话吗?", "删除", "取消",
                R.color.service_phone_delete_button_content, R.color.classroom_text,
                v1 -> kefuSettingPresenter.deletePhone(servicePhoneBeen.getId(), new RequestNetWork<BaseData>() {
            @Override
            public void success_(BaseData date) {
                LogUtil.D(TAG, date.getRetInfo() + "");
                if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                    // On success the entry is removed from the local list, matched by equals, and
                    // the adapter is refreshed without a new fetch.
                    if (servicePhones.lastIndexOf(servicePhoneBeen) >= 0) {
                        servicePhones.remove(servicePhoneBeen);
                    }
                    keFuPhoneNumberListAdapter.notifyDataSetChanged();
                } else {
                    // A failure code shows the server's retInfo message to the user.
                    ToastUtil.showShortToast(KeFuSettingActivity.this, date.getRetInfo());
                }
            }

            @Override
            public void filed_(Exception e) {
                LogUtil.D(TAG, e + "");
                ToastUtil.showShortToast(KeFuSettingActivity.this, "删除失败");

            }
        }), null);

    }

    /**
     * Stops both the refresh and load-more indicators; called at the start of every load response
     * and from onLoadMore.
     */
    public void stopGetDate(){
        lvTellNumber.stopRefresh();
        lvTellNumber.stopLoadMore();
    }
}
