/*
 * Binds a list of drying discount entries, one row each, showing run mode, discount duration, an
 * editable discount amount and the original price. Taps on the mode and time areas go to an
 * OnItemClickListener with codes 1 and 2, and the delete view hands the row to the base class's
 * delectItem. Typed amounts flow back into the model through one shared TextWatcher that is
 * attached only while a price field has focus. selectedEditTextPosition, set on touch, decides
 * which item receives the text.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.ItemDelectAnimation;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.QueryModelList;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.view.customView.edittext.edittext_util.EdittextNumInputFilter;

import java.util.ArrayList;

public class DryingDiscountModleAdapter extends MyBaseAdapter<QueryModelList> implements View.OnTouchListener, View.OnFocusChangeListener {
    private String TAG= DryingDiscountModleAdapter.class.getSimpleName();
    private ArrayList<QueryModelList> queryModelLists ;
    private Context context;
    private ViewHolder viewHolder = null;
    OnItemClickListener itemClickListener;

    /**
     * The single-filter array is built once here and applied to every bound price field in
     * getView.
     */
    public DryingDiscountModleAdapter(Context context, ArrayList<QueryModelList> queryModelLists) {
        super(context, queryModelLists);
        this.context = context;
        this.queryModelLists = queryModelLists;
        filters = new InputFilter[1];
        filters[0] = new EdittextNumInputFilter();
    }

    @Override
    public int getCount() {
        return queryModelLists.size();
    }

    @Override
    public Object getItem(int i) {
        return queryModelLists.get(i);

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the holder stored in the row's tag when a recycled view is passed, otherwise inflates
     * the layout and caches its views. Either way the whole row is rebound from the item at
     * position.
     */
    @Override
    public View getView(final int position, final View view) {
        View view1;
        if (view == null) {
            viewHolder = new ViewHolder();
            view1 = View.inflate(context, R.layout.adapter_drying_discount, null);
            viewHolder.llyDryingMode = (LinearLayout) view1.findViewById(R.id.lly_drying_mode);
            viewHolder.tvDryingMode = (TextView) view1.findViewById(R.id.tv_drying_mode);
            viewHolder.tvDryingModeDelete = (TextView) view1.findViewById(R.id.tv_drying_mode_delete);
            viewHolder.tvDryTime = (TextView) view1.findViewById(R.id.tv_dry_time);
            viewHolder.llyTime = (LinearLayout) view1.findViewById(R.id.lly_time);
            viewHolder.tvPrice = (TextView) view1.findViewById(R.id.tv_price);
            viewHolder.etPrice = (EditText) view1.findViewById(R.id.et_price);
            viewHolder.tvPriceRight = (TextView) view1.findViewById(R.id.tv_price_right);
            viewHolder.etOriginalPrice = (TextView) view1.findViewById(R.id.et_original_price);
            viewHolder.needInflate = false;
            view1.setTag(viewHolder);
        } else {
            view1 = view;
            viewHolder = (ViewHolder) view1.getTag();
        }
        // Delete is offered only while more than one entry exists, so a lone entry shows no delete
        // view.
        if (getCount()>1) {
            viewHolder.tvDryingModeDelete.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvDryingModeDelete.setVisibility(View.GONE);
        }

        // Code 1 reports a tap on the run-mode area, with the position and its item.
        viewHolder.llyDryingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.itemData(1, position, queryModelLists.get(position));
                }

            }
        });
        // Code 2 reports a tap on the time area.
        viewHolder.llyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.itemData(2, position, queryModelLists.get(position));
                }

            }
        });
        // Final copy so the click callback can pass this row view to delectItem.
        final View finalView = view1;
        viewHolder.tvDryingModeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delectItem(finalView, position);
            }
        });
        // With no run-mode name, the fixed prompt text is shown instead.
        if (StringUtil.strIsNotNull(queryModelLists.get(position).getDeviceRunModeIdName())) {
            viewHolder.tvDryingMode.setText(queryModelLists.get(position).getDeviceRunModeIdName());
        } else {
            viewHolder.tvDryingMode.setText("选择运行模式");
        }
        // A runTime of "30" gives the duration prefix, 30 and the minutes suffix; an empty runTime
        // leaves the text blank.
        viewHolder.tvDryTime.setText(StringUtil.strIsNotNull(queryModelLists.get(position).getRunTime()) ? "优惠时长：" + queryModelLists.get(position).getRunTime() + "分钟" : "");
        viewHolder.etPrice.setFilters(filters);
        // The shared watcher is detached before setText, so filling a recycled field does not
        // write this row's text into whichever item is currently selected.
        viewHolder.etPrice.removeTextChangedListener(mTextWatcher);
        // With an amount, the price labels around the field are shown. Without one, the field is
        // cleared, given a hint and the labels are hidden.
        if (StringUtil.strIsNotNull(queryModelLists.get(position).getAmount())) {
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            viewHolder.tvPriceRight.setVisibility(View.VISIBLE);
            viewHolder.etPrice.setText(queryModelLists.get(position).getAmount());
            viewHolder.etPrice.setHint("");
        } else {
            viewHolder.etPrice.setText("");
            viewHolder.etPrice.setHint("输入优惠价格");
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvPriceRight.setVisibility(View.GONE);
        }
        // Reattached only when this field is focused and belongs to the touched row, matching what
        // onFocusChange would have done.
        if (viewHolder.etPrice.hasFocus() && selectedEditTextPosition == position) {
            viewHolder.etPrice.addTextChangedListener(mTextWatcher);
        }
        viewHolder.etPrice.setOnTouchListener(this);
        viewHolder.etPrice.setOnFocusChangeListener(this);
        // onTouch reads this Integer position back, so it must be refreshed on every bind of a
        // recycled row.
        viewHolder.etPrice.setTag(position);
        viewHolder.etPrice.setTag(position);
        // A price of "12" is shown between the original-price prefix and the currency suffix; no
        // price gives empty text.
        String priceString = StringUtil.strIsNotNull(queryModelLists.get(position).getPrice()) ? "原价：" + queryModelLists.get(position).getPrice() + "元" : "";
        viewHolder.etOriginalPrice.setText(priceString);
        return view1;
    }


    /**
     * Attaches the shared watcher when a price field gains focus and detaches it when focus
     * leaves, so only the focused field feeds the model.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        EditText editText = (EditText) view;
        if (b) {
            editText.addTextChangedListener(mTextWatcher);
        } else {
            editText.removeTextChangedListener(mTextWatcher);
        }
    }

    /**
     * On finger release, records the tapped field's position from its tag. Returning false lets
     * the EditText still take focus and place the cursor.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            selectedEditTextPosition = (int) view.getTag();
        }
        return false;
    }

    /**
     * -1 means no price field has been touched yet; typed text is then not stored.
     */
    private int selectedEditTextPosition = -1;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Stores the whole current text as the amount of the touched item, so the model
            // follows each keystroke; a null sequence is stored as an empty string.
            if (selectedEditTextPosition != -1) {
                ((QueryModelList) getItem(selectedEditTextPosition)).setAmount(charSequence != null ? charSequence.toString() : "");
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Holds the row's looked-up views; getEtPrice exposes the price field to outside code.
     */
    public static class ViewHolder extends ItemDelectAnimation.BaseViewHolder {
        LinearLayout llyDryingMode;
        TextView tvDryingMode;
        TextView tvDryingModeDelete;
        TextView tvDryTime;
        LinearLayout llyTime;
        TextView tvPrice;
        EditText etPrice;
        TextView tvPriceRight;
        TextView etOriginalPrice;

        public EditText getEtPrice() {
            return etPrice;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * code is 1 for the run-mode area and 2 for the time area.
     */
    public interface OnItemClickListener {
        void itemData(int code, int position, QueryModelList queryModelList);
    }
    InputFilter[] filters;

}
