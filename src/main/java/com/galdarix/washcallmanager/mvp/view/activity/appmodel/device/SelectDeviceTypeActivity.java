/*
 * Lets the user pick one device model from grouped lists passed in by the caller, then returns the
 * choice. setToolBar reads the PAGE_DATA groups and the optional preselected SELECT_DATA model
 * from the intent, adds Save and help buttons, and sets the column count. getFragment and
 * getSelectTitle both depend on deviceTypeList, which only setToolBar fills. A single
 * DeviceTypeSelectFragment shows the list. Typing, tapping the search icon or switching columns
 * re-filters that list through search(). Save returns the fragment's selection under TYPE_DATA
 * with result code 1.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.device;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.modle.been.BottomTypeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.been.device.SelectDeviceTypeBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.DeviceTypeSelectFragment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择设备型号
 */
public class SelectDeviceTypeActivity extends SelectListActivity{

    /**
     * One entry per column; each holds a name for the column title and the list of models shown
     * under it.
     */
    ArrayList<SelectDeviceTypeBean> deviceTypeList;

    /**
     * Index into deviceTypeList used by search. It starts at 0 to match the column the fragment is
     * first built from.
     */
    int selectedColumn=0;

    /**
     * Holds at most one fragment. search and Save only ever use index 0.
     */
    ArrayList<DeviceTypeSelectFragment> fragments=new ArrayList<>();

    private LaundryManagementPresenter laundryManagementPresenter;

    ArrayList<SelectPageBean> selectTitles=new ArrayList<>();

    EditText searchEditText;
    /**
     * Model to show as preselected. It is null when the caller passed none, because SELECT_DATA is
     * then left out of the intent.
     */
    DeviceAddType selectedType;

    /**
     * The caller must handle onActivityResult with result code 1 and read TYPE_DATA to get the
     * chosen model.
     */
    public static void startSelectDeviceTypeActivity(Activity activity,ArrayList<SelectDeviceTypeBean> typList,DeviceAddType selectedType,int requestCode){
        Intent intent=new Intent(activity,SelectDeviceTypeActivity.class);
        intent.putExtra("PAGE_DATA",typList);
        if(selectedType!=null) {
            intent.putExtra("SELECT_DATA", selectedType);
        }
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public boolean isSinglePage() {
        return true;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void setPullFragmentData(int fragmentIndex, Object data) {

    }

    @Override
    public ArrayList<DeviceTypeSelectFragment> getFragment() {
        // Clearing first means a repeated call rebuilds the list instead of piling up duplicate
        // fragments.
        fragments.clear();
        // With no groups, or a null first group, no fragment is made. search and Save then do
        // nothing.
        if(deviceTypeList!=null&&deviceTypeList.size()>0&&deviceTypeList.get(0)!=null){
            DeviceTypeSelectFragment fragment=DeviceTypeSelectFragment.getInstans(selectedType,deviceTypeList.get(0).getList());
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public void initData() {
        setOnColumnClickListener(new OnColumnClickListener() {
            @Override
            public void onClick(int columnId, View view) {
               // Stores the tapped column before filtering, so search reads that column's list and
               // applies the current search text to it.
               selectedColumn=columnId;
               search();
            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ViewGroup conrViewGroup= (ViewGroup) getView();
        View view=View.inflate(this,R.layout.search_ed_list,null);
        view.setPadding(0,0,0,20);
        // Index 1 puts the search bar as the second child of the content view, after whatever the
        // base layout has at index 0.
        conrViewGroup.addView(view,1);
        searchEditText=(EditText)view.findViewById(R.id.et_search_class);
        searchEditText.setHint("请输入设备型号");
        // Filtering runs on every text change, so the list follows each keystroke without a button
        // press.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                search();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        ImageView imageView=(ImageView)view.findViewById(R.id.iv_search);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

    }

    public void search(){
        // Nothing happens until getFragment has produced a fragment.
        if(fragments.size()>0) {
            if (searchEditText.getText() != null && searchEditText.getText().toString().length() > 0) {
                String serchKey = searchEditText.getText().toString();
                ArrayList<DeviceAddType> data = new ArrayList<>();
                // Matching is a case-insensitive substring test on getValue. For example, the key
                // "ab" matches "XAB-1", because both sides are lowercased to "ab" and "xab-1".
                for (DeviceAddType deviceType : deviceTypeList.get(selectedColumn).getList()) {
                    try {
                        // Models with a null value are skipped. The per-item try/catch means one
                        // failing entry does not stop the rest from being filtered.
                        if(deviceType.getValue()!=null&& deviceType.getValue().toLowerCase().contains(serchKey.toLowerCase())){
                            data.add(deviceType);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                fragments.get(0).changeData(data);
            } else {
                // An empty search box restores the selected column's full, unfiltered list.
                fragments.get(0).changeData(deviceTypeList.get(selectedColumn).getList());
            }
        }
    }

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        selectTitles.clear();
        // The null check in the loop condition returns an empty title list when no PAGE_DATA
        // arrived.
        for(int i=0;deviceTypeList!=null&&i<deviceTypeList.size();i++){
            SelectPageBean selectPageBean=new SelectPageBean(deviceTypeList.get(i).getName(), R.color.order_state_blue,null,new BottomTypeBeen(R.drawable.select_column_blue));
            selectTitles.add(selectPageBean);
        }
        return selectTitles;
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        Intent intent=getIntent();
        Serializable serializable=intent.getSerializableExtra("PAGE_DATA");
        if(serializable!=null) {
            try {
                // If the extra is not an ArrayList, the cast throws. The error is logged and
                // deviceTypeList stays null, which leaves the screen with no columns or fragment.
                this.deviceTypeList = (ArrayList<SelectDeviceTypeBean>) serializable;
            }catch (Exception e){
                LogUtil.I(TAG,"e="+e.toString());
            }
        }
        selectedType=(DeviceAddType) intent.getSerializableExtra("SELECT_DATA");
        setToolbarTitleWithViews("选择设备型号", 1, addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save is ignored while no fragment exists, so the screen never finishes without a
                // TYPE_DATA extra.
                if(fragments.size()>0) {
                    Intent intent = new Intent();
                    intent.putExtra("TYPE_DATA",fragments.get(0).getSelect());
                    // Result code 1 is what the caller must check for.
                    SelectDeviceTypeActivity.this.setResult(1, intent);
                    SelectDeviceTypeActivity.this.finish();
                }
            }
        }),addTitleRightImageView(R.drawable.icon_wenhao_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceTypeRemindActivity.startDeviceTypeRemindActivity(SelectDeviceTypeActivity.this);
            }
        }));
        // Calling getSelectTitle here also fills selectTitles. The column count equals the number
        // of groups, for example 3 groups give 3 columns.
        setMaxNumColumn(getSelectTitle().size());
    }
}
