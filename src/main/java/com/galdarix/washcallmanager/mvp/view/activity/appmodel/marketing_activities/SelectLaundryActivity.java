/*
 * Lets the user pick laundry points for a marketing activity and returns the picks to the caller
 * when the page is left. The caller's picks arrive as one string, which WashListName.strToMode
 * parses into selectTrueWashListNames. Search results fill washListNames, and each successful
 * search marks every result equal to a prior pick as selected. Taps in the result list and in the
 * popup of chosen items both go through addOrRemoveMarketing to keep the two lists in step, then
 * setSelectUI redraws the bottom bar. The checkbox in that bar opens and closes the popup, and
 * onPageBack writes the picks back as a string.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.marketing_activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.MarketingPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.SeleAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.SelectLaundryTrueAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class SelectLaundryActivity extends BaseActivity {
    private static final String TAG = "SelectLaundryActivity";
    /**
     * Created when the field is initialised, so bindPresenter hands out the same instance that
     * later sends the requests.
     */
    MarketingPresenter presenter = new MarketingPresenter();

    @Override
    public IPresenter bindPresenter() {
        return presenter;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_select_laundry;
    }
    Toolbar toolbar;

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    private EditText etCode;
    private TextView tvSousuo;
    private LinearLayout llyButtonSelectLaundry;
    private ListView lvList;
    private TextView tvRemind;
    private CheckBox cbShowSelectList;
    /**
     * Current search results, cleared and refilled on each successful search.
     */
    private ArrayList<WashListName> washListNames = new ArrayList<>();

    @Override
    public void initData() {
        // The first load searches with an empty keyword.
        presenter.getLaundryWashName("", new MyNetWorkInterface());
    }

    /**
     * Chosen points, newest first. They survive new searches because only washListNames is
     * cleared.
     */
    private ArrayList<WashListName> selectTrueWashListNames = new ArrayList<>();

    @Override
   public void initView(LayoutInflater layoutInflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Picks passed in by the caller under the same key that onPageBack writes the result to.
        String str = getIntent().getStringExtra("select_laundry_marketing_laundry_info");
        LogUtil.I(TAG, str);
        selectTrueWashListNames.addAll(WashListName.strToMode(str));
        reloadView = findViewById(R.id.utiles_reload_the);
        noDataView = findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn, true);
        super.addDefultView(reloadView, noDataView);

        etCode = (EditText) findViewById(R.id.et_code);
        tvSousuo = (TextView) findViewById(R.id.tv_sousuo, true);
        llyButtonSelectLaundry = (LinearLayout) findViewById(R.id.lly_button_select_laundry);
        lvList = (ListView) findViewById(R.id.lv_list);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        cbShowSelectList = (CheckBox) findViewById(R.id.cb_show_select_list);
        cbShowSelectList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showSelectList(isChecked);
            }
        });
        setToolbarTitleWithView("选择洗衣点",1, null);
        dataStute(lvList, -1);
    }
    View reloadView;
    View noDataView;

    SeleAdapter selectAdapter;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_sousuo:
                // The search text is trimmed. The reload button below repeats the same search with
                // whatever the field holds.
                if (etCode.getText()!=null){
                    String str = etCode.getText().toString().trim();
                    presenter.getLaundryWashName(str,new MyNetWorkInterface());
                }
                break;
            case R.id.reload_btn:
                String str = etCode.getText().toString().trim();
                presenter.getLaundryWashName(str,new MyNetWorkInterface());
                break;

        }
    }

    @Override
    public boolean onPageBack() {

        // Each pick becomes name, comma, id, exclamation mark, in list order. For example, A with
        // id 5 and B with id 7 give "A,5!B,7!", and no picks give an empty string.
        String str = "";
        for (int i = 0;i<selectTrueWashListNames.size();i++){
            str = str+selectTrueWashListNames.get(i).getName()+","+selectTrueWashListNames.get(i).getId()+"!";
        }
        LogUtil.I(TAG,str);
        Intent i = new Intent();
        i.putExtra("select_laundry_marketing_laundry_info",str);
        // The result is set on every back press, so the caller always receives the current
        // selection, even when it has not changed.
        setResult(ApiConstant.SELECT_LAUNDRY_MARKETING_RESULT_CODE,i);
        return super.onPageBack();

    }

    class MyNetWorkInterface implements BaseNetWorkInterface<BaseListDate<WashListName>> {


        @Override
        public void failed(Exception e) {
            dataStute(lvList, NOT_NETWORK);
        }


        @Override
        public void success(BaseListDate<WashListName> baseData) {
            // A non-success code keeps the previous results on screen.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())) {
                washListNames.clear();
                if (baseData.getData() != null) {
                    dataStute(lvList, -1);
                    washListNames.addAll(baseData.getData());
                    // Marks each prior pick and its equal search result as selected. indexOf uses
                    // equals, so a freshly loaded object still shows as checked.
                    for (int i = 0;i<selectTrueWashListNames.size();i++){
                        selectTrueWashListNames.get(i).setSelect(true);
               int position=washListNames.indexOf(selectTrueWashListNames.get(i));
                        if (position!=-1){
                            washListNames.get(position).setSelect(true);
                        }

                    }
                    // Built once. Its listener updates the selection and the bottom bar, and also
                    // the popup's list if the popup has been created.
                    if (selectAdapter == null) {
                        selectAdapter = new SeleAdapter(SelectLaundryActivity.this, washListNames);
                        lvList.setAdapter(selectAdapter);
                         selectAdapter.setCheckLaundryOnClinkLinsenter(new SeleAdapter.OnItemClinkLinsenter() {
                            @Override
                            public void onItemClinkLinsenter(WashListName washListName) {
                                addOrRemoveMarketing(washListName);
                                setSelectUI(selectTrueWashListNames.size());
                                if (selectTrueAdapter!=null){
                                    selectTrueAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                    } else {
                        selectAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Shows the no-data view whenever the results are empty after a response, whether or
            // not the code was a success.
            if (washListNames==null||washListNames.size()==0){
                dataStute(lvList, NOT_DATA);
            }
        }
    }

    /**
     * Copies the tapped item's select flag to every equal entry in the results. A selected item is
     * then put at the front of the picks unless an equal one is there already. A deselected item
     * is removed by equals, so the matching pick goes even if it is a different object.
     */
    private void addOrRemoveMarketing(WashListName washListName) {
        for (int i =0;i<washListNames.size();i++){
            if (washListNames.get(i).equals(washListName)){
                washListNames.get(i).setSelect(washListName.isSelect());
            }
        }
        LogUtil.I(TAG,washListName.isSelect()+"  "+selectTrueWashListNames.contains(washListName));
        if (washListName.isSelect()) {
            if (!selectTrueWashListNames.contains(washListName)) {
                selectTrueWashListNames.add(0, washListName);
            }
        } else {
            selectTrueWashListNames.remove(washListName);
        }
    }

    public void setSelectUI(int size) {
        // With picks, the bar shows the count on blue and enables the checkbox. With none, it
        // shows the hint, greys the bar, and disables the checkbox so the empty popup cannot be
        // opened.
        if (size>0){
            tvRemind.setText(getResources().getString(R.string.marketing_select_laundry_have_select)+size+"个");
            tvRemind.setTextColor(Color.WHITE);
            if (!cbShowSelectList.isEnabled()) {
                cbShowSelectList.setEnabled(true);
            }
            llyButtonSelectLaundry.setBackgroundColor(getResources().getColor(R.color.app_blue));
        }else {
            tvRemind.setText(getResources().getString(R.string.marketing_select_laundry_not_select));
            tvRemind.setTextColor(getResources().getColor(R.color.app_text_coler_9999));
            cbShowSelectList.setEnabled(false);
            llyButtonSelectLaundry.setBackgroundColor(getResources().getColor(R.color.select_laundry_not_select_background));
        }
    }
    SelectLaundryTrueAdapter selectTrueAdapter;
    PopupWindow selectPopup;
    View selectListView;
    /**
     * The popup and its adapter are built on the first call and reused afterwards.
     */
    public void showSelectList(boolean show){
        int viewHeight = 0;
        if (selectPopup==null){
            selectListView = LayoutInflater.from(this).inflate(R.layout.marketing_select_list_view, null, false);
            View viewTop = selectListView.findViewById(R.id.view_top);
            View viewButoom = selectListView.findViewById(R.id.view_button);
            lvListSelect = (ListView) selectListView.findViewById(R.id.lv_list_select);
            selectTrueAdapter = new SelectLaundryTrueAdapter(this,selectTrueWashListNames);
            selectTrueAdapter.setCheckLaundryOnClinkLinsenter(new SelectLaundryTrueAdapter.OnItemClinkLinsenter() {
                @Override
                public void onItemClinkLinsenter(WashListName washListName) {
                    // The flag is cleared first because addOrRemoveMarketing reads isSelect to
                    // decide on removal.
                    washListName.setSelect(false);
                    addOrRemoveMarketing(washListName);
                    setSelectUI(selectTrueWashListNames.size());
                    selectTrueAdapter.notifyDataSetChanged();
                    if (selectAdapter != null) {
                        selectAdapter.notifyDataSetChanged();
                    }
                    // Removing the last pick while the popup is open unchecks the box. The
                    // checkbox listener then calls showSelectList(false), which dismisses the
                    // popup.
                    if (selectTrueWashListNames.size()==0){
                        if (selectPopup.isShowing()){
                            cbShowSelectList.setChecked(false);
                        }

                    }
                }
            });
            lvListSelect.setAdapter(selectTrueAdapter);
            // A focusable popup with a background and outside touch enabled closes on a tap
            // outside it, and the dismiss listener below then unchecks the box.
            selectPopup = new PopupWindow(selectListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            selectPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            selectPopup.setOutsideTouchable(true);
            selectPopup.setTouchable(true);
            viewButoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both margin areas toggle the checkbox, so closing follows the same path as
                    // tapping the box.
                    cbShowSelectList.performClick();
                }
            });
            viewTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbShowSelectList.performClick();
                }
            });
            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Keeps the checkbox in step when the popup closes by itself.
                    cbShowSelectList.setChecked(false);
                }
            });
        }
        // measure(0,0) passes unspecified specs, giving the content's natural height, which is
        // needed to place the popup above the bar.
        selectListView.measure(0,0);
        viewHeight = selectListView.getMeasuredHeight();

        int[] location = new int[2];
        llyButtonSelectLaundry.getLocationOnScreen(location);
        // Shows the popup only when asked and not already showing. Every other case dismisses it,
        // e.g. when the box is unchecked. Its top is the bar's screen y minus the popup height,
        // e.g. 1800 - 600 = 1200.
        if (!selectPopup.isShowing()&&show) {
            llyButtonSelectLaundry.getLocationOnScreen(location);
            // show the popup right above the bottom bar
            selectPopup.showAtLocation(llyButtonSelectLaundry, Gravity.NO_GRAVITY, 0, location[1]-viewHeight);
        }else {
            selectPopup.dismiss();
        }
        selectPopup.update();
    }
    ListView lvListSelect;





}
