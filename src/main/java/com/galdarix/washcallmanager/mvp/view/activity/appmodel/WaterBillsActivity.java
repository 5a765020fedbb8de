/*
 * An Android screen that shows one of four lists, chosen by an integer page type in the launching
 * Intent: all bills by year, today's bills, one month's bills, or today's orders. initView reads
 * the type and optional parameters and sets which header views, title and help icon appear.
 * initData starts loading; the all-bills type first fetches a year list, and that callback then
 * requests the bills. Each response listener converts the server items with dataMoudelChange into
 * one shared display list that backs the adapter. The listeners, pull-to-refresh, load-more and
 * the failure path all read and adjust the shared pageNumber.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.RequestNetWork;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.AllBillsBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillAndOrderListShowBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillsOrOrderBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.BillsPagePassingParametersBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.ToDayOrderDetailsBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.TodayBillBeen;
import com.galdarix.washcallmanager.mvp.modle.been.order_bill.TodayOrderBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.H5Constant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.WaterBillsType;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.presenter.app_manager.WaterBillsPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.BillsYearListAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.TodayOrderListAdapter;
import com.galdarix.washcallmanager.mvp.view.adapter.WaterBillsAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 流水与订单列表页
 *
 */
public class WaterBillsActivity
		extends BaseActivity
		implements XListView.IXListViewListener {
	private static final String TAG = "WaterBillsActivity";
	/**
	 * Code of the WaterBillsType read from the Intent, defaulting to 1; every branch converts it
	 * with getEnumByCode to choose its behaviour.
	 */
	private int waterBillsType;
	/**
	 * Optional launch parameters, null when the caller passed none; month mode reads its time and
	 * money from it and skips its request when it is null.
	 */
	private BillsPagePassingParametersBeen billsPagePassingParametersBeen;
	private TextView tvTime;
	private ImageView ivDropDown;
	private View viewTopCenter;
	private TextView tvWaterBills;
	private TextView tvTimeTitle;
	private TextView tvOrderSerialNumber;
    private TextView tvOrderMoney;
    private XListView lvOrderList;

    private WaterBillsPresenter waterBillsPresenter;
	/**
	 * One-based page counter shared by every request type: refresh and reload set it to 1,
	 * load-more raises it before requesting, and empty or failed later pages lower it again so the
	 * next attempt asks for the same page.
	 */
	private int pageNumber = 1;
	private ArrayList<BillsOrOrderBeen> billsOrOrderBeens = new ArrayList<>();
	/**
	 * Backing list handed to whichever adapter is created; listeners clear and append to this same
	 * instance and then call notifyDataSetChanged, so it must never be replaced by a new list.
	 */
	private ArrayList<BillAndOrderListShowBeen> andOrderListShowBeens = new ArrayList<>();
	TodayOrderListAdapter todayOrderListAdapter;
    /**
     * Shared by the three bill modes; created on the first non-empty response with that mode's
     * page type and only notified afterwards.
     */
    private WaterBillsAdapter billListAdapter;

	/**
	 * Response listeners are created lazily in getNetWork and reused for every later page.
	 */
	MyAllLisener allListener;
	MyTodayLisener todayListener;
	MyMonthLisener monthListener;
	MyTodayOrderLisener todayOrderListener;

	LinearLayout dateAllMoneyLayout;//时间，流水金额布局
	LinearLayout titleLayout;//表头布局
	LinearLayout reloadLayout;
	LinearLayout noDataLayout;
	/**
	 * Used only as the divider of the today-orders list, where the list height is also set to 5dp.
	 */
	Drawable dividerDrawable;

	@Override
	public WaterBillsPresenter bindPresenter() {
		// Creates the presenter once and keeps it in the field that initData, onClick and
		// getNetWork call through.
		if(waterBillsPresenter == null){
			waterBillsPresenter = new WaterBillsPresenter();
		}
		return waterBillsPresenter;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_water_bills;
	}

	public static void startWaterBillsActivity(Context context, int waterBillsType,
			BillsPagePassingParametersBeen billsPagePassingParametersBeen){
		// The parameters bean goes into the Intent only when non-null, so initView then reads null
		// for "waterBillDate".
		SoftReference<Context> contextSoftReference = new SoftReference<Context>(context);
		Intent intent = new Intent(contextSoftReference.get(), WaterBillsActivity.class);
		intent.putExtra("WaterBillsType",waterBillsType);
		if(billsPagePassingParametersBeen != null){
			intent.putExtra("waterBillDate",billsPagePassingParametersBeen);
		}
		contextSoftReference.get().startActivity(intent);
	}
	@Override
	public Toolbar getToolbar() {
		return creatToolBar();
	}

	@Override
	public void initView(LayoutInflater inflater) {
		Intent intent = getIntent();
		dividerDrawable = getResources().getDrawable(R.drawable.sp_bg_list_line_gray);
		// Bounds span the full window width and 5dp height, the same height set later by
		// setDividerHeight.
		dividerDrawable.setBounds(0,0, WindowsUtil.WindowsWidth(this),
				WindowsUtil.dp2px(5));
		dropDownDrawable = getResources().getDrawable(R.drawable.icon_guanjia_xiala);
		dropDownDrawable.setBounds(0,0,dropDownDrawable.getIntrinsicWidth(),dropDownDrawable.getIntrinsicHeight());
		waterBillsType = intent.getIntExtra("WaterBillsType",1);
		billsPagePassingParametersBeen = (BillsPagePassingParametersBeen) intent.getSerializableExtra("waterBillDate");
		tvTime = (TextView) findViewById(R.id.tv_time);
		ivDropDown = (ImageView) findViewById(R.id.iv_xiala);
		viewTopCenter = (View) findViewById(R.id.view_top_center);
		tvWaterBills = (TextView) findViewById(R.id.tv_water_bills);
		tvTimeTitle = (TextView) findViewById(R.id.tv_time_title);
		tvOrderSerialNumber = (TextView) findViewById(R.id.tv_order_serial_number);
		tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
		lvOrderList = (XListView) findViewById(R.id.lv_order_list);
		dateAllMoneyLayout = (LinearLayout) findViewById(R.id.lly_date_all_money);
		titleLayout = (LinearLayout) findViewById(R.id.lly_title);

		String title = "";
		boolean showHelp = false;

		// Each case shows or hides the header parts for its mode; only the three bill modes set
		// showHelp, so today's orders get no help icon.
		switch (WaterBillsType.getEnumByCode(waterBillsType)){//按页面类型设置标题和布局
			case ALL_BILLS:
				tvTime.setVisibility(View.VISIBLE);
				ivDropDown.setVisibility(View.VISIBLE);
				tvOrderSerialNumber.setVisibility(View.GONE);
				// The arrow forwards its click to tvTime, so both open the year popup.
				ivDropDown.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tvTime.performClick();
					}
				});
				tvTime.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectYearPopWindow(v);
					}
				});
				title = "总流水";
				showHelp = true;
				break;
			case TODAY_BILLS:
				ivDropDown.setVisibility(View.GONE);
				tvOrderSerialNumber.setVisibility(View.VISIBLE);
				tvTime.setVisibility(View.VISIBLE);
				viewTopCenter.setVisibility(View.VISIBLE);
				title = "今日流水";
				showHelp = true;
				break;
			case TODAY_ORDERS:
				ivDropDown.setVisibility(View.GONE);
				dateAllMoneyLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
				title = "今日订单";
				break;
			case THIS_MONTH_BILLS:
				tvTime.setVisibility(View.VISIBLE);
				ivDropDown.setVisibility(View.GONE);
				viewTopCenter.setVisibility(View.VISIBLE);
				tvOrderSerialNumber.setVisibility(View.GONE);
				tvTimeTitle.setText("日期");
				// The month header is filled from the launch parameters; without them it keeps the
				// layout's default text.
				if (billsPagePassingParametersBeen != null) {
					tvWaterBills.setText("月流水："+billsPagePassingParametersBeen.getMoney()+"元");
					tvTime.setText(billsPagePassingParametersBeen.getTime());

				}
				title = "月流水";
				showHelp = true;
				break;
		}
		setToolbarTitleWithView(title, 1, showHelp ?
			addTitleRightImageView(R.drawable.icon_detail_circle_exclamation_point, new View.OnClickListener() {
				@Override
				public void onClick(View view) {//如果是流水，点击可跳转到h5流水说明页面
					WebActivity.startWebActivity(WaterBillsActivity.this, "流水说明", H5Constant.BILLS_STATEMENT);
				}
			}) : null);
		reloadLayout = (LinearLayout) findViewById(R.id.utiles_reload_the);
		noDataLayout = (LinearLayout) findViewById(R.id.utiles_temporarily_no_data);
		findViewById(R.id.reload_btn,true);
		super.addDefultView(reloadLayout,noDataLayout);
		// The list starts in the -1 state, the same state the listeners set again before they
		// refill the first page.
		super.dataStute(lvOrderList,-1);
	}
	Drawable dropDownDrawable;
	@Override
	public void initData() {
		lvOrderList.setXListViewListener(this);
        lvOrderList.setPullRefreshEnable(true);
        lvOrderList.setPullLoadEnable(true);
		pageNumber = 1;
		// All-bills data is requested per year, so the year list must arrive first;
		// RequestYearList.success calls getNetWork once a year is known.
		if(WaterBillsType.getEnumByCode(waterBillsType) == WaterBillsType.ALL_BILLS){
			yearListRequest = new RequestYearList();
			waterBillsPresenter.getBillsYearList(yearListRequest);
		}else{
			getNetWork(LoadUtil.LOAD_DEFULT,WaterBillsType.getEnumByCode(waterBillsType));
		}
	}
	RequestYearList yearListRequest;

	/**
	 * On page 1 the whole list is replaced by the no-network state; on later pages only the
	 * counter is rolled back. Example: load-more raises 2 to 3, the request fails, pageNumber
	 * returns to 2.
	 */
	public void netWorkFail(){
		stopToLoad();
		if(pageNumber == 1){
			super.dataStute(lvOrderList,NOT_NETWORK);
		}else{
			pageNumber--;
		}
	}
	/**
	 * Picks the presenter call and listener for the mode; each listener is made on first use.
	 */
	public void getNetWork(int loadingType,WaterBillsType waterBillsTypeEnum){
		//根据不同类型获取相应的网络数据
		switch (waterBillsTypeEnum){
			case TODAY_ORDERS:
				if(todayOrderListener == null){
					todayOrderListener = new MyTodayOrderLisener();
				}
				waterBillsPresenter.getTodayOrders(loadingType,
						pageNumber,todayOrderListener);
				break;
			case TODAY_BILLS:
				if(todayListener == null){
					todayListener = new MyTodayLisener();
				}
				waterBillsPresenter.getTodayBills(loadingType,
						pageNumber,todayListener);
				break;
			case THIS_MONTH_BILLS:
				// Month and all-bills results are not paged from the list, so load-more is
				// switched off for them.
				lvOrderList.setPullLoadEnable(false);
				if(monthListener == null){
					monthListener = new MyMonthLisener();
				}
				if(billsPagePassingParametersBeen !=null){
					waterBillsPresenter.getMonthBills(loadingType,
							pageNumber,billsPagePassingParametersBeen.getTime(),monthListener);
				}
				break;
			case ALL_BILLS:
				if(allListener == null){
					allListener = new MyAllLisener();
				}
				lvOrderList.setPullLoadEnable(false);
				// All-bills always uses LOAD_ZERO whatever loadingType is passed, and sends the
				// selected year as text.
				waterBillsPresenter.getALLBills(LoadUtil.LOAD_ZERO,
						pageNumber,yearDate+"",allListener);
				break;
		}

	}
	@Override
	public void onClick(View v) {
		// Reload starts again at page 1; for all-bills with no years loaded yet it retries the
		// year list first, since the bills request needs a year.
		switch (v.getId()){
			case R.id.reload_btn:
				pageNumber = 1;
				if(WaterBillsType.getEnumByCode(waterBillsType) == WaterBillsType.ALL_BILLS && yearsList.isEmpty()){
					waterBillsPresenter.getBillsYearList(yearListRequest);
				}else{
					getNetWork(LoadUtil.LOAD_ZERO,WaterBillsType.getEnumByCode(waterBillsType));
				}
				break;
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the month, today and order listeners clear the list before adding; the
		// all-bills listener clears on every response.
		pageNumber = 1;
		getNetWork(LoadUtil.LOAD_ZERO,WaterBillsType.getEnumByCode(waterBillsType));
	}

	@Override
	public void onLoadMore() {
		// Raised before the request; the listener or netWorkFail lowers it again if the page turns
		// out empty or fails.
		pageNumber++;
		getNetWork(LoadUtil.LOAD_ZERO,WaterBillsType.getEnumByCode(waterBillsType));
	}

	/**
	 * 年份选择弹窗
	 */

	private ArrayList<Integer> yearsList = new ArrayList<>();
	private PopupWindow mPopupWindow;
	WindowManager.LayoutParams windowLayoutParams;
	/**
	 * Year sent with the all-bills request; set to the first year from the server, then by popup
	 * selection.
	 */
	private int yearDate;
	private BillsYearListAdapter billsYearListAdapter;
	/**
	 * The first call builds the popup and shows it; later calls toggle it. While it is shown the
	 * window is dimmed to alpha 0.7, and every dismissal path sets alpha back to 1.0.
	 */
	public void selectYearPopWindow(View v) {
		if (mPopupWindow == null) {
			windowLayoutParams = getWindow().getAttributes();
			View view = View.inflate(this, R.layout.select_year_of_bills, null);
			ListView lvYear = (ListView) view.findViewById(R.id.lv_year);
			if(billsYearListAdapter == null){
				billsYearListAdapter = new BillsYearListAdapter(yearsList,this);
				lvYear.setAdapter(billsYearListAdapter);
				lvYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						//选择年份事件监听
						yearDate = yearsList.get(position);
						tvTime.setText(yearDate+"年");
						getNetWork(LoadUtil.LOAD_DEFULT,WaterBillsType.ALL_BILLS);
					}
				});
			}else{
				billsYearListAdapter.notifyDataSetChanged();
			}
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);//设置点击外部可以关闭
			// An empty background drawable is set because PopupWindow needs a background on older
			// Android versions for outside touches to dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			// Restores full window opacity after outside-touch dismissals as well as programmatic
			// ones.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if (windowLayoutParams == null) {
						windowLayoutParams = getWindow().getAttributes();
					}
					windowLayoutParams.alpha = 1.0f;
					getWindow().setAttributes(windowLayoutParams);
				}
			});
			windowLayoutParams.alpha = 0.7f;
			getWindow().setAttributes(windowLayoutParams);
			// Drops below the tapped view, shifted 16dp to the right.
			mPopupWindow.showAsDropDown(v, WindowsUtil.dp2px(16),
					0);
		}else {
			if (billsYearListAdapter != null) {
				billsYearListAdapter.notifyDataSetChanged();
			}

			// Toggle: a showing popup is closed and the dim removed, a hidden one is dimmed and
			// shown again.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				windowLayoutParams.alpha = 1f;
				getWindow().setAttributes(windowLayoutParams);
			} else {
				windowLayoutParams.alpha = 0.7f;
				getWindow().setAttributes(windowLayoutParams);
				mPopupWindow.showAsDropDown(v, WindowsUtil.dp2px(16),
						0);
			}
		}
	}

	/**
	 * Called first by every response and failure handler: it ends both list loading indicators and
	 * closes the year popup.
	 */
	public void stopToLoad(){
		lvOrderList.stopRefresh();
		lvOrderList.stopLoadMore();
		if (mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
	/**
	 * Handles the year list for all-bills mode. On a success code it adds the years, makes the
	 * first one the default, and then requests bills even when the list was empty; a failure goes
	 * through netWorkFail, which shows no-network because pageNumber is 1.
	 */
	private class RequestYearList implements BaseNetWorkInterface<BaseListDate<Integer>>{

		@Override
		public void success(BaseListDate<Integer> baseListDate) {
			if(NetworkResultCode.SUCCESS_NETWORK.equals(baseListDate.getRetCode())){
				dataStute(null,HAVE_DATA);
				if(baseListDate.getData() !=null && baseListDate.getData().size()>0){
					yearsList.addAll(baseListDate.getData());
					//设置默认选择的年份
					yearDate = baseListDate.getData().get(0);
					tvTime.setText(yearDate+"年");
				}
				getNetWork(LoadUtil.LOAD_DEFULT,WaterBillsType.getEnumByCode(waterBillsType));
			}else{
				// A non-success code shows the server message and the no-data state, and no bills
				// are requested.
				ToastUtil.showShortToast(WaterBillsActivity.this,baseListDate.getRetInfo()+"");
				dataStute(null,NOT_DATA);
			}
		}

		@Override
		public void failed(Exception e) {
			netWorkFail();
		}
	}
	/**
	 * Formats an amount to at least two decimals by working on toString text: null or negative
	 * gives "0.00", 12 gives "12.00", 12.5 gives "12.50", and 12.345 is returned unchanged.
	 */
	public String numToDouble(BigDecimal dataBigDecimal){
		String dateString = "0.00";
		if(dataBigDecimal == null || ( dataBigDecimal.doubleValue()< 0.00)){
			return dateString;
		}
		try{
			String dataStr = dataBigDecimal.toString();
			// The dot is swapped for "_" before splitting because split takes a regular
			// expression, where "." would match every character.
			String[] moneyStrs =dataStr.replace('.','_').split("_");
			LogUtil.I(TAG,"moneyStrs.length="+moneyStrs.length);
			if(moneyStrs.length == 0){
				return dateString;
			}else if(moneyStrs.length == 1){
				dateString = dataBigDecimal.toString()+".00";
			}else if(moneyStrs.length == 2){
				if(moneyStrs[1].length()==1){
					dateString = dataBigDecimal.toString()+"0";
				}else {
					dateString = dataBigDecimal.toString();
				}
			} else {
				dateString = dataBigDecimal.toString();
			}
		}catch (Exception e){
			e.printStackTrace();
			LogUtil.I(TAG,e+"");
			// If formatting throws, the plain toString text is returned.
			dateString = dataBigDecimal.toString();
		}
		return dateString;
	}
	/**
	 * The same two-decimal padding for a double, without the negative check. Example: 5.0 prints
	 * "5.0", splits to "5" and "0", becomes "5_00" and is returned as "5.00"; 12.5 gives "12.50".
	 */
	public String numToDouble(double dataDouble){
		String dateString = dataDouble+"";
		try{
			dateString = dateString.replace('.','_');
			String[] moneyStrs =dateString.split("_");
			LogUtil.I(TAG,"moneyStrs.length="+moneyStrs.length);
			if(moneyStrs.length == 0){
				dateString = "0.00";
			}else if(moneyStrs.length == 1){
				dateString = moneyStrs[0]+".00";
			}else if(moneyStrs.length == 2){
				if(moneyStrs[1].length()==1){
					dateString = dateString+"0";
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			LogUtil.I(TAG,e+"");
		}
		// Turns the placeholder back into a decimal point.
		return dateString.replace('_','.');
	}
	/**
	 * All-bills response: because load-more is off, each successful response replaces the whole
	 * list rather than appending. The header shows the flow amount's key and value. A non-success
	 * code only stops the loading indicators.
	 */
	public class MyAllLisener extends RequestNetWork<BaseData<AllBillsBeen>>{

		@Override
		public void success_(BaseData<AllBillsBeen> baseData) {
			stopToLoad();
			if(NetworkResultCode.SUCCESS_NETWORK.equals(baseData.getRetCode())){
				andOrderListShowBeens.clear();
				dataStute(lvOrderList,-1);
				LogUtil.I(TAG," baseData. ="+baseData.toString());
				if(baseData.getData() != null && baseData.getData().getArrayList()!=null
						&& baseData.getData().getArrayList().size()>0){
					tvWaterBills.setText(baseData.getData().getFlowAmount().getKey()+" "+baseData.getData().getFlowAmount().getValue());
					for(int p = 0; p< baseData.getData().getArrayList().size(); p++){
						andOrderListShowBeens.add(dataMoudelChange(baseData.getData().getArrayList().get(p)));
					}
					LogUtil.I(TAG,"andOrderListShowBeens.size="+andOrderListShowBeens.size());
					if(billListAdapter == null){
						billListAdapter = new WaterBillsAdapter(andOrderListShowBeens,
								WaterBillsActivity.this,WaterBillsType.ALL_BILLS.getPageType());
						lvOrderList.setAdapter(billListAdapter);
					}else{
						billListAdapter.notifyDataSetChanged();
					}
				}else if(andOrderListShowBeens.size() == 0){
					dataStute(lvOrderList,NOT_DATA);
				}else if(pageNumber>1){
					pageNumber--;
				}
			}
		}

		@Override
		public void filed_(Exception e) {
			e.printStackTrace();
			netWorkFail();
		}
	}
	/**
	 * Month response: page 1 clears the list, then each item is converted with the extra "1" flag
	 * so dataMoudelChange uses the daily journal amount and start date.
	 */
	public class MyMonthLisener extends RequestNetWork<BaseListDate<BillsOrOrderBeen>>{

		@Override
		public void success_(BaseListDate<BillsOrOrderBeen> billsOrOrderBeenBaseListDate) {
			stopToLoad();
			if(NetworkResultCode.SUCCESS_NETWORK.equals(billsOrOrderBeenBaseListDate.getRetCode())){
				if(pageNumber == 1){
					andOrderListShowBeens.clear();
					dataStute(lvOrderList,-1);
				}
				if(billsOrOrderBeenBaseListDate.getData() !=null && billsOrOrderBeenBaseListDate.getData().size()>0){
					for(int p = 0; p<billsOrOrderBeenBaseListDate.getData().size(); p++){
						andOrderListShowBeens.add(dataMoudelChange(billsOrOrderBeenBaseListDate.getData().get(p),"1"));
					}
					if(billListAdapter == null){
						billListAdapter = new WaterBillsAdapter(andOrderListShowBeens,
								WaterBillsActivity.this,WaterBillsType.THIS_MONTH_BILLS.getPageType());
						lvOrderList.setAdapter(billListAdapter);
					}else{
						billListAdapter.notifyDataSetChanged();
					}
				}else if(andOrderListShowBeens.size() == 0){
					dataStute(lvOrderList,NOT_DATA);
				}else if(pageNumber>1){
					pageNumber--;
				}
			}
		}

		@Override
		public void filed_(Exception e) {
			e.printStackTrace();
			netWorkFail();
		}
	}
	/**
	 * Today's-bills response: fills the date and day total in the header, appends the orders and
	 * shows the header rows that an empty result hides.
	 */
	public class MyTodayLisener extends RequestNetWork<BaseData<TodayBillBeen>> {

		@Override
		public void success_(BaseData<TodayBillBeen> todayBillBaseData) {
			stopToLoad();
			if(NetworkResultCode.SUCCESS_NETWORK.equals(todayBillBaseData.getRetCode())){
				if(pageNumber == 1){
					andOrderListShowBeens.clear();
					dataStute(lvOrderList,-1);
				}
				if(todayBillBaseData.getData() !=null
						&& todayBillBaseData.getData().getOrderList()!=null
						&& todayBillBaseData.getData().getOrderList().size()>0){
					dateAllMoneyLayout.setVisibility(View.VISIBLE);
					titleLayout.setVisibility(View.VISIBLE);
					tvTime.setText(todayBillBaseData.getData().getTime());
					tvWaterBills.setText("日流水："+numToDouble(todayBillBaseData.getData().getDayTradingJournalAccount())+"元");
					for(int p = 0; p<todayBillBaseData.getData().getOrderList().size(); p++){
						andOrderListShowBeens.add(dataMoudelChange(todayBillBaseData.getData().getOrderList().get(p)));
					}

					if(billListAdapter == null){
						billListAdapter = new WaterBillsAdapter(andOrderListShowBeens,
								WaterBillsActivity.this,WaterBillsType.TODAY_BILLS.getPageType());
						lvOrderList.setAdapter(billListAdapter);
					}else{
						billListAdapter.notifyDataSetChanged();
					}
					// Decided on the accumulated row count, not on the page size. Example: 3 rows
					// turn load-more off, 5 or more turn it on.
					if(andOrderListShowBeens.size()<5){
						lvOrderList.setPullLoadEnable(false);
					} else {
						lvOrderList.setPullLoadEnable(true);
					}
				}else if(andOrderListShowBeens.size() == 0){
					dataStute(lvOrderList,NOT_DATA);
					dateAllMoneyLayout.setVisibility(View.GONE);
					titleLayout.setVisibility(View.GONE);
				}else if(pageNumber>1){
					pageNumber--;
				}
			}
		}

		@Override
		public void filed_(Exception e) {
			e.printStackTrace();
			netWorkFail();
		}
	}
	/**
	 * 今日订单事件监听类
	 */
	public class MyTodayOrderLisener extends RequestNetWork<BaseData<TodayOrderBeen>> {

		@Override
		public void success_(BaseData<TodayOrderBeen> todayOrderBaseData) {
			stopToLoad();
			if (NetworkResultCode.SUCCESS_NETWORK.equals(todayOrderBaseData.getRetCode())) {
				if (pageNumber == 1) {
					andOrderListShowBeens.clear();
					dataStute(lvOrderList, -1);
				}
				if (todayOrderBaseData.getData() != null
						&& todayOrderBaseData.getData().getArrayList() != null
						&& todayOrderBaseData.getData().getArrayList().size() > 0) {
					for (int p = 0; p < todayOrderBaseData.getData().getArrayList().size(); p++) {
						andOrderListShowBeens.add(dataMoudelChange(todayOrderBaseData.getData().getArrayList().get(p)));
					}

					if (todayOrderListAdapter == null) {
						todayOrderListAdapter = new TodayOrderListAdapter(andOrderListShowBeens,WaterBillsActivity.this);
						lvOrderList.setAdapter(todayOrderListAdapter);
						lvOrderList.setDivider(dividerDrawable);
						lvOrderList.setDividerHeight(WindowsUtil.dp2px(5));
					} else {
						todayOrderListAdapter.notifyDataSetChanged();
					}
					if (andOrderListShowBeens.size() < 5) {
						lvOrderList.setPullLoadEnable(false);
					} else {
						lvOrderList.setPullLoadEnable(true);
					}
				} else if (andOrderListShowBeens.size() == 0) {
					dataStute(lvOrderList, NOT_DATA);
				} else if (pageNumber > 1) {
					pageNumber--;
				}
			}
		}

		@Override
		public void filed_(Exception e) {
			e.printStackTrace();
			netWorkFail();
		}
	}
	/**
	 * 数据模型转换
	 */
	public BillAndOrderListShowBeen dataMoudelChange(Object object, String... typestutes){
		BillAndOrderListShowBeen dataBeen = new BillAndOrderListShowBeen();
		if(object != null){
			if(object instanceof ToDayOrderDetailsBeen){
				ToDayOrderDetailsBeen processData = (ToDayOrderDetailsBeen)object;
				// Each value is joined to an empty string, so every field stores text; amounts go
				// through numToDouble for two decimals.
				dataBeen.setDataId(""+processData.getId());
				dataBeen.setListDate(""+processData.getMonthOrderCreateDate());
				dataBeen.setListDateOrder(""+processData.getOrderTime());
				dataBeen.setListMoney(numToDouble(processData.getSumOrderMonthFigure()));
				dataBeen.setListOrderCode(""+processData.getOrderCode());
				dataBeen.setListOrderStute(""+processData.getStatus());
				dataBeen.setListWasherName(""+processData.getLaundryName());
				dataBeen.setListPhoneNumber(""+processData.getUserPhone());
			}else if(object instanceof BillsOrOrderBeen){
				BillsOrOrderBeen orOrderBeen = (BillsOrOrderBeen)object;
				dataBeen.setDataId("");
				// Only the presence of an extra argument is checked, not its value: with one
				// (month mode passes "1") the daily amount and start date are used; without one,
				// the total price and created date are used.
				if(typestutes !=null && typestutes.length>0){
					dataBeen.setListMoney(numToDouble(orOrderBeen.getDayTradingJournalAccount()));
					dataBeen.setListDate(""+orOrderBeen.getStartDate());
				}else {
					dataBeen.setListMoney(numToDouble(orOrderBeen.getTotalPrice()));
					dataBeen.setListDate(""+orOrderBeen.getCreatedDate());
				}
				dataBeen.setListOrderCode(""+orOrderBeen.getOrderCode());
				dataBeen.setListOrderStute(""+orOrderBeen.getOrderStatus());
				// This source type has no washer name or phone, so both are set to empty text.
				dataBeen.setListWasherName("");
				dataBeen.setListPhoneNumber("");
			}
		}

		return dataBeen;
	}
}
