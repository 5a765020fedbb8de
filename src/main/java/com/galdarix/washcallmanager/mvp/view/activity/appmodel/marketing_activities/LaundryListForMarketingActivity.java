/*
 * Shows the laundry points attached to one marketing activity as a read-only list. The caller
 * passes a MarketingBeen serialized inside a nested Bundle. initView unpacks it and binds the
 * views. initData then turns each LaundryData into a DeviceListShowBeen row and hands the shared
 * deviceList to a LaundryEquipmentAdapter. The nested bundle is kept in intentBundle and written
 * back in onSaveInstanceState so it can be carried across recreation.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.MarketingBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.presenter.MarketingPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryEquipmentAdapter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class LaundryListForMarketingActivity extends BaseActivity {

    private static final String BUNDLE = "bundle";
    public static final String MARKETINF_BEEN = "marketinfBeen";

    /**
     * Wraps the caller's bundle under the BUNDLE key instead of copying its extras onto the
     * intent. A null bundle becomes an empty one, so initView still finds a bundle, but with no
     * MarketingBeen in it initData closes the screen.
     */
    public static void startLaundryListForMarketingActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LaundryListForMarketingActivity.class);
        if (bundle == null) {
            bundle = new Bundle();
        }
        intent.putExtra(BUNDLE, bundle);
        activity.startActivity(intent);
    }

    Toolbar toolbar;
    ListView laundryListView;
    View reloadView;
    View noDataView;
    MarketingPresenter presenter = new MarketingPresenter();

    MarketingBeen marketingBeen;
    LaundryEquipmentAdapter adapter;
    /**
     * Owned by this activity and shared by reference with the adapter, so changeData refills this
     * same list object rather than replacing it.
     */
    ArrayList<DeviceListShowBeen> deviceList = new ArrayList<>();
    Bundle intentBundle;

    @Override
    public IPresenter bindPresenter() {
        return presenter;
    }

    /**
     * Rebuilds deviceList from the server rows. The list is cleared only when data has at least
     * one entry, so null or empty input keeps the previous rows. Null entries are skipped, so
     * three inputs with one null yield two rows. The numeric id becomes a String by concatenation.
     */
    public void changeData(ArrayList<LaundryData> data) {
        if (data != null && data.size() > 0) {
            deviceList.clear();
            for (LaundryData laundryData : data) {
                DeviceListShowBeen deviceListShowBeen = new DeviceListShowBeen();
                if (laundryData != null) {
                    deviceListShowBeen.setId(laundryData.getId() + "");
                    deviceListShowBeen.setTitleName(laundryData.getName());
                    deviceListShowBeen.setContent1(laundryData.getUniversityName());
                    deviceListShowBeen.setContent2(laundryData.getAddress());
                    deviceListShowBeen.setLaundryData(laundryData);
                    deviceList.add(deviceListShowBeen);
                }
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_list_for_marketing;
    }

    @Override
    public void initData() {
        // Without the bean there is nothing to list, so the screen closes instead of showing empty
        // content.
        if (marketingBeen == null) {
            finish();
            return;
        }
        changeData((ArrayList<LaundryData>) marketingBeen.getLaundryList());
        // The adapter is built once around deviceList; later calls only notify it, because the
        // list it holds is the one changeData just refilled.
        if (adapter == null) {
            adapter = new LaundryEquipmentAdapter(this, deviceList, 4);
            laundryListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(LayoutInflater mInflater) {
        intentBundle = getIntent().getBundleExtra(BUNDLE);
        // initData depends on this field; the cast assumes the caller stored a MarketingBeen under
        // MARKETINF_BEEN.
        marketingBeen = (MarketingBeen) intentBundle.getSerializable(MARKETINF_BEEN);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        laundryListView = (ListView) findViewById(R.id.lv_laundrys);
        reloadView = findViewById(R.id.utiles_reload_the);
        noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        super.addDefultView(reloadView, noDataView);
        dataStute(laundryListView, -1);
        setToolbarTitleWithView("洗衣点列表", 1, null);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bundle read from the intent takes precedence; the saved copy is used only while the
        // field is still empty.
        if (intentBundle == null) {
            intentBundle = savedInstanceState.getBundle(BUNDLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the nested bundle keeps the passed bean reachable when the activity is recreated.
        if (intentBundle != null) {
            outState.putBundle(BUNDLE, intentBundle);
        }
    }
}
