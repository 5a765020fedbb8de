/*
 * Provides the form screen for creating or editing a marketing activity: its name, a discount type
 * with a matching parameter panel, validity dates, the laundry points it applies to, and optional
 * weekday and time-slot limits. Text watchers, pickers and popups write each input into a field,
 * and every change calls canToSubmission. That method enables the submit button only while the
 * required fields hold values. On submit, onClick checks value ranges, joins the selected days and
 * slots into comma strings, and calls the presenter's create or update depending on requestCode.
 * The two static starters launch the screen; in edit mode the passed MarketingBeen prefills the
 * form and a detail request fills in its laundry list.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.MarketingBeen;
import com.galdarix.washcallmanager.mvp.modle.been.WeekBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PreferentialTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.MarketingPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SelectLaundryListActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.PeriodOfTimeMarkeAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.YearMarkeSeleAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.ButtomPopupWindow;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.NumericWheelAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnItemSelectedListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.interfaces.Wheelnterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 营销活动
 */
public class AddMarketingActivity extends BaseActivity {

    private static final String TAG = "AddMarketingActivity";

    /**
     * Keys shared by the starters and initView; MARKETINF_BEEN is also the extra key used for the
     * updated bean returned to the caller after an edit.
     */
    public static final String REQUEST_CODE = "requestCode";
    public static final String BUNDLE = "bundle";
    public static final String MARKETINF_BEEN = "marketinfBeen";
    /**
     * Built on the first showDiscountType call and reused afterwards, so the option list is
     * computed once.
     */
    OptionsPickerView discountTypePicker;
    private Toolbar toolbar;

    //活动日
    private MyGridView grlYear;
    //是否限定活动日和时间段
    private SwitchButton switchButton;
    /**
     * Day grid and time-slot containers; they are visible only while the switch is checked.
     */
    private RelativeLayout rlyDay, rlyTime;
    /**
     * Hidden once three time slots exist, which caps how many slots can be added.
     */
    private TextView tvAdd;
    private MyListView xlvTime;

    /**
     * 活动命名
     */
    private EditText etActivityName;
    /**
     * Updated by the name watcher and recomputed from the field in canToSubmission; this trimmed
     * value is what gets submitted.
     */
    private String activityName = "";//活动命名

    private TextView tvDiscountType;//优惠类型
    /**
     * Holds -1 until setPageView stores a type code, and canToSubmission refuses submission while
     * it is -1.
     */
    private int discountType = -1;//优惠类型

    /**
     * Holds one parameter panel at a time, because setPageView removes all children before adding
     * the panel for the chosen type.
     */
    private LinearLayout flParameter;//优惠参数

    private TextView tvActivityStartTime;//起效时间
    private TextView tvActivityEndTime;//失效时间
    /**
     * Set from the date pickers and also from the text watchers on the two date views, so any text
     * put into those views counts as a chosen date; an empty string blocks submission.
     */
    private String startTermOfValidity = "";//有效期开始
    private String endTermOfValidity = "";//关闭时间

    private TextView tvSelectLaundry;//选择应用到网点
    /**
     * LAUNDRYS_ALL ("0") means all laundry points; otherwise it holds "name,id!" segments as
     * produced by the selection screen; an empty string blocks submission.
     */
    private String laundrys = "";//所选洗衣点
    private final String LAUNDRYS_ALL = "0";//全部门店

    private TextView tvSubmission;//提交

    /**
     * 时间选择器
     */
    Date startDate;//开始时间
    /**
     * Used only to compare new picks against each other; they are not filled when setUI prefills
     * the dates in edit mode.
     */
    Date endDate;//结束时间

    /**
     * 详情bundle
     */
    Intent intent;
    /**
     * Compared with ApiConstant's add and update codes; if it is -1 because the bundle lacks it,
     * neither the title setup nor the submit branch runs.
     */
    int requestCode;//状态，10007添加，10011修改
    /**
     * Present only when the edit starter supplied it; date and laundry changes are mirrored into
     * it so the edited bean stays in step with the form.
     */
    MarketingBeen marketingBeen;

    /**
     * 优惠有效期
     */
    private YearMarkeSeleAdapter yearMarkeSeleAdapter;
    /**
     * Adapter over weekTimeList, created on the first weekTimeList() call.
     */
    private PeriodOfTimeMarkeAdapter periodOfTimeMarkeAdapter;

    /**
     * ------------------ 洗衣店赠送优惠券   ------------------
     */
    View giftCouponsView;
    //条件
    private EditText etCondition;
    /**
     * Parsed from the condition field; 0 when the field is empty.
     */
    private int conditionNum = 0;

    //金额
    private EditText etCouponsFaceValue;
    /**
     * Parsed coupon face value; 0 when the field is empty, and must be above 0 at submit.
     */
    private double price = 0.00f;

    //有效期
    private TextView etCouponsEndData;
    /**
     * Coupon validity text copied by the watcher on etCouponsEndData; required for gift coupons.
     */
    private String termOfValidity = "";

    /**
     * ------------------ 洗衣店折扣   ------------------
     */
    View discountView;
    //折扣
    private EditText etDiscount;
    /**
     * Parsed discount, clamped to at most 9.9 by its watcher; submit requires 0.1 to 9.9.
     */
    private double discount = 0.00f;

    /**
     * 参加活动的天
     */
    private ArrayList<WeekBeen> weekBeens = new ArrayList<>();
    /**
     * Built at submit as comma-terminated ids of the selected days, e.g. ids 1 and 3 give "1,3,".
     */
    private String weekDays = "";
    /**
     * Stored because the confirm listener is created once, on the first popup, and must read the
     * target index of the current call.
     */
    private int positionNum;//修改的关于时间的索引 -1 = 添加

    /**
     * 时间弹出框
     */
    ButtomPopupWindow timePopupWindow;
    /**
     * Created together with the popup and reused on every later open.
     */
    WheelView startHourWheel, startMinuteWheel, endHourWheel, endMinuteWheel;
    /**
     * Last values confirmed in the time popup, as wheel indices that equal hours and minutes.
     */
    private int startTimeHour = 0, startTimeMinute = 0, endTimeHour = 0, endimeMinute = 0;//开始小时
    private final String TIME_COLON = ":";
    private final String TIME_SPLIT = " - ";

    /**
     * "1" means unrestricted, "2" means limited to chosen days and time slots; it always mirrors
     * the switch state.
     */
    private String finite = "1";

    /**
     * 可用时间
     */
    private String weekTime = "";
    /**
     * Slot strings in the form "HH:mm - HH:mm"; the add button allows at most three.
     */
    private ArrayList<String> weekTimeList = new ArrayList<>();

    /**
     * 底层
     */
    MarketingPresenter presenter = new MarketingPresenter();

    @Override
    public IPresenter bindPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_marketing;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Requires the launch intent to carry the BUNDLE extra, as both starters put it; without
        // it getBundleExtra returns null.
        intent = getIntent();
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        requestCode = bundle.getInt(REQUEST_CODE, -1);
        marketingBeen = (MarketingBeen) bundle.getSerializable(MARKETINF_BEEN);

        toolbar = findViewById(R.id.toolbar);
        grlYear = findViewById(R.id.grl_year);
        switchButton = findViewById(R.id.sb_off_on);
        rlyDay = findViewById(R.id.rly_day);
        rlyTime = (RelativeLayout) findViewById(R.id.rly_time, true);
        tvAdd = (TextView) findViewById(R.id.tv_add, true);
        xlvTime = findViewById(R.id.xlv_time);
        etActivityName = findViewById(R.id.et_activity_name);
        tvDiscountType = (TextView) findViewById(R.id.tv_discount_type, true);
        flParameter = findViewById(R.id.lly_parameter);
        tvActivityStartTime = (TextView) findViewById(R.id.tv_activity_start_time, true);
        // These watchers copy whatever text the date views show into the start and end fields,
        // including text set by setUI in edit mode.
        tvActivityStartTime.addTextChangedListener(new TextWatcherBinding_StartTime());
        tvActivityEndTime = (TextView) findViewById(R.id.tv_activity_end_time, true);
        tvActivityEndTime.addTextChangedListener(new TextWatcherBinding_EndTime());
        tvSelectLaundry = (TextView) findViewById(R.id.tv_select_laundry, true);
        tvSubmission = findViewById(R.id.tv_submission);
        etActivityName.addTextChangedListener(new MyAbTextWatcher() {
            @Override
            public void setData(CharSequence charSequence) {
                // Whitespace-only input counts as empty, so a blank name keeps submission
                // disabled.
                if (charSequence != null && !"".equals(charSequence.toString().trim())) {
                    activityName = charSequence.toString().trim();
                } else {
                    activityName = "";
                }
            }
        });

        // The week grid and its adapter must exist before setPageUIForRequestCode, so that setUI
        // can refill weekBeens and notify the existing adapter.
        getWeek();

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch off hides the day and slot pickers, but selections made in
                // them are kept.
                rlyDay.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                rlyTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                finite = isChecked ? "2" : "1";
                canToSubmission();
            }
        });

        // Runs last, so every view and adapter exists before edit-mode prefill writes into them.
        setPageUIForRequestCode(requestCode);

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {

    }

    /**
     * Base watcher: each subclass parses the text into a field in setData, then canToSubmission
     * re-evaluates the button. This happens on every change, including programmatic setText calls.
     */
    abstract class MyAbTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setData(s);
            canToSubmission();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        public abstract void setData(CharSequence s);
    }

    /**
     * 选择活动日
     */
    public void getWeek() {
        // Reloads the day list from presenter.getWeekBeens(true). The first call creates the
        // adapter and its click handler; later calls only notify it of the new contents.
        weekBeens.clear();
        weekBeens.addAll(presenter.getWeekBeens(true));
        if (yearMarkeSeleAdapter == null) {
            yearMarkeSeleAdapter = new YearMarkeSeleAdapter(this, weekBeens);
            grlYear.setAdapter(yearMarkeSeleAdapter);
            yearMarkeSeleAdapter.setCheckLaundryOnClinkLinsenter(new YearMarkeSeleAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(WeekBeen weekBeen) {
                    for (int i = 0; i < weekBeens.size(); i++) {
                        // Matching uses WeekBeen.equals, and the clicked item's selection state is
                        // copied onto every equal entry in the list.
                        if (weekBeens.get(i).equals(weekBeen)) {
                            weekBeens.get(i).setSelect(weekBeen.isSelect());
                        }
                    }
                    canToSubmission();//判断可以提交
                    if (yearMarkeSeleAdapter != null) {
                        yearMarkeSeleAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            yearMarkeSeleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 可用时期
     */
    private void weekTimeList() {
        // Binds the slot list on the first call and refreshes it after that; it also updates the
        // add button so that three or more slots hide it.
        if (periodOfTimeMarkeAdapter == null) {
            periodOfTimeMarkeAdapter = new PeriodOfTimeMarkeAdapter(this, weekTimeList);
            xlvTime.setAdapter(periodOfTimeMarkeAdapter);
            periodOfTimeMarkeAdapter.setOnItemClinkLinsenter(new PeriodOfTimeMarkeAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(int type, int position, String time) {
                    // type 1 edits the slot at index position, any other value removes it.
                    // position is the list index, not a server id.
                    if (type == 1) {
                        // The edit path reopens the time popup on the clicked index, with the
                        // slot's text as the initial wheel positions.
                        selectTime(position, time);
                    } else {
                        // Removal is by list index; after a removal that leaves fewer than three
                        // slots, the add button shows again.
                        weekTimeList.remove(position);
                        if (weekTimeList.size() >= 3) {
                            tvAdd.setVisibility(View.GONE);
                        } else {
                            tvAdd.setVisibility(View.VISIBLE);
                        }
                        periodOfTimeMarkeAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            periodOfTimeMarkeAdapter.notifyDataSetChanged();
        }
        // For example, with three slots the add button is hidden, and after deleting one it shows
        // again.
        if (weekTimeList.size() >= 3) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择时间
     *
     * @param position 修改的索引，-1 为添加
     * @param timeStr  12:13 - 17:17
     */
    private void selectTime(int position, String timeStr) {
        // The popup and its listeners are built on the first call only, so the confirm handler
        // reads positionNum rather than this call's parameter.
        positionNum = position;
        if (timePopupWindow == null) {
            View selectTimePopupWindowView = View.inflate(this, R.layout.select_time_opening_hour, null);
            TextView tvCancel = selectTimePopupWindowView.findViewById(R.id.tv_cancel);
            TextView tvRight = selectTimePopupWindowView.findViewById(R.id.tv_right);
            startHourWheel = selectTimePopupWindowView.findViewById(R.id.wv_start_hour);
            startMinuteWheel = selectTimePopupWindowView.findViewById(R.id.wv_start_minutes);
            endHourWheel = selectTimePopupWindowView.findViewById(R.id.wv_end_hour);
            endMinuteWheel = selectTimePopupWindowView.findViewById(R.id.wv_end_minutes);

            // Ranges run from 0, so a wheel's item index equals the hour or minute it shows: 0–23
            // for hours, 0–59 for minutes.
            WheelViewSetAdapter(startHourWheel, 23);
            WheelViewSetAdapter(startMinuteWheel, 59);
            WheelViewSetAdapter(endHourWheel, 23);
            WheelViewSetAdapter(endMinuteWheel, 59);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timePopupWindow != null && timePopupWindow.isShowing()) {
                        timePopupWindow.dismiss();
                    }
                }
            });

            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTimeHour = startHourWheel.getCurrentItem();
                    startTimeMinute = startMinuteWheel.getCurrentItem();
                    endTimeHour = endHourWheel.getCurrentItem();
                    endimeMinute = endMinuteWheel.getCurrentItem();
                    // The end must be strictly after the start on the same day: 09:30–09:30 and
                    // 22:00–02:00 are rejected, while 09:30–10:00 is accepted.
                    if (startTimeHour > endTimeHour || (startTimeHour == endTimeHour && startTimeMinute >= endimeMinute)) {
                        ToastUtil.showShortToast(AddMarketingActivity.this, "结束时间必须大于开始时间");
                        return;
                    }
                    //开始时间
                    String startH = doubleNum(startTimeHour);
                    String startM = doubleNum(startTimeMinute);
                    String endH = doubleNum(endTimeHour);
                    String endM = doubleNum(endimeMinute);
                    // For example, 9:05 to 17:30 becomes "09:05 - 17:30", the same format
                    // setNotDefault parses.
                    String time = startH + TIME_COLON + startM + TIME_SPLIT + endH + TIME_COLON + endM;
                    // -1 appends a new slot; any other index replaces that slot in place, keeping
                    // the list order.
                    if (positionNum == -1) {
                        weekTimeList.add(time);
                    } else {
                        weekTimeList.remove(positionNum);
                        weekTimeList.add(positionNum, time);
                    }
                    // Refreshes the list and the add button before re-checking submission.
                    weekTimeList();
                    canToSubmission();//是否能提交
                    if (timePopupWindow != null && timePopupWindow.isShowing()) {
                        timePopupWindow.dismiss();
                    }
                }
            });

            timePopupWindow = new ButtomPopupWindow(AddMarketingActivity.this, selectTimePopupWindowView);
        }
        //滚轮创建后再设置已选时间
        setNotDefault(timeStr);
        // Calling this while the popup is showing closes it instead of reopening it.
        if (timePopupWindow.isShowing()) {
            timePopupWindow.dismiss();
        } else {
            timePopupWindow.show();
        }
    }

    /**
     * Zero-pads to two digits: 7 gives "07", and 12 stays "12".
     */
    private String doubleNum(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * 设置已选时间，修改
     *
     * @param time 12:13 - 1:20
     */
    private void setNotDefault(String time) {
        // Splits "HH:mm - HH:mm" on TIME_SPLIT and then on TIME_COLON. Parts of the wrong shape
        // are skipped, and number errors are caught, so the popup still opens with the wheels
        // unchanged.
        try {
            if (time != null && time.length() > 0) {
                //开始时间和结束时间
                String[] timeSp = time.split(TIME_SPLIT);
                if (timeSp.length == 2) {
                    //小时和分钟 12:13
                    String[] start = timeSp[0].split(TIME_COLON);
                    if (start.length == 2) {
                        int startHours = Integer.parseInt(start[0]);
                        int startMinute = Integer.parseInt(start[1]);
                        startHourWheel.setCurrentItem(startHours);
                        startMinuteWheel.setCurrentItem(startMinute);
                    }
                    String[] end = timeSp[1].split(TIME_COLON);
                    if (end.length == 2) {
                        int endHours = Integer.parseInt(end[0]);
                        int endMinute = Integer.parseInt(end[1]);
                        endHourWheel.setCurrentItem(endHours);
                        endMinuteWheel.setCurrentItem(endMinute);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * number is the inclusive maximum of a 0-based numeric wheel.
     */
    private void WheelViewSetAdapter(WheelView wheelView, int number) {
        wheelView.setAdapter(new NumericWheelAdapter(0, number));
        wheelView.setDividerType(Wheelnterface.DividerType.FILL);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
    }

    /**
     * 判断能否提交
     *
     * @return 是否可以提交
     */
    public boolean canToSubmission() {
        // Required for any type: non-empty name, chosen type, start and end dates, and a laundry
        // value. A discount needs discount ≥ 0; a gift coupon needs non-negative condition and
        // price plus a validity date. Any other type code fails.
        try {
            boolean canTo = true;

            // activityName is refreshed from the trimmed field text. This is the value sent on
            // submit.
            activityName = etActivityName.getText().toString().trim();

            if (activityName == null || "".equals(activityName) || -1 == discountType || "".equals(endTermOfValidity)
                    || "".equals(startTermOfValidity) || "".equals(laundrys)) {
                canTo = false;
            } else {
                if (PreferentialTypeEnum.LAUNDRY_DISCOUNT.getCode() == discountType) {
                    if (discount < 0) {
                        canTo = false;
                    }
                } else if (PreferentialTypeEnum.GIFT_COUPONS.getCode() == discountType) {
                    if (conditionNum < 0 || price < 0 || "".equals(termOfValidity)) {
                        canTo = false;
                    }
                } else {
                    // Type codes other than the two handled kinds never allow submission.
                    canTo = false;
                }
            }

            // Enabling means a blue background plus this activity as the click listener; disabling
            // sets a null listener, so taps on a gray button do nothing.
            if (canTo) {
                tvSubmission.setBackground(getResources().getDrawable(R.drawable.sp_bg_blue_25));
                tvSubmission.setOnClickListener(this);
            } else {
                tvSubmission.setBackground(getResources().getDrawable(R.drawable.sp_bg_gray_25));
                tvSubmission.setOnClickListener(null);
            }

            return canTo;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_laundry://选择洗衣点
                // The current laundrys string is handed to the selection screen, and its answer
                // comes back in onActivityResult under this request code.
                SelectLaundryListActivity.startSelectLaundryListActivity(AddMarketingActivity.this, laundrys, ApiConstant.SELECT_LAUNDRY_MARKETING_REQUEST_CODE);
                break;
            case R.id.tv_discount_type:
                showDiscountType();
                break;
            case R.id.tv_activity_start_time:
                WindowsUtil.closeSoftKeyBoard(this);
                // After a start is picked, setText also fires the start watcher, which stores the
                // same text and re-runs canToSubmission.
                presenter.showPickerView(0, "活动开始时间", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startDate = date;
                        startTermOfValidity = presenter.getTime(date);
                        if (marketingBeen != null) {
                            marketingBeen.setStartDate(startTermOfValidity);
                        }
                        tvActivityStartTime.setText(startTermOfValidity);

                        // A start on or before the current end keeps the end. A later start clears
                        // it: for example, an end on the 10th and a new start on the 12th empties
                        // the end, which blocks submission until a new end is picked.
                        if (endDate != null) {
                            if (date.getTime() <= endDate.getTime()) {
                                return;
                            }
                        }

                        // Clearing the text fires the end watcher, which sets endTermOfValidity to
                        // "" and disables the button.
                        endDate = null;
                        endTermOfValidity = "";
                        tvActivityEndTime.setText("");
                    }
                });
                break;
            case R.id.tv_activity_end_time:
                WindowsUtil.closeSoftKeyBoard(this);
                presenter.showPickerView(1, "活动结束时间", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // An end earlier than the start is rejected and an equal one is accepted.
                        // With no start yet, any end is taken, and a later start pick will clear
                        // it if it falls after that end.
                        if (startDate != null) {
                            if (date.getTime() < startDate.getTime()) {
                                ToastUtil.showShortToast(AddMarketingActivity.this, "结束时间必须晚于开始时间");
                                return;
                            } else {
                                endDate = date;
                                endTermOfValidity = presenter.getTime(date);
                                if (marketingBeen != null) {
                                    marketingBeen.setEndDate(endTermOfValidity);
                                }
                                tvActivityEndTime.setText(endTermOfValidity);
                            }
                        } else {
                            endDate = date;
                            endTermOfValidity = presenter.getTime(date);
                            tvActivityEndTime.setText(endTermOfValidity);
                        }
                    }
                });
                break;
            case R.id.et_coupons_end_data:
                WindowsUtil.closeSoftKeyBoard(this);
                presenter.showPickerView(1, "优惠券有效期", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the text is set here; the watcher on this field copies it into
                        // termOfValidity.
                        etCouponsEndData.setText(presenter.getTime(date));
                    }
                });
                break;
            case R.id.tv_add:
                // -1 tells selectTime to append a new slot.
                selectTime(-1, "");
                break;
            case R.id.tv_submission:
                // The button can only be clicked after canToSubmission passed, so required fields
                // are present; the checks below enforce the tighter ranges that canToSubmission
                // leaves out.
                canToSubmission();
                if (PreferentialTypeEnum.LAUNDRY_DISCOUNT.getCode() == discountType) {
                    // For example, 0.05 and 10 are rejected and 8.5 passes. Values above 9.9 are
                    // already clamped by the field watcher.
                    if (discount < 0.1 || discount > 9.9) {
                        ToastUtil.showShortToast(this, "折扣范围0.1～9.9");
                        return;
                    }
                } else if (PreferentialTypeEnum.GIFT_COUPONS.getCode() == discountType) {
                    if (price <= 0) {
                        ToastUtil.showShortToast(this, "优惠券金额必须大于0");
                        return;
                    }
                }

                // Only restricted mode rebuilds and requires the day and slot strings.
                if (switchButton.isChecked()) {
                    if (weekBeens != null && weekBeens.size() > 0) {
                        weekDays = "";
                        for (int i = 0; i < weekBeens.size(); i++) {
                            if (weekBeens.get(i).isSelect()) {
                                // Ids are appended with a trailing comma each: selecting ids 2 and
                                // 5 gives "2,5,".
                                weekDays += weekBeens.get(i).getId() + ",";
                            }
                        }
                    }

                    if (!StringUtil.strIsNotNull(weekDays)) {
                        ToastUtil.showShortToast(this, "请选择活动日");
                        return;
                    }

                    weekTime = "";
                    if (weekTimeList != null && weekTimeList.size() > 0) {
                        for (int i = 0; i < weekTimeList.size(); i++) {
                            // Slots are joined without a trailing comma: ["09:00 - 12:00", "14:00
                            // - 18:00"] gives "09:00 - 12:00,14:00 - 18:00".
                            if (weekTimeList.size() - 1 == i) {
                                weekTime += weekTimeList.get(i);
                            } else {
                                weekTime += weekTimeList.get(i) + ",";
                            }
                        }
                    }

                    if (!StringUtil.strIsNotNull(weekTime)) {
                        ToastUtil.showShortToast(this, "请选择活动时间段");
                        return;
                    }
                }

                // Numbers are sent as strings by concatenation: discount 8.5 gives "8.5", price 20
                // gives "20.0", and conditionNum 3 gives "3".
                if (requestCode == ApiConstant.ADD_MARKETING_REQUEST_CODE) {
                    presenter.createMarketing(activityName, discountType, discount + "", conditionNum + "", price + "",
                            termOfValidity, startTermOfValidity, endTermOfValidity, laundrys, finite, weekDays, weekTime, new BaseNetWorkInterface<BaseData>() {
                                @Override
                                public void success(BaseData baseData) {
                                    // Only the success ret code closes the screen; any other code
                                    // shows the server's retInfo and keeps the form open for
                                    // another try.
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                        ToastUtil.showShortToast(AddMarketingActivity.this, "创建成功");
                                        setResult(ApiConstant.ADD_MARKETING_RESULT_CODE);
                                        AddMarketingActivity.this.finish();
                                    } else {
                                        ToastUtil.showShortToast(AddMarketingActivity.this, baseData.getRetInfo());
                                    }
                                }

                                @Override
                                public void failed(Exception e) {
                                    ToastUtil.showShortToast(AddMarketingActivity.this, "请检查网络");
                                }
                            });
                } else if (requestCode == ApiConstant.UPDATA_MARKETING_REQUEST_CODE) {
                    // Id and status come from the bean passed in, so the update path needs the
                    // edit starter's MarketingBeen.
                    presenter.upDataMarketing(marketingBeen.getId() + "", activityName, discountType, discount + "", conditionNum + "", price + "",
                            termOfValidity, startTermOfValidity, endTermOfValidity, laundrys, marketingBeen.getStatus(), finite, weekDays, weekTime, new BaseNetWorkInterface<BaseData>() {
                                @Override
                                public void success(BaseData baseData) {
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                        ToastUtil.showShortToast(AddMarketingActivity.this, "修改成功");
                                        Intent intent = new Intent();
                                        // The returned bean combines the new form values with
                                        // fields copied from the original bean; the start and end
                                        // strings each fill two constructor slots.
                                        intent.putExtra(MARKETINF_BEEN, new MarketingBeen(marketingBeen.getId(), marketingBeen.getMerchantName(), activityName, marketingBeen.getMerchantId(),
                                                discountType, discount, conditionNum, marketingBeen.getGiveNumber(), marketingBeen.getCouponCategory(), price + "",
                                                termOfValidity, startTermOfValidity, startTermOfValidity, endTermOfValidity, endTermOfValidity,
                                                marketingBeen.getIsAll(), marketingBeen.getStatus(), marketingBeen.getLaundryInfo(), marketingBeen.getLaundryList(),
                                                weekTime, weekDays, finite, weekTimeList));
                                        setResult(ApiConstant.UPDATA_MARKETING_RESULT_CODE, intent);
                                        AddMarketingActivity.this.finish();
                                    } else {
                                        ToastUtil.showShortToast(AddMarketingActivity.this, baseData.getRetInfo());
                                    }
                                }

                                @Override
                                public void failed(Exception e) {
                                    ToastUtil.showShortToast(AddMarketingActivity.this, "请检查网络");
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面
     *
     * @param discountType 优惠类型
     */
    public void setPageView(int discountType) {
        // Each panel is inflated once and reused. Switching back to a type shows the values typed
        // earlier, and the parsed fields for both types keep their last values.
        this.discountType = discountType;
        tvDiscountType.setText(PreferentialTypeEnum.getEnumByCode(discountType).getName());
        switch (PreferentialTypeEnum.getEnumByCode(discountType)) {
            case LAUNDRY_DISCOUNT:
                if (discountView == null) {
                    discountView = View.inflate(this, R.layout.activity_add_marketing_laundry_discount, null);
                    etDiscount = discountView.findViewById(R.id.et_discount);
                    etDiscount.addTextChangedListener(new MyAbTextWatcher() {
                        @Override
                        public void setData(CharSequence charSequence) {
                            try {
                                // A non-numeric or empty text gives 0. A value above 9.9 is
                                // clamped: "12" becomes 9.9 and the field is rewritten, which
                                // fires this watcher once more with "9.9", a value in range.
                                if (charSequence != null && charSequence.toString() != null && !"".equals(charSequence.toString().trim()) && !"null".equals(charSequence.toString())) {
                                    discount = Double.parseDouble(charSequence.toString().trim());
                                    if (discount > 9.9) {
                                        discount = 9.9;
                                        etDiscount.setText(discount + "");
                                    }
                                } else {
                                    discount = 0;
                                }
                            } catch (Exception e) {
                                discount = 0;
                            }
                        }
                    });
                }
                //添加到相应父布局中
                flParameter.removeAllViews();
                flParameter.addView(discountView);
                canToSubmission();
                break;
            case GIFT_COUPONS:
                if (giftCouponsView == null) {
                    giftCouponsView = View.inflate(this, R.layout.activity_add_marketing_gift_coupons, null);
                    etCondition = giftCouponsView.findViewById(R.id.et_condition);
                    etCouponsFaceValue = giftCouponsView.findViewById(R.id.et_coupons_face_value);
                    etCouponsEndData = giftCouponsView.findViewById(R.id.et_coupons_end_data);
                    // Clicks on the validity field go to onClick's date picker case for this view
                    // id.
                    etCouponsEndData.setOnClickListener(this);
                    etCondition.addTextChangedListener(new MyAbTextWatcher() {
                        @Override
                        public void setData(CharSequence charSequence) {
                            if (charSequence != null && charSequence.toString() != null && !"".equals(charSequence.toString().trim())) {
                                conditionNum = Integer.parseInt(charSequence.toString().trim());
                            } else {
                                conditionNum = 0;
                            }
                        }
                    });
                    etCouponsFaceValue.addTextChangedListener(new MyAbTextWatcher() {
                        @Override
                        public void setData(CharSequence charSequence) {
                            if (charSequence != null && charSequence.toString() != null && !"".equals(charSequence.toString().trim())) {
                                // A leading "." is prefixed with "0" and written back, so ".5"
                                // becomes "0.5". A trailing "." is dropped only for parsing, so
                                // "12." parses as 12 and "." alone parses as 0.
                                if (charSequence.toString().startsWith(".")) {//第一个字符为 . 为空
                                    charSequence = "0" + charSequence;
                                    etCouponsFaceValue.setText(charSequence);
                                }
                                if (charSequence.toString().endsWith(".")) {//最后一个字符点
                                    charSequence = charSequence.subSequence(0, charSequence.length() - 1);
                                }
                                price = Double.parseDouble(charSequence.toString().trim());
                            } else {
                                price = 0.00f;
                            }
                        }
                    });
                    etCouponsEndData.addTextChangedListener(new MyAbTextWatcher() {
                        @Override
                        public void setData(CharSequence charSequence) {
                            if (charSequence != null && charSequence.toString() != null && !"".equals(charSequence.toString().trim())) {
                                termOfValidity = charSequence.toString().trim();
                            } else {
                                termOfValidity = "";
                            }
                        }
                    });
                }
                //添加到相应父布局中
                flParameter.removeAllViews();
                flParameter.addView(giftCouponsView);
                canToSubmission();
                break;
            default:
                break;
        }
    }

    /**
     * 显示优惠类型
     */
    private void showDiscountType() {
        // The options list every type except DEFAULT. The chosen name is mapped back through
        // getEnumByName, so the picker index does not need to match the enum order.
        WindowsUtil.closeSoftKeyBoard(this);
        if (discountTypePicker == null) {
            List<String> names = new ArrayList<>();//名称
            for (PreferentialTypeEnum pte : PreferentialTypeEnum.values()) {
                if (pte != PreferentialTypeEnum.DEFAULT) {
                    names.add(pte.getName());
                }
            }
            discountTypePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View view) {
                    setPageView(PreferentialTypeEnum.getEnumByName(names.get(options1)).getCode());
                }
            })
                    .setTextColorCenter(Color.GRAY)
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(4)
                    .setOutSideCancelable(false)
                    .build();
            discountTypePicker.setPicker(names);
            discountTypePicker.show();
        } else {
            discountTypePicker.show();
        }
    }

    /**
     * 用于添加活动
     *
     * @param mContext    发起页面
     * @param requestCode 请求码
     * @param bundle      参数
     */
    public static void startAddMarketingActivity(Activity mContext, int requestCode, Bundle bundle) {
        // Add mode: any data in the given bundle is kept. The request code is stored in the bundle
        // and also passed to startActivityForResult, so the caller receives the matching result
        // code.
        WeakReference<Activity> weakReference = new WeakReference<>(mContext);
        Intent intent = new Intent(weakReference.get(), AddMarketingActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt(REQUEST_CODE, requestCode);
        intent.putExtra(BUNDLE, bundle);
        weakReference.get().startActivityForResult(intent, requestCode);
    }

    /**
     * 用于修改活动
     *
     * @param mContext    发起页面
     * @param requestCode 请求码
     */
    public static void startAddMarketingActivity(Activity mContext, int requestCode, MarketingBeen marketingBeen) {
        // Edit mode: the bean travels serialized in the bundle, and initView reads it back under
        // MARKETINF_BEEN.
        WeakReference<Activity> weakReference = new WeakReference<>(mContext);
        Intent intent = new Intent(weakReference.get(), AddMarketingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_CODE, requestCode);
        bundle.putSerializable(MARKETINF_BEEN, marketingBeen);
        intent.putExtra(BUNDLE, bundle);
        weakReference.get().startActivityForResult(intent, requestCode);
    }

    /**
     * 设置标题
     *
     * @param requestCode 请求码
     */
    public void setPageUIForRequestCode(int requestCode) {
        // Add mode only sets the title. Edit mode prefills from the bean first, then requests
        // details to fill in the laundry list.
        switch (requestCode) {
            case ApiConstant.ADD_MARKETING_REQUEST_CODE://添加
                setToolbarTitleWithView("添加活动", 1, null);
                break;
            case ApiConstant.UPDATA_MARKETING_REQUEST_CODE://修改
                if (marketingBeen != null) {
                    setToolbarTitleWithView("活动详情", 1, null);
                    setUI();
                    presenter.getMarketingDetail(marketingBeen.getId() + "", new BaseNetWorkInterface<BaseData<MarketingBeen>>() {
                        @Override
                        public void success(BaseData<MarketingBeen> baseData) {
                            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                // The fetched isAll flag and laundry list are used only when the
                                // bean has no laundries, so a list already in the bean wins. A
                                // failed request leaves the prefilled form as it is.
                                if (marketingBeen.getLaundryList() == null || marketingBeen.getLaundryList().size() == 0) {
                                    marketingBeen.setIsAll(baseData.getData().getIsAll());
                                    marketingBeen.setLaundryList(baseData.getData().getLaundryList());
                                    if (marketingBeen.getLaundryList() != null) {
                                        setLaundriesButton(arraylistToStr(marketingBeen.getLaundryList()), marketingBeen.getLaundryList().size());
                                        canToSubmission();
                                    }
                                }
                            }
                        }

                        @Override
                        public void failed(Exception e) {

                        }
                    });
                } else {
                    ToastUtil.showShortToast(this, "信息错误");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改的时候 使用的UI
     */
    private void setUI() {
        // The order matters here. setPageView must inflate the type panel before its fields are
        // filled, and each setText fires that field's watcher, which updates the parsed values and
        // the button.
        etActivityName.setText(marketingBeen.getTitle());
        setPageView(marketingBeen.getType());
        if (PreferentialTypeEnum.LAUNDRY_DISCOUNT.getCode() == marketingBeen.getType()) {
            if (etDiscount != null) {
                etDiscount.setText("" + marketingBeen.getDiscount());
            }
        } else if (PreferentialTypeEnum.GIFT_COUPONS.getCode() == marketingBeen.getType()) {
            if (etCondition != null && etCouponsFaceValue != null && etCouponsEndData != null) {
                etCondition.setText("" + marketingBeen.getWashNumber());
                etCouponsFaceValue.setText("" + marketingBeen.getCouponPrice().toString());
                etCouponsEndData.setText("" + marketingBeen.getCouponEndDate());
            }
        }
        if (switchButton != null) {
            // Visibility and finite are set directly after setChecked, so the result is the same
            // whether or not the switch listener fires.
            if (StringUtil.strIsNotNull(marketingBeen.getFinite()) && marketingBeen.getFinite().equals("2")) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
            rlyDay.setVisibility(switchButton.isChecked() ? View.VISIBLE : View.GONE);
            rlyTime.setVisibility(switchButton.isChecked() ? View.VISIBLE : View.GONE);
            finite = switchButton.isChecked() ? "2" : "1";
        }
        if (grlYear != null && StringUtil.strIsNotNull(marketingBeen.getWeekDays())) {
            weekBeens.clear();
            // The bean's day string is applied to a fresh list from presenter.getWeekBeens(false),
            // and the result is copied into the list the grid adapter already holds.
            weekBeens.addAll(WeekBeen.strToMode(marketingBeen.getWeekDays(), presenter.getWeekBeens(false)));
            if (yearMarkeSeleAdapter != null) {
                yearMarkeSeleAdapter.notifyDataSetChanged();
            }
        }
        if (xlvTime != null && StringUtil.strIsNotNull(marketingBeen.getTimeItems())) {
            weekTimeList.clear();
            weekTimeList.addAll(marketingBeen.getTimeItems());
            weekTimeList();
        }
        if (marketingBeen.getLaundryList() != null) {
            setLaundriesButton(arraylistToStr(marketingBeen.getLaundryList()), marketingBeen.getLaundryList().size());
        }
        // Only the display text is set; the date watchers copy it into startTermOfValidity and
        // endTermOfValidity, while startDate and endDate stay null.
        tvActivityStartTime.setText(marketingBeen.getStartDateShow());
        tvActivityEndTime.setText(marketingBeen.getEndDateShow());
    }

    /**
     * 所选择洗衣点
     *
     * @param laundrys 洗衣点字符串
     * @param num      洗衣点数量
     */
    public void setLaundriesButton(String laundrys, int num) {
        // "0", "" or null all mean every laundry point: the field becomes "0" and the bean's isAll
        // becomes 2. Any other string is stored as is, with isAll set to 1.
        if (LAUNDRYS_ALL.equals(laundrys) || "".equals(laundrys) || laundrys == null) {
            if (marketingBeen != null) {
                marketingBeen.setIsAll(2);
            }
            this.laundrys = LAUNDRYS_ALL;//全部
        } else {
            this.laundrys = laundrys;
            if (marketingBeen != null) {
                marketingBeen.setIsAll(1);
            }
        }
        // The label shows the count passed in; an empty list gives "" from arraylistToStr, which
        // is treated as all and shows 0.
        tvSelectLaundry.setText("已选择" + num + "个洗衣点");
    }

    /**
     * LaundryData -> 字符串
     * 名称,洗衣点ID!
     *
     * @param laundryList 洗衣点列表
     * @return 洗衣点字符串，列表为空时为全部
     */
    public String arraylistToStr(List<LaundryData> laundryList) {
        // A null list gives "0" (all points). Otherwise each entry adds "name,id!", e.g. [(A,5),
        // (B,7)] gives "A,5!B,7!" and an empty list gives "".
        String laundryData = LAUNDRYS_ALL;
        if (laundryList != null) {
            laundryData = "";
            for (int i = 0; i < laundryList.size(); i++) {
                laundryData += laundryList.get(i).getName() + "," + laundryList.get(i).getId() + "!";
            }
        }
        return laundryData;
    }

    /**
     * 字符串转化成数组
     * 洗衣点命+洗衣店ID “!”不能省略
     * &laundryData=1,111132! laundryData=名称,洗衣点ID
     *
     * @param arrayStr 洗衣点字符串
     * @return 洗衣点列表
     */
    public ArrayList<LaundryData> slipLaundries(String arrayStr) {
        // Splits on "!" (String.split drops the trailing empty piece), then each "name,id" becomes
        // LaundryData(id trimmed, name). For example, "A,5!B,7!" yields two entries. Parsing stops
        // at the first malformed segment and keeps the entries built before it.
        ArrayList<LaundryData> laundries = new ArrayList<>();
        try {
            String[] array = arrayStr.split("!");//laundryData=1,111132
            for (int i = 0; i < array.length; i++) {
                String[] data = array[i].split(",");//1,111132
                laundries.add(new LaundryData(data[1].trim(), data[0]));
            }
        } catch (Exception e) {

        }
        return laundries;
    }

    /**
     * Reacts only to the laundry selection request returning the batch result code with data. The
     * parsed list replaces the bean's list in place, and the label uses the raw string with the
     * parsed count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ApiConstant.SELECT_LAUNDRY_MARKETING_REQUEST_CODE == requestCode && ApiConstant.SELECT_LAUNDRY_BATCH_RESULT_CODE == resultCode && data != null) {
            String laundryDatas = data.getStringExtra("select_laundry_marketing_laundry_info");
            if (laundryDatas != null && !"".equals(laundryDatas)) {
                ArrayList<LaundryData> laundryList = slipLaundries(laundryDatas);
                if (marketingBeen != null) {
                    if (marketingBeen.getLaundryList() == null) {
                        marketingBeen.setLaundryList(new ArrayList<>());//初始化
                    } else {
                        marketingBeen.getLaundryList().clear();
                    }
                    marketingBeen.getLaundryList().addAll(laundryList);
                }
                setLaundriesButton(laundryDatas, laundryList.size());
            }
            // Re-checks the button even when the returned string is empty, in which case laundrys
            // is left unchanged.
            canToSubmission();
        }
    }

    //时间
    class TextWatcherBinding_StartTime extends MyAbTextWatcher {

        /**
         * Keeps the start field and the bean's display value equal to the visible text; blank text
         * clears only the field and leaves the bean as it was.
         */
        @Override
        public void setData(CharSequence s) {
            if (s != null && !"".equals(s.toString().trim())) {
                startTermOfValidity = s.toString().trim();
                if (marketingBeen != null) {
                    marketingBeen.setStartDateShow(startTermOfValidity);
                }
            } else {
                startTermOfValidity = "";
            }
        }
    }

    /**
     * Same mirroring as the start watcher, applied to the end date view and the bean's end display
     * value.
     */
    class TextWatcherBinding_EndTime extends MyAbTextWatcher {

        @Override
        public void setData(CharSequence s) {
            if (s != null && !"".equals(s.toString().trim())) {
                endTermOfValidity = s.toString().trim();
                if (marketingBeen != null) {
                    marketingBeen.setEndDateShow(endTermOfValidity);
                }
            } else {
                endTermOfValidity = "";
            }
        }
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
