/*
 * Robolectric tests of the web modules and their JS bridge, Umeng push handling, the splash ad and
 * the debug settings screen. Web tests open a tile and reach the WebActivity. They then call the
 * JavascriptInterface registered as "Android" directly, as page script would, and read what the
 * app evaluates back into the WebView. Push tests register a PushAgent, then deliver or click
 * UMessage payloads built here and check the notifications and the started activities. The ad and
 * debug tests seed the test server, through its store or over HTTP, and then check what the
 * screens show and what they write back to the server.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.galdarix.washcallmanager.mvp.modle.js.interfaces.JavaScriptinterface;
import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.presenter.pushreceiver.UmengNotifyClickPushActivity;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.SplashActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.debug.APPSettingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.AddOrUpdataAccountActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Web modules and their JS bridge, push messages, the splash ad and the debug settings. */
@RunWith(RobolectricTestRunner.class)
public class WebPushTest extends AppTestBase {

    // ------------------------------------------------------------ web modules

    private WebActivity openWeb(String tile) {
        MainActivity main = LoginTest.logIn();
        openModule(main, tile);
        return next(main, WebActivity.class);
    }

    private static WebView webView(Activity a) {
        // The WebView that each web module loads its page into.
        return a.findViewById(R.id.wv_webview);
    }

    private static JavaScriptinterface js(Activity a) {
        // Fetches the interface object the activity added to its WebView under the name "Android".
        // Its methods are what page script reaches as window.Android.
        return (JavaScriptinterface) shadowOf(webView(a)).getJavascriptInterface("Android");
    }

    @Test
    public void repairTileOpensTheServedPageWithTheLoginToken() throws Exception {
        WebActivity web = openWeb("设备报修");
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        // The page is the server's repair page, with the logged-in user's token added as tokenid.
        assertEquals(server.getUrl() + "/web/repair.html?tokenid=" + SPUserUtil.getToken(web), url);
        // Fetching the same URL over HTTP proves the server really serves that page.
        assertTrue(http("GET", url, null).contains("设备报修"));
    }

    @Test
    public void pageScriptReadsAppInfoKeepsValuesHidesTheBarGetsTheLocationAndGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and the enabled GPS provider let the bridge's location request produce an
        // answer in the test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WebActivity web = openWeb("意见反馈");
        JavaScriptinterface js = js(web);
        // The app info is a JSON string. The test expects the stored login token and the build's
        // version name in it.
        JsonObject info = JsonParser.parseString(js.getAppInfoOfJs().getAppInfo()).getAsJsonObject();
        assertEquals(SPUserUtil.getToken(web), info.get("tokenId").getAsString());
        assertEquals(BuildConfig.VERSION_NAME, info.get("versionName").getAsString());

        // Both calls take a JSON string. The value saved under "draft" must be returned as it was
        // saved.
        js.getAppSPUtilOfJS().save("{\"key\":\"draft\",\"value\":\"洗衣机漏水\"}");
        Object kept = js.getAppSPUtilOfJS().get("{\"key\":\"draft\"}");
        assertEquals("洗衣机漏水", kept);

        // "isShow":"0" must hide the activity's toolbar.
        js.getAppControl().showHideHead("{\"isShow\":\"0\"}");
        idle();
        assertEquals(View.GONE, web.getToolbar().getVisibility());

        Thread.sleep(1100); // a moment after the tap that opened the page: the bridge ignores quick repeats
        js.getAppControl().getLocation("{\"callBackMethodName\":\"onLocation\"}");
        // The answer comes back by evaluating "javascript:" followed by the callback named in the
        // request. The test waits for that call rather than a fixed time.
        waitFor(() -> String.valueOf(shadowOf(webView(web)).getLastEvaluatedJavascript()).startsWith("javascript:onLocation("));
        assertTrue(shadowOf(webView(web)).getLastEvaluatedJavascript().contains("latitude"));

        // "isClose":"1" must finish the activity.
        js.getAppControl().goBack("{\"isClose\":\"1\"}");
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageScriptOpensAnAppPageAndGetsTheScannedCodeBack() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebActivity web = openWeb("意见反馈");
        js(web).getAppControl().toPage("{\"pageUrl\":\"account/addAccount\"}");
        // A pageUrl path opens the matching app screen for a result.
        assertEquals(AddOrUpdataAccountActivity.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The scan request is made on its own thread, as a real WebView calls bridge methods off
        // the main thread. The capture screen is then looked for on the activity until it is
        // started.
        Thread page = new Thread(() -> js(web).getAppControl().getScan("{\"callBackMethodName\":\"onScan\"}"));
        page.start();
        page.join();
        Intent[] capture = new Intent[1];
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(web).getNextStartedActivityForResult();
            if (r != null && CaptureActivity.class.getName().equals(r.intent.getComponent().getClassName())) capture[0] = r.intent;
            return capture[0] != null;
        });
        // The scanned code is returned with the capture screen's RESULT_SCAN code and SCAN_RESULT
        // extra. It must then reach page script through the onScan callback.
        shadowOf(web).receiveResult(capture[0], CaptureActivity.RESULT_SCAN, new Intent().putExtra("SCAN_RESULT", "860000000000101"));
        idle();
        String answer = shadowOf(webView(web)).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("javascript:onScan(") && answer.contains("860000000000101"));
    }

    // ------------------------------------------------------------ push

    private PushAgent registeredPush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone-state permission and the flag set to false come before login. The agent's
        // registration id is non-empty only once registration has finished.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MyApplication.setSdkIsInitOfNeedDevicePrivacyInfo(false);
        LoginTest.logIn();
        PushAgent agent = PushAgent.getInstance(app);
        waitFor(() -> !agent.getRegistrationId().isEmpty());
        return agent;
    }

    private UMessage message(String typeId, String title) throws Exception {
        // The custom field is a JSON string, not a nested object. Its typeId picks what a click
        // opens, and its weburl is the page that is opened.
        JSONObject custom = new JSONObject().put("typeId", typeId).put("weburl", server.getUrl() + "/web/repair.html");
        // Each message has msg_id "m" plus its typeId, a notification body with a title and text,
        // and after_open set to "go_custom", so a click is handled by the custom field.
        return new UMessage(new JSONObject().put("msg_id", "m" + typeId).put("body", new JSONObject().put("builder_id", 1).put("title", title)
                .put("text", "请及时处理").put("after_open", "go_custom").put("custom", custom.toString())));
    }

    @Test
    public void repairPushShowsItsNotificationAndOpensThePage() throws Exception {
        PushAgent agent = registeredPush();
        Application app = RuntimeEnvironment.getApplication();
        UMessage repair = message("8", "设备有新的报修");
        // Delivery alone must post a notification with the message's title and must start no
        // activity.
        agent.deliver(repair);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(titles(nm).contains("设备有新的报修"));
        assertNull(shadowOf(app).getNextStartedActivity());
        agent.click(repair);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // A click on type 8 opens the web page, with the message's weburl passed as the "url_file"
        // extra.
        assertEquals(server.getUrl() + "/web/repair.html", opened.getStringExtra("url_file"));
    }

    @Test
    public void tappedNoticePushOpensTheMainScreenAndClearsItsNotification() throws Exception {
        PushAgent agent = registeredPush();
        Application app = RuntimeEnvironment.getApplication();
        UMessage notice = message("4", "首页通知");
        agent.deliver(notice);
        assertTrue(titles((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).contains("首页通知"));
        // Activities started earlier are cleared, so the next started one must come from the
        // click.
        shadowOf(app).clearNextStartedActivities();
        agent.click(notice);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notice opens MainActivity and must also remove its notification.
        assertTrue(!titles(nm).contains("首页通知"));

        agent.click(message("6", "课堂更新"));
        // The started intent is used to build a real MainActivity, which for type 6 must move its
        // pager to item 2 and change the title.
        MainActivity room = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) room.findViewById(R.id.vp_apphome)).getCurrentItem() == 2);
        assertEquals("课堂", ((android.widget.TextView) room.findViewById(R.id.toolbar_title)).getText().toString());

        // Opening through the click activity starts UmengNotifyClickPushActivity. Setting that
        // activity up must in turn start WebActivity for type 8.
        agent.openClickActivity(message("8", "设备有新的报修"));
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(UmengNotifyClickPushActivity.class.getName(), click.getComponent().getClassName());
        Robolectric.buildActivity(UmengNotifyClickPushActivity.class, click).setup();
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static java.util.List<String> titles(NotificationManager nm) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Notification titles can be null, so String.valueOf turns them into the text "null"
        // instead of failing.
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) out.add(String.valueOf(shadowOf(n).getContentTitle()));
        return out;
    }

    // ------------------------------------------------------------ splash ad

    private void storeAd(String picture) {
        // Stores one ad row in "focus". The test below expects its httpUrl to come back as the
        // server's help center URL, and the picture field is the only part the two ad tests
        // change.
        server.store().t("focus").add((JsonObject) JsonParser.parseString("{\"id\":1,\"place\":\"36\",\"type\":0,\"focusId\":\"9\",\"focusType\":\"1\","
                + "\"title\":\"帮助中心\",\"httpUrl\":\"{server}/web/helpCenter.html\",\"pictureURL\":\"" + picture + "\",\"remark\":\"10\",\"content\":\"\"}"));
    }

    @Test
    public void storedAdShowsWithCountdownAndItsTapOpensThePage() {
        storeAd("{server}/web/icon.png");
        // First-run state is set so the splash screen goes to the ad and login, not to first-run
        // screens.
        LoginTest.firstRunDone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup ad = splash.findViewById(R.id.fl_advertising);
        // the countdown runs on its own thread, beside the picture's download
        waitFor(() -> ad.getChildCount() == 1 && ad.getChildAt(0).hasOnClickListeners() && texts(splash).stream().anyMatch(t -> t.endsWith("秒")));
        ad.getChildAt(0).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getUrl() + "/web/helpCenter.html", page.getStringExtra("url_file"));
        // The tap must also record one ad click on the server, which is sent after the page opens.
        waitFor(() -> server.store().t("adClicks").size() == 1);

        // The skip button leads to the login screen.
        click(splash.getWindow().getDecorView(), R.id.tv_jump);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adWithoutPictureIsSkipped() {
        storeAd("");
        LoginTest.firstRunDone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With an empty picture, the splash screen moves on by itself and must add no ad view.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.fl_advertising)).getChildCount());
    }

    // ------------------------------------------------------------ debug settings

    private static final String OSS_FILE = "/laundry-config-bucket/appused/faultConfig/appErrorConfig.json";

    private APPSettingActivity debugSettings() {
        // Logs in as a second account through the login screen. The debug screen is opened only
        // after MainActivity has started.
        LoginActivity login = LoginTest.typeLogin(LoginTest.laterStart(), "13800000002", "Small2024");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        // nothing in the app opens this screen: a developer starts it directly
        return Robolectric.buildActivity(APPSettingActivity.class).setup().get();
    }

    @Test
    public void debugSettingsReadAndWriteTheFaultConfigOnTheLocalOss() throws Exception {
        // Seeds the config file with status "2" and a spare base URL. The screen must read both
        // back when it opens.
        http("PUT", server.getUrl() + OSS_FILE, "{\"status\":\"2\",\"baseurl\":\"http://127.0.0.1:9/spare\"}");
        APPSettingActivity settings = debugSettings();
        waitFor(() -> texts(settings).contains("http://127.0.0.1:9/spare"));
        // Status "2" is shown as the spare radio button being checked.
        assertTrue(((RadioButton) settings.findViewById(R.id.rb_spare)).isChecked());
        clickText(settings.getWindow().getDecorView(), "正常");
        clickText(settings.getWindow().getDecorView(), "备用服务");
        ((android.widget.EditText) settings.findViewById(R.id.et_url)).setText("");
        clickText(settings.getWindow().getDecorView(), "提交");
        assertEquals("请输入baseurl", ShadowToast.getTextOfLatestToast());
        assertTrue(http("GET", server.getUrl() + OSS_FILE, null).contains("http://127.0.0.1:9/spare"));

        // Choosing that option and submitting must write status "1" to the file, which is
        // confirmed by reading it back.
        clickText(settings.getWindow().getDecorView(), "小程序");
        clickText(settings.getWindow().getDecorView(), "提交");
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(http("GET", server.getUrl() + OSS_FILE, null).contains("\"status\":\"1\""));
    }

    @Test
    public void switchingEnvironmentAnnouncesTheRestart() throws Exception {
        APPSettingActivity settings = debugSettings();
        tapEntry(settings.getWindow().getDecorView(), "切换环境");
        clickText(latestDialog().getWindow().getDecorView(), "测试环境");
        // Choosing the test environment must store "0" as IS_ONLINE and restart from the splash
        // screen.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("即将重启"));
        assertEquals("0", SharedPreferencesUtil.getPreference(settings, SharedPreferencesUtil.APPConfig.APP_SP_CONFIGATION_FILE_NAME,
                SharedPreferencesUtil.APPConfig.IS_ONLINE));
        assertEquals(SplashActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Sends one request and returns the whole response body as UTF-8 text. A JSON body is written
     * only when one is given. A status of 400 or more makes getInputStream throw, which fails the
     * calling test.
     */
    private static String http(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
