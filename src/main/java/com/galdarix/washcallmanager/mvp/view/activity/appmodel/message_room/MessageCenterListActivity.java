/*
 * Shows a paged, pull-to-refresh list of messages fetched through ManageFraPresenter and opens a
 * tapped message in WebActivity. Each request passes the current MessageListLinsener as its
 * callback, and onRefresh replaces that listener so that replies delivered to an older one are
 * ignored. The shared messageDataList is cleared only when a successful page 1 arrives and is
 * otherwise appended to. The adapter is created once over that same list and afterwards only
 * notified. Each reply switches which of the list, the empty view and the reload view is visible.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.message_room;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.MessageData;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ManageFraPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.MesssageListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class MessageCenterListActivity extends BaseActivity implements XListView.IXListViewListener {

    private MesssageListAdapter messsageListAdapter;
    private XListView xlv_messsage;
    /**
     * Page index sent with every request: it starts at 1, onRefresh resets it to 1 and onLoadMore
     * increments it, and success() treats the value 1 as the signal to clear the old list.
     */
    private int pageNumber = 1;
    private ManageFraPresenter manageFraPresenter = null;
    /**
     * Backing list handed to the adapter by reference, so the click handler and the adapter always
     * read the same entries.
     */
    private ArrayList<MessageData> messageDataList = new ArrayList<>();
    /**
     * Current callback instance; replies arriving at any other MessageListLinsener are dropped,
     * which is how onRefresh discards pending answers.
     */
    private MessageListLinsener messageListLinsener;
    //重新载入
    private LinearLayout reloadLinearLayout;
    private TextView reload_btnTextView;
    //暂无数据
    private LinearLayout noDataLinearLayout;
    private Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public IPresenter bindPresenter() {
        return manageFraPresenter = new ManageFraPresenter();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Relies on messageListLinsener, which is created in initView, so initView must have run
        // before this first load.
        manageFraPresenter.getMessage(LoadUtil.LOAD_DEFULT, pageNumber, messageListLinsener);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitleWithView("消息中心",1,null);
        reloadLinearLayout = findViewById(R.id.utiles_reload_the);
        reload_btnTextView = findViewById(R.id.reload_btn,true);
        noDataLinearLayout = findViewById(R.id.utiles_temporarily_no_data);
        xlv_messsage = findViewById(R.id.xlv_messsage);
        // Load-more stays off until a successful reply returns at least five items.
        xlv_messsage.setPullLoadEnable(false);
        xlv_messsage.setPullRefreshEnable(true);
        xlv_messsage.setXListViewListener(this);
        messageListLinsener = new MessageListLinsener(this);
        xlv_messsage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MessageCenterListActivity.this, WebActivity.class);
                // Click positions are one ahead of messageDataList indices, so position 3 reads
                // element 2; position 0 and positions past the list size open nothing.
                if (position - 1 >= 0 && position <= messageDataList.size()) {
                    // Falls back to the fixed title when the message title is null or empty.
                    intent.putExtra("title", messageDataList.get(position - 1).getTittle() == null || "".equals(messageDataList.get(position - 1).getTittle()) ? "消息详情" : messageDataList.get(position - 1).getTittle());
                    // A message with a link URL is opened by that URL; otherwise only its id is
                    // passed, as a string.
                    if (messageDataList.get(position - 1).getLinkUrl() != null) {
                        intent.putExtra("url_file", messageDataList.get(position - 1).getLinkUrl());
                    } else {
                        intent.putExtra("messageId", messageDataList.get(position - 1).getId() + "");
                    }
                    // Marks the message as read through the presenter before the detail screen
                    // starts.
                    manageFraPresenter.readCurriculum(messageDataList.get(position - 1).getId() + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Retry reuses the current pageNumber rather than resetting it.
                manageFraPresenter.getMessage(LoadUtil.LOAD_DEFULT, pageNumber, messageListLinsener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the request, so after page 1 the next pull asks for page 2.
        pageNumber = pageNumber + 1;
        manageFraPresenter.getMessage(LoadUtil.LOAD_ZERO, pageNumber, messageListLinsener);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // Replacing the listener makes any callback still pending for the previous request stale.
        messageListLinsener = new MessageListLinsener(this);
        manageFraPresenter.getMessage(LoadUtil.LOAD_ZERO, pageNumber, messageListLinsener);
    }

    /**
     * Network callback for getMessage; both methods first check that they are still the activity's
     * current listener.
     */
    class MessageListLinsener implements BaseNetWorkInterface<BaseListDate<MessageData>> {
        private MessageCenterListActivity context;

        public MessageListLinsener(MessageCenterListActivity context) {
            this.context = context;
        }

        @Override
        public void failed(Exception e) {
            if (this != messageListLinsener) {
                return;
            }
            xlv_messsage.stopRefresh();
            xlv_messsage.stopLoadMore();
            // On failure only the reload view stays visible, and the list is hidden even if it
            // already held items.
            noDataLinearLayout.setVisibility(View.GONE);
            reloadLinearLayout.setVisibility(View.VISIBLE);
            xlv_messsage.setVisibility(View.GONE);
            ToastUtil.showShortToast(context, "请检查您的网络");
        }

        @Override
        public void success(BaseListDate<MessageData> date) {
            if (this != messageListLinsener) {
                return;
            }
            xlv_messsage.stopRefresh();
            xlv_messsage.stopLoadMore();
            // Clearing only on a successful page-1 reply keeps the old items on screen when a
            // refresh returns an error code.
            if (pageNumber == 1 && date.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                messageDataList.clear();
            }
            if (date.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                if (date.getData() != null) {
                    messageDataList.addAll(date.getData());
                }
                // An empty list after a successful reply shows the no-data view instead of the
                // list.
                if (messageDataList.size() == 0) {
                    noDataLinearLayout.setVisibility(View.VISIBLE);
                    reloadLinearLayout.setVisibility(View.GONE);
                    xlv_messsage.setVisibility(View.GONE);
                } else {
                    noDataLinearLayout.setVisibility(View.GONE);
                    reloadLinearLayout.setVisibility(View.GONE);
                    xlv_messsage.setVisibility(View.VISIBLE);
                    if (messageDataList.size() > 0) {
                        // The adapter wraps messageDataList itself, so later pages only need
                        // notifyDataSetChanged.
                        if (messsageListAdapter == null) {
                            messsageListAdapter = new MesssageListAdapter(messageDataList, context);
                            xlv_messsage.setAdapter(messsageListAdapter);
                        } else {
                            if (messsageListAdapter != null) {
                                messsageListAdapter.notifyDataSetChanged();
                            }
                        }
                        // A page shorter than five items is treated as the last one: three items
                        // turn load-more off, while five or more leave it on.
                        if (date.getData() == null || date.getData().size() < 5) {
                            xlv_messsage.setPullLoadEnable(false);
                        } else {
                            xlv_messsage.setPullLoadEnable(true);
                        }
                    } else {
                        xlv_messsage.setPullLoadEnable(false);
                    }
                }
            } else {
                // A non-success code shows the server's retInfo text and leaves the list and views
                // unchanged.
                ToastUtil.showShortToast(context, date.getRetInfo());
            }
        }
    }
}
