/*
 * Binds DefaultTem invoice titles into a checkable list for picking titles, and reuses rows
 * through a ViewHolder kept in the view tag. Each item's select flag is the source of truth: a
 * bind sets the checkbox and a blue or plain text colour from it, and a tap flips it. After a
 * flip, the listener set through setCheckLaundryOnClinkLinsenter, when present, receives the
 * changed item so the caller can read the new selection.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.invoice_manager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.invoice_manager.DefaultTem;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;

import java.util.ArrayList;

/**
 * 展示选择开票人员列表适配器
 */

public class ShowAddInvoiceAdapter extends MyBaseAdapter<DefaultTem> {
    private Context context;
    private ArrayList<DefaultTem> arrayList;
    /**
     * Optional callback told about each selection change; when it is null, taps only update the
     * data.
     */
    OnItemClinkLinsenter itemClickListener;


    public ShowAddInvoiceAdapter(Context context, ArrayList<DefaultTem> arrayList) {
        super(context, arrayList);
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    protected View getView(int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            // First use of a row: inflate it and cache its three child views in the holder.
            view = View.inflate(context, R.layout.adapter_add_invoice, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);

            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvTax = (TextView) view.findViewById(R.id.tv_tax);
            viewHolder.cbSelectLaundry = (CheckBox) view.findViewById(R.id.tv_checkbox);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (StringUtil.strIsNotNull(arrayList.get(position).getRise())) {
            viewHolder.tvName.setText(arrayList.get(position).getRise());
        } else {
            viewHolder.tvName.setText("");
        }
        //显示纳税人识别号
        if ("2".equals(arrayList.get(position).getIsPersonal())) {
            if (StringUtil.strIsNotNull(arrayList.get(position).getTaxNumber())) {
                viewHolder.tvTax.setVisibility(View.VISIBLE);
                viewHolder.tvTax.setText(arrayList.get(position).getTaxNumber());
            } else {
                viewHolder.tvTax.setVisibility(View.GONE);
                viewHolder.tvTax.setText("");
            }
        } else {
            viewHolder.tvTax.setVisibility(View.GONE);
            viewHolder.tvTax.setText("");
        }

        final ViewHolder finalViewHolder = viewHolder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and runs its listener, so tapping anywhere on
                // the row selects it.
                finalViewHolder.cbSelectLaundry.performClick();
            }
        });

        viewHolder.cbSelectLaundry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new state comes from the model rather than the box and is written back to
                // the item. The listener is rebuilt on each bind because it captures position.
                boolean select = !arrayList.get(position).isSelect();
                finalViewHolder.cbSelectLaundry.setSelected(select);
                arrayList.get(position).setSelect(select);
                if (itemClickListener != null) {
                    itemClickListener.onItemClinkLinsenter(arrayList.get(position));
                }
            }
        });

        // This runs after the listeners on every bind, so a recycled row shows this item's state
        // and not the previous one's.
        viewHolder.cbSelectLaundry.setChecked(arrayList.get(position).isSelect());


        // The name and tax colours are picked from the select flag at bind time: the blue resource
        // for selected items and the other colour resource otherwise.
        if (arrayList.get(position).isSelect()) {
            //如果是选择状态颜色
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.app_zhexian_blue));
            viewHolder.tvTax.setTextColor(context.getResources().getColor(R.color.app_zhexian_blue));

        } else {
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.app_back_333333));
            viewHolder.tvTax.setTextColor(context.getResources().getColor(R.color.app_back_333333));
        }
        return view;
    }


    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(DefaultTem defaultTem);
    }

    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter itemClinkLinsenter) {
        this.itemClickListener = itemClinkLinsenter;
    }

    class ViewHolder {
        private TextView tvName, tvTax;
        private CheckBox cbSelectLaundry;
    }
}
