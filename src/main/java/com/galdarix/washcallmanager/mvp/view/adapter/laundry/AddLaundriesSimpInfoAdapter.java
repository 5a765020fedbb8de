/*
 * Builds one editable row per LaundryData for adding self-service laundry points. Each row edits
 * its name in place, opens a map page to pick the address, and offers a delete action when more
 * than one row exists. Tapping the address first requests fine-location permission. The map page
 * is started with a request code equal to the row index plus 100, and onActivityResult subtracts
 * that offset to write the picked coordinates and address back into the same LaundryData. If that
 * row is on screen, its address view is updated too. Permission and activity results reach the
 * adapter through IPermissionsResult and IActivityResult, which it implements.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.laundry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.interfaces.IPermissionsResult;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.LocationData;
import com.galdarix.washcallmanager.mvp.modle.been.LocationOfBaiduMapBean;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IActivityResult;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryManagMapActivity;

import java.util.ArrayList;

/**
 * ===============Description===============
 * 添加自助洗衣点的样式列表
 * =========================================
 */
public class AddLaundriesSimpInfoAdapter extends MyBaseAdapter<LaundryData> implements IPermissionsResult, IActivityResult {
    /**
     * These hold the views of the row most recently built by getView; each call replaces them, so
     * they do not point at any fixed row.
     */
    private TextView        tvDelect;
    private EditText        etName;
    private TextView        etAddress;
    private ListView        listView;
    /**
     * Request code for the location permission prompt, matched in onRequestPermissionsResult.
     */
    private final int       REQUEST_LOACATION_PERMISSIONS = 1001;
    /**
     * Offset added to a row index to form the map page's request code, for example row 2 starts
     * the map with 102, and onActivityResult subtracts it again to find the row.
     */
    private final int       REQUEST_LOACATION_BASE = 100;
    /**
     * Fallback address passed to the map page when a row has no stored coordinates; set through
     * setLocation and empty until then.
     */
    private       String    location = "";

    /**
     * @param context   上下文
     * @param list      默认的列表数据
     * @param listView  这里传入布局容器的实例用于后序对地址弹窗的位置返回进行显示改变用的
     */
    public AddLaundriesSimpInfoAdapter(Context context, ArrayList<LaundryData> list, ListView listView) {
        super(context, list);
        // Kept so onActivityResult can update an on-screen row directly instead of rebuilding the
        // whole list.
        this.listView = listView;
    }

    @Override
    protected View getView(int position, View convertView) {
        // A fresh row view is inflated on every call and convertView is not reused, so each bind
        // attaches its own listeners to new views.
        View view =  finLayoutView(R.layout.adapter_laundries_simp_info);
        tvDelect = (TextView) view.findViewById(R.id.tv_delect);
        etName = (EditText) view.findViewById(R.id.et_name);
        etAddress = (TextView) view.findViewById(R.id.et_address);

        //姓名
        String name = getArrayList().get(position).getName()==null?"":getArrayList().get(position).getName();
        etName.setText(name);
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Writes each keystroke straight into the row's LaundryData, so the list holds the
                // current names without a separate save step.
                getArrayList().get(position).setName(s!=null?s.toString():"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //地址
        String address = getArrayList().get(position).getAddress()!=null? getArrayList().get(position).getAddress():"";
        etAddress.setText(address);
        etAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WindowsUtil.closeSoftKeyBoard(((BaseActivity) getContext()));
                //打开百度地图定位
                String[] requests = {android.Manifest.permission.ACCESS_FINE_LOCATION};
                // The map opens from here only when getPermissions returns false; otherwise a
                // denial is handled in onRequestPermissionsResult with a settings dialog, while a
                // grant starts nothing, so the user taps the address again.
                if (!AppPermissions.getPermissions(((BaseActivity) getContext()), REQUEST_LOACATION_PERMISSIONS, requests)) {
                    startMapActivity(position, getArrayList().get(position));
                }
            }
        });

        //删除按钮
        tvDelect.setVisibility(getArrayList().size()>1?View.VISIBLE:View.GONE);
        if (getArrayList().size()>1 ){
            tvDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(getArrayList().get(position), position);
                }
            });
        }
        return view;
    }

    /**
     * 启动百度地图页
     */
    public void startMapActivity(int position, LaundryData laundryData){
        LocationOfBaiduMapBean locationOfBaiduMapBean = new LocationOfBaiduMapBean();
        // Coordinates are passed only when both latitude and longitude pass strIsNotNull;
        // otherwise the map gets just the fallback address from setLocation, or an empty bean when
        // that is empty too.
        if (laundryData != null && StringUtil.strIsNotNull(laundryData.getLatitude()) && StringUtil.strIsNotNull(laundryData.getLongitue())){
            locationOfBaiduMapBean.longitude = StringUtil.strToDouble(laundryData.getLongitue());
            locationOfBaiduMapBean.latitude = StringUtil.strToDouble(laundryData.getLatitude());
            locationOfBaiduMapBean.address = laundryData.getAddress();
        }else {
            if (StringUtil.strIsNotNull(location)){
                locationOfBaiduMapBean.address = location;
            }
        }
        // Position plus 100 ties the result back to this row, so position 0 uses request code 100.
        LaundryManagMapActivity.startLaundryManagMapActivity(((Activity) getContext()), locationOfBaiduMapBean, position+REQUEST_LOACATION_BASE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOACATION_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ShowPopDialog.showOptionDialogLow(getContext(), "定位服务未开启", "请进入系统《设置》《隐私》定位服务中打开开关，并允许海狸管家使用定位服务",
                            "立即开启", "取消", R.color.app_zhexian_blue, R.color.app_zhexian_blue,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    getContext().startActivity(intent);
                                }
                            }, null);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes whose row index, code minus 100, lies inside the current list are
        // handled; anything else, including the permission code, is ignored.
        if (requestCode-REQUEST_LOACATION_BASE >= 0 && requestCode-REQUEST_LOACATION_BASE < getArrayList().size()){
            if (data != null){
                LocationData locationData = data.getParcelableExtra("reverse_geocode_result");
                if (locationData != null){
                    // Coordinates are stored as strings by concatenating with an empty string, so
                    // 31.2 becomes "31.2", matching the string getters that startMapActivity
                    // reads.
                    getArrayList().get(requestCode-REQUEST_LOACATION_BASE).setLatitude(locationData.getPoiInfo().location.latitude+"");
                    getArrayList().get(requestCode-REQUEST_LOACATION_BASE).setLongitue(locationData.getPoiInfo().location.longitude+"");
                    getArrayList().get(requestCode-REQUEST_LOACATION_BASE).setAddress(locationData.getPoiInfo().address);
                    if (listView != null){
                        // getChildAt counts on-screen children, so the row index is turned into an
                        // on-screen offset first. When it is null, the stored address is shown the next time
                        // getView builds the row.
                        View itemView = listView.getChildAt(requestCode-REQUEST_LOACATION_BASE+listView.getHeaderViewsCount()-listView.getFirstVisiblePosition());
                        if (itemView != null){
                            TextView etAddress = (TextView) itemView.findViewById(R.id.et_address);
                            etAddress.setText(locationData.getPoiInfo().address);
                        }
                    }
                }
            }
        }
    }
    /**
     * 设置当前位置，作为地图页的默认地址
     */
    public void setLocation(String location) {
        this.location = location;
    }

}
