/*
 * Feeds a ListView with Baidu map POI search results, showing each entry's name and address in an
 * address_item row. The list can be swapped through setPoiData from any thread. When that call
 * comes off the main thread, the refresh is queued on a Handler bound to the main looper, so
 * notifyDataSetChanged runs on the UI thread either way. Rows reuse their views through a
 * ViewHolder kept in the view tag.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * poi搜素结果adapter
 */
public class AddressAdapter extends BaseAdapter {

    private static final String TAG = "AddressAdapter";

    /**
     * The constructor and setPoiData replace this reference outright, and every getter reads it
     * directly, so the list passed in is the one displayed.
     */
    private ArrayList<PoiInfo> poiData = new ArrayList<>();
    private Context context;

    public AddressAdapter(Context ctx, ArrayList<PoiInfo> data) {
        context = ctx;
        this.poiData = data;
    }

    @Override
    public int getCount() {
        return poiData.size();
    }

    @Override
    public Object getItem(int position) {
        return poiData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PoiInfo poi = poiData.get(position);
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so inflation and findViewById
        // run only for new rows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.address_item, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.poiName);
            viewHolder.address = (TextView) convertView.findViewById(R.id.poiAddress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        viewHolder.name.setText(""+poi.name);
        viewHolder.address.setText(poi.address);
        return convertView;
    }

    /**
     * A null list is ignored and the current data stays. The caller's thread is compared with the
     * main looper's thread: on the UI thread the list refreshes at once, otherwise a new
     * AddressHandler is made for this call and message 1 is queued to it.
     */
    public void setPoiData(ArrayList<PoiInfo> data) {
        if (data != null) {
            poiData = data;
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                notifyDataSetChanged();
                LogUtil.I(TAG,"setPoiData,main Thread");
            } else {
                LogUtil.I(TAG,"setPoiData,children Thread");
                AddressHandler addressHandler = new AddressHandler(this);
                addressHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView name;
        TextView address;
    }

    private class AddressHandler extends Handler {

        SoftReference<AddressAdapter> adapterRef = null;

        public AddressHandler(AddressAdapter adapter){
            // bound to the main looper so the refresh runs on the UI thread
            super(Looper.getMainLooper());
            adapterRef = new SoftReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1, the code setPoiData sends, triggers the refresh.
            if (msg.what == 1) {
                adapterRef.get().notifyDataSetChanged();
            }
        }

    }
}
