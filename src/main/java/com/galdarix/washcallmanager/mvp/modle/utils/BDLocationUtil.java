/*
 * Gets a one-shot location through the Baidu location SDK, using one static LocationClient and
 * listener shared by all callers. getLocation first checks canToLocation. If location is allowed,
 * the first call creates and starts the client (high accuracy, bd09ll coordinates, single fix,
 * with address), and later calls swap in the new caller's listener and restart the client. If
 * location is not allowed, a popup offers to open settings or to ignore, and ignoring reports
 * fail() to the caller. onDestory and start act on the same shared client.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.ILocationListener;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;

import java.util.ArrayList;

/**
 * 百度SDK获取位置信息
 */
public class BDLocationUtil {
    /**
     * Shared by every caller and built from the application context. It stays null until the first
     * getLocation call that passes canToLocation and whose construction does not throw.
     */
    @SuppressLint("StaticFieldLeak")
    private static LocationClient mLocClient;

    /**
     * The listener registered for the most recent caller. It is kept so the next call can
     * unregister it before adding its own, leaving one registered listener at a time.
     */
    private static BDAbstractLocationListener mListener;

    private BDLocationUtil() {
    }


    /**
     * Returns true only when the location service is enabled and at least one of fine or coarse
     * location permission is granted. Either permission on its own is enough.
     */
    public static boolean canToLocation() {
        if (APPWithPhoneSettingUtil.isLocServiceEnable(MyApplication.getMyApplicationContext()) && (AppPermissions.checkSelfPermission(MyApplication.getMyApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || AppPermissions.checkSelfPermission(MyApplication.getMyApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        )) {
            return true;
        }
        return false;
    }

    /**
     * Returns the shared client, or null if its construction threw. When location is not allowed,
     * no request is made and whatever client already exists (possibly null) is returned after the
     * popup is shown. Results reach the caller later, through success() on the listener.
     */
    public static LocationClient getLocation(final BaseActivity activity, final ILocationListener bdAbstractLocationListener) {

        if (canToLocation()) {
            if (mLocClient == null) {
                try {
                    mLocClient = new LocationClient(MyApplication.getMyApplicationContext());
                } catch (Exception e) {
                    e.printStackTrace();
                    // mLocClient stays null on this path, so the next call tries to construct the
                    // client again.
                    return null;
                }
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
                //LocationMode.Hight_Accuracy：高精度；
                //LocationMode. Battery_Saving：低功耗；
                //LocationMode. Device_Sensors：仅使用设备；
                option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
                //gcj02：国测局坐标；
                //bd09ll：百度经纬度坐标；
                //bd09：百度墨卡托坐标；
                //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
                option.setScanSpan(0);//可选，设置发起定位请求的间隔，int类型，单位ms
                //如果设置为0，则代表单次定位，即仅定位一次，默认为0
                //如果设置非0，需设置1000ms以上才有效
                option.setIsNeedAddress(true);//可选，设置是否需要地址信息
                option.setNeedDeviceDirect(false);//可选，设置是否需要设备方向

                // Forwards each fix to the current caller. With a scan span of 0 the client
                // delivers a single fix per start.
                mListener = new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        bdAbstractLocationListener.success(location);
                    }
                };
                mLocClient.registerLocationListener(mListener);

                mLocClient.setLocOption(option);
                // start() is used only when the client is first created. Later calls reach the
                // client through restart() below.
                mLocClient.start();
            } else {
                // The listener added by the previous call is replaced by this caller's.
                if (mListener != null) {
                    mLocClient.unregisterLocationListener(mListener);
                }
                mListener = new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation location) {
                        bdAbstractLocationListener.success(location);
                    }
                };
                mLocClient.registerLocationListener(mListener);
                // Restarting asks for a fresh single fix, so the newly registered caller gets a
                // result of its own.
                mLocClient.restart();
            }
        } else {
            // Only the popup runs here. The caller hears fail() if the user taps ignore, and
            // nothing at all if they go to settings.
            windowRemind(activity, bdAbstractLocationListener);

        }
        return mLocClient;
    }

    /**
     * Shows a two-button dialog. One button leads to settings, and the other dismisses the dialog
     * and reports failure.
     */
    private static void windowRemind(final BaseActivity activity, final ILocationListener bdAbstractLocationListener) {
        final PopWdUtil popWdUtilCoupon = new PopWdUtil();
        popWdUtilCoupon.setCancelable(false);
        PopWindowSetData data = new PopWindowSetData();

        ArrayList<PopWindowSetData.ButtonParment> list = new ArrayList<>();
        list.add(data.getButtonParamentWhite("开启", new View.OnClickListener() {
            // Looked up on the first click and cached inside this listener for any later clicks.
            LocationManager locationManager;

            @Override
            public void onClick(View view) {
                popWdUtilCoupon.dismiss();
                if (locationManager == null) {
                    locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                }
                // If either the network or the GPS provider is on, the block is handled through
                // AppPermissions.goToSettingIntent. Otherwise the system location-source settings
                // screen opens. Neither path calls getLocation again, so the caller must retry
                // after returning.
                if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    AppPermissions.goToSettingIntent(activity);
                } else {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 设置完成后返回到原来的界面
                    activity.startActivity(intent);
                }

            }
        }));
        list.add(data.getButtonParamentWhite("忽略", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWdUtilCoupon.dismiss();
                bdAbstractLocationListener.fail();
            }
        }));

        data.setTitle("定位被限制").setTitleSize(17).setTitleColor(R.color.text_color_defult)
                .setContentSize(15).setContentColor(R.color.text_color_defult).setContent("您还没有开启定位相关设置，是否开启").setArrayList(list);
        popWdUtilCoupon.showPopWindowDialog(activity, data);

    }

    /**
     * Stops the shared client if it exists. It does not clear mLocClient or mListener, so a later
     * getLocation takes the restart branch.
     */
    public void onDestory() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Restarts the shared client; does nothing before the first successful getLocation.
     */
    public void start() {
        if (mLocClient != null) {
            mLocClient.restart();
        }
    }
}
