/*
 * Lists laundry-point notices with a title, a creation time, a status label, and an action button
 * whose text and style follow the status code. Taps on the button and on the row both go to one
 * OnItemClickListener. The type argument tells the two apart, and the call carries the notice id.
 * Row views are recycled through a ViewHolder stored as each view's tag.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.laundry_point_notice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryNoticeBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

/**
 * ===============Description===============
 * 洗衣店通知列表
 * =========================================
 */
public class LaundryPointNoticeListAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<LaundryNoticeBeen> laundryNoticeBeens;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LaundryPointNoticeListAdapter(Context context, ArrayList<LaundryNoticeBeen> laundryNoticeBeens) {
        this.context = context;
        this.laundryNoticeBeens = laundryNoticeBeens;
    }

    @Override
    public int getCount() {
        return laundryNoticeBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return laundryNoticeBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // viewHolder is an adapter field used as scratch for the row being bound, not per-row
            // state; each row's own holder lives in its view's tag.
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_laundry_point_notice, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_statut);
            viewHolder.buttonView = (TextView) convertView.findViewById(R.id.tv_button);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Title and time fall back to an empty string when they fail strIsNotNull, so a recycled
        // row never keeps the previous notice's text there.
        viewHolder.titleView.setText(StringUtil.strIsNotNull(laundryNoticeBeens.get(position).getTypeName()) ?laundryNoticeBeens.get(position).getTypeName():"");
        viewHolder.timeView.setText(StringUtil.strIsNotNull(laundryNoticeBeens.get(position).getCreatedDate()) ?laundryNoticeBeens.get(position).getCreatedDate():"");
        //状态（1.未发布 2.已发布 3.结束）
        if (StringUtil.strIsNotNull(laundryNoticeBeens.get(position).getStatus())){
            if ("1".equals(laundryNoticeBeens.get(position).getStatus())){
                viewHolder.statusView.setTextColor(context.getColor(R.color.app_text_coler_9999));
                viewHolder.statusView.setText("未发布");
                viewHolder.buttonView.setText("取消");
                viewHolder.buttonView.setVisibility(View.VISIBLE);
                viewHolder.buttonView.setBackgroundResource(R.drawable.sp_bg_blue_and_white_16);
                viewHolder.buttonView.setTextColor(context.getColor(R.color.app_blue));
            }else if ("2".equals(laundryNoticeBeens.get(position).getStatus())) {
                viewHolder.statusView.setTextColor(context.getColor(R.color.app_blue));
                viewHolder.statusView.setText("已发布");
                viewHolder.buttonView.setText("结束");
                viewHolder.buttonView.setVisibility(View.VISIBLE);
                viewHolder.buttonView.setBackgroundResource(R.drawable.sp_bg_blue_16);
                viewHolder.buttonView.setTextColor(context.getColor(R.color.white));
            }else if ("3".equals(laundryNoticeBeens.get(position).getStatus())) {
                viewHolder.statusView.setTextColor(context.getColor(R.color.app_text_coler_9999));
                viewHolder.statusView.setText("已结束");
                viewHolder.buttonView.setVisibility(View.GONE);
            }
        }

        // Listeners are replaced on every bind so the captured position matches the notice now
        // shown; a recycled view would otherwise report the position it was first bound to.
        viewHolder.buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1按钮点击 2条目点击
                if (onItemClickListener != null){
                    // The id is read from the list at tap time, so it reflects the list's content
                    // at that moment.
                    onItemClickListener.onItemClickListener(1, position,laundryNoticeBeens.get(position).getId());
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClickListener(2, position,laundryNoticeBeens.get(position).getId());
                }
            }
        });

        return convertView;
    }

    private ViewHolder viewHolder = null;
    public class ViewHolder {
        TextView titleView;
        TextView timeView;
        TextView statusView;
        TextView buttonView;
    }

    public interface OnItemClickListener{
        /**
         * type is 1 for the button and 2 for the row. noticeId carries the notice's getId().
         */
        void onItemClickListener(int type, int pos, String noticeId);
    }
}
