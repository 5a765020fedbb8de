/*
 * Shows a list of classroom entries, each row with its synopsis, its creation date and a rounded
 * image loaded by Glide from the entry's URL. Row views are reused through a ViewHolder stored as
 * the view tag.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.GlideRoundTransform;

import java.util.ArrayList;

public class ClassRoomAdapter extends BaseAdapter {
    /**
     * The empty list is only a default, because the constructor always replaces it with the list
     * it is given.
     */
    private ArrayList<ClassRoomBeen> arrayList=new ArrayList<>();
    private Context context=null;

    public ClassRoomAdapter(ArrayList<ClassRoomBeen> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike some adapters, a position outside the list is not clamped here; it fails with the
        // list's index error.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_classroom,
                    null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.ivImageview = (ImageView) convertView
                    .findViewById(R.id.iv_imageview);
            holder.tvTextview = (TextView) convertView
                    .findViewById(R.id.tv_textview);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_data);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Appending "" turns any value into text, so a null synopsis or date is shown as the word
        // "null".
        holder.tvTextview.setText(arrayList.get(position).getSynopsis()+"");
        holder.tvData.setText(arrayList.get(position).getCreateDate()+"");

        // The same drawable is shown while loading and on error. DiskCacheStrategy.RESULT keeps
        // the transformed bitmap on disk, so later rows load the already rounded image without
        // rounding it again.
        Glide.with(context).load(arrayList.get(position).getImageUrl())
                .placeholder(R.drawable.focus_picture).error(R.drawable.focus_picture)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .bitmapTransform(new GlideRoundTransform(context, 4))
                .into(holder.ivImageview);
        return convertView;
    }

    class ViewHolder {
        public ImageView ivImageview;
        public TextView tvTextview;
        public TextView tvData;
    }
}
