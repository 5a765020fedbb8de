/*
 * Lets the user pick laundry points as a filter for statistics, then passes the choice on to
 * device selection or back to the caller. The choice lives in a
 * StatisticSearchDeviceParametersBeen as an all-points flag plus a comma-separated id string of
 * exceptions to that flag: ids in it are unselected when the flag is "1" and selected when it is
 * "0". Pages of points come from StatisticsPresenter.getLaundryWashByName into the shared
 * washListNames list, where RequestLaundryListLinster marks each item from the flag and the id
 * string. The toolbar's search icon swaps in a search bar whose results reuse the same list.
 * Cancelling the search returns to the full list and restores the title-page select-all box.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.statistical;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticSearchDeviceParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.statistical.StatisticsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.statistic.LaundryPointListSelectAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreenStatisticActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Request code for SelectDeviceActivity; onActivityResult adopts the parameters returned under
     * this code whatever the result code is.
     */
    private final int DEVICE_SELECT_REQUEST_CODE = 1011;
    LaundryPointListSelectAdapter pointAdapter;
    private XListView xlvLaundryPointList;
    /**
     * Mode of the screen: HAVE_TITLE shows the full list under the toolbar, HAVE_SEARCH_WRITE
     * shows the search bar and its results; select-all and back handling branch on it.
     */
    private int pageStatu = 1;
    private final int HAVE_TITLE = 1;
    private final int HAVE_SEARCH_WRITE = 2;
    private ImageView ivSearch, tvClear;
    private EditText etSearchClass;
    private TextView tvCancle, tvCommint, tvReset;
    Toolbar toolbar;
    private RelativeLayout llyController;
    private LinearLayout searchLLYView;
    StatisticsPresenter presenter;
    /**
     * Separator of the id string kept in laundryIds; checkIdInStr and the split in the list
     * listener both rely on it.
     */
    private final String addStrChart = ",";
    private CheckBox cbAllSelect;

    /**
     * Page requested from the presenter; success clears the list only when it is 1, and failures
     * step it back after a load-more.
     */
    private int pageNumber = 1;
    private StatisticSearchDeviceParametersBeen statisticSearchDeviceParametersBeen;
    /**
     * Select-all checkbox state of the title page, saved only in that mode so cancelling a search
     * can restore it.
     */
    private boolean cheboxStatu = false;

    /**
     * Opens the screen for a result and also puts the request code in the extras. The parameters
     * are passed only when not null, otherwise initView builds defaults.
     */
    public static void startScreenStatisticActivity(BaseActivity activity, int requestCode, StatisticSearchDeviceParametersBeen statisticSearchDeviceParametersBeen) {
        Intent intent = new Intent(
                activity,
                ScreenStatisticActivity.class
        );
        intent.putExtra(StatisticsPresenter.REQUEST_CODE, requestCode);
        if (statisticSearchDeviceParametersBeen != null) {
            intent.putExtra(StatisticsPresenter.SCREEN_DATA, statisticSearchDeviceParametersBeen);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Created lazily, so repeated calls hand back the same presenter that initData and the click
     * handlers use.
     */
    @Override
    public IPresenter bindPresenter() {
        if (presenter == null) {
            presenter = new StatisticsPresenter();
        }
        return presenter;
    }

    /**
     * Applies a select-all or clear-all. On the title page the flag alone then describes the
     * choice: it becomes select, the id string and laundryPointsData are emptied, and each loaded
     * item's checkbox follows. In search mode only the shown items are touched. Each one's id is
     * added to the exception string when select differs from the flag and removed otherwise, so
     * the rest of the selection is kept.
     */
    public void changeSelectStateOfAllData(boolean select) {
        if (pageStatu == HAVE_TITLE) {
            //选中所有洗衣点
            statisticSearchDeviceParametersBeen.setLaundryPointIsAll(select ? "1" : "0");
            statisticSearchDeviceParametersBeen.setLaundryIds("");
            if (statisticSearchDeviceParametersBeen.getLaundryPointsData() == null) {
                statisticSearchDeviceParametersBeen.setLaundryPointsData(new ArrayList<>());
            } else {
                statisticSearchDeviceParametersBeen.getLaundryPointsData().clear();
            }

            if (washListNames != null) {
                for (int i = 0; i < washListNames.size(); i++) {
                    washListNames.get(i).setSelect(select);
                    // The flag was just set to match select, so this condition is false and each
                    // id is removed, leaving the id string empty.
                    statisticSearchDeviceParametersBeen.setLaundryIds(checkIdInStr(statisticSearchDeviceParametersBeen.getLaundryIds(), washListNames.get(i).getId(),
                            "1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()) != select));
                }
            }
            if (pointAdapter != null) {
                pointAdapter.notifyDataSetChanged();
            }
        } else if (washListNames != null && washListNames.size() > 0) {
            //选中搜索对应洗衣点
            for (int i = 0; i < washListNames.size(); i++) {
                statisticSearchDeviceParametersBeen.setLaundryIds(
                        checkIdInStr(statisticSearchDeviceParametersBeen.getLaundryIds(),
                                washListNames.get(i).getId(),
                                "1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()) != select));
            }
        }
    }

    /**
     * Adds or removes one id in a comma-separated string and returns the new string; isSelect true
     * means the id must be present. The id is found as the whole string, the first token, the last
     * token or a middle token, and only an id absent from all four is appended. For "a,b,c":
     * removing "b" gives "a,c", removing "a" gives "b,c", removing "c" gives "a,b", and adding "d"
     * gives "a,b,c,d". A null or empty input gives the id when adding and "" when removing.
     */
    public String checkIdInStr(String priStr, String id, boolean isSelect) {
        String afStr = priStr;
        if (priStr != null && priStr.length() > 0) {
            if (priStr.equals(id)) {
                if (isSelect) {
                    //选中，但里面有，保持不变
                    afStr = priStr;
                } else {
                    afStr = "";
                }
            } else if (priStr.startsWith((id + addStrChart))) {
                if (isSelect) {
                    afStr = priStr;//选中，但里面有，保持不变
                } else {
                    // Skips the id and its following separator; e.g. "12,5" minus "12" starts at
                    // index 3 and yields "5".
                    afStr = priStr.substring((id.length() + 1), priStr.length());
                }
            } else if (priStr.endsWith((addStrChart + id))) {
                if (isSelect) {
                    afStr = priStr;//选中，但里面有，保持不变
                } else {
                    afStr = priStr.substring(0, (priStr.length() - id.length() - 1));
                }
            } else if (priStr.contains((addStrChart + id + addStrChart))) {
                if (isSelect) {
                    afStr = priStr;//选中，但里面有，保持不变
                } else {
                    // Replacing the surrounding separators with a single one keeps both neighbours
                    // separated.
                    afStr = priStr.replace((addStrChart + id + addStrChart), (addStrChart));
                }
            } else if (isSelect) {
                afStr = priStr + addStrChart + id;
            }
        } else if (isSelect) {
            afStr = id;
        } else {
            afStr = "";
        }
        return afStr;
    }

    /**
     * Keeps the toolbar in a field because the search icon and the cancel button hide and show it.
     */
    @Override
    public Toolbar getToolbar() {
        toolbar = findViewById(R.id.toolbar);
        return toolbar;
    }

    /**
     * Starts from the first page with an empty keyword, which asks for the unfiltered list.
     */
    @Override
    public void initData() {
        pageNumber = 1;
        presenter.getLaundryWashByName(pageNumber, "", requestListener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        // Without passed parameters, the defaults mean no laundry point picked, all devices of
        // each point, and no exceptions.
        statisticSearchDeviceParametersBeen = (StatisticSearchDeviceParametersBeen) getIntent().getSerializableExtra(StatisticsPresenter.SCREEN_DATA);
        if (statisticSearchDeviceParametersBeen == null) {
            statisticSearchDeviceParametersBeen = new StatisticSearchDeviceParametersBeen();
            statisticSearchDeviceParametersBeen.setLaundryPointIsAll("0");
            statisticSearchDeviceParametersBeen.setDeviceIsAllOfAllLaudryPoints("1");
            statisticSearchDeviceParametersBeen.setLaundryIds("");//选中的ids
            statisticSearchDeviceParametersBeen.setLaundryPointsData(new ArrayList<>());
        }
        searchLLYView = findViewById(R.id.search_ed_room);
        // The views looked up with the extra true argument are exactly those whose ids onClick
        // handles.
        tvCancle = findViewById(R.id.tv_cancle, true);
        ivSearch = findViewById(R.id.iv_search, true);
        tvClear = findViewById(R.id.iv_image, true);
        searchLLYView.setVisibility(View.GONE);
        etSearchClass = findViewById(R.id.et_search_class);
        etSearchClass.setHint("请输入洗衣点名称");
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key triggers the same handling as tapping the search
                // button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivSearch.performClick();
                }
                return false;
            }
        });

        etSearchClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text; clearing the box through
                // iv_image hides it again via this watcher.
                if (etSearchClass.getText().toString().length() > 0) {
                    tvClear.setVisibility(View.VISIBLE);
                } else {
                    tvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The search icon switches to search mode and empties the shown list, so only search
        // results appear there.
        setToolbarTitleWithView("洗衣点名称", HAVE_TITLE, addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageStatu = HAVE_SEARCH_WRITE;
                toolbar.setVisibility(View.GONE);
                searchLLYView.setVisibility(View.VISIBLE);
                if (washListNames != null) {
                    washListNames.clear();
                    if (pointAdapter != null) {
                        pointAdapter.notifyDataSetChanged();
                    }
                }
            }
        }));
        View view_load = findViewById(R.id.utiles_reload_the);
        findViewById(R.id.reload_btn, true);
        View viewNoData = findViewById(R.id.utiles_temporarily_no_data);
        ((TextView) findViewById(R.id.tv_not_data)).setText("您还没有创建洗衣点");

        xlvLaundryPointList = findViewById(R.id.xlv_laundry_point_list);
        xlvLaundryPointList.setPullLoadEnable(false);
        xlvLaundryPointList.setPullRefreshEnable(false);

        llyController = findViewById(R.id.lly_controller);
        cbAllSelect = findViewById(R.id.cb_all_select);
        // The checkbox starts from the passed flag, and that start value is also saved as the
        // title-page state.
        cbAllSelect.setChecked("1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()));
        cheboxStatu = cbAllSelect.isChecked();
        tvCommint = findViewById(R.id.tv_commint, true);
        tvReset = findViewById(R.id.tv_reset, true);
        addDefultView(viewNoData, view_load, xlvLaundryPointList);
        dataStute(xlvLaundryPointList, INIT_VIEW);

        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember the select-all state of the title page
                if (pageStatu == HAVE_TITLE) {
                    cheboxStatu = cbAllSelect.isChecked();
                }
                // In search mode the box acts only on the current results; its title-page state
                // stays in cheboxStatu.
                changeSelectStateOfAllData(cbAllSelect.isChecked());
            }
        });
    }

    /**
     * Shared with the adapter, which receives this same list, so clearing or filling it and then
     * notifying the adapter updates the view.
     */
    ArrayList<WashListName> washListNames = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_statistic;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CODE from the device screen ends the flow: the data is forwarded to this
        // screen's caller and the screen closes.
        if (resultCode == StatisticsPresenter.RESULT_CODE) {
            setResult(resultCode, data);
            finish();
        } else if (resultCode == StatisticsPresenter.CANCLE_DOING_RESULT_CODE) {
            // A cancelled device selection returns the parameters as edited there, and they
            // replace the ones held here.
            if (data != null) {
                statisticSearchDeviceParametersBeen = (StatisticSearchDeviceParametersBeen) data.getSerializableExtra(StatisticsPresenter.STATISTIC_PARAMENT_BEEN);
            }
        }

        // Any result for the device request that carries data also replaces the parameters,
        // whatever its result code.
        if (DEVICE_SELECT_REQUEST_CODE == requestCode) {
            if (data != null) {
                statisticSearchDeviceParametersBeen = (StatisticSearchDeviceParametersBeen) data.getSerializableExtra(StatisticsPresenter.STATISTIC_PARAMENT_BEEN);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive too soon after the previous one are dropped.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_cancle:
                // Cancel restores title mode and the saved select-all state, then reloads the full
                // list with an empty keyword.
                pageStatu = HAVE_TITLE;
                cbAllSelect.setChecked(cheboxStatu);

                toolbar.setVisibility(View.VISIBLE);
                searchLLYView.setVisibility(View.GONE);
                WindowsUtil.closeSoftKeyBoard(this);
                washListNames.clear();
                if (pointAdapter != null) {
                    pointAdapter.notifyDataSetChanged();
                }
                // Uses the current pageNumber rather than resetting it; the list was already
                // emptied just above.
                presenter.getLaundryWashByName(pageNumber, "", requestListener);
                break;
            case R.id.iv_search:
                if (etSearchClass.getText() != null) {
                    String keyWord = etSearchClass.getText().toString().trim();
                    // A blank keyword sends no request and leaves the keyboard open.
                    if (StringUtil.strIsNotNull(keyWord)) {
                        presenter.getLaundryWashByName(pageNumber, keyWord, requestListener);
                        WindowsUtil.closeSoftKeyBoard(this);
                    }
                }
                break;
            case R.id.reload_btn:
                String keyWord = "";
                // The search keyword is reused only while the search bar is visible, so a reload
                // on the title page fetches the full list.
                if (searchLLYView.getVisibility() == View.VISIBLE) {
                    if (etSearchClass.getText() != null) {
                        keyWord = etSearchClass.getText().toString().trim();
                    }
                    if (StringUtil.strIsNotNull(keyWord)) {
                        WindowsUtil.closeSoftKeyBoard(this);
                    }
                }
                // Reload repeats the last kind of request: a keyword search in search mode, the
                // full list otherwise.
                presenter.getLaundryWashByName(pageNumber, keyWord, requestListener);
                break;
            case R.id.iv_image:
                etSearchClass.setText("");
                break;
            case R.id.tv_commint:
                // Confirming needs at least one loaded point; otherwise a toast says none is
                // selected.
                if (washListNames != null && washListNames.size() > 0) {
                    // Flag "0" with no ids means nothing was picked, and this is treated as all
                    // points with all their devices. The screen then returns RESULT_CODE to the
                    // caller with an intent that carries no parameters.
                    if ("0".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()) && !StringUtil.strIsNotNull(statisticSearchDeviceParametersBeen.getLaundryIds())) {
                        statisticSearchDeviceParametersBeen.setLaundryPointIsAll("1");
                        statisticSearchDeviceParametersBeen.setDeviceIsAllOfAllLaudryPoints("1");
                        statisticSearchDeviceParametersBeen.setLaundryPointsData(new ArrayList<>());
                        setResult(StatisticsPresenter.RESULT_CODE, new Intent(this, StatisticPageActivity.class));
                        finish();
                    } else {
                        // With a real selection, the parameters go on to device selection, whose
                        // answer arrives in onActivityResult.
                        SelectDeviceActivity.startSelectDeviceActivity(this, statisticSearchDeviceParametersBeen, DEVICE_SELECT_REQUEST_CODE);
                    }
                } else {
                    ToastUtil.showShortToast(this, "未选择洗衣点");
                }
                break;
            case R.id.tv_reset:
                // Reset returns RESULT_CODE without parameters and closes.
                setResult(StatisticsPresenter.RESULT_CODE, new Intent(this, StatisticPageActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, so success replaces the list instead of appending to it.
        pageNumber = 1;
        presenter.getLaundryWashByName(pageNumber, "", requestListener);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it; a failed or unsuccessful reply steps it back.
        presenter.getLaundryWashByName(++pageNumber, "", requestListener);
    }

    /**
     * Ends both the refresh and the load-more indicators; every reply calls this.
     */
    public void stopLoad() {
        xlvLaundryPointList.stopRefresh();
        xlvLaundryPointList.stopLoadMore();
    }

    @Override
    public boolean onPageBack() {
        // In search mode, back acts as cancel and is consumed; otherwise the base activity handles
        // it.
        if (pageStatu == HAVE_SEARCH_WRITE) {
            tvCancle.performClick();
            return true;
        } else {
            return super.onPageBack();
        }
    }

    /**
     * One listener instance serves every list request, both full pages and searches.
     */
    RequestLaundryListLinster requestListener = new RequestLaundryListLinster();
    public class RequestLaundryListLinster implements BaseNetWorkInterface<BaseListDate<WashListName>> {
        @Override
        public void success(BaseListDate<WashListName> response) {
            stopLoad();
            // Page 1 replaces the list; later pages append to it.
            if (pageNumber == 1) {
                washListNames.clear();
            }
            if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                if (response.getData() != null && response.getData().size() > 0) {
                    dataStute(null, HAVE_DATA);
                    List<String> translateList = null;
                    if (statisticSearchDeviceParametersBeen != null) {
                        if (statisticSearchDeviceParametersBeen.getLaundryIds() != null) {
                            // Splitting an empty id string gives one empty token, so the list is
                            // not empty. Each item then falls to the not-found branch, which gives
                            // the same result as the flag alone.
                            String[] strIdNums = statisticSearchDeviceParametersBeen.getLaundryIds().split(addStrChart);
                            translateList = new ArrayList<>(Arrays.asList(strIdNums));
                        }
                        //更新是否选定
                        for (int i = 0; i < response.getData().size(); i++) {
                            // Each item follows the flag unless its id is among the exceptions.
                            // E.g. flag "1" with ids "7,9" leaves items 7 and 9 unchecked and all
                            // others checked; flag "0" with the same ids checks only 7 and 9.
                            if (translateList == null || translateList.size() == 0) {
                                response.getData().get(i).setSelect("1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()));
                            } else {
                                int idIndex = translateList.indexOf((response.getData().get(i).getId()));
                                if (idIndex > -1) {
                                    // ids in the list hold the opposite of the select-all state
                                    response.getData().get(i).setSelect(!"1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()));
                                    // A matched id is removed, so the remaining tokens shrink;
                                    // once all are matched, later items fall back to the flag.
                                    translateList.remove(idIndex);
                                } else {
                                    response.getData().get(i).setSelect("1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()));
                                }
                            }
                        }
                    }
                    washListNames.addAll(response.getData());
                    // The adapter and its checkbox listener are created once, on the first
                    // non-empty reply; later replies only notify it.
                    if (pointAdapter == null) {
                        pointAdapter = new LaundryPointListSelectAdapter(washListNames, ScreenStatisticActivity.this);
                        xlvLaundryPointList.setAdapter(pointAdapter);
                        pointAdapter.setCheboxChangeListener(new LaundryPointListSelectAdapter.OnCheboxChangeListener() {
                            @Override
                            public void itemCheckChange(int position, boolean isSelect) {
                                // Guards against a position beyond the current list, e.g. after it
                                // was cleared. A toggled item is stored as an exception exactly
                                // when its new state differs from the flag.
                                if (washListNames.size() <= position) {
                                    return;
                                }
                                //反选
                                statisticSearchDeviceParametersBeen.setLaundryIds(
                                        checkIdInStr(statisticSearchDeviceParametersBeen.getLaundryIds(),
                                                washListNames.get(position).getId(),
                                                "1".equals(statisticSearchDeviceParametersBeen.getLaundryPointIsAll()) != isSelect
                                        ));
                            }
                        });
                    } else {
                        pointAdapter.notifyDataSetChanged();
                    }
                } else {
                    dataStute(null, NOT_DATA);
                }
            } else {
                // A non-success code undoes a load-more's page advance and shows the no-data view.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                dataStute(null, NOT_DATA);
            }
        }

        @Override
        public void failed(Exception e) {
            // A network failure undoes a load-more's page advance and shows the no-network view.
            if (pageNumber > 1) {
                pageNumber--;
            }
            dataStute(null, NOT_NETWORK);
            stopLoad();
        }
    }
}
