/*
 * Shows one paged list of withdrawal bill records for the numeric type passed in the fragment's
 * arguments, loading pages through the presenter into a pull-to-refresh list. initData requests
 * page 1, onRefresh resets to page 1 and onLoadMore asks for the next page. Every response lands
 * in the single MyLinsenter callback, which merges rows into the shared bills list and either
 * creates the adapter or notifies it. The pageNumber field ties requests to responses: the
 * callback reads it to decide whether to replace or append, and a failure rolls it back by one.
 */
package com.galdarix.washcallmanager.mvp.view.fragment.withdrawal_of_funds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.withdrawal_of_funds.WithdrawBillsBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.withdrawal_of_funds.FirstPageWithdrawalOfFundsPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.BlankListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.listview.NestedXListView;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class BlankFragment extends BaseFragment implements XListView.IXListViewListener {
    /**
     * Bundle key under which getExample stores the type and initData reads it back.
     */
    private static final String TYPE_KEY = "type";


    private int type;
    private NestedXListView xlvJilu;
    private FirstPageWithdrawalOfFundsPresenter firstPageWithdrawalOfFundsPresenter;
    /**
     * Current page, starting at 1; a response while it is 1 clears bills before adding rows.
     */
    private int pageNumber = 1;
    /**
     * Backing list handed to the adapter when it is created, so it is cleared and appended in
     * place rather than replaced.
     */
    ArrayList<WithdrawBillsBeen> bills = new ArrayList<WithdrawBillsBeen>();
    MyLinsenter listener = new MyLinsenter();

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the type in the arguments bundle instead of a constructor parameter, so initData can
     * read it back through getArguments.
     */
    public static BlankFragment getExample(int type) {
        BlankFragment fragment = new BlankFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blank;
    }


    @Override
    public IPresenter bindPresenter() {
        // Created lazily so repeated calls return the same presenter that initData and the refresh
        // handlers later use.
        if (firstPageWithdrawalOfFundsPresenter == null) {
            firstPageWithdrawalOfFundsPresenter = new FirstPageWithdrawalOfFundsPresenter();
        }
        return firstPageWithdrawalOfFundsPresenter;
    }

    @Override
    public void initData() {
        // If the fragment was not built through getExample, getArguments returns null and this
        // line throws.
        type = getArguments().getInt(TYPE_KEY);
        pageNumber = 1;
        // The type is sent as a string; LOAD_DEFULT is used only for this first load, while
        // onRefresh and onLoadMore pass LOAD_ZERO.
        firstPageWithdrawalOfFundsPresenter.getblankRecordList(LoadUtil.LOAD_DEFULT, 1, "" + type, listener);
    }

    BaseActivity activity;
    @Override
    public void initView(LayoutInflater inflater) {
        activity = (BaseActivity) getActivity();
        xlvJilu = (NestedXListView) findViewById(R.id.xlv_jilu);

        View reloadView = findViewById(R.id.utiles_reload_the);
        View noDataView = findViewById(R.id.utiles_temporarily_no_data);
        // Registers the reload and no-data views with the base class so dataStute can switch among
        // them.
        addDefultView(xlvJilu, reloadView, noDataView);

        xlvJilu.setXListViewListener(this);
        xlvJilu.setPullLoadEnable(true);
        xlvJilu.setPullRefreshEnable(true);
    }

    BlankListAdapter adapter;
    private class MyLinsenter implements BaseNetWorkInterface<BaseListDate<WithdrawBillsBeen>> {
        @Override
        public void success(BaseListDate<WithdrawBillsBeen> date) {
            stopLoadData();
            // Fetches the activity again if the response arrives while the field is still null,
            // since both the adapter and the toast need it.
            if (activity == null) {
                activity = (BaseActivity) getActivity();
            }
            // A page counts only when the return code equals the success code and data is
            // non-null; anything else shows the no-data state and toasts the server's message.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode()) && date.getData() != null) {
                dataStute(getListView(BlankFragment.this), -1);
                if (getPageNumber(BlankFragment.this) == 1) {
                    bills.clear();
                }
                if (date.getData().size() > 0) {
                    // A page shorter than five rows is taken as the last one: 3 rows turns
                    // pull-to-load-more off, while 5 or more keeps it on.
                    if (5 > date.getData().size()) {
                        getListView(BlankFragment.this).setPullLoadEnable(false);
                    } else {
                        getListView(BlankFragment.this).setPullLoadEnable(true);
                    }
                    bills.addAll(date.getData());
                }
                // Checked on the merged list rather than the page, so an empty later page leaves
                // earlier rows shown, while an empty first page shows the no-data state.
                if (bills.size() > 0) {
                    // The adapter is built once over the bills list; later pages only notify it
                    // because it holds that same list object.
                    if (adapter == null) {
                        adapter = new BlankListAdapter(bills, activity);
                        getListView(BlankFragment.this).setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dataStute(getListView(BlankFragment.this), NOT_DATA);
                }
            } else {
                dataStute(getListView(BlankFragment.this), NOT_DATA);
                ToastUtil.showShortToast(activity, "" + date.getRetInfo());
            }

        }

        @Override
        public void failed(Exception e) {
            // Undoes the increment made by onLoadMore so the next pull asks for the same page
            // again; page 1 is never lowered.
            if (pageNumber > 1) {
                pageNumber--;
            }
            stopLoadData();
            dataStute(null, NOT_DATA);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so the callback sees the page being loaded.
        pageNumber = ++pageNumber;
        firstPageWithdrawalOfFundsPresenter.getblankRecordList(LoadUtil.LOAD_ZERO, pageNumber, "" + type, listener);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        firstPageWithdrawalOfFundsPresenter.getblankRecordList(LoadUtil.LOAD_ZERO, pageNumber, "" + type, listener);
    }

    /**
     * Static accessors through which the inner callback reads the fragment's page and list view.
     */
    static int getPageNumber(BlankFragment fragment) {
        return fragment.pageNumber;
    }

    static NestedXListView getListView(BlankFragment fragment) {
        return fragment.xlvJilu;
    }

    @Override
    public void refeshData() {
        super.refeshData();
        // Reloads from page 1 after the base class's own refresh work.
        onRefresh();
    }

    /**
     * Ends both the refresh and load-more indicators, so it works whichever gesture started the
     * request; both callback paths call it.
     */
    public void stopLoadData() {
        xlvJilu.stopLoadMore();
        xlvJilu.stopRefresh();
    }
}
