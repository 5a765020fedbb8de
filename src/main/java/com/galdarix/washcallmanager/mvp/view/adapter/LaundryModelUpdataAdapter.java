/*
 * Editable list of DeviceRuns modes. Each row shows the name and run time, an EditText for the
 * price, and a SwitchButton that turns the mode on or off. The constructor builds one input filter
 * capped at 50, and every row's price field shares it. getView binds each row from its entry and
 * locks the switch when getAlwaysEnable() is 1. It leaves the price field typeable only when
 * getAlwaysPriceEnable() is 0. A switch toggle is written into the entry as enable 2 (on) or 1
 * (off) and then reported to the optional OnItemClickListener.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceRuns;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.galdarix.washcallmanager.mvp.view.customView.edittext.edittext_util.EdittextNumInputFilter;

import java.util.ArrayList;

public class LaundryModelUpdataAdapter extends BaseAdapter {
    
    private Context context;
    private ArrayList<DeviceRuns> deviceRuns;
    private ViewHolder viewHolder = null;
    /**
     * Built once in the constructor and set on every price field as rows are bound.
     */
    InputFilter[] inputFilters;
    OnItemClickListener onItemClickListener;

    public LaundryModelUpdataAdapter(Context context, ArrayList<DeviceRuns> deviceRuns) {
        this.context = context;
        this.deviceRuns = deviceRuns;

        //编辑框输入限制
        EdittextNumInputFilter edittextNumInputFilter = new EdittextNumInputFilter();
        // Caps the filter at 50; what counts as valid input is decided by EdittextNumInputFilter.
        edittextNumInputFilter.setMaxValue(50);
        inputFilters = new InputFilter[]{edittextNumInputFilter};
    }

    @Override
    public int getCount() {
        return deviceRuns.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceRuns.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(context,R.layout.adapter_laundry_money_updata,null);
            ViewHolder.setMoneyName(viewHolder, (TextView) view.findViewById(R.id.money_name));
            ViewHolder.setTvTimeLength(viewHolder, (TextView) view.findViewById(R.id.tv_time_length));
            ViewHolder.setEtPrice(viewHolder, (EditText) view.findViewById(R.id.et_price));
            ViewHolder.setSbModelOffNo(viewHolder, (SwitchButton) view.findViewById(R.id.sb_model_off_no));
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ViewHolder.getMoneyName(viewHolder).setText("" + deviceRuns.get(position).getModeDisplayName());
        ViewHolder.getTvTimeLength(viewHolder).setText("" + deviceRuns.get(position).getRunTime());
        // Filters go on before setText, and TextView also runs its filters over text set this way,
        // so the stored price passes through the same filter as typed input.
        ViewHolder.getEtPrice(viewHolder).setFilters(inputFilters);
        ViewHolder.getEtPrice(viewHolder).setText("" + deviceRuns.get(position).getPrice());
        // getAlwaysPriceEnable() 0 leaves the field typeable as plain text; any other value sets
        // TYPE_NULL, which keeps the soft keyboard from opening for it.
        if (deviceRuns.get(position).getAlwaysPriceEnable() == 0) {
            ViewHolder.getEtPrice(viewHolder).setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ViewHolder.getEtPrice(viewHolder).setInputType(InputType.TYPE_NULL);
        }
        // The switch's tag records the position it was last bound to. When the row is new or
        // recycled for another position, the tag is updated and the switch is re-enabled before
        // this entry's lock is applied.
        if (ViewHolder.getSbModelOffNo(viewHolder).getTag()==null||position != (int)ViewHolder.getSbModelOffNo(viewHolder).getTag()) {
            ViewHolder.getSbModelOffNo(viewHolder).setTag(position);
            ViewHolder.getSbModelOffNo(viewHolder).setEnabled(true);
        }
        // Enable value 2 shows the switch on; any other value shows it off.
        boolean isChecked = 2 == deviceRuns.get(position).getEnable();
        ViewHolder.getSbModelOffNo(viewHolder).setCheckOnlyState(isChecked);

        // getAlwaysEnable() 1 locks the switch, and the message is passed along with the locked
        // state.
        boolean isLocked =  1 == deviceRuns.get(position).getAlwaysEnable() ? true : false;
        ViewHolder.getSbModelOffNo(viewHolder).setEnabled(!isLocked,"本模式禁止修改");
        ViewHolder.getSbModelOffNo(viewHolder).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton compoundButton, boolean b) {
                // The change is written into the shared DeviceRuns entry before the listener runs,
                // so the listener already sees the new value; switching on stores 2 and switching
                // off stores 1.
                deviceRuns.get(position).setEnable((b ? 2 : 1));
                if(onItemClickListener!=null){
                    onItemClickListener.itemData(position,b, deviceRuns.get(position));
                }
            }
        });

        return view;
    }

    /**
     * Holder for one row's views; getView uses the static helpers, while getEtPrice() lets an
     * instance reach its price field directly.
     */
    public class ViewHolder {
        private TextView moneyName;
        private TextView tvTimeLength;
        private EditText etPrice;
        private SwitchButton sbModelOffNo;

        static TextView getMoneyName(ViewHolder viewHolder) {
            return viewHolder.moneyName;
        }

        static TextView getTvTimeLength(ViewHolder viewHolder) {
            return viewHolder.tvTimeLength;
        }

        public EditText getEtPrice() {
            return etPrice;
        }
        static EditText getEtPrice(ViewHolder viewHolder) {
            return viewHolder.etPrice;
        }

        static SwitchButton getSbModelOffNo(ViewHolder viewHolder) {
            return viewHolder.sbModelOffNo;
        }

        static void setMoneyName(ViewHolder viewHolder, TextView moneyName) {
            viewHolder.moneyName = moneyName;
        }

        static void setTvTimeLength(ViewHolder viewHolder, TextView tvTimeLength) {
            viewHolder.tvTimeLength = tvTimeLength;
        }

        static void setEtPrice(ViewHolder viewHolder, EditText etPrice) {
            viewHolder.etPrice = etPrice;
        }

        static void setSbModelOffNo(ViewHolder viewHolder, SwitchButton sbModelOffNo) {
            viewHolder.sbModelOffNo = sbModelOffNo;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the position, the new switch state and the updated entry after each toggle.
     */
    public interface OnItemClickListener{
        void itemData(int position,boolean isChecked, DeviceRuns deviceRuns);
    }
}
