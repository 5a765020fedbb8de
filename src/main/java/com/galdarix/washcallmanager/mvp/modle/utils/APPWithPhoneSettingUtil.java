/*
 * Reads two device settings, the GPS provider state and whether the app may post notifications,
 * and opens this app's system details page so the user can change them.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.galdarix.washcallmanager.MyApplication;

public class APPWithPhoneSettingUtil {

    /**
     * Request code used by jumpToSettingPage; the calling activity matches it in onActivityResult
     * to check the settings again after the user comes back.
     */
    public static final int REQUEST_APP_SETTING = 10001;
    /**
     * 是否开启定位服务功能
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts here; network-based location alone yields false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 是否开启推送功能
     */
    public static boolean isOpenOfPushSwitch(Activity context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 跳转到设置页面，通过REQUEST_APP_SETTING设置回应的回调进行判断是否已经开启应用通知功能
     */
    public static void jumpToSettingPage(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", MyApplication.getMyApplicationContext().getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_APP_SETTING);
    }
}
