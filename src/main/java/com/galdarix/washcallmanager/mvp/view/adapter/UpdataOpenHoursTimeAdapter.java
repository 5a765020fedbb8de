/*
 * Shows a list of opening-hours strings, one row each; an empty entry is drawn as a hint row
 * without its close icon. getView binds the text and replaces both click listeners on every call.
 * Taps go to the single OnItemClinkLinsenter set by setOnItemClinkLinsenter: type 1 for the row
 * itself and type 2 for its close icon, each with the row position and its string.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class UpdataOpenHoursTimeAdapter extends BaseAdapter {

    private ArrayList<String> arrayList;
    private Context context;

    public UpdataOpenHoursTimeAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        // Recycled rows keep their Viewholder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_open_hours_time, null);
            viewholder = new Viewholder();
            view.setTag(viewholder);
            viewholder.setTvNameTime((TextView) view.findViewById(R.id.vt_name_time));
            viewholder.setIvCloseTime((ImageView) view.findViewById(R.id.iv_close_time));
        } else {
            viewholder = (Viewholder) view.getTag();

        }
        // Both branches set the text, the hint and the icon visibility, since a recycled row may
        // come from the other case; the hint is cleared whenever text is shown.
        if (StringUtil.strIsNotNull(arrayList.get(position))) {
            viewholder.getTvNameTime().setText(arrayList.get(position));
            viewholder.getIvCloseTime().setVisibility(View.VISIBLE);
            viewholder.getTvNameTime().setHint("");
        } else {
            viewholder.getIvCloseTime().setVisibility(View.GONE);
            viewholder.getTvNameTime().setText("");
            viewholder.getTvNameTime().setHint("选择工作日营业时间");
        }
        // The listeners are replaced on every bind so that a recycled row reports its current
        // position, not the one it was built for. The listener field is read at click time, so a
        // listener set after the list is shown still gets taps.
        viewholder.getIvCloseTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Type 2 marks the close icon; the row tap below sends type 1 for the same
                    // position and string.
                    listener.onItemClinkLinsenter(2, position, arrayList.get(position));
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClinkLinsenter(1, position, arrayList.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Single receiver for both tap types; a later set replaces it, and null turns reporting off.
     */
    UpdataOpenHoursTimeAdapter.OnItemClinkLinsenter listener;

    public void setOnItemClinkLinsenter(UpdataOpenHoursTimeAdapter.OnItemClinkLinsenter listener) {
        this.listener = listener;
    }

    public interface OnItemClinkLinsenter {
        /**
         * @param type     编辑/删除
         */
        void onItemClinkLinsenter(int type, int position, String data);
    }

    class Viewholder {
        private TextView tvNameTime;
        private ImageView ivCloseTime;

        public TextView getTvNameTime() {
            return tvNameTime;
        }

        public void setTvNameTime(TextView tvNameTime) {
            this.tvNameTime = tvNameTime;
        }

        public ImageView getIvCloseTime() {
            return ivCloseTime;
        }

        public void setIvCloseTime(ImageView ivCloseTime) {
            this.ivCloseTime = ivCloseTime;
        }
    }
}
