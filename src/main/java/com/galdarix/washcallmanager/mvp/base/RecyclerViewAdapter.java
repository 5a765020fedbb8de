/*
 * Base RecyclerView adapter that wraps each subclass item view in the lly_parentview container of
 * adapter_base_view and reports clicks on that container. onCreateViewHolder picks one of four
 * holder classes from the view type. All four cache views by id in a SparseArray through hold and
 * return them through get. onBindViewHolder only looks up the container and attaches the click
 * listener; item content comes from the subclass's setItemView. getItemCount reads datas directly,
 * so the list passed in is the one displayed.
 */
package com.galdarix.washcallmanager.mvp.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.view.OnItemClickLinsenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * @desc : RecyclerView的适配器基类
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String tag = "YouXuanHomeActivity";
    /**
     * Type values compared in onCreateViewHolder; unless a subclass overrides getItemViewType,
     * RecyclerView reports 0, which selects the default holder.
     */
    public static int VIEW_TYPE_DEFULT = 0;
    public static int VIEW_TYPE_ONE = 1;
    public static int VIEW_TYPE_TWO = 2;
    public static int VIEW_TYPE_ADVERTISEMENT = 3;

    public ArrayList<T> datas;
    private OnItemClickLinsenter<T> onItemClickLinsenter;

    public RecyclerViewAdapter(ArrayList<T> datas) {
        this.datas = datas;
        // datas must not be null, because this log line calls size() immediately.
        LogUtil.I(tag, "RecyclerViewAdapter____datas.size=" + datas.size());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View viewHolder;
        // Each branch caches lly_parentview again on every bind, replacing the earlier entry, and
        // then reads it back.
        if (holder instanceof ViewTypeOneViewHolder) {
            ViewTypeOneViewHolder viewTypeOneViewHolder = (ViewTypeOneViewHolder) holder;
            viewTypeOneViewHolder.hold(R.id.lly_parentview);
            viewHolder = viewTypeOneViewHolder.get(R.id.lly_parentview);

        } else if (holder instanceof ViewTypeTwoViewHolder) {
            ViewTypeTwoViewHolder viewTypeTwoViewHolder = (ViewTypeTwoViewHolder) holder;
            viewTypeTwoViewHolder.hold(R.id.lly_parentview);
            viewHolder = viewTypeTwoViewHolder.get(R.id.lly_parentview);
        } else if (holder instanceof ViewTypeAdvertisementViewHolder) {
            ViewTypeAdvertisementViewHolder viewTypeTwoViewHolder = (ViewTypeAdvertisementViewHolder) holder;
            viewTypeTwoViewHolder.hold(R.id.lly_parentview);
            viewHolder = viewTypeTwoViewHolder.get(R.id.lly_parentview);
        } else {
            // Any holder not of the first three types is a ViewTypeViewHolder, because
            // onCreateViewHolder creates only these four.
            ViewTypeViewHolder viewHolderTwo = (ViewTypeViewHolder) holder;
            viewHolderTwo.hold(R.id.lly_parentview);
            viewHolder = viewHolderTwo.get(R.id.lly_parentview);
        }

        if (viewHolder != null) {
            // A new listener replaces the previous one on each bind. It reads the adapter's
            // listener at click time, so one set after binding still receives clicks. It passes
            // the full datas list together with the position captured at bind time.
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(datas, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {
        RecyclerView.ViewHolder childViewHolder = null;
        // The wrapper is inflated with no parent, and the subclass's view for this type is then
        // added inside its container, so setItemView must return a view that has no parent yet.
        View view = View.inflate(parent.getContext(), R.layout.adapter_base_view, null);
        LinearLayout linearLayout = view.findViewById(R.id.lly_parentview);
        View parentView = setItemView(parent.getContext(), ViewType);
        linearLayout.addView(parentView);

        // VIEW_TYPE_DEFULT and any unknown type fall through to ViewTypeViewHolder.
        if (ViewType == VIEW_TYPE_ONE) {
            childViewHolder = new ViewTypeOneViewHolder(view, parent.getContext());
        } else if (ViewType == VIEW_TYPE_TWO) {
            childViewHolder = new ViewTypeTwoViewHolder(view, parent.getContext());
        } else if (ViewType == VIEW_TYPE_ADVERTISEMENT) {
            childViewHolder = new ViewTypeAdvertisementViewHolder(view, parent.getContext());
        } else {
            childViewHolder = new ViewTypeViewHolder(view, parent.getContext());
        }
        return childViewHolder;
    }

    public void setOnItemClickLinsenter(OnItemClickLinsenter<T> onItemClickLinsenter) {
        this.onItemClickLinsenter = onItemClickLinsenter;
    }

    public static class ViewTypeOneViewHolder extends RecyclerView.ViewHolder {
        private WeakReference<Context> weakReference;
        private View view;
        private SparseArray<View> mHolderViews;

        public ViewTypeOneViewHolder(View view, Context context) {
            super(view);
            this.view = view;
            weakReference = new WeakReference<>(context);
            mHolderViews = new SparseArray<>();
        }

        public <V> V get(int id) {
            // Returns null for an id never passed to hold; the cast is unchecked.
            return (V) mHolderViews.get(id);
        }

        //将所有需要操作的view添加到集合中
        public void hold(int... ids) {
            for (int arg : ids) {
                // Each id maps to findViewById on the item root, which is null when the layout
                // lacks that id.
                mHolderViews.put(arg, view.findViewById(arg));
            }
        }
    }

    public static class ViewTypeTwoViewHolder extends RecyclerView.ViewHolder {
        private WeakReference<Context> weakReference;
        private View view;
        private SparseArray<View> mHolderViews;

        public ViewTypeTwoViewHolder(View view, Context context) {
            super(view);
            this.view = view;
            weakReference = new WeakReference<>(context);
            mHolderViews = new SparseArray<>();
        }

        public <V> V get(int id) {
            return (V) mHolderViews.get(id);
        }

        //将所有需要操作的view添加到集合中
        public void hold(int... ids) {
            for (int arg : ids) {
                mHolderViews.put(arg, view.findViewById(arg));
            }
        }
    }

    public static class ViewTypeAdvertisementViewHolder extends RecyclerView.ViewHolder {
        private WeakReference<Context> weakReference;
        private View view;
        private SparseArray<View> mHolderViews;

        public ViewTypeAdvertisementViewHolder(View view, Context context) {
            super(view);
            this.view = view;
            weakReference = new WeakReference<>(context);
            mHolderViews = new SparseArray<>();
        }

        public <V> V get(int id) {
            return (V) mHolderViews.get(id);
        }

        //将所有需要操作的view添加到集合中
        public void hold(int... ids) {
            for (int arg : ids) {
                mHolderViews.put(arg, view.findViewById(arg));
            }
        }
    }

    public static class ViewTypeViewHolder extends RecyclerView.ViewHolder {

        private WeakReference<Context> weakReference;
        private View view;
        private SparseArray<View> mHolderViews;

        public ViewTypeViewHolder(View view, Context context) {
            super(view);
            this.view = view;
            weakReference = new WeakReference<>(context);
            mHolderViews = new SparseArray<>();
        }

        public <V> V get(int id) {
            return (V) mHolderViews.get(id);
        }

        //将所有需要操作的view添加到集合中
        public void hold(int... ids) {
            for (int arg : ids) {
                mHolderViews.put(arg, view.findViewById(arg));
            }
        }
    }

    /**
     * Builds the item content for a view type; called once for each holder created.
     */
    public abstract View setItemView(Context context, int ViewType);


    /**
     * Package-private and returns the raw listener type.
     */
    OnItemClickLinsenter getItemClickListener() {
        return onItemClickLinsenter;
    }


}
