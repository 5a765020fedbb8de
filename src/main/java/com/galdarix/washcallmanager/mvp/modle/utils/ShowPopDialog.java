/*
 * Builds the app's modal dialogs on Android AlertDialogs: message boxes, image and QR-code popups,
 * a payment sheet, a bottom sheet for choosing a photo source, two-button confirm dialogs and
 * permission prompts. Each builder creates a dialog and shows it. Only then does it put in a
 * custom layout, make the window background transparent and wire the buttons, which usually run
 * the caller's callback and then dismiss. Several builders store their dialog in the static
 * mOptionAd and their text views in static fields, so getOptionAd() returns whichever of those
 * dialogs was built last. The photo-source sheets call the permission checks, and these open a
 * titled confirm prompt when access is missing.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;

import java.lang.ref.WeakReference;

/**
 * 弹窗工具类
 */

public class ShowPopDialog {
    /**
     * Holds the last dialog built by showOptionDialogOfPic, the eight- and twelve-argument
     * showOptionDialogLow, or showOptionDialog, and each of those overwrites it. Their button
     * listeners reach it through getOptionAd() at click time rather than keeping their own
     * reference.
     */
    private static AlertDialog mOptionAd;
    private static TextView titleTextView;
    /**
     * These text views belong to the most recently built confirm dialog; each builder that sets
     * them overwrites the previous values, so they only describe the dialog created last.
     */
    private static TextView yesTextView;
    private static TextView noTextView;
    /**
     * Holds the message view in the eight-argument showOptionDialogLow, the title view in the
     * nine-argument form and the content view in showOptionDialog.
     */
    private static TextView messagetowTextView;

    /**
     * Returns true when the camera permission is granted. Otherwise it shows the twelve-argument
     * titled prompt and returns false at once, without waiting for the user's answer. It passes -1
     * colors, so both buttons fall back to zhexian_blue. Agreeing cancels the prompt and hands off
     * to AppPermissions.goToSettingIntent; declining only cancels it.
     */
    public static boolean haveCamera(Activity baseActivity) {
        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ShowPopDialog.showOptionDialogLow(baseActivity, "\"海狸管家\"需要使用相机", "扫码设备、拍照上传照片，请同意获取您的相机。", "同意", "不允许", -1, -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getOptionAd() is this prompt because the twelve-argument builder just stored
                    // it in mOptionAd; that builder's own listener also dismisses it after this
                    // one returns.
                    getOptionAd().cancel();
                    AppPermissions.goToSettingIntent(baseActivity);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOptionAd().cancel();
                }
            }, null, null, null);
            return false;
        }


        return true;
    }

    /**
     * Returns true only when both the write and the read external-storage permissions are granted.
     * If either is missing, it shows the nine-argument titled prompt and returns false
     * immediately. That builder keeps its dialog in a local variable, so this listener does not
     * cancel it; the builder dismisses it once the listener returns. The -1 colors are not
     * positive, so the layout's own colors stay, and the null decline listener means declining
     * just closes the prompt.
     */
    public static boolean haveWritePermissions(BaseActivity baseActivity) {
        if (ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ShowPopDialog.showOptionDialogLow(baseActivity, "\"海狸管家\"需要使用存储", "保存照片、文件，请同意获取您的存储", "同意", "不允许", -1, -1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPermissions.goToSettingIntent(baseActivity);
                }
            }, null);

            return false;
        }

        return true;
    }

    /**
     * 自定义布局弹窗
     */
    public static void showAlertWindow(Activity activity, View view, @IdRes int closeResId) {
        // Shows a caller-built view as the dialog body and makes the child with id closeResId
        // dismiss it. The view must contain that id, because the close listener is attached to the
        // lookup result with no null check.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(activity).create();
        if (!activity.isFinishing()) {
            myAlertDialog.show();
        }
        // A ColorDrawable created with no color is transparent, so the default dialog frame
        // disappears and only the layout's own background shows.
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // The close view is found on the caller's view itself, before that view is attached to the
        // dialog window.
        View close = view.findViewById(closeResId);
        // The content is set after show() because AlertDialog installs its own layout when it is
        // first shown, and that would replace content set earlier.
        myAlertDialog.setContentView(view);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });

    }

    public static void showNoActionDialog(Activity context, String text) {
        // A null activity yields a toast on the application context instead of a dialog. The
        // single show_btn button only dismisses.
        if (context == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(context).create();
        if (!context.isFinishing()) {
            myAlertDialog.show();
        }
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_dialog);
        TextView messageView = (TextView) myAlertDialog.getWindow().findViewById(R.id.show_message);
        // Prefixing with an empty string turns a null text into the literal word null rather than
        // throwing.
        messageView.setText("" + text);
        myAlertDialog.getWindow().findViewById(R.id.show_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Pops a single image loaded from graph_url, with the ll_id layout acting as the close
     * control. Both the builder and Glide receive the activity from the weak reference.
     */
    public static void showNoActionImageDialog(Activity context, String graph_url) {
        WeakReference<Activity> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null && !wr.get().isFinishing()) {
            myAlertDialog.show();
        }
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_image);
        final ImageView imageView = (ImageView) myAlertDialog.getWindow().findViewById(R.id.show_img);
        LinearLayout llClose = (LinearLayout) myAlertDialog.getWindow().findViewById(R.id.ll_id);
        llClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        // A null or empty URL leaves the layout's own image. Otherwise Glide shows the upload
        // placeholder while loading and the same image on error. Any exception thrown while
        // starting the request is dropped, so the dialog still appears.
        if (graph_url != null && !"".equals(graph_url)) {
            try {
                Glide.with(wr.get())
                        .load(graph_url)//加载图片
                        .placeholder(R.mipmap.cion_shangchuantupian)//占位符
                        .error(R.mipmap.cion_shangchuantupian)//加载错误图片
                        .crossFade()//交叉淡入
                        .into(imageView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a bottom sheet as wide as the display, offering camera, gallery or cancel, and stores
     * it in mOptionAd. Any exception during setup is printed, and whatever was already shown stays
     * on screen.
     */
    public static void showOptionDialogOfPic(final BaseActivity context) {
        try {
            // Pixel width of the default display; it is applied below with bottom gravity so the
            // sheet spans the screen along its bottom edge.
            int width = context.getWindowManager().getDefaultDisplay().getWidth();
            mOptionAd = new AlertDialog.Builder(context).create();
            if (!context.isFinishing()) {
                mOptionAd.show();
            }

            Window window = mOptionAd.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.person_image);

            Button camera = (Button) window.findViewById(R.id.person_image_camera_bt);
            camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The sheet is cancelled first because haveCamera below may build a prompt
                    // that replaces mOptionAd, after which getOptionAd() would no longer point to
                    // this sheet.
                    getOptionAd().cancel();
                    // Storage is checked before the camera, so when both are missing only the
                    // storage prompt appears; the camera prompt comes on a later tap, once storage
                    // is granted.
                    if (haveWritePermissions(context)) {
                        if (haveCamera(context)) {
                            // A missing SD card stops the camera intent and shows a toast instead.
                            if (BitmapUtils.hasSdcard()) {
                                Intent intent = BitmapUtils.getCropHelperInstance().buildCameraIntent(context);
                                // The activity's onActivityResult must use the same request
                                // codes for camera and gallery to tell the results apart.
                                context.startActivityForResult(intent, BitmapUtils.REQUEST_CAMERA);
                            } else {
                                ToastUtil.showShortToast(context, "无内存卡，不支持拍照");
                            }

                        }
                    }

                }
            });
            Button phote = (Button) window.findViewById(R.id.person_image_phote_bt);
            phote.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getOptionAd().cancel();
                    // The gallery path needs only the storage permission, not the camera.
                    if (haveWritePermissions(context)) {
                        Intent intent = BitmapUtils.getCropHelperInstance().buildGalleryIntent();
                        context.startActivityForResult(intent, BitmapUtils.REQUEST_GALLERY);
                    }

                }
            });
            Button cancel = (Button) window.findViewById(R.id.person_image_cancel_bt);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOptionAd().cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 从某个界面回调该弹框进行拍照选择 */
    public static AlertDialog showOptionDialogOfPicReturn(final BaseActivity context, final View.OnClickListener cancle) {
        // Shows the same camera, gallery and cancel sheet as showOptionDialogOfPic, but keeps it
        // in a local reference and returns it, leaving mOptionAd untouched. It returns null if
        // setup throws. Because the sheet is not cancelable, back presses and outside taps do
        // nothing, and only the cancel button calls cancle.
        AlertDialog dialog = null;
        try {
            context.getWindowManager().getDefaultDisplay().getWidth();
            // finalDialog and dialog are the same object; the final copy is what the click
            // listeners capture, so replacing mOptionAd elsewhere does not affect them.
            final AlertDialog finalDialog = dialog = new AlertDialog.Builder(context).create();
            if (!context.isFinishing()) {
                dialog.show();
            }
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The sheet spans the window width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.person_image);

            Button camera = (Button) window.findViewById(R.id.person_image_camera_bt);
            camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDialog.cancel();
                    if (haveWritePermissions(context)) {
                        if (haveCamera(context)) {
                            if (BitmapUtils.hasSdcard()) {
                                Intent intent = BitmapUtils.getCropHelperInstance().buildCameraIntent(context);
                                context.startActivityForResult(intent, BitmapUtils.REQUEST_CAMERA);
                            } else {
                                ToastUtil.showShortToast(context, "无内存卡，不支持拍照");
                            }
                        }
                    }

                }
            });
            Button phote = (Button) window.findViewById(R.id.person_image_phote_bt);
            phote.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finalDialog.cancel();
                    if (haveWritePermissions(context)) {
                        Intent intent = BitmapUtils.getCropHelperInstance().buildGalleryIntent();
                        context.startActivityForResult(intent, BitmapUtils.REQUEST_GALLERY);
                    }

                }
            });
            Button cancel = (Button) window.findViewById(R.id.person_image_cancel_bt);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDialog.cancel();
                    // cancle is called without a null check, so callers must supply a listener.
                    cancle.onClick(v);
                }
            });
            return finalDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bottom sheet that shows two prices, each prefixed with the ￥ sign unless the string is
     * empty. For example, "12.50" becomes ￥12.50, while "" leaves the view blank.
     */
    public static void showPayDialog(Activity context, String bulkPrice, String payPrice, final View.OnClickListener onClickListener) {
        WeakReference<Activity> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        int width = wr.get().getWindowManager().getDefaultDisplay().getWidth();
        final AlertDialog myAlertDialog = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null && !wr.get().isFinishing()) {
            myAlertDialog.show();
        }
        Window window = myAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_pay);
        TextView bulkPriceTv = (TextView) myAlertDialog.getWindow().findViewById(R.id.pay_pop_id);
        TextView payPriceTv = (TextView) myAlertDialog.getWindow().findViewById(R.id.actual_delivery_id);
        // Only the empty string is blanked, because "".equals(null) is false; a null price is
        // concatenated as the text null.
        if (!"".equals(bulkPrice)) {
            bulkPriceTv.setText("￥" + bulkPrice);
        } else {
            bulkPriceTv.setText("");
        }
        if (!"".equals(payPrice)) {
            payPriceTv.setText("￥" + payPrice);
        } else {
            payPriceTv.setText("");
        }
        myAlertDialog.getWindow().findViewById(R.id.qr_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the qr_save button does nothing, not even dismiss. With a
                // listener, the callback runs before the sheet closes.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    myAlertDialog.dismiss();
                }
            }
        });
        myAlertDialog.getWindow().findViewById(R.id.pay_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Encodes qrUrl into a 480 by 480 pixel bitmap through QRCodeUtil and shows it in a full-width
     * bottom sheet with save and cancel buttons.
     */
    public static void showQRCodeDialog(Activity context, String qrUrl) {
        WeakReference<Activity> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        int width = wr.get().getWindowManager().getDefaultDisplay().getWidth();
        final AlertDialog myAlertDialog = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null && !wr.get().isFinishing()) {
            myAlertDialog.show();
        }
        Window window = myAlertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_qr);
        final ImageView qrCodeView = (ImageView) myAlertDialog.getWindow().findViewById(R.id.show_img);
        Bitmap mBitmap = QRCodeUtil.Create2DCode(qrUrl, 480, 480);
        qrCodeView.setImageBitmap(mBitmap);
        myAlertDialog.getWindow().findViewById(R.id.qr_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no bitmap was produced, save does nothing and the sheet stays open. Otherwise
                // it saves through QRCodeUtil with the activity from the weak reference, then
                // closes.
                if (mBitmap != null) {
                    QRCodeUtil.savaImage(wr.get(), mBitmap);
                    myAlertDialog.dismiss();
                }
            }
        });
        myAlertDialog.getWindow().findViewById(R.id.qr_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Confirm/cancel dialog that returns silently for a null context or a destroyed activity;
     * unlike the showNoActionDialog variants, it shows no toast.
     */
    public static void showSelectDialogWithListener(Context context, String text, final View.OnClickListener myListener) {
        // isDestroyed is checked rather than isFinishing, so an activity that is finishing but not
        // yet destroyed still gets the dialog, and non-activity contexts skip the check entirely.
        if (context == null || (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(context).create();
        myAlertDialog.show();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_sheng_dialog);
        // Not cancelable, so only the two buttons close it.
        myAlertDialog.setCancelable(false);
        TextView messageView = (TextView) myAlertDialog.getWindow().findViewById(R.id.show_message);
        messageView.setText(text + "");
        myAlertDialog.getWindow().findViewById(R.id.show_btn_cel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
        myAlertDialog.getWindow().findViewById(R.id.show_btn_que).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // myListener runs before dismissal and has no null check, so callers must pass
                // one.
                myListener.onClick(v);
                myAlertDialog.dismiss();
            }
        });
    }


    /**
     * Shows one of two bundled images in the show_pop_qr_code layout, closed by its show_text_btn
     * button.
     */
    public static void showNoActionDialog(Activity context, int type) {
        if (context == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(context).create();
        if (!context.isFinishing()) {
            myAlertDialog.show();
        }
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_qr_code);
        final ImageView qrCodeView = (ImageView) myAlertDialog.getWindow().findViewById(R.id.show_img);
        // type picks an image: 1 shows cion_erweima, and every other value shows cion_shebeima.
        if (type == 1) {
            qrCodeView.setImageResource(R.mipmap.cion_erweima);
        } else if (type == 2) {
            qrCodeView.setImageResource(R.mipmap.cion_shebeima);
        } else {
            qrCodeView.setImageResource(R.mipmap.cion_shebeima);
        }
        myAlertDialog.getWindow().findViewById(R.id.show_text_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the show_pop_qr_code frame, but empties its rly_content container and places the
     * caller's view inside on the sp_bg_white_r15 background. The close button runs the optional
     * callback and then dismisses.
     */
    public static void showNoActionDialog(Activity context, View contentView, View.OnClickListener closePopWindowOnClickListener) {
        if (context == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(context).create();
        if (!context.isFinishing()) {
            myAlertDialog.show();
        }
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = View.inflate(context, R.layout.show_pop_qr_code, null);
        myAlertDialog.setContentView(view);
        //点击内容
        RelativeLayout rl_content = view.findViewById(R.id.rly_content);
        // Clearing the container drops the layout's own image and children before the caller's
        // view goes in.
        rl_content.removeAllViews();
        //设置background
        Drawable drawable_bg = context.getResources().getDrawable(R.drawable.sp_bg_white_r15);
        rl_content.setBackground(drawable_bg);
        if (contentView != null) {
            // A view can have only one parent, and addView throws if it already has one. Detaching
            // it first lets the same contentView be shown again in a later dialog.
            ViewGroup v = (ViewGroup) contentView.getParent();
            if (v != null) {
                v.removeView(contentView);
            }
            rl_content.addView(contentView);
        }
        myAlertDialog.getWindow().findViewById(R.id.show_text_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (closePopWindowOnClickListener != null) {
                    closePopWindowOnClickListener.onClick(v);
                }
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * Message dialog for any Context. show() is called without a finishing check, and
     * setCancelable(false) means only show_btn closes it, after the optional listener runs.
     */
    public static void showNoActionDialog(Context context, String text, final View.OnClickListener myListener) {
        if (context == null) {
            ToastUtil.showShortToast(MyApplication.getMyApplicationContext(), "上下文等于NULL");
            return;
        }
        final AlertDialog myAlertDialog = new AlertDialog.Builder(context).create();
        myAlertDialog.show();
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        myAlertDialog.setContentView(R.layout.show_pop_dialog);
        myAlertDialog.setCancelable(false);
        TextView messageView = (TextView) myAlertDialog.getWindow().findViewById(R.id.show_message);
        messageView.setText("" + text);
        myAlertDialog.getWindow().findViewById(R.id.show_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListener != null) {
                    myListener.onClick(v);
                }
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * 弹出两个按钮的选择框
     *
     * @param context
     * @param message
     * @param yesText
     * @param noText
     * @param yesColor
     * @param noColor
     * @param myListeneryesConfirm
     * @param myListenernoCancel
     */
    public static void showOptionDialogLow(Context context, String message, String yesText, String noText,
                                           @ColorRes int yesColor,
                                           @ColorRes int noColor,
                                           final View.OnClickListener myListeneryesConfirm,
                                           final View.OnClickListener myListenernoCancel) {
        // Two-button confirm dialog without a title; it stores the dialog in mOptionAd and its
        // views in the static fields. It is shown only when the context is an Activity that is not
        // finishing. For other contexts the content is still set up, but the dialog stays hidden.
        WeakReference<Context> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            return;
        }
        mOptionAd = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null && wr.get() instanceof Activity && !((Activity) wr.get()).isFinishing()) {
            mOptionAd.show();
        }
        mOptionAd.getWindow().setBackgroundDrawable(new ColorDrawable());
        mOptionAd.setCanceledOnTouchOutside(false);
        mOptionAd.setContentView(R.layout.show_pop_dialog_two_button);
        messagetowTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.show_message);
        // show_one is the cancel button and show_two the confirm button; the listeners below
        // follow that mapping.
        noTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.show_one);
        yesTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.show_two);
        // Any nonzero id is applied as a color, so 0 keeps the layout's colors; any other value
        // must be a real color resource because getColor is called on it.
        if (yesColor != 0) {
            yesTextView.setTextColor(wr.get().getResources().getColor(yesColor));
        }
        if (noColor != 0) {
            noTextView.setTextColor(wr.get().getResources().getColor(noColor));
        }
        if (!"".equals(yesText)) {
            yesTextView.setText(yesText);
        } else {
            yesTextView.setText("");
        }

        if (!"".equals(noText)) {
            noTextView.setText(noText);
        } else {
            noTextView.setText("");
        }

        if (!"".equals(message)) {
            messagetowTextView.setText(message);
        } else {
            messagetowTextView.setText("");
        }
        mOptionAd.getWindow().findViewById(R.id.show_two).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListeneryesConfirm != null) {
                    myListeneryesConfirm.onClick(v);
                }
                // Dismissal goes through getOptionAd(), so it closes whatever mOptionAd holds at
                // click time, which is this dialog unless another builder has stored a newer one.
                getOptionAd().dismiss();
            }
        });
        mOptionAd.getWindow().findViewById(R.id.show_one).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListenernoCancel != null) {
                    myListenernoCancel.onClick(v);
                }
                getOptionAd().dismiss();
            }
        });
    }

    /**
     * 弹出选择框，可以填写标题和内容
     */
    @SuppressLint("ResourceType")
    public static void showOptionDialogLow(Context context, final String title, String message, String yesText, String noText,
                                           @ColorRes int yesColor,
                                           @ColorRes int noColor,
                                           final View.OnClickListener myListeneryesConfirm,
                                           final View.OnClickListener myListenernoCancel) {
        // Titled confirm dialog. The local mOptionAd shadows the static field, so getOptionAd()
        // never returns this dialog, and its buttons dismiss it through the local reference. It is
        // shown for any non-null context, with no finishing check.
        WeakReference<Context> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            return;
        }
        final AlertDialog mOptionAd = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null) {
            mOptionAd.show();
        }
        mOptionAd.getWindow().setBackgroundDrawable(new ColorDrawable());
        mOptionAd.setCanceledOnTouchOutside(false);
        mOptionAd.setContentView(R.layout.show_pop_dialog_cancellation_low);
        messagetowTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.tv_title);
        TextView contentView = mOptionAd.getWindow().findViewById(R.id.tv_content);
        yesTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.yes_confirm);
        noTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.no_cancel);
        // Only positive ids set a color; 0, or the -1 that haveWritePermissions passes, leaves the
        // layout's colors.
        if (yesColor > 0) {
            yesTextView.setTextColor(wr.get().getResources().getColor(yesColor));
        }
        if (noColor > 0) {
            noTextView.setTextColor(wr.get().getResources().getColor(noColor));
        }
        if (!"".equals(yesText)) {
            yesTextView.setText(yesText);
        } else {
            yesTextView.setText("");
        }

        if (!"".equals(noText)) {
            noTextView.setText(noText);
        } else {
            noTextView.setText("");
        }

        // An empty title sets the title view to GONE so it takes no layout space; an empty message
        // does the same to the content view.
        if (StringUtil.strIsNotNull(title)) {
            messagetowTextView.setVisibility(View.VISIBLE);
            messagetowTextView.setText(title);
        } else {
            messagetowTextView.setVisibility(View.GONE);
            messagetowTextView.setText("");
        }

        if (StringUtil.strIsNotNull(message)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(message);

        } else {
            contentView.setVisibility(View.GONE);

        }
        mOptionAd.getWindow().findViewById(R.id.yes_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListeneryesConfirm != null) {
                    myListeneryesConfirm.onClick(v);
                }
                mOptionAd.dismiss();
            }
        });
        mOptionAd.getWindow().findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListenernoCancel != null) {
                    myListenernoCancel.onClick(v);
                }
                mOptionAd.dismiss();
            }


        });
    }

    /**
     * 弹出隐私政策选择框，带可点击的链接文字
     */
    public static void showOptionDialog(Context context, View.OnClickListener myListeneryesConfirm, View
            .OnClickListener
            noListener) {
        // Consent dialog built from the show_pop_dialog_cancellation_gao layout; it takes the
        // tv_content text as given and turns each occurrence of targetString into a link. It is
        // stored in mOptionAd. Agree runs its listener and then dismisses; decline dismisses first
        // and then runs noListener.
        WeakReference<Context> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            return;
        }
        mOptionAd = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null) {
            mOptionAd.show();
        }
        mOptionAd.getWindow().setBackgroundDrawable(new ColorDrawable());
        mOptionAd.setCanceledOnTouchOutside(false);
        mOptionAd.setContentView(R.layout.show_pop_dialog_cancellation_gao);
        messagetowTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.tv_content);
        titleTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.cancel_title);
        yesTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.yes_confirm);
        noTextView = (TextView) mOptionAd.getWindow().findViewById(R.id.no_cancel);

        String targetString = "《海狸管家隐私政策》";
        // 获取 "超链接" 的下标
        String[] targetIndex = messagetowTextView.getText().toString().split(targetString);
        // 设置文字样式效果
        if (targetIndex.length > 1) {
            // split yields one more piece than there are occurrences, so there is one span per
            // occurrence. Each start is the previous end plus the length of the piece in between.
            // For text "ab"+T+"cde"+T+"f", the pieces ab, cde and f give spans [2,12) and [15,25).
            // String.split drops trailing empty pieces, so a target at the very end of the text
            // gets no link.
            int[] spanStart = new int[targetIndex.length - 1];
            int[] spanEnd = new int[targetIndex.length - 1];
            SpannableStringBuilder ssb = new SpannableStringBuilder(messagetowTextView.getText());
            for (int i = 0; i < targetIndex.length; i++) {
                if (i < targetIndex.length - 1) {
                    // 链接文字占 10 个字符
                    spanStart[i] = (i > 0 ? spanEnd[i - 1] : 0) + targetIndex[i].length();
                    spanEnd[i] = spanStart[i] + 10;
                    ClickableSpan span = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The handler casts context to BaseActivity, so tapping the link
                            // requires this dialog to have been built with one.
                            WebActivity.startWebActivity((BaseActivity) context, "用户隐私政策概要", "https://www.app.example/privacyg.html");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Drawn in zhexian_blue instead of the theme's link color.
                            ds.setColor(context.getResources().getColor(R.color.zhexian_blue));
                            ds.setUnderlineText(false); // TextView下划线就没了
                        }
                    };
                    ssb.setSpan(span, spanStart[i], spanEnd[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            messagetowTextView.setText(ssb);
            // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
            messagetowTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mOptionAd.getWindow().findViewById(R.id.yes_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListeneryesConfirm != null) {
                    myListeneryesConfirm.onClick(v);
                }
                getOptionAd().dismiss();
            }
        });
        mOptionAd.getWindow().findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before noListener runs, the reverse of the agree
                // button's order.
                getOptionAd().dismiss();
                if (noListener != null) {
                    noListener.onClick(v);
                }
            }
        });
    }

    /**
     * 弹出选择框 CharSequence
     *
     * @param context
     * @param title
     * @param message              TextView展示的内容
     * @param yesText
     * @param noText
     * @param yesColor             确定按钮字体颜色
     * @param noColor              取消按钮字体颜色
     * @param myListeneryesConfirm 确定按钮点击事件
     * @param myListenernoCancel   取消按钮点击事件
     * @param starts               样式下标开始位置
     * @param ends                 样式下标结束位置
     * @param spans                样式
     */
    @SuppressLint("ResourceType")
    public static void showOptionDialogLow(Context context, final String title,
                                           CharSequence message, String yesText, String noText,
                                           @ColorRes int yesColor,
                                           @ColorRes int noColor,
                                           final View.OnClickListener myListeneryesConfirm,
                                           final View.OnClickListener myListenernoCancel, int[] starts, int[] ends, ClickableSpan[] spans) {
        // Titled confirm dialog whose message is styled by parallel arrays: for each index i, the
        // characters from starts[i] to ends[i] get spans[i]. When spans is null or too short, they
        // get a content_file foreground color instead. ends must have at least as many entries as
        // starts. The dialog is stored in mOptionAd and shown for any non-null context.
        WeakReference<Context> wr = new WeakReference<>(context);
        if (wr.get() == null) {
            return;
        }
        mOptionAd = new AlertDialog.Builder(wr.get()).create();
        if (wr.get() != null) {
            mOptionAd.show();
        }
        mOptionAd.getWindow().setBackgroundDrawable(new ColorDrawable());
        mOptionAd.setCanceledOnTouchOutside(false);
        View view = View.inflate(wr.get(), R.layout.show_pop_dialog_cancellation_low, null);
        mOptionAd.setContentView(view);
        TextView done_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        yesTextView = (TextView) view.findViewById(R.id.yes_confirm);
        noTextView = (TextView) view.findViewById(R.id.no_cancel);
        // Unlike the nine-argument form, an id of 0 or below, such as the -1 from haveCamera,
        // falls back to zhexian_blue instead of the layout's color.
        if (yesColor > 0) {
            yesTextView.setTextColor(wr.get().getResources().getColor(yesColor));
        } else {
            yesTextView.setTextColor(wr.get().getResources().getColor(R.color.zhexian_blue));
        }
        if (noColor > 0) {
            noTextView.setTextColor(wr.get().getResources().getColor(noColor));
        } else {
            noTextView.setTextColor(wr.get().getResources().getColor(R.color.zhexian_blue));
        }
        if (!"".equals(yesText)) {
            yesTextView.setText(yesText);
        } else {
            yesTextView.setText("");
        }

        if (!"".equals(noText)) {
            noTextView.setText(noText);
        } else {
            noTextView.setText("");
        }

        //还可以设置多个样式
        SpannableStringBuilder ssb;
        // An empty title is hidden with GONE so it takes no space.
        if (StringUtil.strIsNotNull(title)) {
            done_title.setText(title);
        } else {
            done_title.setVisibility(View.GONE);
            done_title.setText("");
        }
        if (message != null) {
            // haveCamera passes null arrays, so the starts guard in the loop skips styling
            // entirely.
            ssb = new SpannableStringBuilder(message);
            for (int i = 0; starts != null && i < starts.length; i++) {
                if (spans == null || spans.length <= i) {
                    // For example, starts {4}, ends {9} and spans null color characters 4 to 8.
                    // EXCLUSIVE_INCLUSIVE makes text inserted at position 9 take the color too,
                    // while caller spans use EXCLUSIVE_EXCLUSIVE.
                    ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.content_file)), starts[i], ends[i], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    ssb.setSpan(spans[i], starts[i], ends[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // A non-null message that fails StringUtil.strIsNotNull hides the content view;
            // otherwise the movement method lets any ClickableSpan in spans receive taps.
            if (StringUtil.strIsNotNull(ssb)) {
                tv_content.setText(ssb);
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv_content.setVisibility(View.GONE);
                tv_content.setText("");
            }
        } else {
            tv_content.setVisibility(View.GONE);
        }
        mOptionAd.getWindow().findViewById(R.id.yes_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListeneryesConfirm != null) {
                    myListeneryesConfirm.onClick(v);
                }
                getOptionAd().dismiss();
            }
        });
        mOptionAd.getWindow().findViewById(R.id.no_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myListenernoCancel != null) {
                    myListenernoCancel.onClick(v);
                }
                getOptionAd().dismiss();
            }
        });
    }

    /**
     * Package-private accessor used by the listeners above. It returns the dialog stored most
     * recently, or null if no storing builder has run yet.
     */
    static AlertDialog getOptionAd() {
        return mOptionAd;
    }

}
