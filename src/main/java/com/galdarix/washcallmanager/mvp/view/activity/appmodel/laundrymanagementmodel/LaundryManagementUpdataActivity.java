/*
 * Edits one existing laundry point: the id arrives in the launching intent, and the presenter
 * loads the point's current details, the province/city/district tree and the opening-hour options.
 * Loaded values are shown only as hints, and every change the user makes through the pickers, the
 * school selection screen or the map screen is collected in saveLaundryModel, while laundryData
 * keeps the server copy. The toolbar save button runs judgeTypeUpdata, which compares the two and
 * then calls postUdataAdd to send every field through the presenter. The submit listener then
 * either returns result 1 to a caller that started this screen for a result, or brings the
 * management list back to the front. initView builds the listeners that initData passes to the
 * presenter, so initView has to run before initData.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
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
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.been.City;
import com.galdarix.washcallmanager.mvp.modle.been.District;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.LocationData;
import com.galdarix.washcallmanager.mvp.modle.been.LocationOfBaiduMapBean;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.modle.been.PayTime;
import com.galdarix.washcallmanager.mvp.modle.been.PictureData;
import com.galdarix.washcallmanager.mvp.modle.been.ProvinceBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SchoolData;
import com.galdarix.washcallmanager.mvp.modle.been.ServicePhoneBeen;
import com.galdarix.washcallmanager.mvp.modle.been.laundry.LaundryTypeBean;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.shared.SaveLaundryModel;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.PickerTimeUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.create_laundry.SelectUniversitiesActivity;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.cust_select.CusOptionsPickerView;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetFileInterface;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.io.File;
import java.util.ArrayList;

public class LaundryManagementUpdataActivity extends BaseActivity {

    //定位权限请求码
    private final int REQUEST_SETTING_FOR_LOCATION = 1001;
    /**
     * Passed both to the runtime permission request and to the location-settings return path;
     * onRequestPermissionsResult and onActivityResult each open the map when this code comes back
     * with permission granted.
     */
    private final int REQUEST_LOACATION_PERMISSIONS = 1002;
    /**
     * Request code for the school selection screen; onActivityResult applies the returned school
     * only when resultCode is 100 and an intent is present.
     */
    private final int REQUEST_CODE_SELECT_SCHOOL = 1003;

    private TextView tvPlaceNameTitle;
    private TextView tvSelectType;
    private RelativeLayout rlyUniversity;
    /**
     * Editable text for every type except type 1; for type 1, setPlaceNameView turns it into a tap
     * target that opens the school picker, and the chosen school name is written into it.
     */
    private EditText tvPlaceName;
    private TextView provinceTextView;
    private TextView phoneTextView;
    private TextView timeTextView;
    private TextView zhiTimeTextView;
    private EditText nameEditText;
    /**
     * Not typed into; its text is only set from the address that the map screen returns under
     * request code 88.
     */
    private TextView addressEditText;
    private Toolbar toolbar;
    private Intent intent;

    /**
     * Copied into saveLaundryModel in initView so that the submit request carries it through
     * getLaundryId.
     */
    private String laundryId;//得到洗衣点的Id

    LaundryManagementPresenter presenter;//洗衣点管理的presenter

    //省份数据
    private ArrayList<ProvinceBeen> provinceResultBeen;

    //信息的监听
    private LaundryManagementUpdataLinsener laundryManagementUpdataLinsener;
    private LaundryManagementTimeLinsener laundryManagementTimeLinsener;

    private ArrayList<OpenHoursBeen> openHoursBeens;
    /**
     * Parallel to provinceResultBeen: index [p][c] is city c of province p. The province callback
     * fills it, and showPickerView reads it with the picker's positions, so its order must match
     * the province list.
     */
    private ArrayList<ArrayList<City>> cityArrayList = new ArrayList<>();
    /**
     * Index [p][c][d] is district d of city c of province p; a city without districts still gets
     * an empty list so the indices stay aligned with cityArrayList.
     */
    private ArrayList<ArrayList<ArrayList<District>>> districtArrayList = new ArrayList<>();

    //图片数据（只用一张）
    private ArrayList<PictureData> pictureData;

    private LaundryManagementProvinceLinsener laundryManagementProvinceLinsener;
    private LaundryManagementPhoneNumberLinsener laundryManagementPhoneNumberLinsener;
    private LaundryManagementPayTimeLinsener laundryManagementPayTimeLinsener;
    private ArrayList<ServicePhoneBeen> servicePhoneBeens;
    private ArrayList<PayTime> payTimes;

    /**
     * Within this class it is only read by the no-change check in judgeTypeUpdata, where a
     * non-null file counts as a change.
     */
    private File phontFile;
    /**
     * Server copy from the detail callback; null until that callback succeeds, and judgeTypeUpdata
     * does nothing while it is null. The type picker also writes the picked type id and a cleared
     * unit into it.
     */
    private LaundryData laundryData;

    private LaundryManagementUpdataListLinsener laundryManagementUpdataListLinsener;
    private LaundryTypeListLinsener laundryTypeListLinsener;

    /**
     * -1 means the screen was opened with startActivity; any other value means it was opened for a
     * result, and a successful submit then calls setResult(1) and finishes instead of opening the
     * list screen.
     */
    private int requestCode = -1;

    /**
     * Cached type list; once filled, tapping the type row opens the picker directly instead of
     * requesting the list again.
     */
    private ArrayList<LaundryTypeBean> laundryTypeBeans;
    private TextView tvDeviceUseRange;
    private TextView tvDeviceXia;
    private SwitchButton sbDeviceXia;
    private RadioGroup rangeRadioGroup;
    /**
     * Input type saved by setPlaceNameView before the field switches to school-pick mode, and
     * restored when another type is picked; 0 means nothing has been saved yet, so no restore
     * happens.
     */
    private int placeNameInputType;
    SchoolData selectedSchool;


    /**
     * Ignores the title and always passes -1, so the screen opens with plain startActivity and
     * reports no result.
     */
    public static void startLaundryManagementUpdataActivity(BaseActivity baseActivity, String title, String id) {
        startLaundryManagementUpdataActivity(baseActivity, id, -1);
    }

    /**
     * With -1 the screen is started normally; any other code is also stored under "REQUEST_CODE"
     * so that, after saving, the submit listener returns result 1 to the caller and finishes.
     */
    public static void startLaundryManagementUpdataActivity(BaseActivity baseActivity, String id, int requestCode) {
        Intent intent = new Intent(baseActivity, LaundryManagementUpdataActivity.class);
        intent.putExtra("ID", id);
        if (requestCode == -1) {
            baseActivity.startActivity(intent);
        } else {
            intent.putExtra("REQUEST_CODE", requestCode);
            baseActivity.startActivityForResult(intent, requestCode);

        }
    }


    //保存洗衣机房信息
    SaveLaundryModel saveLaundryModel = new SaveLaundryModel();

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_updata;
    }

    /**
     * The presenter field is assigned here, and initData, onClick and postUdataAdd all call
     * through it.
     */
    @Override
    public IPresenter bindPresenter() {
        //加载presenter
        presenter = new LaundryManagementPresenter();
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        // Returns the toolbar found in initView; it is still null before initView runs.
        return toolbar;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        // The detail result fills laundryData and shows every current value as a hint in the form.
        presenter.getLaundryParticul(laundryId, laundryManagementUpdataLinsener);
        // The region picker stays unavailable until this tree arrives, because onClick ignores the
        // region row while provinceResultBeen is null.
        presenter.getProvinceGet(laundryManagementProvinceLinsener);
        // Opening-hour options; the time row only opens its picker once this list has been stored.
        presenter.getTimeList(laundryManagementTimeLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        //得到洗衣房ID
        intent = getIntent();
        // A missing extra leaves laundryId null, and that null value is then passed to the detail
        // request and stored as the id to submit.
        laundryId = intent.getStringExtra("ID");
        saveLaundryModel.setLaundryId(laundryId);
        // -1 is the default when the caller used plain startActivity; the submit listener reads
        // the stored value.
        requestCode = intent.getIntExtra("REQUEST_CODE", -1);
        toolbar = findViewById(R.id.toolbar);
        // Saving runs the validation chain first; the request is sent only if every check passes.
        TextView tvTitleRight = (TextView) addTitleRightTextView("保存", (view) -> judgeTypeUpdata());
        setToolbarTitleWithView("编辑洗衣点", 1, tvTitleRight);

        tvPlaceName = findViewById(R.id.tv_place_name);
        tvPlaceNameTitle = findViewById(R.id.tv_place_name_title);
        // Each view fetched with the extra true argument has a matching case in onClick;
        // tv_place_name instead gets a click listener from setPlaceNameView, and only when the
        // type is 1.
        provinceTextView = (TextView) findViewById(R.id.updata_province, true);
        rlyUniversity = findViewById(R.id.rly_university);
        phoneTextView = (TextView) findViewById(R.id.updata_phone, true);
        timeTextView = (TextView) findViewById(R.id.updata_time, true);
        zhiTimeTextView = (TextView) findViewById(R.id.updata_zhi_time, true);
        nameEditText = findViewById(R.id.updata_name);
        addressEditText = (TextView) findViewById(R.id.updata_address, true);
        tvSelectType = (TextView) findViewById(R.id.tv_select_type, true);
        tvDeviceUseRange = (TextView) findViewById(R.id.tv_device_use_range, true);
        tvDeviceXia = (TextView) findViewById(R.id.tv_device_xia, true);
        sbDeviceXia = findViewById(R.id.sb_device_xia);


        //初始化输入框的焦点
        nameEditText.clearFocus();
        nameEditText.setSelected(false);
        //监听信息获取信息
        laundryManagementUpdataLinsener = new LaundryManagementUpdataLinsener(this);
        //监听的省市地区
        laundryManagementProvinceLinsener = new LaundryManagementProvinceLinsener(this);
        //洗衣店类型列表获取
        laundryTypeListLinsener = new LaundryTypeListLinsener(this);
        //监听的电话
        laundryManagementPhoneNumberLinsener = new LaundryManagementPhoneNumberLinsener(this);
        //监听的时间
        laundryManagementTimeLinsener = new LaundryManagementTimeLinsener(this);
        //监听的支付时间
        laundryManagementPayTimeLinsener = new LaundryManagementPayTimeLinsener(this);
        //提交监听
        laundryManagementUpdataListLinsener = new LaundryManagementUpdataListLinsener(this);
        rangeRadioGroup = (RadioGroup) findViewById(R.id.rg_range);
        // Maps the radio choice to the scope code: rb_all gives 1 and rb_self gives 2. The detail
        // callback checks a button here too, so a loaded scope of 1 or 2 is also copied into
        // saveLaundryModel.
        rangeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.rb_all://所有用户可见
                        saveLaundryModel.setScope(1);
                        break;
                    case R.id.rb_self:// 寝室/自用
                        saveLaundryModel.setScope(2);
                        break;
                    default:
                        break;
                }
            }
        });

        // Turning the switch on stores nearbyUse 2 at once. Turning it off asks for confirmation:
        // confirming keeps it off and stores 1, while cancelling puts it back on and stores 2. For
        // example, if the user switches it off and taps cancel, the switch is checked again and
        // nearbyUse is 2.
        sbDeviceXia.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {//取消选中状体
                    ShowPopDialog.showOptionDialogLow(LaundryManagementUpdataActivity.this, "关闭后用户只能扫码下单确认关闭线下下单功能吗？", "确定", "取消", R.color.app_main_color, R.color.classroom_text, view1 -> {
                        sbDeviceXia.setCheckOnlyState(isChecked);
                        saveLaundryModel.setNearbyUse(isChecked ? 2 : 1);
                    }, view1 -> {
                        sbDeviceXia.setCheckOnlyState(!isChecked);
                        saveLaundryModel.setNearbyUse(!isChecked ? 2 : 1);
                    });
                } else {//打开了线下
                    saveLaundryModel.setNearbyUse(isChecked ? 2 : 1);

                }
            }
        });

    }

    /**
     * Runs the checks in order and stops at the first failing one with a toast; only when every
     * check passes does it reach postUdataAdd. Nothing happens while laundryData is still null.
     */
    private void judgeTypeUpdata() {
        if (laundryData != null) {//有洗衣房信息
            // The place name fails only when the field is empty and the server has no stored name.
            // For type 1 both the university name and the unit must be empty; for other types only
            // the unit is checked. For example, type 2 with a stored unit and a blank field
            // passes.
            if ((tvPlaceName.getText() == null || StringUtil.strIsNull(tvPlaceName.getText().toString()))
                    && (laundryData.getTypeId() == 1 ? (StringUtil.strIsNull(laundryData.getUniversityName()) && StringUtil.strIsNull(laundryData.getLaundryUnit()))
                    : StringUtil.strIsNull(laundryData.getLaundryUnit()))) {
                ToastUtil.showShortToast(this, "请填写 " + tvPlaceNameTitle.getText());
                return;

            } else if (laundryData.getTypeId() == 0 && saveLaundryModel.getTypeId() == 0) {
                ToastUtil.showShortToast(this, "请选择洗衣点类型");
                return;
            } else if (laundryData.getScope() == 0 && saveLaundryModel.getScope() == 0) {
                ToastUtil.showShortToast(this, "请选择设备使用范围");
                return;
            } else if (1 == (saveLaundryModel.getTypeId()) && saveLaundryModel.getTypeId() != laundryData.getTypeId() && StringUtil.strIsNull(laundryData.getUniversityId()) && StringUtil.strIsNull(saveLaundryModel.getUniversityId())) {
                ToastUtil.showShortToast(this, "请选择学校");
                return;
            } else if (TextUtils.isEmpty(provinceTextView.getText().toString()) && TextUtils.isEmpty(nameEditText.getText().toString()) && TextUtils.isEmpty(addressEditText.getText().toString()) && TextUtils.isEmpty(phoneTextView.getText().toString()) && TextUtils.isEmpty(tvPlaceName.getText().toString()) && TextUtils.isEmpty(timeTextView.getText().toString()) && TextUtils.isEmpty(zhiTimeTextView.getText().toString()) && phontFile == null //
                    && laundryData.getScope() == getRangeOfUseSelected() && saveLaundryModel.getNearbyUse() == laundryData.getNearbyUse() && (saveLaundryModel.getTypeId() == 0 || laundryData.getTypeId() == saveLaundryModel.getTypeId()) && (laundryData.getTypeId() != 1 || StringUtil.strIsNull(saveLaundryModel.getUniversityId()) || saveLaundryModel.getUniversityId().equals(laundryData.getUniversityId()))) {
                ToastUtil.showShortToast(this, "请填写您要修改的内容");
                return;
            } else if (!TextUtils.isEmpty(saveLaundryModel.getDistrictId()) && !saveLaundryModel.getDistrictId().equals(laundryData.getDistrictId()) && 1 == (saveLaundryModel.getTypeId()) && TextUtils.isEmpty(saveLaundryModel.getUniversityId())) {
                ToastUtil.showShortToast(this, "请重新选择学校");
                return;
            }

            postUdataAdd();
        }
    }

    /**
     * peekDecorView returns null before the window decor exists, in which case nothing is hidden.
     * Any exception thrown while hiding is ignored, so a tap never fails here.
     */
    public void closeKeyboard() {
        try {
            //关闭软键盘
            View localView = getWindow().peekDecorView();
            if (null != localView) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                inputManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
            }
        } catch (Exception localException) {
        }
    }

    //提交数据的方法
    private void postUdataAdd() {
        // Text fields are sent as their visible text, which is empty when untouched. Ids come from
        // saveLaundryModel. The coordinates are concatenated doubles, so "0.0" is sent when no map
        // point was picked. The online-ordering value comes from the switch state ("2" when
        // checked, "1" otherwise), not from saveLaundryModel. Type and scope are sent as integer
        // strings, "0" when unset.
        presenter.updataLaundryPost(tvPlaceName.getText().toString(), saveLaundryModel.getProvinceId(),
                saveLaundryModel.getCityId(), saveLaundryModel.getDistrictId(),
                addressEditText.getText().toString(), nameEditText.getText().toString(),
                saveLaundryModel.getLongitue() + "", saveLaundryModel.getLatitude() + "",
                saveLaundryModel.getOpentimeId(), saveLaundryModel.getServicephoneId(),
                saveLaundryModel.getPaySpaceTime(),
                saveLaundryModel.getUniversityId(),
                pictureData != null ? pictureData.get(0).getId() : "",
                saveLaundryModel.getLaundryId(), saveLaundryModel.getTypeId() + "",
                saveLaundryModel.getScope() + "", sbDeviceXia.isChecked() ? "2" : "1", laundryManagementUpdataListLinsener);
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that follows the previous one too quickly, so a picker or screen does not
        // open twice.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_device_use_range:
                ShowRemindOfSelectRange("选择寝室/自用，该洗衣点将不会显示在附近洗衣点列表中，洗衣点中设备仅支持用户扫码下单。");
                break;
            case R.id.tv_device_xia:
                ShowRemindOfSelectRange("关闭在线下单功能用户只能扫码下单");
                break;

            case R.id.tv_select_type:
                closeKeyboard();
                // Uses the cached type list when it has entries; otherwise requests it, and the
                // type list callback opens the picker once the data arrives.
                if (laundryTypeBeans != null && laundryTypeBeans.size() > 0) {
                    showLaundryTypePickerView();
                } else {
                    presenter.getLaundryTypeList(laundryTypeListLinsener);
                }
                break;
            case R.id.tv_place_name://选择学校
                closeKeyboard();
                // The district picked in this session takes priority over the server's district.
                // With neither, the school screen cannot be opened and the user is asked to pick a
                // region first.
                String districtId = "";
                if (StringUtil.strIsNotNull(saveLaundryModel.getDistrictId())) {
                    districtId = saveLaundryModel.getDistrictId();
                } else if (laundryData != null && !TextUtils.isEmpty(laundryData.getDistrictId())) {
                    districtId = laundryData.getDistrictId();
                }
                if (StringUtil.strIsNotNull(districtId)) {
                    SchoolData data = null;
                    // For a point whose type is 1, its current school is passed in marked as
                    // selected, so the school screen can show it.
                    if (laundryData != null && laundryData.getTypeId() == 1) {
                        data = new SchoolData();
                        data.setSelect(true);
                        data.setId(laundryData.getUniversityId());
                        data.setName(laundryData.getUniversityName());
                    }
                    SelectUniversitiesActivity.startSelectUniversitiesActivity(this, districtId, data, REQUEST_CODE_SELECT_SCHOOL);

                } else {
                    ToastUtil.showShortToast(this, "请先选择所在地区");
                }

                break;
            case R.id.updata_province:
                closeKeyboard();

                //省市区数据加载后才可选择
                if (provinceResultBeen != null) {
                    showPickerView();
                }
                break;
            case R.id.updata_address:
                closeKeyboard();
                //请求获取地点数据
                if (!AppPermissions.getPermissions(LaundryManagementUpdataActivity.this, REQUEST_LOACATION_PERMISSIONS, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startMapActivity();
                }

                break;
            case R.id.updata_time:
                closeKeyboard();

                // Ignored until the opening-hours callback has stored a non-empty list.
                if (openHoursBeens != null) {
                    showTimePickerView(v);
                }
                break;
            case R.id.updata_phone:
                closeKeyboard();
                // The phone list is requested again on every tap; the phone callback opens the
                // picker only when the list is non-empty.
                presenter.getPhoneNumberList(laundryManagementPhoneNumberLinsener);

                break;
            case R.id.updata_zhi_time:
                closeKeyboard();
                // Requested on every tap as well; the pay-time callback opens the picker only when
                // the list is non-empty.
                presenter.getPayTimeList(laundryManagementPayTimeLinsener);
                break;
        }
    }

    /**
     * On a pick, a type different from the pending one clears the place name, its hint, the
     * pending school and laundryData's unit, so that a name from the old type is not carried over.
     * The picked id is then written to both laundryData and saveLaundryModel. The university row
     * is shown and the field's input mode is switched. The row title becomes "<type name>名称",
     * except that "其他" gives "场地名称".
     */
    private void showLaundryTypePickerView() {
        OptionsPickerView build = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = laundryTypeBeans.get(options1).getPickerViewText();

            if (laundryTypeBeans.get(options1).getId() != saveLaundryModel.getTypeId()) {
                tvPlaceName.setText("");
                tvPlaceName.setHint("");
                saveLaundryModel.setUniversityName("");
                saveLaundryModel.setUniversityId("");
                if (laundryData != null)
                    laundryData.setLaundryUnit("");
            }
            if (laundryData != null)
                laundryData.setTypeId(laundryTypeBeans.get(options1).getId());
            saveLaundryModel.setTypeId(laundryTypeBeans.get(options1).getId());
            saveLaundryModel.setTypeName(tx);
            tvSelectType.setText(tx);
            rlyUniversity.setVisibility(View.VISIBLE);
            setPlaceNameView(laundryTypeBeans.get(options1).getId());
            tvPlaceNameTitle.setText(("其他".equals(tx) ? "场地" : tx) + "名称");


        })

                .setTitleText("洗衣点类型")//标题
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)//设置滚轮文字大小
                .setLineSpacingMultiplier(4)//设置两横线上下间隔
                .setOutSideCancelable(false)//点击外部dismiss default true
                .build();
        build.setPicker(laundryTypeBeans);//添加数据源
        build.show();

    }

    /**
     * Type 1 turns the place field into a tap target: it cannot take touch focus, taps go to the
     * tv_place_name case in onClick, and an arrow drawable is shown. Any other type makes it
     * editable again, restores the saved input type if one was saved, focuses it and removes the
     * arrow.
     */
    private void setPlaceNameView(int typeId) {
        if (1 == (typeId)) {
            placeNameInputType = tvPlaceName.getInputType();
            tvPlaceName.setInputType(InputType.TYPE_CLASS_TEXT);
            tvPlaceName.setFocusableInTouchMode(false);
            tvPlaceName.clearFocus();
            tvPlaceName.setOnClickListener(this);
            // setCompoundDrawables draws a drawable only at the bounds it already has, so the
            // bounds are set to its minimum size first.
            Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_right, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPlaceName.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvPlaceName.setOnClickListener(null);
            if (placeNameInputType != 0)
                tvPlaceName.setInputType(placeNameInputType);
            tvPlaceName.setFocusableInTouchMode(true);
            tvPlaceName.requestFocus();
            tvPlaceName.setCompoundDrawables(null, null, null, null);
        }
    }

    //这里是个选择器
    private void showPickerView() {// 弹出选择器
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options3 < 0 || options3 >= districtArrayList.get(options1).get(option2).size()) {
                    return;
                }
                String tx = provinceResultBeen.get(options1).getPickerViewText()
                        + "、" + cityArrayList.get(options1).get(option2).getPickerViewText()
                        + "、" + districtArrayList.get(options1).get(option2).get(options3).getPickerViewText();
                //保存选择的省市区ID
                saveLaundryModel.setProvinceId(provinceResultBeen.get(options1).getProvinceId());
                saveLaundryModel.setCityId(cityArrayList.get(options1).get(option2).getCityId());
                saveLaundryModel.setDistrictId(districtArrayList.get(options1).get(option2).get(options3).getDistrictId());
                provinceTextView.setText(tx);
                // A school belongs to a district, so for type 1 a new region clears the chosen
                // school and the place field.
                if (saveLaundryModel.getTypeId() == 1) {
                    tvPlaceName.setText("");
                    tvPlaceName.setHint("");
                    saveLaundryModel.setUniversityId("");
                    saveLaundryModel.setUniversityName("");
                }

            }
        }).setTitleText("省市区").setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)//设置滚轮文字大小
                .setLineSpacingMultiplier(4)//设置两横线上下间隔
                .setOutSideCancelable(false)//点击外部dismiss default true
                .build();
        build.setPicker(provinceResultBeen, cityArrayList, districtArrayList);//设置三级联动
        build.show();
        build.isShowing();

    }

    //这里是一个电话的选择器
    private void showPhonePickerView() {
        // 弹出选择器
        CusOptionsPickerView<ServicePhoneBeen> optionsPickerView = new CusOptionsPickerView.Builder<ServicePhoneBeen>(this, (been, v) -> {
            String tx = been.getPickerViewText();
            //保存选择的客服电话的ID
            saveLaundryModel.setServicephoneId(been.getId() + "");

            phoneTextView.setText(tx);
        }).setTitleText("客服电话").setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)//设置滚轮文字大小
                .setLineSpacingMultiplier(4)//设置两横线上下间隔
                .setOutSideCancelable(false)//点击外部dismiss default true
                .setSearchHint("请输入客服电话或备注")
                .build();
        optionsPickerView.setPicker(servicePhoneBeens);//添加数据源
        optionsPickerView.show();
    }

    //这里是一个支付间隔时间的选择器
    private void showPayTimePickerView() {
        // 弹出选择器
        OptionsPickerView build = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = payTimes.get(options1).getPickerViewText();
                saveLaundryModel.setPaySpaceTime(payTimes.get(options1).getValue() + "");
                zhiTimeTextView.setText(tx + "分钟");
            }
        }).setTitleText("支付时长").setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(18)//设置滚轮文字大小
                .setLineSpacingMultiplier(4)//设置两横线上下间隔
                .setOutSideCancelable(false)//点击外部dismiss default true
                .build();
        build.setPicker(payTimes);//添加数据源
        build.show();
    }

    //编辑信息的回调
    class LaundryManagementUpdataLinsener implements BaseNetWorkInterface<BaseData<LaundryData>> {
        private LaundryManagementUpdataActivity context;

        public LaundryManagementUpdataLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseData<LaundryData> entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (entity.getData() != null) {
                    laundryData = entity.getData();

                    //赋值
                    if (laundryData.getScope() != 0)
                        rangeRadioGroup.check(laundryData.getScope() == 1 ? R.id.rb_all : R.id.rb_self);
                    else
                        saveLaundryModel.setScope(0);
                    if (!TextUtils.isEmpty(laundryData.getName()))
                        nameEditText.setHint(laundryData.getName() + "");
                    else
                        nameEditText.setHint("");

                    if (!TextUtils.isEmpty(laundryData.getTypeName()))
                        tvSelectType.setHint(laundryData.getTypeName() + "");
                    else
                        tvSelectType.setHint("");
                    tvPlaceNameTitle.setText(("其他".equals(laundryData.getTypeName()) ? "场地" : laundryData.getTypeName()) + "名称");
                    //根据洗衣点类型制定是否可编辑洗衣点
                    setPlaceNameView(laundryData.getTypeId());
                    // The hint prefers the stored unit, then the university name for type 1;
                    // otherwise it is blank.
                    if (StringUtil.strIsNotNull(laundryData.getLaundryUnit())) {
                        tvPlaceName.setHint(laundryData.getLaundryUnit() + "");
                    } else if (laundryData.getTypeId() == 1 && StringUtil.strIsNotNull(laundryData.getUniversityName()))
                        tvPlaceName.setHint(laundryData.getUniversityName() + "");
                    else
                        tvPlaceName.setHint("");

                    //判断城市是否是空的
                    if (!TextUtils.isEmpty(laundryData.getProvinceName()) && !TextUtils.isEmpty(laundryData.getCityName()) && !TextUtils.isEmpty(laundryData.getDistrictName())) {
                        provinceTextView.setHint(laundryData.getProvinceName() + "、" + laundryData.getCityName() + "、" + laundryData.getDistrictName());
                    } else {
                        provinceTextView.setText("");
                    }
                    // The place-name row is shown only for a point that has a type (id above 0).
                    rlyUniversity.setVisibility(laundryData.getTypeId() > 0 ? View.VISIBLE : View.GONE);
                    tvPlaceNameTitle.setText(("其他".equals(laundryData.getTypeName()) ? "场地" : laundryData.getTypeName()) + "名称");
                    if (!TextUtils.isEmpty(laundryData.getAddress()))
                        addressEditText.setHint(laundryData.getAddress() + "");
                    else
                        addressEditText.setHint("");
                    if (!TextUtils.isEmpty(laundryData.getPhone()))
                        phoneTextView.setHint(laundryData.getPhone() + "");
                    else
                        phoneTextView.setHint("");
                    // Opening type "2" shows the ready-made workStr and weekStr texts. Any other
                    // type builds the hint from start/end times formatted by presenter.getTime:
                    // both ranges when all four times are present, only one range when only one
                    // pair is present, and a blank hint when neither pair is present.
                    if ("2".equals(laundryData.getOpentimeType())) {//全天
                        if (StringUtil.strIsNotNull(laundryData.getWorkStr()) && StringUtil.strIsNotNull(laundryData.getWeekStr())) {
                            timeTextView.setHint("全天（周一~周五" + laundryData.getWorkStr() + "/周六~周日" + laundryData.getWeekStr() + "）");
                        } else {
                            timeTextView.setHint("");
                        }
                    } else {//设置时间
                        if (!TextUtils.isEmpty(laundryData.getWeekStartTime()) && !TextUtils.isEmpty(laundryData.getWeekEndTime())) {

                            if (!TextUtils.isEmpty(laundryData.getWorkStartTime()) && !TextUtils.isEmpty(laundryData.getWorkEndTime())) {
                                timeTextView.setHint("全天（周一~周五" + presenter.getTime(laundryData.getWeekStartTime()) + "-" + presenter.getTime(laundryData.getWeekEndTime()) + "/周六~周日"
                                        + presenter.getTime(laundryData.getWorkStartTime()) + "-" + presenter.getTime(laundryData.getWorkEndTime()) + "）");
                            } else {
                                timeTextView.setHint("全天（周一~周五" + presenter.getTime(laundryData.getWeekStartTime()) + "-" + presenter.getTime(laundryData.getWeekEndTime()) + "）");
                            }
                        } else if (!TextUtils.isEmpty(laundryData.getWorkStartTime()) && !TextUtils.isEmpty(laundryData.getWorkEndTime())) {//
                            timeTextView.setHint("全天（周六~周日" + presenter.getTime(laundryData.getWorkStartTime()) + "-" + presenter.getTime(laundryData.getWorkEndTime()) + "）");
                        } else {
                            timeTextView.setHint("");
                        }
                    }
                    if (!TextUtils.isEmpty(laundryData.getPaySpaceTime()))
                        zhiTimeTextView.setHint(laundryData.getPaySpaceTime() + "分钟");
                    else
                        zhiTimeTextView.setHint("");
                    // The switch is on only when the loaded nearbyUse is 2.
                    sbDeviceXia.setChecked(laundryData.getNearbyUse() == 2);
                } else {
                    ToastUtil.showShortToast(context, "请检查您的网络");
                }
            } else {
                ToastUtil.showShortToast(context, entity.getRetInfo());
            }
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }


    //省市区数据的回调
    class LaundryManagementProvinceLinsener implements BaseNetWorkInterface<BaseListDate<ProvinceBeen>> {
        private LaundryManagementUpdataActivity context;

        public LaundryManagementProvinceLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<ProvinceBeen> entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                provinceResultBeen = entity.getData();
                for (int i = 0; i < provinceResultBeen.size(); i++) {//遍历省份
                    ArrayList<City> cities = new ArrayList<>();//该省的城市列表（第二级）
                    ArrayList<ArrayList<District>> districtCity = new ArrayList<>();//该省的所有地区列表（第三极）

                    for (int c = 0; c < provinceResultBeen.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                        cities.add(provinceResultBeen.get(i).getCityList().get(c));

                        ArrayList<District> City_DistrictList = new ArrayList<>();//该城市的所有地区列表

                        if (provinceResultBeen.get(i).getCityList().get(c).getDistrictList() == null || provinceResultBeen.get(i).getCityList().get(c).getDistrictList().size() == 0) {//如果无地区数据
                        } else {
                            for (int d = 0; d < provinceResultBeen.get(i).getCityList().get(c).getDistrictList().size(); d++) {//该城市对应地区所有数据
                                City_DistrictList.add(provinceResultBeen.get(i).getCityList().get(c).getDistrictList().get(d));
                            }
                        }
                        districtCity.add(City_DistrictList);
                    }
                    cityArrayList.add(cities);
                    districtArrayList.add(districtCity);
                }
            } else {
                Toast.makeText(context, entity.getRetInfo(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void failed(Exception ex) {
            Toast.makeText(context, "数据请求失败 请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    //营业时间的处理
    class LaundryManagementTimeLinsener implements BaseNetWorkInterface<BaseListDate<OpenHoursBeen>> {
        private LaundryManagementUpdataActivity context;

        public LaundryManagementTimeLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<OpenHoursBeen> entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (entity.getData() != null) {
                    if (entity.getData().size() > 0) {
                        openHoursBeens = entity.getData();
                    } else {
                        ToastUtil.showShortToast(context, "请到营业时间模块添加时间");
                    }
                } else {
                    ToastUtil.showShortToast(context, "请到营业时间模块添加时间");
                }
            } else {
                ToastUtil.showShortToast(context, entity.getRetInfo());
            }
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }

    //客服电话的处理
    class LaundryManagementPhoneNumberLinsener implements BaseNetWorkInterface<BaseListDate<ServicePhoneBeen>> {
        private LaundryManagementUpdataActivity context;

        public LaundryManagementPhoneNumberLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<ServicePhoneBeen> entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (entity.getData() != null) {
                    if (entity.getData().size() > 0) {
                        servicePhoneBeens = entity.getData();
                        showPhonePickerView();
                    } else {
                        ToastUtil.showShortToast(context, "请到客服模块添加电话");
                    }
                } else {
                    ToastUtil.showShortToast(context, "请到客服模块添加电话");
                }
            } else {
                ToastUtil.showShortToast(context, entity.getRetInfo());
            }
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }

    //支付时长的处理
    class LaundryManagementPayTimeLinsener implements BaseNetWorkInterface<BaseListDate<PayTime>> {
        private LaundryManagementUpdataActivity context;

        public LaundryManagementPayTimeLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<PayTime> entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (entity.getData() != null) {
                    if (entity.getData().size() > 0) {
                        payTimes = entity.getData();
                        showPayTimePickerView();
                    } else {
                        ToastUtil.showShortToast(context, "联系管理员");
                    }
                } else {
                    ToastUtil.showShortToast(context, "联系管理员");
                }
            } else {
                ToastUtil.showShortToast(context, entity.getRetInfo());
            }
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }

    //上传图片的回调
    public class HttpResponseHandler implements BaseNetFileInterface<BaseListDate<PictureData>> {

        @Override
        public void filed(Exception throwable) {
            ToastUtil.showShortToast(LaundryManagementUpdataActivity.this, "请检查您的网络");
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
        }


        @Override
        public void success(BaseListDate<PictureData> baseListDateBaseListDate) {
            LogUtil.D("HttpResponseHandler", baseListDateBaseListDate.getRetCode() + "");
            if (baseListDateBaseListDate.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (baseListDateBaseListDate.getData() != null) {
                    pictureData = baseListDateBaseListDate.getData();
                    if (pictureData.size() > 0) {
                        //发布信息
                        postUdataAdd();
                    }
                } else {
                    ToastUtil.showShortToast(LaundryManagementUpdataActivity.this, "图片上传失败");
                }
            } else {
                ToastUtil.showShortToast(LaundryManagementUpdataActivity.this, baseListDateBaseListDate.getRetInfo());
            }
        }


    }

    /**
     * The time picker is anchored to the tapped view and filled with the loaded options; a pick
     * stores the option id and shows its formatted time.
     */
    private void showTimePickerView(View parentView) {
        PickerTimeUtils pickerTimeUtils = new PickerTimeUtils(this, parentView, openHoursBeens);

        pickerTimeUtils.setOnSelectDoneListener(new PickerTimeUtils.OnSelectDoneListener() {
            @Override
            public void onSelectDone(int optionPosition, OpenHoursBeen openHoursBeen) {
                saveLaundryModel.setOpentimeId(openHoursBeen.getId() + "");
                timeTextView.setText(pickerTimeUtils.getStringTime(openHoursBeen));
            }
        });
        pickerTimeUtils.show();
    }

    //处理定位设置、选择学校与地图选点的返回结果
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "requestCode=" + requestCode + "   resultCode" + resultCode);
        switch (requestCode) {
            // After a return from system location settings, the permission is asked for again only
            // when the location service is now on; the map opens only when getPermissions returns
            // false.
            case REQUEST_SETTING_FOR_LOCATION: {//设置定位结束之后 所运行的方法
                boolean isGPSSettingEnable = AppPermissions.isLocServiceEnable(this);
                if (isGPSSettingEnable && !AppPermissions.getPermissions(LaundryManagementUpdataActivity.this, REQUEST_LOACATION_PERMISSIONS, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startMapActivity();
                }
            }
            break;
            // Opens the map only when the location service is on and the fine-location permission
            // is granted.
            case REQUEST_LOACATION_PERMISSIONS: {
                boolean isGPSSettingEnable = AppPermissions.isLocServiceEnable(this);
                if (isGPSSettingEnable && AppPermissions.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startMapActivity();
                }
            }
            break;
            case REQUEST_CODE_SELECT_SCHOOL: {
                LogUtil.I(TAG, "requestCode=" + requestCode + "   resultCode" + resultCode);
                // Only result 100 with an intent counts as a choice. A null school in that result
                // clears both the pending school and the field.
                if (resultCode == 100 && data != null) {
                    selectedSchool = (SchoolData) data.getSerializableExtra("SCHOOL_DATA");
                    if (selectedSchool != null) {
                        saveLaundryModel.setUniversityId(selectedSchool.getId());
                        saveLaundryModel.setUniversityName(selectedSchool.getName());
                        tvPlaceName.setText(selectedSchool.getName());
                    } else {
                        saveLaundryModel.setUniversityId("");
                        saveLaundryModel.setUniversityName("");
                        tvPlaceName.setText("");
                    }
                }
            }
        }
        // 88 is the code that startMapActivity passes to the map screen. The picked point's
        // coordinates and address become the pending location and fill the address row.
        if (requestCode == 88) {
            if (data != null) {
                LocationData locationData = data.getParcelableExtra("reverse_geocode_result");
                if (locationData != null) {
                    saveLaundryModel.setLatitude(locationData.getPoiInfo().location.latitude);
                    saveLaundryModel.setLongitue(locationData.getPoiInfo().location.longitude);
                    saveLaundryModel.setAddress(locationData.getPoiInfo().address);
                    addressEditText.setText(locationData.getPoiInfo().address);
                }
            }
        }
    }

    /**
     * Picks the map's starting point in this order: pending coordinates when both are non-zero;
     * then the server copy, whose coordinate strings are parsed (on a parse failure the address is
     * already set and the coordinates keep their defaults); otherwise the region text, unless it
     * still contains "请选择".
     */
    public void startMapActivity() {
        LocationOfBaiduMapBean item = new LocationOfBaiduMapBean();
        if (saveLaundryModel != null && saveLaundryModel.getLatitude() != 0 && saveLaundryModel.getLongitue() != 0) {
            item.longitude = saveLaundryModel.getLongitue();
            item.latitude = saveLaundryModel.getLatitude();
            item.address = saveLaundryModel.getAddress();
        } else if (laundryData != null) {
            try {
                item.address = laundryData.getAddress();
                item.latitude = Double.parseDouble(laundryData.getLatitude());
                item.longitude = Double.parseDouble(laundryData.getLongitue());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            if (provinceTextView != null && provinceTextView.getText() != null && !provinceTextView.getText().toString().contains("请选择")) {
                item.address = provinceTextView.getText().toString();
            }

        }
        LaundryManagMapActivity.startLaundryManagMapActivity(this, item, 88);
    }


    //提交信息的回调
    class LaundryManagementUpdataListLinsener implements BaseNetWorkInterface<BaseData> {

        private LaundryManagementUpdataActivity context;

        public LaundryManagementUpdataListLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseData entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                Intent intent = new Intent(LaundryManagementUpdataActivity.this, LaundryManagementActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (requestCode != -1) {
                    setResult(1);
                    finish();
                } else {
                    startActivity(intent);

                }
            } else {
                ToastUtil.showShortToast(context, entity.getRetInfo());
            }
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }

    //洗衣点类型列表的回调
    class LaundryTypeListLinsener implements BaseNetWorkInterface<BaseListDate<LaundryTypeBean>> {

        private LaundryManagementUpdataActivity context;

        public LaundryTypeListLinsener(LaundryManagementUpdataActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<LaundryTypeBean> entity) {
            if (entity.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (entity.getData() != null && entity.getData().size() > 0) {
                    laundryTypeBeans = entity.getData();
                    showLaundryTypePickerView();
                } else {
                    ToastUtil.showShortToast(context, "暂无洗衣点类型");
                }
            } else {
                ToastUtil.showShortToast(context, entity.getRetInfo());
            }
        }

        @Override
        public void failed(Exception ex) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }


    //显示提醒弹窗
    public void ShowRemindOfSelectRange(String msg) {
        DialogUtil.Builder dialog = null;
        View menuView = View.inflate(this, R.layout.show_pop_dialog, null);   // 设置布局
        TextView showMessage = menuView.findViewById(R.id.show_message);
        showMessage.setText(msg);
        final TextView showBtn = menuView.findViewById(R.id.show_btn);
        showBtn.setText("知道了");
        try {
            dialog = DialogUtil.creatAlertDialog(this, menuView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
        // 取消按钮
        DialogUtil.Builder finalDialog = dialog;
        showBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 销毁弹出框
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads the current radio choice as a scope code: 1 for all users, 2 for dorm/own use, and 0
     * when nothing is checked. judgeTypeUpdata compares this with the server's scope.
     */
    public int getRangeOfUseSelected() {
        switch (rangeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_all:
                return 1;//所有用户可见
            case R.id.rb_self:
                return 2;//仅自己可见
            default:
                return 0;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_LOACATION_PERMISSIONS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    startMapActivity();

                } else {
                    ShowPopDialog.showOptionDialogLow(LaundryManagementUpdataActivity.this, "定位服务未开启", "请进入系统《设置》《隐私》定位服务中打开开关，并允许海狸管家使用定位服务", "立即开启", "取消", R.color.app_zhexian_blue, R.color.app_zhexian_blue, view -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, REQUEST_SETTING_FOR_LOCATION); // 设置完成后返回到原来的界面

                    }, null);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // startMapActivity checks saveLaundryModel for null, but the other uses of the field do
        // not.
        saveLaundryModel = null;
    }
}
