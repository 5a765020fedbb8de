/*
 * Collects order search criteria and hands them to OrderManageActivity.startOrdermanageActivity
 * when at least one of them is non-empty. The criteria are a device id (prefilled from the
 * "DEVICE_Id" intent extra), a phone number, a name, an order code and a date chosen in a wheel
 * picker. The date picker is built on first use and reused afterwards; its confirm button writes
 * the chosen day into tvOrderTime. setOrderState opens a status picker built from the OrderStatus
 * enum and keeps the choice in orderStatusBeen, which the query does not pass on. initData does
 * nothing; the presenter exists from field initialisation and is returned by bindPresenter.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.order;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.OrderStatusBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderStatus;
import com.galdarix.washcallmanager.mvp.modle.utils.Picker;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HuntOrderActivity extends BaseActivity{
    @Override
    public int getLayoutId() {
        return R.layout.activity_hunt_order;
    }

    Toolbar toolbar;
    Picker picker;
    ArrayList<OrderStatusBeen> orderTypeList;
    private EditText etOrderCode;
    private TextView tvOrderTime;

    @Override
    public void initData() {
    }
    private OrderManagePresenter orderManagePresenter = new OrderManagePresenter();


    @Override
    public IPresenter bindPresenter() {
        return orderManagePresenter;
    }

    /**
     * Builds the status list from OrderStatus.values() on the first call, copying code, name and
     * color, and returns that same cached list on every later call.
     */
    public ArrayList<OrderStatusBeen> getOrderTypeList() {
        if (orderTypeList == null) {
            orderTypeList = new ArrayList<>();
            for (OrderStatus orderStatus : OrderStatus.values()) {
                OrderStatusBeen orderStatusBeen = new OrderStatusBeen();
                orderStatusBeen.setCode(orderStatus.getCode());
                orderStatusBeen.setName(orderStatus.getName());
                orderStatusBeen.setColor(orderStatus.getColor());
                orderTypeList.add(orderStatusBeen);
            }
            return orderTypeList;
        } else {
            return orderTypeList;
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Device id passed in by the caller; it may be absent.
        String device_Id = getIntent().getStringExtra("DEVICE_Id");
        toolbar = findViewById(R.id.toolbar);
        ecPhone = findViewById(R.id.et_phone);
        ecIdentificationCode = findViewById(R.id.et_identification_code);
        // Prefills the identification field only when StringUtil.strIsNotNull accepts the extra.
        if (StringUtil.strIsNotNull(device_Id)){
            ecIdentificationCode.setText(""+device_Id);
        }
        etLundayName = findViewById(R.id.et_lunday_name);
        // The two views looked up with true are exactly the ones that onClick handles.
        tvOrderTime = findViewById(R.id.tv_order_time, true);
        tvQuery = findViewById(R.id.tv_query, true);
        etOrderCode = findViewById(R.id.et_order_code);
        line_lin = findViewById(R.id.line_lin);
        setToolbarTitleWithView(getResources().getString(R.string.order_view_title_hunt),1,null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_time:
                showPickerView();
                break;
            case R.id.tv_query:
                try{
                    // A single non-empty field out of the five is enough to start a search.
                    if (StringUtil.strIsNotNull(ecIdentificationCode.getText().toString())||StringUtil.strIsNotNull(ecPhone.getText().toString())
                            || StringUtil.strIsNotNull(etLundayName.getText().toString())
                            ||StringUtil.strIsNotNull(tvOrderTime.getText().toString())
                            || StringUtil.strIsNotNull(etOrderCode.getText().toString())) {
                        // Arguments go in the order time, phone, device id, name, order code,
                        // which differs from the order of the checks above.
                        OrderManageActivity.startOrdermanageActivity(this, ApiConstant.FIRST_PAGE_TO_ORDER_SEARCH_PAGE, tvOrderTime.getText().toString(), ecPhone.getText().toString(), ecIdentificationCode.getText().toString(), etLundayName.getText().toString(), etOrderCode.getText().toString());
                    } else {
                        ToastUtil.showShortToast(this, "请输入至少一个值");
                    }
                }catch (Exception e){
                    ToastUtil.showShortToast(this, "请输入至少一个值");
                }

                break;
            default:
                break;
        }
    }

    List<OrderStatusBeen> orderStatusList;
    private OrderStatusBeen orderStatusBeen;
    private EditText etLundayName;
    private EditText ecPhone;
    private EditText ecIdentificationCode;
    private LinearLayout line_lin;
    private TextView tvQuery;

    /**
     * Creates a new Picker on each call, anchored to the given view, over the cached status list.
     */
    public void setOrderState(View view) {
        if (orderStatusList == null) {
            orderStatusList = new ArrayList<>();
        }
        picker = new Picker(this, view, getOrderTypeList());
        picker.setOnSelectDoneListener(new Picker.OnSelectDoneListener() {
            @Override
            public void onSelectDone(int position, OrderStatusBeen orderStatusBeen) {
                // Stores the chosen status on the activity field, not the parameter of the same
                // name.
                HuntOrderActivity.this.orderStatusBeen = orderStatusBeen;

            }
        });
        picker.show();
    }

    TimePickerView timePickerView;
    /**
     * Shows a year/month/day picker; the confirm button of the custom layout copies the date into
     * tvOrderTime.
     */
    private void showPickerView() {// 弹出时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 here is the second month, and 2
        // in the end date is the third.
        startDate.set(1900, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 2, 28);
        // The picker is built once; on later calls the freshly computed range and selected date
        // are not applied again, so the previous position remains.
        if (timePickerView == null) {
            // Only the year, month and day wheels are enabled by the type array, so the hour,
            // minute and second labels are never shown.
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    tvOrderTime.setText(getTime(date));
                }
            }).setRangDate(startDate, endDate).setDate(selectedDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView teView = (TextView) v.findViewById(R.id.iv_text);
                    teView.setText("订单日期");
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // returnData delivers the wheel's date to onTimeSelect, which sets the
                            // text, before the picker is closed.
                            timePickerView.returnData();
                            timePickerView.dismiss();
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel closes the picker without touching tvOrderTime.
                            timePickerView.dismiss();
                        }
                    });
                }
            }).setContentTextSize(18).setCancelText("取消").setSubCalSize(12)
                    .setSubmitText("确定").setTitleColor(getResources().getColor(R.color.text_color_defult))
                    .setTextColorCenter(getResources().getColor(R.color.app_blue)).setTitleBgColor(getResources().getColor(R.color.app_line_defult_color))
                    .setLineSpacingMultiplier(4).setOutSideCancelable(false).isCyclic(true)
                    .setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(2).setSubmitColor(getResources().getColor(R.color.app_blue)).setCancelColor(getResources().getColor(R.color.app_blue))
                    .setTitleBgColor(getResources().getColor(R.color.app_background)).setBgColor(Color.WHITE).setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .build();
        }
        // Skips re-showing a picker that is already open; the soft keyboard is closed first so it
        // does not cover the wheels.
        if (!timePickerView.isShowing()) {
            WindowsUtil.closeSoftKeyBoard(this);
            timePickerView.show();
        }
    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats as four-digit year, then zero-padded month and day joined by hyphens, using the
        // default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
