/*
 * Lists laundry points that have invalid SIM cards, each with a name, an address, a card count and
 * a selection checkbox. The selection state is written into each SIMLaundryList entry, so it
 * survives row recycling and is read back when the checkbox is bound. A tap on the row and a
 * change of the checkbox both go to one listener, which tells them apart by a type code.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.sim_card;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.sim_card.SIMLaundryList;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class SIMLaundryPointsAdapter extends MyBaseAdapter<SIMLaundryList> {
    ArrayList<SIMLaundryList> items;
    /**
     * Declared and set in this class. It receives type 1 for a row tap and type 2 for a checkbox
     * change.
     */
    @Setter
    private OnItemClickListener onItemClickListener;

    public SIMLaundryPointsAdapter(Context context, ArrayList<SIMLaundryList> arrayList) {
        super(context, arrayList);
        items = arrayList;
    }

    @Override
    protected View getView(int position, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_laundry_points);
            viewHolder = new ViewHolder();
            viewHolder.setTvLaundryName((TextView) convertView.findViewById(R.id.title_laundry_name));
            viewHolder.setTvLaundryDin((TextView) convertView.findViewById(R.id.tv_laundry_din));
            viewHolder.setTvLaundrySim((TextView) convertView.findViewById(R.id.tv_laundry_sim));
            viewHolder.setCbSelectLaundry((CheckBox) convertView.findViewById(R.id.cb_laundry));
            viewHolder.setViId(convertView.findViewById(R.id.vi_id));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The view found as vi_id is shown only in the first row, and is hidden again when that
        // view is recycled further down.
        if (position == 0) {
            viewHolder.getViId().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getViId().setVisibility(View.GONE);
        }
        // A null or empty name, address or count leaves only the label prefix. The count gets the
        // 张 suffix only when it is present.
        viewHolder.getTvLaundryName().setText(
                "#   " + (StringUtil.strIsNotNull(items.get(position).getName()) ? items.get(position).getName() : ""));
        viewHolder.getTvLaundryDin().setText(
                "地址  " + (StringUtil.strIsNotNull(items.get(position).getAddress()) ? items.get(position).getAddress() : ""));
        viewHolder.getTvLaundrySim().setText(
                "失效的SIM卡  " + (StringUtil.strIsNotNull(items.get(position).getCount()) ? items.get(position).getCount()+"张" : ""));
        // Both listeners are replaced on each bind so a recycled row acts on the entry at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(1, items.get(position));
                }
            }
        });
        // This listener is attached before setChecked. If the recycled box's state differs from
        // this entry's, the change fires here, writing the entry's own value back and sending a
        // type 2 callback.
        viewHolder.getCbSelectLaundry().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved in the entry itself, which is the only place the checkbox
                // state is restored from.
                items.get(position).setSelect(isChecked);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(2, items.get(position));
                }
            }
        });
        viewHolder.getCbSelectLaundry().setChecked(items.get(position).isSelect());
        return convertView;
    }

    @Setter
    @Getter
    public static class ViewHolder {
        private View viId;
        private CheckBox cbSelectLaundry;
        private TextView tvLaundryName;
        private TextView tvLaundryDin;
        private TextView tvLaundrySim;
    }

    /**
     * type 1 means the row was tapped, and type 2 means the checkbox changed, with the entry's
     * select flag already updated.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, SIMLaundryList data);
    }
}
