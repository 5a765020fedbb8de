/*
 * Collects a device code, a laundry name and a university name, and opens the search-results
 * screen with them. The query button requires at least one of the three fields to hold non-blank
 * text. If all are blank, or if the check throws, it shows a toast instead. The three values go to
 * HuntDeviceResultActivity as extras named deviceCode, laundryName and universityName.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.DeviceMonitorIPresenter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

public class HuntDeviceActivity extends BaseActivity {

    private EditText etCode;
    private EditText etLundayName;
    private EditText etNuiversityName;
    private TextView tvQuery;
    private ListView lvDeviceHunt;
    private Toolbar toolbar;
    private DeviceMonitorIPresenter deviceMonitorIPresenter = new DeviceMonitorIPresenter();

    @Override
    public IPresenter bindPresenter() {
        return deviceMonitorIPresenter;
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

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitleWithView("设备检索", 1,null);

        etCode = (EditText) findViewById(R.id.et_code);
        etLundayName = (EditText) findViewById(R.id.et_lunday_name);
        etNuiversityName = (EditText) findViewById(R.id.et_nuiversity_name);
        // Only the query button is looked up with the true flag, so it is the only view onClick
        // handles.
        tvQuery = (TextView) findViewById(R.id.tv_query, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hunt_device_list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_query:
                try {
                    // The trimmed test covers the untrimmed one. For example, if all three fields
                    // hold only spaces, the input still counts as empty and the toast shows.
                    if (TextUtils.isEmpty(etCode.getText().toString()) && TextUtils.isEmpty(etLundayName.getText().toString())
                            && TextUtils.isEmpty(etNuiversityName.getText().toString())
                            || (etCode.getText().toString().trim().length() <= 0 && etLundayName.getText().toString().trim().length() <= 0 && etNuiversityName.getText().toString().trim().length() <= 0)) {
                        ToastUtil.showShortToast(this, "请输入至少一个值");
                    } else {
                        Intent intent = new Intent(this, HuntDeviceResultActivity.class);
                        // Text is passed exactly as typed, without trimming, and blank fields are
                        // sent as empty strings.
                        intent.putExtra("deviceCode", etCode.getText().toString());
                        intent.putExtra("laundryName", etLundayName.getText().toString());
                        intent.putExtra("universityName", etNuiversityName.getText().toString());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtil.showShortToast(this, "请输入至少一个值");
                }
                break;
        }
    }
}
