/*
 * Contract for showing and hiding a loading dialog, plus a teardown hook.
 */
package com.galdarix.washcallmanager.mvp_api.moudle;

public interface LoadingInterface {
    public void startLoadingDialog();
    public void stopLoadingDialog();
    public void onDestory();
}
