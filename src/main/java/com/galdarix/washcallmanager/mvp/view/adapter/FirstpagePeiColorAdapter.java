/*
 * Lists device counts by status as a legend. Each row shows a status name in its own colour next
 * to a swatch tinted the same colour.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceNumByStatus;

import java.util.ArrayList;

public class FirstpagePeiColorAdapter extends BaseAdapter {
    private ArrayList<DeviceNumByStatus> arrayList;
    private Context context;
    /**
     * Reassigned in every getView call; it keeps only the last swatch drawable built.
     */
    Drawable bgDrawable;
    public FirstpagePeiColorAdapter(ArrayList<DeviceNumByStatus> arrayList, Context context){
        this.arrayList=arrayList;
        this.context=context;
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the passed-in view is not used.
        View view1= View.inflate(context,R.layout.adapter_pir_color,null);
        TextView tvColor= (TextView) view1.findViewById(R.id.tv_color);
        TextView tvName=(TextView) view1.findViewById(R.id.tv_name);
        tvName.setText(arrayList.get(i).getName());
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse, so each status needs a valid colour
        // string.
        int color=Color.parseColor(arrayList.get(i).getColor());

        Drawable drawable = context.getResources().getDrawable(R.drawable.sp_bg_blue_3);
        this.bgDrawable = drawable;
        this.bgDrawable.setBounds(0, 0, drawable.getMinimumWidth(), this.bgDrawable.getMinimumHeight());
        // Tints the swatch with the status colour, and the name text below uses the same value.
        this.bgDrawable.setColorFilter(color, PorterDuff.Mode.SRC_OVER);
        tvColor.setBackground(this.bgDrawable);
        tvName.setTextColor(color);
        return view1;
    }
}
