/*
 * Shows a paged list of laundry points loaded through LaundryManagementPresenter, turning each
 * LaundryData into a DeviceListShowBeen row in listShowBeens, which the adapter displays. Every
 * request passes laundryManagementLinsener, which only initView creates, so the field is null for
 * any request sent before initView. The first load, pull-to-refresh, load-more and the reload
 * button all share pageNumber and pageCount. The inner listener's success callback then clears or
 * appends rows, picks the empty or data layout and turns load-more on or off. A laundry point
 * deleted on its detail screen comes back through onActivityResult and is removed from the list by
 * id.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.github.florent37.viewanimator.ViewAnimator;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.ListPageType;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryEquipmentAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 洗衣点管理主页面
 */
public class LaundryManagementActivity extends BaseActivity implements XListView.IXListViewListener {

    LaundryManagementPresenter presenter;
    private Toolbar toolbar;
    private XListView laundryXListView;
    /**
     * The one row list for this screen: the adapter is built on it, and it is only cleared,
     * appended to or trimmed in place, so notifyDataSetChanged shows every change.
     */
    private ArrayList<DeviceListShowBeen> listShowBeens = new ArrayList<>();
    private LaundryEquipmentAdapter laundryAdapter;
    private LinearLayout reloadLinearLayout, noDataLinearLayout;
    private TextView reload_btnTextView;

    /**
     * Page index starting at 1. The first load, refresh and reload reset it to 1, and onLoadMore
     * advances it. A non-success retCode on a later page steps it back.
     */
    private int pageNumber = 1;
    /**
     * Page size sent with each request, also used to detect the last page: a page shorter than
     * this turns load-more off.
     */
    private int pageCount = 10;
    private TextView tvRefresh;
    private LaundryManagementLinsener laundryManagementLinsener;
    private PopupWindow mPopupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry;
    }

    @Override
    public IPresenter bindPresenter() {
        presenter = new LaundryManagementPresenter();
        return presenter;
    }

    /*
     * 更改数据格式
     * */
    public void changeData(ArrayList<LaundryData> list) {
        // Appends only and never clears; the success callback clears the list first when
        // pageNumber is 1. A null or empty list adds nothing. Each row keeps its LaundryData so
        // the click handlers and the count banner can read it later.
        if (list != null && list.size() > 0)
            for (LaundryData info : list) {

                DeviceListShowBeen deviceListShowBeen = new DeviceListShowBeen();
                deviceListShowBeen.setId(info.getId());
                deviceListShowBeen.setTitleName(info.getName());

                deviceListShowBeen.setContent1(info.getAddress());
                deviceListShowBeen.setContent2(info.getDeviceNum());

                deviceListShowBeen.setLaundryData(info);
                listShowBeens.add(deviceListShowBeen);
            }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        pageNumber = 1;
        // The first load passes LoadUtil.LOAD_DEFULT, while the pull gestures pass LOAD_ZERO; the
        // three empty strings are the same in every request from this screen.
        presenter.getLaundry(LoadUtil.LOAD_DEFULT, pageNumber, "", "", "", pageCount, laundryManagementLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);

        // Stays null when RodeEnum.canToChangeDevice() is false, and that null is passed as is to
        // setToolbarTitleWithViews, so the popup is only wired up for roles that pass the check.
        View addTextView = null;
        if (RodeEnum.canToChangeDevice()) {
            addTextView = addTitleRightTextView("添加", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowShow(view);
                }
            });
        }

        //添加页面右上角图标
        setToolbarTitleWithViews("洗衣点管理", 1, addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDGLSSAN_49.getId_(), null);
                LaundryManagemenSearchingtActivity.startLaundryManagemenSearchingtActivity(LaundryManagementActivity.this);
            }
        }), addTextView);

        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        laundryXListView = (XListView) findViewById(R.id.laundry_xlist);

        //添加页面三种状态的布局
        reloadLinearLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        reload_btnTextView = (TextView) findViewById(R.id.reload_btn, true);
        noDataLinearLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);

        laundryXListView.setBackground(null);
        laundryXListView.setPullLoadEnable(true);
        laundryXListView.setPullRefreshEnable(true);
        laundryXListView.setXListViewListener(this);

        // Created here, before initData or any list gesture sends a request that uses it.
        laundryManagementLinsener = new LaundryManagementLinsener(this);
        addDefultView(laundryXListView, reloadLinearLayout, noDataLinearLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LAUNDRY_RESULT_CODE is handled; the detail screen is opened with
        // LAUNDRY_REQUEST_CODE from the item click handler below, and its result is read here.
        if (resultCode == ApiConstant.LAUNDRY_RESULT_CODE) {

            //删除洗衣点
            String id = data.getStringExtra("id");
            if (id != null && !"".equals(id)) {
                //删除更改
                if (listShowBeens.size() > 0) {
                    // Rows whose id equals the returned id are removed in place, so the adapter,
                    // which holds the same list, only needs a notify.
                    for (int i = 0; i < listShowBeens.size(); i++) {
                        if (listShowBeens.get(i).getId().equals(id)) {
                            listShowBeens.remove(listShowBeens.get(i));
                        }
                    }
                }

                if (laundryAdapter != null) {
                    laundryAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Clears the rows at once and starts again from page 1; the failed callback shows
                // the reload layout, so this is the way back from it.
                listShowBeens.clear();
                pageNumber = 1;
                presenter.getLaundry(LoadUtil.LOAD_DEFULT, pageNumber, "", "", "", pageCount, laundryManagementLinsener);
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLoadMore() {
        // Advances the page before asking for it; the success callback steps it back when the
        // retCode is not a success.
        pageNumber++;
        presenter.getLaundry(LoadUtil.LOAD_ZERO, pageNumber, "", "", "", pageCount, laundryManagementLinsener);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // Unlike reload, the old rows stay visible until the success callback sees pageNumber 1
        // and clears them.
        presenter.getLaundry(LoadUtil.LOAD_ZERO, pageNumber, "", "", "", pageCount, laundryManagementLinsener);
    }

    public void stopXlistView() {
        // Both callbacks call this first, so the refresh and load-more indicators stop whatever
        // the outcome.
        laundryXListView.stopRefresh();
        laundryXListView.stopLoadMore();
    }

    /**
     * Builds the popup on the first call and reuses it afterwards. Each call toggles it: it is
     * dismissed when showing and dropped below the anchor otherwise.
     */
    public void popupWindowShow(View anchor) {
        if (mPopupWindow == null) {

            View view = View.inflate(this, R.layout.top_triangle_popuwindow_laundry_point, null);
            TextView tvAddDevice = (TextView) view.findViewById(R.id.tv_add_device);
            TextView tvMoreThanOneSet = (TextView) view.findViewById(R.id.tv_more_than_one_set);

            tvAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYDGLTJAN_48.getId_(), null);
                    AddLaundryActivity.startAddLaundryActivity(LaundryManagementActivity.this, -1);
                    // Each menu entry closes the popup after starting its screen, so it is not
                    // left open when the user returns.
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tvMoreThanOneSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BatchLaundryActivity.startBatchLaundryActivity(LaundryManagementActivity.this);
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });

            // The fourth argument makes the popup focusable; together with outside touch and the
            // empty BitmapDrawable background, a tap outside closes it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    class LaundryManagementLinsener implements BaseNetWorkInterface<BaseListDate<LaundryData>> {
        /**
         * The activity handed in at creation; used as the context for toasts, for the adapter and
         * for starting screens.
         */
        private LaundryManagementActivity context;

        public LaundryManagementLinsener(LaundryManagementActivity context) {
            this.context = context;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void success(BaseListDate<LaundryData> baseListDate) {
            stopXlistView();

            // Clearing happens before the retCode check, so a failed first-page response also
            // empties the list. The else branch below then notifies the adapter so the empty list
            // is shown.
            if (pageNumber == 1) {
                listShowBeens.clear();
            }
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseListDate.getRetCode())) {
                if (baseListDate.getData() != null) {
                    changeData(baseListDate.getData());
                }

                // The banner only appears for page 1 and only when the first row carries a
                // non-empty laundry count. It zooms in over 1000 ms, then fades out over 1000 ms
                // and is set GONE when the fade ends.
                if (pageNumber == 1 && listShowBeens.size() > 0 && !TextUtils.isEmpty(listShowBeens.get(0).getLaundryData().getLaundryCount())) {
                    tvRefresh.setVisibility(View.VISIBLE);
                    ViewAnimator.animate(tvRefresh)
                            .duration(1000)
                            .zoomIn()
                            .onStop(() -> {
                                ViewAnimator.animate(tvRefresh)
                                        .fadeOut()
                                        .duration(1000)
                                        .onStop(() -> {
                                            tvRefresh.setVisibility(View.GONE);
                                        })
                                        .start();

                            })
                            .start();
                    tvRefresh.setText("当前洗衣点数量为" + listShowBeens.get(0).getLaundryData().getLaundryCount() + "个");

                }

                // An empty result on page 1 shows the no-data layout and turns load-more off, so a
                // pull-up cannot ask for page 2.
                if (listShowBeens.size() == 0) {
                    dataStute(null, NOT_DATA);
                    laundryXListView.setPullLoadEnable(false);
                } else {
                    dataStute(null, HAVE_DATA);
                    // The adapter is built on the first non-empty result with the shared list and
                    // mode 1, and the click listener is attached once; later results only notify
                    // it.
                    if (laundryAdapter == null) {
                        laundryAdapter = new LaundryEquipmentAdapter(context, listShowBeens, 1);
                        laundryXListView.setAdapter(laundryAdapter);

                        laundryAdapter.setOnItemClickListener(new LaundryEquipmentAdapter.OnItemClickListener<DeviceListShowBeen>() {
                            @Override
                            public void onItemClickListener(String index, DeviceListShowBeen info) {
                                // The index strings come from LaundryEquipmentAdapter. TO_DETAILS,
                                // TO_DEVICE_MANAGE and TO_EDITOR are handled and any other value is
                                // ignored. Each action needs a non-empty laundry id.
                                switch (index) {

                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_DETAILS: //洗衣点详情
                                        if (!TextUtils.isEmpty(info.getLaundryData().getId())) {

                                            // Started with LAUNDRY_REQUEST_CODE, so a deletion
                                            // there comes back to onActivityResult and removes the
                                            // row here.
                                            LaundryManagParticularsActivity.
                                                    startLaundryManagParticularsActivity(LaundryManagementActivity.this,
                                                            info.getLaundryData().getId(),
                                                            ApiConstant.LAUNDRY_REQUEST_CODE);
                                        }
                                        break;

                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_DEVICE_MANAGE: //洗衣点设备管理
                                        if (!TextUtils.isEmpty(info.getLaundryData().getId())) {

                                            LaundryEquipmentManagementActivity.startLaundryEquipmentManagementActivity(context,
                                                    info.getLaundryData().getName(),
                                                    ListPageType.LAUNDRY,
                                                    info.getLaundryData().getId(), null);
                                        }
                                        break;

                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_EDITOR: //洗衣点修改
                                        if (!TextUtils.isEmpty(info.getLaundryData().getId())) {
                                            LaundryManagementUpdataActivity.startLaundryManagementUpdataActivity(LaundryManagementActivity.this,
                                                    "2",
                                                    info.getLaundryData().getId());
                                        }
                                        break;
                                }
                            }
                        });
                    } else {
                        laundryAdapter.notifyDataSetChanged();
                    }

                    // Last-page check. With pageCount 10, a page of 7 turns load-more off, and a
                    // full page of 10 keeps it on. If the next page then returns 0 rows while the
                    // list is not empty, it is turned off.
                    if (baseListDate.getData() == null || baseListDate.getData().size() < pageCount) {
                        laundryXListView.setPullLoadEnable(false);
                    } else {
                        laundryXListView.setPullLoadEnable(true);
                    }
                }
            } else {
                // Undoes onLoadMore's increment so the next pull-up asks for the same page again.
                // On page 1 the list was just cleared, so the adapter is refreshed instead.
                if (pageNumber > 1) {
                    pageNumber--;
                } else if (laundryAdapter != null) {
                    laundryAdapter.notifyDataSetChanged();
                }
                ToastUtil.showShortToast(context, baseListDate.getRetInfo());
            }
        }

        @Override
        public void failed(Exception exception) {
            // A transport failure hides the list and the empty layout and shows the reload layout;
            // pageNumber is left as it is.
            stopXlistView();

            noDataLinearLayout.setVisibility(View.GONE);
            reloadLinearLayout.setVisibility(View.VISIBLE);
            laundryXListView.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }

}
