/*
 * Collects recipient name, phone and address for one of three SIM card requests, chosen by the
 * PAGE_TYPE extra that the three static launchers set: 1 for invalidation, 2 for a spare card, 3
 * for resending an existing record. initView reads the extras and binds the views, pre-filling the
 * form for type 3. initData then attaches one shared watcher to the three inputs, which turns the
 * submit button on only when every checked field has text. onClick sends the matching
 * SIMPayPresenter request with MyNetWorkInterface as callback. On success, type 3 returns the
 * edited record to its caller; the other types open the success screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.ActivityOfSIMApplyEditType;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMApplyBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;

public class SIMApplyInvildEditInfoActivity extends BaseActivity {
    //申请作废的SIM卡卡号
    String simNumber;
    /**该申请的上一级页面的界面类型*/
    @ActivityOfSIMApplyEditType
    int pageType;
    //备用申请SIM卡申请理由
    String remark = "";
    //营业点
    String merchantName = "";
    /**
     * Both values are set only by the invalidation launcher and are passed unchanged to
     * toApplySIMInvaild.
     */
    String isAll = "";
    String laundry = "";
    //营业点
    private TextView tvBusinessName;
    /**填写订单信息的toolbar*/
    private Toolbar toolbar;
    //SIM卡数量
    private TextView tvSimNumber;
    //分割线
    private View line;
    //输入收件人姓名
    private EditText evAcceptUserName;
    //收件人姓名的分割线
    private View viewLineAccept;
    //收件人号码
    private EditText evPhone;
    //收件人号码的分割线
    private View userPhoneLine;
    //收件地址
    private EditText evAddress;
    //提交按钮
    private TextView tvSubmit;
    //网络请求监听事件
    private MyNetWorkInterface myNetWorkInterface;
    //原始的sim的信息
    SIMApplyBean simApplyBean;
    /**
     * One instance is shared by all three inputs so each edit re-runs the same check.
     */
    MyTextWatcher textWatcher;
    /**
     * Returned from bindPresenter and used for all three submit requests.
     */
    SIMPayPresenter presenter = new SIMPayPresenter();

    /**启动补寄SIM卡申请信息页面*/
    public static void startInformationCardEdit(Activity activity, SIMApplyBean simApplyBean,int requestCode) {
        // Page type 3 pre-fills the form from this record, and the record is read back with
        // getSerializableExtra.
        Intent intent = new Intent(activity,SIMApplyInvildEditInfoActivity.class);
        intent.putExtra("SIM_APPLY_RECORD_BEAN",simApplyBean);
        intent.putExtra("PAGE_TYPE",3);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Page type 1; simNumber is shown as the card count, and isAll and laundry are kept for the
     * submit request.
     */
    public static void startToApplyInvildCardEdit(Activity activity,String simNumber,String merchantNames,String isAll,String laundry,int requestCode) {
        Intent intent = new Intent(activity,SIMApplyInvildEditInfoActivity.class);
        intent.putExtra("SIM_NUMBER",simNumber);
        intent.putExtra("MERCHANTNAME",merchantNames);
        intent.putExtra("IS_All",isAll);
        intent.putExtra("LAUNDRY",laundry);
        intent.putExtra("PAGE_TYPE",1);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Page type 2; the reason is stored as remark and sent with the spare card request.
     */
    public static void startToApplySpareCardEdit(Activity activity,String reason,int requestCode) {
        Intent intent = new Intent(activity,SIMApplyInvildEditInfoActivity.class);
        intent.putExtra("REMARK_APPLY",reason);
        intent.putExtra("PAGE_TYPE",2);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_apply_invild_edit_info;
    }

    @Override
    public SIMPayPresenter bindPresenter() {
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Uses the views bound in initView, so it must run after initView.
     */
    @Override
    public void initData() {
        textWatcher = new MyTextWatcher(this);
        evAcceptUserName.addTextChangedListener(textWatcher);
        evPhone.addTextChangedListener(textWatcher);
        evAddress.addTextChangedListener(textWatcher);
        // The type 3 pre-fill happens before the watcher is attached, so this one call sets the
        // button's first state; the Editable argument is never read, which makes null acceptable.
        textWatcher.afterTextChanged(null);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(LayoutInflater inflater) {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, so none of the page-type branches in initView
        // or onClick runs.
        pageType = intent.getIntExtra("PAGE_TYPE",-1);
        simNumber = intent.getStringExtra("SIM_NUMBER");
        //营业点
        merchantName = intent.getStringExtra("MERCHANTNAME");
        //备用
        remark = intent.getStringExtra("REMARK_APPLY");
        isAll = intent.getStringExtra("IS_All");
        laundry = intent.getStringExtra("LAUNDRY");
        // Null unless the activity was opened through startInformationCardEdit.
        simApplyBean = (SIMApplyBean) intent.getSerializableExtra("SIM_APPLY_RECORD_BEAN");
        tvBusinessName = findViewById(R.id.tv_business_name);
        tvSimNumber = findViewById(R.id.tv_sim_number);
        String name = SPUserUtil.getMerchantName(SIMApplyInvildEditInfoActivity.this);
        tvBusinessName.setText(""+name);
        line = findViewById(R.id.line);
        evAcceptUserName = findViewById(R.id.tv_accept_user_name);
        viewLineAccept = findViewById(R.id.view_line_accept);
        evPhone = findViewById(R.id.tv_phone);
        userPhoneLine = findViewById(R.id.user_phone_line);
        evAddress = findViewById(R.id.tv_address);
        tvSubmit = findViewById(R.id.tv_submit);
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("填写订单信息",1);
        LogUtil.I(TAG, "pageType=" + pageType);
        // For types 1 and 3 the count field is disabled; for type 2 it stays editable and its text
        // is sent as the card count.
        if (pageType == 1) {
            //申请作废SIM卡
            tvSimNumber.setEnabled(false);
            // A count of "3" is shown as "3张".
            tvSimNumber.setText(simNumber + "张");
        } else if (pageType == 3) {
            //补寄SIM卡
            tvSimNumber.setEnabled(false);
            if (simApplyBean != null) {
                // Replaces the merchant name taken from SPUserUtil with the one stored on the
                // record.
                tvSimNumber.setText(simApplyBean.getNumber() + "张");
                tvBusinessName.setText(""+simApplyBean.getMerchantName());
                evAcceptUserName.setText(""+simApplyBean.getName());
                evAddress.setText(""+simApplyBean.getAddres());
                evPhone.setText(""+simApplyBean.getPhone());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Whatever screen this one launched, on its return this activity reports RESULT_OK to its
        // own caller and closes.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            if (checkContentIsNotNull()) {
                //申请按钮
                if (myNetWorkInterface == null) {
                    // Created once and reused, with the pageType it captures at creation.
                    myNetWorkInterface = new MyNetWorkInterface(SIMApplyInvildEditInfoActivity.this,pageType);
                }
                switch (pageType) {
                    case 1:
                        //申请作废
                        presenter.toApplySIMInvaild(evAddress.getText().toString(),
                                evPhone.getText().toString(),evAcceptUserName.getText().toString(),
                                simNumber , isAll, laundry, myNetWorkInterface);
                        break;
                    case 2:
                        //申请备用卡
                        simNumber = tvSimNumber.getText().toString();
                        presenter.toApplySIMUse(evAddress.getText().toString(), evPhone.getText().toString(),
                                evAcceptUserName.getText().toString(),
                                simNumber, remark, myNetWorkInterface);
                        break;
                    case 3:
                        //申请补寄
                        if (simApplyBean != null) {
                            // The edits are written into the record before sending, because
                            // success() returns this same record to the caller as the updated
                            // copy.
                            simApplyBean.setName(""+evAcceptUserName.getText().toString());
                            simApplyBean.setAddres(""+evAddress.getText().toString());
                            simApplyBean.setPhone(""+evPhone.getText().toString());
                            presenter.toApplySIMIAddress(evAddress.getText().toString(), evPhone.getText().toString(),
                                    evAcceptUserName.getText().toString(),
                                    "" + simApplyBean.getId(), myNetWorkInterface);
                        }
                        break;
                }
            } else {
                ToastUtil.showShortToast(SIMApplyInvildEditInfoActivity.this, "请填写收件信息");
            }
        }
    }

    public boolean checkContentIsNotNull() {
        // Passes only when every listed field has at least one character.
        return verification(evAcceptUserName) && verification(tvSimNumber) && verification(evAcceptUserName) && verification(evPhone) && verification(evAddress);
    }

    /**联网得到的接口*/
    public class MyNetWorkInterface implements BaseNetWorkInterface<BaseData> {
        /**
         * success() checks this reference and isFinishing before touching the activity, so a reply
         * that comes after the screen closes does nothing.
         */
        SoftReference<SIMApplyInvildEditInfoActivity> activityRef;
        int pageType;
        public MyNetWorkInterface(SIMApplyInvildEditInfoActivity activity, int pageType) {
            activityRef = new SoftReference<>(activity);
            this.pageType = pageType;
        }

        @Override
        public void success(BaseData response) {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // A non-success retCode shows the server's retInfo as a toast and keeps the form
                // open.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                    if (pageType == 3) {
                        //补寄页面信息有修改，需要告知上一个页面更新
                        Intent intent = new Intent();
                        intent.putExtra("SIM_RECORD_BEAN",simApplyBean);
                        // The caller receives the record edited in onClick under SIM_RECORD_BEAN,
                        // with SIM_INFOR_RESULT_CODE as the result code.
                        activityRef.get().setResult(ApiConstant.SIM_INFOR_RESULT_CODE,intent);
                        activityRef.get().finish();
                    } else {
                        SubmitSuccessActivity.startSubmitSuccessActivity(activityRef.get());
                    }
                } else {
                    ToastUtil.showShortToast(activityRef.get(),""+response.getRetInfo());
                }
            }
        }

        @Override
        public void failed(Exception e) {

        }
    }

    /**查看是否为空*/
    public boolean verification(TextView textView) {
        // Null views and empty text fail; whitespace counts as content, so " " passes.
        return textView != null && textView.getText() != null && textView.getText().toString().length() > 0;
    }

    /**输入框内容变化时更新提交按钮的状态*/
    public static class MyTextWatcher implements TextWatcher {

        /**
         * Static, with a soft reference, so a pending watcher does not hold the activity strongly.
         */
        SoftReference<SIMApplyInvildEditInfoActivity> activityRef;
        public MyTextWatcher(SIMApplyInvildEditInfoActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit to any of the three inputs.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                if(activityRef.get().checkContentIsNotNull()) {
                    getSubmitView(activityRef.get()).setTextColor(activityRef.get().getColor(R.color.white));
                    // The activity itself becomes the click listener only while the form is
                    // complete; otherwise the listener is cleared, so taps on the grey button do
                    // nothing.
                    getSubmitView(activityRef.get()).setOnClickListener(activityRef.get());
                    getSubmitView(activityRef.get()).setBackground(activityRef.get().getResources().getDrawable(R.drawable.sp_bg_blue_25, null));
                } else {
                    getSubmitView(activityRef.get()).setTextColor(activityRef.get().getColor(R.color.app_zhexian_bbbbbb));
                    getSubmitView(activityRef.get()).setOnClickListener(null);
                    getSubmitView(activityRef.get()).setBackground(activityRef.get().getResources().getDrawable(R.drawable.sp_bg_dddddd_25, null));

                }
            }
        }
    }

    /**
     * Lets the static watcher reach the activity's private submit view.
     */
    static TextView getSubmitView(SIMApplyInvildEditInfoActivity activity) {
        return activity.tvSubmit;
    }
}
