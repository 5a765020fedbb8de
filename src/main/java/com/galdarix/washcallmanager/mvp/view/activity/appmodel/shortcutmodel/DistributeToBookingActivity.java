/*
 * Runs a screen for sending prepaid laundry coupons to a customer's phone number. On start it asks
 * the presenter for coupon-stock data, and PresellCouponLinsener stores that data in shared
 * fields: the remaining count, the per-send cap, the maximum amount and the default end date. Text
 * watchers clamp the phone, count and amount fields as the user types. The two coupon pickers load
 * their options from enum classes by reflection. A date picker sets the end date. The send button
 * checks each field in a fixed order and only posts the request once the stock data has arrived.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.PresellCouponInfoBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.BaseEnumForSelectCoupon;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponCategoryEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.TimeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.ShortCutPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 发送预约洗券
 */
public class DistributeToBookingActivity extends BaseActivity {

    private EditText phoneNameEditText;//输入客户手机号
    private EditText distributeTicketNum;//发券张数
    private EditText distributeMoney;//发券金额
    private TextView distributeNum;//发送张数描述
    private TextView tvEndDate;//截止时间
    /**
     * Kept as a string because it is only shown in the summary text; the server value replaces it,
     * or it falls back to "0" when blank.
     */
    private String givenNum = "0";// 已发数量
    /**
     * Parsed from the server's remaining count, with 0 on blank or unparsable input. The count
     * watcher and the send check both cap the ticket count against it.
     */
    private int remainNum = 0;//剩余数量
    private int mUserNameMaxLength = 11;//编辑框手机号最大长度
    private int distributeTicketNumLength = 10;//编辑框发券数量最大长度
    /**
     * Holds the last maximum-amount comparison made by the amount watcher.
     */
    private boolean compare = true;
    private Toolbar toolbar;
    TextView tvCouponType;
    private TextView tvCategory;
    /**
     * Starts at 5 and is overwritten by the server's max count once the stock data loads.
     */
    int maxCount = 5;//购买洗券最大的数量
    private TimePickerView pvTime;
    Date today = new Date();//今天
    /**
     * Starts as now and is replaced by the parsed server end date. The date picker uses it as its
     * initial selection.
     */
    Date endDate = new Date();//截止时间
    private int remainNumInteger;// 剩余数量
    private ShortCutPresenter shortCutPresenter;//快捷操作的presenter
    private PresellCouponInfoBeen presellCouponInfoBeen;// 用于获取网络数据的实体
    private PresellCouponLinsener presellCouponLinsener;//用于网络请求回调
    private String TAG = "DistributeToBookingActivity";
    private TextView tvQueryTextView;//发送按钮
    /**
     * Index of the last option chosen in either coupon picker, relative to the current contents of
     * optionNames.
     */
    int selectedIndex = -1;
    /**
     * One list is reused by both pickers and is cleared on every open.
     */
    ArrayList<String> optionNames = new ArrayList<>();
    Enum[] enumValues = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_to_booking;
    }

    /**
     * The first call builds the picker and later calls reuse it. Because of that, the initial
     * selection and the range are fixed at the first opening and do not follow later changes to
     * the endDate field.
     */
    private void showPickerView() {
        //时间选择器.setRangDate方法控制起始终止时间
        Calendar startDate = Calendar.getInstance();
        // The earliest pickable day is tomorrow. For example, opened on the 10th, the first
        // selectable date is the 11th.
        startDate.add(Calendar.DATE, 1);
        Calendar selectedDate = Calendar.getInstance();
        // This still refers to the field endDate, because the local Calendar of the same name is
        // only declared on the next line.
        selectedDate.setTime(endDate);
        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 10);//设置最大的时间范围
        if (pvTime == null) {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Runs when returnData is called from the custom finish button. It writes the
                    // date as yyyy-MM-dd, which is the exact text the send button later posts.
                    tvEndDate.setText(getTime(date));
                }
            })
                    .setRangDate(startDate, endDate)
                    .setDate(selectedDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                            TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);

                            TextView tvTitle = (TextView) v.findViewById(R.id.iv_text);
                            tvTitle.setText("选择时间");

                            tv_finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // returnData delivers the wheel's current date to onTimeSelect
                                    // before the dialog closes. Dismissing alone would discard the
                                    // choice.
                                    pvTime.returnData();
                                    pvTime.dismiss();

                                }
                            });
                            iv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setCancelText("取消")//取消按钮文字
                    .setSubCalSize(12)
                    .setSubmitText("确定")//确认按钮文字
                    .setTitleColor(getResources().getColor(R.color.text_color_defult))//标题文字颜色
                    .setTextColorCenter(getResources().getColor(R.color.app_blue))//滚轮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.app_line_defult_color))//标题背景颜色 Night mode
                    .setLineSpacingMultiplier(4f)
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(false)//是否循环滚动
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(2.0f)
                    .setSubmitColor(getResources().getColor(R.color.app_blue))//确定按钮文字颜色
                    .setCancelColor(getResources().getColor(R.color.app_blue))//取消按钮文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.app_background))//标题背景颜色 Night mode
                    .setBgColor(0xFFFFFFFF)//滚轮背景颜色 Night mode
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        }
        if (!pvTime.isShowing()) {
            // Hides the keyboard so it does not cover the wheel.
            WindowsUtil.closeSoftKeyBoard(this);
            pvTime.show();
        }

    }

    private String getTime(Date date) {
        // Produces dates like 2030-01-05. The posted end date is always in this shape once the
        // user has picked one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 创建ShortCutPresenter
     */
    @Override
    public IPresenter bindPresenter() {
        // Kept in a field so that the watchers, the send button and initData can call the
        // presenter directly.
        shortCutPresenter = new ShortCutPresenter();
        return shortCutPresenter;
    }


    /**
     * 根据Enum类型的类名获取Enum对象
     * 进行反射调用
     */
    public Enum[] getEnumValuesByName(String name) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // The enum classes are looked up under the application's package name plus this sub-path.
        // The lookup only succeeds if that matches the Java package of the enum classes.
        String packagePath = getPackageName()+".mvp.modle.enum_package";

        Class<?> clazz = Class.forName(packagePath+"."+name);

        // A class that is not an enum yields null, which selectCouponType reports as bad data.
        if (clazz.isEnum()) {
            return (Enum[]) Class.forName(clazz.getName()).getEnumConstants();
        }
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        //获取预售券品种数据
        shortCutPresenter.getPresellCoupon(presellCouponLinsener);
        // 编辑框长度限制
        phoneNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mUserNameMaxLength)});
        // 编辑框监听器
        distributeTicketNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // 限制不让输入000这样的内容
                try {
                    // Blank input counts as 0. Non-numeric input, or values beyond the long range,
                    // throw and end in the catch's toast.
                    long edittextNum = 0;
                    if (s == null || s.length() == 0) {
                        edittextNum = 0;
                    } else {
                        edittextNum = Long.parseLong(s.toString());
                    }
                    // The cap is the smaller of maxCount and remainNum. For example, with maxCount
                    // 5 and remainNum 3, typing 7 shows a toast and the text becomes "3".
                    int showRemainNum = maxCount;
                    if (remainNum < maxCount) {
                        showRemainNum = remainNum;
                    }
                    if (edittextNum > showRemainNum) {
                        ToastUtil.showShortToast(DistributeToBookingActivity.this, "最多只能发送" + showRemainNum + "张");
                        // Editing the Editable inside afterTextChanged runs this watcher again on
                        // the new text.
                        s.replace(0, s.length(), showRemainNum + "");
                    }
                    String str = s.toString();
                    if (str.length() > 1) {
                        while (str.startsWith("0")) {
                            // Removes one leading zero per pass, so "05" becomes "5". Since the
                            // edit re-enters the watcher, "005" is trimmed again on the next pass.
                            s.replace(0, 1, "");
                            break;
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "输入有误，请重新输入");
                }
            }
        });

        phoneNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the field holds exactly one character. Any first digit other than 1
                // is wiped.
                if (s.toString().length() == 1) {
                    if (!"1".equals(s.toString())) {
                        phoneNameEditText.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        distributeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // A leading zero not followed by '.' is turned into a decimal. For example,
                    // "05" parses to 5 and the field is set to "0.5".
                    if (s != null && s.toString().length() > 0 && s.toString().startsWith("0")) {
                        if (s.toString().length() > 1) {
                            if (s.toString().charAt(1) != '.') {
                                int intValue = Integer.parseInt(s.toString());
                                distributeMoney.setText("0." + intValue);
                                distributeMoney.setSelection(s.toString().length() + 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reached when the text after the zero is not an integer. Appending an empty
                    // string leaves the text unchanged.
                    distributeMoney.getEditableText().append("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String str = s.toString();
                    if (str != null && s.toString().length() > 0) {
                        // A value typed starting with '.' gets a "0." prefix inserted at the
                        // front.
                        if (s.toString().startsWith(".")) {
                            s.insert(0, "0.");
                            distributeMoney.setSelection(s.toString().length());
                        }
                        // The maximum-amount check only applies once the stock data has loaded and
                        // includes a maximum.
                        if (presellCouponInfoBeen != null) {
                            if (presellCouponInfoBeen.getMaxAmount() != null) {
                                compare = shortCutPresenter.compare(presellCouponInfoBeen.getMaxAmount(), s.toString());
                                if (!compare) {
                                    // When the presenter's comparison returns false, the typed
                                    // text is replaced with the maximum amount and a toast names
                                    // the limit.
                                    s.replace(0, str.length(), presellCouponInfoBeen.getMaxAmount() + "");
                                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "金额最大不能超过" + presellCouponInfoBeen.getMaxAmount() + "元");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.I(TAG, "e=" + e.toString());
                    if (s != null) {
                        // Any exception is logged and the amount is reset to "0".
                        s.replace(0, s.toString().length(), "0");
                    } else {
                        distributeMoney.setText("0");
                    }
                }
            }
        });
    }

    @Override
    public void initView(final LayoutInflater layoutInflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Sets the toolbar title text through the base class.
        setToolbarTitleWithView("洗衣券", 1, null);
        // Created here because initData hands this instance to the presenter's stock request.
        presellCouponLinsener = new PresellCouponLinsener();
        phoneNameEditText = (EditText) findViewById(R.id.register_alipay_name);
        distributeTicketNum = (EditText) findViewById(R.id.distribute_ticket_num);
        // The four views looked up with the extra true argument are exactly the ones whose ids
        // onClick switches on.
        tvCategory = (TextView) findViewById(R.id.distribute_ticket, true);
        distributeNum = (TextView) findViewById(R.id.distribute_num);
        distributeMoney = (EditText) findViewById(R.id.distribute_money);
        tvCouponType = (TextView) findViewById(R.id.tv_coupon_type, true);
        tvEndDate = (TextView) findViewById(R.id.updata_province, true);
        tvQueryTextView = (TextView) findViewById(R.id.tv_query,true);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.distribute_ticket:
            case R.id.tv_coupon_type:
                String className = "";
                // Maps the clicked view to the simple name of the enum class whose constants fill
                // the picker. The chosen name is written back into that same view.
                switch (v.getId()){
                    case R.id.distribute_ticket:
                        className = "CouponCategoryEnum";
                        break;
                    case R.id.tv_coupon_type:
                        className = "CouponEnum";
                        break;
                    default:
                        return;
                }
                selectCouponType(className, (TextView)v);
                break;
            case R.id.tv_query:
                // The checks run in order and only the first failure is shown: phone, type,
                // category, count, count of 0, count above the remaining stock, amount, amount of
                // 0, end date.
                if (TextUtils.isEmpty(phoneNameEditText.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "手机号不能为空");
                } else if (TextUtils.isEmpty(tvCouponType.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "请选择洗衣券类型");
                } else if (TextUtils.isEmpty(tvCategory.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "请选择洗衣券类别");
                } else if (TextUtils.isEmpty(distributeTicketNum.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "洗衣券数量不能为空");
                } else if ("0".equals(distributeTicketNum.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "洗衣券数量不能为0");
                } else if ((remainNumInteger = remainNum) < Integer.parseInt(distributeTicketNum.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "洗衣券数量不能超过" + remainNumInteger + "张");
                } else if (!StringUtil.strIsNotNull(distributeMoney.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "金额不能为空");
                } else if (!shortCutPresenter.compare(distributeMoney.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "金额不能为0");
                } else if (TextUtils.isEmpty(tvEndDate.getText().toString().trim())) {
                    ToastUtil.showShortToast(DistributeToBookingActivity.this, "时间不能为空");
                } else {
                    // If the stock data has not arrived yet, a valid form does nothing, with no
                    // message.
                    if (presellCouponInfoBeen!=null) {
                        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYQQRFSAN_58.getId_(),null);
                        // The type and category are sent as codes looked up from the displayed
                        // names. The phone, amount, count and date are sent as raw field text.
                        shortCutPresenter.presellPost(phoneNameEditText.getText().toString(), CouponEnum.getBaseEnumForSelectCouponByName(tvCouponType.getText().toString()).getType() + "", CouponCategoryEnum.getBaseEnumForSelectCouponByName(tvCategory.getText().toString()).getCode() + "", distributeMoney.getText().toString(), distributeTicketNum.getText().toString(), tvEndDate.getText().toString(),
                                new RequestNetWork<BaseData>() {
                                    @Override
                                    public void success_(BaseData data) {
                                        // On the success code the screen closes. Otherwise the
                                        // server's message is shown and the form stays filled.
                                        if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                                            ToastUtil.showShortToast(DistributeToBookingActivity.this, "发送成功");
                                            DistributeToBookingActivity.this.finish();
                                        } else {
                                            ToastUtil.showShortToast(DistributeToBookingActivity.this, data.getRetInfo());
                                        }
                                    }

                                    @Override
                                    public void filed_(Exception e) {

                                    }
                                });
                    }

                }
                break;
            case R.id.updata_province:// 截止时间
                // The date picker opens only after the stock data has loaded with a non-empty
                // display end date. Before that, taps are ignored.
                if (!(presellCouponInfoBeen == null || presellCouponInfoBeen.getEndDateShow() == null || "".equals(presellCouponInfoBeen.getEndDateShow()))) {
                    showPickerView();
                }

            // The case above falls through to here, which only breaks.
            default:
                break;
        }
    }

    /**
     * 选择洗衣券类型 和 洗衣券类别
     * @param className 要选择的内容的类的名称
     * @param textView 设置选择结果的TextView
     */
    public void selectCouponType(String className, final TextView textView){
        try {
            // enumValues is a field, so each open replaces the values loaded by the previous open.
            enumValues = getEnumValuesByName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The list is emptied before refilling, so options never accumulate across opens.
        optionNames.clear();
        // A reflection failure, a non-enum class or an empty enum all end here with a toast and no
        // picker.
        if (enumValues==null||enumValues.length==0){
            ToastUtil.showShortToast(this,"错误的数据类型");
            return;
        }
        for (Enum e:
                enumValues) {
            // Every constant is cast to BaseEnumForSelectCoupon, so the enums used here must
            // implement it. Only constants whose isSelect is true become options.
            BaseEnumForSelectCoupon baseEnumForSelectCoupon = (BaseEnumForSelectCoupon) e;
            if (baseEnumForSelectCoupon.isSelect()) {
                optionNames.add(baseEnumForSelectCoupon.getName());
            }
        }
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                selectedIndex = i;
                // The bounds check guards against -1 or an index beyond the current list. The text
                // is set only for a valid choice.
                if (i!=-1&&i<optionNames.size()) {
                    textView.setText(optionNames.get(i));
                }
            }
        }).setTextColorCenter(Color.GRAY).setContentTextSize(18).setLineSpacingMultiplier(4f).setOutSideCancelable(false).build();
        build.setPicker(optionNames);
        // Hides the keyboard before showing the picker, as the date picker does.
        WindowsUtil.closeSoftKeyBoard(this);
        build.show();
    }

    /**
     * 获取网络回调
     */
    class PresellCouponLinsener implements BaseNetWorkInterface<BaseData<PresellCouponInfoBeen>> {
        @Override
        public void success(BaseData<PresellCouponInfoBeen> presellCouponInfoBeenBaseData) {
            // Only a success code updates state. Any other code just shows the server's message,
            // leaving the previous or default values in place.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(presellCouponInfoBeenBaseData.getRetCode())) {
                if (!TextUtils.isEmpty(presellCouponInfoBeenBaseData.getData().toString())) {
                    // The display text and the parsed date come from two different fields of the
                    // response. The label shows one, and the picker's initial date uses the other.
                    tvEndDate.setText(presellCouponInfoBeenBaseData.getData().getEndDateShow());
                    endDate = TimeUtil.strToDate_yMd(presellCouponInfoBeenBaseData.getData().getEndDate());
                    presellCouponInfoBeen = presellCouponInfoBeenBaseData.getData();
                    // Replacing the default of 5 changes the cap that the count watcher applies
                    // from then on.
                    maxCount = presellCouponInfoBeen.getMaxCount();
                    if (!TextUtils.isEmpty(presellCouponInfoBeen.getGivenNum())) {
                        givenNum = presellCouponInfoBeen.getGivenNum();
                    } else {
                        givenNum = "0";
                    }
                    try {
                        if (!TextUtils.isEmpty(presellCouponInfoBeen.getRemainNum())) {
                            remainNum = Integer.parseInt(presellCouponInfoBeen.getRemainNum());
                        } else {
                            remainNum = 0;
                        }
                    } catch (Exception e) {
                        remainNum = 0;
                    }
                    // Builds the summary with both counts in small blue text. For example,
                    // givenNum "2" and remainNum 8 render as sent 2, remaining 8.
                    String msg = "发送<font color='#1e70ea'><small>" + givenNum + "</small></font>张，剩余<font color='#1e70ea'><small>" + remainNum + "</small></font>张";
                    distributeNum.setText(Html.fromHtml(msg));
                }
            } else {
                ToastUtil.showShortToast(DistributeToBookingActivity.this, presellCouponInfoBeenBaseData.getRetInfo() + "");
            }
        }

        @Override
        public void failed(Exception e) {
        }
    }
}
