/*
 * Binds DefaultTem invoice titles into swipeable rows for title management, through the hooks
 * BaseSwipeAdapter asks for. generateView inflates the row, getSwipeLayoutResourceId names its
 * SwipeLayout, and fillValues fills it for each position. Each row shows the title name, a tax
 * number when isPersonal is "2", and a default badge when isDefault is "1". A swipe reveals a
 * delete action, and both that action and a plain row tap report to the inherited
 * onItemClickListener with an action string and the item.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.DefaultTem;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.adapter.swipe.BaseSwipeAdapter;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;

import java.util.ArrayList;

/**
 * 作用：抬头管理适配器
 */

public class LookUpInvoiceAdapter extends BaseSwipeAdapter {
    /**
     * Action string passed to the listener when the swiped delete button is pressed; a plain row
     * tap passes "0" instead.
     */
    public static final String DELETE = "delete";
    public static final String DETAILS = "details";
    private ArrayList<DefaultTem> arrayList;
    private Context context;
    private TextView tvName, tvDefault,tvTax;
    private SwipeLayout slyLookUpInvoice;

    public LookUpInvoiceAdapter(ArrayList<DefaultTem> arrayList, Context context) {
        super(context, arrayList);
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public void fillValues(int position, View view) {
        slyLookUpInvoice = (SwipeLayout) view.findViewById(R.id.sw_look_up);
        // Reset the swipe to closed so a reused row never appears already opened from another
        // item.
        slyLookUpInvoice.close();
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvDefault = (TextView) view.findViewById(R.id.tv_default);
        tvTax=(TextView)view.findViewById(R.id.tv_tax);
        if (StringUtil.strIsNotNull(arrayList.get(position).getRise())) {
            tvName.setText(arrayList.get(position).getRise());
        } else {
            tvName.setText("");
        }
        //显示纳税人识别号
        if(StringUtil.strIsNotNull(arrayList.get(position).getIsPersonal())){
            // A tax number is shown only when isPersonal is "2" and the number is non-empty. Every
            // other case hides the line and clears its text, so a reused row drops the old value.
            if(arrayList.get(position).getIsPersonal().equals("2")){
                if(StringUtil.strIsNotNull(arrayList.get(position).getTaxNumber())){
                    tvTax.setVisibility(View.VISIBLE);
                    tvTax.setText(arrayList.get(position).getTaxNumber());
                }else{
                    tvTax.setVisibility(View.GONE);
                    tvTax.setText("");
                }
            }else{
                tvTax.setVisibility(View.GONE);
                tvTax.setText("");
            }
        }else{
            tvTax.setVisibility(View.GONE);
            tvTax.setText("");
        }
        //设置默认开票抬头
        if (StringUtil.strIsNotNull(arrayList.get(position).getIsDefault())) {
            // The default badge appears only for isDefault "1"; a null, empty or any other value
            // hides it.
            if (arrayList.get(position).getIsDefault().equals("1")) {
                tvDefault.setVisibility(View.VISIBLE);
            } else {
                tvDefault.setVisibility(View.GONE);
            }
        }else{
            tvDefault.setVisibility(View.GONE);
        }
        slyLookUpInvoice.addHideView(position, true, slyLookUpInvoice.addViewOfFiction(DELETE, "删除", R.drawable.function_red_background, -1, v -> {
            // Close every open row before reporting the delete, so no row stays swiped open behind
            // the callback.
            closeAllExcept(null);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClickListener(DELETE,arrayList.get(position));
            }
        }));
        slyLookUpInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener("0",arrayList.get(position));
                }
            }
        });
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.sw_look_up;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return View.inflate(context, R.layout.adapter_look_up, null);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }
}
