/*
 * Shrinks an image file and saves it as a JPEG. getSmallBitmap first reads only the image size,
 * then decodes it with a sample size from calculateInSampleSize aimed at 1080×1920. commpressImage
 * writes that bitmap at JPEG quality 20 into Pictures/washer_img, named by the current
 * milliseconds, and returns the file, or null on any failure.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图像处理
 */
public class BitmapCompressionUtils {
    //计算实际大小
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 3000-wide, 4000-high image against 1080×1920 gives a height ratio of
        // round(2.08) = 2 and a width ratio of round(2.78) = 3. The smaller ratio, 2, is used, so
        // neither side is reduced far below its target.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within both bounds keeps a sample size of 1, meaning no downsampling.
        if (height > reqHeight || width > reqWidth) {
            //计算比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            //获取最小比率
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    //压缩的接口
    public static File commpressImage(String imgPath) {
        // Any exception, including a null bitmap from an undecodable path reaching compress, is
        // printed, and the method returns null.
        try {
            //压缩
            Bitmap bitmap = getSmallBitmap(imgPath);
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
            File fileDir = new File(file, "washer_img");
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            // 创建目标文件
            File targetFile = new File(fileDir + "/" + System.currentTimeMillis() + ".jpg");
            // 创建文件
            File desFileDir = targetFile.getParentFile();
            if (!desFileDir.exists()) {
                desFileDir.mkdirs();
            }
            targetFile.createNewFile();
            // 保存文件
            FileOutputStream bos = new FileOutputStream(targetFile);
            try {
                // The stream is flushed only when compression succeeds, and the finally block
                // closes it in every case.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos)) {
                    bos.flush();
                }
            } finally {
                bos.close();
            }

            targetFile.length();
            return targetFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    //根据路径获得图片信息并按比例压缩，返回bitmap

    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //仅解码尺寸信息
        BitmapFactory.decodeFile(path, options);
        //设置缩放比例
        options.inSampleSize = calculateInSampleSize(options, 1080, 1920);

        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为false
        options.inJustDecodeBounds = false;
        // This second decode reuses the options from the bounds-only pass, so the computed
        // inSampleSize applies here. The decoder may round it down to a power of two. It returns
        // null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }


}
