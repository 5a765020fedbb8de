/*
 * Shows a grid of photo tiles, each a square one third of the screen width minus 36dp. An entry
 * whose URL equals the "000000" marker is the add-photo tile: it shows the upload icon and hides
 * the delete button. Other entries with a URL load through Glide and show the delete button. Taps
 * on the image and on the delete button go to optional listeners with the position and the Files
 * entry. A new view is inflated for every position.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.Files;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.util.ArrayList;

public class DeviceImageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Files> files;
    private int itemSize = 0;
    String TAG = "TAG";

    public DeviceImageAdapter(Context context, ArrayList<Files> files, int maxSelectPhotoNum) {
        this.context = context;
        this.files = files;
        // The context must be an Activity because of the cast. For example, a 1080px width with
        // 108px for 36dp gives (1080 − 108) / 3 = 324px per tile.
        itemSize = (WindowsUtil.WindowsWidth((Activity) context) - WindowsUtil.dp2px(36.0F)) / 3;
        // Removes the last entry from the caller's own list, so the caller's list shrinks too. For
        // example, with a limit of 9 and 9 entries, 8 remain. This check happens only here.
        if (this.files.size() == maxSelectPhotoNum) {//如果图片数满了需要移除+加片按钮,数组永远比maxSelectPhotoNum多1张图片
            this.files.remove(this.files.size() - 1);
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
        view = view.inflate(context, R.layout.adapter_laundry_img_updata, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.money_img);

        RelativeLayout delet = (RelativeLayout) view.findViewById(R.id.delet_iv);
        // Forces every tile to an itemSize-by-itemSize square.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        LogUtil.I(TAG, "files.get(" + position + ").getUrl()==" + files.get(position).getUrl());
        if ("000000".equals(files.get(position).getUrl())) {
            delet.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.cion_shangchuantupian);
        } else {
            // An empty URL shows the icon without changing the delete button's visibility.
            if (!TextUtils.isEmpty(files.get(position).getUrl())) {
                delet.setVisibility(View.VISIBLE);
                // The upload icon serves as both the loading placeholder and the error image.
                Glide.with(context).load(files.get(position).getUrl())
                        .placeholder(R.drawable.cion_shangchuantupian)
                        .error(R.drawable.cion_shangchuantupian)
                        .crossFade()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.drawable.cion_shangchuantupian);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time, so the bounds are checked again in case
                // the list has changed since then.
                if (files.size() > 0 && position >= 0 && position < files.size()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(position, files.get(position));
                    }
                }
            }
        });
        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (files.size() > 0 && position >= 0 && position < files.size()) {
                    if (onItemDeleteClickListener != null) {
                        onItemDeleteClickListener.onItemDeleteClick(position, files.get(position));
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtil.I(TAG, "notifyDataSetChanged====");
    }

    public class ViewHolder {


    }

    /**
     * Both listeners are optional; while a listener is null, its clicks are ignored.
     */
    private OnItemDeleteClickListener onItemDeleteClickListener;

    private OnItemClickListener onItemClickListener;

    public void setItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    /**
     * item删除按钮点击事件回调接口
     */
    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position, Files file);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * item点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, Files file);
    }

}
