/*
 * Lets an operator pick laundry points, and sometimes a device model, for a batch device operation
 * whose kind comes from the launch type (LAUNDRYPRICE, FAILURETICKET, CLEABATCH, UNBUNDLINGBATCH,
 * APPOINTMENT, FAULTAREFUND). The presenter loads laundry points into MyNetWorkInterface, which
 * refills the visible list; the chosen points are kept in a separate list that survives reloads
 * and searches. The bottom button turns that selection into an isAll flag plus comma-joined ids.
 * LAUNDRYPRICE then fetches device models into a bottom popup whose confirm opens the price
 * editor, CLEABATCH works on one tapped laundry point, and the other kinds go straight to
 * ChooseDeviceListActivity. A result code from those screens closes this one.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBatchPiceData;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceBatchEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price.UpdataDeviceModelPriceAndStatusActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.SeleDeviceBatchAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SeleLaundryAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectLaundryBatchAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectRunDeviceModeAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * type is read once in initView and never changed afterwards. Every switch on it therefore takes
 * the same branch for the whole life of the screen, and so does the help text cached in
 * mPopupWindow.
 */
public class DeviceBatchPiceBundCleanActivity extends BaseActivity {
    /**
     * Each popup is built on first use and then reused: popupWindow lists device models,
     * mPopupWindow shows the help text, and selectMarketing lists the chosen laundry points.
     */
    private PopupWindow popupWindow, mPopupWindow,selectMarketing;
    private Intent intent;
    private View contentViewPop ,contentView;
    private LaundryManagementPresenter laundryManagementPresenter;
    private Toolbar toolbar;
    private EditText etSearchClass;
    private ImageView ivSearch, ivImage;
    private TextView tvCancle,remindTextView,queryTextView,remindXuanTextView,sElectText;
    /**
     * Stays -1 when the launch intent carries no type extra.
     */
    private int type = -1;
    /**
     * Read from the intent. It is null when the screen was started through an overload that does
     * not pass it, and it is only forwarded in the CLEABATCH confirm path.
     */
    private String isWaitClean = "";//  是否仅展示待清洗设备列表
    private ListView lvList,lvListSelect ,lvListDeviceSelect;//洗衣点的列表
    private View viewMessage, viewSerach,not_network, utiles_temporarily_no_data;
    /**
     * Survives reloads and searches. Freshly loaded rows are matched against it with
     * equals/indexOf, not identity, so a point picked before a search still shows as selected
     * afterwards. New picks are inserted at the front.
     */
    private ArrayList<WashListName> selectTrueWashListNames = new ArrayList<>();/**选择的洗衣点的list*/
    /**
     * Baseline for "everything selected". It is replaced only on loads with pageNumber 1, so
     * search results never shrink it. For example, if 10 points are loaded and a search then shows
     * 3, this list still holds 10.
     */
    private ArrayList<WashListName> addWashListNames = new ArrayList<>();/**首次加载的全部洗衣点列表*/
    /**
     * Backing list shared by the main ListView adapters. It is cleared and refilled in place on
     * each successful load, so the adapters keep the same list reference.
     */
    private ArrayList<WashListName> washListNames = new ArrayList<>();/**洗衣点的列表*/
    private ArrayList<DeviceBatchPiceData> deviceBatchPiceData = new ArrayList<>();/**设备型号列表*/
    /**
     * Set only by tv_query. It becomes "1" when the selection size equals the baseline size, and
     * in that case laundryIds is left empty.
     */
    private String isAll = "0";//是否全选，0-否 1-是
    /**
     * Cleared once it has been handed to the next screen. For LAUNDRYPRICE it must survive until
     * the model popup confirm, because that request reuses it.
     */
    private String laundryIds = "";//选中的洗衣点ID集合(isAll=0时填写)
    /**
     * Used only by CLEABATCH. It is set when a laundry row is tapped.
     */
    private String laundryId = "";//即将跳转到洗衣点ID
    /**
     * Reset to empty each time the model popup receives new data. An empty value means no model
     * has been picked, and the confirm then only shows a toast.
     */
    private String deviceCategoryId ="";//设备型号
    private SeleDeviceBatchAdapter seleDeviceBatchAdapter;
    private SeleLaundryAdapter selectLaundryAdapter;
    private SelectLaundryBatchAdapter selectLaundryBatchAdapter;
    private SelectRunDeviceModeAdapter selectRunDeviceModeAdapter;
    /**
     * Not real paging. A value of 1 marks an unfiltered load that refreshes addWashListNames, and
     * 2 marks a search load that leaves it untouched.
     */
    private int pageNumber = 1;
    private LinearLayout searchEdRoom ,llyBbuttonSelect,llyButtonSelectLaundry;

    /**
     * For-result starter. When an unbinding batch completes, the caller receives result 10043 (see
     * onActivityResult). requestCode is also put in the extras, but nothing here reads it back.
     */
    public static void startDeviceBatchPiceBundCleanActivity(BaseActivity context, int type, int requestCode) {
        Intent intent = new Intent(context, DeviceBatchPiceBundCleanActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE,type);
        intent.putExtra("requestCode",requestCode);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Passes no isWaitClean, so that field ends up null in initView.
     */
    public static void startDeviceBatchPiceBundCleanActivity(Context context, int type) {
        Intent intent = new Intent(context, DeviceBatchPiceBundCleanActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE,type);
        context.startActivity(intent);
    }

    /**
     * The isWaitClean value is forwarded later to ChooseDeviceListActivity when a CLEABATCH model
     * is confirmed.
     */
    public static void startDeviceBatchPiceBundCleanActivity(Context context, int type, String isWaitClean) {
        Intent intent = new Intent(context, DeviceBatchPiceBundCleanActivity.class);
        intent.putExtra(LaundryManagementPresenter.PAGE_TYPE,type);
        intent.putExtra(LaundryManagementPresenter.ISWAITCLEAN,isWaitClean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_batch_pice;
    }

    @Override
    public IPresenter bindPresenter() {
        // Created lazily, so repeated calls return the same presenter that initData and the click
        // handlers use.
        if (laundryManagementPresenter == null) {
            laundryManagementPresenter = new LaundryManagementPresenter();
        }
        return laundryManagementPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // The first load is unfiltered, so pageNumber 1 makes its response the baseline list in
        // addWashListNames.
        pageNumber = 1;
        laundryManagementPresenter.getLaundryWashName("", new MyNetWorkInterface());
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key reuses the search icon's click path. Returning false
                // leaves the editor's default action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivSearch.performClick();
                }
                return false;
            }
        });
        etSearchClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the search box holds text.
                if (etSearchClass.getText().toString().length() > 0) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initView(LayoutInflater from) {
        toolbar = findViewById(R.id.toolbar);
        searchEdRoom = findViewById(R.id.search_ed_room);
        // The search bar starts hidden. The title search icon shows it and hides the toolbar, and
        // tv_cancle reverses that.
        searchEdRoom.setVisibility(View.GONE);
        intent = getIntent();
        // Must be read before the switches below, which all branch on it.
        type = intent.getIntExtra(LaundryManagementPresenter.PAGE_TYPE, -1);
        isWaitClean = intent.getStringExtra(LaundryManagementPresenter.ISWAITCLEAN);
        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        // The views fetched with the extra true argument are exactly the ones handled in onClick,
        // so a new clickable view needs both that argument and a case there.
        findViewById(R.id.reload_btn, true);
        addDefultView(not_network, utiles_temporarily_no_data);

        lvList = (ListView) findViewById(R.id.lv_list);
        remindTextView = (TextView) findViewById(R.id.tv_remind, true);
        queryTextView = (TextView) findViewById(R.id.tv_query, true);
        remindXuanTextView = (TextView) findViewById(R.id.tv_remind_xuan, true);
        llyButtonSelectLaundry = findViewById(R.id.lly_button_select_laundry);
        llyBbuttonSelect = findViewById(R.id.lly_button_select);/*底部按钮*/
        lvList = (ListView) findViewById(R.id.lv_list);/*列表*/
        tvCancle = (TextView) findViewById(R.id.tv_cancle, true);
        etSearchClass = (EditText) findViewById(R.id.et_search_class);
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);
        ivImage = (ImageView) findViewById(R.id.iv_image, true);
        etSearchClass.setHint("请输入洗衣点名称");
        // Help icon: picks a one-line explanation by type and toggles the help popup. That popup
        // keeps the text it was first built with, but since type never changes, the text is always
        // the same anyway.
        viewMessage = addTitleRightImageView(R.drawable.icon_after_guizhe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (DeviceBatchEnum.getEnumByCode(type)) {
                    case LAUNDRYPRICE://批量修改设备型号价格
                        functionAccountPopupwindow(v, "选择洗衣点下一种设备型号，依据所选型号进行价格模式的修改。");
                        break;
                    case FAILURETICKET:
                        functionAccountPopupwindow(v, "依据所选设备进行故障返券功能批量启用或关闭。");
                        break;
                    case CLEABATCH:
                        functionAccountPopupwindow(v, "选择洗衣点下一种设备型号，依据所选设备选择清洁模式进行批量运行。");
                        break;
                    case UNBUNDLINGBATCH:
                        functionAccountPopupwindow(v, "依据所选设备进行批量解绑设备操作，设备解绑后需重新绑定。");
                        break;
                    case APPOINTMENT:
                        functionAccountPopupwindow(v, "依据所选设备进行设备预约功能批量开启或关闭。");
                        break;
                    case FAULTAREFUND:
                        functionAccountPopupwindow(v, "依据所选设备进行故障退款功能批量启用或关闭。");
                        break;
                    default:
                        break;
                }
            }
        });
        // Search icon: for any known type it swaps the toolbar for the search bar. Unknown types
        // do nothing.
        viewSerach = addTitleRightImageView(R.drawable.cion_sousuio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (DeviceBatchEnum.getEnumByCode(type)) {
                    case LAUNDRYPRICE:
                    case FAILURETICKET:
                    case CLEABATCH:
                    case UNBUNDLINGBATCH:
                    case APPOINTMENT:
                    case FAULTAREFUND:
                        searchEdRoom.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        // CLEABATCH hides the bottom bar because it acts on a single tapped laundry row instead of
        // a multi-selection. The other types show the bar; LAUNDRYPRICE labels the button for
        // picking a model, and the rest label it as a confirm.
        switch (DeviceBatchEnum.getEnumByCode(type)) {
            case LAUNDRYPRICE://批量修改设备型号价格
                llyBbuttonSelect.setVisibility(View.VISIBLE);
                queryTextView.setText("选择型号");
                setToolbarTitleWithViews(DeviceBatchEnum.getEnumByCode(type).getName(), 1, viewSerach, viewMessage);
                break;
            case FAILURETICKET:
                llyBbuttonSelect.setVisibility(View.VISIBLE);
                queryTextView.setText("确定");
                setToolbarTitleWithViews(DeviceBatchEnum.getEnumByCode(type).getName(), 1, viewSerach, viewMessage);
                break;
            case CLEABATCH://批量修改清洗模式
                llyBbuttonSelect.setVisibility(View.GONE);
                setToolbarTitleWithViews(DeviceBatchEnum.getEnumByCode(type).getName(), 1, viewSerach, viewMessage);
                break;
            case UNBUNDLINGBATCH: //解绑设备型号
                llyBbuttonSelect.setVisibility(View.VISIBLE);
                queryTextView.setText("确定");
                setToolbarTitleWithViews(DeviceBatchEnum.getEnumByCode(type).getName(), 1, viewSerach, viewMessage);
                break;
            case APPOINTMENT: //预约设备型号
                llyBbuttonSelect.setVisibility(View.VISIBLE);
                queryTextView.setText("确定");
                setToolbarTitleWithViews(DeviceBatchEnum.getEnumByCode(type).getName(), 1, viewSerach, viewMessage);
                break;
            case FAULTAREFUND://故障退款
                llyBbuttonSelect.setVisibility(View.VISIBLE);
                queryTextView.setText("确定");
                setToolbarTitleWithViews(DeviceBatchEnum.getEnumByCode(type).getName(), 1, viewSerach, viewMessage);
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so either code from any child screen ends the
        // batch. For UNBUNDLINGBATCH the caller also gets result 10043 with an empty intent before
        // finish. Other types finish without setting a result here.
        switch (resultCode) {
            case ApiConstant.UPDATA_RUN_MODEL_RESULT_CODE:
            case 10035:
                if (type==DeviceBatchEnum.UNBUNDLINGBATCH.getType()){
                    setResult(10043,new Intent());
                }
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn://重新加载数据 也就是调用最初的网络请求
                // Reload repeats the unfiltered first load, so the baseline list is refreshed as
                // well.
                pageNumber = 1;
                laundryManagementPresenter.getLaundryWashName("", new MyNetWorkInterface());
                break;
            case R.id.tv_cancle:
                searchEdRoom.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_search:
                // Search load with the trimmed text. pageNumber 2 keeps addWashListNames as the
                // full baseline, so select-all and isAll comparisons still count against every
                // point.
                pageNumber = 2;
                String content = etSearchClass.getText().toString().trim();
                laundryManagementPresenter.getLaundryWashName(content, new MyNetWorkInterface());
                break;
            case R.id.iv_image:
                // Clearing the box reloads the unfiltered list as pageNumber 1 and hides the soft
                // keyboard.
                etSearchClass.setText("");
                pageNumber = 1;
                laundryManagementPresenter.getLaundryWashName("", new MyNetWorkInterface());
                closeKeyboard();
                break;
            case R.id.tv_query:
                // Builds the request parameters. When the selection count equals the baseline
                // count, isAll is "1" and laundryIds stays empty. Otherwise the ids are joined:
                // with 10 points loaded and a, b, c selected, the loop yields "a,b,c,", the check
                // below trims it to "a,b,c", and isAll is "0". Only the counts are compared, not
                // the members.
                laundryIds = "";
                if (selectTrueWashListNames.size()>0){
                    if (selectTrueWashListNames.size()==addWashListNames.size()){
                        isAll = "1";
                    }else{
                        isAll = "0";
                        if (selectTrueWashListNames.size() > 0) {
                            for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                                laundryIds += selectTrueWashListNames.get(i).getId() + ",";
                            }
                        }
                    }
                    // Drops the single trailing comma left by the join loop. The check is skipped
                    // when laundryIds is empty, as it is for isAll "1".
                    if (StringUtil.strIsNotNull(laundryIds)) {
                        if (laundryIds.endsWith(",")) {
                            laundryIds = laundryIds.substring(0, laundryIds.length() - 1);
                        }
                    }
                    // LAUNDRYPRICE fetches models for the whole selection and keeps laundryIds for
                    // the later price request. The other types open ChooseDeviceListActivity with
                    // request code 10034, passing "2" for unbinding and "1" otherwise, then clear
                    // laundryIds. CLEABATCH has no case because its bottom bar is hidden.
                    switch (DeviceBatchEnum.getEnumByCode(type)) {
                        case LAUNDRYPRICE://批量修改设备型号价格
                            laundryManagementPresenter.getDeviceModel(laundryIds, isAll, new MyDeviceBatchInterface());
                            break;
                        case FAILURETICKET:
                        case APPOINTMENT:
                        case FAULTAREFUND:
                            ChooseDeviceListActivity.startChooseDeviceListActivity(this, type, isAll, laundryIds, "1", "", 10034);
                            laundryIds = "";
                            break;
                        case UNBUNDLINGBATCH://解绑设备型号
                            ChooseDeviceListActivity.startChooseDeviceListActivity(this, type, isAll, laundryIds, "2", "", 10034);
                            laundryIds = "";
                            break;
                    }
                }else{
                    ToastUtil.showShortToast(this,"请选择洗衣点");
                }

                break;
            case R.id.tv_remind://点击的洗衣点的全选或者反选
                addALLMarketing();
                break;
            case R.id.tv_remind_xuan://点击的洗衣点的控件触发事件气泡
                // The selected-points popup opens only when at least one point is chosen, so it
                // never shows an empty list.
                if (selectTrueWashListNames.size()>0){
                    showSelectList();
                }
                break;
        }
    }

    /**
     * 点击的全选或者反选
     */
    private void addALLMarketing() {
        // Toggles select-all. If the selection size equals the baseline size, every visible row is
        // unselected; otherwise each visible row not yet selected is added at the front. Example:
        // baseline 5, selected 2, all 5 visible → 3 are added and 5 are selected; tapping again
        // removes all 5. With an empty selection, all visible rows are added.
        if (selectTrueWashListNames.size() > 0) {
                //长度大于0的话，那么肯定要区分两种情况是多部分选中 还是全部选中，
                if (addWashListNames.size()==selectTrueWashListNames.size()){
                    remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_weixuanzhong), null, null, null);
                    for (int j=0;j<washListNames.size();j++){
                            washListNames.get(j).setSelect(false);
                            // remove works by equals, so a selected entry kept from an earlier
                            // load is removed when it equals the visible row.
                            selectTrueWashListNames.remove(washListNames.get(j));
                    }
                }else{
                    for (int i=0;i<washListNames.size();i++){
                        // The contains check prevents duplicate entries when some visible rows
                        // were already chosen.
                        if (!selectTrueWashListNames.contains(washListNames.get(i))){
                            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
                            washListNames.get(i).setSelect(true);
                            selectTrueWashListNames.add(0, washListNames.get(i));
                        }
                    }
                }
        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
            selectTrueWashListNames.addAll(washListNames);
            for (int j=0;j<washListNames.size();j++){
                washListNames.get(j).setSelect(true);
            }
        }
        // After any change, refreshes the count labels and both adapters. The selected-points
        // adapter does not exist until that popup has been opened once.
        setSelectUI(selectTrueWashListNames.size());
        if (selectLaundryBatchAdapter != null) {
            selectLaundryBatchAdapter.notifyDataSetChanged();
        }
        if (selectLaundryAdapter != null) {
            selectLaundryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选择洗衣点的个数
     */
    public void setSelectUI(int size){
        // Also updates the selected-points popup header. sElectText stays null until
        // showSelectList builds that popup.
        if (size>0){
            if (sElectText!=null){
                sElectText.setText("已选洗衣点"+size+"个");
            }
            remindXuanTextView.setText("已选洗衣点"+size+"个");
        }else{
            remindXuanTextView.setText("已选洗衣点"+0+"个");
        }
    }

    /**
     * LaundryManagementPresenter 获取洗衣点名称的接口的实现 重写
     */
    class MyNetWorkInterface implements BaseNetWorkInterface<BaseListDate<WashListName>> {

        @Override
        public void success(BaseListDate<WashListName> mBaseData) {
            // Only a success code rebuilds the list. Otherwise washListNames keeps its previous
            // rows, and the empty view below appears only if that list was already empty.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(mBaseData.getRetCode())) {
                washListNames.clear();
                if (mBaseData.getData() != null) {
                    dataStute(lvList, -1);
                    // Only unfiltered loads replace the baseline, which keeps the isAll count
                    // correct while a search is showing.
                    if (pageNumber==1){
                        addWashListNames.clear();
                        addWashListNames.addAll(mBaseData.getData());
                    }
                    washListNames.addAll(mBaseData.getData());
                    // Re-marks the selection on the freshly loaded objects. Each selected entry is
                    // flagged, and its equal in the new list (found by indexOf) is flagged too, so
                    // checkmarks survive reloads and searches. Points that are selected but
                    // missing from a search result stay selected; they are just not shown.
                    for (int i =0;i<selectTrueWashListNames.size();i++){
                        selectTrueWashListNames.get(i).setSelect(true);
                        int index=washListNames.indexOf(selectTrueWashListNames.get(i));
                        if (index!=-1){
                            washListNames.get(index).setSelect(true);
                        }
                    }
                    // The adapter is chosen by type, created on the first load, and only notified
                    // afterwards because its list is refilled in place. In CLEABATCH a row tap is
                    // a single pick: its id goes to laundryId and its models are fetched with
                    // isAll "0".
                    if (type == DeviceBatchEnum.CLEABATCH.getType()) {//批量修改清洗模式状态下
                        if (seleDeviceBatchAdapter == null) {
                            seleDeviceBatchAdapter = new SeleDeviceBatchAdapter(DeviceBatchPiceBundCleanActivity.this, washListNames);
                            lvList.setAdapter(seleDeviceBatchAdapter);
                            seleDeviceBatchAdapter.setCheckLaundryOnClinkLinsenter(new SeleDeviceBatchAdapter.OnItemClinkLinsenter() {
                                @Override
                                public void onItemClinkLinsenter(WashListName washListName) {
                                    laundryId = washListName.getId();
                                    //请求获取设备型号接口
                                    laundryManagementPresenter.getDeviceModel(washListName.getId(), "0", new MyDeviceBatchInterface());
                                }
                            });
                        } else {
                            seleDeviceBatchAdapter.notifyDataSetChanged();
                        }
                    } else {//能批量操作的
                        // For batch types, a row tap hands the row to addOrRemoveMarketing. That
                        // method reads the row's isSelect flag to decide whether to add or remove
                        // it, and the selected-points popup, if it exists, is then refreshed.
                        if (selectLaundryAdapter == null) {
                            selectLaundryAdapter = new SeleLaundryAdapter(DeviceBatchPiceBundCleanActivity.this, washListNames);
                            lvList.setAdapter(selectLaundryAdapter);
                            selectLaundryAdapter.setCheckLaundryOnClinkLinsenter(new SeleLaundryAdapter.OnItemClinkLinsenter() {
                                @Override
                                public void onItemClinkLinsenter(WashListName washListName) {
                                    addOrRemoveMarketing(washListName);
                                    setSelectUI(selectTrueWashListNames.size());
                                    if (selectLaundryBatchAdapter != null) {
                                        selectLaundryBatchAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            selectLaundryAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            // Shows the no-data state whenever nothing ended up in the list, including a success
            // code with null data.
            if (washListNames == null||washListNames.size() == 0) {
                dataStute(lvList, NOT_DATA);
            }

        }

        @Override
        public void failed(Exception e) {
            // Any request failure switches the list area to the no-network view, whose reload_btn
            // restarts the unfiltered load.
            dataStute(lvList, NOT_NETWORK);
        }
    }

    /**
     * 选中的取消选中的功能的实现
     */
    private void addOrRemoveMarketing(WashListName washListName) {
        // Copies the tapped row's flag onto every equal row in the visible list. It then adds the
        // row at the front (without duplicates) or removes it by equals. The select-all icon turns
        // checked only when the selection reaches the baseline size, and turns unchecked on any
        // removal.
        for (int j=0;j<washListNames.size();j++){
            if (washListNames.get(j).equals(washListName)){
                washListNames.get(j).setSelect(washListName.isSelect());
            }
        }
        LogUtil.I(TAG, washListName.isSelect() + "  " + selectTrueWashListNames.contains(washListName));
        if (washListName.isSelect()) {
            if (!selectTrueWashListNames.contains(washListName)) {
                selectTrueWashListNames.add(0, washListName);
            }
            if (addWashListNames.size()==selectTrueWashListNames.size()){
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
            }

        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_weixuanzhong), null, null, null);
            selectTrueWashListNames.remove(washListName);
        }
    }

    /**
     * 请求设备型号接口回调
     */
    class MyDeviceBatchInterface implements BaseNetWorkInterface<BaseListDate<DeviceBatchPiceData>> {
        @Override
        public void success(BaseListDate<DeviceBatchPiceData> deviceModelListDate) {
            // A success code opens the model popup; any other code shows the server's message text
            // as a toast.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceModelListDate.getRetCode())) {
                showSelectDeviceName(deviceModelListDate.getData());
            } else {
                ToastUtil.showShortToast(DeviceBatchPiceBundCleanActivity.this, deviceModelListDate.getRetInfo());
            }
        }

        @Override
        public void failed(Exception e) {
            ToastUtil.showShortToast(DeviceBatchPiceBundCleanActivity.this, "请检查您的网络");
        }
    }

    public void showSelectDeviceName(ArrayList<DeviceBatchPiceData> deviceBatchPiceDatas) {
        // Each call replaces the model list and clears deviceCategoryId, so a model chosen for an
        // earlier laundry point or selection cannot be carried into the next confirm.
        deviceBatchPiceData.clear();
        deviceCategoryId = "";
        // An empty model list only shows a toast; the popup is not shown.
        if (deviceBatchPiceDatas.size() > 0) {
            deviceBatchPiceData.addAll(deviceBatchPiceDatas);
            // The popup, its listeners and its adapter are built only on the first call and reused
            // afterwards. The listeners read type, laundryIds, laundryId and deviceCategoryId at
            // click time, so they always see the current values.
            if (popupWindow == null) {
                contentViewPop = LayoutInflater.from(this).inflate(R.layout.device_select_list_view, null, false);
                View cancel = contentViewPop.findViewById(R.id.select_text_colse);
                View select_text = contentViewPop.findViewById(R.id.select_text);
                lvListDeviceSelect = contentViewPop.findViewById(R.id.lv_list_select);
                //设置listView条目的点击事件的实现
                lvListDeviceSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Single choice: the tapped row's value becomes deviceCategoryId, and only
                        // that row keeps its select flag.
                        deviceCategoryId = deviceBatchPiceData.get(position).getValue();
                        for (int i=0;i<deviceBatchPiceData.size();i++){
                            if (i==position){
                                deviceBatchPiceData.get(position).setSelect(true);
                            }else{
                                deviceBatchPiceData.get(i).setSelect(false);
                            }
                            if (selectRunDeviceModeAdapter!=null){
                                selectRunDeviceModeAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
                popupWindow = new PopupWindow(contentViewPop, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undims the window however the popup closes, pairing with the dimming
                        // done just before it is shown.
                        WindowsUtil.setWindowAlpa(DeviceBatchPiceBundCleanActivity.this, false);
                    }
                });
                //实例化一个ColorDrawable颜色为透明
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                //点击外部popupWindow消失
                popupWindow.setOutsideTouchable(true);
                //设置PopupWindow里面的控件可点击
                popupWindow.setTouchable(true);
                // 设置动画效果
                popupWindow.setAnimationStyle(R.style.popupAnimation);
                //取消按钮添加点击事件
                select_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                //确定按钮添加点击事件
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty deviceCategoryId means no row was tapped since the data was
                        // last replaced. The popup is dismissed at the end in both branches.
                        if (deviceCategoryId.equals("")) {
                            ToastUtil.showShortToast(DeviceBatchPiceBundCleanActivity.this, "请选择模式");
                        } else {
                            switch (DeviceBatchEnum.getEnumByCode(type)) {
                                case LAUNDRYPRICE://批量修改设备型号清洗模式价格
                                    // LAUNDRYPRICE confirm: fetches run modes for the same
                                    // laundryIds and isAll plus the chosen model. On success it
                                    // opens the price editor for result with
                                    // DEVICE_DETAIL_TO_UPDATA_RUN_MODEL_REQUEST_CODE; a returned
                                    // UPDATA_RUN_MODEL_RESULT_CODE then closes this screen in
                                    // onActivityResult.
                                    laundryManagementPresenter.getDeviceRunModeAndClearNum(laundryIds, isAll, deviceCategoryId, new RequestNetWork<BaseData<DeviceBean>>() {
                                        @Override
                                        public void success_(BaseData<DeviceBean> deviceBeanBaseData) {
                                            if (NetworkResultCode.SUCCESS_NETWORK.equals(deviceBeanBaseData.getRetCode())) {
                                                UpdataDeviceModelPriceAndStatusActivity.startUpdataDeviceModelPriceAndStatusActivity(DeviceBatchPiceBundCleanActivity.this, deviceBeanBaseData.getData(), laundryIds, isAll, deviceCategoryId, ApiConstant.DEVICE_DETAIL_TO_UPDATA_RUN_MODEL_REQUEST_CODE);
                                                laundryIds = "";
                                            } else {
                                                ToastUtil.showShortToast(DeviceBatchPiceBundCleanActivity.this, deviceBeanBaseData.getRetInfo());
                                            }

                                        }

                                        @Override
                                        public void filed_(Exception e) {
                                            ToastUtil.showShortToast(DeviceBatchPiceBundCleanActivity.this, "请检查您的网络");
                                        }
                                    });
                                    break;
                                case CLEABATCH://批量修改设备型号清洗模式
                                    // Needs the laundryId stored by a CLEABATCH row tap. The
                                    // isWaitClean value passed on may be null when the launch
                                    // intent did not carry it.
                                    if (!TextUtils.isEmpty(laundryId)) {
                                        ChooseDeviceListActivity.startChooseDeviceListActivity(DeviceBatchPiceBundCleanActivity.this, type, laundryId, deviceCategoryId, isWaitClean, 10034);
                                    }
                                    break;
                            }
                        }
                        popupWindow.dismiss();
                    }
                });

                // The adapter is bound to deviceBatchPiceData, which is cleared and refilled in
                // place on each call.
                if (selectRunDeviceModeAdapter == null) {
                    selectRunDeviceModeAdapter = new SelectRunDeviceModeAdapter(deviceBatchPiceData, DeviceBatchPiceBundCleanActivity.this);
                    lvListDeviceSelect.setAdapter(selectRunDeviceModeAdapter);
                }else
                    {
                    selectRunDeviceModeAdapter.notifyDataSetChanged();
                }
            }
            // Toggle: when the popup is hidden, the window is dimmed and the popup is shown at the
            // bottom, using the bottom bar as anchor; when it is already showing, it is dismissed.
            if (popupWindow != null && !popupWindow.isShowing()) {
                WindowsUtil.setWindowAlpa(DeviceBatchPiceBundCleanActivity.this, true);
                popupWindow.showAtLocation(llyButtonSelectLaundry, Gravity.BOTTOM, 0, 0);
            } else {
                popupWindow.dismiss();
            }
            popupWindow.update();
        } else {
            ToastUtil.showShortToast(this, "该洗衣点暂无设备型号");
        }

    }

    /**
     * 点击功能已选择的洗衣点的list
     */
    public void showSelectList() {
        // Built once. Its adapter is bound to the live selectTrueWashListNames list, so removals
        // made anywhere appear after a notify.
        if (selectMarketing == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.laundry_select_list_view, null, false);
            View cancel = contentView.findViewById(R.id.select_text_colse);
            sElectText = contentView.findViewById(R.id.select_text);
            sElectText.setText("已选洗衣点"+selectTrueWashListNames.size()+"个");
            lvListSelect = contentView.findViewById(R.id.lv_list_select);
            //设置listView条目的点击事件的实现
            selectLaundryBatchAdapter = new SelectLaundryBatchAdapter(DeviceBatchPiceBundCleanActivity.this,selectTrueWashListNames);
            lvListSelect.setAdapter(selectLaundryBatchAdapter);
            selectLaundryBatchAdapter.setCheckLaundryOnClinkLinsenter(new SelectLaundryBatchAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(WashListName washListName) {
                    // A tap here always unselects the row: clearing the flag first makes
                    // addOrRemoveMarketing take its removal branch. The popup closes itself once
                    // the last point is removed.
                    washListName.setSelect(false);
                    addOrRemoveMarketing(washListName);
                    setSelectUI(selectTrueWashListNames.size());
                    selectLaundryBatchAdapter.notifyDataSetChanged();
                    selectLaundryAdapter.notifyDataSetChanged();
                    if (selectTrueWashListNames.size()==0){
                        if (selectMarketing.isShowing()){
                            selectMarketing.dismiss();
                        }
                    }
                }
            });

            selectMarketing = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            selectMarketing.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowsUtil.setWindowAlpa(DeviceBatchPiceBundCleanActivity.this, false);
                }
            });
            //实例化一个ColorDrawable颜色为透明
            selectMarketing.setBackgroundDrawable(new ColorDrawable(0x00000000));
            //点击外部popupWindow消失
            selectMarketing.setOutsideTouchable(true);
            //设置PopupWindow里面的控件可点击
            selectMarketing.setTouchable(true);
            // 设置动画效果
            selectMarketing.setAnimationStyle(R.style.popupAnimation);
            //取消按钮添加点击事件
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMarketing.dismiss();
                }
            });

        }
        // Same show-or-dismiss toggle as the model popup, with window dimming paired to the
        // dismiss listener.
        if (selectMarketing != null && !selectMarketing.isShowing()) {
            WindowsUtil.setWindowAlpa(DeviceBatchPiceBundCleanActivity.this, true);
            selectMarketing.showAtLocation(llyButtonSelectLaundry, Gravity.BOTTOM, 0, 0);
        } else {
            selectMarketing.dismiss();
        }
        selectMarketing.update();
    }

    /**
     * 关闭软键盘
     */
    public void closeKeyboard() {
        try {
            // peekDecorView returns null when the window has no decor yet, and then there is
            // nothing to hide. Any exception is swallowed, so this call never breaks the
            // clear-text click.
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置界面右侧的气泡
     */
    public void functionAccountPopupwindow(View v, String content) {
        // Built once with the first content passed in; later calls only toggle it. Because type is
        // fixed, every call passes the same text.
        if (mPopupWindow == null) {
            View popview = View.inflate(this, R.layout.account_for_function_popuwindow, null);
            TextView accounttext = (TextView) popview.findViewById(R.id.tv_account_more_than_the_one_set);
            accounttext.setText(content);
            mPopupWindow = new PopupWindow(popview, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        }
        // A second tap on the help icon hides the popup instead of showing it again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAsDropDown(v);
        }
    }
}
