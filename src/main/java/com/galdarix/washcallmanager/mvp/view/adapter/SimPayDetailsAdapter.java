/*
 * Lists the per-device entries of a SIM payment as recycled ViewHolder rows. Each row shows a
 * device code, web mode text, pay amount in 元 and a start-to-end date range. A replace button and
 * its companion sitView appear only for entries whose status is "1" and whose end date is still in
 * the future. Tapping that button starts SIMReplaceDeviceActivity for a result, passing the
 * entry's id, pay id and device code. The context therefore has to be an Activity.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.SimDevicePayBeen;
import com.galdarix.washcallmanager.mvp.modle.been.SimPayBeen;
import com.galdarix.washcallmanager.mvp.modle.utils.DataUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMReplaceDeviceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SimPayDetailsAdapter extends BaseAdapter {

    private Context context;

    private ViewHolder viewHolder = null;

    /**
     * Entries are read by position on every bind; the caller owns this list and must refresh the
     * adapter after changing it.
     */
    private ArrayList<SimDevicePayBeen> simPayBeens;

    public SimPayDetailsAdapter(Context context, ArrayList<SimDevicePayBeen> simPayBeens) {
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
        // The child views of a newly inflated row are looked up once and kept in its tag, so
        // recycled rows skip findViewById.
        if (null == view) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.adapter_simpay_details, null);
            viewHolder.deviceCodeText = (TextView) view.findViewById(R.id.adapter_launydry_school_id);
            viewHolder.replaceButton = (TextView) view.findViewById(R.id.tv_updata_driver_code);
            viewHolder.webModeText = (TextView) view.findViewById(R.id.adapter_launydry_address_id);
            viewHolder.dateRangeText = (TextView) view.findViewById(R.id.adapter_launydry_div_time);
            viewHolder.payMoneyText = (TextView) view.findViewById(R.id.adapter_launydry_div_id);
            viewHolder.sitView = view.findViewById(R.id.v_sitg);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Empty values are written as empty text so a recycled row never shows a field left over
        // from another device.
        if (!TextUtils.isEmpty(simPayBeens.get(position).getDeviceCode())) {
            viewHolder.deviceCodeText.setText("" + simPayBeens.get(position).getDeviceCode());
        } else {
            viewHolder.deviceCodeText.setText("");
        }
        if (!TextUtils.isEmpty(simPayBeens.get(position).getWebMode())) {
            viewHolder.webModeText.setText("" + simPayBeens.get(position).getWebMode());
        } else {
            viewHolder.webModeText.setText("");
        }
        if (!TextUtils.isEmpty(simPayBeens.get(position).getPayMoneyStr())) {
            viewHolder.payMoneyText.setText(simPayBeens.get(position).getPayMoneyStr() + "元");
        } else {
            viewHolder.payMoneyText.setText("");
        }
        // The range appears only when both dates are non-empty. If either is missing the whole
        // field is cleared, rather than showing half a range.
        if (!TextUtils.isEmpty(simPayBeens.get(position).getStartDate())&&!TextUtils.isEmpty(simPayBeens.get(position).getEndDate())) {
            viewHolder.dateRangeText.setText(StringUtil.formatDate(simPayBeens.get(position).getStartDate()) + "到" + StringUtil.formatDate(simPayBeens.get(position).getEndDate()));
        } else {
            viewHolder.dateRangeText.setText("");
        }
        // notExpired is true only when the end date, parsed as yyyy-MM-dd HH:mm:ss, is later than now.
        boolean notExpired = false;
        if (System.currentTimeMillis() < DataUtil.strToLong(simPayBeens.get(position).getEndDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))) {
            notExpired = true;
        }
        // Example: status "1" with an end date one hour ahead shows both views. Status "1" with a
        // past end date, or any other status, hides both.
        if ("1".equals(simPayBeens.get(position).getStatus()) && notExpired) {
            viewHolder.replaceButton.setVisibility(View.VISIBLE);
            viewHolder.sitView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sitView.setVisibility(View.GONE);
            viewHolder.replaceButton.setVisibility(View.GONE);
        }
        // The listener is re-set on each bind even when the button is hidden, so the captured
        // position always refers to the entry this row currently shows.
        viewHolder.replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting for a result needs an Activity, so a non-Activity context throws
                // ClassCastException here when the button is tapped.
                SIMReplaceDeviceActivity.startForResultReplaceTheModuleActivity((Activity) context,simPayBeens.get(position).getId(),
                        simPayBeens.get(position).getPayId(),simPayBeens.get(position).getDeviceCode());
            }
        });
        return view;
    }

    /**
     * Child views cached per inflated row; sitView is a plain View whose visibility follows the
     * replace button's.
     */
    public class ViewHolder {
        TextView deviceCodeText;
        TextView webModeText;
        TextView payMoneyText;
        TextView dateRangeText;
        TextView replaceButton;
        View sitView;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(SimPayBeen simPayBean);
    }
}
