/*
 * Drives a device filter panel that fills three selectable grids from the filter options the
 * presenter returns. The grids are device types, the model names belonging to the chosen types,
 * and communication modules. A duration field and a status radio group sit alongside them. The
 * presenter is taken from the host LaundryEquipmentManagementActivity in bindPresenter, and
 * initData uses it, so bindPresenter has to run first. Taps only toggle the isSelect flags on
 * shared KeyValueBeen objects. Submit turns the selected items into strings with spliceParam and
 * hands a DeviceFilterParamBeen, or null when nothing is chosen, to the activity through
 * setData(1, …). Reset clears everything and also sends null.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.device_monitor;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.SelectListFragment;
import com.galdarix.washcallmanager.mvp.interfaces.ActivityLeftPullFragmentInterface;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceFilterDTOBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceFilterParamBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.KeyValueBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryEquipmentManagementActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceTypeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FlowRecyclerView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.util.ArrayList;

/**
 * @describe：设备筛选
 */

public class ScreenDeviceFragment extends SelectListFragment {

    private final String TAG = "ScreenDeviceFragment";
    LaundryEquipmentManagementActivity activity;
    private LaundryManagementPresenter laundryManagementPresenter;
    DeviceFilterDTOBeen filterData;
    private ScrollView scContent;
    private TextView tvReset;
    private TextView tvSubmit;
    private FlowRecyclerView mgvDeviceTypeList;
    private FlowRecyclerView frvDeviceModelName;
    private FlowRecyclerView frvDeviceCommunication;
    private LinearLayout llyBurtton;
    private EditText etDuration;
    private RadioGroup radioGroup;
    /**
     * This is null when no status is chosen. Submit sets it to "1" for rb_no and "0" for rb_off.
     */
    private String enableStatus = null;


    DeviceTypeAdapter deviceTypeAdapter;//设备类型
    DeviceTypeAdapter moduleAdapter;//设备通信模式

    ArrayList<KeyValueBeen> deviceTypeItems = new ArrayList<>();//设备类型
    ArrayList<KeyValueBeen> moduleItems = new ArrayList<>();//设备通信模式

    DeviceTypeAdapter categoryAdapter;//型号名称
    /**
     * Holds the same KeyValueBeen objects that filterData's device types own, so a selection flag
     * set here also persists in filterData.
     */
    ArrayList<KeyValueBeen> categoryItems = new ArrayList<>();//型号名称

    private ActivityLeftPullFragmentInterface activityLeftPullFragmentInterface;//接口
    @Override
    public IPresenter bindPresenter() {
        activity = (LaundryEquipmentManagementActivity) getActivity();
        if (activity != null) {
            // Reuses the host activity's presenter instead of creating one, and returns null when
            // the fragment has no activity.
            laundryManagementPresenter = (LaundryManagementPresenter) ((BaseActivity) getActivity()).iPresenter;
        }
        return laundryManagementPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_screen_device;
    }

    @Override
    public void initData() {
        if (activity == null) activity = (LaundryEquipmentManagementActivity) getActivity();
        // Registers this fragment with the host activity.
        if (null != activity) activity.setScreenFragment(this);//绑定设置筛选条件－接口

        laundryManagementPresenter.getUserAllDeviceType(new RequestNetWork<BaseData<DeviceFilterDTOBeen>>() {
            @Override
            public void success_(BaseData<DeviceFilterDTOBeen> response) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                    // All three lists are cleared before rebuilding, so a repeated response does
                    // not add duplicate entries.
                    deviceTypeItems.clear();
                    moduleItems.clear();
                    categoryItems.clear();
                    filterData = response.getData();
                    // Index i in deviceTypeItems matches index i in filterData.getDeviceTypes().
                    // The type click handler depends on this to find each type's categories.
                    for (int i = 0; i < filterData.getDeviceTypes().size(); i++) {
                        deviceTypeItems.add(filterData.getDeviceTypes().get(i).getDeviceType());
                    }

                    //设备类型类型列表
                    if (deviceTypeAdapter == null) {
                        deviceTypeAdapter = new DeviceTypeAdapter(deviceTypeItems);
                        mgvDeviceTypeList.setAdapter(deviceTypeAdapter);
                        deviceTypeAdapter.setOnItemClickLinsenter(new OnItemClickLinsenter<KeyValueBeen>() {
                            @Override
                            public void onItemClick(ArrayList<KeyValueBeen> list, int position) {
                                // When a type is deselected, its categories are unselected too, so
                                // choosing the type again shows them cleared and they cannot be
                                // submitted by mistake.
                                list.get(position).setSelect(!list.get(position).isSelect());
                                if (!list.get(position).isSelect()) {
                                    // The size check keeps position inside filterData's type list
                                    // before its categories are read.
                                    for (int j = 0; filterData.getDeviceTypes().size() > position && j < filterData.getDeviceTypes().get(position).getDeviceCategories().size(); j++) {
                                        filterData.getDeviceTypes().get(position).getDeviceCategories().get(j).setSelect(false);
                                    }
                                }
                                // Rebuilds the model-name list in type order from every selected
                                // type. For example, with types 0 and 2 selected it holds type 0's
                                // categories followed by type 2's.
                                categoryItems.clear();
                                for (int i = 0; i < filterData.getDeviceTypes().size(); i++) {
                                    if (deviceTypeItems.get(i).isSelect()) {
                                        categoryItems.addAll(filterData.getDeviceTypes().get(i).getDeviceCategories());
                                    }
                                }
                                // The model-name adapter is only created on the first type tap, so
                                // that grid stays empty until then.
                                if (categoryAdapter == null) {
                                    categoryAdapter = new DeviceTypeAdapter(categoryItems);
                                    frvDeviceModelName.setAdapter(categoryAdapter);
                                    categoryAdapter.setOnItemClickLinsenter(new OnItemClickLinsenter<KeyValueBeen>() {
                                        @Override
                                        public void onItemClick(ArrayList<KeyValueBeen> list, int position) {
                                            list.get(position).setSelect(!list.get(position).isSelect());
                                            categoryAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    categoryAdapter.notifyDataSetChanged();
                                }
                                deviceTypeAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        deviceTypeAdapter.notifyDataSetChanged();
                    }

                    //设备通信模式
                    moduleItems.addAll(filterData.getDeviceModules());
                    if (moduleAdapter == null) {
                        moduleAdapter = new DeviceTypeAdapter(moduleItems);
                        frvDeviceCommunication.setAdapter(moduleAdapter);

                    } else {
                        moduleAdapter.notifyDataSetChanged();
                    }
                    LogUtil.I(TAG, moduleItems.size() + "");
                    // This listener is attached again on every successful response, while the type
                    // listener is attached only when its adapter is first created.
                    moduleAdapter.setOnItemClickLinsenter(new OnItemClickLinsenter<KeyValueBeen>() {
                        @Override
                        public void onItemClick(ArrayList<KeyValueBeen> list, int position) {
                            list.get(position).setSelect(!list.get(position).isSelect());
                            moduleAdapter.notifyDataSetChanged();

                        }
                    });

                }
            }

            // On failure the lists stay as they were.
            @Override
            public void filed_(Exception e) {

            }
        });


    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        if (activity == null) activity = (LaundryEquipmentManagementActivity) getActivity();
        // Types and communication modules are laid out in 3 columns and model names in 2.
        GridLayoutManager deviceTypeManager = new GridLayoutManager(activity, 3);
        GridLayoutManager modelNameManager = new GridLayoutManager(activity, 2);
        GridLayoutManager communicationManager = new GridLayoutManager(activity, 3);

        scContent = (ScrollView) findViewById(R.id.sc_content);
        mgvDeviceTypeList = (FlowRecyclerView) findViewById(R.id.mgv_device_type_list);
        mgvDeviceTypeList.addItemDecoration(new SpaceItemDecoration());
        mgvDeviceTypeList.setLayoutManager(deviceTypeManager);

        frvDeviceModelName = (FlowRecyclerView) findViewById(R.id.frv_device_model_name);
        frvDeviceModelName.addItemDecoration(new SpaceItemDecoration());
        frvDeviceModelName.setLayoutManager(modelNameManager);

        frvDeviceCommunication = (FlowRecyclerView) findViewById(R.id.frv_device_communication);
        frvDeviceCommunication.addItemDecoration(new SpaceItemDecoration());
        frvDeviceCommunication.setLayoutManager(communicationManager);

        llyBurtton = (LinearLayout) findViewById(R.id.lly_burtton);

        etDuration = (EditText) findViewById(R.id.ev_duration);
        etDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only input of three or more characters is checked. "400" becomes "365", while
                // "99" is left as it is. Setting "365" runs this watcher again, but 365 is not
                // above 365, so it does not loop. Text that fails to parse is logged and left in
                // place.
                if (s != null && s.length() > 2) { // 判断输入的长度
                    try {
                        int input = Integer.parseInt(s.toString()); // 转换成整数

                        if (input > 365) {
                            etDuration.setText(Integer.toString(365)); // 切换成新的字符串
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.rg_device_state);
        // These two ids, together with the decoration spacing, are the clicks onClick handles.
        tvReset = (TextView) findViewById(R.id.tv_reset, true);
        tvSubmit = (TextView) findViewById(R.id.tv_submit, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                for (KeyValueBeen deviceType : deviceTypeItems) {
                    deviceType.setSelect(false);
                }
                if (deviceTypeAdapter != null)
                    deviceTypeAdapter.notifyDataSetChanged();

                // Categories are unselected before the list is cleared, because the same objects
                // remain in filterData and would otherwise show as selected when their type is
                // chosen again.
                for (KeyValueBeen category : categoryItems) {
                    category.setSelect(false);
                }
                categoryItems.clear();
                if (categoryAdapter != null)
                    categoryAdapter.notifyDataSetChanged();

                for (KeyValueBeen module : moduleItems) {
                    module.setSelect(false);
                }
                if (moduleAdapter != null)
                    moduleAdapter.notifyDataSetChanged();

                etDuration.setText("");

                enableStatus=null;
                radioGroup.clearCheck();

                // null tells the activity that no filter applies.
                if (activityLeftPullFragmentInterface != null)
                    activityLeftPullFragmentInterface.setData(1, null);
                break;
            case R.id.tv_submit:
                // Records a statistics click event before the filter is built.
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBSX_78.getId_(),null);
                if (activityLeftPullFragmentInterface != null) {

                    // spliceParam turns the selected items into a string. An empty result is
                    // treated as nothing chosen.
                    String typeList = spliceParam(deviceTypeItems);

                    String categoryList = spliceParam(categoryItems);

                    String moduleList = spliceParam(moduleItems);

                    // Reset on every submit, so a radio group with nothing checked sends null
                    // instead of the previous value.
                    enableStatus = null;
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_no) {//正常
                        enableStatus = "1";
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_off) {//停机
                        enableStatus = "0";
                    }
                    LogUtil.I(TAG, "enableStatus" + enableStatus);

                    // Sends null when every criterion is empty, the same signal reset gives.
                    if (typeList.length() == 0 && categoryList.length() == 0 && moduleList.length() == 0 && enableStatus == null && (etDuration.getText() == null || etDuration.getText().toString().length() < 1)) {
                        activityLeftPullFragmentInterface.setData(1, null);
                    } else {
                        DeviceFilterParamBeen deviceFilterParamBeen = new DeviceFilterParamBeen();
                        deviceFilterParamBeen.setDeviceTypes(typeList);
                        deviceFilterParamBeen.setDeviceCategoryIds(categoryList);
                        deviceFilterParamBeen.setDeviceModules(moduleList);
                        deviceFilterParamBeen.setEnableStatus(enableStatus);
                        // The day value is the raw text, which can be an empty string when other
                        // criteria are set.
                        if (etDuration.getText() != null)
                            deviceFilterParamBeen.setDay(etDuration.getText().toString());

                        activityLeftPullFragmentInterface.setData(1, deviceFilterParamBeen);
                    }
                }
                break;

        }
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void setActivityLeftPullFragmentInterface(ActivityLeftPullFragmentInterface activityLeftPullFragmentInterface) {
        this.activityLeftPullFragmentInterface = activityLeftPullFragmentInterface;
    }


    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Rect offsets are in pixels, so each item gets 5 px on every side and neighbouring items
         * end up 10 px apart.
         */
        int spacing = 5;

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
        }
    }
}
