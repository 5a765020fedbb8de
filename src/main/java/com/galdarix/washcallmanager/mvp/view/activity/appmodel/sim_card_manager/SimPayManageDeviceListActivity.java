/*
 * Lists SIM payment devices, optionally limited to one payment record passed as the PAYID extra
 * and filtered by a submitted search keyword, with paging and pull-to-refresh. The static start
 * methods build the launching intent, and initView reads PAYID back to pick the title. The initial
 * load, search, reload, refresh and load-more all call getSimOrderMentByDeviceCode with the
 * current pageNumber, payId and searchKeyword. SimPayManageLinsener merges each page into
 * simPayBeens. A result for request code 10013 patches a replaced device code into the matching
 * rows in place.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.SimDevicePayBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.SimPayDetailsAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * SIM卡缴费设备列表
 */
public class SimPayManageDeviceListActivity extends BaseActivity implements XListView.IXListViewListener {

    private Toolbar toolbar;
    private XListView laundryXListView;
    private LinearLayout reloadLinearLayout;
    private TextView reload_btnTextView;
    private LinearLayout noDataLinearLayout;
    /**
     * The launching intent, read once in initView for PAYID.
     */
    private Intent intent;

    private SIMPayPresenter simPayPresenter;
    private SimPayManageLinsener simPayManageLinsener;

    /**
     * The same list object is given to SimPayDetailsAdapter; it is mutated in place and the
     * adapter is notified.
     */
    private ArrayList<SimDevicePayBeen> simPayBeens = new ArrayList<SimDevicePayBeen>();
    private SimPayDetailsAdapter simPayAdapter;

    EditText searchEditText;
    ImageView searchImageView;
    ImageView deleteImageView;

    /**
     * The keyword sent with every request. It starts empty and changes only when the search icon
     * is tapped.
     */
    String searchKeyword = "";
    /**
     * The filtered text currently in the search box. It is updated on every keystroke but is not
     * sent until a search is submitted.
     */
    String searchText = "";

    private int pageNumber = 1;
    /**
     * Overwritten in initView with the PAYID extra, which is null when the activity was started
     * without an id.
     */
    private String payId = "";

    public static void startSimPayManageDetailsActivity(Context context) {
        // Starting without an id puts no PAYID extra, so the list is not limited to one payment
        // record.
        startSimPayManageDetailsActivity(context, null);
    }

    public static void startSimPayManageDetailsActivity(Context context, String id) {
        Intent intent = new Intent(context, SimPayManageDeviceListActivity.class);
        // The extra is added only when StringUtil.strIsNotNull accepts the id.
        if (StringUtil.strIsNotNull(id)) {
            intent.putExtra("PAYID", id);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10013 that carry data are handled; they supply the new
        // device code and the id of the changed row.
        if (requestCode == 10013) {
            if (data != null) {
                String newDeviceCode = data.getStringExtra("newDeviceCode");
                String oldId = data.getStringExtra("id");
                for (int i = 0; i < simPayBeens.size(); i++) {
                    // Rows are matched by id, and every matching row gets the new device code; a
                    // null or rejected oldId matches nothing.
                    if (StringUtil.strIsNotNull(oldId) && oldId.equals(simPayBeens.get(i).getId())) {
                        simPayBeens.get(i).setDeviceCode(newDeviceCode);
                        simPayAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_pay;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }


    @Override
    public void initData() {
        // First request: page 1, the payId from the intent (possibly null) and an empty keyword.
        simPayPresenter.getSimOrderMentByDeviceCode(LoadUtil.LOAD_DEFULT, pageNumber, payId, searchKeyword, simPayManageLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        intent = getIntent();
        payId = intent.getStringExtra("PAYID");
        toolbar = findViewById(R.id.toolbar);
        // The title depends on whether a PAYID was passed: "设备列表" when it was, "更换设备" when it was
        // not.
        if (payId != null) {
            setToolbarTitleWithView("设备列表", 1, null);
        } else {
            setToolbarTitleWithView("更换设备", 1, null);
        }
        setTopViewShow(false);
        reloadLinearLayout = findViewById(R.id.utiles_reload_the);
        reload_btnTextView = (TextView) findViewById(R.id.reload_btn, true);
        noDataLinearLayout = findViewById(R.id.utiles_temporarily_no_data);
        searchEditText = findViewById(R.id.et_search);
        searchImageView = (ImageView) findViewById(R.id.iv_search, true);
        laundryXListView = findViewById(R.id.laundry_xlist);
        laundryXListView.setPullLoadEnable(false);
        laundryXListView.setPullRefreshEnable(true);
        laundryXListView.setXListViewListener(this);
        deleteImageView = (ImageView) findViewById(R.id.iv_delect, true);
        // Created after the views because its methods use the list and layout fields.
        simPayManageLinsener = new SimPayManageLinsener(this);


        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps searchText in step with the box after
                // StringUtil.filterStrByNumberAndLetter, and shows the clear icon only while that
                // text is non-empty.
                searchText = StringUtil.filterStrByNumberAndLetter(searchEditText);
                deleteImageView.setVisibility(searchText.length() > 0 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delect:
                // Clearing the box fires the watcher, which hides the clear icon; it does not
                // change searchKeyword or reload the list.
                searchEditText.setText("");
                break;
            case R.id.iv_search:
                // Search empties the list, commits the typed text as the keyword and restarts at
                // page 1.
                simPayBeens.clear();
                searchKeyword = searchText;
                pageNumber = 1;
                simPayPresenter.getSimOrderMentByDeviceCode(LoadUtil.LOAD_DEFULT, pageNumber, payId, searchKeyword, simPayManageLinsener);
                break;
            case R.id.reload_btn:
                // Reload restarts at page 1 and keeps the last submitted keyword and the payId.
                simPayBeens.clear();
                pageNumber = 1;
                simPayPresenter.getSimOrderMentByDeviceCode(LoadUtil.LOAD_DEFULT, pageNumber, payId, searchKeyword, simPayManageLinsener);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The list is not cleared here; success clears it because pageNumber is 1.
        pageNumber = 1;
        simPayPresenter.getSimOrderMentByDeviceCode(LoadUtil.LOAD_ZERO, pageNumber, payId, searchKeyword, simPayManageLinsener);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request and not stepped back on an error reply.
        pageNumber = pageNumber + 1;
        simPayPresenter.getSimOrderMentByDeviceCode(LoadUtil.LOAD_ZERO, pageNumber, payId, searchKeyword, simPayManageLinsener);
    }

    class SimPayManageLinsener implements BaseNetWorkInterface<BaseListDate<SimDevicePayBeen>> {
        private SimPayManageDeviceListActivity context;

        public SimPayManageLinsener(SimPayManageDeviceListActivity context) {
            this.context = context;
        }

        @Override
        public void success(BaseListDate<SimDevicePayBeen> baseData) {
            laundryXListView.stopRefresh();
            laundryXListView.stopLoadMore();
            // The page-1 clear runs before retCode is checked, so an error reply to a page-1
            // request leaves the list empty.
            if (pageNumber == 1) {
                simPayBeens.clear();
            }
            // Any retCode other than "00000" shows retInfo. The views are not updated; the adapter
            // is only notified of the current list.
            if (baseData.getRetCode().equals("00000")) {
                if (baseData.getData() != null) {
                    simPayBeens.addAll(baseData.getData());
                }
                if (simPayBeens.size() == 0) {
                    noDataLinearLayout.setVisibility(View.VISIBLE);
                    reloadLinearLayout.setVisibility(View.GONE);
                    laundryXListView.setVisibility(View.GONE);
                } else {
                    noDataLinearLayout.setVisibility(View.GONE);
                    reloadLinearLayout.setVisibility(View.GONE);
                    laundryXListView.setVisibility(View.VISIBLE);
                    // Created once, on the first non-empty response, with no item click handling;
                    // later responses only notify it.
                    if (simPayAdapter == null) {
                        simPayAdapter = new SimPayDetailsAdapter(context, simPayBeens);
                        laundryXListView.setAdapter(simPayAdapter);
                    } else {
                        simPayAdapter.notifyDataSetChanged();
                    }
                    // A page with fewer than 5 items is taken as the last page and disables
                    // load-more.
                    if (baseData.getData() == null || baseData.getData().size() < 5) {
                        laundryXListView.setPullLoadEnable(false);
                    } else {
                        laundryXListView.setPullLoadEnable(true);
                    }
                }
            } else {
                if (simPayAdapter != null) {
                    simPayAdapter.notifyDataSetChanged();
                }
                ToastUtil.showShortToast(context, baseData.getRetInfo());
            }
        }


        @Override
        public void failed(Exception e) {
            // A network failure shows the reload view and hides the list, even if rows were
            // already loaded.
            laundryXListView.stopRefresh();
            laundryXListView.stopLoadMore();
            noDataLinearLayout.setVisibility(View.GONE);
            reloadLinearLayout.setVisibility(View.VISIBLE);
            laundryXListView.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "请检查您的网络");
        }
    }
    @Override
    public IPresenter bindPresenter() {
        // The presenter is kept in a field as well as returned, because every request method calls
        // it directly.
        simPayPresenter=new SIMPayPresenter();
        return simPayPresenter;
    }
}
