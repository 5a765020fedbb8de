/*
 * Exposes JavaScript-callable methods that let a WebView page close the screen or step back in
 * page history, show or hide the toolbar, fetch the device location, launch a code scanner and
 * open the add-account screen. Each entry point parses its JSON argument into a bean through
 * JsBaseBean.fromJson and works on the activity and WebView cached by BaseApi. Results that arrive
 * later go through a callback object registered with the IWebView by setCallBackManager. That
 * callback builds a BaseData, serializes it with Gson and hands it to a listener bound to the
 * page's callback method name. JavaScript interface calls arrive on a background thread, so
 * WebView and activity work is moved to the main thread.
 */
package com.galdarix.washcallmanager.mvp.modle.js;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.AppBarShowHideBean;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.GoBack;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.JsBaseBean;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.JsJumpAppPageBean;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.JsLocationReturn;
import com.galdarix.washcallmanager.mvp.modle.been.js_beans.ScanCode;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.js.constant.PageUrl;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IActivityResult;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.ILocationListener;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IWebView;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.PageCallbackListener;
import com.galdarix.washcallmanager.mvp.modle.js.listeners.JsResultListener;
import com.galdarix.washcallmanager.mvp.modle.js.listeners.ScanResultListener;
import com.galdarix.washcallmanager.mvp.modle.utils.BDLocationUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.DoubleClickUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.modle.utils.ThreadUtils;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.AddOrUpdataAccountActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;

/**
 * @Description : 关于页面操作的工具类
 */
public class AppControlOfJs extends BaseApi {
    public AppControlOfJs(IWebView iWebView) {
        super(iWebView);
    }

    /**
     * Closes the activity when the page sends isCloseTheWindow "1". Otherwise, including for a
     * null bean, it steps back in WebView history and finishes the activity only when no history
     * is left. It touches the WebView, so callers run it on the main thread.
     */
    private void back(GoBack goBack) {
        if (goBack != null && "1".equals(goBack.getIsCloseTheWindow())) {
            getActivity().finish();

        } else {
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Asks BDLocationUtil for a location and answers the page's named callback from either
     * outcome; both branches post to the UI thread because the result listener is bound to the
     * WebView. A failure reply carries the same retCode as success, with retInfo "操作失败" and no
     * data, so the page tells the two apart by retInfo and data.
     */
    private void getLocationVerification(final JsBaseBean jsBaseBean) {
        BDLocationUtil.getLocation((BaseActivity) getActivity(), new ILocationListener() {
            @Override
            public void fail() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsResultListener callResultMethod = new ScanResultListener(getWebView(), jsBaseBean.getCallBackMethodName());
                        BaseData baseData = new BaseData();
                        baseData.setRetCode(NetworkResultCode.SUCCESS_NETWORK);
                        baseData.setRetInfo("操作失败");
                        callResultMethod.callResultMethod(new Gson().toJson(baseData));
                    }
                });
            }

            @Override
            public void success(final BDLocation location) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JsResultListener callResultMethod = new ScanResultListener(getWebView(), jsBaseBean.getCallBackMethodName());
                        BaseData baseData = new BaseData();
                        JsLocationReturn jsLocationReturn = new JsLocationReturn();
                        jsLocationReturn.setAddress(location.getAddrStr());
                        jsLocationReturn.setAdCode(location.getAdCode());
                        jsLocationReturn.setCity(location.getCity());
                        jsLocationReturn.setCountry(location.getCountry());
                        jsLocationReturn.setDistrict(location.getDistrict());
                        // Coordinates reach the page as strings; for example, a latitude of 31.23
                        // becomes "31.23".
                        jsLocationReturn.setLatitude(Double.toString(location.getLatitude()));
                        jsLocationReturn.setLongitude(Double.toString(location.getLongitude()));
                        jsLocationReturn.setProvince(location.getProvince());
                        jsLocationReturn.setStreetName(location.getStreet());
                        jsLocationReturn.setStreetNumber(location.getStreetNumber());
                        jsLocationReturn.setTown(location.getTown());
                        baseData.setRetCode(NetworkResultCode.SUCCESS_NETWORK);
                        baseData.setRetInfo("操作成功");
                        baseData.setData(jsLocationReturn);
                        callResultMethod.callResultMethod(new Gson().toJson(baseData));
                    }
                });
            }
        });
    }

    private void startCaptureActivity(JsBaseBean jsBaseBean) {
        if (jsBaseBean != null) {
            Bundle bundle_ = new Bundle();
            // The scanner screen receives the page's callback name under "MethodName"; a null bean
            // launches nothing.
            bundle_.putString("MethodName", jsBaseBean.getCallBackMethodName());
            CaptureActivity.startCaptureActivity(getActivity(), bundle_, IWebView.SCAN_PAGE_REQUEST_CODE);
        }
    }

    private void startRuntimeRight(JsBaseBean jsBaseBean) {
        // Without camera permission, the request reuses SCAN_PAGE_REQUEST_CODE, and the scan
        // starts only later from the registered callback's onRequestPermissionsResult; with
        // permission already granted, the scanner launches at once.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, IWebView.SCAN_PAGE_REQUEST_CODE);
        } else {
            startCaptureActivity(jsBaseBean);
        }

    }


    @JavascriptInterface
    public void getLocation(final String data) {
        // A call repeated within the 1000 interval that DoubleClickUtil checks returns with no
        // reply to the page.
        if (DoubleClickUtil.isFastDoubleClick(1000)) return;
        final JsBaseBean jsBaseBean = (JsBaseBean) JsBaseBean.fromJson(data, (new JsBaseBean.ClasssTypes(JsBaseBean.class)));
        // Registered before the location attempt. A later result with request code
        // REQUEST_APPLICATION_DETAILS retries the location when BDLocationUtil.canToLocation()
        // allows it, and otherwise answers "操作成功" with no data; other request codes are ignored.
        getiWebView().setCallBackManager(new IActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == AppPermissions.REQUEST_APPLICATION_DETAILS) {
                    if (BDLocationUtil.canToLocation()) {
                        getLocationVerification(jsBaseBean);
                    } else {
                        JsResultListener callResultMethod = new JsResultListener(getWebView(), jsBaseBean.getCallBackMethodName());
                        BaseData baseData = new BaseData();
                        baseData.setRetCode(NetworkResultCode.SUCCESS_NETWORK);
                        baseData.setRetInfo("操作成功");
                        callResultMethod.callResultMethod(new Gson().toJson(baseData));
                    }
                }
            }
        });
        getLocationVerification(jsBaseBean);
    }

    @JavascriptInterface
    public void getScan(final String data) {
        final JsBaseBean jsBaseBean = (JsBaseBean) JsBaseBean.fromJson(data, (new JsBaseBean.ClasssTypes(GoBack.class)));
        // Off the main thread, a UI-thread task registers the callback first and only then runs
        // the permission check. This way a handler exists before startRuntimeRight can request
        // permission or launch the scanner.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getiWebView().setCallBackManager(new PageCallbackListener() {

                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    LogUtil.I("AppControlOfJs", "getScan data=" + data);
                                    ScanResultListener callResultMethod = new ScanResultListener(getWebView(), jsBaseBean.getCallBackMethodName());
                                    // Only a positive resultCode with a non-null SCAN_RESULT extra
                                    // counts as a scan, and it is replied as BaseData whose data
                                    // wraps the text in ScanCode; anything else calls cancel() on
                                    // the listener.
                                    if (data == null || data.getStringExtra("SCAN_RESULT") == null || resultCode <= 0) {
                                        callResultMethod.cancel();
                                    } else {
                                        BaseData baseData = new BaseData();
                                        baseData.setRetCode(NetworkResultCode.SUCCESS_NETWORK);
                                        baseData.setRetInfo("操作成功");
                                        baseData.setData(new ScanCode(data.getStringExtra("SCAN_RESULT")));
                                        callResultMethod.success(new Gson().toJson(baseData));
                                    }
                                }

                                @Override
                                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                    // A denied or empty grant result still launches the scanner
                                    // when ShowPopDialog.haveCamera returns true for the activity;
                                    // otherwise nothing is sent to the page.
                                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //判断判断申请的那个权限回掉
                                        startCaptureActivity(jsBaseBean);
                                    } else {
                                        if (ShowPopDialog.haveCamera(getActivity())) {
                                            startCaptureActivity(jsBaseBean);
                                        }
                                    }
                                }
                            });
                            startRuntimeRight(jsBaseBean);
                        }
                    });
                }
            }).start();
        } else {
            startRuntimeRight(jsBaseBean);
        }


    }

    @JavascriptInterface
    public void goBack(String data) {
        final GoBack goBack = (GoBack) JsBaseBean.fromJson(data, (new JsBaseBean.ClasssTypes(GoBack.class)));
        // back finishes the activity or moves WebView history. When called from a JavaScript
        // thread, it is posted to the UI thread through a helper thread and
        // ThreadUtils.runOnUiThread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            back(goBack);
                        }
                    });
                }
            }).start();
        } else {
            back(goBack);
        }
    }


    @JavascriptInterface
    public void showHideHead(String data) {
        final AppBarShowHideBean appBarShowHideBean = (AppBarShowHideBean) JsBaseBean.fromJson(data, new JsBaseBean.ClasssTypes(AppBarShowHideBean.class));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.I("goBack", "showHideHead " + (appBarShowHideBean == null ? null : appBarShowHideBean.getIsShow()));
                // isShow "1" shows the toolbar, and any other value, including a missing isShow,
                // hides it; a null bean defaults to showing it.
                getiWebView().showToolBar("1".equals(appBarShowHideBean == null ? "1" : appBarShowHideBean.getIsShow()));
            }
        });

    }


    @JavascriptInterface
    public void toPage(String data) {
        // Only PageUrl.ADD_ACCOUNT is handled; any other page URL does nothing and gets no reply.
        final JsJumpAppPageBean jsJumpAppPageBean = (JsJumpAppPageBean) JsBaseBean.fromJson(data, new JsBaseBean.ClasssTypes(JsJumpAppPageBean.class));
        switch (jsJumpAppPageBean.getPageUrl()) {
            case PageUrl.ADD_ACCOUNT:
                // Launches the add-account screen with no extras under
                // ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS, then posts the callback registration to the
                // UI thread.
                AddOrUpdataAccountActivity.startAddOrUpdataAccountActivity(getActivity(), null, ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getiWebView().setCallBackManager(new IActivityResult() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                // Any result carrying this request code is reported to the page as
                                // "操作成功" with no data, whatever its resultCode.
                                if (requestCode == ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS) {
                                    JsResultListener callResultMethod = new JsResultListener(getWebView(), jsJumpAppPageBean.getCallBackMethodName());
                                    BaseData baseData = new BaseData();
                                    baseData.setRetCode(NetworkResultCode.SUCCESS_NETWORK);
                                    baseData.setRetInfo("操作成功");
                                    callResultMethod.callResultMethod(new Gson().toJson(baseData));
                                }
                            }
                        });
                    }
                });
                break;
        }
    }
}
