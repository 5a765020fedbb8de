/*
 * Builds a screen with a strip of title tabs above a pager of fragments and keeps the two in step.
 * initView asks the subclass for fragments and titles, inflates one tab per title sized from the
 * screen width and maxNumColumn, and routes both tab clicks and page swipes into selectPage.
 * selectPage recolours the tabs, scrolls the strip to centre the chosen one and moves the pager.
 * refreshTitleList later rewrites tab texts and posts width corrections through UiHandler. A right
 * filter popup, a bottom popup and a custom popup are shown or dismissed in response to the filter
 * button and the filter fragment's state callbacks.
 */
package com.galdarix.washcallmanager.mvp.base;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.interfaces.ActivityLeftPullFragmentInterface;
import com.galdarix.washcallmanager.mvp.interfaces.IOnClickEnable;
import com.galdarix.washcallmanager.mvp.interfaces.RightPullFragmentInterface;
import com.galdarix.washcallmanager.mvp.interfaces.ViewState;
import com.galdarix.washcallmanager.mvp.modle.been.SelectPageBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.customView.NoScrollViewPagerAPP;
import com.galdarix.washcallmanager.mvp.view.customView.image.MobileImageView;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.ButtomPopupWindow;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.RightPopupWindows;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 描述：通过选择不同的标签，切换不同的item（tab_item）
 *
 * 说明：如果传过来的title没有icon或者数量，就不显示
 */
public abstract class SelectListActivity extends BaseActivity implements IOnClickEnable {

    /**
     * Filled once in initView; its widthPixels is the base for every tab width computed in
     * initView and refreshTitleList.
     */
    private DisplayMetrics outMetrics;
    public RightPopupWindows rightPopupWindows;
    public ButtomPopupWindow buttomWindow;
    public PopupWindow customPopupWindow;
    private MobileImageView suspendedButton;
    public NoScrollViewPagerAPP vpFragment;
    public ArrayList<? extends BaseFragment> fragments;
    public LinearLayout llyTopSelect;
    private Toolbar toolbar;
    public Drawable noDataDrawable;
    public Drawable haveDataDrawable;
    public TextView tvRightFragment;
    public HorizontalScrollView horizontalScrollView;
    ArrayList<SelectPageBean> selectTitles;
    MyFragmentAdapter adapter;
    /**
     * Pixels taken off the screen width before dividing it among tabs whenever the filter button
     * is shown.
     */
    final int rightFragmentOffset = 60;
    /**
     * 默认最多显示滑动列数
     */
    public int maxNumColumn = 6;
    /**
     * Read only when tab widths are computed, so setting it through setRightFragment does not
     * resize tabs that are already laid out.
     */
    boolean isRightFragmentShown = false;
    /**
     * When true, a page reached by swiping also gets refeshData after onResume.
     */
    private boolean isRefeshData = false;
    private OnColumnClickListener onColumnClickListener;
    private UiHandler uiHandler;
    private int horizontalAllLength = 0;
    LinearLayout noDataLayout;
    LinearLayout reloadLayout;
    TextView reloadButton;
    ImageView verticalLine;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_list;
    }


    @Override
    public abstract void initData();

    /**
     * 获取选中之后的title标题
     */
    public abstract ArrayList<SelectPageBean> getSelectTitle();


    public abstract ArrayList<? extends BaseFragment> getFragment();

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(LayoutInflater layoutInflater) {
        setTopViewShow(false);
        uiHandler = new UiHandler(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        setToolBar(toolbar);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv);
        llyTopSelect = (LinearLayout) findViewById(R.id.lly_top_select);
        verticalLine = (ImageView) findViewById(R.id.iv_vertical_line);
        tvRightFragment = (TextView) findViewById(R.id.tv_right_fragment);
        vpFragment = (NoScrollViewPagerAPP) findViewById(R.id.vp_fragment);
        reloadLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        suspendedButton = (MobileImageView) findViewById(R.id.miv_coupon_add, true);
        reloadButton = (TextView) findViewById(R.id.reload_btn, true);
        noDataLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        super.addDefultView(reloadLayout, noDataLayout);
        dataStute(null, -1);

        // With no fragments the method returns here, so no tabs, adapter or page listener are set
        // up.
        fragments = getFragment();
        if (fragments == null || fragments.size() == 0) {
            return;
        }
        selectTitles = getSelectTitle();
        // More than three pages keeps three on each side alive. Exactly three keeps two. One or
        // two pages leave the ViewPager default.
        if (fragments.size() > 3) {
            vpFragment.setOffscreenPageLimit(3);
        } else if (fragments.size() > 2) {
            vpFragment.setOffscreenPageLimit(2);
        }
        if (selectTitles != null && selectTitles.size() > 0) {
            horizontalAllLength = 0;
            for (int i = 0; i < selectTitles.size(); i++) {
                View itemView = View.inflate(this, R.layout.select, null);
                TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                TextView num = (TextView) itemView.findViewById(R.id.tv_number);
                TextView button = (TextView) itemView.findViewById(R.id.tv_button);
                ImageView image = (ImageView) itemView.findViewById(R.id.iv_icon);

                //设置字体粗细
                name.setTypeface(null, getTitleContentStyle());
                // Only the first tab starts in its selected colour, matching the pager's initial
                // page. The other tabs keep the layout colour until selectPage recolours them.
                if (i == 0) {
                    name.setTextColor(getResources().getColor(selectTitles.get(i).getContentColor(), null));
                }
                //设置底部样式--图标|数字|logo|
                if (selectTitles.get(i).getBottomTypeBeen() != null) {
                    // A drawable resource id wins over a background colour; zero in either field
                    // means unset. Bounds must be set because setCompoundDrawables draws with the
                    // drawable's existing bounds.
                    if (selectTitles.get(i).getBottomTypeBeen().getBackgroundDrawable() > 0) {
                        //---设置图片背景
                        Drawable drawable = getResources().getDrawable(selectTitles.get(i).getBottomTypeBeen().getBackgroundDrawable());
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        button.setCompoundDrawables(null, null, null, drawable);
                    } else if (selectTitles.get(i).getBottomTypeBeen().getBackgroundColor() > 0) {
                        button.setBackgroundColor(getResources().getColor(selectTitles.get(i).getBottomTypeBeen().getBackgroundColor()));
                    }
                }
                //设置num的显示模式
                if (selectTitles.get(i).getNumTypeEqualToName() == 1) {
                    num.setVisibility(View.GONE);
                    name.setText(selectTitles.get(i).getContent() + (selectTitles.get(i).getNum() != null ? "(" + selectTitles.get(i).getNum() + ")" : ""));
                } else {
                    if (selectTitles.get(i).getNum() != null) {
                        num.setVisibility(View.VISIBLE);
                        num.setText("(" + selectTitles.get(i).getNum() + ")");
                    } else {
                        num.setVisibility(View.GONE);
                    }
                    name.setText(selectTitles.get(i).getContent());
                }

                // The underline indicator starts visible only on tab 0, the initially selected
                // page.
                if (i == 0) {//选中的
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.GONE);
                }
                if (selectTitles.get(i).getImageId() > 0) {
                    image.setImageDrawable(getResources().getDrawable(selectTitles.get(i).getImageId()));
                }
                // The listener keeps the tab index and reaches the activity through a soft
                // reference.
                itemView.setOnClickListener(new SelectOnClienlinsenter(i, this));
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                l.weight = 1;
                // The fixed width overrides wrap_content, so every tab starts equal. For example,
                // 1080 px with no filter button and 6 columns gives 180 px per tab.
                // refreshTitleList may widen tabs later.
                int itemWidth = (outMetrics.widthPixels - (isRightFragmentShown ? rightFragmentOffset : 0)) / maxNumColumn;
                l.width = itemWidth;
                horizontalAllLength = horizontalAllLength + itemWidth;
                l.gravity = Gravity.BOTTOM;
                llyTopSelect.addView(itemView, l);
            }
        } else {
            LogUtil.I(TAG, "initView--titles");
        }
        adapter = new MyFragmentAdapter(getSupportFragmentManager());
        vpFragment.setAdapter(adapter);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.I("addOnPageChangeListener", "position=" + position + "positionOffset=" + positionOffset + "positionOffsetPixels=" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through the same selectPage as clicks, so tab colours, the indicator
                // and the strip scroll follow the pager.
                selectPage(position);
                // onResume is called directly on the newly shown fragment so it can react to
                // becoming visible. Single-page subclasses skip this because the pager does not
                // really change pages.
                if (!isSinglePage() && fragments.get(position) != null) {
                    fragments.get(position).onResume();
                    if (isRefeshData) {
                        //刷新fragment
                        fragments.get(position).refeshData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        LogUtil.I(TAG, "initView--over");
    }

    public abstract void setToolBar(Toolbar toolbar);


    /**
     * Subclasses return true when one fragment serves every tab. selectPage then only updates the
     * tabs and never moves the pager.
     */
    public boolean isSinglePage() {
        return false;
    }

    /**
     * Typeface style applied to every tab name when the tabs are built.
     */
    public int getTitleContentStyle() {
        return Typeface.BOLD;
    }

    /**
     * Returning false stops tab clicks from switching pages. The OnColumnClickListener is still
     * notified.
     */
    public boolean enable() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            reloadData();
        }
    }

    public abstract void reloadData();

    /**
     * Rewrites the name and count of tabs that already exist. Titles beyond the current tab count
     * are ignored, no tabs are added or removed, and a null list does nothing. The new list also
     * replaces selectTitles, whose colours selectPage uses.
     */
    @SuppressLint("SetTextI18n")
    public void refreshTitleList(ArrayList<SelectPageBean> titles) {
        if (titles != null) {
            selectTitles = titles;
            horizontalAllLength = 0;
            for (int i = 0; i < titles.size(); i++) {
                if (i < llyTopSelect.getChildCount()) {
                    View itemView = llyTopSelect.getChildAt(i);
                    TextView name = (TextView) itemView.findViewById(R.id.tv_name);
                    TextView num = (TextView) itemView.findViewById(R.id.tv_number);
                    if (selectTitles != null && selectTitles.size() > i) {
                        if (selectTitles.get(i).getNumTypeEqualToName() == 1) {
                            num.setVisibility(View.GONE);
                            name.setText(selectTitles.get(i).getContent() + (selectTitles.get(i).getNum() != null ? "(" + selectTitles.get(i).getNum() + ")" : ""));
                        } else {
                            if (selectTitles.get(i).getNum() != null) {
                                String numStr = "(" + selectTitles.get(i).getNum() + ")";
                                num.setVisibility(View.VISIBLE);
                                num.setText(numStr);
                            } else {
                                num.setVisibility(View.GONE);
                            }
                            name.setText(selectTitles.get(i).getContent());
                        }
                        horizontalAllLength += itemView.getMeasuredWidth();
                        if (itemView.getLayoutParams() != null) {
                            final int position = i;
                            // Posting defers the width check until after layout, when the measured
                            // widths of the name and count views are available.
                            itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If name + 15 dp + count exceeds the standard width, the tab
                                    // is widened to fit, and the first tab gets one more margin.
                                    // For example, with a 180 px standard, 150 + 45 + 30 = 225 px
                                    // exceeds it, so tab 0 becomes 270 px and other tabs 225 px.
                                    // Shorter content resets the tab to 180 px.
                                    int margin = WindowsUtil.dp2px(15);
                                    int numWidth = name.getMeasuredWidth() + margin + num.getMeasuredWidth();
                                    boolean isNeedAutoWidth = ((numWidth) > ((outMetrics.widthPixels - (isRightFragmentShown ? rightFragmentOffset : 0)) / maxNumColumn)) ;
                                    numWidth = (isNeedAutoWidth && position == 0) ? ( numWidth+margin) : numWidth;
                                    LogUtil.I(TAG, "num.getMeasuredWidth()=" + numWidth + "   isAutoWidth=" + isNeedAutoWidth);
                                    Message m = new Message();
                                    m.arg1 = position;
                                    m.arg2 = isNeedAutoWidth ? numWidth : ((outMetrics.widthPixels - (isRightFragmentShown ? rightFragmentOffset : 0)) / maxNumColumn);
                                    m.what = UiHandler.REFRESH_TITLE_WIDTH;
                                    // arg1 carries the tab index and arg2 the width in pixels.
                                    // UiHandler applies them to the tab's layout params 200 ms
                                    // later.
                                    uiHandler.sendMessageDelayed(m, 200);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs selectTitles to have an entry for every tab index, because each tab's colour comes
     * from its title.
     */
    public void selectPage(int position) {
        for (int i = 0; i < llyTopSelect.getChildCount(); i++) {
            View itemView = llyTopSelect.getChildAt(i);
            TextView button = (TextView) itemView.findViewById(R.id.tv_button);
            if (i == position) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            TextView name = (TextView) itemView.findViewById(R.id.tv_name);
            TextView num = (TextView) itemView.findViewById(R.id.tv_number);
            if (i == position) {
                name.setTextColor(getResources().getColor(selectTitles.get(position).getContentColor(), null));
                num.setTextColor(getResources().getColor(selectTitles.get(position).getContentColor(), null));
            } else {
                name.setTextColor(getResources().getColor(R.color.app_black, null));
                num.setTextColor(getResources().getColor(R.color.app_black, null));
            }
        }
        // Centres the chosen tab in the strip: scrollX = tab x + half tab width - half strip
        // width. For example, a tab at x 510 and 170 px wide in a 1080 px strip gives 510 + 85 -
        // 540 = 55. HorizontalScrollView clamps negative targets for leading tabs to the left
        // edge.
        if (vpFragment != null) {
            if (adapter.getCount() > position) {
                if(llyTopSelect.getChildCount()>0) {
                    float scrollX = llyTopSelect.getChildAt(position).getX() + (llyTopSelect.getChildAt(position).getWidth() / 2)
                            - (horizontalScrollView.getMeasuredWidth() / 2);
                    horizontalScrollView.smoothScrollTo((int) scrollX, 0);
                }
            }
            if (!isSinglePage()) {
                vpFragment.setCurrentItem(position);
            }
        }
    }

    /**
     * Serves the shared fragments list as-is, so list order is page order and the pager shows the
     * same instances that onPageSelected calls into.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /**
     * Returns -1 while the pager is missing or has not attached any page views yet.
     */
    public int getViewPagerCurrentItem() {
        return vpFragment != null && vpFragment.getChildCount() != 0 ? vpFragment.getCurrentItem() : -1;
    }

    /**
     * Returns -1 when there is no fragment list or the fragment is not in it.
     */
    public int getIndexOfFragment(Fragment fragment) {
        return fragments != null ? fragments.indexOf(fragment) : -1;
    }

    public void setMaxNumColumn(int maxNumColumn) {
        this.maxNumColumn = maxNumColumn;
    }

    /**
     * Replaces the limit chosen in initView from the page count.
     */
    public void setOffscreenPageLimit(int limit) {
        vpFragment.setOffscreenPageLimit(limit);
    }

    /**
     * Called after every tab click, whether or not enable() let the page switch.
     */
    public void setOnColumnClickListener(OnColumnClickListener onColumnClickListener) {
        this.onColumnClickListener = onColumnClickListener;
    }

    /**
     * 切换tabItem时是否刷新数据
     */
    public void setRefeshDataByClinkTitle(boolean isRefeshData) {
        this.isRefeshData = isRefeshData;
    }

    /**
     * Each state report from the filter fragment does three things in order. It switches the
     * filter icon to its has-data form when the object is non-null. On OFF it closes every popup.
     * Finally it passes the state and object to setPullFragmentData.
     */
    public void setScreenFragment(RightPullFragmentInterface userInfoScreenFragment) {
        if (userInfoScreenFragment != null) {
            userInfoScreenFragment.setActivityLeftPullFragmentInterface(new ActivityLeftPullFragmentInterface() {
                @Override
                public void setData(@ViewState int state, Object object) {
                    LogUtil.I(TAG, "object == null=" + (object == null));
                    setRightIconState(object == null ? false : true);
                    if (state == ViewState.OFF) {
                        dissmisAllPopupWindows();
                    }
                    setPullFragmentData(state, object);
                }
            });
        }
    }

    /**
     * Empty hook that subclasses override to use the filter fragment's state and result.
     */
    public void setPullFragmentData(@ViewState int state, Object object) {

    }


    /**
     * The click toggles the right popup: OFF if it is showing, otherwise NO. The view only becomes
     * the popup content the first time the popup is created, so views passed in later calls are
     * not shown.
     */
    public void setRightFragment(boolean isShown, View view) {
        this.isRightFragmentShown = isShown;
        if (isShown) {
            tvRightFragment.setVisibility(View.VISIBLE);
            verticalLine.setVisibility(View.VISIBLE);
            tvRightFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isWindowsShowed = (rightPopupWindows != null
                            && rightPopupWindows.isShowing()) ? true : false;
                    setPopupWindowShowOrHide(isWindowsShowed ? ViewState.OFF : ViewState.NO, view);
                }
            });
        } else {
            verticalLine.setVisibility(View.GONE);
            tvRightFragment.setVisibility(View.GONE);
        }
    }

    /**
     * The soft reference keeps a pending width message from holding the activity strongly.
     * Messages that arrive after the reference is cleared are dropped. The no-argument Handler
     * constructor binds to the looper of the thread that calls initView.
     */
    private static class UiHandler extends Handler {
        private SoftReference<SelectListActivity> selectListActivitySoftReference;
        public static final int REFRESH_TITLE = 0;
        public static final int REFRESH_TITLE_WIDTH = 1;

        public UiHandler(SelectListActivity activity) {
            super();
            selectListActivitySoftReference = new SoftReference<SelectListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (selectListActivitySoftReference.get() != null) {
                msg.getData();
                switch (msg.what) {
                    // Applies a width posted by refreshTitleList. arg1 is the tab index and arg2
                    // the width; the width is set both as the layout width and as the minimum
                    // width, and the tab is centred horizontally.
                    case REFRESH_TITLE_WIDTH:
                        View childAt = selectListActivitySoftReference.get().llyTopSelect.getChildAt(msg.arg1);
                        childAt.getLayoutParams().width = msg.arg2;
                        //设置居中
                        ((LinearLayout.LayoutParams) childAt.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                        childAt.setMinimumWidth(msg.arg2);
                        childAt.invalidate();
                        LogUtil.I(selectListActivitySoftReference.get().TAG, "--REFRESH_TITLE_WIDTH---" + msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 右侧弹窗显示|隐藏
     */
    private void setPopupWindowShowOrHide(@ViewState int state, View view) {
        // NO toggles the popup. On first use it is created 332 dp wide with the given content
        // view; a hidden popup is shown at the right edge of the root view, and a visible one is
        // dismissed. Any other state only dismisses a popup that exists.
        if (state == ViewState.NO) {
            if (rightPopupWindows == null) {
                rightPopupWindows = new RightPopupWindows(this);
                rightPopupWindows.setWidth(WindowsUtil.dp2px(332));
                rightPopupWindows.setView(view);
                rightPopupWindows.setClippingEnabled();
                rightPopupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        LogUtil.I(TAG, "setPopupWindowShowOrHide");
                    }
                });
            }
            if (!rightPopupWindows.isShowing()) {
                rightPopupWindows.showAtLocation(getView(), Gravity.RIGHT, 0, 0);
                WindowsUtil.setWindowAlpa(this, true);
            } else {
                rightPopupWindows.dismiss();
            }
        } else {
            if (rightPopupWindows != null) {
                rightPopupWindows.dismiss();
            }
        }
    }


    /**
     * Popups that were never created are skipped. The right and bottom popups go through their OFF
     * paths, and the custom popup is dismissed directly.
     */
    public void dissmisAllPopupWindows() {
        if (rightPopupWindows != null) {
            setPopupWindowShowOrHide(ViewState.OFF, null);
        }
        if (customPopupWindow != null) {
            customPopupWindow.dismiss();
        }
        if (buttomWindow != null) {
            buttonPopupWindow(ViewState.OFF, null);
        }
    }

    /**
     * showBottomPopupWindow menu
     */
    private void buttonPopupWindow(@ViewState int state, View view) {
        if (state == ViewState.NO) {
            if (buttomWindow == null) {
                buttomWindow = new ButtomPopupWindow(this, view);
            }
            if (buttomWindow.isShowing()) {
                buttomWindow.dismiss();
            } else {
                buttomWindow.show();
            }
        } else {
            if (buttomWindow != null) {
                buttomWindow.dismiss();
            }
        }
    }


    /**
     * Passes the same flag to both the swipe setting and the smooth-scroll setting of the pager.
     */
    public void setViewpagerNotScroll(boolean enable) {
        if (vpFragment != null) {
            //不可滑动、就不可切换了
            vpFragment.setScanScroll(enable);
            vpFragment.setSmoothScroll(enable);
        }
    }

    /**
     * One instance per tab. Clicks are ignored once the activity is gone or finishing; otherwise
     * the tab's page is selected when enable() allows it, and the column listener is notified
     * either way.
     */
    public static class SelectOnClienlinsenter implements View.OnClickListener {

        private int position;
        SoftReference<SelectListActivity> activityRef;


        private SelectOnClienlinsenter(int position, SelectListActivity activity) {
            this.position = position;
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public final void onClick(View view) {
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                if (activityRef.get().enable()) {
                    activityRef.get().selectPage(position);
                }
                if (activityRef.get().onColumnClickListener != null) {
                    activityRef.get().onColumnClickListener.onClick(position, view);

                }
            }
        }
    }


    public interface OnColumnClickListener {
        public void onClick(int position, View view);
    }


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Shows the floating button with the given drawable. The existing listener is kept when null
     * is passed. The returned view is null if the layout lacks the button.
     */
    public MobileImageView setSuspendedButton(int drawable, View.OnClickListener onClienListener) {
        if (suspendedButton != null) {
            suspendedButton.setVisibility(View.VISIBLE);
            suspendedButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawable, null));
            if (onClienListener != null) {
                suspendedButton.setOnClickListener(onClienListener);
            }
        }
        return suspendedButton;
    }

    /**
     * Both icons are loaded once and given their intrinsic bounds, which setCompoundDrawables
     * needs in order to draw them. hasData picks which icon the filter button shows.
     */
    public void setRightIconState(boolean hasData) {
        if (tvRightFragment != null) {
            if (haveDataDrawable == null) {
                haveDataDrawable = getResources().getDrawable(R.drawable.icon_four_shaixun);
                haveDataDrawable.setBounds(0, 0, haveDataDrawable.getIntrinsicWidth(), haveDataDrawable.getIntrinsicHeight());
            }
            if (noDataDrawable == null) {
                noDataDrawable = getResources().getDrawable(R.drawable.icon_four_shaixuan);
                noDataDrawable.setBounds(0, 0, noDataDrawable.getIntrinsicWidth(), noDataDrawable.getIntrinsicHeight());
            }
            tvRightFragment.setCompoundDrawables(null, null, hasData ? haveDataDrawable : noDataDrawable, null);
        }
    }
}
