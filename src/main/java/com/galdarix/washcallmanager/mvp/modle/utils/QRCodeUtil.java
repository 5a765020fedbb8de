/*
 * Turns text into a QR code bitmap with ZXing and saves bitmaps as PNG images. Create2DCode
 * encodes with UTF-8 and a one-module margin, then copies the resulting bit matrix into pixels.
 * savaImage first tries the MediaStore gallery on Android 10 and later; otherwise it writes a file
 * into the app's own pictures directory. It reports the outcome with a toast in each case.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：生成与保存到相册
 */
public class QRCodeUtil {

    /**
     * 生成宽width、高height像素的二维码（黑码白底），内容为空或生成失败时返回null
     */
    public static Bitmap Create2DCode(String content, int width, int height) {
        // Invalid input returns null before ZXing is called, so callers must handle a null bitmap.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps the quiet zone narrow, so the code fills more of the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            // An IllegalArgumentException from the encoder is treated like a WriterException: the
            // trace is printed and null is returned.
            e.printStackTrace();
            return null;
        }
        // The matrix size is read back instead of reusing width and height. Pixels are filled row
        // by row at index y * w + x.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 把图片保存为PNG：Android 10及以上存入相册（Pictures/washcall），否则或相册不可用时存入应用的图片目录，
     * 完成后提示保存结果。
     */
    public static void savaImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }
        // The millisecond timestamp gives each saved file a distinct name across calls.
        String fileName = "qrcode_" + System.currentTimeMillis() + ".png";
        // If the MediaStore save returns false, execution falls through to the file path below
        // instead of stopping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && saveToMediaStore(context, bitmap, fileName)) {
            ToastUtil.showShortToast(context, "已保存到相册");
            return;
        }
        // getExternalFilesDir can return null, in which case the internal files directory is used
        // instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // mkdirs is tried only when the directory is missing; if it cannot be created, the method
        // ends with a failure toast.
        if (!dir.exists() && !dir.mkdirs()) {
            ToastUtil.showShortToast(context, "保存失败");
            return;
        }
        File file = new File(dir, fileName);
        try (OutputStream outputStream = new FileOutputStream(file)) {
            // The compress result is not checked here; only an IOException counts as failure.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShortToast(context, "保存失败");
            return;
        }
        // Scanning registers the file with the media index; with a null callback, the scan result
        // is not awaited.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        ToastUtil.showShortToast(context, "已保存到" + file.getAbsolutePath());
    }

    private static boolean saveToMediaStore(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH places the image in the Pictures/washcall folder; this column is used only
        // on the Android 10+ path.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/washcall");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                // Returns false when the stream cannot be opened or compress reports failure.
                return outputStream != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
        } catch (Exception e) {
            // Any exception from the resolver or the stream makes the caller fall back to the file
            // path.
            e.printStackTrace();
            return false;
        }
    }
}
