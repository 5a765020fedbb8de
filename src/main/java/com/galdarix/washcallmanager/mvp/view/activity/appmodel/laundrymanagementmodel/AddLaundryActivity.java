/*
 * Lets a manager create laundry points: the form gathers a region from a three-level province,
 * city and district picker, a laundry type, a venue name, a service phone, opening hours, a
 * payment duration, a usage scope and an online-order switch into saveLaundryModel, plus up to 10
 * name and address rows in laundryDataList that an adapter edits. Each picker's data comes from a
 * presenter request whose listener inner class stores the list in a field, and some listeners open
 * their picker as soon as data arrives. Saving runs judgeTypeAdd's checks, then postUdataAdd sends
 * only the complete rows as JSON. Leaving with entered data offers to keep a draft, which
 * onDestroy writes under the local class name. The next initData reads that draft and offers to
 * restore it.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.City;
import com.galdarix.washcallmanager.mvp.modle.been.District;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.been.PayTime;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SchoolData;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.been.laundry.LaundryTypeBean;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.cache.PageDataBean.AddLaundryData;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SaveLaundryModel;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.PickerTimeUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.create_laundry.SelectUniversitiesActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.laundry.AddLaundriesSimpInfoAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.cust_select.CusOptionsPickerView;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddLaundryActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Display fields for the chosen values; the data that is actually submitted lives in
     * saveLaundryModel, not in these texts.
     */
    private TextView tvSelectType, tvPlaceNameTitle, tvDeviceUseRange, tvDeviceXia;
    private TextView provinceTextView;
    private TextView timeTextView, zhiTimeTextView;
    private TextView phoneTextView;


    LaundryManagementPresenter laundryManagementPresenter;
    /**
     * Holds the raw province response; it stays null until the province request succeeds, and
     * onClick won't open the region picker before then.
     */
    private ArrayList<ProvinceBeen> provinceResultBeen;
    /**
     * Parallel to provinceResultBeen: index i holds the cities of province i. The province
     * listener appends to it and never clears it.
     */
    private ArrayList<ArrayList<City>> cityArrayList = new ArrayList<>();
    /**
     * Third picker level, indexed [province][city]. A city without districts still gets an empty
     * list so the indices stay aligned with cityArrayList.
     */
    private ArrayList<ArrayList<ArrayList<District>>> districtArrayList = new ArrayList<>();

    /**
     * Opening-hour options, loaded once in initData. They remain null when the response is empty
     * or fails, and the time field then ignores clicks.
     */
    private ArrayList<OpenHoursBeen> openHoursBeens;

    private ArrayList<PayTime> payTimes;
    private ArrayList<ServicePhoneBeen> servicePhoneBeens;
    private ArrayList<LaundryTypeBean> laundryTypeBeans;


    /**
     * Callback objects are created once in initData and reused for every request of their kind.
     */
    private LaundryManagementProvinceLinsener laundryManagementProvinceLinsener;
    private LaundryTypeListLinsener laundryTypeListLinsener;
    private LaundryManagementPhoneNumberLinsener laundryManagementPhoneNumberLinsener;
    private LaundryManagementTimeLinsener laundryManagementTimeLinsener;
    private LaundryManagementPayTimeLinsener laundryManagementPayTimeLinsener;
    private LaundryManagementUpdataListLinsener laundryManagementUpdataListLinsener;

    private SwitchButton sbDeviceXia;
    private EditText placeName;
    private RelativeLayout rlyUniversity;

    private Intent intent;

    /**
     * Passed to the school selection screen and matched in onActivityResult, where only resultCode
     * 100 is accepted.
     */
    private final int REQUEST_CODE_SELECT_SCHOOL = 1003;

    /**
     * Read from the "REQUEST_CODE" intent extra, with -1 when it is absent. After a successful
     * save, -1 opens LaundryManagementActivity; any other value returns result 1 and finishes.
     */
    private int requestCode = -1;
    MyListView simpInfoListView;
    /**
     * Rows edited by the adapter, capped at 10 by onClick and by the add button's visibility.
     * initData seeds it with one empty row, and recoverDataToLocation may replace the whole list
     * with a cached one.
     */
    ArrayList<LaundryData> laundryDataList = new ArrayList<>();
    AddLaundriesSimpInfoAdapter simpInfoAdapter;
    RadioGroup scopeRadioGroup;
    TextView increaseLaundryTextView;
    /**
     * Current form state, read when validating and posting and stored in drafts.
     * recoverDataToLocation swaps it for the cached object, and onDestroy sets it to null.
     */
    SaveLaundryModel saveLaundryModel = new SaveLaundryModel();

    /**
     * Only ever set to true, by onPageBack. onDestroy needs it to be true before it writes a
     * draft.
     */
    boolean hasUnsavedData = false;
    /**
     * Cleared after a successful post or when the user picks the decline button in the exit
     * prompt, so onDestroy then writes nothing.
     */
    boolean shouldSaveOnDestroy = true; // 是否在销毁时保存数据
    /**
     * Draft read from local storage in initData, or built in onPageBack from the current form.
     * When it is non-null at startup, the restore prompt is shown.
     */
    AddLaundryData cachedLaundryData = null;

    /**
     * Last school returned by the selection screen, passed back to that screen so it can show the
     * current choice.
     */
    SchoolData selectedSchool;

    /**
     * Input type saved before placeName switches to picker mode. The value 0 means it was never
     * saved, and then the input type is left as it is when switching back.
     */
    int savedInputType;


    @Override
    public IPresenter bindPresenter() {
        // Kept in a field because initData, onClick and postUdataAdd all send requests through it,
        // so this must run before any of them.
        laundryManagementPresenter = new LaundryManagementPresenter();
        return laundryManagementPresenter;
    }


    /**
     * Starts this screen for a result on the given activity. Completion is reported through
     * setResult only when the "REQUEST_CODE" extra is present.
     */
    public static void startAddLaundryActivity(BaseActivity context, int requestCode) {
        Intent intent = new Intent(context, AddLaundryActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_add;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        laundryManagementProvinceLinsener = new LaundryManagementProvinceLinsener(this);
        laundryTypeListLinsener = new LaundryTypeListLinsener(this);
        laundryManagementPhoneNumberLinsener = new LaundryManagementPhoneNumberLinsener(this);
        laundryManagementTimeLinsener = new LaundryManagementTimeLinsener(this);
        laundryManagementPayTimeLinsener = new LaundryManagementPayTimeLinsener(this);
        laundryManagementUpdataListLinsener = new LaundryManagementUpdataListLinsener(this);

        laundryManagementPresenter.getProvinceGet(laundryManagementProvinceLinsener);

        laundryManagementPresenter.getTimeList(laundryManagementTimeLinsener);

        // Seeds a single blank row so the form opens with one name and address entry ready.
        laundryDataList.clear();
        laundryDataList.add(new LaundryData());
        simpInfoAdapter = new AddLaundriesSimpInfoAdapter(this, laundryDataList, simpInfoListView);
        simpInfoAdapter.setOnItemClickListener((object, position) -> {
            // Guards against a stale position. After a removal the add button reappears once fewer
            // than 10 rows remain, for example 10 rows minus one leaves 9.
            if (position < laundryDataList.size()) {
                laundryDataList.remove(position);
                increaseLaundryTextView.setVisibility(laundryDataList.size() < 10 ? View.VISIBLE : View.GONE);
                simpInfoAdapter.notifyDataSetChanged();
            }
        });
        // Setting the adapter is queued with post, so it runs on a later pass of the main thread's
        // message loop rather than during initData.
        simpInfoListView.post(new Runnable() {
            @Override
            public void run() {
                simpInfoListView.setAdapter(simpInfoAdapter);
            }
        });

        // The draft has to be loaded before the check below. A non-null draft triggers the restore
        // prompt, popup type 1.
        getDataFromLocation();

        if (cachedLaundryData != null)
            popupWindow(1);

    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        requestCode = intent.getIntExtra("REQUEST_CODE", -1);

        findView();
        setToolbarTitleWithView("新增洗衣点", 1, addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's save action always goes through validation. Only judgeTypeAdd
                // calls postUdataAdd.
                judgeTypeAdd();

            }
        }));

        placeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged also fires for setText calls, so each programmatic
                // placeName.setText elsewhere also rewrites the university name in the model,
                // including setText("") clearing it.
                saveLaundryModel.setUniversityName(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        scopeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scope 1 means all users and 2 means self use. 0 means no choice yet, and
                // judgeTypeAdd rejects it.
                switch (checkedId) {
                    case R.id.rb_all:
                        saveLaundryModel.setScope(1);
                        break;
                    case R.id.rb_self:
                        saveLaundryModel.setScope(2);
                        break;
                }
            }
        });

        sbDeviceXia.setOnCheckedChangeListener((switchButton, isChecked) -> {
            // Switching off asks for confirmation. Confirming keeps it off with nearbyUse 1, and
            // cancelling puts the switch back on with nearbyUse 2. Switching on sets 2 directly,
            // matching the "2"/"1" flag sent in postUdataAdd.
            if (isChecked == false) {
                ShowPopDialog.showOptionDialogLow(this, "关闭后用户只能扫码下单确认关闭线下下单功能吗？", "确定", "取消", R.color.app_main_color, R.color.classroom_text, v -> {
                    sbDeviceXia.setCheckOnlyState(isChecked);
                    saveLaundryModel.setNearbyUse(1);
                }, v -> {
                    sbDeviceXia.setCheckOnlyState(!isChecked);
                    saveLaundryModel.setNearbyUse(2);
                });

            } else {
                saveLaundryModel.setNearbyUse(2);
            }
        });

        // Applies the default selections, all-users scope and online ordering on. They go through
        // the listeners registered above, which is why those listeners are set first.
        scopeRadioGroup.check(R.id.rb_all);
        sbDeviceXia.setChecked(true);
    }

    private void findView() {
        // Each id that onClick handles is looked up here with the extra true argument, except
        // updata_school, whose click listener is set in setPlaceNameView.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        provinceTextView = (TextView) findViewById(R.id.updata_province, true);

        placeName = (EditText) findViewById(R.id.updata_school);
        tvPlaceNameTitle = (TextView) findViewById(R.id.tv_area_name, true);
        rlyUniversity = (RelativeLayout) findViewById(R.id.rly_university);
        phoneTextView = (TextView) findViewById(R.id.updata_phone, true);
        timeTextView = (TextView) findViewById(R.id.updata_time, true);
        zhiTimeTextView = (TextView) findViewById(R.id.updata_zhi_time, true);

        tvSelectType = (TextView) findViewById(R.id.tv_select_type, true);
        tvDeviceUseRange = (TextView) findViewById(R.id.tv_device_use_range, true);
        tvDeviceXia = (TextView) findViewById(R.id.tv_device_xia, true);
        sbDeviceXia = (SwitchButton) findViewById(R.id.sb_device_xia);

        simpInfoListView = findViewById(R.id.lv_laundry_info);
        scopeRadioGroup = findViewById(R.id.rg_range);

        increaseLaundryTextView = (TextView) findViewById(R.id.tv_increase_laundry, true);
    }


    /**
     * peekDecorView returns null when the window has no decor view yet, and then nothing is
     * hidden. Any exception while hiding the keyboard is swallowed.
     */
    public void closeKeyboard() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    public void ShowRemindOfSelectRange(String msg) {
        // Shows a one-button info dialog with msg. When dialog creation throws
        // NullCheckedException, the builder stays null and the button's click does nothing.
        View view = View.inflate(this, R.layout.show_pop_dialog, null);
        TextView message = (TextView) view.findViewById(R.id.show_message);
        message.setText(msg);
        TextView button = (TextView) view.findViewById(R.id.show_btn);
        button.setText("知道了");

        DialogUtil.Builder dialogBuilder = null;
        try {
            dialogBuilder = DialogUtil.creatAlertDialog(this, view);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
        DialogUtil.Builder finalDialogBuilder = dialogBuilder;
        button.setOnClickListener(new View.OnClickListener() {//点击确认
            @Override
            public void onClick(View v) {
                if (finalDialogBuilder != null)
                    finalDialogBuilder.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps, so two quick taps can't start two requests or open two
        // pickers.
        if (DoubleClickUtil.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.updata_phone://选择电话号码
                closeKeyboard();
                // The phone list is fetched fresh on each tap, and its listener opens the picker
                // when the list is non-empty.
                laundryManagementPresenter.getPhoneNumberList(laundryManagementPhoneNumberLinsener);
                break;
            case R.id.updata_province:// 选择省
                closeKeyboard();
                // Does nothing until the province request has filled provinceResultBeen.
                if (provinceResultBeen != null)
                    showPickerView();
                break;
            case R.id.updata_school://选择具体的大学
                closeKeyboard();
                // A school can only be chosen once a district is set. An empty district id gives
                // the "请先选择所在地区" toast instead.
                String districtCode = "";
                if (StringUtil.strIsNotNull(saveLaundryModel.getDistrictId()))
                    districtCode = saveLaundryModel.getDistrictId();
                if (StringUtil.strIsNotNull(districtCode)) {
                    SelectUniversitiesActivity.startSelectUniversitiesActivity(this, districtCode, selectedSchool, REQUEST_CODE_SELECT_SCHOOL);
                } else
                    ToastUtil.showShortToast(this, "请先选择所在地区");
                break;
            case R.id.updata_time://选择营业时间
                closeKeyboard();
                if (openHoursBeens != null)
                    showTimePickerView(v);
                break;
            case R.id.updata_zhi_time:
                closeKeyboard();
                laundryManagementPresenter.getPayTimeList(laundryManagementPayTimeLinsener);
                break;
            case R.id.tv_select_type://选择洗衣点类型
                closeKeyboard();
                // Uses the cached type list when present; otherwise it fetches, and the listener
                // opens the picker on success.
                if (laundryTypeBeans != null && laundryTypeBeans.size() > 0)
                    showLaundryTypePickerView();
                else
                    laundryManagementPresenter.getLaundryTypeList(laundryTypeListLinsener);
                break;
            case R.id.tv_device_use_range:
                ShowRemindOfSelectRange("选择寝室/自用，该洗衣点将不会显示在附近洗衣点列表中，洗衣点中设备仅支持用户扫码下单。");
                break;
            case R.id.tv_device_xia:
                ShowRemindOfSelectRange("关闭在线下单功能用户只能扫码下单");
                break;
            case R.id.tv_increase_laundry:
                // Enforces the 10-row cap. Adding the 10th row hides the add button, so the toast
                // branch is reached only if a click still gets through.
                if (laundryDataList.size() < 10) {
                    laundryDataList.add(new LaundryData());
                    increaseLaundryTextView.setVisibility(laundryDataList.size() < 10 ? View.VISIBLE : View.GONE);
                    if (simpInfoAdapter != null)
                        simpInfoAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showShortToast(this, "同时最多可添加10个");
                }
                break;
            default:
                break;
        }
    }

    private void showPhonePickerView() {
        // Stores the phone id as a string and the picker text as the display string. judgeTypeAdd
        // checks the display string, and the post sends the id.
        CusOptionsPickerView pickerView = new CusOptionsPickerView.Builder(this, (CusOptionsPickerView.OnOptionsSelectListener<ServicePhoneBeen>) (servicePhoneBeen, v) -> {
            String tx = servicePhoneBeen.getPickerViewText();
            saveLaundryModel.setServicephoneId(servicePhoneBeen.getId() + "");
            saveLaundryModel.setServicephoneStr(tx);
            phoneTextView.setText(tx);
        })
                .setTitleText("客服电话")//标题
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .setSearchHint("请输入客服电话或备注")
                .build();
        pickerView.setPicker(servicePhoneBeens);
        pickerView.show();

    }


    private void showLaundryTypePickerView() {
        // The callback gives one index per picker level. Only the first level is used because the
        // type list is flat.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = laundryTypeBeans.get(options1).getPickerViewText();
            //改变选择的类型后清空大学
            if (laundryTypeBeans.get(options1).getId() != saveLaundryModel.getTypeId()) {
                // When a different type is chosen, the venue name and id are cleared, since a
                // school picked for one type can't carry over to another. Reselecting the same
                // type keeps them.
                placeName.setText("");
                saveLaundryModel.setUniversityName("");
                saveLaundryModel.setUniversityId("");
            }
            tvSelectType.setText(tx);
            // The label "其他" is shown as-is in the type field but replaced by "场地" for the name
            // title and stored type name, giving for example the title "场地名称".
            if ("其他".equals(tx))
                tx = "场地";
            saveLaundryModel.setTypeId(laundryTypeBeans.get(options1).getId());
            saveLaundryModel.setTypeName(tx);
            rlyUniversity.setVisibility(View.VISIBLE);
            tvPlaceNameTitle.setText(tx + "名称");
            // Type id 1 switches placeName into picker mode with the "选择" hint; other ids leave it
            // as free text with the "输入" hint.
            setPlaceNameView(laundryTypeBeans.get(options1).getId());
            placeName.setHint("请" + (saveLaundryModel.getTypeId() == 1 ? "选择" : "输入") + saveLaundryModel.getTypeName() + "名称");
        })
                .setTitleText("洗衣点类型")//标题
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(laundryTypeBeans);
        pvOptions.show();
    }

    private void getDataFromLocation() {
        // Reads the draft stored under this screen's local class name. saveDataToLocation and
        // removePageDataByKey use the same key.
        cachedLaundryData = SPUserUtil.getCacheDataFromLocation(getLocalClassName(), AddLaundryData.class);
    }

    private void setPlaceNameView(int typeId) {
        // In picker mode the field can't get focus from touch, so a tap reaches onClick's
        // updata_school case and opens the school screen. A right arrow is drawn after its bounds
        // are set, because setCompoundDrawables needs bounds.
        if (1 == typeId) {
            savedInputType = placeName.getInputType();
            placeName.setInputType(InputType.TYPE_CLASS_TEXT);
            placeName.setFocusableInTouchMode(false);
            placeName.clearFocus();
            placeName.setOnClickListener(this);
            Drawable rightIcon = getResources().getDrawable(R.drawable.icon_arrow_right, null);
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            placeName.setCompoundDrawables(null, null, rightIcon, null);
        } else {
            // Free-text mode: clicks are detached, the saved input type is restored when one was
            // recorded, and focus moves into the field.
            placeName.setOnClickListener(null);
            if (savedInputType != 0)
                placeName.setInputType(savedInputType);
            placeName.setFocusableInTouchMode(true);
            placeName.requestFocus();
            placeName.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Turns the nested province, city and district response into the three parallel lists that the
     * cascading picker expects.
     */
    class LaundryManagementProvinceLinsener implements BaseNetWorkInterface<BaseListDate<ProvinceBeen>> {
        private AddLaundryActivity context;

        public LaundryManagementProvinceLinsener(AddLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            Toast.makeText(context, "数据请求失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void success(BaseListDate<ProvinceBeen> provinceBeenBaseListDate) {
            // Success is decided by the retCode string. On any other code the server's retInfo is
            // shown and the lists remain as they were.
            if (provinceBeenBaseListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                provinceResultBeen = provinceBeenBaseListDate.getData();

                for (int i = 0; i < provinceResultBeen.size(); i++) {//遍历省份
                    ArrayList<City> cityList = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<District>> provinceDistricts = new ArrayList<>();//该省的所有地区列表的队列（第三级）
                    for (int c = 0; c < provinceResultBeen.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                        cityList.add(provinceResultBeen.get(i).getCityList().get(c));
                        ArrayList<District> district = new ArrayList<>();
                        // A null or empty district list yields an empty list here. For example, a
                        // province whose second city has no districts gets [[districts of city 1],
                        // []], keeping both cities selectable at the second level.
                        if (provinceResultBeen.get(i).getCityList().get(c).getDistrictList() != null && provinceResultBeen.get(i).getCityList().get(c).getDistrictList().size() > 0) {
                            district.addAll(provinceResultBeen.get(i).getCityList().get(c).getDistrictList());
                        }
                        provinceDistricts.add(district);
                    }
                    cityArrayList.add(cityList);
                    districtArrayList.add(provinceDistricts);
                }
            } else {
                Toast.makeText(context, provinceBeenBaseListDate.getRetInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Caches the type list and opens the type picker only when the list is non-empty, so onClick
     * fetches again on later taps while it stays empty.
     */
    class LaundryTypeListLinsener implements BaseNetWorkInterface<BaseListDate<LaundryTypeBean>> {
        private AddLaundryActivity context;

        public LaundryTypeListLinsener(AddLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<LaundryTypeBean> laundryTypeListDate) {
            if (laundryTypeListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (laundryTypeListDate.getData() != null && laundryTypeListDate.getData().size() > 0) {
                    laundryTypeBeans = laundryTypeListDate.getData();
                    showLaundryTypePickerView();
                } else {
                    ToastUtil.showShortToast(context, "暂无洗衣点类型");
                }
            } else {
                ToastUtil.showShortToast(context, laundryTypeListDate.getRetInfo());
            }
        }
    }

    class LaundryManagementPhoneNumberLinsener implements BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>> {
        private AddLaundryActivity context;

        public LaundryManagementPhoneNumberLinsener(AddLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<ServicePhoneBeen> phoneListDate) {
            if (phoneListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                // A null list and an empty list give the same toast, and the picker opens only
                // when there are phones.
                if (phoneListDate.getData() != null) {
                    if (phoneListDate.getData().size() > 0) {
                        servicePhoneBeens = phoneListDate.getData();
                        showPhonePickerView();
                    } else {
                        ToastUtil.showShortToast(context, "请到客服模块添加电话");
                    }
                } else {
                    ToastUtil.showShortToast(context, "请到客服模块添加电话");
                }
            } else {
                ToastUtil.showShortToast(context, phoneListDate.getRetInfo());
            }
        }
    }

    /**
     * Unlike the other list listeners, this one only stores the data. The time picker opens later
     * from onClick once openHoursBeens is set.
     */
    class LaundryManagementTimeLinsener implements BaseNetWorkInterface<BaseListDate<OpenHoursBeen>> {
        private AddLaundryActivity context;

        public LaundryManagementTimeLinsener(AddLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<OpenHoursBeen> openHoursListDate) {
            if (openHoursListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (openHoursListDate.getData() != null) {
                    if (openHoursListDate.getData().size() > 0) {
                        openHoursBeens = openHoursListDate.getData();
                    } else {
                        ToastUtil.showShortToast(context, "请到营业时间模块添加时间");
                    }
                } else {
                    ToastUtil.showShortToast(context, "请到营业时间模块添加时间");
                }

            } else {
                ToastUtil.showShortToast(context, openHoursListDate.getRetInfo());
            }
        }
    }

    class LaundryManagementPayTimeLinsener implements BaseNetWorkInterface<BaseListDate<PayTime>> {
        private AddLaundryActivity context;

        public LaundryManagementPayTimeLinsener(AddLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<PayTime> payTimeListDate) {
            // Stores the payment durations and opens their picker right away. Null or empty data
            // gives the "联系管理员" toast.
            if (payTimeListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (payTimeListDate.getData() != null) {
                    if (payTimeListDate.getData().size() > 0) {
                        payTimes = payTimeListDate.getData();
                        showPayTimePickerView();
                    } else {
                        ToastUtil.showShortToast(context, "联系管理员");
                    }
                } else {
                    ToastUtil.showShortToast(context, "联系管理员");
                }

            } else {
                ToastUtil.showShortToast(context, payTimeListDate.getRetInfo());
            }
        }
    }

    /**
     * Handles the add request's response. On success the draft is discarded and the screen leaves.
     */
    class LaundryManagementUpdataListLinsener implements BaseNetWorkInterface<BaseData> {
        private AddLaundryActivity context;

        public LaundryManagementUpdataListLinsener(AddLaundryActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(context, "请检查您的网络");


        }

        @Override
        public void success(BaseData stringBaseData) {
            if (stringBaseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                //更新成功
                shouldSaveOnDestroy = false;
                SPUserUtil.removePageDataByKey(getLocalClassName());
                // FLAG_ACTIVITY_CLEAR_TOP means that when LaundryManagementActivity already runs
                // in this task, the activities above it, this one included, are closed and it is
                // brought back.
                Intent intent = new Intent(AddLaundryActivity.this, LaundryManagementActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (requestCode != -1) {
                    AddLaundryActivity.this.setResult(1);
                    AddLaundryActivity.this.finish();
                } else {
                    startActivity(intent);
                }
            } else {
                ToastUtil.showShortToast(context, stringBaseData.getRetInfo());
            }
        }
    }


    /**
     * Payment-duration picker over payTimes, which the pay-time listener sets before calling this.
     */
    private void showPayTimePickerView() {
        //时间选择器
        OptionsPickerView pvTime = new OptionsPickerView.Builder(AddLaundryActivity.this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置

                        String tx = payTimes.get(options1).getPickerViewText();
                        // Stores the option's value as a string for the request and shows the
                        // picker text with "分钟" appended. recoverDataToLocation rebuilds the label
                        // the same way from the stored value.
                        saveLaundryModel.setPaySpaceTime(payTimes.get(options1).getValue() + "");
                        zhiTimeTextView.setText(tx + "分钟");
                    }
                }).setTitleText("支付时长")
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();
        pvTime.setPicker(payTimes);
        pvTime.show();
    }


    private void showTimePickerView(View view) {
        //时间选择器
        PickerTimeUtils picker = new PickerTimeUtils(this, view, openHoursBeens);
        picker.setOnSelectDoneListener(new PickerTimeUtils.OnSelectDoneListener() {
            @Override
            public void onSelectDone(int index, OpenHoursBeen openHoursBeen) {
                saveLaundryModel.setOpentimeId(openHoursBeen.getId() + "");
                String time = picker.getStringTime(openHoursBeen);
                saveLaundryModel.setOpentimeStr(time);
                timeTextView.setText(time);
            }
        });
        picker.show();
    }


    /**
     * Three-level region picker built from provinceResultBeen and the two parallel lists.
     */
    private void showPickerView() {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(AddLaundryActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options3 < 0 || options3 >= districtArrayList.get(options1).get(option2).size()) {
                    return;
                }
                // The display address joins the province, city and district names with "、", for
                // example "A、B、C". This string is what judgeTypeAdd checks as the region.
                String address = provinceResultBeen.get(options1).getPickerViewText() + "、"
                        + cityArrayList.get(options1).get(option2).getPickerViewText() + "、"
                        + districtArrayList.get(options1).get(option2).get(options3).getPickerViewText();

                saveLaundryModel.setProvinceId(provinceResultBeen.get(options1).getProvinceId());
                saveLaundryModel.setCityId(cityArrayList.get(options1).get(option2).getCityId());
                saveLaundryModel.setDistrictId(districtArrayList.get(options1).get(option2).get(options3).getDistrictId());

                saveLaundryModel.setAddressNameSub(address);
                provinceTextView.setText(address);
                // A new region clears the venue name (through the text watcher) and its id,
                // because the school choice depends on the district.
                placeName.setText("");
                saveLaundryModel.setUniversityId("");
                if ("1".equals(saveLaundryModel.getUniversityId())) {
                    saveLaundryModel.setUniversityName("");
                }
                // Passes the region text to the adapter so the rows can use it for their own
                // address handling.
                if (simpInfoAdapter != null)
                    simpInfoAdapter.setLocation(address);
            }
        })
                .setTitleText("省市区")
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)
                .setLineSpacingMultiplier(4.0f)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(provinceResultBeen, cityArrayList, districtArrayList);
        pvOptions.show();
        pvOptions.isShowing();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the adapter before the school check, so requests started by the
        // rows reach the adapter as well.
        super.onActivityResult(requestCode, resultCode, data);
        if (simpInfoAdapter != null)
            simpInfoAdapter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_SCHOOL) {
            LogUtil.I(TAG, "requestCode=" + requestCode + "   resultCode" + resultCode);
            // Only resultCode 100 with data is handled. A null school in that data clears the
            // venue, and any other result leaves the current choice alone.
            if (resultCode == 100) {
                if (data != null) {
                    selectedSchool = (SchoolData) data.getSerializableExtra("SCHOOL_DATA");
                    if (selectedSchool != null) {
                        saveLaundryModel.setUniversityId(selectedSchool.getId());
                        saveLaundryModel.setUniversityName(selectedSchool.getName());
                        placeName.setText(selectedSchool.getName());
                    } else {
                        saveLaundryModel.setUniversityName("");
                        saveLaundryModel.setUniversityId("");
                        placeName.setText("");
                    }
                }
            }
        }
    }

    /**
     * Returns the first key whose value StringUtil treats as null or empty, or null when every
     * value is filled. Each key is itself the toast message.
     */
    private String checkParament(Map<String, String> paraments) {
        // The keys come from a HashMap, so when several fields are empty, which message is
        // returned depends on hash order, not on insertion order.
        for (String str : paraments.keySet()) {
            if (StringUtil.strIsNull(paraments.get(str))) {
                return str;
            }
        }
        return null;
    }

    private void judgeTypeAdd() {

        // Records a click statistic before validating, so every tap on save is counted, including
        // those that fail validation.
        UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TJXYD_68.getId_(), null);

        Map<String, String> paraments = new HashMap<String, String>();
        paraments.put("省市区不能为空", saveLaundryModel.getAddressNameSub());
        // The key uses the current name title, such as "场地名称", so the message matches the chosen
        // type. The text "场地名称" is the fallback when the title is blank.
        paraments.put((StringUtil.strIsNotNull(tvPlaceNameTitle.getText()) ? tvPlaceNameTitle.getText() : "场地名称") + "不能为空", saveLaundryModel.getUniversityName());
        paraments.put("客服电话不能为空", saveLaundryModel.getServicephoneStr());
        paraments.put("营业时间不能为空", saveLaundryModel.getOpentimeStr());
        paraments.put("支付时长不能为空", saveLaundryModel.getPaySpaceTime());

        String key = checkParament(paraments);
        if (key != null) {
            ToastUtil.showShortToast(AddLaundryActivity.this, key);
            return;
        }

        // Checks the rows in the adapter's list. A row with a name but no address sets
        // addressMissing. A row with an address but no name sets nameMissing. A row with both blank
        // only adds to empty. If the adapter or its list is missing, both flags start true, so the
        // "详细地址不能为空" toast is shown.
        boolean addressEmpty = simpInfoAdapter == null || simpInfoAdapter.getArrayList() == null || simpInfoAdapter.getArrayList().size() == 0;
        boolean nameMissing = addressEmpty, addressMissing = addressEmpty;
        int empty = 0;//计数为空是几个条目。

        if (!addressEmpty) {
            for (int i = simpInfoAdapter.getArrayList().size() - 1; i >= 0; i--) { // 从列表末尾向前遍历
                if (StringUtil.strIsNotNull(simpInfoAdapter.getArrayList().get(i).getName())) {
                    if (StringUtil.strIsNull(simpInfoAdapter.getArrayList().get(i).getAddress())) {
                        addressMissing = true;
                    }
                } else {
                    if (StringUtil.strIsNotNull(simpInfoAdapter.getArrayList().get(i).getAddress()))
                        nameMissing = true;
                    else empty++;

                }
            }
        }
        // Checked before the per-field flags. Three blank rows out of three give the combined
        // "洗衣点名称与地址不能为空" toast. With rows {name+address, blank, address only}, empty is 1, so the
        // check moves on and nameMissing produces "洗衣点名称不能为空".
        if (simpInfoAdapter != null && simpInfoAdapter.getArrayList() != null && empty == simpInfoAdapter.getArrayList().size()) {
            ToastUtil.showShortToast(AddLaundryActivity.this, "洗衣点名称与地址不能为空");
            return;
        }
        if (addressMissing) {
            ToastUtil.showShortToast(AddLaundryActivity.this, "详细地址不能为空");
            return;
        }
        if (nameMissing) {
            ToastUtil.showShortToast(AddLaundryActivity.this, "洗衣点名称不能为空");
            return;
        }
        // Type id 0 means no type was chosen. Type ids come from the server list.
        if (saveLaundryModel.getTypeId() == 0) {
            ToastUtil.showShortToast(AddLaundryActivity.this, "洗衣点类型不能为空");
            return;
        }

        if (saveLaundryModel.getScope() == 0) {
            ToastUtil.showShortToast(AddLaundryActivity.this, "请选择设备使用范围");
            return;
        }

        if (StringUtil.strIsNull(saveLaundryModel.getUniversityName())) {
            ToastUtil.showShortToast(AddLaundryActivity.this, tvPlaceNameTitle.getText() + "不能为空");
            return;
        }
        // Reached only after every check above passes; this is the sole call site of the post.
        postUdataAdd();

    }

    private void postUdataAdd() {
        // Keeps only rows with both a name and an address. Validation has already rejected
        // half-filled rows, so only fully blank rows get dropped here. For example, two rows with
        // one blank produce a JSON array with one element.
        ArrayList<LaundryData> laundryDataArrayList = new ArrayList<>();
        for (LaundryData laundryData :
                laundryDataList) {
            if (laundryData != null && StringUtil.strIsNotNull(laundryData.getName()) && StringUtil.strIsNotNull(laundryData.getAddress())) {
                laundryDataArrayList.add(laundryData);
            }
        }
        String laundryStr = new Gson().toJson(laundryDataArrayList);
        // Arguments are passed by position: district id, venue name, opening-hour id, phone id,
        // payment duration, university id, an empty string, type id, scope, online flag ("2" when
        // the switch is on, otherwise "1"), rows as JSON, and then the callback.
        laundryManagementPresenter.addLaundryPost(
                this.saveLaundryModel.getDistrictId(),
                this.saveLaundryModel.getUniversityName(),
                this.saveLaundryModel.getOpentimeId(),
                this.saveLaundryModel.getServicephoneId(),
                this.saveLaundryModel.getPaySpaceTime(),
                this.saveLaundryModel.getUniversityId(),
                "", "" + saveLaundryModel.getTypeId(), "" + saveLaundryModel.getScope(), sbDeviceXia.isChecked() ? "2" : "1", laundryStr, laundryManagementUpdataListLinsener);
    }

    @Override
    public boolean onPageBack() {
        // Builds the draft from the live model and row list, which are stored by reference rather
        // than copied.
        if (cachedLaundryData == null) cachedLaundryData = new AddLaundryData();
        cachedLaundryData.setLaundryData(saveLaundryModel);
        cachedLaundryData.setWashSimpInfos(laundryDataList);


        // A row with either a name or an address counts as unsaved input, even when the other half
        // is blank.
        for (int i = 0; i < laundryDataList.size(); i++) {
            if (StringUtil.strIsNotNull(laundryDataList.get(i).getName()) || StringUtil.strIsNotNull(laundryDataList.get(i).getAddress()))
                hasUnsavedData = true;
        }
        if (!hasUnsavedData) {
            // Without row input, any non-empty display field in the model counts as unsaved. Scope
            // and the online switch aren't counted here, because both always have default values.
            hasUnsavedData = StringUtil.strIsNotNull(cachedLaundryData.getLaundryData().getAddressNameSub()) ||
                    StringUtil.strIsNotNull(cachedLaundryData.getLaundryData().getTypeName()) ||
                    StringUtil.strIsNotNull(cachedLaundryData.getLaundryData().getUniversityName()) ||
                    StringUtil.strIsNotNull(cachedLaundryData.getLaundryData().getOpentimeStr()) ||
                    StringUtil.strIsNotNull(cachedLaundryData.getLaundryData().getServicephoneStr()) ||
                    StringUtil.strIsNotNull(cachedLaundryData.getLaundryData().getPaySpaceTime());

            scopeRadioGroup.check(saveLaundryModel.getScope() == 2 ? R.id.rb_self : R.id.rb_all);
            sbDeviceXia.setChecked(saveLaundryModel.getNearbyUse() == 2);
        }

        // With unsaved data the save prompt, popup type 2, decides whether onDestroy writes a
        // draft; otherwise the screen just finishes.
        if (hasUnsavedData)
            popupWindow(2);
        else finish();
        return true; // 消耗返回事件
    }

    @Override
    protected void onDestroy() {
        // The draft must be written before saveLaundryModel is set to null below, since
        // saveDataToLocation reads that field.
        super.onDestroy();
        if (hasUnsavedData && shouldSaveOnDestroy) {
            saveDataToLocation();
        }
        saveLaundryModel = null;
    }

    /**
     * Refills the form from cachedLaundryData. The cached model object replaces saveLaundryModel,
     * so every later listener writes into the restored object.
     */
    private void recoverDataToLocation() {
        if (cachedLaundryData != null) {
            saveLaundryModel = cachedLaundryData.getLaundryData();
            setContent(saveLaundryModel.getAddressNameSub(), provinceTextView);
            setContent(saveLaundryModel.getTypeName(), tvSelectType);
            // The venue row is shown only for a restored type. placeName.setText also goes through
            // the text watcher, and setPlaceNameView then reapplies picker or text mode for that
            // type.
            if (saveLaundryModel.getTypeId() > 0) {
                rlyUniversity.setVisibility(View.VISIBLE);
                setContent(saveLaundryModel.getTypeName() + "名称", tvPlaceNameTitle);
                placeName.setHint("请" + (saveLaundryModel.getTypeId() == 1 ? "选择" : "输入") + saveLaundryModel.getTypeName() + "名称");
                if (StringUtil.strIsNotNull(saveLaundryModel.getUniversityName()))
                    placeName.setText(saveLaundryModel.getUniversityName());
                setPlaceNameView(saveLaundryModel.getTypeId());
            }
            setContent(saveLaundryModel.getOpentimeStr(), timeTextView);
            setContent(saveLaundryModel.getServicephoneStr(), phoneTextView);
            setContent(StringUtil.strIsNotNull(saveLaundryModel.getPaySpaceTime()) ? saveLaundryModel.getPaySpaceTime() + "分钟" : null, zhiTimeTextView);
            // The radio group change goes through its listener, which writes the scope back into
            // the restored model. The switch uses setCheckOnlyState for the online flag.
            scopeRadioGroup.check(saveLaundryModel.getScope() == 2 ? R.id.rb_self : R.id.rb_all);
            sbDeviceXia.setCheckOnlyState(saveLaundryModel.getNearbyUse() == 2);

            // Replaces the row list with the cached one. Only a non-empty cached list updates the
            // add button and the adapter.
            laundryDataList = cachedLaundryData.getWashSimpInfos();
            if (laundryDataList != null && laundryDataList.size() > 0) {
                increaseLaundryTextView.setVisibility(laundryDataList.size() < 10 ? View.VISIBLE : View.GONE);
                if (simpInfoAdapter == null)
                    simpInfoAdapter = new AddLaundriesSimpInfoAdapter(this, laundryDataList, simpInfoListView);
                else
                    simpInfoAdapter.setArrayList(laundryDataList);
                if (StringUtil.strIsNotNull(saveLaundryModel.getAddressNameSub()))
                    simpInfoAdapter.setLocation(saveLaundryModel.getAddressNameSub());
                // The adapter may not be attached yet, because initData's posted setAdapter may
                // still be pending, so it is either attached here or told to refresh.
                if (simpInfoListView.getAdapter() == null)
                    simpInfoListView.setAdapter(simpInfoAdapter);
                else {
                    LogUtil.I("ADDLAUNDRY", "notifyDataSetChanged");
                    simpInfoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void saveDataToLocation() {
        {
            // Wraps the current model and rows in a new draft and stores it under the local class
            // name, which replaces any earlier draft for this screen.
            cachedLaundryData = new AddLaundryData();
            cachedLaundryData.setLaundryData(saveLaundryModel);
            cachedLaundryData.setWashSimpInfos(laundryDataList);
            SPUserUtil.cacheDataToLocation(getLocalClassName(), cachedLaundryData);
        }
    }

    private void setContent(String content, TextView textView) {
        // Empty content leaves the view's current text or hint in place instead of blanking it.
        if (StringUtil.strIsNotNull(content)) {
            textView.setText(content);
        }
    }

    /**
     * Type 1 asks whether to restore a draft at startup, and type 2 asks whether to save on
     * leaving. The dialog can't be cancelled, so one of the two buttons must be chosen.
     */
    public void popupWindow(int type) {
        PopWdUtil popWindow = new PopWdUtil();
        popWindow.setCancelable(false);
        PopWindowSetData setData = new PopWindowSetData();

        ArrayList<PopWindowSetData.ButtonParment> buttonParmentArrayList = new ArrayList<>();
        PopWindowSetData.ButtonParment templateButton = setData.getButtonParamentWhite(type == 1 ? "不恢复" : "不保存", null);
        // Both buttons are cloned from templateButton, which itself is only used as a template
        // and never added to the list.
        PopWindowSetData.ButtonParment declineButton = templateButton.clone();
        declineButton.setTextColor(R.color.edit_text);
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The decline button deletes the stored draft for type 1. For type 2 it clears
                // shouldSaveOnDestroy before finishing, so onDestroy skips the save.
                switch (type) {
                    case 1:
                        SPUserUtil.removePageDataByKey(getLocalClassName());
                        break;
                    case 2:
                        shouldSaveOnDestroy = false;
                        finish();
                        break;
                }
            }
        });
        PopWindowSetData.ButtonParment acceptButton = templateButton.clone();
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // The accept button refills the form from the draft for type 1. For type 2 it
                // finishes with shouldSaveOnDestroy set, so onDestroy writes the draft.
                switch (type) {
                    case 1:
                        recoverDataToLocation();
                        break;
                    case 2:
                        shouldSaveOnDestroy = true;
                        finish();
                        break;
                }
            }
        });

        // Only the accept button gets new text; the decline button keeps the template's text and
        // takes the edit_text color.
        acceptButton.setContent((type == 1 ? "恢复" : "保存"));
        buttonParmentArrayList.add(declineButton);
        buttonParmentArrayList.add(acceptButton);
        String content = type == 1 ? "检测到未保存新增洗衣点信息，是否恢复？" : "检测到有未保存的信息，请问是否保存？";
        setData.setTitle("提示").setTitleSize(17).setTitleColor(R.color.text_color_defult)
                .setContentSize(15).setContentColor(R.color.text_color_defult).setContent(content)
                .setArrayList(buttonParmentArrayList);
        popWindow.showPopWindowDialog(this, setData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the adapter, which may have requested them for its rows.
        if (simpInfoAdapter != null)
            simpInfoAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
