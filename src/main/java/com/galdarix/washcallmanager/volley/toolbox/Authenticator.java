/*
 * Supplies an authentication token and lets a rejected token be invalidated.
 */
package com.galdarix.washcallmanager.volley.toolbox;

import com.android.volley.AuthFailureError;

/**
 * 检验器接口
 */
public interface Authenticator {
    public abstract String getAuthToken() throws AuthFailureError;

    public abstract void invalidateAuthToken(String paramString);
}
