/*
 * Hosts three statistics tabs for device usage rate, device revenue and device failure rate. Each
 * tab is a StatisticMainPageFragment told its type by the PAGE_TYPE argument "1", "2" or "3".
 * SelectListActivity pulls the fragments and titles through getFragment and getSelectTitle, whose
 * orders must match. Results of screens started from the tabs arrive here and are forwarded by
 * request code to the fragment at the matching index, while timeAndIdsChange pushes a new time
 * range and point ids to every tab. Toolbar help clicks and tab switches also fire analytics
 * events through UmengUtil.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.interfaces.StatisticPageInterface;
import com.galdarix.washcallmanager.mvp.modle.been.BottomTypeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.fragment.statistic.StatisticMainPageFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class StatisticPageActivity extends SelectListActivity implements StatisticPageInterface {

    StatisticsPresenter presenter = new StatisticsPresenter();

    @Override
    public IPresenter bindPresenter() {
        return presenter;
    }

    @Override
    public void setToolBar(Toolbar toolBar) {
        // The toolbar's right icon records a click event and opens the statistics rules page in
        // WebActivity.
        View.OnClickListener listener = (view) -> {
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.TJFXGZSM_105.getId_(), null);
            WebActivity.startWebActivity(StatisticPageActivity.this, "规则说明", H5Constant.STATISTIC_RULES);
        };
        setToolbarTitleWithView("统计分析", 1,
                addTitleRightImageView(R.drawable.icon_four_guize, listener));
        // Set to three, matching the three tab titles built in getSelectTitle.
        setMaxNumColumn(3);
    }


    public static void startStatisticsActivity(Context context) {
        Intent intent = new Intent(context, StatisticPageActivity.class);
        context.startActivity(intent);
    }


    ArrayList<BaseFragment> fragments = new ArrayList<>();
    ArrayList<SelectPageBean> titles = new ArrayList<>();

    @Override
    public void initData() {
    }

    @Override
    public void reloadData() {

    }

    /**
     * Each fragment receives its tab type as a Bundle argument. The list index it lands at is the
     * index onActivityResult forwards to.
     */
    private void addFragment(String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString(StatisticsPresenter.PAGE_TYPE, pageType);
        BaseFragment fragment = new StatisticMainPageFragment();
        fragment.setArguments(bundle);
        fragments.add(fragment);
    }

    private void addTitle(String statu) {
        SelectPageBean bean = new SelectPageBean(statu, R.color.app_blue, null, new BottomTypeBeen(R.drawable.select_column_blue));
        titles.add(bean);
    }

    /**
     * Appends to the field list on every call and returns that list. The order here must match
     * getSelectTitle and the request-code routing in onActivityResult.
     */
    @Override
    public ArrayList<BaseFragment> getFragment() {
        addFragment("1");
        addFragment("2");
        addFragment("3");
        return fragments;
    }

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        // Titles are added in the same order as the fragments: usage rate, revenue, failure rate.
        addTitle("设备使用率");
        addTitle("设备营收");
        addTitle("设备故障率");
        return titles;
    }

    @Override
    public void setPullFragmentData(int index, Object a) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "s_p_a onActivityResult");
        // Each request code maps to a fixed tab: usage to index 0, revenue to 1 and failure rate
        // to 2. The size checks skip forwarding when that fragment has not been added yet.
        switch (requestCode) {
            case StatisticsPresenter.REQUEST_SCREEN_PAGE_FROM_DEVICE_USE_USAGE:
                if (fragments.size() > 0) {
                    fragments.get(0).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case StatisticsPresenter.REQUEST_SCREEN_PAGE_FORM_DEVICE_INCODE:
                if (fragments.size() > 1) {
                    fragments.get(1).onActivityResult(requestCode, resultCode, data);
                }
                break;
            case StatisticsPresenter.REQUEST_SCREEN_PAGE_FROM_DEVICE_FAILURE_RATE:
                if (fragments.size() > 2) {
                    fragments.get(2).onActivityResult(requestCode, resultCode, data);
                }
                break;
        }

    }


    /**
     * Sends a new time range and laundry point id to every tab that is a
     * StatisticMainPageFragment, so all three stay on the same filter.
     */
    public void timeAndIdsChange(String startTime, String endTime, String washBranchPointId) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                BaseFragment content = fragments.get(i);
                if (content != null && content instanceof StatisticMainPageFragment) {
                    ((StatisticMainPageFragment) content).changeParament(startTime, endTime, washBranchPointId);
                }
            }
        }
    }

    @Override
    public void selectPage(int page) {
        // The parent handles the switch first; an event is then logged per tab index, and indexes
        // beyond the three tabs log nothing.
        super.selectPage(page);
        switch (page) {
            case 0:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBSYL_101.getId_(), null);
                break;
            case 1:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBYS_102.getId_(), null);
                break;
            case 2:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.SBGZL_103.getId_(), null);
                break;
            default:
                break;
        }
    }
}
