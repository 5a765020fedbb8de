/*
 * A search form for refund orders: the user enters a phone number, picks an apply date from a
 * wheel picker, or both. It then reopens RefundManageActivity with those values as filters.
 * onClick handles the two clickable views. The date click closes the keyboard and opens the
 * picker, whose callback stores the chosen Date and shows it as yyyy-MM-dd. The search click
 * checks that at least one condition is set before launching. The picker is built once on first
 * use and is dismissed in onDestroy.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.utils.DataUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class SearchRefundOrderActivity extends BaseActivity
      {
    private Toolbar toolbar;
    private AppCompatEditText etPhone;

    private TimePickerView pvTime;
    private TextView tvDate;

    public static void startSearchRefundOrderActivity(Activity activity){
        activity.startActivity(new Intent(activity,SearchRefundOrderActivity.class));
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
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitle("退款订单搜索",1);

        etPhone = (AppCompatEditText) findViewById(R.id.et_phone);
        // The two ids registered with true here are the two that onClick handles.
        tvDate = (TextView) findViewById(R.id.tv_date,true);
        findViewById(R.id.tv_start_search,true);
    }

    /**
     * Stays null until a date is confirmed in the picker. The search check uses it to tell whether
     * a date was chosen.
     */
    Date selectedDate = null;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_date:
                WindowsUtil.closeSoftKeyBoard(this);
                showPickerView(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Both the field and the label are updated together, so the date the
                        // search sends matches what is shown.
                        selectedDate = date;
                        tvDate.setText(DataUtil.transformDate (selectedDate, "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.tv_start_search:
                /**
                 * 当且仅当日期和手机号都为空时才提示，否则可以执行下一步
                 */
                if (selectedDate == null && (etPhone == null || etPhone.getText() == null || etPhone.getText().toString().length() == 0)) {
                    ToastUtil.showShortToast(this, "请填写搜索条件");
                    return;
                }
                // Sends the label's current text as the date and the phone text.
                // RefundManageActivity then decides, through its own null checks, which of them
                // become extras.
                RefundManageActivity.startRefundManageActivity(this, 1, tvDate.getText().toString(), (etPhone.getText() == null ? null : etPhone.getText().toString()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The picker is dismissed before super.onDestroy, and the field is cleared so no reference
        // to it is kept.
        if (pvTime != null)
            pvTime.dismiss();
        pvTime = null;
        super.onDestroy();
    }

    /**
     * 弹出时间选择器
     */
    public void showPickerView(OnTimeSelectListener selectListener) {// 弹出时间选择器
        // The builder runs only on the first call. Later calls reuse the picker and the listener
        // it was built with.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months count from zero, so month 1 here is February. The range ends at the
            // current time, which is also the first date the picker shows.
            startDate.set(2016, 1, 1);
            Calendar endDate = Calendar.getInstance();
            // This is a local Calendar that only shadows the Date field of the same name.
            Calendar selectedDate = Calendar.getInstance();
            pvTime = new TimePickerBuilder(this, selectListener)
                    .setRangDate(startDate, endDate)
                    .setDate(selectedDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                            final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            final TextView tvText = (TextView) v.findViewById(R.id.iv_text);
                            tvText.setText("申请退款日期");
                            // Finish hands the selection back through returnData and then closes
                            // the picker. Cancel only closes it, so the last chosen date and its
                            // label stay as they were.
                            tvFinish.setOnClickListener((View view) -> {
                                pvTime.returnData();
                                pvTime.dismiss();
                            });
                            tvCancel.setOnClickListener((View view) -> {
                                pvTime.dismiss();
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setCancelText("取消")
                    .setSubCalSize(12)
                    .setSubmitText("确定")
                    .setTitleColor(ContextCompat.getColor(this, R.color.text_color_defult))
                    .setTextColorCenter(ContextCompat.getColor(this, R.color.app_blue)) //设置选中项的颜色
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.app_line_defult_color))
                    .setLineSpacingMultiplier(4f)
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setType(new boolean[]{true, true, true, false, false, false})//设置显示样式
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(2.0f) //间距
                    .setSubmitColor(ContextCompat.getColor(this, R.color.app_blue))
                    .setCancelColor(ContextCompat.getColor(this, R.color.app_blue))
                    .setTitleBgColor(ContextCompat.getColor(this, R.color.app_background)) // 标题栏颜色
                    .setBgColor(Color.WHITE) //主体背景颜色
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .build();
        }
        // The show check keeps a second tap from reopening a picker that is already visible.
        if (!pvTime.isShowing())
            pvTime.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_refund_order;
    }

    @Override
    public BasePresenter bindPresenter() {
        // This screen has no presenter.
        return null;
    }



}
