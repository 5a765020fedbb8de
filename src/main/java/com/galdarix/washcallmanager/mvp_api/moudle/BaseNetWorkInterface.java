/*
 * Callback receiving either a parsed result or the exception of a failed request.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

public interface BaseNetWorkInterface<T> {
    public void success(T t);
    public void failed(Exception e);
}
