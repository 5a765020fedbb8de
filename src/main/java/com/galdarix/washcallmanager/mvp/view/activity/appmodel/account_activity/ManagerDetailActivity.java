/*
 * Shows one sub-account's details and roles, and lets the user edit or delete that account. The
 * record passed in through startManagerDetailActivity is drawn on screen at once, then replaced
 * when the detail request to ChildrenAccountNumberPresent succeeds. viewInit, the userRoles list
 * and rolesAdapter are shared by the first load and the post-edit refresh. Editing opens
 * AddOrUpdataAccountActivity, and its update result makes this screen pass the same code back and
 * close. Deleting asks for confirmation in a popup, then returns DELETE_ACCOUNT_NUMBER_RESULT_CODE
 * with the deleted id.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.AccountNumberListBeen;
import com.galdarix.washcallmanager.mvp.modle.been.AccountRoleBeen;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ChildrenAccountNumberPresent;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.account.RolesShowAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp.view.customView.popupwindow.PopWdUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * 账号详情
 */
public class ManagerDetailActivity extends BaseActivity {

    /**
     * Current account record, first taken from the intent and then replaced by each successful
     * detail reply; delete and edit both read its id.
     */
    private AccountNumberListBeen accountNumberListBeen;
    /**
     * Created with the activity and returned from bindPresenter, so every request here goes
     * through this one presenter instance.
     */
    private ChildrenAccountNumberPresent childrenAccountNumberPresent = new ChildrenAccountNumberPresent();

    /**
     * The caller receives this screen's result through startActivityForResult. If the record is
     * null, no "ACCOUNT_INFO" extra is added, and initData then returns before any request or view
     * setup.
     */
    public static void startManagerDetailActivity(BaseActivity mContext, AccountNumberListBeen accountNumberListBeen, int requestCode) {
        Intent intent = new Intent(mContext, ManagerDetailActivity.class);
        if (accountNumberListBeen != null) {
            intent.putExtra("ACCOUNT_INFO", accountNumberListBeen);
        }
        mContext.startActivityForResult(intent, requestCode);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_manager_detail;
    }

    @Override
    public IPresenter bindPresenter() {
        return childrenAccountNumberPresent;
    }

    @Override
    public Toolbar getToolbar() {
        return creatToolBar();
    }


    @Override
    public void initData() {
        // The key must match the one written in startManagerDetailActivity; a missing extra leaves
        // the screen blank and the record null.
        accountNumberListBeen = (AccountNumberListBeen) getIntent().getSerializableExtra("ACCOUNT_INFO");
        if (accountNumberListBeen == null) {
            return;
        }
        // Fetches fresh details by id using the default loading mode; the id is sent as a string
        // built by concatenating it with an empty string.
        childrenAccountNumberPresent.getChildrenAccountDetail(LoadUtil.LOAD_DEFULT, accountNumberListBeen.getId() + "", new RequestNetWork<BaseData<AccountNumberListBeen>>() {
            @Override
            public void success_(BaseData<AccountNumberListBeen> data) {
                // Only a reply whose retCode equals SUCCESS_NETWORK replaces the record; any other
                // code, and the empty failure callback, keep the intent copy on screen.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                    accountNumberListBeen = data.getData();
                    // A null laundry list is swapped for an empty ArrayList, so later readers of
                    // getLaundryInfo get a list, never null.
                    if (accountNumberListBeen != null && accountNumberListBeen.getLaundryInfo() == null) {
                        accountNumberListBeen.setLaundryInfo(new ArrayList<>());
                    }
                    if (accountNumberListBeen != null) {
                        viewInit(accountNumberListBeen);
                        // The shared role list is replaced only when the reply has at least one
                        // role; an empty or null role list leaves the previous roles displayed.
                        if (accountNumberListBeen.getUserRoles() != null && accountNumberListBeen.getUserRoles().size() > 0) {
                            userRoles.clear();
                            userRoles.addAll(accountNumberListBeen.getUserRoles());
                        }
                        // The adapter is created the first time roles exist and is only notified
                        // afterwards. userRoles is never reassigned, so later changes go to the
                        // same list object the adapter was built with.
                        if (userRoles != null && userRoles.size() > 0) {
                            if (rolesAdapter == null) {
                                rolesAdapter = new RolesShowAdapter(userRoles, ManagerDetailActivity.this, RolesShowAdapter.NOT_CHANGE_CHEBOX_STATE);
                                mlyRole.setAdapter(rolesAdapter);
                            } else {
                                rolesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void filed_(Exception e) {

            }

        });

        // Fills the views from the intent copy as soon as the request has been issued, without
        // waiting for its callback; a successful reply then redraws the same views with server
        // data.
        if (accountNumberListBeen != null) {
            viewInit(accountNumberListBeen);
            if (accountNumberListBeen.getUserRoles() != null && accountNumberListBeen.getUserRoles().size() > 0) {
                userRoles.clear();
                userRoles.addAll(accountNumberListBeen.getUserRoles());
            }
            if (userRoles != null && userRoles.size() > 0) {
                if (rolesAdapter == null) {
                    rolesAdapter = new RolesShowAdapter(userRoles, ManagerDetailActivity.this, RolesShowAdapter.NOT_CHANGE_CHEBOX_STATE);
                    mlyRole.setAdapter(rolesAdapter);
                } else {
                    rolesAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void initView(LayoutInflater mInflater) {
        // The right-side toolbar icon opens WebActivity with the permission-statement page and its
        // title as extras.
        setToolbarTitleWithView("人员详情", 1, addTitleRightImageView(R.drawable.icon_guize, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ManagerDetailActivity.this, WebActivity.class);
                intent.putExtra("title", "权限说明");
                intent.putExtra("url_file", H5Constant.PERMISSION_STATEMENT);
                startActivity(intent);
            }
        }));

        scDetail = findViewById(R.id.sc_detail);
        llyName = findViewById(R.id.lly_name);
        tvName = findViewById(R.id.tv_name);
        llyPhoneNumber = findViewById(R.id.lly_phone_number);
        llyCreateTime = findViewById(R.id.lly_create_time);
        llyCreatePerson = findViewById(R.id.lly_create_person);
        tvCreatePerson = findViewById(R.id.tv_create_person);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        llyPassword = findViewById(R.id.lly_password);
        tvPassword = findViewById(R.id.tv_password);
        llyEmail = findViewById(R.id.lly_email);
        tvEmail = findViewById(R.id.tv_email);
        tvAccountRole = findViewById(R.id.tv_account_role);
        mlyRole = findViewById(R.id.mly_role);
        // A zero divider height stops the role rows from drawing separators between them.
        mlyRole.setDividerHeight(0);
        llyBottonView = findViewById(R.id.lly_botton_view);
        // The two-argument lookup is used only for the edit and delete views, the two ids that
        // onClick switches on.
        tvEditor = (TextView) findViewById(R.id.tv_editor, true);
        tvDelete = (TextView) findViewById(R.id.tv_delete, true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a child screen is checked only by its result code; the request code is
        // not compared.
        super.onActivityResult(requestCode, resultCode, data);
        //下面进行刷新数据操作
        if (resultCode == ApiConstant.UPDATA_ACCOUNT_NUMBER_RESULT_CODE) {
            //更新数据
            childrenAccountNumberPresent.getChildrenAccountDetail(LoadUtil.LOAD_ZERO, accountNumberListBeen.getId() + "", new RequestNetWork<BaseData<AccountNumberListBeen>>() {
                @Override
                public void success_(BaseData<AccountNumberListBeen> data) {
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                        accountNumberListBeen = data.getData();
                        if (accountNumberListBeen != null && accountNumberListBeen.getLaundryInfo() == null) {
                            accountNumberListBeen.setLaundryInfo(new ArrayList<>());
                        }
                        if (accountNumberListBeen != null) {
                            viewInit(accountNumberListBeen);
                            if (accountNumberListBeen.getUserRoles() != null && accountNumberListBeen.getUserRoles().size() > 0) {
                                userRoles.addAll(accountNumberListBeen.getUserRoles());
                            }
                            if (userRoles != null && userRoles.size() > 0) {
                                if (rolesAdapter == null) {
                                    rolesAdapter = new RolesShowAdapter(userRoles, ManagerDetailActivity.this, RolesShowAdapter.NOT_CHANGE_CHEBOX_STATE);
                                    mlyRole.setAdapter(rolesAdapter);
                                } else {
                                    rolesAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                @Override
                public void filed_(Exception e) {

                }
            });
            // The refresh request is fired, but the screen sets the update code and finishes right
            // away, so the caller learns about the edit whether or not the reply arrives.
            setResult(ApiConstant.UPDATA_ACCOUNT_NUMBER_RESULT_CODE);
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delete reads the id of the current record, so a null record only shows a toast.
            case R.id.tv_delete:
                //下面进行删除操作
                if (accountNumberListBeen != null) {
                    // The popup helper is made once and reused on later delete taps; both button
                    // listeners dismiss this same instance.
                    if (popWindow == null) {
                        popWindow = new PopWdUtil();
                    }
                    PopWindowSetData popWindowSetData = new PopWindowSetData();
                    ArrayList<PopWindowSetData.ButtonParment> mList = new ArrayList<>();
                    // The confirm button sends the delete request and dismisses the popup right
                    // after issuing the request, not after its reply.
                    mList.add(popWindowSetData.getButtonParamentBlue("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //调用删除接口
                            childrenAccountNumberPresent.deteteAccountNumberList(accountNumberListBeen.getId() + "", new RequestNetWork<BaseData>() {
                                @Override
                                public void success_(BaseData data) {
                                    // The server's retInfo is shown for every reply. Only
                                    // SUCCESS_NETWORK sets DELETE_ACCOUNT_NUMBER_RESULT_CODE with
                                    // "userId" and closes the screen.
                                    ToastUtil.showShortToast(ManagerDetailActivity.this, data.getRetInfo() + "");
                                    if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                                        Intent intent = new Intent();
                                        intent.putExtra("userId", accountNumberListBeen.getId());
                                        setResult(ApiConstant.DELETE_ACCOUNT_NUMBER_RESULT_CODE, intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void filed_(Exception e) {

                                }
                            });
                            popWindow.dismiss();
                        }
                    }));
                    mList.add(popWindowSetData.getButtonParamentWhite("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popWindow.dismiss();
                        }
                    }));
                    // Title text, sizes and colours are set through chained calls, and the
                    // two-button list is attached last before the popup is shown.
                    popWindowSetData.setTitle("确定要删除该用户吗？").setTitleSize(17).setTitleColor(R.color.text_color_defult)
                            .setContentSize(15).setContentColor(R.color.order_detail_popupwindow)
                            .setArrayList(mList);
                    // The popup is marked not cancelable before it is shown.
                    popWindow.setCancelable(false);
                    popWindow.showMySelectionDialog(ManagerDetailActivity.this, popWindowSetData);
                } else {
                    // Reached when the intent carried no record, so there is no id to delete.
                    ToastUtil.showShortToast(this, "数据丢失，请重新进入界面");
                }
                break;
            case R.id.tv_editor:
                //下面进行相关的编辑跳转
                if (accountNumberListBeen != null) {
                    // Passes the current record to the edit screen with
                    // UPDATA_ACCOUNT_NUMBER_REQUEST_CODE; that screen's update result is handled
                    // in onActivityResult.
                    AddOrUpdataAccountActivity.startAddOrUpdataAccountActivity(this, accountNumberListBeen, ApiConstant.UPDATA_ACCOUNT_NUMBER_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Copies the record's email, user name, phone, creator phone and creation date straight into
     * their text views. It never reads a real password.
     */
    public void viewInit(AccountNumberListBeen mUserdetailBeen) {
        //初始化view中的值
        tvEmail.setText(mUserdetailBeen.getEmail());
        tvName.setText(mUserdetailBeen.getUserName());
        tvPhoneNumber.setText(mUserdetailBeen.getPhone());
        // The password row only ever shows the fixed mask as a hint, never a value from the
        // record.
        tvPassword.setHint(PASSWORD_DEFULT);
        tvCreatePerson.setText(mUserdetailBeen.getCreatedByPhone());
        tvCreateTime.setText(mUserdetailBeen.getCreatedDate());
    }

    /**
     * Six asterisks used as the masked password hint in viewInit.
     */
    private final String PASSWORD_DEFULT = "******";
    private ScrollView scDetail;
    private LinearLayout llyName;
    private TextView tvName;
    LinearLayout llyCreateTime;
    LinearLayout llyCreatePerson;
    TextView tvCreatePerson;
    TextView tvCreateTime;
    private LinearLayout llyPhoneNumber;
    private TextView tvPhoneNumber;
    private LinearLayout llyPassword;
    private TextView tvPassword;
    private LinearLayout llyEmail;
    private TextView tvEmail;
    private TextView tvAccountRole;
    private MyListView mlyRole;

    /**
     * Holds the roles shown in mlyRole. It is cleared and refilled in place on load, never
     * reassigned, so the adapter can be refreshed with notifyDataSetChanged.
     */
    private ArrayList<AccountRoleBeen> userRoles = new ArrayList<>(); //所拥有的角色

    /**
     * Stays null until roles are first shown; it is built in NOT_CHANGE_CHEBOX_STATE mode.
     */
    RolesShowAdapter rolesAdapter;

    private RelativeLayout llyBottonView;
    private TextView tvEditor;
    private TextView tvDelete;
    /**
     * Created lazily on the first delete tap and kept for reuse.
     */
    PopWdUtil popWindow;

}
