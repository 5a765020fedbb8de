/*
 * Menu screen for batch device settings. Each row opens DeviceBatchPiceBundCleanActivity with a
 * different DeviceBatchEnum type, most of them after logging a Umeng click event. A toolbar action
 * toggles a popup that explains the functions. When a child screen returns result code 10043, this
 * screen reports 10041 to its own caller and closes, so it is started for a result through
 * startDeviceMoreThanTheOneSetActivity.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceBatchEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

//批量设置
public class DeviceMoreThanTheOneSetActivity extends BaseActivity {

    Toolbar toolbar;
    private Intent intent;
    private LaundryManagementPresenter laundryManagementPresenter;
    private PopupWindow mPopupWindow;
    private LinearLayout llyWasherPrice;
    private LinearLayout llyFaultReturnCoupons;
    private LinearLayout llyDeviceClear;
    private LinearLayout llyRemoveBindingDevice;
    private LinearLayout llyMakeAppointmentDevice;
    private LinearLayout llyMakeRefund;


    public static void startDeviceMoreThanTheOneSetActivity(BaseActivity activity,int code ) {
        Intent intent2 = new Intent(activity, DeviceMoreThanTheOneSetActivity.class);
        // The same code is put in the intent as the "requestCode" extra and is also passed as the
        // request code.
        intent2.putExtra("requestCode",code);
        activity.startActivityForResult(intent2,code);

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_device_more_than_the_one_set;
    }

    @Override
    public IPresenter bindPresenter() {
        if(laundryManagementPresenter == null){
            laundryManagementPresenter = new LaundryManagementPresenter();

        }
        return laundryManagementPresenter;
    }

    /**
     * 功能说明
     * @param view
     */
    public void functionAccountPopupwindow(View view) {

        // The popup is built once and reused. After that, each call only toggles it between shown
        // and dismissed.
        if(mPopupWindow == null) {

            View contentView = View.inflate(this, R.layout.account_for_function_popuwindow,
                    null);

            TextView tv_account_f = (TextView) contentView.findViewById(R.id.tv_account_more_than_the_one_set);


            // The last argument makes the window focusable, so it takes input while it is shown.
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置pop透明效果
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // An empty bitmap background together with outside-touchable lets a tap outside the
            // popup close it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));


        }

        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();

        } else {

            // Anchored below the view that was tapped, here the toolbar's right-hand text.
            mPopupWindow.showAsDropDown(view);
        }

    }
    @Override
    public void initData() {

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {

        intent = getIntent();
        toolbar = findViewById(R.id.toolbar);

        // The true argument appears on every row whose id onClick switches on.
        llyWasherPrice = findViewById(R.id.lly_washer_price,true);
        llyFaultReturnCoupons = findViewById(R.id.lly_fault_return_coupons,true);
        llyDeviceClear = findViewById(R.id.lly_device_clear,true);
        llyRemoveBindingDevice = findViewById(R.id.lly_remove_binding_device,true);
        llyMakeAppointmentDevice = findViewById(R.id.lly_make_appointment_device,true);
        llyMakeRefund = findViewById(R.id.lly_make_refund,true);

        setToolbarTitleWithView("批量设置", 1,addTitleRightTextView("功能说明",new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                functionAccountPopupwindow(v);
            }
        }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10043 is handled, whatever the request code. The appointment row passes
        // 10043 to the launcher and the unbinding row passes 10042. Any other result leaves this
        // screen open.
        if(resultCode == 10043){//完成后的 通知
            setResult(10041, new Intent());
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lly_washer_price://洗衣价格
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZXYJG_88.getId_(),null);

                // The price, repair-coupon and refund rows use the two-argument launcher. The
                // cleaning row passes "0" where the cleaning-history banner passes "1".
                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.LAUNDRYPRICE.getType());

                break;
            case R.id.lly_fault_return_coupons://维修退劵
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZGZFQ_89.getId_(),null);

                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.FAILURETICKET.getType());//维修退劵

                break;
            case R.id.lly_device_clear://设备清洁
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZQJSB_90.getId_(),null);

                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.CLEABATCH.getType(),"0");

                break;
            case R.id.lly_remove_binding_device://解除绑定设备
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.PLSZJBSB_91.getId_(),null);
                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.UNBUNDLINGBATCH.getType(),10042);
                //批量解绑   DeviceBatchPiceBundCleanActivity
                break;
            // Unlike the first four rows, the appointment and refund rows log no Umeng event.
            case R.id.lly_make_appointment_device://预约维修
                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.APPOINTMENT.getType(),10043);//批量预约



                //预约
                break;
            case R.id.lly_make_refund://故障退款
                DeviceBatchPiceBundCleanActivity.startDeviceBatchPiceBundCleanActivity(this,DeviceBatchEnum.FAULTAREFUND.getType());


                break;
        }

    }
    private void startActivityDevite(String info){
    }
}
