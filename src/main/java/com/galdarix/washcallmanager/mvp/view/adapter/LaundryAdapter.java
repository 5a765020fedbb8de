/*
 * Binds a list of LaundryData items to rows of the adapter_laundry layout for a list widget, and
 * caches each row's view lookups in a ViewHolder kept as the row's tag. Each row shows four text
 * fields, and null or empty values are shown as blank. Each row also has three clickable text
 * views that report to one registered OnItemClickListener, passing a string action code and the
 * row's item. The list is held by reference, so the caller owns its contents and order.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.LaundryData;

import java.util.ArrayList;

public class LaundryAdapter extends BaseAdapter{
    /**
     * Holder for the row most recently bound; getView overwrites it on every call, so its value
     * only matters within that call.
     */
    private ViewHolder viewHolder = null;

    private Context context ;
    /**
     * Read live by getCount, getItem and getView, so the caller's later edits to this list appear
     * once the adapter is told its data changed.
     */
    private ArrayList<LaundryData> laundryData;

    public LaundryAdapter(Context context, ArrayList<LaundryData> laundryData) {
        this.context = context;
        this.laundryData = laundryData;
    }

    @Override
    public int getCount() {
        return laundryData.size() ;
    }

    @Override
    public Object getItem(int i) {
        return laundryData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        // A null view means there is no recycled row: inflate one and store its seven lookups in
        // the tag. Otherwise the cached holder is reused, so findViewById is not repeated while
        // scrolling.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_laundry,null);

            viewHolder.name = (TextView) view.findViewById(R.id.title_laundry);
            viewHolder.universityName = (TextView) view.findViewById(R.id.adapter_launydry_school_id);
            viewHolder.address = (TextView) view.findViewById(R.id.adapter_launydry_address_id);
            viewHolder.deviceNum = (TextView) view.findViewById(R.id.adapter_launydry_div_id);
            viewHolder.divButton = (TextView) view.findViewById(R.id.div_adapter_id);
            viewHolder.updateButton = (TextView) view.findViewById(R.id.updata_adapter_id);
            viewHolder.particularsButton = (TextView) view.findViewById(R.id.particulars_adapter_id);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing name clears the field instead
        // of leaving text from a recycled row or printing "null".
        if (!TextUtils.isEmpty(laundryData.get(i).getName())){
             viewHolder.name.setText(""+laundryData.get(i).getName());
        }else {
             viewHolder.name.setText("");
        }

        if (!TextUtils.isEmpty(laundryData.get(i).getUniversityName())){
            viewHolder.universityName.setText(""+laundryData.get(i).getUniversityName());
        }else {
            viewHolder.universityName.setText("");
        }

        if (!TextUtils.isEmpty(laundryData.get(i).getAddress())){
            viewHolder.address.setText(""+laundryData.get(i).getAddress());
        }else {
            viewHolder.address.setText("");
        }

        // The device count gets a unit suffix, e.g. "5" becomes "5台"; an empty count stays blank
        // with no suffix.
        if (!TextUtils.isEmpty(laundryData.get(i).getDeviceNum())){
            viewHolder.deviceNum.setText(laundryData.get(i).getDeviceNum()+"台");
        }else {
            viewHolder.deviceNum.setText("");
        }


        //查看详情
        viewHolder.particularsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are set again on every bind because each closure captures position i;
                // a recycled row would otherwise report the item it showed before. Clicks do
                // nothing until setOnItemClickListener has been called.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener("1",laundryData.get(i));
                }
            }
        });

        //修改洗衣房
        viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener("2",laundryData.get(i));
                }
            }
        });
        //移除设备
        viewHolder.divButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener("3",laundryData.get(i));
                }
            }
        });


            return view;
    }



    public class ViewHolder {
        TextView name ;//洗衣房的名字
        TextView universityName; //学校
        TextView address;//地址
        TextView deviceNum;//洗衣房设备数量

        TextView divButton; //移除设备
        TextView updateButton;//修改洗衣房
        TextView particularsButton; //洗衣房详情

    }

    /**
     * One listener is shared by all rows; setting another replaces it, and setting null silences
     * all three buttons.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        /**
         * str carries the action code: "1" for the details button, "2" for the edit button and "3"
         * for the remove-device button, as wired in getView.
         */
        void onItemClickListener(String str,LaundryData laundryData);
    }
}
