/*
 * Shows top-of-page figures in a list, one row per entry with its name and number text, reusing a
 * recycled row when one is given.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.FirstPageTopDataBeen;

import java.util.ArrayList;

public class FirstTopAdapter extends BaseAdapter {
    Context context;
    ArrayList<FirstPageTopDataBeen> dataList;
    /**
     * Overwritten on every getView call, so these only hold the views of the most recently bound
     * row.
     */
    private TextView tvNum,tvName;
    public FirstTopAdapter(ArrayList<FirstPageTopDataBeen> dataList,Context context){
        this.dataList=dataList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view=convertView;
        if(view==null)
        view= View.inflate(context, R.layout.adapter_first_top_item,null);
        // Views are looked up on each bind because no holder is cached on the row.
        tvNum= (TextView) view.findViewById(R.id.tv_num);
        tvName= (TextView) view.findViewById(R.id.tv_name);
        tvName.setText(dataList.get(i).getName());
        tvNum.setText(dataList.get(i).getNum());
        return view;
    }
}
