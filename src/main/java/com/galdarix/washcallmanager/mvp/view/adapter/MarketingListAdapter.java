/*
 * Binds a list of MarketingBeen activities to swipeable rows built on BaseSwipeAdapter.
 * generateView inflates a row. fillValues writes the title, status, type and date range, plus
 * weekday and daily time slots for entries whose finite field is "2". The status code resolves to
 * a MarkingActivityStatusEnum, which sets the status text and color and lists the extra actions
 * placed behind the swipe. The edit and finish actions each become a button on the SwipeLayout.
 * Tapping one reports EDIT or FINISH with the entry to the item-click listener and then closes the
 * row.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.MarketingBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.MarkingActivityStatusEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PreferentialTypeEnum;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

public class MarketingListAdapter extends BaseSwipeAdapter<MarketingBeen> {

    private Context context;
    private ArrayList<MarketingBeen> arrayList;
    /**
     * Action keys handed to the item-click listener to say which hidden button was tapped.
     */
    public static final String FINISH = "finish";
    public static final String EDIT = "edit";

    public MarketingListAdapter(Context context, ArrayList<MarketingBeen> arrayList) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        return View.inflate(context, R.layout.adapter_marketing_list_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Child views are looked up on every call because fillValues gets the row view each time
        // it binds, with no holder cached.
        TextView tvActivityName = (TextView) convertView.findViewById(R.id.tv_activity_name);
        TextView tvActivityStute = (TextView) convertView.findViewById(R.id.tv_activity_stute);
        TextView tvActivityType = (TextView) convertView.findViewById(R.id.tv_activity_type);
        TextView tvCouponWeek = (TextView) convertView.findViewById(R.id.tv_coupon_week);
        TextView tvCouponDay = (TextView) convertView.findViewById(R.id.tv_coupon_day);
        RelativeLayout rlyCouponWeek = (RelativeLayout) convertView.findViewById(R.id.rly_coupon_week);
        RelativeLayout rlyCouponDay = (RelativeLayout) convertView.findViewById(R.id.rly_coupon_day);

        TextView couponValidity = (TextView) convertView.findViewById(R.id.tv_coupon_validity);
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.sly_swipe);
        MarkingActivityStatusEnum markingActivityStatusEnum = MarkingActivityStatusEnum.getEnumByCode(arrayList.get(position).getStatus());
        tvActivityName.setText(arrayList.get(position).getTitle());
        tvActivityStute.setText(markingActivityStatusEnum.getName());
        // The enum supplies the status color as a color resource id, resolved through the context.
        tvActivityStute.setTextColor(context.getColor(markingActivityStatusEnum.getColor()));
        couponValidity.setText(arrayList.get(position).getStartDateShow() + "至" + arrayList.get(position).getEndDateShow());

        //显示周 每一天
        if (arrayList.get(position).getFinite() != null && arrayList.get(position).getFinite().equals("2")) {
            rlyCouponWeek.setVisibility(View.VISIBLE);
            rlyCouponDay.setVisibility(View.VISIBLE);

            //显示周 weekDays=[2]需要显示    周二
            String[] weekStrings = arrayList.get(position).getWeekDays().split(",");
            StringBuilder week = new StringBuilder();
            week.append("周");
            String string_week = "一二三四五六日";
            for (int i = 0; i < weekStrings.length && i < 7; i++) {
                week.append(string_week.charAt(Integer.parseInt(weekStrings[i]) - 1));
                if (i != (weekStrings.length - 1)) {
                    week.append("、");
                }
            }
            tvCouponWeek.setText(week.toString());

            //显示每天的时间段，以"|"分隔
            String timeItems = "";
            // Joins the time items with "|" and then turns each " - " into 至, so ["08:00 - 10:00",
            // "14:00 - 16:00"] becomes "08:00至10:00|14:00至16:00".
            for (int i = 0; i < arrayList.get(position).getTimeItems().size(); i++) {
                if (arrayList.get(position).getTimeItems().size() - 1 != i) {
                    timeItems += arrayList.get(position).getTimeItems().get(i) + "|";
                } else {
                    timeItems += arrayList.get(position).getTimeItems().get(i);
                }
            }
            timeItems = timeItems.replace(" - ", "至");
            tvCouponDay.setText(timeItems);
        } else {
            rlyCouponWeek.setVisibility(View.GONE);
            rlyCouponDay.setVisibility(View.GONE);
        }

        tvActivityType.setText(PreferentialTypeEnum.getEnumByCode(arrayList.get(position).getType()).getName());

        // Collects the hidden action buttons in the order the status enum lists its additional
        // functions.
        final ArrayList<View> views = new ArrayList<>();
        //处理item的状态
        for (int i = 0; i < markingActivityStatusEnum.getAdditionalFunctionsEnum().length; i++) {
            switch (markingActivityStatusEnum.getAdditionalFunctionsEnum()[i]) {
                case EDIT_ACTIVITY: //编辑
                    // Each button reports the entry at this position and then closes the swipe
                    // row, closing it even when no listener is set.
                    View editActivity = swipeLayout.addViewOfFiction("EDIT_ACTIVITY", markingActivityStatusEnum.getAdditionalFunctionsEnum()[i].getContent(), markingActivityStatusEnum.getAdditionalFunctionsEnum()[i].getBackgroundRes(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClickListener(EDIT,arrayList.get(position));
                            }
                            swipeLayout.close();
                        }
                    });
                    views.add(editActivity);
                    break;
                case FINISH_ACTIVITY://结束
                    View finishActivity = swipeLayout.addViewOfFiction("FINISH_ACTIVITY", markingActivityStatusEnum.getAdditionalFunctionsEnum()[i].getContent(), markingActivityStatusEnum.getAdditionalFunctionsEnum()[i].getBackgroundRes(), 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListener != null) {
                                // A finish tap is also counted through UmengUtil, but only when a
                                // listener is set.
                                UmengUtil.statisticsClickTrigger(UmengBuriedPoint.YXHDCHJSHD_94.getId_(),null);
                                onItemClickListener.onItemClickListener(FINISH,arrayList.get(position));
                            }
                            swipeLayout.close();
                        }
                    });
                    views.add(finishActivity);
                    break;
                default:
                    break;
            }

        }
        // Copies the collected buttons into an array for addHideView.
        View[] viewsArrays = new View[views.size()];
        for (int i = 0; i < views.size(); i++) {
            viewsArrays[i] = views.get(i);
        }
        //添加展开隐藏的视图
        swipeLayout.addHideView(position, true, viewsArrays);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Tells BaseSwipeAdapter which child id in the row is the SwipeLayout.
        return R.id.sly_swipe;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
