/*
 * Rounds bitmap corners as a Glide transformation, with the radius given in dp and converted to
 * pixels from the system display density. transform passes each bitmap to roundCrop, which draws
 * it through a shader into an ARGB_4444 bitmap of the same size, taken from the pool when one is
 * available. getId keys Glide's cache on the class name plus the rounded radius. changeBitmapSize
 * is a separate static helper that scales a bitmap to 72 by 72 pixels.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {

    private float radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Density comes from Resources.getSystem(), not from the context passed in; for example,
        // the default 4 dp at density 2.75 gives 11 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public static Bitmap changeBitmapSize(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        //设置想要的大小
        int newWidth = 72;
        int newHeight = 72;
        //计算压缩的比率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        //获取想要缩放的matrix
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //获取新的bitmap
        source = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        newWidth = source.getWidth();
        newHeight = source.getHeight();
        LogUtil.I("newWidth", "newWidth" + newWidth);
        LogUtil.I("newHeight", "newHeight" + newHeight);
        return source;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // ARGB_4444 keeps an alpha channel, so the corners outside the rounded rect stay
        // transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // With a rectangle the size of the source, the shader maps source pixels one-to-one. CLAMP
        // only matters outside the bitmap's own bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the output keeps the size of the input bitmap.
        return roundCrop(pool, toTransform);
    }

    @Override
    public String getId() {
        // The key changes with the radius, so bitmaps rounded with different radii are cached
        // apart; for example, an 11 px radius appends "11" to the class name.
        return getClass().getName() + Math.round(radius);
    }
}
