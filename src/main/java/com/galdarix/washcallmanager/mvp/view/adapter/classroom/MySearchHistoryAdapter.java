/*
 * Binds recent search keywords into a RecyclerView, one plain text row per string, using a single
 * view type and the keyword TextView of the history row layout.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.classroom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.RecyclerViewAdapter;

import java.util.ArrayList;

/**
 * @Description:最近搜索记录
 */

public class MySearchHistoryAdapter extends RecyclerViewAdapter<String> {

    private Context context;
    public MySearchHistoryAdapter(ArrayList<String> list) {
        super(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so the base adapter builds all rows from
        // setItemView.
        return RecyclerViewAdapter.VIEW_TYPE_DEFULT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ViewTypeViewHolder) {
            ((ViewTypeViewHolder) holder).hold(R.id.tv_history_keyword);
            ((TextView) ((ViewTypeViewHolder) holder).get(R.id.tv_history_keyword)).setText(datas.get(position));
        }
    }

    @Override
    public View setItemView(Context context, int viewType) {
        // Keeps the context handed in by the base adapter when it asks for a row view.
        this.context = context;
        return View.inflate(context, R.layout.adapter_search_history_my, null);
    }
}
