/*
 * Builds and refreshes the home screen: a banner carousel, a single home image, a notice strip,
 * shortcut modules, top statistics, a device-status pie chart with four filter tabs, an optional
 * line chart, and pop-up dialogs for adverts, a new agreement and a merchant notice. initView
 * binds views and reusable dialog layouts, and initData then starts the first load through
 * toGetData, which also runs again on pull-to-refresh and on the reload button. Almost all data
 * arrives through ManageFraPresenter callbacks, and each callback writes into shared fields such
 * as the module list, deviceStatusMap and moduleNumberMap that later clicks read back. The module
 * response decides which sections are visible and starts the follow-up requests for top data,
 * device counts and the unread-message count.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.advertisement.AdversitingConstant;
import com.galdarix.washcallmanager.mvp.modle.advertisement.AdvertisementManager;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceNumByStatus;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceStatusView;
import com.galdarix.washcallmanager.mvp.modle.been.FirstDataBeen;
import com.galdarix.washcallmanager.mvp.modle.been.FirstPageModleBeen;
import com.galdarix.washcallmanager.mvp.modle.been.FirstTopDataBeen;
import com.galdarix.washcallmanager.mvp.modle.been.FocusPicture;
import com.galdarix.washcallmanager.mvp.modle.been.MesssagePush;
import com.galdarix.washcallmanager.mvp.modle.been.TongZhiBeen;
import com.galdarix.washcallmanager.mvp.modle.been.pieview.PieDataEntity;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.Notice;
import com.galdarix.washcallmanager.mvp.modle.enum_package.AppModel;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SpAppConfigUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.wxapi.WeChatAppLets;
import com.galdarix.washcallmanager.mvp.presenter.management.ManageFraPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.FirstModelAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.FirstpagePeiColorAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.quota.FirstPageTopDataAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp.view.customView.SuperKanner;
import com.galdarix.washcallmanager.mvp.view.customView.image.MobileImageView;
import com.galdarix.washcallmanager.mvp.view.customView.pie_view.PieChart;
import com.galdarix.washcallmanager.mvp.view.customView.pie_view.PieChartConstant;
import com.galdarix.washcallmanager.mvp.view.dialog.DialogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目首页
 */
public class FirstPageFragment extends BaseFragment {
    private DialogUtil.Builder dialogUtilPrivacy;
    private DialogUtil.Builder dialogUtil;
    private TextView showMessage;
    private TextView finsBtn;
    private SuperKanner firstHomeTopKannner;
    private RelativeLayout rly_top_kannerKannner;
    /**
     * Filled in initView from manageFraPresenter.appUpdate and stays -1 until then.
     */
    public int appVersion = -1;
    private BaseActivity activity;
    /**
     * Latest banner array; banner item clicks index into it, and a failed banner reload falls back
     * to it.
     */
    FocusPicture[] focusPictures;
    /**
     * First picture of the home-image advert, read when ivShouye is clicked to open the customer
     * program.
     */
    private FocusPicture focusPicture;
    /**
     * Pop-up adverts collected so far; showInterstitial only ever shows the element at index 0.
     */
    ArrayList<FocusPicture> popupPictures = new ArrayList<>();
    TextView tvAll, tvWasherDevice, tvShoesDevice, tvDryerDevice;
    /**
     * Order must match the indices used by selectDevice and the deviceStatusMap keys: 0 all, 1
     * washer, 2 shoes, 3 dryer.
     */
    ArrayList<TextView> deviceTabs = new ArrayList<>();
    /**
     * First merchant notice received, kept so the notice dialog buttons can mark it read by id.
     */
    private Notice notice;
    private LinearLayout not_network;
    private PullToRefreshScrollView prvRefresh;

    private LinearLayout llyStatisticalTitle, llySelectDevice;

    private MobileImageView ivShouye;

    //饼图数据
    private LinearLayout llySelectDeviceData;

    /**
     * 饼图数据
     */
    private PieChart pieChart;
    /**
     * 快捷
     */
    private LinearLayout llyQuick;

    private MyGridView mgvShortcutModel;
    private FirstModelAdapter firstshortcutModelAdapter;
    private ArrayList<FirstPageModleBeen> firstshortcutPageModleBeens = new ArrayList<>();

    /**
     * 折线图
     */
    private LineChartFragment lineChartFragment;

    /**
     * 缺省页容器
     */
    private LinearLayout manage_Lin;
    /**
     * 设备顶部信息
     */
    private RecyclerView gvTopdata;
    /**
     * Counts how many of the four module-driven sections the last module response enabled; zero
     * makes MainActivity hide this page.
     */
    public int pageInfoCount = 0;

    private String TAG = "ManageF";
    private ManageFraPresenter manageFraPresenter;

    private LinearLayout utiles_temporarily_no_data;
    Drawable whiteBackground, grayBackground;
    int whiteColor, deviceTypeColor;

    private TextView tvTongzhi;

    private TextView okBtn;
    private TextView agreeBtn;
    private TextView disagreeBtn;
    private TextView tvShowMessageOne;
    private TextView tvShowMessageTow;
    View promptView;
    View dialogView;
    FirstDataBeen firstData;

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment by the base class.
        return R.layout.fragment_first_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.I(TAG, "onResume=" + toString());
    }


    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated binding reuses the same presenter, which the many request
        // methods below all depend on.
        if (manageFraPresenter == null) {
            manageFraPresenter = new ManageFraPresenter();
        }
        return manageFraPresenter;
    }

    /**
     * 获取新协议，没有则查询商家公告
     */
    public void popupGetNewAgreement() {
        // The two pop-up dialogs are chained: a non-empty agreement URL shows the agreement
        // dialog, while an empty URL, an unsuccessful code or a failed request all fall through to
        // the merchant notice, so this chain opens at most one of them.
        manageFraPresenter.postGetNewAgreement(new RequestNetWork<BaseData<String>>() {
            @Override
            public void success_(BaseData<String> date) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                    if (StringUtil.strIsNotNull(date.getData())) {
                        showDialogNewAgreement(date.getData());
                    } else {
                        getQueryMerchantNotice();
                    }
                } else {
                    getQueryMerchantNotice();
                }
            }

            @Override
            public void filed_(Exception exception) {
                getQueryMerchantNotice();
            }
        });
    }

    /**
     * 商家公告
     */
    public void getQueryMerchantNotice() {
        manageFraPresenter.getQueryMerchantNotice(new RequestNetWork<BaseListDate<Notice>>() {
            @Override
            public void success_(BaseListDate<Notice> date) {
                // Only the first notice of a successful, non-empty list is used, and the dialog
                // opens only when its text is non-empty.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode()) &&
                        date.getData() != null && date.getData().size() > 0) {
                    notice = date.getData().get(0);
                    if (StringUtil.strIsNotNull(notice.getContext())) {
                        showDialog(notice.getContext());
                    }
                }
            }

            @Override
            public void filed_(Exception exception) {
            }
        });
    }

    @Override
    @RequiresApi(api = 16)
    public void initView(LayoutInflater inflater) {
        // Cast is needed because the presenter and advert helpers take BaseActivity; the host must
        // be one.
        activity = (BaseActivity) getActivity();
        tvTongzhi = (TextView) findViewById(R.id.tv_tongzhi);
        prvRefresh = (PullToRefreshScrollView) findViewById(R.id.prv_refresh);
        not_network = (LinearLayout) findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        manage_Lin = (LinearLayout) findViewById(R.id.lly_list_defult_view);
        osvScrollview = (ScrollView) findViewById(R.id.osv_scrollview);
        firstHomeTopKannner = (SuperKanner) findViewById(R.id.first_home_top_kannner, true);
        rly_top_kannerKannner = (RelativeLayout) findViewById(R.id.rly_top_kanner);
        findViewById(R.id.reload_btn, true);
        llyStatisticalTitle = (LinearLayout) findViewById(R.id.lly_statistical_figure);

        llySelectDevice = (LinearLayout) findViewById(R.id.lly_select_device_data);
        pieChart = (PieChart) findViewById(R.id.pc_devices);
        pieChart.setTouchStyle(PieChartConstant.TOUCH_TYPE_MOVE);
        llyQuick = (LinearLayout) findViewById(R.id.lly_quick);
        mgvShortcutModel = (MyGridView) findViewById(R.id.mgv_model_shortcut);

        llySelectDeviceData = (LinearLayout) findViewById(R.id.lly_select_device_data);
        tvAll = (TextView) findViewById(R.id.tv_all, true);
        tvWasherDevice = (TextView) findViewById(R.id.tv_washer_device, true);
        tvShoesDevice = (TextView) findViewById(R.id.tv_shoes_device, true);
        tvDryerDevice = (TextView) findViewById(R.id.tv_dryer_device, true);
        ivShouye = (MobileImageView) findViewById(R.id.iv_shouye, true);

        // Cleared first so a second initView call for a recreated view does not append stale tab
        // views.
        deviceTabs.clear();
        deviceTabs.add(tvAll);
        deviceTabs.add(tvWasherDevice);
        deviceTabs.add(tvShoesDevice);
        deviceTabs.add(tvDryerDevice);

        gvPieColor = (MyGridView) findViewById(R.id.mgv_color);
        // Adapters are reset so the next successful response creates new ones bound to the freshly
        // inflated grids instead of notifying adapters of destroyed views.
        firstshortcutModelAdapter = null;
        firstPageTopDataAdapter = null;
        pieColorAdapter = null;


        gvTopdata = (RecyclerView) findViewById(R.id.gv_topdata);
        // Six columns let two row layouts share one grid: items 0 to 2 take 2 spans each, so three
        // fill the first row, and later items take 3 spans, so two share each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == 1 || position == 2) {
                    return 2;
                } else {
                    return 3;
                }
            }
        });
        gvTopdata.setLayoutManager(gridLayoutManager);


        // The notice and agreement dialog layouts are inflated once and reused; showDialog and
        // showDialogNewAgreement only rewrite their text before wrapping them in a dialog.
        dialogView = View.inflate(activity, R.layout.show_pop_dialog_two_button, null);
        showMessage = dialogView.findViewById(R.id.show_message);
        okBtn = dialogView.findViewById(R.id.show_two);
        finsBtn = dialogView.findViewById(R.id.show_one);
        // Clicks on the dialog buttons are routed to this fragment's onClick by view id.
        okBtn.setOnClickListener(this);
        finsBtn.setOnClickListener(this);

        promptView = View.inflate(activity, R.layout.show_pop_prompt, null);
        tvShowMessageOne = promptView.findViewById(R.id.tv_show_message_1);
        tvShowMessageTow = promptView.findViewById(R.id.tv_show_message_2);
        disagreeBtn = promptView.findViewById(R.id.show_btn_cel);
        agreeBtn = promptView.findViewById(R.id.show_btn_ok);
        agreeBtn.setOnClickListener(this);
        disagreeBtn.setOnClickListener(this);


        appVersion = manageFraPresenter.appUpdate(activity);

        // Colors and drawables are loaded once so selectDevice can swap tab styles without
        // resource lookups on each tap.
        whiteColor = getResources().getColor(R.color.app_white);
        deviceTypeColor = getResources().getColor(R.color.first_page_select_device_type);
        whiteBackground = getResources().getDrawable(R.drawable.ll_bg_white_gray);
        grayBackground = getResources().getDrawable(R.drawable.sp_bg_gray);

        // Registers the empty, no-network and default containers with the base class, then sets
        // the initial state.
        addDefultView(utiles_temporarily_no_data,
                not_network, manage_Lin);
        dataStute(OTHER_VIEW);
    }


    /**
     * 用于刷新结束后调用
     */
    public void refreshEnd() {
        // The Handler uses the looper of the calling thread, so this must run on a looper thread;
        // the one-second delay keeps the refresh header visible briefly. It is called from several
        // callbacks per load, so completion may be signalled more than once.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            prvRefresh.onRefreshComplete();
        }, 1000);
    }

    /**
     * Load type of the last toGetData call, reused when GetModleLinsener requests the top data.
     */
    private int loadType = LoadUtil.LOAD_DEFULT;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload_btn:
                toGetData(LoadUtil.LOAD_DEFULT);
                break;
            case R.id.iv_shouye:
                // The home image only reacts after its advert loaded with a non-empty link.
                if (focusPicture != null && StringUtil.strIsNotNull(focusPicture.getHttpUrl())) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SYLXKF_68.getId_(), null);
                    new WeChatAppLets(activity).toWXCustomerProgram(focusPicture);
                }
                break;
            // Notice dialog buttons: both mark the stored notice as read, and the second one also
            // opens SimPayManageActivity.
            case R.id.show_one:
                setDialogClick();
                break;
            case R.id.show_two:
                setDialogClick();
                startActivity(new Intent(activity, SimPayManageActivity.class));
                break;
            // Tab indices passed here match the deviceTabs order and the deviceStatusMap keys.
            case R.id.tv_all:
                selectDevice(0);
                break;
            case R.id.tv_washer_device:
                selectDevice(1);

                break;
            case R.id.tv_shoes_device:
                selectDevice(2);
                break;
            case R.id.tv_dryer_device:
                selectDevice(3);
                break;
            // Agreement dialog buttons: agreeing reports the new agreement version, declining
            // exits the application.
            case R.id.show_btn_ok:
                setDialogAgreementClick();
                break;
            case R.id.show_btn_cel:
                setDialogAgreementCelClick();
                break;
            default:
                break;
        }
    }

    /**
     * popDialog 确认后按钮执行的事件
     */
    public void setDialogClick() {
        if (dialogUtil != null) {
            dialogUtil.dismiss();
        }
        // Marking read needs a notice with a non-empty id; without one the dialog is only
        // dismissed.
        if (notice != null && StringUtil.strIsNotNull(notice.getId())) {
            manageFraPresenter.postMerchantReadNotice(notice.getId());
        }
    }

    public void setDialogAgreementClick() {
        if (dialogUtilPrivacy != null) {
            dialogUtilPrivacy.dismiss();
        }
        // Sent after dismissing, whether or not a dialog was actually showing.
        manageFraPresenter.postUpdateAgreementVe();
    }

    public void setDialogAgreementCelClick() {
        if (dialogUtilPrivacy != null) {
            dialogUtilPrivacy.dismiss();
        }
        // Declining the new agreement ends the whole application instead of closing only the
        // dialog.
        MyApplication myApplication = (MyApplication) MyApplication.getMyApplicationContext();
        myApplication.SystemExit();
    }

    private void bunnerResouceShow(FocusPicture[] focusPictures) {
        // Stored before the carousel is updated so item clicks index the same array the carousel
        // shows.
        this.focusPictures = focusPictures;
        firstHomeTopKannner.setVisibility(View.VISIBLE);
        rly_top_kannerKannner.setVisibility(View.VISIBLE);
        firstHomeTopKannner.setFocusPictures(focusPictures);
    }

    public void showDialog(String message) {
        showMessage.setText(message);
        // Labels are set on every call because the dialog view is shared and reused.
        okBtn.setText("去缴费");
        finsBtn.setText("忽略");
        try {
            // If dialog creation throws, dialogUtil keeps its previous value and no dialog
            // appears.
            dialogUtil = DialogUtil.creatAlertDialog(activity, dialogView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
    }

    public void showDialogNewAgreement(String url) {
        // Both prompt lines get their agreement title turned into a link to the given URL before
        // the dialog is built.
        setDialogNewAgreement(tvShowMessageOne, url);
        setDialogNewAgreement(tvShowMessageTow, url);
        try {
            dialogUtilPrivacy = DialogUtil.creatAlertDialog(activity, promptView);
        } catch (NullCheckedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Only pulling from the top triggers a refresh; the labels apply to that header only.
        prvRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout endLabels = prvRefresh.getLoadingLayoutProxy(true, false);
        endLabels.setPullLabel("下拉刷新");
        endLabels.setRefreshingLabel("正在刷新");
        endLabels.setReleaseLabel("松开刷新");
        prvRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A refresh also reloads the line chart if it was already attached, then reloads
                // the page data with LOAD_ZERO.
                if (lineChartFragment != null) {
                    lineChartFragment.toRefresh();
                }
                toGetData(LoadUtil.LOAD_ZERO);
            }
        });
        // Initial load, then the pop-up advert and the agreement/notice chain are requested
        // independently, so their dialogs can arrive in any order.
        toGetData(LoadUtil.LOAD_DEFULT);
        popupAdversiting();
        // 判断协议更新
        popupGetNewAgreement();
        firstHomeTopKannner.setOnItemChecked((i, view) -> {
            // A negative carousel index is clamped to 0 before the bounds check against
            // focusPictures.
            if (i <= 0) {
                i = 0;
            }
            if (focusPictures != null && i < focusPictures.length) {
                UmengUtil.statisticsClickTrigger(focusPictures[i].getMdCode(), null);
                // Pictures of type "3" are counted in statistics but never open a page; other
                // types open WebActivity only when they have a link, and the points request is
                // sent before the activity starts.
                if (!"3".equals(focusPictures[i].getType())) {
                    if (focusPictures[i] != null && !TextUtils.isEmpty(focusPictures[i].getHttpUrl())) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("title", focusPictures[i].getTitle());
                        intent.putExtra("url_file", focusPictures[i].getHttpUrl());
                        manageFraPresenter.requestGetPointsModel(focusPictures[i].getId(), focusPictures[i].getFocusType());
                        startActivity(intent);
                    }
                }
            }
        });
        final HashMap map = new HashMap<String, Object>();
        firstHomeTopKannner.setOnPageChangeListener(new SuperKanner.KannerOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, View view) {
            }

            @Override
            public void onPageSelected(int position, View view) {
                LogUtil.I("onPageSelected", "position=" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state, View view) {
            }
        });
    }

    class GetModleLinsener implements BaseNetWorkInterface<BaseData<FirstDataBeen>> {

        @Override
        public void success(BaseData<FirstDataBeen> date) {
            // Any non-success result skips all section updates but still ends the refresh below.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                dataStute(manage_Lin, OTHER_VIEW);
                firstData = date.getData();
                // Reset because each successful response recounts the sections it enables; up to
                // four increments happen below.
                pageInfoCount = 0;
                if (date.getData().getAppModelListquick() != null && date.getData().getAppModelListquick().size() > 0) {
                    pageInfoCount++;
                    llyQuick.setVisibility(View.VISIBLE);
                    // The adapter keeps a reference to this same list, so it is cleared and
                    // refilled in place and later responses only need notifyDataSetChanged.
                    firstshortcutPageModleBeens.clear();
                    firstshortcutPageModleBeens.addAll(date.getData().getAppModelListquick());
                    if (firstshortcutModelAdapter == null) {
                        // moduleNumberMap at this moment is passed to the adapter; later
                        // replacements reach it through setNumberMap in toGetData.
                        firstshortcutModelAdapter = new FirstModelAdapter(firstshortcutPageModleBeens, activity, moduleNumberMap);
                        mgvShortcutModel.setAdapter(firstshortcutModelAdapter);
                        mgvShortcutModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The outer catch covers every step of the tap, including
                                // Enum.valueOf throwing for a module code that AppModel does not
                                // know, which produces the upgrade toast.
                                try {
                                    String versionName = "";
                                    try {
                                        PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                                        versionName = pi.versionName;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // The tag value is just the module version when the module has
                                    // a URL, otherwise the app versionName, an ampersand and the
                                    // version; for example versionName 2.1 and version 5 without a
                                    // URL give "2.1&5".
                                    String mdCode = (StringUtil.strIsNotNull(firstshortcutPageModleBeens.get(position).getModuleUrl()) ? "" : versionName + "&") + firstshortcutPageModleBeens.get(position).getVersion();
                                    // Stored under the module code, then the tag view of the
                                    // tapped cell is refreshed from the same module entry before
                                    // the module is opened.
                                    SpAppConfigUtil.moduleOfTagSet(activity, firstshortcutPageModleBeens.get(position).getCode(), mdCode);
                                    TextView textView = view.findViewById(R.id.tv_tag);
                                    firstshortcutModelAdapter.setTag(firstshortcutPageModleBeens.get(position), textView);
                                    manageFraPresenter.selectModel(activity, Enum.valueOf(AppModel.class, firstshortcutPageModleBeens.get(position).getCode()));
                                } catch (Exception e) {
                                    ToastUtil.showShortToast(activity, "暂无开通，请升级App");
                                }
                            }
                        });
                    } else {
                        firstshortcutModelAdapter.notifyDataSetChanged();
                    }
                } else {
                    llyQuick.setVisibility(View.GONE);
                }
                if (StringUtil.strIsNotNull(date.getData().getDiagramCode())) {
                    pageInfoCount++;
                    // The chart fragment is attached only once per fragment instance; later
                    // responses with a diagram code only count the section.
                    if (lineChartFragment == null) {
                        try {
                            lineChartFragment = LineChartFragment.newInstance(null);
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                            transaction.replace(R.id.linechart_fragment, lineChartFragment);
                            transaction.show(lineChartFragment);
                            // Allowing state loss lets the commit go through even when the
                            // response arrives after state has been saved.
                            transaction.commitAllowingStateLoss();
                        } catch (Exception e) {
                            // Attachment failures are reported as a statistics event with the
                            // exception text, and the page goes on without the chart.
                            Map map = new HashMap<String, Object>();
                            map.put("Page_firstPageFragment", e.toString());
                            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.LINE_CHART.getId_(), map);
                            e.printStackTrace();
                        }
                    }
                }
                if (date.getData().getCode() != null && !date.getData().getCode().equals("")) {
                    pageInfoCount++;
                    // Top data is requested with the load type of the current toGetData call and
                    // the code from this response.
                    manageFraPresenter.getTopMoudle(loadType, date.getData().getCode(), new BaseNetWorkInterface<BaseListDate<FirstTopDataBeen>>() {
                        @Override
                        public void success(BaseListDate<FirstTopDataBeen> date) {
                            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode()) && date.getData() != null && date.getData().size() > 0) {
                                // The adapter shares topModleBeens, so the list is refilled in
                                // place before creating or notifying it.
                                topModleBeens.clear();
                                topModleBeens.addAll(date.getData());
                                gvTopdata.setVisibility(View.VISIBLE);
                                if (firstPageTopDataAdapter == null) {
                                    firstPageTopDataAdapter = new FirstPageTopDataAdapter(topModleBeens, activity);
                                    gvTopdata.setAdapter(firstPageTopDataAdapter);
                                } else {
                                    firstPageTopDataAdapter.notifyDataSetChanged();
                                }
                            } else {
                                gvTopdata.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void failed(Exception exception) {

                        }
                    });
                } else {
                    gvTopdata.setVisibility(View.GONE);
                }
                if (date.getData().getDeviceControlCode() != null && !date.getData().getDeviceControlCode().equals("")) {
                    pageInfoCount++;
                    llyStatisticalTitle.setVisibility(View.VISIBLE);
                    llySelectDevice.setVisibility(View.VISIBLE);
                    pieChart.setVisibility(View.VISIBLE);
                    // Device counts arrive in DeviceNumByStatusLisener, which fills
                    // deviceStatusMap and selects the first tab.
                    manageFraPresenter.requestDeviceData(deviceNumListener);
                } else {
                    llyStatisticalTitle.setVisibility(View.GONE);
                    llySelectDevice.setVisibility(View.GONE);
                    pieChart.setVisibility(View.GONE);
                }
                // No enabled section means the host hides this page; otherwise the unread-message
                // count is requested for the host's message icon.
                if (pageInfoCount == 0) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).setPageGone(FirstPageFragment.class.getSimpleName());
                    }
                } else {
                    maincountAPPMessageLinsener = new MaincountAPPMessageLinsener(activity);
                    manageFraPresenter.getcountAPPMessage(maincountAPPMessageLinsener);
                }
            }
            refreshEnd();
        }

        @Override
        public void failed(Exception exception) {
            ToastUtil.showShortToast(activity, exception.toString());
            LogUtil.I(TAG, "GetModleLinsener " + exception.getMessage());
            exception.printStackTrace();
            // The no-network view replaces the page only when no shortcut modules were loaded
            // earlier, so a failed refresh keeps old content on screen.
            if (firstshortcutPageModleBeens == null || firstshortcutPageModleBeens.size() == 0) {
                dataStute(manage_Lin, NOT_NETWORK);
            }
            refreshEnd();
        }
    }


    class MaincountAPPMessageLinsener implements BaseNetWorkInterface<BaseData<MesssagePush>> {
        /**
         * Kept only for the failure toast; success uses the fragment's activity field.
         */
        private Context context;

        public MaincountAPPMessageLinsener(Context context) {
            this.context = context;
        }

        @Override
        public void success(BaseData<MesssagePush> date) {
            // An unread count above zero selects the badged message icon; zero or a non-success
            // code selects the plain one.
            if (date.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (date.getData().getUnreadCount() > 0) {
                    ((MainActivity) activity).getDrawableResource(R.drawable.message_center_tow);
                } else {
                    ((MainActivity) activity).getDrawableResource(R.drawable.message_center);
                }
            } else {
                ((MainActivity) activity).getDrawableResource(R.drawable.message_center);
            }
        }

        @Override
        public void failed(Exception exception) {
            ToastUtil.showShortToast(context, "数据请求失败 请检查您的网络");
        }
    }


    public class DeviceNumByStatusLisener implements BaseNetWorkInterface<BaseData<DeviceStatusView>> {

        @Override
        public void success(BaseData<DeviceStatusView> date) {
            // Every key 0 to 3 receives a list, empty when the server list is null or empty, so
            // selectDevice clears the pie for a type without data instead of showing stale slices.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode()) && date.getData() != null) {
                ArrayList<DeviceNumByStatus> deviceNumByStatuses = new ArrayList<>();
                if (date.getData().getAllList() != null && date.getData().getAllList().size() > 0) {
                    deviceNumByStatuses.addAll(date.getData().getAllList());
                    sort(deviceNumByStatuses);
                }
                deviceStatusMap.put("" + 0, deviceNumByStatuses);
                deviceNumByStatuses = new ArrayList<>();
                if (date.getData().getWashClothesList() != null && date.getData().getWashClothesList().size() > 0) {
                    deviceNumByStatuses.addAll(date.getData().getWashClothesList());
                    sort(deviceNumByStatuses);
                }
                deviceStatusMap.put("" + 1, deviceNumByStatuses);

                deviceNumByStatuses = new ArrayList<>();
                if (date.getData().getWashShoesList() != null && date.getData().getWashShoesList().size() > 0) {
                    deviceNumByStatuses.addAll(date.getData().getWashShoesList());
                    sort(deviceNumByStatuses);
                }
                deviceStatusMap.put("" + 2, deviceNumByStatuses);

                deviceNumByStatuses = new ArrayList<>();
                if (date.getData().getDryerList() != null && date.getData().getDryerList().size() > 0) {
                    deviceNumByStatuses.addAll(date.getData().getDryerList());
                    sort(deviceNumByStatuses);
                }
                deviceStatusMap.put("" + 3, deviceNumByStatuses);
                // After new data arrives the selection resets to the all-devices tab.
                selectDevice(0);
            }
        }

        @Override
        public void failed(Exception exception) {

        }
    }

    /**
     * Records a statistics event for the tab, restyles all tabs so only the selected one is
     * highlighted, and redraws the pie and the color legend from deviceStatusMap for the selected
     * index.
     */
    public void selectDevice(int index) {
        switch (index) {
            case 0:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.QBSB_14.getId_(), null);
                break;
            case 1:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYJ_15.getId_(), null);
                break;
            case 2:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XXJ_16.getId_(), null);
                break;
            case 3:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.HGJ_17.getId_(), null);
                break;
        }
        for (int i = 0; i < deviceTabs.size(); i++) {
            if (index == i) {
                deviceTabs.get(i).setTextColor(whiteColor);
                deviceTabs.get(i).setBackground(grayBackground);
                // A missing or empty list for the selected key clears the pie by passing null
                // data.
                if (deviceStatusMap.get("" + i) != null && deviceStatusMap.get("" + i).size() > 0) {
                    ArrayList<PieDataEntity> pieDataEntities = new ArrayList<>();
                    LogUtil.I(TAG, "deviceStatus.get(\"\" + i)=" + deviceStatusMap.get("" + i) + "\n" +
                            "deviceStatus.get(\"\" + i).size()=" + deviceStatusMap.get("" + i).size() + "\n");
                    for (int r = 0; r < deviceStatusMap.get("" + i).size(); r++) {
                        LogUtil.I(TAG, "z" + r);
                        DeviceNumByStatus deviceNumByStatus = deviceStatusMap.get("" + i).get(r);
                        // Fallback color for a status whose color string is missing or fails
                        // Color.parseColor.
                        int color = 0xFF0000FF;
                        try {
                            color = Color.parseColor(deviceNumByStatus.getColor());
                        } catch (Exception e) {
                        }
                        pieDataEntities.add(new PieDataEntity(deviceNumByStatus.getName(), deviceNumByStatus.getNum(), color));
                    }
                    // The legend adapter holds deviceList, so it is refilled in place with the
                    // same sorted entries the pie uses.
                    deviceList.clear();
                    deviceList.addAll(deviceStatusMap.get("" + i));
                    if (pieColorAdapter == null) {
                        pieColorAdapter = new FirstpagePeiColorAdapter(deviceList, activity);
                        gvPieColor.setAdapter(pieColorAdapter);
                    } else {
                        pieColorAdapter.notifyDataSetChanged();
                    }
                    pieChart.setDataList(pieDataEntities);
                    // Each tab selection replays the pie animation, given 2000 as its duration
                    // argument.
                    pieChart.startAnimation(2000);
                } else {
                    pieChart.setDataList(null);
                    pieChart.startAnimation(2000);
                }
            } else {
                deviceTabs.get(i).setTextColor(deviceTypeColor);
                deviceTabs.get(i).setBackground(whiteBackground);
            }
        }
    }

    /**
     * One shared listener instance is passed to every device-count request.
     */
    DeviceNumByStatusLisener deviceNumListener = new DeviceNumByStatusLisener();
    /**
     * Keys are the tab indices as strings, "0" to "3".
     */
    Map<String, ArrayList<DeviceNumByStatus>> deviceStatusMap = new HashMap<>();
    FirstpagePeiColorAdapter pieColorAdapter;
    ArrayList<DeviceNumByStatus> deviceList = new ArrayList<>();

    /**
     * Bubble sort in ascending order of getNum that stops after a pass with no swap; counts 5, 2,
     * 8 become 2, 5, 8 after the first pass, and the second pass swaps nothing and ends the loop.
     */
    public void sort(ArrayList<DeviceNumByStatus> dnbs) {
        if (dnbs == null) {
            return;
        }
        if (dnbs.size() <= 1) {
            return;
        }
        boolean goon = true;
        for (int i = 0; i < dnbs.size(); i++) {
            goon = false;
            // After pass i the largest i+1 values are already at the end, so each pass stops i
            // elements earlier.
            for (int r = 0; r < dnbs.size() - i - 1; r++) {
                if (dnbs.get(r).getNum() > dnbs.get(r + 1).getNum()) {
                    DeviceNumByStatus deviceNumByStatus = dnbs.get(r);
                    dnbs.set(r, dnbs.get(r + 1));
                    dnbs.set(r + 1, deviceNumByStatus);
                    goon = true;
                }
            }
            if (!goon) {
                break;
            }
        }
    }



    /**
     * Stores the load type for the follow-up top-data request, then fires the module, notice-text,
     * module-number and advert requests without waiting on one another.
     */
    public void toGetData(int loadTYpe_) {
        loadType = loadTYpe_;
        // The module listener is created once and reused for every load.
        if (getModleLinsener == null) {
            getModleLinsener = new GetModleLinsener();
        }
        String token = SPUserUtil.getToken(activity);
        manageFraPresenter.getMoudle(loadTYpe_, token, getModleLinsener);
        manageFraPresenter.getTongZhi(new BaseNetWorkInterface<BaseData<TongZhiBeen>>() {
            @Override
            public void success(BaseData<TongZhiBeen> date) {
                LogUtil.I(TAG, date.toString());
                refreshEnd();
                if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                    // The notice strip is shown only for a successful response with non-empty
                    // text; any other outcome hides it.
                    if (date.getData() != null && date.getData().getContext() != null && !"".equals(date.getData().getContext())) {
                        tvTongzhi.setVisibility(View.VISIBLE);
                        tvTongzhi.setText(date.getData().getContext());
                    } else {
                        tvTongzhi.setVisibility(View.GONE);
                    }
                } else {
                    tvTongzhi.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(Exception exception) {
                tvTongzhi.setVisibility(View.GONE);
                refreshEnd();
            }
        });

        manageFraPresenter.getModuleNumber(new RequestNetWork<BaseData<Map<String, Number>>>() {
            @Override
            public void success_(BaseData<Map<String, Number>> date) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                    if (date.getData() != null) {
                        // The whole map is replaced; if the shortcut adapter already exists it
                        // gets the new map, otherwise the adapter picks up this field when it is
                        // created.
                        moduleNumberMap = date.getData();
                        if (firstData != null && firstshortcutModelAdapter != null) {
                            firstshortcutModelAdapter.setNumberMap(moduleNumberMap);
                        }
                    }
                }
            }

            @Override
            public void filed_(Exception exception) {

            }
        });
        loadAdversiting();
    }

    /**
     * 保存设备信息的地方
     */
    private ArrayList<FirstTopDataBeen> topModleBeens = new ArrayList<>();
    /**
     * 适配器
     */
    private FirstPageTopDataAdapter firstPageTopDataAdapter;

    /**
     * 饼图颜色说明
     */
    private MyGridView gvPieColor;

    /**
     * Backs getInstent, so every caller of it shares one fragment instance.
     */
    private static FirstPageFragment firstPageFragment;

    private GetModleLinsener getModleLinsener;

    public static FirstPageFragment getInstent() {
        if (firstPageFragment == null) {
            firstPageFragment = new FirstPageFragment();
        }
        return firstPageFragment;
    }

    /**
     * 轮播图
     */
    private void loadAdversiting() {
        // Two requests use the same advert id with different types: the first fills the banner
        // carousel, the second the single home image.
        AdvertisementManager advertisementManager = new AdvertisementManager(activity,
                AdversitingConstant.MAIN_PAGE_BUNNER_AD_ID, AdvertisementManager.BANNER_NATIVE_JY_TYPE, new AdvertisementManager.RequestAdversitingListLinsenter<FocusPicture[]>() {
            @Override
            public void success(FocusPicture[] date) {
                LogUtil.I(TAG, "success 轮播图广告.length=" + date.length);
                if (date.length > 0) {
                    bunnerResouceShow(date);
                } else {
                    // An empty result clears the carousel with an empty array and hides the banner
                    // area.
                    FocusPicture[] focusPictures_ = new FocusPicture[0];
                    firstHomeTopKannner.setFocusPictures(focusPictures_);
                    firstHomeTopKannner.setVisibility(View.GONE);
                    rly_top_kannerKannner.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(Exception exception) {
                // On failure the last successfully loaded banners stay visible; with none loaded
                // the banner area is hidden.
                if (focusPictures == null) {
                    focusPictures = new FocusPicture[0];
                }
                LogUtil.I(TAG, "failed 轮播图广告.length=" + focusPictures.length);
                if (focusPictures.length > 0) {
                    firstHomeTopKannner.setFocusPictures(focusPictures);
                    firstHomeTopKannner.setVisibility(View.VISIBLE);
                    rly_top_kannerKannner.setVisibility(View.VISIBLE);
                } else {
                    firstHomeTopKannner.setVisibility(View.GONE);
                    rly_top_kannerKannner.setVisibility(View.GONE);
                }
            }
        });


        /**
         * 获取首页图片
         */
        AdvertisementManager advertisementManagerHomePage = new AdvertisementManager(activity,
                AdversitingConstant.MAIN_PAGE_BUNNER_AD_ID, AdvertisementManager.BANNER_NATIVE_SERVICE, new AdvertisementManager.RequestAdversitingListLinsenter<FocusPicture[]>() {
            @Override
            public void success(FocusPicture[] date) {
                if (date != null && date.length > 0) {
                    // Only the first picture is used, and it is kept for the ivShouye click
                    // handler.
                    focusPicture = date[0];
                    manageFraPresenter.setIv(ivShouye, date[0].getPictureURL());
                } else {
                    ivShouye.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(Exception exception) {
                ivShouye.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 弹屏广告
     */
    public void popupAdversiting() {
        AdvertisementManager advertisementManager = new AdvertisementManager(activity,
                AdversitingConstant.MAIN_PAGE_POPUP_AD_ID, AdvertisementManager.POPUP_NATIVE_JY_TYPE, new AdvertisementManager.RequestAdversitingListLinsenter<FocusPicture[]>() {
            @Override
            public void success(FocusPicture[] date) {
                // Results arriving after the activity started finishing are dropped, so no dialog
                // is built for a closing screen.
                if (activity != null && !activity.isFinishing()) {
                    if (date != null && date.length > 0) {
                        LogUtil.I(TAG, "success弹屏广告.length=" + date.length);
                        // Pictures are appended, and showInterstitial only shows the first element
                        // of the list.
                        popupPictures.addAll(Arrays.asList(date));
                        showInterstitial();
                    }
                }
            }

            @Override
            public void failed(Exception exception) {
                LogUtil.I(TAG, "弹窗Error" + exception.toString());
            }
        });
    }

    private MaincountAPPMessageLinsener maincountAPPMessageLinsener;

    private void showInterstitial() {
        WindowManager wm = this.activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        LogUtil.I(TAG, "插屏广告showInterstitial");
        // The dialog is created here but only shown from the image loader's completion callback,
        // so it never appears when no image URL is set or the image fails to load.
        if (popupPictures != null && popupPictures.size() > 0) {
            FocusPicture focusPicture = popupPictures.get(0);//弹屏
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // A plain ColorDrawable replaces the default window background behind the custom
            // layout.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            View view = View.inflate(activity, R.layout.advertisement_add, null);//这里自定义对话框布局
            RelativeLayout card_view = view.findViewById(R.id.card_view);
            ImageView iv_ad = view.findViewById(R.id.iv_ad);
            TextView tv_ad_tag = view.findViewById(R.id.tv_ad_tag);
            TextView tv_ad_name = view.findViewById(R.id.tv_ad_name);
            ImageView iv_ad_tag = view.findViewById(R.id.iv_ad_tag);
            ImageView iv_ad_name = view.findViewById(R.id.iv_ad_name);
            ImageView imagr_log = view.findViewById(R.id.imagr_log);
            imagr_log.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            String imgUrl = "";
            // Type "1" sets the image and makes it open the link in WebActivity; type "2" sets no
            // image, so no dialog is shown; any other type dismisses the unshown dialog.
            switch (focusPicture.getType()) {
                case "1":
                    imgUrl = focusPicture.getPictureURL();
                    iv_ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap without a link leaves the dialog open.
                            if (focusPicture.getHttpUrl() != null && !"".equals(focusPicture.getHttpUrl())) {
                                alertDialog.dismiss();
                                Intent intent = new Intent(activity, WebActivity.class);
                                intent.putExtra("title", focusPicture.getTitle());
                                intent.putExtra("url_file", focusPicture.getHttpUrl());
                                manageFraPresenter.requestGetPointsModel(focusPicture.getId(), focusPicture.getFocusType());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case "2":
                    break;
                default:
                    alertDialog.dismiss();
                    break;
            }
            LogUtil.I(TAG, "插屏广告展示 " + focusPicture.getType() + "   imgUrl=" + imgUrl);
            if (StringUtil.strIsNotNull(imgUrl)) {
                ImageLoader.getInstance().displayImage(imgUrl, iv_ad, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View loadedView) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View loadedView, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View loadedView, Bitmap bitmap) {
                        if (alertDialog != null) {
                            // The dialog is shown only while its activity is not finishing, and
                            // not a second time if already showing.
                            if (alertDialog.getContext() instanceof Activity) {
                                Activity activity = (Activity) alertDialog.getContext();
                                if (activity.isFinishing()) {
                                    return;
                                }
                                if (!alertDialog.isShowing()) {
                                    alertDialog.show();
                                    // The custom view is set after show because an AlertDialog
                                    // installs its own content when first shown, which would
                                    // replace content set earlier.
                                    alertDialog.setContentView(view);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View loadedView) {
                    }
                });
            }
            // Applied to the dialog whether or not it is later shown; closing then needs the close
            // image.
            alertDialog.setCanceledOnTouchOutside(false);
        } else {
            LogUtil.I(TAG, "弹窗没数据");
        }
    }

    /**
     * Replaced as a whole by getModuleNumber; the shortcut adapter receives the current instance.
     */
    Map<String, Number> moduleNumberMap = new HashMap<>();

    private ScrollView osvScrollview;

    /**
     * Acts only while the scroll view is on screen; isEnlarge false asks parents not to intercept
     * touches, true allows them to again.
     */
    public void setScrollviewDispatchKeyEvent(boolean isEnlarge) {
        if (osvScrollview != null && osvScrollview.isShown()) {
            osvScrollview.requestDisallowInterceptTouchEvent(!isEnlarge);
        }
    }


    /**
     * 协议部分
     */
    public void setDialogNewAgreement(TextView textView, String url) {
        // The plain text is split on the agreement title, and each occurrence between two pieces
        // is made a clickable span opening the URL in WebActivity.
        String textView_ = textView.getText().toString();
        String[] split = textView_.split("《海狸管家服务协议》");
        if (split.length > 1) {
            // One span per occurrence, so the arrays hold one less than the piece count.
            int[] starts = new int[split.length - 1];
            int[] ends = new int[split.length - 1];
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
            for (int i = 0; i < split.length; i++) {
                if (i < split.length - 1) {
                    // An occurrence starts after its preceding piece plus the end of the previous
                    // occurrence, and the 10 added for the end equals the delimiter's length; for
                    // pieces "A", "BC", "D" the spans cover 1 to 11 and 13 to 23.
                    starts[i] = split[i].length();
                    if (i > 0) {
                        starts[i] = starts[i] + ends[i - 1];
                    }
                    ends[i] = starts[i] + 10;
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            WebActivity.startWebActivity(activity, "隐私政策", url);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // activity.getColor needs API 23 or higher.
                            ds.setColor(activity.getColor(R.color.zhexian_blue));//设置文字颜色
                            ds.setUnderlineText(false);//去掉下划线
                        }
                    };
                    builder.setSpan(clickableSpan, starts[i], ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The text is replaced with the span-carrying copy, and the link movement method is
            // what makes the spans receive taps.
            textView.setText(builder);
            // 设置TextView可点击
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
