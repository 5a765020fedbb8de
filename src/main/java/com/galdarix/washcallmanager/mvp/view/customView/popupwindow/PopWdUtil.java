/*
 * Builds and shows AlertDialog prompts from a PopWindowSetData description: a title, an optional
 * message or edit field, and a row of buttons. One dialog is kept per instance and reused while
 * the same activity is passed; each show call inflates a fresh layout and sets it as the dialog's
 * view. The three show methods differ in layout, button style, click handling and width.
 * addViewButtons builds a row of text buttons with dividers and is re-run by the edit variant on
 * each text change. The cancelable flag is stored and applied on show, and a key listener swallows
 * the back key.
 */
package com.galdarix.washcallmanager.mvp.view.customView.popupwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.been.util_been.PopWindowSetData;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.StringUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.WindowsUtil;
import com.galdarix.washcallmanager.mvp.view.customView.ActionEditText;

import java.util.ArrayList;

public class PopWdUtil {
    /**
     * The activity that owns the current dialog, compared by identity to decide whether the dialog
     * can be reused.
     */
    private Context context;
    /**
     * Defaults to false, so dialogs are not cancelable unless setCancelable(true) is called.
     */
    boolean cancelable;
    private AlertDialog myAlertDialog;
    /**
     * The layout inflated by the last show call.
     */
    private View view;


    /**
     * 添加选项按钮
     *
     * @param activity
     * @param mView
     * @param editText
     * @param arrayList
     * @param listener
     */
    public void addViewButtons(final BaseActivity activity, LinearLayout mView
            , final EditText editText, final ArrayList<PopWindowSetData.ButtonParment> arrayList
            , EdittextContentListener listener) {
        // A null list changes nothing, so any buttons already in the row stay.
        if (null != arrayList) {
            LinearLayout.LayoutParams params = null;
            mView.removeAllViews();
            // Dividers are prepared only for two or more buttons; with three buttons the row
            // becomes button, divider, button, divider, button, five children in all.
            if (arrayList.size() > 1) {
                // 创建分隔线的参数
                params = new LinearLayout.LayoutParams(
                        WindowsUtil.dp2px(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            for (int i = 0; i < arrayList.size(); i++) {
                // The index is copied into a final variable so the click listener picks its own
                // list entry.
                final int finalI = i;

                LayoutInflater inflater = activity.getLayoutInflater();
                TextView textView = (TextView) inflater.inflate(R.layout.pop_button_style_two, mView, false);
                textView.setText(StringUtil.strIsNotNull(arrayList.get(i).getContent()) ? arrayList.get(i).getContent() : "");
                textView.setTextSize(arrayList.get(i).getTextSize());
                LogUtil.I("COLOR_AT_BUTTON","addViewButtons: "+arrayList.get(i).getTextColor());
                // getTextColor holds a color resource ID, resolved here through ContextCompat.
                textView.setTextColor(ContextCompat.getColor(activity, arrayList.get(i).getTextColor()));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the button has its own listener, the dialog closes first and then the
                        // listener runs. Otherwise, when an EdittextContentListener is given, it
                        // gets the current text and the dialog closes only if it returns true; a
                        // NullPointerException leaves the dialog open. With neither listener, a
                        // click just closes the dialog.
                        if (arrayList.get(finalI).getOnClickListener() != null) {
                            dismiss();
                            arrayList.get(finalI).getOnClickListener().onClick(v);
                        } else {
                            if (listener != null) {
                                try {
                                    if (listener.content(editText.getText().toString()))
                                        dismiss();
                                } catch (NullPointerException nullPointerException) {
                                }
                            } else {
                                dismiss();
                            }
                        }
                    }
                });
                mView.addView(textView);

                // Adds a divider after every button but the last.
                if (arrayList.size() > i + 1) {
                    if (params != null) {
                        View vv = new View(activity);
                        vv.setBackgroundColor(activity.getResources().getColor(R.color.dotten_line));
                        vv.setLayoutParams(params);
                        mView.addView(vv);
                    }
                }
            }

        }
    }


    /**
     * Does nothing when no dialog exists yet or it is hidden.
     */
    public void dismiss() {
        if (myAlertDialog != null) {
            if (myAlertDialog.isShowing())
                myAlertDialog.dismiss();
        }
    }


    /**
     * Applies at once to an existing dialog; otherwise the stored value is used when the dialog is
     * next shown.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (this.myAlertDialog != null) {
            myAlertDialog.setCancelable(cancelable);
        }

    }

    /**
     * 显示弹窗
     *
     * @param baseActivity
     */
    public void showMySelectionDialog(final BaseActivity baseActivity,
                                      final PopWindowSetData popWindowSetData) {
        // A new dialog is made on first use or when a different activity is passed; the same
        // activity reuses the existing one.
        if (myAlertDialog == null || context != baseActivity) {
            this.context = baseActivity;
            myAlertDialog = new AlertDialog.Builder(baseActivity).create();
            // A transparent ColorDrawable replaces the window background, so only the inflated
            // layout's own background is visible.
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        // A new layout is inflated on every call, so calling again replaces the title, message and
        // buttons.
        view = View.inflate(baseActivity, R.layout.pop_wd_util, null);
        LinearLayout mView = view.findViewById(R.id.lly_buttons);
        TextView myAlertDialog_tv = view.findViewById(R.id.myAlertDialog_tv);
        TextView tv_d = view.findViewById(R.id.tv_d);

        //标题
        myAlertDialog_tv.setText(StringUtil.strIsNotNull(popWindowSetData.getTitle())? popWindowSetData.getTitle():"");
        myAlertDialog_tv.setTextSize(popWindowSetData.getTitleSize());

        // getTitleColor holds a color resource ID, not a color value.
        myAlertDialog_tv.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getTitleColor()));

        //内容
        if (StringUtil.strIsNotNull(popWindowSetData.getContent())) {
            tv_d.setVisibility(View.VISIBLE);
            tv_d.setText(popWindowSetData.getContent());
            tv_d.setTextSize(popWindowSetData.getContentSize());
            tv_d.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getContentColor()));

        } else {
            tv_d.setVisibility(View.GONE);
        }


        //布局
        if (null != popWindowSetData.getArrayList()) {
            mView.removeAllViews();

            for (int i = 0; i < popWindowSetData.getArrayList().size(); i++) {

                LayoutInflater inflater = baseActivity.getLayoutInflater();
                Button btn = (Button) inflater.inflate(R.layout.pop_button, mView, false);
                // A background drawable of -1 means none, and getBackgroundColor is then used as a
                // raw color value, while the text color below is a resource ID.
                if (popWindowSetData.getArrayList().get(i).getBackgroundDrawable() != -1) {
                    btn.setBackground(ContextCompat.getDrawable(baseActivity, popWindowSetData.getArrayList().get(i).getBackgroundDrawable()));
                } else {
                    btn.setBackgroundColor(popWindowSetData.getArrayList().get(i).getBackgroundColor());
                }
                btn.setText(StringUtil.strIsNotNull(popWindowSetData.getArrayList().get(i).getContent()) ? popWindowSetData.getArrayList().get(i).getContent() : "");
                btn.setTextSize(popWindowSetData.getArrayList().get(i).getTextSize());
                btn.setTextColor(ContextCompat.getColor(baseActivity, popWindowSetData.getArrayList().get(i).getTextColor()));
                // These buttons do not close the dialog by themselves: a button without a listener
                // does nothing, and a listener must call dismiss() itself.
                if (popWindowSetData.getArrayList().get(i).getOnClickListener() != null) {
                    btn.setOnClickListener(popWindowSetData.getArrayList().get(i).getOnClickListener());
                }
                mView.addView(btn);
            }
        }
        myAlertDialog.setView(view);
        // The key listener, the cancelable flag and the width are applied only when the dialog is
        // not already showing.
        if (!myAlertDialog.isShowing()) {
            myAlertDialog.show();
            myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // A single back press sends down and up events with repeat count 0, so both
                    // are consumed and back never closes the dialog; only auto-repeat events fall
                    // through.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) //忽略返回键
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });


            myAlertDialog.setCancelable(cancelable);

            //设置宽度
            WindowManager.LayoutParams p = myAlertDialog.getWindow().getAttributes();
            // The width is set after show() so it overrides the size the dialog window had when
            // first shown.
            p.width = WindowsUtil.dp2px(255);

            myAlertDialog.getWindow().setAttributes(p);
        }
    }


    /**
     * 显示弹窗
     *
     * @param baseActivity
     */
    public void showPopWindowDialog(final BaseActivity baseActivity,
                                    final PopWindowSetData popWindowSetData) {
        // Same reuse rule as above, with a null check on the window.
        if (myAlertDialog == null || context != baseActivity) {
            this.context = baseActivity;
            myAlertDialog = new AlertDialog.Builder(baseActivity).create();
            Window window = myAlertDialog.getWindow();
            if (null != window) {
                window.setBackgroundDrawable(new ColorDrawable());
            }
        }
        view = View.inflate(baseActivity, R.layout.pop_wd_util_style_two, null);
        LinearLayout mView = view.findViewById(R.id.lly_buttons);
        TextView myAlertDialog_tv = view.findViewById(R.id.myAlertDialog_tv);
        TextView tv_d = view.findViewById(R.id.tv_d);

        //标题
        if (StringUtil.strIsNotNull(popWindowSetData.getTitle())) {
            myAlertDialog_tv.setText(popWindowSetData.getTitle());
            myAlertDialog_tv.setTextSize(popWindowSetData.getTitleSize());

            myAlertDialog_tv.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getTitleColor()));
        } else {
            myAlertDialog_tv.setVisibility(View.GONE);
        }
        //内容
        if (StringUtil.strIsNotNull(popWindowSetData.getContent())) {
            tv_d.setVisibility(View.VISIBLE);
            tv_d.setText(popWindowSetData.getContent());
            tv_d.setTextSize(popWindowSetData.getContentSize());
            tv_d.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getContentColor()));
        } else {
            tv_d.setVisibility(View.GONE);
        }


        //布局
        if (null != popWindowSetData.getArrayList()) {
            mView.removeAllViews();
            LinearLayout.LayoutParams params = null;
            if (popWindowSetData.getArrayList().size() > 1) {
                // 创建分隔线的参数
                params = new LinearLayout.LayoutParams(
                        WindowsUtil.dp2px(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            for (int i = 0; i < popWindowSetData.getArrayList().size(); i++) {
                final int finalI = i;

                LayoutInflater inflater = baseActivity.getLayoutInflater();
                // Buttons here are text views separated by dividers, like those built by
                // addViewButtons.
                TextView textView = (TextView) inflater.inflate(R.layout.pop_button_style_two, mView, false);
                textView.setText(StringUtil.strIsNotNull(popWindowSetData.getArrayList().get(i).getContent()) ? popWindowSetData.getArrayList().get(i).getContent() : "");
                textView.setTextSize(popWindowSetData.getArrayList().get(i).getTextSize());
                textView.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getArrayList().get(i).getTextColor()));

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the button's listener runs, so a listener that
                        // shows another dialog through this same instance is not closed right
                        // after.
                        dismiss();
                        if (popWindowSetData.getArrayList().get(finalI).getOnClickListener() != null) {
                            popWindowSetData.getArrayList().get(finalI).getOnClickListener().onClick(v);
                        }
                    }
                });
                mView.addView(textView);

                if (popWindowSetData.getArrayList().size() > i + 1) {
                    if (params != null) {
                        View vv = new View(baseActivity);
                        vv.setBackgroundColor(baseActivity.getResources().getColor(R.color.dotten_line));
                        vv.setLayoutParams(params);
                        mView.addView(vv);
                    }
                }
            }

        }


        myAlertDialog.setView(view);
        if (!myAlertDialog.isShowing()) {
            myAlertDialog.show();
            myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if ((keyCode == KeyEvent.KEYCODE_BACK) //忽略返回键
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });


            myAlertDialog.setCancelable(cancelable);

            //设置宽度
            WindowManager.LayoutParams p = myAlertDialog.getWindow().getAttributes();
            // This variant is 270dp wide.
            p.width = WindowsUtil.dp2px(270);

            myAlertDialog.getWindow().setAttributes(p);
        }
    }


    /**
     * 显示弹窗
     *
     * @param baseActivity
     */
    public void showPopupWindowOfEdit(final BaseActivity baseActivity,
                                      final PopWindowSetData popWindowSetData,
                                      final EdittextContentListener listener) {
        // Shows a dialog with an edit field whose button row changes with the input: while the
        // trimmed text is empty, recolored copies of the buttons are shown, and once it has text
        // the original buttons are shown.
        if (myAlertDialog == null || context != baseActivity) {
            this.context = baseActivity;
            myAlertDialog = new AlertDialog.Builder(baseActivity).create();
            myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        }
        view = View.inflate(baseActivity, R.layout.popupwindow_custom_layout_edit, null);
        final LinearLayout buttonLay = view.findViewById(R.id.lly_buttons);
        TextView myAlertDialog_tv = view.findViewById(R.id.myAlertDialog_tv);
        final ActionEditText editText = view.findViewById(R.id.et_content);

        editText.setRemindForLengthOutOflimit("最大范围50个字");

        final ArrayList<PopWindowSetData.ButtonParment>
                buttonParments = new ArrayList<>();

        // Each button is cloned and given the edit_text color, so the caller's list is left
        // unchanged; a null list gives an empty copy list.
        if (null != popWindowSetData.getArrayList()) {
            for (PopWindowSetData.ButtonParment b : popWindowSetData.getArrayList()) {
                PopWindowSetData.ButtonParment bCopy = b.clone();
                bCopy.setTextColor(R.color.edit_text);
                buttonParments.add(bCopy);
            }
        }

        // Rebuilds the whole button row after each edit, choosing the original buttons when the
        // trimmed text is not empty. Typing "a" into an empty field swaps the copies for the
        // originals, while typing only spaces keeps the copies.
        editText.addTextChangedListener(new ActionEditText.MyTextWatcher(editText) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (buttonLay != null) {
                    // The rebuild runs only when the row already has children.
                    if (buttonLay.getChildCount() > 0) {
                        boolean hasInput;
                        try {
                            hasInput = editText.getText().toString().trim().length() > 0;
                        } catch (Exception e) {
                            hasInput = false;
                        }
                        // Passing the listener means buttons without their own listener check the
                        // text before the dialog closes.
                        addViewButtons(baseActivity, buttonLay, editText, hasInput ? popWindowSetData.getArrayList() : buttonParments, listener);
                    }
                }
            }
        });
        //标题
        if (StringUtil.strIsNotNull(popWindowSetData.getTitle())) {
            myAlertDialog_tv.setText(popWindowSetData.getTitle());
            myAlertDialog_tv.setTextSize(popWindowSetData.getTitleSize());

            myAlertDialog_tv.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getTitleColor()));
        } else {
            myAlertDialog_tv.setVisibility(View.GONE);
        }

        // The content fills the edit field. setText fires the watcher above, and the call below
        // builds the row whether or not that rebuild ran.
        if (StringUtil.strIsNotNull(popWindowSetData.getContent())) {
            editText.setText(popWindowSetData.getContent());
            editText.setTextSize(popWindowSetData.getContentSize());
            editText.setTextColor(baseActivity.getResources().getColor(popWindowSetData.getContentColor()));
        }

        // Builds the first row, using the same empty-or-not rule as the watcher. A null original
        // list when text is present leaves the row as it is.
        addViewButtons(baseActivity, buttonLay, editText, editText.getText().toString().trim().length() > 0 ? popWindowSetData.getArrayList() : buttonParments, listener);

        myAlertDialog.setView(view);
        if (!myAlertDialog.isShowing()) {
            myAlertDialog.show();
            myAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if ((keyCode == KeyEvent.KEYCODE_BACK) //忽略返回键
                            && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });


            myAlertDialog.setCancelable(cancelable);

            //设置宽度
            WindowManager.LayoutParams p = myAlertDialog.getWindow().getAttributes();
            p.width = WindowsUtil.dp2px(270);

            myAlertDialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Returning true closes the dialog; returning false keeps it open so the text can be
     * corrected.
     */
    public interface EdittextContentListener {
        boolean content(String content);
    }

}
