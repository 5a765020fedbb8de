/*
 * Lets the user pick a billing month and page through that month's bills, with a total amount and
 * an order count above the list. The picker dialog stores the chosen month as yyyy-MM text in
 * toMouth. The search button, the reload button and the list's pull-down and pull-up each send
 * that month and a page number to the presenter, and GetBillLinsenter receives every reply. A
 * page-1 reply replaces the rows already loaded, while later pages add to them. A failed or
 * rejected page steps the page counter back, and no request goes out until a month has been
 * picked.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.listener.CustomListener;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.BillBeen;
import com.galdarix.washcallmanager.mvp.modle.been.BillListBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.ContrastivesBillPresent;
import com.galdarix.washcallmanager.mvp.view.adapter.BillListAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.OnTimeSelectListener;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerBuilder;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.TimePickerView;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HuntBillActivity extends BaseActivity  implements XListView.IXListViewListener{

    private TextView tvTime,tvHunt;
    private LinearLayout tvHuntBillLinearLayout;
    private XListView xlvBill;
    private TextView tvMoney,tvQuantity;
    private ContrastivesBillPresent contrastivesBillPresent = new ContrastivesBillPresent();
    /**
     * One listener instance serves every request, so it reads pageNumber when the reply arrives to
     * decide between replacing the rows and appending to them.
     */
    private GetBillLinsenter getBillLinsenter = new GetBillLinsenter();
    /**
     * Holds the rows from all pages loaded so far. The adapter is built over this same list, so
     * the list is cleared and filled in place rather than replaced.
     */
    private ArrayList<BillListBeen> billListBeens = new ArrayList<>();
    /**
     * Holds the picked month as yyyy-MM. It stays empty until the picker returns a date, and the
     * search and reload buttons and the list's pulls only query once it is non-empty.
     */
    private String toMouth = "";
    /**
     * Page to request next. It starts at 1, goes up on each pull-up and comes back down when that
     * page fails.
     */
    private int pageNumber = 1;
    private BillListAdapter billListAdapter;
     LinearLayout listDefaultView,reloadLayout,noDataLayout;
    Toolbar toolbar;

    @Override
    public IPresenter bindPresenter() {
        return contrastivesBillPresent;
    }

    /**
     * @param status 当前的状态
     */
    @Override
    public void dataStute(int status) {
        // Routes the status to the base class together with the bill list.
        super.dataStute(xlvBill, status);
    }
    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(LayoutInflater inflater) {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitleWithView("对账单搜索", 1,null);

        // Views looked up with the true flag are the ones onClick handles: the month field, the
        // search button and the reload button.
        tvTime = (TextView) findViewById(R.id.tv_time, true);
        tvHunt = (TextView) findViewById(R.id.tv_hunt, true);
        tvHuntBillLinearLayout= (LinearLayout) findViewById(R.id.hunt_bill_lin);
        // The total and count bar stays hidden until a reply brings at least one row.
        tvHuntBillLinearLayout.setVisibility(View.GONE);

        tvMoney = (TextView) findViewById(R.id.tv_momey);
        tvQuantity = (TextView) findViewById(R.id.tv_quantity);

        xlvBill = (XListView) findViewById(R.id.xlv_);
        xlvBill.setXListViewListener(this);
        xlvBill.setPullLoadEnable(true);
        xlvBill.setPullRefreshEnable(true);

        listDefaultView = (LinearLayout)findViewById(R.id.lly_list_defult_view);
        reloadLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
        noDataLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
        findViewById(R.id.reload_btn,true);
        super.addDefultView(reloadLayout,noDataLayout);

        // The screen opens in the has-data state, so neither the reload layout nor the no-data
        // layout shows before the first search.
        dataStute(HAVE_DATA);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hunt_bill;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                showPickerView();
                break;
            case R.id.tv_hunt:
            case R.id.reload_btn:
                // Each search starts again from page 1, so its reply clears the rows of any
                // earlier month.
                if(toMouth!=null&&toMouth.length()>0) {
                    pageNumber = 1;
                    contrastivesBillPresent.GetBillList(LoadUtil.LOAD_DEFULT,pageNumber+"",toMouth,getBillLinsenter);
                }else ToastUtil.showShortToast(this ,"请输入时间");
                break;

        }
    }
    TimePickerView timePickerView;
    private void showPickerView() { //时间选择器

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();// 起始时间
        // Sets the earliest date the picker allows. The latest is the current moment, set below
        // from selectedDate.
        startDate.set(1900, 1, 23);
        // The dialog is built only once and then reused, so later opens keep the wheels and
        // listeners set here.
        if (null == timePickerView) {
            TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {  //选中事件回调
                    // The picked date is reduced to its year and month by getTime, and that text
                    // is also shown in the month field.
                    toMouth = getTime(date);
                    tvTime.setText(toMouth);
                }
            });
            pvTime.setRangDate(startDate,selectedDate);
            pvTime.setDate(selectedDate);

            // The custom layout supplies its own finish and cancel buttons and its own title text.
            // The type flags further down follow the year, month, day, hour, minute and second
            // labels, so only the year and month wheels are turned on, matching the yyyy-MM text
            // kept in toMouth.
            timePickerView = pvTime.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                            TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                            TextView tv_text = (TextView) v.findViewById(R.id.iv_text);
                            tv_text.setText("对账月份");
                            tv_finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The selection is handed back before the dialog is dismissed.
                                    // Cancel only dismisses, leaving toMouth as it was.
                                    timePickerView.returnData();
                                    timePickerView.dismiss();
                                }
                            });
                            iv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    timePickerView.dismiss();
                                }
                            });
                        }
                    })
                    .setContentTextSize(18)
                    .setCancelText("取消")
                    .setSubCalSize(12)
                    .setSubmitText("确定")
                    .setTitleColor(getResources().getColor(R.color.text_color_defult))//标题文字颜色
                    .setTextColorCenter(getResources().getColor(R.color.app_blue)) //设置选中项文字颜色
                    .setTitleBgColor(getResources().getColor(R.color.app_line_defult_color)) //标题背景颜色
                    .setLineSpacingMultiplier(4.0f) //设置两横线之间的间隔倍数
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .isCyclic(true)//分别设置是否循环滚动
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(2f)
                    .setSubmitColor(getResources().getColor(R.color.app_blue))
                    .setCancelColor(getResources().getColor(R.color.app_blue))
                    .setTitleBgColor(getResources().getColor(R.color.app_background))
                    .setBgColor(Color.WHITE)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .isCenterLabel(false)
                    .build();
        }
        // Keeps the dialog from being shown again while it is already open.
        if(!timePickerView.isShowing())
        timePickerView.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示.

        // The pattern keeps only the year and month, so any day within a month gives the same
        // query text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 点击加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more pulls pass LOAD_ZERO, whereas the search and reload buttons pass LOAD_DEFULT.
        if (noMonthPicked()) return;
        // The counter moves before the request. If this page fails, the listener moves it back, so
        // the next pull asks for the same page again.
        pageNumber++;
        contrastivesBillPresent.GetBillList(LoadUtil.LOAD_ZERO,pageNumber+"",toMouth,getBillLinsenter);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (noMonthPicked()) return;
        pageNumber = 1;
        contrastivesBillPresent.GetBillList(LoadUtil.LOAD_ZERO,pageNumber+"",toMouth,getBillLinsenter);

    }
    /**
     * The list's pulls ask for nothing until a month is picked, as the search button does: the
     * pull is stopped and the same toast shows.
     */
    private boolean noMonthPicked() {
        // toMouth starts empty and is only assigned from the picker, so it is never null here.
        if (toMouth.length() > 0) return false;
        // The pull's indicator must be stopped here, because no reply will arrive to stop it.
        stopLoad();
        ToastUtil.showShortToast(this, "请输入时间");
        return true;
    }

    /**
     * Ends both the refresh indicator and the load-more indicator, whichever pull started the
     * request.
     */
    public void stopLoad(){
        xlvBill.stopLoadMore();
        xlvBill.stopRefresh();
    }

    class GetBillLinsenter implements BaseNetWorkInterface<BaseData<BillBeen>>{
        @Override
        public void failed(Exception e) {
            // For example, if page 3 fails, pageNumber drops to 2 and the next pull-up asks for
            // page 3 again. The summary bar is hidden while the network-error view shows.
            stopLoad();
            if(pageNumber>1) pageNumber--;
            dataStute(NOT_NETWORK);
            tvHuntBillLinearLayout.setVisibility(View.GONE);
        }
        @Override
        public void success(BaseData<BillBeen> billBeenBaseData) {
            stopLoad();
            // Only a reply with the success code touches the rows. Any other code just steps
            // pageNumber back, as failed does.
            if(NetworkResultCode.SUCCESS_NETWORK.equals(billBeenBaseData.getRetCode())) {
                if(billBeenBaseData.getData()!=null&&billBeenBaseData.getData().getBillSDTOList()!=null) {  //有数据

                    // On page 1 the rows are replaced, so a new search or a refresh does not stack
                    // onto old results.
                    if(pageNumber==1){
                        billListBeens.clear();
                    }
                    tvMoney.setText(getResources().getString(R.string.serch_laundry_qian)+billBeenBaseData.getData().getTotalSum());
                    // The count is updated only when the reply has a non-empty order sum;
                    // otherwise the previous text stays.
                    if(billBeenBaseData.getData().getOrderSum()!=null&&!"".equals(billBeenBaseData.getData().getOrderSum())){
                        tvQuantity.setText(getResources().getString(R.string.serch_statu_liang)+billBeenBaseData.getData().getOrderSum());
                    }


                    if(billBeenBaseData.getData().getBillSDTOList()!=null)
                    billListBeens.addAll(billBeenBaseData.getData().getBillSDTOList());
                    if(billListBeens.size()>0){
                        listDefaultView.setVisibility(View.GONE);
                        dataStute(-1);
                        tvHuntBillLinearLayout.setVisibility(View.VISIBLE);
                    }else {
                        tvHuntBillLinearLayout.setVisibility(View.GONE);
                        dataStute(NOT_DATA);
                    }
                    // The decision uses this page alone: fewer than 5 rows, for example 3, turns
                    // pull-up loading off, while 5 or more leaves it on.
                    if(billBeenBaseData.getData().getBillSDTOList().size() < 5)
                        xlvBill.setPullLoadEnable(false);
                    else  xlvBill.setPullLoadEnable(true);

                    // The adapter is created on the first reply that has a list. After that it is
                    // only told that billListBeens changed.
                    if(billListAdapter==null){
                        billListAdapter = new BillListAdapter(HuntBillActivity.this,billListBeens,-1);
                        xlvBill.setAdapter(billListAdapter);
                    }else billListAdapter.notifyDataSetChanged();
                }else {
                    // A reply without data or without a bill list shows the no-data state only
                    // when nothing was loaded before. Rows already loaded stay on screen.
                    if(billListBeens.size()==0){
                        tvHuntBillLinearLayout.setVisibility(View.GONE);
                        dataStute(NOT_DATA);
                    }

                }
            }else if(pageNumber>1) pageNumber--;
        }
    }
}
