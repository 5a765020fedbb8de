/*
 * Hosts a WebFragment that shows a URL passed in through intent extras, with the stored token
 * appended as a query parameter. Both static starters put the title and URL under "title" and
 * "url_file". initView reads these extras, builds the fragment's arguments and adds the fragment
 * into R.id.fly only once. Back presses go through onPageBack, which walks the WebView history or
 * runs a script back command, and closes the page at the first or blank URL. Activity results and
 * permission results are passed on to the fragment.
 */
package com.galdarix.washcallmanager.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.galdarix.washcallmanager.R;
import com.galdarix.washcallmanager.mvp.base.BaseActivity;
import com.galdarix.washcallmanager.mvp.interfaces.WebViewChangeListener;
import com.galdarix.washcallmanager.mvp.modle.enum_package.UmengBuriedPoint;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.umeng.UmengUtil;
import com.galdarix.washcallmanager.mvp.modle.utils.LogUtil;
import com.galdarix.washcallmanager.mvp.presenter.management.WebPresenter;
import com.galdarix.washcallmanager.mvp.view.fragment.WebFragment;
import com.galdarix.washcallmanager.mvp_api.presenter.IPresenter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseActivity {

    Toolbar toolbar; //标题栏

    WebFragment webFragment;

    MyWebViewChangeListener webViewChangeListener;

    private String TAG = "WebF";

    /**
     * Starts as the URL extra without the token. onPageBack replaces it with the oldest history
     * entry, which is the URL treated as "home" for closing.
     */
    private String firstUrl = "";
    private final String NULL_URL = "about:blank";//空网页的地址
    private WebPresenter webPresenter;
    public static void startWebActivity(BaseActivity activity, String title, String url) {

        // The activity is still strongly held by the parameter, so get() returns it here.
        SoftReference<BaseActivity> weak = new SoftReference<BaseActivity>(activity);
        Intent intent = new Intent(weak.get(), WebActivity.class);
        intent.putExtra("title", "" + title);
        intent.putExtra("url_file", "" + url);
        activity.startActivity(intent);
    }

    public static void startWebActivity(Context context, boolean activityCreateFirstStart, String title, String url) {

        Intent intent = new Intent(context, WebActivity.class);
        // NEW_TASK lets a non-activity context start this page. CLEAR_TOP reuses an existing
        // WebActivity in the task instead of stacking another one.
        if (activityCreateFirstStart) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("title", "" + title);
        intent.putExtra("url_file", "" + url);
        context.startActivity(intent);
    }
    private final String BACK_COMMAND = "javascript:window.history.back(-1)";


    public void setUrl() {
    }


    Intent intent;

    @Override
    public IPresenter bindPresenter() {
        webPresenter = new WebPresenter();

        return webPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Toolbar getToolbar() {

        return toolbar;
    }
    /**
     * Appends the token as tokenid, using "&" if the URL already has a query. For example,
     * "a/b?x=1" becomes "a/b?x=1&tokenid=T" and "a/b" becomes "a/b?tokenid=T". A null or empty
     * URL, or an empty token, returns the URL unchanged.
     */
    public String getUrl(String url){
        if(!TextUtils.isEmpty(url)){
            String c="?";
            if(url.contains("?")){
                c="&";
            }
            if(!TextUtils.isEmpty(SPUserUtil.getToken(this))){
                url+=c+"tokenid="+SPUserUtil.getToken(this);
            }
        }
        return url;
    }
    @Override
    public void initView(LayoutInflater inflater) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        intent = getIntent();
        String pushMessageId = intent.getStringExtra("messageId"); //消息跳转
        String messageId = intent.getStringExtra("messageId"); //消息跳转
        String title = intent.getStringExtra("title");
        firstUrl = intent.getStringExtra("url_file");
        String url = getUrl(firstUrl);
        // Logs the URL as received, before the token is added.
        LogUtil.I(TAG, "webactivity.url="+firstUrl);
        Bundle bundle = new Bundle();
        // The fragment gets the URL with the token, while firstUrl keeps the URL without it.
        bundle.putString("url_file", url);

        bundle.putString("title", title);

        bundle.putString("messageId", pushMessageId);

        bundle.putString("messageId", messageId);

        // Adds the fragment only if none exists yet. An exception is reported as a Umeng event
        // carrying the exception text instead of being thrown.
        try {
            if (webFragment == null) {
                webFragment = WebFragment.getInstent(bundle);
                webViewChangeListener = new MyWebViewChangeListener(this);
                webFragment.setWebViewChangeListener(webViewChangeListener);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fly, webFragment);
                fragmentTransaction.show(webFragment);
                fragmentTransaction.commit();
            }
        } catch (Exception e) {
            Map<String, Object> map = new HashMap<>();
            map.put("Page_WebActivity", e.toString());
            UmengUtil.statisticsClickTrigger(UmengBuriedPoint.LINE_CHART.getId_(), map);
        }

        setToolbarTitleWithView(title, 1, null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null)
            webFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当activity返回，webview可以返回
     */
    @Override
    public boolean onPageBack() {
        // Refreshes firstUrl from history entry 0, then compares it with the current URL. If the
        // page differs from both firstUrl and about:blank, it goes back, using goBack when WebView
        // history allows it and the script history-back command otherwise. If the page is the
        // first or blank page, it finishes the activity. It returns true whenever a fragment
        // WebView exists. It returns false when there is none, which leaves the back press
        // unhandled here.
        if (webFragment != null && webFragment.getWebView() != null) {
            WebBackForwardList webBackForwardList = webFragment.getWebView().copyBackForwardList();
            if (webBackForwardList.getSize() > 0) {
                firstUrl = webBackForwardList.getItemAtIndex(0).getUrl();
            }
            String url = webFragment.getWebView().getUrl();
            if (webFragment.getWebView().canGoBack()) {
                if (url != null && !url.equals(firstUrl) && !url.equals(NULL_URL)) {
                    webFragment.getWebView().goBack();
                } else finish();
                return true;
            } else {
                if (url != null && !url.equals(firstUrl) && !url.equals(NULL_URL))
                    webFragment.getWebView().loadUrl(BACK_COMMAND);
                else finish();
                return true;
            }
        } else {
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webFragment != null)
            webFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Ignores a null title, an empty title and "about:blank", so a blank page never replaces the
     * current toolbar title.
     */
    public void thisSetTitle(String title) {
        if (title != null && !"".equals(title)) {
            if (title.equals(NULL_URL)) return;
        } else {
            return;
        }
        if ("".equals(title))
            title = "";
        setToolbarTitleWithView(title, 1, null);
    }

    /**
     * Keeps the activity only through a SoftReference. Both callbacks are empty, so URL changes
     * and key events reported by the fragment have no effect here.
     */
    public static class MyWebViewChangeListener implements WebViewChangeListener {
        SoftReference<WebActivity> activityRef;

        public MyWebViewChangeListener(WebActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void webKeyEvent(String url, KeyEvent event) {

        }

        @Override
        public void urlChange(String url, String title) {

        }


    }
}
