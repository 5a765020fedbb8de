/*
 * Shows a list of DeviceBean rows, each with a checkbox, and tracks how many are selected so a
 * listener can learn whether every row is selected. Rows show the name, laundry name and device
 * code, plus a button that copies the code. Each bind recounts the selected beans into count, and
 * each checkbox click adjusts count and calls changeAllCheckedState. That method compares count
 * with the list size and moves isAllChecked between IS_ALL_CHECKED and NOT_UES_CHECKED. The result
 * reaches the outer listener through internalCheckedStateListener, and the current isAllChecked
 * value is copied into each bean as its row is bound.
 */
package com.galdarix.washcallmanager.mvp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.MyBaseAdapter;
import com.galdarix.washcallmanager.mvp.modle.been.DeviceBean;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.view.customView.xlist.XListView;

import java.util.ArrayList;

public class DeviceBatchAdapter extends MyBaseAdapter<DeviceBean> {

    private String TAG = "DeviceBatchAdapter";
    ;
    private Context context;
    /**
     * The list that getView reads and counts; setArrayList replaces only this reference.
     */
    private ArrayList<DeviceBean> arrayList;
    /**
     * Recounted from the selected beans each time a row is bound, and goes up on each select click. Goes down on a deselect
     * click only while above zero.
     */
    private int count = 0;

    public DeviceBatchAdapter(Context context, ArrayList<DeviceBean> deviceBeans, ListView listView) {
        super(context, deviceBeans);
        this.context = context;
        this.arrayList = deviceBeans;
        this.listView = listView;
        if (listView instanceof XListView) {
            pullStateChangeListener = new XListView.PullStateChangeListener() {
                @Override
                public void stateChange(boolean canRefreshMore) {
                    // Any pull-state change reruns the all-selected check as though a row were
                    // added, whatever canRefreshMore is.
                    changeAllCheckedState(true);
                }
            };
            ((XListView) listView).setPullStateChangeListener(pullStateChangeListener);
        }
        // Indirection so internal code can always call this listener; it forwards only once an
        // outer listener has been set and drops the call until then.
        internalCheckedStateListener = new IsAllCheckedStateChangeListener() {
            @Override
            public void allCheckedstateChange(boolean isCheck) {
                if (allCheckedStateListener != null) {
                    allCheckedStateListener.allCheckedstateChange(isCheck);
                }
            }
        };
    }

    /**
     * With isAdd false, it only leaves the all-checked state, and only if currently in it. With
     * isAdd true, it compares count with the list size. Example with 3 rows: count 3 gives
     * IS_ALL_CHECKED and reports true; count 2 after IS_ALL_CHECKED gives NOT_UES_CHECKED and
     * reports false. If listView is null, isAdd true does nothing.
     */
    public void changeAllCheckedState(boolean isAdd) {
        LogUtil.I(TAG, "changeAllCheckedState====" + isAdd);
        if (!isAdd && isAllChecked == IS_ALL_CHECKED) {
            isAllChecked = NOT_UES_CHECKED;
            internalCheckedStateListener.allCheckedstateChange(false);
            return;
        }
        if (isAdd && listView != null) {
            if (listView instanceof XListView) {
                // For an XListView the check runs only while ismEnablePullRefresh() returns false;
                // otherwise the state is left as is.
                if (!((XListView) listView).ismEnablePullRefresh()) {
                    // An empty list with count 0 also matches, so it is reported as all checked.
                    if (arrayList != null && count == arrayList.size()) {
                        isAllChecked = IS_ALL_CHECKED;
                        internalCheckedStateListener.allCheckedstateChange(true);
                    } else {
                        // The state changes only from one of the two definite states, so repeated
                        // partial selections fire no further false callbacks.
                        if (isAllChecked == IS_ALL_CHECKED || isAllChecked == IS_ALL_NOT_CHECKED) {
                            isAllChecked = NOT_UES_CHECKED;
                            internalCheckedStateListener.allCheckedstateChange(false);
                        }
                    }
                }
            } else {
                if (arrayList != null && count == arrayList.size()) {
                    isAllChecked = IS_ALL_CHECKED;
                    internalCheckedStateListener.allCheckedstateChange(true);
                } else {
                    if (isAllChecked == IS_ALL_CHECKED || isAllChecked == IS_ALL_NOT_CHECKED) {
                        isAllChecked = NOT_UES_CHECKED;
                        internalCheckedStateListener.allCheckedstateChange(false);
                    }
                }
            }
        }
    }

    IsAllCheckedStateChangeListener allCheckedStateListener;
    IsAllCheckedStateChangeListener internalCheckedStateListener;
    /**
     * The two public values are for callers of setAllChecked; NOT_UES_CHECKED means neither forced
     * state is active.
     */
    public static final int IS_ALL_CHECKED = 1;
    public static final int IS_ALL_NOT_CHECKED = 2;
    private static final int NOT_UES_CHECKED = 3;
    private int isAllChecked = NOT_UES_CHECKED;
    private ListView listView;
    XListView.PullStateChangeListener pullStateChangeListener;

    @Override
    protected View getView(final int position, View convertView) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = finLayoutView(R.layout.adapter_device_batch);
            viewHolder = new ViewHolder();
            viewHolder.titleName = (TextView) convertView.findViewById(R.id.title_device_name);
            viewHolder.firstLineKey = (TextView) convertView.findViewById(R.id.tv_line_below_1_key);
            viewHolder.secondLineValue = (TextView) convertView.findViewById(R.id.tv_line_below_2_value);
            viewHolder.copyText = (TextView) convertView.findViewById(R.id.tv_device_code_copy);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_select_laundry);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Copies the adapter-wide state into the bean being bound, so only beans whose rows get
        // bound receive it.
        arrayList.get(position).setAllChecked(isAllChecked);
        LogUtil.I("SelectLaundryActivity", "withdrawBillsBeens.get(position).getName())=" + arrayList.get(position).getName() + arrayList.get(position).isSelect());
        // Falls back to a fixed placeholder when StringUtil.strIsNotNull rejects the name.
        viewHolder.titleName.setText("#   " + (StringUtil.strIsNotNull(arrayList.get(position).getName()) ? arrayList.get(position).getName() : "未填写设备名称"));
        // The laundry name and device code are set only when non-empty.
        if (!TextUtils.isEmpty(arrayList.get(position).getLaundryName()))
            viewHolder.firstLineKey.setText(arrayList.get(position).getLaundryName());
        if (!TextUtils.isEmpty(arrayList.get(position).getDeviceCode()))
            viewHolder.secondLineValue.setText(arrayList.get(position).getDeviceCode());
        viewHolder.selectCheckBox.setChecked(arrayList.get(position).isSelect());
        // Recounted over the whole list, not just visible rows; for example, 5 beans with 2
        // selected gives count 2.
        count = 0;
        for (DeviceBean bean : arrayList) {
            if (bean.isSelect()) {
                count++;
            }
        }
        final ViewHolder finalViewHolder = viewHolder;
        // A tap anywhere on the row is forwarded to the checkbox, so the checkbox toggles itself
        // and runs the same click handler.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalViewHolder.selectCheckBox.performClick();
            }
        });
        viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the inverse of the bean's stored flag, not read from the
                // CheckBox.
                boolean b = !arrayList.get(position).isSelect();
                int selectedCount = count;
                if (b) {
                    count++;
                } else {
                    // Keeps count from going below zero.
                    if (selectedCount != 0) {
                        count--;
                    }
                }
                // Uses only count, so it runs correctly before the bean is updated. With 3 rows
                // and 2 selected, selecting the third makes count 3 and reports all checked.
                // Deselecting one then makes count 2 and reports false.
                changeAllCheckedState(b);
                finalViewHolder.selectCheckBox.setSelected(b);
                arrayList.get(position).setSelect(b);
                // The listener receives the bean after its select flag has been updated.
                if (itemClickListener != null)
                    itemClickListener.onItemClinkLinsenter(arrayList.get(position));
            }
        });
        viewHolder.copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the copy view's own text, but what is copied is the bean's device
                // code.
                if (StringUtil.strIsNotNull(((TextView)v).getText())) {
                    StringUtil.getCopyTextView(context, arrayList.get(position).getDeviceCode());
                } else {
                    ToastUtil.showShortToast(context, "内容不能为空");
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView titleName;
        TextView firstLineKey;
        TextView secondLineValue;
        CheckBox selectCheckBox;
        TextView copyText;
    }

    @Override
    public void setArrayList(ArrayList<DeviceBean> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Stores the forced state, reports true only for IS_ALL_CHECKED, and rebinds so visible rows
     * push the state into their beans.
     */
    public void setAllChecked(int state) {
        this.isAllChecked = state;
        internalCheckedStateListener.allCheckedstateChange(state == IS_ALL_CHECKED);
        notifyDataSetChanged();
    }

    public void setIsAllCheckedStateChangeListener(IsAllCheckedStateChangeListener isAllCheckedStateChangeListener) {
        this.allCheckedStateListener = isAllCheckedStateChangeListener;
    }

    public interface IsAllCheckedStateChangeListener {
        void allCheckedstateChange(boolean allChecked);
    }

    OnItemClinkLinsenter itemClickListener;


    public void setCheckLaundryOnClinkLinsenter(OnItemClinkLinsenter itemClinkLinsenter) {
        this.itemClickListener = itemClinkLinsenter;
    }

    public interface OnItemClinkLinsenter {
        void onItemClinkLinsenter(DeviceBean device);
    }
}
