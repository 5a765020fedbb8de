/*
 * Searches devices by identification code: the typed number is sent with the ids and laundry id
 * from the launching screen to StatisticsPresenter, and the matching DeviceBean entries are
 * listed. initView reads the intent extras and binds the views, then initData wires the search
 * field. RequestListener fills deviceBeans, which the adapter, the callback and the row click
 * handler all share. Tapping a row opens DeviceStatisticListActivity with that device's laundry
 * name, laundry id and device id.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.DeviceSearchAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 在设备统计界面输入设备识别码查询设备列表  可跳转到该设备下的洗衣报表
 */
public class SearchStatisticResultDeviceListByCodeActivity extends BaseActivity {
    /**
     * Extra keys read back in initView; REQUEST_CODE, IDS and TIME_ have the same values as in
     * SearchStatisticResultDataActivity.
     */
    private static final String REQUEST_CODE = "requestCodeOrType";
    private static final String IDS = "ids";
    private static final String LAUNDRY_ID = "laundryId";
    public static String TIME_ = "DATE";

    XListView resultListView;
    TextView cancelView;
    EditText searchEdit;
    ImageView searchButton, clearButton;

    StatisticsPresenter statisticsPresenter;
    RequestListener requestListener;
    DeviceSearchAdapter deviceSearchAdapter;
    /**
     * Current results; cleared and refilled in place so the adapter created on it keeps showing
     * the latest reply.
     */
    ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
    String ids;
    String date;
    private int requestCodeOrType = 0;
    /**
     * Starts empty but is overwritten in initView by the intent extra, which is null if the
     * launcher supplied none.
     */
    private String laundryId = "";

    /**
     * Same packing as the laundry search launcher plus the laundry id, and requestCodeOrType again
     * doubles as the result request code.
     */
    public static void startSearchStatisticResultDeviceListByCodeActivity(BaseActivity baseActivity, int requestCodeOrType, String ids, String date, String laundryId) {
        Intent intent = new Intent(baseActivity, SearchStatisticResultDeviceListByCodeActivity.class);
        intent.putExtra(IDS, ids);
        intent.putExtra(REQUEST_CODE, requestCodeOrType);
        intent.putExtra(TIME_, date);
        intent.putExtra(LAUNDRY_ID, laundryId);
        baseActivity.startActivityForResult(intent, requestCodeOrType);
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so research always reaches the same presenter instance.
        if (statisticsPresenter == null) {
            statisticsPresenter = new StatisticsPresenter();
        }
        return statisticsPresenter;
    }

    @Override
    public void initData() {

        // Depends on initView having already assigned searchEdit, searchButton and clearButton.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key reuses searchButton's click path.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索事件
                    searchButton.performClick();
                }
                // Returning false leaves the action unconsumed for the editor's default handling.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field is non-empty.
                if (searchEdit.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        requestListener = new RequestListener();
    }

    @Override
    public void initView(LayoutInflater inflater) {
        Intent intent = getIntent();
        ids = intent.getStringExtra(IDS);
        // A missing request code falls back to 0.
        requestCodeOrType = intent.getIntExtra(REQUEST_CODE, 0);
        date = intent.getStringExtra(TIME_);
        laundryId = intent.getStringExtra(LAUNDRY_ID);
        resultListView = findViewById(R.id.xlv_laundry_point_list);
        // Paging and pull-to-refresh are turned off; the list changes only when a reply arrives.
        resultListView.setPullLoadEnable(false);
        resultListView.setPullRefreshEnable(false);
        View reloadView = findViewById(R.id.utiles_reload_the);
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        addDefultView(reloadView, noDataView, resultListView);

        cancelView = (TextView) findViewById(R.id.tv_cancle, true);
        searchEdit = findViewById(R.id.et_search_class);
        // A numeric input type brings up a number keyboard for the device code.
        searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchButton = (ImageView) findViewById(R.id.iv_search, true);
        clearButton = (ImageView) findViewById(R.id.iv_image, true);
        searchEdit.setHint("请输入设备识别码");
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as the laundry search, so the view ids read in initView match that
        // screen's.
        return R.layout.activity_search_statistic_result_data;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.iv_search:
                if (searchEdit != null) {
                    if (searchEdit.getText() != null) {
                        String content = searchEdit.getText().toString();
                        research(content);
                    }
                }
                break;
            case R.id.iv_image:
                // Unlike the laundry search, clearing only empties the field and hides the icon;
                // the last results stay listed until the next reply.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 根据设备识别码搜索
     */
    public void research(String deviceCode) {
        // Null or empty input sends no request.
        if (deviceCode != null && deviceCode.length() > 0) {
            // The laundry id from the launcher is sent along with the code and ids.
            statisticsPresenter.getDeviceListByDeviceCode(deviceCode, ids, laundryId, requestListener);
        }
    }


    /**
     * 设备识别码搜索回调
     */
    public class RequestListener implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {
        @Override
        public void failed(Exception e) {
            dataStute(null, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<DeviceBean> response) {

            // Results are dropped before the result code is checked, so an error or an empty reply
            // leaves the list empty.
            deviceBeans.clear();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                if (response.getData() != null && response.getData().size() > 0) {
                    dataStute(null, HAVE_DATA);
                    deviceBeans.addAll(response.getData());

                    // The adapter and the click handler are created once, on the first non-empty
                    // reply; later replies only trigger notifyDataSetChanged.
                    if (deviceSearchAdapter == null) {
                        deviceSearchAdapter = new DeviceSearchAdapter(deviceBeans, SearchStatisticResultDeviceListByCodeActivity.this);
                        resultListView.setAdapter(deviceSearchAdapter);
                        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Rows map to index position - 1, and positions past the end are
                                // skipped. With 2 results, position 2 reads index 1, while
                                // position 3 (index 2) does nothing.
                                if (deviceBeans.size() > position - 1) {
                                    LogUtil.I(TAG," deviceBeans.get(position).getId()  "+deviceBeans.get(position -1).getId());
                                    // Hands on the request code, ids and date received at start,
                                    // together with the row's laundry name, laundry id and device
                                    // id.
                                    DeviceStatisticListActivity.startDeviceStattisticListActivity(SearchStatisticResultDeviceListByCodeActivity.this,
                                            requestCodeOrType, ids, date, deviceBeans.get(position - 1).getLaundryName(),deviceBeans.get(position -1).getLaundryId(), deviceBeans.get(position - 1).getId());
                                }
                            }
                        });
                    } else {
                        deviceSearchAdapter.notifyDataSetChanged();
                    }
                } else {
                    dataStute(null, NOT_DATA);
                }
            } else {
                dataStute(null, NOT_DATA);
            }

        }
    }


}
