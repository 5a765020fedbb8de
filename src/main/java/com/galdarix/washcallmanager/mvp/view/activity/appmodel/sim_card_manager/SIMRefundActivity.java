/*
 * Shows a two-tab SIM refund screen: one tab for applying for a refund and one for the refund
 * records. getFragment and getSelectTitle each return a list, and the two lists are paired by
 * position, so the first title labels the first fragment. initData puts a title and an info icon
 * in the toolbar, and the icon opens the refund rules web page. No presenter is bound.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.modle.been.BottomTypeBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.fragment.simcard.SIMRefundFragment;
import com.galdarix.washcallmanager.mvp.view.fragment.simcard.SIMRefundRecordFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class SIMRefundActivity extends SelectListActivity {
    ArrayList<SelectPageBean> selectTitles = new ArrayList<>();
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public ArrayList<BaseFragment> getFragment() {
        // 退费申请页面
        fragments.add(new SIMRefundFragment());
        // 退费记录页面
        fragments.add(new SIMRefundRecordFragment());
        return fragments;
    }

    @Override
    public ArrayList<SelectPageBean> getSelectTitle() {
        // Both tabs share the same text colour and underline drawable, so only the label tells
        // them apart; the third argument is left null.
        SelectPageBean page1 = new SelectPageBean("SIM卡退费", R.color.order_state_blue, null, new BottomTypeBeen(R.drawable.select_column_blue));
        SelectPageBean page2 = new SelectPageBean("退费记录", R.color.order_state_blue, null, new BottomTypeBeen(R.drawable.select_column_blue));
        selectTitles.add(page1);
        selectTitles.add(page2);
        return selectTitles;
    }

    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public int getTitleContentStyle() {
        return 0;
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initData() {
        // Tapping the info icon opens the refund rule page in WebActivity and passes an empty page
        // title.
        setToolbarTitleWithView("SIM卡退费管理", 1,
                addTitleRightImageView(R.drawable.icon_detail_circle_exclamation_point, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.startWebActivity(SIMRefundActivity.this, "", H5Constant.SIM_REFUND_RULE);
                    }
                })
        );
    }

    @Override
    public void setToolBar(Toolbar toolbar) {
        // Two columns, one for each tab from getSelectTitle.
        setMaxNumColumn(2);
    }
}
