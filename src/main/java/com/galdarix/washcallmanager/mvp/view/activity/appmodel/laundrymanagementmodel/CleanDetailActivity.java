/*
 * Shows the details of one device cleaning record, read-only. startCleanDetailActivity puts the
 * record id into the "bundle" extra; initView reads it back and looks up the text views; initData
 * requests the record through DeviceClearSettingPresenter and fills those views from the response.
 * initData uses both cleanRecordId and the views, so it needs initView to have run first.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceClearRecodeDataBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceClearStateEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.DeviceClearSettingPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class CleanDetailActivity extends BaseActivity {

    private DeviceClearSettingPresenter deviceClearSettingPresenter;
    private TextView tvDeviceName;
    private TextView tvCleanState;
    private TextView tvLaundryName;
    private TextView tvDeviceIdCode;
    private TextView tvDeviceType;
    private TextView tvCleanMode;
    private TextView tvCleanTime;
    private TextView tvCleanExpiryDate;
    private TextView tvExecutor;
    Toolbar toolbar;
    /**
     * Stays "" until initView reads the id from the bundle.
     */
    private String cleanRecordId = "";

    public static void startCleanDetailActivity(Context context, String cleanRecordId) {
        Intent intent = new Intent(context, CleanDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cleanRecordId", cleanRecordId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_detail;
    }

    @Override
    public IPresenter bindPresenter() {
        // Creating the presenter lazily keeps a single instance if bindPresenter is called more
        // than once, and initData uses this field directly.
        if (deviceClearSettingPresenter == null) {
            deviceClearSettingPresenter = new DeviceClearSettingPresenter();
        }
            return deviceClearSettingPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        deviceClearSettingPresenter.getCleanHistoryRecordDetail(cleanRecordId, new RequestNetWork<BaseData<DeviceClearRecodeDataBeen>>() {
            @Override
            public void success_(BaseData<DeviceClearRecodeDataBeen> data) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                    DeviceClearRecodeDataBeen deviceClearRecodeDataBeen = data.getData();
                    tvDeviceName.setText(deviceClearRecodeDataBeen.getDeviceName());
                    tvLaundryName.setText(deviceClearRecodeDataBeen.getLaundryName());
                    tvCleanExpiryDate.setText(deviceClearRecodeDataBeen.getValidEndTime());
                    tvCleanMode.setText(deviceClearRecodeDataBeen.getDeviceRunModeName());
                    // The state enum is looked up twice by the isCleaned value: once for the label
                    // and once for the color resource id, which getColor resolves.
                    tvCleanState.setText(DeviceClearStateEnum.getDeviceClearStateEnumById(deviceClearRecodeDataBeen.getIsCleaned()).getName());
                    tvCleanState.setTextColor(getResources().getColor(DeviceClearStateEnum.getDeviceClearStateEnumById(deviceClearRecodeDataBeen.getIsCleaned()).getColor()));
                    tvCleanTime.setText(deviceClearRecodeDataBeen.getCleanTime());
                    // The phone number passes through StringUtil.getPhoneResolve before it is
                    // displayed.
                    tvExecutor.setText(StringUtil.getPhoneResolve(deviceClearRecodeDataBeen.getPhone()));
                    tvDeviceIdCode.setText(deviceClearRecodeDataBeen.getDeviceCode());
                    tvDeviceType.setText(deviceClearRecodeDataBeen.getDeviceCategoryName());
                } else {
                    // Appending "" turns a null retInfo into the text "null" instead of passing
                    // null to the toast.
                    ToastUtil.showShortToast(CleanDetailActivity.this, data.getRetInfo() + "");
                }
            }

            @Override
            public void filed_(Exception e) {

            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // This relies on the bundle that startCleanDetailActivity puts in the intent; without it,
        // getString is called on null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        cleanRecordId = bundle.getString("cleanRecordId");
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("清洁详情", 1, null);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvCleanState = findViewById(R.id.tv_clean_state);
        tvLaundryName = findViewById(R.id.tv_laundry_name);
        tvDeviceIdCode = findViewById(R.id.tv_device_id_code);
        tvDeviceType = findViewById(R.id.tv_device_type);
        tvCleanMode = findViewById(R.id.tv_clean_mode);
        tvCleanTime = findViewById(R.id.tv_clean_time);
        tvCleanExpiryDate = findViewById(R.id.tv_clean_expiry_date);
        tvExecutor = findViewById(R.id.tv_executor);
    }

    @Override
    public void onClick(View v) {

    }
}
