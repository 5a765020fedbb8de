/*
 * Lists device types with a checkbox each and keeps at most one of them chosen in selectType,
 * which callers read back through getSelectType. A match is decided by equal getValue strings, not
 * object identity. Ticking a checkbox or tapping a row sets or clears selectType and then redraws
 * every row from it, so the previously checked row is unchecked on the next bind.
 */
package com.galdarix.washcallmanager.mvp.view.adapter.device;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceAddType;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;

import java.util.ArrayList;

/**
 *@description 机型选择的适配器
 */
public class DeviceTypeSelectAdapter extends MyBaseAdapter<DeviceAddType> {
    /**
     * Current choice, or null when nothing is chosen; may start as a type passed in by the caller.
     */
    private DeviceAddType selectType = null;
    /**
     * Overwritten on each getView, so these hold the most recently built row's views.
     */
    private CheckBox cbSelect;
    private TextView tvName;

    public DeviceTypeSelectAdapter(Context context, DeviceAddType selectType, ArrayList<DeviceAddType> arrayList) {
        super(context, arrayList);
        this.selectType = selectType;
    }

    public DeviceAddType getSelectType() {
        return selectType;
    }

    @Override
    protected View getView(final int position, View convertView) {
        // A fresh row is inflated on every call; convertView is not reused.
        View view = View.inflate(getContext(), R.layout.adapter_device_type_select_item, null);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        cbSelect = (CheckBox) view.findViewById(R.id.cb_select);

        tvName.setText(getArrayList().get(position).getValue());
        // A null selectType or a null value leaves the row unchecked.
        if (selectType != null && selectType.getValue() != null && selectType.getValue().equals(getArrayList().get(position).getValue())) {
            cbSelect.setChecked(true);
        } else {
            cbSelect.setChecked(false);
        }

        // Attached after the initial setChecked, so building the row does not fire it.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.I("DeviceTypeSelectAdapter", "isChecked=" + isChecked);
                selectType = isChecked ? getArrayList().get(position) : null;
                notifyDataSetChanged();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the checkbox's shown state: tapping a checked row clears the choice,
                // tapping any other row makes it the choice; e.g. with "A" chosen, tapping row "B"
                // sets selectType to B and the redraw unchecks "A".
                boolean selectCheck = !((CheckBox) v.findViewById(R.id.cb_select)).isChecked();
                LogUtil.I("DeviceTypeSelectAdapter", "selectCheck=" + selectCheck);
                selectType = selectCheck ? getArrayList().get(position) : null;
                notifyDataSetChanged();
            }
        });

        return view;
    }

    @Override
    public void setArrayList(ArrayList<DeviceAddType> arrayList) {
        super.setArrayList(arrayList);
    }
}
