/*
 * Hosts the app's four-page home screen. A pager holds four fragments, and each page change calls
 * setTitle, which swaps the toolbar's right-hand views, recolours the four bottom tabs and pauses
 * or resumes the one-time hint popups. initView wires the views, reads the "typeId" extra and
 * builds the home-page title icons. initData then relies on those fields: it builds the fragments
 * and adapter, may jump to the classroom page, asks the presenter for the latest version and
 * queries unprocessed repair reports, posting a notification when one comes back. Scan results
 * return through onActivityResult and open a device-details screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LatestVersion;
import com.galdarix.washcallmanager.mvp.modle.been.PushBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.EquipemntRepairBean;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PushEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SpAppConfigUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.APPWithPhoneSettingUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.MainPresenter;
import com.galdarix.washcallmanager.mvp.presenter.pushreceiver.UmengNotifyClickPushActivity;
import com.galdarix.washcallmanager.mvp.presenter.services.UpdateIntentService;
import com.galdarix.washcallmanager.mvp.view.activity.account_number.ChangeAccountNumberActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.class_room.HuntClassRoomActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.WasherDeviceDetailsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.message_room.MessageCenterListActivity;
import com.galdarix.washcallmanager.mvp.view.customView.NoScrollViewPagerAPP;
import com.galdarix.washcallmanager.mvp.view.dialog.PopupView;
import com.galdarix.washcallmanager.mvp.view.fragment.ClassRoomFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.FirstPageFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.ManageFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.MyselfSetUpFragment;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.pgyersdk.update.PgyUpdateManager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private String TAG = "MainActivity";
    MainPresenter mainPresenter;

    public Toolbar toolbar;
    TextView mainPageTab, manageTab, classRoomTab, setUpTab;
    public NoScrollViewPagerAPP nVP;
    private View mEssage, vScan, tvTitleChangeAccountNumber;
    private Intent intent;
    /**
     * Current pager position, kept in step by onPageSelected and read by getDrawableResource to
     * decide whether the home title may be applied.
     */
    public int vpIndex = 0;//用于判断当前页面
    /**
     * The insertion order in initData fixes the page indices: 0 home, 1 manage, 2 classroom, 3
     * settings. onPageSelected, onClick and onPageBack all depend on these positions.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    FirstPageFragment mFirstPageFragment;
    ManageFragment mManageFragment;
    ClassRoomFragment mClassRoomFragment;
    MyselfSetUpFragment mMyselfSetUpFragment;
    /**
     * Created lazily by showRemindOfScan; setTitle pauses it when leaving the home page and
     * resumes it on return.
     */
    PopupView mPopupView;
    /**
     * Created lazily by showRemindOfChangeAcctounNum; setTitle pauses it when leaving the settings
     * page and resumes it on return.
     */
    PopupView mChangeNumberPopupView;
    FragmentPagerAdapter fAdapter = null;
    private MainLatestVersionLinsener mainLatestVersionLinsener;
    /**
     * Stays -1 until appUpdate reads the installed versionCode, and is set back to -1 if the
     * lookup fails, so any positive server version then counts as newer.
     */
    private int appVersion = -1;
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent;
     * TextUtils.isEmpty in initData covers both null and "".
     */
    private String typeId = "";
    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the toast instead of exiting.
     */
    private long mPressedTime = 0;
    /**
     * Request code for the scan screen, matched in onActivityResult.
     */
    private final int SCAN_REQUEST_CODE = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public IPresenter bindPresenter() {
        // Stores the presenter in the field so later calls such as queryUnprocessedER and
        // selectButton can reach it, and returns the same instance to the base class.
        return mainPresenter = new MainPresenter();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Kept as a local so the page listener can pass it to setTitle only for the classroom
        // page.
        View title_hunt_class = addTitleRightImageView(R.drawable.icon_sousuo, v -> {
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.HKTSS_31.getId_(), null);
            Intent intent = new Intent(this, HuntClassRoomActivity.class);
            startActivityForResult(intent, ApiConstant.HUNT_CLASS_ROOM_CONTENT_REQUEST_CODE);
        });
        // Search results return under HUNT_CLASS_ROOM_CONTENT_REQUEST_CODE and are forwarded to
        // the classroom fragment in onActivityResult. This text view is shown only while the
        // settings page is selected.
        tvTitleChangeAccountNumber = addTitleRightTextView("切换账号", R.color.white, 14, v -> {
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.QHZH_84.getId_(), null);
            ChangeAccountNumberActivity.startChangeAccountNumberActivity(this);
        });
        nVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Each position passes its own right-hand views to setTitle, and setTitle picks the
            // highlighted tab by comparing the title string, so the four title strings must stay
            // distinct.
            public void onPageSelected(int position) {
                LogUtil.I(TAG, position + "");
                vpIndex = position;
                if (position == 0) {
                    MainActivity.this.setTitle(getResources().getString(R.string.app_name), 0, R.color.app_blue, R.color.app_white, vScan, mEssage);
                } else if (position == 1) {
                    MainActivity.this.setTitle(getResources().getString(R.string.app_manage), 0, R.color.app_blue, R.color.app_white);
                } else if (position == 2) {
                    MainActivity.this.setTitle(getResources().getString(R.string.app_classroom_haili), 0, R.color.app_blue, R.color.app_white, title_hunt_class);
                } else if (position == 3) {
                    MainActivity.this.setTitle(getResources().getString(R.string.app_myself_setup), 0, R.color.app_blue, R.color.app_white, tvTitleChangeAccountNumber);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        mFirstPageFragment = new FirstPageFragment();
        mManageFragment = new ManageFragment();
        mClassRoomFragment = new ClassRoomFragment();
        mMyselfSetUpFragment = new MyselfSetUpFragment();
        fragments.add(mFirstPageFragment);
        fragments.add(mManageFragment);
        fragments.add(mClassRoomFragment);
        fragments.add(mMyselfSetUpFragment);
        // The first call creates the adapter and attaches it to the pager; a later call only
        // notifies it of data changes.
        if (fAdapter == null) {
            fAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    // An out-of-range position falls back to the last fragment. For example,
                    // position 5 with four fragments returns the settings fragment.
                    if (fragments.size() > position) {
                        return fragments.get(position);
                    } else {
                        return fragments.get(fragments.size() - 1);
                    }
                }
            };
            nVP.setAdapter(fAdapter);
        } else {
            fAdapter.notifyDataSetChanged();
        }
        // When the launch intent carries the classroom push type id, the pager opens directly on
        // page 2; the count check ensures that page exists.
        if (!TextUtils.isEmpty(typeId) && typeId.equals(String.valueOf(PushEnum.SHAOYE_KETANG.getPushNumberId()))) {
            LogUtil.D("MyPushMessageReceiver", "=======1=======");
            if (fAdapter.getCount() > 3) {
                nVP.setCurrentItem(2);
            }
        }
        // Both network requests start only after the fragments and adapter are in place.
        appUpdate();
        queryUnprocessedER();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView(LayoutInflater inflater) {
        setTopViewShow(false);
        intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        mainPageTab = (TextView) findViewById(R.id.tv_main_page, true);
        manageTab = (TextView) findViewById(R.id.tv_manage, true);
        classRoomTab = (TextView) findViewById(R.id.tv_class_room, true);
        setUpTab = (TextView) findViewById(R.id.tv_set_up, true);
        nVP = findViewById(R.id.vp_apphome);
        // A limit of 3 keeps all four pages alive, the current one plus three neighbours, so
        // switching tabs does not rebuild fragments.
        nVP.setOffscreenPageLimit(3);
        typeId = intent.getStringExtra("typeId");
        // Must run before initData, whose page listener passes the message and scan views to
        // setTitle.
        firstPageScanView();
        mainLatestVersionLinsener = new MainLatestVersionLinsener(this);
        messagePushPopupW();
        //清除所有推送信息
        NotificationManager notificationManager = (NotificationManager) MyApplication.getMyApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, including an earlier repair notice,
        // whenever the main screen is built.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    private void firstPageScanView() {
        getDrawableResource(R.drawable.message_center);
    }

    private void messagePushPopupW() {
        // A saved "1" means the user chose to ignore the prompt earlier, so it is never shown
        // again.
        if ("1".equals(SharedPreferencesUtil.getPreference(MainActivity.this, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_NOTIFY_STATUS))) {
            return;
        }
        // No prompt is needed when notifications are already enabled.
        if (APPWithPhoneSettingUtil.isOpenOfPushSwitch(MainActivity.this)) {
            return;
        }
        // Only the ignore button stores the flag. Choosing "open" just jumps to settings, so the
        // prompt returns on a later launch if notifications are still off.
        ShowPopDialog.showOptionDialogLow(MainActivity.this, "海狸管家想给您发送通知", "\"通知\"可能包括提醒、图标标记。\n这些可在\"设置\"中配置", "打开", "忽略", -1, -1, v -> {
            //打开通知设置
            APPWithPhoneSettingUtil.jumpToSettingPage(MainActivity.this);
        }, v -> {
            SharedPreferencesUtil.savePreference(MainActivity.this, SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_NOTIFY_STATUS, "1");
        });
    }

    private void queryUnprocessedER() {
        // A failed query is ignored without any message.
        mainPresenter.queryUnprocessedER(new BaseNetWorkInterface<BaseData<EquipemntRepairBean>>() {
            @Override
            public void success(BaseData<EquipemntRepairBean> equipemntRepairBeanBaseData) {
                // A notification is posted only when the return code is the success code and data
                // is present.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(equipemntRepairBeanBaseData.getRetCode()) && equipemntRepairBeanBaseData.getData() != null) {
                    String content = equipemntRepairBeanBaseData.getData().getMessage();
                    Resources res = getResources();
                    String channelId = "设备管理";
                    String channelName = res.getString(R.string.app_name);
                    NotificationManager notificationManager = (NotificationManager) MyApplication.getMyApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    Notification notification = null;
                    //Android O(8.0) 之后 创建一个 channel
                    NotificationCompat.Builder builder;
                    // On Android 8.0 and later a notification needs a channel, so the channel is
                    // created before use. If the manager is null, the builder without a channel is
                    // used instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
                        builder = new NotificationCompat.Builder(MyApplication.getMyApplicationContext(), channelId);
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                        notificationManager.createNotificationChannel(channel);
                    } else {
                        builder = new NotificationCompat.Builder(MyApplication.getMyApplicationContext());
                    }
                    // 设置长文本通知，点击弹开效果
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

                    //点击后的跳转
                    Intent intent = new Intent(MyApplication.getMyApplicationContext(), UmengNotifyClickPushActivity.class);

                    // The click intent carries a PushBeen with the repair type id, web url and
                    // message, the same object the push-click activity reads from the "custom"
                    // extra.
                    PushBeen mPushBeen = new PushBeen();
                    mPushBeen.setTypeId(PushEnum.EQUIPEMNT_REPAIR_NOFITY.getPushNumberId() + "");
                    mPushBeen.setWeburl(equipemntRepairBeanBaseData.getData().getWeburl());
                    //要显示的消息
                    mPushBeen.setMessage(equipemntRepairBeanBaseData.getData().getMessage());

                    intent.putExtra("custom", mPushBeen);

                    // With request code 0 and FLAG_UPDATE_CURRENT, a newer repair notice replaces
                    // the extras of the existing pending intent instead of creating a second one.
                    // Android 12 and later require an explicit mutability flag.
                    PendingIntent contentIntent = PendingIntent.getActivity(MainActivity.this, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                    bigTextStyle.setBigContentTitle("设备报修").bigText(content);

                    builder.setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.iv_wash_call_manager_logo)
                            .setContentTitle("设备报修")
                            .setContentText(content)
                            .setContentIntent(contentIntent)
                            .setStyle(bigTextStyle)
                            .setAutoCancel(true);

                    notification = builder.build();

                    if (notificationManager != null && notification != null) {
                        // The fixed id 1 means a newer repair notice replaces the previous one
                        // rather than stacking.
                        notificationManager.notify(1, notification);
                    }
                }
            }

            @Override
            public void failed(Exception e) {

            }
        });

    }

    /**
     * 初始化 title 上面的右侧
     */
    public void getDrawableResource(int message_center) {
        // Builds the home page's two right-hand icons, message centre and scan, and stores them in
        // fields for reuse by setTitle.
        this.mEssage = addTitleRightImageView(message_center, v -> {
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYXX_3.getId_(), null);
            Intent intent = new Intent(this, MessageCenterListActivity.class);
            startActivity(intent);
        });
        vScan = addTitleRightImageView(R.drawable.icon_scan_trans, v -> {
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYSYS_67.getId_(), null);
            // Without camera permission this tap only asks for it with request code 1; the scanner
            // opens only on a tap made after the permission has been granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            } else {
                jumpScanPage();
            }
        });
        // The home title and its icons are put up only while the home page is the one shown.
        if (vpIndex == 0)
            MainActivity.this.setTitle(getResources().getString(R.string.app_name), 0, R.color.app_blue, R.color.app_white, vScan, mEssage);
    }

    private void jumpScanPage() {
        // The scanner's answer returns to onActivityResult under SCAN_REQUEST_CODE.
        CaptureActivity.startCaptureActivity(this, null, SCAN_REQUEST_CODE);
    }

    private void appUpdate() {
        try {
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = -1;
            e.printStackTrace();
        }
        // The answer arrives in MainLatestVersionLinsener.success, which compares it with
        // appVersion; that is why appVersion is read first.
        mainPresenter.getLatestVersion(this, mainLatestVersionLinsener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Routes returned results to the fragment that needs them. The classroom result is
        // forwarded only when the result code also matches.
        switch (requestCode) {
            case APPWithPhoneSettingUtil.REQUEST_APP_SETTING:
            case ApiConstant.REQUEST_PERMISSION:
                mMyselfSetUpFragment.onActivityResult(requestCode, resultCode, intent);
                break;
            case ApiConstant.HUNT_CLASS_ROOM_CONTENT_REQUEST_CODE:
                if (ApiConstant.HUNT_CLASS_ROOM_CONTENT_RESULT_CODE == resultCode && mClassRoomFragment != null) {
                    mClassRoomFragment.onActivityResult(requestCode, resultCode, intent);
                }
                break;
            case SCAN_REQUEST_CODE:
                if (intent != null) {
                    // The scanner puts its decoded text under "SCAN_RESULT"; a missing intent or
                    // extra is ignored.
                    String scanResult = intent.getStringExtra("SCAN_RESULT");
                    LogUtil.I(TAG, "SCAN_REQUEST_CODE scanResult=" + scanResult);
                    if (scanResult != null) {
                        dealWithScanResult(scanResult);
                    }
                }
                break;
        }
    }

    private void dealWithScanResult(String scanResult) {
        String deviceQrCode = "";
        // Any text starting with "http" in any letter case is treated as a link, but the prefix
        // checks below are case-sensitive. An upper-case link therefore matches no prefix and
        // opens nothing.
        if (scanResult.toLowerCase().startsWith("http")) {
            if (scanResult.startsWith("http://apphost.example/download/app/washcall/index.html?devid=") || scanResult.startsWith("https://apphost.example/download/app/washcall/index.html?devid=") || scanResult.startsWith("https://appmirror.example/download/app/washcall/index.html?devid=") || scanResult.startsWith("http://appmirror.example/download/app/washcall/index.html?devid=")) {
                // With the limit -1, split keeps every piece, and index 1 is the text between the
                // first "devid=" and any second one. For example, "…?devid=A123" gives "A123".
                deviceQrCode = scanResult.split("devid=", -1)[1];
            } else if (scanResult.startsWith("http://scanhost.example/washer/barCode/") || scanResult.startsWith("https://scanhost.example/washer/barCode/") || scanResult.startsWith("http://shortscan.example/barCode/") || scanResult.startsWith("https://shortscan.example/barCode/")) {
                // Same extraction, taking the text that follows "barCode/".
                deviceQrCode = scanResult.split("barCode/", -1)[1];
            }
            LogUtil.I(TAG, "dealWithScanResult" + "   deviceQrCode=" + deviceQrCode);
            // A link matching none of the known prefixes leaves the code empty, so no screen is
            // opened.
            if (StringUtil.strIsNotNull(deviceQrCode)) {
                WasherDeviceDetailsActivity.startDeviceDetailByQrCode(this, deviceQrCode, 0);
            }
        } else {
            // Any non-link text is sent as-is as a bar code.
            WasherDeviceDetailsActivity.startDeviceDetailByBarCode(this, scanResult, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        // The first three tabs check the pager's attached child views rather than the adapter
        // count, so a tap is ignored until enough page views exist. The settings tab goes straight
        // to the last page.
        switch (v.getId()) {
            case R.id.tv_main_page:
                if (nVP.getChildCount() > 0) {
                    nVP.setCurrentItem(0);
                }
                break;
            case R.id.tv_manage:
                if (nVP.getChildCount() > 1) {
                    nVP.setCurrentItem(1);
                }
                break;
            case R.id.tv_class_room:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.HIKT_80.getId_(), null);
                if (nVP.getChildCount() > 2) {
                    nVP.setCurrentItem(2);
                }
                break;
            case R.id.tv_set_up:
                nVP.setCurrentItem(fragments.size() - 1);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the update manager registration when the screen is destroyed.
        PgyUpdateManager.unregister();
    }

    /**
     * Forwards the flag to the home fragment if it exists; it does nothing before initData creates
     * it.
     */
    public void setScrollviewDispatchKeyEventLineChart(boolean isShow) {
        if (mFirstPageFragment != null) {
            mFirstPageFragment.setScrollviewDispatchKeyEvent(isShow);

        }
    }

    @Override
    public void setTitle(String title, int hasBackBtn, @ColorRes int topBarTitleColorRes, @ColorRes int backgroundColorRes, View... v) {
        // The base class draws the title and right-hand views first; the code below only deals
        // with popups and tab state.
        super.setTitle(title, hasBackBtn, topBarTitleColorRes, backgroundColorRes, v);
        // The scan hint belongs to the home page and the account hint to the settings page, so
        // each is paused whenever another title is shown.
        if (!title.equals(getResources().getString(R.string.app_name)) && mPopupView != null) {
            //隐藏扫描二维码的提示框
            mPopupView.onPause();
        }
        if (!title.equals(getResources().getString(R.string.app_myself_setup)) && mChangeNumberPopupView != null) {
            //隐藏切换账号的提示框
            mChangeNumberPopupView.onPause();
        }
        if (title.equals(getResources().getString(R.string.app_name))) {

            // Resumes an existing scan hint. Otherwise it tries to show the hint, which happens at
            // most once because of the stored tag.
            if (mPopupView != null) {
                mPopupView.onResume();
            } else {
                showRemindOfScan();
            }

            mainPresenter.selectButton(mainPageTab, R.color.tap_text_color_checked, R.drawable.icon_shouye_pre);
            mainPresenter.selectButton(manageTab, R.color.tap_text_color_unchecked, R.mipmap.cion_jingyingguanli_dis);
            mainPresenter.selectButton(classRoomTab, R.color.tap_text_color_unchecked, R.mipmap.cion_hailiketang_dis);
            mainPresenter.selectButton(setUpTab, R.color.tap_text_color_unchecked, R.mipmap.cion_gerenshezhi_dis);
        } else if (title.equals(getResources().getString(R.string.app_manage))) {
            mainPresenter.selectButton(mainPageTab, R.color.tap_text_color_unchecked, R.drawable.icon_shouye_dis);
            mainPresenter.selectButton(manageTab, R.color.tap_text_color_checked, R.mipmap.cion_jingyingguanli_pre);
            mainPresenter.selectButton(classRoomTab, R.color.tap_text_color_unchecked, R.mipmap.cion_hailiketang_dis);
            mainPresenter.selectButton(setUpTab, R.color.tap_text_color_unchecked, R.mipmap.cion_gerenshezhi_dis);

        } else if (title.equals(getResources().getString(R.string.app_classroom_haili))) {

            mainPresenter.selectButton(mainPageTab, R.color.tap_text_color_unchecked, R.drawable.icon_shouye_dis);
            mainPresenter.selectButton(manageTab, R.color.tap_text_color_unchecked, R.mipmap.cion_jingyingguanli_dis);
            mainPresenter.selectButton(classRoomTab, R.color.tap_text_color_checked, R.mipmap.cion_hailiketang_pre);
            mainPresenter.selectButton(setUpTab, R.color.tap_text_color_unchecked, R.mipmap.cion_gerenshezhi_dis);

        } else if (title.equals(getResources().getString(R.string.app_myself_setup))) {

            mainPresenter.selectButton(mainPageTab, R.color.tap_text_color_unchecked, R.drawable.icon_shouye_dis);
            mainPresenter.selectButton(manageTab, R.color.tap_text_color_unchecked, R.mipmap.cion_jingyingguanli_dis);
            mainPresenter.selectButton(classRoomTab, R.color.tap_text_color_unchecked, R.mipmap.cion_hailiketang_dis);
            mainPresenter.selectButton(setUpTab, R.color.tap_text_color_checked, R.mipmap.cion_gerenshezhi_pre);

            // Same resume-or-create rule for the account-switch hint on the settings page.
            if (mChangeNumberPopupView != null) {
                mChangeNumberPopupView.onResume();
            } else {
                showRemindOfChangeAcctounNum();
            }

        }
    }

    @Override
    public boolean onPageBack() {
        // Back on the classroom page returns to the home page, or to the manage page when
        // setPageGone has hidden the home tab.
        if (fragments.size() > nVP.getCurrentItem() && (fragments.get(nVP.getCurrentItem())) instanceof ClassRoomFragment) {
            nVP.setCurrentItem(mainPageTab.getVisibility() == View.VISIBLE ? 0 : 1);
            return false;
        }
        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        // Two presses within 2000 ms exit. Example: the first press at t=10000 with a stored 0
        // gives a difference of 10000, so the toast shows and 10000 is stored. A press at 11500
        // differs by 1500 and exits; a press at 12500 differs by 2500 and shows the toast again.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            ToastUtil.showShortToast(this, "再按一次退出程序");
            mPressedTime = mNowTime;
        } else {//退出程序
            this.finish();
            // After finish the whole process is ended. Both branches return false.
            System.exit(0);
        }
        return false;
    }

    /**
     * 当页面没有加载好的时候隐藏按钮
     */
    public void setPageGone(String pageName) {
        // Only "FirstPageFragment" is handled; any other name does nothing.
        switch (pageName) {
            case "FirstPageFragment":
                // When the home page is showing, the manage tab is clicked and its title set
                // explicitly, so the user is not left on a hidden page. Only then is the home tab
                // hidden.
                if (nVP.getCurrentItem() == 0) {
                    //当显示的是主页需要跳转到 管理页面
                    manageTab.performClick();
                    setTitle(getResources().getString(R.string.app_manage), 0, R.color.app_blue, R.color.app_white);
                }
                mainPageTab.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 用于显示切换账号时的文案提示
     */
    public void showRemindOfChangeAcctounNum() {
        boolean isShown = false;
        // Returns early if the hint is already visible or its tag was stored by an earlier call.
        if (mChangeNumberPopupView != null && mChangeNumberPopupView.isShown()) {
            isShown = true;
        }
        isShown = (isShown || SpAppConfigUtil.remindPopIsShown(MainActivity.this, "app_config_change_number_pop"));
        if (isShown) {
            return;
        }
        // The tag is stored before the popup is built, so even a popup that fails to show is not
        // offered again.
        SpAppConfigUtil.remindPopAddTAG(MainActivity.this, "app_config_change_number_pop");
        mChangeNumberPopupView = new PopupView(MainActivity.this);
        mChangeNumberPopupView.showSimpleContent(tvTitleChangeAccountNumber, "点我登录其他账号");
    }

    /**
     * 用于显示扫码时的文案提示
     */
    public void showRemindOfScan() {
        boolean isShown = false;
        // Same once-only rule as the account hint, using its own tag and anchored to the scan
        // icon.
        if (mPopupView != null && mPopupView.isShown()) {
            isShown = true;
        }
        isShown = (isShown || SpAppConfigUtil.remindPopIsShown(MainActivity.this, "app_config_first_page_scan_pop"));
        if (isShown) {
            return;
        }
        SpAppConfigUtil.remindPopAddTAG(MainActivity.this, "app_config_first_page_scan_pop");
        mPopupView = new PopupView(MainActivity.this);
        mPopupView.showSimpleContent(vScan, "识别设备下单二维码/IMEI条形码");
    }

    /**
     * Handles the latest-version answer for the activity it was created with and decides between
     * no dialog, an optional update dialog or a forced one.
     */
    class MainLatestVersionLinsener implements BaseNetWorkInterface<BaseData<LatestVersion>> {

        private MainActivity context;

        public MainLatestVersionLinsener(MainActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            // A network failure only shows a short toast.
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseData<LatestVersion> latestVersionBaseData) {
            String isShow = "";
            String updateText = "";
            if (latestVersionBaseData.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK) && StringUtil.strIsNotNull(latestVersionBaseData.getData())) {
                // Proceeds only when the server version number is greater than the installed one.
                // For example, server "12" against installed 11 continues, while "11" returns.
                if (!(Integer.parseInt(latestVersionBaseData.getData().getVersionNumber()) > appVersion)) {
                    return;
                }
                String downUrl = "" + latestVersionBaseData.getData().getDownloadURL();
                // Concatenating onto "" turns a null value into the text "null", which is not "Y",
                // so the optional dialog stays hidden.
                isShow += latestVersionBaseData.getData().getHomeShow();
                if (latestVersionBaseData.getData().getUpdateText() != null && !"".equals(latestVersionBaseData.getData().getUpdateText())) {
                    updateText += latestVersionBaseData.getData().getUpdateText();
                }
                // "N" marks an optional update, shown only when the home-show flag is "Y". Any
                // other value, including null, leads to the forced dialog in the else branch.
                if ("N".equals(latestVersionBaseData.getData().getIsMandatory())) {

                    if (StringUtil.strIsNotNull(isShow) && isShow.equals("Y")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                        // The custom layout is set on the dialog window after show, and the views
                        // below are looked up in that window.
                        alertDialog.show();
                        alertDialog.setCancelable(false);
                        // A default ColorDrawable has colour 0, which is transparent, so only the
                        // custom layout's own background is drawn.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                        alertDialog.setContentView(R.layout.show_pop_dialog_updata);
                        TextView version = alertDialog.getWindow().findViewById(R.id.tv_dialog_message);
                        version.setText(updateText);
                        // Makes long release notes scroll inside the fixed-size text view.
                        version.setMovementMethod(ScrollingMovementMethod.getInstance());
                        alertDialog.getWindow().findViewById(R.id.tv_yes_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toIntentServiceUpdate(downUrl);
                                alertDialog.dismiss();
                            }
                        });

                        alertDialog.getWindow().findViewById(R.id.tv_no_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                } else {
                    // Forced update: the dialog cannot be cancelled and has only the confirm
                    // button, so it stays up until the download is started.
                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    alertDialog.setContentView(R.layout.show_pop_dialog_updata_tow);
                    TextView version = alertDialog.getWindow().findViewById(R.id.tv_dialog_message);
                    version.setText(updateText);
                    version.setMovementMethod(ScrollingMovementMethod.getInstance());
                    alertDialog.getWindow().findViewById(R.id.tv_yes_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toIntentServiceUpdate(downUrl);
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        }
    }

    //开启服务执行应用新版本的下载
    public void toIntentServiceUpdate(String downUrl) {
        // The download runs in UpdateIntentService, which receives the update action plus the
        // "appName" and "downUrl" extras.
        Intent mIntent = new Intent(MainActivity.this, UpdateIntentService.class);
        mIntent.setAction("com.galdarix.washcallmanager.action.UPDATE");
        mIntent.putExtra("appName", "update_washerCallManager");
        mIntent.putExtra("downUrl", downUrl);
        startService(mIntent);
    }
}
