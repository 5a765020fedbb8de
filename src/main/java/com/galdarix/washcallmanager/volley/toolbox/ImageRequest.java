/*
 * Adapts Volley's image request to the app's BaseNetWorkInterface callbacks. The decoded Bitmap
 * goes to one callback's success and any VolleyError goes to a second callback's failed, while
 * decoding and scaling stay in the Volley superclass.
 */
package com.galdarix.washcallmanager.volley.toolbox;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

/**
 * 图片请求，回调使用 BaseNetWorkInterface：成功给 listener.success，失败给 errorListener.failed
 */
public class ImageRequest extends com.android.volley.toolbox.ImageRequest {

    /**
     * The scale type is fixed at CENTER_INSIDE, so the bitmap is shrunk to fit within maxWidth by
     * maxHeight and keeps its aspect ratio. Either callback may be null and is then skipped.
     */
    public ImageRequest(String url, final BaseNetWorkInterface<Bitmap> listener, int maxWidth, int maxHeight,
                        Bitmap.Config decodeConfig, final BaseNetWorkInterface errorListener) {
        super(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                if (listener != null)
                    listener.success(response);
            }
        }, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE, decodeConfig, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorListener != null)
                    errorListener.failed(error);
            }
        });
    }
}
