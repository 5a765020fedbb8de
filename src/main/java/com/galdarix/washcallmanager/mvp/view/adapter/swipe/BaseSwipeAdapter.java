/*
 * Base ListView adapter for rows that contain a SwipeLayout. getView reuses or creates a row,
 * registers its SwipeLayout with the shared SwipeItemMangerImpl under the position, wires the
 * default content click through setContentView, and then lets the subclass fill values.
 * bindingPosition carries the current position from getView into setContentView, so a call from
 * fillValues captures the right item. A call made outside a getView pass uses the last position
 * bound.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeAdapterInterface;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeItemMangerImpl;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

/**
 * @desc : 侧滑条目适配器基类。子类用generateView生成条目、fillValues填充数据，
 * getSwipeLayoutResourceId给出条目中SwipeLayout的id。
 * 点击条目内容（未打开任何侧滑菜单时）以类型"0"回调onItemClickListener。
 */
public abstract class BaseSwipeAdapter<T> extends BaseAdapter implements SwipeAdapterInterface {
    /**
     * Type passed to the listener for a plain tap on a row's content.
     */
    private static final String CONTENT_CLICK = "0";

    private ArrayList<T> arrayList;
    protected SwipeItemMangerImpl itemManager = new SwipeItemMangerImpl();
    public OnItemClickListener<T> onItemClickListener;
    // 正在填充的条目位置，供setContentView使用
    private int bindingPosition;

    public BaseSwipeAdapter(Context context, ArrayList<T> arrayList) {
        // The given list itself is kept, so rows follow later changes after notifyDataSetChanged.
        this.arrayList = arrayList;
    }

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        bindingPosition = position;
        // Rows with no SwipeLayout at this id are still filled, just without swipe tracking or the
        // default content click.
        View swipe = v.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) {
            itemManager.bind((SwipeLayout) swipe, position);
            // 默认点击整个侧滑布局即为点击内容；子类可在fillValues中另行设置
            setContentView(swipe);
        }
        fillValues(position, v);
        return v;
    }

    /**
     * Makes a tap on view report CONTENT_CLICK with the item being filled. While any row is swiped
     * open, the tap only closes them.
     */
    public void setContentView(View view) {
        // Copied into a final local now, because bindingPosition changes with every later getView.
        final int position = bindingPosition;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row is open, a tap only closes rows. For example, with row 2 swiped
                // open, tapping row 5 closes row 2 and reports nothing.
                if (!itemManager.allItemIsClose()) {
                    closeAllExcept(null);
                } else if (onItemClickListener != null && position < arrayList.size()) {
                    onItemClickListener.onItemClickListener(CONTENT_CLICK, arrayList.get(position));
                }
            }
        });
    }

    /**
     * 关闭除layout以外所有打开的条目，传null关闭全部
     */
    public void closeAllExcept(SwipeLayout layout) {
        itemManager.closeAllExcept(layout);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        /**
         * 点击回调，type区分点击的是内容还是哪个功能按钮
         */
        void onItemClickListener(String type, T t);
    }
}
