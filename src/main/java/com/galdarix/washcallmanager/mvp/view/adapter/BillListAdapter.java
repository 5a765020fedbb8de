/*
 * Binds statement rows (BillListBeen) into one of two layouts chosen by the viewType fixed at
 * construction: 2 or 3 use the withdrawal layout, and any other value uses the standard bill
 * layout. Each bind fills in the statement number, creation date, order count, income, deduction,
 * fee rate, fee, settlement and coupon amounts. It then sets the visibility of the status label,
 * the fee and settlement sections and the refund row from viewType, the stored account type and
 * whether a refund amount is present. Views are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.BillListBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.BillStatusEnum;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

/**
 * 账单Adapter
 */

public class BillListAdapter extends MyBaseAdapter<BillListBeen> {

	private Context context;
	private ArrayList<BillListBeen> billListBeens;
	/**
	 * A value of 2 or 3 selects the withdrawal layout, and 2 also hides the status label.
	 */
	private int viewType;

	public BillListAdapter(Context context, ArrayList<BillListBeen> billListBeens,int viewType) {
		super(context, billListBeens);
		this.context = context;
		this.billListBeens = billListBeens;
		this.viewType = viewType;
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected View getView(int position, View convertView) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = finLayoutView(viewType == 2 || viewType == 3 ? R.layout.adapter_bill_list_withdrawal : R.layout.adapter_bill_list);
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.tvName = convertView.findViewById(R.id.tv_name);
			viewHolder.tvState = convertView.findViewById(R.id.tv_state);
			viewHolder.tvCode = convertView.findViewById(R.id.tv_code);
			viewHolder.tvOrderCount = convertView.findViewById(R.id.tv_address);
			viewHolder.tvFailTime = convertView.findViewById(R.id.tv_fail_time);
			viewHolder.tvContent = convertView.findViewById(R.id.tv_content);
			viewHolder.tvPoundageRate = convertView.findViewById(R.id.tv_poundage_rate);
			viewHolder.tvPoundage = convertView.findViewById(R.id.tv_poundage);
			viewHolder.tvSettlementAmount = convertView.findViewById(R.id.tv_settlement_amount);
			viewHolder.lyyRefund = convertView.findViewById(R.id.lly_refund);
			viewHolder.tvRefund = convertView.findViewById(R.id.tv_refund);
			viewHolder.viewTitleLine = convertView.findViewById(R.id.view_title_line);
			viewHolder.llyPoundage = convertView.findViewById(R.id.lly_poundage);
			viewHolder.llySettlementAmount = convertView.findViewById(R.id.lly_settlement_amount);
			viewHolder.tvDirectionalCoupon = convertView.findViewById(R.id.tv_directional_coupon);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(viewType == 2){
			viewHolder.tvState.setVisibility(View.GONE);
		}else{
			viewHolder.tvState.setVisibility(View.VISIBLE);
			// The status name and color both come from BillStatusEnum, looked up by the row's
			// closing status code. The color is a resource id resolved through the context.
			viewHolder.tvState.setText(BillStatusEnum.getEnumByCode(billListBeens.get(position).getClosingStatus()).getName());
			viewHolder.tvState.setTextColor(context.getColor(BillStatusEnum.getEnumByCode(billListBeens.get(position).getClosingStatus()).getColor()));
		}
		// Fields become text through string concatenation, and amounts get a 元 suffix, so a real
		// income of 120.5 reads "120.5元".
		viewHolder.tvName.setText("对账单：" + billListBeens.get(position).getBillNO());
		viewHolder.tvCode.setText(billListBeens.get(position).getCreateDate());
		viewHolder.tvOrderCount.setText(billListBeens.get(position).getOrderCount() + "");
		viewHolder.tvFailTime.setText(billListBeens.get(position).getRealIncome() + "元");
		viewHolder.tvContent.setText(billListBeens.get(position).getDeductionAmount() + "");
		viewHolder.tvPoundageRate.setText("手续费(" + billListBeens.get(position).getMoneyThan() +")");
		viewHolder.tvPoundage.setText(billListBeens.get(position).getServiceCharge() + "元");
		viewHolder.tvSettlementAmount.setText(billListBeens.get(position).getCheckoutAmount() + "元");
		viewHolder.tvDirectionalCoupon.setText(billListBeens.get(position).getSpecifiedCouponAmount() + "元");
		// Account type "4" hides the fee section, the settlement section and the status label,
		// overriding the visibility set above. Other accounts show both sections and apply the
		// viewType rule to the status label again. Each branch sets every one of these views
		// because a recycled row keeps whatever visibility the previous row left.
		if("4".equals(SPUserUtil.getAccountNumberType(context))){
			viewHolder.llyPoundage.setVisibility(View.GONE);
			viewHolder.llySettlementAmount.setVisibility(View.GONE);
			viewHolder.tvState.setVisibility(View.GONE);
		}else{
			viewHolder.tvState.setVisibility(viewType == 2 ? View.GONE : View.VISIBLE);
			viewHolder.llyPoundage.setVisibility(View.VISIBLE);
			viewHolder.llySettlementAmount.setVisibility(View.VISIBLE);
		}
		// The refund row appears only when StringUtil.strIsNotNull accepts the refund amount.
		// Otherwise it is hidden, so a recycled row does not show a stale refund.
		if(StringUtil.strIsNotNull(billListBeens.get(position).getRefundAmount())){
			viewHolder.lyyRefund.setVisibility(View.VISIBLE);
			viewHolder.tvRefund.setText(billListBeens.get(position).getRefundAmount() + "元");
		}else{
			viewHolder.lyyRefund.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {

		private LinearLayout llyPoundage;
		private LinearLayout llySettlementAmount;
		private LinearLayout lyyRefund;
		private TextView tvContent;
		private TextView tvName;
		private TextView tvCode;
		private TextView tvState;
		private TextView tvOrderCount;
		private TextView tvFailTime;
		private TextView tvPoundageRate;
		private TextView tvPoundage;
		private TextView tvSettlementAmount;
		private TextView tvRefund;
		private TextView tvDirectionalCoupon;
		private View viewTitleLine;
	}
}
