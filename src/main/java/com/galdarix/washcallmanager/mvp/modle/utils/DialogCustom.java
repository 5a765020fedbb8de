/*
 * Wraps an AlertDialog that shows a layout supplied by the caller, with helpers to fill text views
 * and wire buttons to a listener with three callbacks. The builder is made in the constructor. The
 * dialog is created, shown and given its layout lazily, the first time getViewById or getWindow
 * runs, so any text or button helper also displays it. setCancelable and setGravity use the dialog
 * and window fields directly, so they need one of those calls first.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;

public class DialogCustom {
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Window window;
    private int layout;
    private OnSureButtonClick onSureButtonClick;

    public DialogCustom(Context context, int layout) {
        this(context, R.style.BDAlertDialog, layout);
    }

    public DialogCustom(Context context, int themeResId, int layout) {
        builder = CreateAlertDialog.alertDialogBuilder(context, themeResId);
        this.layout = layout;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public AlertDialog.Builder getBuilder() {
        return builder;
    }

    public OnSureButtonClick getOnSureButtonClick() {
        return onSureButtonClick;
    }

    /**
     * The first lookup creates and shows the dialog; later lookups reuse that window and search
     * the same layout.
     */
    public View getViewById(int id) {
        if (window == null) {
            getWindow();
        }
        return window.findViewById(id);
    }

    public Window getWindow() {
        // Each call creates and shows a new dialog from the builder and overwrites dialog and
        // window. getViewById calls it only while window is null.
        dialog = builder.create();
        dialog.show();
        window = dialog.getWindow();
        // A ColorDrawable made with no arguments is transparent, so it replaces the themed
        // background and only the layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(layout);
        return window;
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void setChoseButton(String buttonText, String textName) {
        // Always looks up the fixed R.id.tv_cancle view. When the layout lacks it, nothing
        // changes. A null textName shows as "null".
        TextView tv=(TextView)getViewById(R.id.tv_cancle);
        if (tv!=null){
            tv.setText(textName+"");
        }
    }

    public void setDismissButtonId(int id) {
        View view = getViewById(id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureButtonClick != null) {
                    onSureButtonClick.cancleButtonClick();
                }
                // The listener runs before dismiss, so it can still read views in the open dialog.
                dismiss();
            }
        });
    }

    public void setGravity(int gravity) {
        window.setGravity(gravity);
    }

    /**
     * A textSize of 0 keeps the layout's size. Other values go through setTextSize, which takes
     * scaled pixels. A null str shows "null".
     */
    public void setMessage(int id, int textSize, String str) {
        TextView textView = (TextView) getViewById(id);
        if (textSize != 0) {
            textView.setTextSize(textSize);
        }
        textView.setText(str + "");
    }

    public void setOnSureButtonClick(OnSureButtonClick onSureButtonClick) {
        this.onSureButtonClick = onSureButtonClick;
    }

    public void setScoreButtonId(int id) {
        View view = getViewById(id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureButtonClick != null) {
                    onSureButtonClick.scoreButtonClick();
                }
                dismiss();
            }
        });
    }

    public void setSureButtonId(int id) {
        View view = getViewById(id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureButtonClick != null) {
                    onSureButtonClick.sureButtonClick();
                }
                dismiss();
            }
        });
    }

    public void setTitle(int id, int textSize, String str) {
        TextView textView = (TextView) getViewById(id);
        if (textSize != 0) {
            textView.setTextSize(textSize);
        }
        textView.setText(str + "");
    }

    /**
     * Has one callback for each button kind. Each is called once per click, before the dialog is
     * dismissed.
     */
    public interface OnSureButtonClick {
        void cancleButtonClick();

        void scoreButtonClick();

        void sureButtonClick();
    }
}
