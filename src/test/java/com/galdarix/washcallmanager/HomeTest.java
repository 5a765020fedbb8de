/*
 * Robolectric tests that log in through LoginTest, drive the home tab, message centre, class room
 * search and QR scanner, and check what the screens show against the records in the server
 * fixture's store. Most tests read a baseline from the screen, change store records directly,
 * trigger a refresh or navigation, and then wait for the screen or the store to reflect the
 * change. Charts are read by capturing the text they paint, pull-to-refresh is a synthetic touch
 * drag, and the scanner's frame is a PNG whose path is passed through a system property that is
 * cleared after each test.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.galdarix.washcallmanager.mvp.modle.utils.QRCodeUtil;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.class_room.HuntClassRoomActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.class_room.HuntClassRoomResultListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.WasherDeviceDetailsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.message_room.MessageCenterListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.order.OrderManageActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The home tab (figures, pie, line chart, notice, shortcuts, refresh), message centre, class room and scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    /**
     * Clearing after every test stops a frame written by one scan test from reaching a scanner
     * opened by a later test in the same JVM.
     */
    @After
    public void clearScanImage() {
        System.clearProperty(CaptureActivity.SCAN_IMAGE_PROPERTY);
    }

    @Test
    public void homeShowsTodaysFiguresDevicePieChartAndNoticeAndPullReloadsThem() {
        // This record belongs to merchant 2 and is placed at the head of the notices, so the
        // expected maintenance notice is only shown if the home tab picks the logged-in merchant's
        // notice rather than the first one.
        JsonObject otherMerchantsNotice = new JsonObject();
        otherMerchantsNotice.addProperty("id", 2);
        otherMerchantsNotice.addProperty("merchantId", 2);
        otherMerchantsNotice.addProperty("context", "另一商户的通知");
        server.store().t("notices").add(0, otherMerchantsNotice);
        MainActivity main = LoginTest.logIn();
        // The figures, the pie and today's date on the chart load separately, so all three must be
        // present before the baseline is read.
        waitFor(() -> texts(main).contains("今日订单(笔)") && !pie(main).isEmpty() && texts(main).contains(LocalDate.now().toString()));
        List<String> shown = texts(main);
        // Baselines come from the screen rather than the seed data, so the later checks only
        // compare differences.
        double income = Double.parseDouble(valueOf(shown, "今日流水(元)"));
        int orders = Integer.parseInt(valueOf(shown, "今日订单(笔)"));
        int faults = pieCount(main, "故障");
        assertTrue(shown.contains("平台将于本周六凌晨2:00-4:00进行系统维护，期间设备可正常使用。"));
        // The chart label shows the order count as a double, e.g. 12 orders is shown as "订单：12.0",
        // hence the cast.
        assertTrue(shown.contains("订单：" + (double) orders));
        View chart = main.findViewById(R.id.lcv_linechart);
        assertTrue(drawn(chart).contains(day(6)));

        // A copy of an existing order keeps every field the screen reads. The new id, status
        // "104", a price of 6.50 and a time one second past today's midnight make it one more
        // order of today.
        JsonObject order = server.store().t("orders").get(0).deepCopy();
        order.addProperty("id", 900);
        order.addProperty("orderStatus", "104");
        order.addProperty("actualPrice", "6.50");
        order.addProperty("orderTime", LocalDate.now() + " 00:00:01");
        server.store().t("orders").add(order);
        // Only the first device not already in status "4" is changed; the break keeps the fault
        // slice growing by exactly one.
        for (JsonObject d : server.store().t("devices")) {
            if (!"4".equals(d.get("status").getAsString())) {
                d.addProperty("status", "4");
                break;
            }
        }
        pullDown(main.findViewById(R.id.prv_refresh));
        // Both the order count and the pie must change because they reload independently after the
        // pull.
        waitFor(() -> !valueOf(texts(main), "今日订单(笔)").equals(String.valueOf(orders)) && pieCount(main, "故障") != faults);
        // Two decimals as the tile shows them, e.g. 120.00 plus 6.5 gives "126.50".
        assertEquals(String.format("%.2f", income + 6.5), valueOf(texts(main), "今日流水(元)"));
        assertEquals(String.valueOf(orders + 1), valueOf(texts(main), "今日订单(笔)"));
        assertEquals(faults + 1, pieCount(main, "故障"));
        waitFor(() -> texts(main).contains("订单：" + (orders + 1.0)));

        // Choosing the shorter range in the chart fragment drops the six-days-ago label but keeps
        // the label from two days ago.
        click(main.findViewById(R.id.linechart_fragment), R.id.tv_time1);
        waitFor(() -> !drawn(chart).contains(day(6)));
        assertTrue(drawn(chart).contains(day(2)));
    }

    @Test
    public void repairNoticeIsPostedOnlyWhileADeviceIsFaulty() {
        LoginTest.logIn();
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The seed data has one faulty device, which gives one notification with a count of 1.
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
        assertEquals("您有1台设备故障待处理", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText().toString());

        // Every device in status "4" is set to "1"; a fresh MainActivity is then built, and it
        // must leave no notification behind.
        for (JsonObject d : server.store().t("devices")) if ("4".equals(d.get("status").getAsString())) d.addProperty("status", "1");
        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void shortcutTileOpensItsModule() {
        MainActivity main = LoginTest.logIn();
        // The shortcut grid fills in after login, so the tile must exist before it is tapped.
        waitFor(() -> texts(main.findViewById(R.id.mgv_model_shortcut)).contains("订单管理"));
        tapEntry(main.findViewById(R.id.mgv_model_shortcut), "订单管理");
        next(main, OrderManageActivity.class);
    }

    @Test
    public void openingAMessageMarksItReadAndClearsTheBadge() {
        MainActivity main = LoginTest.logIn();
        // The message_center_tow icon marks unread messages, and message_center marks the state
        // once all are read.
        waitFor(() -> showsIcon(titleView(main, 1), R.drawable.message_center_tow));
        titleView(main, 1).performClick();
        MessageCenterListActivity list = next(main, MessageCenterListActivity.class);
        // Message 2 is the unread one; its createdDate is the text that identifies its row in the
        // list.
        JsonObject unread = server.store().byId("messages", 2);
        String date = unread.get("createdDate").getAsString();
        waitFor(() -> texts(list).contains(date));
        tapEntry(list.findViewById(R.id.xlv_messsage), date);
        WebActivity page = next(list, WebActivity.class);
        assertTrue(texts(page).contains("设备故障提醒"));
        // The "_read" mark appears on the store record once the app reports the message as read,
        // which proves that opening it sent the request.
        waitFor(() -> unread.has("_read"));

        // The badge is only re-evaluated when the home tab refreshes.
        pullDown(main.findViewById(R.id.prv_refresh));
        waitFor(() -> showsIcon(titleView(main, 1), R.drawable.message_center));
    }

    @Test
    public void classRoomListsArticlesAndOpensOne() {
        MainActivity main = LoginTest.logIn();
        click(main.getWindow().getDecorView(), R.id.tv_class_room);
        View list = main.findViewById(R.id.xlv);
        waitFor(() -> texts(list).contains("三步完成设备绑定"));
        JsonObject article = server.store().byId("classRoom", 1);
        // A missing pv counts as 0; opening the article must raise it by exactly one.
        int views = article.has("pv") ? article.get("pv").getAsInt() : 0;
        tapEntry(list, "三步完成设备绑定");
        WebActivity page = next(main, WebActivity.class);
        assertTrue(texts(page).contains("如何绑定新设备"));
        waitFor(() -> article.has("pv") && article.get("pv").getAsInt() == views + 1);
    }

    @Test
    public void searchByTitleShowsMatchesAndIsKeptInHistory() {
        MainActivity main = LoginTest.logIn();
        click(main.getWindow().getDecorView(), R.id.tv_class_room);
        titleView(main, 0).performClick();
        HuntClassRoomActivity hunt = next(main, HuntClassRoomActivity.class);
        assertTrue(texts(hunt).contains("暂无搜索历史"));
        ((EditText) hunt.findViewById(R.id.et_search_class)).setText("清洁");
        click(hunt.getWindow().getDecorView(), R.id.iv_search);
        // Starting the result list happens asynchronously, so the intent must be queued before
        // next reads it.
        waitFor(() -> shadowOf(hunt).peekNextStartedActivity() != null);
        HuntClassRoomResultListActivity result = next(hunt, HuntClassRoomResultListActivity.class);
        waitFor(() -> texts(result).contains("桶自洁的时机与方法"));
        assertFalse(texts(result).contains("三步完成设备绑定"));

        // A new search screen opened from home must now list "清洁" in its history, and tapping that
        // entry runs the search again.
        titleView(main, 0).performClick();
        HuntClassRoomActivity again = next(main, HuntClassRoomActivity.class);
        assertFalse(texts(again).contains("暂无搜索历史"));
        tapEntry(again.findViewById(R.id.rv_history), "清洁");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, HuntClassRoomResultListActivity.class);
    }

    @Test
    public void searchWithoutMatchesSaysSoAndStays() {
        MainActivity main = LoginTest.logIn();
        click(main.getWindow().getDecorView(), R.id.tv_class_room);
        titleView(main, 0).performClick();
        HuntClassRoomActivity hunt = next(main, HuntClassRoomActivity.class);
        ((EditText) hunt.findViewById(R.id.et_search_class)).setText("没有这种课");
        click(hunt.getWindow().getDecorView(), R.id.iv_search);
        // A search without matches only shows a toast, starts nothing and keeps the search screen
        // open.
        waitFor(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(hunt).getNextStartedActivity());
        assertFalse(hunt.isFinishing());
    }

    @Test
    public void scanningADeviceQrCodeOpensThatDevicesPage() throws IOException {
        // The code encodes a link whose devid parameter is QR0101, which the app is expected to
        // pass on as the QR_CODE extra.
        scanImage(QRCodeUtil.Create2DCode("https://apphost.example/download/app/washcall/index.html?devid=QR0101", 300, 300));
        MainActivity main = LoginTest.logIn();
        CaptureActivity capture = openScanner(main);
        assertTrue(capture.isFinishing());
        // Robolectric does not deliver activity results by itself, so the scanner's result is
        // handed back to MainActivity here.
        shadowOf(main).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WasherDeviceDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("QR0101", opened.getStringExtra("QR_CODE"));
        WasherDeviceDetailsActivity d = org.robolectric.Robolectric.buildActivity(WasherDeviceDetailsActivity.class, opened).setup().get();
        waitFor(() -> texts(d).contains("1号洗衣机"));
        // Unbinding needs the dialog's confirmation; afterwards the page closes and device 1 is
        // gone from the store.
        clickText(d.getWindow().getDecorView(), "解绑设备");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(d::isFinishing);
        assertNull(server.store().byId("devices", 1));
    }

    @Test
    public void scanningAFrameWithoutCodeAsksToScanAgain() throws IOException {
        // A plain white frame contains no code, so the scanner must stay open and show its hint.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scanImage(blank);
        CaptureActivity capture = openScanner(LoginTest.logIn());
        assertFalse(capture.isFinishing());
        assertTrue(texts(capture).contains("未识别到二维码或条形码，请对准后重新扫描"));
    }

    // ------------------------------------------------------------------ helpers

    /** The camera's frame: a PNG in a temp file named by the scanner's setting. */
    private static void scanImage(Bitmap frame) throws IOException {
        // The temp file is removed when the JVM exits; only its absolute path is passed to the
        // scanner.
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument is ignored and the code's pixels survive
            // exactly.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(CaptureActivity.SCAN_IMAGE_PROPERTY, file.getAbsolutePath());
    }

    /** Camera allowed, the scan button in the home title. */
    private static CaptureActivity openScanner(MainActivity main) {
        // Camera permission is granted before the tap so the scanner's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        titleView(main, 0).performClick();
        return next(main, CaptureActivity.class);
    }

    /** The right-hand title buttons: on home 0 scan, 1 messages; on the class room 0 search. */
    private static View titleView(Activity main, int index) {
        // getChildAt returns null for an index outside the children, which makes the caller's
        // performClick fail.
        return ((ViewGroup) main.findViewById(R.id.lly_right_view)).getChildAt(index);
    }

    private static boolean showsIcon(View v, int drawable) {
        // Each getDrawable call returns a new Drawable, but drawables from the same resource share
        // a constant state, so that is what is compared; a view that is not an ImageView gives
        // false.
        return v instanceof ImageView && ((ImageView) v).getDrawable().getConstantState()
                == v.getContext().getDrawable(drawable).getConstantState();
    }

    /** The chart's label of the day so many days ago. */
    private static String day(int daysAgo) {
        // Formatted as "MM/dd" to match the chart's axis labels.
        return LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("MM/dd"));
    }

    /** A figure tile shows its number above its name. */
    private static String valueOf(List<String> shown, String name) {
        // Relies on each tile's number being the text just before its name; if the name is
        // missing, indexOf gives -1 and get(-2) throws.
        return shown.get(shown.indexOf(name) - 1);
    }

    private static List<String> pie(Activity main) {
        return drawn(main.findViewById(R.id.pc_devices));
    }

    /** The count on the pie's label of a state ("故障3"), 0 when the state has no slice. */
    private static int pieCount(Activity main, String state) {
        for (String s : pie(main)) {
            // For example "故障3" with state "故障" leaves "3" and returns 3; a label with that prefix
            // but a non-numeric rest throws NumberFormatException.
            if (s.startsWith(state)) return Integer.parseInt(s.substring(state.length()));
        }
        return 0;
    }

    /** The texts a view paints on the screen (charts draw theirs), once its animations ran. */
    private static List<String> drawn(View v) {
        // Running the main looper for three seconds lets chart animations finish, so the texts are
        // the final ones and not mid-animation values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<String> out = new ArrayList<>();
        // createBitmap rejects zero sizes, so a view not yet laid out still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        // Only this drawText overload is recorded; text drawn through the other overloads is not
        // captured.
        v.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }
        });
        return out;
    }

    /** A finger dragging the page down from its top and letting go. */
    private static void pullDown(View v) {
        // Every event shares the down time t, and each one is 50 ms after the previous.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // The drag starts 10 px below the top and ends 700 px down, far enough to pass a
        // pull-to-refresh threshold; the last move and the release are at the same point.
        float[] ys = {10, 60, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 50L * i, actions[i], x, ys[i], 0);
            v.dispatchTouchEvent(e);
            // Events from obtain are returned to the pool once dispatched.
            e.recycle();
        }
        // Idling lets the refresh triggered by the release run before the caller checks the
        // screen.
        idle();
    }
}
