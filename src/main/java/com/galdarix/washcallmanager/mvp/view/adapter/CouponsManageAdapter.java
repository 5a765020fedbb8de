/*
 * Binds a list of laundry coupons to swipeable rows: fillValues fills each row's type, price,
 * phone, device and expiry text, then picks the status label and, only for status 1, adds a
 * swipe-revealed void action. How a row looks also depends on two adapter fields the caller sets
 * before rows are bound again: showState, which shows per-row checkboxes for unused coupons, and
 * isAllSelect, which forces those checkboxes on. Checkbox taps mark the coupon object and post a
 * sticky EventBus message. Void taps go to the listener registered through setOnItemClickListener.
 * The first voidable row can play a one-time swipe demonstration guarded by a global flag.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.coupon.LaundryCouponsBeen;
import com.galdarix.washcallmanager.mvp.modle.been.evenbus.EventbusParams;
import com.galdarix.washcallmanager.mvp.modle.constant.APPGlobalVariablesConstant;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.CouponStatesEnum;
import com.galdarix.washcallmanager.mvp.modle.utils.AppWithPhoneExchangeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.CommonUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CouponsManageAdapter extends BaseSwipeAdapter<LaundryCouponsBeen> {
    /**
     * Passed as the type argument from the void button's click handler in fillValues.
     */
    public static final String CANCELLATION_TYPE = "1";//优惠券作废
    private Context context;
    /**
     * Null or any value other than OPERATION_VOID means normal mode: checkboxes hidden and swiping
     * allowed.
     */
    private EventbusParams.CouponVoid showState;
    /**
     * Read by position in every bind and in every click listener; the listeners capture only the
     * position, so they act on whatever coupon sits at that index when tapped.
     */
    private ArrayList<LaundryCouponsBeen> laundryCouponsBeens;
    /**
     * Loaded once in the constructor with bounds already set, then shared by every row.
     */
    private Drawable phonenumDrawable, directionalDrawable, validityDateDrawable;
    /**
     * Optional; notified when the swipe demonstration ends or is cancelled.
     */
    MyAnimatorListener animatorListener;
    //全选按钮 默认未选中
    private boolean isAllSelect = false;

    public CouponsManageAdapter(Context context, ArrayList<LaundryCouponsBeen> laundryCouponsBeens) {
        super(context, laundryCouponsBeens);
        this.context = context;
        this.laundryCouponsBeens = laundryCouponsBeens;
        //图片
        phonenumDrawable = getDrawable(R.drawable.icon_four_above_phone_num);
        directionalDrawable = getDrawable(R.drawable.xy);
        validityDateDrawable = getDrawable(R.drawable.icon_four_validity_date);
    }


    /**
     * Every row uses the same SwipeLayout id inside adapter_coupons_manage.
     */
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sl_swipe;
    }

    /**
     * Inflates without attaching; the parent only supplies layout params.
     */
    public View generateView(final int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.adapter_coupons_manage, parent, false);
    }

    /**
     * Returns a drawable sized to its minimum width and height, because setCompoundDrawables draws
     * nothing for a drawable whose bounds are empty.
     */
    public Drawable getDrawable(@DrawableRes int drawId) {
        Drawable drawable = context.getResources().getDrawable(drawId);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Only stores the mode; rows change only when they are bound again.
     */
    public void changeShowSelectState(EventbusParams.CouponVoid showState) {
        this.showState = showState;
    }

    /**
     * Runs for every bound row, including recycled views, so checkbox visibility, swipe permission
     * and listeners are set again in each branch.
     */
    @Override
    public void fillValues(final int position, View convertView) {
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sl_swipe);
        LinearLayout lyContent = (LinearLayout) convertView.findViewById(R.id.lly_content);
        setContentView(lyContent);
        LinearLayout lyCouponsThe = (LinearLayout) convertView.findViewById(R.id.lly_coupons_the);
        TextView tvCouponType = (TextView) convertView.findViewById(R.id.tv_coupon_type);
        TextView tvCouponState = (TextView) convertView.findViewById(R.id.tv_coupon_state);
        TextView tvKeyOne = (TextView) convertView.findViewById(R.id.tv_key_one);
        TextView tvValueOne = (TextView) convertView.findViewById(R.id.tv_value_one);
        TextView tvKeyThe = (TextView) convertView.findViewById(R.id.tv_key_the);
        TextView tvValueThe = (TextView) convertView.findViewById(R.id.tv_value_the);
        TextView tvKeyTwo = (TextView) convertView.findViewById(R.id.tv_key_two);
        TextView tvValueTwo = (TextView) convertView.findViewById(R.id.tv_value_two);
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_coupon_void);
        final RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rly_remind_void_operation);
        //设置优惠券类型
        tvCouponType.setText(CouponEnum.getEnumByCode(laundryCouponsBeens.get(position).getCouponType()).getName());
        //设置优惠券内容金额
        if (StringUtil.strIsNotNull(laundryCouponsBeens.get(position).getLowerPoint())) {
            // Example: lowerPoint 50 and amount 10 render as a small 满￥, then 50, a small 减￥, then
            // 10; without a lowerPoint only a small ￥ and the amount are shown.
            tvPrice.setText(Html.fromHtml("<small>满￥</small>" + laundryCouponsBeens.get(position).getLowerPoint()
                    + "<small>减￥</small>" + laundryCouponsBeens.get(position).getAmount()));
        } else {
            tvPrice.setText(Html.fromHtml("<small>￥</small>" + laundryCouponsBeens.get(position).getAmount()));
        }
        //判断是否作废操作
        if (showState != null && showState == EventbusParams.CouponVoid.OPERATION_VOID
                && CouponStatesEnum.getCouponStatesByCode(laundryCouponsBeens.get(position).getStatus())
                == CouponStatesEnum.NO_USE) {
            //显示复选框
            checkBox.setVisibility(View.VISIBLE);
            // The handler reads isChecked after the tap has toggled it and stores it on the
            // coupon. It clears select-all because one row was changed by hand, then posts a
            // sticky event so a subscriber that registers later still receives the latest change.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (this) {
                        boolean singleSelect = checkBox.isChecked();
                        laundryCouponsBeens.get(position).setSelect(singleSelect);
                        //设置全选为未选择状态
                        setAllSelect(false);
                        //发送变更消息
                        EventbusParams eventbusParams = new EventbusParams();
                        eventbusParams.type = EventbusParams.CouponVoid.class.getName();
                        //单个状态变更
                        eventbusParams.map.put(EventbusParams.CouponVoid.OPERATION_CHANGE_SINGLE_STATE, singleSelect);
                        EventBus.getDefault().postSticky(eventbusParams);
                    }
                }
            });
            // Select-all is applied lazily: a coupon is marked selected only when its row is
            // bound, so coupons whose rows are not yet shown keep their old flag.
            if (isAllSelect) {
                laundryCouponsBeens.get(position).setSelect(true);
            }
            LogUtil.I("checkBox", " " + laundryCouponsBeens.get(position).isSelect());
            // setChecked does not fire the click listener, so binding a row posts no event.
            checkBox.setChecked(isAllSelect ||
                    (laundryCouponsBeens.get(position).isSelect()));
            //不允许滑动
            swipeLayout.setSwipeEnabled(false);
            // Closes any row left open, since swiping is disabled while selecting.
            swipeLayout.close();
        } else {
            //可以滑动
            swipeLayout.setSwipeEnabled(true);
            //隐藏复选框
            checkBox.setVisibility(View.GONE);
        }

        //手机号
        tvKeyOne.setCompoundDrawables(phonenumDrawable, null, null, null);
        tvKeyOne.setText("限手机号");
        tvValueOne.setPaintFlags(tvValueOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvValueOne.setTextColor(context.getResources().getColor(R.color.app_blue));
        // Shows the number formatted by CommonUtils.mobilePhone, while the click handler passes
        // the coupon's raw number.
        tvValueOne.setText(CommonUtils.mobilePhone(laundryCouponsBeens.get(position).getPhoneNumb()));
        tvValueOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppWithPhoneExchangeUtil.requestPermission(
                        laundryCouponsBeens.get(position).getPhoneNumb(), context);
            }
        });

        //限定 洗衣机编号（设备）
        if (StringUtil.strIsNotNull(laundryCouponsBeens.get(position).getDeviceCode())) {
            // The device line is shown only when the coupon carries a device code; otherwise the
            // whole line is hidden.
            lyCouponsThe.setVisibility(View.VISIBLE);
            tvKeyThe.setCompoundDrawables(directionalDrawable, null, null, null);
            tvKeyThe.setText("限设备");
            tvValueThe.setText("" + laundryCouponsBeens.get(position).getDeviceCode());
        } else {
            lyCouponsThe.setVisibility(View.GONE);
        }
        //有效期至
        tvKeyTwo.setCompoundDrawables(validityDateDrawable, null, null, null);
        tvKeyTwo.setText("有效期至");
        tvValueTwo.setText("" + laundryCouponsBeens.get(position).getEndTime());
        //作废
        View cancellationView = null;
        // Status 1 is the only state that gets a void button. Statuses 2, 3 and 4 only set label
        // and color, and any other value sets no label.
        if (laundryCouponsBeens.get(position).getStatus() == 1) {
            // The returned action view is later passed to addHideView and also decides whether the
            // demonstration may run.
            cancellationView = swipeLayout.addViewCancellation(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(CANCELLATION_TYPE, laundryCouponsBeens.get(position));
                    }
                    // Closes the row after reporting, so the void action is hidden whether or not
                    // a listener is set.
                    swipeLayout.close();
                }
            });
            //未使用
            tvCouponState.setText("未使用");
            tvCouponState.setTextColor(context.getResources().getColor(R.color.coupon_state_not_use));
        } else if (laundryCouponsBeens.get(position).getStatus() == 2) {
            // Hides the reminder overlay, but the check after addHideView sets its visibility
            // again for every row.
            layout.setVisibility(View.GONE);
            //已使用
            tvCouponState.setText("已使用");
            tvCouponState.setTextColor(context.getResources().getColor(R.color.coupon_state_used));
        } else if (laundryCouponsBeens.get(position).getStatus() == 3) {
            layout.setVisibility(View.GONE);
            //已作废
            tvCouponState.setText("已作废");
            tvCouponState.setTextColor(context.getResources().getColor(R.color.coupon_state_cancellation));
        } else if (laundryCouponsBeens.get(position).getStatus() == 4) {
            layout.setVisibility(View.GONE);
            //已过期
            tvCouponState.setText("已过期");
            tvCouponState.setTextColor(context.getResources().getColor(R.color.coupon_state_overdue));
        } else {
            layout.setVisibility(View.GONE);
        }
        // Called for every status; for any status other than 1 the hidden view passed is null.
        swipeLayout.addHideView(position, true, cancellationView);

        //判断页面是否显示操作item的动画 0 为第一个元素
        if (cancellationView != null && position == 0 && APPGlobalVariablesConstant.COUPON_ITEM_SWIPE_DEMOSTRATE) {
            layout.setVisibility(View.VISIBLE);
            //自动演示偏移动画
            displacementAnimation(swipeLayout, cancellationView, layout);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 位移动画方案
     */
    private void displacementAnimation(final SwipeLayout swipeLayout,
                                       View cancellationView, final RelativeLayout layout) {
        if (APPGlobalVariablesConstant.COUPON_ITEM_SWIPE_DEMOSTRATE) {
            layout.setVisibility(View.VISIBLE);
            if (swipeLayout != null && cancellationView != null) {
                // Posting defers remind until after the current bind has returned.
                swipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.remind(2500, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                stop();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                stop();
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }

                            // Shared by end and cancel: hides the overlay, closes the row, clears
                            // the global flag so later binds skip the demonstration, then notifies
                            // the optional listener.
                            private void stop() {
                                layout.setVisibility(View.GONE);
                                swipeLayout.close();
                                APPGlobalVariablesConstant.COUPON_ITEM_SWIPE_DEMOSTRATE = false;
                                if (animatorListener != null) {
                                    animatorListener.stop();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public int getCount() {
        return laundryCouponsBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return laundryCouponsBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    /**
     * Only stores the flag; it takes effect on rows bound afterwards, and any checkbox tap resets
     * it to false.
     */
    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
    }

    public void setMyAnimatorListener(MyAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    /**
     * Implemented by the owner to learn that the demonstration finished, whether it ended or was
     * cancelled.
     */
    public interface MyAnimatorListener {
        void stop();
    }

    /**
     * Row taps arrive with type "0" and void requests with CANCELLATION_TYPE.
     */
    public void setOnItemClickListener(MyItemOnClickListener itemOnClickListener) {
        // Adapts MyItemOnClickListener to the base class listener through a method reference, and
        // passes null through unchanged so a listener can be cleared.
        super.setOnItemClickListener(itemOnClickListener == null ? null : itemOnClickListener::onClick);
    }

    public interface MyItemOnClickListener {
        void onClick(String type, LaundryCouponsBeen laundryCouponsBeen);
    }
}
