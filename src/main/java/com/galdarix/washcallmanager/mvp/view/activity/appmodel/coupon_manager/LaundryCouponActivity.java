/*
 * Shows a store's laundry coupons as tabs: an "all" tab with status 0, then one tab for each
 * CouponStatesEnum status except INCALID, each backed by a CouponFragment. Each fragment gets the
 * same phone, type and createDate filters in its arguments, so setToolBar, which reads those
 * fields from the intent, must run before getFragment. The toolbar's batch-void button switches a
 * selection mode on and off and posts a sticky CouponVoid EventbusParams event. changePageState
 * receives that event and passes it to every CouponFragment. While selection mode is on, enable()
 * returns false, and a back press leaves the mode instead of the page.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.CouponNumbBean;
import com.galdarix.washcallmanager.mvp.modle.been.evenbus.EventbusParams;
import com.galdarix.washcallmanager.mvp.modle.been.left_popupwindow.CouponSearchBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponStatesEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.LaundryCouponsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel.DistributeToBookingActivity;
import com.galdarix.washcallmanager.mvp.view.fragment.laundry_coupon.CouponFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 洗衣券管理
 */

public class LaundryCouponActivity extends SelectListActivity {
     /**
      * A value of "1" builds the list toolbar with the search icon and batch-void button; any
      * other value, such as the "2" sent by the search page, titles the page "搜索" and adds
      * neither.
      */
     String pageType;
    String phone;
    String type;

    private LaundryCouponsPresenter laundryCouponsPresenter = new LaundryCouponsPresenter();
    String createDate;
    TextView batchVoidView;
    /**
     * Compared with pageType in setToolBar to choose list mode.
     */
    private final String PAGETYPE_LIST = "1";
    private final String PAGETYPE_LIST_SEARCH = "2";
    View searchIconView;

    /**
     * False only while batch-void selection mode is on; only isToSelect changes it.
     */
    private boolean enable = true;


    /**
     * pageType picks the toolbar mode; phone and createDate become filters that every coupon
     * fragment receives.
     */
    public static void startLaundryCouponActivity(BaseActivity activity, String phone, String createDate, String pageType) {
        Intent intent = new Intent(activity, LaundryCouponActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("createDate", createDate);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    @Override
    public IPresenter bindPresenter() {
        return laundryCouponsPresenter;
    }

    /**
     * Because the subscription is sticky, the last CouponVoid event posted with postSticky is
     * delivered again as soon as this activity registers in initView, not only events posted
     * afterwards.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void changePageState(EventbusParams eventbusParams) {
        if (EventbusParams.CouponVoid.class.getName().equals(eventbusParams.type)) {
            // An event that carries OPERATION_CHANGE_COMMINT ends selection mode here, resetting
            // the button text, its tag and enable; the same event still goes on to the fragments
            // below.
            if (eventbusParams.map.containsKey(EventbusParams.CouponVoid.OPERATION_CHANGE_COMMINT)) {
                isToSelect(false);
            }

            // Every CouponFragment receives each CouponVoid event, including the ones this
            // activity posts itself from the batch-void button.
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof CouponFragment) {
                    ((CouponFragment) fragment).changeOperationState(eventbusParams);
                }
            }
        }
    }

    /**
     * Last counts received; kept so other code can read them after the tabs are updated.
     */
    public CouponNumbBean couponNumbBean;
    /**
     * Writes counts onto tabs by position: index 0 gets the total, 1 the unused count, 2 the used
     * count, 3 the expired count, and any later tab keeps its number. For example,
     * getUnUsedNumber() of 7 becomes "7" on the second tab. This only labels the right tabs if
     * getSelectTitle puts the statuses in that order.
     */
    public void refreshTitleList(CouponNumbBean couponNumbBean) {
        this.couponNumbBean = couponNumbBean;
        if (pageBeans != null && pageBeans.size() > 0) {

            for (int i = 0; i < pageBeans.size(); i++) {
                if (i == 0) {
                    pageBeans.get(i).setNum(couponNumbBean.getCouponAll() + "");
                } else if (i == 1) {
                    pageBeans.get(i).setNum(couponNumbBean.getUnUsedNumber() + "");
                } else if (i == 2) {
                    pageBeans.get(i).setNum(couponNumbBean.getHaveBeenUsedNumber() + "");
                } else if (i == 3) {
                    pageBeans.get(i).setNum(couponNumbBean.getExpiredNumber() + "");
                }
            }


        }
        // The base class refresh runs even when there are no tabs yet.
        super.refreshTitleList(pageBeans);
    }

    @Override
    public boolean enable() {
        return enable;
    }

    /**
     * The tabs and the fragments are built by the same loop over CouponStatesEnum with the same
     * INCALID filter, so tab i always pairs with fragment i.
     */
    ArrayList<SelectPageBean> pageBeans = new ArrayList<>();
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        // Cleared first so that a repeated call does not add a second set of tabs.
        pageBeans.clear();
        addTitle("全部", 0, "0", R.drawable.icon_four_qunbuxuanzhong);

        for (CouponStatesEnum couponStatesEnum : CouponStatesEnum.values()) {
            // This exclusion must match the one in getFragment, or tabs and fragments fall out of
            // step.
            if (couponStatesEnum.getStatu() != CouponStatesEnum.INCALID.getStatu()) {
                addTitle(couponStatesEnum.getName(), couponStatesEnum.getStatu(), "0", R.drawable.icon_four_qunbuxuanzhong);
            }
        }

        return pageBeans;
    }

    private void addTitle(String title, int cardType, String num, @DrawableRes int topIcon) {

        // Each tab starts with the count given by num; refreshTitleList replaces it later.
        SelectPageBean bean = new SelectPageBean(title, cardType, num, 0, 1);

        int res_id = R.drawable.icon_device_fault_select;

        // The bottom icon depends on the status: NO_USE and USEED have their own icons, and every
        // other code, including 0 for the "all" tab, keeps the default icon.
        switch (CouponStatesEnum.getCouponStatesByCode(cardType)) {
            case NO_USE:
                res_id = R.drawable.icon_device_free_select;
                break;
            case USEED:
                res_id = R.drawable.icon_device_running_select;
                break;
            default:
                break;
        }

        bean.setBottomTypeBeen(0, res_id);
        pageBeans.add(bean);
    }

    @Override
    public ArrayList<BaseFragment> getFragment() {
        fragments.clear();
        // Status "0" means no status filter and belongs to the "all" tab.
        addCouponFragment("0");

        for (CouponStatesEnum couponStatesEnum : CouponStatesEnum.values()) {
            if (couponStatesEnum.getStatu() != CouponStatesEnum.INCALID.getStatu()) {
                addCouponFragment(couponStatesEnum.getStatu() + "");
            }
        }

        return fragments;
    }

    /**
     * The status is the enum's integer as a string; the fragment reads the date under the key
     * "createdDate", not "createDate".
     */
    private void addCouponFragment(String status) {
        CouponFragment couponFragment = new CouponFragment();

        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("phone", phone);
        bundle.putString("type", type);
        bundle.putString("createdDate", createDate);
        couponFragment.setArguments(bundle);

        fragments.add(couponFragment);
    }

    /**
     * Entering the mode tags the button OPERATION_VOID, relabels it, and jumps to the NO_USE tab;
     * leaving it restores the label and the OPERATION_SHOW tag. This method posts no event; its
     * callers do that.
     */
    public void isToSelect(boolean isToSelect) {
        if (isToSelect) {
            batchVoidView.setTag(OperationState.OPERATION_VOID);
            batchVoidView.setText("退出操作");
            this.selectPageByStute(CouponStatesEnum.NO_USE.getStatu());
        } else {
            batchVoidView.setText("批量作废");
            batchVoidView.setTag(OperationState.OPERATION_SHOW);
        }
        this.enable = !isToSelect;
    }

    public int getOperationState() {
        // Falls back to OPERATION_SHOW when the button was never created (search mode) or has no
        // tag, so back presses and clicks then behave as if not in selection mode.
        return batchVoidView != null && batchVoidView.getTag() != null ? (int) batchVoidView.getTag() : OperationState.OPERATION_SHOW;
    }

    /**
     * Keeps the last tab whose type equals stute; if none matches, index 0, the "all" tab, is
     * selected.
     */
    public void selectPageByStute(int stute) {
        int index = 0;
        for (int i = 0; i < pageBeans.size(); i++) {
            if (pageBeans.get(i).getType() == stute) {
                index = i;
            }
        }
        super.selectPage(index);
    }

    @Override
    public void initData() {
        this.dataStute(null, -1);
        View rightViews = View.inflate(this, R.layout.util_right_coupon_type_layout, null);
        this.setRightFragment(true, rightViews);

        // During selection mode, a tab click only shows a toast asking the user to exit the
        // operation first; this listener does not block the click itself.
        this.setOnColumnClickListener((position, view) -> {
            if (!this.enable()) {
                ToastUtil.showShortToast(this, "请先【退出操作】");
            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The floating add button records an analytics click, then opens the coupon-distribution
        // screen.
        this.setSuspendedButton(R.drawable.sp_icon_add_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**统计 */
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYQGLFSAN_57.getId_(), null);

                Intent intent = new Intent(LaundryCouponActivity.this, DistributeToBookingActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        type = intent.getStringExtra("type");
        createDate = intent.getStringExtra("createDate");
        pageType = intent.getStringExtra("pageType");

        String title = "洗衣券管理";
        if (PAGETYPE_LIST.equals(pageType)) {
            // The search icon opens SearchCouponActivity, which starts a new LaundryCouponActivity
            // in search mode.
            searchIconView = addTitleRightImageView(R.drawable.icon_search_coupon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**统计 */
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYQGLSSAN_56.getId_(), null);
                    Intent searchIntent = new Intent(v.getContext(), SearchCouponActivity.class);
                    startActivity(searchIntent);
                }
            });
            batchVoidView = (TextView) addTitleRightTextView("批量作废", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LaundryCouponActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventbusParams mEventbusParam = new EventbusParams();
                            mEventbusParam.type = EventbusParams.CouponVoid.class.getName();

                            // From OPERATION_SHOW the click enters selection mode, hides search
                            // and posts the OPERATION_VOID key. From OPERATION_VOID it leaves the
                            // mode, shows search again and posts the OPERATION_SHOW key.
                            switch (getOperationState()) {
                                case OperationState.OPERATION_SHOW:
                                    isToSelect(true);
                                    mEventbusParam.map.put(EventbusParams.CouponVoid.OPERATION_VOID, "1");
                                    searchIconView.setVisibility(View.GONE);
                                    break;
                                case OperationState.OPERATION_VOID:
                                    isToSelect(false);
                                    mEventbusParam.map.put(EventbusParams.CouponVoid.OPERATION_SHOW, "1");
                                    searchIconView.setVisibility(View.VISIBLE);
                                    break;
                            }

                            // The event is posted only if one of the cases above added a key.
                            if (mEventbusParam.map.size() > 0) {
                                EventBus.getDefault().postSticky(mEventbusParam);
                            }
                        }
                    });
                }
            });
            // The starting tag makes the first click enter selection mode.
            batchVoidView.setTag(OperationState.OPERATION_SHOW);
        } else {
            title = "搜索";
            //搜索状态进来
        }
        // In search mode both views are still null when passed here.
        this.setToolbarTitleWithViews(title, 1, searchIconView, batchVoidView);
        this.setMaxNumColumn(4);
    }

    @Override
    public void setPullFragmentData(int screenSize, Object object) {
        // Only screenSize 1 is handled. A null object clears the filters on every coupon fragment,
        // a CouponSearchBeen applies its types, categories and createDate, and any other object is
        // ignored.
        if (screenSize == 1) {
            for (int i = 0; fragments != null && i < fragments.size(); i++) {
                if (fragments.get(i) instanceof CouponFragment) {
                    if (object == null) {
                        ((CouponFragment) fragments.get(i)).setScreen(null, null, null, null);
                    } else if (object instanceof CouponSearchBeen) {
                        ((CouponFragment) fragments.get(i)).setScreen(((CouponSearchBeen) object).getTypes(), ((CouponSearchBeen) object).getCategorys(), null, ((CouponSearchBeen) object).getCreateDate());
                    }

                }
            }
        }
    }


    /**
     * Values stored as the tag of batchVoidView to track whether selection mode is on.
     */
    public static class OperationState {
        public static final int OPERATION_SHOW = 1;
        public static final int OPERATION_VOID = 2;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void reloadData() {

    }

    @Override
    public boolean onPageBack() {
        // In selection mode, back clicks the batch-void button, which leaves the mode and posts
        // the OPERATION_SHOW event; returning true keeps the page open.
        if (getOperationState() == OperationState.OPERATION_VOID) {
            this.batchVoidView.performClick();
            return true;
        }
        return super.onPageBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results go to every fragment, not only the visible one.
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
