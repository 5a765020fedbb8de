/*
 * Binds statistic rows into a parent layout of cells, setting child j's text from content entry j
 * and hiding children beyond the content size. The first cell is always cast to PopTextView and
 * given a long-press popup. Depending on the adapter's type, either the divider gets a left margin
 * or that first cell is centered vertically and limited in length. Content lists are only read
 * here, never changed.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.statistic.StatisticShowListBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview.PopTextView;
import com.galdarix.washcallmanager.mvp.view.customView.textview.poptextview.PopupTextviewManager;

import java.util.ArrayList;

public class StatisticPageAdapter extends BaseAdapter {
    private ArrayList<StatisticShowListBeen> arrayList;
    private Context context;
    private String TAG = "StatisticListAdapter";
    /**
     * Must not be null: getView switches on it, and a switch on a null String throws
     * NullPointerException.
     */
    private String type;

    public StatisticPageAdapter(ArrayList<StatisticShowListBeen> arrayList, Context context, String type) {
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
            view = View.inflate(context, R.layout.adapter_statistic_page, null);
            view.setTag(viewHolder);
            viewHolder.parentLayout = view.findViewById(R.id.lly_parentview);
            // These are found by id, but the binding below goes through parentLayout's children by
            // index.
            viewHolder.content1 = view.findViewById(R.id.tv_content_1);
            viewHolder.content2 = view.findViewById(R.id.tv_content_2);
            viewHolder.content3 = view.findViewById(R.id.tv_content_3);
            viewHolder.content4 = view.findViewById(R.id.tv_content_4);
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
        viewHolder.arrowImage.setVisibility(arrayList.get(i).isHaveRightArrow() ? View.VISIBLE : View.GONE);
        // Null content skips the loop, so the children keep the state they already had.
        for (int j = 0; arrayList.get(i).getContent() != null && j < viewHolder.parentLayout.getChildCount(); j++) {
            if (arrayList.get(i).getContent().size() > j) {
                viewHolder.parentLayout.getChildAt(j).setVisibility(View.VISIBLE);
                // Only the first cell gets the type-specific setup and the long-press listener.
                if (j == 0) {
                    switch (type) {
                        case "1":
                            LinearLayout.LayoutParams parmes = (LinearLayout.LayoutParams) viewHolder.line.getLayoutParams();
                            // The type is fixed in the constructor, so every row bound by this
                            // adapter gets the same left margin of WindowsUtil.dp2px(12).
                            parmes.setMargins(WindowsUtil.dp2px(12), 0, 0, 0);
                            viewHolder.line.setLayoutParams(parmes);
                            break;
                        default:
                            // The instanceof check guards only this cast; the listener below casts
                            // child 0 without a check, so the layout's first child must be a
                            // PopTextView.
                            if (viewHolder.parentLayout.getChildAt(j) instanceof PopTextView) {
                                ((PopTextView) viewHolder.parentLayout.getChildAt(j)).setGravity(Gravity.CENTER_VERTICAL);
                                ((PopTextView) viewHolder.parentLayout.getChildAt(j)).setLimitLength(4);
                            }
                            break;
                    }
                    ((PopTextView) viewHolder.parentLayout.getChildAt(j)).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // The view passed in is the long-pressed first child, so this cast
                            // matches the one used to attach the listener.
                            PopTextView popTextView = (PopTextView) view;
                            if (popTextView.isShowPop()) {
                                PopupTextviewManager.getInstance().showPop(popTextView);
                            }

                            // Returning false leaves the long press unconsumed.
                            return false;
                        }
                    });
                }
                ((TextView) viewHolder.parentLayout.getChildAt(j)).setText(arrayList.get(i).getContent().get(j));
            } else {
                // Hides cells left from a recycled row with more entries; two entries leave child
                // 2 onward hidden.
                viewHolder.parentLayout.getChildAt(j).setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class ViewHolder {
        LinearLayout parentLayout;
        PopTextView content1;
        TextView content2;
        TextView content3;
        TextView content4;
        ImageView arrowImage;
        View line;
    }
}
