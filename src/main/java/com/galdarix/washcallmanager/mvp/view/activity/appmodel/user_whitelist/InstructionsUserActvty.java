/*
 * Shows read-only instructions for the whitelist feature. initView binds the toolbar and list.
 * initData asks the presenter for the prompt content. On a success code with non-empty content,
 * the content string is parsed by LaundryDTOBeen.strJson into rows and shown through
 * InstructionsUserdapter. A network failure shows a toast, while a non-success code or empty
 * content leaves the list untouched with no message.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.AlterBean;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryDTOBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.UserWhiteListPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.InstructionsUserdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 说明
 */
public class InstructionsUserActvty extends BaseActivity {
    /**
     * 启动当前activity
     */
    public static void startInstructionsUserActvty(BaseActivity context) {
        Intent intent = new Intent(context, InstructionsUserActvty.class);
        context.startActivity(intent);
    }

    private UserWhiteListPresenter userWhiteListPresenter;
    private Toolbar toolbar;
    private MyListView listView;
    private InstructionsUserdapter instructionsUserdapter;

    /**
     * No views on this screen are handled for clicks.
     */
    @Override
    public void onClick(View v) {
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
        // Uses the presenter field, so bindPresenter must already have created it when initData
        // runs.
        userWhiteListPresenter.queryPromptContent(new BaseNetWorkInterface<BaseData<AlterBean>>() {
            @Override
            public void success(BaseData<AlterBean> data) {
                // Only SUCCESS_NETWORK results are displayed; any other code is dropped silently.
                if (data.getRetCode().equals(NetworkResultCode.SUCCESS_NETWORK)) {
                    // The content field carries the whole instruction list as one JSON string, so
                    // an empty string means there is nothing to parse.
                    if (StringUtil.strIsNotNull(data.getData().getContent())) {
                        ArrayList<LaundryDTOBeen> dtoBeenArrayList = LaundryDTOBeen.strJson(data.getData().getContent());
                        if (instructionsUserdapter == null) {
                            // The adapter is built from the parsed list and attached on the first
                            // successful load only.
                            instructionsUserdapter = new InstructionsUserdapter(InstructionsUserActvty.this, dtoBeenArrayList);
                            listView.setAdapter(instructionsUserdapter);
                        } else {
                            instructionsUserdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void failed(Exception e) {
                ToastUtil.showShortToast(InstructionsUserActvty.this, "请检查您的网络");
            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("说明");
        listView = (MyListView) findViewById(R.id.mlv_dto);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_instructions_user;
    }

}
