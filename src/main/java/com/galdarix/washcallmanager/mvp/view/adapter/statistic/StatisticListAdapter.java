/*
 * Binds statistic rows into a set of cells inside one parent layout, filling child j from content
 * entry j and hiding children that have no entry. Children that are RelativeLayouts serve as
 * device cells. Each gets a layout weight, a length-limited PopTextView name that can open a popup
 * on long press, and a type and code taken from the row's infoTag and infoCode. Other children are
 * plain TextViews. When the adapter's type is "1", four-entry content is cut to three before
 * binding.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticShowListBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.DeviceTypeEnum;
import com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview.PopTextView;
import com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview.PopupTextviewManager;

import java.util.ArrayList;

public class StatisticListAdapter extends BaseAdapter {
    /**
     * Shared with the caller; getView can remove entries from the beans' content lists.
     */
    private ArrayList<StatisticShowListBeen> arrayList;
    private Context context;
    private String TAG = "StatisticListAdapter";
    /**
     * Compared with "1" in getView to drop the third content entry; other values leave the content
     * as it is.
     */
    private String type;

    public StatisticListAdapter(ArrayList<StatisticShowListBeen> arrayList, Context context, String type) {
        this.arrayList = arrayList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_statistic, null);
            view.setTag(viewHolder);
            viewHolder.parentLayout = view.findViewById(R.id.lly_parentview);
            viewHolder.arrowImage = view.findViewById(R.id.iv_arrow);
            viewHolder.line = view.findViewById(R.id.v_line);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (i == arrayList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Writing "1".equals(type) keeps a null type from throwing.
        if ("1".equals(type)){
            if (arrayList.get(i).getContent() != null) {
                // Removes index 2 from the bean's own list, so the change lasts. On the first bind
                // [a,b,c,d] becomes [a,b,d]; later binds see size 3 and remove nothing.
                if (arrayList.get(i).getContent().size() == 4) {
                    arrayList.get(i).getContent().remove(2);
                }
            }
        }
        viewHolder.arrowImage.setVisibility(arrayList.get(i).isHaveRightArrow() ? View.VISIBLE : View.GONE);
        // The null check sits in the loop condition, so a row with null content skips the loop and
        // its children keep the visibility and text they already had.
        for (int j = 0; arrayList.get(i).getContent() != null && j < viewHolder.parentLayout.getChildCount(); j++) {
            // With three entries and, say, five children, children 0 to 2 are shown and 3 and 4
            // are hidden.
            if (arrayList.get(i).getContent().size() > j) {
                viewHolder.parentLayout.getChildAt(j).setVisibility(View.VISIBLE);
                if (viewHolder.parentLayout.getChildAt(j) instanceof RelativeLayout) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.parentLayout.getChildAt(j).getLayoutParams();
                    // The weight is 2, or 3 when more than three entries remain; with type "1" a
                    // four-entry list has already shrunk to three, so it gets 2.
                    layoutParams.weight = 2;
                    if (arrayList.get(i).getContent().size() > 3){
                        layoutParams.weight = 3;
                    }
                    viewHolder.parentLayout.getChildAt(j).setLayoutParams(layoutParams);

                    PopTextView popTextView = viewHolder.parentLayout.getChildAt(j).findViewById(R.id.cetv_name);
                    // Within this block the local name type hides the adapter's type field, which
                    // was only needed above.
                    TextView type = viewHolder.parentLayout.getChildAt(j).findViewById(R.id.tv_device_type);
                    TextView code = viewHolder.parentLayout.getChildAt(j).findViewById(R.id.tv_device_code);
                    popTextView.setLimitLength(4);
                    popTextView.setText(arrayList.get(i).getContent().get(j));

                    // The first character of infoTag is the DeviceTypeEnum key, so "305" gives
                    // "3"; charAt(0) throws if infoTag is empty.
                    String typeStr = "" + (arrayList.get(i).getInfoTag()).charAt(0);
                    type.setText(DeviceTypeEnum.getDeviceTypeEnumById(typeStr).getName());
                    code.setText(arrayList.get(i).getInfoCode());
                    // Each bind replaces the cell's previous listener; the shared popup opens only
                    // when isShowPop returns true.
                    popTextView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (popTextView.isShowPop()) {
                                PopupTextviewManager.getInstance().showPop((PopTextView) view);
                            }

                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                } else {
                    ((TextView) viewHolder.parentLayout.getChildAt(j)).setText(arrayList.get(i).getContent().get(j));
                }
            } else {
                // Hides cells left over from a recycled row that had more entries.
                viewHolder.parentLayout.getChildAt(j).setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class ViewHolder {
        LinearLayout parentLayout;
        ImageView arrowImage;
        View line;
    }
}
