/*
 * Hosts a WebView that either loads a URL passed in its arguments or, when a message id is
 * present, fetches a detail record through WebPresenter and renders it as a local HTML page.
 * initView reads the arguments and the host activity, then initData configures the WebView in
 * initd and picks one of the two loads; setData can later replace the ids and URL and run initData
 * again. Navigation goes through an inline WebViewClient that dials tel: links, hands other
 * non-web schemes to the system and lets the Alipay SDK intercept payment pages. File uploads from
 * the page go through MyWebChromeClient, which stores the pending ValueCallback on the fragment;
 * onActivityResult or the crop callbacks answer it later.
 */
package com.galdarix.washcallmanager.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.base.BaseFragment;
import com.galdarix.washcallmanager.mvp.interfaces.NetworkResultCode;
import com.galdarix.washcallmanager.mvp.interfaces.WebViewChangeListener;
import com.galdarix.washcallmanager.mvp.modle.AppPermissions;
import com.galdarix.washcallmanager.mvp.modle.been.ClassRoomDetailBeen;
import com.galdarix.washcallmanager.mvp.modle.constant.ApiConstant;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IActivityResult;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.IWebView;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.JavaScriptinterface;
import com.galdarix.washcallmanager.mvp.modle.js.interfaces.PageCallbackListener;
import com.galdarix.washcallmanager.mvp.modle.utils.BitmapUtils;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.ShowPopDialog;
import com.galdarix.washcallmanager.mvp.presenter.management.WebPresenter;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseData;
import com.galdarix.washcallmanager.mvp_api.moudle.BaseNetWorkInterface;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.text.MessageFormat;

/**
 * Besides being the view for WebPresenter, the fragment is the crop handler, so a cropped photo
 * can be handed back to the page's file input.
 */
public class WebFragment extends BaseFragment implements IWebView , BitmapUtils.CropHandler{
    private Activity activity;
    JavaScriptinterface jsInterface;
    MyWebChromeClient chromeClient;
    IActivityResult activityResultListener;
    Bundle arguments;
    /**
     * Pending upload callback for the single-Uri openFileChooser path; it is cleared after one
     * answer in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending upload callback from onShowFileChooser; gallery, crop and settings results all
     * answer it with an array, an empty array or null.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    WebViewChangeListener webViewListener;
    private WebView mWebView;
    /**
     * Cached picture-option dialog; it is built on the first file chooser and shown again on later
     * ones.
     */
    AlertDialog optionDialog;
    private WebPresenter webPresenter;
    /**
     * 富文本内容的模板
     */
    String htmlTemplate = "<div style=\"text-align: left;" +
            "margin: 15px auto 0 auto;" +
            "padding: 0\">" +
            "<div style=\"font-size: 16px;" +
            "color: black;\">{0}" +
            "</div>" +
            "<div style=\"margin: 15px auto 15px auto;" +
            "padding: 0;" +
            "color: rgba(153,153,153,1);"+
            " font-size: 12px;\">"+
            "{1}</div><div style=\"margin: 15px auto 15px auto;padding: 0;color: rgba(51,51,51,1);margin:0;\">{2}</div></div>";
    private String url = "";
    private String id = "";
    private String id_message = "";
    private String messageID = "";//标志消息id
    /**
     * Either 1 or 2, sent together with messageID in the detail request; initData sets it before
     * each request.
     */
    private int type = 1;
    private String TAG = "WebFragment";
    @Override
    public int getLayoutId() {
        return R.layout.web_fragment;
    }

    /**
     * Arguments are attached only when a bundle is given; initView later reads "messageId" and
     * "url_file" from them.
     */
    public static WebFragment getInstent(Bundle bundle) {
        WebFragment webFragment = new WebFragment();
        if (bundle != null) {
            webFragment.setArguments(bundle);
        }
        return webFragment;
    }

    /**
     * Static, so it holds no implicit fragment reference. It reaches the fragment through a
     * SoftReference and the static accessors, and each callback checks for a cleared reference
     * first.
     */
    public static class MyWebChromeClient extends WebChromeClient {
        /**
         * Reset to false each time a chooser opens and set to true when a gallery result arrives.
         * The dialog listener reads it to decide whether the page still needs a null answer.
         */
        public  boolean onShowFileChooserTTag = false;
     SoftReference<WebFragment> fragmentRef;

        public MyWebChromeClient(WebFragment webFragment) {
            fragmentRef = new SoftReference<WebFragment>(webFragment);
        }

        @Override
        @RequiresApi(api = 26)
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (fragmentRef.get() != null) {
                return BitmapFactory.decodeResource(fragmentRef.get().getResources(),
                        R.mipmap.iv_wash_call_manager_logo);
            }
            return null;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            WebFragment fragment = fragmentRef.get();
            if (fragment != null && getHostActivity(fragment) instanceof WebActivity && isToolbarShown(fragment)) {
                ((WebActivity) getHostActivity(fragment)).thisSetTitle(title);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            final String fOrigin = origin;
            final GeolocationPermissions.Callback fCallback = callback;
            WebFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                fCallback.invoke(fOrigin, false, false);
                return;
            }
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fOrigin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fCallback.invoke(fOrigin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fCallback.invoke(fOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            fCallback.invoke(fOrigin, false, false);
                        }
                    })
                    .show();
    }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            onShowFileChooserTTag=false;
            if (fragmentRef.get()!=null) {
                setUploadCallbackAndroid5Of(fragmentRef.get(),filePathCallback);
                fragmentRef.get().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // Because the dialog is cached, the listener built here is reused. It
                            // reads the fragment's current callback instead of this call's
                            // parameter, so later choosers are still answered.
                            if (fragmentRef.get().optionDialog==null) {
                                fragmentRef.get().optionDialog = ShowPopDialog.
                                        showOptionDialogOfPicReturn((BaseActivity) fragmentRef.get().
                                                getActivity(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A gallery result has not arrived, so the pending
                                        // callback is released with null; without this the page
                                        // would wait on an answer that never comes.
                                        if (!onShowFileChooserTTag) {
                                        try {
                                            if (getUploadCallbackAndroid5(fragmentRef.get())!=null)
                                                getUploadCallbackAndroid5(fragmentRef.get()).onReceiveValue(null);
                                        } catch (Exception e) {
                                            LogUtil.I(getTag(fragmentRef.get()),"error    e="+e.toString());
                                            e.printStackTrace();
                                        }
                                    }
                                    }
                                });
                            } else {
                                fragmentRef.get().optionDialog.show();
                            }

                    }
                });
            }
            return true;
        }

        /**
         * Single-Uri entry point. The callback is kept in mUploadMessage and answered under
         * FILECHOOSER_RESULTCODE in onActivityResult; the chooser only offers openable images.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (fragmentRef.get()!=null) {
                setUploadMessageOf(fragmentRef.get(),uploadMsg);
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                getHostActivity(fragmentRef.get()).startActivityForResult(Intent.createChooser(i,"请上传图片"), FILECHOOSER_RESULTCODE
                );
            }
        }

        /**
         * The shorter overloads forward with nulls, so all three reach the same handling.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, null, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }
    }
    @Override
    public WebView getWebView() {
        return mWebView;
    }



    @Override
    public IPresenter bindPresenter() {
        // The presenter is kept in a field because initData calls it directly for the detail
        // request.
        webPresenter= new WebPresenter();
        return webPresenter;
    }

    @Override
    public void initData() {
        LogUtil.I(TAG,"WebFragment__"+"initData");
        initd();
        // Both ids come from the same "messageId" key. A supplied message id therefore takes the
        // detail path, and the request uses id_message with type 2.
        if (id!=null&&id_message!=null){
            if (id == null) {
                messageID = id;
                type = 1;
            } else {
                messageID=id_message;
                type = 2;
            }
            webPresenter.getHaiLiClassRoomDetatil(messageID, type, new BaseNetWorkInterface<BaseData<ClassRoomDetailBeen>>() {
                @Override
                public void success(BaseData<ClassRoomDetailBeen> datas) {
                    // Only the success code renders anything; other codes, and the empty failed
                    // callback, leave the WebView unchanged.
                    if (NetworkResultCode.SUCCESS_NETWORK.equals(datas.getRetCode())){
                        // MessageFormat fills the template positionally, so the order title, date,
                        // synopsis must match {0}, {1}, {2}.
                        String html = MessageFormat.format(htmlTemplate,datas.getData().getTittle(),
                              datas.getData().getCreatedDate(),datas.getData().getSynopsis());

                        // The inline script sets the root font size to a tenth of the screen
                        // width, so rem units scale with the device. On a 360px screen one rem is
                        // 36px, text at 0.4rem is 14.4px, and content at 8.3rem is about 299px
                        // wide.
                        webViewOf(WebFragment.this).loadDataWithBaseURL(null,
            "<!DOCTYPE html> <html> <head lang=\"en\"> <meta http-equiv=\"Content-Type\" " +
                                "content=\"text/html; charset=utf-8\"> <meta name=\"viewport\" " +
                                "content=\"width=device-width,height=device-height,user-scalable=no," +
 "initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,target-densitydpi=device-dpi\"/> " +
                                "<title></title>" +
            "<script> document.getElementsByTagName(\"html\")[0].style.fontSize=window.screen.width/10+\"px\";</script> " +
          "<style>input,textarea{margin:0;padding:0;border:none; outline:none;}" +
                                "textarea{resize:none; overflow:auto;}em{ font-style:normal;} " +

                                "ul{margin:0;padding:0; list-style:none;} " +

            "h1,p,h2,h3{margin:0; font-weight:normal;} " +

                                "a,input{-webkit - tap - highlight - color:rgba(255, 0, 0,0);margin: 0;padding: 0;} " +

           "img{ border:none; vertical-align:middle;} body{margin:0;position:relative; line-height:0.56rem;font-size:0.4rem;text-align:left;} " +

           "p,div{margin:0.2rem auto 0;font-size:0.4rem;color: #666;line-height:0.56rem;width: 8.3rem;} " +

          "a{font-size:0.4rem;color: #3270ef;text-decoration: none} img{margin:0.2rem auto;display: block;width: 8.3rem;}</style>" +
                                "</head><body> "+html+"\n"+datas.getData().getContext()+"</body></html>","text/html", "utf-8",null);

                    }
                }

                @Override
                public void failed(Exception e) {

                }
            });
        }else {
            // Without a message id, the fragment shows the argument URL directly.
            mWebView.loadUrl(url+"");
        }

    }

    @Override
    public void initView(LayoutInflater inflater) {
        // The activity is cached here because the nested clients and showToolBar read it through
        // getHostActivity and the activity field.
        activity = getActivity();
        mWebView = (WebView) findViewById(R.id.wv_webview);
        arguments = getArguments();
        if (arguments!=null) {
             // Both id fields read the same key; thisUrl starts equal to url, so the first
             // urlChange reports the argument URL as the old one.
             id = arguments.getString("messageId");
             id_message = arguments.getString("messageId");
             thisUrl=url = arguments.getString("url_file");
            }
    }
    /**
     * Last URL seen by the string overload of shouldOverrideUrlLoading; it is passed to
     * webViewListener as the previous URL on each navigation.
     */
    public String thisUrl= "";
    @SuppressLint("JavascriptInterface")
    public void initd() {
        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later an HTTPS page may also load HTTP resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.supportMultipleWindows();
        webSettings.setDatabaseEnabled(true);
        //5.设置保存地理位置
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //8.设置Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // 支持使用地理位置
        webSettings.setGeolocationDatabasePath(activity.getDir("database", 0).getPath());
        // 设置缓存方式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setNeedInitialFocus(true);

       // 设置默认解码
        webSettings.setDefaultTextEncodingName("utf-8");

        chromeClient =new MyWebChromeClient(this);
        // The interface is created once, so repeated initd calls from setData reuse the same
        // instance; page scripts reach it as window.Android.
        if (null == jsInterface) {
            jsInterface = new JavaScriptinterface(this);
        }
        mWebView.addJavascriptInterface(jsInterface, "Android");

        final WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (getHostActivity(WebFragment.this) instanceof WebActivity &&isToolbarShown(WebFragment.this)) {
                    ((WebActivity)getHostActivity(WebFragment.this)).
                            thisSetTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
            //获取网站的icon网站的小图标
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {

            }

            @Override
            public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
                return true;
            }

            @Override
            public void onCloseWindow(WebView webView) {

            }

            //处理js警告框
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return true;
            }
            //处理js确认框
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return true;
            }
            //处理js输入框
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                return true;
            }

        };
        mWebView.setWebChromeClient(webChromeClient);
        // Only the last WebViewClient set is used, and this is the only one installed.
        final WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, final String url) {
                // The listener gets the old and new URL before thisUrl is overwritten.
                if (webViewListener!=null){
                    webViewListener.urlChange(thisUrl,url);
                }
                thisUrl=url;
                LogUtil.I(getTag(WebFragment.this),"1shouldOverrideUrlLoading===" + url);
                // tel: links open the dialer rather than loading in the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // 判断Scheme
                else if (url.startsWith("http") || url.startsWith("https")) {
                    // 当url_file以http或者https开头时执行URL操作
                } else { // 否则交给系统 app 处理
                    // Any scheme other than http goes to whatever app can view it; when none
                    // exists the error is logged and the WebView still skips the load.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        getHostActivity(WebFragment.this).startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtil.I(getTag(WebFragment.this),"no activity for url=" + url);
                    }
                    return true;
                }

                // Web URLs are offered to the Alipay SDK first. When it takes the URL it returns
                // true, and the result callback later loads the returned URL on the UI thread, but
                // only when that URL is non-empty.
                PayTask task = new PayTask(getHostActivity(WebFragment.this));

                boolean flag = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            getHostActivity(WebFragment.this).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(url);
                                }
                            });
                        }
                    }
                });

                if (flag) {
                    return true;
                }
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                thisUrl=getUrlOf(WebFragment.this);
                LogUtil.I(getTag(WebFragment.this),"2shouldOverrideUrlLoading===" + getUrlOf(WebFragment.this));
                try {
                    String url = request.getUrl().toString();
                    if (url.startsWith("tel:")){
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                }
                return super.shouldOverrideUrlLoading(view, request);

            }
            @Override
            public void onScaleChanged(WebView webView, float oldScale, float newScale) {
                super.onScaleChanged(webView, oldScale, newScale);
                webViewOf(WebFragment.this).requestFocus();
                webViewOf(WebFragment.this).requestFocusFromTouch();
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                LogUtil.I(getTag(WebFragment.this),"shouldOverrideKeyEvent");
                return super.shouldOverrideKeyEvent(view, event);
            }
        };
        mWebView.setWebViewClient(webViewClient);

        // Installed after the inline client, so title updates, geolocation prompts and file
        // choosers go through MyWebChromeClient.
        mWebView.setWebChromeClient(chromeClient);

    }


    /**
     * Static accessors like this let the static MyWebChromeClient reach private fragment fields.
     */
    static String getTag(WebFragment webFragment) {
        return  webFragment.TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.I(TAG,"Webview   onActivityResult requestCode="+requestCode+"  resultCode="+resultCode);
        Uri result = null;
        // The request code decides which pending callback or listener gets the result.
        switch (requestCode) {
            case BitmapUtils.REQUEST_CAMERA:
                // Camera and re-camera results go to the crop helper with this fragment as
                // handler; the CropHandler methods below pass a crop outcome on to the pending
                // file callback.
                BitmapUtils.getCropHelperInstance().sethandleResultListerner(this,requestCode, resultCode, data);
                break;

            case BitmapUtils.REQUEST_GALLERY:
                fileChosen = true;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                // Marks the chooser as answered so the option dialog's listener does not also send
                // null.
                chromeClient.onShowFileChooserTTag=true;
                LogUtil.I(TAG,"uri="+result);
                try {
                    // A picked image is sent as a one-element array, and a cancel as an empty
                    // array. The catch also absorbs a missing callback.
                    if (result!=null)
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    else
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }catch (Exception e){}
                break;

            case BitmapUtils.RE_CAMERA:
                BitmapUtils.getCropHelperInstance().sethandleResultListerner(this,requestCode, resultCode, data);
                break;

            case FILECHOOSER_RESULTCODE:
                if (mUploadMessage == null)
                    break;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                mUploadMessage.onReceiveValue(result);
                // Cleared so this callback is answered only once.
                mUploadMessage = null;
                break;

            case AppPermissions.REQUEST_APPLICATION_DETAILS:
                try {
                    // Coming back from the app settings screen releases the pending chooser with
                    // no files.
                    mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                }catch (Exception e){}
                break;

            case SCAN_PAGE_REQUEST_CODE:
            case ApiConstant.ADD_ACCOUNT_NUMBER_REQUEST_CODE_JS:
                // Scan and add-account results go to the listener registered through
                // setCallBackManager.
                if (activityResultListener != null)
                    activityResultListener.onActivityResult(requestCode,resultCode,data);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destory web view...
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onPhotoCroppedFile( Uri uri, int flag) {
        LogUtil.I(TAG,"uri="+uri);
        if (mUploadMessageForAndroid5 != null) {
            LogUtil.I(TAG,"onReceiveValue");
            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
        }
    }

    @Override
    public void onCropCancel() {
        LogUtil.I(TAG,"onCropCancel");
        try {
            if (mUploadMessageForAndroid5!=null)
                mUploadMessageForAndroid5.onReceiveValue(null);
        }catch (Exception e){
            LogUtil.I(TAG,"error    e="+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onCropFailed(String message) {
        LogUtil.I(TAG,"onCropFailed");
        try {
            if (mUploadMessageForAndroid5!=null)
                mUploadMessageForAndroid5.onReceiveValue(null);
        }catch (Exception e){
            LogUtil.I(TAG,"error    e="+e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == SCAN_PAGE_REQUEST_CODE) {
            LogUtil.I(TAG,"onRequestPermissionsResult   requestCode="+requestCode);
            if (activityResultListener != null && activityResultListener instanceof PageCallbackListener) {
                ((PageCallbackListener) activityResultListener).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private boolean fileChosen = false;
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.I(TAG,"onResume");
    }

    @Override
    public void isReceiveBrodcastAfterLogin(boolean isReceiveBrodcastAfterLogin) {

    }

    @Override
    public void setCallBackManager(IActivityResult activityResultListener) {
        this.activityResultListener=activityResultListener;
    }

    /**
     * Replaces the ids and URL from a new bundle and runs initData again. This reconfigures the
     * WebView and repeats either the detail request or the URL load.
     */
    public void setData(Bundle bundle) {
        LogUtil.I(TAG,"WebFragment__"+"setData");
        if (bundle != null) {
            this.id =bundle.getString("messageId");
            this.id_message =bundle.getString("messageId");
            this.url =bundle.getString("url_file");
        }
        arguments = getArguments();
        initData();
    }

    @Override
    public void onClick(View view) {

    }

    public void setWebViewChangeListener(WebViewChangeListener webViewListener) {
     this.webViewListener=webViewListener;
    }


    static ValueCallback getUploadCallbackAndroid5(WebFragment webFragment) {
        return webFragment.mUploadMessageForAndroid5;
    }

    private boolean isShowToolbar=true;
    private boolean isReturn = false;

    /**
     * Stores the flag that the chrome clients check before forwarding titles, and also switches
     * the WebActivity toolbar directly.
     */
    @Override
    public void showToolBar(boolean b) {
        isShowToolbar=b;
        if (activity instanceof WebActivity ){
            if (b)
            ((WebActivity) activity).getToolbar().setVisibility(View.VISIBLE);
            else
                ((WebActivity) activity).getToolbar().setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getContext() {
        return activity;
    }


    static WebView webViewOf(WebFragment webFragment) {
        return webFragment.mWebView;
    }
    static String getUrlOf(WebFragment webFragment) {
        return webFragment.url;
    }
    static Activity getHostActivity(WebFragment webFragment) {
        return  webFragment.activity;
    }
    static boolean isToolbarShown(WebFragment webFragment) {
        return webFragment.isShowToolbar;
    }
    /**
     * Raw ValueCallback types let the nested client store the typed callbacks it receives.
     */
    static void setUploadCallbackAndroid5Of(WebFragment webFragment,ValueCallback callback) {
         webFragment.mUploadMessageForAndroid5=callback;
    }
    static void setUploadMessageOf(WebFragment webFragment, ValueCallback uploadMsg) {
         webFragment.mUploadMessage=uploadMsg;
    }
}
