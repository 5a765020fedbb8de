/*
 * Lets a manager create a new sub-account or edit an existing one: name, phone, password, email,
 * ticked roles and, for the laundry-point manager role, the laundry points that account is
 * responsible for. The request code from the launching intent picks the mode. initData then loads
 * either the role list for adding or the account's detail for updating, and in every mode it also
 * fetches the laundry-point list. A bottom popup lets the user search and tick laundry points, and
 * confirming copies the ticked entries into the account bean's laundryInfo. subNameListStr derives
 * both the underlined label and the laundryIds sent on submit from that laundryInfo, while
 * addorUpdataData validates the form, builds the request map and hands it to the presenter.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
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
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.RodeEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.RegularUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.Validator;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ChildrenAccountNumberPresent;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.LaundryListInAccountManagerAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.account.RolesShowAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.FixItemListView;
import com.galdarix.washcallmanager.mvp.view.customView.MyListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddOrUpdataAccountActivity extends BaseActivity {
    /**
     * Intent extra key for the mode; startAddOrUpdataAccountActivity writes it and initView reads
     * it back.
     */
    private static String REQUEST_CODE_TYPE = "REQUEST_CODE_type";

    /**
     * Mode of this screen, one of the ApiConstant add or update request codes, or 0 when the extra
     * is absent, in which case submit takes the add branch and initData loads only the laundry
     * list.
     */
    private int REQUEST_CODE;
    private RelativeLayout rlyName, rlyPhoneNumber, llyPassword, llyEmail;
    private EditText tvName, tvPassword, tvPhoneNumber, tvEmail;
    private View viewView;
    private TextView tvWasherList, tvAccountRole;
    private MyListView mlyRole;
    private ScrollView scDetail;

    private String TAG = "AddOrUpdataAccountActivity";
    private AccountNumberListBeen accountNumberListBeen;

    /**
     * Becomes true once the laundry-list request returns any response and false after it fails;
     * onClick combines it with the list size to decide between retrying the request and opening
     * the popup.
     */
    private boolean lastNetworkisSuccess;

    RolesShowAdapter roleAdapter;
    /**
     * Backing list of roleAdapter; an entry whose isSelected is 1 is a ticked role, which both
     * isWasherManager and addorUpdataData read.
     */
    ArrayList<AccountRoleBeen> accountRoles = new ArrayList<AccountRoleBeen>();

    private String roleIds = "";
    /**
     * Comma-joined ids of the committed laundry points, rebuilt only by subNameListStr while the
     * manager role is selected; validatorData and addorUpdataData read it.
     */
    private String laundryIds = "";
    /**
     * Placeholder shown as the password hint in update mode; a typed value equal to it is treated
     * as leaving the password unchanged.
     */
    private final String PASSWORD_DEFULT = "******";
    private ChildrenAccountNumberPresent childrenAccountNumberPresent = new ChildrenAccountNumberPresent();
    /**
     * Label prefix, six characters long, which matters for the length test against 8 in
     * tvWasherListVisibleOrGone.
     */
    private final String FIRST = "负责洗衣点：";
    /**
     * Last result of isWasherManager, or the value pushed in by tvWasherListVisibleOrGone; it
     * controls the label's visibility and whether at least one laundry point is required on
     * submit.
     */
    boolean washerManager = false;
    SpannableString washerListSpannable;
    UnderlineSpan underlineSpan;
    PopupWindow laundryPopup;//洗衣店弹窗
    View popupView;
    LaundryListInAccountManagerAdapter laundryAdapter;
    private FixItemListView lvLaundrys; //洗衣点
    /**
     * The activity window's own attributes; alpha is lowered to 0.7 while the popup shows and set
     * back to 1 in dismiss.
     */
    private WindowManager.LayoutParams laundryParams;
    private TextView tvCanclePopupwindow; //cancel
    private TextView tvSubmitPopupwindow; //submit

    private MyLinsener myLinsener = new MyLinsener();


    /**
     * Full laundry-point list from the server; each entry's select flag is the working choice
     * inside the popup, copied into laundryInfo only when the user confirms.
     */
    private ArrayList<WashListName> selectTrueWashListNames = new ArrayList<>(); //目前洗衣点
    /**
     * Filtered view used by searchLaundry; it holds the same objects as the full list, so a select
     * flag set on one of its entries is seen through the full list too.
     */
    private ArrayList<WashListName> searchLaundryList = new ArrayList<>();
    /**
     * Set when showLaundryListType shows the popup; dismiss only acts while it is true.
     */
    private boolean mIsShowing = false;

    @Override
    public void initData() {
        // Add and update modes load different data; the laundry-point request after the switch
        // runs in every mode, including mode 0.
        switch (REQUEST_CODE) {
            // Both add request codes fall through to the same role-list request.
            case ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE:

            case ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS:

                childrenAccountNumberPresent.requestRoleList(
                        new RequestNetWork<BaseListDate<AccountRoleBeen>>() {
                            @Override
                            public void success_(BaseListDate<AccountRoleBeen> accountRoleBeenBaseListDate) {
                                // Only a success code replaces the roles; other codes and failures
                                // leave the current list as it is.
                                if (NetworkResultCode.SUCCESS_NETWORK.equals(accountRoleBeenBaseListDate.getRetCode())) {
                                    accountRoles.clear();
                                    accountRoles.addAll(accountRoleBeenBaseListDate.getData());
                                    // The adapter may already exist from initView when an account
                                    // was passed in, so it is refreshed rather than replaced.
                                    if (roleAdapter == null) {
                                        roleAdapter = new RolesShowAdapter( accountRoles,  AddOrUpdataAccountActivity.this,  RolesShowAdapter.CHANGE_CHEBOX_STATE);
                                        mlyRole.setAdapter(roleAdapter);
                                    } else {
                                        roleAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void filed_(Exception e) {

                            }
                        }
                );
                break;
            case ApiConstant.UPDATA_ACCOUNT_NUMBER_REQUEST_CODE:
                // Update mode needs the account passed in as ACCOUNT_INFO, because its id keys the
                // detail request.
                childrenAccountNumberPresent.getChildrenAccountDetail(LoadUtil.LOAD_DEFULT, "" + accountNumberListBeen.getId(),
                        new RequestNetWork<BaseData<AccountNumberListBeen>>() {
                            @Override
                            public void success_(BaseData<AccountNumberListBeen> accountNumberListBeenBaseData) {
                                if (NetworkResultCode.SUCCESS_NETWORK.equals(accountNumberListBeenBaseData.getRetCode())) {
                                    accountNumberListBeen = accountNumberListBeenBaseData.getData();
                                    // A missing laundry list is normalised to empty so later code
                                    // can iterate and clear it without null checks.
                                    if (accountNumberListBeen.getLaundryInfo() == null) {
                                        accountNumberListBeen.setLaundryInfo(new ArrayList<>());
                                    }
                                    tvName.setText(accountNumberListBeen.getUserName());
                                    tvPhoneNumber.setText(accountNumberListBeen.getPhone());
                                    // The stored password is not shown; the hint signals one
                                    // exists, and leaving the field empty keeps it.
                                    tvPassword.setHint(PASSWORD_DEFULT);
                                    tvEmail.setText(accountNumberListBeen.getEmail());
                                    if (accountNumberListBeen.getUserRoles() != null) {
                                        accountRoles.clear();
                                        accountRoles.addAll(accountNumberListBeen.getUserRoles());
                                    }
                                    if (roleAdapter == null) {
                                        roleAdapter = new RolesShowAdapter(  accountRoles,  AddOrUpdataAccountActivity.this,  RolesShowAdapter.CHANGE_CHEBOX_STATE);
                                        mlyRole.setAdapter(roleAdapter);
                                    } else {
                                        roleAdapter.notifyDataSetChanged();
                                    }
                                    // The laundry list and this detail come from separate
                                    // requests; if the list is already here its entries are marked
                                    // now, otherwise MyLinsener marks them when the list arrives,
                                    // so either order ends with the same flags.
                                    if (selectTrueWashListNames != null && selectTrueWashListNames.size() > 0) {
                                        if (accountNumberListBeen.getLaundryInfo() != null) {
                                            interactiveProcessing();
                                        }
                                    }

                                    // Recomputes the manager flag from the fresh roles before
                                    // subNameListStr uses it to show or hide the label and rebuild
                                    // laundryIds.
                                    isWasherManager();
                                    LogUtil.I(TAG, "isWasherManager=" + washerManager);
                                    subNameListStr();
                                }
                            }

                            @Override
                            public void filed_(Exception e) {
                            }
                        });
                break;
        }

        childrenAccountNumberPresent.getLaundryWashName(myLinsener);
    }

    /**
     * Marks as selected each laundry-list entry that matches one in the account's laundryInfo,
     * building a WashListName from the stringified id and name and locating it with contains and
     * indexOf, so matching depends on WashListName's equals. It only sets flags and never clears
     * them, so a caller that needs an exact reset clears them first, as the cancel button does;
     * laundryInfo entries with no match are skipped.
     */
    public void interactiveProcessing() {
        //给账户原来默认的洗衣点列表中洗衣点设置选中
        for (int i = 0; i < accountNumberListBeen.getLaundryInfo().size(); i++) {
            AccountNumberListBeen.LaundryInfo laundryInfo = accountNumberListBeen.getLaundryInfo().get(i);
            WashListName washListName = new WashListName("" + laundryInfo.getId(), laundryInfo.getName());
            if (selectTrueWashListNames.contains(washListName)) {
                //包含该选项设置选中；
                int index = selectTrueWashListNames.indexOf(washListName);
                selectTrueWashListNames.get(index).setSelect(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submint:
                addorUpdataData();
                break;
            case R.id.tv_washer_list:
                // With no laundry points loaded and no successful response yet, including while
                // the first request is still pending, the click re-requests the list instead of
                // opening an empty popup; the user clicks again once it arrives.
                if (selectTrueWashListNames.size() == 0 && !lastNetworkisSuccess) {
                    childrenAccountNumberPresent.getLaundryWashName(myLinsener);
                } else {
                    showLaundryListType();
                }
                break;
        }
    }

    /**
     * AddOrUpdataAccountActivity 展示洗衣点选择界面
     */
    private void showLaundryListType() {
        // The popup is built on first use only.
        if (this.laundryPopup == null) {
            showSelectList();
        }
        // Works as a toggle: a call while the popup is showing closes it through dismiss, which
        // also restores the window's opacity.
        if (!mIsShowing) {
            laundryParams.alpha = 0.7f;
            getWindow().setAttributes(laundryParams);
            laundryPopup.showAtLocation((View) findViewById(R.id.rly_add_or_updata_account), Gravity.BOTTOM, 0, 0);
            mIsShowing = true;
        } else {
            dismiss();
        }



    }

    /**
     * Reads the trimmed fields, validates them, then builds the form map and picks the add or
     * update call from the mode. For example, roles with ids 3 and 5 ticked produce roleIds "3,5".
     */
    public void addorUpdataData() {
        String tvNameStr = getEdittextContent(tvName);
        String tvPhoneNumberStr = getEdittextContent(tvPhoneNumber);
        String tvPasswordStr = getEdittextContent(tvPassword);
        String tvEmailStr = getEdittextContent(tvEmail);


        //添加的时候账号名没有输入判断长度为0
        if (validatorData(tvNameStr, tvPhoneNumberStr, tvPasswordStr, tvEmailStr)) {
            Map<String, String> params = new HashMap<>();
            params.put("userName", tvNameStr);
            params.put("userName", tvNameStr);
            params.put("phone", tvPhoneNumberStr);
            params.put("email", tvEmailStr);

            // A password goes into the map only when the user typed something other than the
            // placeholder, and it must also pass the 8-18 character format check; in update mode
            // an empty field leaves the password out of the request.
            if (tvPasswordStr.length() > 0 && !tvPasswordStr.equals(PASSWORD_DEFULT)) {
                if (!isPassOfPsFormat(this, tvPasswordStr)) {
                    return;
                } else {
                    params.put("password", tvPasswordStr);
                }
            }
            // Reset first so ids from an earlier submit that stopped at a later check are not
            // appended to again.
            roleIds = "";
            // Joins the ids of roles with isSelected 1, comma-separated and with no leading comma.
            for (int i = 0; i < accountRoles.size(); i++) {
                if (accountRoles.get(i).getIsSelected() == 1) {
                    if (roleIds.length() > 0) {
                        roleIds += "," + accountRoles.get(i).getId();
                    } else {
                        roleIds += accountRoles.get(i).getId();
                    }
                }
            }
            // At least one role is required; the key is sent exactly as written.
            if (roleIds.length() > 0) {
                params.put("roseIds", roleIds);
            } else {
                ToastUtil.showShortToast(this, "请选择角色");
                return;
            }
            // laundryIds is whatever the last subNameListStr run left; it is left out of the map
            // when empty.
            if (laundryIds.length() > 0) {
                params.put("laundryIds", laundryIds);
            }
            // Makes sure the bean is non-null before the switch below reads it.
            if (accountNumberListBeen == null) {//如果没创建
                accountNumberListBeen = new AccountNumberListBeen();
            }
            // Only the update code sends userId to the update call; every other value, including
            // both add codes and 0, creates a new account with disabled set to F.
            switch (REQUEST_CODE) {
                case ApiConstant.UPDATA_ACCOUNT_NUMBER_REQUEST_CODE:
                    params.put("userId", "" + accountNumberListBeen.getId());
                    childrenAccountNumberPresent.updataAccountNumberList(params, new AddAndUpdataAccountNumberLinsenter());
                    break;
                default:
                    params.put("disabled", "F");
                    childrenAccountNumberPresent.addAccountNumberList(params, new AddAndUpdataAccountNumberLinsenter());
                    break;
            }
        }
    }

    @Override
    public Toolbar getToolbar() {
        return creatToolBar();
    }

    @Override
    protected void onDestroy() {
        // Closing the popup before the activity goes away keeps its window from outliving the
        // activity.
        if (laundryPopup != null) {
            laundryPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_or_updata_account;
    }

    @Override
    public IPresenter bindPresenter() {
        // Hands the base class the same presenter instance that initData and the click paths use
        // for their requests.
        return childrenAccountNumberPresent;
    }

    @Override
    public void initView(LayoutInflater inflater) {
         // The title bar gets a right-hand image that opens a web page with the permission
         // description file.
         setToolbarTitleWithView("人员详情", 1,  addTitleRightImageView(R.drawable.icon_guize, new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(AddOrUpdataAccountActivity.this, WebActivity.class);
                 intent.putExtra("title", "权限说明");
                 intent.putExtra("url_file", H5Constant.PERMISSION_STATEMENT);
                 startActivity(intent);
             }
         }));


        // Defaults to 0 when the extra is missing; see the REQUEST_CODE field for what that mode
        // does.
        REQUEST_CODE = getIntent().getIntExtra(REQUEST_CODE_TYPE, 0);

        // Kept so the popup code can change alpha on the same attributes object and push it back
        // with setAttributes.
        laundryParams = getWindow().getAttributes();
        accountNumberListBeen = (AccountNumberListBeen) getIntent().getSerializableExtra("ACCOUNT_INFO");
        scDetail = findViewById(R.id.sc_detail);
        rlyName = findViewById(R.id.rly_name);
        tvName = findViewById(R.id.tv_name);
        viewView = findViewById(R.id.view_view);
        rlyPhoneNumber = findViewById(R.id.rly_phone_number);
        tvPhoneNumber = findViewById(R.id.tv_phone_number);
        llyPassword = findViewById(R.id.lly_password);
        tvPassword = findViewById(R.id.tv_password);
        llyEmail = findViewById(R.id.lly_email);
        tvEmail = findViewById(R.id.tv_email);
        tvAccountRole = findViewById(R.id.tv_account_role);
        mlyRole = findViewById(R.id.mly_role);
        mlyRole.setDividerHeight(0);
        // The two views looked up with the extra true argument are exactly the ones onClick
        // handles.
        tvWasherList = findViewById(R.id.tv_washer_list, true);
        findViewById(R.id.tv_submint, true);

        // When an account was passed in, the form is filled from that snapshot at once; in update
        // mode initData later overwrites it with the server's detail.
        if (accountNumberListBeen != null) {
            tvName.setText(accountNumberListBeen.getUserName());
            tvPhoneNumber.setText(accountNumberListBeen.getPhone());
            tvPassword.setHint(PASSWORD_DEFULT);
            tvEmail.setText(accountNumberListBeen.getEmail());
            if (accountNumberListBeen.getUserRoles() != null) {
                accountRoles.clear();
                accountRoles.addAll(accountNumberListBeen.getUserRoles());
            }
            if (roleAdapter == null) {
                roleAdapter = new RolesShowAdapter(accountRoles, AddOrUpdataAccountActivity.this, RolesShowAdapter.CHANGE_CHEBOX_STATE);
                mlyRole.setAdapter(roleAdapter);
            } else {
                roleAdapter.notifyDataSetChanged();
            }
            // The manager flag must be computed before subNameListStr, which reads it to decide
            // whether the label shows.
            isWasherManager();
            LogUtil.I(TAG, "isWasherManager=" + washerManager);
            subNameListStr();
        }
    }

    /**
     * 获取当前EditText 中的文字
     */
    public String getEdittextContent(EditText editText) {
        String content = "";
        if (editText.getText() != null) {
            content = editText.getText().toString().trim();
            if (content.length() > 0) {
                return content;
            } else {
                content = "";
            }
        }
        return content;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast and
     * returning false; true means every check passed. The order is name, phone, password, laundry
     * points for a manager, then email presence and format.
     */
    public boolean validatorData(String tvNameStr, String tvPhoneNumber, String tvPasswordStr, String tvEmailStr) {
        boolean data_result = false;
        if (!"".equals("" + tvNameStr)) {
        } else {
            ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请输入用户名");
            return data_result;
        }
        //手机号
        if (!"".equals("" + tvPhoneNumber)) {
            // The phone rule is only a length of at least 11 and a leading 1; a value of 1
            // followed by ten digits passes, while one starting with 2 or shorter than 11 fails.
            // Other characters are not checked here.
            if (!(tvPhoneNumber.length() >= 11) || !"1".equals(tvPhoneNumber.subSequence(0, 1))) { //电话号码首数字为1
                ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请输入正确的手机号");
                return data_result;
            }
        } else {
            ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请输入手机号");
            return data_result;
        }
        //密码

        if (!(REQUEST_CODE == ApiConstant.UPDATA_ACCOUNT_NUMBER_REQUEST_CODE && (tvPasswordStr.length() == 0 || PASSWORD_DEFULT.equals(tvPasswordStr)))) {
            if (tvPasswordStr.length() != 0) {
                if (tvPasswordStr.length() < 6) {
                    ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "密码长度不够");
                    return data_result;
                }
            } else {
                ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请输入密码");
                return data_result;
            }
        }
        // A laundry-point manager needs at least one committed laundry point, read from laundryIds
        // as subNameListStr last built it.
        if (washerManager) {
            if (laundryIds.length() == 0) {
                ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "当前选择角色为洗衣点管理员，请配置洗衣点");
                return data_result;
            }
        }
        if (tvEmailStr.length() == 0) {
            ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请输入邮箱账号");
            return data_result;
        }
        if (!Validator.isEmail(tvEmailStr)) {
            ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请输入正确的邮箱账号");
            return data_result;
        }
        return true;
    }

    /**
     * Handles the add or update response: a success code reports back to the launching activity
     * with a mode-specific result code and finishes, any other code shows the server's message,
     * and a transport failure shows a network hint.
     */
    class AddAndUpdataAccountNumberLinsenter implements BaseNetWorkInterface<BaseData> {

        @Override
        public void success(BaseData baseData) {
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "操作成功");
                // Both add codes report ADD_ACCOUNT_NUMBER_RESULT_CODE; a mode matching no case
                // still finishes, just without setting a result.
                switch (REQUEST_CODE) {
                    case ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE:
                        setResult(ApiConstant.ADD_ACCOUNT_NUMBER_RESULT_CODE);
                        break;
                    case ApiConstant.UPDATA_ACCOUNT_NUMBER_REQUEST_CODE:
                        setResult(ApiConstant.UPDATA_ACCOUNT_NUMBER_RESULT_CODE);
                        break;
                    case ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS:
                        setResult(ApiConstant.ADD_ACCOUNT_NUMBER_RESULT_CODE);
                        break;
                }
                finish();
            } else {
                ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "" + baseData.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(AddOrUpdataAccountActivity.this, "请检查网络");
        }
    }

    /**
     * 获取洗衣点列表的回调
     */
    public class MyLinsener extends RequestNetWork<BaseListDate<WashListName>> {
        /**
         * Receives the laundry-point list: a successful response replaces the full list,
         * re-applies the account's committed choice, and resets the search view to every entry.
         */
        @Override
        public void success_(BaseListDate<WashListName> currentSessionBeenBaseListDate) {
            // Set for any response, even one whose code is not success, so later clicks open the
            // popup instead of retrying.
            lastNetworkisSuccess = true;//标记网络请求成功；
            if (NetworkResultCode.SUCCESS_NETWORK.equals(currentSessionBeenBaseListDate.getRetCode()) && currentSessionBeenBaseListDate.getData() != null) {
                selectTrueWashListNames.clear();
                selectTrueWashListNames.addAll(currentSessionBeenBaseListDate.getData());
                // New entries from the server carry no selection, so the committed laundryInfo is
                // applied again; this covers the detail arriving before the list.
                if (selectTrueWashListNames.size() > 0 && accountNumberListBeen != null && accountNumberListBeen.getLaundryInfo() != null && accountNumberListBeen.getLaundryInfo().size() > 0) {
                    interactiveProcessing();
                }
                searchLaundryList.clear();
                searchLaundryList.addAll(selectTrueWashListNames);
                // While the popup has not been built, lvLaundrys is null and the adapter is only
                // created; showSelectList attaches it later.
                if (null == laundryAdapter) {
                    laundryAdapter = new LaundryListInAccountManagerAdapter(AddOrUpdataAccountActivity.this, searchLaundryList);
                    if(lvLaundrys!=null){
                        lvLaundrys.setAdapter(laundryAdapter);
                    }
                } else {//刷新
                    laundryAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void filed_(Exception e) {
            lastNetworkisSuccess = false;
        }
    }

    /**
     * 创建洗衣点选择弹窗，并刷新洗衣点列表
     */
    public void showSelectList() {
        if (this.laundryPopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.select_laundry_account_manage, null, false);
            tvCanclePopupwindow = popupView.findViewById(R.id.tv_cancle_popupwindow);
            tvSubmitPopupwindow = popupView.findViewById(R.id.tv_submit_popupwindow);
            EditText et_laundry_name_search = popupView.findViewById(R.id.et_laundry_name_search);
            // Posted so the keyboard request runs after the search field is attached to the
            // popup's view tree.
            et_laundry_name_search.post(new Runnable() {
                @Override
                public void run() {
                    et_laundry_name_search.setShowSoftInputOnFocus(true);
                    et_laundry_name_search.setFocusable(true);
                    et_laundry_name_search.setFocusableInTouchMode(true);
                    InputMethodManager inputManager = (InputMethodManager) et_laundry_name_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_laundry_name_search, 0);
                }
            });
            // Returning false leaves the default handling of the editor action in place after
            // searching and closing the keyboard.
            et_laundry_name_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    searchLaundry(et_laundry_name_search.getText() == null ? null : et_laundry_name_search.getText().toString());
                    WindowsUtil.closeSoftKeyBoard(AddOrUpdataAccountActivity.this);
                    return false;
                }
            });
            // Searching on every change lets the list follow the text without pressing the action
            // key.
            et_laundry_name_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    searchLaundry(s == null ? null : s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            lvLaundrys = popupView.findViewById(R.id.lv_laundrys);
            lvLaundrys.setFixItemCount(8);
            laundryPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            laundryPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            laundryPopup.setOutsideTouchable(false);
            laundryPopup.setTouchable(true);
            // Focusable is needed for the search field inside the popup to receive keyboard input.
            laundryPopup.setFocusable(true);
            laundryPopup.setAnimationStyle(R.style.popupAnimation);
            // Whenever the popup closes, the laundry label is shown again if the manager role is
            // selected.
            laundryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (washerManager) {
                        tvWasherList.setVisibility(View.VISIBLE);
                    }
                }
            });
            tvCanclePopupwindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the label from the laundryInfo last committed. Selection flags on
                    // the list entries are reset to match that laundryInfo.
                    for (WashListName washListName : selectTrueWashListNames) {
                        washListName.setSelect(false);
                    }
                    if (accountNumberListBeen != null && accountNumberListBeen.getLaundryInfo() != null) {
                        interactiveProcessing();
                    }
                    // Refreshing makes the checkboxes reflect the restored flags.
                    if (laundryAdapter != null) {
                        laundryAdapter.notifyDataSetChanged();
                    }
                    subNameListStr();
                    dismiss();
                }
            });
            // Commits the popup choice: laundryInfo is rebuilt from every ticked entry in the full
            // list, not only those in the filtered view, and subNameListStr then refreshes the
            // label and laundryIds.
            tvSubmitPopupwindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (accountNumberListBeen == null) {
                        accountNumberListBeen = new AccountNumberListBeen();
                    }
                    if (selectTrueWashListNames != null) {
                        if (accountNumberListBeen.getLaundryInfo() == null) {
                            accountNumberListBeen.setLaundryInfo(new ArrayList<>());
                        }


                        accountNumberListBeen.getLaundryInfo().clear();
                        for (WashListName washListName : selectTrueWashListNames) {
                            if (washListName.isSelect()) {
                                // An id that does not parse as an integer is logged and stored as
                                // -1.
                                int id_int = -1;
                                try {
                                    id_int = Integer.parseInt(washListName.getId());
                                } catch (Exception e) {
                                    LogUtil.I(TAG, e.toString());
                                }


                                // LaundryInfo is an inner class, so a throwaway outer bean is
                                // created to construct it.
                                AccountNumberListBeen.LaundryInfo laundryInfo = new AccountNumberListBeen().new LaundryInfo(id_int, washListName.getName());
                                accountNumberListBeen.getLaundryInfo().add(laundryInfo);
                            }
                        }
                        subNameListStr();
                    }

                    dismiss();
                }
            });
        }
        // If the list had not arrived when the popup was built, the adapter is created here over
        // the full list, whereas MyLinsener creates it over searchLaundryList.
        if (laundryAdapter == null) {
            laundryAdapter = new LaundryListInAccountManagerAdapter(AddOrUpdataAccountActivity.this, selectTrueWashListNames);
            if(lvLaundrys!=null){
                lvLaundrys.setAdapter(laundryAdapter);
            }
        } else {
            if(lvLaundrys!=null){
                // Reattaches when the view lost or never had this adapter; otherwise a refresh is
                // enough.
                if (lvLaundrys.getAdapter() == null || !(lvLaundrys.getAdapter() instanceof LaundryListInAccountManagerAdapter)) {
                    lvLaundrys.setAdapter(laundryAdapter);
                } else {
                    laundryAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Builds the label text and laundryIds from the committed laundryInfo while the manager role
     * is selected, and otherwise hides the label, leaving laundryIds untouched. Example: entries
     * id 4 named A and id 9 whose name fails StringUtil.strIsNotNull give laundryIds "4,9" and the
     * label FIRST plus "A,无名洗衣点"; an empty laundryInfo gives FIRST plus "无". Returns the label
     * text, or an empty string when the role is not selected.
     */
    public String subNameListStr() {
        String showLists = "";
        if (washerManager) {
            laundryIds = "";
            tvWasherList.setVisibility(View.VISIBLE);
            if (accountNumberListBeen != null && accountNumberListBeen.getLaundryInfo() != null && accountNumberListBeen.getLaundryInfo().size() > 0) {
                for (AccountNumberListBeen.LaundryInfo total : accountNumberListBeen.getLaundryInfo()) {
                    if (showLists.length() > 0) {
                        showLists += ",";
                    }
                    if (laundryIds.length() > 0) {
                        laundryIds += "," + total.getId();
                    } else {
                        laundryIds += total.getId();
                    }
                    showLists += StringUtil.strIsNotNull(total.getName()) ? total.getName() : "无名洗衣点";
                    LogUtil.I(TAG, total.getName());
                }
            }

            if (showLists.length() == 0) {
                showLists = "无";
            }
            showLists = FIRST + showLists;
            // One span instance is created once and set again on each new SpannableString.
            if (underlineSpan == null) {
                underlineSpan = new UnderlineSpan();
            }
            washerListSpannable = new SpannableString(showLists);
            // Underlines the whole label, prefix included.
            washerListSpannable.setSpan(underlineSpan, 0, washerListSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvWasherList.setText(washerListSpannable);
        } else {
            tvWasherList.setVisibility(View.GONE);
        }
        LogUtil.I(TAG, showLists);
        return showLists;
    }

    /**
     * 角色是否是洗衣点管理员
     */
    public boolean isWasherManager() {
        if (accountRoles.size() > 0) {
            for (AccountRoleBeen rolesbeen : accountRoles) {
                if (RodeEnum.WASHER_MANAGER.getRodeId().equals(rolesbeen.getId()) && rolesbeen.getIsSelected() == 1) {
                    washerManager = true;
                    return washerManager;
                }
            }
        }
        washerManager = false;
        return washerManager;
    }

    /**
     * The three lookaheads reject strings made only of digits and lowercase, only of digits and
     * uppercase, or only of letters. So "Abc12345" passes, while "abc12345" and "ABCdefgh" fail. A
     * mismatch shows a toast and returns false.
     */
    public boolean isPassOfPsFormat(Context context, String psMegs) {
        //密码须为8-18位，且同时包含数字、大写字母和小写字母
        String regStr = "^(?![\\da-z]+$)(?![\\dA-Z]+$)(?![a-zA-Z]+$)[\\da-zA-Z0-9]{8,18}$";
        boolean regResult = false;
        if (!RegularUtil.isQualifiedString(regStr, psMegs)) {
            ToastUtil.showShortToast(context, "密码格式不正确，登录密码应为8-18个字符，且包含数字、大写字母和小写字母");
        } else {
            regResult = true;
        }
        return regResult;
    }

    /**
     * Sets the manager flag from outside and decides whether to open the picker. Turning the role
     * off, or a label longer than 8 characters, just rebuilds the label; otherwise the popup opens
     * without rebuilding it. With the six-character prefix, FIRST plus "无" is 7 characters and an
     * unset label is 0, so enabling the role with no committed laundry points opens the picker.
     */
    public void tvWasherListVisibleOrGone(boolean boo) {
        washerManager = boo;
        LogUtil.I(TAG, "isWasherManager=" + boo + "  tvWasherList.getText().toString().length()=" + tvWasherList.getText().toString().length() + "  6");
        if (!boo || tvWasherList.getText() == null || tvWasherList.getText().toString().length() > 8) {
            subNameListStr();
        } else {
            showLaundryListType();
        }
    }

    /**
     * 关闭弹窗
     */
    private void dismiss() {
        if (this.laundryPopup != null && mIsShowing) {
            laundryPopup.dismiss();
            mIsShowing = false;
            laundryParams.alpha = 1f;
            getWindow().setAttributes(laundryParams);
        }
    }

    /**
     * 根据用户输入搜索洗衣店
     *
     * @param keyWords query message
     */
    private void searchLaundry(String keyWords) {
        if (keyWords == null || keyWords.length() <= 0) {
            //clear
            searchLaundryList.clear();
            searchLaundryList.addAll(selectTrueWashListNames);
            laundryAdapter.notifyDataSetChanged();
        } else {
            searchLaundryList.clear();
            for (WashListName l : selectTrueWashListNames) {
                if (l.getName().contains(keyWords)) {
                    searchLaundryList.add(l);
                }
            }
            if (null == laundryAdapter) {
                laundryAdapter = new LaundryListInAccountManagerAdapter(AddOrUpdataAccountActivity.this, searchLaundryList);
                if(lvLaundrys!=null){
                    lvLaundrys.setAdapter(laundryAdapter);
                }
            } else {
                if(lvLaundrys!=null){
                    // Points the adapter at the filtered list first, since an adapter created in
                    // showSelectList is bound to the full list.
                    laundryAdapter.setArrayList(searchLaundryList);
                    if (lvLaundrys.getAdapter() == null || !(lvLaundrys.getAdapter() instanceof LaundryListInAccountManagerAdapter)) {
                        lvLaundrys.setAdapter(laundryAdapter);
                    } else {
                        laundryAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }

    /**
     * Starts this screen for a result, passing the mode both as the extra read in initView and as
     * the request code, which the result listener's setResult replies to. The context must be a
     * BaseActivity because of the cast, and a null account is simply not added, as in add mode.
     */
    public static void startAddOrUpdataAccountActivity(Context context, AccountNumberListBeen accountNumberListBeen , int request_code){
        Intent i = new Intent(context,AddOrUpdataAccountActivity.class);
        if(accountNumberListBeen!=null){
            i.putExtra("ACCOUNT_INFO",accountNumberListBeen);
        }
        i.putExtra(REQUEST_CODE_TYPE,request_code);
        ((BaseActivity)context).startActivityForResult(i,request_code);
    }
}
