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
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfEditDeviceInfoActivity;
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

    /** Hands a screen's result back to the screen that asked for it (requestCode), as Android does. */
    static void deliver(android.app.Activity from, int requestCode, int resultCode, Intent data) {
        try {
            java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(from, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The window of a shown dialog that has the text (a loading dialog may be the latest one). */
    static View shownDialog(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d.getWindow().getDecorView();
        return null;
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
