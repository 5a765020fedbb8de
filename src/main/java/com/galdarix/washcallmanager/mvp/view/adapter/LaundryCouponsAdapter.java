/*
 * Binds coupon records to rows of the adapter_laundry_coupons layout and reuses rows through a
 * ViewHoder stored as the tag. Each row shows the amount and coupon name. The order, start-time,
 * end-time and phone sections are shown or hidden depending on whether that field is empty. The
 * status number maps to a label, a color and whether a cancellation button appears. Tapping that
 * button records an analytics click through UmengUtil and hands the row's coupon to the single
 * registered OnItemClickListener.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.LaundryCouponsBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;

import java.util.ArrayList;

public class LaundryCouponsAdapter extends BaseAdapter{

    private Context context ;
    /**
     * Held by reference and read live on every getCount, getItem and getView call; positions index
     * directly into it.
     */
    private ArrayList<LaundryCouponsBeen> laundryCouponsBeens;

    public LaundryCouponsAdapter(Context context, ArrayList<LaundryCouponsBeen> laundryCouponsBeens) {
        this.context = context;
        this.laundryCouponsBeens = laundryCouponsBeens;
    }

    @Override
    public int getCount() {
        return laundryCouponsBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return laundryCouponsBeens.get(i);

    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id, so ids are not stable across insertions or removals.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHoder viewHoder ;
        // Only a freshly inflated row gets a new holder. Setting the tag before the lookups works
        // because the same holder object is filled in afterwards. Recycled rows take their holder
        // from the tag.
        if (view == null){
            view = View.inflate(context, R.layout.adapter_laundry_coupons,null);
            viewHoder = new ViewHoder();
            view.setTag(viewHoder);
            viewHoder.setTvName((TextView) view.findViewById(R.id.tv_name));
            viewHoder.setTvState((TextView) view.findViewById(R.id.tv_state));
            viewHoder.setLlyStartTime((LinearLayout) view.findViewById(R.id.lly_start_time));
            viewHoder.setTvStartTime((TextView) view.findViewById(R.id.tv_start_time));
            viewHoder.setLlyOrder((LinearLayout) view.findViewById(R.id.lly_order));
            viewHoder.setTvOrder((TextView) view.findViewById(R.id.tv_order));
            viewHoder.setLlyPhone((LinearLayout) view.findViewById(R.id.lly_phone));
            viewHoder.setTvPhone((TextView) view.findViewById(R.id.tv_phone));
            viewHoder.setLlyEndTime((LinearLayout) view.findViewById(R.id.lly_end_time));
            viewHoder.setTvEndTime((TextView) view.findViewById(R.id.tv_end_time));
            viewHoder.setTvCancellation((TextView) view.findViewById(R.id.tv_end_cancellation));
        }else {
            viewHoder = (ViewHoder) view.getTag();
        }

            // Amount and name are joined around the currency character, e.g. amount 5 and name "X"
            // give "5元X". This field has no empty check, so a null name would print as "null".
            viewHoder.getTvName().setText(laundryCouponsBeens.get(i).getAmount()+"元"+laundryCouponsBeens.get(i).getCouponName());
            // Each optional field controls its whole LinearLayout, so an empty or null value hides
            // the label and the value together. Both branches set visibility, so a recycled row
            // never keeps the previous coupon's sections.
            if (!TextUtils.isEmpty(laundryCouponsBeens.get(i).getOrderCode())){
                viewHoder.getLlyOrder().setVisibility(View.VISIBLE);
                viewHoder.getTvOrder().setText(laundryCouponsBeens.get(i).getOrderCode());
            }else {
                viewHoder.getLlyOrder().setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(laundryCouponsBeens.get(i).getCreatedDate())){
                viewHoder.getLlyStartTime().setVisibility(View.VISIBLE);
                viewHoder.getTvStartTime().setText(laundryCouponsBeens.get(i).getCreatedDate());
            }else {
                viewHoder.getLlyStartTime().setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(laundryCouponsBeens.get(i).getEndTime())){
                viewHoder.getLlyEndTime().setVisibility(View.VISIBLE);
                viewHoder.getTvEndTime().setText(laundryCouponsBeens.get(i).getEndTime());
            }else {
                viewHoder.getLlyEndTime().setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(laundryCouponsBeens.get(i).getPhoneNumb())){
                viewHoder.getLlyPhone().setVisibility(View.VISIBLE);
                viewHoder.getTvPhone().setText(laundryCouponsBeens.get(i).getPhoneNumb());
            }else {
                viewHoder.getLlyPhone().setVisibility(View.GONE);
            }

        // The click handler is installed again on each bind because it captures position i;
        // reusing an older handler would report the coupon at a stale position.
        viewHoder.getTvCancellation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is recorded only when a listener is set, so with no listener
                // a tap has no effect at all.
                if (onItemClickListener != null){
                    UmengUtil.statisticsClickTrigger(UmengBuriedPoint.XYQCHZF_93.getId_(), null);
                    onItemClickListener.onItemClickListener(laundryCouponsBeens.get(i));
                }
            }
        });
        // Status 1 (unused) is the only branch that makes the cancellation button visible. Status
        // 2 (used) keeps the same xiyiquan_state color. Statuses 3 (voided) and 4 (expired) switch
        // to the device_num color and hide the button.
        if (laundryCouponsBeens.get(i).getStatus() == 1){
            viewHoder.getTvCancellation().setVisibility(View.VISIBLE);
            viewHoder.getTvState().setText("未使用");
            viewHoder.getTvState().setTextColor(context.getResources().getColor(R.color.xiyiquan_state));
        }else if (laundryCouponsBeens.get(i).getStatus() == 2){
            viewHoder.getTvCancellation().setVisibility(View.GONE);
            viewHoder.getTvState().setText("已使用");
            viewHoder.getTvState().setTextColor(context.getResources().getColor(R.color.xiyiquan_state));
        }else if (laundryCouponsBeens.get(i).getStatus() == 3){
            viewHoder.getTvCancellation().setVisibility(View.GONE);
            viewHoder.getTvState().setText("已作废");
            viewHoder.getTvState().setTextColor(context.getResources().getColor(R.color.device_num));
        }else if (laundryCouponsBeens.get(i).getStatus() == 4){
            viewHoder.getTvCancellation().setVisibility(View.GONE);
            viewHoder.getTvState().setText("已过期");
            viewHoder.getTvState().setTextColor(context.getResources().getColor(R.color.device_num));
        }

        return view;
    }

    /**
     * Holds the eleven views looked up once per inflated row; its getters and setters only store
     * and return them.
     */
    class ViewHoder{

        private TextView tvName;
        private TextView tvState;
        private LinearLayout llyStartTime;
        private TextView tvStartTime;
        private LinearLayout llyOrder;
        private TextView tvOrder;
        private LinearLayout llyPhone;
        private TextView tvPhone;
        private LinearLayout llyEndTime;
        private TextView tvEndTime;
        private TextView tvCancellation;

        public TextView getTvName() {
            return tvName;
        }

        public void setTvName(TextView tvName) {
            this.tvName = tvName;
        }

        public TextView getTvState() {
            return tvState;
        }

        public void setTvState(TextView tvState) {
            this.tvState = tvState;
        }

        public LinearLayout getLlyStartTime() {
            return llyStartTime;
        }

        public void setLlyStartTime(LinearLayout llyStartTime) {
            this.llyStartTime = llyStartTime;
        }

        public TextView getTvStartTime() {
            return tvStartTime;
        }

        public void setTvStartTime(TextView tvStartTime) {
            this.tvStartTime = tvStartTime;
        }

        public LinearLayout getLlyOrder() {
            return llyOrder;
        }

        public void setLlyOrder(LinearLayout llyOrder) {
            this.llyOrder = llyOrder;
        }

        public TextView getTvOrder() {
            return tvOrder;
        }

        public void setTvOrder(TextView tvOrder) {
            this.tvOrder = tvOrder;
        }

        public LinearLayout getLlyPhone() {
            return llyPhone;
        }

        public void setLlyPhone(LinearLayout llyPhone) {
            this.llyPhone = llyPhone;
        }

        public TextView getTvPhone() {
            return tvPhone;
        }

        public void setTvPhone(TextView tvPhone) {
            this.tvPhone = tvPhone;
        }

        public LinearLayout getLlyEndTime() {
            return llyEndTime;
        }

        public void setLlyEndTime(LinearLayout llyEndTime) {
            this.llyEndTime = llyEndTime;
        }

        public TextView getTvEndTime() {
            return tvEndTime;
        }

        public void setTvEndTime(TextView tvEndTime) {
            this.tvEndTime = tvEndTime;
        }

        public TextView getTvCancellation() {
            return tvCancellation;
        }

        public void setTvCancellation(TextView tvCancellation) {
            this.tvCancellation = tvCancellation;
        }
    }
    /**
     * One listener is shared by every row; a later call replaces it, and null turns cancellation
     * taps into no-ops.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        /**
         * Receives the coupon whose cancellation button was tapped; that button is made visible
         * only in the status 1 branch of getView.
         */
        void onItemClickListener(LaundryCouponsBeen laundryCouponsBeens);
    }
}
