/*
 * Replaces the device linked to a SIM order. A caller starts the screen through the static helper,
 * passing the order id, a data-source id and the old device code. initView reads these, starts
 * fetching every known device code and watches the new-code field. Each edit, whether typed,
 * scanned or picked from the list, is cleaned and then used to filter the suggestion list. Commit
 * checks the inputs and sends the replace request. On success it hands the new code and the
 * data-source id back to the caller and closes.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.DeviceCodeListAdaper;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class SIMReplaceDeviceActivity extends BaseActivity {

    /**
     * One presenter handles both the device-code fetch and the replace request; bindPresenter also
     * returns it.
     */
    SIMPayPresenter payPresenter = new SIMPayPresenter();
    // 订单id
    String payId;
    // 数据源id
    String bundleId;
    // 老的设备Code
    String oldDeviceCode;
    // 新的设备Code
    String newDeviceCode;
    Toolbar toolbar;
    private TextView tvOldDeviceCode;
    private EditText etNewDeviceCode;
    Button scanButton;

    /**
     * 筛选的设备Code列表
     */
    private ListView lvDeviceCode;
    private String lastStr = "";
    private TextView btCommit;

    /**
     * The one listener that fills allDeviceCodes when the code list comes back.
     */
    private DeviceListListener deviceListListener = new DeviceListListener();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_replace_the_device;
    }

    /**
     * The adapter is built around this list object, so it is only ever cleared and refilled in
     * place and then refreshed, never replaced.
     */
    ArrayList<String> filteredDeviceCodes = new ArrayList<String>();

    /**
     * Full code list from the server; it stays empty until the fetch succeeds, and until then
     * typing shows no suggestions.
     */
    ArrayList<String> allDeviceCodes = new ArrayList<String>();
    /**
     * 扫码回显内容
     */
    String scannedCode;

    /**
     * 列表显示数据
     */
    private DeviceCodeListAdaper deviceCodeListAdaper;

    /**
     * The scanned value comes back in onActivityResult under SCAN_REQUERST_CODE.
     */
    private void jumpScanPage() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("type", "1");
        startActivityForResult(intent, ApiConstant.SCAN_REQUERST_CODE);
    }

    /**
     * The adapter is created on the first call; later calls refresh it and pass the current
     * newDeviceCode.
     */
    private void setListData() {
        if (filteredDeviceCodes == null) {
            filteredDeviceCodes = new ArrayList<>();
        }
        if (deviceCodeListAdaper == null) {
            deviceCodeListAdaper = new DeviceCodeListAdaper(this, filteredDeviceCodes, newDeviceCode);
            lvDeviceCode.setAdapter(deviceCodeListAdaper);
            lvDeviceCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Checks the position against the current list size before reading the tapped
                    // item.
                    if (position < filteredDeviceCodes.size()) {
                        // setText runs the TextWatcher at once and refilters on the chosen code;
                        // the clear and refresh below then empty the suggestion list, so it hides
                        // after a pick.
                        etNewDeviceCode.setText(filteredDeviceCodes.get(position));
                        filteredDeviceCodes.clear();
                        //清空后刷新数据
                        setListData();
                    }
                }
            });
        } else {
            deviceCodeListAdaper.notifyDataSetChanged(newDeviceCode);
        }
    }

    /**
     * 打开更换设备页面
     *
     * @param context       来源页面
     * @param bundleId      数据源id
     * @param payId         订单id
     * @param oldDeviceCode 老的设备Code
     */
    public static void startForResultReplaceTheModuleActivity(Activity context, String bundleId, String payId, String oldDeviceCode) {
        // initView reads these same keys from the nested "bundle" extra, so the names must stay in
        // step.
        Intent intent = new Intent(context, SIMReplaceDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("payId", payId);
        bundle.putString("id", bundleId);
        bundle.putString("oldDeviceCode", oldDeviceCode);
        intent.putExtra("bundle", bundle);
        context.startActivityForResult(intent, ApiConstant.REPLACE_CARD_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan is used; setText then goes through the TextWatcher, the same as
        // typing.
        if (requestCode == ApiConstant.SCAN_REQUERST_CODE && resultCode == RESULT_OK) {
            scannedCode = data.getStringExtra("barCode");
            etNewDeviceCode.setText(scannedCode);
        }
    }

    @Override
    public IPresenter bindPresenter() {
        return payPresenter;
    }

    public void getDeviceCodeList() {
        payPresenter.getDeviceCode(deviceListListener);
    }


    @Override
    public void initView(LayoutInflater layoutInflater) {
        // Expects the nested bundle that startForResultReplaceTheModuleActivity puts in the
        // intent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        payId = bundle.getString("payId");
        bundleId = bundle.getString("id");
        oldDeviceCode = bundle.getString("oldDeviceCode");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The views looked up with the extra true flag (commit, scan and the new-code label) are
        // exactly the ids that onClick handles.
        btCommit = (TextView) findViewById(R.id.bt_commit, true);
        setToolbarTitleWithView("更换设备", 1, addTitleRightImageView(R.drawable.icon_detail_circle_exclamation_point, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.startWebActivity(SIMReplaceDeviceActivity.this, "更换说明", H5Constant.SIM_DEVICE_CHANGE_RULE);
            }
        }));
        tvOldDeviceCode = findViewById(R.id.et_old_device_code);
        etNewDeviceCode = findViewById(R.id.et_new_device_code);
        scanButton = (Button) findViewById(R.id.bt_scan, true);
        lvDeviceCode = findViewById(R.id.lv_device_code);
        //设置老设备Code
        tvOldDeviceCode.setText(oldDeviceCode);

        findViewById(R.id.tv_new_device_code, true);
        // The code list is fetched once per screen, before the watcher is attached.
        getDeviceCodeList();
        etNewDeviceCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change rebuilds newDeviceCode from the field, cleaned to letters and
                // digits, and filters the suggestions with it; commit later reads this field.
                newDeviceCode = StringUtil.filterStrByNumberAndLetter(etNewDeviceCode);
                screenDeviceCode(newDeviceCode);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_scan:
                jumpScanPage();
                break;
            case R.id.bt_commit:
                // All three values must be non-empty, and the new code must differ from the old
                // one, before the request is sent.
                if (StringUtil.strIsNotNull(newDeviceCode)
                        && StringUtil.strIsNotNull(oldDeviceCode)
                        && StringUtil.strIsNotNull(payId)) {
                    if (newDeviceCode.equals(oldDeviceCode)) {
                        ToastUtil.showShortToast(this, "新旧Code不能相同");
                    } else {
                        replaceModule("" + payId, oldDeviceCode, newDeviceCode);
                    }
                } else {
                    // Logs all three values so you can see which one was missing.
                    LogUtil.I("SIMReplaceDeviceActivity", "payId=" + payId + "    oldCode=" + oldDeviceCode + "   newCode=" + newDeviceCode);
                    ToastUtil.showShortToast(this, "请检查参数是否输入");
                }
                break;
            case R.id.tv_new_device_code:
                ShowPopDialog.showAlertWindow(this, View.inflate(this, R.layout.show_pop_device_remind, null), R.id.show_text_btn);
                break;
            default:
                break;
        }
    }

    public void replaceModule(String payId, String oldDeviceCode, String newDeviceCode) {
        payPresenter.replaceTheModule(payId, oldDeviceCode, newDeviceCode, new BaseNetWorkInterface<BaseData>() {
            @Override
            public void success(BaseData response) {
                // The result uses REPLACE_CARD_RESULT_CODE rather than RESULT_OK, so the caller
                // must check for that code. The newDeviceCode here is the method parameter, not
                // the field.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(response.getRetCode())) {
                    ToastUtil.showShortToast(SIMReplaceDeviceActivity.this, "替换成功");
                    Intent intent = new Intent();
                    intent.putExtra("newDeviceCode", newDeviceCode);
                    intent.putExtra("id", bundleId);
                    setResult(ApiConstant.REPLACE_CARD_RESULT_CODE, intent);
                    finish();
                } else {
                    // For a non-success code, shows the server's own message.
                    ToastUtil.showShortToast(SIMReplaceDeviceActivity.this, response.getRetInfo());
                }
            }

            @Override
            public void failed(Exception e) {
                // A request that fails outright only shows a generic failure toast, and the screen
                // stays open.
                ToastUtil.showShortToast(SIMReplaceDeviceActivity.this, "替换失败");
            }
        });
    }


    /**
     * On success, appends the server's list to allDeviceCodes. A failure is ignored, which leaves
     * the list empty.
     */
    public class DeviceListListener implements BaseNetWorkInterface<BaseListDate<String>> {
        @Override
        public void success(BaseListDate<String> data) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                if (data.getData() != null) {
                    allDeviceCodes.addAll(data.getData());
                }
            }
        }

        @Override
        public void failed(Exception e) {
        }
    }

    /**
     * 筛选设备code
     *
     * @param lastStr 输入的设备Code
     */
    public void screenDeviceCode(String lastStr) {
        //筛选数据
        if (StringUtil.strIsNotNull(lastStr)) {
            // Substring match: with all codes ["A123","B234","C999"] and input "23", filtered
            // becomes ["A123","B234"].
            this.filteredDeviceCodes.clear();
            this.lastStr = lastStr;
            if (allDeviceCodes != null && allDeviceCodes.size() > 0) {
                for (int i = 0; i < allDeviceCodes.size(); i++) {
                    if (allDeviceCodes.get(i).contains(lastStr)) {
                        filteredDeviceCodes.add(allDeviceCodes.get(i));
                    }
                }
                // The list is refreshed only when allDeviceCodes has entries; otherwise the
                // filtered list is cleared without a refresh.
                setListData();
            }
        } else {
            // Empty input clears the suggestions and refreshes the list.
            this.filteredDeviceCodes.clear();
            setListData();
        }
    }

}
