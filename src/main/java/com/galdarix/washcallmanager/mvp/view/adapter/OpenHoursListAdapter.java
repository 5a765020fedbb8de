/*
 * Shows opening-hours entries as swipeable rows. BaseSwipeAdapter asks generateView for a fresh
 * adapter_openhours_list row and asks fillValues to bind it. fillValues closes the SwipeLayout,
 * writes the name and the weekday and weekend ranges, then adds hidden edit and delete actions.
 * Both actions report through the inherited onItemClickListener with the EDIT or DELETE tag and
 * the entry at that position. Entries marked default get the selection mark and no delete action.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

/**
 * Description:营业时间
 */
public class OpenHoursListAdapter extends BaseSwipeAdapter {
    /**
     * These tag strings are passed both to addViewOfFiction and to the listener, so the receiver
     * can tell which action fired by comparing against these constants.
     */
    public static final String EDIT = "edit";
    public static final String DELETE = "delete";
    Context context;

    ArrayList<OpenHoursBeen> beens;

    public OpenHoursListAdapter(ArrayList<OpenHoursBeen> beens, Context context) {
        super(context, beens);
        this.beens = beens;
        this.context = context;
    }

    /**
     * These fields are reassigned on every fillValues call, so they only point at the most
     * recently bound row; the click lambdas capture position, not these fields.
     */
    private TextView tvTitle;
    private TextView tvContent1;
    private TextView tvContent2;
    private TextView ivIsSelect;
    private SwipeLayout slyBusinessHours;

    @SuppressLint("SetTextI18n")
    @Override
    public void fillValues(final int position, View convertView) {
        slyBusinessHours = convertView.findViewById(R.id.sly_business_hours);
        // Closing first stops a reused row from appearing still swiped open from its previous
        // item.
        slyBusinessHours.close();
        tvTitle = convertView.findViewById(R.id.tv_title);
        tvContent1 = convertView.findViewById(R.id.tv_content1);
        tvContent2 = convertView.findViewById(R.id.tv_content2);
        ivIsSelect = convertView.findViewById(R.id.iv_isSelect);
        tvTitle.setText(beens.get(position).getName());
        // When the type equals "2", the work and weekend strings from the bean are shown as they
        // are. Any other type, including null, builds each line from separate start and end times
        // joined by "-", e.g. "周一至周五 08:00-22:00".
        if (("2").equals(beens.get(position).getType())) {
            tvContent1.setText("周一至周五 " + beens.get(position).getWorkStr());
            tvContent2.setText("周六、周日 " + beens.get(position).getWeekStr());
        } else {
            tvContent1.setText("周一至周五 " + beens.get(position).getWorkStartTimeStr() + "-" + beens.get(position).getWorkEndTimeStr());
            tvContent2.setText("周六、周日 " + beens.get(position).getWeekStartTimeStr() + "-" + beens.get(position).getWeekEndTimeStr());
        }
        ivIsSelect.setVisibility(beens.get(position).getIsDefault() ? View.VISIBLE : View.GONE);

        // This stays null for default entries, so addHideView receives only the edit button for
        // them.
        View btnDelete = null;
        if (!beens.get(position).getIsDefault()) {//只有不属于默认时间的选项才可以删除
            btnDelete = slyBusinessHours.addViewOfFiction(DELETE, "删除", R.drawable.function_red_background, -1, view -> {
                closeAllExcept(null);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(DELETE, beens.get(position));
                }
            });

        }
        // The edit action is added for every entry, default or not, and calls closeAllExcept(null)
        // before notifying the listener.
        View btnEdit = slyBusinessHours.addViewOfFiction(EDIT, "编辑", R.drawable.function_blue_background, -1, view -> {
            closeAllExcept(null);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(EDIT, beens.get(position));
            }
        });
        slyBusinessHours.addHideView(position, true, btnEdit, btnDelete);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated with no parent, so the layout root's layout params are not applied here.
        return View.inflate(context, R.layout.adapter_openhours_list, null);
    }

    @Override
    public int getCount() {
        return beens.size();
    }

    @Override
    public Object getItem(int position) {
        return beens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getSwipeLayoutResourceId(int i) {
        // The same id is returned for every position; it must match the SwipeLayout id looked up
        // in fillValues.
        return R.id.sly_business_hours;
    }
}
