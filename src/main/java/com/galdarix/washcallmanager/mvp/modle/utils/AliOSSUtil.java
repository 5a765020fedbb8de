/*
 * Reads and writes one JSON configuration object in an Alibaba Cloud OSS bucket through a client
 * built lazily with STS credentials. The oss field is shared state: each entry point calls init
 * while it is still null. getBucketACL is an asynchronous gate that runs readFile only on success.
 * readFile downloads the object, cuts it after the last closing brace and hands a Gson-parsed
 * ReadOSSAfterServiceOutlineBeen to the listener. writeFile builds the same object from a state
 * and base URL and uploads it synchronously to the key that readFile reads, which OssConfig picks
 * from MyApplication.isOnLine.
 */
package com.galdarix.washcallmanager.mvp.modle.utils;

import com.galdarix.washcallmanager.mvp.modle.constant.DomainNameConstant;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.GetBucketACLRequest;
import com.alibaba.sdk.android.oss.model.GetBucketACLResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.galdarix.washcallmanager.MyApplication;
import com.galdarix.washcallmanager.mvp.modle.been.ReadOSSAfterServiceOutlineBeen;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONObject;

public class AliOSSUtil{
    private String TAG = "AliOSSUtil";
    /**
     * Null until init runs; getBucketACL, readFile and writeFile each create it on first use, so
     * callers need not call init themselves.
     */
    public OSS oss ;

    /**
     * On failure this only logs; the listener is never called, so a caller waiting on it receives
     * nothing.
     */
    public void getBucketACL(Context context,OpptResultLisenter<ReadOSSAfterServiceOutlineBeen> opptResultLisenter) {
        if(null == oss){
            init(context);
        }

        // 创建获取存储空间权限的请求。
        GetBucketACLRequest getBucketACLRequest = new GetBucketACLRequest(OssConfig.bucketName);

        // 异步获取存储空间权限，成功后读取文件。
        oss.asyncGetBucketACL(getBucketACLRequest, new OSSCompletedCallback<GetBucketACLRequest, GetBucketACLResult>() {
            @Override
            public void onSuccess(GetBucketACLRequest request, GetBucketACLResult result) {
                // readFile starts its own asynchronous download, so this callback returns before
                // the file has been read.
                readFile(context, opptResultLisenter);
                LogUtil.D("asyncGetBucketACL", "Success!");
                LogUtil.D("BucketAcl", result.getBucketACL());
                LogUtil.D("Owner", result.getBucketOwner());
                LogUtil.D("ID", result.getBucketOwnerID());
            }

            @Override
            public void onFailure(GetBucketACLRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常。
                if (clientException != null) {
                    // 本地异常，如网络异常等。
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    LogUtil.E("RequestId", serviceException.getRequestId());
                    LogUtil.E("ErrorCode", serviceException.getErrorCode());
                    LogUtil.E("HostId", serviceException.getHostId());
                    LogUtil.E("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Builds a new client on every call and replaces any existing one; the credentials provider
     * fetches STS tokens from OssConfig.stsServer, and the phone number stored by SPUserUtil goes
     * into the User-Agent header.
     */
    public void init(Context context) {
        String endpoint = OssConfig.endpoint;
// 使用STS鉴权模式初始化OSSClient。
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(OssConfig.stsServer);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒。
        conf.setSocketTimeout(15 * 1000); // Socket 超时15秒。
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个。
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次。
        // 设置 user agent 标记，该内容会添加到HTTP User-Agent头部中。
        conf.setUserAgentMark(SPUserUtil.getPhoneNumber(context));
        OSSLog.enableLog();
        // The client keeps the application context; the context passed in is used only for the
        // user-agent lookup.
        oss = new OSSClient(MyApplication.getMyApplicationContext(), endpoint, credentialProvider, conf);
    }

    /**
     * The listener may be null, in which case the content is only logged; format errors show up as
     * toasts and never reach fail.
     */
    public void readFile(Context context,    OpptResultLisenter<ReadOSSAfterServiceOutlineBeen> opptResultLisenter) {
        if (null == oss) {
            init(context);
        }

// 创建GetObjectRequest对象。
        GetObjectRequest get = new GetObjectRequest(OssConfig.bucketName, OssConfig.filePath);
// 设置获取进度回调，OSS会在下载过程中返回获取进度。
        get.setProgressListener(new OSSProgressCallback<GetObjectRequest>() {
            @Override
            public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
                OSSLog.logDebug("getobj_progress: " + currentSize + "  total_size: " + totalSize, false);
            }
        });
// 异步下载。
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
// 请求成功。
                try (InputStream inputStream = result.getObjectContent()) {
                    // Reads at most 4 bytes at a time and grows p by copying: a 10-byte object
                    // gives reads of 4, 4 and 2, and p reaches lengths 4, 8 and 10.
                    byte[] buffer = new byte[4];
                    int len;
                    byte[] p = new byte[4];
                    // The first chunk replaces p instead of being appended, so the 4 bytes p
                    // starts with are dropped; an empty object never enters the loop and leaves p
                    // as those 4 bytes, which hold no closing brace.
                    boolean firstWrite = true;
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 拼接下载的数据。
                        if (!firstWrite) {
                            byte[] bytes = Arrays.copyOf(p, p.length + len);
                            System.arraycopy(buffer, 0, bytes, bytes.length - len, len);
                            p = bytes;
                        } else {
                            p = Arrays.copyOf(buffer, len);
                        }
                        firstWrite = false;
                    }

                    // Decodes with the platform default charset, which on Android is UTF-8.
                    String decodedString = new String(p,0, p.length);
                    LogUtil.I(TAG, "下载内容：" + decodedString);
                    System.out.println(decodedString);
                    String json = null;
                    // Everything after the last closing brace is dropped: for {"a":1} followed by
                    // a newline, stopChar is 6 and the substring keeps characters 0 to 6. An index
                    // of 0 or -1 counts as a malformed file.
                    int stopChar = decodedString.lastIndexOf("}");
                    if(stopChar>0){
                        json = decodedString.substring(0,stopChar+1);
                        LogUtil.I(TAG, "处理后：" + json);
                        if(null!=opptResultLisenter) {
                            try {
                                // JSONObject rejects invalid text first, then Gson maps the
                                // re-serialized JSON onto the bean; any exception in this block
                                // ends in a toast.
                                JSONObject object = new JSONObject(json);
                                Gson gson = new Gson();
                                ReadOSSAfterServiceOutlineBeen o =gson.fromJson(object.toString(), ReadOSSAfterServiceOutlineBeen.class);
                                opptResultLisenter.result(o);
                            }catch (Exception e){
                                LogUtil.I(TAG, "e="+e.getMessage());
                                e.printStackTrace();
                                ToastUtil.showShortToast(context,"文件内容格式转换错误");
                            }
                        }

                    }else{
                        ToastUtil.showShortToast(context,"文件内容格式错误");
                    }
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.E(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
// 请求异常。
                if (clientExcepion != null) {
// 本地异常，如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
// 服务异常。
                    LogUtil.E(TAG,serviceException.getErrorCode());
                    LogUtil.E(TAG,serviceException.getRequestId());
                    LogUtil.E(TAG,serviceException.getHostId());
                    LogUtil.E(TAG,serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * 上传跳转链接配置
     */
    public void writeFile(Context context,int state,String baseurl,OpptResultLisenter<String> lisenter) {
        // putObject blocks the calling thread until the upload finishes; lisenter must be non-null
        // because both outcomes call it.
        if (null == oss) {
            init(context);
        }
        // state and baseurl are pasted into the JSON text as they are, so the file parses only if
        // they hold no quote or backslash; state 1 gives "status":"1", a string.
        String testdata ="{\"appid\":\"YOUR_MINI_PROGRAM_APPID\",\"content\":\"当前服务不可用，是否尝试切换其他服务？切换后将跳转小程序使用服务。\",\"path\":\"pages/home/home\",\"status\":\""+state+"\",\"title\":\"温馨提示\",\"baseurl\":\""+baseurl+"\"}";

        byte[] buffer = testdata.getBytes();
        // This is the key readFile downloads, and overwriting is allowed below, so each upload
        // replaces what readers get.
        final String objectKey = OssConfig.filePath;
        PutObjectRequest put = new PutObjectRequest(OssConfig.bucketName, objectKey, buffer);

// 通过ObjectMetadata可以设置Content-Type、CacheControl、ContentDisposition、ContentEncoding、Expires等。
        ObjectMetadata meta = new ObjectMetadata();
// 设置上传内容的类型。
        meta.setContentType("application/json;charset=utf-8");
// 按字段设置文件ACL属性。
        meta.setHeader("x-oss-object-acl", "public-read");//设置公共读权限
        meta.setHeader("x-oss-storage-class", "Standard");//标准存储类型
        meta.setHeader("x-oss-forbid-overwrite", "false");//允许覆盖同名文件
        put.setMetadata(meta);

        try {
            PutObjectResult putResult = oss.putObject(put);
            // Success reports the ETag; both exception branches pass the exception to fail.
            lisenter.result(putResult.getETag());
            LogUtil.D(TAG,"PutObject:UploadSuccess");
            LogUtil.D(TAG,"ETAG "+ putResult.getETag());
            LogUtil.D(TAG,"RequestId "+putResult.getRequestId());
        } catch (com.alibaba.sdk.android.oss.ClientException e) {
            LogUtil.D(TAG,"ClientException:e="+e.getMessage());
            lisenter.fail(e);
            e.printStackTrace();
        } catch (ServiceException e) {
            LogUtil.E("RequestId", e.getRequestId());
            LogUtil.E("ErrorCode", e.getErrorCode());
            LogUtil.E("HostId", e.getHostId());
            LogUtil.E("RawMessage", e.getRawMessage());
            lisenter.fail(e);
        }
    }

    /**
     * Static values resolved once when the class first loads; the endpoint and STS server URLs
     * come from DomainNameConstant.getUrl.
     */
    public static class OssConfig {
        public static final String bucketName = "laundry-config-bucket";  // 自建 bucket.
        // OSS 节点与 Sts Server 都取自服务器地址设置（washcall.server），不连外部主机.
        public static final String endpoint = DomainNameConstant.getUrl("/oss");  // OSS 地域节点.
        public static final String stsServer = DomainNameConstant.getUrl("/oss/sts");  // Sts Server 服务端.
        private static final String filePathTest = "appused/testFaultConfig/appErrorConfig.json";
        private static final String filePathonLine = "appused/faultConfig/appErrorConfig.json";
        /**
         * Not final, but computed once at class load, so a later change to MyApplication.isOnLine
         * does not switch the key unless this field is reassigned.
         */
        public static String filePath = MyApplication.isOnLine?filePathonLine:filePathTest;  // OSS 文件，按线上/测试环境选择.
    }

    /**
     * result carries either the parsed bean or the upload ETag; in this class only writeFile ever
     * calls fail.
     */
    public interface OpptResultLisenter<T>{
        void result(T t);
        void fail(Exception e);
    }
}
