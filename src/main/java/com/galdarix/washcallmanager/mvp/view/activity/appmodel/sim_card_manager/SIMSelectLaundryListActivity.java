/*
 * Lets the user search a laundry-point list handed in by the caller, tick matching points, and
 * send the current search results back. Each non-empty edit of the toolbar search box filters the
 * passed list by name substring into simLaundryListsSelect and totals their card counts. It then
 * shows the matches through one adapter that is created once and reused. Selection is tracked
 * twice: in selectTrueWashListNames and in each item's select flag. The search, per-item toggle,
 * select-all and clear paths keep these in step and refresh the confirm button through
 * setSelectUI.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMLaundryList;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMLaundryPointsAdapter;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class SIMSelectLaundryListActivity extends BaseActivity {

    private Toolbar toolbar;
    private EditText etSearchClass;
    private ImageView ivSearch;
    private TextView tvCancle;
    private ImageView ivImage;

    //区域布局
    private LinearLayout utiles_temporarily_no_data, //空白页面
            not_network;// 网络故障页面
    private TextView remindTextView,
            queryTextView,
            tvSimLaundryA,
            tvSimZhangKa;

    private LinearLayout rlyCheck;

    private ListView xlvSimRefund;
    private SIMPayPresenter simPayPresenter = new SIMPayPresenter();
    private ArrayList<SIMLaundryList> simLaundryLists = new ArrayList<>();
    //执行搜索的时候
    private ArrayList<SIMLaundryList> simLaundryListsSelect = new ArrayList<>();
    //已经选择的洗衣点
    private ArrayList<SIMLaundryList> selectTrueWashListNames = new ArrayList<>();
    private TextView tvSelectData;
    private String tittleName = "";//搜索的字符串
    private int sImNum = 0;//搜索结果的SIM卡数量
    private SIMLaundryPointsAdapter simLaundryPointsAdapter;

    /**
     * Stores the list under "select_laundry_sim_info", the key initView reads it back from. It
     * starts this screen for a result, so the caller gets the returned list in onActivityResult
     * with the given requestCode.
     */
    public static void startSIMSelectLaundryListActivity(BaseActivity mContext, ArrayList<SIMLaundryList> selectLaundryListsSIM, int requestCode) {
        Intent intent = new Intent(mContext, SIMSelectLaundryListActivity.class);
        intent.putExtra("select_laundry_sim_info", selectLaundryListsSIM);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        return simPayPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_laundry_list;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        //键盘搜索键触发搜索按钮
        etSearchClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is forwarded, as a click on the search icon.
                // Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ivSearch.performClick();
                }
                return false;
            }
        });
        etSearchClass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {
                // Only non-empty text runs a search. Clearing the box by typing leaves the last
                // results and the clear icon on screen, because nothing here resets them.
                if (etSearchClass.getText().toString().length() > 0) {
                    tittleName = etSearchClass.getText() == null ? "" : etSearchClass.getText().toString();
                    searchLaundry(tittleName);
                    ivImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = findViewById(R.id.toolbar);

        // The caller must pass an ArrayList here. If the extra is missing, this is null and
        // searchLaundry fails on its size() call.
        simLaundryLists = (ArrayList<SIMLaundryList>) getIntent().getSerializableExtra("select_laundry_sim_info");

        // The toolbar gets the inflated search layout, so the search box, search icon, cancel and
        // clear views below are looked up after this call.
        setToolbarView(View.inflate(this, R.layout.search_ed_room, null));
        etSearchClass = findViewById(R.id.et_search_class);
        etSearchClass.setHint("请输入洗衣点名称");
        ivSearch = (ImageView) findViewById(R.id.iv_search, true);
        tvCancle = (TextView) findViewById(R.id.tv_cancle, true);
        ivImage = (ImageView) findViewById(R.id.iv_image, true);
        // The clear icon stays hidden until the first non-empty edit makes it visible.
        ivImage.setVisibility(View.GONE);
        remindTextView = (TextView) findViewById(R.id.tv_remind, true);
        queryTextView = (TextView) findViewById(R.id.tv_query, true);
        tvSimLaundryA = findViewById(R.id.tv_sim_laundry_a);
        tvSimZhangKa = findViewById(R.id.tv_sim_zhang_ka);
        rlyCheck = findViewById(R.id.rly_check);

        xlvSimRefund = findViewById(R.id.xlv_sim_refund);

        not_network = findViewById(R.id.utiles_reload_the);
        utiles_temporarily_no_data = findViewById(R.id.utiles_temporarily_no_data);
        tvSelectData = findViewById(R.id.tv_select_data);
        tvSelectData.setText("未找到该洗衣点");
        addDefultView(xlvSimRefund, not_network, utiles_temporarily_no_data);
        //初始化布局
        dataStute(INIT_VIEW);
    }

    @Override
    public void dataStute(int stute) {
        super.dataStute(xlvSimRefund, stute);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Resets the screen to its initial state. The setText("") call fires onTextChanged,
            // but the empty-length check there stops it from searching again.
            case R.id.iv_image:
                etSearchClass.setText("");
                ivImage.setVisibility(View.GONE);
                if (simLaundryListsSelect != null) {
                    simLaundryListsSelect.clear();
                }
                if (selectTrueWashListNames != null) {
                    selectTrueWashListNames.clear();
                }
                if (simLaundryPointsAdapter != null) {
                    simLaundryPointsAdapter.notifyDataSetChanged();
                }
                sImNum = 0;
                tvSimLaundryA.setText("0");
                tvSimZhangKa.setText(sImNum+"");
                // The selection was just cleared, so this passes 0 and disables the confirm
                // button.
                setSelectUI(selectTrueWashListNames.size());
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
                dataStute(INIT_VIEW);
                closeKeyboard();
                break;
            case R.id.tv_remind:
                //全选或取消全选搜索结果
                addALLMarketing();
                break;
            case R.id.tv_query:
                //返回搜索结果
                if (simLaundryListsSelect.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("select_laundry_sim_info", simLaundryListsSelect);
                    setResult(ApiConstant.SIM_LAUNDRY_LIST_RESULT_CODE, intent);
                    finish();
                }
                break;
            case R.id.tv_cancle:
                SIMSelectLaundryListActivity.this.finish();
                break;
        }
    }
    /**
     * peekDecorView returns null before the window's decor exists, and then there is nothing to
     * hide. Any exception from the input service is swallowed.
     */
    public void closeKeyboard() {
        try {
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }
    /**
     * 根据名称查询洗衣点
     */
    public void searchLaundry(String tittleName) {
        // Example: the list holds "A1" with count "3", "B2" with count "5" and "A3" with count
        // "2". A query of "A" keeps A1 and A3, so the point total shows 2 and sImNum becomes 5. A
        // count that is not a number makes Integer.parseInt throw NumberFormatException.
        if (tittleName.length() <= 0) {
            return;
        }
        if (simLaundryLists.size() <= 0) {
            return;
        }
        rlyCheck.setVisibility(View.VISIBLE);
        simLaundryListsSelect.clear();
        sImNum = 0;
        for (int i = 0; i < simLaundryLists.size(); i++) {
            if (simLaundryLists.get(i).getName().contains(tittleName)) {
                // Items already flagged as selected in the passed list join the selection once.
                // contains relies on SIMLaundryList.equals to detect a duplicate.
                if (simLaundryLists.get(i).isSelect() && !selectTrueWashListNames.contains(simLaundryLists.get(i))) {
                    //在已经选择的列表中
                    selectTrueWashListNames.add(simLaundryLists.get(i));
                }
                simLaundryListsSelect.add(simLaundryLists.get(i));
                sImNum += Integer.parseInt(simLaundryLists.get(i).getCount());
            }
        }
        //判断数据是否为空
        if (simLaundryListsSelect.size() == 0) {
            dataStute(NOT_DATA);
        } else {
            dataStute(HAVE_DATA);

            tvSimLaundryA.setText(simLaundryListsSelect.size() + "");
            tvSimZhangKa.setText(sImNum+"");
            // The selection can hold items from earlier searches that are not in the current
            // results. For those, indexOf gives -1 and only the selection copy is flagged.
            for (int j = 0;j <selectTrueWashListNames.size(); j++){
                selectTrueWashListNames.get(j).setSelect(true);
                setSelectUI(selectTrueWashListNames.size());
                int index = simLaundryListsSelect.indexOf(selectTrueWashListNames.get(j));
                if (index != -1){
                    simLaundryListsSelect.get(index).setSelect(true);
                }
            }
            // This compares sizes only. When the counts match, the select-all icon shows as
            // checked.
            if (simLaundryListsSelect.size() == selectTrueWashListNames.size()) {
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
            }
            // The adapter wraps simLaundryListsSelect itself. Later searches clear and refill that
            // same list in place, so a notify call is enough to redraw it.
            if (simLaundryPointsAdapter == null) {
                //设置Adapter 显示列表
                simLaundryPointsAdapter = new SIMLaundryPointsAdapter(SIMSelectLaundryListActivity.this, simLaundryListsSelect);
                xlvSimRefund.setAdapter(simLaundryPointsAdapter);
                simLaundryPointsAdapter.setOnItemClickListener(new SIMLaundryPointsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, SIMLaundryList simLaundryList) {
                        // Type 1 opens the point's detail screen with its id and name. Type 2
                        // applies the item's current select flag to the selection and refreshes
                        // the confirm button.
                        switch (type) {
                            case 1:
                                //点击列表跳转到详情页面
                                SIMApplyInvaildActivity.startActivityOfBillDetail(SIMSelectLaundryListActivity.this, "",simLaundryList.getId(),simLaundryList.getName());
                                break;
                            case 2:
                                addOrRemoveMarketing(simLaundryList);
                                setSelectUI(selectTrueWashListNames.size());
                                break;
                        }
                    }
                });
            } else {
                simLaundryPointsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Reads the flag already set on data, copies it onto equal entries in the results, and then
     * adds data to or removes it from the selection. A selected item goes to the front of the
     * selection, and only if it is not already there.
     */
    private void addOrRemoveMarketing(SIMLaundryList data) {
        for (int i = 0; i < simLaundryListsSelect.size(); i++) {
            if (simLaundryListsSelect.get(i).equals(data)) {
                simLaundryListsSelect.get(i).setSelect(data.isSelect());
            }
        }
        if (data.isSelect()) {
            if (!selectTrueWashListNames.contains(data)) {
                selectTrueWashListNames.add(0, data);
            }
            if (simLaundryListsSelect.size() == selectTrueWashListNames.size()){
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
            }
        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
            selectTrueWashListNames.remove(data);
        }
    }

    /**
     * Three cases. With 3 results and 3 selected, it unticks all 3. With 3 results and 1 selected,
     * it ticks the 2 missing ones and puts them at the front of the selection. With nothing
     * selected, it ticks all results.
     */
    private void addALLMarketing() {
        if (selectTrueWashListNames.size() > 0) {
            if (simLaundryListsSelect.size() == selectTrueWashListNames.size()) {
                //已全选时取消全部选中
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
                for (int i = 0; i < simLaundryListsSelect.size(); i++) {
                    simLaundryListsSelect.get(i).setSelect(false);
                    // Only items in the current results are removed. Selected items that came from
                    // an earlier search stay in the selection.
                    selectTrueWashListNames.remove(simLaundryListsSelect.get(i));
                }
            } else {
                for (int j = 0; j < simLaundryListsSelect.size(); j++) {
                    if (!selectTrueWashListNames.contains(simLaundryListsSelect.get(j))) {
                        remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                        simLaundryListsSelect.get(j).setSelect(true);
                        selectTrueWashListNames.add(0, simLaundryListsSelect.get(j));
                    }
                }
            }
        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
            selectTrueWashListNames.addAll(simLaundryListsSelect);
            for (int i = 0; i < simLaundryListsSelect.size(); i++) {
                simLaundryListsSelect.get(i).setSelect(true);
            }
        }
        setSelectUI(selectTrueWashListNames.size());
        if (simLaundryPointsAdapter != null) {
            simLaundryPointsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The confirm button is enabled and styled blue only when at least one item is selected.
     * Otherwise it is disabled and gray.
     */
    public void setSelectUI(int selectSize) {
        if (selectSize > 0) {
            queryTextView.setEnabled(true);
            queryTextView.setBackground(getDrawable(R.drawable.sp_bg_blue_25));
            queryTextView.setTextColor(getColor(R.color.white));
        } else {
            queryTextView.setEnabled(false);
            queryTextView.setBackground(getDrawable(R.drawable.sp_bg_gray_25_dddd));
            queryTextView.setTextColor(getColor(R.color.app_zhexian_bbbbbb));
        }
    }

}
