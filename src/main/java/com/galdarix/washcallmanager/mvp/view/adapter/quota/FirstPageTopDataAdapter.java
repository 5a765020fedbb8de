/*
 * Shows summary tiles in a RecyclerView, each with a name and a count from a FirstTopDataBeen, and
 * opens a module through ManageFraPresenter when a tile is tapped. onCreateViewHolder inflates the
 * tile layout into a ViewTypeHolder. onBindViewHolder caches the tile's views in that holder by
 * id, fills the texts and sets a click listener that maps the bean's type code to an AppModel. One
 * presenter, created in the constructor, is shared by all tiles, and the activity passed in is the
 * context given to selectModel.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.quota;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.FirstTopDataBeen;
import com.galdarix.washcallmanager.mvp.modle.enum_package.AppModel;
import com.galdarix.washcallmanager.mvp.presenter.management.ManageFraPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FirstPageTopDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<FirstTopDataBeen> firstTopDataBeens;
    private BaseActivity context;

    /**
     * Type codes matched against getType() in the click switch; a code with no case here makes a
     * tap do nothing.
     */
    private final int TODAY_INCODE = 1;
    private final int TODAY_ORDER = 2;
    private final int ALL_WATER = 8;
    private final int DEVICE_NUM = 9;
    private final int EMAINING_DEVICE = 10;

    /**
     * 构造方法
     *
     * @param firstTopDataBeens
     */
    public FirstPageTopDataAdapter(ArrayList<FirstTopDataBeen> firstTopDataBeens, BaseActivity context) {
        this.firstTopDataBeens = firstTopDataBeens;
        this.context = context;
        presenter = new ManageFraPresenter();
    }


    @Override
    public int getItemCount() {
        return firstTopDataBeens.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewTypeHolder viewHolder = (ViewTypeHolder) holder;
        // hold must run before any get, since get only reads views stored by hold and returns null
        // for an id that was not held.
        viewHolder.hold(R.id.lly_content, R.id.tv_count, R.id.tv_name, R.id.iv_arrow); //将所有id传入
        View lly_content = viewHolder.get(R.id.lly_content);
        TextView tv_name = viewHolder.get(R.id.tv_name);
        TextView tv_count = viewHolder.get(R.id.tv_count);
        tv_name.setText(firstTopDataBeens.get(position).getName());
        tv_count.setText(firstTopDataBeens.get(position).getNum());
        lly_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the bean; types 9 and 10 both open
                // APP_QUOTA.
                switch (firstTopDataBeens.get(position).getType()) {
                    case TODAY_INCODE:
                        presenter.selectModel(context, AppModel.APP_TODAY_WATER_BILLS);
                        break;
                    case TODAY_ORDER:
                        presenter.selectModel(context, AppModel.APP_TODAY_BILLS);
                        break;
                    case DEVICE_NUM:
                        presenter.selectModel(context, AppModel.APP_QUOTA);
                        break;
                    case EMAINING_DEVICE:
                        presenter.selectModel(context, AppModel.APP_QUOTA);
                        break;
                    case ALL_WATER:
                        presenter.selectModel(context, AppModel.APP_ALL_WATER_BILLS);
                        break;
                }
            }
        });


    }

    /**
     * Assigned in the constructor, so it is set before any click listener can run.
     */
    ManageFraPresenter presenter;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_first_page_top, null);
        return new ViewTypeHolder(view, parent.getContext());
    }


    public static class ViewTypeHolder extends RecyclerView.ViewHolder {
        /**
         * Views of this row keyed by resource id, filled by hold and read by get.
         */
        private SparseArray<View> mHolderViews;
        private View view;
        private WeakReference<Context> weakReference;

        public ViewTypeHolder(View v, final Context context) {
            super(v);
            view = v;
            weakReference = new WeakReference<>(context);

            //以后创建ViewHolder都会创建一个SparseArray数组
            mHolderViews = new SparseArray<View>();
        }

        //将需要的View放到SparseArray数组中方便查找
        public void hold(int... ids) {
            for (int id : ids) {
                mHolderViews.put(id, view.findViewById(id));
            }
        }

        //泛型方法，根据ID返回获取的View
        public <V> V get(int id) {
            // Unchecked cast to whatever type the caller assigns to; a mismatch surfaces as a
            // ClassCastException at the caller's assignment, as with the TextView lookups in
            // onBindViewHolder.
            return (V) mHolderViews.get(id);
        }

    }
}
