/*
 * Empty-state screen for when no laundry point exists: its link opens AddLaundryActivity for a
 * result, and any result coming back under REQUEST_CODE ends this screen with result code 1. A
 * caller that opened it with a request code therefore learns that the add flow was visited.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class NotLaundryActivity extends BaseActivity {
    Toolbar toolbar;
    private final int REQUEST_CODE = 100;
    @Override
    public int getLayoutId() {
        return R.layout.activity_not_laundry;
    }
    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);
        setToolbarTitle("选择洗衣点", 1);

        findViewById(R.id.utiles_temporarily_no_data).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_not_data)).setText("暂无洗衣点信息，您至少需要新建1个洗衣点");
        ((TextView) findViewById(R.id.tv_to_other_page)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                AddLaundryActivity.startAddLaundryActivity(NotLaundryActivity.this,REQUEST_CODE);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so returning from the add screen by any route, including
        // back, sets result 1 and finishes.
        if (requestCode == REQUEST_CODE) {
            setResult(1);
            finish();
        }
    }
    public static void startNotLaundryActivity(BaseActivity activity){
        startNotLaundryActivity(activity,-1);
    }
    /**
     * A requestCode of -1, which the one-argument overload passes, starts the screen without
     * expecting a result; any other value uses startActivityForResult.
     */
    public static void startNotLaundryActivity(BaseActivity activity,int requestCode){
        Intent intent=new Intent(activity,NotLaundryActivity.class);
        if (requestCode!=-1){
            activity.startActivityForResult(intent,requestCode);
        }else {
            activity.startActivity(intent);
        }
    }
}
