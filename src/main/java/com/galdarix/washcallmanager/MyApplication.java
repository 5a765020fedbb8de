/*
 * Holds process-wide state: the application context, a registry of live BaseActivity instances,
 * and online flags. onCreate stores the context and instance, sets the flags, and starts
 * HttpManager with a PNG disk image cache. Third-party SDKs start in two stages:
 * notDeviceSensitiveInformation does setup that needs no privacy data, and
 * initSDKOfNeedDevicePrivacyInfo finishes push and verification setup only once READ_PHONE_STATE
 * is granted. SystemExit finishes every tracked activity, asks for the app's named processes to be
 * killed and exits the VM.
 */
package com.galdarix.washcallmanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.StrictMode;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.pushreceiver.PushHelper;
import com.galdarix.washcallmanager.volley.myvolley.HttpManager;

import java.util.ArrayList;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate; getMyApplicationContext returns null before that.
     */
    private static Context context;
    //运行中的App列表activity
    public static ArrayList<BaseActivity> baseActivities;

    //是否是正式版
    public static boolean isOnLine;
    private static int DISK_IMAGECACHE_QUALITY = 100;
    public static boolean UMENG_CHEnnID;
    public static String ID = "";
    public static String Name = "";

    //主进程包名
    public static String MAIN_PACKAGE_NAME = "com.galdarix.washcallmanager";

    public static MyApplication mainApplication;

    /**
     * Each accessor creates the list lazily. Adding, removing or reading therefore works even
     * after SystemExit nulls it, because the next call starts a new empty list.
     */
    public static void addActivity(BaseActivity activity) {
        if (baseActivities == null) {
            baseActivities = new ArrayList<>();
        }
        baseActivities.add(activity);
    }

    public static void removeActivity(BaseActivity activity) {
        if (baseActivities == null) {
            baseActivities = new ArrayList<>();
        }
        baseActivities.remove(activity);
    }

    public static ArrayList<BaseActivity> getActivitys() {
        if (baseActivities == null) {
            baseActivities = new ArrayList<>();
        }
        return baseActivities;
    }

    //通过class关闭Activity
    public static void finishActivity(Class<?> cls) {
        if (baseActivities != null) {
            // Every instance whose exact class equals cls is finished, not subclasses, and
            // instances already finishing are skipped.
            for (BaseActivity activity : baseActivities) {
                if (activity.getClass().equals(cls)) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    public static Context getMyApplicationContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned first because the static SDK helpers read context and
        // mainApplication.
        context = this;
        mainApplication = this;

        setUrlIsOnLine(SPUserUtil.getDebugURL());
        init();
    }

    private void init() {
        HttpManager.getInstance().init(this, getPackageCodePath(),
                Bitmap.CompressFormat.PNG, DISK_IMAGECACHE_QUALITY,
                HttpManager.ImageCacheType.DISK);
    }

    /**
     * sdk需要敏感信息初始化
     */
    private static boolean sdkIsInitOfNeedDevicePrivacyInfo = false;

    public static boolean isSdkIsInitOfNeedDevicePrivacyInfo() {
        return sdkIsInitOfNeedDevicePrivacyInfo;
    }

    public static void setSdkIsInitOfNeedDevicePrivacyInfo(boolean sdkIsInitOfNeedDevicePrivacyInfo) {
        // Push and ServiceFactory start only on a false-to-true change, so repeated true calls add
        // nothing. Passing false just clears the flag, and a later true starts them again.
        if (!MyApplication.sdkIsInitOfNeedDevicePrivacyInfo && sdkIsInitOfNeedDevicePrivacyInfo) {
            //如果没初始化，就初始化
            PushHelper.init(mainApplication);
            ServiceFactory.init(mainApplication);
        }
        MyApplication.sdkIsInitOfNeedDevicePrivacyInfo = sdkIsInitOfNeedDevicePrivacyInfo;
    }


    public static void setUrlIsOnLine(boolean isUrlOnLine) {
        MyApplication.isOnLine = true;
        MyApplication.UMENG_CHEnnID = true;
    }


    /**
     * 不需要敏感权限信息即可初始化操作
     */
    public static void notDeviceSensitiveInformation() {
        // Installs an empty VM policy, replacing any stricter StrictMode VM checks set earlier.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        //预初始化.
        PushHelper.preInit(context);
        //百度地图预加载
        SDKInitializer.setAgreePrivacy(MyApplication.getMyApplicationContext(), true);
        //百度地图
        try {
            // An init failure is printed and swallowed, so the caller continues without the map
            // SDK.
            SDKInitializer.initialize(MyApplication.getMyApplicationContext());
        } catch (BaiduMapSDKException e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("MissingPermission")
    public void SystemExit() {
        // Finishes each tracked activity, then clears and nulls the list.
        if (baseActivities != null) {
            for (int i = 0; i < baseActivities.size(); i++) {
                baseActivities.get(i).finish();
            }
            baseActivities.clear();
        }
        baseActivities = null;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            // Kills background processes for the main package and its :remote and :bdservice_v1
            // processes. This call needs the KILL_BACKGROUND_PROCESSES permission, which the lint
            // suppression covers.
            mActivityManager.killBackgroundProcesses(MAIN_PACKAGE_NAME);
            mActivityManager.killBackgroundProcesses(MAIN_PACKAGE_NAME + ":remote");
            mActivityManager.killBackgroundProcesses(MAIN_PACKAGE_NAME + ":bdservice_v1");
        }
        System.exit(0);
        System.gc();
    }

    /**
     * 设置敏感权限信息相关的初始化
     */
    public static void initSDKOfNeedDevicePrivacyInfo() {
        Integer permission = AppPermissions.checkSelfPermission(getMyApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        // Only a granted READ_PHONE_STATE sets the flag; when it is denied nothing changes, and
        // the result is logged either way.
        if (permission.intValue() == PackageManager.PERMISSION_GRANTED) {
            setSdkIsInitOfNeedDevicePrivacyInfo(true);
        }
        LogUtil.I("BaseActivity", "ServiceFactory. READ_PHONE_STATE=" + permission + "   ");
    }
}
