/*
 * Two separate popups live here: a static helper that shows a full-screen, bottom-anchored
 * PopupWindow wrapping a caller's view, and an instance dialog with an optional title, an optional
 * message and up to three buttons. For the dialog, the setters only store text, listeners and
 * flags, and showMySelectionDialog reads them when it runs. That method builds the AlertDialog and
 * its views once per context, then on every call reapplies the title, message, button visibility
 * and click listeners before showing it and fixing its width. A button is shown only if its text
 * was set to a non-empty value before the call. A click runs that button's listener, if one is
 * set, and then dismisses the dialog.
 */
package com.galdarix.washcallmanager.mvp.view.customView.popupwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;

import java.lang.ref.SoftReference;

/**
 * @Title: 自定义popupWindow弹框工具类
 * @Description: 在同一界面只允许存在一个
 */


public class PopupWindowUtil {

    private AlertDialog myAlertDialog;
    private View view;
    private boolean button1Show = false;
    private boolean button2Show = false;
    private boolean button3Show = false;
    private Button1Linsenter button1Linsenter;
    private Button2Linsenter button2Linsenter;
    private Button3Linsenter button3Linsenter;
    private boolean isCancelable;//点击其它区域是否隐藏
    private String button1text;
    private String button2text;
    private String button3text;
    private int messageSize = 12; //消息的字体
    private Context context;

    TextView messageText;
    TextView titleText;

    Button button1View = null;
    Button button2View = null;
    Button button3View = null;


    /**
     * 从底部弹出popupwindow
     *
     * @param activity
     * @param oldView
     * @param bgView
     */
    public static void buttomShowPopupWindow(final Activity activity, View oldView, View bgView) {
        // The soft reference is read at once, while the activity parameter still holds the
        // activity strongly, so the inflation gets a live context.
        SoftReference<Activity> weak = new SoftReference<>(activity);
        View contentView = View.inflate(weak.get(), R.layout.popupwindow_util_buttom, null);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.fly_content);
        // oldView goes into the fly_content frame, so it must not already have a parent, because
        // ViewGroup.addView throws in that case.
        if (oldView != null) {
            frameLayout.addView(oldView);
        }
        // Width and height are both MATCH_PARENT, so the popup and its background cover the whole
        // window rather than just the content.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events such as BACK while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // The popup is anchored to the bottom with no offset, and the popupAnimation style plays
        // as it enters.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Clicks on bgView close the popup; when bgView is null, no click listener is installed
        // here.
        if (bgView != null) {
            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }

    }


    /**
     * 隐藏该dialog
     */
    public void dismiss() {
        // The guard makes dismiss a no-op before the first show or when the dialog is already
        // hidden.
        if (myAlertDialog != null && myAlertDialog.isShowing()) {
            myAlertDialog.dismiss();
        }
    }

    public Button1Linsenter getButton1Linsenter() {
        return button1Linsenter;
    }

    public String getButton1text() {
        return button1text;
    }

    public Button2Linsenter getButton2Linsenter() {
        return button2Linsenter;
    }

    public String getButton2text() {
        return button2text;
    }

    public Button3Linsenter getButton3Linsenter() {
        return button3Linsenter;
    }

    public String getButton3text() {
        return button3text;
    }


    /**
     * 设置按钮1监听
     */
    public void setButton1Linsenter(Button1Linsenter button1Linsenter) {
        this.button1Linsenter = button1Linsenter;
    }

    //当setButton1text后，button1才显示
    public void setButton1text(String button1text) {
        // Storing the text also decides visibility for the next showMySelectionDialog:
        // setButton1text("OK") shows button1, and a later setButton1text("") or null hides it
        // again.
        this.button1text = button1text;
        if (button1text == null || "".equals(button1text)) {
            button1Show = false;
        } else {
            //只有当text不为空时，该按钮才显示
            button1Show = true;
        }
    }

    public void setButton2Linsenter(Button2Linsenter button2Linsenter) {
        this.button2Linsenter = button2Linsenter;
    }

    //当setButton2text后，button2才显示
    public void setButton2text(String button2text) {
        this.button2text = button2text;
        if (button2text == null || "".equals(button2text)) {
            button2Show = false;
        } else {
            button2Show = true;
        }
    }

    public void setButton3Linsenter(Button3Linsenter button3Linsenter) {
        this.button3Linsenter = button3Linsenter;
    }

    //当setButton3text后，button3才显示
    public void setButton3text(String button3text) {
        this.button3text = button3text;
        if (button3text == null || "".equals(button3text)) {
            button3Show = false;
        } else {
            button3Show = true;
        }
    }

    //批量设置按钮文字   顺序是1,2,3  "不显示"空即可
    public void setButtonText(String t1, String t2, String t3) {
        // Passing null or "" hides that slot; for example setButtonText(null, "Cancel", "OK")
        // shows only buttons 2 and 3.
        setButton1text(t1);
        setButton2text(t2);
        setButton3text(t3);
    }

    //设置点击区域外是否自动隐藏
    public void setCancelable(boolean cancelable) {
        // The flag is kept for dialogs built later, and an existing dialog is updated at once.
        isCancelable = cancelable;
        if (myAlertDialog != null) {
            myAlertDialog.setCancelable(cancelable);
        }
    }

    //设置提示信息的字体大小
    public void setMessageSize(int size) {
        // The size is stored for a dialog built later and is also applied to an existing message view.
        this.messageSize = size;
        if (messageText != null) {
            messageText.setTextSize(size);
        }
    }

    /**
     * 按钮点击监听
     */
    public interface Button1Linsenter {
        public void button1method();
    }

    public interface Button2Linsenter {
        public void button2method();
    }

    public interface Button3Linsenter {
        public void button3method();
    }

    /**
     * 设置标题的大小
     */
    public void setTitleSize() {

    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor() {

    }

    /**
     * 设置字体风格
     */
    public void setTitleStyle() {
    }

    /**
     * 设置标题，信息展示
     */
    public void showMySelectionDialog(BaseActivity context, String title, String message) {
        // The dialog is rebuilt on the first call or when a different context object is passed
        // (reference comparison); otherwise the same dialog and view fields are reused and only
        // refilled below.
        if (myAlertDialog == null || this.context != context) {
            this.context = context;
            myAlertDialog = new AlertDialog.Builder(context).create();

            // A ColorDrawable with no color is transparent, so the inflated layout's own
            // background shows in place of the default window background.
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            view = View.inflate(context, R.layout.popup_util, null);

            button1View = (Button) view.findViewById(R.id.button_1);
            button2View = (Button) view.findViewById(R.id.button_2);
            button3View = (Button) view.findViewById(R.id.button_3);
            messageText = (TextView) view.findViewById(R.id.tv_d);
            titleText = (TextView) view.findViewById(R.id.myAlertDialog_tv);
            // messageSize is applied only when the view is created; setMessageSize covers changes
            // made after that.
            messageText.setTextSize(messageSize);
            myAlertDialog.setView(view);
            myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 拦截返回键
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        // Reapplied on every show so a freshly built dialog also gets the stored cancelable flag.
        myAlertDialog.setCancelable(isCancelable);

        //如果标题内容为空，标题不显示
        if (title != null && !"".equals(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("" + title);
        } else {
            titleText.setVisibility(View.GONE);
        }


        //消息为空，不显示
        if (message == null) {
            messageText.setText("");
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
        // Visibility comes from the flags set by the text setters, so text set after this call
        // shows only on the next show.
        if (button1Show) {
            button1View.setText(getButton1text());
            button1View.setVisibility(View.VISIBLE);
        } else {
            button1View.setVisibility(View.GONE);
        }
        if (button2Show) {
            button2View.setText(getButton2text());
            button2View.setVisibility(View.VISIBLE);
        } else {
            button2View.setVisibility(View.GONE);
        }
        if (button3Show) {
            button3View.setText(getButton3text());
            button3View.setVisibility(View.VISIBLE);
        } else {
            button3View.setVisibility(View.GONE);
        }


        // Listeners are attached again on every show, and each runs the caller's callback before
        // dismissing.
        button1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button1Linsenter != null) {
                    button1Linsenter.button1method();
                }
                myAlertDialog.dismiss();
            }
        });
        button2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button2Linsenter != null) {
                    button2Linsenter.button2method();
                }
                myAlertDialog.dismiss();
            }
        });
        button3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (button3Linsenter != null) {
                    button3Linsenter.button3method();
                }
                myAlertDialog.dismiss();
            }
        });

        // The width is changed after show() to 255dp, converted to pixels by WindowsUtil.dp2px;
        // the other window attributes are written back unchanged.
        myAlertDialog.show();
        WindowManager.LayoutParams lp = myAlertDialog.getWindow().getAttributes();
        lp.width = WindowsUtil.dp2px(255);

        myAlertDialog.getWindow().setAttributes(lp);
    }
}
