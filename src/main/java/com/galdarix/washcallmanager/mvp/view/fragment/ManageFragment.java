/*
 * Builds a management screen: it requests the user's module groups through the presenter with the
 * stored token, then inflates one titled grid section for each non-empty group into a vertical
 * container. Once the sections are built it asks for per-module counts and pushes the returned map
 * into each section's adapter. Tapping a grid cell asks the presenter to open that module, then
 * saves a version tag for it and refreshes the cell's tag view. Failures call dataStute with
 * NOT_NETWORK or NOT_DATA, and the reload button repeats the module request. The presenter comes
 * from bindPresenter and must exist before initData or a reload click.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.FirstDataBeen;
import com.galdarix.washcallmanager.mvp.modle.been.FirstPageModleBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.AppModel;
import com.galdarix.washcallmanager.mvp.modle.shared.SPOfAppModuleUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SpAppConfigUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ManageFraPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.FirstModelAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.DividerGridView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageFragment extends BaseFragment {
    private static final String TAG = "ManageFragment";
    /**
     * Holds the same host activity as mainActivity, cast to a different type; the MainActivity
     * cast throws ClassCastException under any other host.
     */
    private BaseActivity baseActivity;
    private LinearLayout llyContainer;
    private View not_network,
            utiles_temporarily_no_data;
    private ManageFraPresenter manageFraPresenter;
    private MainActivity mainActivity;
    FirstDataBeen firstData;

    /**
     * Counts keyed by string and handed by reference to every adapter; a count response replaces
     * the field instead of mutating it, so adapters see the new map only through setNumberMap.
     */
    Map<String, Number> numberMap = new HashMap<>();

    /**
     * A single listener is shared by initData and the reload click, so both paths rebuild the
     * screen the same way.
     */
    ModleLinsener moduleListener = new ModleLinsener();
    /**
     * Maps each section title to its inflated view; its size decides whether a separator line is
     * needed and whether any section was added.
     */
    Map<String, View> moduleViews = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        baseActivity = (BaseActivity) getActivity();
        mainActivity = (MainActivity) getActivity();
        llyContainer = (LinearLayout) findViewById(R.id.lly_container);
        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        addDefultView(not_network,utiles_temporarily_no_data);

    }


    @Override
    public void initData() {
        // Fetches the activity again if it is still unset when initData runs.
        if (baseActivity == null)
            baseActivity = (BaseActivity) getActivity();
        String token = SPUserUtil.getToken(baseActivity);
        manageFraPresenter.getMoudle(LoadUtil.LOAD_DEFULT, token, moduleListener);
    }


    /**
     * handles the result of the module list request
     */
    public class ModleLinsener implements BaseNetWorkInterface<BaseData<FirstDataBeen>> {
        @Override
        public void success(BaseData<FirstDataBeen> firstPageDirBeenBaseData) {
            // Sections are rebuilt only for a success result code; any other code is treated as no
            // data.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(firstPageDirBeenBaseData.getRetCode())) {
                ManageFragment.this.firstData = firstPageDirBeenBaseData.getData();
                // Clearing the map and the container first means a reload replaces the sections
                // instead of appending a second copy.
                moduleViews.clear();
                llyContainer.removeAllViews();
                dataStute(null, -1);
                if (firstPageDirBeenBaseData.getData() != null) {
                    // Sections appear in a fixed order: basic, value-added, operations, finance,
                    // maintenance; each title also serves as the key in moduleViews.
                    if (firstPageDirBeenBaseData.getData().getAppModeljbfw() != null && firstPageDirBeenBaseData.getData().getAppModeljbfw().size() > 0) {
                        addModuleView(firstPageDirBeenBaseData.getData().getAppModeljbfw(), "基本管理");

                    }
                    if (firstPageDirBeenBaseData.getData().getAppModelListzzfw() != null && firstPageDirBeenBaseData.getData().getAppModelListzzfw().size() > 0) {
                        addModuleView(firstPageDirBeenBaseData.getData().getAppModelListzzfw(), "增值服务");

                    }
                    if (firstPageDirBeenBaseData.getData().getAppModelListquick() != null) {
                        firstPageDirBeenBaseData.getData().getAppModelListquick().size();
                    }

                    if (firstPageDirBeenBaseData.getData().getAppModelyygl() != null && firstPageDirBeenBaseData.getData().getAppModelyygl().size() > 0) {
                        addModuleView(firstPageDirBeenBaseData.getData().getAppModelyygl(), "运营管理");

                    }
                    if (firstPageDirBeenBaseData.getData().getAppModelcwgl() != null && firstPageDirBeenBaseData.getData().getAppModelcwgl().size() > 0) {
                        addModuleView(firstPageDirBeenBaseData.getData().getAppModelcwgl(), "财务管理");

                    }
                    if (firstPageDirBeenBaseData.getData().getAppModelywgl() != null && firstPageDirBeenBaseData.getData().getAppModelywgl().size() > 0) {
                        addModuleView(firstPageDirBeenBaseData.getData().getAppModelywgl(), "运维管理");
                    }
                }

                // If all five groups were null or empty, nothing was added and the no-data state
                // is shown.
                if(moduleViews.size() == 0)
                    dataStute(null, NOT_DATA);
                // Counts are requested after every successful load, even when no section was
                // added.
                getModuleMessgeNum();
            } else {
                dataStute(null, NOT_DATA);
                // String concatenation turns a null retInfo into the text "null" rather than
                // throwing.
                ToastUtil.showShortToast(baseActivity, "" + firstPageDirBeenBaseData.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            dataStute(null, NOT_NETWORK);
        }
    }



    /**
     * add ModuleView to this
     */
    public void addModuleView(final List<FirstPageModleBeen> modules, String title) {
        // A separator goes before every section except the first, so three groups give section,
        // line, section, line, section.
        if (moduleViews.size() > 0) {
            View lineView = View.inflate(baseActivity, R.layout.line_10dp_, null);
            llyContainer.addView(lineView);
        }
        View moduleView;
        // Because success clears the map, an existing view is reused only when the same title is
        // added twice in one pass.
        if (moduleViews.containsKey(title) && moduleViews.get(title) != null) {
            moduleView = moduleViews.get(title);
        } else {
            moduleView = View.inflate(baseActivity, R.layout.moudle_list, null);
            llyContainer.addView(moduleView);
            moduleViews.put(title, moduleView);
        }
        TextView tvModuleTitle = (TextView) moduleView.findViewById(R.id.tv_module_title);
        final GridView gridView = (DividerGridView) moduleView.findViewById(R.id.gv_base_manage);

        tvModuleTitle.setText(title);

        // The adapter gets a copy in the same order as modules, so one position indexes both
        // lists.
        final ArrayList<FirstPageModleBeen> list = new ArrayList<FirstPageModleBeen>(modules);
        // Sets the order-module flag once a matching code is found; this method never sets it back
        // to false.
        for (int i = 0; i < list.size(); i++) {
            if (AppModel.APP_ORDER_MANNGER.name().equals(list.get(i).getCode())) {
                SPOfAppModuleUtil.haveOrderModule(baseActivity, true);
                break;
            }
        }
        // The adapter is given the numberMap instance current at this moment.
        final FirstModelAdapter modelAdapter = new FirstModelAdapter(list, baseActivity, numberMap);
        gridView.setAdapter(modelAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    Object[] objects = {modules.get(position).getModuleUrl()};
                    // Enum.valueOf throws when the code is null or not an AppModel constant; the
                    // catch below then shows the upgrade toast and skips the tag update.
                    manageFraPresenter.selectModel(baseActivity, Enum.valueOf(AppModel.class, modules.get(position).getCode()), objects);
                    String versionName = "";
                    try {
                        //获取包管理者
                        PackageManager pm = baseActivity.getPackageManager();
                        //getting application package name, as defined in manifest
                        String packageName = baseActivity.getPackageName();
                        // On NameNotFoundException versionName stays empty, so the tag starts with
                        // "&" in the branch below.
                        PackageInfo pi = pm.getPackageInfo(packageName, 0);
                        versionName = pi.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String moduletag = "";
                    // When StringUtil.strIsNotNull rejects the module URL, the app version is
                    // prefixed: app "2.1" and module version "3" give "2.1&3"; otherwise the tag
                    // is just "3".
                    if (!StringUtil.strIsNotNull(list.get(position).getModuleUrl())) {
                        moduletag += versionName + "&";
                    }
                    moduletag += list.get(position).getVersion();
                    // The tag is stored under the module code.
                    SpAppConfigUtil.moduleOfTagSet(baseActivity, list.get(position).getCode(), moduletag);
                    TextView tv = (TextView) view.findViewById(R.id.tv_tag);

                    // The adapter updates only the tapped cell's tag view.
                    modelAdapter.setTag(list.get(position), tv);

                } catch (Exception e) {
                    ToastUtil.showShortToast(baseActivity, "暂无开通，请升级App");
                }
            }
        });
        // Runs later on the UI thread and applies whatever numberMap holds then, which may be a
        // map that arrived after the adapter was created.
        gridView.post(new Runnable() {
            @Override
            public void run() {
                modelAdapter.setNumberMap(numberMap);
            }
        });

    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily, so repeated calls return the same presenter that the other methods use.
        if (manageFraPresenter == null)
            manageFraPresenter = new ManageFraPresenter();
        return manageFraPresenter;
    }

    public void getModuleMessgeNum() {
        manageFraPresenter.getModuleNumber(new RequestNetWork<BaseData<Map<String, Number>>>() {
            @Override
            public void success_(BaseData<Map<String, Number>> mapBaseData) {
                // Counts are applied only for a success code with non-null data; otherwise the
                // earlier map stays.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(mapBaseData.getRetCode())) {
                    if (mapBaseData.getData() != null) {
                        // Replaces the field so sections built later also start from the new
                        // counts.
                        numberMap = mapBaseData.getData();
                        // firstData is set only by a successful module load, so counts are not
                        // pushed before sections exist.
                        if (firstData != null && moduleViews != null) {
                            for (String module_title : moduleViews.keySet()) {
                                View moduleView = moduleViews.get(module_title);
                                // Each section view is looked up by title and its grid is cast, so
                                // every stored view must come from the moudle_list layout.
                                GridView gridView = (DividerGridView) moduleView.findViewById(R.id.gv_base_manage);
                                if(gridView.getAdapter() != null)
                                    ((FirstModelAdapter) gridView.getAdapter()).setNumberMap(numberMap);
                            }
                        }
                    }
                }

            }

            @Override
            public void filed_(Exception e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Repeats the request made by initData, with the token read fresh from storage.
        if (vid == R.id.reload_btn) {
            String token = SPUserUtil.getToken(baseActivity);
            manageFraPresenter.getMoudle(LoadUtil.LOAD_DEFULT, token, moduleListener);
        }

    }

}
