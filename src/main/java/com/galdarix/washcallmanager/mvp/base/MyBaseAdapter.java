/*
 * Base ListView adapter over an ArrayList: counts, items and ids come straight from the list, and
 * subclasses build rows in the two-argument getView. Rows removed through delectItem are collapsed
 * by ItemDelectAnimation, and their marked holders make getView discard the recycled view.
 */
package com.galdarix.washcallmanager.mvp.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;

/**
 * @desc : 自定义基类适配器
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    public static int Order_TYPE = 3;
    private String TAG = "OrderManageActivity";
    private int viewType = MyBaseAdapter.Order_TYPE;

    private Context context;
    private ArrayList<T> arrayList;
    public OnItemClickListener<T> onItemClickListener;

    /**
     * Deletes from the adapter's current list and notifies this adapter once the collapse ends.
     */
    public void delectItem(View view, int position) {
        ItemDelectAnimation.deleteCell(view, position, getArrayList(), this);
    }

    public MyBaseAdapter(Context context, ArrayList<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public View finLayoutView(@LayoutRes int id) {
        return View.inflate(context, id, null);
    }

    public ArrayList<T> getArrayList() {
        return arrayList;
    }

    public Context getContext() {
        return context;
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
        // The id is the position, so it shifts when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.I(TAG, "getView--position=" + position);
        // The delete animation leaves a collapsed row hidden and shrunk, so a convertView whose
        // holder has needInflate is dropped and the subclass inflates a fresh one.
        if (convertView != null && convertView.getTag() instanceof ItemDelectAnimation.BaseViewHolder && ((ItemDelectAnimation.BaseViewHolder) convertView.getTag()).needInflate) {
            convertView = null;
        }
        return getView(position, convertView);
    }

    protected abstract View getView(final int position, View view);

    /**
     * Replaces the list that getCount and getItem read.
     */
    public void setArrayList(ArrayList<T> arrayList) {
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }


    public interface OnItemClickListener<T> {
        /**
         * 点击回调
         */
        void onItemClick(T object, int index);
    }


}
