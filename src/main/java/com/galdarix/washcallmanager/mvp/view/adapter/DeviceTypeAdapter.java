/*
 * Binds a RecyclerView of key/value entries as selectable labels that show each entry's key.
 * Selection sets the view's selected state and switches the text between a highlight colour and a
 * default colour. Both colours are read from resources in setItemView, the first point where a
 * Context is available. So onBindViewHolder depends on setItemView having run before binding. Each
 * bind also resets the label's minimum width to its measured text width.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.RecyclerViewAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.device.KeyValueBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;

public class DeviceTypeAdapter extends RecyclerViewAdapter<KeyValueBeen> {

    private Context context;
    /**
     * -1 means not yet read; both colours are filled in by setItemView. Opaque colour ints are
     * negative, so the <= 0 checks there match them again and re-read the resource on each call.
     */
    private int selectTrueColor = -1;
    private int selectFalseColor = -1;

    public DeviceTypeAdapter(ArrayList<KeyValueBeen> item) {
        super(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the single default view type.
        return VIEW_TYPE_DEFULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof RecyclerViewAdapter.ViewTypeViewHolder) {
            ((ViewTypeViewHolder) holder).hold(R.id.tv_history_keyword);
            TextView keyText = (TextView) ((ViewTypeViewHolder) holder).get(R.id.tv_history_keyword);
            keyText.setText(datas.get(position).getKey());
            LogUtil.I("DeviceTypeAdapter", "datas.get(position).isSelect()=" + datas.get(position).isSelect());
            keyText.setSelected(datas.get(position).isSelect());
            // Measures the current text with the old minimum cleared, so a recycled view can shrink.
            keyText.setMinimumWidth(0);
            keyText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            keyText.setMinimumWidth(keyText.getMeasuredWidth());
            // Depends on setItemView having replaced the -1 placeholders before this bind.
            keyText.setTextColor(datas.get(position).isSelect() ? selectTrueColor : selectFalseColor);
        }
    }

    @Override
    public View setItemView(Context context, int viewType) {
        // Kept from the most recent item view creation, the only place this adapter receives a
        // Context.
        this.context = context;
        View itemView = View.inflate(context, R.layout.adapter_device_screen_type, null);
        if (selectFalseColor <= 0) {
            selectFalseColor = context.getResources().getColor(R.color.text_color_defult);
        }
        if (selectTrueColor <= 0) {
            selectTrueColor = context.getResources().getColor(R.color.app_blue);
        }
        return itemView;
    }
}
