/*
 * Searches fault orders by user phone number. The toolbar holds a phone-type input with search,
 * clear and cancel controls. A search saves the typed text to the stored fault-order history, then
 * opens OrderManageActivity with FAULT_ORDER_TO_ORDER_LIST and clears the field. The history list
 * is reloaded from SharedPreferencesUtil in initData, in onResume and after the history is
 * deleted. Tapping a history entry fills the field and runs the same search path. This screen
 * closes when a result arrives whose request and result codes both equal that constant.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.shortcutmodel;

import android.content.Intent;
import android.graphics.Rect;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.manager.FlowLayoutManager;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.OrderManageActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.classroom.MySearchHistoryAdapter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.util.ArrayList;

public class FaultOrderActivity extends BaseActivity{

    private EditText etPhoneName;
    private OrderManagePresenter orderManagePresenter = new OrderManagePresenter();
    ImageView clearButton;
    TextView cancelText;
    ImageView searchButton;
    private String time = "1";
    ImageView deleteHistoryButton;
    RecyclerView historyList;
    MySearchHistoryAdapter historyAdapter;
    /**
     * The adapter is built over this exact list, so refreshHistory changes it in place instead of
     * replacing it, and the adapter sees each change.
     */
    ArrayList<String> historyItems = new ArrayList<>();
    MySearchHistoryItemLinsenter historyItemListener = new MySearchHistoryItemLinsenter();
    TextView emptyHistoryView;

    /**
     * Reloads the stored history into historyItems and toggles the empty-history hint. A null or
     * empty store leaves the list empty and shows the hint.
     */
    private void refreshHistory() {
        ArrayList<String> sh =
                SharedPreferencesUtil.getSearchFaultOrderHistory();
        // initData and onResume both run this on a fresh start, so clearing first keeps entries
        // from appearing twice.
        historyItems.clear();
        if (sh != null && sh.size() > 0) {
            historyItems.addAll(sh);
            emptyHistoryView.setVisibility(View.GONE);
            historyAdapter.notifyDataSetChanged();
        } else {
            historyAdapter.notifyDataSetChanged();
            emptyHistoryView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public IPresenter bindPresenter() {
        return orderManagePresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    @Override
    public void initData() {
        refreshHistory();
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        setTopViewShow(false);
        View view = View.inflate(this,R.layout.search_ed_room,null);
        setToolbarView(view);
        etPhoneName = view.findViewById(R.id.et_search_class);
        etPhoneName.setHint("请输入用户手机号");
        etPhoneName.setInputType(InputType.TYPE_CLASS_PHONE);
        // Pressing search on the keyboard with non-blank text goes through searchButton's click,
        // so both paths save history and navigate the same way. Blank or whitespace-only text is
        // ignored here.
        etPhoneName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v != null && v.getText() != null
                            && v.getText().toString().trim().length() > 0) {
                        // searchButton is assigned a few lines below, but this runs only on a
                        // later key action, after initView has finished.
                        searchButton.performClick();
                    }
                }

                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        searchButton = view.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        cancelText = view.findViewById(R.id.tv_cancle);
        cancelText.setOnClickListener(this);
        clearButton = view.findViewById(R.id.iv_image);
        clearButton.setOnClickListener(this);

        //历史
        emptyHistoryView = findViewById(R.id.tv_not_history);
        // 使用自定义的adapter
        historyAdapter = new MySearchHistoryAdapter(historyItems);

        historyList = findViewById(R.id.rlv_search);
        historyList.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickLinsenter(historyItemListener);

        // Each item gets 16 px on all four sides, so two neighbouring entries sit 32 px apart.
        historyList.addItemDecoration(new SpaceItemDecoration());

        FlowLayoutManager manager = new FlowLayoutManager();
        historyList.setLayoutManager(manager);

        deleteHistoryButton = findViewById(R.id.tv_delect_history,true);

    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Rect offsets are in pixels, so this spacing does not scale with screen density.
         */
        int spacing = 16;//间隔
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect,view,parent,state);

            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
        }
    }

    /**
     * A tap copies the entry into the field and clicks search, so the entry is saved to history
     * again and the order list opens.
     */
    public class MySearchHistoryItemLinsenter implements OnItemClickLinsenter<String> {

        @Override
        public void onItemClick(ArrayList<String> items, int index) {
            etPhoneName.setText(items.get(index));
            searchButton.performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.I(TAG, "requestCode=" + requestCode + " resultCode=" + resultCode);
        // Both codes must equal FAULT_ORDER_TO_ORDER_LIST, and any other result keeps this search
        // screen open.
        if (requestCode == resultCode && resultCode == ApiConstant.FAULT_ORDER_TO_ORDER_LIST) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                //清空当前输入
                etPhoneName.setText("");
                break;
            case R.id.iv_search:
                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.GZDDCLSSAN_39.getId_(), null);
                //开始搜索啦
                SharedPreferencesUtil.saveSearchFaultOrderHistory(etPhoneName.getText().toString());
                try {
                    //跳转页面
                    OrderManageActivity.startOrdermanageActivity(this, ApiConstant.FAULT_ORDER_TO_ORDER_LIST, null, etPhoneName.getText().toString(), null, null);
                    //清空文字
                    clearButton.performClick();
                } catch (Exception e) {
                    // Any exception while starting the order list is reported as a prompt to enter
                    // a phone number.
                    ToastUtil.showShortToast(FaultOrderActivity.this, "请输入手机号");
                }
                break;
            case R.id.tv_cancle:
                //退出当前页面
                finish();
                break;
            case R.id.tv_delect_history:
                // Only the confirm button has a listener, which wipes the stored history and
                // reloads the list. Cancel passes null and changes nothing.
                ShowPopDialog.showOptionDialogLow(this, "您是否确定删除搜索历史？", "确认", "取消", R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //清空历史
                        SharedPreferencesUtil.clearFaultOrderSearchHistory();
                        FaultOrderActivity.this.refreshHistory();
                    }
                }, null);

                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        //刷新历史
        refreshHistory();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fault_order;
    }

}
