/*
 * Binds a list of SIMLaundryList records into list rows that each show a name, an address and a
 * count, and reports the tapped row's record to a registered listener. MyBaseAdapter calls getView
 * once per visible row. The row layout is inflated only when no recycled view is available, and
 * its child views are cached in a ViewHolder stored as the view's tag. The stored click handler
 * then looks up the record by position in the items list passed to the constructor.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMLaundryList;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class SIMLaundryPointsSelectAdapter extends MyBaseAdapter<SIMLaundryList> {
    /**
     * Same list reference handed to the constructor; getView and the click handler both read
     * records from it by position.
     */
    ArrayList<SIMLaundryList> items;
    /**
     * Null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public SIMLaundryPointsSelectAdapter(Context mcontext, ArrayList<SIMLaundryList> data) {
        super(mcontext, data);
        this.items = data;
    }

    @Override
    protected View getView(int position, View convertView) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // child views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_laundry_points_select);
            holder = new ViewHolder();
            holder.setTvLaundryName(convertView.findViewById(R.id.title_laundry_name));
            holder.setTvLaundryDin(convertView.findViewById(R.id.tv_laundry_din));
            holder.setTvLaundrySim(convertView.findViewById(R.id.tv_laundry_sim));
            holder.setIvRemove(convertView.findViewById(R.id.iv_remove));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each line gets a fixed prefix plus the field when StringUtil.strIsNotNull accepts it,
        // else only the prefix; e.g. name "A" gives "#   A". The count line also appends 张, so a
        // count of "3" ends in "3张", while a rejected count leaves just the prefix.
        holder.getTvLaundryName().setText("#   " + (StringUtil.strIsNotNull(items.get(position).getName()) ? items.get(position).getName() : ""));
        holder.getTvLaundryDin().setText("地址  " + (StringUtil.strIsNotNull(items.get(position).getAddress()) ? items.get(position).getAddress() : ""));
        holder.getTvLaundrySim().setText("失效的SIM卡  " + (StringUtil.strIsNotNull(items.get(position).getCount()) ? items.get(position).getCount() + "张" : ""));
        // The handler is set on every bind, not only at inflation, so a recycled row reports the
        // record at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Guards against the list having shrunk since this row was bound, which would
                    // make items.get throw IndexOutOfBoundsException.
                    if (position < items.size()) {
                        onItemClickListener.onItemClick(items.get(position));
                    }
                }
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    public static class ViewHolder {
        private TextView tvLaundryName, tvLaundryDin, tvLaundrySim;
        private ImageView iv_remove;

        public TextView getTvLaundryName() {
            return tvLaundryName;
        }

        public void setTvLaundryName(TextView tvLaundryName) {
            this.tvLaundryName = tvLaundryName;
        }


        public TextView getTvLaundryDin() {
            return tvLaundryDin;
        }

        public void setTvLaundryDin(TextView tvLaundryDin) {
            this.tvLaundryDin = tvLaundryDin;
        }


        public TextView getTvLaundrySim() {
            return tvLaundrySim;
        }

        public void setTvLaundrySim(TextView tvLaundrySim) {
            this.tvLaundrySim = tvLaundrySim;
        }

        public ImageView getIvRemove() {
            return iv_remove;
        }

        public void setIvRemove(ImageView iv_remove) {
            this.iv_remove = iv_remove;
        }
    }

    /**
     * 设置条目点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Replaces any earlier listener; passing null turns tap reporting off again.
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that receives the SIMLaundryList of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(SIMLaundryList Laundry);
    }

}
