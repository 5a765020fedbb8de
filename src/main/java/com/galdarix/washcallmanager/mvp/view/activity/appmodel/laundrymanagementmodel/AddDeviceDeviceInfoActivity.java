/*
 * Collects the details of a new laundry device before it is bound: a serial that is looked up by
 * scan or marked as a damaged QR, an identification code, a name, a model, a laundry point, a
 * floor and unit number, a device QR code, three option switches and optional price settings. Each
 * scan first passes a camera-permission check and then opens CaptureActivity, and onActivityResult
 * routes the results by request code into the fields that saveDeviceInfoToSubmit reads later.
 * Device types and laundry points are fetched through the presenter when first needed and cached
 * in fields. Submitting checks the fields in a fixed order, asks the server to verify the device,
 * and then opens AddDeviceOfVerifyDeviceCodeActivity with every collected value.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AlterBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceSerialRequestBean;
import com.galdarix.washcallmanager.mvp.modle.been.device.SelectDeviceTypeBean;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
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

public class AddDeviceDeviceInfoActivity extends BaseActivity {

    /**
     * Created in bindPresenter, which the base class is expected to call before initView and
     * initData, because both of those use it.
     */
    private LaundryManagementPresenter laundryManagementPresenter;
    private Toolbar toolbar;
    //    设备序列号布局
    private TextView etDeviceSerial;
    private TextView tvSerialQrBad;

    private RelativeLayout rlyDeviceIdCode;
    private SwitchButton sbDeviceFaultReturnCoupons;
    private EditText tvDeviceIdNumber;
    private EditText etDeviceName;

    private View rlyDeviceForLaundry;
    private TextView tvDeviceForLaundry;

    private EditText etDeviceNumber;
    private TextView etDeviceQrCode;
    private SwitchButton sbDeviceAppointment;
    //    手动选择设备型号价格
    View rlyModelPrice;

    //    设备型号
    private View rlyDeviceTypeSelect;
    private TextView tvDeviceType;
    private DeviceAddType selectDeviceType = null;
    private TextView tvDeviceFaultRefund;
    private SwitchButton sbDeviceFaultRefund;
    private EditText etDeviceFloor;
    private TextView tvPriceRemind;
    private TextView tvCodeNew;

    private TextView tvDeviceFaultReturnCoupons;

    //    设备识别码位置提示弹窗
    View popScanRemindView;
    ImageView ivImg;
    private TextView tvTitle;

    /**
     * These four codes serve both as camera-permission request codes and as startActivityForResult
     * codes, so onRequestPermissionsResult and onActivityResult can switch on the same values.
     */
    private static final int REQUEST_SCAN = 0;
    private static final int REQUEST_SCAN_ONE = 1;
    private static final int REQUEST_SCAN_SERIAL = 2;
    private static final int REQUEST_DEVICE_TYPE = 3;
    private String whetherId = "";
    private final String splitStr = "F-U";
    /**
     * The last identification code sent for validation from the focus listener. The same text is
     * not validated twice in a row by that path.
     */
    String lastDeviceCode = "";
    /**
     * Set to true only when the user picks the damaged-QR button in serialBadRemind, and reset to
     * false after a successful serial scan. While it is true, submitting does not require a serial
     * and sends an empty bar code.
     */
    private boolean deviceSeialQrIsBad = false;
    /**
     * Null until the laundry-point request returns a non-empty list. It is only assigned when the
     * list has at least one entry.
     */
    private ArrayList<WashListName> washListNames;
    /**
     * The laundry point picked in showLaundryPickerView. Its id is sent at submit time, once the
     * label text has been checked as non-empty.
     */
    private WashListName washListName;
    private final int BINDING_WITH_SET_PRICE_REQUEST_CODE = 100;
    private final int BINDING_WITH_SELECT_NOT_PAGE = 102;
    /**
     * A JSON string returned by the price-binding page. It stays "" if that page was never opened
     * and is passed on unchanged at submit.
     */
    String deviceBeanJson = "";
    private RequestRemindListener requestRemindListener;
    // -1 表示 初始未请求数据  0 表示未招到洗衣点 简单判断是否可添加
    private int washerShopNumber = -1;
    /**
     * Filled together with dataList from the price page result extras "activitySwitch" and "data".
     * Both are null until that page returns data.
     */
    private String activitySwitch;
    private ArrayList<QueryModelList> dataList;


    /**
     * Starts this screen with startActivity, not for a result, so nothing comes back to the
     * caller.
     */
    public static void startEditInfoOfAddDeviceActivity(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, AddDeviceDeviceInfoActivity.class);
        baseActivity.startActivity(intent);
    }

    /**
     * The server's answer to the last successful serial scan. Submit reads its bar code only when
     * the serial was not marked as damaged.
     */
    DeviceSerialRequestBean serialRequestBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_device_info;
    }

    @Override
    public IPresenter bindPresenter() {
        laundryManagementPresenter = new LaundryManagementPresenter();
        return laundryManagementPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // Created once and reused for every laundry-point request, so a retry after
        // NotLaundryActivity goes through the same callback.
        laundryEquipmentToAddThreeWashNameLinsener = new LaundryEquipmentToAddThreeWashNameLinsener(this);

        etDeviceSerial = (TextView) findViewById(R.id.ev_device_serial, true);
        findViewById(R.id.tv_device_serial, true);
        findViewById(R.id.iv_device_serial, true);
        tvSerialQrBad = (TextView) findViewById(R.id.tv_serial_qr_bad, true);
        rlyDeviceIdCode = findViewById(R.id.rly_device_id_code);
        sbDeviceFaultReturnCoupons = findViewById(R.id.sb_device_fault_return_coupons);
        tvDeviceFaultReturnCoupons = (TextView) findViewById(R.id.tv_device_fault_return_coupons, true);
        tvDeviceIdNumber = findViewById(R.id.tv_device_id_number);
        etDeviceName = findViewById(R.id.et_device_name);
        rlyDeviceForLaundry = findViewById(R.id.rly_device_for_laundry, true);
        tvDeviceForLaundry = findViewById(R.id.tv_device_for_laundry);
        etDeviceNumber = findViewById(R.id.et_device_number);
        findViewById(R.id.iv_qr_code_arrow, true);
        findViewById(R.id.iv_device_id_number_arrow, true);
        etDeviceQrCode = (TextView) findViewById(R.id.et_device_qr_code, true);
        findViewById(R.id.tv_show_the_qr_address_in_device, true);
        findViewById(R.id.tv_device_device_appointment, true);
        sbDeviceAppointment = findViewById(R.id.sb_device_device_appointment);
        rlyModelPrice = findViewById(R.id.rly_model_price, true);
        tvPriceRemind = findViewById(R.id.tv_remind);
        rlyDeviceTypeSelect = findViewById(R.id.rly_device_type_select);
        tvDeviceType = (TextView) findViewById(R.id.tv_device_type, true);
        tvDeviceFaultRefund = findViewById(R.id.tv_device_fault_refund);
        sbDeviceFaultRefund = findViewById(R.id.sb_device_fault_refund);
        etDeviceFloor = findViewById(R.id.et_device_floor);
        // Keeps the floor within -999 to 999 while the user types, the same range that
        // verifyDeviceNumber accepts.
        etDeviceFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "-" is skipped so a negative floor can be typed one character at a time.
                // Empty text is skipped as well.
                if (s != null && s.toString().length() > 0 && !s.toString().equals("-")) {
                    try {
                        // Example: typing "1000" parses to 1000 and the text is replaced with
                        // "999". That replacement fires this listener again with 999, which is in
                        // range, so the chain stops there.
                        if (Integer.parseInt(s.toString()) > 999) {
                            etDeviceFloor.setText("999");
                        } else if (Integer.parseInt(s.toString()) < -999) {
                            etDeviceFloor.setText("-999");
                        }
                    } catch (NumberFormatException e) {
                        etDeviceFloor.setText("");
                        ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "楼层号必须为阿拉伯数字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etDeviceNumber = findViewById(R.id.et_device_number);
        tvCodeNew = (TextView) findViewById(R.id.tv_code_new, true);
        // The hint popup is inflated once. The tv_code_new click later swaps its image and title
        // before showing it.
        popScanRemindView = View.inflate(this, R.layout.pop_scan_device_code_remind, null);
        ivImg = popScanRemindView.findViewById(R.id.iv_img);
        tvTitle = popScanRemindView.findViewById(R.id.tv_title);

    }

    @Override
    public void initData() {
        tvDeviceIdNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes within 200 ms of the previous one are dropped, using the same
                // shared double-click timer helper.
                if (DoubleClickUtil.isFastDoubleClick(200)) {
                    return;
                }
                if (!hasFocus) {
                    // The identification code is validated only when focus leaves the field, the
                    // text is longer than one character, and it differs from lastDeviceCode. For
                    // example, "AB" left unchanged twice triggers just one request.
                    if (tvDeviceIdNumber.getText() != null && tvDeviceIdNumber.getText().length() > 1) {
                        if (!lastDeviceCode.equals(tvDeviceIdNumber.getText().toString())) {
                            lastDeviceCode = tvDeviceIdNumber.getText().toString();
                            laundryManagementPresenter.validationDeviceCode(tvDeviceIdNumber.getText().toString(), getVerifyDeviceCodeLisenter());

                        }
                    }
                }
            }
        });
        requestRemindListener = new RequestRemindListener(this);
        // The answer supplies refundTitle and refundContent and makes the fault-refund label
        // clickable. Until it arrives, that label does nothing when tapped.
        laundryManagementPresenter.queryPromptContent(requestRemindListener);

        tvPriceRemind.setText("默认值");
        tvCodeNew.setText("设备识别码");
        setToolbarTitleWithView("添加设备", 1, addTitleRightTextView("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDeviceInfoToSubmit();
            }
        }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCAN_SERIAL:
                // The serial scan reports success with resultCode 1 and puts its text in
                // "SCAN_RESULT". The other two scans expect RESULT_OK and put theirs in "barCode".
                if (resultCode == 1 && data != null) {
                    final String scanResult = data.getStringExtra("SCAN_RESULT");
                    if (StringUtil.strIsNotNull(scanResult)) {

                        // The raw scan text is sent to the server, which returns the bar code and
                        // material description used to fill the serial field and preselect a
                        // model.
                        laundryManagementPresenter.getDeviceSerial(scanResult, new RequestNetWork<BaseData<DeviceSerialRequestBean>>() {
                            @Override
                            public void success_(BaseData<DeviceSerialRequestBean> dataDeviceSerialRequestBeanBaseData) {
                                if (NetworkResultCode.SUCCESS_NETWORK.equals(dataDeviceSerialRequestBeanBaseData.getRetCode())) {
                                    // A successful retCode with no data or an empty bar code is
                                    // treated as a bad QR, and none of the serial state is
                                    // changed.
                                    if (dataDeviceSerialRequestBeanBaseData.getData() == null ||
                                            StringUtil.strIsNull(dataDeviceSerialRequestBeanBaseData.getData().getBarCode())) {
                                        ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "请检查二维码是否正确");
                                        return;
                                    }
                                    // The raw text is kept only after the server confirms a bar
                                    // code. It is later passed on as scanResult at submit.
                                    AddDeviceDeviceInfoActivity.this.scanResult = scanResult;
                                    deviceSeialQrIsBad = false;
                                    serialRequestBean = dataDeviceSerialRequestBeanBaseData.getData();
                                    etDeviceSerial.setText(dataDeviceSerialRequestBeanBaseData.getData().getBarCode());

                                    // When the type list is not cached yet, it is fetched first,
                                    // and the model is matched only after it arrives. Otherwise
                                    // the cached list is matched at once.
                                    if (deviceTypeList == null) {
                                        laundryManagementPresenter.getDeviceTypes(
                                                new RequestNetWork<BaseListDate<SelectDeviceTypeBean>>() {
                                                    @Override
                                                    public void success_(BaseListDate<SelectDeviceTypeBean> deviceTypeListDate) {
                                                        if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceTypeListDate.getRetCode())) {
                                                            deviceTypeList = deviceTypeListDate;
                                                            // checkSelectInList looks for a type that matches
                                                            // the serial's material description. On no match the
                                                            // current selection and label stay as they were.
                                                            DeviceAddType deviceAddType = laundryManagementPresenter.checkSelectInList(deviceTypeList,
                                                                    dataDeviceSerialRequestBeanBaseData.getData().getMaterialDes());
                                                            if (deviceAddType != null) {
                                                                selectDeviceType = deviceAddType;
                                                                tvDeviceType.setText(selectDeviceType.getValue());
                                                            }
                                                        } else {
                                                            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "" + deviceTypeListDate.getRetInfo());
                                                        }
                                                    }

                                                    @Override
                                                    public void filed_(Exception e) {

                                                    }
                                                }
                                        );
                                    } else {
                                        DeviceAddType deviceAddType = laundryManagementPresenter.checkSelectInList(deviceTypeList,
                                                dataDeviceSerialRequestBeanBaseData.getData().getMaterialDes());
                                        if (deviceAddType != null) {
                                            selectDeviceType = deviceAddType;
                                            tvDeviceType.setText(selectDeviceType.getValue());
                                        }
                                    }
                                } else {
                                    ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, dataDeviceSerialRequestBeanBaseData.getRetInfo());
                                }

                            }

                            @Override
                            public void filed_(Exception e) {

                            }
                        });

                    }
                }
                break;
            case REQUEST_SCAN_ONE:
                if (resultCode == RESULT_OK && data != null) {
                    String barCode = data.getStringExtra("barCode");
                    String barCodeUrl = data.getStringExtra("barCodeUrl");
                    // Both the code and its URL must be non-empty. If either is missing, neither
                    // etDeviceQrCode nor deviceQrCodeUrl changes.
                    if (!StringUtil.strIsNotNull(barCode) || !StringUtil.strIsNotNull(barCodeUrl)
                            || barCode.length() <= 0 || barCodeUrl.length() <= 0) {
                        return;
                    }
                    // The URL is not shown on screen. It is held here only to be passed on at
                    // submit.
                    deviceQrCodeUrl = barCodeUrl;
                    etDeviceQrCode.setText(barCode);

                }
                break;
            case REQUEST_SCAN:
                if (resultCode == RESULT_OK && data != null) {
                    String barCode = data.getStringExtra("barCode");
                    if (!StringUtil.strIsNotNull(barCode) || barCode.length() <= 0) {
                        return;
                    }
                    tvDeviceIdNumber.setText(barCode);
                    // A scanned identification code is validated immediately. lastDeviceCode is
                    // not updated here, so a later focus loss with the same text sends the request
                    // again.
                    laundryManagementPresenter.validationDeviceCode(barCode, getVerifyDeviceCodeLisenter());
                }
                break;
            case REQUEST_DEVICE_TYPE:
                // SelectDeviceTypeActivity reports a choice with resultCode 1 and the chosen type
                // in "TYPE_DATA". A null type leaves the current selection in place.
                if (resultCode == 1) {

                    if (data != null) {
                        DeviceAddType deviceAddType = (DeviceAddType) data.getSerializableExtra("TYPE_DATA");
                        if (deviceAddType != null) {
                            selectDeviceType = deviceAddType;
                            tvDeviceType.setText(selectDeviceType.getValue());
                        }
                    }

                }
                break;

            // Any result code is accepted as long as data is present. If the user backs out
            // without data, the earlier values are kept.
            case BINDING_WITH_SET_PRICE_REQUEST_CODE:
                if (data != null) {
                    deviceBeanJson = data.getStringExtra("DeviceBean");
                    activitySwitch=data.getStringExtra("activitySwitch");
                    dataList = (ArrayList<QueryModelList>) data.getSerializableExtra("data");
                }
                LogUtil.I(TAG, "deviceBeanOfRunModules=" + deviceBeanJson);
                break;
//            不在此页面要跳转的
            case BINDING_WITH_SELECT_NOT_PAGE:
                // Returning from NotLaundryActivity with a positive result resets washerShopNumber
                // to -1, and the simulated click then fetches the laundry points again.
                if (resultCode > 0) {
                    LogUtil.I(TAG, "BINDING_WITH_SELECT_NOT_PAGE=102  resultCode=" + resultCode);
                    washerShopNumber = -1;
                    rlyDeviceForLaundry.performClick();
                }
                break;
            default:
                break;
        }
    }

    private LaundryEquipmentToAddThreeWashNameLinsener laundryEquipmentToAddThreeWashNameLinsener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr_code_arrow:
            case R.id.et_device_qr_code:
                getRuntimeRight(REQUEST_SCAN_ONE);
                break;
//            设备序列号跳转
            case R.id.ev_device_serial:
            case R.id.iv_device_serial:
                getRuntimeRight(REQUEST_SCAN_SERIAL);
                break;
            case R.id.tv_device_serial:
                DeviceSerialRemindActivity.startDeviceSerialActivity(this);
                break;
//            二维码
            case R.id.tv_show_the_qr_address_in_device:
                ShowPopDialog.showNoActionDialog(this, 1);
                break;
            case R.id.iv_device_id_number_arrow:
                getRuntimeRight(REQUEST_SCAN);
                break;
            case R.id.rly_model_price:
                // The price page needs both the identification code and a model code, so each
                // missing precondition gets its own toast and no page opens.
                if (StringUtil.strIsNull(tvDeviceIdNumber.getText().toString())) {
                    ToastUtil.showShortToast(this, "请先输入设备识别码");
                    return;
                }

                if (selectDeviceType != null) {
                    DevicesPriceBindAndUpdataActivity.startDevicesPriceOfBindingActivity(this, DevicePricePageType.BINDING,
                            selectDeviceType.getCode(), tvDeviceIdNumber.getText().toString(),
                            BINDING_WITH_SET_PRICE_REQUEST_CODE);
                } else {
                    ToastUtil.showShortToast(this, "请先选择设备类型");
                }
                break;

            case R.id.tv_device_type:
                // The device-type list is fetched only once. On success it is cached before the
                // picker opens, so later taps open the picker straight away.
                if (deviceTypeList == null) {
                    laundryManagementPresenter.getDeviceTypes(
                            new RequestNetWork<BaseListDate<SelectDeviceTypeBean>>() {
                                @Override
                                public void success_(BaseListDate<SelectDeviceTypeBean> deviceTypeListDate) {
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceTypeListDate.getRetCode())) {
                                        deviceTypeList = deviceTypeListDate;
                                        SelectDeviceTypeActivity.startSelectDeviceTypeActivity(AddDeviceDeviceInfoActivity.this,
                                                deviceTypeListDate.getData(), selectDeviceType, REQUEST_DEVICE_TYPE);
                                    } else {
                                        ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "" + deviceTypeListDate.getRetInfo());
                                    }
                                }

                                @Override
                                public void filed_(Exception e) {

                                }
                            }
                    );
                } else {
                    SelectDeviceTypeActivity.startSelectDeviceTypeActivity(this,
                            deviceTypeList.getData(), selectDeviceType, REQUEST_DEVICE_TYPE);
                }
                break;
            case R.id.tv_code_new:
                // Reuses the popup view inflated in initView, setting its image and title each
                // time before it is shown.
                ivImg.setImageDrawable(getResources().getDrawable(R.drawable.pic_shebeima));
                tvTitle.setText("设备识别码在这里");
                ShowPopDialog.showNoActionDialog(this, popScanRemindView, null);
                break;
            case R.id.rly_device_for_laundry:
                // With laundry points loaded, this hides the keyboard and shows the picker. With
                // none, the next step depends on washerShopNumber: -1 fetches the list (and the
                // callback clicks this row again), 0 opens NotLaundryActivity, and any other value
                // does nothing.
                if (washListNames != null && washListNames.size() > 0) {
                    View focusView = this.getWindow().peekDecorView();
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);//隐藏软键盘
                    }
                    showLaundryPickerView();
                } else {

                    if (washerShopNumber == -1) {
                        laundryManagementPresenter.getLaundryWashName(laundryEquipmentToAddThreeWashNameLinsener);
                    } else if (washerShopNumber == 0) {
                        NotLaundryActivity.startNotLaundryActivity(this, BINDING_WITH_SELECT_NOT_PAGE);
                    }
                }

                break;
            // Type 2 only marks the serial as damaged. Unlike type 1 from submit, it does not
            // resume submitting.
            case R.id.tv_serial_qr_bad:
                serialBadRemind(2);
                break;
            case R.id.tv_device_device_appointment:
                popupWindow("设备预约", getResources().getString(R.string.device_appointment_switch));
                break;
            case R.id.tv_device_fault_refund:
                // Uses the title and content from the server prompt. The label only reaches this
                // case after RequestRemindListener attaches the click listener.
                popupWindow(refundTitle, refundContent);
                break;
            case R.id.tv_device_fault_return_coupons:
                popupWindow("返券规则", getResources().getString(R.string.device_return_coupon_rule));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 弹出只带“我知道了”按钮的提示窗
     */
    public void popupWindow(String title, String content) {
        final PopWdUtil popWdUtil = new PopWdUtil();
        popWdUtil.setCancelable(false);
        PopWindowSetData data = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> arrayList = new ArrayList<>();
        arrayList.add(data.getButtonParamentWhite("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWdUtil.dismiss();
            }
        }));
        data.setTitle(title).setTitleSize(17)
                .setTitleColor(R.color.text_color_defult)
                .setContentSize(15)
                .setContentColor(R.color.text_color_defult)
                .setContent(content)
                .setArrayList(arrayList);
        popWdUtil.showPopWindowDialog(AddDeviceDeviceInfoActivity.this, data);
    }

    /**
     * Builds a new picker on each call from the current washListNames. The picker cannot be
     * dismissed by touching outside it.
     */
    private void showLaundryPickerView() {


        CusOptionsPickerView cusOptionsPickerView = new CusOptionsPickerView.Builder<WashListName>(this, new CusOptionsPickerView.OnOptionsSelectListener<WashListName>() {
            @Override
            public void onOptionsSelect(WashListName options1, View v) {
                // The chosen point is stored for its id at submit, and its picker text becomes the
                // label that submit checks for non-empty.
                washListName = options1;
                tvDeviceForLaundry.setText(options1.getPickerViewText());
            }
        }).setTitleText("洗衣点")//标题
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setTextColorCenter(Color.GRAY)//设置选中项的颜色
                .setContentTextSize(18).setLineSpacingMultiplier(4)
                .setOutSideCancelable(false)
                .setSearchHint("请输入洗衣点")
                .build();
        cusOptionsPickerView.setPicker(washListNames);
        cusOptionsPickerView.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_SCAN:
            case REQUEST_SCAN_ONE:
            case REQUEST_SCAN_SERIAL:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    jumpScanPage(requestCode);
                } else {
                    // When the permission is denied, the scan page still opens if
                    // ShowPopDialog.haveCamera returns true.
                    if (ShowPopDialog.haveCamera(this)) {
                        jumpScanPage(requestCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The same code serves as the permission request code and the scan activity request code. That
     * is why onRequestPermissionsResult handles only REQUEST_SCAN, REQUEST_SCAN_ONE and
     * REQUEST_SCAN_SERIAL.
     */
    private void getRuntimeRight(int code) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, code);
        } else {
            jumpScanPage(code);
        }
    }

    /**
     * The identification code scan sends type "1", and the QR and serial scans send type "2". Only
     * the serial scan adds REQUEST_CODE REQUEST_SCAN_SERIAL and a bundle.
     */
    private void jumpScanPage(int code) {
        Intent intent = new Intent(this, CaptureActivity.class);
        switch (code) {
            case REQUEST_SCAN:
                intent.putExtra("type", "1");
                break;
            case REQUEST_SCAN_ONE:
                intent.putExtra("type", "2");
                break;
            case REQUEST_SCAN_SERIAL:
                intent.putExtra("type", "2");
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                intent.putExtra("REQUEST_CODE", REQUEST_SCAN_SERIAL);
                break;
        }
        startActivityForResult(intent, code);
    }


    /**
     * Static and holding the activity through a SoftReference. It returns early when the activity
     * has been cleared or is finishing. A failed validation shows the server's retInfo in a popup,
     * while a success shows nothing.
     */
    public static class VerifyDeviceCodeLisenter extends RequestNetWork<BaseData<VerifyCode>> {


        SoftReference<AddDeviceDeviceInfoActivity> activityRef;

        public VerifyDeviceCodeLisenter(AddDeviceDeviceInfoActivity context) {
            activityRef = new SoftReference<AddDeviceDeviceInfoActivity>(context);
        }

        @Override
        public void success_(BaseData<VerifyCode> verifyCodeBaseData) {
            if (activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            if (!NetworkResultCode.SUCCESS_NETWORK.equals(verifyCodeBaseData.getRetCode())) {
                activityRef.get().popupWindow("提示", verifyCodeBaseData.getRetInfo());
            }
        }

        @Override
        public void filed_(Exception e) {

        }
    }

    /**
     * Creates the listener on first use and reuses it afterwards, for both the focus-loss path and
     * the scan path.
     */
    public VerifyDeviceCodeLisenter getVerifyDeviceCodeLisenter() {
        if (verifyDeviceCodeLisenter == null) {
            verifyDeviceCodeLisenter = new VerifyDeviceCodeLisenter(this);
        }
        return verifyDeviceCodeLisenter;
    }

    private VerifyDeviceCodeLisenter verifyDeviceCodeLisenter;


    /**
     * An inner class, so besides its explicit context field it also writes the outer activity's
     * washListNames and washerShopNumber directly.
     */
    class LaundryEquipmentToAddThreeWashNameLinsener implements BaseNetWorkInterface<BaseListDate<WashListName>> {

        private AddDeviceDeviceInfoActivity context;

        public LaundryEquipmentToAddThreeWashNameLinsener(AddDeviceDeviceInfoActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {

            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<WashListName> washListNames) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(washListNames.getRetCode())) {
                // The list is stored only when it has entries. The simulated row click then finds
                // washListNames filled and opens the picker.
                if (!TextUtils.isEmpty(washListNames.getData().toString()) &&
                        washListNames.getData().size() > 0) {
                    AddDeviceDeviceInfoActivity.this.washListNames = washListNames.getData();

                    washerShopNumber = AddDeviceDeviceInfoActivity.this.washListNames != null ?
                            AddDeviceDeviceInfoActivity.this.washListNames.size() : 0;

                    if (rlyDeviceForLaundry != null && !AddDeviceDeviceInfoActivity.this.isFinishing()) {
                        rlyDeviceForLaundry.performClick();
                    }

                } else {

                    // The field was not assigned in this branch, and the fetch only runs while it
                    // is null or empty, so this sets washerShopNumber to 0. Later taps then open
                    // NotLaundryActivity without another request.
                    washerShopNumber = AddDeviceDeviceInfoActivity.this.washListNames != null ?
                            AddDeviceDeviceInfoActivity.this.washListNames.size() : 0;

                    NotLaundryActivity.startNotLaundryActivity(AddDeviceDeviceInfoActivity.this,
                            BINDING_WITH_SELECT_NOT_PAGE);
                }
            } else {
                ToastUtil.showShortToast(context, washListNames.getRetInfo());
            }
        }
    }

    /**
     * Checks the fields in a fixed order: serial, identification code, name, model, laundry point,
     * floor and unit, then QR code. The first check that fails shows its message and stops.
     */
    public void saveDeviceInfoToSubmit() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
//        如果用户点击了二维码损坏，则不强制该项。
        if (!deviceSeialQrIsBad && TextUtils.isEmpty(etDeviceSerial.getText())) {
            serialBadRemind(1);
            return;
        }
        if (TextUtils.isEmpty(tvDeviceIdNumber.getText())) {
            ToastUtil.showShortToast(this, "设备识别码不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDeviceName.getText())) {
            ToastUtil.showShortToast(this, "设备名称不能为空");
            return;
        }
        if (selectDeviceType == null) {
            ToastUtil.showShortToast(this, "设备型号不能为空");
            return;
        }


        if (TextUtils.isEmpty(tvDeviceForLaundry.getText()) || tvDeviceForLaundry.getText().toString().length() == 0) {
            ToastUtil.showShortToast(this, "洗衣点不能为空");
            return;
        }
        // verifyDeviceNumber shows its own specific toast on failure and returns "", so the
        // generic toast below follows it.
        String deviceNumber = verifyDeviceNumber();
        if (StringUtil.strIsNull(deviceNumber)) {
            ToastUtil.showShortToast(this, "设备编号不能为空");
            return;
        }
        if (TextUtils.isEmpty(etDeviceQrCode.getText())) {
            ToastUtil.showShortToast(this, "设备二维码不能为空");
            return;
        }
//        只有未损坏情况下就会需要添加
        String barCode = "";

        // The bar code stays "" when the serial was marked as damaged or no serial scan succeeded.
        if (!deviceSeialQrIsBad && serialRequestBean != null) {
            barCode = serialRequestBean.getBarCode();
        }

        String finalBarCode = barCode;
        // The next page opens whatever retCode comes back. retCode only decides which toast is
        // shown, and only a transport failure stops the flow.
        laundryManagementPresenter.verifyDeviceBeforeBinding(tvDeviceIdNumber.getText().toString(),
                selectDeviceType.getKey(), etDeviceQrCode.getText().toString(),
                etDeviceName.getText().toString(), deviceNumber,
                washListName.getId(), new RequestNetWork<BaseData<VerifyCode>>() {
                    @Override
                    public void success_(BaseData<VerifyCode> verifyCodeBaseData) {
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(verifyCodeBaseData.getRetCode())) {
                            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "验证码已发送");
                        } else {
                            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "" + verifyCodeBaseData.getRetInfo());
                        }
                        AddDeviceOfVerifyDeviceCodeActivity.startLaundryEquipmentToAddActivity(AddDeviceDeviceInfoActivity.this,
                                finalBarCode,
                                scanResult,
                                tvDeviceIdNumber.getText().toString(),
                                sbDeviceFaultReturnCoupons.isChecked() ? "2" : "1",
                                etDeviceQrCode.getText().toString(),
                                etDeviceName.getText().toString(),
                                deviceNumber,
                                washListName.getId(),
                                selectDeviceType.getCode(),
                                sbDeviceAppointment.isChecked() ? "2" : "1",
                                sbDeviceFaultRefund.isChecked() ? "2" : "1",
                                deviceBeanJson,
                                selectDeviceType.getKey(),
                                deviceQrCodeUrl,
                                activitySwitch,
                                dataList
                                , 10026);
                    }

                    @Override
                    public void filed_(Exception e) {
                        ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "数据请求失败 请检查您的网络");
                    }
                });


    }

    /**
     * Builds the device number as the floor, then "F-U", then the unit, with single-digit values
     * zero-padded. Example: floor 3 and unit 5 give "03F-U05", floor -5 and unit 12 give
     * "-05F-U12", and floor 120 and unit 7 give "120F-U07". Any failure returns "".
     */
    private String verifyDeviceNumber() {
        String result = "";
        Editable etFloor = etDeviceFloor.getText();
        if (etFloor == null || !StringUtil.strIsNotNull(etFloor.toString())) {
            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "设备楼层不能为空");
            return result;
        }
        Editable etNum = etDeviceNumber.getText();
        if (etNum == null || !StringUtil.strIsNotNull(etNum.toString())) {
            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "设备号不能为空");
            return result;
        }
        int num = 0;
        try {
            num = Integer.parseInt(etFloor.toString());
        } catch (Exception e) {
            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "请检查楼层是否填写正确");
            return result;
        }
        int code = 0;
        try {
            code = Integer.parseInt(etNum.toString());
        } catch (Exception e) {
            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "请检查设备号是否填写正确");
            return result;
        }
        // The floor is checked against -999 to 999 here as well, because the text watcher lets
        // through values such as "-" or text that was never re-edited.
        if (num <= 999 && num >= -999) {
            if (num < 10 && num >= 0) {
                result = "0" + num;
            } else if (num > -10 && num < 0) {
                result = "-0" + Math.abs(num);
            } else {
                result = "" + num;
            }
//            楼层与设备号之间以 F-U 分隔
            result = result + "F-U";
            if (code < 10 && code >= 0) {
                result = result + "0" + code;
            } else if (code > -10 && code < 0) {
                result = result + "-0" + Math.abs(code);
            } else {
                result = result + code;
            }
        } else {
            ToastUtil.showShortToast(AddDeviceDeviceInfoActivity.this, "请检查楼层是否正确");
            return result;
        }
        return result;
    }


    /**
     * Static and holding the activity softly. It acts only when the activity is still present, not
     * finishing, and the retCode is successful. A response with null data keeps the default refund
     * title and no click listener.
     */
    private static class RequestRemindListener implements BaseNetWorkInterface<BaseData<AlterBean>> {

        private SoftReference<AddDeviceDeviceInfoActivity> context;

        public RequestRemindListener(AddDeviceDeviceInfoActivity context) {
            this.context = new SoftReference<AddDeviceDeviceInfoActivity>(context);
        }

        @Override
        public void failed(Exception e) {
            if (context.get() != null && !context.get().isFinishing()) {
                ToastUtil.showShortToast(context.get(), "请检查您的网络");
            }
        }

        @Override
        public void success(BaseData<AlterBean> alterBeanBaseData) {
            if (context.get() != null && !context.get().isFinishing() && alterBeanBaseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (alterBeanBaseData.getData() == null) {
                    return;
                }
                context.get().refundTitle = alterBeanBaseData.getData().getTitle();
                context.get().refundContent = alterBeanBaseData.getData().getContent();
                // The info icon and the click listener are added only when content is non-empty,
                // so the label stays plain and untappable otherwise.
                if (StringUtil.strIsNotNull(context.get().refundContent)) {
                    context.get().tvDeviceFaultRefund.setOnClickListener(context.get());
                    Drawable drawable = ContextCompat.getDrawable(context.get(), R.drawable.icon_instructions);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    context.get().tvDeviceFaultRefund.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    }

    /**
     * The raw serial scan text. It is null until a serial scan succeeds and is passed to the next
     * page as it stands.
     */
    String scanResult;

    /**
     * Type 1 comes from submit: choosing the damaged-QR button marks the serial and calls submit
     * again, which then skips the serial check. Any other type only marks it. The second button
     * restarts the serial scan.
     */
    public void serialBadRemind(final int type) {
        final PopWdUtil popWdUtil = new PopWdUtil();
        popWdUtil.setCancelable(false);
        PopWindowSetData dataSet = new PopWindowSetData();
        ArrayList<PopWindowSetData.ButtonParment> arrayList = new ArrayList<>();
        arrayList.add(dataSet.getButtonParamentWhite("二维码损坏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWdUtil.dismiss();
                deviceSeialQrIsBad = true;
                tvSerialQrBad.setVisibility(View.GONE);
                etDeviceSerial.setText("二维码损坏");
                // Only a call from submit resumes submitting. A call from the label just updates
                // the flag and the text.
                if (type == 1) {
                    saveDeviceInfoToSubmit();
                }
            }
        }));
        arrayList.add(dataSet.getButtonParamentWhite("去扫码录入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWdUtil.dismiss();
                getRuntimeRight(REQUEST_SCAN_SERIAL);
            }
        }));
        dataSet.setTitle("").setTitleSize(17)
                .setTitleColor(R.color.text_color_defult)
                .setContentSize(15)
                .setContentColor(R.color.text_color_defult)
                .setContent("检测到设备序列号信息为空，请扫码完善该信息")
                .setArrayList(arrayList);
        popWdUtil.showPopWindowDialog(AddDeviceDeviceInfoActivity.this, dataSet);
    }

    /**
     * The device-type cache shared by the serial scan and the type picker. Whichever fetches first
     * fills it, and it is not refreshed afterwards.
     */
    BaseListDate<SelectDeviceTypeBean> deviceTypeList;
    /**
     * Set only by a successful QR scan in onActivityResult, and passed on at submit alongside the
     * QR code text.
     */
    private String deviceQrCodeUrl;
    /**
     * The default title for the refund popup. RequestRemindListener overwrites it and
     * refundContent when the server returns data.
     */
    String refundTitle = "故障退款说明";
    String refundContent;

}
