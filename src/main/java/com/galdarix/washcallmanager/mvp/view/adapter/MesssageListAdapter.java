/*
 * Binds a list of MessageData items into rows that each show a creation date and an image. The
 * ListView calls getView for each position, which inflates adapter_message once per recycled view
 * and caches its two child views in a ViewHolder stored as the view's tag. It then fills those
 * views from arrayList. The list passed to the constructor is used directly, so changes to it show
 * once the adapter is notified.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.MessageData;
import com.galdarix.washcallmanager.mvp.modle.utils.GlideRoundTransform;

import java.util.ArrayList;

public class MesssageListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MessageData> arrayList = new ArrayList<MessageData>();


    /**
     * The supplied list replaces the field's initial empty list, so getCount calls size() on
     * whatever is passed here.
     */
    public MesssageListAdapter(ArrayList<MessageData> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_message, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
            viewHolder.ivImageview = (ImageView) convertView.findViewById(R.id.iv_imageview);
            viewHolder.tvData = (TextView) convertView.findViewById(R.id.message_time);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // A null or empty date writes an empty string instead of skipping the row, so a recycled
        // row never keeps the previous item's date.
        if (!TextUtils.isEmpty(arrayList.get(position).getCreatedDate())) {//得到最新的时间
            viewHolder.tvData.setText(arrayList.get(position).getCreatedDate());
        } else {
            viewHolder.tvData.setText("");
        }
        // The same drawable serves as the placeholder while loading and as the fallback on
        // failure. RESULT disk caching stores the transformed bitmap, and into() on a recycled
        // ImageView replaces the request that view held before.
        Glide.with(context)
                .load(arrayList.get(position).getImageUrl())
                .placeholder(R.drawable.focus_picture)
                .error(R.drawable.focus_picture)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new GlideRoundTransform(context, 4))
                .into(viewHolder.ivImageview);
        return convertView;
    }


    class ViewHolder {
        /**
         * 最新消息的时间
         */
        public TextView tvData;
        /**
         * 消息的图片
         */
        public ImageView ivImageview;
    }
}
