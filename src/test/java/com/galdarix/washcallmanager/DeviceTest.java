package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.device.SelectDeviceTypeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfVerifyDeviceCodeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SearchingDeviceResultActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryEquipmentManagementActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.WasherDeviceDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Devices: list, details and commands, binding, editing, batch work, cleaning and the monitor. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestBase {

    static LaundryEquipmentManagementActivity openDevices() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "设备管理");
        LaundryEquipmentManagementActivity list = next(main, LaundryEquipmentManagementActivity.class);
        waitFor(() -> texts(list).contains("#   1号洗鞋机"));
        return list;
    }

    /** A finger tap (down, up) on the device row that shows the text; rows open on touch, not click. */
    static void touchRow(View root, String text) {
        View v = first(root, text);
        while (v.getId() != R.id.lly_content) v = (View) v.getParent();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    static View first(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the icon in a toolbar slot (R.id.lly_right_view: search, R.id.lly_right_view_tow: more). */
    static void toolbarIcon(android.app.Activity a, int slot) {
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.toolbar_title).getParent();
        ((ViewGroup) bar.findViewById(slot)).getChildAt(0).performClick();
        idle();
    }

    /** Builds the activity the given one started for a result; deliver() hands its result back. */
    static <T extends android.app.Activity> T openForResult(android.app.Activity from, Class<T> c) {
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(c.getName(), r.intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        T a = org.robolectric.Robolectric.buildActivity(c, r.intent).setup().get();
        idle();
        a.getIntent().putExtra("_requestCode", r.requestCode);
        return a;
    }

    static void deliver(android.app.Activity from, android.app.Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    static WasherDeviceDetailsActivity details(LaundryEquipmentManagementActivity list, String name) {
        touchRow(list.getWindow().getDecorView(), "#   " + name);
        WasherDeviceDetailsActivity d = next(list, WasherDeviceDetailsActivity.class);
        waitFor(() -> texts(d).contains(name));
        return d;
    }

    static List<JsonObject> commands(AppTestBase t, String name) {
        return t.server.deviceCommands().stream().filter(c -> name.equals(c.get("command").getAsString())).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void listShowsDevicesWithCountsByState() {
        LaundryEquipmentManagementActivity list = openDevices();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(List.of("全部(5)", "运行(1)", "空闲(2)", "故障(1)", "掉线(1)")));
    }

    @Test
    public void detailsShowModesAndPricesAndCleanIsRecorded() {
        WasherDeviceDetailsActivity d = details(openDevices(), "1号洗衣机");
        List<String> shown = texts(d);
        assertTrue(shown.toString(), shown.containsAll(List.of("海淀大学1号楼洗衣房", "860000000000101", "标准洗", "4.00", "快速洗", "3.00", "开启")));
        clickText(d.getWindow().getDecorView(), "强启");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View modes = popup();
        tapEntry(modes, "桶自洁");
        click(modes, R.id.tv_commit);
        waitFor(() -> !commands(this, "clean").isEmpty());
        assertEquals("860000000000101", commands(this, "clean").get(0).get("deviceCode").getAsString());
    }

    @Test
    public void resetOfRunningDeviceIsRecorded() {
        WasherDeviceDetailsActivity d = details(openDevices(), "2号洗衣机");
        clickText(d.getWindow().getDecorView(), "复位");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !commands(this, "reset").isEmpty());
        assertEquals("860000000000102", commands(this, "reset").get(0).get("deviceCode").getAsString());
    }
    static void tapRow(View root, String text) {
        View v = first(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    @Test
    public void searchByCodeListsOnlyThatDevice() {
        LaundryEquipmentManagementActivity list = openDevices();
        toolbarIcon(list, R.id.lly_right_view);
        SearchingDeviceResultActivity search = next(list, SearchingDeviceResultActivity.class);
        ((EditText) search.findViewById(R.id.et_search_class)).setText("860000000000104");
        click(search.getWindow().getDecorView(), R.id.iv_search);
        LaundryEquipmentManagementActivity found = next(search, LaundryEquipmentManagementActivity.class);
        waitFor(() -> texts(found).contains("#   1号洗鞋机"));
        assertFalse(texts(found).contains("#   1号洗衣机"));
    }

    /** Fills the add-device form as a user does: serial marked damaged, code, name, type, laundry, number, scanned QR code. */
    static AddDeviceDeviceInfoActivity fillForm(String code) {
        MainActivity main = LoginTest.logIn();
        openModule(main, "绑定设备");
        AddDeviceDeviceInfoActivity add = next(main, AddDeviceDeviceInfoActivity.class);
        View root = add.getWindow().getDecorView();
        click(root, R.id.tv_serial_qr_bad);
        clickText(latestDialog().getWindow().getDecorView(), "二维码损坏");
        ((EditText) add.findViewById(R.id.tv_device_id_number)).setText(code);
        ((EditText) add.findViewById(R.id.et_device_name)).setText("4号洗衣机");
        click(root, R.id.tv_device_type);
        try { waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null); } finally { System.out.println("DBG " + texts(add) + " " + ShadowToast.getTextOfLatestToast() + " " + shadowOf(add).peekNextStartedActivity() + " " + (latestDialog() == null ? "" : latestDialog().isShowing() + texts(latestDialog().getWindow().getDecorView()).toString())); }
        SelectDeviceTypeActivity type = openForResult(add, SelectDeviceTypeActivity.class);
        tapRow(type.getWindow().getDecorView(), "8公斤波轮洗衣机");
        clickText(type.getWindow().getDecorView(), "保存");
        deliver(add, type);
        click(root, R.id.rly_device_for_laundry);
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && texts(latestDialog().getWindow().getDecorView()).contains("洗衣点"));
        View picker = latestDialog().getWindow().getDecorView();
        clickText(picker, "确定");
        ((EditText) add.findViewById(R.id.et_device_floor)).setText("1");
        ((EditText) add.findViewById(R.id.et_device_number)).setText("4");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(root, R.id.et_device_qr_code);
        Activity scan = openForResult(add, CaptureActivity.class);
        shadowOf(add).receiveResult(scan.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("barCode", "QR0202").putExtra("barCodeUrl", "http://127.0.0.1/qr/QR0202"));
        idle();
        return add;
    }

    @Test
    public void bindNewDeviceWithScreenCodeListsIt() {
        AddDeviceDeviceInfoActivity add = fillForm("860000000000202");
        clickText(add.getWindow().getDecorView(), "下一步");
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        AddDeviceOfVerifyDeviceCodeActivity verify = next(add, AddDeviceOfVerifyDeviceCodeActivity.class);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.et_code)).setText(server.lastCode("860000000000202"));
        click(verify.getWindow().getDecorView(), R.id.tv_to_verify_device);
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
        LaundryEquipmentManagementActivity list = next(verify, LaundryEquipmentManagementActivity.class);
        waitFor(() -> texts(list).contains("#   4号洗衣机"));
        JsonObject d = server.store().t("devices").get(0);
        assertEquals("860000000000202", d.get("deviceCode").getAsString());
        assertEquals("QR0202", d.get("qrCode").getAsString());
        assertEquals("01F-U04", d.get("deviceNo").getAsString());
    }

    @Test
    public void unknownDeviceCodeShowsMessage() {
        AddDeviceDeviceInfoActivity add = fillForm("860000000009999");
        clickText(add.getWindow().getDecorView(), "下一步");
        waitFor(() -> texts(latestDialog().getWindow().getDecorView()).contains("设备识别码不存在，请联系客服"));
    }

    @Test
    public void unbindFromDetailsRemovesDevice() {
        WasherDeviceDetailsActivity d = details(openDevices(), "3号洗衣机");
        clickText(d.getWindow().getDecorView(), "解绑设备");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> d.isFinishing());
        assertEquals("机器解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().byId("devices", 5));
    }
}
