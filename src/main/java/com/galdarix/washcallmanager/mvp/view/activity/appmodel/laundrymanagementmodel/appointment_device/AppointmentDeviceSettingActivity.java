/*
 * Lets the user switch device reservation on or off for a batch of laundries and devices picked by
 * the caller. The caller opens this screen through the static starter, which puts four selection
 * strings into the intent. initView copies them into fields, and initData ties the batch button to
 * a two-option dialog. Either option sends the stored selection and a switch value to the
 * presenter, with OperationListener as the callback. A success code from the server closes the
 * screen with result 10039.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.appointment_device;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.DeviceMonitorIPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;

/**
 * 设备预约
 */
public class AppointmentDeviceSettingActivity extends BaseActivity {
    Toolbar toolbar;//标题栏

    TextView batchAppointmentView;

    /**
     * The four selection strings are passed to the presenter exactly as the caller gave them. Each
     * is null when its intent extra is absent.
     */
    String laundryIsAll ;
    String deviceIsAll  ;
    String laundryIds   ;
    String deviceIds    ;
    DeviceMonitorIPresenter presenter;//mvp

    /**
     * Created once in initData and shared by both dialog options, so each request reports back to
     * the same holder.
     */
    OperationListener listener;

    /**
     * Uses startActivityForResult, so the caller gets its req code back with result 10039 after a
     * successful change.
     */
    public static void startAppointmentDeviceSettingActivity(BaseActivity context,String laundryIsAll,String deviceIsAll,String laundryIds,String deviceIds,int req){
        Intent intent = new Intent(context, AppointmentDeviceSettingActivity.class);
        intent.putExtra("LAUNDRY_IS_ALL",laundryIsAll);
        intent.putExtra("DEVICE_IS_ALL",deviceIsAll);
        intent.putExtra("LAUNDRY_IDS",laundryIds);
        intent.putExtra("DEVICE_IDS",deviceIds);
        context.startActivityForResult(intent,req);
    }


    @Override
    public IPresenter bindPresenter() {
        // The presenter is created on the first call and returned on later calls, so every request
        // goes through one instance.
        if(presenter == null){
            presenter = new DeviceMonitorIPresenter();
        }
        return presenter;
    }
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }
    @Override
    public void initData() {
        if(listener == null){
            listener = new OperationListener(this);
        }
        batchAppointmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-------------------------------------------------------------------弹出低调弹窗
                ShowPopDialog.showOptionDialogLow(AppointmentDeviceSettingActivity.this, "开启或关闭设备预约？"
                        , "开启", "关闭", R.color.app_zhexian_blue
                        , R.color.classroom_text, new View.OnClickListener() {
                    // The "开启" option sends "2" and the "关闭" option sends "1". All other arguments
                    // are the selection fields filled in initView.
                    @Override
                    public void onClick(View v) {
                        //开启
                        presenter.setDeviceAppointment(laundryIsAll,deviceIsAll,laundryIds,deviceIds,"2",listener);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭
                        presenter.setDeviceAppointment(laundryIsAll,deviceIsAll,laundryIds,deviceIds,"1",listener);
                    }
                });
            }
        });
    }
    @Override
    public void initView(LayoutInflater baseActivityLayoutInflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("设备预约",1,null);
        batchAppointmentView = findViewById(R.id.tv_batch_appointment);
        // The extras are copied into fields here so that the dialog handlers set up in initData
        // can pass them on.
        Intent intent = this.getIntent();
        laundryIsAll = intent.getStringExtra("LAUNDRY_IS_ALL");
        deviceIsAll  = intent.getStringExtra("DEVICE_IS_ALL");
        laundryIds   = intent.getStringExtra("LAUNDRY_IDS");
        deviceIds    = intent.getStringExtra("DEVICE_IDS");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_appointment_device_setting;
    }

    /**
     * Holds the activity only through a SoftReference. Each callback checks that the activity is
     * still there and not finishing before it touches it, so a late reply after the screen closes
     * does nothing.
     */
    private static class OperationListener implements BaseNetWorkInterface<BaseData<?>> {

        private SoftReference<AppointmentDeviceSettingActivity> context;

        public OperationListener(AppointmentDeviceSettingActivity act){
            context = new SoftReference<>(act);
        }

        @Override
        public void failed(Exception e) {
            if(context.get() != null && !context.get().isFinishing()) {
                ToastUtil.showShortToast(context.get(), "请检查您的网络");
            }
        }
        @Override
        public void success(BaseData<?> date) {
            if (context.get() != null && !context.get().isFinishing()) {
                // The server message is shown whatever the code. Only SUCCESS_NETWORK sets the
                // result and closes the screen; any other code leaves the user here to try again.
                ToastUtil.showShortToast(context.get(), date.getRetInfo());
                if(NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())){
                    Intent intent = new Intent();
                    context.get().setResult(10039,intent);
                    context.get().finish();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
    }
}
