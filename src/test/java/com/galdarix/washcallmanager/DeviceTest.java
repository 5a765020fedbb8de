/*
 * Exercises the device screens end to end. It covers the device list with its state tabs, filter
 * panel and code search, and a device's details with clean, reset and unbind. It also covers
 * binding a new device through the add form, price screen and code check, editing a device and its
 * mode prices, and batch settings that apply a switch, price, clean or unbind to chosen devices.
 * Many static helpers are shared with DeviceCareTest: openDevices and details reach loaded
 * screens, open turns a requested activity start into a built activity, and popup, popupWith and
 * shownDialog locate what is showing. commands, run, deviceWithCode and field read back what the
 * test server stored or recorded, and each test checks its effect there.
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
import android.widget.EditText;

import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.device.SelectDeviceTypeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.ChooseDeviceListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.DeviceBatchPiceBundCleanActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.DeviceMoreThanTheOneSetActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.ReturnTicketActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfEditDeviceInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.AddDeviceOfVerifyDeviceCodeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SearchingDeviceResultActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price.DevicesPriceBindAndUpdataActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.device_price.UpdataDeviceModelPriceAndStatusActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.fault_refund.FaultArefundActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.appointment_device.AppointmentDeviceSettingActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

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

/** Devices: list, details and commands, binding, editing, batch work, and cleaning. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestBase {

    /** The manage tab, once its tiles (a server answer) are shown, then the tile with this name. */
    static void openTile(MainActivity main, String name) {
        click(main.getWindow().getDecorView(), R.id.tv_manage);
        // The module is opened only after the manage page's tiles contain the device tile. Before
        // that, openModule would find no tile to tap.
        waitFor(() -> texts(main.findViewById(R.id.vp_apphome)).contains("设备管理"));
        openModule(main, name);
    }

    static LaundryEquipmentManagementActivity openDevices() {
        MainActivity main = LoginTest.logIn();
        openTile(main, "设备管理");
        LaundryEquipmentManagementActivity list = next(main, LaundryEquipmentManagementActivity.class);
        // Device rows are titled with "#" and three spaces before the name; a row with that title
        // for the shoe machine means the list has loaded.
        waitFor(() -> texts(list).contains("#   1号洗鞋机"));
        return list;
    }

    /** A finger tap (down, up) on the device row that shows the text; rows open on touch, not click. */
    static void touchRow(View root, String text) {
        // The loop walks up from the text's view and relies on the text sitting inside an
        // lly_content row. That row is touched because the rows react to touch, not to
        // performClick.
        View v = find(root, text);
        while (v.getId() != R.id.lly_content) v = (View) v.getParent();
        touch(v);
    }

    /** Taps the icon in a toolbar slot (R.id.lly_right_view: search, R.id.lly_right_view_tow: more). */
    static void toolbarIcon(android.app.Activity a, int slot) {
        // The toolbar's parent holds the slots, and the slot's first child is the icon that is
        // clicked.
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.toolbar_title).getParent();
        ((ViewGroup) bar.findViewById(slot)).getChildAt(0).performClick();
        idle();
    }

    /** The window of a shown dialog that has the text (a loading dialog may be the latest one). */
    static View shownDialog(String text) {
        // Every shown dialog is scanned, not only the latest, so a loading dialog opened later
        // cannot hide the dialog being sought. The result is null when none of them shows the
        // text.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d.getWindow().getDecorView();
        return null;
    }

    /** In the shown picker with this title, turns the first wheel to the entry and confirms. */
    static void pickFrom(String title, int index) {
        waitFor(() -> shownDialog(title) != null);
        View dialog = shownDialog(title);
        // Only the first wheel is turned; the confirm button then applies that entry.
        viewsOf(dialog, com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView.class).get(0).setCurrentItem(index);
        clickText(dialog, "确定");
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The assertion fails the test when no popup is showing, which is why callers wait for the
        // popup before using this.
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    /** The shown popup window's content if it shows the text, else null (its data may still be loading). */
    static View popupWith(String text) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Unlike popup(), this returns null instead of failing, so it can be used inside a wait.
        return p != null && p.isShowing() && find(p.getContentView(), text) != null ? p.getContentView() : null;
    }

    static WasherDeviceDetailsActivity details(LaundryEquipmentManagementActivity list, String name) {
        touchRow(list.getWindow().getDecorView(), "#   " + name);
        WasherDeviceDetailsActivity d = next(list, WasherDeviceDetailsActivity.class);
        waitFor(() -> texts(d).contains(name));
        return d;
    }

    static List<JsonObject> commands(AppTestBase t, String name) {
        // Keeps the recorded device commands whose "command" field equals the name, in recorded
        // order.
        return t.server.deviceCommands().stream().filter(c -> name.equals(c.get("command").getAsString())).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Waits until the given screen asked for the activity (skipping older start records), then
     * builds it as Android would; returnResult() hands its result back.
     */
    static <T extends Activity> T open(Activity from, Class<T> c) {
        // A one-element array holds the match, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Start records are consumed in order until one names class c. Older records for other
            // screens are discarded along the way, so a later call starts after this one.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (c.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        while (shadowOf(from).getNextStartedActivityForResult() != null) ;
        // Robolectric builds the activity from the captured intent and runs setup(), which takes
        // it through create, start and resume as Android would.
        T a = org.robolectric.Robolectric.buildActivity(c, found[0]).setup().get();
        idle();
        return a;
    }

    /** Fills the add-device form as a user does: serial marked damaged, code, name, type, laundry, number, scanned QR code. */
    static AddDeviceDeviceInfoActivity fillForm(String code) {
        MainActivity main = LoginTest.logIn();
        openTile(main, "绑定设备");
        AddDeviceDeviceInfoActivity add = next(main, AddDeviceDeviceInfoActivity.class);
        View root = add.getWindow().getDecorView();
        // The serial field is marked damaged by choosing the "二维码损坏" option in the dialog, which
        // lets the device code be typed in.
        click(root, R.id.tv_serial_qr_bad);
        clickText(latestDialog().getWindow().getDecorView(), "二维码损坏");
        type(add, R.id.tv_device_id_number, code);
        type(add, R.id.et_device_name, "4号洗衣机");
        click(root, R.id.tv_device_type);
        SelectDeviceTypeActivity type = open(add, SelectDeviceTypeActivity.class);
        tapRow(type.getWindow().getDecorView(), "8公斤波轮洗衣机");
        clickText(type.getWindow().getDecorView(), "保存");
        // The chosen type comes back to the add form only through returnResult.
        returnResult(add, type);
        click(root, R.id.rly_device_for_laundry);
        waitFor(() -> shownDialog("洗衣点") != null);
        // Confirming the laundry picker unchanged keeps its first entry.
        clickText(shownDialog("洗衣点"), "确定");
        type(add, R.id.et_device_floor, "1");
        type(add, R.id.et_device_number, "4");
        // Camera permission is granted first, so the QR field starts CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(root, R.id.et_device_qr_code);
        Activity scan = open(add, CaptureActivity.class);
        // The scan result carries both barCode and barCodeUrl. The stored qrCode "QR0202" asserted
        // later comes from barCode.
        shadowOf(add).receiveResult(scan.getIntent(), Activity.RESULT_OK,
                new Intent().putExtra("barCode", "QR0202").putExtra("barCodeUrl", "http://127.0.0.1/qr/QR0202"));
        idle();
        return add;
    }

    /** The price field of the run-mode row that shows the mode name (device_price screens). */
    static EditText priceOf(Activity a, String mode) {
        // The search walks up from the mode's label until an ancestor contains an et_price field,
        // which is that row's price field.
        View row = find(a.findViewById(R.id.details_listView), mode);
        while (row.findViewById(R.id.et_price) == null) row = (View) row.getParent();
        return row.findViewById(R.id.et_price);
    }

    static JsonObject run(JsonObject device, String id) {
        // Looks through the device's deviceRuns for the run whose id matches, and returns null
        // when none does. Callers then calling get on the result would throw.
        for (com.google.gson.JsonElement e : device.getAsJsonArray("deviceRuns"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    static JsonObject deviceWithCode(AppTestBase t, String code) {
        // Returns the first stored device with this code, or null when the code is not stored.
        return t.server.store().t("devices").stream().filter(d -> code.equals(d.get("deviceCode").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void bindNewDeviceWithScreenCodeAndPricesListsIt() {
        AddDeviceDeviceInfoActivity add = fillForm("860000000000202");
        click(add.getWindow().getDecorView(), R.id.rly_model_price);
        DevicesPriceBindAndUpdataActivity prices = open(add, DevicesPriceBindAndUpdataActivity.class);
        waitFor(() -> find(prices.getWindow().getDecorView(), "快速洗") != null);
        // In the store, the 快速洗 mode is run id 102, where the bind test later reads the price
        // 3.50.
        priceOf(prices, "快速洗").setText("3.50");
        click(prices.getWindow().getDecorView(), R.id.tv_submit);
        returnResult(add, prices);
        clickText(add.getWindow().getDecorView(), "下一步");
        AddDeviceOfVerifyDeviceCodeActivity verify = open(add, AddDeviceOfVerifyDeviceCodeActivity.class);
        // The verification code is the one the test server issued for this device code.
        type(verify, R.id.et_code, server.lastCode("860000000000202"));
        click(verify.getWindow().getDecorView(), R.id.tv_to_verify_device);
        // A successful code check opens the device list, which then shows the new device.
        LaundryEquipmentManagementActivity list = open(verify, LaundryEquipmentManagementActivity.class);
        assertEquals("绑定设备成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(list).contains("#   4号洗衣机"));
        JsonObject d = deviceWithCode(this, "860000000000202");
        assertEquals("QR0202", d.get("qrCode").getAsString());
        // The device number combines the floor and number fields: floor 1 and number 4 give
        // "01F-U04", and floor 2 and number 7 give "02F-U07".
        assertEquals("01F-U04", d.get("deviceNo").getAsString());
        assertEquals("3.50", run(d, "102").get("price").getAsString());
    }

    @Test
    public void unknownDeviceCodeShowsMessage() {
        AddDeviceDeviceInfoActivity add = fillForm("860000000009999");
        clickText(add.getWindow().getDecorView(), "下一步");
        // An unknown code stops the flow at the error dialog, and no next screen is requested.
        waitFor(() -> shownDialog("设备识别码不存在，请联系客服") != null);
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void editDeviceNameNumberAndModePricesAreSaved() {
        WasherDeviceDetailsActivity d = details(openDevices(), "1号洗衣机");
        click(d.getWindow().getDecorView(), R.id.tv_edit_botton);
        AddDeviceOfEditDeviceInfoActivity edit = open(d, AddDeviceOfEditDeviceInfoActivity.class);
        assertEquals("1号洗衣机", ((EditText) edit.findViewById(R.id.et_device_name)).getText().toString());
        type(edit, R.id.et_device_name, "1号洗衣机A");
        type(edit, R.id.et_device_floor, "2");
        type(edit, R.id.et_device_number, "7");
        click(edit.getWindow().getDecorView(), R.id.rly_device_for_laundry);
        pickFrom("洗衣点", 1);
        assertEquals("朝阳花园社区洗衣房", ((android.widget.TextView) edit.findViewById(R.id.tv_device_for_laundry)).getText().toString());
        click(edit.getWindow().getDecorView(), R.id.rly_model_price);
        DevicesPriceBindAndUpdataActivity prices = open(edit, DevicesPriceBindAndUpdataActivity.class);
        waitFor(() -> find(prices.getWindow().getDecorView(), "大物洗") != null);
        priceOf(prices, "快速洗").setText("2.50");
        View row = priceOf(prices, "大物洗");
        // The switch in the 大物洗 row is touched, and the store then shows run 103 with enable 1.
        touch(((View) row.getParent()).findViewById(R.id.sb_model_off_no));
        click(prices.getWindow().getDecorView(), R.id.tv_submit);
        // The price screen saves to the store itself before finishing, so the prices are checked
        // before the edit form is saved.
        waitFor(() -> prices.isFinishing());
        JsonObject stored = server.store().byId("devices", 1);
        assertEquals("2.50", run(stored, "102").get("price").getAsString());
        assertEquals(1, run(stored, "103").get("enable").getAsInt());
        returnResult(edit, prices);
        clickText(edit.getWindow().getDecorView(), "保存");
        // Saving needs a confirmation. The test then waits until the new name reaches the store,
        // and checks the other fields after that.
        clickText(shownDialog("是否保存本次编辑结果？"), "保存");
        waitFor(() -> "1号洗衣机A".equals(server.store().byId("devices", 1).get("name").getAsString()));
        assertEquals("02F-U07", server.store().byId("devices", 1).get("deviceNo").getAsString());
        // Entry 1 of the laundry picker, shown as 朝阳花园社区洗衣房, is stored as laundryId "2".
        assertEquals("2", server.store().byId("devices", 1).get("laundryId").getAsString());
    }

    @Test
    public void dryerDiscountRowWithModeAndDurationIsSaved() {
        WasherDeviceDetailsActivity d = details(openDevices(), "1号烘干机");
        click(d.getWindow().getDecorView(), R.id.tv_edit_botton);
        AddDeviceOfEditDeviceInfoActivity edit = open(d, AddDeviceOfEditDeviceInfoActivity.class);
        click(edit.getWindow().getDecorView(), R.id.rly_model_price);
        DevicesPriceBindAndUpdataActivity prices = open(edit, DevicesPriceBindAndUpdataActivity.class);
        View root = prices.getWindow().getDecorView();
        // The dryer's discount panel must be shown and its mode label loaded before the switch is
        // used.
        waitFor(() -> prices.findViewById(R.id.lly_device_special_price).isShown() && find(root, "烘干30分钟") != null);
        settle(); // the discount settings, whose answer arms the switch
        touch(prices.findViewById(R.id.sb_model_off_no_model));
        click(root, R.id.lly_time);
        // Choosing a duration before a run mode is refused with the "choose a run mode first"
        // toast.
        assertEquals("请先选择运行模式", ShadowToast.getTextOfLatestToast());
        click(root, R.id.lly_drying_mode);
        pickFrom("选择运行模式", 0);
        click(root, R.id.lly_time);
        // Entry 1 of the duration picker is 20 minutes, shown as "优惠时长：20分钟" and stored as runTime
        // "20".
        pickFrom("选择优惠时长", 1);
        assertTrue(texts(root).containsAll(List.of("烘干30分钟", "优惠时长：20分钟")));
        // The discount price is the et_price field inside device_list, distinct from the per-mode
        // price rows.
        EditText discount = prices.findViewById(R.id.device_list).findViewById(R.id.et_price);
        // The field is touched and focused before the text is set, as a user's typing would be.
        touch(discount);
        discount.requestFocus();
        discount.setText("4.00");
        click(root, R.id.tv_submit);
        waitFor(prices::isFinishing);
        JsonObject stored = server.store().byId("devices", 3);
        // After the switch is touched, the store holds activitySwitch 2 and one discount row with
        // mode 301, 20 minutes and amount 4.00.
        assertEquals(2, stored.get("activitySwitch").getAsInt());
        JsonObject row = stored.getAsJsonArray("discounts").get(0).getAsJsonObject();
        assertEquals(List.of("301", "20", "4.00"), List.of(row.get("deviceRunModeId").getAsString(), row.get("runTime").getAsString(), row.get("amount").getAsString()));
    }

    /** Device list → more → 批量设置 → the entry with this label; its laundry list is loaded. */
    static DeviceBatchPiceBundCleanActivity batch(String entry) {
        LaundryEquipmentManagementActivity list = openDevices();
        toolbarIcon(list, R.id.lly_right_view_tow);
        clickText(popup(), "批量设置");
        DeviceMoreThanTheOneSetActivity more = open(list, DeviceMoreThanTheOneSetActivity.class);
        // The entry label picks which batch feature the shared laundry selection screen serves.
        tapEntry(more.getWindow().getDecorView(), entry);
        DeviceBatchPiceBundCleanActivity b = open(more, DeviceBatchPiceBundCleanActivity.class);
        // The selection screen counts as loaded once the second laundry's name is shown.
        waitFor(() -> texts(b).contains("朝阳花园社区洗衣房"));
        return b;
    }

    /** 批量设置 entry → tick the laundry → 确定 → tick the devices on the device list. */
    static ChooseDeviceListActivity chooseDevices(String entry, String laundry, String... devices) {
        DeviceBatchPiceBundCleanActivity b = batch(entry);
        // Steps: tick the laundry, confirm, then wait for the first requested device, because the
        // device list loads from the server.
        tapRow(b.getWindow().getDecorView(), laundry);
        click(b.getWindow().getDecorView(), R.id.tv_query);
        ChooseDeviceListActivity choose = open(b, ChooseDeviceListActivity.class);
        waitFor(() -> texts(choose).contains("#   " + devices[0]));
        for (String d : devices) tapRow(choose.getWindow().getDecorView(), "#   " + d);
        // The device list is confirmed, and the caller opens whichever screen this requests.
        click(choose.getWindow().getDecorView(), R.id.tv_query);
        return choose;
    }

    static int field(AppTestBase t, int device, String name) {
        // Reads a stored device field as an int from the "devices" table.
        return t.server.store().byId("devices", device).get(name).getAsInt();
    }

    @Test
    public void batchAutoCouponIsSetForChosenDevicesOnly() {
        ChooseDeviceListActivity choose = chooseDevices("故障返券", "海淀大学1号楼洗衣房", "1号洗衣机", "1号烘干机");
        ReturnTicketActivity ticket = open(choose, ReturnTicketActivity.class);
        click(ticket.getWindow().getDecorView(), R.id.return_id);
        clickText(shownDialog("设备故障返券功能批量设置？"), "开启");
        waitFor(() -> ticket.isFinishing());
        assertEquals("故障返券功能开启", ShadowToast.getTextOfLatestToast());
        // Only the chosen devices 1 and 3 get autoCoupon 2; the unchosen device 2 keeps 0.
        assertEquals(List.of(2, 2, 0), List.of(field(this, 1, "autoCoupon"), field(this, 3, "autoCoupon"), field(this, 2, "autoCoupon")));
    }

    @Test
    public void batchFaultRefundIsSetForChosenDevicesOnly() {
        ChooseDeviceListActivity choose = chooseDevices("故障退款", "海淀大学1号楼洗衣房", "2号洗衣机", "1号烘干机");
        FaultArefundActivity refund = open(choose, FaultArefundActivity.class);
        click(refund.getWindow().getDecorView(), R.id.refund_id);
        clickText(shownDialog("开启或关闭故障退款"), "开启");
        waitFor(() -> refund.isFinishing());
        assertEquals("故障退款功能开启", ShadowToast.getTextOfLatestToast());
        // Only the chosen devices 2 and 3 get refund 2; the unchosen device 1 keeps 1.
        assertEquals(List.of(2, 2, 1), List.of(field(this, 2, "refund"), field(this, 3, "refund"), field(this, 1, "refund")));
    }

    @Test
    public void batchReservationIsSetForChosenDevicesOnly() {
        ChooseDeviceListActivity choose = chooseDevices("设备预约", "朝阳花园社区洗衣房", "1号洗鞋机");
        AppointmentDeviceSettingActivity reserve = open(choose, AppointmentDeviceSettingActivity.class);
        click(reserve.getWindow().getDecorView(), R.id.tv_batch_appointment);
        clickText(shownDialog("开启或关闭设备预约？"), "开启");
        waitFor(() -> reserve.isFinishing());
        // Only the chosen device 4 gets reservest 2; device 5 of the same laundry keeps 1.
        assertEquals(List.of(2, 1), List.of(field(this, 4, "reservest"), field(this, 5, "reservest")));
    }

    @Test
    public void batchUnbindRemovesChosenDevicesOnly() {
        ChooseDeviceListActivity choose = chooseDevices("解除绑定", "朝阳花园社区洗衣房", "1号洗鞋机");
        clickText(shownDialog("您是否确定批量解绑设备，批量解绑后需重新绑定。"), "确定");
        waitFor(() -> choose.isFinishing());
        assertEquals("批量解绑指令下发成功", ShadowToast.getTextOfLatestToast());
        // The confirmed batch unbind deletes row 4 from the store and leaves device 5 of the same
        // laundry in place.
        assertNull(server.store().byId("devices", 4));
        assertTrue(server.store().byId("devices", 5) != null);
    }

    @Test
    public void batchPricesOfAModelAreSetOnItsDevices() {
        DeviceBatchPiceBundCleanActivity b = batch("洗衣价格");
        tapRow(b.getWindow().getDecorView(), "海淀大学1号楼洗衣房");
        click(b.getWindow().getDecorView(), R.id.tv_query);
        // For prices, confirming the laundry opens a model popup instead of a device list, and
        // every device of the chosen model is affected.
        waitFor(() -> popupWith("波轮洗衣机") != null);
        tapEntry(popupWith("波轮洗衣机"), "波轮洗衣机");
        click(popup(), R.id.select_text_colse);
        UpdataDeviceModelPriceAndStatusActivity prices = open(b, UpdataDeviceModelPriceAndStatusActivity.class);
        priceOf(prices, "标准洗").setText("4.50");
        clickText(prices.getWindow().getDecorView(), "保存");
        waitFor(() -> prices.isFinishing());
        assertEquals("批量修改成功", ShadowToast.getTextOfLatestToast());
        // Device 2 of the chosen laundry takes 4.50 for run 101, while device 5 in the other
        // laundry keeps 4.00.
        assertEquals("4.50", run(server.store().byId("devices", 2), "101").get("price").getAsString());
        assertEquals("4.00", run(server.store().byId("devices", 5), "101").get("price").getAsString());
    }

    @Test
    public void batchCleanStartsChosenDevicesOfAModel() {
        DeviceBatchPiceBundCleanActivity b = batch("设备清洁");
        tapRow(b.getWindow().getDecorView(), "海淀大学1号楼洗衣房");
        // For cleaning, ticking the laundry alone opens the model popup, with no confirm click.
        waitFor(() -> popupWith("波轮洗衣机") != null);
        tapEntry(popupWith("波轮洗衣机"), "波轮洗衣机");
        click(popup(), R.id.select_text_colse);
        ChooseDeviceListActivity choose = open(b, ChooseDeviceListActivity.class);
        waitFor(() -> texts(choose).contains("#   1号洗衣机"));
        // Only devices of the chosen model are listed, so the dryer is absent.
        assertFalse(texts(choose).contains("#   1号烘干机"));
        tapRow(choose.getWindow().getDecorView(), "#   1号洗衣机");
        click(choose.getWindow().getDecorView(), R.id.tv_query);
        waitFor(() -> popupWith("桶自洁") != null);
        tapEntry(popupWith("桶自洁"), "桶自洁");
        click(popup(), R.id.tv_commit);
        waitFor(() -> !commands(this, "clean").isEmpty());
        // Exactly one clean command was recorded, and it carries the ticked device's code.
        assertEquals(List.of("860000000000101"), commands(this, "clean").stream().map(c -> c.get("deviceCode").getAsString()).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void batchWithNothingTickedAsksForALaundryThenADevice() {
        DeviceBatchPiceBundCleanActivity b = batch("故障返券");
        click(b.getWindow().getDecorView(), R.id.tv_query);
        // Confirming with no laundry ticked shows the "choose a laundry" toast, and no device list
        // opens.
        assertEquals("请选择洗衣点", ShadowToast.getTextOfLatestToast());
        tapRow(b.getWindow().getDecorView(), "海淀大学1号楼洗衣房");
        click(b.getWindow().getDecorView(), R.id.tv_query);
        ChooseDeviceListActivity choose = open(b, ChooseDeviceListActivity.class);
        waitFor(() -> texts(choose).contains("#   1号洗衣机"));
        click(choose.getWindow().getDecorView(), R.id.tv_query);
        // Confirming with no device ticked shows the "choose a device" toast, and no further
        // screen is requested.
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void listShowsDevicesWithCountsByState() {
        LaundryEquipmentManagementActivity list = openDevices();
        List<String> shown = texts(list);
        // The seeded devices give 1 running, 2 free, 1 faulty and 1 offline, which add up to the 5
        // in the all tab.
        assertTrue(shown.toString(), shown.containsAll(List.of("全部(5)", "运行(1)", "空闲(2)", "故障(1)", "掉线(1)")));
    }

    @Test
    public void filterByStateTabAndByTypeListsOnlyMatchingDevices() {
        LaundryEquipmentManagementActivity list = openDevices();
        tapEntry(list.getWindow().getDecorView(), "运行(1)");
        // Each tab shows its own fragment, so the page shown is the fragment at the view pager's
        // current index.
        View running = ((com.galdarix.washcallmanager.mvp.base.SelectListActivity) list).fragments.get(list.vpFragment.getCurrentItem()).getView();
        waitFor(() -> texts(running).contains("#   2号洗衣机"));
        assertFalse(texts(running).contains("#   1号洗衣机"));

        tapEntry(list.getWindow().getDecorView(), "全部(5)");
        click(list.getWindow().getDecorView(), R.id.tv_right_fragment);
        // The filter panel is its own fragment, and its type entries come from the server, so the
        // panel's text is awaited before use.
        View panel = list.getSupportFragmentManager().findFragmentById(R.id.fragment_screen_device).getView();
        waitFor(() -> texts(panel).contains("烘干机"));
        tapEntry(panel, "烘干机");
        clickText(panel, "确定");
        waitFor(() -> !texts(list).contains("#   1号洗衣机"));
        // Filtering to dryers hides the washer rows and keeps the dryer.
        assertTrue(texts(list).contains("#   1号烘干机"));
    }

    @Test
    public void detailsShowModesAndPricesAndCleanIsRecorded() {
        WasherDeviceDetailsActivity d = details(openDevices(), "1号洗衣机");
        List<String> shown = texts(d);
        // The details show the laundry, the code, each mode with its price, and the switch state.
        assertTrue(shown.toString(), shown.containsAll(List.of("海淀大学1号楼洗衣房", "860000000000101", "标准洗", "4.00", "快速洗", "3.00", "开启")));
        clickText(d.getWindow().getDecorView(), "强启");
        // The popup is awaited instead of read through popup(), which would fail before the popup
        // shows.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View modes = popup();
        tapEntry(modes, "桶自洁");
        click(modes, R.id.tv_commit);
        waitFor(() -> !commands(this, "clean").isEmpty());
        // The clean command carries the code of device 1.
        assertEquals("860000000000101", commands(this, "clean").get(0).get("deviceCode").getAsString());
    }

    @Test
    public void resetOfRunningDeviceIsRecorded() {
        WasherDeviceDetailsActivity d = details(openDevices(), "2号洗衣机");
        clickText(d.getWindow().getDecorView(), "复位");
        // Reset needs a confirmation, and the test then checks the code in the recorded reset
        // command.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> !commands(this, "reset").isEmpty());
        assertEquals("860000000000102", commands(this, "reset").get(0).get("deviceCode").getAsString());
    }
    @Test
    public void searchByCodeListsOnlyThatDevice() {
        LaundryEquipmentManagementActivity list = openDevices();
        toolbarIcon(list, R.id.lly_right_view);
        SearchingDeviceResultActivity search = next(list, SearchingDeviceResultActivity.class);
        ((EditText) search.findViewById(R.id.et_search_class)).setText("860000000000104");
        click(search.getWindow().getDecorView(), R.id.iv_search);
        // The search opens a new device list holding only the device with the searched code.
        LaundryEquipmentManagementActivity found = next(search, LaundryEquipmentManagementActivity.class);
        waitFor(() -> texts(found).contains("#   1号洗鞋机"));
        assertFalse(texts(found).contains("#   1号洗衣机"));
    }


    @Test
    public void unbindFromDetailsRemovesDevice() {
        // The 3号洗衣机 row is store row 5. Unbinding it with confirmation finishes the details screen
        // and removes that row from the store.
        WasherDeviceDetailsActivity d = details(openDevices(), "3号洗衣机");
        clickText(d.getWindow().getDecorView(), "解绑设备");
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(() -> d.isFinishing());
        assertEquals("机器解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().byId("devices", 5));
    }
}
