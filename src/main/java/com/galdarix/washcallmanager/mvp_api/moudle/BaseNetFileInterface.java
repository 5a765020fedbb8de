/*
 * Callback for a file request, receiving the result, progress counts or a failure.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

public interface BaseNetFileInterface<T> {
    void success(T t);
    void onProgress(int total, int current);
    void filed(Exception e);
}
