/*
 * Builds a coupon filter panel with two three-column grids, one listing coupon types from
 * CouponEnum and one listing coupon categories from CouponCategoryEnum. initView finds the grids
 * and registers this fragment with the hosting SelectListActivity. initData then fills the lists
 * and attaches the adapters to those grids, so initView must have run first. Selecting types
 * narrows which categories are shown. Reset clears every selection, and submit passes the selected
 * types and the shown categories to the registered ActivityLeftPullFragmentInterface under key 1.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.laundry_coupon;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.base.SelectListFragment;
import com.galdarix.washcallmanager.mvp.interfaces.ActivityLeftPullFragmentInterface;
import com.galdarix.washcallmanager.mvp.modle.been.device.KeyValueBeen;
import com.galdarix.washcallmanager.mvp.modle.been.left_popupwindow.CouponSearchBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponCategoryEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceTypeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FlowRecyclerView;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.util.ArrayList;

/**
 * 功能描述
 * - 优惠券的属性筛选
 */
public class CouponSearchFragment extends SelectListFragment {
    private ActivityLeftPullFragmentInterface activityLeftPullFragmentInterface;
    SelectListActivity selectListActivity;
    private FlowRecyclerView frvCouponType;
    private FlowRecyclerView frvCouponCategory;
    DeviceTypeAdapter typeAdapter;
    DeviceTypeAdapter categoryAdapter ;
    private LinearLayout llyBurtton;
    private TextView tvReset;
    private TextView tvSubmit;

    ArrayList<KeyValueBeen> couponTypes = new ArrayList<>();
    /**
     * Backs the category adapter and is always refilled in place, never reassigned. It holds the
     * same KeyValueBeen objects as allCategories, so a select flag set through the grid is also
     * visible in allCategories.
     */
    ArrayList<KeyValueBeen> displayedCategories = new ArrayList<>();
    // 全部优惠券大类
    ArrayList<KeyValueBeen> allCategories = new ArrayList<>();
    // 一般优惠券大类
    ArrayList<KeyValueBeen> normalCategories = new ArrayList<>();
    // 自助优惠券大类
    ArrayList<KeyValueBeen> selfHelpCategories = new ArrayList<>();

    @Override
    public void initData() {
        //初始化优惠券类型
        for (CouponEnum e : CouponEnum.values()) {
            couponTypes.add(new KeyValueBeen(e.getName(), "" + e.getType()));
        }
        //初始化优惠券类别
        for (CouponCategoryEnum e : CouponCategoryEnum.values()) {
            displayedCategories.add(new KeyValueBeen(e.getName(), "" + e.getCode()));
        }
        // Every category goes into allCategories, and each one also goes into exactly one of two
        // subsets. The two self-help codes go to selfHelpCategories and all others go to
        // normalCategories. For example, seven categories would split into two self-help and five
        // normal.
        for (int i =0;i<displayedCategories.size();i++){
            allCategories.add(displayedCategories.get(i));
            if(displayedCategories.get(i).getValue().equals(""+CouponCategoryEnum.SELF_HELP_FLL_RED_COUPON.getCode())
                ||displayedCategories.get(i).getValue().equals(""+CouponCategoryEnum.SELF_HELP_KNOCK_COUPON.getCode())){
                selfHelpCategories.add(displayedCategories.get(i));
            }else {
                normalCategories.add(displayedCategories.get(i));
            }
        }
        // The null check keeps an existing adapter and its click listener if initData runs again.
        if (typeAdapter == null) {
            typeAdapter = new DeviceTypeAdapter(couponTypes);
            typeAdapter.setOnItemClickLinsenter(new OnItemClickLinsenter<KeyValueBeen>() {
                @Override
                public void onItemClick(ArrayList<KeyValueBeen> strArr, int position) {
                    // Flips this type's flag first, so the spliced string below already reflects
                    // the click.
                    strArr.get(position).setSelect(!strArr.get(position).isSelect());
                    typeAdapter.notifyDataSetChanged();
                    String types=spliceParam(strArr);
                    // Clearing before addAll keeps the shown list free of duplicates. Categories
                    // dropped here keep their select flag.
                    displayedCategories.clear();
                    // No type selected shows every category. The directional type alone shows only
                    // the self-help categories. The directional type together with others shows
                    // every category. Other types without the directional one show only the normal
                    // categories.
                    if(StringUtil.strIsNotNull(types)){
                        if(types.equals(""+CouponEnum.DIRECTIONAL_COUPON.getType())){
                            displayedCategories.addAll(selfHelpCategories);
                        }else if(types.contains(""+CouponEnum.DIRECTIONAL_COUPON.getType())){
                            displayedCategories.addAll(allCategories);
                        }else {
                            displayedCategories.addAll(normalCategories);
                        }
                    }else {
                        displayedCategories.addAll(allCategories);
                    }
                    // Guards the refresh in case the category adapter has not been built yet.
                    if(categoryAdapter!=null){
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        if (categoryAdapter == null) {
            categoryAdapter = new DeviceTypeAdapter(displayedCategories);
            categoryAdapter.setOnItemClickLinsenter(new OnItemClickLinsenter<KeyValueBeen>() {
                @Override
                public void onItemClick(ArrayList<KeyValueBeen> strArr, int position) {
                    // A category click only toggles its own flag and does not change the type
                    // list.
                    strArr.get(position).setSelect(!strArr.get(position).isSelect());
                    categoryAdapter.notifyDataSetChanged();
                }
            });
        }

        frvCouponType.setAdapter(typeAdapter);
        frvCouponCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // The cast assumes the host is a SelectListActivity; any other host throws
        // ClassCastException here.
        if (selectListActivity == null) {
            selectListActivity = (SelectListActivity) getActivity();
        }

        if (selectListActivity != null)
            selectListActivity.setScreenFragment(this);
        // Each grid needs its own GridLayoutManager, because a layout manager can be attached to
        // only one RecyclerView. Three spans put three chips on each row.
        GridLayoutManager gridLayoutManagerA = new GridLayoutManager(selectListActivity, 3);
        GridLayoutManager gridLayoutManagerB = new GridLayoutManager(selectListActivity, 3);
        frvCouponType = findViewById(R.id.frv_coupon_type);
        frvCouponCategory = findViewById(R.id.frv_coupon_category);
        frvCouponType.addItemDecoration(new SpaceItemDecoration());
        frvCouponType.setLayoutManager(gridLayoutManagerA);
        frvCouponCategory.addItemDecoration(new SpaceItemDecoration());
        frvCouponCategory.setLayoutManager(gridLayoutManagerB);
        tvReset = findViewById(R.id.tv_reset, true);
        tvSubmit = findViewById(R.id.tv_submit, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_search;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset: {
                // Clears every type flag and then redraws the type grid.
                for (KeyValueBeen str:
                     couponTypes) {
                    str.setSelect(false);
                }
                if(typeAdapter!= null)
                typeAdapter.notifyDataSetChanged();
                // Walks allCategories rather than the shown list, so categories that are currently
                // hidden are also deselected.
                for (KeyValueBeen str:
                        allCategories) {
                    str.setSelect(false);
                }
                // Restores the full category list, which matches the shown list when no type is
                // selected.
                displayedCategories.clear();
                displayedCategories.addAll(allCategories);
                if(categoryAdapter!= null)
                categoryAdapter.notifyDataSetChanged();
                if (activityLeftPullFragmentInterface != null) {
                    // Passing null under key 1 tells the listener that no filter applies.
                    activityLeftPullFragmentInterface.setData(1, null);
                }

                break;
            }
            case R.id.tv_submit: {
                if (activityLeftPullFragmentInterface != null) {
                    String types = spliceParam(couponTypes);
                    // Only the shown categories are spliced, so a category that was selected and
                    // then hidden by a type change is left out of the filter.
                    String categotys = spliceParam(displayedCategories);
                    LogUtil.I("CouPonSearch","types="+types+"|   categoryIds="+categotys);
                    // With nothing selected, submit behaves like reset and sends null instead of
                    // an empty filter bean.
                    if (types.length() == 0 && categotys.length() == 0) {
                        activityLeftPullFragmentInterface.setData(1, null);
                    } else {
                        CouponSearchBeen couponSearchBeen = new CouponSearchBeen();
                        couponSearchBeen.setTypes(types);
                        couponSearchBeen.setCategorys(categotys);
                        activityLeftPullFragmentInterface.setData(1, couponSearchBeen);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setActivityLeftPullFragmentInterface(ActivityLeftPullFragmentInterface activityLeftPullFragmentInterface) {
        this.activityLeftPullFragmentInterface = activityLeftPullFragmentInterface;
    }

    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    //重写RecyclerView的内部类，如果存在一个项目用到多个RecyclerView设置不同的间隔时，理应还设置不同的ItemDecoration
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        //列间距
        int horizontalSpace = 0;
        //行间距
        int verticalSpace = 10;

        //获取Item之间的间隔
        //通过设置Rect的Margin值设置item之间的间隔
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Sets no side gap and a 10 px gap above and below each item. Two stacked rows are
            // therefore 10 + 10 = 20 px apart.
            outRect.right = horizontalSpace;
            outRect.left = horizontalSpace;
            outRect.top = verticalSpace;
            outRect.bottom = verticalSpace;
        }
    }

}
