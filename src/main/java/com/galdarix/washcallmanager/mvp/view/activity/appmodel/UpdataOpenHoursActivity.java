/*
 * Screen for adding or editing one open-hours record: a name, a list of weekday time ranges, a
 * list of weekend time ranges and a default flag. initView reads the intent extras put by
 * startUpdataOpenHoursActivity and fills dayTimeList and weekendTimeList, where each slot is
 * either "HH:mm-HH:mm" or "" for a row not yet filled. Tapping a row opens a bottom popup of four
 * wheels; selectTime stores the target list and index in fields that the single confirm listener
 * reads later. Saving validates both lists, joins them into comma strings and posts them through
 * OpenHoursPresenter. Deleting goes through a confirm dialog. A success code from the server sets
 * CHANGE_HOURS_RESULT_CODE and finishes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OpenHoursPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.UpdataOpenHoursTimeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.ButtomPopupWindow;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.NumericWheelAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnItemSelectedListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.interfaces.Wheelnterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新营业时间
 */

public class UpdataOpenHoursActivity extends BaseActivity {
    /**
     * Log tag; MyHandler also reads it through its activity reference.
     */
    private String TAG = "UpdataOpenHoursActivity";
    /**
     * Intent extra key written by startUpdataOpenHoursActivity and read in initView; the same
     * value is used as the startActivityForResult request code.
     */
    private static String requesTypeByCode = "requesTypeByCode";
    /**
     * Intent extra key for the deletable flag; initView uses true when the extra is absent.
     */
    private static String canDeleteTag = "delete";
    /** 是否可以删除 默认true*/
    private boolean isNotDefault = true;
    /**
     * Created lazily in bindPresenter, so repeated calls share one instance.
     */
    private OpenHoursPresenter openHoursPresenter;
    /**
     * Save callback, created on the first commintData call and reused for later saves.
     */
    private MyBaseNetWorkInterface myBaseNetWorkInterface;
    /**
     * Index of the row the picker edits; the confirm handler appends when it is -1 and otherwise
     * replaces the slot at this index.
     */
    private int positionNum;
    /** 选择时间的类型*/
    private int selectTimeType;
    /**
     * Passed to selectTime to mark which list the picker writes into.
     */
    private final int TYPE_WEEK_DAY = 0x01;
    private final int TYPE_WEEKEND_DAY = 0x02;
    Toolbar toolbar;
    private EditText etName;
    private TextView tvWorkDay;
    private MyListView xlvDayStart;
    private UpdataOpenHoursTimeAdapter dayUpdataOpenHoursTimeAdapter;
    /**
     * Weekday slots; the adapter is built on this same list, so code mutates it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<String> dayTimeList = new ArrayList<>();

    private TextView tvWeekend;
    private MyListView xlvWeekendStart;
    private UpdataOpenHoursTimeAdapter weekendUpdataOpenHoursTimeAdapter;
    /**
     * Weekend slots, handled the same way as dayTimeList.
     */
    private ArrayList<String> weekendTimeList = new ArrayList<>();
    SwitchButton switchButton;
    private TextView tvDelete;
    /**
     * Tip shown when the default switch is turned off; built once and auto-closed by MyHandler.
     */
    private PopupWindow mPopupWindow;
    /** 开始时间*/
    WheelView wheelStartHour;
    WheelView wheelEndHour;
    WheelView wheelStartMinutes;
    WheelView wheelEndMinutes;
    /**
     * Last values read from the wheels on confirm; hours fall in 0..23 and minutes in 0..59.
     */
    private int startTimeHour = 0;
    private int startTimeMinute = 0;
    private int endTimeHour = 0;
    private int endimeMinute = 0;
    /**
     * Bottom popup holding the four wheels, built on the first selectTime call and reused.
     */
    ButtomPopupWindow buttomPopupWindow;
    /**
     * Record being edited; null when adding.
     */
    private OpenHoursBeen openHoursBeen;

    //    :
    private final String TIME_COLON = ":";
    //    -
    private final String TIME_SPLIT = "-";
    /**
     * Comma-joined weekday ranges rebuilt by commintData and sent as workStr.
     */
    private String weekTime = "";
    /**
     * Comma-joined weekend ranges, sent as weekStr.
     */
    private String weekendTime = "";
    private int id;
    /**
     * Request code from the intent, 0 if absent; it picks the title, the delete button's
     * visibility and whether openTimeId is sent.
     */
    int requestType  ;
    /**
     * Filled in initView and read by initData for the toolbar; it stays empty if requestType
     * matches neither code.
     */
    String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_open_hours;
    }

    @Override
    public IPresenter bindPresenter() {
        if (openHoursPresenter == null) {
            openHoursPresenter = new OpenHoursPresenter();
        }
        return openHoursPresenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        final Intent intent = getIntent();
        // With 0 neither branch below runs, so the title stays empty and tvDelete keeps its layout
        // visibility.
        requestType  = intent .getIntExtra(requesTypeByCode, 0);
        isNotDefault = intent.getBooleanExtra(canDeleteTag, true);
        openHoursBeen = (OpenHoursBeen) intent.getSerializableExtra("OpenHoursBeen");
        toolbar = findViewById(R.id.toolbar);
        etName = findViewById(R.id.et_name);
        tvWorkDay = (TextView) findViewById(R.id.tv_work_day_start, true);
        tvWeekend = (TextView) findViewById(R.id.tv_weekend_start, true);
        xlvDayStart = findViewById(R.id.xlv_day_start);
        xlvWeekendStart = findViewById(R.id.xlv_weekend_start);
        switchButton = findViewById(R.id.sb_off_on);
        tvDelete = (TextView) findViewById(R.id.tv_delete, true);

        if(requestType == ApiConstant.ADD_HOURS_REQUEST_CODE){
            title = "添加营业时间";
            tvDelete.setVisibility(View.GONE);
        }else if(requestType == ApiConstant.UPDATE_HOURS_REQUEST_CODE){
            title = "更新营业时间";
            // Delete appears only in update mode and only when the caller allowed deletion.
            tvDelete.setVisibility(isNotDefault ? View.VISIBLE : View.GONE);
        }


        if (openHoursBeen != null) {
            etName.setText(openHoursBeen.getName()+"");
            dayTimeList.clear();
            weekendTimeList.clear();
            // Type "2" stores several ranges as strings parsed by OpenHoursBeen.strOpen; other
            // types hold a single start/end pair, e.g. "08:00" and "18:00" become the one slot
            // "08:00-18:00".
            if ("2".equals(openHoursBeen.getType())) {
                dayTimeList.addAll(OpenHoursBeen.strOpen(openHoursBeen.getWorkStr()));
                weekendTimeList.addAll(OpenHoursBeen.strOpen(openHoursBeen.getWeekStr()));
            } else {
                dayTimeList.add(openHoursBeen.getWorkStartTimeStr() + "-" + openHoursBeen.getWorkEndTimeStr());
                weekendTimeList.add(openHoursBeen.getWeekStartTimeStr() + "-" + openHoursBeen.getWeekEndTimeStr());
            }
            switchButton.setChecked(openHoursBeen.getIsDefault());
        } else {
            etName.setText("");
            dayTimeList.clear();
            weekendTimeList.clear();
            dayTimeList.add("");
            weekendTimeList.add("");
        }
        // Creates or refreshes both adapters and sets the visibility of their add buttons.
        dayTimeList();
        weekTimeList();
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isCheck) {
                // Turning the switch off while the record is not deletable shows the tip anchored
                // under the switch.
                if (!isCheck && !isNotDefault) {
                    functionAccountPopupwindow(switchButton);
                }
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SWMRYYSJDJ_100.getId_(),null);
                // The flag is mirrored into the record, but commintData reads
                // switchButton.isChecked directly.
                if (openHoursBeen != null) {
                    openHoursBeen.setIsDefault(isCheck);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Stores the clicked view id in a field.
        id = v.getId();
        switch (v.getId()) {
            case R.id.tv_work_day_start:
                // Each add button appends an empty slot, which the adapter shows as a new blank
                // row.
                dayTimeList.add("");
                dayTimeList();

                break;
            case R.id.tv_weekend_start:
                weekendTimeList.add("");
                weekTimeList();
                break;
            case R.id.tv_delete:
                delectTimeInfo();
                break;
        }
    }

    /**
     * 周一至周五营业时间列表
     */
    private void dayTimeList() {
        // The first call creates the adapter on the shared list and registers the row listener;
        // later calls only notify it.
        if (dayUpdataOpenHoursTimeAdapter == null) {
            dayUpdataOpenHoursTimeAdapter = new UpdataOpenHoursTimeAdapter(this, dayTimeList);
            xlvDayStart.setAdapter(dayUpdataOpenHoursTimeAdapter);
            dayUpdataOpenHoursTimeAdapter.setOnItemClinkLinsenter(new UpdataOpenHoursTimeAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(int itemType, int position, String time) {
                    // Item type 1 opens the picker on that row with its current text. Any other
                    // type blanks the slot in place instead of removing it, so the row count stays
                    // the same.
                    if (1 == itemType) {
                        selectTime(TYPE_WEEK_DAY, position, time);
                    } else {
                        dayTimeList.remove(position);
                        dayTimeList.add(position, "");
                        // The add button hides once three slots exist; e.g. sizes 1 and 2 keep it
                        // visible, size 3 hides it.
                        if (dayTimeList.size()>=3) {
                            tvWorkDay.setVisibility(View.GONE);
                        } else {
                            tvWorkDay.setVisibility(View.VISIBLE);
                        }
                        dayUpdataOpenHoursTimeAdapter.notifyDataSetChanged();
                    }
                }
            });

        } else {
            dayUpdataOpenHoursTimeAdapter.notifyDataSetChanged();
        }
        // Repeated here so the button also updates after rows are added or picked.
        if (dayTimeList.size()>=3) {
            tvWorkDay.setVisibility(View.GONE);
        } else {
            tvWorkDay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 周六至周日营业时间列表
     */
    private void weekTimeList() {
        // Weekend counterpart of dayTimeList, with the same three-slot limit on the add button.
        if (weekendUpdataOpenHoursTimeAdapter == null) {
            weekendUpdataOpenHoursTimeAdapter = new UpdataOpenHoursTimeAdapter(this, weekendTimeList);
            xlvWeekendStart.setAdapter(weekendUpdataOpenHoursTimeAdapter);
            weekendUpdataOpenHoursTimeAdapter.setOnItemClinkLinsenter(new UpdataOpenHoursTimeAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(int itemType, int position, String time) {
                    if (1 == itemType) {
                        selectTime(TYPE_WEEKEND_DAY, position, time);
                    } else {
                        // Blanks the weekend slot in place, keeping the list size.
                        weekendTimeList.remove(position);
                        weekendTimeList.add(position, "");
                        if (weekendTimeList.size()>=3) {
                            tvWeekend.setVisibility(View.GONE);
                        } else {
                            tvWeekend.setVisibility(View.VISIBLE);
                        }
                        weekendUpdataOpenHoursTimeAdapter.notifyDataSetChanged();
                    }
                }
            });

        } else {
            weekendUpdataOpenHoursTimeAdapter.notifyDataSetChanged();
        }
        if (weekendTimeList.size()>=3) {
            tvWeekend.setVisibility(View.GONE);
        } else {
            tvWeekend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时间选择器
     */
    private void selectTime(int type, final int position, String time) {
        // Kept in fields because the confirm listener is created once and must use the current
        // call's target, not the one from the first call.
        selectTimeType = type;
        positionNum = position;
        // The view and wheels are built once; later calls only reposition the wheels and show the
        // popup.
        if (buttomPopupWindow == null) {
            View view = View.inflate(UpdataOpenHoursActivity.this, R.layout.select_time_opening_hour, null);

            TextView tvStatus = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_right);

            wheelStartHour = (WheelView) view.findViewById(R.id.wv_start_hour);
            wheelStartMinutes = (WheelView) view.findViewById(R.id.wv_start_minutes);
            wheelEndHour = (WheelView) view.findViewById(R.id.wv_end_hour);
            wheelEndMinutes = (WheelView) view.findViewById(R.id.wv_end_minutes);

            // Ranges start at 0, so the confirm handler treats getCurrentItem as the hour or
            // minute value itself.
            WheelViewSetAdapter(wheelStartHour, 23);
            WheelViewSetAdapter(wheelStartMinutes, 59);
            WheelViewSetAdapter(wheelEndHour, 23);
            WheelViewSetAdapter(wheelEndMinutes, 59);

            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the popup without touching either list.
                    if (buttomPopupWindow != null && buttomPopupWindow.isShowing()) {
                        buttomPopupWindow.dismiss();
                    }
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startTimeHour = wheelStartHour.getCurrentItem();
                    endTimeHour = wheelEndHour.getCurrentItem();
                    startTimeMinute = wheelStartMinutes.getCurrentItem();
                    endimeMinute = wheelEndMinutes.getCurrentItem();
                    // The end must be strictly later than the start. 09:30-09:30 fails,
                    // 09:30-09:45 passes, and a range past midnight such as 22:00-02:00 fails.
                    if (endTimeHour > startTimeHour || (endTimeHour == startTimeHour && endimeMinute > startTimeMinute)) {
                        String starHour = doubleNum(startTimeHour);
                        String startMinute = doubleNum(startTimeMinute);
                        String endHour = doubleNum(endTimeHour);
                        String endMinute = doubleNum(endimeMinute);
                        // E.g. 8, 5, 17, 30 become "08:05-17:30".
                        String str = starHour + TIME_COLON + startMinute + TIME_SPLIT + endHour + TIME_COLON + endMinute;
//                        周一至周五
                        if (selectTimeType == TYPE_WEEK_DAY) {
                            // -1 appends; any other index replaces that slot, keeping the row's
                            // position.
                            if (positionNum == -1) {
                                dayTimeList.add(str);
                            } else {
                                dayTimeList.remove(positionNum);
                                dayTimeList.add(positionNum, str);
                            }
                            // Redraws the list and updates the add button's visibility.
                            dayTimeList();
//                            周末
                        } else if (selectTimeType == TYPE_WEEKEND_DAY) {
                            if (positionNum == -1) {
                                weekendTimeList.add(str);
                            } else {
                                weekendTimeList.remove(positionNum);
                                weekendTimeList.add(positionNum, str);
                            }

                            weekTimeList();
                        }
                        // Closing happens only after a valid pick; an invalid one leaves the popup
                        // open with a toast.
                        if (buttomPopupWindow != null && buttomPopupWindow.isShowing()) {
                            buttomPopupWindow.dismiss();
                        }
                    } else {
                        ToastUtil.showShortToast(UpdataOpenHoursActivity.this, "结束时间必须大于开始时间");
                    }
                }
            });
            buttomPopupWindow = new ButtomPopupWindow(UpdataOpenHoursActivity.this, view);
        }
        // Moves the wheels to the row's existing range; an empty slot leaves them where they were
        // last set.
        setNotDefault(time);
        // A call while the popup is showing closes it instead of reopening it.
        if (buttomPopupWindow.isShowing()) {
            buttomPopupWindow.dismiss();
        } else {
            buttomPopupWindow.show();
        }
    }

    private void WheelViewSetAdapter(WheelView wheelView, int num) {
        // Non-cyclic wheel from 0 to num; the selection listener does nothing, since values are
        // read on confirm.
        wheelView.setAdapter(new NumericWheelAdapter(0, num));
        wheelView.setDividerType(Wheelnterface.DividerType.FILL);
        wheelView.setGravity(Gravity.CENTER);
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

    }

    /**
     * 不足两位时前面补零
     */
    private String doubleNum(int time) {
        // Pads to two digits: 7 gives "07", 12 gives "12".
        String str = "";
        if (time < 10) {
            str = "0" + time;
        } else {
            str = time + "";
        }
        return str;
    }

    /**
     * 将时间格式化为 HH:mm
     */
    private String getTime(Date date) {
        // HH is the 24-hour field, so 2:05 pm formats as "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 初始化头部工具类
     */
    @Override
    public void initData() {
        //初始化addTitleRightTextView
        TextView textView = (TextView) super.addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The save button logs a click event, then runs validation and submission.
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.GXYYSJBCAN_45.getId_(),null);
                commintData();
            }
        });
        // Uses the title chosen in initView from the request code.
        setToolbarTitleWithView(title, 1, textView);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 提交网络请求
     */
    public void commintData() {


        //        营业时间的名字
        if (StringUtil.strIsNull(etName.getText().toString())) {
            // The name check runs first; a blank name stops the save before either list is read.
            ToastUtil.showShortToast(this, "请输入营业时间名称");
            return;
        }
//        验证周一至周五
        if (dayTimeList.size() > 0) {
            // Reset before rebuilding so a second save attempt does not append to the first
            // attempt's text.
            weekTime = "";
            // Empty slots are skipped, and non-empty entries are joined with commas,
            // e.g. ["08:00-12:00", "", "13:00-18:00"] gives "08:00-12:00,13:00-18:00".
            for (int i = 0; i < dayTimeList.size(); i++) {
                if (StringUtil.strIsNotNull(dayTimeList.get(i))) {
                    if (StringUtil.strIsNull(weekTime)) {
                        weekTime += dayTimeList.get(i);
                    } else {
                        weekTime = weekTime + "," + dayTimeList.get(i);
                    }
                }
            }
            // Every slot is blank: the save stops with a prompt.
            if (StringUtil.strIsNull(weekTime)) {
                ToastUtil.showShortToast(this, "请输入周一至周五工作日营业时间");
                return;
            } else {
                // A false result from OpenHoursBeen.hasNoDuplicates, given the raw list with its
                // blank slots, blocks the save.
                if (!OpenHoursBeen.hasNoDuplicates(dayTimeList)) {
                    ToastUtil.showShortToast(this, "周一至周五营业时间存在交差");
                    return;
                }
            }

        }
        //        验证周六至周日
        if (weekendTimeList.size() > 0) {
            // Same join and checks for the weekend list.
            weekendTime = "";
            for (int i = 0; i < weekendTimeList.size(); i++) {
                if (StringUtil.strIsNotNull(weekendTimeList.get(i))) {
                    if (StringUtil.strIsNull(weekendTime)) {
                        weekendTime += weekendTimeList.get(i);
                    } else {
                        weekendTime = weekendTime + "," + weekendTimeList.get(i);
                    }
                }
            }
            // Every weekend slot is blank: the save stops with a prompt.
            if (StringUtil.strIsNull(weekendTime)) {
                ToastUtil.showShortToast(this, "请输入周六至周日工作日营业时间");
                return;
            } else {
                // Same hasNoDuplicates check as for the weekdays, on the raw weekend list.
                if (!OpenHoursBeen.hasNoDuplicates(weekendTimeList)) {
                    ToastUtil.showShortToast(this, "周六至周日营业时间存在交差");
                    return;
                }
            }
        }
        // The callback is reused across save attempts.
        if (myBaseNetWorkInterface == null) {
            myBaseNetWorkInterface = new MyBaseNetWorkInterface();
        }
        Map map = new HashMap<>();
        // Only updates send openTimeId; this path needs openHoursBeen from the intent to be
        // non-null.
        if ( ApiConstant.UPDATE_HOURS_REQUEST_CODE == requestType ) {
//            更新传递id
            map.put("openTimeId", openHoursBeen.getId() + "");
        }

//            名称
        map.put("name", etName.getText().toString().trim());
//        类型
        map.put("type", "2");
//            周一至周五
        map.put("workStr", weekTime);
        //            周六至周日
        map.put("weekStr", weekendTime);
        //            是否是默认
        map.put("isDefault", switchButton.isChecked() ? "1" : "0");
        // MyBaseNetWorkInterface handles the reply.
        openHoursPresenter.addTimeList(map, myBaseNetWorkInterface);
    }

    /**
     * 删除营业时间信息
     */
    public void delectTimeInfo() {
        // The lambda is the dialog's click handler; it sends the delete request with the record's
        // id, and the delete button is shown only in update mode.
        ShowPopDialog.showOptionDialogLow(UpdataOpenHoursActivity.this, "确定要删除营业时间吗?", "删除", "取消",
                R.color.service_phone_delete_button_content, R.color.classroom_text,
                view -> {
//                                删除请求
                    openHoursPresenter.deleteTimeList(openHoursBeen.getId() + "", new RequestNetWork<BaseData>() {
                        @Override
                        public void success_(BaseData baseData) {
                            // Success returns CHANGE_HOURS_RESULT_CODE and finishes, the same as a
                            // successful save, so the caller gets one code for both.
                            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                                setResult(ApiConstant.CHANGE_HOURS_RESULT_CODE);
                                finish();
                            } else {
                                // Appending "" passes the server message to the toast as a String.
                                ToastUtil.showShortToast(UpdataOpenHoursActivity.this, baseData.getRetInfo() + "");
                            }
                        }

                        @Override
                        public void filed_(Exception e) {
                            // Any request failure shows a network toast and keeps the screen open.
                            ToastUtil.showShortToast(UpdataOpenHoursActivity.this, "请检查网络");
                        }
                    });
                }, null);
    }

    /**
     * 功能账号功能提示
     *
     * @param view 提示框显示位置的锚点
     */
    public void functionAccountPopupwindow(View view) {
        // The tip is built once; the true argument makes it focusable, and the null-bitmap
        // drawable gives it a transparent background.
        if (mPopupWindow == null) {
            View contentView = View.inflate(UpdataOpenHoursActivity.this, R.layout.account_for_function_popuwindow, null);
            TextView tvTitle = contentView.findViewById(R.id.tv_account_more_than_the_one_set);
            tvTitle.setText("关闭默认时间系统将自动将默认列表页第一个为营业时间");

            //                窗口布局
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
        LogUtil.I(TAG, "functionAccountPopupwindow.showAsDropDown");
        // A call while the tip is showing closes it.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(view);
            if (handler == null) {
                handler = new MyHandler(this);
            }
            // Clears any pending close before queueing a new one, so the 3000 ms delay restarts
            // from this show.
            handler.removeMessages(MyHandler.CLOSE_TIP);
            handler.sendEmptyMessageDelayed(MyHandler.CLOSE_TIP, 3000);
        }
    }

    /**
     * Created on the first tip and cleared in onDestroy.
     */
    MyHandler handler;

    /**
     * Static nested class holding the activity through a SoftReference, so queued messages do not
     * keep a strong reference to it.
     */
    private static class MyHandler extends Handler {
        private SoftReference<UpdataOpenHoursActivity> updataOpenHoursActivitySoftReference;
        /**
         * The message sent by sendEmptyMessageDelayed and cleared by removeMessages.
         */
        private static final int CLOSE_TIP = 1;

        /**
         * Stores a soft reference to the activity whose tip popup it closes.
         */
        public MyHandler(UpdataOpenHoursActivity updataOpenHoursActivity) {
            updataOpenHoursActivitySoftReference = new SoftReference<UpdataOpenHoursActivity>(updataOpenHoursActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.I(updataOpenHoursActivitySoftReference.get().TAG, "handleMessage.msg.what=" + msg.what);
            switch (msg.what) {
//                关闭提示
                case CLOSE_TIP:
                    // The delayed CLOSE_TIP closes the tip if it was built.
                    if (updataOpenHoursActivitySoftReference.get().mPopupWindow != null) {
                        updataOpenHoursActivitySoftReference.get().mPopupWindow.dismiss();
                    }
                    break;
            }
        }
    }


    /**
     * Parses "HH:mm-HH:mm" onto the four wheels. E.g. "08:30-17:45" sets start 8/30 and end 17/45.
     * Text without exactly two parts is skipped, and a parse error is caught and printed, leaving
     * the wheels unchanged from that point on. It relies on the wheels, which selectTime builds
     * before calling it.
     */
    private void setNotDefault(String time) {
        try {
            if (time != null && time.length() > 0) {
                String[] split = time.split(TIME_SPLIT);
                if (split.length == 2) {
                    String[] start = split[0].split(TIME_COLON);
                    if (start.length == 2) {
                        int hour = Integer.parseInt(start[0]);
                        int minute = Integer.parseInt(start[1]);
                        wheelStartHour.setCurrentItem(hour);
                        wheelStartMinutes.setCurrentItem(minute);
                    }
                    String[] end = split[1].split(TIME_COLON);
                    if (end.length == 2) {
                        int hour = Integer.parseInt(end[0]);
                        int minute = Integer.parseInt(end[1]);
                        wheelEndHour.setCurrentItem(hour);
                        wheelEndMinutes.setCurrentItem(minute);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param activity 启动页面
     * @param isDelete 是否可以删除 当是默认时间的时候不可以删除
     * @param openHoursBeen 要编辑的营业时间，添加时为null
     */
    public static void startUpdataOpenHoursActivity(BaseActivity activity, boolean isDelete, OpenHoursBeen openHoursBeen,int requesTypeCode) {
        // The record, the request code and the deletable flag go into the extras that initView
        // reads. The request code is also the startActivityForResult code, letting the caller
        // match a result to add or update.
        Intent openHoursIntent = new Intent(activity, UpdataOpenHoursActivity.class);
        openHoursIntent.putExtra("OpenHoursBeen", openHoursBeen);
        openHoursIntent.putExtra(requesTypeByCode, requesTypeCode);
        openHoursIntent.putExtra(canDeleteTag, isDelete);
        activity.startActivityForResult(openHoursIntent, requesTypeCode);
    }

    /**
     * Inner class so it can call setResult and finish on the activity.
     */
    class MyBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void success(BaseData baseData) {
            // On success this toasts, returns CHANGE_HOURS_RESULT_CODE and closes; otherwise it
            // shows the server message and stays open.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                ToastUtil.showShortToast(UpdataOpenHoursActivity.this, "操作成功");
                setResult(ApiConstant.CHANGE_HOURS_RESULT_CODE);
                finish();
            } else {
                ToastUtil.showShortToast(UpdataOpenHoursActivity.this, baseData.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            // A failed request shows a network toast and keeps the user's input.
            ToastUtil.showShortToast(UpdataOpenHoursActivity.this, "请检查网络");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any queued close message and drops the handler, so no delayed dismiss runs after
        // the screen is destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(MyHandler.CLOSE_TIP);
            handler = null;
        }
    }
}
