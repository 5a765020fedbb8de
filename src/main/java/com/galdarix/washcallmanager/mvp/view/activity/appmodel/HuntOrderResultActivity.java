/*
 * Shows the orders that match search criteria passed in the launching Intent, as a header
 * summarising those criteria above a paged, pull-to-refresh list of results. initView reads the
 * Intent extras and binds the views, and initData relies on those fields to fill the header and
 * request page 1. Refresh, reload and load-more all call OrderManagePresenter.getOrderList with
 * the same criteria and a fresh MyLinsenter that remembers its page, while pageNumber is the
 * shared cursor. Order actions from the adapter report back through RefreshBaseNetWorkInterface,
 * which reloads page 1 after a successful change.
 */
package com.galdarix.washcallmanager.mvp.view.activity.appmodel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.OrderDetailBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderFunctionEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.OrderStatus;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.OrderManagePresenter;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.coupon_manager.SendCouponActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.refund_manager.RefundOrderDetailActivity;
import com.galdarix.washcallmanager.mvp.view.adapter.OrderManageAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.util.ArrayList;

public class HuntOrderResultActivity extends BaseActivity implements XListView.IXListViewListener{

	/**
	 * Created with the field, so bindPresenter and every request use this one presenter instance.
	 */
	private OrderManagePresenter orderManagePresenter = new OrderManagePresenter();
	OrderManageAdapter orderManageAdapter;

	/**
	 * Backing list handed once to OrderManageAdapter; it is only changed in place (clear and
	 * addAll) so that notifyDataSetChanged picks up the new rows.
	 */
	private ArrayList<OrderDetailBean> orderListBeens = new ArrayList<>();
	/**
	 * Page cursor shared by all requests: set to 1 on refresh, reload and after an order action,
	 * increased on load-more, and stepped back when that load-more fails.
	 */
	private int pageNumber =1;
	private String type;
	private String time;
	private TextView tvPhone,tvIdentificationCode,tvLaundry,tvState,tvTime;
	Toolbar toolbar;
	String phoneNumber;
	String identificationCode;
	String laundryName;
	int orderStatus;
	String dateTime;
	LinearLayout reloadLayout;
	LinearLayout noDataLayout;
	TextView reloadButton;
	private XListView lvDeviceHunt;
	private String orderCode;

	@Override
	public IPresenter bindPresenter() {
		return orderManagePresenter;
	}

	@Override
	public Toolbar getToolbar() {
		return toolbar;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void initData() {
		tvIdentificationCode.setText(getResources().getString(R.string.device_hunt_code)+identificationCode);
		tvPhone.setText(getResources().getString(R.string.serch_phone)+phoneNumber);
		tvLaundry.setText(getResources().getString(R.string.serch_laundry)+laundryName);
		// getEnumByCode may return null, for example for the default 0 when no status extra was
		// passed, and then the state line keeps its layout text.
		if (OrderStatus.getEnumByCode(orderStatus)!=null)
		{
			tvState.setText(getResources().getString(R.string.serch_statu)+OrderStatus.getEnumByCode(orderStatus).getName());
		}
		tvTime.setText(getResources().getString(R.string.serch_time)+dateTime);
		pageNumber = 1;
		// The first load uses LOAD_DEFULT while pull refresh and load-more use LOAD_ZERO; the
		// status is sent as text, so 3 becomes "3".
		orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, 1,
				phoneNumber, dateTime, laundryName, orderStatus+"",
				time, identificationCode, type,orderCode,
				new MyLinsenter());
	}

	@Override
	public void initView(LayoutInflater mInflater) {
		toolbar = findViewById(R.id.toolbar);
		setToolbarTitleWithView(getResources().getString(R.string.order_view_title_hunt), 1, null);
		tvPhone = findViewById(R.id.tv_phone);
		tvIdentificationCode = findViewById(R.id.tv_identification_code);
		tvLaundry = findViewById(R.id.tv_laundry);
		tvState = findViewById(R.id.tv_state);
		tvTime = findViewById(R.id.tv_time);
		lvDeviceHunt = findViewById(R.id.lv_device_hunt);
		lvDeviceHunt.setXListViewListener(this);
		lvDeviceHunt.setPullRefreshEnable(true);
		lvDeviceHunt.setPullLoadEnable(true);

		Intent intent = getIntent();
		identificationCode = intent.getStringExtra("identificationcode");//设备识别码
		phoneNumber = intent.getStringExtra("phoneNumber");
		laundryName = intent.getStringExtra("laundryName");//商户名
		// Defaults to 0 when the extra is absent.
		orderStatus = intent.getIntExtra("orderStatus",0);
		dateTime = intent.getStringExtra("dateTime");
		orderCode =intent.getStringExtra("orderCode");
		type = intent.getStringExtra("1");
		time = intent.getStringExtra("time");
		reloadLayout = findViewById(R.id.utiles_reload_the);
		noDataLayout = findViewById(R.id.utiles_temporarily_no_data);
		reloadButton = (TextView) findViewById(R.id.reload_btn,true);
		// Registers the reload and no-data layouts with BaseActivity so that dataStute can switch
		// between them and the list.
		super.addDefultView(reloadLayout,noDataLayout);
		dataStute(lvDeviceHunt, -1);
	}

	public void stopToLoad(){
		lvDeviceHunt.stopRefresh();
		lvDeviceHunt.stopLoadMore();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_hunt_order_result;
	}



	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.reload_btn:
				pageNumber = 1;
				orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, 1,
						phoneNumber, dateTime, laundryName, orderStatus+"",
						time, identificationCode, type,orderCode,
						new MyLinsenter());
				break;
		}
	}

	@Override
	public void onRefresh() {
		pageNumber = 1;
		orderManagePresenter.getOrderList(LoadUtil.LOAD_ZERO, 1,
				phoneNumber, dateTime, laundryName, orderStatus+"",
				time, identificationCode, type,orderCode,
				new MyLinsenter());
	}

	@Override
	public void onLoadMore() {
		// Increased before the request so the new MyLinsenter records the new page; failed() steps
		// it back if this page does not arrive.
		pageNumber++;
		orderManagePresenter.getOrderList(LoadUtil.LOAD_ZERO, pageNumber,
				phoneNumber, dateTime, laundryName, orderStatus+"",
				time, identificationCode, type,orderCode,
				new MyLinsenter());
	}

	/**
	 * Callback for a single getOrderList call; each request gets its own instance so that page
	 * holds the page that request asked for.
	 */
	class MyLinsenter implements BaseNetWorkInterface<BaseListDate<OrderDetailBean>> {

		// The page this request was made for, read when the listener is created.
		private final int page = pageNumber;

		@Override
		public void success(BaseListDate<OrderDetailBean> date) {
			// Drops stale responses. If load-more asked for page 3 and a refresh reset pageNumber
			// to 1 before the reply came, 3 != 1 and the old page is ignored, leaving the
			// indicators to the newer request.
			if (page != pageNumber) {
				return;
			}
			stopToLoad();
			// A non-success code or null data leaves the current list untouched, and only the
			// empty-list check below still runs.
			if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode()) && date.getData() != null) {
				// The page is the one recorded when the request was made.
				if (page == 1) {
					orderListBeens.clear();
				}
				dataStute(lvDeviceHunt, -1);
				orderListBeens.addAll(date.getData());

				if (orderListBeens.size() > 0) {
					if (orderManageAdapter == null) {
						// The adapter and both click listeners are wired only on the first
						// non-empty result; later results reuse them and just notify.
						orderManageAdapter = new OrderManageAdapter(HuntOrderResultActivity.this, orderListBeens);
						lvDeviceHunt.setAdapter(orderManageAdapter);
						lvDeviceHunt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// List positions here are one ahead of orderListBeens indices, so
								// position 1 opens element 0.
								OrderDetailActivity.startOrderDeActivity(HuntOrderResultActivity.this, -1,
										orderListBeens.get(position-1));
							}
						});
						orderManageAdapter.setOnItemClickListener(new OrderManageAdapter.OnItemClickListener() {
							@Override
							public void onItemClickListener(OrderFunctionEnum ofe, OrderDetailBean order) {
								// One shared instance serves cancel, end and refund, so each
								// successful action of those kinds reloads page 1.
								if (refreshBaseNetWorkInterface==null){
									refreshBaseNetWorkInterface = new RefreshBaseNetWorkInterface();
								}
								switch (ofe) {
									case COMPENSATION_COUPON:
										SendCouponActivity.startSendCouponActivity(HuntOrderResultActivity.this, order);
										break;
									case DEVICE_CLEAN:
										orderManagePresenter.forceDevice(order);
										break;
									case DEVICE_RESET:
										orderManagePresenter.resetDevice(order);
										break;
									case CANCLE_ORDER:
										orderManagePresenter.cancelOrder(order.getOrderId(), refreshBaseNetWorkInterface);
										break;
									case END_ORDER:
										orderManagePresenter.endOrder(order.getOrderId(), refreshBaseNetWorkInterface);
										break;
									case REFUND_ORDER://退款详情
										RefundOrderDetailActivity.startRefundOrderActivity(HuntOrderResultActivity.this,
												order.getRefundId());
										break;
									case REFUND_ORDER_BUTTON:
										orderManagePresenter.merchantIdRefundById(order.getOrderId(), order.getOrderCode(),
												refreshBaseNetWorkInterface);
										break;
								}
							}
						});
					} else {
						orderManageAdapter.notifyDataSetChanged();
					}
					// A page with fewer than 5 orders, say 3, is treated as the last one and turns
					// load-more off; 5 or more turns it back on.
					if (date.getData().size() < 5){
						lvDeviceHunt.setPullLoadEnable(false);
					} else {
						lvDeviceHunt.setPullLoadEnable(true);
					}
				}
			}

			// Runs for every response that was not dropped as stale, including failure codes, so
			// an empty list ends on the no-data state.
			if (orderListBeens.size() == 0) {
				dataStute(lvDeviceHunt, NOT_DATA);
			}

		}

		@Override
		public void failed(Exception e) {
			// Only a failed load-more for the current page rolls back. A failure on page 2 returns
			// pageNumber to 1 so the next load-more asks for 2 again, and page 1 is never
			// decremented.
			if (page > 1 && page == pageNumber) {
				pageNumber--;
			}
			stopToLoad();
			dataStute(lvDeviceHunt, NOT_NETWORK);
		}
	}



	private RefreshBaseNetWorkInterface refreshBaseNetWorkInterface;

	/**
	 * Callback for order-changing actions; on a success code it resets the cursor and reloads the
	 * first page with the same criteria so the list shows the updated orders.
	 */
	public class RefreshBaseNetWorkInterface implements BaseNetWorkInterface<BaseData> {
		@Override
		public void success(BaseData date) {
			if (NetworkResultCode.SUCCESS_NETWORK.equals(date.getRetCode())) {
				pageNumber = 1;
				orderManagePresenter.getOrderList(LoadUtil.LOAD_DEFULT, pageNumber, phoneNumber, dateTime,
						laundryName, orderStatus + "",time, identificationCode, type,orderCode,
						new MyLinsenter());
			}
		}

		@Override
		public void failed(Exception e) {

		}
	}
}
