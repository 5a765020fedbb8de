/*
 * Batch switch for the fault coupon setting. The static starter puts the four selection strings
 * into the intent, and initView reads them back under the same keys. Tapping return_id opens a
 * two-option dialog: the first option sets autoCoupon to "2" and the second to "1", then sends
 * updateDeviceAutoCouponByBatch. MyNetWorkInterface reads the same autoCoupon field to word its
 * toast, finishes with result 10039 on a success retCode, and otherwise stays open so the user can
 * try again.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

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
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 故障返券页面
 */
public class ReturnTicketActivity extends BaseActivity {

    private Toolbar toolbar;
    private Intent intent;
    private LaundryManagementPresenter laundryManagementPresenter;
    /**
     * These empty defaults are replaced in initView by getStringExtra, which returns null for a
     * missing extra; the static starter always puts all four.
     */
    private String deviceIsAll = "";
    private String laundryIsAll = "";
    private String laundryIds = "";
    private String deviceIds = "";
    /**
     * Shared between the dialog handlers and the callback: it is set before each request, so the
     * success toast matches the option that was tapped.
     */
    private String autoCoupon = "";
    private TextView tEturnId;

    public static void startReturnTicketActivity(BaseActivity activity, String deviceIsAll,
                                                 String laundryIsAll, String laundryIds, String deviceIds, int requestCode) {
        Intent intent = new Intent(activity, ReturnTicketActivity.class);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IDS, laundryIds);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IS_ALL, laundryIsAll);
        intent.putExtra(LaundryManagementPresenter.DEVICE_IS_ALL, deviceIsAll);
        intent.putExtra(LaundryManagementPresenter.DEVICES, deviceIds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_ticket;

    }

    @Override
    public IPresenter bindPresenter() {
        // Created on first call and reused, so later calls return the same presenter instance.
        if (laundryManagementPresenter == null) {
            laundryManagementPresenter = new LaundryManagementPresenter();
        }
        return laundryManagementPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView(LayoutInflater inflater) {

        intent = getIntent();
        deviceIsAll = intent.getStringExtra(LaundryManagementPresenter.DEVICE_IS_ALL);
        laundryIsAll = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_IS_ALL);
        laundryIds = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_IDS);
        deviceIds = intent.getStringExtra(LaundryManagementPresenter.DEVICES);

        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("故障返券", 1, null);
        tEturnId = (TextView) findViewById(R.id.return_id, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_id:
                //故障返券
                ShowPopDialog.showOptionDialogLow(ReturnTicketActivity.this, "设备故障返券功能批量设置？", "开启",
                        "关闭", R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //开启
                                autoCoupon = "2";
                                // The argument order differs from the starter's: device flag,
                                // laundry flag, device ids, coupon value, then laundry ids.
                                laundryManagementPresenter.updateDeviceAutoCouponByBatch(deviceIsAll, laundryIsAll, deviceIds, autoCoupon, laundryIds, new MyNetWorkInterface());
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //关闭
                                autoCoupon = "1";
                                laundryManagementPresenter.updateDeviceAutoCouponByBatch(deviceIsAll, laundryIsAll, deviceIds, autoCoupon, laundryIds, new MyNetWorkInterface());
                            }
                        }
                );
                break;
        }

    }


    /*
     * 网络请求回调接口
     * */
    class MyNetWorkInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void success(BaseData baseData) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {

                String tipMsg = "";
                // Only "1" counts as off; any other value, in practice the "2" set by the first
                // option, is reported as turned on.
                if (autoCoupon.equals("1")) //关闭
                {
                    tipMsg = "故障返券功能关闭";
                } else //开启
                {
                    tipMsg = "故障返券功能开启";
                }

                ToastUtil.showShortToast(ReturnTicketActivity.this, tipMsg);

                Intent intentBack = new Intent();
                // Result 10039 goes back to the caller with an empty intent, and the screen closes
                // only on this success path.
                ReturnTicketActivity.this.setResult(10039, intentBack);
                finish();

            } else {
                ToastUtil.showShortToast(ReturnTicketActivity.this, baseData.getRetInfo());
            }
        }

        @Override
        public void failed(Exception exception) {
            ToastUtil.showShortToast(ReturnTicketActivity.this, "请检查您的网络");
        }

    }
}
