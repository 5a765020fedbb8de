/*
 * Searches laundry points by name and shows the results in a pull-to-refresh, paged list, with
 * past keywords stored in shared preferences and shown as tappable chips. Each non-empty edit of
 * the search box resets to page one and calls searchLaundry, which saves the keyword to history
 * and asks the presenter for that page. The answer comes back through LaundryManagementLinsener,
 * which fills listShowBeens through changeData and sets up the adapter, empty views and load-more
 * switch. The pageNumber field is shared by the gesture handlers and the listener, which rolls it
 * back when a request fails. A detail screen that returns LAUNDRY_RESULT_CODE removes its laundry
 * point from the list.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;
import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.ListPageType;
import com.galdarix.washcallmanager.mvp.modle.manager.FlowLayoutManager;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryEquipmentAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.classroom.MySearchHistoryAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.util.ArrayList;

/**
 * The activity registers itself with the XListView, so pull-down and pull-up gestures call
 * onRefresh and onLoadMore.
 */
public class LaundryManagemenSearchingtActivity extends BaseActivity implements XListView.IXListViewListener {
    private EditText etSearchClass;
    private ImageView ivImage;
    private ImageView ivSearch;
    private Toolbar toolbar;
    private TextView tvCancle;
    private XListView xlv;
    private LaundryEquipmentAdapter laundryAdapter;
    private LinearLayout utiles_temporarily_no_data;
    private LinearLayout not_network;
    /**
     * Holds the last non-empty query text, so refresh and load more keep paging through the same
     * query; it starts empty, so a refresh before any typing searches with an empty name.
     */
    private String tittleName = "";
    private LaundryManagementLinsener laundryManagementLinsener;
    /**
     * One-based page to request; set back to 1 for a new query or refresh and raised by load more.
     * The listener reads it to decide whether to clear the list, and lowers it again when a page
     * fails.
     */
    private int pageNumber = 1;
    private TextView tvHistory;
    private LinearLayout llyHunt;
    private ImageView ivDelete;
    private RecyclerView rvHistory;
    MySearchHistoryAdapter searchHistoryAdapter;
    /**
     * The same list instance is given to MySearchHistoryAdapter, and refreshHistory clears and
     * refills it in place, so notifyDataSetChanged is enough to show new history.
     */
    ArrayList<String> searchHistory = new ArrayList<>();

    public static void startLaundryManagemenSearchingtActivity(Context context) {
        Intent intent = new Intent(context, LaundryManagemenSearchingtActivity.class);
        context.startActivity(intent);
    }

    private LaundryManagementPresenter laundryManagementPresenter;

    @Override
    public IPresenter bindPresenter() {
        // The presenter is kept in a field because searchLaundry calls it for every request.
        laundryManagementPresenter = new LaundryManagementPresenter();
        return laundryManagementPresenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        // The search layout is inflated and handed to setToolbarView before the lookups below.
        View searchView = View.inflate(this, R.layout.search_ed_room, null);
        setToolbarView(searchView);
        etSearchClass = (EditText) findViewById(R.id.et_search_class);
        etSearchClass.setHint("请输入洗衣点名称");
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);
        tvCancle = (TextView) findViewById(R.id.tv_cancle, true);
        tvHistory = (TextView) findViewById(R.id.tv_not_history);
        llyHunt = (LinearLayout) findViewById(R.id.lly_hunt);
        ivDelete = (ImageView) findViewById(R.id.iv_delete, true);
        rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        ivImage = (ImageView) findViewById(R.id.iv_image, true);
        xlv = (XListView) findViewById(R.id.xlv);
        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        // Both gestures start enabled; the listener later turns load more off when a page comes
        // back short.
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        xlv.setXListViewListener(this);
        // One listener instance serves every search, refresh and load-more request.
        laundryManagementLinsener = new LaundryManagementLinsener(this);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // History chips are laid out by FlowLayoutManager, with SpaceItemDecoration adding spacing
        // around each one.
        rvHistory.addItemDecoration(new LaundryManagemenSearchingtActivity.SpaceItemDecoration());
        rvHistory.setLayoutManager(flowLayoutManager);
        // The list and the no-network and no-data layouts are handed to the base class, then the
        // initial state is set through dataStute, which forwards to the base with xlv.
        addDefultView(xlv, not_network, utiles_temporarily_no_data);
        dataStute(INIT_VIEW);
    }

    @Override
    public void initData() {
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key forwards to the search icon's click; returning false
                // leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivSearch.performClick();
                }
                return false;
            }
        });
        etSearchClass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves text fires a page-1 request, so typing "abc" sends three
                // requests and, through searchLaundry, saves "a", "ab" and "abc" to history;
                // emptying the box sends nothing.
                if (etSearchClass.getText().toString().length() > 0) {
                    pageNumber = 1;
                    tittleName = etSearchClass.getText() == null ? "" : etSearchClass.getText().toString();
                    searchLaundry(tittleName, LoadUtil.LOAD_DEFULT);
                    ivImage.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }
        });
        // Passing null only loads the saved history and saves nothing.
        refreshHistory(null);
    }

    public class MySearchHistoryItemLinsenter implements OnItemClickLinsenter<String> {

        /**
         * setText on the box triggers onTextChanged, which already starts a search for the chosen
         * keyword before the click is performed.
         */
        @Override
        public void onItemClick(ArrayList<String> data, int position) {
            etSearchClass.setText(data.get(position));
            ivSearch.performClick();
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_laundry_searching;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.iv_image:
                // setText("") fires onTextChanged with length 0, so no request is sent; the step
                // then hides the clear icon, shows the history panel and empties the results.
                etSearchClass.setText("");
                ivImage.setVisibility(View.GONE);
                llyHunt.setVisibility(View.VISIBLE);
                if (listShowBeens != null) {
                    listShowBeens.clear();
                    if (laundryAdapter != null) {
                        laundryAdapter.notifyDataSetChanged();
                    }
                }
                closeKeyboard();
                break;
            case R.id.iv_delete:
                // Only the confirm button clears stored laundry history and reloads the chips; the
                // cancel button gets a null listener.
                ShowPopDialog.showOptionDialogLow(this, "您是否确定删除搜索历史？", "确认", "取消", R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferencesUtil.clearClassroomHistory(LaundryManagemenSearchingtActivity.this, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_FILE, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS);
                        refreshHistory(null);
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with the same query; gestures pass LOAD_ZERO, while typing
        // passes LOAD_DEFULT.
        pageNumber = 1;
        searchLaundry(tittleName, LoadUtil.LOAD_ZERO);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if it fails, the listener lowers it so the next
        // pull asks for the same page again.
        pageNumber++;
        searchLaundry(tittleName, LoadUtil.LOAD_ZERO);
    }

    /**
     * Both indicators are stopped, whichever gesture started the request.
     */
    public void stopXlistView() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        try {
            View view;
            InputMethodManager imm = null;
            // peekDecorView can return null before the window has a decor view, in which case
            // nothing is hidden; any exception is swallowed.
            view = getWindow().peekDecorView();
            if (view != null) {
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void dataStute(int stute) {
        super.dataStute(xlv, stute);
    }

    /**
     * The title is saved to history before the request; the presenter gets the load state, page,
     * title, two empty strings and 0, and reports back to laundryManagementLinsener.
     */
    public void searchLaundry(String searchingTitle, int state) {
        refreshHistory(searchingTitle);
        laundryManagementPresenter.getLaundry(state, pageNumber, searchingTitle, "", "", 0, laundryManagementLinsener);
    }

    /**
     * Being an inner class, the listener reads and changes the activity's fields directly; its
     * context field is used for toasts and the adapter.
     */
    class LaundryManagementLinsener implements BaseNetWorkInterface<BaseListDate<LaundryData>> {
        private LaundryManagemenSearchingtActivity context;

        public LaundryManagementLinsener(LaundryManagemenSearchingtActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            stopXlistView();
            // Page rollback on failure: if page 3 fails, pageNumber returns to 2, so the next load
            // more asks for 3 again; page 1 is never lowered.
            if (pageNumber > 1) {
                pageNumber--;
            }
            utiles_temporarily_no_data.setVisibility(View.GONE);
            not_network.setVisibility(View.VISIBLE);
            xlv.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "请检查您的网络");
        }

        @Override
        public void success(BaseListDate<LaundryData> laundryDatas) {
            stopXlistView();
            closeKeyboard();
            // The first page clears the kept list before the return code is checked, so a
            // first-page reply with a non-success code also empties it.
            if (pageNumber == 1) {
                listShowBeens.clear();
            }
            if (NetworkResultCode.SUCCESS_NETWORK.equals(laundryDatas.getRetCode())) {
                if (laundryDatas.getData() != null) {
                    changeData(laundryDatas.getData());
                }
                // An empty result shows the no-data state and turns load more off.
                if (listShowBeens.size() == 0) {
                    llyHunt.setVisibility(View.GONE);
                    dataStute(NOT_DATA);
                    xlv.setPullLoadEnable(false);
                } else {
                    llyHunt.setVisibility(View.GONE);
                    dataStute(HAVE_DATA);
                    // The adapter is made once, on the first non-empty result, bound to
                    // listShowBeens; later pages mutate that same list and only notify.
                    if (laundryAdapter == null) {
                        laundryAdapter = new LaundryEquipmentAdapter(context, listShowBeens, 1);
                        xlv.setAdapter(laundryAdapter);
                        laundryAdapter.setOnItemClickListener(new LaundryEquipmentAdapter.OnItemClickListener<DeviceListShowBeen>() {
                            @Override
                            public void onItemClickListener(String type, DeviceListShowBeen data) {
                                switch (type) {
                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_DETAILS:
                                        // Each action runs only when the laundry id is non-empty;
                                        // details open with LAUNDRY_REQUEST_CODE so
                                        // onActivityResult can receive a deletion.
                                        if (!TextUtils.isEmpty(data.getLaundryData().getId())) {
                                            LaundryManagParticularsActivity.startLaundryManagParticularsActivity(LaundryManagemenSearchingtActivity.this, data.getLaundryData().getId(), ApiConstant.LAUNDRY_REQUEST_CODE);
                                        }
                                        break;
                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_DEVICE_MANAGE:
                                        if (!TextUtils.isEmpty(data.getLaundryData().getId())) {
                                            LaundryEquipmentManagementActivity.startLaundryEquipmentManagementActivity(context, data.getLaundryData().getName(), ListPageType.LAUNDRY, data.getLaundryData().getId(), null);
                                        }
                                        break;
                                    case LaundryEquipmentAdapter.OnItemClickListener.TO_EDITOR:
                                        if (!TextUtils.isEmpty(data.getLaundryData().getId())) {
                                            LaundryManagementUpdataActivity.startLaundryManagementUpdataActivity(LaundryManagemenSearchingtActivity.this, "2", data.getLaundryData().getId());
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        laundryAdapter.notifyDataSetChanged();
                    }
                    // A page of fewer than 5 items counts as the last: 4 items turn load more off,
                    // 5 keep it on, and a following page of 0 items turns it off because the list
                    // is still non-empty.
                    if (laundryDatas.getData() == null || laundryDatas.getData().size() < 5) {
                        xlv.setPullLoadEnable(false);
                    } else {
                        xlv.setPullLoadEnable(true);
                    }
                }
            } else {
                // A non-success code lowers the page the same way as a failure and shows the
                // server's message.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showShortToast(context, laundryDatas.getRetInfo());
            }
        }
    }


    /**
     * Shared by changeData, the adapter and onActivityResult.
     */
    private ArrayList<DeviceListShowBeen> listShowBeens = new ArrayList<>();

    /**
     * 改变数据
     */
    public void changeData(ArrayList<LaundryData> laundryDatas) {
        // Each LaundryData becomes a row with its name as title, address as first line and device
        // count as second, keeping the original for the click handlers; rows are appended, and
        // null or empty input adds nothing.
        if (laundryDatas != null && laundryDatas.size() > 0) {
            for (LaundryData laundryData : laundryDatas) {
                DeviceListShowBeen deviceListShowBeen = new DeviceListShowBeen();
                deviceListShowBeen.setId(laundryData.getId());
                deviceListShowBeen.setTitleName(laundryData.getName());
                deviceListShowBeen.setContent1(laundryData.getAddress());
                deviceListShowBeen.setContent2(laundryData.getDeviceNum());
                deviceListShowBeen.setLaundryData(laundryData);
                listShowBeens.add(deviceListShowBeen);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only LAUNDRY_RESULT_CODE is handled; the returned "id" extra is removed from the list,
        // and the no-data state is shown if nothing remains.
        if (resultCode == ApiConstant.LAUNDRY_RESULT_CODE) {
            String deleteId = data.getStringExtra("id");
            if (deleteId != null && !"".equals(deleteId)) {
                if (listShowBeens.size() > 0) {
                    for (int i = 0; i < listShowBeens.size(); i++) {
                        if (listShowBeens.get(i).getId().equals(deleteId)) {
                            listShowBeens.remove(listShowBeens.get(i));
                        }
                    }
                }
                if (listShowBeens.size() == 0) {
                    dataStute(NOT_DATA);
                } else {
                    if (laundryAdapter != null) {
                        laundryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Rect offsets are in pixels, so each chip gets 16 on every side and adjacent chips end up
         * 32 apart.
         */
        int spacing = 16;
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top  = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.left  = spacing;
        }
    }

    /**
     * 界面刷新
     */
    public void refreshHistory(String keyWord) {
        // Only a keyword with non-blank text is saved, so whitespace-only input is skipped; the
        // whole stored history is then reloaded, and the "no history" text shows only when it is
        // empty.
        if (keyWord != null && !"".equals(keyWord.trim())) {
            SharedPreferencesUtil.saveClassroomHistory(this, keyWord, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_FILE, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS);
        }
        searchHistory.clear();
        searchHistory.addAll(SharedPreferencesUtil.getClassroomHistory(this, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_FILE, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS));
        if (searchHistory != null && searchHistory.size() > 0) {
            tvHistory.setVisibility(View.GONE);
        } else {
            tvHistory.setVisibility(View.VISIBLE);
        }
        // The history adapter and its click listener are set up once; later calls only notify it.
        if (null == searchHistoryAdapter) {
            searchHistoryAdapter = new MySearchHistoryAdapter(searchHistory);
            rvHistory.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.setOnItemClickLinsenter(new LaundryManagemenSearchingtActivity.MySearchHistoryItemLinsenter());
        } else {
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }
}
