/*
 * Lets the user pick several laundry points from a server list, with a name search, a select-all
 * toggle and a bottom popup of current picks, then hands the picks back to the caller as one
 * string. The caller passes earlier picks in the intent; initView parses them into the selection
 * list, and initData asks the presenter for the unfiltered list. MyNetWorkInterface receives each
 * response, refills the shown list and checks each entry that equals a pick. Clicks in the list,
 * in the popup or on the select-all text all change one shared selection list, then refresh the
 * adapters and count labels. Confirming writes name,id! pairs to the result and closes the screen.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.LaundryManagementPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.SeleLaundryAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectLaundryBatchAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class SelectLaundryListActivity extends BaseActivity {
    private Toolbar toolbar;
    private ListView lvList;
    private EditText etSearchClass;
    private ImageView ivSearch;
    private LaundryManagementPresenter laundryManagementPresenter;

    private TextView remindTextView;
    private TextView remindXuanTextView;
    private TextView queryTextView;

    private SeleLaundryAdapter selectLaundryAdapter;

    /**
     * Current picks, newest first because additions go to index 0. Seeded from the intent, handed
     * to the popup adapter, and the source of the returned string.
     */
    private ArrayList<WashListName> selectTrueWashListNames = new ArrayList<>();

    /**
     * Entries of the latest response, filtered or not. It is cleared and refilled in place, so the
     * list adapter created on the first response keeps working on the same object.
     */
    private ArrayList<WashListName> washListNames = new ArrayList<>();
    /**
     * Entries from unfiltered responses (pageNumber 1) only, appended each time. Its size is the
     * total that decides whether everything counts as selected, and its emptiness decides what the
     * reload button does.
     */
    private ArrayList<WashListName> washListNamesOne = new ArrayList<>();
    /**
     * Not a page index: 1 marks an unfiltered request and 2 a name search. success reads it to
     * decide whether to fill washListNamesOne and whether an empty result opens
     * NotLaundryActivity.
     */
    private int pageNumber = 1;
    /**
     * Request code for NotLaundryActivity, matched again in onActivityResult.
     */
    private final int BINDING_WITH_SELECT_NOT_PAGE = 101;

    private View not_network;
    private View utiles_temporarily_no_data;

    /*底部弹窗*/
    private PopupWindow selectMarketing;
    /*底部弹窗视图*/
    private View contentView;
    private ListView lvListSelect;
    private SelectLaundryBatchAdapter selectLaundryBatchAdapter;
    /**
     * Count label inside the popup. It stays null until showSelectList first builds the popup,
     * which is why setSelectUI checks it.
     */
    private TextView sElectText;

    /**
     * Anchor view the popup is shown against at the bottom of the window.
     */
    private LinearLayout llyButtonSelectLaundry;


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_laundry_list;
    }

    /**
     * Launches for a result. laundryInfo carries earlier picks under the same extra key this
     * screen uses for its result, so a caller can pass back what it last received.
     */
    public static void startSelectLaundryListActivity(BaseActivity activity, String laundryInfo, int requestCode) {
        Intent intent = new Intent(activity, SelectLaundryListActivity.class);
        // 已经选择的洗衣点信息          name,laundryid
        intent.putExtra("select_laundry_marketing_laundry_info", laundryInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        // Created once and reused on later calls.
        if (laundryManagementPresenter == null) {
            laundryManagementPresenter = new LaundryManagementPresenter();
        }
        return laundryManagementPresenter;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String laundries = getIntent().getStringExtra("select_laundry_marketing_laundry_info");
        LogUtil.I(TAG, "laundries" + laundries);
        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        // The ids looked up with true as the second argument are exactly those handled in onClick.
        findViewById(R.id.reload_btn, true);
        super.addDefultView(not_network, utiles_temporarily_no_data);
        // strToMode parses the incoming string. These entries form the selection before any list
        // loads, and success later checks the matching server entries.
        selectTrueWashListNames.addAll(WashListName.strToMode(laundries));
        etSearchClass = (EditText) findViewById(R.id.et_search_class);
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);

        lvList = (ListView) findViewById(R.id.lv_list);

        remindTextView = (TextView) findViewById(R.id.tv_remind, true);
        remindXuanTextView = (TextView) findViewById(R.id.tv_remind_xuan, true);
        queryTextView = (TextView) findViewById(R.id.tv_query, true);
        llyButtonSelectLaundry = (LinearLayout) findViewById(R.id.lly_button_select_laundry);

        setToolbarTitleWithView("选择洗衣点", 1, null);
        etSearchClass.setHint("请输入洗衣点名称");
        dataStute(lvList, -1);
    }

    @Override
    public void initData() {
        // Page 1 with an empty keyword requests the full list.
        pageNumber = 1;
        laundryManagementPresenter.getLaundryWashName("", new MyNetWorkInterface());
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search key acts like the search icon.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivSearch.performClick();
                }
                // Returning false leaves the key event to default handling after the search is
                // started.
                return false;
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NotLaundryActivity is opened only when the unfiltered list comes back empty.
        if (requestCode == BINDING_WITH_SELECT_NOT_PAGE) {
            // A positive result code asks for the full list again. Any other code, including zero,
            // closes this screen as well.
            if (resultCode > 0) {
                pageNumber = 1;
                laundryManagementPresenter.getLaundryWashName("", new MyNetWorkInterface());
            } else {
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                if (washListNamesOne.isEmpty()) {
                    pageNumber = 1;
                    laundryManagementPresenter.getLaundryWashName("", new MyNetWorkInterface());
                    break;
                }
            case R.id.iv_search:
                // Page 2 marks a filtered request. Its results never add to washListNamesOne and
                // never open NotLaundryActivity when empty. Once the unfiltered list has loaded,
                // the reload button also lands here and repeats the search with the current text.
                pageNumber = 2;
                String searchClass = etSearchClass.getText().toString().trim();
                laundryManagementPresenter.getLaundryWashName(searchClass, new MyNetWorkInterface());
                break;
            case R.id.tv_remind:
                addALLMarketing();
                break;
            case R.id.tv_remind_xuan:
                // The popup opens only when there is at least one pick.
                if (selectTrueWashListNames.size() > 0) {
                    showSelectList();
                }
                break;
            case R.id.tv_query:
                // With no picks the confirm tap does nothing and the screen stays open.
                if (selectTrueWashListNames.size() > 0) {
                    String laundry = "";
                    for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                        // Each pick becomes name,id followed by !. For picks A with id 7 and B
                        // with id 9, the result is "A,7!B,9!".
                        laundry = laundry + selectTrueWashListNames.get(i).getName() + "," + selectTrueWashListNames.get(i).getId() + "!";
                    }
                    LogUtil.I(TAG, laundry);
                    Intent intent = new Intent();
                    intent.putExtra("select_laundry_marketing_laundry_info", laundry);
                    // The result code from ApiConstant tells the caller that the extra holds the
                    // new picks.
                    setResult(ApiConstant.SELECT_LAUNDRY_BATCH_RESULT_CODE, intent);
                    finish();

                }
                break;
        }
    }

    /**
     * Updates the bottom count label and, once the popup is built, the popup label. For zero only
     * the bottom label is reset.
     */
    public void setSelectUI(int size) {
        if (size > 0) {
            if (sElectText != null) {
                sElectText.setText("已选洗衣点" + size + "个");
            }
            remindXuanTextView.setText("已选洗衣点" + size + "个");
        } else {
            remindXuanTextView.setText("已选洗衣点0个");
        }
    }

    /**
     * Toggles select-all over the shown list. If picks exist and their count equals
     * washListNamesOne's size, everything counts as chosen, so each shown entry is unchecked and
     * removed from the picks. Otherwise each shown entry not yet picked is checked and added at
     * the front. Example: 5 loaded, 2 picked and all 5 shown; the 3 others are added, giving 5,
     * and a second tap clears all 5. The test compares counts only, and contains and remove match
     * by WashListName.equals.
     */
    private void addALLMarketing() {
        if (selectTrueWashListNames.size() > 0) {
            if (washListNamesOne.size() == selectTrueWashListNames.size()) {
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_weixuanzhong), null, null, null);
                for (int i = 0; i < washListNames.size(); i++) {
                    washListNames.get(i).setSelect(false);
                    selectTrueWashListNames.remove(washListNames.get(i));
                }
            } else {
                for (int i = 0; i < washListNames.size(); i++) {
                    if (!selectTrueWashListNames.contains(washListNames.get(i))) {
                        // The checked icon is set only if at least one entry gets added.
                        remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
                        washListNames.get(i).setSelect(true);
                        selectTrueWashListNames.add(0, washListNames.get(i));

                    }
                }
            }
        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
            // No picks yet, so every shown entry is added without a membership check.
            selectTrueWashListNames.addAll(washListNames);
            for (int i = 0; i < washListNames.size(); i++) {
                washListNames.get(i).setSelect(true);
            }
        }
        setSelectUI(selectTrueWashListNames.size());
        // Both adapters are refreshed because the popup lists the picks and the main list shows
        // the check marks.
        if (selectLaundryBatchAdapter != null) {
            selectLaundryBatchAdapter.notifyDataSetChanged();
        }
        if (selectLaundryAdapter != null) {
            selectLaundryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The argument already carries its new check state. That state is copied onto every equal
     * entry of the shown list, because the popup passes its own pick object, which can be a
     * different instance from the one shown. The pick list then gains the item at the front if it
     * is checked and absent, or loses it if it is unchecked.
     */
    private void addOrRemoveMarketing(WashListName washListName) {
        for (int i = 0; i < washListNames.size(); i++) {
            if (washListNames.get(i).equals(washListName)) {
                washListNames.get(i).setSelect(washListName.isSelect());
            }
        }
        LogUtil.I(TAG, washListName.isSelect() + "  " + selectTrueWashListNames.contains(washListName));
        if (washListName.isSelect()) {
            if (!selectTrueWashListNames.contains(washListName)) {
                selectTrueWashListNames.add(0, washListName);
            }
            // Once the pick count equals the unfiltered total, the select-all icon turns on.
            if (washListNamesOne.size() == selectTrueWashListNames.size()) {
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
            }
        } else {
            // Any uncheck turns the select-all icon off.
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_weixuanzhong), null, null, null);
            selectTrueWashListNames.remove(washListName);
        }
    }

    /**
     * Builds the popup on the first call only and reuses it afterwards. Each call then toggles it:
     * if closed, it is shown at the bottom with the window dimmed; if open, it is dismissed.
     */
    public void showSelectList() {
        if (selectMarketing == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            contentView = inflater
                    .inflate(R.layout.laundry_select_list_view, null, false);
            contentView.findViewById(R.id.select_text_colse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectMarketing.dismiss();
                }
            });
            sElectText = (TextView) contentView.findViewById(R.id.select_text);
            sElectText.setText("已选洗衣点" + selectTrueWashListNames.size() + "个");
            lvListSelect = (ListView) contentView.findViewById(R.id.lv_list_select);
            // The adapter is given the pick list itself, and every path that changes the picks
            // notifies it afterwards.
            selectLaundryBatchAdapter = new SelectLaundryBatchAdapter(this, selectTrueWashListNames);
            selectLaundryBatchAdapter.setCheckLaundryOnClinkLinsenter(new SelectLaundryBatchAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(WashListName washListName) {
                    // A tap in the popup always means removal, so the state is forced to unchecked
                    // before the shared handler runs.
                    washListName.setSelect(false);
                    addOrRemoveMarketing(washListName);
                    setSelectUI(selectTrueWashListNames.size());
                    selectLaundryBatchAdapter.notifyDataSetChanged();
                    if (selectLaundryAdapter != null) {
                        selectLaundryAdapter.notifyDataSetChanged();
                    }
                    // The popup closes when its last pick is removed.
                    if (selectTrueWashListNames.size() == 0) {
                        if (selectMarketing.isShowing()) {
                            selectMarketing.dismiss();
                        }
                    }
                }
            });

            lvListSelect.setAdapter(selectLaundryBatchAdapter);
            // 创建一个PopuWidow对象
            selectMarketing = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Dismissal by any route, including an outside tap, restores the window brightness
            // that was dimmed before showing.
            selectMarketing.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowsUtil.setWindowAlpa(SelectLaundryListActivity.this, false);
                }
            });
            // 设置透明背景
            selectMarketing.setBackgroundDrawable(new ColorDrawable(0));
            selectMarketing.setOutsideTouchable(true);
            selectMarketing.setTouchable(true);
        }
        if (selectMarketing != null && !selectMarketing.isShowing()) {
            // 设置好参数之后再show
            WindowsUtil.setWindowAlpa(SelectLaundryListActivity.this, true);
            selectMarketing.showAtLocation(llyButtonSelectLaundry, Gravity.BOTTOM, 0, 0);
        } else {
            // Already showing, so this call closes it.
            selectMarketing.dismiss();
        }

        selectMarketing.update();
    }

    /**
     * peekDecorView returns null before the window's decor exists, in which case nothing happens.
     * Any exception while hiding the keyboard is swallowed.
     */
    public void closeKeyboard() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Handles both the unfiltered and the search request. The value of pageNumber when the
     * response arrives decides how it is used.
     */
    class MyNetWorkInterface implements BaseNetWorkInterface<BaseListDate<WashListName>> {
        @Override
        public void success(BaseListDate<WashListName> result) {
            // A non-success code leaves the shown list as it was.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(result.getRetCode())) {
                washListNames.clear();
                if (result.getData() != null) {
                    dataStute(lvList, -1);
                    if (pageNumber == 1) {
                        // Search results never join the totals list.
                        washListNamesOne.addAll(result.getData());
                    }
                    washListNames.addAll(result.getData());
                    // Picks and fresh server entries are different objects, so each pick is found
                    // in the new list by equals through indexOf, and that entry is checked. Picks
                    // missing from this result stay picked.
                    for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                        selectTrueWashListNames.get(i).setSelect(true);
                        setSelectUI(selectTrueWashListNames.size());
                        int index = washListNames.indexOf(selectTrueWashListNames.get(i));
                        if (index != -1) {
                            washListNames.get(index).setSelect(true);
                        }
                    }
                    // The select-all icon is only switched on here, never off.
                    if (washListNamesOne.size() == selectTrueWashListNames.size()) {
                        remindTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_four_xuanzhong), null, null, null);
                    }
                    // The adapter and its click handler are made once, on the first response that
                    // carries data. Later responses only notify it, because washListNames is
                    // refilled in place.
                    if (selectLaundryAdapter == null) {
                        selectLaundryAdapter = new SeleLaundryAdapter(SelectLaundryListActivity.this, washListNames);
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
            // Runs even when the return code is not success. On the unfiltered request, an empty
            // shown list sends the user to NotLaundryActivity, whose result comes back through
            // onActivityResult.
            if (pageNumber == 1) {
                if (washListNames == null || washListNames.size() == 0) {
                    NotLaundryActivity.startNotLaundryActivity(SelectLaundryListActivity.this, BINDING_WITH_SELECT_NOT_PAGE);
                }
            }
        }

        @Override
        public void failed(Exception ex) {
            // Only switches the list area to the no-network view. The lists and picks are left as
            // they were.
            dataStute(lvList, NOT_NETWORK);
        }
    }


}
