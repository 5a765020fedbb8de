/*
 * Lists laundry points with a check box each, keeping each WashListName's select flag in step with
 * what the user ticks. Listeners are attached once per inflated row and read the row's current
 * position from the Viewholder, which getView updates on each bind, so a recycled row reports the
 * item it now shows. A tick first writes the new state into the bean and then tells the optional
 * OnCheboxChangeListener.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.statistic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.WashListName;

import java.util.ArrayList;

public class LaundryPointListSelectAdapter extends BaseAdapter {
    private String TAG = "LaundryPointListSelectAdapter";
    private ArrayList<WashListName> washListNames;
    private Context context;
    /**
     * Null until setCheboxChangeListener is called; until then, clicks only update the bean.
     */
    OnCheboxChangeListener cheboxChangeListener;


    //声明一个回调接口
    public interface OnCheboxChangeListener {
        /**
         * Called after the bean at position has already been set to isCheck.
         */
        public void itemCheckChange(int position, boolean isCheck);
    }

    public void setCheboxChangeListener(LaundryPointListSelectAdapter.OnCheboxChangeListener cheboxChangeListener) {
        this.cheboxChangeListener = cheboxChangeListener;
    }

    public LaundryPointListSelectAdapter(ArrayList<WashListName> washListNames, Context context) {
        this.washListNames = washListNames;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.washListNames.size();
    }

    @Override
    public Object getItem(int i) {
        return this.washListNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_laundry_point_select, null);
            viewholder = new Viewholder();
            view.setTag(viewholder);
            viewholder.pointName = view.findViewById(R.id.tv_laundry_point_name);
            // Final copy so the anonymous listeners can capture the holder; they read
            // holder.position when clicked, not when created.
            final Viewholder holder = viewholder;
            viewholder.selectBox = view.findViewById(R.id.cb_laundry_select);
            viewholder.selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked gives the new state that is stored in the bean.
                    washListNames.get(holder.position).setSelect(holder.selectBox.isChecked());
                    if (cheboxChangeListener != null) {
                        cheboxChangeListener.itemCheckChange(holder.position, holder.selectBox.isChecked());
                    }
                }
            });
            // Clicking the whole row toggles the check box
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going through performClick runs the bean update and callback above exactly
                    // as a direct tap on the box would.
                    holder.selectBox.performClick();
                }
            });
        } else {
            viewholder = (Viewholder) view.getTag();
        }
        // Updated on every bind; without it a recycled row's listeners would change the item the
        // row showed earlier.
        viewholder.position = position;
        viewholder.pointName.setText(this.washListNames.get(position).getName());
        // setChecked does not invoke the OnClickListener, so binding neither writes back to the
        // bean nor fires the callback.
        viewholder.selectBox.setChecked(washListNames.get(position).isSelect());
        return view;
    }

    private class Viewholder {
        TextView pointName;
        CheckBox selectBox;
        int position;
    }
}
