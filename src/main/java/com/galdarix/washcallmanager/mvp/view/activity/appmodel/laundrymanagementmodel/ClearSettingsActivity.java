/*
 * Lets the merchant turn a cleaning flag on or off with one switch. initData reads the merchant
 * record and sets the switch from its cleanFlag. Each toggle sends the new value back through
 * DeviceClearSettingPresenter and reverts the switch if the request fails or is rejected.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.MerchantData;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.DeviceClearSettingPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

//清洁设置
public class ClearSettingsActivity extends BaseActivity {
    DeviceClearSettingPresenter deviceClearSettingPresenter;
    private Toolbar toolbar;//标题栏
    private TextView tvSettingName;
    private SwitchButton sbOffNo;

    @Override
    public IPresenter bindPresenter() {
        // Created lazily, so repeated calls return the same presenter.
        if(deviceClearSettingPresenter == null){
            deviceClearSettingPresenter = new DeviceClearSettingPresenter();

        }
        return deviceClearSettingPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("清洁设置", 1,null);
        tvSettingName = findViewById(R.id.tv_setting_name);
        sbOffNo = findViewById(R.id.sb_off_no);

        sbOffNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        sbOffNo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final SwitchButton view, final boolean checked) {
                // The click event is logged before the request on every change, whether or not the
                // server later accepts it.
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZJTXGZSM_92.getId_(),null);

                // Checked sends 2 and unchecked sends 1, the same encoding that initData reads
                // back from cleanFlag.
                deviceClearSettingPresenter.setClearTagShowOrHide(checked ? 2:1, new RequestNetWork<BaseData<?>>() {
                    @Override
                    public void filed_(Exception e) {

                        // On a network failure the switch is restored to its state before this request.
                        sbOffNo.setCheckOnlyState(!checked);
                    }

                    @Override
                    public void success_(BaseData<?> baseData) {
                        if(!NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())){
                            // A rejected change is undone and the server's retInfo is shown. The
                            // "" prefix turns a null message into the text "null".
                            sbOffNo.setCheckOnlyState(!checked);

                            ToastUtil.showShortToast(ClearSettingsActivity.this,""+baseData.getRetInfo());
                        }

                    }
                });


            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clear_settings;
    }

    @Override
    public void initData() {
        deviceClearSettingPresenter.getMerchant(new RequestNetWork<BaseData<MerchantData>>() {
            @Override
            public void filed_(Exception e) {

            }

            @Override
            public void success_(BaseData<MerchantData> merchantDataBaseData) {
                // Only a success code updates the switch: on when cleanFlag is 2, off for any
                // other value. When the fetch fails, the switch keeps its layout default.
                if(NetworkResultCode.SUCCESS_NETWORK.equals(merchantDataBaseData.getRetCode())) {
                    sbOffNo.setCheckOnlyState(merchantDataBaseData.getData().getCleanFlag() == 2);
                }
            }
        });


    }

    @Override
    public void onClick(View view) {

    }
}
