/*
 * Builds bottom-anchored single-choice list popups entirely in code, with no layout files. Picker
 * maps each OrderStatusBeen to its name, passes the names to the shared static showListPopup, and
 * turns the picked row index back into the matching list entry for its OnSelectDoneListener.
 * PickerTimeUtils reuses showListPopup in the same way. The popup dims the host window when it
 * opens and restores it in its dismiss listener, so every way of closing it (a row, the cancel
 * label or an outside touch) undoes the dimming.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.modle.been.OrderStatusBeen;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态选择：从页面底部弹出列表，点击一项后回调并关闭，点"取消"或外部直接关闭。
 */
public class Picker {

    private final Activity activity;
    private final View parent;
    /**
     * A null list is replaced by an empty one so show never iterates null; the popup then opens
     * with no rows.
     */
    private final List<OrderStatusBeen> list;
    /**
     * Optional; when it is unset, picking a row only closes the popup.
     */
    private OnSelectDoneListener onSelectDoneListener;

    public interface OnSelectDoneListener {
        void onSelectDone(int position, OrderStatusBeen orderStatusBeen);
    }

    public Picker(Activity activity, View parent, List<OrderStatusBeen> list) {
        this.activity = activity;
        this.parent = parent;
        this.list = list == null ? new ArrayList<OrderStatusBeen>() : list;
    }

    public void setOnSelectDoneListener(OnSelectDoneListener onSelectDoneListener) {
        this.onSelectDoneListener = onSelectDoneListener;
    }

    public void show() {
        ArrayList<String> texts = new ArrayList<>();
        // Names are added in list order, so row positions equal list indices, which is what lets
        // onPick call list.get(position).
        for (OrderStatusBeen orderStatusBeen : list) {
            texts.add(orderStatusBeen.getName());
        }
        showListPopup(activity, parent, "订单状态", texts, new OnItemPick() {
            @Override
            public void onPick(int position) {
                if (onSelectDoneListener != null) {
                    onSelectDoneListener.onSelectDone(position, list.get(position));
                }
            }
        });
    }

    /**
     * Package-private callback between showListPopup and its callers; it carries only the row
     * index.
     */
    interface OnItemPick {
        void onPick(int position);
    }

    /**
     * 底部弹出的单选列表，弹出时页面变暗，关闭时恢复
     */
    static PopupWindow showListPopup(Activity activity, View parent, String title, List<String> texts, final OnItemPick onItemPick) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        // The same 15dp padding is applied on all four sides of the cancel label.
        int padding = WindowsUtil.dp2px(15);
        TextView cancelView = new TextView(activity);
        cancelView.setText("取消");
        cancelView.setTextSize(15);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setTextColor(ContextCompat.getColor(activity, R.color.app_blue));
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(ContextCompat.getColor(activity, R.color.text_color_defult));
        header.addView(cancelView);
        // Width 0 with weight 1 gives the title all the space left after the cancel label and the
        // spacer.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // 右侧留出与"取消"同宽的空白，标题居中
        View space = new View(activity);
        header.addView(space, new LinearLayout.LayoutParams(WindowsUtil.dp2px(60), 1));
        content.addView(header);

        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, texts));
        // More than six rows caps the list at 300dp so the popup does not fill the screen; six
        // rows or fewer wrap their content.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                texts.size() > 6 ? WindowsUtil.dp2px(300) : ViewGroup.LayoutParams.WRAP_CONTENT));

        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside the
        // focusable popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        final Activity host = activity;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowsUtil.setWindowAlpa(host, false);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Dismiss runs before the callback, so the window is already restored when the
                // caller reacts to the pick.
                popupWindow.dismiss();
                onItemPick.onPick(position);
            }
        });
        // If the activity is finishing, the popup is built and returned, but it is not shown and
        // the window is not dimmed.
        if (activity.isFinishing()) {
            return popupWindow;
        }
        WindowsUtil.setWindowAlpa(activity, true);
        // Without a parent view, the decor view supplies the window token; Gravity.BOTTOM with
        // zero offsets pins the popup to the bottom of the screen.
        popupWindow.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
