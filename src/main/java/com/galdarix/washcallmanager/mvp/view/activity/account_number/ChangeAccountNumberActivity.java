/*
 * Shows the user's saved login accounts in a list so they can switch to another account. It reads
 * the stored account list from SPUserUtil, appends one empty entry, and hands the list to
 * ChangeAccountNumberListAdapter. No presenter is bound and no data is loaded in initData.
 */
package com.galdarix.washcallmanager.mvp.view.activity.account_number;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumbersOfLogin;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.ChangeAccountNumberListAdapter;

import java.util.ArrayList;

public class ChangeAccountNumberActivity extends BaseActivity {

    ChangeAccountNumberListAdapter accountNumberListAdapter;
    private Toolbar toolbar;
    /**
     * Launches this screen from the given activity with a plain intent that carries no extras.
     */
    public static void startChangeAccountNumberActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangeAccountNumberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_account_number;
    }

    @Override
    public BasePresenter bindPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so any click routed here is ignored.
        switch (view.getId()) {

        }
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        toolbar = findViewById(R.id.toolbar);
        ListView lvAccountNumber = findViewById(R.id.lv_account_number);
        setTitle("切换账号登录");
        ArrayList<AccountNumbersOfLogin> accountNumbersOfLoginList = SPUserUtil.getAccountNumberList();
        // trailing empty entry for the "add account" row
        accountNumbersOfLoginList.add(new AccountNumbersOfLogin());
        // The adapter gets the stored accounts followed by the empty entry as its last item.
        accountNumberListAdapter = new ChangeAccountNumberListAdapter(this, accountNumbersOfLoginList);
        lvAccountNumber.setAdapter(accountNumberListAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public Toolbar getToolbar() {
        // Holds the toolbar found in initView, so this is null until initView has run.
        return toolbar;
    }
}
