/*
 * Lets the user switch fault refunds on or off for a batch of laundries and devices chosen by the
 * calling screen. The caller starts it through startFaultArefundActivity, which packs four
 * selection strings as extras; initView reads them back and initData asks the presenter for prompt
 * text shown in a reminder panel. Tapping the refund row opens a two-option dialog whose choice
 * sets refund and sends the batch update with the stored selection. On a success code the screen
 * returns result 10039 to the caller and closes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.fault_refund;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.AlterBean;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;

public class FaultArefundActivity extends BaseActivity{
    private Toolbar toolbar;
    private LaundryManagementPresenter laundryManagementPresenter;
    private String deviceIsAll = "";
    private String laundryIsAll = "";
    private String laundryIds = "";
    private String deviceIds = "";
    private Intent intent;
    /**
     * Set to "2" by the first dialog option and "1" by the second before the request is sent;
     * success() reads it afterwards to pick the toast text, so it must be assigned before
     * updateFaultArefundBatch is called.
     */
    private String refund = "";
    LinearLayout remindLayout;
    TextView remindText;
    private String remind;
    RequestRemindListener remindListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fault_arefund;
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated calls hand back the same presenter; initData and both dialog
        // callbacks use this field directly.
        if (laundryManagementPresenter == null) laundryManagementPresenter = new LaundryManagementPresenter();
        return laundryManagementPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Reused across calls, so only one listener holding a soft reference to this activity
        // exists.
        if (remindListener == null) remindListener = new RequestRemindListener(this);
        laundryManagementPresenter.queryPromptContent(remindListener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // getStringExtra returns null for a missing key, which replaces the empty-string defaults
        // of the four selection fields.
        intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("故障退款", 1, null);
        deviceIsAll = intent.getStringExtra(LaundryManagementPresenter.DEVICE_IS_ALL);
        laundryIsAll = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_IS_ALL);
        laundryIds = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_IDS);
        deviceIds = intent.getStringExtra(LaundryManagementPresenter.DEVICES);
        remindLayout = findViewById(R.id.lly_remind);
        remindText = findViewById(R.id.tv_remind);
        tRefundId = (TextView) findViewById(R.id.refund_id, true);
    }

    private TextView tRefundId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refund_id) {
            // Both options send the same four selection values; only the refund flag differs, so
            // the request body depends solely on which button fires.
            ShowPopDialog.showOptionDialogLow(this, "开启或关闭故障退款", "开启", "关闭", R.color.app_zhexian_blue, R.color.classroom_text,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refund = "2";
                            laundryManagementPresenter.updateFaultArefundBatch(deviceIsAll, laundryIsAll, deviceIds, refund, laundryIds, new MyNetWorkInterface());
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refund = "1";
                            laundryManagementPresenter.updateFaultArefundBatch(deviceIsAll, laundryIsAll, deviceIds, refund, laundryIds, new MyNetWorkInterface());
                        }
                    });
        }
    }

    /**
     * An inner, non-static class so the callbacks can call setResult and finish on this activity.
     */
    class MyNetWorkInterface implements BaseNetWorkInterface<BaseData> {
        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(FaultArefundActivity.this, "请检查您的网络");
        }

        @Override
        public void success(BaseData baseData) {
            // With a success code and refund "1", the toast reads the closing message and the
            // activity finishes; any other code shows the server's retInfo and keeps the screen
            // open.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                String message = refund.equals("1") ? "故障退款功能关闭" : "故障退款功能开启";
                ToastUtil.showShortToast(FaultArefundActivity.this, message);
                Intent data = new Intent();
                // The caller's onActivityResult sees the request code it passed to
                // startFaultArefundActivity together with this result code; the returned intent
                // carries no extras.
                setResult(10039, data);
                finish();
            } else {
                ToastUtil.showShortToast(FaultArefundActivity.this, baseData.getRetInfo());
            }
        }
    }

    /**
     * Static and holding only a soft reference, so a pending prompt request does not keep the
     * activity strongly reachable; every callback checks that the activity still exists and is not
     * finishing.
     */
    private static class RequestRemindListener implements BaseNetWorkInterface<BaseData<AlterBean>> {
        private SoftReference<FaultArefundActivity> context;

        public RequestRemindListener(FaultArefundActivity context) {
            this.context = new SoftReference<>(context);
        }

        @Override
        public void failed(Exception error) {
            if (context.get() != null && !context.get().isFinishing()) {
                ToastUtil.showShortToast(context.get(), "请检查您的网络");
            }
        }

        @Override
        public void success(BaseData<AlterBean> baseData) {
            // The null and finishing checks come first, so a closed screen is never touched even
            // when the request succeeds.
            if (context.get() != null && !context.get().isFinishing() && baseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                context.get().remind = baseData.getData().getContent();
                if (StringUtil.strIsNotNull(context.get().remind)) {
                    // Each newline is doubled, so "a\nb" becomes "a\n\nb" and a blank line appears
                    // between entries; the panel is made visible only when the content is not
                    // empty.
                    context.get().remind = context.get().remind.replace("\n", "\n\n");
                    context.get().remindLayout.setVisibility(View.VISIBLE);
                    context.get().remindText.setText(context.get().remind);
                }
            }

        }
    }


    /**
     * Extras are matched by key, not by argument position, so the differing parameter order here
     * does not swap laundry and device values; code becomes the request code for the result.
     */
    public static void startFaultArefundActivity(BaseActivity activity, String laundryIsAll, String deviceIsAll, String laundryIds, String deviceIds, int code) {
        Intent intent = new Intent(activity, FaultArefundActivity.class);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IDS, laundryIds);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_IS_ALL, laundryIsAll);
        intent.putExtra(LaundryManagementPresenter.DEVICE_IS_ALL, deviceIsAll);
        intent.putExtra(LaundryManagementPresenter.DEVICES, deviceIds);
        activity.startActivityForResult(intent, code);
    }
}
