/*
 * Static helpers that check runtime permissions, request the missing ones, open system settings
 * pages and show a dialog when location services are off. checkSelfPermission refills the shared
 * static mPermissionList with ungranted permissions, and getPermissions reads that list right
 * after calling it, so the two must run back to back on one thread. popWinOfPermission first
 * requests location permission if it is missing and stops; only when it is held does it pick
 * dialog text from the first permission passed.
 */
package com.galdarix.washcallmanager.mvp.modle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 权限工具类
 */
public class AppPermissions {
    //未授予的权限
    static ArrayList<String> mPermissionList = new ArrayList<>();
    // 表示请求权限之后的返回值
    private static int GPS_REQUEST_CODE = 1001;
    /**
     * Request code for location-permission requests from popWinOfPermission; it differs from 1001
     * and 10010 so result callbacks can tell the requests apart.
     */
    private static int GET_PERSSION = 1002;
    private static String TAG = "GsonRequest";
    /**
     * Matched in the activity's onActivityResult after goToSettingIntent returns.
     */
    public static final int REQUEST_APPLICATION_DETAILS = 10010;

    /**
     * 安装软件/APP申请这些权限
     */
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
    };

    /**
     * 检查定位服务是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        // Checks the system location switches, not app permission: GPS off with network on still
        // returns true.
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //gps定位
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsEnabled||isNetworkEnabled;
    }
    /**
     * 判断app是否具有授予的权限，返回未授予的权限数量。
     * 未传入权限时检查permissions中的全部权限
     */
    public static int checkSelfPermission(Context context, String... permissions) {
        // Java passes an empty array when no permission arguments are given, so that case and null
        // both fall back to the four defaults.
        if (permissions == null || permissions.length <= 0) {
            permissions = AppPermissions.permissions;
        }
        // Clearing first keeps only this call's result; otherwise denied permissions from earlier
        // calls would pile up and be requested again.
        mPermissionList.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(context, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }
        // Example: storage and phone denied, location and camera granted, so the list holds two
        // entries and 2 is returned.
        return mPermissionList.size();
    }

    /**
     * 打开app详情页面
     * @param activity
     */
    public static void toAppDetailPage(Activity activity){
        Intent intent= new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + "com.galdarix.washcallmanager"));
        activity.startActivity(intent);
    }

    /**
     * 判断是否需要动态申请权限，需要时进行申请
     * @param activity
     * @param permissions
     */
    public static boolean getPermissions(Activity activity,int requestcode, String... permissions) {
        // Called for its side effect of refilling mPermissionList, which the request below reads.
        checkSelfPermission(activity, permissions);
        //判断是否需要动态权限申请,需要的话弹出框
        if (mPermissionList.size() > 0) {
            // Only the missing permissions are requested; the answer arrives later in the
            // activity's onRequestPermissionsResult with this request code.
            ActivityCompat.requestPermissions(activity, mPermissionList.toArray(new String[mPermissionList.size()]), requestcode);
            // True means a request is pending, so callers should wait for that callback instead of
            // continuing.
            return true;
        }
        return false;
    }

    /**
     * @param permissions 例如Manifest.permission.CALL_PHONE
     */
    public static void getPermissionsPopupwindow(BaseActivity context, String... permissions) {
        if (permissions == null)
            return;
        String[] params = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            params[i] = permissions[i];
        }
    }

    /**
     * 跳转到系统的应用详情设置页面
     * @param activity
     */
    public static void goToSettingIntent(Activity activity){
        SoftReference<Activity> softReference = new SoftReference<>(activity);
        Intent localIntent = new Intent();
        String name = softReference.get().getPackageName();
        // API 9 and up use the application-details action with a package URI; the older branch
        // opens the settings app's installed-app screen by component name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", name, null));
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
        {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", name);
        }
        softReference.get().startActivityForResult(localIntent, REQUEST_APPLICATION_DETAILS);
    }

    public static void popWinOfPermission(BaseActivity activity, String... permissions) {
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        //缺少定位权限时先申请权限
        if (getPermissions(activity,GET_PERSSION,Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        String title="";
        String message="";
        String cancle="";
        String confirm="";
        View.OnClickListener leftListener=null;
        View.OnClickListener rightListener=null;
        // The dialog text depends only on the first permission passed; further arguments are
        // ignored.
        switch (permissions[0]) {
            case "android.permission.WRITE_EXTERNAL_STORAGE":

                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                // The dialog is built only when location permission is held and both location
                // providers are off.
                if (!getPermissions(activity,GET_PERSSION,Manifest.permission.ACCESS_FINE_LOCATION)
                        && !isLocServiceEnable(activity)) {
                    title="定位服务未开启";
                    message="请打开定位开关，并允许海狸管家使用定位服务";
                    confirm="立即开启";
                    cancle="取消";
                    leftListener=new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打开系统定位设置
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started for a result with code 1001 so the activity learns when the
                            // user returns from location settings.
                            activity.startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    };
                    rightListener=null;
                }
                break;
            case "android.permission.CALL_PHONE":
                // Sets a title and message but empty button labels and no listeners, so a dialog
                // still shows.
                title="定位服务未开启";
                message="请进入系统《设置》《隐私》定位服务中打开开关，并允许海狸管家使用定位服务";
                confirm="";
                cancle="";
                leftListener=null;
                rightListener=null;
                break;

            case "android.permission.CAMERA":
                break;
        }
        // A case that sets nothing, and any unmatched permission, shows no dialog.
        if (title.isEmpty()) {
            return;
        }
        // In every case that reaches here the right listener is null; only the location case
        // supplies a left listener.
        ShowPopDialog.showOptionDialogLow(activity,title,message,confirm,cancle, R.color.app_zhexian_blue,
                R.color.app_zhexian_blue, leftListener, rightListener);
    }

}
