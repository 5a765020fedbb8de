/*
 * Business-hours picker built on Picker.showListPopup. Each OpenHoursBeen is rendered to its
 * picker text, the texts open in the bottom list, and the chosen index is mapped back to the same
 * OpenHoursBeen for the listener.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;
import android.view.View;

import com.galdarix.washcallmanager.mvp.modle.been.OpenHoursBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业时间选择：从页面底部弹出营业时间列表，点击一项后回调并关闭。
 */
public class PickerTimeUtils {

    private final Activity activity;
    private final View parent;
    private final List<OpenHoursBeen> openHoursBeens;
    private OnSelectDoneListener onSelectDoneListener;

    public interface OnSelectDoneListener {
        void onSelectDone(int position, OpenHoursBeen openHoursBeen);
    }

    public PickerTimeUtils(Activity activity, View parent, List<OpenHoursBeen> openHoursBeens) {
        this.activity = activity;
        this.parent = parent;
        // A null list becomes empty, so show opens an empty popup rather than failing.
        this.openHoursBeens = openHoursBeens == null ? new ArrayList<OpenHoursBeen>() : openHoursBeens;
    }

    public void setOnSelectDoneListener(OnSelectDoneListener onSelectDoneListener) {
        this.onSelectDoneListener = onSelectDoneListener;
    }

    /**
     * 营业时间显示文字，例如 "周一~周五08:00-18:00/周六~周日09:00-17:00"
     */
    public String getStringTime(OpenHoursBeen openHoursBeen) {
        // A null entry renders as an empty row, which keeps row positions aligned with list
        // indices.
        return openHoursBeen == null ? "" : openHoursBeen.getPickerViewText();
    }

    public void show() {
        ArrayList<String> texts = new ArrayList<>();
        for (OpenHoursBeen openHoursBeen : openHoursBeens) {
            texts.add(getStringTime(openHoursBeen));
        }
        Picker.showListPopup(activity, parent, "营业时间", texts, new Picker.OnItemPick() {
            @Override
            public void onPick(int position) {
                // With no listener set, a pick only dismisses the popup.
                if (onSelectDoneListener != null) {
                    onSelectDoneListener.onSelectDone(position, openHoursBeens.get(position));
                }
            }
        });
    }
}
