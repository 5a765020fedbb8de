/*
 * Builds signed requests, sends them through a Volley queue, a loopj client, a raw URLConnection
 * thread or a picture-upload task, and routes the replies to the subclass hooks success_ and
 * filed_. Most entry points first call load, which shows a loading indicator tied to the calling
 * BaseActivity's presenter. They then add common parameters (version, appId, tokenId, an MD5 sign
 * and more) through publicParamentsOfPost or publicParamentsOfGet. The Volley requests and post()
 * deliver replies to success or failed, which check the reply code for a token-expiry value and
 * hide the indicator before calling the hooks. The fields loadUtil and context are shared state:
 * load and post set them, and the callbacks read them.
 */
package com.galdarix.washcallmanager.mvp.modle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BasePresenter;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.been.Files;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PicTypeOfSubmitPicToServiceEnum;
import com.galdarix.washcallmanager.mvp.modle.exception.NullCheckedException;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ClassTypeUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LoadUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.MD5Util;
import com.galdarix.washcallmanager.mvp.modle.utils.SignUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ThreadUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.ToastUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.VersionUtil;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseListDate;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.galdarix.washcallmanager.volley.myvolley.GsonRequest;
import com.galdarix.washcallmanager.volley.myvolley.HttpManager;
import com.galdarix.washcallmanager.volley.myvolley.MultipartRequest;
import com.galdarix.washcallmanager.volley.myvolley.volleyNormalRequest;
import com.galdarix.washcallmanager.volley.submit_pic.PicSubmitAsyncTask;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * T is the reply model type. getType reads it from the subclass's generic superclass, so a
 * subclass must bind T to a concrete type, for example an anonymous subclass of
 * RequestNetWork<BaseData<Foo>>.
 */
public abstract class RequestNetWork<T> implements BaseNetWorkInterface<T> {
    /**
     * Only the fallback branch of load and post() assign this field. failed shows its network
     * toast only when it is non-null.
     */
    private android.content.Context context;
    /**
     * The loading indicator. load may share it with the activity's BasePresenter, so hiding it
     * here also hides the presenter's indicator.
     */
    public LoadUtil loadUtil;
    private final String TAG = "RequestNetWork";
    /**
     * quitLogin compares reply codes against this value, but the matching branch takes no action.
     */
    public final String SUCCESS = "00000";

    /**
     * 返回原始,比如需要上传图片则使用此方法
     *
     * @param context   上下文
     * @param url       请求网址
     * @param fileKey   文件上传时文件的参数key
     * @param listFiles 上传文件的集合
     * @param map       普通参数
     */
    public void PostFile(int loadType, android.content.Context context, String url, String fileKey, List<File> listFiles, Map<String, String> map) {
        // Only a BaseActivity context gets an indicator here. getXCList and submitPic cast the
        // context without this check.
        if (context instanceof BaseActivity)
            load(((BaseActivity) context), loadType);

        // publicParamentsOfPost changes the passed map in place and may replace a null map with a
        // new one, so the result must be reassigned.
        map = publicParamentsOfPost(context, url, map);
        Set<String> set = map.keySet();
        for (String key : set) {
            LogUtil.I(TAG, "key=" + key + "--map.get(key)=" + map.get(key));

        }
        // The cast of this is unchecked because of erasure, so success and success_ receive
        // whatever MultipartRequest delivers, and T must accept it.
        Request<JSONObject> request = new MultipartRequest(url, (BaseNetWorkInterface<JSONObject>) this, fileKey, listFiles, map);
        LogUtil.I(TAG, url + "");

        for (int i = 0; i < listFiles.size(); i++) {
            // Logs each file size in kilobytes as a float, for example 2048 bytes logs as 2.0.
            LogUtil.I(TAG, "List<File>" + i + "== " + listFiles.get(i).length() / (float) 1024);
        }

        // A 100 s timeout with 0 retries and a backoff of 1 gives one long attempt. Form posts get
        // 30 s and GETs get 15 or 50 s.
        request.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1f));
        // With caching off, repeated identical requests always go to the network.
        request.setShouldCache(false);
        HttpManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 返回原始
     *
     * @param context
     * @param url
     * @param map
     */
    public void PostXCList(int loadType, android.content.Context context, String url, Map<String, String> map) {
        if (context instanceof BaseActivity)
            load(((BaseActivity) context), loadType);
        map = publicParamentsOfPost(context, url, map);

        for (String key : map.keySet()) {
            LogUtil.I(TAG, "key=" + key + "--map.get(key)=" + map.get(key));
        }
        LogUtil.I(TAG, url + "");
        // A plain form post that shares the same signing and token rules as the multipart upload.
        Request<JSONObject> request = new volleyNormalRequest(url, (BaseNetWorkInterface<JSONObject>) this, map);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        request.setShouldCache(false);
        HttpManager.getInstance().addToRequestQueue(request);
    }

    /**
     * Subclass hook that receives the model after the token check and after the indicator is
     * hidden. filed_ is its counterpart for errors.
     */
    public abstract void success_(T model);

    public abstract void filed_(Exception error);

    @Override
    public void success(T model) {
        // Each branch pulls retCode and retInfo for the token check. A JSONObject reply is
        // re-parsed into BaseData from its text, and any other model type skips the check.
        if (model instanceof BaseData) {
            BaseData data = (BaseData) model;
            quitLogin(data.getRetCode(), data.getRetInfo());
        } else if (model instanceof BaseListDate) {
            BaseListDate data = (BaseListDate) model;
            quitLogin(data.getRetCode(), data.getRetInfo());
        } else if (model instanceof JSONObject) {
            BaseData baseData = new BaseData().fromJson(model.toString(), BaseData.class);
            quitLogin(baseData.getRetCode(), baseData.getRetInfo());
        }
        // Hides the indicator before success_ runs, even when quitLogin has already hidden it.
        if (loadUtil != null)
            loadUtil.highLoading();
        success_(model);
    }

    @Override
    public void failed(Exception error) {
        // Logs the error, shows a toast only if a context was stored, hides the indicator and then
        // hands the error to filed_.
        LogUtil.I(TAG, error.toString());
        if (context != null)
            ToastUtil.showShortToast(context, "请检查网络");
        if (loadUtil != null)
            loadUtil.highLoading();
        filed_(error);
    }

    /**
     * get请求
     *
     * @param loadType
     * @param activity
     * @param url
     * @param map
     * @param clazz
     */
    public void getData(int loadType, Activity activity, String url, Map<String, String> map, Class<?> clazz) {
        // getType throws when the subclass gives no generic type. The exception is printed, no
        // request is queued, and load has already run by then.
        load(((BaseActivity) activity), loadType);
        try {
            // Passes 1 for BaseData or 2 for anything else, so GsonRequest knows which wrapper to
            // parse.
            getXCList(loadType, activity, url, map, clazz, getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get请求
     *
     * @param loadType
     * @param context
     * @param url
     * @param map
     */
    public void getXCList(int loadType, android.content.Context context, String url, Map<String, String> map, Class clazz) {
        // The unconditional cast means context must be a BaseActivity or null. load returns at
        // once for null.
        load(((BaseActivity) context), loadType);
        url = publicParamentsOfGet(context, url, map);
        LogUtil.I(TAG, url + "");
        // The TypeToken built here captures only the type variable T, not the subclass's binding,
        // so parsing depends on clazz. The header map is empty.
        Request<T> request = new GsonRequest<T>(Request.Method.GET,
                url.trim(),
                new HashMap<String, String>(), new TypeToken<T>() {
        }, null, this, clazz);
        // A 15 s timeout with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        request.setShouldCache(false);
        HttpManager.getInstance().addToRequestQueue(request);
    }

    /**
     * 返回解析过的,需要解析的bean集合
     *
     * @param context
     * @param url
     * @param map
     * @param clazz
     */
    public void getXCList(int loadType, android.content.Context context, String url, Map<String, String> map, Class clazz, int type) {
        load(((BaseActivity) context), loadType);
        url = publicParamentsOfGet(context, url, map);
        // Same as the overload above, but the wrapper kind from getType goes to GsonRequest and
        // the timeout is 50 s.
        Request<T> request = new GsonRequest<T>(Request.Method.GET,
                url.trim(),
                new HashMap<String, String>(), new TypeToken<T>() {
        }, null, this, clazz, type);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
        request.setShouldCache(false);
        HttpManager.getInstance().addToRequestQueue(request);
    }

    /**
     * @param context
     * @param type    加载样式,0不显示
     */
    public void load(BaseActivity context, int type) {
        // LOAD_ZERO or a null activity leaves both the indicator and loadUtil untouched.
        if (type == LoadUtil.LOAD_ZERO || context == null)
            return;
        // If the presenter already owns an indicator, one of a different type is hidden and
        // replaced in the presenter. One of the same type is reused, so a screen keeps a single
        // indicator.
        if (context.iPresenter instanceof BasePresenter && ((BasePresenter) context.iPresenter).loadUtil != null) {
            if (((BasePresenter) context.iPresenter).loadUtil.getType() != type) {
                ((BasePresenter) context.iPresenter).loadUtil.highLoading();
                loadUtil = new LoadUtil(context, type);
                ((BasePresenter) context.iPresenter).loadUtil = loadUtil;
            } else
                loadUtil = ((BasePresenter) context.iPresenter).loadUtil;
        } else {
            // Fallback when the presenter holds no indicator or is not a BasePresenter: the
            // context is kept for failed's toast, the indicator previously owned here is hidden
            // and destroyed, and a fresh one is created.
            this.context = context;
            if (loadUtil != null) {
                loadUtil.highLoading();
                loadUtil.onDestory();
            }
            loadUtil = new LoadUtil(context, type);
            if (context.iPresenter instanceof BasePresenter)
                ((BasePresenter) context.iPresenter).loadUtil = loadUtil;
        }
        // Every path that reaches this line has set loadUtil.
        loadUtil.showLoading();
    }

    /**
     * loopj框架
     *
     * @param loadType
     * @param context
     * @param url
     * @param requestParams
     * @param httpResponseHandler
     */
    public void PostFile(int loadType, android.content.Context context, String url, RequestParams requestParams, AsyncHttpResponseHandler httpResponseHandler) {
        load(((BaseActivity) context), loadType);
        // The loopj path adds tokenId only for URLs containing "/api/". It adds no sign or
        // version, and the reply goes straight to the caller's handler, so hiding the indicator is
        // up to that handler.
        if (url.contains("/api/"))
            requestParams.put("tokenId", SPUserUtil.getToken(MyApplication.getMyApplicationContext()));
        // The loopj constructor arguments are: no fix for the no-HTTP-response exception, HTTP
        // port 80 and HTTPS port 443.
        AsyncHttpClient aHttpClient = new AsyncHttpClient(false, 80, 443);
        aHttpClient.post(url, requestParams, httpResponseHandler);
    }

    /**
     * @param context {activity实例}
     * @param url     {网址}
     * @param map     {参数}
     * @param model   {基类}
     */
    public void post(Context context, int loadType, String url, Map<String, String> map, final T model) {
        // Stores the context so failed can show its toast.
        this.context = context;
        final StringBuilder sb = new StringBuilder();
        // The parameters are built and signed on the caller's thread before the worker thread
        // starts.
        final Map<String, String> finalMap = publicParamentsOfPost(context, url, map);
        // The task's String result is either the response body or text ending in "Error".
        final FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                URLConnection connection;
                DataOutputStream dos = null;
                BufferedReader read = null;
                try {
                    URL uurl = new URL(url);
                    connection = uurl.openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    dos = new DataOutputStream(connection.getOutputStream());
                    StringBuilder str = new StringBuilder();
                    Iterator iter2 = finalMap.keySet().iterator();
                    while (iter2.hasNext()) {
                        String key = (String) iter2.next();
                        String value = finalMap.get(key);
                        // Form-encodes the body. Values pass through URLEncoder but keys do not,
                        // and each pair ends with "&". For example, {a: "x y"} becomes "a=x+y&".
                        str.append(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
                    }
                    dos.writeBytes(str.toString());
                    dos.flush();
                    dos.close();
                    String line;
                    // The response is decoded as GBK, and its lines are joined without separators.
                    read = new BufferedReader(new InputStreamReader(
                            connection.getInputStream(), "GBK"));
                    while ((line = read.readLine()) != null) {
                        sb.append(line);
                    }

                    read.close();
                    dos.close();
                } catch (Exception e) {
                    // failed is called here on the worker thread. "Error" is appended so the UI
                    // step skips success, even if part of the body was already read.
                    failed(e);
                    sb.append("Error");
                } finally {
                    if (read != null)
                        read.close();
                    if (dos != null)
                        dos.close();
                }
                return sb.toString();
            }
        });
        // The request runs on its own thread, and its answer is handled on the main thread once
        // it is there, so the caller's thread never waits for the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // run() executes the blocking call on this thread, so the get() in the UI runnable
                // returns without waiting.
                futureTask.run();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String result = futureTask.get();
                            // A result ending in "Error" means failed has already been called.
                            if (result.endsWith("Error"))
                                return;
                            LogUtil.I(TAG, result);
                            // model serves only as a type sample, and Gson parses into its runtime
                            // class. A null model throws inside this try, so the error reaches
                            // failed.
                            success((T) new Gson().fromJson(result, model.getClass()));
                        } catch (Exception e) {
                            failed(e);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Only URLs containing "/api/" get the stored token. The wildcard bounds allow any map that
     * accepts strings.
     */
    private void addToken(String url, Map<? super String, ? super String> map) {
        if (url.contains("/api/"))
            map.put("tokenId", SPUserUtil.getToken(MyApplication.getMyApplicationContext()));
    }

    /**
     * 添加公共参数及签名
     *
     * @param map
     * @return
     */
    private Map<String, String> publicParamentsOfPost(android.content.Context context, String url, Map<String, String> map) {
        // A missing map becomes an empty HashMap. verCode stays -1 if the package lookup fails.
        if (map == null)
            map = new HashMap<>();
        // 版本号
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Drops any tokenId, version or appId the caller supplied. The sign then covers only the
        // caller's own parameters.
        map.remove("tokenId");
        map.remove("version");
        map.remove("appId");
        LogUtil.I(TAG, "map.size=" + map.size());
        Set<Map.Entry<String, String>> entry = map.entrySet();
        for (Map.Entry<String, String> param : entry)
            LogUtil.I(TAG, "param key=" + param.getKey() + "  param." + param.getValue());
        // The sign is the MD5 of a fixed prefix plus the filtered parameter link string, all
        // upper-cased before hashing.
        String sign = "SING=SIGN_SALT&" + SignUtil.createLinkString(SignUtil.paraFilter(map));
        sign = MD5Util.MD5Encode(sign.toUpperCase(), "UTF-8");
        map.put("sign", sign);
        // version, appId, osVersion and ssid are added after signing, so the sign does not cover
        // them.
        map.put("version", VersionUtil.requestVersionName(context));
        map.put("appId", "APP_ID_PLACEHOLDER");
        // For example, version code 12 gives "12", and the failed-lookup value -1 gives an empty
        // string.
        map.put("osVersion", verCode > 0 ? verCode + "" : "");
        try {
            // ssid is a DES-encrypted flag plus time value. If encryption throws, ssid is left
            // out.
            map.put("ssid", DesUtil.encrypt("APP_FLAG#" + DesUtil.gettime(), "CHANGEME"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // tokenId comes back last, only for "/api/" URLs, and is also unsigned.
        addToken(url, map);
        return map;
    }

    /**
     * 上传图片
     *
     * @param context
     * @param url
     * @param type
     * @param files
     */
    public void submitPic(android.content.Context context, String url, PicTypeOfSubmitPicToServiceEnum type, File[] files) {
        // Always uses the default loading style. The reply bypasses success, so no token check
        // runs.
        load(((BaseActivity) context), LoadUtil.LOAD_DEFULT);
        new PicSubmitAsyncTask(url, type, files, new BaseNetWorkInterface<JSONObject>() {
            @Override
            public void success(JSONObject model) {
                if (loadUtil != null)
                    loadUtil.highLoading();
                LogUtil.I(TAG, model.toString());
                // The reply is parsed as a list of Files, and their ids are joined with commas.
                // Ids 5, 7 and 9 give "5,7,9", and an empty or missing list gives "".
                BaseListDate fileBaseData = new BaseListDate().fromJson(model.toString(), Files.class);
                String fileStr = "";
                if (fileBaseData.getData() != null && fileBaseData.getData().size() > 0)
                    for (int i = 0; i < fileBaseData.getData().size(); i++) {
                        fileStr += ((Files) fileBaseData.getData().get(i)).getId();
                        if (i < fileBaseData.getData().size() - 1)
                            fileStr += ",";
                    }
                BaseData data = new BaseData();
                data.setRetCode(fileBaseData.getRetCode());
                data.setData(fileStr);
                data.setRetInfo(fileBaseData.getRetInfo());
                // The id string is rewrapped in a BaseData with the reply's code and info. The
                // cast is unchecked, so T must accept a BaseData.
                success_((T) (data));
            }

            @Override
            public void failed(Exception e) {
                if (loadUtil != null)
                    loadUtil.highLoading();
                filed_(e);
            }
        }).execute("");
    }

    /**
     * Works only when the runtime class extends RequestNetWork directly with a concrete type
     * argument. Otherwise it throws NullCheckedException.
     */
    private int getType() throws Exception {// 获取泛型T的BaseData或BaseListDate
        Type type1 = getClass().getGenericSuperclass();
        if (type1 instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type1).getActualTypeArguments();
            if (types.length > 0) {
                if (types[0] instanceof ParameterizedType) {
                    Type tBaseData = null;
                    Type tBaseListData = null;
                    Type[] types1 = ((ParameterizedType) types[0]).getActualTypeArguments();
                    // For a parameterized argument such as BaseData<Foo>, builds BaseData<Foo>
                    // through ClassTypeUtil and compares. Equal gives 1, and anything else,
                    // including types that are neither wrapper, gives 2.
                    tBaseData = ClassTypeUtil.type(BaseData.class, new Type[]{types1.length > 0 ? types1[0] : null});
                    tBaseListData = ClassTypeUtil.type(BaseListDate.class, new Type[]{types1.length > 0 ? types1[0] : null});
                    return types[0].equals(tBaseData) ? 1 : 2;
                } else {
                    Class<BaseData> baseDataClass = BaseData.class;
                    // For a raw class argument, BaseData gives 1 and every other class gives 2.
                    return types[0].equals(baseDataClass) ? 1 : 2;
                }
            }
        }
        throw new NullCheckedException("未传入范型");
    }

    /**
     * @param context
     * @param url
     * @param perater
     * @return
     */
    private String publicParamentsOfGet(android.content.Context context, String url, Map<String, String> perater) {
        // Builds the GET URL from the caller's map and also changes that map by removing tokenId
        // and empty keys.
        if (perater == null)
            perater = new HashMap<String, String>();
        StringBuilder stringBuilder = new StringBuilder(url);
        Iterator iter1 = perater.keySet().iterator();
        boolean isTrue = false;
        int count = 0;
        while (iter1.hasNext()) {
            String key = (String) iter1.next();
            if ("tokenId".equals(key) || "".equals(key)) {
                iter1.remove();
                continue;
            }
            count++;
            if (count == 1)
                isTrue = true;
            if (isTrue)
                stringBuilder.append("?");
            else
                stringBuilder.append("&");
            stringBuilder.append(key).append("=").append(Uri.encode(perater.get(key)));
            isTrue = false;
            LogUtil.I(TAG, "key=" + key + "--map.get(key)=" + perater.get(key));
        }
        url = stringBuilder.toString();
        // The sign covers only the parameters left after the removals above, using the same prefix
        // and hashing as the POST signing.
        String sign = "SING=SIGN_SALT&" + SignUtil.createLinkString(SignUtil.paraFilter(perater));
        sign = MD5Util.MD5Encode(sign.toUpperCase(), "UTF-8");
        // Chooses "?" or "&" for version based on whether any parameter was appended. version,
        // appId and tokenId values are appended without encoding.
        if (!url.contains("?"))
            url = url + ("?" + "version" + "=" + VersionUtil.requestVersionName(context));
        else
            url = url + ("&" + "version" + "=" + VersionUtil.requestVersionName(context));
        url = url + ("&" + "appId" + "=" + "APP_ID_PLACEHOLDER");
        url = url + ("&" + "tokenId" + "=" + SPUserUtil.getToken(MyApplication.getMyApplicationContext()));
        DesUtil.SSID();
        // Whatever DesUtil.SSID() returns is joined directly onto the sign value, with no
        // separator added here.
        url = url + ("&" + "sign" + "=" + sign + DesUtil.SSID());
        LogUtil.I(TAG, url);
        return url;
    }

    /**
     * A token-expiry code hides the indicator, clears the stored token and user id, and opens
     * LoginActivity. It then finishes every tracked activity except LoginActivity instances. All
     * other codes take no action.
     */
    private void quitLogin(String code, String info) {
        if (NetworkResultCode.ERROR_NET_WORK_TOKEN_ID.equals(code)) {
            if (loadUtil != null)
                loadUtil.highLoading();
            SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext().getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME,
                    SharedPreferencesUtil.USER_SP_TOKEN, "");
            SharedPreferencesUtil.savePreference(MyApplication.getMyApplicationContext().getApplicationContext(), SharedPreferencesUtil.USER_SP_FILE_NAME,
                    SharedPreferencesUtil.USER_SP_ID, "");
            SPUserUtil.quitLogin(MyApplication.getMyApplicationContext());
            Intent intent = new Intent(MyApplication.getMyApplicationContext(), LoginActivity.class);
            // The new-task flag is needed because the activity is started from the application
            // context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getMyApplicationContext().startActivity(intent);

            if (MyApplication.getActivitys() != null) {
                for (Activity activity : MyApplication.getActivitys())
                    if (!(activity instanceof LoginActivity))
                        activity.finish();
            }
        } else if (SUCCESS.equals(code)) {
        } else if (NetworkResultCode.ERROR_NET_WORK_TOKEN_ID.equals(code)) {
        } else if (NetworkResultCode.ERROR_NET_WORK_TOKEN_TOW_ID.equals(code)) {
        }
    }
}
