/*
 * Drives a settings screen: initView binds the views and the notification switch, then initData
 * fills in the version name, cache size, stored avatar, name and role tags, registers a quit-login
 * receiver and starts three requests for the user profile, the latest version and a banner. The
 * request callbacks write into shared fields (phoneNumber, latestVersion, version,
 * authenticationReport, focusPicture) that onClick later reads to decide whether to dial, offer an
 * update, open a report page or open a mini program. Logout goes through a confirmation dialog, a
 * network call and then a broadcast of the quit action. initData uses the activity field and views
 * that initView assigns, so initView has to run first.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.advertisement.AdvertisementManager;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.been.LatestVersion;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.AuthenticationReport;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.ProfileBeen;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.manager.FlowLayoutManager;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.APPWithPhoneSettingUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CacheUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.GlideCircleTransform;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.wxapi.WeChatAppLets;
import com.galdarix.washcallmanager.mvp.presenter.MyselfSetUpPresenter;
import com.galdarix.washcallmanager.mvp.presenter.broadcast_receiver.QuitLoginBroadcastReceiver;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.SafeCenterActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.user.UserRoleNamesAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 设置
 */
public class MyselfSetUpFragment extends BaseFragment {

    /**
     * Version callback, created once in initData before appUpdate is called and reused for each
     * version request.
     */
    MainLatestVersionLinsener latestVersionListener;
    /**
     * Profile callback, created once in initData and reused by requestPermission when it retries a
     * failed profile load.
     */
    MyInfoRequestNetWork myInfoRequest;
    //监听退出登录广播
    QuitLoginBroadcastReceiver quitLoginReceiver;
    /**
     * Role tags list, filled from stored role names in initData and refilled when a fresh profile
     * arrives.
     */
    RecyclerView roleNamesRecycler;
    /**
     * Host activity cast to BaseActivity in initView; it is the Context for preferences, toasts,
     * intents and receiver registration.
     */
    BaseActivity activity;
    /**
     * Installed versionCode, or -1 if the package lookup fails; with -1 any server version of 0 or
     * more counts as newer.
     */
    private int appVersion = -1;
    /**
     * Latest version number from the server; it stays 0 until the response arrives, so tapping the
     * version row earlier with installed code 12 gives 0 <= 12 and shows the up-to-date toast.
     */
    private int version = 0;
    /**
     * First banner picture from the ad request; null until a non-empty result, and the banner row
     * click does nothing while it is null.
     */
    private FocusPicture focusPicture;
    /**
     * Set only when the profile contains a report; the report row click needs its web URL.
     */
    private AuthenticationReport authenticationReport;
    /**
     * Hotline state: "" until the profile loads, "-1" after a failed or unsuccessful profile
     * request, otherwise the hotline number.
     */
    private String phoneNumber = "";
    /**
     * Full version response, handed to the presenter's update dialog when the server version is
     * newer.
     */
    private LatestVersion latestVersion;
    private ImageView ivFace;
    private TextView tvFace;
    private TextView tvMassageNotifi;
    public SwitchButton sbNotifyOffOn;
    private TextView tvClear;
    /**
     * Despite its name this is a TextView; it shows the cache size and is the click target for
     * clearing the cache.
     */
    private TextView ivClear;
    private TextView tvAboutHailiManage;
    private ImageView ivAboutHailiManage;
    private TextView tvHailiTellphone;
    private TextView tvQuitLogin;
    private MyselfSetUpPresenter myselfSetUpPresenter;
    ImageView helpMoreImage;
    /**
     * New-version badge, shown only when the server version is greater than the installed
     * versionCode.
     */
    private ImageView mNewVer;
    TextView versionNameText;
    TextView safeCenterText;
    ImageView safeMoreImage;
    LinearLayout aboutHailiManageLayout;
    LinearLayout helpLayout;
    LinearLayout safeCenterLayout;
    LinearLayout versionLayout;
    /**
     * Logout callback, created on the first confirm tap and reused after that.
     */
    private QuitLoginBaseNetWorkInterface quitLoginBaseNetWorkInterface;
    /**
     * Banner entry row, hidden unless the ad request returns at least one picture.
     */
    private LinearLayout llyShouye;
    private LinearLayout llyReport;
    private TextView tvReport;
    private LinearLayout llyPrivacyOfPolicy;

    /**
     * 最新版本
     */
    private void appUpdate() {
        // The installed versionCode is read before the request so the callback can compare against
        // it.
        try {
            appVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = -1;
            e.printStackTrace();
        }
        // The response lands in MainLatestVersionLinsener, which stores version and latestVersion
        // and toggles the badge.
        myselfSetUpPresenter.getLatestVersion(this.activity, latestVersionListener);
    }
    private void loadAdversiting(){
        // Requests native banner ads for a fixed slot id; only the first returned picture is kept.
        new AdvertisementManager(this.activity, "7064", AdvertisementManager.BANNER_NATIVE_SERVICE, new AdvertisementManager.RequestAdversitingListLinsenter<FocusPicture[]>() {
            @Override
            public void failed(Exception e) {
                // A failed ad request hides the row so it cannot be tapped with no picture behind
                // it.
                llyShouye.setVisibility(View.GONE);
            }

            @Override
            public void success(FocusPicture[] data) {
                // A null or empty array is treated like a failure and hides the row.
                if (data != null&&data.length>0){
                    focusPicture=data[0];
                    llyShouye.setVisibility(View.VISIBLE);
                }else {
                    llyShouye.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated binds return the same presenter instance.
        if (myselfSetUpPresenter == null) {
            myselfSetUpPresenter=new MyselfSetUpPresenter();
        }
        return myselfSetUpPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myself_setup;
    }

    @Override
    public void initData() {
        try {
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            // Concatenating with "" turns a null versionName into the text "null" instead of
            // passing null to setText.
            String versionName = "" + packageInfo.versionName;
            versionNameText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionNameText.setText("");
        }
        try {
            // Cache size text comes from CacheUtil; any exception is only logged and leaves the
            // label as it was.
            ivClear.setText(CacheUtil.getTotalCacheSize(MyApplication.getMyApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String avatarUrl = SharedPreferencesUtil.getPreference(this.activity, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_AVATAR_URL);
        // An empty stored URL means no avatar, so the default drawable is shown; otherwise Glide
        // loads it through a circle transform.
        if (avatarUrl.equals("")) {
            ivFace.setImageResource(R.mipmap.cion_shezhimorentouxiang);
        } else {
            Glide.with(getActivity()).load(SharedPreferencesUtil.getPreference(this.activity, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_AVATAR_URL)).bitmapTransform(new GlideCircleTransform(this.activity)).into(ivFace);
        }
        String MerchantName = SharedPreferencesUtil.getPreference(this.activity, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_USER_NAME);
        // An empty stored user name falls back to the placeholder text.
        if (MerchantName.equals("")) {
            tvFace.setText("运营商名称");
        } else {
            tvFace.setText(SharedPreferencesUtil.getPreference(this.activity, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_USER_NAME));
        }
        // The flow layout wraps role tags across lines, and SpaceItemDecoration spaces them out.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        roleNamesRecycler.addItemDecoration(new SpaceItemDecoration());
        roleNamesRecycler.setLayoutManager(flowLayoutManager);
        ArrayList<String> roleNames = SPUserUtil.getRoleNames(this.activity);
        // With no stored roles no adapter is set, so the list stays empty until the profile
        // callback supplies roles.
        if (roleNames != null && roleNames.size() > 0)
            roleNamesRecycler.setAdapter(new UserRoleNamesAdapter(roleNames));
        /**注册退出登录广播*/
        IntentFilter filter_dynamic = new IntentFilter();
        // Same action string that quitLogin sends, so this receiver hears the logout broadcast
        // sent from this screen.
        filter_dynamic.addAction("com.galdarix.washcallmanager.quit_login");
        quitLoginReceiver = new QuitLoginBroadcastReceiver() {
            @Override
            protected void onQuitLogin(Intent intent) {//退出登录

            }
        };
        // Registered on the activity here and unregistered in onDestroy; the two calls must stay
        // paired.
        this.activity.registerReceiver(quitLoginReceiver, filter_dynamic);
        if (myInfoRequest == null) {
            myInfoRequest = new MyInfoRequestNetWork(this);
        }
        if (latestVersionListener == null) {
            latestVersionListener = new MainLatestVersionLinsener(this);
        }
        // The profile response sets phoneNumber, the hotline label, stored roles and the report
        // row.
        myselfSetUpPresenter.getUserMessage(this.activity, myInfoRequest);
        appUpdate();
        loadAdversiting();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Assigned first because the posted runnable and the switch listener below both use it.
        activity = (BaseActivity) getActivity();
        // The ids looked up with the true flag include every id that onClick handles.
        ivFace = (ImageView) findViewById(R.id.iv_face, true);
        tvFace = (TextView) findViewById(R.id.tv_name, true);
        tvMassageNotifi = (TextView) findViewById(R.id.tv_massage_notifi);
        sbNotifyOffOn = (SwitchButton) findViewById(R.id.sb_notify_off_on);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        ivClear = (TextView) findViewById(R.id.iv_clear_, true);
        tvAboutHailiManage = (TextView) findViewById(R.id.tv_about_haili_manage);
        ivAboutHailiManage = (ImageView) findViewById(R.id.iv_about_haili_manage, true);
        tvHailiTellphone = (TextView) findViewById(R.id.tv_haili_tellphone, true);
        tvQuitLogin = (TextView) findViewById(R.id.tv_quit_login, true);

        helpMoreImage = (ImageView) findViewById(R.id.iv_help_more, true);

        mNewVer = (ImageView) findViewById(R.id.isNew_img);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        safeCenterText = (TextView) findViewById(R.id.tv_safe_center);
        safeMoreImage = (ImageView) findViewById(R.id.iv_safe_more);
        aboutHailiManageLayout = (LinearLayout) findViewById(R.id.lly_about_haili_manage, true);
        helpLayout = (LinearLayout) findViewById(R.id.lly_help, true);
        safeCenterLayout = (LinearLayout) findViewById(R.id.lly_safe_center,true);
        versionLayout = (LinearLayout) findViewById(R.id.lly_version,true);
        roleNamesRecycler = (RecyclerView) findViewById(R.id.rv_role_name);
        llyPrivacyOfPolicy=(LinearLayout) findViewById(R.id.lly_privacy_policy,true);
        llyShouye = (LinearLayout) findViewById(R.id.lly_shouye,true);
        llyReport = (LinearLayout) findViewById(R.id.lly_report,true);
        tvReport=(TextView) findViewById(R.id.tv_report);
        // Posting queues the initial switch state on the view's message queue, so it is applied
        // after initView returns.
        sbNotifyOffOn.post(new Runnable() {
            @Override
            public void run() {
                sbNotifyOffOn.setChecked(APPWithPhoneSettingUtil.isOpenOfPushSwitch(activity));
            }
        });
        // Any toggle sends the user to the system settings instead of changing the state here; the
        // real state is read back in onActivityResult under REQUEST_APP_SETTING.
        sbNotifyOffOn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XXTZAN_35.getId_(),null);
                APPWithPhoneSettingUtil.jumpToSettingPage(activity);
            }
        });
    }

    private void requestPermission() {
        // Only a real number dials; "-1" re-requests the profile so a later tap can dial, and ""
        // (still loading) does nothing.
        if (phoneNumber != null && phoneNumber.length() > 0 && !"-1".equals(phoneNumber)) {//有电话信息
            // The number dialled here is the one shown in the label, which the profile callback
            // set from phoneNumber.
            String tellPhone = tvHailiTellphone.getText().toString().trim();
            // On API 23 and above the dial intent is started here when getPermissions returns
            // false; 10050 is the request code matched in onActivityResult. Below 23 it is always
            // started.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!AppPermissions.getPermissions(this.activity, ApiConstant.REQUEST_PERMISSION, Manifest.permission.CALL_PHONE)) {
                    Intent intentMonitor = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tellPhone));
                    startActivity(intentMonitor);
                }
            } else {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tellPhone)));
            }
        } else if ("-1".equals(phoneNumber)) {
            // Reuses the same profile callback, which may replace "-1" with the hotline or set
            // "-1" again.
            myselfSetUpPresenter.getUserMessage(this.activity, myInfoRequest);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: the settings return re-syncs the switch, and the permission code opens
        // the dialler with phoneNumber.
        switch (requestCode) {
            case APPWithPhoneSettingUtil.REQUEST_APP_SETTING:
                boolean openOfPushSwitch = APPWithPhoneSettingUtil.isOpenOfPushSwitch(this.activity);
                // setCheckOnlyState makes the switch match the system push setting after returning
                // from settings.
                sbNotifyOffOn.setCheckOnlyState(openOfPushSwitch);
                break;
            case ApiConstant.REQUEST_PERMISSION:
                Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                startActivity(intentPhone);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_haili_tellphone://拨打客服电请
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.HLKFDH_38.getId_(),null);
                requestPermission();
                break;
            case R.id.lly_about_haili_manage:
            case R.id.iv_about_haili_manage://跳转到关于海狸管家
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.GYHLGJ_36.getId_(),null);
                Intent aboutHailiManager = new Intent(activity, WebActivity.class);
                aboutHailiManager.putExtra("title", "关于海狸管家");
                aboutHailiManager.putExtra("url_file", H5Constant.ABOUT_HAILI_MANAGER);
                startActivity(aboutHailiManager);
                break;
            case R.id.lly_help:
            case R.id.iv_help_more://跳转到帮助中心
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.BZZX_37.getId_(),null);
                Intent helpCenter = new Intent(activity, WebActivity.class);
                helpCenter.putExtra("title", "帮助中心");
                helpCenter.putExtra("url_file", H5Constant.HELP_CENTER);
                startActivity(helpCenter);
                break;
            case R.id.lly_version:
                // Example: server version 13 and installed 12 opens the update dialog; 12 and 12
                // shows the toast and returns out of onClick.
                if (version <= appVersion) {
                    ToastUtil.showShortToast(this.activity, "亲,你已经是最新版本了");
                    return;
                }
                // latestVersion is set in the same callback as version, so a newer version with no
                // stored response does nothing.
                if (latestVersion != null) {
                    myselfSetUpPresenter.getSettingDialog(this.activity, latestVersion);
                }
                break;
            case R.id.lly_safe_center:
                startActivity(new Intent(this.activity, SafeCenterActivity.class));
                break;
            case R.id.iv_clear_://清除缓存
                // The cache is cleared first and the size is then recomputed, so the label shows
                // the remaining size.
                CacheUtil.clearAllCache(MyApplication.getMyApplicationContext());
                try {
                    ivClear.setText(CacheUtil.getTotalCacheSize(MyApplication.getMyApplicationContext()));
                    ToastUtil.showShortToast(this.activity, "缓存已清理");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_quit_login://退出登陆
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TCDL_83.getId_(),null);
                // A new dialog is built on each tap; both button listeners capture this instance
                // to dismiss it.
                PopWdUtil popWdUtil = new PopWdUtil();
                PopWindowSetData popWindowSetData = new PopWindowSetData();
                ArrayList<PopWindowSetData.ButtonParment> list = new ArrayList<>();
                // Confirm posts the logout request and dismisses at once without waiting for the
                // reply; the reply is handled by QuitLoginBaseNetWorkInterface.
                list.add(popWindowSetData.getButtonParamentBlue("退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (quitLoginBaseNetWorkInterface == null) {
                            quitLoginBaseNetWorkInterface = new QuitLoginBaseNetWorkInterface();
                        }
                        myselfSetUpPresenter.postQuitLogin(activity, quitLoginBaseNetWorkInterface);
                        popWdUtil.dismiss();
                    }
                }));
                list.add(popWindowSetData.getButtonParamentWhite("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWdUtil.dismiss();
                    }
                }));
                popWindowSetData.setTitle("退出登录")
                        .setContent("确定要退出登录吗？")
                        .setTitleSize(16)
                        .setTitleColor(R.color.text_color_defult)
                        .setContentSize(15)
                        .setContentColor(R.color.page_list_hint)
                        .setArrayList(list);
                // Not cancelable, so the user has to choose one of the two buttons to close it.
                popWdUtil.setCancelable(false);
                popWdUtil.showMySelectionDialog(this.activity, popWindowSetData);
                break;
            case R.id.lly_privacy_policy:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YSZC_110.getId_(),null);
                WebActivity.startWebActivity(this.activity, "隐私政策", "https://www.app-site.example/privacyg.html");
                break;
            case R.id.lly_report:
                // The row does nothing until the profile has supplied a report with a non-empty
                // web URL.
                if(authenticationReport!=null&&StringUtil.strIsNotNull(authenticationReport.getWebUrl())) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZSSBJRZBG_81.getId_(),null);
                    Intent webActivity = new Intent(this.activity, WebActivity.class);
                    webActivity.putExtra("title", authenticationReport.getTitle());
                    webActivity.putExtra("url_file", authenticationReport.getWebUrl());
                    startActivity(webActivity);
                }
                break;
            case R.id.lly_shouye:
                // Opens the mini program for the stored banner, and only when it has a non-empty
                // HTTP URL.
                if(focusPicture!=null&&StringUtil.strIsNotNull(focusPicture.getHttpUrl())){
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZXKF_82.getId_(),null);
                    new WeChatAppLets(activity).toWXCustomerProgram(focusPicture);
                }
                break;
        }
    }

    /**
     * 退出登录
     */
    public void quitLogin() {
        // This action matches the filter registered in initData, so the receiver there gets this
        // broadcast.
        Intent intent = new Intent("com.galdarix.washcallmanager.quit_login");//要发送的内容
        Bundle bundle = new Bundle();
        // An empty Bundle is attached under the "bundle" key.
        intent.putExtra("bundle", bundle);
        this.activity.sendBroadcast(intent);//发送广播
        ToastUtil.showShortToast(this.activity, "已退出登陆");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        this.activity.unregisterReceiver(quitLoginReceiver);//注销广播
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cache size is recomputed on every resume, such as after returning from another
        // screen.
        try {
            ivClear.setText(CacheUtil.getTotalCacheSize(MyApplication.getMyApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    class QuitLoginBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {

        @Override
        public void failed(Exception e) {
            // Inner class, so it can reach the fragment's activity directly for the toast.
            ToastUtil.showShortToast(MyselfSetUpFragment.this.activity, "请检查网络");
        }

        @Override
        public void success(BaseData data) {
            // Both the success code and USER_DODE_NO_ID count as logged out and lead to quitLogin;
            // any other code shows the server's retInfo.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode()) || NetworkResultCode.USER_DODE_NO_ID.equals(data.getRetCode())) {//请求成功获取到数据
                ToastUtil.showShortToast(getActivity(), "退出成功");
                quitLogin();
            } else {
                ToastUtil.showShortToast(getActivity(), data.getRetInfo());
            }
        }
    }

    /**
     * 个人中信息获取
     */

    private static class MyInfoRequestNetWork implements BaseNetWorkInterface<BaseData<ProfileBeen>> {

        /**
         * Holds the fragment only softly, so every callback checks get() for null before touching
         * it.
         */
        private SoftReference<MyselfSetUpFragment> setUpFragmentSoftReference;

        public MyInfoRequestNetWork(MyselfSetUpFragment setUpFragment) {
            setUpFragmentSoftReference = new SoftReference<MyselfSetUpFragment>(setUpFragment);
        }

        @Override
        public void failed(Exception e) {
            if (setUpFragmentSoftReference.get() != null) {
                // Marks the hotline as failed so the next tap on the phone label retries the
                // profile request.
                setUpFragmentSoftReference.get().phoneNumber = "-1";
            }
        }

        @Override
        public void success(BaseData<ProfileBeen> data) {
            if (setUpFragmentSoftReference.get() != null) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {//请求成功获取到数据
                    // The hotline is saved, stored in phoneNumber and shown only when non-empty;
                    // otherwise phoneNumber keeps its earlier value.
                    if (StringUtil.strIsNotNull(data.getData().getHotLine())) {//电话号码存在
                        SPUserUtil.saveInfo(setUpFragmentSoftReference.get().activity, SharedPreferencesUtil.PHONE_HOTLINE, data.getData().getHotLine());
                        setUpFragmentSoftReference.get().phoneNumber = data.getData().getHotLine();
                        setUpFragmentSoftReference.get().tvHailiTellphone.setText(setUpFragmentSoftReference.get().phoneNumber);
                    }
                    /**保存用户信息*/
                    SPUserUtil.saveRole(setUpFragmentSoftReference.get().activity, data.getData().getRoleIds(), data.getData().getRoleNames());
                    // Concatenating with "" stores a null merchant name as the text "null".
                    SPUserUtil.saveInfo(setUpFragmentSoftReference.get().activity, SharedPreferencesUtil.USER_SP_MERCHANTNAME, "" + data.getData().getMerchantName());//保存商户名
                    // Re-reads the roles just saved so the tag list shows the fresh profile
                    // instead of what initData loaded.
                    ArrayList<String> roleNames = SPUserUtil.getRoleNames(setUpFragmentSoftReference.get().activity);
                    if (roleNames != null && roleNames.size() > 0)
                        setUpFragmentSoftReference.get().roleNamesRecycler.setAdapter(new UserRoleNamesAdapter(roleNames));
                    if (StringUtil.strIsNotNull(data.getData().getPersonalCenterList())) {//个人中心数据存在
                        if (StringUtil.strIsNotNull(data.getData().getPersonalCenterList().getAuthenticationReport())) {//认证报告存在
                            setUpFragmentSoftReference.get().authenticationReport = data.getData().getPersonalCenterList().getAuthenticationReport();
                            // An empty report title falls back to the placeholder text.
                            if (StringUtil.strIsNotNull(setUpFragmentSoftReference.get().authenticationReport.getTitle())) {
                                setUpFragmentSoftReference.get().tvReport.setText(setUpFragmentSoftReference.get().authenticationReport.getTitle());
                            }else {
                                setUpFragmentSoftReference.get().tvReport.setText("敬请期待");
                            }
                        }
                    }
                } else {
                    // A non-success code is treated like a network failure, so the next phone tap
                    // re-requests.
                    setUpFragmentSoftReference.get().phoneNumber = "-1";
                }
            }
        }
    }

    /**
     * 版本获取
     */
    class MainLatestVersionLinsener implements BaseNetWorkInterface<BaseData<LatestVersion>> {
        /**
         * Inner class, but it still reaches the fragment through a soft reference for its fields
         * while using the outer instance for the failure toast.
         */
        private SoftReference<MyselfSetUpFragment> setUpFragmentSoftReference;

        public MainLatestVersionLinsener(MyselfSetUpFragment setUpFragment) {
            setUpFragmentSoftReference = new SoftReference<MyselfSetUpFragment>(setUpFragment);
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(MyselfSetUpFragment.this.activity, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseData<LatestVersion> data) {
            // Only a success code with a data object updates state; otherwise version keeps its
            // earlier value and the badge is left alone.
            if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK) && StringUtil.strIsNotNull(data.getData())) {
                setUpFragmentSoftReference.get().latestVersion = data.getData();
                // The server sends the version as a string; it is parsed and compared with the
                // installed code, e.g. "14" against 13 shows the badge.
                setUpFragmentSoftReference.get().version = Integer.parseInt(data.getData().getVersionNumber());
                if (setUpFragmentSoftReference.get().version <= setUpFragmentSoftReference.get().appVersion) {
                    setUpFragmentSoftReference.get().mNewVer.setVisibility(View.GONE);
                } else {
                    setUpFragmentSoftReference.get().mNewVer.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Outer offsets in pixels around each role tag: 10 above and below and a 20 gap on the
         * right.
         */
        int offsetTop = 10;
        int offsetRight = 20;
        int offsetBottom = 10;
        int offsetLeft = 0;
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The base call is made first, and then all four sides are overwritten with the fixed
            // offsets.
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = offsetTop;
            outRect.right = offsetRight;
            outRect.bottom = offsetBottom;
            outRect.left = offsetLeft;
        }
    }
}
