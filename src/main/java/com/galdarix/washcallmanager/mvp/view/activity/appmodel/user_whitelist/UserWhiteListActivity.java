/*
 * Lists whitelist phone entries in a pull-to-refresh XListView and leads to adding, editing,
 * deleting and reading instructions. The first load, reload, refresh and post-edit loads all go
 * through the presenter with one shared UserWhiteListLenter. That callback stops the list
 * indicators, reports NOT_DATA, INIT_VIEW or NOT_NETWORK through dataStute, and refills
 * whiteListBeens, the list the adapter was built on. Add and edit open
 * AddAndUpdateUserWhiteActivity for a result, and a PHONE_USER_CHANGE_RESULT_CODE reply triggers a
 * reload. A delete asks for confirmation first and removes the entry locally once the server
 * returns a success code.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.WhiteListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.UserWhiteListPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.UserWhiteListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 用户白名单
 */
public class UserWhiteListActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * 启动当前activity
     */
    public static void startUserWhitelistActivity(Context context) {
        Intent intent = new Intent(context, UserWhiteListActivity.class);
        context.startActivity(intent);
    }

    private UserWhiteListPresenter userWhiteListPresenter;
    private UserWhiteListAdapter userWhiteListAdapter;
    private Toolbar toolbar;
    private XListView xlv;
    private LinearLayout not_network;
    private LinearLayout utiles_temporarily_no_data;
    /**
     * One listener serves every load path, so all share the same success and failure handling; it
     * is null until initView assigns it, and initData and onClick pass it as is.
     */
    private UserWhiteListLenter userWhiteListLenter;
    /**
     * The adapter keeps this exact list, so loads and deletes change it in place and then notify,
     * and never reassign it.
     */
    ArrayList<WhiteListBeen> whiteListBeens = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // The retry button reloads with the same load mode as the first load.
                userWhiteListPresenter.getUserWhiteList(LoadUtil.LOAD_DEFULT, userWhiteListLenter);
                break;
            default:
                break;
        }
    }

    //删除数据
    public void delectPhone(WhiteListBeen whiteListBeen) {
        ShowPopDialog.showOptionDialogLow(UserWhiteListActivity.this, "确定要删该除白名单吗?", "删除", "取消", R.color.service_phone_delete_button_FA3434, R.color.classroom_text, v -> {
            // The delete request is sent only from the confirm button's callback.
            userWhiteListPresenter.getDeleteWhiteList(whiteListBeen.getId(), new RequestNetWork<BaseData>() {
                @Override
                public void success_(BaseData data) {
                    //移除白名单
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                        // remove(Object) drops the first element equal to the entry by
                        // WhiteListBeen.equals; the check skips removal when no such element is
                        // left.
                        if (whiteListBeens.lastIndexOf(whiteListBeen) >= 0) {
                            whiteListBeens.remove(whiteListBeen);
                        }
                        if (userWhiteListAdapter != null) {
                            userWhiteListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShortToast(UserWhiteListActivity.this, data.getRetInfo());
                    }

                }

                // A failed delete request shows nothing and leaves the list as it was.
                @Override
                public void filed_(Exception e) {

                }
            });

        }, null);
    }

    @Override
    public IPresenter bindPresenter() {
        if (userWhiteListPresenter == null) {
            userWhiteListPresenter = new UserWhiteListPresenter();
        }
        return userWhiteListPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        userWhiteListPresenter.getUserWhiteList(LoadUtil.LOAD_DEFULT, userWhiteListLenter);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title bar gets an add text button that opens the editor in add mode with no entry,
        // and an icon that opens the instructions screen.
        setToolbarTitleWithViews("用户白名单", 1, addTitleRightTextView("添加", R.color.app_back_333333, 14, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAndUpdateUserWhiteActivity.startAddAndUpdateUserWhiteActivity(UserWhiteListActivity.this, null, ApiConstant.ADD_PHONE_USER_REQUEST_CODE);
            }
        }), addTitleRightImageView(R.drawable.icon_sm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstructionsUserActvty.startInstructionsUserActvty(UserWhiteListActivity.this);
            }
        }));
        not_network = (LinearLayout) findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        xlv = (XListView) findViewById(R.id.xlv);
        xlv.setBackground(null);
        xlv.setXListViewListener(this);
        // Pull-up is enabled, but onLoadMore only stops the indicators and requests no further
        // entries.
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        userWhiteListLenter = new UserWhiteListLenter();
        addDefultView(xlv, not_network, utiles_temporarily_no_data);
    }


    /**
     * 添加或更新白名单后,回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so both add and edit trigger a reload; a screen closed
        // without saving does not set this code, so nothing reloads.
        if (ApiConstant.PHONE_USER_CHANGE_RESULT_CODE == resultCode) {
            userWhiteListPresenter.getUserWhiteList(LoadUtil.LOAD_ZERO, userWhiteListLenter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_whitelist;
    }

    class UserWhiteListLenter implements BaseNetWorkInterface<BaseListDate<WhiteListBeen>> {

        @Override
        public void success(BaseListDate<WhiteListBeen> date) {
            // Runs before any branch so the pull indicators stop on every response, whatever its
            // outcome.
            stopGetDate();
            //00000    查询成功
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                // A null or empty list counts as no data; in that case the entries already held in
                // whiteListBeens are not cleared.
                if (date.getData() == null || date.getData().size() <= 0) {
                    dataStute(null, NOT_DATA);
                } else {
                    //正常显示
                    dataStute(null, INIT_VIEW);
                    // Clear-then-addAll keeps the adapter's list reference valid; for example, a
                    // refresh returning 3 entries after 5 leaves exactly 3.
                    whiteListBeens.clear();
                    whiteListBeens.addAll(date.getData());
                    // The adapter and its item listener are created on the first non-empty success
                    // only; later loads just notify.
                    if (userWhiteListAdapter == null) {
                        userWhiteListAdapter = new UserWhiteListAdapter(whiteListBeens, UserWhiteListActivity.this);
                        xlv.setAdapter(userWhiteListAdapter);
                        userWhiteListAdapter.setOnItemClickListener((options, item) -> {
                            // The adapter reports an option string with the item: "edit" opens the
                            // editor in update mode with that entry, "delete" goes through the
                            // confirm dialog, and any other string is ignored.
                            switch (options) {
                                case "edit"://编辑白名单
                                    //10062 创建白名单  10063 更新白名单
                                    AddAndUpdateUserWhiteActivity.startAddAndUpdateUserWhiteActivity(UserWhiteListActivity.this, (WhiteListBeen) item, ApiConstant.UPDATE_ADD_PHONE_USER_REQUEST_CODE);
                                    break;
                                case "delete":
                                    delectPhone((WhiteListBeen) item);
                                    break;
                                default:
                                    break;
                            }
                        });
                    } else {
                        userWhiteListAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A non-success code shows the no-data state plus a toast, unlike a transport
                // failure, which shows the no-network state.
                dataStute(null, NOT_DATA);
                ToastUtil.showShortToast(UserWhiteListActivity.this, "请求失败");

            }
        }

        @Override
        public void failed(Exception e) {
            stopGetDate();
            // The no-network state exposes the reload button that onClick handles.
            dataStute(null, NOT_NETWORK);

        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the same load mode as the post-edit reload.
        userWhiteListPresenter.getUserWhiteList(LoadUtil.LOAD_ZERO, userWhiteListLenter);
    }


    @Override
    public void onLoadMore() {
        stopGetDate();
    }

    public void stopGetDate() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }


}
