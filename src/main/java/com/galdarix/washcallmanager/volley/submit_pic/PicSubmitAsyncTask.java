/*
 * Uploads picture files to a server as one multipart POST on a background thread and reports the
 * outcome to a callback on the UI thread. The constructor captures the URL, the numeric category
 * taken from the picture-type enum, the files and the callback. doInBackground builds the form
 * parts (token, category, ssid, signature, then one "file" part per array slot), sends them
 * through SSLClient and packs the outcome into a RequestData. onPostExecute then reads that
 * object's type code to choose between callback.success and callback.failed.
 */
package com.galdarix.washcallmanager.volley.submit_pic;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.enum_package.PicTypeOfSubmitPicToServiceEnum;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DesUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.MD5Util;
import com.galdarix.washcallmanager.mvp.modle.utils.SignUtil;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.volley.myvolley.SSLClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PicSubmitAsyncTask extends AsyncTask<String, Void, PicSubmitAsyncTask.RequestData> {

    private String TAG="PicSubmitAsyncTask";

    BaseNetWorkInterface<JSONObject> callback;

    private String url;

    private int category;

    private int responseCode;
    private File[] pictureFileName;

    public PicSubmitAsyncTask(String url, PicTypeOfSubmitPicToServiceEnum picType, File[] filePaths, BaseNetWorkInterface<JSONObject> callback){
        this.url=url;
        this.category=picType.getCategory();
        this.pictureFileName=filePaths;
        this.callback=callback;
    }

    /**
     * Result handed from the background thread to onPostExecute: type 1 means the status passed
     * and jsonObject holds the parsed body, type 2 means the status failed and fail holds the raw
     * body, type 3 means an exception was caught and is stored in exception.
     */
    class RequestData{
        public int type;
        public Exception exception;
        public String fail;
        public JSONObject jsonObject;
    }

    @Override
    protected RequestData doInBackground(String... params) {
        MultipartEntity entity = new MultipartEntity();
        RequestData requestData=new RequestData();
        try {
            HttpPost httppost = new HttpPost(url);
            String token= SPUserUtil.getToken(MyApplication.getMyApplicationContext());
            entity.addPart("tokenId",new StringBody(token));
            // The signature covers only the category parameter, not tokenId or ssid. A fixed
            // prefix is joined with the filtered map rendered by SignUtil, upper-cased, then
            // MD5-hashed as UTF-8, so category 3 signs just the map {category: "3"}.
            Map<String, String> pp = new HashMap<String, String>();
            pp.put("category",category+"");
            String signValue="SING=HLGJSGK&";
            signValue=signValue+SignUtil.createLinkString(SignUtil.paraFilter(pp));
            signValue=MD5Util.MD5Encode(signValue.toUpperCase(), "UTF-8");
            entity.addPart("category",new StringBody(category+""));
            entity.addPart("ssid",new StringBody(DesUtil.SSID4()));
            entity.addPart("sign",new StringBody(signValue));
            // Each array slot adds one "file" part in order. A null file or empty path sends an
            // empty string part, so the part count still equals the array length. An empty array
            // adds no file parts.
            for(int i=0;i<pictureFileName.length;i++){
                if(pictureFileName[i]==null||TextUtils.isEmpty(pictureFileName[i].getPath())){
                    entity.addPart("file",new StringBody(""));
                }else{
                    entity.addPart("file",new FileBody(pictureFileName[i]));
                }
            }
            httppost.setEntity(entity);
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000000);

            HttpResponse response = SSLClient.getNewHttpClient().execute(httppost);
            httppost.setParams(httpParams);

            // The body is read before the status check so a failing status still carries its text
            // into fail.
            String serverResponse = EntityUtils.toString(response.getEntity(), "UTF-8");
            if(isHttpSuccessExecuted(response)){
                // A body that is not valid JSON throws JSONException here and ends as type 3
                // instead of type 1.
                JSONObject jb=new JSONObject(serverResponse);
                requestData.type =1;
                requestData.jsonObject =jb;
            }else{
                requestData.type =2;
                requestData.fail =serverResponse;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            requestData.type =3;
            requestData.exception =e;
        } catch (IOException e) {
            e.printStackTrace();
            requestData.type =3;
            requestData.exception =e;
        } catch (JSONException e) {
            e.printStackTrace();
            requestData.type =3;
            requestData.exception =e;
        }
        return requestData;
    }

    @Override
    protected void onPostExecute(RequestData requestData) {
        // Runs on the main thread, so the callback may touch UI.
        super.onPostExecute(requestData);
        if(requestData.type ==1){
            callback.success( requestData.jsonObject );
        }else if(requestData.type ==2){
            // Type 2 has no exception of its own, so one is built from a fixed prefix plus the
            // server body.
            callback.failed(new Exception("自定义错误："+ requestData.fail));
        }else{
            callback.failed( requestData.exception );
        }
    }
    /**
     * Any status from 200 to 399 counts as success, so 302 passes and 404 fails. The status is
     * logged on each call.
     */
    public boolean isHttpSuccessExecuted(HttpResponse response){
        int statusCode = response.getStatusLine().getStatusCode();
        LogUtil.D("httpstatusCode","http statusCode:"+statusCode);
        return statusCode>199&&statusCode<400;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
