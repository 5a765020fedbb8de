/*
 * Shows a laundry's devices as five tabbed lists, one per device state, each list held by its own
 * DeviceListByStateFragment. The static starters put the laundry id, name and either a device code
 * or a QR code into the Intent, and setToolBar reads them back into fields. Those fields are then
 * copied into each fragment's arguments when getFragment builds the pages. Tab titles, fragments
 * and refreshTitleList's count mapping all rely on the same order: all, running, free, fault,
 * dropped. Activity results, filter data and device changes are passed on to the fragments.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.interfaces.AllFragmentsDataChangeInActivityInterface;
import com.galdarix.washcallmanager.mvp.modle.been.BottomTypeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceFilterParamBeen;
import com.galdarix.washcallmanager.mvp.modle.been.device.DeviceStateNumBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.ListPageType;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceStateEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.DeviceListByStateFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class LaundryEquipmentManagementActivity extends SelectListActivity implements XListView.IXListViewListener, AllFragmentsDataChangeInActivityInterface<DeviceBean> {

    private PopupWindow mPopupWindow;
    /**
     * Empty until setToolBar fills them from the Intent, so a fragment built before that gets
     * empty values in its arguments.
     */
    private String titleName = "", id = "",deviceCode="",qrCode="";
    private int typePage = 1;
    private LaundryManagementPresenter laundryManagementPresenter;

    /**
     * Page fragments, kept in the same order as selectPages so that tab index N shows fragment N.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    ArrayList<SelectPageBean> selectPages = new ArrayList<>();

    /**
     * Each page gets the same laundry, device-code and QR-code filters and differs only in the
     * state string it is given.
     */
    private void addDeviceListByStateFragment(String state) {
        Fragment fragment = new DeviceListByStateFragment();
        Bundle bundle = new Bundle();

        bundle.putInt(LaundryManagementPresenter.PAGE_TYPE, ListPageType.DEVICE_STATE);
        bundle.putString(LaundryManagementPresenter.LAUNDRY_ID, id);
        bundle.putString(laundryManagementPresenter.DEVICE_STATE, state);
        bundle.putString("deviceCode", deviceCode);
        bundle.putString("QRCODE", qrCode);
        fragment.setArguments(bundle);
        fragments.add((BaseFragment) fragment);
    }
    /**
     * Appends to fragments without clearing it first, so each call adds five more pages. "-1" is
     * the state value for the "all" tab.
     */
    @Override
    public ArrayList<BaseFragment> getFragment() {
        addDeviceListByStateFragment("-1");
        addDeviceListByStateFragment(DeviceStateEnum.RUNING.getType() + "");
        addDeviceListByStateFragment(DeviceStateEnum.FREE.getType() + "");
        addDeviceListByStateFragment(DeviceStateEnum.FAULT.getType() + "");
        addDeviceListByStateFragment(DeviceStateEnum.DROPS.getType() + "");
        return fragments;
    }

    /**
     * Cleared first so that repeated calls always give exactly five titles. Each count starts at
     * "0" until refreshTitleList sets it.
     */
    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        selectPages.clear();
        selectPages.add(new SelectPageBean("全部", R.color.order_state_blue, "0", new BottomTypeBeen(R.drawable.select_column_blue)));
        selectPages.add(new SelectPageBean("运行", R.color.app_yellow, "0", new BottomTypeBeen(R.drawable.select_column_yellow)));
        selectPages.add(new SelectPageBean("空闲", R.color.order_state_blue, "0", new BottomTypeBeen(R.drawable.select_column_blue)));
        selectPages.add(new SelectPageBean("故障", R.color.order_state_color_fault, "0", new BottomTypeBeen(R.drawable.select_column_fault)));
        selectPages.add(new SelectPageBean("掉线", R.color.order_state_unline, "0", new BottomTypeBeen(R.drawable.select_column_unline)));
        return selectPages;
    }

    @Override
    public IPresenter bindPresenter() {
        laundryManagementPresenter = new LaundryManagementPresenter();
        return laundryManagementPresenter;
    }

    /**
     * Same as startLaundryEquipmentManagementActivity, but passes a QR code under "QRCODE" instead
     * of a device code. setToolBar reads these exact extra keys.
     */
    public static void startActivityByQrCode(BaseActivity baseActivity, String laundryName, @ListPageType int pageType, String laundryId, String qrcode) {
        Intent intent = new Intent(baseActivity,LaundryEquipmentManagementActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE, pageType);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_ID, laundryId);
        intent.putExtra("laundryName", laundryName);
        intent.putExtra("QRCODE", qrcode);
        baseActivity.startActivity(intent);
    }

    /**
     * The extra keys written here must match the ones setToolBar reads back, or those fields end
     * up null.
     */
    public static void startLaundryEquipmentManagementActivity(BaseActivity baseActivity,String laundryName, @ListPageType int pageType, String laundryId, String deviceCode) {
        Intent intent = new Intent(baseActivity, LaundryEquipmentManagementActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE, pageType);
        intent.putExtra(LaundryManagementPresenter.LAUNDRY_ID, laundryId);
        intent.putExtra("laundryName", laundryName);
        intent.putExtra("deviceCode", deviceCode);
        baseActivity.startActivity(intent);
    }
    /**
     * A page limit of size minus one (4 for the five pages) keeps every page alive while the user
     * switches tabs. Without it, pages would be rebuilt and lose their loaded lists and filters.
     */
    @Override
    public void initData() {
        setRefeshDataByClinkTitle(true);
        if (fragments!=null)
        setOffscreenPageLimit(fragments.size()-1);
        setViewpagerNotScroll(false);
        setRightFragment(true,View.inflate(this,R.layout.util_popup_fragment,null));
    }

    /**
     * Request 10026 reloads every page that supports pull-to-refresh, and TO_DETAIL_REQUEST_CODE
     * is forwarded to all pages so they can handle it. The 10041 check stands apart from the
     * request code, so any returning screen can close this one with that result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "onActivityResult.resultCode=" + resultCode);
        //刷新全部fragment
        if (requestCode == 10026) {
            for (int i = 0; fragments!=null&&i < fragments.size(); i++) {
                if (fragments.get(i) instanceof XListView.IXListViewListener) {
                    ((XListView.IXListViewListener) fragments.get(i)).onRefresh();
                }
            }
        } else if (requestCode == ApiConstant.TO_DETAIL_REQUEST_CODE) {
            for (int i = 0; fragments!=null&&i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
        if(resultCode == 10041){
            finish();
        }
    }

    /**
     * Intentionally does nothing: the activity has no list of its own, and reloads are started on
     * the fragments in onActivityResult.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    /**
     * The popup is built only on the first call and then reused, so each later call just toggles
     * it between shown and hidden.
     */
    public void popupWindowShow(View v) {
        if (mPopupWindow == null) {
            // 初始化pop
            View layout = View.inflate(this, R.layout.top_triangle_popuwindow, null);
            TextView tvAddDevice = (TextView) layout.findViewById(R.id.tv_add_device);
            TextView tvMoreThanOneSet = (TextView) layout.findViewById(R.id.tv_more_than_one_set);
            TextView tvRecord = (TextView) layout.findViewById(R.id.tv_record);
            // Every menu entry first records a click event, then opens its screen, then closes the
            // popup so it is not still open when the user comes back.
            tvAddDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBGLTJAN_46.getId_(),null);
                    AddDeviceDeviceInfoActivity.startEditInfoOfAddDeviceActivity(LaundryEquipmentManagementActivity.this);
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tvMoreThanOneSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBPLSZ_76.getId_(),null);
                    // 10040 is the request code this screen is started with.
                    DeviceMoreThanTheOneSetActivity.startDeviceMoreThanTheOneSetActivity(LaundryEquipmentManagementActivity.this,10040);
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            tvRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBQJJL_77.getId_(),null);
                    ClearHistoryRecordActivity.startClearHistoryActivity(LaundryEquipmentManagementActivity.this,null);
                    if (mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            //点击外部关闭,popuwindow
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A background, even an empty one, is what lets the outside-touch setting dismiss the
            // popup.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        }
        // Toggle: tapping the anchor while the popup is open closes it instead of opening it
        // again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(v);
        }
    }



    /**
     * Left empty: this activity does no loading of its own to redo.
     */
    @Override
    public void reloadData() {

    }



    /**
     * Maps a tab index to a count field, so it depends on the title order from getSelectTitle. For
     * example, a runNum of 3 makes tab 1 read "3". The parent is told to redraw even when there
     * are no titles to update.
     */
    public void refreshTitleList(DeviceStateNumBeen allAccountState) {
        if (selectPages!=null&&selectPages.size()>0){
            for (int index = 0; index < selectPages.size(); index++) {
                switch (index) {
                    case 1://运行
                        selectPages.get(index).setNum(allAccountState.getRunNum()+"");
                        break;
                    case 2://空闲
                        selectPages.get(index).setNum(allAccountState.getFreeNum()+"");
                        break;
                    case 3://故障
                        selectPages.get(index).setNum(allAccountState.getBreakNum()+"");
                        break;
                    case 4://掉线
                        selectPages.get(index).setNum(allAccountState.getDroppedNum()+"");
                        break;
                    case 0://全部
                        selectPages.get(index).setNum(allAccountState.getTotalNum()+"");
                        break;
                }
            }
        }
        super.refreshTitleList(selectPages);
    }

    /**
     * Only type 1 is handled, and it means filter data. Null data clears every page's filter by
     * passing six nulls. Data of any other class is ignored.
     */
    @Override
    public void setPullFragmentData(int type, Object data) {
        if (type == 1) {
            for (int i = 0; fragments!=null&&i < fragments.size(); i++) {
                if (fragments.get(i) instanceof DeviceListByStateFragment) {
                    if (data == null) {
                        ((DeviceListByStateFragment) fragments.get(i)).deviceScreen(null, null, null, null, null,null);
                    } else if (data instanceof DeviceFilterParamBeen) {
                        ((DeviceListByStateFragment) fragments.get(i)).deviceScreen(((DeviceFilterParamBeen) data).getDeviceTypes(),
                                ((DeviceFilterParamBeen) data).getDeviceCategoryIds(),
                                ((DeviceFilterParamBeen) data).getDeviceModules(),
                                ((DeviceFilterParamBeen) data).getLaundryName(),
                                ((DeviceFilterParamBeen) data).getEnableStatus(),
                                ((DeviceFilterParamBeen) data).getDay());
                    }
                }
            }
        }
    }
    @Override
    public void setToolBar(Toolbar toolbar) {
        Intent intent = getIntent();
        // The default page type is DEVICE_STATE when the Intent has none.
        typePage = intent.getIntExtra(LaundryManagementPresenter.PAGE_TYPE, ListPageType.DEVICE_STATE);
        id = intent.getStringExtra(LaundryManagementPresenter.LAUNDRY_ID);
        deviceCode = intent.getStringExtra("deviceCode");
        qrCode = intent.getStringExtra("QRCODE");
        titleName = intent.getStringExtra("laundryName");
        LogUtil.D("initView", typePage + "");
        // Overwrites the laundry name just read, so the title is always this fixed text.
        titleName = "设备管理";
        // Stays null for roles that cannot change devices, so no "more" button is passed to the
        // toolbar.
        View addMore = null;
        if (RodeEnum.canToChangeDevice()) {
            addMore = addTitleRightImageView(R.drawable.icon_more_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowShow(v);
                }
            });
        }
        View addSearchAdd = addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBGLSSAN_47.getId_(),null);
                SearchingDeviceResultActivity.startSearchingDeviceResultActivity(LaundryEquipmentManagementActivity.this);
            }
        });
        // The search and "more" buttons are shown only for a plain single-laundry view. An id such
        // as "12,15", or any device code or QR code, gives a plain title without the buttons.
        if ((id == null || !id.contains(",")) && TextUtils.isEmpty(deviceCode) && TextUtils.isEmpty(qrCode)) {
            setToolbarTitleWithViews(titleName, 1, addSearchAdd, addMore);
        } else {
            setToolbarTitle(titleName, 1);
        }
    }

    /**
     * Forwards the changed device to every page that implements the same interface, so that each
     * tab can update its copy.
     */
    @Override
    public void changeData(DeviceBean deviceBean) {
        LogUtil.I(TAG, "AcvtivitychangeData");
        for (int i = 0; fragments!=null&&i < fragments.size(); i++) {
            if (fragments.get(i) instanceof AllFragmentsDataChangeInActivityInterface) {
                ((AllFragmentsDataChangeInActivityInterface) fragments.get(i)).changeData(deviceBean);
            }
        }
    }


}
