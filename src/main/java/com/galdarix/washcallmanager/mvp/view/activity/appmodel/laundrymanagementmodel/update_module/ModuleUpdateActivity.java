/*
 * Runs the module replacement screen: the user types or scans an old and a new device
 * identification code, requests a verification code for the new code, then submits. The send
 * button calls the presenter with GetDeviceVerifyCode; on success, that callback starts a
 * TimerUtil whose messages ThisHandler uses to count down the send button. Submitting calls
 * getDeviceCodeVerify; on success a yes/no dialog appears, and either answer calls
 * editDeviceForUpgrade with "1" or "0". Device info in that reply opens the edit screen for a
 * result, and this screen finishes when that result comes back. Text watchers enable the submit
 * button only while all three fields pass StringUtil.strIsNotNull.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.update_module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceInfo;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.TimerUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfEditDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;

/**
 * 模块信息替换页面
 */
public class ModuleUpdateActivity extends BaseActivity {

    /**
     * Passed to CaptureActivity as the request code; onActivityResult uses it to put the scanned
     * code into the old-code field.
     */
    private static final int REQUEST_SCAN_BARCODE = 101;
    /**
     * Request code for scanning the new code; its result fills etDeviceCodeNew instead of the old
     * field.
     */
    private static final int REQUEST_SCAN_BARCODE_NEW = 102;

    private Toolbar toolbar;
    private TextView tvDeviceIdCode;
    private EditText etDeviceCode;
    private TextView tvScranDeviceCode;
    private LinearLayout llyDeviceNew;
    private EditText etDeviceCodeNew;
    private TextView tvScranDeviceCodeNew;
    private EditText etVerificationCode;
    private TextView tvSendVerificationCode;
    private TextView tvToVerifyDevice;
    private DialogUtil.Builder dialogUtil;

    LaundryManagementPresenter presenter;
    View scanCodeRemindView;
    ImageView scanCodeRemindImage;
    private TextView tvTitle;
    private TextView finsBtn;
    private TextView okBtn;
    private TextView showMessage;
    View confirmDialogView;
    /**
     * Remembered because the permission callback only receives request code 1, not which scan
     * button started the request.
     */
    private int lastScanRequestCode = 0;
    ThisHandler handler;
    private String barCode;
    private String barCodeNew;

    private GetDeviceVerifyCode getDeviceVerifyCode;
    /**
     * Number of seconds handed to TimerUtil for the send-button countdown.
     */
    int countdownSeconds = 60;

    /**
     * 获取运行时权限
     */
    private void getRuntimeRight(int requestCode) {

        // Stored before the permission check so onRequestPermissionsResult can resume the same
        // scan after the system dialog.
        lastScanRequestCode = requestCode;
        if (ContextCompat.checkSelfPermission(this, Manifest.
                permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //校验是否已具有相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // Camera permission is already granted, so the scanner opens at once.
            jumpScanPage(requestCode);
        }

    }

    private void jumpScanPage(int requestCode) {
        Intent intent = new Intent(ModuleUpdateActivity.this, CaptureActivity.class);
        // The scanner's result comes back through onActivityResult under the request code given
        // here.
        intent.putExtra("type", "1");
        startActivityForResult(intent, requestCode);
    }

    public static void startModuleUpdateActivity(Context context) {
        Intent intent = new Intent(context, ModuleUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_module_update;
    }

    @Override
    public IPresenter bindPresenter() {
        presenter = new LaundryManagementPresenter();
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // The submit button starts disabled and grey; the watchers added below re-enable it once
        // every field has text.
        tvToVerifyDevice.setEnabled(false);
        tvToVerifyDevice.setTextColor(this.getColor(R.color.app_zhexian_bbbbbb));
        tvToVerifyDevice.setBackgroundResource(R.drawable.sp_bg_dddddd_25);

        // All three fields get the same watcher, so editing any one re-checks all three.
        setEdEditText(etDeviceCode);
        setEdEditText(etDeviceCodeNew);
        setEdEditText(etVerificationCode);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // The info icon on the right of the title opens the module replacement rule page in a
        // WebActivity.
        setToolbarTitleWithView("模块信息替换", 1, addTitleRightImageView(R.drawable.icon_detail_circle_exclamation_point,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebActivity.startWebActivity(ModuleUpdateActivity.this, "", H5Constant.MODULE_RECHANGE_RULE);
                    }
                }));
        // Created before any countdown can start, because GetDeviceVerifyCode reads this handler
        // when a send succeeds.
        handler = new ThisHandler(ModuleUpdateActivity.this);
        tvDeviceIdCode = findViewById(R.id.tv_device_id_code);
        tvDeviceIdCode.setText("旧设备识别码");
        etDeviceCode = findViewById(R.id.et_device_code);
        etDeviceCode.setHint("请输入旧设备识别码");
        // Views looked up with the extra true argument are the ones whose ids onClick handles.
        tvScranDeviceCode = (TextView) findViewById(R.id.tv_scran_device_code, true);
        findViewById(R.id.lly_device_id_code, true);
        llyDeviceNew = findViewById(R.id.lly_device_new);
        llyDeviceNew.setVisibility(View.VISIBLE);
        etDeviceCodeNew = findViewById(R.id.et_device_code_new);
        tvScranDeviceCodeNew = (TextView) findViewById(R.id.tv_scran_device_code_new, true);
        findViewById(R.id.lly_device_id_code_new, true);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvSendVerificationCode = (TextView) findViewById(R.id.tv_send_verification_code, true);
        findViewById(R.id.lly_device_verifiction_code, true);
        tvToVerifyDevice = (TextView) findViewById(R.id.tv_module_button, true);
        // The reminder popup is inflated once and reused; onClick swaps its image and title per
        // tapped area.
        scanCodeRemindView = View.inflate(this, R.layout.pop_scan_device_code_remind, null);
        scanCodeRemindImage = scanCodeRemindView.findViewById(R.id.iv_img);
        tvTitle = scanCodeRemindView.findViewById(R.id.tv_title);

        // The confirm dialog view is inflated once and reused; its two buttons route back to
        // onClick as show_one and show_two.
        confirmDialogView = View.inflate(this, R.layout.show_pop_dialog_two_button, null);
        showMessage = confirmDialogView.findViewById(R.id.show_message);
        okBtn = confirmDialogView.findViewById(R.id.show_two);
        finsBtn = confirmDialogView.findViewById(R.id.show_one);
        okBtn.setOnClickListener(this);
        finsBtn.setOnClickListener(this);
        // The callback keeps a reference to this activity for showing toasts.
        getDeviceVerifyCode = new GetDeviceVerifyCode(ModuleUpdateActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned old code fills etDeviceCode and is kept in barCode; cancelled scans leave the
        // fields unchanged.
        if (requestCode == REQUEST_SCAN_BARCODE && resultCode == RESULT_OK) {
            barCode = data.getStringExtra("barCode");
            etDeviceCode.setText(barCode);
        } else if (requestCode == REQUEST_SCAN_BARCODE_NEW && resultCode == RESULT_OK) {
            barCodeNew = data.getStringExtra("barCode");
            etDeviceCodeNew.setText(barCodeNew);
        } else if (requestCode == LaundryManagementPresenter.MOULE_UPATE_REQUEST_CODE && resultCode == LaundryManagementPresenter.MOULE_UPATE_RESULT_CODE) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The old and new code hint areas share one reminder picture, since both codes are
            // read from the same place on a device.
            case R.id.lly_device_id_code:
            case R.id.lly_device_id_code_new:
                scanCodeRemindImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_shebeima));
                tvTitle.setText("设备识别码在这里");
                ShowPopDialog.showNoActionDialog(this, scanCodeRemindView, null);
                break;
            case R.id.lly_device_verifiction_code:
                scanCodeRemindImage.setImageDrawable(getResources().getDrawable(R.drawable.pic_jiqiyanzhengma));
                tvTitle.setText("机器验证码在这里");
                ShowPopDialog.showNoActionDialog(this, scanCodeRemindView, null);
                break;
            case R.id.tv_scran_device_code:
                getRuntimeRight(REQUEST_SCAN_BARCODE);
                break;
            case R.id.tv_scran_device_code_new:
                getRuntimeRight(REQUEST_SCAN_BARCODE_NEW);
                break;
            // Only the new code is required here; the old code is sent as typed, even if empty.
            case R.id.tv_send_verification_code:
                if (TextUtils.isEmpty(etDeviceCodeNew.getText())) {
                    ToastUtil.showShortToast(this, "新识别码不能为空");
                    return;
                }
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBSBMFSYZAN_40.getId_(), null);
                // The result of this request arrives in GetDeviceVerifyCode, which starts the
                // countdown on success.
                presenter.verficationDeviceCodeAndSendVerficationCode(etDeviceCode.getText().toString(), etDeviceCodeNew.getText().toString(), getDeviceVerifyCode);
                break;
            case R.id.tv_module_button:
                if (TextUtils.isEmpty(etDeviceCode.getText())) {
                    ToastUtil.showShortToast(this, "旧识别码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etDeviceCodeNew.getText())) {
                    ToastUtil.showShortToast(this, "新识别码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etVerificationCode.getText())) {
                    ToastUtil.showShortToast(this, "验证码不能为空");
                    return;
                }
                // Typed values overwrite the scanned ones, so edits made after a scan are what is
                // kept.
                barCode = etDeviceCode.getText().toString();
                barCodeNew = etDeviceCodeNew.getText().toString();
                // Only this call trims the new code; the send and update calls pass the raw field
                // text.
                presenter.getDeviceCodeVerify(etDeviceCodeNew.getText().toString().trim(), etVerificationCode.getText().toString(), new RequestNetWork<BaseData<VerifyCode>>() {
                    @Override
                    public void success_(BaseData<VerifyCode> response) {
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                            // A verified code only opens the question dialog; the actual update
                            // waits for the user's answer.
                            showDialog();
                        } else {
                            ToastUtil.showShortToast(ModuleUpdateActivity.this, response.getRetInfo() + "");
                        }
                    }

                    @Override
                    public void filed_(Exception ex) {
                        ToastUtil.showShortToast(ModuleUpdateActivity.this, "请检查您的网络");
                    }
                });
                break;
            // show_one is labelled "否" in showDialog, so it sends "0" (do not import old device
            // info).
            case R.id.show_one:
                setDialogClick("0");
                break;
            // show_two is labelled "是", so it sends "1" (import old device info).
            case R.id.show_two:
                setDialogClick("1");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code used by getRuntimeRight. If permission is denied, the scanner
        // still opens when ShowPopDialog.haveCamera returns true; otherwise nothing happens.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已获取权限
                jumpScanPage(lastScanRequestCode);
            } else {
                // 拒绝了权限申请
                if (ShowPopDialog.haveCamera(this))
                    jumpScanPage(lastScanRequestCode);
            }
        }
    }

    /**
     * Takes "0" or "1" from the dialog buttons. Dismisses the dialog first, then sends both codes,
     * the verification code and the flag. A successful reply carrying device info opens
     * AddDeviceOfEditDeviceInfoActivity with that info, the verification code and the same flag,
     * under MOULE_UPATE_REQUEST_CODE.
     */
    public void setDialogClick(String s) {
        if (dialogUtil != null) {
            dialogUtil.dismiss();
        }
        presenter.editDeviceForUpgrade(etDeviceCode.getText().toString(), etDeviceCodeNew.getText().toString(), etVerificationCode.getText().toString(), s, new RequestNetWork<BaseData<DeviceInfo>>() {
            @Override
            public void success_(BaseData<DeviceInfo> response) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                    // A successful reply without data or device info does nothing, with no toast.
                    if (response.getData() != null && response.getData().getDeviceInfo() != null) {
                        AddDeviceOfEditDeviceInfoActivity.startUpdataDeviceInfoActivity(ModuleUpdateActivity.this, response.getData().getDeviceInfo(), getVerificationCodeEditText(ModuleUpdateActivity.this).getText().toString(), s, LaundryManagementPresenter.MOULE_UPATE_REQUEST_CODE);
                    }
                } else {
                    ToastUtil.showShortToast(ModuleUpdateActivity.this, response.getRetInfo() + "");
                }
            }

            @Override
            public void filed_(Exception ex) {
                ToastUtil.showShortToast(ModuleUpdateActivity.this, "请检查您的网络");
            }
        });
    }

    /**
     * Adds a watcher that decides the submit button's state from all three fields, not only the
     * field it is attached to.
     */
    public void setEdEditText(EditText edEditText) {
        edEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three fields through the static accessors rather than the changed
                // text. For example, with both codes filled and the verification field empty, the
                // button stays disabled; typing one character there enables it.
                if (!StringUtil.strIsNotNull(getDeviceCodeEditText(ModuleUpdateActivity.this).getText().toString()) ||
                        !StringUtil.strIsNotNull(getDeviceCodeNewEditText(ModuleUpdateActivity.this).getText().toString()) ||
                        !StringUtil.strIsNotNull(getVerificationCodeEditText(ModuleUpdateActivity.this).getText().toString())) {

                    // Guards against the watcher firing before tvToVerifyDevice has been looked
                    // up.
                    if (getVerifyDeviceButton(ModuleUpdateActivity.this) != null) {
                        getVerifyDeviceButton(ModuleUpdateActivity.this).setEnabled(false);
                        getVerifyDeviceButton(ModuleUpdateActivity.this).setTextColor(ModuleUpdateActivity.this.getColor(R.color.app_zhexian_bbbbbb));
                        getVerifyDeviceButton(ModuleUpdateActivity.this).setBackgroundResource(R.drawable.sp_bg_dddddd_25);
                    }
                } else {
                    // Enabled state uses white text on the blue background, matching the disabled
                    // styling set in initData in reverse.
                    if (getVerifyDeviceButton(ModuleUpdateActivity.this) != null) {
                        getVerifyDeviceButton(ModuleUpdateActivity.this).setEnabled(true);
                        getVerifyDeviceButton(ModuleUpdateActivity.this).setTextColor(ModuleUpdateActivity.this.getColor(R.color.white));
                        getVerifyDeviceButton(ModuleUpdateActivity.this).setBackgroundResource(R.drawable.sp_bg_blue_25);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // 弹出是否导入旧设备信息的确认框
    public void showDialog() {
        // Texts are set on every call because the dialog view is shared and reused.
        showMessage.setText("是否导入旧设备信息");
        okBtn.setText("是");
        finsBtn.setText("否");
        // If creatAlertDialog throws NullCheckedException, no dialog appears and dialogUtil keeps
        // its previous value, which setDialogClick would dismiss.
        try {
            // 弹出确认框
            dialogUtil = DialogUtil.creatAlertDialog(this, confirmDialogView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the anonymous watcher and the static ThisHandler reach private
     * views of a given activity instance.
     */
    static TextView getVerifyDeviceButton(ModuleUpdateActivity moduleActivity) {
        return moduleActivity.tvToVerifyDevice;
    }

    static EditText getDeviceCodeEditText(ModuleUpdateActivity moduleActivity) {
        return moduleActivity.etDeviceCode;
    }

    static EditText getDeviceCodeNewEditText(ModuleUpdateActivity moduleActivity) {
        return moduleActivity.etDeviceCodeNew;
    }

    static EditText getVerificationCodeEditText(ModuleUpdateActivity moduleActivity) {
        return moduleActivity.etVerificationCode;
    }

    static TextView getSendVerificationCodeButton(ModuleUpdateActivity moduleActivity) {
        return moduleActivity.tvSendVerificationCode;
    }

    /**
     * Callback for the send-verification-code request; its context field is the same activity as
     * the outer instance.
     */
    class GetDeviceVerifyCode implements BaseNetWorkInterface<BaseData<VerifyCode>> {

        private ModuleUpdateActivity context;

        public GetDeviceVerifyCode(ModuleUpdateActivity context) {
            this.context = context;

        }

        @Override
        public void success(BaseData<VerifyCode> result) {
            // On success, starts a TimerUtil on the activity's handler with countdownSeconds.
            // ThisHandler reacts to what 0, which shows the remaining seconds, and what 2, which
            // resets the button.
            if (result.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                //开启倒计时
                new TimerUtil(ModuleUpdateActivity.this.handler, countdownSeconds).startTimer();
                ToastUtil.showShortToast(context, "验证码已发送");
            } else {
                ToastUtil.showShortToast(context, result.getRetInfo());
            }
        }

        /**
         * Any request failure is reported as a network problem, whatever the exception.
         */
        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }

    /**
     * Static, and holds the activity only through a SoftReference, so queued countdown messages do
     * not keep the activity strongly reachable.
     */
    public static class ThisHandler extends Handler {
        SoftReference<ModuleUpdateActivity> activityRef;

        public ThisHandler(ModuleUpdateActivity activity) {
            activityRef = new SoftReference<ModuleUpdateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the reference is cleared, messages are dropped rather than touching views.
            if (activityRef.get() == null) {
                return;
            }

            // Message codes other than 0 and 2 are ignored.
            switch (msg.what) {
                case 0:
                    // 更新验证码按键状态
                    int time = (int) msg.obj;
                    // obj carries the remaining seconds as an Integer; for example, 45 shows "45s"
                    // on a grey background with the button disabled, so it cannot be tapped again.
                    getSendVerificationCodeButton(activityRef.get()).setText(time + "s");
                    getSendVerificationCodeButton(activityRef.get()).setBackground(activityRef.get().getResources().getDrawable(R.drawable.sp_bg_gray_16));
                    getSendVerificationCodeButton(activityRef.get()).setEnabled(false);
                    break;
                case 2:
                    // The countdown is finished, so the blue background returns, the text becomes
                    // "重新发送" and the button is clickable again.
                    getSendVerificationCodeButton(activityRef.get()).setBackground(activityRef.get().getResources().getDrawable(R.drawable.sp_bg_blue_16));
                    getSendVerificationCodeButton(activityRef.get()).setText("重新发送");
                    getSendVerificationCodeButton(activityRef.get()).setEnabled(true);
                    break;
            }
        }
    }

}
