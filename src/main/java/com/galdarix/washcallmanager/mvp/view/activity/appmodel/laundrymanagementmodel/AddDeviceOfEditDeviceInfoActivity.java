/*
 * Runs the screen for editing an existing laundry device, or for completing device information
 * after a module upgrade, with the mode taken from the page type in the launching bundle. initData
 * reads that bundle and pre-fills the form through setText. Taps go through onClick to pickers,
 * camera scans, price pages and info dialogs, and their results come back through onActivityResult
 * into shared fields such as selectDeviceType, serialRequestBean, machineCodeUrl, deviceBeanJson
 * and priceIsChange. Saving opens a confirm dialog, then saveDeviceInfoToSubmit validates the form
 * in a fixed order, merges it into deviceBean and hands every value to
 * LaundryManagementPresenter.getSubmitDeviceInfo, whose reply closes the page with a result.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.DevicePricePageType;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AlterBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceSerialRequestBean;
import com.galdarix.washcallmanager.mvp.modle.been.device.SelectDeviceTypeBean;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.device.DeviceSerialRemindActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.device.SelectDeviceTypeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price.DevicesPriceBindAndUpdataActivity;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.cust_select.CusOptionsPickerView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 添加设备页面    编辑设备信息页面
 */
public class AddDeviceOfEditDeviceInfoActivity extends BaseActivity {

    /**
     * Created in bindPresenter, then used by initData, onClick and onActivityResult for every
     * network call on this page.
     */
    private LaundryManagementPresenter laundryManagementPresenter;
    /**
     * Laundry chosen in the picker, or built by setText from the device's laundry id and name;
     * saveDeviceInfoToSubmit reads its id.
     */
    private WashListName washListName;//洗衣点
    /**
     * Location that goes with the device QR code. setText copies it from the bean, and a
     * successful QR scan replaces it; it is sent as deviceQrCodeLocation.
     */
    private String deviceQrCodeUrl;
    /**
     * Filled from the price page's result (BINDING_WITH_SET_PRICE_REQUEST_CODE) and passed through
     * unchanged to the submit call.
     */
    private String activitySwitch;
    /**
     * Mode price list returned by the price page under "data", forwarded to getSubmitDeviceInfo
     * together with activitySwitch.
     */
    private ArrayList<QueryModelList> dataList;
    /**
     * Supplied only by the upgrade starter, and sent only when thisPageType is UPGRADE; it is an
     * empty string otherwise.
     */
    private String whetherId = "";

    //相机扫描
    private static final int REQUEST_SCAN_ONE = 1 ;//扫描二维码对应码
    /**
     * Both scan request codes also serve as permission request codes, so
     * onRequestPermissionsResult can reopen the right scanner after the camera prompt.
     */
    private static final int REQUEST_SCAN_SERIAL = 2 ;//扫描设备序列号请求码

    //界面类型
    @DevicePricePageType
    private int thisPageType ;

    /**
     * Assigned in initView and returned by getToolbar, so the base activity must not ask for the
     * toolbar before initView has run.
     */
    private Toolbar toolbar;
    private RelativeLayout rlyDeviceIdCode;
    private TextView tvDeviceIdNumber;
    /**
     * On means auto coupon value 2 and off means 1, both when loading in setText and when
     * submitting.
     */
    private SwitchButton sbDeviceFaultReturnCoupons;
    private TextView tvDeviceFaultReturnCoupons;
    private EditText etDeviceName;
    /**
     * Row whose click either shows the laundry picker or starts loading the laundry list,
     * depending on washListNames and washerShopNumber.
     */
    private View rlyDeviceForLaundry;
    private TextView tvDeviceForLaundry;
    private EditText etDeviceNumber;
    /**
     * Shows the scanned or stored device QR code; in edit mode an unchanged value is sent as
     * empty.
     */
    private TextView etDeviceQrCode;
    private SwitchButton sbDeviceAppointment;
    /**
     * Handles the reply to the laundry list request started from the laundry row.
     */
    private LaundryEquipmentToAddThreeWashNameLinsener laundryEquipmentToAddThreeWashNameLinsener;
    /**
     * Handles the reply to the final submit request and decides which screen comes next.
     */
    private LaundryEquipmentToAddDiveLinsener laundryEquipmentToAddDiveLinsener;
    private TextView tvPriceRemind;
    /**
     * Device verification code from the upgrade starter, passed as-is to the submit call.
     */
    private String deviceVerifyCode;
    /**
     * Opens the mode price page; the device type dialog can also click it for the user.
     */
    View rlyModelPrice;
    //洗衣点数量，-1 表示尚未查询
    private int washerShopNumber = -1;


    /**
     * Laundry list used by the picker; non-null and non-empty means the picker can open at once.
     */
    private ArrayList<WashListName> washListNames;
    /**
     * Looked up here but not used anywhere else in this class.
     */
    private View rlyDeviceTypeSelect;
    private TextView tvDeviceType;
    private TextView tvDeviceFaultRefund;
    /**
     * Device being edited or upgraded, read from the bundle. It is null when no bean was passed,
     * and several branches check for that before touching it.
     */
    private DeviceBean deviceBean;
    /**
     * On sends refund mode "2" and off sends "1"; setText turns it on when getRefund() is 2.
     */
    private SwitchButton sbDeviceFaultRefund;
    private EditText etDeviceFloor;

    /**
     * Separator between floor and device number in the stored device number, as in "03F-U07";
     * setText splits on the same value, so both sides must stay in step.
     */
    private final String splitStr="F-U";
    private ImageView ivDeviceSerial;
    private TextView tvDeviceSerial;
    private TextView tvSerialQrBad;
    /**
     * Price page request codes: 100 when binding or upgrading, 101 when editing. They must differ
     * from REQUEST_SCAN_ONE, REQUEST_SCAN_SERIAL, 102 and REQUEST_DEVICE_TYPE because
     * onActivityResult switches on them.
     */
    private final int BINDING_WITH_SET_PRICE_REQUEST_CODE = 100;
    private final int UPDATA_WITH_SET_PRICE_REQUEST_CODE = 101;
    /**
     * Request code for the no-laundry page; a positive result there makes this page load the
     * laundry list again.
     */
    private final int BINDING_WITH_SELECT_NOT_PAGE=102;

    /**
     * Currently chosen device type. setText sets it from the bean, and it is later replaced by the
     * type picker or by matching a scanned serial's material description; price page access and
     * saving both need it.
     */
    private DeviceAddType selectDeviceType=null;
    //请求提示
    private RequestRemindListener requestRemindListener;
    /**
     * Enabled switch; its checked state is sent as the usage flag, and turning it off shows the
     * stop-use dialog.
     */
    private SwitchButton sbIsUse;
    /**
     * Identification code sent on submit: the device code when editing, the new device code when
     * upgrading.
     */
    private String deviceIdCode;
    private TextView tvCodeNew;
    /**
     * Device JSON returned by the price page in the binding flow; it is sent as an empty string
     * until that page returns.
     */
    String deviceBeanJson="";
    /**
     * Result of the last successful serial lookup; its bar code becomes the machine code when the
     * bean has none and the QR is not marked broken.
     */
    DeviceSerialRequestBean serialRequestBean=null;
    /**
     * Set from the edit price page's IS_CHANGE flag ("1" means changed). It makes onPageBack
     * return the bean and makes the submit skip the device type change.
     */
    private boolean priceIsChange=false;

    @Override
    public int getLayoutId() {
        // Layout that holds every view looked up in initView.
        return R.layout.activity_add_device_of_edit_device_info;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public IPresenter bindPresenter() {
        // The presenter is kept in a field as well as returned, so the page can call its request
        // methods directly.
        laundryManagementPresenter = new LaundryManagementPresenter();
        return laundryManagementPresenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Views looked up with the extra true argument are exactly the ones whose ids onClick
        // dispatches on.
        toolbar = findViewById(R.id.toolbar);
        laundryEquipmentToAddThreeWashNameLinsener = new LaundryEquipmentToAddThreeWashNameLinsener(this);
        laundryEquipmentToAddDiveLinsener = new LaundryEquipmentToAddDiveLinsener(this);
        rlyDeviceIdCode = findViewById(R.id.rly_device_id_code);
        tvDeviceIdNumber = findViewById(R.id.tv_device_id_number);
        sbDeviceFaultReturnCoupons = findViewById(R.id.sb_device_fault_return_coupons);
        tvDeviceFaultReturnCoupons = findViewById(R.id.tv_device_fault_return_coupons, true);
        //点击事件
        etDeviceName = findViewById(R.id.et_device_name);
        rlyDeviceForLaundry = findViewById(R.id.rly_device_for_laundry, true);
        tvDeviceForLaundry = findViewById(R.id.tv_device_for_laundry);
        etDeviceNumber = findViewById(R.id.et_device_number);
        findViewById(R.id.iv_qr_code_arrow, true);
        etDeviceQrCode = findViewById(R.id.et_device_qr_code);
        findViewById(R.id.tv_show_the_qr_address_in_device, true);
        //点击事件
        TextView tvDeviceDeviceAppointment = findViewById(R.id.tv_device_device_appointment, true);
        sbDeviceAppointment = findViewById(R.id.sb_device_device_appointment);
        rlyModelPrice = findViewById(R.id.rly_model_price, true);
        tvPriceRemind = findViewById(R.id.tv_remind);
        rlyDeviceTypeSelect = findViewById(R.id.rly_device_type_select);
        tvDeviceType = findViewById(R.id.tv_device_type);
        tvDeviceFaultRefund = findViewById(R.id.tv_device_fault_refund);
        sbDeviceFaultRefund = findViewById(R.id.sb_device_fault_refund);
        etDeviceFloor = findViewById(R.id.et_device_floor);
        // Looks up the device number field again, giving the same view as the earlier lookup.
        etDeviceNumber = findViewById(R.id.et_device_number);
        tvCodeNew = findViewById(R.id.tv_code_new);
        //设备楼层
        etDeviceFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" is skipped so the user can start typing a negative floor without it
                // being rejected as non-numeric.
                if(s!=null&&s.toString().length()>0&& !s.toString().equals("-")) {
                    try {
                        if (Integer.parseInt(s.toString()) > 999) {
                            etDeviceFloor.setText("999");
                        } else if (Integer.parseInt(s.toString()) < -999) {
                            etDeviceFloor.setText("-999");
                        }
                    }catch (NumberFormatException e){
                        etDeviceFloor.setText("");
                        ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this,"楼层号必须为阿拉伯数字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设备
        findViewById(R.id.tv_device_serial, true);
        tvSerialQrBad = findViewById(R.id.tv_serial_qr_bad, true);
        ivDeviceSerial = findViewById(R.id.iv_device_serial, true);
        tvDeviceSerial = findViewById(R.id.ev_device_serial, true);
        //停用开关
        sbIsUse = findViewById(R.id.sb_tv_is_used);

    }

    /**
     * Receives the fault refund explanation. It is static and holds the activity through a
     * SoftReference, so a late reply neither keeps the page alive nor touches a page that is
     * finishing.
     */
    private static class RequestRemindListener implements BaseNetWorkInterface<BaseData<AlterBean>> {
        private SoftReference<AddDeviceOfEditDeviceInfoActivity> context;

        public RequestRemindListener(AddDeviceOfEditDeviceInfoActivity context) {
            this.context = new SoftReference<>(context);
        }

        @Override
        public void failed(Exception e) {
            // A failure only shows a network toast, and only while the page is still alive.
            if (context.get() != null && !context.get().isFinishing()) {

                ToastUtil.showShortToast(context.get(), "请检查您的网络");
            }
        }


        @Override
        public void success(BaseData<AlterBean> data) {
            if (context.get() != null && !context.get().isFinishing()) {
                if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK) && data.getData()!=null) {
                    // Title and content are stored on the activity, where the
                    // tv_device_fault_refund branch of onClick shows them in a dialog.
                    context.get().faultRefundTitle=data.getData().getTitle();
                    context.get().faultRefundContent=data.getData().getContent();
                    // Only when content exists does the refund label become clickable and get the
                    // instruction icon; without content the label stays plain.
                    if(StringUtil.strIsNotNull(context.get().faultRefundContent)){
                        context.get().tvDeviceFaultRefund.setOnClickListener(context.get());
                        Drawable drawable=ContextCompat.getDrawable(context.get(),R.drawable.icon_instructions);
                        // setCompoundDrawables needs explicit bounds, so the icon is sized to its
                        // minimum width and height first.
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        context.get().tvDeviceFaultRefund.setCompoundDrawables(null,null,drawable,null);
                    }
                }
            }
        }
    }

    /**
     * Runs after the camera prompt started by getRuntimeRight; the request code tells which
     * scanner to open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_SCAN_ONE:
            case REQUEST_SCAN_SERIAL:
                // A grant opens the scanner at once. Otherwise the scanner still opens only if
                // ShowPopDialog.haveCamera returns true for this page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpScanPage(requestCode);
                } else {
                    if(ShowPopDialog.haveCamera(this)){
                        jumpScanPage(requestCode);
                    }
                }
                break;
        }
    }
    /**
     * Inner listener for the laundry list. It shares washListNames and washerShopNumber with
     * onClick, so both sides must keep the -1 / 0 / loaded states consistent.
     */
    class LaundryEquipmentToAddThreeWashNameLinsener implements BaseNetWorkInterface<BaseListDate<WashListName>> {
        private AddDeviceOfEditDeviceInfoActivity context;

        public LaundryEquipmentToAddThreeWashNameLinsener(AddDeviceOfEditDeviceInfoActivity context) {
            this.context = context;
        }


        @Override
        public void success(BaseListDate<WashListName> date) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                // An empty list sends the user to the no-laundry page. washerShopNumber stays the
                // size of any earlier list, or 0, so a later click goes straight to that page
                // instead of asking the server again.
                if (TextUtils.isEmpty(date.getData().toString()) || date.getData().size()<=0) {
                    washerShopNumber=washListNames != null ? washListNames.size() : 0;
                    NotLaundryActivity.startNotLaundryActivity(AddDeviceOfEditDeviceInfoActivity.this,BINDING_WITH_SELECT_NOT_PAGE);
                    return;
                }
                washListNames = date.getData();
                washerShopNumber = washListNames != null ? washListNames.size() : 0;
                // Clicking the row again after the list arrives lets onClick take its loaded
                // branch and open the picker, as long as the page is not finishing.
                if(rlyDeviceForLaundry!=null&&(!AddDeviceOfEditDeviceInfoActivity.this.isFinishing()))rlyDeviceForLaundry.performClick();
            } else {
                // Non-success codes only show the server's message; washerShopNumber keeps its
                // value, so -1 means the next click asks again.
                ToastUtil.showShortToast(context, date.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }
    /**
     * Inner listener for the submit reply. It reads deviceBean and closes the page on success.
     */
    class LaundryEquipmentToAddDiveLinsener implements BaseNetWorkInterface<BaseData<Integer>> {
        private AddDeviceOfEditDeviceInfoActivity context;

        public LaundryEquipmentToAddDiveLinsener(AddDeviceOfEditDeviceInfoActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseData<Integer> data) {
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                // Outcome 1 opens the equipment list with type 1 and clears the activities above
                // it. Outcome 2 returns the updated bean to the caller. Outcome 3 reports a
                // replacement and returns the module update result code.
                switch (data.getData()){
                    case 1:
                        ToastUtil.showShortToast(context, "绑定设备成功");
                        Intent intent = new Intent(context, LaundryEquipmentManagementActivity.class);
                        intent.putExtra("type", 1);
                        //清除栈内可复用的Activity
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent();
                        intent1.putExtra("deviceBean",deviceBean);
                        setResult(ApiConstant.DEVICE_DETAIL_TO_UPDATA_DEVICE_INFO_RESULT_CODE,intent1);
                        finish();
                        break;
                    case 3:
                        ToastUtil.showShortToast(context,"替换设备成功");
                        setResult(LaundryManagementPresenter.MOULE_UPATE_RESULT_CODE);
                        finish();
                        break;
                }
                // Each successful reply reaches this finish, including outcomes outside 1 to 3.
                finish();

            } else if ("10114".equals(data.getRetCode()) || "10191".equals(data.getRetCode())|| "10231".equals(data.getRetCode())) {
                popupWindowLeft(data.getRetInfo(), "联系客服", "重新输入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dialing needs a stored hotline number. The dial intent then starts only
                        // on API 23 or later, and only when AppPermissions.getPermissions returns
                        // false for CALL_PHONE.
                        if (StringUtil.strIsNotNull(SPUserUtil.getUserInfoByKey(AddDeviceOfEditDeviceInfoActivity.this, SharedPreferencesUtil.PHONE_HOTLINE))) {
                            //进入通话视图
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                    && !AppPermissions.getPermissions(AddDeviceOfEditDeviceInfoActivity.this, ApiConstant.REQUEST_PERMISSION, Manifest.permission.CALL_PHONE)) {
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + SPUserUtil.getUserInfoByKey(AddDeviceOfEditDeviceInfoActivity.this, SharedPreferencesUtil.PHONE_HOTLINE)));
                                startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                // Non-success codes outside the three special ones only show the server's message,
                // and the page stays open.
                ShowPopDialog.showNoActionDialog(context, data.getRetInfo());
            }

        }

        @Override
        public void failed(Exception e) {
            // A transport failure only shows a toast; the form keeps its values, so the user can
            // save again.
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }

    /**
     * 获取运行时权限
     *
     * @param requestCode 请求权限码
     */
    private void getRuntimeRight(int requestCode) {
        // Without camera permission, the request code is reused for the system prompt, and
        // onRequestPermissionsResult resumes the scan; with permission, the scanner opens
        // directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        } else {
            jumpScanPage(requestCode);
        }
    }

    /**
     * Opens the scanner for a result under the same request code, so onActivityResult can tell a
     * QR code scan from a serial scan.
     */
    private void jumpScanPage(int requestCode) {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("type", "2");//扫描二维码
        // Only the serial scan passes an empty bundle and its request code. That scan reports back
        // with result code 1 and a SCAN_RESULT extra, while the QR scan uses RESULT_OK with
        // barCode and barCodeUrl.
        if (requestCode == REQUEST_SCAN_SERIAL) {
            intent.putExtra("bundle", new Bundle());
            intent.putExtra("REQUEST_CODE", REQUEST_SCAN_SERIAL);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        //得到前面传来的值
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no bundle the page stays blank: no mode, no listeners and no save button.
        if (bundle == null) return;
        thisPageType = bundle.getInt("thisPageType");
        requestRemindListener = new RequestRemindListener(this);
        // Asks for the fault refund explanation; RequestRemindListener wires up the refund label
        // when it arrives.
        laundryManagementPresenter.queryPromptContent(requestRemindListener);
        String title="";
        if(DevicePricePageType.UPDATAD==thisPageType) {
            deviceBean = (DeviceBean) bundle.getSerializable("deviceBean");
            // A missing bean returns early here, which also skips the switch listeners and the
            // save button set up below.
            if(deviceBean==null)return;
            deviceIdCode=deviceBean.getDeviceCode();
            // Edit mode hides the identification code row, because deviceIdCode comes from the
            // existing device.
            rlyDeviceIdCode.setVisibility(View.GONE);
            setText();
            title="编辑设备";
        }else if(DevicePricePageType.UPGRADE==thisPageType){
            deviceBean = (DeviceBean) bundle.getSerializable("deviceBean");
            deviceVerifyCode = bundle.getString("deviceVerifyCode");
            whetherId = bundle.getString("whetherId");
            if(deviceBean==null)return;
            // Upgrade mode shows the new module's identification code and relabels the row to say
            // it is the new device's code.
            deviceIdCode=deviceBean.getNewDeviceCode();
            tvDeviceIdNumber.setText(deviceIdCode);
            tvCodeNew.setText("新设备识别码");
            setText();
            title="设备信息";
        }
        //设备预约
        sbDeviceAppointment.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The bean is updated only in the two modes that load one; saveDeviceInfoToSubmit
                // still reads the switch states directly.
                if (DevicePricePageType.UPDATAD == thisPageType || DevicePricePageType.UPGRADE == thisPageType) {
                    deviceBean.setReservest(isChecked);
                }
            }
        });
        //故障返币
        sbDeviceFaultReturnCoupons.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (DevicePricePageType.UPDATAD == thisPageType || DevicePricePageType.UPGRADE == thisPageType) {
                    // On maps to auto coupon 2 and off maps to 1, matching setText and the submit
                    // call.
                    deviceBean.setAutoCoupon(isChecked?2:1);
                }
            }
        });
        setToolbarTitleWithView(title, 1, addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm text differs only for an upgrade; in both modes confirming calls
                // saveDeviceInfoToSubmit.
                String Content=DevicePricePageType.UPGRADE==thisPageType?"是否保存本次模块升级更换结果":"是否保存本次编辑结果？";
                popupWindow(Content, "不保存", "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDeviceInfoToSubmit();
                    }
                });
            }
        }));

    }

    /**
     * Warning shown before the device type picker opens, because the type decides which mode
     * prices apply.
     */
    String deviceTypeTip = "如果设备型号与实际不一致，可能会导致设备无法正常使用，确认更改设备型号？";
    /**
     * Shown after a type change on an existing device; choosing the edit option opens the price
     * page for the new type.
     */
    String modelChangeTip = "设备型号已经变更，请重新修改模式价格，如不修改将使用默认值";
    /**
     * Routes every child-page result by request code; request codes not listed here are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN_ONE:
                // Only RESULT_OK is handled; a cancelled scan does nothing.
                if (resultCode == RESULT_OK) {
                    String machineCodeUrl;
                    if (data != null) {
                        String barCode = data.getStringExtra("barCode");
                        machineCodeUrl = data.getStringExtra("barCodeUrl");
                        if (StringUtil.strIsNotNull(barCode) && barCode.length() > 0) {
                            //验证二维码
                            laundryManagementPresenter.validationMachineCodeAndQRCode(laundryManagementPresenter.QR_CODE, barCode, new BaseNetWorkInterface<BaseData<VerifyCode>>() {
                                @Override
                                public void failed(Exception e) {
                                    ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this, "请重新扫描");
                                }

                                @Override
                                public void success(BaseData<VerifyCode> data) {
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                                        // The code and its URL are stored together, so the submit
                                        // sends a matching pair.
                                        etDeviceQrCode.setText(barCode);
                                        deviceQrCodeUrl = machineCodeUrl;
                                    } else if ("10114".equals(data.getRetCode()) || "10191".equals(data.getRetCode())|| "10231".equals(data.getRetCode())) {
                                        popupWindowLeft(data.getRetInfo(), "联系客服", "重新输入", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (StringUtil.strIsNotNull(SPUserUtil.getUserInfoByKey(AddDeviceOfEditDeviceInfoActivity.this, SharedPreferencesUtil.PHONE_HOTLINE))) {
                                                    //进入通话视图
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                                            && !AppPermissions.getPermissions(AddDeviceOfEditDeviceInfoActivity.this, ApiConstant.REQUEST_PERMISSION, Manifest.permission.CALL_PHONE)) {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                                Uri.parse("tel:" + SPUserUtil.getUserInfoByKey(AddDeviceOfEditDeviceInfoActivity.this, SharedPreferencesUtil.PHONE_HOTLINE)));
                                                        startActivity(intent);
                                                    }
                                                }

                                            }
                                        });
                                    } else {
                                        ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this, data.getRetInfo() != null ? data.getRetInfo() : "接口验证 未知错误");
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showShortToast(this, "非设备二维码");
                        }
                    } else {
                        ToastUtil.showShortToast(this, "非设备二维码");
                    }
                }
                break;
            case REQUEST_SCAN_SERIAL:
                LogUtil.I("TAG_deviceSerial","resultCode="+resultCode+"   data="+data);

                // The serial scanner reports success with result code 1, not RESULT_OK.
                if (resultCode == 1&&data!=null) {
                    String deviceSerialNumber=data.getStringExtra("SCAN_RESULT");
                    if(StringUtil.strIsNotNull(deviceSerialNumber)){
                        // Looks up the scanned serial. Request failures are ignored without a
                        // message, and the serial field keeps its old value.
                        laundryManagementPresenter.getDeviceSerial(deviceSerialNumber,new RequestNetWork<BaseData<DeviceSerialRequestBean>>() {

                            @Override
                            public void filed_(Exception e) {

                            }

                            @Override
                            public void success_(BaseData<DeviceSerialRequestBean> requestBaseData) {
                                LogUtil.I("TAG_deviceSerial","getDeviceSerial="+ requestBaseData.toString());
                                if(NetworkResultCode.SUCCESS_NETWORK.equals(requestBaseData.getRetCode())){
                                    // A reply without a bar code is treated as a wrong QR code,
                                    // and nothing is stored.
                                    if(requestBaseData.getData()!=null&&(!StringUtil.strIsNull(requestBaseData.getData().getBarCode()))){
                                        // The raw scan text becomes the machine code URL, and the
                                        // broken-QR mark is cleared because a real serial now
                                        // exists.
                                        machineCodeUrl=deviceSerialNumber;
                                        qrCodeBroken=false;
                                        serialRequestBean=requestBaseData.getData();
                                        tvDeviceSerial.setText(requestBaseData.getData().getBarCode());
                                        // The device type list is fetched only once and cached in
                                        // deviceTypeList; both branches then try to match the
                                        // serial's material description to a type.
                                        if(deviceTypeList==null){
                                            laundryManagementPresenter.getDeviceTypes(new RequestNetWork<BaseListDate<SelectDeviceTypeBean>>() {
                                                @Override
                                                public void filed_(Exception e) {

                                                }

                                                @Override
                                                public void success_(BaseListDate<SelectDeviceTypeBean> selectDeviceTypeBeanBaseListDate) {
                                                    if(NetworkResultCode.SUCCESS_NETWORK.equals(selectDeviceTypeBeanBaseListDate.getRetCode())){
                                                        deviceTypeList=selectDeviceTypeBeanBaseListDate;
                                                        DeviceAddType deviceAddType= laundryManagementPresenter.checkSelectInList(deviceTypeList,requestBaseData.getData().getMaterialDes());
                                                        // When no type matches, the current selection is
                                                        // kept.
                                                        if(deviceAddType!=null){
                                                            selectDeviceType=deviceAddType;
                                                            tvDeviceType.setText(selectDeviceType.getValue());
                                                        }
                                                    }else {
                                                        ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this,""+selectDeviceTypeBeanBaseListDate.getRetInfo());
                                                    }
                                                }
                                            });
                                        }else {
                                            DeviceAddType deviceAddType= laundryManagementPresenter.checkSelectInList(deviceTypeList,requestBaseData.getData().getMaterialDes());
                                            if(deviceAddType!=null){
                                                selectDeviceType=deviceAddType;
                                                tvDeviceType.setText(selectDeviceType.getValue());
                                            }
                                        }
                                    }else {
                                        ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this,"请检查二维码是否正确");
                                    }
                                }else {
                                    ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this,requestBaseData.getRetInfo());
                                }

                            }
                        });
                    }
                }
                break;
            case BINDING_WITH_SET_PRICE_REQUEST_CODE:
                if(data!=null){
                    // Keeps the price page's device JSON, switch value and price list for the
                    // later submit; without data they keep their earlier values.
                    deviceBeanJson=data.getStringExtra("DeviceBean");
                    activitySwitch=data.getStringExtra("activitySwitch");
                    dataList= (ArrayList<QueryModelList>) data.getSerializableExtra("data");

                }
                LogUtil.I(TAG,"deviceBeanOfRunModules="+deviceBeanJson);
                break;
            case UPDATA_WITH_SET_PRICE_REQUEST_CODE:
                if(data!=null){
                    // Any IS_CHANGE value other than "1" sets the flag back to false.
                    priceIsChange="1".equals(data.getStringExtra("IS_CHANGE"));
                }
                break;
            case BINDING_WITH_SELECT_NOT_PAGE:
                // Setting washerShopNumber back to -1 before the click makes onClick fetch the
                // laundry list again instead of reopening the no-laundry page.
                if(resultCode>0){
                    LogUtil.I(TAG,"BINDING_WITH_SELECT_NOT_PAGE="+BINDING_WITH_SELECT_NOT_PAGE+"  resultCode="+resultCode);
                    washerShopNumber=-1;
                    rlyDeviceForLaundry.performClick();
                }
                break;
            case REQUEST_DEVICE_TYPE:
                // The type picker reports success with result code 1 and the chosen type under
                // TYPE_DATA.
                if(resultCode==1){
                    if(data!=null){
                        DeviceAddType deviceAddType= (DeviceAddType) data.getSerializableExtra("TYPE_DATA");
                        if(deviceAddType!=null){
                            selectDeviceType=deviceAddType;
                            tvDeviceType.setText(deviceAddType.getPickerViewText());
                             // A prompt appears only when a bean exists and the new type code
                             // differs from its stored typeId. For example, a bean with typeId "A"
                             // and a pick with code "B" asks the user to update prices; picking
                             // "A" again shows nothing.
                             if(deviceBean!=null&&(!selectDeviceType.getCode().equals(deviceBean.getTypeId()))){
                                 popupWindow(modelChangeTip, "使用默认值", "去修改", new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         rlyModelPrice.performClick();
                                     }
                                 });
                             }

                        }
                    }
                }
                break;



        }

    }

    /**
     * 停用设备
     */
    public void deviceStopUse() {
        //弹出提示窗口
        PopWdUtil popWindow = new PopWdUtil();
        popWindow.setCancelable(false);
        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> list = new ArrayList<>();
        list.add(popWindowSetData.getButtonParamentWhite("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Restores the switch after cancel so the form does not send a stopped state the
                // user rejected.
                sbIsUse.setCheckOnlyState(true);
            }
        }));
        list.add(popWindowSetData.getButtonParamentWhite("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        }));
        popWindowSetData.setTitle("停用提示").setTitleSize(17).setTitleColor(R.color.text_color_defult).setContentSize(15).
                setContentColor(R.color.text_color_defult).setContent("停用后，设备其他信息不变，但用户将无法使用设备，确认停用？").setArrayList(list);
        popWindow.showPopWindowDialog(this, popWindowSetData);

    }

    /**
     * 选择洗衣点下拉框
     */
    private void showLaundryPickerView() {
        CusOptionsPickerView pvOptions = new CusOptionsPickerView.Builder<WashListName>(this, new CusOptionsPickerView.OnOptionsSelectListener<WashListName>() {
            @Override
            public void onOptionsSelect(WashListName washListName, View v) {
                AddDeviceOfEditDeviceInfoActivity.this.washListName = washListName;
                tvDeviceForLaundry.setText(AddDeviceOfEditDeviceInfoActivity.this.washListName.getPickerViewText());
            }
        }).setTitleText("洗衣点")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY)//设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4)
                .setOutSideCancelable(false)
                .setSearchHint("请输入洗衣点")
                .build();
        pvOptions.setPicker(washListNames);//一级选择器
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        // Single handler for every clickable view registered in initView and setText.
        switch (v.getId()) {
            case R.id.rly_device_for_laundry:
                // Three states: a loaded list opens the picker after hiding the keyboard; -1 means
                // nothing has been asked yet, so the list is fetched; 0 means the server returned
                // no laundries, so the no-laundry page opens.
                if (washListNames != null && washListNames.size() > 0) {
                    View view = this.getWindow().peekDecorView();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    showLaundryPickerView();
                } else if (washerShopNumber == -1) {
                    laundryManagementPresenter.getLaundryWashName(laundryEquipmentToAddThreeWashNameLinsener);
                } else if (washerShopNumber == 0) {
                    NotLaundryActivity.startNotLaundryActivity(AddDeviceOfEditDeviceInfoActivity.this,BINDING_WITH_SELECT_NOT_PAGE);
                }
                break;
            case R.id.iv_qr_code_arrow:
                getRuntimeRight(REQUEST_SCAN_ONE);
                break;
            case R.id.tv_device_device_appointment:
                //设备预约  说明
                popupWindow("设备预约", getResources().getString(R.string.device_appointment_switch));
                break;
            case R.id.rly_model_price:
                // Edit mode uses the update request code so its result sets priceIsChange; binding
                // and upgrade use the binding code so their result fills deviceBeanJson,
                // activitySwitch and dataList.
                int requestCode= DevicePricePageType.UPDATAD==thisPageType?UPDATA_WITH_SET_PRICE_REQUEST_CODE: BINDING_WITH_SET_PRICE_REQUEST_CODE;
                if(selectDeviceType!=null){
                    // Binding and upgrade pass only the type code and identification code; edit
                    // mode also passes the existing device id.
                    if (DevicePricePageType.BINDING == thisPageType ||DevicePricePageType.UPGRADE == thisPageType) {
                        DevicesPriceBindAndUpdataActivity.startDevicesPriceOfBindingActivity(AddDeviceOfEditDeviceInfoActivity.this, thisPageType, selectDeviceType.getCode(), deviceIdCode, requestCode);
                    }else if(DevicePricePageType.UPDATAD == thisPageType){
                        DevicesPriceBindAndUpdataActivity.startDevicesPriceOfBindingActivity(AddDeviceOfEditDeviceInfoActivity.this, thisPageType, deviceBean.getId(), selectDeviceType.getCode(), deviceIdCode, requestCode);
                    }
                }else {
                    ToastUtil.showShortToast(this,"请先选择设备类型");
                }
                break;
            case R.id.tv_device_fault_return_coupons:
                //故障返币规则
                popupWindow("返券规则",getResources().getString(R.string.device_return_coupon_rule));
                break;
            case R.id.tv_device_fault_refund:
                //故障退款说明
                popupWindow(faultRefundTitle,faultRefundContent);
                break;
            case R.id.tv_device_serial:
                DeviceSerialRemindActivity.startDeviceSerialActivity(this);
                break;
            case R.id.iv_device_serial:
            case R.id.ev_device_serial:
                getRuntimeRight(REQUEST_SCAN_SERIAL);
                break;
            case R.id.tv_serial_qr_bad:
                // Type 2 only marks the QR as broken and does not submit afterwards.
                serialBadRemind(2);
                break;
            case R.id.tv_device_type:
                // The user must confirm the warning first. The type list is fetched once and
                // cached, then the picker opens with the current selection under
                // REQUEST_DEVICE_TYPE.
                popupWindow(deviceTypeTip, "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deviceTypeList==null){
                            laundryManagementPresenter.getDeviceTypes(new RequestNetWork<BaseListDate<SelectDeviceTypeBean>>() {
                                @Override
                                public void filed_(Exception e) {

                                }

                                @Override
                                public void success_(BaseListDate<SelectDeviceTypeBean> selectDeviceTypeBeanBaseListDate) {
                                    if(NetworkResultCode.SUCCESS_NETWORK.equals(selectDeviceTypeBeanBaseListDate.getRetCode())){
                                        deviceTypeList=selectDeviceTypeBeanBaseListDate;
                                        SelectDeviceTypeActivity.startSelectDeviceTypeActivity(AddDeviceOfEditDeviceInfoActivity.this,deviceTypeList.getData(),selectDeviceType,REQUEST_DEVICE_TYPE );
                                    }else {
                                        ToastUtil.showShortToast(AddDeviceOfEditDeviceInfoActivity.this,""+selectDeviceTypeBeanBaseListDate.getRetInfo());
                                    }
                                }
                            });
                        }else {
                            SelectDeviceTypeActivity.startSelectDeviceTypeActivity(AddDeviceOfEditDeviceInfoActivity.this,deviceTypeList.getData(),selectDeviceType,REQUEST_DEVICE_TYPE );
                        }
                        // The keyboard is hidden right after starting the picker so it does not
                        // cover the next page.
                        View view = getWindow().peekDecorView();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                });
                break;
            case R.id.tv_show_the_qr_address_in_device:
                ShowPopDialog.showNoActionDialog(this,1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPageBack() {
        //价格有改动时把设备信息带回上一页
        if (priceIsChange) {
            Intent intent = new Intent();
            intent.putExtra("deviceBean", deviceBean);
            setResult(ApiConstant.DEVICE_DETAIL_TO_UPDATA_DEVICE_INFO_RESULT_CODE, intent);
            finish();
        }
        return super.onPageBack();
    }

    /**
     * 校验楼层与设备号，并拼接成设备编号
     */
    private String verifyDeviceNumber() {
        Editable floorText = etDeviceFloor.getText();
        if (floorText==null||(!StringUtil.strIsNotNull(floorText.toString()))) {
            ToastUtil.showShortToast(this, "设备楼层不能为空");
            return "";
        }
        Editable deviceNumberText = etDeviceNumber.getText();
        if (deviceNumberText==null||(!StringUtil.strIsNotNull(deviceNumberText.toString()))) {
            ToastUtil.showShortToast(this, "设备编号不能为空");
            return "";
        }
        int floorNumber=0;
        try {
            floorNumber=Integer.parseInt(floorText.toString());
        }catch (Exception e){
            ToastUtil.showShortToast(this, "请检查楼层是否填写正确");
            return "";
        }
        if(selectDeviceType ==null){
            ToastUtil.showShortToast(this, "请选择设备型号");
            return "";
        }
        int deviceNumber=0;
        try {
            deviceNumber=Integer.parseInt(deviceNumberText.toString());
        }catch (Exception e){
            ToastUtil.showShortToast(this, "请检查设备号是否填写正确");
            return "";
        }
        // The watcher already clamps typed values, but text set in other ways still passes through
        // this range check.
        if(floorNumber>999||floorNumber<-999){
            ToastUtil.showShortToast(this, "请检查楼层是否正确");
            return "";
        }
        String resultStr="";
        // Each part is padded to two digits with the sign kept in front. Floor 3 becomes "03", -3
        // becomes "-03", -12 and 15 stay as they are. Floor 3 with device 7 gives "03F-U07"; floor
        // -2 with device 15 gives "-02F-U15". Leading zeros typed by the user are dropped by
        // parsing, so "007" also becomes "07".
        if(floorNumber<10&&floorNumber>=0){
            resultStr+="0"+floorNumber;
        }else if(floorNumber<=-10){
            resultStr+=floorNumber;
        }else if(floorNumber>-10&&floorNumber<0){
            resultStr+="-0"+Math.abs(floorNumber);
        }else{
            resultStr+=floorNumber;
        }
        resultStr+=splitStr;

        if(deviceNumber<10&&deviceNumber>=0){
            resultStr+="0"+deviceNumber;
        }else if(deviceNumber<=-10){
            resultStr+=deviceNumber;
        }else if(deviceNumber>-10&&deviceNumber<0){
            resultStr+="-0"+Math.abs(deviceNumber);
        }else{
            resultStr+=deviceNumber;
        }
        return resultStr;

    }

    /**
     * Information dialog with a single "got it" button; it cannot be dismissed by tapping outside.
     */
    public void popupWindow(String title, String content) {
        PopWdUtil popWindow = new PopWdUtil();
        popWindow.setCancelable(false);
        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> list = new ArrayList<>();
        list.add(popWindowSetData.getButtonParamentWhite("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        }));
        popWindowSetData.setTitle(title).setTitleSize(17).setTitleColor(R.color.text_color_defult).setContentSize(15).
                setContentColor(R.color.text_color_defult).setContent(content).setArrayList(list);
        popWindow.showPopWindowDialog(this, popWindowSetData);
    }

    /**
     * Confirm dialog whose listener goes in the first callback slot of showOptionDialogLow; cancel
     * is given no listener.
     */
    public void popupWindow(String content, String cancel, String post, View.OnClickListener onClickListener) {
        ShowPopDialog.showOptionDialogLow(this, content, post, cancel, R.color.app_blue, R.color.classroom_text, onClickListener, null);
    }

    /**
     * Like popupWindow, but the listener goes in the last callback slot of showOptionDialogLow;
     * the two button texts go into the same positions as post and cancel do in popupWindow.
     */
    public void popupWindowLeft(String content, String button1, String button2, View.OnClickListener onClickListener) {
        ShowPopDialog.showOptionDialogLow(this, content, button2, button1, R.color.app_blue, R.color.classroom_text, null, onClickListener);
    }

    /**
     * 提交编辑信息
     */
    public void saveDeviceInfoToSubmit(){
        //防止快速重复点击
        if (DoubleClickUtil.isFastDoubleClick(200)) return;
        //包含设备序列号
        if(!qrCodeBroken&&TextUtils.isEmpty(tvDeviceSerial.getText())){
            serialBadRemind(1);
            return;
        }
        //判断设备名称
        if(TextUtils.isEmpty(etDeviceName.getText())){
            ToastUtil.showShortToast(this,"设备名称不能为空");
            return;
        }
        //判断设备楼号、设备号
        String deviceNumber=verifyDeviceNumber();
        if(StringUtil.strIsNull(deviceNumber)) return;
        //设备识别码为空时提示重新验证
        if(deviceIdCode==null||deviceIdCode.length()<=0){ ToastUtil.showShortToast(this,"设备识别码丢失，请重新验证"); return;}
        //判断洗衣点
        if (TextUtils.isEmpty(tvDeviceForLaundry.getText())||tvDeviceForLaundry.getText().toString().length() == 0) {
            ToastUtil.showShortToast(this, "洗衣点不能为空");
            return ;
        }

        //设备编码
        String  machineCode="",qrCode = "";
        String  deviceQrCodeLocation="";
        //获取设备二维码
        if (etDeviceQrCode.getText() != null) {
            qrCode = etDeviceQrCode.getText().toString().trim();
            deviceQrCodeLocation=deviceQrCodeUrl;
            //如果是提交编辑 并且 编辑框里的内容没有改动过，直接传空值
            if(DevicePricePageType.UPDATAD == thisPageType&&deviceBean!=null){
                if(qrCode.equals(deviceBean.getQrCode())){
                    deviceQrCodeLocation="";
                    qrCode="";
                }
            }

        }
        //获取设备名称
        String deviceName = "";
        if (etDeviceName.getText() != null) {
            deviceName = etDeviceName.getText().toString();
        }
        //如果是提交编辑 ,直接传对应的值
        if(deviceBean!=null){
            deviceBean.setName(deviceName);
            deviceBean.setLaundryId(washListName.getId());
            deviceBean.setDeviceNo(deviceNumber);
            deviceBean.setQrCode(qrCode);
            deviceBean.setQrCodeLocation(deviceQrCodeLocation);
        }
        LogUtil.I(TAG,"  washListName.getId()="+washListName.getId());
        //判断是否改变了设备型号
        String modifiedDeviceType=selectDeviceType.getCode();
        // In edit mode the type code is sent as empty when prices were changed or the type equals
        // the bean's typeId; every other case sends the chosen code.
        if(DevicePricePageType.UPDATAD == thisPageType&&(priceIsChange||selectDeviceType.getCode().equals(deviceBean.getTypeId()))){
            modifiedDeviceType="";
        }
        //如果是提交修改   机器编码取详情的  不是的话  去扫码的  如果路都不行,置空
        if(deviceBean!=null&&StringUtil.strIsNotNull(deviceBean.getMachineCode())){
            machineCode=deviceBean.getMachineCode();
            machineCodeUrl=deviceBean.getMachineCodeUrl();
        }else if (!qrCodeBroken &&serialRequestBean!=null){
            machineCode=serialRequestBean.getBarCode();
        }

        //提交数据
        laundryManagementPresenter.getSubmitDeviceInfo(thisPageType,machineCode,machineCodeUrl,sbIsUse.isChecked(),
                //设备ID
                deviceBean==null?"":deviceBean.getId(),
                //洗衣点
                washListName.getId(),
                sbDeviceFaultReturnCoupons.isChecked()?"2":"1",
                //1添加 2编辑
                DevicePricePageType.BINDING==thisPageType||DevicePricePageType.UPGRADE==thisPageType?deviceIdCode:"",
                //设备二维码
                qrCode,
                //设备密钥
                deviceVerifyCode,
                //设备名称
                deviceName,
                //设备号
                deviceNumber,
                //是否更换了设备型号id
                    modifiedDeviceType,
                //设备预约
                sbDeviceAppointment.isChecked()?"2":"1",
                //设备退款方式
                sbDeviceFaultRefund.isChecked()?"2":"1",
                //模式价格页返回的设备信息
                deviceBeanJson,
                //deviceBean 原来的设备识别码
                deviceBean==null?"":deviceBean.getDeviceCode(),
                //deviceBean 的merchantId
                deviceBean==null?"":deviceBean.getMerchantId(),
                DevicePricePageType.UPGRADE==thisPageType?whetherId:"",
                //设备型号KEY
                selectDeviceType.getKey(),
                deviceQrCodeLocation,
                activitySwitch,dataList,
                laundryEquipmentToAddDiveLinsener);
    }

    /**
     * Fills the form from deviceBean, which must be non-null because it is read without a check.
     * It also resets washListName and selectDeviceType to the bean's values and wires the enabled
     * switch.
     */
    public void setText(){
        //设备名称
        if(StringUtil.strIsNotNull(deviceBean.getName())){
            etDeviceName.setText(deviceBean.getName());
        }else {
            etDeviceName.setText("");
        }
        //洗衣点
        washListName=new WashListName();
        if(StringUtil.strIsNotNull(deviceBean.getLaundryId())&&StringUtil.strIsNotNull(deviceBean.getLaundryId())){
            washListName.setId(deviceBean.getLaundryId());
            washListName.setName(deviceBean.getLaundryName());
            tvDeviceForLaundry.setText(washListName.getName());
        }else {
            tvDeviceForLaundry.setText("");
        }
        //设备型号与名称
        selectDeviceType=new DeviceAddType(deviceBean.getTypeId(),deviceBean.getTypeName());
        // The type label gets a drop-down arrow and a click listener here, so it only opens the
        // type picker after a bean has been loaded.
        Drawable drawable = getResources().getDrawable(R.mipmap.cion_jiantou_xiangxia,null);
        int width =drawable.getMinimumWidth();
        int height =drawable.getMinimumHeight();
        drawable .setBounds(0, 0, width, height);
        tvDeviceType.setCompoundDrawables(null,null,drawable,null);
        tvDeviceType.setOnClickListener(this);
        tvDeviceType.setText(deviceBean.getTypeName());
        //设备编号
        if(StringUtil.strIsNotNull(deviceBean.getDeviceNo())&&(deviceBean.getDeviceNo().split(splitStr).length == 2)){
            String floorNumber= deviceBean.getDeviceNo().split(splitStr)[0];
            String deviceNumber= deviceBean.getDeviceNo().split(splitStr)[1];
            etDeviceFloor.setText(floorNumber);
            etDeviceNumber.setText(deviceNumber);
        }
        //设备序列号
        if (StringUtil.strIsNotNull(deviceBean.getMachineCode())) {
            tvDeviceSerial.setText(deviceBean.getMachineCode());
            tvDeviceSerial.setEnabled(false);
            ivDeviceSerial.setVisibility(View.GONE);
            tvSerialQrBad.setVisibility(View.GONE);
        }
        etDeviceQrCode.setText(deviceBean.getQrCode());
        deviceQrCodeUrl= deviceBean.getQrCodeLocation();
        //设备定价
        tvPriceRemind.setText("可修改");
        //设备预约、故障返券、故障退款
        sbDeviceAppointment.setChecked(deviceBean.getReservest()==2);
        sbDeviceFaultReturnCoupons.setChecked(deviceBean.getAutoCoupon()==2);
        sbDeviceFaultRefund.setChecked(deviceBean.getRefund()==2);
        //是否启用
        sbIsUse.setCheckOnlyState(deviceBean.getEnableStatus()==1);
        sbIsUse.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only switching off opens the confirm dialog; switching back on needs no
                // confirmation.
                if(!isChecked){
                    deviceStopUse();
                }
            }
        });
    }
    /**
     * Explains that the serial is missing and offers two ways out. "QR damaged" sets qrCodeBroken,
     * hides the link and shows that text in the serial field, and resubmits when type is 1. "Go
     * scan" starts the serial scan.
     */
    public void serialBadRemind(int type) {
        //弹出提示窗口
        PopWdUtil popWindow = new PopWdUtil();
        popWindow.setCancelable(false);
        PopWindowSetData popWindowSetData = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> list = new ArrayList<>();
        list.add(popWindowSetData.getButtonParamentWhite("二维码损坏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // With this set, saveDeviceInfoToSubmit no longer requires a serial and does not
                // use serialRequestBean as the machine code.
                qrCodeBroken=true;
                tvSerialQrBad.setVisibility(View.GONE);
                tvDeviceSerial.setText("二维码损坏");
                if(type==1){
                    saveDeviceInfoToSubmit();
                }
            }
        }));
        list.add(popWindowSetData.getButtonParamentWhite("去扫码录入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                getRuntimeRight(REQUEST_SCAN_SERIAL);
            }
        }));
        popWindowSetData.setTitle("").setTitleSize(17).setTitleColor(R.color.text_color_defult).setContentSize(15).
                setContentColor(R.color.text_color_defult).setContent("检测到设备序列号信息为空，请扫码完善该信息").setArrayList(list);
        popWindow.showPopWindowDialog(this, popWindowSetData);

    }
    /**
     * 打开更换设备后的设备信息页面
     */
    public static void startUpdataDeviceInfoActivity(BaseActivity context, DeviceBean deviceBean, String deviceVerifyCode,String whetherId,int requestCode) {
        Intent intent = new Intent(context, AddDeviceOfEditDeviceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean",deviceBean);
        bundle.putString("deviceVerifyCode", deviceVerifyCode);
        bundle.putString("whetherId", whetherId);
        bundle.putInt("thisPageType", DevicePricePageType.UPGRADE);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * 打开编辑设备页面
     */
    public static void startUpdataDeviceInfoActivity(BaseActivity context, DeviceBean deviceBean, int requestCode) {
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBXQXG_82.getId_(), null);
        Intent intent = new Intent(context, AddDeviceOfEditDeviceInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean",deviceBean);
        bundle.putInt("thisPageType", DevicePricePageType.UPDATAD);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Machine code URL sent on submit: the raw serial scan text, replaced by the bean's URL when
     * the bean already has a machine code.
     */
    String machineCodeUrl;
    /**
     * Cached device type list, loaded by the first serial match or type picker request and reused
     * after that.
     */
    BaseListDate<SelectDeviceTypeBean> deviceTypeList=null;
    /**
     * Set when the user reports a damaged serial QR, and cleared by a successful serial lookup.
     */
    boolean qrCodeBroken=false;
    /**
     * Request code for the type picker; it must differ from the scan, price and no-laundry codes
     * used in onActivityResult.
     */
    private static final int REQUEST_DEVICE_TYPE=3;
    /**
     * Empty until RequestRemindListener stores the server's text; the title keeps this default
     * unless the reply gives one.
     */
    String faultRefundContent="";
    String faultRefundTitle="故障退款说明";
}
