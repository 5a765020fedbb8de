/*
 * Runs a screen for adding or editing one service phone number, picking between a single-number
 * form with an SMS code and a number-plus-extension form. The two static starter arguments travel
 * as intent extras that initView reads back to choose the title, the delete button and the
 * prefilled fields. The Save button validates the number in getTitleRightClick, saveInfo checks
 * the code and asks for confirmation when editing, and saveInfoUtil sends the request through the
 * presenter. Sending a code starts a background thread that posts one-second ticks to a handler,
 * which relabels the send button. Both outcomes that succeed, save and delete, set
 * PHONE_CHANGE_RESULT_CODE and finish.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.PhoneNumber;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.been.VerifyCode;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.KefuSettingPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AddPhoneNumberActivity extends BaseActivity {

    private Toolbar toolbar;
    private SwitchButton switchButton;
    private EditText etNumber;
    private EditText tvName;
    private TextView tvDelete;
    private TextView tvType;
    private RelativeLayout rlyLandline;
    private EditText edLandlinePhone;
    private EditText edLandlineExtension;
    private RelativeLayout rlyVerification;
    private EditText etVerification;
    private TextView sendVerification;
    /**
     * Picker entries; index 0 is the first label (single-number form) and index 1 the second label
     * (number-plus-extension form), and picker indexes map straight into this list.
     */
    private ArrayList<PhoneNumber> phoneNmae = new ArrayList<>();
    private ServicePhoneBeen servicePhoneBeen;
    private KefuSettingPresenter kefuSettingPresenter;
    private int requestCode;
    private String title;
    /**
     * Composed second-form value written by the Save click before saveInfo runs, then read by
     * saveInfoUtil; it stays empty until Save is pressed on the second form.
     */
    private String phoneNmber = "";
    /**
     * When false, the delete button stays hidden in edit mode and switching the default off shows
     * the tip popup.
     */
    private boolean canDelete = true;
    private boolean stateIsChange = false;
    SMSCodeResultLisener smsCodeListener;
    PopupWindow functionPopupWindow;
    MyHandler closeTipHandler;

    /**
     * Rebuilds the two labels and applies the first, so the single-number form is shown until
     * initView decides otherwise from a stored number.
     */
    private void getPHoneName() {
        this.phoneNmae.clear();
        this.phoneNmae.add(new PhoneNumber("手机号码"));
        this.phoneNmae.add(new PhoneNumber("座机号码"));
        getPhoneNameString(this.phoneNmae.get(0).getPickerViewText());
    }

    /**
     * The request uses id 0 when no bean was passed (adding), the switch state as the default
     * flag, and an empty verification code on the second form. Nothing is sent when the resolved
     * phone is empty.
     */
    private void saveInfoUtil(ServicePhoneBeen servicePhoneBeen){
        String phone = "";
        String verificationCode = "";
        if (tvType.getText().equals("手机号码")) {
            if (etNumber.getText() != null) {
                phone = etNumber.getText().toString().trim();
            }
            if (etVerification!=null && etVerification.getText() != null) {
                verificationCode = etVerification.getText().toString().trim();
            }
        } else {
            // On the second form the value comes only from phoneNmber, so calling this before the
            // Save click has composed it returns without sending.
            if (!StringUtil.strIsNotNull(phoneNmber)) {
                return;
            }
            phone = phoneNmber;
        }
        String name = "";
        if (tvName!=null && tvName.getText() != null) {
            name = tvName.getText().toString().trim();
        }
        if (StringUtil.strIsNotNull(phone)) {
            this.kefuSettingPresenter.addOrUpdataPhoneNumber(servicePhoneBeen == null ? 0 : servicePhoneBeen.getId(), switchButton.isChecked(), phone, name, verificationCode, new BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>>() {
                public void failed(Exception exc) {
                    ToastUtil.showShortToast(AddPhoneNumberActivity.this, "请检查网络");
                }

                public void success(BaseListDate<ServicePhoneBeen> baseListDate) {
                    // Only the success code closes the screen with a result; any other code keeps
                    // the screen open and shows the server's message.
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(baseListDate.getRetCode())) {
                        Intent intent = new Intent(AddPhoneNumberActivity.this, KeFuSettingActivity.class);
                        AddPhoneNumberActivity.this.setResult(ApiConstant.PHONE_CHANGE_RESULT_CODE, intent);
                        AddPhoneNumberActivity.this.finish();
                        return;
                    }
                    ToastUtil.showShortToast(AddPhoneNumberActivity.this, "" + baseListDate.getRetInfo());
                }
            });
        }
    }

    private void showPayPhonePickerView() {
        // The selected index i picks the label from phoneNmae, and applying it switches which
        // input rows are visible.
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            public void onOptionsSelect(int i, int i2, int i3, View view) {
                AddPhoneNumberActivity.this.getPhoneNameString(AddPhoneNumberActivity.this.phoneNmae.get(i).getPickerViewText());
            }
        }).setTitleText("").setTextColorCenter(Color.GRAY).setContentTextSize(18).setLineSpacingMultiplier(4.0f).setOutSideCancelable(false).build();
        build.setPicker(this.phoneNmae);
        build.show();
    }

    /**
     * The extra keys must match those read in initView; the bean is left out when null, so
     * initView then reads null and shows no stored number.
     */
    public static void startAddPhoneNumberActivity(BaseActivity baseActivity, boolean canDelete, ServicePhoneBeen servicePhoneBeen, int requestCode) {
        Intent intent = new Intent(baseActivity, AddPhoneNumberActivity.class);
        intent.putExtra("REQUEST", requestCode);
        intent.putExtra("canDelete", canDelete);
        if (servicePhoneBeen != null) {
            intent.putExtra("ServicePhoneBeen", servicePhoneBeen);
        }
        baseActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Holds the activity through a SoftReference and drops ticks once the activity is gone or
     * finishing, so a countdown still running does not touch a closed screen.
     */
    public static class AddPhoneNumberHandler extends Handler{
        SoftReference<AddPhoneNumberActivity> activityReference;
        public final int CASE_COUNT_DOWN = 1;
        public AddPhoneNumberHandler(AddPhoneNumberActivity activity){
           activityReference =  new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String vcode = "";
            if (activityReference.get() ==  null || activityReference.get().isFinishing()){
                return;
            }
            switch (msg.what){
                case CASE_COUNT_DOWN:
                    // A positive tick shows the remaining seconds, such as 42 as "42s", and keeps
                    // the button disabled; tick 0 restores the string resource label and enables
                    // the button again.
                    if (msg.arg1 > 0) {
                        activityReference.get().sendVerification.setEnabled(false);
                        vcode = msg.arg1+"s";
                    } else {
                        vcode = activityReference.get().getResources().getString(R.string.validation_ve_pnone);
                        activityReference.get().sendVerification.setText(vcode);
                        activityReference.get().sendVerification.setEnabled(true);
                    }
                    activityReference.get().sendVerification.setText(vcode);
                    break;
            }
        }
    }
    AddPhoneNumberHandler countDownHandler ;
    /**
     * The SMS request and the countdown start together; smsCodeListener is created at the end of
     * initView, so this must run after initView.
     */
    private void startCountDown(String phoneNumber){
        if (countDownHandler == null){
            countDownHandler = new AddPhoneNumberHandler(this);
        }
        kefuSettingPresenter.sendSmsCode(phoneNumber, smsCodeListener);
        Thread countDown = new Thread(){
            @Override
            public void run() {
                super.run();
                // Starting at 60, message.arg1 takes the value before the decrement, so the ticks
                // are 60, 59 ... 0 and the loop ends when count reaches -1: 61 messages about one
                // second apart.
                int count = 60;
                do {
                    Message message = new Message();
                    message.what = countDownHandler.CASE_COUNT_DOWN;
                    message.arg1 = count--;
                    countDownHandler.sendMessage(message);

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }while (count >= 0);
            }
        };
        countDown.start();
    }

    /**
     * Creates the presenter once; save, delete and SMS sending all go through this single
     * instance.
     */
    public IPresenter bindPresenter() {
        if (this.kefuSettingPresenter == null) {
            this.kefuSettingPresenter = new KefuSettingPresenter();
        }
        return this.kefuSettingPresenter;
    }

    /**
     * Deletion happens only after confirming the dialog. A network failure shows a short message.
     */
    public void delectPhone(final ServicePhoneBeen servicePhoneBeen) {
        ShowPopDialog.showOptionDialogLow(this, "确定要删除客服电话吗?", "删除", "取消", R.color.service_phone_delete_button_content, R.color.classroom_text, view -> {
            // On success the same result code as a save is set, so the caller handles a delete and
            // an edit alike; any other code keeps the screen open with the server message.
            AddPhoneNumberActivity.this.kefuSettingPresenter.deletePhone(servicePhoneBeen.getId(), new RequestNetWork<BaseData>() {
                public void filed_(Exception exc) {
                    ToastUtil.showShortToast(AddPhoneNumberActivity.this, "请检查网络");
                }

                public void success_(BaseData baseData) {
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                        AddPhoneNumberActivity.this.setResult(ApiConstant.PHONE_CHANGE_RESULT_CODE);
                        AddPhoneNumberActivity.this.finish();
                        return;
                    }
                    ToastUtil.showShortToast(AddPhoneNumberActivity.this, "" + baseData.getRetInfo());
                }
            });
        }, null);
    }
    public void functionAccountPopupwindow(View view){
        // The popup is built once and reused; the BitmapDrawable with a null bitmap gives it a
        // background that draws nothing.
        if (functionPopupWindow == null){
            View contentView = View.inflate(this , R.layout.account_for_function_popuwindow , null);
            TextView textView = contentView.findViewById(R.id.tv_account_more_than_the_one_set);
            textView.setText("关闭默认服务电话系统将自动默认列表第一个为默认服务电话");
            functionPopupWindow = new PopupWindow(contentView ,
                    RadioGroup.LayoutParams.WRAP_CONTENT ,  RadioGroup.LayoutParams.WRAP_CONTENT , true);
            functionPopupWindow.setTouchable(true);
            functionPopupWindow.setOutsideTouchable(false);
            functionPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources() , (Bitmap) null));
        }

        LogUtil.I(TAG , "functionAccountPopupwindow.showAsDropDown");
        // A second tap while it shows closes it. Otherwise pending CLOSE_TIP messages are removed
        // first, so each opening restarts a full 3000 ms auto-close instead of an earlier timer
        // closing it early.
        if (functionPopupWindow.isShowing()){
            functionPopupWindow.dismiss();
        }else {
            functionPopupWindow.showAsDropDown(view);
            if (null == closeTipHandler){
                closeTipHandler = new MyHandler(this);
            }
            closeTipHandler.removeMessages(MyHandler.CLOSE_TIP);
            closeTipHandler.sendEmptyMessageDelayed(MyHandler.CLOSE_TIP , 3000);
        }
    }
    /**
     * Besides showing the label, this toggles the rows: the first label shows the single number
     * field and the code row, and any other label shows the number-plus-extension row.
     */
    public void getPhoneNameString(String str) {
        this.tvType.setText(str);
        if (str.equals("手机号码")) {
            this.etNumber.setVisibility(View.VISIBLE);
            rlyLandline.setVisibility(View.GONE);
            rlyVerification.setVisibility(View.VISIBLE);
        } else {
            this.etNumber.setVisibility(View.GONE);
            this.rlyLandline.setVisibility(View.VISIBLE);
            rlyVerification.setVisibility(View.GONE);
        }
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    public void initData() {
        this.etNumber.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Keeps at most 11 trimmed characters and clears any input not starting with "1", for
            // example typing "2" empties the field. Calling setText here fires this watcher again,
            // but the shortened text passes both checks, so it does not loop.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String str = "";
                if (charSequence != null) {
                    str = charSequence.toString().trim();
                }
                if (str.length() > 11) {
                    AddPhoneNumberActivity.this.etNumber.setText(str.substring(0, 11));
                }
                if (str.length() > 0 && !str.startsWith("1")) {
                    AddPhoneNumberActivity.this.etNumber.setText("");
                }
            }
        });
        this.tvName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String str = "";
                if (editable != null) {
                    str = editable.toString().trim();
                }
                // Names are cut back to ten trimmed characters after each edit; the toast in
                // beforeTextChanged looks at the text before the edit instead.
                if (str.length() > 10) {
                    AddPhoneNumberActivity.this.tvName.setText(str.substring(0, 10));
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                String str = "";
                if (charSequence != null) {
                    str = charSequence.toString().trim();
                }
                if (str.length() > 10) {
                    ToastUtil.showShortToast(AddPhoneNumberActivity.this, "备注限制在十个字符以内");
                }
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    public void initView(LayoutInflater layoutInflater) {
        // A missing REQUEST extra gives 0, which matches neither request code below, so the title
        // stays null and no delete visibility is set.
        this.requestCode = getIntent().getIntExtra("REQUEST", 0);
        this.servicePhoneBeen = (ServicePhoneBeen) getIntent().getSerializableExtra("ServicePhoneBeen");
        this.canDelete = getIntent().getBooleanExtra("canDelete", true);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.switchButton = (SwitchButton) findViewById(R.id.sb_button);
        this.etNumber = (EditText) findViewById(R.id.et_number);
        this.tvName = (EditText) findViewById(R.id.et_name);
        // The three views looked up with the extra true argument are exactly the ones onClick
        // switches on.
        this.tvDelete = (TextView) findViewById(R.id.tv_delete, true);
        this.tvType = (TextView) findViewById(R.id.tv_type, true);
        this.rlyLandline = (RelativeLayout) findViewById(R.id.rly_landline);
        this.edLandlinePhone = (EditText) findViewById(R.id.ed_landline_phone);
        this.edLandlineExtension = (EditText) findViewById(R.id.ed_landline_extension);
        rlyVerification = (RelativeLayout) findViewById(R.id.rly_verification);
        etVerification = (EditText) findViewById(R.id.et_verification);
        sendVerification = (TextView) findViewById(R.id.tv_send_verification, true);
        getPHoneName();
        if (this.servicePhoneBeen != null && StringUtil.strIsNotNull(this.servicePhoneBeen.getPhone())) {
            // A stored number counts as single-number only if it starts with "1", has at least 11
            // characters and has no "," or "-". For example "1234567" is too short and opens the
            // second form.
            if (!this.servicePhoneBeen.getPhone().startsWith("1") || this.servicePhoneBeen.getPhone().length() < 11 || this.servicePhoneBeen.getPhone().contains(",") || this.servicePhoneBeen.getPhone().contains("-")) {
                getPhoneNameString("座机号码");
                if (this.servicePhoneBeen.getPhone().contains(",") || this.servicePhoneBeen.getPhone().contains("-")) {
                    boolean contains = this.servicePhoneBeen.getPhone().contains(",");
                    // The main number is the text before the first separator and the extension the
                    // text after the last one, so "12345,67" splits into "12345" and "67"; this
                    // undoes the comma join made on save.
                    this.edLandlinePhone.setText(this.servicePhoneBeen.getPhone().substring(0, this.servicePhoneBeen.getPhone().indexOf(contains ? "," : "-")));
                    this.edLandlineExtension.setText(this.servicePhoneBeen.getPhone().substring(this.servicePhoneBeen.getPhone().lastIndexOf(contains ? "," : "-") + 1));
                } else {
                    this.edLandlinePhone.setText(this.servicePhoneBeen.getPhone());
                }
            } else {
                getPhoneNameString("手机号码");
                this.etNumber.setText(this.servicePhoneBeen.getPhone());
            }
            this.tvName.setText(StringUtil.strIsNotNull(this.servicePhoneBeen.getName()) ? this.servicePhoneBeen.getName() : "");
            this.switchButton.setChecked(this.servicePhoneBeen.getIsDefault());
            // The listener is attached only when a stored number was passed in, so on the add
            // screen toggling the switch runs none of this.
            this.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                    if (!isChecked && !canDelete) {
                        functionAccountPopupwindow(switchButton);
                    }
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SWMRDHDJ_97.getId_(), null);
                    LogUtil.I(TAG, "isChecked=" + isChecked);
                    // The bean's flag is kept in step with the switch, though saveInfoUtil reads
                    // the switch itself when sending.
                    servicePhoneBeen.setIsDefualt(isChecked);
                }
            });
        }
        // Adding always hides delete; editing shows it only when canDelete is true.
        switch (this.requestCode) {
            case ApiConstant.ADD_PHONE_REQUEST_CODE:
                this.title = "添加客服电话";
                this.tvDelete.setVisibility(View.GONE);
                break;
            case ApiConstant.UPDATA_PHONE_REQUEST_CODE:
                this.title = "编辑客服电话";
                tvDelete.setVisibility(this.canDelete ? View.VISIBLE : View.GONE);
                break;
        }
        setTitle(this.title);
        // Must exist before startCountDown passes it to the presenter.
        smsCodeListener = new SMSCodeResultLisener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                if (this.servicePhoneBeen != null) {
                    delectPhone(this.servicePhoneBeen);
                    return;
                }
                return;
            case R.id.tv_send_verification:
                // Only emptiness and a length under 11 are checked here; the text watcher has
                // already enforced the leading "1" and the 11-character cap.
                if (TextUtils.isEmpty(etNumber.getText().toString())){
                    ToastUtil.showShortToast(this, "请输入手机号");
                    return;
                }else if (etNumber.getText().toString().length() < 11){
                    ToastUtil.showShortToast(this, "手机号格式有误");
                    return;
                }
                // Disabling right away blocks a second tap from starting another countdown thread
                // before the first tick arrives.
                sendVerification.setEnabled(false);
                startCountDown(etNumber.getText().toString());
                break;
            case R.id.tv_type:
                showPayPhonePickerView();
                return;
        }
    }

    public void saveInfo(final ServicePhoneBeen servicePhoneBeen) {
        int i = this.requestCode;
        // When editing, a code is required only if the first label is chosen and the number
        // differs from the stored one; keeping the number skips the code check. Editing always
        // asks for confirmation before sending.
        if (i == ApiConstant.UPDATA_PHONE_REQUEST_CODE) {
            if (this.tvType.getText().equals("手机号码") && !this.etNumber.getText().toString().equals(servicePhoneBeen.getPhone())){
                if (TextUtils.isEmpty(etVerification.getText().toString())){
                    ToastUtil.showShortToast(this, "请输入验证码");
                    return;
                }else if (etVerification.getText().toString().length() < 4){
                    ToastUtil.showShortToast(this, "验证码格式有误");
                    return;
                }
            }
            ShowPopDialog.showOptionDialogLow(this, "是否保存本次编辑结果?", "保存", "不保存", R.color.app_blue, R.color.classroom_text, view -> {
                AddPhoneNumberActivity.this.saveInfoUtil(servicePhoneBeen);
            }, null);
        } else if (i != ApiConstant.ADD_PHONE_REQUEST_CODE) {
        } else {
            if (this.tvType.getText().equals("手机号码")) {
                if (TextUtils.isEmpty(etVerification.getText().toString())){
                    ToastUtil.showShortToast(this, "请输入验证码");
                    return;
                }else if (etVerification.getText().toString().length() < 4){
                    ToastUtil.showShortToast(this, "验证码格式有误");
                    return;
                }
            }
            saveInfoUtil(servicePhoneBeen);
        }
    }

    public void setTitle(String str) {
        // Installs the title together with a right-side Save text button whose click runs the
        // checks below.
        super.setToolbarTitleWithView(str, 1, addTitleRightTextView("保存", getTitleRightClick(str)));
    }

    private View.OnClickListener getTitleRightClick(final String str) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first form needs at least 11 digits before saveInfo. The second form joins
                // number and extension with "," when an extension exists, for example "12345" and
                // "67" give "12345,67", and saves phoneNmber for saveInfoUtil.
                if (tvType.getText().equals("手机号码")){
                    if (TextUtils.isEmpty(etNumber.getText().toString())){
                        ToastUtil.showShortToast(AddPhoneNumberActivity.this, "请输入手机号");
                        return;
                    }else if (etNumber.getText().toString().length() < 11){
                        ToastUtil.showShortToast(AddPhoneNumberActivity.this, "手机号格式有误");
                        return;
                    }
                    saveInfo(servicePhoneBeen);
                }else {
                    if (StringUtil.strIsNotNull(edLandlinePhone.getText().toString())) {
                        String ed_landline_phone_string = edLandlinePhone.getText().toString().trim();
                        String ed_landline_extension_string = "";
                        if (edLandlineExtension != null && edLandlineExtension.getText() != null) {
                            ed_landline_extension_string = edLandlineExtension.getText().toString().trim();
                        }
                        if (StringUtil.strIsNotNull(ed_landline_extension_string)) {
                            phoneNmber = ed_landline_phone_string + "," + ed_landline_extension_string;
                        } else {
                            phoneNmber = ed_landline_phone_string;
                        }
                        if (StringUtil.strIsNotNull(phoneNmber)) {
                            saveInfo(servicePhoneBeen);
                        } else {
                            ToastUtil.showShortToast(AddPhoneNumberActivity.this, "请检查您输入的电话号");
                        }
                    } else {
                        ToastUtil.showShortToast(AddPhoneNumberActivity.this, "请检查您输入的电话号");
                    }
                }
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_phone_number;
    }

    /**
     * Closes the tip popup when the delayed CLOSE_TIP message arrives; it reaches the activity
     * through a SoftReference.
     */
    private static class MyHandler extends Handler{
        private static final int CLOSE_TIP = 0x01;
        private SoftReference<AddPhoneNumberActivity> activitySoftReference;
        public MyHandler(AddPhoneNumberActivity activity){
            this.activitySoftReference = new SoftReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.I(activitySoftReference.get().TAG , "handleMessage.msg.what="+msg.what);
            if (msg.what == CLOSE_TIP && activitySoftReference.get().functionPopupWindow != null){
                activitySoftReference.get().functionPopupWindow.dismiss();
            }
        }
    }

    /**
     * Receives the SMS request result; on failure it shows a toast only if the activity is still
     * reachable, and the countdown runs whatever the outcome.
     */
    private static class SMSCodeResultLisener implements BaseNetWorkInterface<BaseData<VerifyCode>>{
        private SoftReference<AddPhoneNumberActivity> softReference;

        public SMSCodeResultLisener(AddPhoneNumberActivity activity) {
            softReference = new SoftReference<>(activity);
        }

        @Override
        public void failed(Exception exc) {
            if (softReference.get() == null) {
                return;
            }
            Toast.makeText(softReference.get(), "获取验证码失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseData<VerifyCode> baseData) {

        }
    }
}
