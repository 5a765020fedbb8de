/*
 * Supplies an AdapterView with image-upload slots, one row per string in the caller's list. Each
 * row shows either a loaded image with a delete control or the upload icon. getView recycles rows
 * through a ViewHolder kept as the view's tag. It picks the rendering by comparing the entry with
 * the "000000" marker or an empty string. It wires the image tap and the delete tap to two
 * optional listeners that receive the row position and its string. A tap does nothing when its
 * listener is null. The constructor may shorten the list it is given.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.R;

import java.util.ArrayList;

public class LaundryImageUpdataAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> files;
    /**
     * Holds the holder of the row bound most recently; every getView call overwrites it, so it
     * only means something within a single call.
     */
    private ViewHolder viewHolder = null;
    private int maxSelectPhotoNum;
    /**
     * Set during getView to the entry of the row being bound.
     */
    private String path;

    public class ViewHolder {
        ImageView moneyImg;
        RelativeLayout deleteView;
    }

    /**
     * files must be non-null. The adapter keeps the caller's list itself, so the removal
     * below also changes the caller's list.
     */
    public LaundryImageUpdataAdapter(Context context, ArrayList<String> files, int maxSelectPhotoNum) {
        this.context = context;
        this.files = files;
        this.maxSelectPhotoNum = maxSelectPhotoNum;
        // When the list already holds exactly maxSelectPhotoNum entries, the last one is dropped. For example,
        // maxSelectPhotoNum 3 with 3 entries leaves 2 rows.
        if (files.size() == maxSelectPhotoNum) {
            this.files.remove(files.size() - 1);
        }

    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int i) {
        return files.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row inflates the layout and caches its two child views in a ViewHolder tag; a
        // recycled row reads the tag back and skips findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.adapter_laundry_img_updata, null);
            viewHolder.moneyImg = (ImageView) view.findViewById(R.id.money_img);
            viewHolder.deleteView = (RelativeLayout) view.findViewById(R.id.delet_iv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (files != null && files.size() > 0) {
            path = files.get(position);
            // The "000000" entry shows the upload icon with no delete control; Glide.clear drops
            // any load left from the row's previous use, so that load cannot later replace the
            // icon.
            if(path.equals("000000")){
                viewHolder.deleteView.setVisibility(View.GONE);
                Glide.clear(viewHolder.moneyImg);
                viewHolder.moneyImg.setImageResource(R.drawable.cion_shangchuantupian);
            } else {
                // Any other non-empty string goes to Glide as the image source, with the upload
                // icon as placeholder and error image; an empty string falls back to the icon
                // without a delete control.
                if (!TextUtils.isEmpty(files.get(position))) {
                    viewHolder.deleteView.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(files.get(position))
                            .placeholder(R.mipmap.cion_shangchuantupian)
                            .error(R.mipmap.cion_shangchuantupian)
                            .crossFade()
                            .into(viewHolder.moneyImg);
                } else {
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.moneyImg.setImageResource(R.drawable.cion_shangchuantupian);
                }
            }
        }

        viewHolder.moneyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when this listener is created, so the bounds check keeps a
                // tap on a stale row from reading past a list that has since shrunk.
                if (files.size() > 0 && position >= 0 && position < files.size()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(position,files.get(position));
                    }
                }
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same bounds check as the image tap; this adapter removes nothing itself and
                // leaves the entry to the delete listener.
                if (files.size() > 0 && position >= 0 && position < files.size()) {
                    if (onItemDeleteClickListener != null) {
                        onItemDeleteClickListener.onItemDeleteClick(position,files.get(position));

                    }
                }
            }
        });
        return view;
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * Callback for a tap on a row's image, given its position and string.
     */
    public interface OnItemClickListener{
        void onItemClickListener(int position,String path);
    }

    private OnItemDeleteClickListener onItemDeleteClickListener;
    public void setItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener){
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }
    public interface OnItemDeleteClickListener{
        void onItemDeleteClick(int position,String path);
    }

}
