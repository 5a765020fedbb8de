/*
 * Decodes a QR code or barcode from an image file and hands the text back to the calling activity.
 * initData and the rescan button both run scan. scan reads the path from a system property, loads
 * it as a bitmap, previews it and passes it to decode, which uses ZXing multi-format with
 * TRY_HARDER and UTF-8. On success, returnResult builds the result according to whether
 * REQUEST_CODE was given and finishes. On any failure, showMessage leaves the page open for
 * another try.
 */
package com.galdarix.washcallmanager.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：识别二维码或条形码并把结果返回给打开它的页面。
 * <p>
 * 相机是设备，这里的画面来自一张图片：系统属性 washcall.scan.image 指定的PNG/JPG文件，
 * 用ZXing识别。没有画面或识别不到时显示提示并停留在本页，可点"重新扫描"再试。
 * <p>
 * 返回方式：
 * 1. 带 "REQUEST_CODE" 打开（startCaptureActivity，或序列号扫描）：resultCode 为 1，"SCAN_RESULT" 为扫描文字。
 * 2. 只带 "type" 打开：resultCode 为 RESULT_OK，"barCode" 为设备码，"barCodeUrl" 为扫描文字（"SCAN_RESULT" 同样给出）。
 * type "2" 是设备二维码，设备码取自链接中的 devid= 或 barCode/ 之后的部分，不是设备链接时为""；
 * type "1" 是设备识别码（条形码），不是链接时就是扫描文字本身。
 */
public class CaptureActivity extends BaseActivity {

    /**
     * 画面来源：图片文件路径
     */
    public static final String SCAN_IMAGE_PROPERTY = "washcall.scan.image";
    /**
     * 带 REQUEST_CODE 打开时返回的结果码
     */
    public static final int RESULT_SCAN = 1;

    private Toolbar toolbar;
    private ImageView ivPreview;
    private TextView tvMessage;

    /**
     * @param bundle      页面参数，可为null
     * @param requestCode 调用方在 onActivityResult 中使用的请求码
     */
    public static void startCaptureActivity(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // An empty Bundle is stored in place of null, so the bundle extra is never null when the
        // page is started through this method.
        intent.putExtra("bundle", bundle != null ? bundle : new Bundle());
        // Only the presence of this extra, not its value, selects the RESULT_SCAN path in
        // returnResult.
        intent.putExtra("REQUEST_CODE", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public IPresenter bindPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public Toolbar getToolbar() {
        // Created on first request and then reused, so repeated calls return the same toolbar.
        if (toolbar == null) {
            toolbar = creatToolBar();
        }
        return toolbar;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        setToolbarTitle("扫一扫", 1);
        ivPreview = findViewById(R.id.iv_capture_preview);
        tvMessage = findViewById(R.id.tv_capture_message);
        findViewById(R.id.tv_capture_rescan, true);
    }

    @Override
    public void initData() {
        scan();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_capture_rescan) {
            scan();
        }
    }

    /**
     * 读取一帧画面并识别，识别到就返回结果并关闭本页
     */
    private void scan() {
        String path = System.getProperty(SCAN_IMAGE_PROPERTY);
        // The trimmed path must name an existing regular file; an unset property, a blank value or
        // a directory all stop here.
        if (path == null || path.trim().length() == 0 || !new File(path.trim()).isFile()) {
            showMessage("没有可用的相机画面");
            return;
        }
        // decodeFile returns null for unreadable or non-image files, which is handled separately
        // from the missing-file case.
        Bitmap frame = BitmapFactory.decodeFile(path.trim());
        if (frame == null) {
            showMessage("无法读取相机画面");
            return;
        }
        ivPreview.setImageBitmap(frame);
        String text = decode(frame);
        if (text == null || text.length() == 0) {
            showMessage("未识别到二维码或条形码，请对准后重新扫描");
            return;
        }
        LogUtil.I("CaptureActivity", "scan result=" + text);
        returnResult(text);
    }

    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, with a row stride equal to the width, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    private void returnResult(String text) {
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", text);
        if (getIntent().hasExtra("REQUEST_CODE")) {
            setResult(RESULT_SCAN, data);
        } else {
            String type = getIntent().getStringExtra("type");
            String deviceCode = getDeviceCode(text);
            // For any type other than "2", non-link text is itself the device code. For example,
            // type "1" with text A123 gives barCode A123, while type "2" with the same text gives
            // "" because getDeviceCode returns "" for non-links.
            if (!"2".equals(type) && !isLink(text)) {
                deviceCode = text;
            }
            data.putExtra("barCode", deviceCode);
            data.putExtra("barCodeUrl", text);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static boolean isLink(String text) {
        // The case-insensitive prefix check accepts both http and https.
        return text.toLowerCase().startsWith("http");
    }

    /**
     * 设备链接中的设备码：".../index.html?devid=X1&a=b" 得到 "X1"，".../barCode/B200" 得到 "B200"；不是设备链接返回""
     */
    private static String getDeviceCode(String text) {
        if (!isLink(text)) {
            return "";
        }
        String code = "";
        // devid= is tried first, and barCode/ only when devid= is absent; both matches are
        // case-sensitive.
        int index = text.indexOf("devid=");
        if (index >= 0) {
            code = text.substring(index + "devid=".length());
        } else {
            index = text.indexOf("barCode/");
            if (index >= 0) {
                code = text.substring(index + "barCode/".length());
            }
        }
        // Cuts at the earliest of &, #, ? or /. For example, X1&a=b#top after devid= has & at 2
        // and # at 6, so the result is X1. A link containing neither marker leaves code empty and
        // returns "".
        int end = code.length();
        for (char c : new char[]{'&', '#', '?', '/'}) {
            int i = code.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return code.substring(0, end).trim();
    }

    private void showMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(View.VISIBLE);
    }
}
