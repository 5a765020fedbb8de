/*
 * Lets the user pick a location on a Baidu map and returns it to the caller as a LocationData
 * holding the chosen PoiInfo and the reverse-geocode result for the current point. A
 * caller-supplied LocationOfBaiduMapBean sets the starting point, either from its coordinates or
 * from city、address text. The locate button starts location updates, and the first fix centres the
 * map. Dragging the map, typing a keyword and tapping a list entry all update the shared point,
 * poinfo and allCityData fields. Each reverse geocode refreshes currentCity, which scopes keyword
 * searches. Save marks the next reverse-geocode reply with isChecked, and that reply sets result
 * code 89 and finishes the activity.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.LocationData;
import com.galdarix.washcallmanager.mvp.modle.been.LocationOfBaiduMapBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.AddressAdapter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives both forward and reverse geocoding replies from the one geoCoder created in initView,
 * so shared flags decide what each reply is for.
 */
public  class LaundryManagMapActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    LaundryManagementPresenter presenter;

    //地图的view视图
    private MapView mMapView;


    //百度地图视图
    private BaiduMap baiduMap;

    // 是否是第一次定位
    private boolean IsFirstLoc = true;

    private LocationClient mLocClient;

    private Toolbar toolbar;

    private EditText mapShouEditText;
    private ImageButton nearby_btn_biao;

    /**
     * Optional starting location from the caller; it stays null without the extra, and initData
     * then skips all caller-driven positioning.
     */
    private LocationOfBaiduMapBean laundryData;

    //兴趣点检索
    private PoiSearch allpoiSearch;
    /**
     * mPoiSearch serves typed keywords and allpoiSearch serves around-a-point lookups. Each is
     * destroyed and recreated per request, so only the newest listener gets results.
     */
    private PoiSearch mPoiSearch;
    private Intent intent;

    /**
     * The location that save reverse-geocodes. It is set by location fixes, map drags, list picks,
     * the caller's coordinates and address geocoding.
     */
    private LatLng point;

    // Set once the map is moved or a list entry is chosen; later fixes then leave point alone.
    private boolean isMapMoved = false;

    // The device's latest fix, which the locate button recentres on.
    private LatLng myLocation;

    //保存地点信息
    private boolean isChecked;
    /**
     * The POI handed back on save; save does nothing while it is null. It is set from the first
     * nearby result or from a tapped list entry.
     */
    private PoiInfo poinfo;

    /**
     * 所有poi的内容集合
     */
    private ArrayList<PoiInfo> allCityData = new ArrayList<PoiInfo>();

    //输入地址后的搜索附近数据的界面
    private LinearLayout edit_search_poi;
    private ListView inputPoiListView;
    private LinearLayout noInfo;
    /**
     * One-shot switch: a list pick sets it false so the camera move it causes does not run a
     * nearby search that would replace the picked poinfo.
     */
    private boolean isSearchMap = true;

    //是否是地址进行的单点搜索
    private boolean isSearchAddress = false;

    /**
     * Swaps visibility with edit_search_poi. Non-empty search text shows the result list, and
     * empty text or a list pick shows the map again.
     */
    private FrameLayout frame_layout;

    /**
     * The caller receives result code 89 in onActivityResult, with the LocationData under
     * "reverse_geocode_result".
     */
    public static void startLaundryManagMapActivity(Activity activity, LocationOfBaiduMapBean laundryData, int requestCode) {

        Intent intent = new Intent(activity, LaundryManagMapActivity.class);
        intent.putExtra("laundrydata", laundryData);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_map;
    }

    @Override
    public IPresenter bindPresenter() {
        presenter = new LaundryManagementPresenter();
        return presenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public void initView(LayoutInflater inflater) {
        this.intent = getIntent();
        this.mMapView = findViewById(R.id.map_dinwei_map);
        baiduMap = mMapView.getMap();
        // Created before initData and the listeners, which all use it for both geocode directions.
        this.geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        if (intent.getSerializableExtra("laundrydata") != null) {
            this.laundryData = (LocationOfBaiduMapBean) intent.getSerializableExtra(presenter.LAUNDRY_DATA);
        }
        toolbar = findViewById(R.id.toolbar);
        // Finishing happens later, in onGetReverseGeoCodeResult, once the reply for point arrives
        // with isChecked set.
        setToolbarTitleWithView("定位", 1, addTitleRightTextView("保存", v -> {
            if (poinfo != null) {
                this.isChecked = true;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                        location(point).newVersion(1));
            }
        }));
        mapShouEditText = (EditText) findViewById(R.id.map_positioning);
        frame_layout = findViewById(R.id.frame_layout);

        nearby_btn_biao = (ImageButton) findViewById(R.id.nearby_btn_biao, true);

        edit_search_poi = (LinearLayout) findViewById(R.id.edit_search_poi);
        inputPoiListView = (ListView) findViewById(R.id.edit_search_poi_list);
        noInfo = (LinearLayout) findViewById(R.id.no_info);

        // Text changes drive the search panel's visibility and the in-city keyword search.
        mapShouEditText.addTextChangedListener(watcher);
    }

    // 定位结果监听
    public class MyLocationListener extends BDAbstractLocationListener {
        private MyLocationData locData;

        /**
         * Runs for every fix, about once a second given the scan span set in getDingWei.
         */
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location != null && mMapView != null) {
                // MapView 销毁后不在处理新接收的位置
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100)
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locData);

                LogUtil.I("onReceiveLocation", "location.getLatitude()==" + location.getLatitude()
                        + ",location.getLongitude()==" + location.getLongitude());

                // Only the first fix centres the map and seeds the nearby POIs; later fixes just
                // move the location marker and myLocation.
                if (IsFirstLoc) {
                    // 第一次定位
                    IsFirstLoc = false;
                    point = new LatLng(location.getLatitude(), location.getLongitude());

                    //定位成功后直接反向编码 拿到当前城市
                    isChecked = false;
                    // isChecked is false, so the reply only refreshes currentCity and cannot
                    // finish the activity.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                            location(point).newVersion(1));

                    //移动到当前位置
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(point).zoom(20.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    // Uses the point set just above, so the first nearby POI becomes the default
                    // poinfo and hint.
                    nearByAllPoiSearch();

                }
                // Set on every fix, the first included. Once IsFirstLoc is false, myLocation is
                // therefore non-null for the locate button.
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                // point follows the device only until the user drags the map or picks an entry.
                if (!isMapMoved) {
                    point = myLocation;
                }
            }
        }
    }


    /**
     * 在某个地点进行周边兴趣点检索
     *
     * @param location
     * @param address
     */
    private void nearByAllPoiSearch(LatLng location, String address) {
        LogUtil.I(TAG, "nearByAllPoiSearch    location" + location.toString() + "  address =" + address);
        // Shares allpoiSearch with the no-argument overload, so starting either one drops the
        // other's pending search.
        if (allpoiSearch != null) {
            allpoiSearch.destroy();
        }
        allpoiSearch = PoiSearch.newInstance();
        allpoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // With no results, the list is hidden, the empty-state view is shown and the
                // shared list is emptied, so stale entries cannot be tapped.
                if (poiResult.getAllPoi() == null) {

                    Toast.makeText(LaundryManagMapActivity.this.getApplicationContext(), "定位失败,暂无数据信息", Toast.LENGTH_LONG).show();
                    inputPoiListView.setVisibility(View.GONE);
                    noInfo.setVisibility(View.VISIBLE);
                    inputPoiListView.setAdapter(cityAdapter);
                    allCityData.clear();
                    if (cityAdapter != null) {
                        cityAdapter.setPoiData(allCityData);
                    }

                } else {
                    List<PoiInfo> locallocation = poiResult.getAllPoi();
                    inputPoiListView.setVisibility(View.VISIBLE);
                    // Refills allCityData in place; the adapter holds the same list, so setPoiData
                    // only needs to refresh it.
                    getLocationList(locallocation);
                    if (cityAdapter != null) {
                        cityAdapter.setPoiData(allCityData);
                    }
                    noInfo.setVisibility(View.GONE);

                }


            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // The keyword is the geocoded address, so this lists up to 15 POIs matching it around the
        // geocoded point.
        allpoiSearch.searchNearby(new PoiNearbySearchOption().
                location(location).
                keyword(address).
                radius(1000000).pageCapacity(15));
    }


    /**
     * Rebuilds the shared list in place, keeping only non-null entries that have a location. For
     * example, three results whose second lacks a location leave two entries. Callers ignore the
     * return value, which is that same list.
     */
    private ArrayList<PoiInfo> getLocationList(List<PoiInfo> locals) {
        allCityData.clear();
        if (locals != null) {
            for (int i = 0; i < locals.size(); i++) {
                if (locals.get(i) != null && locals.get(i).location != null) {
                    allCityData.add(locals.get(i));
                }
            }
        }

        return allCityData;
    }


    @Override
    public void initData() {
        // Every finished camera change, whether from a drag, a list pick or code, re-centres point
        // on the map centre.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng mCenterLatLng = baiduMap.getMapStatus().target;
                point = mCenterLatLng;
                // From here on, new location fixes no longer overwrite point.
                isMapMoved = true;
                // Clears any pending save flag, so the reverse-geocode reply below only updates
                // currentCity.
                isChecked = false;

                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                        location(point).newVersion(1));

                // Skipped once after a list pick, then re-armed for the next camera change.
                if (isSearchMap) {
                    nearByAllPoiSearch();
                }
                isSearchMap = true;

            }
        });


        if (laundryData != null) {
            // A zero latitude or longitude counts as no coordinates, leaving point unchanged,
            // which is normally still null at this stage.
            if (laundryData.longitude!=0&&laundryData.latitude!=0){
                point = new LatLng(laundryData.latitude, laundryData.longitude);
            }
            // The typeChecked guard makes this branch run at most once.
            if (point != null && typeChecked) {
                //重置为false 避免onStatechangesuccess回调后再次进入改方法
                typeChecked = false;
                isChecked = false;
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
                // Zooms to zoomBase first, then animates the centre to point. The same two-step
                // pattern recurs for list picks, the locate button and address geocoding.
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomBase));


                baiduMap.animateMapStatus(update);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                        location(point).newVersion(1));
            } else if (laundryData.address != null) {
                // 地址格式为 城市、详细地址
                String[] split = laundryData.address.split("、");

                // Address text is expected as city、detail. For example, "A、B" geocodes address B
                // in city A. Text without 、 gives a single part and no geocode, and parts after
                // the second are ignored.
                if (split.length > 1)
                {
                    geoCoder.geocode(new GeoCodeOption().city(split[0]).address(split[1]));
                    // Makes the next geocode reply centre the map on the address instead of
                    // running a POI search.
                    isSearchAddress = true;
                }

            }

            if (StringUtil.strIsNotNull(laundryData.address)) {
                // The hint shows the caller's address with the separator removed, so "A、B" becomes
                // "AB".
                mapShouEditText.setHint(laundryData.address.replaceAll("、", ""));
            }

        }


        // The adapter and the search callbacks share allCityData, so clearing or refilling it
        // changes what the list shows.
        cityAdapter = new AddressAdapter(this, allCityData);
        inputPoiListView.setAdapter(cityAdapter);

        inputPoiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against stale positions and entries without a location, since point must
                // not become null.
                if (allCityData != null && position < allCityData.size() &&
                        allCityData.get(position) != null && allCityData.get(position).location != null) {
                    isChecked = false;
                    isSearchMap = false;
                    poinfo = allCityData.get(position);
                    point = allCityData.get(position).location;
                    isMapMoved = true;
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomBase));
                    baiduMap.animateMapStatus(update);
                    edit_search_poi.setVisibility(View.GONE);
                    frame_layout.setVisibility(View.VISIBLE);
                    // Clearing the text fires the watcher: the panel stays hidden, and
                    // afterTextChanged returns before starting a search.
                    mapShouEditText.setText("");
                    mapShouEditText.setHint(poinfo.address);


                    // isChecked was reset above, so this reply only refreshes currentCity.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().
                            location(point).newVersion(1));

                }
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nearby_btn_biao:
                // Once a fix exists, the button recentres on the device. Otherwise it starts
                // location, which is initialised only once.
                if (!IsFirstLoc) {
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(myLocation);
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomBase));
                    baiduMap.animateMapStatus(update);
                } else {
                    // Before any fix, the button only starts location; the first fix then centres
                    // the map.
                    getDingWei();
                }
                break;
        }
    }

    /**
     * 定位到当前位置
     */
    private void getDingWei() {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        if (mLocClient == null) {
            // The client is built only while mLocClient is null; if the constructor throws, the
            // field stays null and the next press tries again.
            try {
                mLocClient = new LocationClient(getApplicationContext());

                LocationClientOption option = new LocationClientOption();
                // 设置定位模式
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                // 打开gps
                option.setOpenGps(true);
                // 设置坐标类型
                option.setCoorType("bd09ll");
                // 设置扫描间隔，单位是毫秒
                option.setScanSpan(1000);
                // Requests address and device direction with each fix, in bd09ll coordinates.
                option.setIsNeedAddress(true);
                option.setNeedDeviceDirect(true);
                // 注册定位监听
                mLocClient.registerLocationListener(new MyLocationListener());
                mLocClient.setLocOption(option);
                // Fixes arrive in MyLocationListener until onDestroy stops the client.
                mLocClient.start();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Every SDK object is released before the MapView. Nulling mMapView makes any fix that
        // still arrives return early in the listener.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (allpoiSearch != null){
            allpoiSearch.destroy();
        }
        if (mPoiSearch != null){
            mPoiSearch.destroy();
        }
        if (geoCoder != null){
            geoCoder.destroy();
        }
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The Baidu MapView must receive the activity's pause and resume calls.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    private AddressAdapter cityAdapter;
    /**
     * Declared after initView but assigned at construction, so it is ready when initView registers
     * it.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-empty text shows the result list in place of the map.
            if (mapShouEditText.getText().toString().length() > 0) {
                edit_search_poi.setVisibility(View.VISIBLE);
                frame_layout.setVisibility(View.GONE);
            } else {
                edit_search_poi.setVisibility(View.GONE);
                frame_layout.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the list from allCityData before any search, creating the adapter if
            // initData has not run yet.
            if (cityAdapter != null) {
                cityAdapter.setPoiData(allCityData);
            } else {
                cityAdapter = new AddressAdapter(LaundryManagMapActivity.this, allCityData);
                inputPoiListView.setAdapter(cityAdapter);
            }
            // Empty text issues no search, so clearing the field leaves the last results in place.
            if (TextUtils.isEmpty(mapShouEditText.getText().toString())) {
                return;
            }
            // Replacing the search object stops earlier keystrokes' replies from refilling the
            // list.
            if (mPoiSearch != null) {
                mPoiSearch.destroy();
            }
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

                @Override
                public void onGetPoiResult(PoiResult result) {
                    allCityData.clear();
                    // With no city match, the text is geocoded, serving as both city and address.
                    // A successful reply then runs nearByAllPoiSearch around the geocoded point.
                    if (result.getAllPoi() == null) {
                        geoCoder.geocode(new GeoCodeOption().city(mapShouEditText.getText().toString()
                                .trim()).address(mapShouEditText.getText().toString().trim()));
                    } else {
                        inputPoiListView.setVisibility(View.VISIBLE);
                        getLocationList(result.getAllPoi());
                        noInfo.setVisibility(View.GONE);

                    }
                    if (cityAdapter != null) {
                        cityAdapter.setPoiData(allCityData);
                    } else {
                        cityAdapter = new AddressAdapter(LaundryManagMapActivity.this, allCityData);
                        inputPoiListView.setAdapter(cityAdapter);
                    }

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult result) {

                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult result) {

                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult result) {

                }
            });
            // currentCity comes from the latest reverse-geocode reply, and no search runs while it
            // is null.
            if (currentCity != null) {
                mPoiSearch.searchInCity(new PoiCitySearchOption().city(currentCity).keyword(mapShouEditText.getText()
                        .toString()));
            }
        }
    };


    /**
     * The city of the last reverse-geocoded point, which scopes keyword searches.
     */
    private String currentCity = "";
    private GeoCoder geoCoder;//正逆编码

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On success, isSearchAddress picks between centring the map on the caller's address and
        // listing POIs near a keyword's location.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {

            if (isSearchAddress) {
                point = result.getLocation();
                MapStatusUpdate modelAddCompileMapStatus = MapStatusUpdateFactory.newLatLng(result.getLocation());
                baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoomBase));
                baiduMap.animateMapStatus(modelAddCompileMapStatus);
            } else {
                nearByAllPoiSearch(result.getLocation(), result.getAddress());
            }
        }
        // Cleared after every reply, success or not, so the flag covers exactly one geocode
        // request.
        if (isSearchAddress) {
            isSearchAddress = false;
        }

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Every reverse-geocode reply updates currentCity, whatever triggered it.
        if (result.getAddressDetail() != null) {
            currentCity = result.getAddressDetail().city;
        }

        // 手动点击保存后才返回反向编码结果
        if (isChecked && poinfo != null) {
            // Every reverse-geocode request except save sets isChecked false first, so only the
            // save reply gets here.
            LocationData locData = new LocationData();
            Intent resultIntent = new Intent();
            locData.setPoiInfo(poinfo);
            locData.setReverseGeoCodeResult(result);
            resultIntent.putExtra("reverse_geocode_result", locData);
            // Result code 89, with the LocationData under "reverse_geocode_result".
            setResult(89, resultIntent);
            finish();
        }
    }

    /**
     * One-shot guard for moving the map to the caller's coordinates in initData.
     */
    private boolean typeChecked = true;

    /**
     * Zoom level used for every programmatic recentre; the first location fix uses 20 instead.
     */
    private float zoomBase = 18.0f;

    /**
     * 附近所有参考点
     */
    private void nearByAllPoiSearch() {
        // point must be non-null here; both callers set it just before calling.
        if (allpoiSearch != null) {
            allpoiSearch.destroy();
        }
        allpoiSearch = PoiSearch.newInstance();
        allpoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener()

        {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // With results, the first POI becomes the default for save and is shown as the
                // hint; with none, poinfo keeps its earlier value.
                if (poiResult.getAllPoi() == null) {
                    Toast.makeText(getApplicationContext(), "附近暂无数据", Toast.LENGTH_LONG).show();
                } else {
                    List<PoiInfo> locallocation = poiResult.getAllPoi();
                    mapShouEditText.setHint(locallocation.get(0).address);
                    poinfo = locallocation.get(0);
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
        // Searches a radius of 1000000 around point with the fixed keyword, 15 results per page.
        allpoiSearch.searchNearby(

                new PoiNearbySearchOption().

                        location(new LatLng(point.latitude, point.longitude)).

                        keyword("房").

                        radius(1000000).pageCapacity(15));

    }
}
