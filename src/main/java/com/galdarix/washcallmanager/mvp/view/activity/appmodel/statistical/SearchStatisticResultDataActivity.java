/*
 * Lets the user type a laundry-point name, sends it with the ids from the launching screen to
 * StatisticsPresenter, and lists the matching DeviceBean results; tapping a row opens
 * LaundryStatisticListActivity for that row's laundry id. initView reads the intent extras and
 * binds the views, then initData wires the search field, and RequestListener handles the
 * presenter's reply. deviceBeans is the one list shared by the callback, the adapter, the clear
 * button and the row click handler, so each reply refills that list in place rather than replacing
 * it.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.LaundrySearchAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class SearchStatisticResultDataActivity extends BaseActivity {
    /**
     * Intent extra keys; the start method and initView must use the same keys, so TIME_ ("DATE")
     * is also the key for the date extra.
     */
    private static final String REQUEST_CODE = "requestCodeOrType";
    private static final String IDS = "ids";
    public static String TIME_ = "DATE";

    XListView resultListView;
    TextView cancelView;
    EditText searchEdit;
    ImageView searchButton, clearButton;

    StatisticsPresenter statisticsPresenter;
    RequestListener requestListener;
    LaundrySearchAdapter searchAdapter;
    /**
     * Holds the current results; it is cleared and refilled in place so the adapter built on it in
     * RequestListener sees each new result set.
     */
    ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
    String ids;
    String date;
    /**
     * Read from the intent with 0 as the default; it is also the request code for
     * startActivityForResult and is passed on to the next screen.
     */
    private int requestCodeOrType = 0;

    /**
     * Packs ids, the request code and the date under the keys above and starts this screen for a
     * result, using requestCodeOrType both as an extra and as the request code.
     */
    public static void startSearchStatisticResultDataActivity(BaseActivity baseActivity, int requestCodeOrType, String ids, String date) {
        Intent intent = new Intent(baseActivity, SearchStatisticResultDataActivity.class);
        intent.putExtra(IDS, ids);
        intent.putExtra(REQUEST_CODE, requestCodeOrType);
        intent.putExtra(TIME_, date);
        baseActivity.startActivityForResult(intent, requestCodeOrType);
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily so that repeated calls return the same presenter research later uses.
        if (statisticsPresenter == null) {
            statisticsPresenter = new StatisticsPresenter();
        }
        return statisticsPresenter;
    }

    @Override
    public void initData() {
        // Uses searchEdit, searchButton and clearButton, so it depends on initView having assigned
        // them first.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key goes through searchButton's click, so it takes the
                // same path as tapping the search icon.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 处理搜索事件
                    searchButton.performClick();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field holds at least one character.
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
        // Missing extras give null for the strings and 0 for the request code.
        ids = intent.getStringExtra(IDS);
        requestCodeOrType = intent.getIntExtra(REQUEST_CODE, 0);
        date = intent.getStringExtra(TIME_);
        resultListView = findViewById(R.id.xlv_laundry_point_list);
        resultListView.setXListViewListener(null);
        // Pull-to-load and pull-to-refresh are off, so the list only changes when a search reply
        // arrives or the clear icon is tapped.
        resultListView.setPullLoadEnable(false);
        resultListView.setPullRefreshEnable(false);
        View reloadView = findViewById(R.id.utiles_reload_the);
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        addDefultView(reloadView, noDataView, resultListView);

        cancelView = (TextView) findViewById(R.id.tv_cancle, true);
        searchEdit = findViewById(R.id.et_search_class);
        searchButton = (ImageView) findViewById(R.id.iv_search, true);
        clearButton = (ImageView) findViewById(R.id.iv_image, true);
        searchEdit.setHint("请输入洗衣点名称");
    }

    @Override
    public int getLayoutId() {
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
                // Empties the shared result list and redraws the adapter if one exists, then
                // empties the field; the adapter stays null until the first non-empty reply.
                deviceBeans.clear();
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 根据洗衣点名称搜索请求网络
     */
    public void research(String laundryName) {
        // Null or empty text sends no request, so the list keeps its previous contents.
        if (laundryName != null && laundryName.length() > 0) {
            statisticsPresenter.getLaundryListByLaundryName(laundryName, ids, requestListener);
        }
    }

    /**
     * 在本地已加载的列表中按设备识别码筛选
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public ArrayList<DeviceBean> research2(String laundryName) {
        // Returns the already loaded entries whose device code equals the argument, ignoring case,
        // or an empty list when nothing is loaded. Streams need API level 24, hence the
        // annotation.
        ArrayList<DeviceBean> arrayList = new ArrayList<>();
        if (deviceBeans != null && deviceBeans.size() > 0) {
            arrayList = (ArrayList<DeviceBean>) deviceBeans.stream()
                    .filter(laundryPoint -> laundryPoint.getDeviceCode().equalsIgnoreCase(laundryName))
                    .collect(Collectors.toList());
        }
        return arrayList;
    }


    /**
     * 洗衣点名称搜索回调
     */
    public class RequestListener implements BaseNetWorkInterface<BaseListDate<DeviceBean>> {
        @Override
        public void failed(Exception e) {
            // Any request failure passes NOT_NETWORK to dataStute.
            dataStute(null, NOT_NETWORK);
        }

        @Override
        public void success(BaseListDate<DeviceBean> response) {

            // Old results are dropped before the result code is checked, so an error or an empty
            // reply also leaves deviceBeans empty.
            deviceBeans.clear();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                if (response.getData() != null && response.getData().size() > 0) {
                    dataStute(null, HAVE_DATA);
                    deviceBeans.addAll(response.getData());
                    // The adapter and the row click handler are built only on the first non-empty
                    // reply; later replies reuse them and just redraw from the refilled list.
                    if (searchAdapter == null) {
                        searchAdapter = new LaundrySearchAdapter(deviceBeans, SearchStatisticResultDataActivity.this);
                        resultListView.setAdapter(searchAdapter);
                        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Rows are read at position - 1, and the check skips positions
                                // past the end. With 3 results, position 3 reads index 2, while
                                // position 4 (index 3) is ignored.
                                if (deviceBeans.size() > position - 1) {
                                    LaundryStatisticListActivity.startLaundryStatisticListActivity(SearchStatisticResultDataActivity.this,
                                            requestCodeOrType, ids, date, deviceBeans.get(position - 1).getLaundryId());
                                }
                            }
                        });
                    } else {
                        searchAdapter.notifyDataSetChanged();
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
