/*
 * Clears a Volley cache when the request queue checks whether this request is cancelled, then runs
 * an optional callback at the front of the main thread's queue. Because isCanceled returns true,
 * the request never reaches the network, so its parse and deliver methods do nothing.
 */
package com.galdarix.washcallmanager.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * 删除缓存的request
 */
public class ClearCacheRequest extends Request<Object> {
    private final Cache mCache;
    private final Runnable mCallback;

    public ClearCacheRequest(Cache paramCache, Runnable paramRunnable)
    {
        // Method 0 is Volley's GET; no URL or error listener is given because nothing is sent.
        super(0, null, null);
        this.mCache = paramCache;
        this.mCallback = paramRunnable;
    }

    @Override
    public Request.Priority getPriority()
    {
        // IMMEDIATE puts this request ahead of lower-priority requests in the queue.
        return Request.Priority.IMMEDIATE;
    }

    @Override
    public boolean isCanceled()
    {
        this.mCache.clear();
        if (this.mCallback != null)
        {
            // Posting to the main looper runs the callback on the UI thread whichever thread
            // called isCanceled.
            Handler localHandler = new Handler(Looper.getMainLooper());
            localHandler.postAtFrontOfQueue(this.mCallback);
        }
        return true;
    }

    @Override
    protected void deliverResponse(Object paramObject)
    {
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse paramNetworkResponse)
    {
        return null;
    }
}
