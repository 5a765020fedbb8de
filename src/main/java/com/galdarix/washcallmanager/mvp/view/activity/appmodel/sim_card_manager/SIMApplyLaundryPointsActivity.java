/*
 * Lets the user pick laundry points for a SIM card application. initData asks SIMPayPresenter for
 * the points, and MyBaseNetWorkInterface stores them in simLaundryLists along with the totals
 * laundryCount and simCardNum. The user can change the selection in four ways: toggling rows,
 * using the select-all control, picking on a separate list screen that returns through
 * onActivityResult, or removing rows in a bottom popup. Every path updates selectTrueWashListNames
 * and then mirrors it into the row flags, the select-all icon and setSelectUI. The confirm button
 * turns the selection into an all-or-list request and, after a confirmation dialog, opens
 * SIMApplyInvildEditInfoActivity with it.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMLaundryBean;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMLaundryList;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.SIMPayPresenter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMLaundryPointsAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.sim_card.SIMLaundryPointsSelectAdapter;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

/**
 * <h2>选择洗衣点</h2>
 */
public class SIMApplyLaundryPointsActivity extends BaseActivity {

    private Toolbar toolbar;
    private ListView xlvSimRefund;
    private TextView tvLaundryDonw;
    private LinearLayout rlyCheck;
    private TextView remindTextView;
    private TextView remindXuanTextView;
    private TextView queryTextView;

    private TextView tvLaundryA, tvSimZhang;

    /**
     * Returned from bindPresenter and used for both the first load and the reload button.
     */
    private SIMPayPresenter simPayPresenter = new SIMPayPresenter();

    /**
     * One callback instance serves every list request, so each response goes through the same
     * success and failed handling.
     */
    private MyBaseNetWorkInterface myBaseNetWorkInterface=new MyBaseNetWorkInterface();

    /**
     * Every laundry point from the last successful load; the select flags on its entries drive the
     * row checkmarks shown by simLaundryPointsAdapter.
     */
    private ArrayList<SIMLaundryList> simLaundryLists = new ArrayList<>();
    private SIMLaundryPointsAdapter simLaundryPointsAdapter;

    /**
     * The current selection. Single toggles and select-all insert at the front, while picks
     * returned from the list screen are appended at the end. Membership uses contains, indexOf and
     * remove, so it follows SIMLaundryList's equals.
     */
    private ArrayList<SIMLaundryList> selectTrueWashListNames = new ArrayList<>();
    /**
     * Built on the first showSelectList call. The popup views and adapter below stay null until
     * then, which is why the other methods null-check them before touching them.
     */
    private PopupWindow selectPopup;
    private View contentView;
    private TextView tvSimLaundryA, tvSimZhangKa;
    private ListView lvListSelect;
    private TextView remindTextViewBtn;

    private TextView remindXuanTextViewBtn;
    private TextView queryTextViewBtn;
    private SIMLaundryPointsSelectAdapter simLaundryPointsSelectAdapter;

    /**
     * Starts this screen without extras; the point list is always fetched here.
     */
    public static void startSIMApplyLaundryPointsActivity(Context context){
        Intent mIntent = new Intent(context, SIMApplyLaundryPointsActivity.class);
        context.startActivity(mIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sim_apply_laundry_points;
    }

    @Override
    public IPresenter bindPresenter() {
        return simPayPresenter;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
        // Confirm starts disabled and gray; only setSelectUI enables it, once the selection is
        // non-empty.
        queryTextView.setEnabled(false);
        queryTextView.setBackground(getDrawable(R.drawable.sp_bg_gray_25_dddd));

        simPayPresenter.getInvalidCardLaundryList(LoadUtil.LOAD_DEFULT,myBaseNetWorkInterface);
    }

    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        xlvSimRefund = (ListView) findViewById(R.id.xlv_sim_refund);
        // The views fetched with the extra true argument are the ones whose ids appear in onClick.
        tvLaundryDonw = (TextView) findViewById(R.id.tv_laundry_donw, true);

        tvLaundryA = (TextView) findViewById(R.id.tv_laundry_a);
        tvSimZhang = (TextView) findViewById(R.id.tv_sim_zhang);
        rlyCheck = (LinearLayout) findViewById(R.id.rly_check);
        remindTextView = (TextView) findViewById(R.id.tv_remind, true);
        remindXuanTextView = (TextView) findViewById(R.id.tv_remind_xuan, true);
        queryTextView = (TextView) findViewById(R.id.tv_query, true);
        // Binds the list to the base page's empty and error states, with the message shown when no
        // points are found.
        initViewForBasePage(xlvSimRefund, "未找到SIM卡过期的洗衣点");
        setTitle("选择洗衣点");
    }

    /**
     * Total number of points reported by the server. A selection counts as all only when its size
     * equals this number, not simLaundryLists.size().
     */
    private int laundryCount;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the list screen's result code is handled. Its extra carries that screen's copy of
        // the points with their select flags.
        if (resultCode == ApiConstant.SIM_LAUNDRY_LIST_RESULT_CODE) {

            ArrayList<SIMLaundryList> laundryLists = (ArrayList<SIMLaundryList>) data.getSerializableExtra("select_laundry_sim_info");

            // Merges the returned flags into the selection. Example: selected {A,B} and returned A
            // unselected, C selected gives {B,C}, because A is removed and C is appended.
            for (int i = 0; i < laundryLists.size(); i++) {

                if (selectTrueWashListNames.contains(laundryLists.get(i))) {
                    int indexOf = selectTrueWashListNames.indexOf(laundryLists.get(i));
                    if (i >= 0) {
                        if (!laundryLists.get(i).isSelect()) {
                            // Clears the flag on the stored entry as well, since the stored entry
                            // and the returned entry can be different objects.
                            selectTrueWashListNames.get(indexOf).setSelect(laundryLists.get(i).isSelect());
                            selectTrueWashListNames.remove(laundryLists.get(i));
                        }
                    }
                } else {
                    if (laundryLists.get(i).isSelect()) {
                        selectTrueWashListNames.add(laundryLists.get(i));
                    }
                }
            }

            // Copies each returned flag onto the matching entry of the full list so the main rows
            // show the same state.
            for (int i = 0; i < laundryLists.size(); i++) {
                if (simLaundryLists.contains(laundryLists.get(i))) {
                    int indexOf = simLaundryLists.indexOf(laundryLists.get(i));
                    if (i >= 0) {
                        simLaundryLists.get(indexOf).setSelect(laundryLists.get(i).isSelect());
                    }
                }
            }

            // The select-all icon is set checked only when the merged selection size reaches
            // laundryCount; otherwise it is set unchecked.
            if (laundryCount==selectTrueWashListNames.size()) {
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                if (remindTextViewBtn != null) {
                    remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                }
            }else{
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
                if (remindTextViewBtn != null) {
                    remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
                }
            }

            // Refreshes the counters and the confirm buttons before both lists redraw.
            setSelectUI(selectTrueWashListNames);

            if (simLaundryPointsAdapter != null) {
                simLaundryPointsAdapter.notifyDataSetChanged();
            }

            if (simLaundryPointsSelectAdapter != null) {
                simLaundryPointsSelectAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_laundry_donw:
                // Opens the list screen only once points have loaded, passing them with the
                // request code whose result onActivityResult handles.
                if (simLaundryLists.size() > 0) {
                    SIMSelectLaundryListActivity.startSIMSelectLaundryListActivity(this,simLaundryLists,ApiConstant.SIM_LAUNDRY_LIST_REQUEST_CODE);
                }
                break;
            case R.id.tv_query:
            case R.id.tv_query_btn:

                // Resets the request values on every click so nothing carries over from an earlier
                // confirm.
                isAll = "1";
                laundrys = "";
                numberOfSim = 0;


                if (selectTrueWashListNames.size() > 0) {

                    // With everything selected, the request sends isAll "1" and the server total
                    // simCardNum. Otherwise it sends isAll "2", the joined ids and the summed
                    // counts.
                    if (laundryCount  == selectTrueWashListNames.size()) {
                        isAll = "1";
                        numberOfSim=simCardNum;
                    } else {
                        isAll = "2";
                        for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                            // Ids are joined with a trailing comma; ids 12 and 15 give "12,15,".
                            laundrys += selectTrueWashListNames.get(i).getId() + ",";
                            // Each count must be a decimal integer string, or parseInt throws;
                            // counts "3" and "5" give 8.
                            numberOfSim= numberOfSim+ Integer.parseInt(selectTrueWashListNames.get(i).getCount());
                        }
                    }
                }


                // Shows the SIM total for the user to check. Only confirming continues; the cancel
                // action has no listener.
                ShowPopDialog.showOptionDialogLow(this, "您本次申请的SIM卡数量" + numberOfSim + "张，请核对数量", "确定", "取消", R.color.app_zhexian_blue, R.color.classroom_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the count as text, then an empty string, the isAll flag, the id
                        // list and the number 1 to the edit screen.
                        SIMApplyInvildEditInfoActivity.startToApplyInvildCardEdit(SIMApplyLaundryPointsActivity.this, numberOfSim + "", "",
                                isAll, laundrys, 1);
                    }
                }, null);


                break;
            case R.id.tv_remind:
                addALLMarketing();
                break;
            case R.id.tv_remind_xuan:
                // The selected-items popup opens only when something is selected.
                if (selectTrueWashListNames.size() > 0) {
                    showSelectList();
                }
                break;
            // Re-requests the list through the same callback, which rebuilds simLaundryLists and
            // re-marks the current selection.
            case R.id.reload_btn:
                simPayPresenter.getInvalidCardLaundryList(LoadUtil.LOAD_DEFULT,myBaseNetWorkInterface);
                break;
        }
    }

    /**
     * Syncs every control with the given selection. A non-empty list enables both confirm buttons
     * and shows the count; an empty list disables them and hides the count. Popup controls are
     * updated only once they exist.
     */
    public void setSelectUI(ArrayList<SIMLaundryList> parameterList) {
        if (parameterList.size() > 0) {
            queryTextView.setEnabled(true);
            queryTextView.setBackground(getDrawable(R.drawable.sp_bg_blue_25));
            queryTextView.setTextColor(getColor(R.color.white));
            remindXuanTextView.setVisibility(View.VISIBLE);
            remindXuanTextView.setText("已选:  " + parameterList.size());

            if (queryTextViewBtn != null) {
                queryTextViewBtn.setEnabled(true);
                queryTextViewBtn.setBackground(getDrawable(R.drawable.sp_bg_blue_25));
                queryTextViewBtn.setTextColor(getColor(R.color.white));
            }

            if (remindXuanTextViewBtn != null) {
                remindXuanTextViewBtn.setVisibility(View.VISIBLE);
                remindXuanTextViewBtn.setText("已选:  " + parameterList.size());
            }

            if (tvSimLaundryA != null) {
                tvSimLaundryA.setText("" + parameterList.size());
            }

            // Sums the per-point SIM counts for the popup; counts "2", "4" and "1" show 7.
            int simCount = 0;
            for (int i = 0; i < parameterList.size(); i++) {
                simCount =simCount+ Integer.parseInt(parameterList.get(i).getCount());
            }

            if (tvSimZhangKa != null) {
                tvSimZhangKa.setText(""+simCount);
            }
        } else {
            queryTextView.setEnabled(false);
            queryTextView.setBackground(getDrawable(R.drawable.sp_bg_gray_25_dddd));
            queryTextView.setTextColor(getColor(R.color.app_zhexian_bbbbbb));

            if (queryTextViewBtn != null) {
                queryTextViewBtn.setEnabled(false);
                queryTextViewBtn.setBackground(getDrawable(R.drawable.sp_bg_gray_25_dddd));
                queryTextViewBtn.setTextColor(getColor(R.color.app_zhexian_bbbbbb));
            }

            // INVISIBLE rather than GONE keeps the hidden count's space in the layout.
            remindXuanTextView.setVisibility(View.INVISIBLE);
            remindXuanTextView.setText("");

            if (remindXuanTextViewBtn != null) {
                remindXuanTextViewBtn.setVisibility(View.INVISIBLE);
                remindXuanTextViewBtn.setText("");
            }
        }
    }

    /**
     * Builds the popup on the first call, then toggles it. A call while it is showing dismisses
     * it; otherwise it dims the window and shows it at the bottom of rlyCheck.
     */
    public void showSelectList() {
        if (selectPopup == null) {

            contentView = LayoutInflater.from(this).inflate(R.layout.laundry_sim_points_select_view, null, false);

            View sim_select_text_colse = contentView.findViewById(R.id.sim_select_text_colse);

            sim_select_text_colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPopup.dismiss();
                }
            });

            tvSimLaundryA = (TextView) contentView.findViewById(R.id.tv_sim_laundry_a);
            tvSimZhangKa = (TextView) contentView.findViewById(R.id.tv_sim_zhang_ka);
            remindTextViewBtn = (TextView) contentView.findViewById(R.id.tv_remind_btn);

            remindXuanTextViewBtn = (TextView) contentView.findViewById(R.id.tv_remind_xuan_btn);
            queryTextViewBtn = (TextView) contentView.findViewById(R.id.tv_query_btn);
            // Routes the popup's confirm button to this activity's onClick, so it runs the same
            // tv_query_btn branch as the main confirm.
            queryTextViewBtn.setOnClickListener(this);

            // Sets only the checked icon here; otherwise the button keeps the icon from its
            // layout.
            if (laundryCount == selectTrueWashListNames.size()) {
                remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
            }

            // Select-all inside the popup. If the action leaves nothing selected, the popup
            // closes, since it would have no rows.
            remindTextViewBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addALLMarketing();

                    if (selectTrueWashListNames.size() == 0) {
                        if (selectPopup.isShowing()) {
                            selectPopup.dismiss();
                        }
                    }
                }
            });
            // Fills the popup counters and buttons from the current selection before it is first
            // shown.
            setSelectUI(selectTrueWashListNames);

            lvListSelect = (ListView) contentView.findViewById(R.id.lv_sim_list_select);
            simLaundryPointsSelectAdapter = new SIMLaundryPointsSelectAdapter(this, selectTrueWashListNames);

            simLaundryPointsSelectAdapter.setOnItemClickListener(new SIMLaundryPointsSelectAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SIMLaundryList simLaundryList) {
                    // A tap in the popup always means removal, so the flag is cleared before
                    // addOrRemoveMarketing reads it.
                    simLaundryList.setSelect(false);

                    addOrRemoveMarketing(simLaundryList);

                    setSelectUI(selectTrueWashListNames);
                    simLaundryPointsSelectAdapter.notifyDataSetChanged();
                    simLaundryPointsAdapter.notifyDataSetChanged();
                    if (selectTrueWashListNames.size() == 0) {
                        if (selectPopup.isShowing()) {
                            selectPopup.dismiss();
                        }
                    }
                }
            });
            lvListSelect.setAdapter(simLaundryPointsSelectAdapter);


            // The final true makes the popup focusable.
            selectPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,  true);

            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowsUtil.setWindowAlpa(SIMApplyLaundryPointsActivity.this, false);
                }
            });

            // A transparent background drawable is set on the popup.
            selectPopup.setBackgroundDrawable(new ColorDrawable(0));

            selectPopup.setOutsideTouchable(false);

            selectPopup.setTouchable(true);

        }


        if (selectPopup != null) {
            if (selectPopup.isShowing()) {
                selectPopup.dismiss();
            } else {
                // Dims the activity before showing; the dismiss listener restores it however the
                // popup closes.
                WindowsUtil.setWindowAlpa(this, true);
                selectPopup.showAtLocation(rlyCheck, Gravity.BOTTOM, 0, 0);
            }
        }

        selectPopup.update();
    }

    /**
     * Applies one point's current select flag. It copies the flag to the full-list entry with the
     * same id, then adds the point to the front of the selection or removes it. Callers redraw the
     * adapters afterwards.
     */
    private void addOrRemoveMarketing(SIMLaundryList simLaundryList) {


        for (int i = 0; i < simLaundryLists.size(); i++) {
            // Matches by id string, so the flag is copied even when the two objects differ.
            if (simLaundryLists.get(i).getId().equals(simLaundryList.getId())) {
                simLaundryLists.get(i).setSelect(simLaundryList.isSelect());
            }
        }


        if (simLaundryList.isSelect()) {
            if (!selectTrueWashListNames.contains(simLaundryList)) {
                selectTrueWashListNames.add(0, simLaundryList);
            }

            // Adding can only turn the select-all icon on, and only when the selection size
            // reaches laundryCount.
            if (laundryCount ==selectTrueWashListNames.size()) {
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                if (remindTextViewBtn != null) {
                    remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                }
            }
        } else {
            // Any removal means not everything is selected, so both icons show unchecked.
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
            if (remindTextViewBtn != null) {
                remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
            }
            selectTrueWashListNames.remove(simLaundryList);
        }
    }

    /**
     * Acts as a select-all toggle. A full selection is cleared; a partial one is filled with every
     * missing point at the front; an empty one receives all points in list order. It then
     * refreshes the counters and both lists.
     */
    private void addALLMarketing() {


        if (selectTrueWashListNames.size() > 0) {

            if (laundryCount == selectTrueWashListNames.size()) {
                remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);

                if (remindTextViewBtn != null) {
                    remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_weixuanzhong), null, null, null);
                }

                // Unselects and removes every loaded point. Selected entries that are not in
                // simLaundryLists, such as ones kept from a list screen result, stay in the
                // selection.
                for (int i = 0; i < simLaundryLists.size(); i++) {
                    simLaundryLists.get(i).setSelect(false);
                    selectTrueWashListNames.remove(simLaundryLists.get(i));
                }
            } else {
                for (int i = 0; i < simLaundryLists.size(); i++) {
                    // Only missing points are added, so points already selected are not
                    // duplicated.
                    if (!selectTrueWashListNames.contains(simLaundryLists.get(i))) {
                        remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                        if (remindTextViewBtn != null) {
                            remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                        }
                        simLaundryLists.get(i).setSelect(true);
                        selectTrueWashListNames.add(0, simLaundryLists.get(i));
                    }
                }
            }
        } else {
            remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
            if (remindTextViewBtn != null) {
                remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
            }
            // Points are added in list order here, unlike the partial case, which inserts each
            // missing point at the front.
            selectTrueWashListNames.addAll(simLaundryLists);
            for (int i = 0; i < simLaundryLists.size(); i++) {
                simLaundryLists.get(i).setSelect(true);
            }
        }


        setSelectUI(selectTrueWashListNames);


        if (simLaundryPointsAdapter != null) {
            simLaundryPointsAdapter.notifyDataSetChanged();
        }


        if (simLaundryPointsSelectAdapter != null) {
            simLaundryPointsSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Server total of SIM cards; the request sends it instead of a sum when every point is
     * selected.
     */
    private int simCardNum;
    /**
     * Kept as fields so the confirm dialog's listener reads the values computed in the same click.
     */
    private String isAll = "1";
    private String laundrys = "";

    private int numberOfSim=0;


    /**
     * Handles the list response. A success code replaces the points, reads the totals and re-marks
     * the existing selection; a failure hides the bottom bar and shows the network error state.
     */
    private class MyBaseNetWorkInterface implements BaseNetWorkInterface<BaseData<SIMLaundryBean>>{

        @Override
        public void success(BaseData<SIMLaundryBean> data) {

            // Other response codes leave the list and the selection unchanged.
            if (NetworkResultCode.SUCCESS_NETWORK.equals(data.getRetCode())) {
                rlyCheck.setVisibility(View.VISIBLE);
                // Clears the list before refilling it, so a reload never duplicates points.
                simLaundryLists.clear();

                if (data.getData() != null) {
                    if (data.getData().getDataList() != null) {
                        simLaundryLists.addAll(data.getData().getDataList());
                    }

                    // Each total is parsed from its string form, falling back to "0" when
                    // StringUtil.strIsNotNull rejects that string; a non-numeric value makes
                    // parseInt throw.
                    laundryCount = Integer.parseInt(StringUtil.strIsNotNull("" + data.getData().getLaundryCount()) ? "" + data.getData().getLaundryCount() : "0");
                    simCardNum = Integer.parseInt(StringUtil.strIsNotNull("" + data.getData().getSimCardNum()) ? "" + data.getData().getSimCardNum() : "0");

                    tvLaundryA.setText("" + laundryCount);
                    tvSimZhang.setText("" + simCardNum);


                    // After a reload, re-marks the kept selection in the new list. Entries that
                    // indexOf cannot find there stay selected but have no row.
                    for (int i = 0; i < selectTrueWashListNames.size(); i++) {
                        selectTrueWashListNames.get(i).setSelect(true);
                        setSelectUI(selectTrueWashListNames);

                        int indexOf = simLaundryLists.indexOf(selectTrueWashListNames.get(i));

                        if (indexOf != -1) {
                            simLaundryLists.get(indexOf).setSelect(true);
                        }
                    }


                    // Only sets the checked icon when the kept selection covers every point;
                    // nothing resets it otherwise.
                    if (laundryCount == selectTrueWashListNames.size()) {
                        remindTextView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                        if (remindTextViewBtn != null) {
                            remindTextViewBtn.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.cion_xuanzhong), null, null, null);
                        }
                    }

                    // The adapter is created and bound on the first success only. Later loads
                    // reuse it and just notify, since it was given simLaundryLists, which is
                    // refilled in place.
                    if (simLaundryPointsAdapter == null) {
                        simLaundryPointsAdapter = new SIMLaundryPointsAdapter(SIMApplyLaundryPointsActivity.this, simLaundryLists);
                        xlvSimRefund.setAdapter(simLaundryPointsAdapter);

                        simLaundryPointsAdapter.setOnItemClickListener(new SIMLaundryPointsAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int type, SIMLaundryList simLaundryList) {

                                // type 1 opens the laundry point's detail page, and 2 toggles
                                // its selection.
                                switch (type) {
                                    case 1:
                                        SIMApplyInvaildActivity.startActivityOfBillDetail(SIMApplyLaundryPointsActivity.this, "", simLaundryList.getId(), simLaundryList.getName());
                                        break;
                                    case 2:
                                        // Applies the flag the row carries when the click arrives,
                                        // then refreshes the counters and the popup list.
                                        addOrRemoveMarketing(simLaundryList);
                                        setSelectUI(selectTrueWashListNames);
                                        if (simLaundryPointsSelectAdapter != null) {
                                            simLaundryPointsSelectAdapter.notifyDataSetChanged();
                                        }
                                        break;
                                }
                            }
                        });

                    } else {
                        simLaundryPointsAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Runs after every response, success or not. An empty list hides the bottom bar and
            // shows the no-data state.
            if (simLaundryLists.size() == 0) {
                rlyCheck.setVisibility(View.GONE);
                dataStute(NOT_DATA);
            }

        }

        @Override
        public void failed(Exception e) {
            // Any request failure hides the bottom bar and switches to the network error state;
            // the current list is left as it was.
            rlyCheck.setVisibility(View.GONE);
            dataStute(NOT_NETWORK);
        }
    }

}
