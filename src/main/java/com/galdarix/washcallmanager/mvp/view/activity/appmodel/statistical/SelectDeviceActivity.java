/*
 * Lets the user pick which devices a statistics query covers, then hands the edited search
 * parameters back to the caller as an activity result. The caller passes a
 * StatisticSearchDeviceParametersBeen through startSelectDeviceActivity. The activity pages device
 * lists from StatisticsPresenter into the shared devices list, marks each device selected from
 * those parameters, and writes every checkbox change back into the same parameters object.
 * Selection is stored relative to a global flag: with deviceIsAllOfAllLaudryPoints "1" the
 * per-laundry-point id strings list devices left out, and with "0" they list devices picked in.
 * The commit view returns the parameters with StatisticsPresenter.RESULT_CODE.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.SelectDeviceOfPerLaundryPointBeen;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticSearchDeviceParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceBatchAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity implements XListView.IXListViewListener {

    Toolbar toolbar;
    StatisticSearchDeviceParametersBeen searchParameters;
    private TextView tvCommint;
    private XListView xlvDevices;
    StatisticsPresenter presenter;
    /**
     * Page last requested. onLoadMore increments it before the call, and a failed or empty
     * response steps it back, so it tracks the last page that actually loaded.
     */
    private int pageNumber = 1;
    /**
     * JSON snapshot of searchParameters, taken once in initData. Reload, refresh and load-more all
     * reuse it, so selection edits made later do not change which devices are fetched.
     */
    String paramsJson;
    private CheckBox cbAllSelect;
    /**
     * Separator for the id strings built by checkIdInStr. havaThisDeviceId and the commit branch
     * split on a literal comma, so the two must stay equal.
     */
    private final String addStrChart = ",";
    private RelativeLayout llyController;

    /**
     * Starts the picker for a result. The code lets the caller route the reply, and the edited
     * parameters come back under the same extra key.
     */
    public static void startSelectDeviceActivity(BaseActivity context, StatisticSearchDeviceParametersBeen bean, int code) {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        intent.putExtra(StatisticsPresenter.STATISTIC_PARAMENT_BEEN, bean);
        context.startActivityForResult(intent, code);
    }

    @Override
    public IPresenter bindPresenter() {
        if (presenter == null) {
            presenter = new StatisticsPresenter();
        }
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_device;
    }

    @Override
    public Toolbar getToolbar() {
        toolbar = findViewById(R.id.toolbar);
        return toolbar;
    }

    /**
     * One listener instance answers every page request, so its success handler tells first pages
     * from later ones by pageNumber.
     */
    OnRequestDeviceDataListener requestListener = new OnRequestDeviceDataListener();

    @Override
    public void initView(LayoutInflater inflater) {
        setToolbarTitleWithView("选择设备", 1, null);
        searchParameters = (StatisticSearchDeviceParametersBeen) getIntent().getSerializableExtra(StatisticsPresenter.STATISTIC_PARAMENT_BEEN);
        // Without parameters the activity shows an error toast and returns before binding any
        // views.
        if (searchParameters == null) {
            ToastUtil.showShortToast(this, "数据出错");
            return;
        }
        llyController = findViewById(R.id.lly_controller);
        cbAllSelect = findViewById(R.id.cb_all_select);
        // The header checkbox mirrors the global flag that was passed in, so a reopened picker
        // shows the earlier all-devices choice.
        cbAllSelect.setChecked("1".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints()));
        View reloadView = findViewById(R.id.utiles_reload_the);
        findViewById(R.id.reload_btn, true);
        View defultNoData = findViewById(R.id.utiles_temporarily_no_data);
        TextView tvNotData = findViewById(R.id.tv_not_data);
        tvNotData.setText("本洗衣点暂无设备");
        // The reload button and the commit view are fetched with the true flag, and they are the
        // two ids handled in onClick.
        tvCommint = (TextView) findViewById(R.id.tv_commint, true);
        xlvDevices = findViewById(R.id.xlv_devices);
        xlvDevices.setPullRefreshEnable(true);
        xlvDevices.setPullLoadEnable(true);
        xlvDevices.setXListViewListener(this);
        addDefultView(defultNoData, reloadView, xlvDevices);
        dataStute(xlvDevices, INIT_VIEW);
    }

    @Override
    public void initData() {
        // Always starts from page one. The parameters are serialised here so the request matches
        // what the caller passed in.
        pageNumber = 1;
        paramsJson = new Gson().toJson(searchParameters);
        presenter.getDeviceListByLaundryIds(pageNumber, paramsJson, requestListener);
        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling select-all discards every per-point exception list, because those lists
                // only have meaning relative to the previous global flag. The flag is then set to
                // match the checkbox.
                if (searchParameters != null) {
                    if (searchParameters.getLaundryPointsData() != null) {
                        searchParameters.getLaundryPointsData().clear();
                    }
                    searchParameters.setDeviceIsAllOfAllLaudryPoints(cbAllSelect.isChecked() ? "1" : "0");
                    if (deviceAdapter != null) {
                        // Only devices already loaded are updated here. Devices on later pages get
                        // the new state in success, which falls back to the global flag when no
                        // per-point entries exist.
                        for (int i = 0; devices != null && i < devices.size(); i++) {
                            devices.get(i).setSelect(cbAllSelect.isChecked());
                        }
                        // IS_ALL_CHECKED is passed when checked, IS_ALL_NOT_CHECKED when unchecked.
                        deviceAdapter.setAllChecked(cbAllSelect.isChecked() ? DeviceBatchAdapter.IS_ALL_CHECKED : DeviceBatchAdapter.IS_ALL_NOT_CHECKED);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.reload_btn:
                pageNumber = 1;
                presenter.getDeviceListByLaundryIds(1, paramsJson, requestListener);
                break;
            case R.id.tv_commint:
                String[] splitId = searchParameters.getLaundryIds().split(",");
                LogUtil.I(TAG, "tv_commint    " + ("0".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints())));
                // Commit is refused only when nothing can be selected. Flag "0" means the lists
                // are inclusion lists, so an empty or missing list selects no device. With flag
                // "1", even an empty list means all devices.
                if ("0".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints())
                        && (searchParameters.getLaundryPointsData() == null || searchParameters.getLaundryPointsData().size() == 0)) {
                    ToastUtil.showShortToast(this, "请选择设备");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(StatisticsPresenter.STATISTIC_PARAMENT_BEEN, searchParameters);
                    // Returns the same edited parameters object under the caller's key, with the
                    // result code the caller checks.
                    setResult(StatisticsPresenter.RESULT_CODE, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, since the same listener answers either
     * kind of request.
     */
    public void stopLoad() {
        xlvDevices.stopLoadMore();
        xlvDevices.stopRefresh();
    }

    public class OnRequestDeviceDataListener implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {

        @Override
        public void failed(Exception e) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again.
            pageNumber--;
            stopLoad();
            dataStute(null, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<DeviceBean> deviceBeanBaseListDate) {
            stopLoad();
            // Only a first-page response replaces the list; later pages append to it.
            if (pageNumber == 1) {
                devices.clear();
            }
            if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceBeanBaseListDate.getRetCode())) {
                if (deviceBeanBaseListDate.getData() != null && deviceBeanBaseListDate.getData().size() > 0) {
                    dataStute(null, HAVE_DATA);
                    xlvDevices.setPullLoadEnable(true);
                    // Reused probe object. Only its laundry point id is set before each indexOf
                    // lookup, and entries are matched through that class's equals.
                    SelectDeviceOfPerLaundryPointBeen searchMoudule = new SelectDeviceOfPerLaundryPointBeen();
                    for (int i = 0; i < deviceBeanBaseListDate.getData().size(); i++) {
                        // Per-device rule: with no per-point entries a device takes the global
                        // flag; with an entry for its point it is selected when its id membership
                        // differs from the flag. Example: flag "1" and entry ids "3,9" show device
                        // 9 unselected and device 5 selected; flag "0" with the same entry shows 9
                        // selected and 5 unselected.
                        if (searchParameters.getLaundryPointsData() == null || searchParameters.getLaundryPointsData().size() == 0) {
                            deviceBeanBaseListDate.getData().get(i).setSelect("1".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints()));
                        } else {
                            searchMoudule.setLaundryPointId(deviceBeanBaseListDate.getData().get(i).getLaundryId());
                            int indexOfLaundryPoint = searchParameters.getLaundryPointsData().indexOf(searchMoudule);
                            if (indexOfLaundryPoint > -1) {
                                boolean isContainThis = havaThisDeviceId(searchParameters.getLaundryPointsData().get(indexOfLaundryPoint).getDeviceIds()
                                        , deviceBeanBaseListDate.getData().get(i).getId());
                                deviceBeanBaseListDate.getData().get(i).setSelect(isContainThis != "1".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints()));
                            } else {
                                // Points with no entry have no exceptions, so their devices follow
                                // the global flag.
                                deviceBeanBaseListDate.getData().get(i).setSelect("1".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints()));
                            }
                        }
                    }
                    devices.addAll(deviceBeanBaseListDate.getData());
                    if (deviceAdapter == null) {
                        // The adapter holds the devices list itself, so later pages only need
                        // clear or addAll on that list plus notifyDataSetChanged.
                        deviceAdapter = new DeviceBatchAdapter(SelectDeviceActivity.this, devices, xlvDevices);
                        xlvDevices.setAdapter(deviceAdapter);
                        deviceAdapter.setCheckLaundryOnClinkLinsenter(new DeviceBatchAdapter.OnItemClinkLinsenter() {
                            @Override
                            public void onItemClinkLinsenter(DeviceBean bean) {
                                // Gets or creates the entry for the device's laundry point. It
                                // then adds the id when the device's select state now differs from
                                // the global flag, and removes it when they match. Example: flag
                                // "0", ids "3", device 7 selected gives "3,7"; deselecting device
                                // 3 instead gives "".
                                SelectDeviceOfPerLaundryPointBeen module = getLaundryMoudle(bean);
                                String newLsit = checkIdInStr(module.getDeviceIds(), bean.getId(),
                                        "1".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints()) != bean.isSelect());
                                // An empty id string means this point has no exceptions, so its
                                // entry is dropped and its devices fall back to the global flag.
                                if (newLsit.length() == 0) {
                                    searchParameters.getLaundryPointsData().remove(module);
                                } else {
                                    module.setDeviceIds(newLsit);
                                    // deiceIsAll becomes "1" only when this click added the id and
                                    // the count of stored ids equals the point's device count. A
                                    // removal, or a shorter list, gives "0".
                                    module.setDeiceIsAll("1".equals(searchParameters.getDeviceIsAllOfAllLaudryPoints()) == bean.isSelect()
                                    || module.getDeviceNum()!=module.getDeviceIds().split(",").length?"0":"1");
                                }
                            }
                        });
                    } else {
                        deviceAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty page means the end of the data: the counter steps back and
                    // load-more is turned off, while rows already shown keep the list visible.
                    --pageNumber;
                    xlvDevices.setPullLoadEnable(false);
                    if (devices.size() > 0) {
                        dataStute(null, HAVE_DATA);
                    } else {
                        dataStute(null, NOT_DATA);
                    }
                }
            } else {
                --pageNumber;
                dataStute(null, NOT_DATA);
                ToastUtil.showShortToast(SelectDeviceActivity.this, deviceBeanBaseListDate.getRetInfo() + "");
            }
        }
    }

    public boolean onPageBack() {
        return super.onPageBack();
    }

    @Override
    public void onRefresh() {
        // Resets to page one, so success clears the list before adding the fresh rows.
        pageNumber = 1;
        presenter.getDeviceListByLaundryIds(1, paramsJson, requestListener);
    }

    @Override
    public void onLoadMore() {
        // Pre-increments before requesting; failure or an empty page decrements again.
        presenter.getDeviceListByLaundryIds(++pageNumber, paramsJson, requestListener);
    }

    /**
     * Returns the live entry for the device's laundry point, adding a fresh one with no ids and
     * deiceIsAll "0" when none matches. The device count comes from bean.getCount() and is 0 when
     * that does not parse. getLaundryPointsData() is used without a null check, so that list must
     * already exist.
     */
    public synchronized SelectDeviceOfPerLaundryPointBeen
    getLaundryMoudle(DeviceBean bean) {
        SelectDeviceOfPerLaundryPointBeen module = new SelectDeviceOfPerLaundryPointBeen();
        try {
            module.setDeviceNum(Integer.parseInt(bean.getCount()));
        } catch (Exception e) {
            module.setDeviceNum(0);
        }
        module.setLaundryPointId(bean.getLaundryId());
        module.setDeiceIsAll("0");
        module.setDeviceIds("");
        int index = searchParameters.getLaundryPointsData().indexOf(module);
        // An existing entry keeps its ids; only its device count is refreshed.
        if (index != -1) {
            SelectDeviceOfPerLaundryPointBeen content = searchParameters.getLaundryPointsData().get(index);
            try {
                content.setDeviceNum(Integer.parseInt(bean.getCount()));
            } catch (Exception e) {
                content.setDeviceNum(0);
            }
            return (searchParameters.getLaundryPointsData().get(index));
        } else {
            searchParameters.getLaundryPointsData().add(module);
            return (module);
        }
    }

    /**
     * Tests for an exact element in a comma-separated id string, so "7" is not found in "17,27".
     * Null or empty input returns false.
     */
    public synchronized boolean
    havaThisDeviceId(String allIdStr, String idStr) {
        if (allIdStr != null && allIdStr.length() > 0) {
            String[] items = allIdStr.split(",");
            if (items.length > 0) {
                List<String> idsList = new ArrayList<>(Arrays.asList(items));
                return idsList.contains(idStr);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Adds or removes one id in a comma-separated string, matching whole elements only: the whole
     * string, start, end or middle. Adding an id already present returns the string unchanged.
     * With "3,7,9": removing 7 replaces ",7," with "," to give "3,9"; removing 3 gives "7,9";
     * removing 9 gives "3,7"; adding 5 gives "3,7,9,5". A null or empty string becomes the id when
     * adding and "" when removing.
     */
    public synchronized String
    checkIdInStr(String targetStr, String idStr, boolean add) {
        if (targetStr != null && targetStr.length() > 0) {
            if (targetStr.equals(idStr)) {
                if (add) {
                    return targetStr;
                } else {
                    return "";
                }
            }
            if (targetStr.startsWith(idStr + addStrChart)) {
                if (add) {
                    return targetStr;
                } else {
                    return targetStr.substring(idStr.length() + 1, targetStr.length());
                }
            }
            if (targetStr.endsWith(addStrChart + idStr)) {
                if (add) {
                    return targetStr;
                } else {

                    return targetStr.substring(0, targetStr.length() - idStr.length() - 1);
                }
            }
            if (targetStr.contains(addStrChart + idStr + addStrChart)) {
                if (add) {
                    return targetStr;
                } else {
                    return targetStr.replace(addStrChart + idStr + addStrChart, addStrChart);
                }
            } else {
                if (add) {
                    return targetStr + addStrChart + idStr;
                } else {
                    return targetStr;
                }
            }
        } else {
            if (add) {
                return (idStr);
            } else {
                return "";
            }
        }
    }

    /**
     * Backing list shared with deviceAdapter. The select-all handler and success both change it in
     * place.
     */
    ArrayList<DeviceBean> devices = new ArrayList<>();
    DeviceBatchAdapter deviceAdapter;

}
