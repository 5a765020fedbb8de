/*
 * Sends a POST form and hands the reply to a callback as a JSONObject. Volley calls getParams to
 * build the body and parseNetworkResponse on its network thread to turn bytes into JSON. It then
 * calls either deliverResponse or the error listener built in the constructor, and both forward to
 * the same callback's success or failed. parseJson has package access, so other requests here can
 * decode replies the same way.
 */
package com.galdarix.washcallmanager.volley.myvolley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通表单POST请求（application/x-www-form-urlencoded，UTF-8），返回JSONObject
 */
public class volleyNormalRequest extends Request<JSONObject> {
    private final BaseNetWorkInterface<JSONObject> callback;
    private final Map<String, String> params;

    /**
     * The error listener goes to the superclass because Volley reports network, HTTP and parse
     * errors only through it. A null callback drops both outcomes without notice.
     */
    public volleyNormalRequest(String url, final BaseNetWorkInterface<JSONObject> callback, Map<String, String> params) {
        super(Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.failed(error);
            }
        });
        this.callback = callback;
        this.params = params;
    }

    /**
     * 值为 null 的参数不提交（也不参与签名，见 SignUtil.paraFilter）
     */
    @Override
    protected Map<String, String> getParams() {
        // A fresh map is built on each call and the caller's map is only read. A null params map
        // yields no form fields, and entries with a null key are dropped as well as those with a
        // null value.
        Map<String, String> map = new HashMap<>();
        if (params != null)
            for (Map.Entry<String, String> entry : params.entrySet())
                if (entry.getKey() != null && entry.getValue() != null)
                    map.put(entry.getKey(), entry.getValue());
        return map;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        return parseJson(response);
    }

    /** The answer body as a JSONObject; MultipartRequest reads its answers the same way. */
    static Response<JSONObject> parseJson(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8 when none is
            // named. An unknown charset name, or a body that is not one JSON object (an array or
            // empty text), becomes a ParseError that Volley routes to callback.failed.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (callback != null)
            callback.success(response);
    }
}
