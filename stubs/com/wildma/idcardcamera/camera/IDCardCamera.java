// Stand-in for the wildma IDCardCamera library's camera: there is no camera here. openCamera(type) writes a plain
// placeholder card image (a solid PNG) to the app's cache dir and posts it back to the activity's
// onActivityResult(type, 17, data), as the camera page would; getImagePath(data) reads its path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.wildma.idcardcamera.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class IDCardCamera {
    private static final int RESULT_CODE = 17;
    private static final String IMAGE_PATH = "image_path";
    private static final int WIDTH = 428;
    private static final int HEIGHT = 270;

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /**
     * No camera page is started in this stub. The image is made at once and handed straight to the
     * activity's onActivityResult on the main thread's next turn. Because of that, the caller's
     * onPause and onResume do not run around the result, as they would when the library opens its
     * camera activity.
     */
    public void openCamera(final int type) {
        File dir = FileUtils.getImageCacheDir(activity);
        dir.mkdirs();
        File file = new File(dir, (type == 2 ? "idCardBack" : "idCardFront") + ".png");
        try {
            writeSolidPng(file, WIDTH, HEIGHT, 0xD8DEE6);
        } catch (IOException e) {
            // A failed write throws here, inside openCamera itself, where the library would only
            // have started its camera page.
            throw new IllegalStateException("cannot write " + file, e);
        }
        final Intent data = new Intent().putExtra(IMAGE_PATH, file.getAbsolutePath());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) return;
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, type, RESULT_CODE, data);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot return the picture to " + activity, e);
                }
            }
        });
    }

    /** Writes an 8-bit RGB PNG of one colour (each row: filter byte 0, then the pixels). */
    private static void writeSolidPng(File file, int width, int height, int rgb) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            writeChunk(out, "IHDR", header.toByteArray());
            writeChunk(out, "IDAT", pixels.toByteArray());
            writeChunk(out, "IEND", new byte[0]);
        }
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
