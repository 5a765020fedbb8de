/*
 * Runs the verification step of binding a laundry device. The caller's device fields arrive in a
 * Bundle and are stored by initData, then passed unchanged to bindDevice. A countdown driven by
 * TimerUtil and ThisHandler limits how often a new verification code can be requested. The binding
 * is submitted through LaundryManagementPresenter, either with the typed code or with an empty
 * code after the user confirms skipping. A successful binding closes AddDeviceDeviceInfoActivity
 * and returns to LaundryEquipmentManagementActivity; leaving the page early asks for confirmation
 * and unbinds the device by deviceCode.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.DevicePricePageType;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.TimerUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AddDeviceOfVerifyDeviceCodeActivity extends BaseActivity {
    private String TAG = AddDeviceOfVerifyDeviceCodeActivity.class.getSimpleName();
    private String machineCode;

    /**
     * Each argument goes into one Bundle under the "bundle" extra, with keys equal to the field
     * names that initData reads back. The list must be an ArrayList so it can be stored as
     * Serializable, and requestcode is passed through to startActivityForResult on the calling
     * activity.
     */
    public static void startLaundryEquipmentToAddActivity(BaseActivity context,
                                                          String machineCode,
                                                          String haierUniqueCodeUrl,
                                                          String deviceCode,
                                                          String autoCoupon,
                                                          String qrCode,
                                                          String deviceName,
                                                          String deviceNo,
                                                          String laundryIds,
                                                          String deviceType,
                                                          String canAppointment,
                                                          String deviceRefund,
                                                          String deviceRuns,
                                                          String modelCode,
                                                          String qrCodeUrl,
                                                          String activitySwitch,
                                                          ArrayList<QueryModelList> data,
                                                          int requestcode) {
        Intent intent = new Intent(context, AddDeviceOfVerifyDeviceCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("machineCode", machineCode);
        bundle.putString("haierUniqueCodeUrl", haierUniqueCodeUrl);
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("autoCoupon", autoCoupon);
        bundle.putString("qrCode", qrCode);
        bundle.putString("deviceName", deviceName);
        bundle.putString("deviceNo", deviceNo);
        bundle.putString("laundryIds", laundryIds);
        bundle.putString("deviceType", deviceType);
        bundle.putString("canAppointment", canAppointment);
        bundle.putString("deviceRefund", deviceRefund);
        bundle.putString("deviceRuns", deviceRuns);
        bundle.putString("modelCode", modelCode);
        bundle.putString("qrCodeUrl", qrCodeUrl);
        bundle.putString("activitySwitch", activitySwitch);
        bundle.putSerializable("data", data);
        intent.putExtra("bundle", bundle);

        context.startActivityForResult(intent,requestcode);
    }
    private String haierUniqueCodeUrl;
    private String autoCoupon;
    private String deviceCode;
    private String qrCode;
    private String deviceName;
    private String deviceNo;
    private String laundryIds;
    private String deviceType;
    private String canAppointment;
    private String deviceRefund;
    private String deviceRuns;
    private String modelCode;
    private String qrCodeUrl;
    private String activitySwitch;
    private ArrayList<QueryModelList> data;
    private Toolbar toolbar;
    /**
     * TimerUtil instances post their messages here, and the handler is the only writer of
     * countdown.
     */
    ThisHandler handler;
    /**
     * Read by onClick before requesting a new code; any value above 0 blocks the request.
     */
    int countdown;
    /**
     * Stays false until bindDevice gets retCode "10112"; once true, onPageBack takes the default
     * back path with no unbind dialog.
     */
    private boolean deviceChange=false;

    /**
     * The same duration is used for the timer started when the page opens and for the timer
     * restarted after each successful resend.
     */
    int countdownSeconds = 60;
    private TextView tvToVerifyDevice;
    private TextView tvOrderBtn;
    LaundryManagementPresenter presenter;

    /**
     * The inner class writes the enclosing activity's countdown field directly, and it drops every
     * message once activityRef.get() returns null.
     */
    public class ThisHandler extends Handler {
        SoftReference<AddDeviceOfVerifyDeviceCodeActivity> activityRef;

        public ThisHandler(AddDeviceOfVerifyDeviceCodeActivity activity) {
            activityRef = new SoftReference(activity);
        }

        // what 0 carries the remaining seconds, what 2 ends the countdown
        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // msg.obj must hold an Integer, because the cast unboxes it.
                    countdown = (int) msg.obj;
                    break;
                // A what of 1, like any unknown value, leaves countdown unchanged.
                case 1:
                    break;
                case 2:
                    countdown = 0;
                    break;
                default:
                    break;
            }
        }
    }

    private EditText etVerificationCode;
    private TextView tvJumpVeri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_equip_to_add_one;
    }

    @Override
    public IPresenter bindPresenter() {
        return presenter = new LaundryManagementPresenter();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Without this extra, every field stays null, and bindDevice later passes those nulls on.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        machineCode = bundle.getString("machineCode");

        haierUniqueCodeUrl = bundle.getString("haierUniqueCodeUrl");
        deviceCode = bundle.getString("deviceCode");
        autoCoupon = bundle.getString("autoCoupon");
        qrCode = bundle.getString("qrCode");
        deviceName = bundle.getString("deviceName");
        deviceNo = bundle.getString("deviceNo");
        laundryIds = bundle.getString("laundryIds");
        deviceType = bundle.getString("deviceType");
        canAppointment = bundle.getString("canAppointment");
        deviceRefund = bundle.getString("deviceRefund");
        deviceRuns = bundle.getString("deviceRuns");
        modelCode = bundle.getString("modelCode");
        qrCodeUrl = bundle.getString("qrCodeUrl");
        activitySwitch = bundle.getString("activitySwitch");
        // The cast is unchecked; the starter method only ever stores an ArrayList<QueryModelList>
        // under this key.
        data = (ArrayList<QueryModelList>) bundle.getSerializable("data");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("验证设备", 1);
        handler = new ThisHandler(this);
        etVerificationCode = findViewById(R.id.et_code);
        // The three views handled in onClick are fetched through BaseActivity's two-argument
        // findViewById.
        tvToVerifyDevice = (TextView) findViewById(R.id.tv_to_verify_device, true);
        tvOrderBtn = (TextView) findViewById(R.id.tv_order_btn, true);
        tvJumpVeri = (TextView) findViewById(R.id.tv_jump_veri, true);
        // The countdown starts as soon as the page opens, so the resend button is refused until
        // ThisHandler brings countdown back to 0.
        TimerUtil timerUtil = new TimerUtil(handler, countdownSeconds);
        timerUtil.startTimer();
    }

    /**
     * Shows a dialog that the user cannot cancel. The first button only dismisses it, and the
     * second dismisses it and binds with an empty code, which skips verification.
     */
    public void jumpVeri() {
        final PopWdUtil popWdUtil = new PopWdUtil();
        popWdUtil.setCancelable(false);
        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> list = new ArrayList<>();
        list.add(popWindowSetData.getButtonParamentWhite("去验证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWdUtil.dismiss();
            }
        }));
        list.add(popWindowSetData.getButtonParamentWhite("继续", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWdUtil.dismiss();
                bindDevice("");
            }
        }));
        // The title is empty, so only the warning text and the two buttons carry content.
        popWindowSetData.setTitle("")
                .setTitleSize(17)
                .setTitleColor(R.color.text_color_defult)
                .setContentSize(15)
                .setContentColor(R.color.text_color_defult)
                .setContent("跳过验证后，设备将直接绑定成功，请到【海狸洗衣】APP下单验证设备。")
                .setArrayList(list);
        popWdUtil.showPopWindowDialog(this, popWindowSetData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_jump_veri:
                jumpVeri();
                break;
            case R.id.tv_order_btn:
                // For example, if the last timer message carried 42, a tap shows "42s" plus a wait
                // notice and sends no request.
                if (countdown > 0) {
                    ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, countdown + "s" + "后可点击");
                } else {
                    // Asks the server to check deviceCode and send a fresh verification code. Only
                    // a success retCode restarts the countdown, so after a rejection or a network
                    // failure the button can be used again at once.
                    presenter.verficationDeviceCodeAndSendVerficationCode(deviceCode, new BaseNetWorkInterface<BaseData<VerifyCode>>() {
                        @Override
                        public void success(BaseData<VerifyCode> data) {

                            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                                TimerUtil timerUtil = new TimerUtil(handler, countdownSeconds);
                                timerUtil.startTimer();
                                ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, "验证码已发送");
                            } else {
                                ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, data.getRetInfo());
                            }
                        }

                        // Network failure shows a toast and leaves countdown untouched.
                        @Override
                        public void failed(Exception e) {
                            ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, "网络异常，验证码发送失败");
                        }
                    });
                }

                break;
            case R.id.tv_to_verify_device:
                // Empty input is rejected locally; anything else goes to bindDevice as typed,
                // without trimming.
                if (TextUtils.isEmpty(etVerificationCode.getText())) {
                    ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, "验证码不能为空");
                } else {
                    bindDevice(etVerificationCode.getText().toString());
                }
                break;
        }

    }

    @Override
    public boolean onPageBack() {
        // Returning true after the dialog consumes the back press, so the page stays open until
        // the user confirms.
        if (deviceChange) {
            return super.onPageBack();
        }else {
            popupWindow("退出页面将导致设备添加失败，信息被清除，请确认是否退出？", "继续退出", "留在当前页", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unbind request is fired without a callback, and the page finishes right
                    // away without waiting for its result.
                    presenter.unBindingPaasDevice(deviceCode);
                    finish();
                }
            });
        }
        return true;
    }
    public void popupWindow(String content, String submitString, String cancelSring, View.OnClickListener submit) {
        // The cancel text comes before the submit text in this call, and the cancel listener is
        // null, so cancelling only closes the dialog.
        ShowPopDialog.showOptionDialogLow(this, content, cancelSring, submitString, R.color.classroom_text, R.color.app_blue, null, submit);
    }
    private void bindDevice(String code) {
        // Submits with the BINDING page type, Boolean.FALSE and empty strings in the positional
        // slots that this page does not fill. The code is the typed value, or "" when verification
        // is skipped from jumpVeri.
        presenter.getSubmitDeviceInfo(DevicePricePageType.BINDING, machineCode, haierUniqueCodeUrl, Boolean.FALSE, "", laundryIds, autoCoupon, deviceCode, qrCode, code, deviceName,
                deviceNo, deviceType, canAppointment, deviceRefund, deviceRuns, "", "", "", modelCode,
                qrCodeUrl, activitySwitch, data, new BaseNetWorkInterface<BaseData<Integer>>() {
                    @Override
                    public void success(BaseData<Integer> data) {
                        // On success, the earlier device-info page is closed, and CLEAR_TOP
                        // returns to an existing LaundryEquipmentManagementActivity with type 1
                        // before this page finishes.
                        if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                            MyApplication.finishActivity(AddDeviceDeviceInfoActivity.class);
                            ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, "绑定设备成功");
                            Intent intent = new Intent(AddDeviceOfVerifyDeviceCodeActivity.this, LaundryEquipmentManagementActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else if ("10112".equals(data.getRetCode())) {
                            deviceChange=true;
                            ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, data.getRetInfo());
                        } else {
                            ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, data.getRetInfo());
                        }
                    }

                    // A network failure leaves deviceChange unchanged, so back still shows the
                    // unbind confirmation.
                    @Override
                    public void failed(Exception e) {
                        ToastUtil.showShortToast(AddDeviceOfVerifyDeviceCodeActivity.this, "网络异常，设备绑定失败");
                    }
                });
    }

}
