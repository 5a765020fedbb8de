/*
 * Callback forwarding a permission request's code, its permissions, and their index-matched grant
 * results.
 */
package com.galdarix.washcallmanager.mvp.interfaces;

import androidx.annotation.NonNull;

/**
 * 申请权限时回调
 */
public interface IPermissionsResult {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
