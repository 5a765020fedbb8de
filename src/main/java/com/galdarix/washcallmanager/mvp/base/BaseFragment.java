/*
 * Base fragment for MVP screens. onCreateView binds the subclass's presenter, inflates its layout,
 * and then runs initView and initData, so subclasses can find views through the stored root. It
 * also switches between state views (list, no data, no network, other) registered with
 * addDefultView. dataStute then shows the view whose registration index equals the given status
 * and hides the rest. The status fields only point at the right views after addDefultView has been
 * called with matching views.
 */
package com.galdarix.washcallmanager.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.Iview;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @desc : 自定义基类
 */
public abstract class  BaseFragment extends Fragment implements Iview, View.OnClickListener {


    public String TAG = "BaseFragment";
    public View view;
    private int layoutId;

    public Activity activity;
    IPresenter presenter;

    /**
     * Views in registration order; a view's position in this list is the status value that makes
     * it visible.
     */
    ArrayList<View> stateViews = new ArrayList<>();
    //页面第一次打开时 view的状态
    public int INIT_VIEW = 2;
    //有数据时 view的状态
    public int HAVE_DATA = 3;
    //其他 view的状态
    public int OTHER_VIEW = 4;
    //暂无数据时 view的状态
    public int NOT_DATA = 0;
    //暂无网络时 view的状态
    public int NOT_NETWORK = 1;

    /**
     * Clears the list and records each view's index in the status field for its kind. For example,
     * addDefultView(listView, noDataView, reloadView) gives INIT_VIEW = HAVE_DATA = 0, NOT_DATA =
     * 1 and NOT_NETWORK = 2, while OTHER_VIEW keeps its old value. Fields for kinds not passed are
     * not reset, and a later view of the same kind overwrites an earlier index.
     */
    public void addDefultView(View... views) {
        stateViews.clear();
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof ListView || views[i] instanceof XListView) {
                INIT_VIEW = i;
                HAVE_DATA = i;

            } else if (views[i].getId() == R.id.utiles_temporarily_no_data) {
                NOT_DATA = i;
            } else if (views[i].getId() == R.id.utiles_reload_the) {
                NOT_NETWORK = i;
            } else if (views[i].getId() == R.id.lly_list_defult_view || !(views[i] instanceof ListView) && !(views[i] instanceof XListView)) {
                OTHER_VIEW = i;
            }
            stateViews.add(views[i]);
        }
    }

    /**
     * Shorthand with no filter view; with the example above, dataStute(NOT_DATA) shows only
     * noDataView.
     */
    public void dataStute(int status) {
        dataStute(null, status);
    }

    /**
     * 设置每个状态的View，显示隐藏
     */
    public void dataStute(View filterView, int status) {
        LogUtil.I(TAG, ("position" + status + "\n INIT_VIEW=" + INIT_VIEW + "\nHAVE_DATA=" + HAVE_DATA + "\nNOT_DATA=" + NOT_DATA + "\nNOT_NETWORK=" + NOT_NETWORK + "\n"));
        // -1 stands for the first-open state and resolves to whatever index INIT_VIEW holds at
        // that moment.
        if (status == -1) {
            status = INIT_VIEW;
        }
        if (filterView != null) {
            // A filter view is appended once and stays registered, taking the next index; the loop
            // below still skips it by identity.
            if (!stateViews.contains(filterView)) {
                stateViews.add(filterView);
            }
            if (status == NOT_NETWORK || status == NOT_DATA) {
                filterView.setVisibility(View.GONE);
            } else {
                filterView.setVisibility(View.VISIBLE);
            }
        }
        // This loop runs after the filterView step and sets the visibility of every other
        // registered view; filterView keeps the visibility set above. A status outside
        // 0..size-1 hides them all.
        for (int i = 0; i < stateViews.size(); i++) {
            if (stateViews.get(i) == filterView) {
                continue;
            }
            if (i == status) {
                stateViews.get(i).setVisibility(View.VISIBLE);
            } else {
                stateViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    public void refeshData() {
        getActivity();
    }


    /**
     * @param isAddOnclickListener 是否为控件添加点击事件
     */
    public <V extends View> V findViewById(int id, boolean isAddOnclickListener) {
        // Searches the inflated root, so this only works after onCreateView has set view; with the
        // flag set, clicks on the found view go to this fragment's onClick.
        View view = this.view.findViewById(id);
        if (isAddOnclickListener) {
            view.setOnClickListener(this);
        }
        return (V) view;
    }

    @Override
    public <V extends View> V findViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (V) view.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.I(TAG, this.getClass().getSimpleName());
        // The presenter is bound and handed this fragment before inflation, while the fragment is
        // attached, so its setView can read the hosting activity.
        presenter = bindPresenter();
        if (presenter != null) {
            presenter.setView(this);
        }
        layoutId = getLayoutId();
        // Inflating with a null parent drops the root's layout_ attributes; activity is cached
        // here for subclasses.
        view = View.inflate(activity = getActivity(), layoutId, null);
        LogUtil.I(TAG, "onCreateView.." + this.toString());
        // Analytics encryption is switched on only when the stored agreement preference equals
        // "1".
        if (SharedPreferencesUtil.getPreference(activity, SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY).equals("1")) {
            MobclickAgent.enableEncrypt(true);
        }
        // initView runs before initData, so views found in initView are ready when data is loaded.
        initView(inflater);
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.I(TAG, "onDestroy=" + this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public abstract IPresenter bindPresenter();

    @Override
    public abstract int getLayoutId();

    @Override
    public abstract void initData();

    @Override
    public abstract void initView(LayoutInflater inflater);
}
