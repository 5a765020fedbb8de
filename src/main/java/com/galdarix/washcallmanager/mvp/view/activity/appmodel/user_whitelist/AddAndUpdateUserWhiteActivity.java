/*
 * Creates or edits one whitelist phone entry and reports the change back to the screen that opened
 * it. The launcher passes a request code and, for edits, the existing entry as intent extras.
 * initView reads them, and initData pre-fills the phone and remark fields from the entry. A submit
 * click rejects an empty phone, then saveInfo picks the add or update presenter call by the
 * request code. A success code sets PHONE_USER_CHANGE_RESULT_CODE and finishes; any other code
 * shows the server message in a dialog, and a failed request shows a network toast.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.WhiteListBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.UserWhiteListPresenter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

/**
 * 创建更新 白名单
 */
public class  AddAndUpdateUserWhiteActivity extends BaseActivity {
    /**
     * 启动当前activity
     */
    public static void startAddAndUpdateUserWhiteActivity(BaseActivity context, WhiteListBeen whiteListBeen, int requestCode) {
        Intent intent = new Intent(context, AddAndUpdateUserWhiteActivity.class);
        // The code goes in twice: this extra is what initView reads back, while the
        // startActivityForResult code is what the caller's onActivityResult receives.
        intent.putExtra("REQUEST", requestCode);
        // Add mode passes null, so no entry extra is stored and initView reads null for it.
        if (whiteListBeen != null) {
            intent.putExtra("WhiteListBeen", whiteListBeen);
        }
        context.startActivityForResult(intent, requestCode);
    }

    private UserWhiteListPresenter userWhiteListPresenter;
    private EditText etNumber;
    private EditText etNote;
    private TextView tvSubmit;
    /**
     * Selects the add or update branch in saveInfo; it is 0 when the launching intent carried no
     * REQUEST extra.
     */
    private int requestCode;
    private Toolbar toolbar;
    private WhiteListBeen whiteListBeen;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Only the phone is required; an empty remark is sent as an empty string.
                if (StringUtil.strIsNull(etNumber.getText().toString())) {
                    ToastUtil.showShortToast(AddAndUpdateUserWhiteActivity.this, "手机号不能为空");
                    return;
                }
                saveInfo();
                break;
            default:
                break;
        }
    }

    public void saveInfo() {
        // A request code matching neither constant sends nothing and gives no feedback.
        if (requestCode == ApiConstant.ADD_PHONE_USER_REQUEST_CODE) {
            //10062 创建白名单  10063 更新白名单
            userWhiteListPresenter.getAddWhiteList(etNumber.getText().toString(), etNote.getText().toString(), new BaseNetWorkInterface<BaseData>() {
                @Override
                public void success(BaseData data) {
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                        // The caller keys its reload on this result code alone, so no result
                        // Intent is needed.
                        setResult(ApiConstant.PHONE_USER_CHANGE_RESULT_CODE);
                        finish();
                    } else {
                        ShowPopDialog.showNoActionDialog(AddAndUpdateUserWhiteActivity.this, data.getRetInfo());
                    }
                }

                @Override
                public void failed(Exception e) {
                    ToastUtil.showShortToast(AddAndUpdateUserWhiteActivity.this, "请检查网络");
                }
            });
        } else if (requestCode == ApiConstant.UPDATE_ADD_PHONE_USER_REQUEST_CODE) {
            //10062 创建白名单  10063 更新白名单
            if (whiteListBeen != null && StringUtil.strIsNotNull(whiteListBeen.getPhone())) {
                userWhiteListPresenter.getUpdateWhiteList(whiteListBeen.getId(), etNumber.getText().toString(), etNote.getText().toString(), new BaseNetWorkInterface<BaseData>() {
                    @Override
                    public void success(BaseData data) {
                        if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                            setResult(ApiConstant.PHONE_USER_CHANGE_RESULT_CODE);
                            finish();
                        } else {
                            ShowPopDialog.showNoActionDialog(AddAndUpdateUserWhiteActivity.this, data.getRetInfo());
                        }
                    }

                    @Override
                    public void failed(Exception e) {
                        ToastUtil.showShortToast(AddAndUpdateUserWhiteActivity.this, "请检查网络");
                    }
                });
            }


        }

    }

    @Override
    public IPresenter bindPresenter() {
        // Created once and reused; saveInfo dereferences this field, so it must be bound before a
        // submit.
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
        // Fields are pre-filled only for an entry with a phone, so add mode starts with both
        // fields empty.
        if (whiteListBeen != null && StringUtil.strIsNotNull(whiteListBeen.getPhone())) {
            etNumber.setText(whiteListBeen.getPhone());
            etNote.setText(whiteListBeen.getRemark());
        }
    }

    @Override
    public void initView(LayoutInflater inflater) {
        Intent intent = getIntent();
        requestCode = intent.getIntExtra("REQUEST", 0);
        // Cast from the Serializable extra put by the launcher; it stays null in add mode.
        whiteListBeen = (WhiteListBeen) intent.getSerializableExtra("WhiteListBeen");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("添加用户");
        tvSubmit = (TextView) findViewById(R.id.tv_submit, true);
        etNumber = (EditText) findViewById(R.id.et_number);
        etNote = (EditText) findViewById(R.id.et_note);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_and_update_user_white;
    }


}
