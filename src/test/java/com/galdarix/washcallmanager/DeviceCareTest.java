/*
 * Covers device care: starting a clean from a device's details or from a swiped list row, the
 * clean reminder setting, replacing a device's module with a scanned code, and the device monitor
 * with its tabs, search and reload after a network failure. It reuses DeviceTest's static helpers
 * to open screens, locate the showing popup or dialog, and filter the device commands the test
 * server recorded. Tests often edit the server store before opening a screen, so that the screen
 * loads the changed data. Results are checked in store fields, merchant flags, clean records and
 * recorded commands.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galdarix.washcallmanager.DeviceTest.details;
import static com.galdarix.washcallmanager.DeviceTest.open;
import static com.galdarix.washcallmanager.DeviceTest.openDevices;
import static com.galdarix.washcallmanager.DeviceTest.pickFrom;
import static com.galdarix.washcallmanager.DeviceTest.popup;
import static com.galdarix.washcallmanager.DeviceTest.popupWith;
import static com.galdarix.washcallmanager.DeviceTest.commands;
import static com.galdarix.washcallmanager.DeviceTest.shownDialog;
import static com.galdarix.washcallmanager.DeviceTest.toolbarIcon;
import static com.galdarix.washcallmanager.DeviceTest.touchRow;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.modle.been.device.device_list_show.DeviceListShowBeen;
import com.galdarix.washcallmanager.mvp.base.SelectListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.DeviceMonitActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.HuntDeviceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.HuntDeviceResultActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.device.SelectDeviceTypeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfEditDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.CleanDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.ClearHistoryRecordActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.ClearSettingsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.LaundryEquipmentManagementActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.WasherDeviceDetailsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.update_module.ModuleUpdateActivity;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Device care: cleaning, module replacement and the device monitor. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCareTest extends AppTestBase {

    /**
     * Reads a stored field as a string from the row with this id in the given table. Gson returns
     * null for an absent member, so a missing field throws a NullPointerException here.
     */
    String field(String kind, int id, String name) {
        return server.store().byId(kind, id).get(name).getAsString();
    }

    static ClearHistoryRecordActivity cleanHistory(LaundryEquipmentManagementActivity list) {
        // The "more" toolbar slot opens a popup whose clean-record entry leads to the history
        // screen.
        toolbarIcon(list, R.id.lly_right_view_tow);
        clickText(popup(), "清洁记录");
        return next(list, ClearHistoryRecordActivity.class);
    }

    @Test
    public void cleanStartedFromDetailsIsInHistoryWithItsDetail() {
        // The records table is emptied so that the wait for exactly one record counts only the
        // clean started below.
        server.store().t("cleanRecords").clear();
        server.store().byId("devices", 1).addProperty("cleanState", 2); // waiting for a clean, like devices 4 and 5
        LaundryEquipmentManagementActivity list = openDevices();
        WasherDeviceDetailsActivity d = details(list, "1号洗衣机");
        clickText(d.getWindow().getDecorView(), "强启");
        // This waits for the showing popup to list the clean mode, because popup() asserts that a
        // popup is showing and would fail if called too early.
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && texts(p.getContentView()).contains("桶自洁");
        });
        tapEntry(popup(), "桶自洁");
        click(popup(), R.id.tv_commit);
        // One stored clean record is the sign that the server accepted the commit.
        waitFor(() -> server.store().t("cleanRecords").size() == 1);
        ClearHistoryRecordActivity history = cleanHistory(list);
        waitFor(() -> texts(history).contains("#   1号洗衣机"));
        // Devices 1, 4 and 5 were waiting for a clean; after device 1's clean the banner counts
        // the remaining two.
        assertTrue(texts(history).contains("您有2台设备需要进行筒自洁，请尽快操作>>"));
        touchRow(history.getWindow().getDecorView(), "#   1号洗衣机");
        CleanDetailActivity detail = next(history, CleanDetailActivity.class);
        waitFor(() -> texts(detail).contains("860000000000101"));
        // The detail screen is reached by a touch on the history row, and it shows the device
        // code, name, state, mode, type, laundry and a masked phone.
        assertTrue(texts(detail).containsAll(List.of("1号洗衣机", "已清洁", "桶自洁", "波轮洗衣机", "海淀大学1号楼洗衣房", "138****0000")));
    }

    @Test
    public void cleanFromTheListGoesToTheWasherItWasOpenedFor() {
        server.store().byId("devices", 2).addProperty("status", "1"); // free, so it offers a clean too
        server.store().byId("devices", 3).addProperty("num", 1);
        server.store().byId("devices", 3).addProperty("typeId", "1"); // a type with a clean mode, so the dryer popup opens
        LaundryEquipmentManagementActivity list = openDevices();
        // The device ListView belongs to the list's first fragment, reached through
        // SelectListActivity's fragments field.
        ListView rows = ((SelectListActivity) list).fragments.get(0).getView().findViewById(R.id.laundry_xlist);
        for (String device : List.of("1号洗衣机", "1号烘干机", "2号洗衣机")) {
            // The row is selected by matching its item's title, so that it is laid out before it
            // is swiped.
            for (int i = 0; i < rows.getCount(); i++) // scrolls the row into view
                if (rows.getItemAtPosition(i) instanceof DeviceListShowBeen && device.equals(((DeviceListShowBeen) rows.getItemAtPosition(i)).getTitleName())) rows.setSelection(i);
            idle();
            // Each row is swiped to reveal its force-start and clean action, which opens that
            // device's clean popup.
            SetupTest.swipeAndTap(list, "#   " + device, "强启\n清洁");
            waitFor(() -> popupWith("取消") != null);
            // The popups of the first two devices are cancelled, so only the last-opened popup,
            // for the 2号洗衣机 row, receives the commit. The recorded clean must therefore name that
            // device's code, ending 102.
            if (!device.equals("2号洗衣机")) click(popup(), R.id.tv_cancle);
        }
        tapEntry(popup(), "桶自洁");
        click(popup(), R.id.tv_commit);
        waitFor(() -> !commands(this, "clean").isEmpty());
        assertEquals("860000000000102", commands(this, "clean").get(0).get("deviceCode").getAsString());
    }

    @Test
    public void cleanWithNoCleansLeftShowsMessage() {
        // With num set to 0, the device has no cleans left. Force-start only shows the count
        // toast, and the test server records no command.
        server.store().byId("devices", 1).addProperty("num", 0);
        WasherDeviceDetailsActivity d = details(openDevices(), "1号洗衣机");
        clickText(d.getWindow().getDecorView(), "强启");
        waitFor(() -> "可用清洁次数为 0".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.deviceCommands().isEmpty());
    }

    @Test
    public void cleanReminderSettingIsSaved() {
        server.store().byId("merchants", 1).addProperty("cleanFlag", 2); // the reminder is shown
        ClearHistoryRecordActivity history = cleanHistory(openDevices());
        clickText(history.getWindow().getDecorView(), "设置");
        ClearSettingsActivity settings = next(history, ClearSettingsActivity.class);
        SwitchButton sw = settings.findViewById(R.id.sb_off_no);
        // The switch starts checked because cleanFlag is 2; touching it must store cleanFlag "1"
        // and leave the switch unchecked.
        waitFor(sw::isChecked);
        touch(sw);
        waitFor(() -> "1".equals(field("merchants", 1, "cleanFlag")));
        assertFalse(sw.isChecked());
    }

    @Test
    public void moduleReplacedWithScannedCodeKeepsTheDevice() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "模块升级更换");
        ModuleUpdateActivity m = next(main, ModuleUpdateActivity.class);
        type(m, R.id.et_device_code, "860000000000101");
        clickText(m.getWindow().getDecorView(), "获取验证码");
        // Asking for a code with only the old device code filled is refused with the "new code
        // cannot be empty" toast.
        assertEquals("新识别码不能为空", ShadowToast.getTextOfLatestToast());
        // Camera permission is granted first, so the scan click starts CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(m.getWindow().getDecorView(), R.id.tv_scran_device_code_new);
        // The scan request is taken from the started-for-result records and answered with a
        // barCode extra, standing in for a real scan.
        Intent scan = shadowOf(m).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(m).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barCode", "860000000000202"));
        clickText(m.getWindow().getDecorView(), "获取验证码");
        // The test server keeps the verification code it issued for the new device code, and the
        // test types it back.
        waitFor(() -> server.lastCode("860000000000202") != null);
        type(m, R.id.et_verification_code, server.lastCode("860000000000202"));
        clickText(m.getWindow().getDecorView(), "下一步");
        waitFor(() -> shownDialog("是否导入旧设备信息") != null);
        // Answering yes imports the old device's details, so the edit form opens with the old
        // name. That form is closed and the step is repeated with no.
        clickText(shownDialog("是否导入旧设备信息"), "是");
        AddDeviceOfEditDeviceInfoActivity imported = open(m, AddDeviceOfEditDeviceInfoActivity.class);
        assertEquals("1号洗衣机", ((TextView) imported.findViewById(R.id.et_device_name)).getText().toString());
        imported.finish();
        clickText(m.getWindow().getDecorView(), "下一步");
        waitFor(() -> shownDialog("是否导入旧设备信息") != null);
        clickText(shownDialog("是否导入旧设备信息"), "否");
        // Answering no opens the same edit form with empty name and laundry fields, which the test
        // then fills by hand.
        AddDeviceOfEditDeviceInfoActivity edit = open(m, AddDeviceOfEditDeviceInfoActivity.class);
        View root = edit.getWindow().getDecorView();
        assertEquals(List.of("", ""), List.of(((TextView) edit.findViewById(R.id.et_device_name)).getText().toString(),
                ((TextView) edit.findViewById(R.id.tv_device_for_laundry)).getText().toString()));
        type(edit, R.id.et_device_name, "5号洗衣机");
        type(edit, R.id.et_device_floor, "1");
        type(edit, R.id.et_device_number, "5");
        click(root, R.id.rly_device_for_laundry);
        // Entry 1 of the laundry picker gives the stored laundryId "2".
        pickFrom("洗衣点", 1);
        click(root, R.id.tv_device_type);
        clickText(shownDialog("如果设备型号与实际不一致，可能会导致设备无法正常使用，确认更改设备型号？"), "确定");
        SelectDeviceTypeActivity type = open(edit, SelectDeviceTypeActivity.class);
        tapRow(type.getWindow().getDecorView(), "8公斤波轮洗衣机");
        clickText(type.getWindow().getDecorView(), "保存");
        returnResult(edit, type);
        clickText(root, "保存");
        clickText(shownDialog("是否保存本次模块升级更换结果"), "保存");
        // In the final choice dialog the test picks the "二维码损坏" option, and the replacement then
        // succeeds.
        clickText(latestDialog().getWindow().getDecorView(), "二维码损坏");
        waitFor(() -> "替换设备成功".equals(ShadowToast.getTextOfLatestToast()));
        // Store row 1 keeps its id but takes the new code, name, laundry and type.
        assertEquals(List.of("860000000000202", "5号洗衣机", "2", "1"),
                List.of("deviceCode", "name", "laundryId", "typeId").stream().map(f -> field("devices", 1, f)).collect(java.util.stream.Collectors.toList()));
        // The replacement is also recorded as a moduleReplace device command.
        assertEquals("moduleReplace", server.deviceCommands().get(0).get("command").getAsString());
    }

    static DeviceMonitActivity openMonitor() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "设备监控");
        DeviceMonitActivity mon = next(main, DeviceMonitActivity.class);
        // The monitor counts as loaded once the code ending 104 is shown.
        waitFor(() -> texts(mon).contains("860000000000104"));
        return mon;
    }

    @Test
    public void monitorCountsAndListsDevicesByState() {
        server.store().byId("devices", 3).addProperty("status", "3"); // the dryer starts running
        DeviceMonitActivity mon = openMonitor();
        // Text positions 1 to 8 are the four tab labels and their counts. With device 3 running,
        // the counts are 2 running, 1 free, 1 abnormal and 1 offline.
        List<String> counts = List.of("运行", "(2)", "空闲", "(1)", "异常", "(1)", "掉线", "(1)");
        // The wait also requires the code ending 105, so every tab's page has loaded before the
        // texts are read.
        waitFor(() -> texts(mon).subList(1, 9).equals(counts) && texts(mon).contains("860000000000105"));
        List<String> shown = texts(mon);
        // each tab's page: running 2号洗衣机 and the dryer, free 1号洗衣机, abnormal 1号洗鞋机 with its fault, offline 3号洗衣机
        assertEquals(List.of("860000000000102", "860000000000103", "860000000000101", "860000000000104", "860000000000105"),
                shown.stream().filter(t -> t.startsWith("8600")).collect(java.util.stream.Collectors.toList()));
        assertTrue(shown.contains("进水超时"));
    }

    @Test
    public void monitorThatFailedToLoadReloadsOnTap() throws Exception {
        MainActivity main = LoginTest.logIn();
        // The server is stopped before the module opens, so the running tab's first load fails and
        // shows the network error text with a reload button.
        server.stop();
        openModule(main, "设备监控");
        DeviceMonitActivity mon = next(main, DeviceMonitActivity.class);
        View running = mon.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.galdarix.washcallmanager.mvp.view.fragment.device_monitor.RunDeviceFragment).findFirst().get().getView();
        waitFor(() -> texts(running).contains("网络异常，请检查网络"));
        assertFalse(texts(mon).contains("860000000000102"));
        // The server listens again on the same port, so the app's requests reach it again, and the
        // reload button then fills the list.
        server.listen(server.getPort());
        clickText(running, "重新加载");
        waitFor(() -> texts(mon).contains("860000000000102"));
    }

    @Test
    public void monitorSearchFindsDevicesOfALaundry() {
        DeviceMonitActivity mon = openMonitor();
        toolbarIcon(mon, R.id.lly_right_view);
        HuntDeviceActivity hunt = next(mon, HuntDeviceActivity.class);
        clickText(hunt.getWindow().getDecorView(), "查询");
        // A search with every field empty is refused with the "enter at least one value" toast.
        assertEquals("请输入至少一个值", ShadowToast.getTextOfLatestToast());
        type(hunt, R.id.et_lunday_name, "朝阳花园");
        clickText(hunt.getWindow().getDecorView(), "查询");
        HuntDeviceResultActivity found = next(hunt, HuntDeviceResultActivity.class);
        waitFor(() -> texts(found).contains("860000000000105"));
        assertTrue(texts(found).contains("860000000000104"));
        // The laundry name filter keeps devices 104 and 105 from that laundry and excludes device
        // 101 of the other laundry.
        assertFalse(texts(found).contains("860000000000101"));

        // a name with a space and an '&' reaches the server whole
        server.store().byId("laundries", 2).addProperty("name", "洗衣房 & 朝阳");
        type(hunt, R.id.et_lunday_name, "洗衣房 & 朝阳");
        clickText(hunt.getWindow().getDecorView(), "查询");
        HuntDeviceResultActivity again = next(hunt, HuntDeviceResultActivity.class);
        waitFor(() -> texts(again).contains("860000000000105"));
        assertFalse(texts(again).contains("860000000000101"));
    }
}
