/*
 * Lists device types so that one can be chosen, using an adapter that keeps track of the current
 * choice. getInstans stores the type list and the preselected type in the arguments under
 * "PAGE_DATA" and "SELECT_DATA". initView reads them back under the same keys and builds a
 * DeviceTypeSelectAdapter. changeData swaps in a new list later, and getSelect asks the adapter
 * for the chosen type.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.device_monitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;
import com.galdarix.washcallmanager.mvp.view.adapter.device.DeviceTypeSelectAdapter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 选择设备类型页面
 */
public class DeviceTypeSelectFragment extends BaseFragment {
    private ArrayList<DeviceAddType> typeListBeans;
    private ListView lvType;

    DeviceAddType selectType;

    DeviceTypeSelectAdapter typeAdapter;


    /**
     * Use this factory rather than the constructor, since initView reads both values from
     * getArguments(); either value may be null.
     */
    public static DeviceTypeSelectFragment getInstans(DeviceAddType selectType, ArrayList<DeviceAddType> typeList) {
        DeviceTypeSelectFragment typeFragment = new DeviceTypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAGE_DATA", typeList);
        bundle.putSerializable("SELECT_DATA", selectType);
        typeFragment.setArguments(bundle);
        return typeFragment;
    }


    /**
     * Must run after initView because it uses lvType. It creates the adapter if initView had no
     * list; otherwise it swaps the adapter's list and refreshes it.
     */
    public void changeData(ArrayList<DeviceAddType> typeArray) {
        this.typeListBeans = typeArray;
        if (typeAdapter == null) {
            typeAdapter = new DeviceTypeSelectAdapter(activity,selectType, typeListBeans);
            lvType.setAdapter(typeAdapter);
        } else {
            typeAdapter.setArrayList(typeListBeans);
            typeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns null until an adapter exists, e.g. when the fragment was built with a null list and
     * changeData has not yet run.
     */
    public DeviceAddType getSelect() {
        if (typeAdapter != null) {
            return typeAdapter.getSelectType();
        }
        return null;
    }

    public ArrayList<DeviceAddType> getTypeListBeans() {
        return typeListBeans;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_type_select;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        typeListBeans = (ArrayList<DeviceAddType>) getArguments().getSerializable("PAGE_DATA");
        selectType = (DeviceAddType) getArguments().getSerializable("SELECT_DATA");
        lvType = (ListView) findViewById(R.id.lv_type);

        // With a null list no adapter is made, and the ListView is given a null adapter until
        // changeData supplies one.
        if (typeListBeans != null)
            typeAdapter = new DeviceTypeSelectAdapter(activity,selectType, typeListBeans);

        lvType.setAdapter(typeAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns no presenter, since this fragment makes no requests.
     */
    @Override
    public IPresenter bindPresenter() {
        return null;
    }
}
