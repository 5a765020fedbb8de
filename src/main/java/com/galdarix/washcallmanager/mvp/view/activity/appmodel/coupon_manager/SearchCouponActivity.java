/*
 * Collects a phone number and a coupon issue date, then opens LaundryCouponActivity in search mode
 * ("2") with both as filters. One filter is enough; if both are empty a toast asks for search
 * terms. The date comes from a wheel picker, built once on first use, that shows only year, month
 * and day. When confirmed, the picker writes the chosen date as text into the date field, and the
 * query reads it from there.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.LaundryCouponsPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 搜索
 */

public class SearchCouponActivity extends BaseActivity {
    private TextView tvSelectDate,tvQuery;
    private EditText etPhone;
    Toolbar toolbar;
    LaundryCouponsPresenter couponsPresenter = new LaundryCouponsPresenter();

    /**
     * Starts this screen for a result under the caller's request code.
     */
    public static void startSearchCouponActivity(BaseActivity mContext, int requestCode){
        Intent intent = new Intent(mContext,SearchCouponActivity.class);
        mContext.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IPresenter bindPresenter() {
        return couponsPresenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitleWithView("洗衣券搜索", 1, null);

        // The two views looked up with the extra true argument, tv_query and tv_select_date, are
        // exactly the ones onClick handles.
        tvQuery = (TextView)findViewById(R.id.tv_query,true);

        etPhone = (EditText)findViewById(R.id.et_phone);
        tvSelectDate = (TextView)findViewById(R.id.tv_select_date,true);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_coupon;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        if(R.id.tv_select_date == v.getId()){
            showPickerView();
        }else if(R.id.tv_query == v.getId() ){
            // Search goes ahead when either the phone text or the date text is non-empty; with a
            // phone but no date, the empty date string is still passed on as createDate.
            if(etPhone.getText() != null && etPhone.getText().toString().length()>0 || (tvSelectDate.getText() != null && tvSelectDate.getText().toString().length()>0) ){
                LaundryCouponActivity.startLaundryCouponActivity(this,etPhone.getText().toString(), tvSelectDate.getText().toString(),"2");
            }else{
                ToastUtil.showShortToast(this,"请输入搜索条件");
            }
        }
    }
    /**
     * Built on the first showPickerView call and reused afterwards.
     */
    private TimePickerView pvTime;

    private void showPickerView() {// 弹出时间选择器
        // These calendars are rebuilt on every call but only used when pvTime is first built, so
        // the selectable range stays fixed from four years before that first opening up to that
        // moment.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.add(Calendar.YEAR, -4);

        if (pvTime == null) {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    tvSelectDate.setText(getTime(date));
                }
            }).setRangDate(startDate, endDate).setDate(selectedDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            // The custom layout's finish button calls returnData, which triggers
                            // onTimeSelect and fills the date field, then closes the picker;
                            // cancel only closes it.
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            //修改标题
                            final TextView ivText = (TextView) v.findViewById(R.id.iv_text);
                            ivText.setText("发券日期");
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.returnData();
                                    pvTime.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setCancelText("取消")
                    .setSubCalSize(12)
                    .setSubmitText("确定")
                    .setTitleColor(getResources().getColor(R.color.text_color_defult))
                    .setTextColorCenter(getResources().getColor(R.color.app_blue))
                    .setTitleBgColor(getResources().getColor(R.color.app_line_defult_color))
                    .setLineSpacingMultiplier(4f)
                    .setOutSideCancelable(false)
                    .isCyclic(false)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(2f)
                    .setSubmitColor(getResources().getColor(R.color.app_blue))
                    .setCancelColor(getResources().getColor(R.color.app_blue))
                    .setTitleBgColor(getResources().getColor(R.color.app_background))
                    .setBgColor(0xFFFFFFFF)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        }
        // Prevents a second show call while the picker is already open.
        if (!pvTime.isShowing()) {
            pvTime.show();
        }
    }


    /**
     * Formats with a new SimpleDateFormat in the default locale and time zone as a four-digit
     * year, two-digit month and two-digit day joined by hyphens; that text is later sent as the
     * createDate filter.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
