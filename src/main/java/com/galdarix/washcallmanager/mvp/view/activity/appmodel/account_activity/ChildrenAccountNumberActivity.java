/*
 * Shows a paged list of sub-accounts fetched through a presenter, with pull-to-refresh,
 * pull-to-load-more and a reload button for network failures. Every request sends a map holding
 * only the current pageNumber, together with a new GetAccountNumberListLinsener. That listener
 * replaces or extends the shared accountNumberListBeens list and uses dataStute to switch between
 * the list, the empty view and the reload view. pageNumber is shared state: refresh, reload and an
 * add result reset it to 1, load-more raises it, and a failed or rejected response steps it back.
 * A delete result coming back from the edit screen removes the matching row locally without a new
 * request.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumberListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ChildrenAccountNumberPresent;
import com.galdarix.washcallmanager.mvp.view.adapter.ChildrenAccountNumberAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChildrenAccountNumberActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Created with the activity and handed to the base class through bindPresenter.
     */
    private ChildrenAccountNumberPresent childrenAccountNumberPresent = new ChildrenAccountNumberPresent();
    /**
     * Backing list for the adapter, passed to it when the adapter is first built; later edits are
     * shown through notifyDataSetChanged rather than a new adapter.
     */
    private ArrayList<AccountNumberListBeen> accountNumberListBeens = new ArrayList<AccountNumberListBeen>();
    private XListView lvAccountNumber;
    private ChildrenAccountNumberAdapter childrenAccountNumberAdapter;
    /**
     * One-based index of the page last requested; a value of 1 tells the listener to replace the
     * list rather than append to it.
     */
    private int pageNumber = 1;
    private View llyNotData;
    private View relaoadData;
    private TextView reload;
    String logTag = "BaseActivity";

    @Override
    public IPresenter bindPresenter() {
        return childrenAccountNumberPresent;
    }

    @Override
    public void initData() {
        Map<String, String> childrenAccountParams = new HashMap<String, String>();
        childrenAccountParams.put("pageNumber", "" + pageNumber);
        childrenAccountNumberPresent.getAccountNumberList(LoadUtil.LOAD_DEFULT, childrenAccountParams, new GetAccountNumberListLinsener());
    }

    @Override
    public void dataStute(ListView listView, int stute) {
        // The listener passes -1 to show the list; the final else does the same, so any value
        // other than NOT_DATA or NOT_NETWORK also shows the list.
        if (stute == -1) {
            lvAccountNumber.setVisibility(View.VISIBLE);
            llyNotData.setVisibility(View.GONE);
            relaoadData.setVisibility(View.GONE);
        } else if (stute == NOT_DATA) {
            lvAccountNumber.setVisibility(View.GONE);
            llyNotData.setVisibility(View.VISIBLE);
            relaoadData.setVisibility(View.GONE);
        } else if (stute == NOT_NETWORK) {
            lvAccountNumber.setVisibility(View.GONE);
            llyNotData.setVisibility(View.GONE);
            relaoadData.setVisibility(View.VISIBLE);
        } else {
            lvAccountNumber.setVisibility(View.VISIBLE);
            llyNotData.setVisibility(View.GONE);
            relaoadData.setVisibility(View.GONE);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_children_account_number;
    }

    Toolbar toolbar;

    @Override
    public void initView(LayoutInflater inflater) {
        LogUtil.I(logTag, "ChildrenAccountNumberActivity.initView");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The right-hand title action opens the add screen with no account and the add request
        // code, so its result arrives in onActivityResult; each tap is counted first.
        TextView add_account = (TextView) addTitleRightTextView("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//点击，添加次数统计
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.ZZHGLTJ_63.getId_(),null);
                AddOrUpdataAccountActivity.startAddOrUpdataAccountActivity(ChildrenAccountNumberActivity.this,null,ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE);
            }
        });
        setTitle(getResources().getString(R.string.children_account_number_manage), 1, R.color.classroom_title, R.color.app_black,add_account);

        lvAccountNumber = (XListView) findViewById(R.id.lv_account_number);
        lvAccountNumber.setXListViewListener(this);
        // Load-more starts on and is switched off by the listener once a response leaves fewer
        // than five rows or returns an empty page.
        lvAccountNumber.setPullLoadEnable(true);
        lvAccountNumber.setPullRefreshEnable(true);
        llyNotData = findViewById(R.id.utiles_temporarily_no_dataa);
        relaoadData = findViewById(R.id.utiles_reload_the);
        reload = (TextView) findViewById(R.id.reload_btn, true);

        //设置根布局的背景颜色
        childrenGroundView.setBackgroundColor(getResources().getColor(R.color.app_background));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I("AddOrUpdataChildrenAccountActivity", "data=-===null");
        // Both add and update result codes are accepted, but a reload happens only when the
        // request code is the add code, so an update returning to any other request code changes
        // nothing here.
        if (ApiConstant.ADD_ACCOUNT_NUMBER_RESULT_CODE == resultCode || ApiConstant.UPDATA_ACCOUNT_NUMBER_RESULT_CODE == resultCode) {
            if (requestCode == ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE) {
                // Resetting to page 1 makes the listener clear the list, so the reloaded first
                // page replaces the old rows.
                pageNumber = 1;
                Map<String, String> childrenAccountParams = new HashMap<String, String>();
                childrenAccountParams.put("pageNumber", "" + pageNumber);
                childrenAccountNumberPresent.getAccountNumberList(LoadUtil.LOAD_ZERO, childrenAccountParams, new GetAccountNumberListLinsener());
            }
        } else if (ApiConstant.DELETE_ACCOUNT_NUMBER_RESULT_CODE == resultCode) {
            LogUtil.I("AddOrUpdataChildrenAccountActivity", "data=" + data);
            if (data != null) {
                // A missing extra gives -1, which then takes part in the lookup like any other id.
                int userId = data.getIntExtra("userId", -1);
                // A probe bean carrying only the id. contains and remove use the bean's equals, so
                // the row is found only if equals matches on the id.
                AccountNumberListBeen accountNumberListBeen = new AccountNumberListBeen();
                accountNumberListBeen.setId(userId);
                LogUtil.I("AddOrUpdataChildrenAccountActivity", "iscontains=" + accountNumberListBeens.contains(accountNumberListBeen));
                if (accountNumberListBeens != null && accountNumberListBeens.size() > 0 && accountNumberListBeens.contains(accountNumberListBeen)) {
                    LogUtil.I("AddOrUpdataChildrenAccountActivity", "isremove=" + accountNumberListBeens.remove(accountNumberListBeen));
                    if (childrenAccountNumberAdapter != null) {
                        childrenAccountNumberAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The id was not found. The empty view is shown only if nothing is loaded;
                    // otherwise the list stays as it is.
                    if (accountNumberListBeens == null || accountNumberListBeens.size() == 0) {
                        dataStute(null, NOT_DATA);
                    }
                }
            } else {
                LogUtil.I("AddOrUpdataChildrenAccountActivity", "data=-===null");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn://重新加载
                onReload();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, so the listener replaces the whole list.
        pageNumber = 1;
        Map<String, String> childrenAccountParams = new HashMap<String, String>();
        childrenAccountParams.put("pageNumber", "" + pageNumber);
        childrenAccountNumberPresent.getAccountNumberList(LoadUtil.LOAD_ZERO, childrenAccountParams, new GetAccountNumberListLinsener());
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If it fails, the listener lowers it again: a
        // failure on page 3 leaves pageNumber at 2, so the next pull asks for page 3 again.
        pageNumber++;
        Map<String, String> childrenAccountParams = new HashMap<String, String>();
        childrenAccountParams.put("pageNumber", "" + pageNumber);
        childrenAccountNumberPresent.getAccountNumberList(LoadUtil.LOAD_ZERO, childrenAccountParams, new GetAccountNumberListLinsener());
    }

    public void onReload() {
        // Called from the reload button on the failure view; same as refresh but with LOAD_DEFULT.
        pageNumber = 1;
        Map<String, String> childrenAccountParams = new HashMap<String, String>();
        childrenAccountParams.put("pageNumber", "" + pageNumber);
        childrenAccountNumberPresent.getAccountNumberList(LoadUtil.LOAD_DEFULT, childrenAccountParams, new GetAccountNumberListLinsener());
    }

    /**
     * A new instance is made per request, but every instance reads and writes the activity's
     * fields, so a response acts on whatever pageNumber holds when it arrives.
     */
    class GetAccountNumberListLinsener implements BaseNetWorkInterface<BaseListDate<AccountNumberListBeen>> {

        @Override
        public void success(BaseListDate<AccountNumberListBeen> accountNumberListBeensArgs) {
            // Both indicators are stopped whichever gesture started the request.
            lvAccountNumber.stopRefresh();
            lvAccountNumber.stopLoadMore();
            // Shows the list first; the empty-page branch below may switch to the no-data view.
            dataStute(null, -1);
            if (NetworkResultCode.SUCCESS_NETWORK.equals(accountNumberListBeensArgs.getRetCode())) {
                if (pageNumber == 1) {
                    accountNumberListBeens.clear();
                }
                if (accountNumberListBeensArgs.getData() != null && accountNumberListBeensArgs.getData().size() > 0) {
                    LogUtil.I(logTag, "llyNotData=GONE");
                    accountNumberListBeens.addAll(accountNumberListBeensArgs.getData());
                    // The adapter is built on the first non-empty page and then reused.
                    if (childrenAccountNumberAdapter == null) {
                        childrenAccountNumberAdapter = new ChildrenAccountNumberAdapter(accountNumberListBeens, ChildrenAccountNumberActivity.this);
                        lvAccountNumber.setAdapter(childrenAccountNumberAdapter);
                    } else {
                        childrenAccountNumberAdapter.notifyDataSetChanged();
                    }
                    // Counts the whole accumulated list, not this page: two pages of 3 rows give 6
                    // and keep load-more on, while a first page of 4 turns it off.
                    if (accountNumberListBeens.size() >= 5) {
                        lvAccountNumber.setPullLoadEnable(true);
                    } else {
                        lvAccountNumber.setPullLoadEnable(false);
                    }
                } else {
                    // An empty page shows the no-data view only if nothing is loaded. An empty
                    // page 1 has just cleared the list, so it lands here; an empty later page
                    // keeps the earlier rows.
                    if (accountNumberListBeens == null || accountNumberListBeens.size() == 0) {
                        LogUtil.I(logTag, "llyNotData=VISIBLE");
                        dataStute(null, NOT_DATA);
                    }
                    lvAccountNumber.setPullLoadEnable(false);
                }
            } else {
                // A non-success code undoes the load-more step so the same page is asked for next
                // time; page 1 never drops below 1. The server's message is shown as a toast.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showShortToast(ChildrenAccountNumberActivity.this, accountNumberListBeensArgs.getRetInfo());
            }
        }

        @Override
        public void failed(Exception exception) {
            // Same rollback as a rejected response, but the reload view then replaces the list
            // even if earlier pages were already shown.
            if (pageNumber > 1) {
                pageNumber--;
            }
            lvAccountNumber.stopRefresh();
            lvAccountNumber.stopLoadMore();
            dataStute(null, NOT_NETWORK);
            ToastUtil.showShortToast(ChildrenAccountNumberActivity.this, "请检查网络");
        }
    }

}
