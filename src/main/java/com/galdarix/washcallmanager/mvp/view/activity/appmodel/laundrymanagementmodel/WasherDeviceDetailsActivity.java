/*
 * Shows the details of one laundry device and offers the actions its current status allows. A
 * static starter puts an ID, QR_CODE or BAR_CODE extra into the intent, and initView reads it
 * back. refeshData then asks LaundryManagementPresenter for the device, and
 * LaundryEquipmentDetailsLinsener fills the screen and rebuilds the bottom button bar from the
 * returned DeviceBean. The force-start button fetches run modes and opens a washer or dryer mode
 * popup; its commit goes through clearDevice, which schedules a detail refresh through MyHandler.
 * Unbinding sets a result code and finishes, so callers must open this screen with
 * startActivityForResult, which every starter here does.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceStateEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryModelAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunModeAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunModeForDryAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FixItemListView;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopupWindowUtil;
import com.galdarix.washcallmanager.mvp.view.customView.seekbar.RangeSeekBar;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

//设备详情
public class WasherDeviceDetailsActivity extends BaseActivity {

    /**
     * Container for the buttons built in setOperationButton; it is emptied and refilled on every
     * detail load.
     */
    private LinearLayout llyButtomButton;
    private Toolbar toolbar;

    /**
     * Created once in initView and reused for every detail request, including the delayed refresh
     * that MyHandler triggers.
     */
    private LaundryEquipmentDetailsLinsener laundryEquipmentDetailsLinsener;
    private LaundryEquipmentEditunbindingLinsener laundryEquipmentEditunbindingLinsener;
    PopupWindowUtil popupWindowUtil;
    private ScrollView scrollView;
    /**
     * Built on the first detail load that has run modes; later loads only notify it, because it
     * keeps a reference to deviceRunsList.
     */
    private LaundryModelAdapter laundryModelAdapter;
    /**
     * Separate from the dryer adapter; both are fed from the shared deviceRuns list, which each
     * popup refills before it is shown.
     */
    private SelectRunModeAdapter selectRunModeAdapter;
    private SelectRunModeForDryAdapter selectRunModeForDryAdapter;
    private MyListView myListView;
    TextView tvFaultCode, tvFaultTimeLong, tvIntroduction;
    private LinearLayout llyPriceList;
    LaundryManagementPresenter presenter;
    private TextView details_nameTextView;
    private TextView details_serial_numberTextView;
    private TextView details_modelTextView;
    private TextView details_ban_timeTextView;
    private TextView details_qr_codeTextView;
    private TextView details_identification_codeTextView;
    private TextView tvStatueChangeTime;
    /**
     * Built lazily on the first washer mode selection and reused afterwards; clearDevice dismisses
     * it after a commit.
     */
    PopupWindow selectModePopup;
    PopupWindow selectModeDryPopup;
    /**
     * Working copy of the run modes shown in whichever mode popup is open, and separate from
     * deviceRunsList. Item clicks read it by position to pick modeId.
     */
    private ArrayList<DeviceRuns> deviceRuns;

    private TextView tvOpenPriceList;
    private TextView tvDeviceFaultRefund,tvDeviceFaultReturnCoupon,tvDeviceModuleType,tvDeviceAppointment;
    private TextView tvLaundryName;
    private TextView tvDeviceType;
    /**
     * Last device loaded, written by the detail callback and by the force-start callback. onClick
     * and the unbind dialog read it once the first load has arrived.
     */
    private DeviceBean deviceBean;
    private TextView tvCancle, tvCommit;

    private MyGridView mgvMode;
    private FixItemListView lvMode;
    MyHandler handler;
    LinearLayout llyFaultInfo;
    private TextView tvRemind;

    RelativeLayout rlyLookHelp,rlDeviceSerialNumber,rlyIsStart;
    TextView tvDeviceSerialNumber,tvIsStart;

    /**
     * Acts as a one-slot gate: clearDevice takes it from 1 to 0 before sending and either network
     * callback puts it back to 1, so a second commit while a request is in flight only shows a
     * toast.
     */
    private int resetTAG = 1;//清洗指令 发送标志
    /**
     * Id of the run mode picked in a popup; the empty string means nothing picked, and clearDevice
     * refuses to send in that case.
     */
    private String modeId = "";
    /**
     * Minutes per seek bar step in the dryer popup: the duration sent equals steps times this
     * value, so 4 steps give 40.
     */
    private int timeIncrement=10;
    /**
     * Kept across popups, so the dryer duration chosen last time is the default next time; it
     * starts at 30, which puts the seek bar on step 30/10 = 3.
     */
    private int currentTime=30; // 当前时间

    private String id = "";
    private String qrCode = "";
    private String barCode = "";
    /**
     * Read from the intent with -1 as default when the extra is absent.
     */
    private int requestCode=0;

    @Override
    public int getLayoutId(){
        return R.layout.activity_laundry_equip_details;
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        // The lookup keys are read before the presenter is asked for anything, because initData
        // calls refeshData, which uses them.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        qrCode = intent.getStringExtra("QR_CODE");
        barCode = intent.getStringExtra("BAR_CODE");
        // Only one of the three lookup extras is put by a starter; an extra that was not put comes
        // back as null from getStringExtra.
        requestCode=intent.getIntExtra("requestCode",-1);


        setToolbarTitle("设备详情", 1);

        tvOpenPriceList = findViewById(R.id.tv_open_price_list);
        tvDeviceFaultRefund= findViewById(R.id.tv_device_fault_refund);
        findViewById(R.id.rly_price_list, true);
        llyPriceList = findViewById(R.id.lly_price_list);
        details_nameTextView =  findViewById(R.id.details_name);
        llyButtomButton = findViewById(R.id.lly_buttom_button);
        details_serial_numberTextView =  findViewById(R.id.details_serial_number);
        details_modelTextView =  findViewById(R.id.details_model);
        details_ban_timeTextView =  findViewById(R.id.details_ban_time);
        tvStatueChangeTime =  findViewById(R.id.tv_statue_change_time);
        details_qr_codeTextView =  findViewById(R.id.details_qr_code);
        details_identification_codeTextView=  findViewById(R.id.details_identification_code);
        myListView=  findViewById(R.id.details_listView);
        scrollView=  findViewById(R.id.scrollView);

        findViewById(R.id.business_identification_copy,true);
        findViewById(R.id.business_image,true);

        laundryEquipmentDetailsLinsener =new LaundryEquipmentDetailsLinsener(this);
        laundryEquipmentEditunbindingLinsener=new LaundryEquipmentEditunbindingLinsener(this);

        tvLaundryName =  findViewById(R.id.tv_laundry_name);
        tvDeviceType =  findViewById(R.id.tv_device_type);
        tvDeviceFaultReturnCoupon=  findViewById(R.id.tv_device_fault_return_coupon);
        tvDeviceModuleType=  findViewById(R.id.tv_device_module_type);
        tvDeviceAppointment=  findViewById(R.id.tv_device_appointment);

        llyFaultInfo = findViewById(R.id.lly_fault_info);
        tvFaultTimeLong = findViewById(R.id.tv_fault_time_long);
        tvFaultCode = findViewById(R.id.tv_fault_code);
        tvIntroduction = findViewById(R.id.tv_introduction);
        // This id goes through the two-argument lookup like the other ids handled in onClick;
        // setFocusable(false) stops the row taking focus.
        rlyLookHelp=(RelativeLayout) findViewById(R.id.rly_look_help,true);
        rlyLookHelp.setFocusable(false);
        tvRemind = findViewById(R.id.tv_remind_top);
        rlDeviceSerialNumber=findViewById(R.id.rl_device_serial_number);
        tvDeviceSerialNumber=findViewById(R.id.tv_device_serial_number);
        rlyIsStart=findViewById(R.id.rly_is_start);
        tvIsStart=findViewById(R.id.tv_is_start);
    }

    @Override
    public void initData() {
        //设备详情
        scrollView.smoothScrollTo(0, 0);//设置一个滑动
        // The request only starts when a lookup key exists; the result comes back in
        // LaundryEquipmentDetailsLinsener.
        refeshData();
    }

    @Override
    public LaundryManagementPresenter bindPresenter() {
        // The same presenter instance is kept in a field, because every request on this screen and
        // in MyHandler goes through it.
        presenter = new LaundryManagementPresenter();
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clicks from the static rows and from the edit and unbind buttons built in getEditButton
        // and getUnbindButton arrive here; the buttons are told apart by the ids those builders
        // set.
        switch (v.getId()) {
            case R.id.business_image:
                // Needs a loaded device with a QR code location; before the first load it shows
                // the empty-QR toast.
                if(deviceBean!=null&&!TextUtils.isEmpty(deviceBean.getQrCodeLocation())){
                    ShowPopDialog.showQRCodeDialog(this,deviceBean.getQrCodeLocation());
                }else {
                    ToastUtil.showShortToast(this,"二维码不能为空");
                }
                break;
            case R.id.tv_edit_botton:
                //编辑设备信息
                if(deviceBean!=null){
                    // The editor is opened for a result; its result code brings the screen back
                    // through onActivityResult, which reloads the details.
                    AddDeviceOfEditDeviceInfoActivity.startUpdataDeviceInfoActivity(this,deviceBean,ApiConstant.DEVICE_DETAIL_TO_UPDATA_DEVICE_INFO_REQUEST_CODE);
                }
                break;
            case R.id.tv_unbind_botton:
                //解绑设备
                if(StringUtil.strIsNotNull(id)||(deviceBean!=null&&StringUtil.strIsNotNull(deviceBean.getId()))){
                    popToUnBinding();
                }
                break;
            case R.id.business_identification_copy:
                // Copies only a non-blank identification code, trimmed, and otherwise shows a
                // toast.
                if(details_identification_codeTextView!=null&&details_identification_codeTextView.getText()!=null&&!"".equals(details_identification_codeTextView.getText().toString().trim())){
                    StringUtil.getCopyTextView(this,details_identification_codeTextView.getText().toString().trim());
                }else {
                    ToastUtil.showShortToast(this,"识别码内容不能为空");
                }
                break;
            case R.id.rly_price_list:
                // The enabled state of the arrow text is the open/closed flag: if it was enabled,
                // the list is hidden and the arrow disabled. Each click flips both.
                boolean enabled = tvOpenPriceList.isEnabled();
                tvOpenPriceList.setEnabled(!enabled);
                llyPriceList.setVisibility(enabled ? View.GONE : View.VISIBLE);
                if(!enabled){
                    // The scroll is posted because the list just became visible and is not laid
                    // out yet; scrolling at once would not reach its new bottom.
                    scrollView.post(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
                break;
            case R.id.rly_look_help:
                if(deviceBean!=null){
                    // Records a click statistic before opening the fault help page.
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBGZCKBZ_87.getId_(),null);
                    WebActivity.startWebActivity(this,"故障帮助",deviceBean.getFaultHelpUrl());
                }

                break;
        }
    }


    /**
     * 解绑设备
     */
    public void popToUnBinding(){
        // The dialog helper is created once and reused; its texts and listeners are reset on every
        // call, so the confirm action always sees the current id and device.
        if(null == popupWindowUtil){
            popupWindowUtil = new PopupWindowUtil();
        }
        popupWindowUtil.setButton1text("取消");
        popupWindowUtil.setButton2text("确定");
        // Not cancelable, so the dialog is only closed through its buttons.
        popupWindowUtil.setCancelable(false);
        popupWindowUtil.setButton1Linsenter(() -> WasherDeviceDetailsActivity.this.popupWindowUtil.dismiss());
        popupWindowUtil.setButton2Linsenter(
                () ->{
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBXQJBSB_83.getId_(),null);
                    // Prefers the intent id and falls back to the loaded device id; onClick only
                    // lets this run when one of them is present.
                    presenter.getLaundryEditunbinding(StringUtil.strIsNotNull(id)?id:deviceBean.getId(),laundryEquipmentEditunbindingLinsener);
                });
        popupWindowUtil.setMessageSize(14);
        popupWindowUtil.showMySelectionDialog(this, "解绑设备", "您确定解绑设备\n" +
                "解绑后需要重新绑定");
    }

    /**
     * 解绑设备
     */
    private class LaundryEquipmentEditunbindingLinsener implements BaseNetWorkInterface<BaseData> {
        private WasherDeviceDetailsActivity context;

        public LaundryEquipmentEditunbindingLinsener(WasherDeviceDetailsActivity context) {
            this.context = context;
        }

        /**
         * Handles the unbind reply: success reports DEVICE_DETAIL_RESULT_CODE to the caller and
         * closes the screen; any other code shows the server message; a null reply is ignored.
         */
        @Override
        public void success(BaseData data) {
            if(data!=null){
                // The null and empty checks before equals mean a missing code counts as failure.
                if(data.getRetCode()!=null&&!"".equals(data.getRetCode())&&data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)){
                    ToastUtil.showShortToast(context, "机器解绑成功");
                    setResult(ApiConstant.DEVICE_DETAIL_RESULT_CODE);
                    finish();
                }else{
                    ToastUtil.showShortToast(context, data.getRetInfo());
                }
            }

        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }


    /**
     * 获取内容
     */
    public void refeshData(){
        // At least one of the three keys must be non-empty; the other two are passed as they are,
        // and the presenter decides which one it uses.
        if(!"".equals(id)||StringUtil.strIsNotNull(qrCode)||StringUtil.strIsNotNull(barCode)){
            presenter.getLaundryEquipmentDetais(id,qrCode,barCode,laundryEquipmentDetailsLinsener);
        }

    }

    /**
     * Each starter differs only in the extra key, and that key is what initView reads back.
     */
    public static void startDeviceDetailByDeviceId( BaseActivity baseActivity, String id, int requestCode) {
        startDeviceDetail(baseActivity, "ID", id, requestCode);
    }


    public static void startDeviceDetailByQrCode( BaseActivity baseActivity, String qrCode , int requestCode) {
        LogUtil.I("MainActivity","startDeviceDetailByQrCode"+"    requestCode="+requestCode);
        startDeviceDetail( baseActivity,"QR_CODE", qrCode, requestCode);
    }

    public static void startDeviceDetailByBarCode( BaseActivity baseActivity, String barCode, int requestCode) {
        startDeviceDetail( baseActivity,"BAR_CODE", barCode, requestCode);
    }

    /**
     * 设备详情
     */
    private class LaundryEquipmentDetailsLinsener implements BaseNetWorkInterface<BaseData<DeviceBean>> {
        private WasherDeviceDetailsActivity context;

        public LaundryEquipmentDetailsLinsener(WasherDeviceDetailsActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseData<DeviceBean> data) {
            if (context == null || context.isFinishing()) {
                return;
            }
            // The check for data in the condition makes the inner check always true; all the
            // filling below runs only on a successful reply with data.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())&& data.getData()!=null) {
                if (data.getData() != null) {
                    deviceBean = data.getData();
                    try {
                        boolean statusExplain = StringUtil.strIsNotNull(deviceBean.getStatusExplain());
                        tvRemind.setVisibility(statusExplain ? View.VISIBLE : View.GONE);
                        if(statusExplain){
                            tvRemind.setText(deviceBean.getStatusExplain());
                        }

                        // The buttons are rebuilt before the status is parsed; setOperationButton
                        // catches its own errors, so a bad status leaves the bar partly or fully
                        // empty without stopping the rest.
                        setOperationButton(deviceBean);

                        // parseInt throws on a null or non-numeric status; the catch below then
                        // hides the fault block instead of leaving old fault details visible.
                        int status = Integer.parseInt(deviceBean.getStatus());
                        switch (DeviceStateEnum.getDeviceStateEnumById(status)) {
                            case FAULT:
                                // Only the FAULT state shows the start time, warning code and
                                // fault name; every other state hides the block.
                                llyFaultInfo.setVisibility(View.VISIBLE);
                                tvFaultTimeLong.setText(deviceBean.getFaultStartTime());
                                tvFaultCode.setText(deviceBean.getWarningCode());
                                tvIntroduction.setText(deviceBean.getFaultName());
                                break;
                            default: //其他状态均将故障信息隐藏
                                llyFaultInfo.setVisibility(View.GONE);
                                break;
                        }
                    } catch (Exception e) { //状态解析或设置失败时隐藏故障信息
                        llyFaultInfo.setVisibility(View.GONE);
                    }
                    // Empty fields are written as "" so text from an earlier load does not stay on
                    // screen after a refresh.
                    if(!TextUtils.isEmpty(deviceBean.getName())){
                        details_nameTextView.setText(deviceBean.getName());
                    }else {
                        details_nameTextView.setText("");
                    }
                    if (StringUtil.strIsNotNull(deviceBean.getLaundryName())) {
                        tvLaundryName.setText(deviceBean.getLaundryName());
                    }
                    // Only the first character of the category id selects the type: a category of
                    // "31" is looked up as "3". A failed lookup is swallowed and leaves the old
                    // text.
                    if (StringUtil.strIsNotNull(deviceBean.getDeviceCategoryId())) {

                        try {
                            String categoryId = deviceBean.getDeviceCategoryId() + "";
                            tvDeviceType.setText(DeviceTypeEnum.getDeviceTypeEnumById(categoryId.substring(0, 1)).getName());
                        } catch (Exception e) {
                        }
                    }

                    if(StringUtil.strIsNotNull(deviceBean.getMachineCode())){
                        rlDeviceSerialNumber.setVisibility(View.VISIBLE);
                        tvDeviceSerialNumber.setText(deviceBean.getMachineCode());
                    }else {
                        rlDeviceSerialNumber.setVisibility(View.GONE);
                    }
                    // Only an enable status of 1 counts as enabled; any other value shows the
                    // disabled text.
                    tvIsStart.setText(deviceBean.getEnableStatus()==1?"已启用":"已停用");
                    // These flags are inverted: a value of 1 means switched off (已关闭), and any
                    // other value shows switched on. The appointment line says the same thing with
                    // the test written the other way.
                    tvDeviceFaultReturnCoupon.setText(1==deviceBean.getAutoCoupon()?"已关闭":"已开启");
                    tvDeviceFaultRefund.setText(1==deviceBean.getRefund()?"已关闭":"已开启");
                    tvDeviceAppointment.setText(1!=deviceBean.getReservest()?"已开启":"已关闭");
                    if(StringUtil.strIsNotNull(deviceBean.getModuleType())){
                        tvDeviceModuleType.setText(deviceBean.getModuleType());
                    }
                    if (!TextUtils.isEmpty(deviceBean.getDeviceNo())) {//设备顺号
                        details_serial_numberTextView.setText(deviceBean.getDeviceNo());
                    } else {
                        details_serial_numberTextView.setText("");
                    }

                    if (!TextUtils.isEmpty(deviceBean.getTypeName())) {//机型
                        details_modelTextView.setText(deviceBean.getTypeName());
                    } else {
                        details_modelTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(deviceBean.getBingingTime())) {//绑定时间
                        details_ban_timeTextView.setText(deviceBean.getBingingTime());
                    } else {
                        details_ban_timeTextView.setText("");
                    }
                    if (!TextUtils.isEmpty(deviceBean.getStatusUpdateTime())) {//状态变更时间
                        tvStatueChangeTime.setText(deviceBean.getStatusUpdateTime());
                    } else {
                        tvStatueChangeTime.setText("");
                    }
                    // An empty QR code hides its view instead of clearing the text.
                    if (!TextUtils.isEmpty(deviceBean.getQrCode())) {//二维码标识
                        details_qr_codeTextView.setText(deviceBean.getQrCode());
                    }else {
                        details_qr_codeTextView.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(deviceBean.getDeviceCode())) {//设备识别码
                        details_identification_codeTextView.setText(deviceBean.getDeviceCode());
                    } else {
                        details_identification_codeTextView.setText("");
                    }
                    // The list shown on the screen is refilled in place so the existing adapter
                    // sees the change; a reply with no run modes leaves the previous list as it
                    // was.
                    if (deviceBean.getDeviceRuns() != null && deviceBean.getDeviceRuns().size() > 0) {
                            deviceRunsList.clear();
                            deviceRunsList.addAll(deviceBean.getDeviceRuns());

                        if (laundryModelAdapter == null) {
                            laundryModelAdapter = new LaundryModelAdapter(context, deviceRunsList);
                            myListView.setAdapter(laundryModelAdapter);
                        } else {
                            laundryModelAdapter.notifyDataSetChanged();
                        }

                    }
                }
            } else {
                ToastUtil.showShortToast(context, data.getRetInfo() + "");
                finish();
            }
        }

        @Override
        public void failed(Exception e) {
            // Network errors only show a toast; the screen stays open with whatever it showed
            // before.
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }

    /**
     * Backs LaundryModelAdapter; it must keep its identity (clear and addAll, never reassign)
     * because the adapter holds this exact list.
     */
    private ArrayList<DeviceRuns> deviceRunsList = new ArrayList<>();

    /**
     * The request code travels twice: as an extra that initView reads, and as the
     * startActivityForResult code that routes the result back to the caller.
     */
    private static void startDeviceDetail( BaseActivity baseActivity,String type, String val, int requestCode) {
        Intent intent = new Intent(baseActivity, WasherDeviceDetailsActivity.class);
        intent.putExtra(type, val);
        intent.putExtra("requestCode",requestCode);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 设置底部按钮样式
     *
     * @param deviceBean
     */
    public void setOperationButton(DeviceBean deviceBean) {
        try {
            //移除所有
            llyButtomButton.removeAllViews();
            DeviceStateEnum deviceStateEnum = DeviceStateEnum.getDeviceStateEnumById(Integer.parseInt(deviceBean.getStatus()));
            for (int i = 0; i < deviceStateEnum.getAdditionalFunctionEnums().length; i++) {
                switch (deviceStateEnum.getAdditionalFunctionEnums()[i]) {
                    case REMOVE_BINDING: //解绑设备
                        if (RodeEnum.canToChangeDevice()) llyButtomButton.addView(getUnbindButton(deviceBean));
                        break;
                    case CLEAR_DEVICE: //清洗设备
                        llyButtomButton.addView(getForceStartButton(deviceBean));
                        break;
                    case RESET:
                        if(deviceBean.getResetFlag()){
                            llyButtomButton.addView(getResetButton(deviceBean));
                        }
                        break;
                }
            }
            // Edit is added for every state whose type differs from YOULI, and only when the role
            // check passes.
            if (RodeEnum.canToChangeDevice() && deviceStateEnum.getType() != DeviceStateEnum.YOULI.getType())
                llyButtomButton.addView(getEditButton());
        } catch (Exception e) {

        }
    }

    private View getEditButton() {
        TextView tv = getButton(R.drawable.sp_round_rectangle_blue, R.color.device_detail_edit_button, "编辑");
        // The id routes the click to the tv_edit_botton case of onClick.
        tv.setId(R.id.tv_edit_botton);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * 获取解绑按钮
     *
     * @param deviceBean
     * @return
     */
    private View getUnbindButton(DeviceBean deviceBean) {
        TextView tv = getButton(R.drawable.sp_round_rectangle_gray, R.color.device_detail_unbind_button, "解绑设备");
        // The id routes the click to the tv_unbind_botton case, which opens the confirmation
        // dialog.
        tv.setId(R.id.tv_unbind_botton);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * 获取强启按钮
     *
     * @param deviceBean
     * @return
     */
    private View getForceStartButton(DeviceBean deviceBean) {
        // The listener captures the bean passed in at build time and uses it only for its id; the
        // follow-up request returns a fresh bean with run modes and the remaining clean count.
        TextView tv = getButton(R.drawable.sp_round_rectangle_red, R.color.device_detail_force_start_button, "强启");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBXQQQJ_85.getId_(),null);
                //强启跳转
                if (!TextUtils.isEmpty(deviceBean.getId())) {
                    presenter.getDeviceRunModeAndClearNum(deviceBean.getId(), new RequestNetWork<BaseData<DeviceBean>>() {
                        @Override
                        public void success_(BaseData<DeviceBean> deviceBeanBaseData) {
                            try {
                                if (!isFinishing()) {
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceBeanBaseData.getRetCode())) {
                                        // The fresh bean replaces the screen's current device, so
                                        // later clicks see the updated run modes.
                                        WasherDeviceDetailsActivity.this.deviceBean = deviceBeanBaseData.getData();
                                        // A count of 0 or less stops here with a toast; no popup
                                        // opens.
                                        if (deviceBeanBaseData.getData().getNum() > 0) {
                                            String deviceCategoryId = deviceBeanBaseData.getData().getDeviceCategoryId() + "";
                                            boolean hasRunMode = deviceBeanBaseData.getData().getDeviceRuns() != null && deviceBeanBaseData.getData().getDeviceRuns().size() > 0;
                                            // The dryer popup is used only when run modes exist
                                            // and the first character of the category id equals
                                            // the dryer code. Everything else, including a dryer
                                            // with no modes, goes to selectMode, which handles the
                                            // empty case.
                                            if (hasRunMode && StringUtil.strIsNotNull(deviceBeanBaseData.getData().getDeviceCategoryId()) && DeviceTypeEnum.DRYER.getCode().equals(deviceCategoryId.charAt(0)+"")) {
                                                selectModeDry(WasherDeviceDetailsActivity.this.deviceBean);
                                            } else {
                                                selectMode(WasherDeviceDetailsActivity.this.deviceBean);
                                            }
                                        } else {
                                            ToastUtil.showShortToast(WasherDeviceDetailsActivity.this, "可用清洁次数为 0");
                                        }
                                    } else {
                                        ToastUtil.showShortToast(WasherDeviceDetailsActivity.this, "获取设备信息失败");
                                    }

                                }
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void filed_(Exception e) {
                        }
                    });
                }

            }
        });
        return tv;
    }

    /**
     * 复位
     *
     * @param deviceBean
     * @return
     */
    private View getResetButton(DeviceBean deviceBean) {
        // Shares the gray style and text color with the unbind button.
        TextView tv = getButton(R.drawable.sp_round_rectangle_gray, R.color.device_detail_unbind_button, "复位");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBXQFW_86.getId_(),null);
                if (!TextUtils.isEmpty(deviceBean.getId())) {
                    // The presenter is given the whole bean; on a success code the details are
                    // reloaded, and the server message is shown whichever code comes back.
                    presenter.resetDevicePopupWindows(deviceBean, new BaseNetWorkInterface<BaseData>() {
                        @Override
                        public void success(BaseData data) {
                            //复位成功
                            if(NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())){
                               refeshData();
                            }
                            ToastUtil.showShortToast(WasherDeviceDetailsActivity.this, data.getRetInfo()+"");
                        }

                        @Override
                        public void failed(Exception e) {
                        }
                    });
                } else {
                    ToastUtil.showShortToast(WasherDeviceDetailsActivity.this, "获取设备信息失败");
                }
            }
        });
        return tv;
    }

    /**
     * 清洗
     *
     * @param deviceBean
     */
    public void clearDevice(DeviceBean deviceBean, int currentTime) {

        if(modeId.equals("")){
            ToastUtil.showShortToast(this, "请选择模式");
            return;
        }
        //resetTAG 防止清洗指令在回调前重复发送
        if (resetTAG > 0) {
            resetTAG--;
            // The gate is restored in both callbacks; without that, one failed or successful
            // request would block every later commit until the screen is reopened.
            presenter.getLaundryStartCleanDevice(deviceBean.getId(), deviceBean.getLaundryId(), modeId, currentTime + "", new RequestNetWork<BaseData>() {
                @Override
                public void success_(BaseData baseData) {
                    resetTAG = 1;
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                        //1秒后刷新设备详情
                        if (handler == null) {
                            handler = new MyHandler(WasherDeviceDetailsActivity.this);
                        }
                        // Message 1 makes MyHandler request the details again one second after a
                        // successful command, so the new device status shows without a manual
                        // refresh.
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    ToastUtil.showShortToast(WasherDeviceDetailsActivity.this, baseData.getRetInfo() + "");
                }

                @Override
                public void filed_(Exception e) {
                    resetTAG = 1;
                }
            });
        } else {
            ToastUtil.showShortToast(this, "指令已经下发");
        }
        if(selectModePopup!=null&&selectModePopup.isShowing()){
            selectModePopup.dismiss();
        }
        if(selectModeDryPopup!=null&&selectModeDryPopup.isShowing()){
            selectModeDryPopup.dismiss();
        }
        modeId="";
    }

    /**
     * 获取按钮通用布局，每个界面的这个部分统一管理
     *
     * @param selectorId  背景
     * @param textcolorId 字体颜色
     * @param text        按钮文本
     * @return
     */
    private TextView getButton(@DrawableRes int selectorId, @ColorRes int textcolorId, String text) {
        TextView tv = new TextView(this);
        // dp2px turns the dp sizes into pixels, so the buttons keep their size across screen
        // densities.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowsUtil.dp2px(82f), WindowsUtil.dp2px(32f));
        layoutParams.leftMargin = WindowsUtil.dp2px(8f);
        layoutParams.rightMargin = WindowsUtil.dp2px(7f);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        tv.setTextSize(14f);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(textcolorId, null));
        tv.setBackground(getResources().getDrawable(selectorId, null));
        return tv;
    }

    /**
     * 选择出洗模式
     */
    public void selectMode(DeviceBean deviceBean) {
        LogUtil.I(TAG, "TO_CLEAR_selectMode");
        // Cleared first so a mode picked in an earlier opening cannot be committed by mistake.
        modeId = "";
        if (deviceRuns == null) {
            deviceRuns = new ArrayList<>();
        } else {
            deviceRuns.clear();
        }
        if (deviceBean != null && deviceBean.getDeviceRuns() != null) {
            deviceRuns.addAll(deviceBean.getDeviceRuns());
        }
        if ( deviceBean.getDeviceRuns() == null
                || deviceBean.getDeviceRuns().size() == 0) {
            ToastUtil.showShortToast(WasherDeviceDetailsActivity.this, "本机器没有运行功能模式");
            return;
        }
        if (selectModePopup == null) {
            // This first instance is replaced a few lines down by the one built with the content
            // view; only the second is ever shown.
            selectModePopup = new PopupWindow();
            View contentView = getLayoutInflater().inflate(R.layout.select_mode_for_clear, null);
            contentView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectModePopup!=null&&selectModePopup.isShowing()){
                        selectModePopup.dismiss();
                    }
                }
            });
            tvCancle = contentView.findViewById(R.id.tv_cancle);
            tvCommit = contentView.findViewById(R.id.tv_commit);
            lvMode = contentView.findViewById(R.id.lv_mode);
            // The list is configured for a fixed count of 6.
            lvMode.setFixItemCount(6);
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectModePopup!=null&&selectModePopup.isShowing()){
                        selectModePopup.dismiss();
                    }
                }
            });
            // Full width and wrapped height; with focus enabled, back and outside touches reach
            // the popup.
            selectModePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectModePopup.setFocusable(true);
            selectModePopup.setBackgroundDrawable(new ColorDrawable(0x0000000));
            //动画效果
            selectModePopup.setAnimationStyle(R.style.popupAnimation);
        }
        lvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped position as selected and stores its id. For example,
                // tapping the third item leaves items 0 and 1 unselected and sets modeId to item
                // 2's id.
                modeId = deviceRuns.get(position).getId();
                for (int i = 0; i < deviceRuns.size(); i++) {
                    if (i == position) {
                        deviceRuns.get(i).setSelect(true);
                    } else {
                        deviceRuns.get(i).setSelect(false);
                    }
                }
                if (selectRunModeAdapter != null) {
                    selectRunModeAdapter.notifyDataSetChanged();
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentTime is read when the button is tapped, so the last dryer duration also
                // goes out with a washer command.
                clearDevice(deviceBean ,currentTime);
            }
        });
        if (selectRunModeAdapter == null) {
            selectRunModeAdapter = new SelectRunModeAdapter(deviceRuns, this);
            lvMode.setAdapter(selectRunModeAdapter);
        } else {
            selectRunModeAdapter.notifyDataSetChanged();
        }
        // Showing is posted onto the root view so it happens after the view is attached; if
        // getView() is null nothing is shown.
        if(getView()!=null){
            getView().post(new Runnable() {
                @Override
                public void run() {
                    selectModePopup.showAtLocation(getView(), Gravity.BOTTOM,0, 0);
                }
            });

        }
    }

    /**
     * 选择出洗模式
     */
    public void selectModeDry(DeviceBean deviceBean) {
        LogUtil.I(TAG, "TO_CLEAR_selectModeDry");
        modeId = "";
        if (deviceRuns == null) {
            deviceRuns = new ArrayList<>();
        } else {
            deviceRuns.clear();
        }
        if (deviceBean != null) {
            deviceRuns.addAll(deviceBean.getDeviceRuns());
        }
        if (selectModeDryPopup == null) {
            selectModeDryPopup = new PopupWindow();
            View contentView = getLayoutInflater().inflate(R.layout.select_mode_for_clear_dry, null);
            contentView.findViewById(R.id.view_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectModeDryPopup.dismiss();
                }
            });
            tvCancle = contentView.findViewById(R.id.tv_cancle);
            tvCommit = contentView.findViewById(R.id.tv_commit);
            mgvMode = contentView.findViewById(R.id.lv_mode);
            RangeSeekBar mRangeSeekBar = contentView.findViewById(R.id.range_seekBar);
            // The seek bar works in steps: the default is currentTime/timeIncrement, 30/10 = 3,
            // and each move stores steps times 10 back into currentTime, so step 5 gives 50
            // minutes.
            mRangeSeekBar.setDefaultCount(currentTime/timeIncrement);
            mRangeSeekBar.setOnRangeChangeListener(new RangeSeekBar.OnRangeChangeListener(){
                @Override
                public void onRangeChange(int currentCount) {
                    currentTime=currentCount*timeIncrement;
                }

                @Override
                public void onRangeChange(int leftCount, int rightCount) {

                }
            });
            tvCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectModeDryPopup.dismiss();
                }
            });
            selectModeDryPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectModeDryPopup.setFocusable(true);
            selectModeDryPopup.setBackgroundDrawable(new ColorDrawable(0x0000000));
            //动画效果
            selectModeDryPopup.setAnimationStyle(R.style.popupAnimation);
        }
        mgvMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                modeId = deviceRuns.get(position).getId();
                for (int i = 0; i < deviceRuns.size(); i++) {
                    if (i == position) {
                        deviceRuns.get(i).setSelect(true);
                    } else {
                        deviceRuns.get(i).setSelect(false);
                    }
                }
                if (selectRunModeForDryAdapter != null) {
                    selectRunModeForDryAdapter.notifyDataSetChanged();
                }
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDevice(deviceBean ,currentTime);
            }
        });
        if (selectRunModeForDryAdapter == null) {
            selectRunModeForDryAdapter = new SelectRunModeForDryAdapter(this.deviceRuns, this);
            // The first opening attaches the adapter; later openings refresh it through MyHandler
            // message 0 after 300 ms instead of at once.
            mgvMode.setAdapter(selectRunModeForDryAdapter);
        } else {
            if(handler==null){
                handler = new MyHandler(this);
            }
            handler.sendEmptyMessageDelayed(0, 300);
        }
        // Shown straight away rather than posted, unlike the washer popup.
        selectModeDryPopup.showAtLocation(this.getView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Runs the two delayed actions of this screen. It holds the activity through a SoftReference
     * and skips messages once the activity is gone or finishing. The no-argument Handler
     * constructor binds it to the looper of the thread that creates it.
     */
    public static class MyHandler extends Handler {

        SoftReference<WasherDeviceDetailsActivity> activityReference;

        public MyHandler(WasherDeviceDetailsActivity activity) {
            super();
            activityReference = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityReference.get() == null || activityReference.get().isFinishing()) {
                return;
            }

            switch (msg.what) {

                case 0:
                    // Message 0 redraws the dryer mode grid after selectModeDry has refilled
                    // deviceRuns.
                    if (activityReference.get().selectRunModeForDryAdapter != null) {
                        activityReference.get().selectRunModeForDryAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    // Message 1 reloads the details, but only when the screen was opened with a
                    // non-empty id and the detail listener exists.
                    if (StringUtil.strIsNotNull(activityReference.get().id)&&activityReference.get().laundryEquipmentDetailsLinsener != null) {
                        activityReference.get().presenter.getLaundryEquipmentDetais(activityReference.get().id, activityReference.get().qrCode, activityReference.get().barCode, activityReference.get().laundryEquipmentDetailsLinsener);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the edit result and the run-mode update result reload the details.
        if(resultCode==ApiConstant.DEVICE_DETAIL_TO_UPDATA_DEVICE_INFO_RESULT_CODE||resultCode==ApiConstant.UPDATA_RUN_MODEL_RESULT_CODE){//编辑 解绑成功  更新
            // Any non-empty lookup key is used again. If every key is the empty string, the id of
            // the bean returned in the "deviceBean" extra is used instead, and nothing is reloaded
            // when that bean or its id is missing.
            if(!"".equals(id)||!"".equals(qrCode)||!"".equals(barCode)){
                presenter.getLaundryEquipmentDetais(id,qrCode,barCode,laundryEquipmentDetailsLinsener);
            }else {
                if(data!=null){
                    DeviceBean returnedDeviceBean=(DeviceBean) data.getSerializableExtra("deviceBean");
                    if(returnedDeviceBean!=null){
                        if(returnedDeviceBean.getId()!=null){
                            presenter.getLaundryEquipmentDetais(returnedDeviceBean.getId(),"","", laundryEquipmentDetailsLinsener);
                        }
                    }
                }
            }

        }
    }
}
