/*
 * Shows the universities of one district as a searchable single-choice list and returns the chosen
 * school to the caller. The starter passes a district id and, optionally, a school chosen earlier.
 * initView reads both and sets up the save action, the empty and reload views, and the search box.
 * initData creates the adapter and asks the presenter for the list;
 * LaundryManagementSchoolLinsener then refills schoolDataAll and marks the earlier choice again.
 * Searching switches the adapter between the full list and a filtered list from the presenter. The
 * empty-state text has a clickable phrase that dials the hotline, and it fetches the number from
 * the user profile first when none is known.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.create_laundry;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.SchoolData;
import com.galdarix.washcallmanager.mvp.modle.been.userInfo.ProfileBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.laundry.SchoolsSelectAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *选择高校
 */
public class SelectUniversitiesActivity extends BaseActivity {
    private Toolbar toolbar;
    private ListView lvList;

    /**
     * This one list instance is cleared and refilled by the callback. The adapter shows it
     * whenever the search box is empty.
     */
    private ArrayList<SchoolData> schoolDataAll = new ArrayList<>();//所有数据展示
    /**
     * Replaced by a new result from the presenter on every non-empty search.
     */
    private ArrayList<SchoolData> schoolDataByByFuzzyQuery = new ArrayList<>();//模糊查询展示数据

    private String districtId;//区属id
    LaundryManagementPresenter presenter;
    LaundryManagementSchoolLinsener schoolListener;
    SchoolsSelectAdapter schoolAdapter;//适配器
    /**
     * Starts as the intent's school and then changes with checkbox events. Null means nothing is
     * chosen, and saving is refused.
     */
    SchoolData selectedSchool;//选择的学校信息
    TextView noDataText;//无数据显示文本
    //无数据显示电话号码
    TextView tellPhoneView;
    /**
     * Stays empty until getUserMessage succeeds. A value of "-1" counts the same as having no
     * number.
     */
    String hotLinePhone = "";//热线电话
    /**
     * When no usable number is known, this fetches the profile and returns. That request calls
     * back into callPhone only once it gets a number other than "-1", so there is no endless
     * refetching. ACTION_DIAL opens the dialer with the number filled in rather than placing the
     * call.
     */
    private void callPhone() {
        if(hotLinePhone == null || hotLinePhone.length() <= 0 || "-1".equals(hotLinePhone)){
            getUserMessage(this);//去获取热线电话
            return;
        }
        // Dialing is attempted only on API 23 or later, and only when
        // AppPermissions.getPermissions returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!AppPermissions.getPermissions(this, ApiConstant.REQUEST_PERMISSION, Manifest.permission.CALL_PHONE)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLinePhone)));
            } else {
                ToastUtil.showShortToast(this, "无拨打电话权限，请在设置中打开电话权限");
            }
        }
    }
    /**
     * The earlier school is optional. The choice comes back under "SCHOOL_DATA" with result 100.
     */
    public static void startSelectUniversitiesActivity(Activity context, String districtId, SchoolData selectedSchool, int req){
        Intent intent = new Intent(context, SelectUniversitiesActivity.class);
        if(selectedSchool != null){
            intent.putExtra("SCHOOLDATA",selectedSchool);
        }
        intent.putExtra("LOCATION_ID",districtId);
        context.startActivityForResult(intent,req);
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up on the first call and kept for later calls.
        if(toolbar == null){
            toolbar = findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * 获取热线电话
     */
    public void getUserMessage(Context context){
        HashMap<String, String> params = new HashMap<>();//HashMap集合
        RequestNetWork<BaseData<ProfileBeen>> requestNetWork = new RequestNetWork<BaseData<ProfileBeen>>() {
            @Override
            public void filed_(Exception e) {
                ToastUtil.showShortToast(SelectUniversitiesActivity.this,"未获取到电话号");
            }

            @Override
            public void success_(BaseData<ProfileBeen> profileBaseData) {
                // The hotline is stored only on a success code. Any other code shows the server
                // message, and the dial is not retried.
                if (NetworkResultCode.SUCCESS_NETWORK.equals(profileBaseData.getRetCode())){//判断数据成功
                    hotLinePhone = profileBaseData.getData().getHotLine();
                    if(StringUtil.strIsNotNull(hotLinePhone) && !"-1".equals(hotLinePhone)){
                        callPhone();
                    }
                } else {
                    ToastUtil.showShortToast(SelectUniversitiesActivity.this, "" + profileBaseData.getRetInfo());
                }
            }
        };
        requestNetWork.getXCList(LoadUtil.LOAD_ZERO,context, ApiConstant.GET_USER_PROFILE,params, ProfileBeen.class,1);

    }
    @Override
    public void initData() {
        // Both texts must contain "联系客服", because tellPhone makes those four characters clickable.
        // tellPhoneView keeps its layout text and only gains the link.
        tellPhone("该地区暂无高校信息录入\n您可以联系客服添加学校",noDataText);
        tellPhone(tellPhoneView.getText().toString(),tellPhoneView);
        //初始化适配器
        schoolAdapter = new SchoolsSelectAdapter(schoolDataAll, this);
        lvList.setAdapter(schoolAdapter);
        schoolAdapter.setCheboxChangeListener(new SchoolsSelectAdapter.OnCheboxChangeListener() {
            @Override
            public void itemCheckChange(int position, boolean ischeck) {
                // position indexes whatever list the adapter is showing, full or filtered, so the
                // lookup goes through getSchoolData and not schoolDataAll. Unchecking clears the
                // choice.
                if(position < schoolAdapter.getSchoolData().size()){
                    selectedSchool = ischeck ? schoolAdapter.getSchoolData().get(position) : null;
                }
            }
        });
        schoolListener = new LaundryManagementSchoolLinsener(this);
        presenter.getUniversityList(districtId,schoolListener);

    }

    @Override
    public void initView(LayoutInflater baseActivityLayoutInflater) {
        // Null when the starter was given no school. The callback then marks nothing.
        selectedSchool = (SchoolData) getIntent().getSerializableExtra("SCHOOLDATA");
        districtId = getIntent().getStringExtra("LOCATION_ID");
        setToolbarTitleWithView("选择学校",1,addTitleRightTextView("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedSchool != null) {
                    Intent intent = new Intent();
                    intent.putExtra("SCHOOL_DATA", selectedSchool);
                    // Returns the chosen school with result code 100, which the caller reads under
                    // "SCHOOL_DATA".
                    setResult(100, intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(SelectUniversitiesActivity.this, "请选择学校");
                }
            }
        }));
        lvList = findViewById(R.id.lv_list);

        View noDataView = findViewById(R.id.utiles_temporarily_no_data);
        noDataText = noDataView.findViewById(R.id.tv_not_data);
        View reloadView = findViewById(R.id.utiles_reload_the);
        View reloadBtn = reloadView.findViewById(R.id.reload_btn);
        reloadBtn.setOnClickListener(this);
        // Gives the empty, reload and list views to the base class so that later dataStute calls
        // can switch between them. It starts in HAVE_DATA.
        addDefultView(noDataView, reloadView, lvList);
        dataStute(HAVE_DATA);

        EditText etClassSearch = findViewById(R.id.et_search_class);
        etClassSearch.setHint("请输入学校名称搜索");
        //搜索事件
        etClassSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query puts back the full list, which searching never changes.
                if (s == null || s.length() == 0) {
                    schoolAdapter.setSchoolData(schoolDataAll);
                    schoolAdapter.notifyDataSetChanged();
                } else {
                    //进行模糊查询
                    schoolDataByByFuzzyQuery = presenter.getUniversityListByFuzzyQuery(s.toString(), schoolDataAll);

                    // The filter always runs on schoolDataAll, so each keystroke searches the full
                    // list and not the previous result.
                    schoolAdapter.setSchoolData(schoolDataByByFuzzyQuery);

                    LogUtil.I(TAG, "schoolDataAll=" + schoolDataAll.size() + "   schoolDataByByFuzzyQuery=" + schoolDataByByFuzzyQuery.size());

                    // With matches, the list state is shown again. With none, the adapter just
                    // shows the empty result, and the view state stays as it was.
                    if(schoolDataByByFuzzyQuery != null && schoolDataByByFuzzyQuery.size() > 0){
                        dataStute(HAVE_DATA);
                        if(schoolAdapter == null){
                            schoolAdapter = new SchoolsSelectAdapter(schoolDataByByFuzzyQuery,SelectUniversitiesActivity.this);
                            lvList.setAdapter(schoolAdapter);
                        }else {
                            schoolAdapter.notifyDataSetChanged();
                        }
                    }else {
                        schoolAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Found here but first used in initData, which applies the clickable hotline phrase to it.
        tellPhoneView = findViewById(R.id.tv_tell_phone);

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reload repeats the same district request with the same listener, which clears the list
        // before adding to it.
        if(id == R.id.reload_btn){
            presenter.getUniversityList(districtId,schoolListener);
        }
    }
    /**
     * Makes the four characters starting at the first "联系客服" clickable, with callPhone as the
     * action, shown coloured and underlined. For example, in "该地区暂无高校信息录入\n您可以联系客服添加学校" only
     * "联系客服" becomes the link. LinkMovementMethod is what lets the TextView pass clicks to the
     * span.
     */
    public void tellPhone(String str,TextView view){
        int index1 = str.indexOf("联系客服");
        SpannableString spanableInfo = new SpannableString(str);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                callPhone();
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.register_remark_num, null));//设置文字颜色
                ds.setUnderlineText(true);
            }
        }, index1, index1 + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanableInfo);

    }
    @Override
    public BasePresenter bindPresenter() {
        if(presenter == null){
            presenter = new LaundryManagementPresenter();
        }
        return presenter;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_universities;
    }

    /**
     * Reaches the activity only through a SoftReference and does nothing once the activity is gone
     * or finishing.
     */
    public static class LaundryManagementSchoolLinsener implements BaseNetWorkInterface<BaseListDate<SchoolData>> {

        private SoftReference<SelectUniversitiesActivity> softReference;

        public LaundryManagementSchoolLinsener(SelectUniversitiesActivity context) {
            softReference = new SoftReference<>(context);
        }

        @Override
        public void failed(Exception e) {
            SelectUniversitiesActivity activity = softReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Switches to the no-network view, whose reload button runs the request again.
            activity.dataStute(activity.NOT_NETWORK);
            ToastUtil.showShortToast(activity, "数据请求失败 请检查您的网络");
        }

        @Override
        public void success(BaseListDate<SchoolData> schooldate) {
            if (softReference.get() != null && !softReference.get().isFinishing()) {
                if (NetworkResultCode.SUCCESS_NETWORK.equals(schooldate.getRetCode())) {
                    // Clearing first stops a reload from adding duplicate entries. Pointing the
                    // adapter back at the full list drops any filtered view that was on screen.
                    softReference.get().schoolDataAll.clear();
                    softReference.get().schoolAdapter.setSchoolData(softReference.get().schoolDataAll);

                    if (schooldate.getData() != null && schooldate.getData().size() > 0) {
                        softReference.get().dataStute(softReference.get().INIT_VIEW);//显示展示数据view层

                        softReference.get().schoolDataAll.addAll(schooldate.getData());

                        // Marks the intent's school again by matching id with equals, so the
                        // earlier choice shows checked after each load. Every entry with that id
                        // is marked.
                        if (softReference.get().selectedSchool != null) {
                            for (int i = 0; i < softReference.get().schoolDataAll.size(); i++) {
                                if (softReference.get().schoolDataAll.get(i).getId().equals(softReference.get().selectedSchool.getId())) {
                                    softReference.get().schoolDataAll.get(i).setSelect(true);
                                }
                            }
                        }

                        // Builds the adapter here only if initData has not made one; otherwise it
                        // just refreshes the one it has.
                        if (softReference.get().schoolAdapter == null) {
                            softReference.get().schoolAdapter = new SchoolsSelectAdapter(softReference.get().schoolDataAll, softReference.get());
                            softReference.get().lvList.setAdapter(softReference.get().schoolAdapter);
                        } else {
                            softReference.get().schoolAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty or missing list shows the empty page, whose text carries the
                        // hotline link.
                        softReference.get().schoolAdapter.notifyDataSetChanged();
                        softReference.get().dataStute(softReference.get().NOT_DATA);//显示缺省页
                    }
                } else {
                    // On a failure code the server message is shown, and the list and view state
                    // are left unchanged.
                    ToastUtil.showShortToast(softReference.get(), schooldate.getRetInfo());
                }
            }
        }
    }
}
