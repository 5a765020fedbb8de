/*
 * A Volley request that decodes the response with Gson into BaseData or BaseListDate holding
 * clazz, and hands it to a BaseNetWorkInterface. The error listener and deliverResponse route to
 * the same callback, through failed and success. When normal parsing throws, parseNetworkResponse
 * still delivers a shell object carrying a non-success retCode and retInfo, so callers can tell
 * server errors apart from broken responses.
 */
package com.galdarix.washcallmanager.volley.myvolley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseBeen;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回结果用Gson解析成 BaseData<clazz> 或 BaseListDate<clazz> 的请求
 * <p>
 * RequestNetWork 传入的 TypeToken 只带泛型变量 T，拿不到真实类型，所以由 type 决定外层：
 * 1 = BaseData，2 = BaseListDate。
 */
public class GsonRequest<T> extends Request<T> {
    private static final int TYPE_BASE_DATA = 1;
    private static final int TYPE_BASE_LIST_DATA = 2;

    private final String TAG = "GsonRequest";
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final BaseNetWorkInterface<T> callback;
    /**
     * The element type handed to the fromJson helpers.
     */
    private final Class clazz;
    private final int type;

    /**
     * 不带 type：clazz 为 null 时只解析 retCode/retInfo（BaseData），否则解析为 BaseListDate<clazz>
     */
    public GsonRequest(int method, String url, Map<String, String> headers, TypeToken<T> typeToken,
                       Map<String, String> params, BaseNetWorkInterface<T> callback, Class clazz) {
        this(method, url, headers, typeToken, params, callback, clazz, clazz == null ? TYPE_BASE_DATA : TYPE_BASE_LIST_DATA);
    }

    public GsonRequest(int method, String url, Map<String, String> headers, TypeToken<T> typeToken,
                       Map<String, String> params, final BaseNetWorkInterface<T> callback, Class clazz, int type) {
        // Volley errors, including the ParseError results returned below, reach callback.failed
        // through this listener.
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.failed(error);
            }
        });
        this.headers = headers;
        this.params = params;
        this.callback = callback;
        this.clazz = clazz;
        this.type = type;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null header map is replaced by an empty one, so no extra headers are sent.
        return headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String json;
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is given.
            json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        LogUtil.I(TAG, json);
        try {
            // Any RuntimeException from Gson or the fromJson helpers, such as a data field whose
            // shape doesn't match clazz, goes to the fallback below.
            Object model = type == TYPE_BASE_DATA
                    ? new BaseData().fromJson(json, clazz)
                    : new BaseListDate().fromJson(json, clazz);
            return Response.success((T) model, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // 失败的返回（如 10017）data 可能与 clazz 不符，只保留 retCode/retInfo 交给调用方处理
            try {
                BaseBeen been = new Gson().fromJson(json, BaseBeen.class);
                // Only a present, non-success retCode is rescued; a success code with unparseable
                // data, or a body without retCode, ends as a ParseError.
                if (been != null && been.getRetCode() != null && !NetworkResultCode.SUCCESS_NETWORK.equals(been.getRetCode())) {
                    // The shell carries only retCode and retInfo; its data is null or left unset.
                    Object model;
                    if (type == TYPE_BASE_DATA) {
                        model = new BaseData(been.getRetCode(), been.getRetInfo(), null);
                    } else {
                        BaseListDate listDate = new BaseListDate();
                        listDate.setRetCode(been.getRetCode());
                        listDate.setRetInfo(been.getRetInfo());
                        model = listDate;
                    }
                    return Response.success((T) model, HttpHeaderParser.parseCacheHeaders(response));
                }
            } catch (RuntimeException ignored) {
            }
            // If even the BaseBeen parse fails, the original exception is the one reported.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (callback != null)
            callback.success(response);
    }
}
