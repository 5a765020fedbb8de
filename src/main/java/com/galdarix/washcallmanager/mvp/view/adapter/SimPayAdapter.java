/*
 * Renders SIM payment bills as list rows using the ViewHolder pattern: child views are looked up
 * once when a row is inflated, stored as its tag, and reused when the row is recycled. Each row
 * shows a device count, pay code, formatted creation date, price and a paid or unpaid state. Taps
 * are reported through OnItemClickListener with an order type of "2" for the device area and "1"
 * for the action text. The listener can be set at any time, because each click checks for it only
 * at the moment of the tap.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.SimPayBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

public class SimPayAdapter extends BaseAdapter {

    private Context context;

    /**
     * Points at the holder of the row currently being bound; getView reassigns it at the start of
     * every call before using it.
     */
    private ViewHolder viewHolder = null;

    private ArrayList<SimPayBeen> simPayBeens;

    public SimPayAdapter(Context context, ArrayList<SimPayBeen> simPayBeens) {
        this.context = context;
        this.simPayBeens = simPayBeens;
    }

    @Override
    public int getCount() {
        return simPayBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return simPayBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A null view means there is no row to recycle, so one is inflated and its children are
        // cached in a new holder. Otherwise the holder stored in the tag is read back.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_simpay, null);
            viewHolder.titleText = (TextView) view.findViewById(R.id.tv_content_title_stand);
            viewHolder.billStateText = (TextView) view.findViewById(R.id.tv_bill_state);
            viewHolder.payCodeText = (TextView) view.findViewById(R.id.adapter_launydry_school_id);
            viewHolder.dateText = (TextView) view.findViewById(R.id.adapter_launydry_address_id);
            viewHolder.priceText = (TextView) view.findViewById(R.id.adapter_launydry_div_id);
            viewHolder.actionText = (TextView) view.findViewById(R.id.div_adapter_id);
            viewHolder.deviceLayout = (LinearLayout) view.findViewById(R.id.sim_device);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Each text field is explicitly cleared when its value is empty, since a recycled row
        // would otherwise keep text from the bill it showed before.
        if (!TextUtils.isEmpty(simPayBeens.get(position).getOweDeviceNumber())) {
            viewHolder.titleText.setText(simPayBeens.get(position).getOweDeviceNumber() + "台");
        } else {
            viewHolder.titleText.setText("");
        }
        if (!TextUtils.isEmpty(simPayBeens.get(position).getPayCode())) {
            viewHolder.payCodeText.setText("" + simPayBeens.get(position).getPayCode());
        } else {
            viewHolder.payCodeText.setText("");
        }
        if (!TextUtils.isEmpty(simPayBeens.get(position).getCreatedDate())) {
            viewHolder.dateText.setText(StringUtil.formatDate(simPayBeens.get(position).getCreatedDate(),"yyyy-MM-dd HH:mm"));
        } else {
            viewHolder.dateText.setText("");
        }
        if (!TextUtils.isEmpty(simPayBeens.get(position).getOwePrice())) {
            viewHolder.priceText.setText("¥" + simPayBeens.get(position).getOwePrice());
        } else {
            viewHolder.priceText.setText("");
        }
        if (!TextUtils.isEmpty(simPayBeens.get(position).getStatus())) {
            // Status "1" shows the paid label and colour and hides the action text. Any other
            // non-empty status shows the unpaid label and makes the action text visible, so only
            // those bills offer the action.
            if ("1".equals(simPayBeens.get(position).getStatus())) {
                viewHolder.billStateText.setText("已缴费");
                viewHolder.billStateText.setTextColor(context.getResources().getColor(R.color.sim_card_list_bill_state_paid,null));
                viewHolder.actionText.setVisibility(View.GONE);
            } else {
                viewHolder.billStateText.setText("未缴费");
                viewHolder.billStateText.setTextColor(context.getResources().getColor(R.color.sim_card_list_bill_state_no_pay,null));
                viewHolder.actionText.setVisibility(View.VISIBLE);
            }
        }
        // Both listeners are set again on every bind so that the captured position matches the
        // bill this recycled row now shows, not the one it was created for.
        viewHolder.deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    // "2" marks a tap on the device layout and is sent for every bill regardless
                    // of status.
                    onItemClickListener.onItemClickListener("2",simPayBeens.get(position));
                }
            }
        });
        viewHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // "1" marks a tap on the action text, which can only be reached on rows whose
                    // status is not "1".
                    onItemClickListener.onItemClickListener("1",simPayBeens.get(position));
                }
            }
        });
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    public class ViewHolder {
        TextView titleText;
        TextView billStateText;
        TextView payCodeText;
        TextView dateText;
        TextView priceText;
        TextView actionText;
        LinearLayout deviceLayout;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the order type string "1" or "2" chosen in getView, together with the bill of the
     * tapped row.
     */
    public interface OnItemClickListener{
        void onItemClickListener(String orderType,SimPayBeen simPayBeen);
    }
}
