/*
 * Wraps each screen in a shared shell. onCreate binds the presenter from bindPresenter(), inflates
 * the subclass layout from getLayoutId() into the fly_ container of activity_base, runs initView
 * at once and initData on a later main-thread post, and registers the activity with MyApplication
 * until onDestroy. The wrapped root `view` is state shared by the overridden findViewById,
 * attachToolbar and every title helper, so they only work after onCreate has assigned it.
 * Placeholder and content views go into defaultViews through addDefultView, and dataStute shows
 * the entry at one index while hiding the rest. The status-bar helpers choose a vendor route
 * through reflection or fall back to system UI flags.
 */
package com.galdarix.washcallmanager.mvp.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.Rom;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.Iview;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Subclasses supply the presenter, layout id, toolbar and the two init steps; everything else is
 * wired here.
 */
public abstract class BaseActivity extends FragmentActivity implements Iview, View.OnClickListener {

    /**
     * Only the onCreate overload that takes a PersistableBundle renames this to the subclass's
     * simple name; the usual one-argument onCreate leaves it as "BaseActivity".
     */
    public String TAG = "BaseActivity";
    /**
     * Both start as the placeholders inside activity_base; onCreate swaps in the subclass layout's
     * views with the same ids when they exist.
     */
    View reloadView = null;
    View noDataView = null;

    public IPresenter iPresenter;

    /**
     * Ordered list whose positions act as display states; dataStute makes the entry at the chosen
     * position visible and hides every other entry.
     */
    ArrayList<View> defaultViews = new ArrayList<>();
    Toolbar toolbar;
    CharSequence savedTitle;
    private LoadUtil loadUtil;
    private int layoutId;
    TextView titleView;
    private LinearLayout view;
    public View childrenView;
    public LinearLayout childrenGroundView;
    View topLine;
    /**
     * These are positions in defaultViews, not fixed constants: addDefultView overwrites them with
     * each view's position in its arguments. For example, initViewForBasePage passes (noData,
     * reload, content), giving NOT_DATA=0, NOT_NETWORK=1 and INIT_VIEW=HAVE_DATA=2.
     */
    public int NOT_DATA = 0, NOT_NETWORK = 1, INIT_VIEW = 2, HAVE_DATA = 3, OTHER_VIEW = 4;

    public BaseActivity() {
    }

    @Override
    public abstract IPresenter bindPresenter();

    /**
     * Searches only the wrapped root built in onCreate, which holds activity_base, the subclass
     * layout and any toolbar attached at its top, so it depends on onCreate having assigned view.
     */
    @Override
    public <V extends View> V findViewById(int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * 查找视图，需要时为其设置点击监听
     */
    public <V extends View> V findViewById(int viewId, boolean setClick) {
        // With setClick the click goes to this activity's onClick; found is used without a check,
        // so the id must exist in the root.
        View found = this.view.findViewById(viewId);
        if (setClick) {
            found.setOnClickListener(this);
        }
        return (V) found;
    }

    public View getView() {
        return view;
    }

    /**
     * 子类实现，返回内容ID
     */
    @Override
    public abstract int getLayoutId();

    /**
     * 此方法用于初始化监听器
     */
    @Override
    @MainThread
    public abstract void initView(@Nullable LayoutInflater inflater);

    /**
     * 此方法用于数据初始化（赋值）
     */
    @Override
    @MainThread
    public abstract void initData();

    /**
     * 子类实现，返回toolbar,默认设置标题
     */
    public abstract Toolbar getToolbar();

    /**
     * 返回Toolbar
     *
     * @return Toolbar
     */
    public Toolbar creatToolBar() {
        // Inflated without a parent; attachToolbar later inserts it at index 0 of the root when
        // getToolbar returns it.
        return ((Toolbar) View.inflate(this, R.layout.toobar, null));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        TAG = getClass().getSimpleName();
    }

    /*初始化布局，将默认view，可现实列表view包裹在LinearLayout里*/
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and before any content is attached; pan moves the window when
        // the keyboard opens instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // MainActivity is excluded and keeps its own status-bar look.
        if (!(this instanceof MainActivity)) {
            MIUISetStatusBarLightMode(this.getWindow(), true);
        }
        LogUtil.I("BaseActivity", this.getClass().getSimpleName() + "");

        // The presenter is bound and handed this view before any layout exists; a BasePresenter
        // also lends its loadUtil so onPause and onDestroy can hide and release it.
        iPresenter = bindPresenter();
        // The push start, the analytics encryption and the resume/pause reports are all gated on
        // the stored agreement value equalling "1".
        if (SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY).equals("1")) {
            PushAgent.getInstance(this).onAppStart();
        }
        LogUtil.I(TAG, "WaterBillsPresenter.setView" + (iPresenter != null));
        if (iPresenter != null) {
            iPresenter.setView(this);
            if (iPresenter instanceof BasePresenter)
                loadUtil = ((BasePresenter) iPresenter).loadUtil;
        }

        // Inflated with no parent, so it is attached only by the addView into childrenGroundView
        // below.
        childrenView = View.inflate(this, layoutId = getLayoutId(), null);

        // If the subclass layout carries its own views with these placeholder ids, the base copies
        // are removed from the root and the fields point at the subclass views, so later lookups
        // and state switches use them.
        View bodyReloadView = childrenView.findViewById(R.id.utiles_reload_the);
        View bodyNoDataView = childrenView.findViewById(R.id.utiles_temporarily_no_data);

        view = (LinearLayout) View.inflate(this, R.layout.activity_base, null);
        reloadView = view.findViewById(R.id.utiles_reload_the);
        noDataView = view.findViewById(R.id.utiles_temporarily_no_data);
        if (bodyReloadView != null) {
            view.removeView(reloadView);
            reloadView = bodyReloadView;
        }
        if (bodyNoDataView != null) {
            view.removeView(noDataView);
            noDataView = bodyNoDataView;
        }
        // These go through the overridden findViewById and therefore must come after view is
        // assigned.
        topLine = findViewById(R.id.v_topline);
        childrenGroundView = findViewById(R.id.fly_);
        // The subclass layout is stretched to fill the whole container, whatever its own root
        // params said.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        childrenGroundView.addView(childrenView);
        childrenView.setLayoutParams(layoutParams);
        setContentView(view);

        if (SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY).equals("1")) {
            MobclickAgent.enableEncrypt(true);
        }

        // Paired with removeActivity in onDestroy, where an empty registry ends the application.
        MyApplication.addActivity(this);
        Log.i(TAG, getPackageName() + "--" + getLocalClassName());
        // initView runs synchronously with a null inflater, while initData is deferred until after
        // the current message.
        initView(null);
        // Posting to the decor view defers initData past creation; the isFinishing check skips it
        // when initView or anything before it already called finish().
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            initData();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The loading indicator is hidden before it is released, so nothing stays on screen after
        // the activity goes.
        if (loadUtil != null) {
            loadUtil.highLoading();
            loadUtil.onDestory();
        }
        MyApplication.removeActivity(this);
        LogUtil.I(TAG, "onDestroy=" + toString());
        // Destroying the last registered activity ends the whole application through SystemExit,
        // which runs before super.onDestroy. One destroyed to be recreated after a configuration
        // change is not the end.
        if (!isChangingConfigurations() && MyApplication.baseActivities != null && MyApplication.baseActivities.size() == 0) {
            ((MyApplication) MyApplication.getMyApplicationContext()).SystemExit();
        }
        super.onDestroy();
    }

    /**
     * navItemType 1 adds the back icon wired to onPageBack. The current title is saved to
     * savedTitle and then cleared. centerView replaces the contents of lly_center inside the
     * toolbar, and the right views replace the contents of lly_right_view_tow, found through the
     * root.
     */
    protected void setToolbarContent(int navItemType, final View centerView, final View... rightView) {
        attachToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            savedTitle = toolbar.getTitle();
            toolbar.setTitle("");
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.app_white));
            if (navItemType == 1) {
                //默认系统标题支持返回图标
                toolbar.setNavigationIcon(R.mipmap.cion_fanhui_tongyong);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPageBack();
                    }
                });
            }
            if (centerView != null) {
                //如果视图有父视图，移动到新的TOOBar的视图内,
                if (centerView.getParent() instanceof ViewGroup) ((ViewGroup) centerView.getParent()).removeView(centerView);
                LinearLayout linearLayout = toolbar.findViewById(R.id.lly_center);
                linearLayout.removeAllViews();
                linearLayout.addView(centerView);
            }
            if (rightView != null && rightView.length > 0) {
                LinearLayout linearLayoutRight = findViewById(R.id.lly_right_view_tow);
                linearLayoutRight.removeAllViews();
                for (int i = 0; i < rightView.length; i++) {
                    //如果视图有父视图，移动到新的TOOBar的视图内
                    if (rightView[i].getParent() instanceof ViewGroup) ((ViewGroup) rightView[i].getParent()).removeView(rightView[i]);
                    linearLayoutRight.addView(rightView[i]);
                }
            }
        }
    }

    /**
     * Replaces every toolbar child with the one given view, fixed at 150 pixels high and full
     * width.
     */
    protected void setToolbarView(View toolbarView) {
        attachToolbar();
        if (toolbar != null && toolbarView != null) {
            if (toolbarView.getParent() instanceof ViewGroup) ((ViewGroup) toolbarView.getParent()).removeView(toolbarView);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150);
            toolbarView.setLayoutParams(layoutParams);
            toolbar.addView(toolbarView);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void setToolbarTitle(String title, int type) {
        // A null right view leaves lly_right_view unchanged; setTitle(String) below uses type 1,
        // so it always shows the back icon.
        setToolbarTitleWithView(title, type, null);
    }

    @SuppressLint("SetTextI18n")
    protected void setTitle(String title) {
        setToolbarTitle(title, 1);
    }

    /**
     * topLine is the v_topline view found in the root during onCreate.
     */
    public void setTopViewShow(boolean isShow) {
        if (isShow) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void setToolbarTitleWithView(String title, int type, View rightView) {
        attachToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbar.setBackgroundColor(this.getResources().getColor(R.color.app_white, null));
            if (type == 1) {
                toolbar.setNavigationIcon(R.mipmap.cion_fanhui_tongyong);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPageBack();
                    }
                });
            }
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            titleView.setText(title + "");
            titleView.setTextColor(this.getResources().getColor(R.color.toobar_text));
            if (rightView != null) {
                if (rightView.getParent() instanceof ViewGroup) ((ViewGroup) rightView.getParent()).removeView(rightView);
                LinearLayout linearLayout = findViewById(R.id.lly_right_view);
                linearLayout.removeAllViews();
                linearLayout.addView(rightView);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    protected void setToolbarTitleWithViews(String title, int type, View rightView, View rightView2) {
        attachToolbar();
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.app_white));
            if (type == 1) {
                toolbar.setNavigationIcon(R.mipmap.cion_fanhui_tongyong);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPageBack();
                    }
                });
            }
            titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
            titleView.setText(title + "");
            titleView.setTextColor(ContextCompat.getColor(this, R.color.toobar_text));
            if (rightView != null) {
                if (rightView.getParent() instanceof ViewGroup) ((ViewGroup) rightView.getParent()).removeView(rightView);
                LinearLayout linearLayout = findViewById(R.id.lly_right_view);
                linearLayout.addView(rightView);
            }
            if (rightView2 != null) {
                if (rightView2.getParent() instanceof ViewGroup) ((ViewGroup) rightView2.getParent()).removeView(rightView2);
                LinearLayout linearLayout = findViewById(R.id.lly_right_view_tow);
                linearLayout.addView(rightView2);
            }
        }
    }


    /**
     * Each channel is written by Integer.toHexString without padding, so a channel below 16 takes
     * one digit: red 255, green 8, blue 255 gives "#ff8ff". White comes out as "#ffffff", the one
     * value initWindow compares.
     */
    private String Color_16(int color) {
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(Integer.toHexString(Color.red(color)));
        sb.append(Integer.toHexString(Color.green(color)));
        sb.append(Integer.toHexString(Color.blue(color)));
        LogUtil.I(TAG, "Color=" + sb.toString());
        return sb.toString();
    }

    /**
     * The state fields take i, the position among this call's arguments, which lines up with
     * defaultViews positions only when the list was empty before the call. Each view is appended
     * after its branch runs, replacements included.
     */
    public void addDefultView(View... v) {
        for (int i = 0; v != null && i < v.length; i++) {
            // A list serves as both the loading and the has-data state, so it stays visible in
            // both.
            if (v[i] instanceof ListView || v[i] instanceof XListView) {
                INIT_VIEW = i;
                HAVE_DATA = i;
            } else if (v[i].getId() == R.id.utiles_temporarily_no_data) {
                NOT_DATA = i;
                if (defaultViews.contains(noDataView)) {
                    defaultViews.remove(noDataView);
                    ViewGroup viewGroup = (ViewGroup) noDataView.getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(noDataView);
                        viewGroup.addView(v[i]);
                    }
                }
            } else if (v[i].getId() == R.id.utiles_reload_the) {
                NOT_NETWORK = i;
                if (defaultViews.contains(reloadView)) {
                    defaultViews.remove(reloadView);
                    ViewGroup viewGroup = ((ViewGroup) reloadView.getParent());
                    if (viewGroup != null) {
                        viewGroup.removeView(reloadView);
                        viewGroup.addView(v[i]);
                    }
                }
            } else if (v[i].getId() == R.id.lly_list_defult_view) {
                if (!(v[i] instanceof ListView) && !(v[i] instanceof XListView)) {
                    OTHER_VIEW = i;
                    INIT_VIEW = i;
                    HAVE_DATA = i;
                }
            } else {
                OTHER_VIEW = i;
                INIT_VIEW = i;
                HAVE_DATA = i;
            }

            defaultViews.add(v[i]);
        }
    }

    /**
     * 改变toolbar标题
     *
     * @param title
     */
    public void changeTitle(String title) {
        // Prefers the TextView the title helpers stored; without it the Toolbar's own title is
        // used, which those helpers blank to "".
        if (titleView != null) {
            titleView.setText("" + title);
        } else if (toolbar != null) {
            toolbar.setTitle("" + title);
        }
    }

    /**
     * Empty hook for subclasses; nothing here calls it.
     */
    public void pageRefresh() {
    }

    public void dataStute(int position) {
        dataStute(null, position);
    }

    /**
     * 设置toolbar
     *
     * @param backgroundColorRes
     */
    @SuppressLint({"SetTextI18n", "ResourceType"})
    protected void setTitle(String title, int type, @ColorRes int backgroundColorRes, @ColorRes int textColorRes, View... rightViews) {
        attachToolbar();
        if (toolbar != null) {
            titleView = ((TextView) toolbar.findViewById(R.id.toolbar_title));
            TextView titleTextView = titleView;
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle("");
            if (type == 1) {
                toolbar.setNavigationIcon(R.mipmap.cion_fanhui_tongyong);
                titleView.setText("" + title);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPageBack();
                    }
                });
            } else {
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.sp_bg_00ffffff));
                ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("" + title);
                toolbar.setNavigationOnClickListener(null);
            }
            /*添加视图开始*/
            LinearLayout linearLayout = findViewById(R.id.lly_right_view);
            linearLayout.removeAllViews();
            if (rightViews != null) {
                for (View view : rightViews) {
                    //如果视图有父视图，移动到新的TOOBar的视图内
                    if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    linearLayout.addView(view);
                }
            }
            if (backgroundColorRes > 0)
                toolbar.setBackgroundColor(ContextCompat.getColor(this, backgroundColorRes));

            if (textColorRes > 0)
                titleTextView.setTextColor(ContextCompat.getColor(this, textColorRes));
        }
    }

    public View addTitleRightTextView(String tittle, View.OnClickListener onClickListener) {
        // Color 0 falls through to app_zhexian_blue, and 14 is in the default TextView unit,
        // scaled pixels. The returned view is not attached; callers pass it to a title helper.
        return addTitleRightTextView(tittle, 0, 14, onClickListener);
    }

    @SuppressLint("ResourceType")
    public View addTitleRightTextView(String tittle, @ColorRes int textColorRes, float size, View.OnClickListener onClickListener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView add = new TextView(this);
        add.setText(tittle);
        if (textColorRes > 0) {
            add.setTextColor(ContextCompat.getColor(this, textColorRes));
        } else {
            add.setTextColor(ContextCompat.getColor(this, R.color.app_zhexian_blue));
        }
        add.setTextSize(size);
        // Left padding is 0 and right padding is defult_padding_16, so the last item sits inset
        // from the toolbar edge.
        add.setPadding(0, getResources().getDimensionPixelSize(R.dimen.toolbar_view_paddingtop_bottom),
                getResources().getDimensionPixelSize(R.dimen.defult_padding_16),
                getResources().getDimensionPixelSize(R.dimen.toolbar_view_paddingtop_bottom));
        add.setOnClickListener(onClickListener);
        add.setLayoutParams(layoutParams);
        return add;
    }

    public View addTitleRightImageView(@DrawableRes int iconRes, View.OnClickListener onClickListener) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView add = new ImageView(this);
        add.setImageDrawable(ContextCompat.getDrawable(this, iconRes));
        add.setOnClickListener(onClickListener);
        // The 5 top and bottom are raw pixels, unlike the dimension resources used for the text
        // variant.
        add.setPadding(0, 5, getResources().getDimensionPixelSize(R.dimen.defult_padding_16), 5);
        add.setLayoutParams(layoutParams);
        return add;
    }

    public void dataStute(ListView listView, int position) {
        if (position == -1) position = INIT_VIEW;
        LogUtil.I(TAG, "position" + position + "\n INIT_VIEW=" +
                INIT_VIEW + "\nHAVE_DATA=" +
                HAVE_DATA + "\nNOT_DATA=" +
                NOT_DATA + "\nNOT_NETWORK=" +
                NOT_NETWORK + "\n");
        LogUtil.I(TAG, "dataStute listIsNull=" + (listView == null) + "  position" + "=" + position + "  views.size=" + defaultViews.size());
        if (listView != null) {
            if (!defaultViews.contains(listView)) defaultViews.add(listView);
            if (position == NOT_NETWORK || position == NOT_DATA) listView.setVisibility(View.GONE);
            else listView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < defaultViews.size(); i++) {
            if (i == position) {
                LogUtil.I(TAG, "33333---i=" + i);
                defaultViews.get(i).setVisibility(View.VISIBLE);
            } else {
                LogUtil.I(TAG, "44444---i=" + i);
                defaultViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 控制指定视图的显隐
     *
     * @param view
     * @param show
     */
    public void uiIsGone(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context this activity builds on carries the capped font scale below.
        Context context = getConfigurationContext(newBase);
        super.attachBaseContext(context);
    }

    private Context getConfigurationContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // 限制字体缩放的上限
        if (configuration.fontScale > 1.25) {
            configuration.fontScale = 1.25f;
        }

        return context.createConfigurationContext(configuration);
    }

    /**
     * 按键响应，在BaseActivity中捕捉返回动作，方便处理
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key's result is whatever onPageBack returns; the default finishes the activity
        // and reports false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return onPageBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键默认返回上一级界面
     */
    public boolean onPageBack() {
        this.finish();
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY).equals("1")) {
            // 友盟统计
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any loading indicator is hidden while the screen is not in front.
        if (loadUtil != null)
            loadUtil.highLoading();
        if (SharedPreferencesUtil.getPreference(getApplicationContext(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY).equals("1")) {
            // 友盟统计
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /*绑定toolbar*/
    final void attachToolbar() {
        toolbar = getToolbar();
        if (toolbar != null && childrenView instanceof ViewGroup && toolbar.getParent() != view) {
            ViewGroup viewGroup = (ViewGroup) childrenView;
            View anotherToolBar = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof Toolbar) {
                    anotherToolBar = viewGroup.getChildAt(i);
                    viewGroup.removeView(anotherToolBar);
                }
            }
            //布局中已有Toolbar时优先使用，否则使用getToolbar()返回的Toolbar
            if (anotherToolBar != null) {
                view.addView(anotherToolBar, 0);
                toolbar = (Toolbar) anotherToolBar;
            } else {
                //如果视图有父视图，移动到新的TOOBar的视图内
                ViewGroup rootView = (ViewGroup) toolbar.getParent();
                if (rootView != null) rootView.removeView(toolbar);
                view.addView(toolbar, 0);
            }
        }
    }

    /**
     * Reads a static flag bit and the instance flags field of the window attributes through
     * reflection, sets or clears that bit, and writes the attributes back. It returns true only
     * when every step succeeds; any exception leaves the window untouched and returns false.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;

            } catch (Exception e) {

            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            LogUtil.I(TAG, "Rom.isMiui()=" + Rom.isMiui() + "  Rom.isEmui()=" + Rom.isEmui());

            // 判断是不是小米,如果是返回true
            if (Rom.isMiui()) {
                // The flag constant and the setExtraFlags method are looked up at run time; any
                // failure is swallowed and result stays false.
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (dark) {
                        //状态栏透明且黑色字体
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                    } else {
                        //清除黑色字体
                        extraFlagField.invoke(window, 0, darkModeFlag);
                    }
                    result = true;
                } catch (Exception e) {

                }

            } else if (Rom.isFlyme()) {
                FlymeSetStatusBarLightMode(window, dark);
            } else {//原生 Android 的状态栏设置
                setStatusBarTransparent();
            }
        }
        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void setStatusBarTransparent() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Holds a color resource id, not a resolved color; initWindow updates it after each successful
     * lookup.
     */
    public int lastStatusBarTintColor = R.color.white_color;

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(19)
    public void initWindow(@ColorRes int colorId) {
        try {
            String color = Color_16(ContextCompat.getColor(this, colorId));
            if ("#ffffff".equals(color.toLowerCase()))
                WindowsUtil.setStatusBarTextColor(this, true);
            lastStatusBarTintColor = colorId;
            WindowsUtil.setStatusBarColor(this, colorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViewForBasePage(View view, String string) {
        // Root-level lookups find the subclass layout's placeholders when onCreate swapped them
        // in, otherwise the base ones.
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);
        if (StringUtil.strIsNotNull(string)) {
            TextView textView = noDataView.findViewById(R.id.tv_not_data);
            textView.setText(string);
        }
        View reloadView = findViewById(R.id.utiles_reload_the);
        // The reload button's click goes to this activity's onClick.
        reloadView.findViewById(R.id.reload_btn).setOnClickListener(this);

        // For the indexes to line up, defaultViews must be empty before this call; the content
        // view starts visible because it holds position 2, which is INIT_VIEW.
        addDefultView(noDataView, reloadView, view);
        dataStute(INIT_VIEW);
    }
}
