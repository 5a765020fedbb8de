/*
 * Base for pickers shown as a dialog pinned to the bottom of the screen, with a header above a
 * body of wheels. The header is either a default cancel, title and confirm bar or a view the
 * subclass supplies. A subclass builds its wheels with createWheel so they follow the shared
 * Options. It must call initDialog once before show, dismiss or isShowing, because the dialog only
 * exists after that call. Confirming in the default header calls the subclass's returnData and
 * then closes the dialog; cancelling only closes it.
 */
package com.galdarix.washcallmanager.mvp.view.customView.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Description:选择器基类，底部弹出的对话框：标题栏（或自定义布局）加滚轮区域
 */
public abstract class BasePickerView {

    /**
     * Settings the builders collect; every picker reads them once when it is built.
     */
    public static class Options {
        public String titleText = "";
        public String cancelText = "取消";
        public String submitText = "确定";
        /**
         * Colors are ARGB ints passed straight to the views.
         */
        public int titleColor = 0xFF000000;
        public int titleBgColor = 0xFFF5F5F5;
        public int cancelColor = 0xFF057DFF;
        public int submitColor = 0xFF057DFF;
        public int bgColor = 0xFFFFFFFF;
        /** 按钮文字大小，单位 sp */
        public int subCalSize = 17;
        /** 滚轮文字大小，单位 sp */
        public int contentTextSize = 18;
        public int textColorCenter = 0xFF2A2A2A;
        public int dividerColor = 0xFFD5D5D5;
        public float lineSpacingMultiplier = 1.6f;
        /**
         * Whether a touch outside the sheet closes it; closing this way never calls returnData.
         */
        public boolean outSideCancelable = true;
        /**
         * Applied to each wheel that createWheel makes.
         */
        public boolean cyclic = false;
    }

    protected final Context context;
    protected final Options options;
    /**
     * The dialog's content: header on top, wheels below. Passed as the View of the callbacks.
     */
    protected LinearLayout rootView;
    /**
     * Created by initDialog and null until then.
     */
    private Dialog dialog;

    protected BasePickerView(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    /**
     * Builds the dialog from the header (the default title bar when null) and the body.
     */
    protected void initDialog(View header, View body) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(options.bgColor);
        // The header is added first so it sits above the body in the vertical layout.
        rootView.addView(header != null ? header : createDefaultHeader(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Removes the platform title bar so that only rootView shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves rootView's bgColor as the only backdrop.
            // Bottom gravity with full width makes the dialog span the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 取消 | 标题 | 确定. Confirm hands the selection back, then closes.
     */
    private View createDefaultHeader() {
        // 12 dp in pixels, truncated; at density 3 this is 36.
        int padding = dp(12);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(options.titleBgColor);

        TextView cancel = new TextView(context);
        cancel.setText(options.cancelText);
        cancel.setTextColor(options.cancelColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        cancel.setPadding(padding, padding, padding, padding);
        // Cancel closes the dialog without calling returnData, so the listener hears nothing.
        cancel.setOnClickListener(v -> dismiss());

        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize + 1);
        title.setGravity(Gravity.CENTER);

        TextView submit = new TextView(context);
        submit.setText(options.submitText);
        submit.setTextColor(options.submitColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });

        header.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the room left between the buttons, which keeps
        // the buttons at the two edges.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return header;
    }

    /**
     * A wheel styled from the options.
     */
    protected WheelView createWheel() {
        WheelView wheelView = new WheelView(context);
        wheelView.setTextSize(options.contentTextSize);
        wheelView.setTextColorCenter(options.textColorCenter);
        wheelView.setDividerColor(options.dividerColor);
        wheelView.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheelView.setCyclic(options.cyclic);
        return wheelView;
    }

    protected int dp(int value) {
        // Converts dp to pixels and truncates toward zero; for example, 12 dp at density 2.5 gives
        // 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Hands the current selection to the picker's listener.
     */
    public abstract void returnData();

    public void show() {
        // Skips a second show of a dialog already on screen. As with dismiss and isShowing,
        // initDialog must have run first.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
