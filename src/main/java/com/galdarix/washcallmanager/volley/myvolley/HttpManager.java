/*
 * A process-wide holder of one Volley RequestQueue. init builds the queue with either a
 * size-capped disk cache or no cache, plus a HurlStack whose URL rewriter percent-encodes
 * characters not allowed in URLs. addToRequestQueue then sends requests through that queue and
 * throws until init has run.
 */
package com.galdarix.washcallmanager.volley.myvolley;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 网络请求队列管理（单例），MyApplication.onCreate 中 init 一次，之后所有请求经 addToRequestQueue 发出
 */
public class HttpManager {

    /**
     * 图片缓存方式
     */
    public enum ImageCacheType {
        /**
         * 缓存在磁盘（应用 cache 目录）
         */
        DISK
    }

    /**
     * 磁盘缓存上限 10M
     */
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024;

    private static HttpManager instance;

    private RequestQueue requestQueue;

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null)
            instance = new HttpManager();
        return instance;
    }

    /**
     * 创建请求队列。只有允许缓存的请求（图片）会写入缓存，接口请求都 setShouldCache(false)。
     * 缓存保存的是服务器返回的原始字节，所以 compressFormat、quality 不会再压缩图片。
     *
     * @param context       上下文
     * @param uniqueName    缓存目录名（cache 目录下）
     * @param compressFormat 图片格式
     * @param quality       图片质量
     * @param type          缓存方式，null 不缓存
     */
    public synchronized void init(Context context, String uniqueName, Bitmap.CompressFormat compressFormat,
                                  int quality, ImageCacheType type) {
        // Calling init again stops the previous queue before replacing it.
        if (requestQueue != null)
            requestQueue.stop();
        Cache cache;
        if (type == ImageCacheType.DISK) {
            // Characters other than letters, digits, dot, underscore and hyphen become
            // underscores, so "img cache/1" gives the folder "volleyimg_cache_1" under the cache
            // directory.
            String dirName = (uniqueName == null ? "" : uniqueName).replaceAll("[^A-Za-z0-9._-]", "_");
            cache = new DiskBasedCache(new File(context.getCacheDir(), "volley" + dirName), DISK_CACHE_SIZE);
        } else {
            cache = new NoCache();
        }
        requestQueue = new RequestQueue(cache, new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return encodeIllegalChars(originalUrl);
            }
        })));
        requestQueue.start();
    }

    /**
     * 加入请求队列，回调在主线程
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null)
            throw new IllegalStateException("HttpManager.init() has not been called");
        requestQueue.add(request);
    }

    /**
     * GET 参数拼接时没有编码（中文、空格等），在发出前把 URL 里不允许出现的字符按 UTF-8 转成 %XX
     * （与 Android 系统 HttpURLConnection 的处理一致），已有的 %XX 及其它字符不变
     */
    private static String encodeIllegalChars(String url) {
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); ) {
            // Walking by code point keeps a surrogate pair together, so it encodes as one
            // four-byte UTF-8 sequence.
            int cp = url.codePointAt(i);
            i += Character.charCount(cp);
            // Printable ASCII is kept except the quote, angle brackets, backslash, caret,
            // backtick, braces and pipe, so '%', '?', '&' and '#' pass through; a space becomes
            // %20 and 中 becomes %E4%B8%AD.
            if (cp > 0x20 && cp < 0x7f && "\"<>\\^`{|}".indexOf(cp) < 0) {
                sb.append((char) cp);
            } else {
                for (byte b : new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8))
                    sb.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
