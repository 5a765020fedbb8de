/*
 * Screen for creating or editing a child account, chosen by whether the launching intent carries
 * an "ACCOUNT_INFO" extra. In edit mode the form and role grid are filled from that account. In
 * add mode the role list is fetched through the presenter. initData writes into the views that
 * initView looks up, so the lookups must run first. The title's save button reads and validates
 * the form, builds a parameter map with the selected role ids, and sends an add or update request
 * whose listener closes the screen on success.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumberListBeen;
import com.galdarix.washcallmanager.mvp.modle.been.AccountRoleBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.Validator;
import com.galdarix.washcallmanager.mvp.presenter.management.ChildrenAccountNumberPresent;
import com.galdarix.washcallmanager.mvp.view.adapter.RoleListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyGridView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddOrUpdataChildrenAccountActivity extends BaseActivity {

    /**
     * Created with the activity and handed out by bindPresenter; both the role-list request and
     * the add/update requests go through this instance.
     */
    private ChildrenAccountNumberPresent childrenAccountNumberPresent = new ChildrenAccountNumberPresent();

    /**
     * Account being edited; it stays null in add mode until the save handler fills it with an
     * empty instance.
     */
    AccountNumberListBeen accountInfo;
    private RoleListAdapter roleListAdapter;
    //0 添加  1修改
    private int isUpdataOrAdd = 0;
    //添加
    private final int ADD_DATA = 0;
    //修改
    private final int UP_DATA = 1;

    /**
     * Shown only as a hint in edit mode, so the field's text stays empty and an untouched password
     * is not sent.
     */
    private final String PASSWORD_DEFULT = "******";

    private final String TAG = "AddOrUpdataChildrenAccountActivity";

    @Override
    public IPresenter bindPresenter() {
        return childrenAccountNumberPresent;
    }

    private EditText etUserName;
    private EditText etUserPhone;
    private EditText etUserPasswork;
    private EditText etUserEmailbox;
    private RadioGroup rgAccountnumberState;
    private RadioButton rbNo;
    private RadioButton rbOff;
    private MyGridView myGridView;

    /**
     * Returns the trimmed text, or "" when the text is null or only whitespace; for example "  abc
     * " gives "abc".
     */
    public String getEdittextContent(EditText editText) {
        String tmp = "";
        if (editText.getText() != null) {
            tmp = editText.getText().toString().trim();
            if (tmp.length() <= 0) tmp = "";
        }
        return tmp;
    }

    Toolbar toolbar;

    /**
     * Shared list behind the RoleListAdapter, filled either from the edited account or from the
     * server; the save handler reads each entry's selection flag from it.
     */
    private ArrayList<AccountRoleBeen> roleBeens = new ArrayList<>();


    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initData() {

        // This local shadows the field; it is copied into the field on the next line so the save
        // handler can reach it.
        AccountNumberListBeen accountInfo = (AccountNumberListBeen) getIntent().getSerializableExtra("ACCOUNT_INFO");

        this.accountInfo = accountInfo;

        if (accountInfo != null) {
            isUpdataOrAdd = UP_DATA;
            etUserName.setText(accountInfo.getUserName());
            etUserPhone.setText(accountInfo.getPhone());
            etUserPasswork.setHint(PASSWORD_DEFULT);
            etUserEmailbox.setText(accountInfo.getEmail());
            // "F" checks rbNo; any other value, including null, checks rbOff. Saving writes "F"
            // for rbNo and "T" otherwise, so the state round-trips.
            if ("F".equals(accountInfo.getDisabled())) {
                rbNo.setChecked(true);
                rbOff.setChecked(false);
            } else {
                rbNo.setChecked(false);
                rbOff.setChecked(true);
            }

            // Copies each role into a new AccountRoleBeen (id, name, selected flag), so the grid
            // works on these copies rather than on the account's own role list.
            for (int i = 0; i < accountInfo.getUserRoles().size(); i++) {
                LogUtil.I(TAG, "---" + accountInfo.getUserRoles().get(i).toString());
                roleBeens.add(new AccountRoleBeen(accountInfo.getUserRoles().get(i).getId(), accountInfo.getUserRoles().get(i).getName(), accountInfo.getUserRoles().get(i).getIsSelected()));
            }

            // The adapter is built once and bound to the grid; later calls only refresh it,
            // because it already holds roleBeens.
            if (roleListAdapter == null) {
                roleListAdapter = new RoleListAdapter(this, roleBeens);
                myGridView.setAdapter(roleListAdapter);
            } else {
                roleListAdapter.notifyDataSetChanged();
            }

        } else {
            isUpdataOrAdd = ADD_DATA;
            // Roles load asynchronously; until the callback fills roleBeens, no role can be
            // selected, so saving shows the choose-role toast.
            childrenAccountNumberPresent.requestRoleList(new RequestRoleListLinsenter());
        }

        setTitle(getResources().getString(R.string.children_account_number_manage), 1, R.color.classroom_title, R.color.app_black, addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed and never null, so validatorData and the length checks
                // below work on plain strings.
                String userName = getEdittextContent(etUserName);
                String userPhone = getEdittextContent(etUserPhone);
                String userPw = getEdittextContent(etUserPasswork);
                String userEmail = getEdittextContent(etUserEmailbox);

                if (validatorData(userName, userPhone, userPw, userEmail)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userName", userName);
                    map.put("phone", userPhone);
                    map.put("email", userEmail);

                    // The password is sent only when typed; in edit mode an empty field leaves the
                    // existing password out of the request.
                    if (userPw.length() > 0)
                        map.put("password", userPw);

                    LogUtil.I(TAG, "roleBeens.size()==" + roleBeens.size());

                    // Comma-joined ids of roles whose flag is 1; for example, selected ids 3 and 7
                    // give "3,7", with no leading comma because one is added only after the first
                    // id.
                    String roleIds = "";
                    for (AccountRoleBeen roleBeen : roleBeens) {
                        LogUtil.I(TAG, "roleBeen.isChecked()=" + roleBeen.getIsSelected());
                        if (roleBeen.getIsSelected() == 1) {
                            if (roleIds.length() > 0)
                                roleIds += ",";
                            roleIds += roleBeen.getId();
                        }
                    }

                    LogUtil.I(TAG, "----" + roleIds);
                    // At least one selected role is required before any request is sent; the key
                    // is spelled "roseIds".
                    if (roleIds.length() > 0) {
                        map.put("roseIds", roleIds);

                        if (rbNo.isChecked()) {
                            map.put("disabled", "F");
                        } else {
                            map.put("disabled", "T");
                        }

                        // Makes sure the field is non-null; the update branch below reads the id
                        // from it.
                        if (AddOrUpdataChildrenAccountActivity.this.accountInfo == null) {
                            AddOrUpdataChildrenAccountActivity.this.accountInfo = new AccountNumberListBeen();
                        }

                        if (isUpdataOrAdd == ADD_DATA) {
                            childrenAccountNumberPresent.addAccountNumberList(map, new AddAndUpdataAccountNumberLinsenter());
                        } else {
                            // The update request identifies the account by its id turned into a
                            // string.
                            map.put("userId", AddOrUpdataChildrenAccountActivity.this.accountInfo.getId() + "");
                            childrenAccountNumberPresent.updataAccountNumberList(map, new AddAndUpdataAccountNumberLinsenter());
                        }
                    } else {
                        ToastUtil.showShortToast(AddOrUpdataChildrenAccountActivity.this, "请选择角色");
                    }
                }
            }
        }));
    }

    @Override
    public void initView(LayoutInflater layoutInflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etUserPhone = (EditText) findViewById(R.id.et_user_phone);
        etUserPasswork = (EditText) findViewById(R.id.et_user_passwork);
        etUserEmailbox = (EditText) findViewById(R.id.et_user_emailbox);
        rgAccountnumberState = (RadioGroup) findViewById(R.id.rg_accountnumber_state);
        rbNo = (RadioButton) findViewById(R.id.rb_no);
        rbOff = (RadioButton) findViewById(R.id.rb_off);
        myGridView = (MyGridView) findViewById(R.id.gv_checkbox);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_or_updata_children_account;
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. The phone must be at
     * least 11 characters and start with '1': "13800000000" passes, "23800000000" and "1380" fail.
     * The password may be empty only when editing; otherwise it needs at least 6 characters. The
     * email must be non-empty and pass Validator.isEmail.
     */
    public boolean validatorData(String userName, String userPhone, String userPw, String userEmail) {
        if ("".equals("" + userName)) {
            ToastUtil.showShortToast(this, "请输入用户名");
            return false;
        }
        if ("".equals("" + userPhone)) {
            ToastUtil.showShortToast(this, "请输入手机号");
            return false;
        }
        if (userPhone.length() >= 11) {
            String phone = userPhone.subSequence(0, 1) + "";
            if (!"1".equals(phone)) {
                ToastUtil.showShortToast(this, "请输入正确的手机号");
                return false;
            }
        } else {
            ToastUtil.showShortToast(this, "请输入正确的手机号");
            return false;
        }

        // The password checks are skipped only when editing with an empty password. In add mode,
        // or when a new password is typed while editing, it must be present and at least 6 long.
        if (!(isUpdataOrAdd == UP_DATA && userPw.length() == 0)) {
            if (userPw.length() == 0) {
                ToastUtil.showShortToast(this, "请输入密码");
                return false;
            }

            if (userPw.length() < 6) {
                ToastUtil.showShortToast(this, "密码长度不够");
                return false;
            }
        }
        if (userEmail.length() == 0) {
            ToastUtil.showShortToast(this, "请输入邮箱账号");
            return false;
        }
        if (!Validator.isEmail(userEmail)) {
            ToastUtil.showShortToast(this, "请输入正确的邮箱账号");
            return false;
        }

        LogUtil.I(TAG, "roleBeens.size()==" + roleBeens.size());
        for (AccountRoleBeen accountRoleBeen : roleBeens) {
            accountRoleBeen.getIsSelected();
        }

        return true;
    }

    /**
     * 增加，修改操作
     */
    class AddAndUpdataAccountNumberLinsenter implements BaseNetWorkInterface<BaseData> {

        /**
         * A success code gives a toast, sets ADD_ACCOUNT_NUMBER_RESULT_CODE for the calling screen
         * and finishes. Any other code shows the server's retInfo and keeps the form open.
         */
        @Override
        public void success(BaseData date) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                ToastUtil.showShortToast(AddOrUpdataChildrenAccountActivity.this, "操作成功");
                setResult(ApiConstant.ADD_ACCOUNT_NUMBER_RESULT_CODE);
                finish();
            } else ToastUtil.showShortToast(AddOrUpdataChildrenAccountActivity.this, date.getRetInfo() + "");
        }

        @Override
        public void failed(Exception e) {
            // A network failure keeps the screen open with the entered data, so the user can press
            // save again.
            ToastUtil.showShortToast(AddOrUpdataChildrenAccountActivity.this, "请检查网络");
        }
    }

    /**
     * 获取角色列表
     */
    class RequestRoleListLinsenter implements BaseNetWorkInterface<BaseListDate<AccountRoleBeen>> {

        @Override
        public void success(BaseListDate<AccountRoleBeen> date) {
            // Only a success code with a non-empty list changes roleBeens; a null or empty list
            // leaves the grid as it was.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
                if (date.getData() != null && date.getData().size() > 0) {
                    // The list is cleared and refilled in place, not replaced, because an existing
                    // adapter holds this same list and only needs notifyDataSetChanged.
                    roleBeens.clear();
                    roleBeens.addAll(date.getData());
                    if (roleListAdapter == null) {
                        roleListAdapter = new RoleListAdapter(AddOrUpdataChildrenAccountActivity.this, roleBeens);
                        myGridView.setAdapter(roleListAdapter);
                    } else {
                        roleListAdapter.notifyDataSetChanged();
                    }
                }
            } else ToastUtil.showShortToast(AddOrUpdataChildrenAccountActivity.this, date.getRetInfo());
        }

        @Override
        public void failed(Exception e) {
            // Same message as the add/update failure; the grid keeps whatever roles it already
            // had.
            ToastUtil.showShortToast(AddOrUpdataChildrenAccountActivity.this, "请检查网络");
        }
    }
}
