/*
 * A Volley POST that uploads files and text fields as multipart/form-data. The constructor builds
 * the whole HttpEntity once, and getBodyContentType reports its content type with the generated
 * boundary. getBody serializes that entity into memory. Responses are parsed by
 * volleyNormalRequest.parseJson and passed to callback.success, and Volley errors go to
 * callback.failed.
 */
package com.galdarix.washcallmanager.volley.myvolley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * 文件上传请求（multipart/form-data），文本参数UTF-8，每个文件一个 part，part 名为 fileKey，返回JSONObject
 */
public class MultipartRequest extends Request<JSONObject> {
    private final BaseNetWorkInterface<JSONObject> callback;
    private final HttpEntity entity;

    /**
     * @param url      请求网址
     * @param callback 回调
     * @param fileKey  文件的参数key
     * @param files    上传的文件
     * @param params   普通参数
     */
    public MultipartRequest(String url, final BaseNetWorkInterface<JSONObject> callback, String fileKey,
                            List<File> files, Map<String, String> params) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.failed(error);
            }
        });
        this.callback = callback;
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
                .setCharset(Consts.UTF_8);
        ContentType text = ContentType.create("text/plain", Consts.UTF_8);
        // Entries with a null key or value are skipped.
        if (params != null)
            for (Map.Entry<String, String> entry : params.entrySet())
                if (entry.getKey() != null && entry.getValue() != null)
                    builder.addTextBody(entry.getKey(), entry.getValue(), text);
        if (files != null)
            for (File file : files) {
                if (file == null)
                    continue;
                // The MIME type is guessed from the file extension, e.g. "a.jpg" gives image/jpeg;
                // unknown extensions fall back to application/octet-stream.
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                // Every file shares the part name fileKey and keeps its own name as the uploaded
                // filename; null files are skipped.
                builder.addBinaryBody(fileKey, file,
                        mime != null ? ContentType.create(mime) : ContentType.APPLICATION_OCTET_STREAM, file.getName());
            }
        entity = builder.build();
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        // The whole body, files included, is built in memory each time getBody is called.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entity.writeTo(bos);
        } catch (IOException e) {
            // A read failure while writing the files becomes an unchecked exception, since this
            // override cannot throw IOException.
            throw new IllegalStateException("multipart body: " + e.getMessage(), e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return volleyNormalRequest.parseJson(response);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (callback != null)
            callback.success(response);
    }
}
