/*
 * Lets the user find laundry points or devices by typed text, a tapped history tag or a scanned
 * code, then pick several laundry points and open their device states. Text made only of digits,
 * or a scanned value that is not a URL, is treated as a device code and goes straight to
 * LaundryEquipmentManagementActivity. Other text goes through
 * LaundryManagementPresenter.getLaundryWashName, and the reply fills washListNames, which
 * SeleLaundryAdapter shows. Picked points are kept in selectTrueWashListNames, which outlives each
 * new search and is listed in a bottom popup by SelectLaundryBatchAdapter. Terms passed to
 * searchLaundry or StartActivityLaundry are saved to a shared-preferences history that
 * refreshHistory reloads into the tag list.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ListPageType;
import com.galdarix.washcallmanager.mvp.modle.manager.FlowLayoutManager;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.SeleLaundryAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectLaundryBatchAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.classroom.MySearchHistoryAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchingDeviceResultActivity extends BaseActivity {

    //搜索历史赋值使用
    public class MySearchHistoryItemLinsenter implements OnItemClickLinsenter<String> {

        /**
         * Puts the tapped history entry into the search box and clicks the search icon. The entry
         * then goes through the same digits-or-name dispatch in onClick as typed text.
         */
        @Override
        public void onItemClick(ArrayList<String> datalist, int position) {
            etSearchClass.setText(datalist.get(position));
            ivSearch.performClick();
        }
    }

    //调用展示唯一
    public void StartActivityLaundry(String deviceCode) {
        refreshHistory(deviceCode);
        LaundryEquipmentManagementActivity.startLaundryEquipmentManagementActivity(SearchingDeviceResultActivity.this, "", ListPageType.DEVICE_STATE, "", deviceCode);
    }

    /**
     * Handles the reply to a name search. The list is replaced only on the success code with
     * non-null data; any other reply leaves the old rows in place.
     */
    class MyNetWorkInterface implements BaseNetWorkInterface<BaseListDate<WashListName>> {

        @Override
        public void success(BaseListDate<WashListName> data) {
            // The keyboard is hidden first so the result list or the empty or error view is not
            // covered.
            closeKeyboard();
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                washListNames.clear();
                List<WashListName> classRoomListdatas = data.getData();
                if (classRoomListdatas != null) {
                    // Passes -1 to dataStute rather than NOT_DATA or NOT_NETWORK, so the result
                    // list is shown instead of a placeholder.
                    dataStute(lvList, -1);
                    washListNames.addAll(classRoomListdatas);
                    llyButtonSelectLinearLayout.setVisibility(View.VISIBLE);
                    llyHunt.setVisibility(View.GONE);
                    // Selections made in earlier searches are carried over. Each is re-marked
                    // selected, and any equal entry in the new page is marked too, so its checkbox
                    // shows checked. For example, if point A was picked before and appears again,
                    // it arrives checked.
                    if (selectTrueWashListNames.size() > 0) {//操作赋值给列表所有选择
                        for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                            selectTrueWashListNames.get(i).setSelect(true);//找到选中
                            // indexOf relies on WashListName.equals to match a kept selection
                            // against a freshly received object.
                            int index = washListNames.indexOf(selectTrueWashListNames.get(i));
                            if (index != -1) {//有返回
                                washListNames.get(index).setSelect(true);//同步选中状态
                            }

                        }
                    }
                    // The adapter holds the washListNames instance itself, so later replies only
                    // clear and refill that list and call notifyDataSetChanged instead of building
                    // a new adapter.
                    if (selectLaundryAdapter == null) {//第一次从这进入
                        selectLaundryAdapter = new SeleLaundryAdapter(SearchingDeviceResultActivity.this, washListNames);
                        lvList.setAdapter(selectLaundryAdapter);
                        selectLaundryAdapter.setCheckLaundryOnClinkLinsenter(new SeleLaundryAdapter.OnItemClinkLinsenter() {
                            @Override
                            public void onItemClinkLinsenter(WashListName selectTrueWashListName) {
                                // A row tap updates the shared selection, the count label and, if
                                // the popup was ever built, its list, so all three views stay in
                                // step.
                                addOrRemoveMarketing(selectTrueWashListName);
                                setSelectUI(selectTrueWashListNames.size());//设置选择UI
                                if (selectLaundryBatchAdapter != null)
                                    selectLaundryBatchAdapter.notifyDataSetChanged();//刷新二级界面数据
                            }
                        });
                    } else {//不是第一次加载
                        selectLaundryAdapter.notifyDataSetChanged();
                    }

                }
            }
            // Also reached after a failed retCode or null data. An empty list at that point hides
            // the button bar and the history panel and shows the no-data view.
            if (washListNames == null || washListNames.size() == 0) {
                llyButtonSelectLinearLayout.setVisibility(View.GONE);
                llyHunt.setVisibility(View.GONE);
                dataStute(lvList, NOT_DATA);
            }
        }

        @Override
        public void failed(Exception e) {
            closeKeyboard();
            llyButtonSelectLinearLayout.setVisibility(View.GONE);
            llyHunt.setVisibility(View.GONE);
            dataStute(lvList, NOT_NETWORK);
        }
    }

    /**
     * 重设选中实例
     */
    private void addOrRemoveMarketing(WashListName washListName) {
        for (int i = 0; i < washListNames.size(); i++) {
            if (washListNames.get(i).equals(washListName)) {
                washListNames.get(i).setSelect(washListName.isSelect());
            }
        }
        LogUtil.I(TAG, washListName.isSelect() + "  " + selectTrueWashListNames.contains(washListName));

        if (washListName.isSelect()) {//选择状态
            if (selectTrueWashListNames.contains(washListName)) {//包含该对象在列表里
                //什么也不做
            } else {//不包含则添加
                selectTrueWashListNames.add(0, washListName);
            }
            // The select-all icon turns checked only when the kept selection covers every row of
            // the current page. Any deselect turns it back to unchecked.
            if (selectTrueWashListNames.containsAll(washListNames)) {//设置全选状态为全部选中
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);//全选选中
            }
        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_weixuanzhong), null, null, null);//全选未选中
            selectTrueWashListNames.remove(washListName);//移除
        }
    }

    /**
     * 全选
     */
    private void addALLMarketing() {
        if (selectTrueWashListNames.size() > 0) {//说明已经有选中
            for (int i = 0; i < washListNames.size(); i++) {
                if (!selectTrueWashListNames.contains(washListNames.get(i))) {
                    // This icon change sits inside the loop, so it runs only when at least one row
                    // was missing. If every row was already kept, the icon is left as it was.
                    remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
                    washListNames.get(i).setSelect(true);
                    selectTrueWashListNames.add(0, washListNames.get(i));
                }
            }
        } else {//说明还没有选中
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);//设置全选为选中状态
            selectTrueWashListNames.addAll(washListNames);//添加到已选择洗衣点的模型
            for (int i = 0; i < washListNames.size(); i++) {
                washListNames.get(i).setSelect(true);
            }
        }
        setSelectUI(selectTrueWashListNames.size());//重设UI
        if (selectLaundryBatchAdapter != null)
            selectLaundryBatchAdapter.notifyDataSetChanged();
        if (selectLaundryAdapter != null)
            selectLaundryAdapter.notifyDataSetChanged();
    }

    /**
     * 设置二级的显示UI
     *
     * @param marketingSize 已选洗衣点个数
     */
    public void setSelectUI(int marketingSize) {
        if (marketingSize > 0) {
            if (sElectText != null)
                sElectText.setText("已选洗衣点" + selectTrueWashListNames.size() + "个");//设置选择洗衣点个数
            remindXuanTextView.setText("已选洗衣点" + marketingSize + "个");//设置选择洗衣点个数
        } else {
            remindXuanTextView.setText("已选洗衣点0个");//设置选择洗衣点个数
        }

    }

    /**
     * 查询
     *
     * @param classRoomText 搜索内容
     */
    public void searchLaundry(String classRoomText) {
        // The term is saved to history before the request, so it appears in the tags even if the
        // request fails.
        refreshHistory(classRoomText);
        laundryManagementPresenter.getLaundryWashName(classRoomText, new MyNetWorkInterface());
    }

    public static void startSearchingDeviceResultActivity(Context context) {
        Intent intent = new Intent(context, SearchingDeviceResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * The presenter is created lazily in bindPresenter and then reused for every search.
     */
    private LaundryManagementPresenter laundryManagementPresenter;
    /**
     * Kept selection across searches. It is shared by reference with SelectLaundryBatchAdapter and
     * read by the query button to build the id list.
     */
    private ArrayList<WashListName> selectTrueWashListNames = new ArrayList<>();
    /**
     * Rows of the latest search. SeleLaundryAdapter holds this same list, so it is only ever
     * cleared and refilled, never reassigned.
     */
    private ArrayList<WashListName> washListNames = new ArrayList<>();
    private SelectLaundryBatchAdapter selectLaundryBatchAdapter;
    private PopupWindow selectMarketing;
    private ListView lvListSelect;
    private TextView sElectText;
    private SeleLaundryAdapter selectLaundryAdapter;
    private ListView lvList;
    private View utiles_temporarily_no_data;//前台无数据
    private View not_network;
    private EditText etSearchClass;
    private TextView queryTextView;//查询
    private TextView remindTextView;//全选
    private TextView remindXuanTextView;//重设选择洗衣点个数
    private LinearLayout llyButtonSelectLaundry;//选择洗衣点布局
    private LinearLayout llyButtonSelectLinearLayout;//查询按钮布局
    private TextView imageTextView;
    private ImageView ivSearch;//搜索
    private TextView tvCancle;
    private TextView tvHistory;
    private ImageView ivImage;//清空搜索内容
    private LinearLayout llyHunt;//空搜索内容
    /**
     * Compiled in initData. It matches zero or more digits, so the whole trimmed text must be
     * digits to count as a device code.
     */
    private Pattern patternNumber;
    private View contentView;//设备列表布局界面
    private Toolbar toolbar;
    MySearchHistoryAdapter historyAdapter;
    private RecyclerView rvHistory;
    private ImageView ivDelete;
    /**
     * Filled in place by refreshHistory because MySearchHistoryAdapter keeps this instance.
     */
    ArrayList<String> historyList = new ArrayList<>();

    @Override
    public IPresenter bindPresenter() {
        // Returns the same presenter on repeated calls and creates it only the first time.
        if (laundryManagementPresenter == null) {
            laundryManagementPresenter = new LaundryManagementPresenter();
        }
        return laundryManagementPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_laundry_result;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The search box, search icon and cancel text come from this inflated toolbar layout, so
        // it must be set before those views are looked up.
        View inflate = View.inflate(this, R.layout.result_search_ed_room, null);
        setToolbarView(inflate);
        etSearchClass = (EditText) findViewById(R.id.et_search_class);
        etSearchClass.setHint("请输入洗衣点名称/设备识别码");
        // Every view that onClick switches on is fetched with the extra true argument. Views only
        // read or shown here use the one-argument form.
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);
        tvCancle = (TextView) findViewById(R.id.tv_cancle, true);

        ivImage = (ImageView) findViewById(R.id.iv_image, true);
        imageTextView = (TextView) findViewById(R.id.tv_image, true);

        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        // Registers the no-network and no-data views with the base class, which dataStute uses to
        // switch between them and the list.
        super.addDefultView(not_network, utiles_temporarily_no_data);

        lvList = (ListView) findViewById(R.id.lv_list);
        remindTextView = (TextView) findViewById(R.id.tv_remind, true);
        remindXuanTextView = (TextView) findViewById(R.id.tv_remind_xuan, true);
        queryTextView = (TextView) findViewById(R.id.tv_query, true);

        llyButtonSelectLaundry = (LinearLayout) findViewById(R.id.lly_button_select_laundry);//选择洗衣点布局
        llyButtonSelectLinearLayout = (LinearLayout) findViewById(R.id.lly_button_select);//查询按钮布局
        tvHistory = findViewById(R.id.tv_not_history);

        llyHunt = (LinearLayout) findViewById(R.id.lly_hunt);//搜索历史布局
        ivDelete = (ImageView) findViewById(R.id.iv_delete, true);//删除搜索历史
        rvHistory = findViewById(R.id.rv_history);

        // History tags flow in rows, and the decoration adds 16 px around each tag.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rvHistory.addItemDecoration(new SpaceItemDecoration());
        rvHistory.setLayoutManager(flowLayoutManager);

    }

    @Override
    public void initData() {
        // "[0-9]*" with matches() accepts only all-digit text. For example, "102345" takes the
        // device-code path, while "A12" or "West 3" takes the name search.
        patternNumber = Pattern.compile("[0-9]*");
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key reuses the search icon's click handler. Returning
                // false leaves the key event for further default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索
                    ivSearch.performClick();//点击查询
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
                // Shows the clear-text icon only while the box holds text.
                if (etSearchClass.getText().toString().length() > 0) {//隐藏图片叉号
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    ivImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A null argument skips saving and only loads and shows the stored history, which also
        // creates the history adapter.
        refreshHistory(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete://删除搜索历史
                ShowPopDialog.showOptionDialogLow(SearchingDeviceResultActivity.this, "您是否确定删除搜索历史？", "确认", "取消",
                        R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs only after the user confirms. It clears the stored history
                                // file and reloads, so the empty list and the no-history hint are
                                // shown.
                                SharedPreferencesUtil.clearClassroomHistory(SearchingDeviceResultActivity.this, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_DEVICE_FILE, SharedPreferencesUtil.LAUNDRY_SEARCH_DEVICE_HISTORYS);
                                refreshHistory(null);
                            }
                        }, null);

                break;
            // Resets the whole screen to its start state: empty text, history visible, both lists
            // and the kept selection cleared, and the select-all icon unchecked.
            case R.id.iv_image://清空搜索
                etSearchClass.setText("");//清空输入法文本
                llyHunt.setVisibility(View.VISIBLE);
                remindXuanTextView.setText("未选择洗衣点");//设置选择按钮文字
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_weixuanzhong), null, null, null);//取消全选
                if (washListNames != null)
                    washListNames.clear();//清空对象
                if (selectTrueWashListNames != null)
                    selectTrueWashListNames.clear();
                if (selectLaundryAdapter != null)
                    selectLaundryAdapter.notifyDataSetChanged();
                if (selectLaundryBatchAdapter != null)
                    selectLaundryBatchAdapter.notifyDataSetChanged();
                closeKeyboard();
                break;
            case R.id.iv_search://查询
                // Blank or spaces-only text does nothing. Otherwise all-digit text goes to the
                // device page and any other text runs the name search.
                if (!("".equals(etSearchClass.getText().toString().trim()))) {
                    String searText = etSearchClass.getText().toString().trim();
                    if (patternNumber.matcher(searText).matches()) {//如果是数字
                        StartActivityLaundry(searText);
                    } else {//不是数字
                        searchLaundry(searText);
                    }
                }
                break;
            case R.id.reload_btn: {//重新加载
                // Repeats the search without the blank check. Empty text matches the digits
                // pattern as well, so it takes the device-code path.
                String searText = etSearchClass.getText().toString().trim();
                if (patternNumber.matcher(searText).matches()) {//如果是数字
                    StartActivityLaundry(searText);
                } else {//不是数字
                    searchLaundry(searText);
                }
                break;
            }
            case R.id.tv_cancle://取消按钮点击
                finish();
                break;
            case R.id.tv_image://扫码界面

                //页面跳转到扫码页面
                jumpScanPage();
                break;
            case R.id.tv_query://查询
                // Joins the kept ids with a trailing comma after each, newest pick first. For
                // example, ids 9 then 5 (5 picked last) give "5,9,". Nothing opens when no point
                // is kept.
                String laundryIds = "";
                if (selectTrueWashListNames.size() > 0) {
                    for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                        laundryIds = laundryIds + selectTrueWashListNames.get(i).getId() + ",";
                    }
                    LogUtil.I(TAG, laundryIds + "");//选择洗衣点id
                    LaundryEquipmentManagementActivity.startLaundryEquipmentManagementActivity(SearchingDeviceResultActivity.this, "", ListPageType.DEVICE_STATE, laundryIds, "");
                }
                break;
            case R.id.tv_remind://全选
                addALLMarketing();
                break;
            case R.id.tv_remind_xuan://选择显示
                // The popup is opened only when at least one point is kept.
                if (selectTrueWashListNames.size() > 0) {
                    showSelectList();
                }
                break;

        }
    }

    //弹框POP列表内容
    public void showSelectList() {
        if (selectMarketing == null) {
            contentView = LayoutInflater.from(SearchingDeviceResultActivity.this).inflate(R.layout.laundry_select_list_view, null, false);
            View bt = contentView.findViewById(R.id.select_text_colse);
            sElectText = contentView.findViewById(R.id.select_text);
            sElectText.setText("已选洗衣点" + selectTrueWashListNames.size() + "个");
            lvListSelect = contentView.findViewById(R.id.lv_list_select);//列表显示
            // The popup adapter shares selectTrueWashListNames, so removals made here show at once
            // in the list below and in the count.
            selectLaundryBatchAdapter = new SelectLaundryBatchAdapter(SearchingDeviceResultActivity.this, selectTrueWashListNames);
            selectLaundryBatchAdapter.setCheckLaundryOnClinkLinsenter(new SelectLaundryBatchAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(WashListName selectTrueWashListName) {
                    // Removing from the popup means deselecting, so the flag is cleared before
                    // addOrRemoveMarketing removes the item and resets the select-all icon.
                    selectTrueWashListName.setSelect(false);
                    addOrRemoveMarketing(selectTrueWashListName);//重设选中实例
                    setSelectUI(selectTrueWashListNames.size());//设置选择UI
                    selectLaundryBatchAdapter.notifyDataSetChanged();
                    selectLaundryAdapter.notifyDataSetChanged();
                    // Closes the popup once its last entry is removed, which also restores the
                    // window alpha through the dismiss listener.
                    if (selectTrueWashListNames.size() == 0) {
                        if (selectMarketing.isShowing()) {
                            selectMarketing.dismiss();
                        }
                    }
                }
            });

            lvListSelect.setAdapter(selectLaundryBatchAdapter);
            // The final true makes the popup focusable, so it takes touches and back presses while
            // shown.
            selectMarketing = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // Undoes the dimming on every kind of dismissal: close button, outside touch, toggle
            // or last removal.
            selectMarketing.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowsUtil.setWindowAlpa(SearchingDeviceResultActivity.this, false);
                }
            });
            // A background drawable is set together with outside-touchable so that a touch outside
            // the popup dismisses it.
            selectMarketing.setBackgroundDrawable(new ColorDrawable(0x0000));
            selectMarketing.setOutsideTouchable(true);
            selectMarketing.setTouchable(true);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMarketing.dismiss();
                }
            });
        }
        if (selectMarketing != null && !selectMarketing.isShowing()) {//要显示并且不是状态
            // The window is dimmed before showing, and the dismiss listener lifts the dimming.
            WindowsUtil.setWindowAlpa(this, true);
            selectMarketing.showAtLocation(llyButtonSelectLaundry, Gravity.BOTTOM, 0, 0);
        } else {//消失掉Pop//其他的
            selectMarketing.dismiss();
        }
        selectMarketing.update();
    }


    /**
     * Request code for the scanner. onActivityResult also accepts this same value as a result
     * code.
     */
    private static final int REQUEST_SCAN_ONE = 1;

    private void jumpScanPage() {
        CaptureActivity.startCaptureActivity(this, null, REQUEST_SCAN_ONE);
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts RESULT_OK or a result code equal to REQUEST_SCAN_ONE, and then reads only
        // scanner replies that carry a non-null "SCAN_RESULT".
        if (resultCode == RESULT_OK || resultCode == REQUEST_SCAN_ONE) {//这里得到结果result
            if (requestCode == REQUEST_SCAN_ONE) {//扫码返回结果
                String scanResult = data.getStringExtra("SCAN_RESULT");//将原始字符串进行处理
                if (scanResult != null) {
                    dealWithScanResult(scanResult);//对扫描结果进行分类处理
                }
            }
        }
    }

    /**
     * @param scanResult 处理扫描结果
     */
    private void dealWithScanResult(String scanResult) {
        String deviceId = "";
        if (scanResult.toLowerCase().startsWith("http")) {
            if (scanResult.startsWith("http://qr-one.example/download/app/washcall/index.html?devid=") //二维码
                    || scanResult.startsWith("https://qr-one.example/download/app/washcall/index.html?devid=")
                    || scanResult.startsWith("https://qr-two.example/download/app/washcall/index.html?devid=")
                    || scanResult.startsWith("http://qr-two.example/download/app/washcall/index.html?devid=")) {
                // Each listed prefix ends with "devid=", so index 1 always exists, and the limit
                // of -1 keeps it as an empty string when nothing follows. For example, a prefix
                // followed by "123" yields "123".
                deviceId = scanResult.split("devid=", -1)[1];
            } else if (scanResult.startsWith("http://code-one.example/washer/barCode/") //条形码
                    || scanResult.startsWith("https://code-one.example/washer/barCode/")
                    || scanResult.startsWith("http://code-two.example/barCode/")
                    || scanResult.startsWith("https://code-two.example/barCode/")) {
                deviceId = scanResult.split("barCode/", -1)[1];
            }
            // An http value that matches none of the prefixes leaves deviceId empty. The device
            // page opens only when StringUtil.strIsNotNull accepts the extracted id.
            if (StringUtil.strIsNotNull(deviceId)) {
                LaundryEquipmentManagementActivity.startActivityByQrCode(this, "", ListPageType.DEVICE_STATE, "", deviceId);
            }
        } else {
            // A non-URL scan is saved to history and opened like typed digits, without the digits
            // check.
            StartActivityLaundry(scanResult);
        }
    }


    /**
     * Applies the same 16 px inset on all four sides of each history tag, so two neighbouring tags
     * end up 32 px apart.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int spacing = 16;//16px

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.left = spacing;
        }

    }

    /**
     * Saves a non-blank term, then reloads the full stored list into historyList. The adapter is
     * created on the first call and only notified afterwards, and the no-history hint is shown
     * when the stored list is empty.
     */
    public void refreshHistory(String history) {
        //保存搜索历史
        if (history != null && !"".equals(history.trim())) {
            // Saving happens before the reload, so the term just searched is already in the
            // refreshed tags.
            SharedPreferencesUtil.saveClassroomHistory(this, history, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_DEVICE_FILE, SharedPreferencesUtil.LAUNDRY_SEARCH_DEVICE_HISTORYS);
        }
        historyList.clear();
        historyList.addAll(SharedPreferencesUtil.getClassroomHistory(SearchingDeviceResultActivity.this, SharedPreferencesUtil.LAUNDRY_SEARCH_HISTORYS_DEVICE_FILE, SharedPreferencesUtil.LAUNDRY_SEARCH_DEVICE_HISTORYS));
        if (historyList != null && historyList.size() > 0) {
            tvHistory.setVisibility(View.GONE);//提示隐藏
        } else {
            tvHistory.setVisibility(View.VISIBLE);//提示显示
        }
        if (historyAdapter == null) {
            historyAdapter = new MySearchHistoryAdapter(historyList);
            rvHistory.setAdapter(historyAdapter);
            historyAdapter.setOnItemClickLinsenter(new MySearchHistoryItemLinsenter());
        } else {
            historyAdapter.notifyDataSetChanged(); // 更新适配器数据
        }
    }

    /**
     * Hides the soft keyboard for the window's decor view, if that view exists yet. Any exception
     * thrown here is caught and ignored, so callers carry on.
     */
    public void closeKeyboard() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }
}
