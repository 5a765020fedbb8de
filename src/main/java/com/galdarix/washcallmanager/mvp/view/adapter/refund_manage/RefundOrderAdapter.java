/*
 * Fills each row of a refund-order list from a RefundInfoBean: order code, status text, phone via
 * CommonUtils.mobilePhone, user reason, amount, apply time and, for failed refunds, the failure
 * reason. Child views are looked up once per inflated row and cached in a ViewHolder kept as the
 * row's tag, so recycled rows skip the lookups. The refund status, resolved through
 * RefundOrderEnum, decides the status colour, which optional rows show and which action buttons
 * appear. Row taps go to the base class's item listener, while checkbox, agree, refuse and contact
 * taps go to the one ButtomonClick listener with a type code and the row's bean. The selection
 * checkbox appears only after isShowSelect(true).
 */
package com.galdarix.washcallmanager.mvp.view.adapter.refund_manage;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.refund_order.RefundInfoBean;
import com.galdarix.washcallmanager.mvp.modle.enum_package.refund_order.RefundOrderEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.CommonUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.customView.textview.NoPaddingTextview;

import java.util.ArrayList;

public class RefundOrderAdapter extends MyBaseAdapter<RefundInfoBean> {

    /**
     * Status text colours are resolved once in the constructor so getView does not look them up
     * per row. redColor marks refused and failed refunds, and blueColor marks every other state.
     */
    private int redColor;
    private int blueColor;

    public RefundOrderAdapter(Context context, ArrayList<RefundInfoBean> arrayList) {
        super(context, arrayList);

        // Resources.getColor with a theme argument needs API level 23 or later, and passing null
        // resolves the colour without a theme.
        redColor = context.getResources().getColor(R.color.sim_card_list_bill_state_no_pay, null);
        blueColor = context.getResources().getColor(R.color.app_blue, null);

    }

    /**
     * Field initializers run after super(...) returns and before the constructor body, so this
     * holds the list that getArrayList returns at that point. Every lookup in getView and its
     * listeners reads through this reference.
     */
    ArrayList<RefundInfoBean> refundOrders = getArrayList();

    /**
     * Binds each child view of a freshly inflated row into the holder. It is called only when
     * getView inflates a new row, never for a recycled one.
     */
    private void initView(RefundOrderAdapter.ViewHolder viewHolder, View view) {
        ViewHolder.setTvOrderCode(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_order_code));
        ViewHolder.setTvOrderState(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_order_state));
        ViewHolder.setTvPhoneValue(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_phone_value));
        ViewHolder.setTvReason(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_reason));
        ViewHolder.setTvReasonValue(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_reason_value));
        ViewHolder.setTvRefundAmountValue(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_refund_amount_value));
        ViewHolder.setTvApplyTimeValue(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_apply_time_value));
        ViewHolder.setLlyButtons(viewHolder, (LinearLayout) view.findViewById(R.id.lly_buttons));
        ViewHolder.setViewBottomLine(viewHolder, view.findViewById(R.id.view_buttom_line));
        ViewHolder.setTvAgree(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_agree));
        ViewHolder.setTvRefuse(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_refuse));
        ViewHolder.setTvFailedReason(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_failed_reason));
        ViewHolder.setTvFailedReasonValue(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_failed_reason_value));
        ViewHolder.setTvContactUsers(viewHolder, (NoPaddingTextview) view.findViewById(R.id.tv_contact_users));
        ViewHolder.setCbSelect(viewHolder, (CheckBox) view.findViewById(R.id.cb_select));
    }

    @Override
    protected View getView(int position, View convertView) {
        RefundOrderAdapter.ViewHolder viewHolder;
        View view;
        // With no recycled row, this inflates one, attaches a new holder as its tag and fills it;
        // otherwise it reuses the row and its holder. A reused row keeps every visibility the
        // previous item set, so the code below sets visibility on both sides of each condition.
        if (convertView == null) {
            view = finLayoutView(R.layout.adapter_refund_order);
            viewHolder = new RefundOrderAdapter.ViewHolder();
            view.setTag(viewHolder);
            initView(viewHolder, view);
        } else {
            view = convertView;
            viewHolder = (RefundOrderAdapter.ViewHolder) convertView.getTag();
        }

        // Listeners are reattached on every bind so a recycled row reports its current position,
        // not the one it was first built for. The click passes the bean at that position, and the
        // position itself, to the base class's onItemClickListener if one is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(refundOrders.get(position),position);
                }
            }
        });

        // isSelectList is read at bind time, so toggling it through isShowSelect affects rows only
        // as they are next bound.
        ViewHolder.getCbSelect(viewHolder).setVisibility(isSelectList? View.VISIBLE:View.GONE);
        if(isSelectList){
            // The listener is replaced before setChecked because a recycled row's old listener
            // still points at the previous position, and setChecked fires the listener when the
            // state changes. When the restored state differs from the box's current state, the new
            // listener runs, stores the same value again and reports SELECT.
            ViewHolder.getCbSelect(viewHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The choice is stored on the bean itself, so it survives row recycling and
                    // setChecked restores it on the next bind.
                    refundOrders.get(position).setSelect(isChecked);
                    //接口回调
                    if (buttonClickListener != null) {
                        buttonClickListener.onClick(ButtomonClick.SELECT, refundOrders.get(position));
                    }
                }
            });
            ViewHolder.getCbSelect(viewHolder).setChecked(refundOrders.get(position).isSelect());
        }
        ViewHolder.getTvOrderCode(viewHolder).setText(refundOrders.get(position).getOrderRefundCode());
        ViewHolder.getTvOrderState(viewHolder).setText(RefundOrderEnum.getEnumByCode(refundOrders.get(position).getRefundStatus()).getName());
        ViewHolder.getTvPhoneValue(viewHolder).setText(CommonUtils.mobilePhone(refundOrders.get(position).getPhone()));
        // The reason label and value show together only when StringUtil.strIsNotNull accepts the
        // user reason. Both are hidden otherwise, so a recycled row never keeps the previous
        // item's reason visible.
        if (StringUtil.strIsNotNull(refundOrders.get(position).getUserReason())) {
            ViewHolder.getTvReason(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getTvReasonValue(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getTvReasonValue(viewHolder).setText(refundOrders.get(position).getUserReason());
        } else {
            ViewHolder.getTvReason(viewHolder).setVisibility(View.GONE);
            ViewHolder.getTvReasonValue(viewHolder).setVisibility(View.GONE);
        }
        // The amount is concatenated as the bean returns it, after a yuan sign and a space. A
        // value of 12.5 shows as "¥ 12.5", and no rounding or formatting is applied here.
        String amount = "¥ "+refundOrders.get(position).getBillrefundAmount();
        ViewHolder.getTvRefundAmountValue(viewHolder).setText(amount);
        ViewHolder.getTvApplyTimeValue(viewHolder).setText(refundOrders.get(position).getCreatedDate());
        // The failure-reason pair shows only when the status is REFUND_FAILED and a failure reason
        // exists. A failed refund with an empty reason hides both rows but still shows the contact
        // button set in the switch below.
        boolean isFailedShow = RefundOrderEnum.getEnumByCode(refundOrders.get(position).getRefundStatus()) == RefundOrderEnum.REFUND_FAILED && StringUtil.strIsNotNull(refundOrders.get(position).getRefundFailReason());
        ViewHolder.getTvFailedReason(viewHolder).setVisibility(isFailedShow ? View.VISIBLE : View.GONE);
        ViewHolder.getTvFailedReasonValue(viewHolder).setVisibility(isFailedShow ? View.VISIBLE : View.GONE);
        if(isFailedShow){
            ViewHolder.getTvFailedReasonValue(viewHolder).setText(refundOrders.get(position).getRefundFailReason());
        }
        // The divider and button bar show only for REFUND_WAITING and REFUND_FAILED. For every
        // other state the whole bar is hidden, so the switch leaves the agree, refuse and contact
        // views of those states untouched.
        boolean isButtonShow = RefundOrderEnum.getEnumByCode(refundOrders.get(position).getRefundStatus()) == RefundOrderEnum.REFUND_WAITING || RefundOrderEnum.getEnumByCode(refundOrders.get(position).getRefundStatus()) == RefundOrderEnum.REFUND_FAILED;
        ViewHolder.getViewBottomLine(viewHolder).setVisibility( isButtonShow? View.VISIBLE : View.GONE);
        ViewHolder.getLlyButtons(viewHolder).setVisibility(isButtonShow ? View.VISIBLE : View.GONE);
        // The switch sets the status colour for each state. For the two states with a visible bar,
        // it also chooses which buttons the bar holds and what they report.
        switch (RefundOrderEnum.getEnumByCode(refundOrders.get(position).getRefundStatus())) {
            // Waiting refunds offer agree and refuse, and each reports its type code with the
            // row's bean. Contact is hidden because a recycled row may come from a failed one.
            case REFUND_WAITING:
                ViewHolder.getTvAgree(viewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonClickListener != null) {
                            buttonClickListener.onClick(ButtomonClick.AGREE, refundOrders.get(position));
                        }
                    }
                });
                ViewHolder.getTvRefuse(viewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonClickListener != null) {
                            buttonClickListener.onClick(ButtomonClick.REFUSE, refundOrders.get(position));
                        }
                    }
                });
                ViewHolder.getTvAgree(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTvRefuse(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTvContactUsers(viewHolder).setVisibility(View.GONE);
                ViewHolder.getTvOrderState(viewHolder).setTextColor(blueColor);
                break;
            // Refused refunds only change colour, since their button bar is already hidden.
            case REFUND_REFUSE:
                ViewHolder.getTvOrderState(viewHolder).setTextColor(redColor);
                break;
            case REFUND_PROGRESS:
            case REFUND_COMPLETE:
                ViewHolder.getTvOrderState(viewHolder).setTextColor(blueColor);
                break;
            // Failed refunds show only the contact button, which reports CONTACT_USER. Agree and
            // refuse are hidden because the bar may have been reused from a waiting row.
            case REFUND_FAILED:
                ViewHolder.getTvOrderState(viewHolder).setTextColor(redColor);
                ViewHolder.getTvContactUsers(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getTvAgree(viewHolder).setVisibility(View.GONE);
                ViewHolder.getTvRefuse(viewHolder).setVisibility(View.GONE);
                ViewHolder.getTvContactUsers(viewHolder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonClickListener != null) {
                            buttonClickListener.onClick(ButtomonClick.CONTACT_USER, refundOrders.get(position));
                        }
                    }
                });
                break;
            // Any state not listed above gets the blue status colour and no button changes.
            default:
                ViewHolder.getTvOrderState(viewHolder).setTextColor(blueColor);
                break;
        }

        return view;
    }

    /**
     * The selection-mode flag defaults to false. isShowSelect only stores it and triggers no
     * redraw, so rows on screen change only when next bound.
     */
    private boolean isSelectList = false;
    public void isShowSelect(boolean isShow) {
        this.isSelectList = isShow;
    }

    /**
     * Caches one row's child views. Access goes through static getter and setter pairs that take
     * the holder as their first argument. The fields are written once in initView and read on
     * every bind.
     */
    public static class ViewHolder {
        private NoPaddingTextview tvOrderCode;
        private NoPaddingTextview tvOrderState;
        private NoPaddingTextview tvPhoneValue;
        private NoPaddingTextview tvReason;
        private NoPaddingTextview tvReasonValue;
        private NoPaddingTextview tvFailedReason;
        private NoPaddingTextview tvFailedReasonValue;
        private NoPaddingTextview tvRefundAmountValue;
        private NoPaddingTextview tvApplyTimeValue;
        private LinearLayout llyButtons;
        private View viewBottomLine;
        private NoPaddingTextview tvAgree;
        private NoPaddingTextview tvRefuse;
        private NoPaddingTextview tvContactUsers;
        private CheckBox cbSelect;

        static NoPaddingTextview getTvOrderCode(ViewHolder viewHolder) {
            return viewHolder.tvOrderCode;
        }

        static void setTvOrderCode(ViewHolder viewHolder, NoPaddingTextview tvOrderCode) {
            viewHolder.tvOrderCode = tvOrderCode;
        }

        static NoPaddingTextview getTvOrderState(ViewHolder viewHolder) {
            return viewHolder.tvOrderState;
        }

        static void setTvOrderState(ViewHolder viewHolder, NoPaddingTextview tvOrderState) {
            viewHolder.tvOrderState = tvOrderState;
        }

        static NoPaddingTextview getTvPhoneValue(ViewHolder viewHolder) {
            return viewHolder.tvPhoneValue;
        }

        static void setTvPhoneValue(ViewHolder viewHolder, NoPaddingTextview tvPhoneValue) {
            viewHolder.tvPhoneValue = tvPhoneValue;
        }

        static NoPaddingTextview getTvReason(ViewHolder viewHolder) {
            return viewHolder.tvReason;
        }

        static void setTvReason(ViewHolder viewHolder, NoPaddingTextview tvReason) {
            viewHolder.tvReason = tvReason;
        }

        static NoPaddingTextview getTvReasonValue(ViewHolder viewHolder) {
            return viewHolder.tvReasonValue;
        }

        static void setTvReasonValue(ViewHolder viewHolder, NoPaddingTextview tvReasonValue) {
            viewHolder.tvReasonValue = tvReasonValue;
        }

        static NoPaddingTextview getTvRefundAmountValue(ViewHolder viewHolder) {
            return viewHolder.tvRefundAmountValue;
        }

        static void setTvRefundAmountValue(ViewHolder viewHolder, NoPaddingTextview tvRefundAmountValue) {
            viewHolder.tvRefundAmountValue = tvRefundAmountValue;
        }

        static NoPaddingTextview getTvApplyTimeValue(ViewHolder viewHolder) {
            return viewHolder.tvApplyTimeValue;
        }

        static void setTvApplyTimeValue(ViewHolder viewHolder, NoPaddingTextview tvApplyTimeValue) {
            viewHolder.tvApplyTimeValue = tvApplyTimeValue;
        }

        static LinearLayout getLlyButtons(ViewHolder viewHolder) {
            return viewHolder.llyButtons;
        }

        static void setLlyButtons(ViewHolder viewHolder, LinearLayout llyButtons) {
            viewHolder.llyButtons = llyButtons;
        }

        static View getViewBottomLine(ViewHolder viewHolder) {
            return viewHolder.viewBottomLine;
        }

        static void setViewBottomLine(ViewHolder viewHolder, View viewBottomLine) {
            viewHolder.viewBottomLine = viewBottomLine;
        }

        static NoPaddingTextview getTvAgree(ViewHolder viewHolder) {
            return viewHolder.tvAgree;
        }

        static void setTvAgree(ViewHolder viewHolder, NoPaddingTextview tvAgree) {
            viewHolder.tvAgree = tvAgree;
        }

        static NoPaddingTextview getTvRefuse(ViewHolder viewHolder) {
            return viewHolder.tvRefuse;
        }

        static void setTvRefuse(ViewHolder viewHolder, NoPaddingTextview tvRefuse) {
            viewHolder.tvRefuse = tvRefuse;
        }
        static NoPaddingTextview getTvContactUsers(ViewHolder viewHolder) {
            return viewHolder.tvContactUsers;
        }

        static void setTvContactUsers(ViewHolder viewHolder, NoPaddingTextview tvContactUsers) {
            viewHolder.tvContactUsers = tvContactUsers;
        }
        static NoPaddingTextview getTvFailedReason(ViewHolder viewHolder) {
            return viewHolder.tvFailedReason;
        }

        static void setTvFailedReason(ViewHolder viewHolder, NoPaddingTextview tvFailedReason) {
            viewHolder.tvFailedReason = tvFailedReason;
        }

        static NoPaddingTextview getTvFailedReasonValue(ViewHolder viewHolder) {
            return viewHolder.tvFailedReasonValue;
        }

        static void setTvFailedReasonValue(ViewHolder viewHolder, NoPaddingTextview tvFailedReasonValue) {
            viewHolder.tvFailedReasonValue = tvFailedReasonValue;
        }

        static CheckBox getCbSelect(ViewHolder viewHolder) {
            return viewHolder.cbSelect;
        }

        static void setCbSelect(ViewHolder viewHolder, CheckBox cbSelect) {
            viewHolder.cbSelect = cbSelect;
        }

    }

    /**
     * Callback for row actions. type is one of SELECT, AGREE, REFUSE or CONTACT_USER, and the bean
     * is the row's own entry in the list, so a handler that changes it changes the listed item.
     */
    public interface ButtomonClick{
        int SELECT = 0;
        int AGREE = 1;
        int REFUSE = 2;
        int CONTACT_USER = 3;
        /**
         * 按钮点击效果接口
         */
        void onClick(int type, RefundInfoBean refundInfoBean);
    }

    /**
     * This field is null until setButtomonClick is called. Every use in getView checks for null,
     * so actions are dropped while it is unset.
     */
    RefundOrderAdapter.ButtomonClick buttonClickListener;

    public void setButtomonClick(RefundOrderAdapter.ButtomonClick buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

}
