/*
 * Drives the app's SIM card and quota screens end to end under Robolectric against the in-process
 * test server, checking both the text shown and the records left in `server.store()`. Each test
 * logs in through `LoginTest.logIn()`, opens a module from the main screen and walks from screen
 * to screen with `next`. It then either asserts on visible texts or reads store tables such as
 * `simPays`, `simRefundBills`, `quotaOrders`, `simApplies`, `simCards` and `simDevicePays`. Some
 * tests seed extra rows before logging in, so the screens load them on first fetch. Both payment
 * flows end with the payment SDK giving no paid result, so bills and orders must stay unpaid.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galdarix.washcallmanager.mvp.modle.utils.QRCodeUtil;
import com.galdarix.washcallmanager.mvp.view.activity.CaptureActivity;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.ApplyRecordDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.DeviceListForBillDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMApplyInvaildActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMApplyInvildEditInfoActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMApplyLaundryPointsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMApplyReasonActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMApplyRecordActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMSpareActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SubmitSuccessActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMRefundActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMReplaceDeviceActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMSelectLaundryListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.PlatformServiceAuthorizationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.PurchaseRecordOfQuotaActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.QuotaManageMentActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMCardManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageDeviceListActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

/** SIM fee bills and payment (stays unpaid), SIM refunds, invalid and spare cards; quota. */
@RunWith(RobolectricTestRunner.class)
public class SimQuotaTest extends AppTestBase {

    /**
     * Sleeps on the test thread in real time; an interrupt is turned into an `AssertionError` so
     * the test fails instead of going on early.
     */
    private static void userPause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The SIM card menu entry with the given label opens its screen. */
    private static <T extends Activity> T simMenu(MainActivity main, String entry, Class<T> screen) {
        // Every caller goes through the SIM card management screen first, so the entry label is
        // clicked on that screen's decor view.
        openModule(main, "SIM卡管理");
        SIMCardManageActivity sim = next(main, SIMCardManageActivity.class);
        clickText(sim.getWindow().getDecorView(), entry);
        return next(sim, screen);
    }

    @Test
    public void simFeePaymentStaysUnpaid() {
        // The fee bills come from the seeded `simPays` rows; "SP0002" showing means the list has
        // loaded.
        SimPayManageActivity fees = simMenu(LoginTest.logIn(), "SIM卡缴费", SimPayManageActivity.class);
        // The paid bill shows 3 devices and ¥90.00, the unpaid one 2 devices and ¥60.00, so each
        // device line is 30.00.
        waitFor(() -> texts(fees).contains("SP0002"));
        // device counts and sums come from the stored device lines
        assertTrue(texts(fees).containsAll(List.of("已缴费", "3台", "¥90.00", "未缴费", "2台", "¥60.00")));

        // the unpaid bill's devices
        tapEntry(fees.getWindow().getDecorView(), "2台");
        // Tapping the "2台" entry opens the device lines of the unpaid bill.
        SimPayManageDeviceListActivity devices = next(fees, SimPayManageDeviceListActivity.class);
        waitFor(() -> texts(devices).contains("860000000000102"));
        assertTrue(texts(devices).containsAll(List.of("860000000000101", "30.00元")));

        // The pay button is on the bill list, not on the device list just opened.
        clickText(fees.getWindow().getDecorView(), "去缴费");
        View popup = topWindow();
        // The popup total matches the unpaid bill's ¥60.00.
        assertTrue(texts(popup).contains("¥ 60.00"));
        clickText(popup, "立即付款");
        // The dialog with an "打开" button appears only after the app has asked to pay, so the test
        // waits for it.
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("打开"));
        clickText(latestDialog().getWindow().getDecorView(), "打开");
        // the payment SDK answers (no Alipay here) without a paid result: nothing is reported paid
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of idling the looper plus 100 ms of real sleep give about three
            // seconds for the SDK's asynchronous answer to arrive before anything is checked.
            idle();
            userPause(100);
        }
        // Bill 2 in `simPays` keeps status "0", and the list still shows it as unpaid with its pay
        // button.
        assertEquals("0", server.store().byId("simPays", 2).get("status").getAsString());
        assertTrue(texts(fees).contains("未缴费"));
        assertTrue(texts(fees).contains("去缴费"));
    }

    @Test
    public void quotaShowsStoredAuthorizationAndDaysLeft() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "配额管理");
        QuotaManageMentActivity quota = next(main, QuotaManageMentActivity.class);
        // The device count is read from the store's merchant-1 devices rather than fixed, so the
        // prompt and numbers follow the seed data.
        long devices = server.store().t("devices").stream().filter(d -> d.get("merchantId").getAsInt() == 1).count();
        String prompt = "您有" + devices + "台设备服务授权200天后过期,点击下方购买按钮去购";
        waitFor(() -> texts(quota).contains(prompt));
        // With 10 authorizations, the screen shows the total, the devices counted and what is
        // left; for 3 devices that is 10, 3 and 7.
        assertTrue(texts(quota).containsAll(List.of("10", String.valueOf(devices), String.valueOf(10 - devices))));
    }

    @Test
    public void simRefundOfChosenCardMakesRecordWithItsDevices() {
        // a paid card of an unbound device, 4 months used: 8 of 12 months of 30.00 come back
        server.store().t("simDevicePays").add((JsonObject) JsonParser.parseString("{\"id\":90,\"merchantId\":1,\"payId\":\"1\",\"deviceCode\":\"860000000000098\",\"startDate\":\""
                + LocalDate.now().minusMonths(4) + " 00:00:00\",\"endDate\":\"" + LocalDate.now().plusMonths(8) + " 23:59:59\",\"payMoney\":\"30.00\",\"status\":\"1\"}"));
        // The seeded card line is added before login so the refund list fetches it: 30.00 over 12
        // months with 8 left gives 30.00 × 8 / 12 = 20.00 back.
        MainActivity main = LoginTest.logIn();
        openModule(main, "SIM卡管理");
        SIMCardManageActivity sim = next(main, SIMCardManageActivity.class);
        clickText(sim.getWindow().getDecorView(), "SIM卡退费");
        SIMRefundActivity refund = next(sim, SIMRefundActivity.class);
        View root = refund.getWindow().getDecorView();
        waitFor(() -> texts(refund).contains("860000000000098"));
        // Nothing is selected yet, so the footer reads 0 items and 0.00.
        assertTrue(texts(refund).containsAll(List.of("¥ 20.00", "¥ 7.50", "0项，合计：0.00元")));

        clickText(root, "申请退费");
        // Applying with no row selected only shows a toast; no bill is written.
        assertEquals("未选择设备", ShadowToast.getTextOfLatestToast());
        tapRow(root, "860000000000098");
        // Selecting the row puts its 20.00 into the footer total.
        assertTrue(texts(refund).contains("1项，合计：20.00元"));
        clickText(root, "申请退费");
        clickText(latestDialog().getWindow().getDecorView(), "确认提交");
        // Waits both for the stored bill and for the refunded card to leave the list, so the list
        // has refreshed after submitting.
        waitFor(() -> !server.store().t("simRefundBills").isEmpty() && !texts(refund).contains("860000000000098"));
        JsonObject bill = server.store().t("simRefundBills").get(0);
        assertEquals(20.0, bill.get("refundAmount").getAsDouble(), 0.001);
        assertEquals(1, bill.get("simDeviceCount").getAsInt());

        // back and in again: the record and its device
        refund.finish();
        // The refund screen was finished, so the SIM management screen opens a fresh one.
        clickText(sim.getWindow().getDecorView(), "SIM卡退费");
        SIMRefundActivity again = next(sim, SIMRefundActivity.class);
        tapEntry(again.getWindow().getDecorView(), "退费记录");
        // The refund code is made by the server, so it is read from the stored bill.
        String code = bill.get("simRefundCode").getAsString();
        waitFor(() -> texts(again).containsAll(List.of(code, "¥20.00", "1台", "审核中")));
        tapRow(again.getWindow().getDecorView(), code);
        DeviceListForBillDetailActivity detail = next(again, DeviceListForBillDetailActivity.class);
        waitFor(() -> texts(detail).contains("860000000000098"));
        // The detail shows the card's full 30.00 payment and its 4 months used.
        assertTrue(texts(detail).containsAll(List.of("¥ 30.00", "4月")));
    }

    @Test
    public void quotaPurchaseStaysUnpaidAndGrantsNothing() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "配额管理");
        QuotaManageMentActivity quota = next(main, QuotaManageMentActivity.class);
        // Waiting for "10" as well makes sure the quota data, not only the button, has loaded.
        waitFor(() -> texts(quota).contains("购买平台服务授权") && texts(quota).contains("10"));
        clickText(quota.getWindow().getDecorView(), "购买平台服务授权");
        PlatformServiceAuthorizationActivity buy = next(quota, PlatformServiceAuthorizationActivity.class);
        View root = buy.getWindow().getDecorView();
        waitFor(() -> texts(buy).contains("2年"));
        // 2 years at 9/10 of 10.00 a year, for 3 devices
        tapEntry(root, "2年");
        // 10.00 × 9/10 × 2 years × 3 devices = 54.00.
        type(buy, R.id.ed_price, "3");
        assertTrue(texts(buy).contains("¥ 54.00"));
        // The pay button stays disabled until `rly_btn` is clicked.
        assertFalse(buy.findViewById(R.id.tv_service_btn).isEnabled());
        click(root, R.id.rly_btn);
        assertTrue(buy.findViewById(R.id.tv_service_btn).isEnabled());
        clickText(root, "立即支付");
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("打开"));
        // The order is stored before the SDK is opened, so it can be read while the dialog is up.
        JsonObject order = server.store().t("quotaOrders").get(0);
        assertEquals(54.0, order.get("salePrice").getAsDouble(), 0.001);
        clickText(latestDialog().getWindow().getDecorView(), "打开");
        // the payment SDK (no Alipay here) answers without a paid result: the app reports it failed
        waitFor(() -> "网络出错".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", order.get("status").getAsString());
        // The seeded paid order is still the only one with status "1"; the new order granted
        // nothing.
        assertEquals(1, server.store().t("quotaOrders").stream().filter(o -> "1".equals(o.get("status").getAsString())).count());

        // back on the quota screen: its purchase records hold only the paid order
        buy.finish();
        clickText(quota.getWindow().getDecorView(), "购买记录");
        PurchaseRecordOfQuotaActivity records = next(quota, PurchaseRecordOfQuotaActivity.class);
        waitFor(() -> texts(records).contains("QO0001"));
        assertTrue(texts(records).containsAll(List.of("¥ 10.0", "10", "¥ 100", "支付宝")));
        // The unpaid order's code is absent from the purchase records.
        assertFalse(texts(records).contains(order.get("orderCode").getAsString()));
    }

    /** Types the receiver's name, phone and address on the order information screen. */
    private static void typeReceiver(Activity info, String address) {
        // The name and phone are fixed; only the address varies, so one caller can leave it empty.
        type(info, R.id.tv_accept_user_name, "李店长");
        type(info, R.id.tv_phone, "13900000002");
        type(info, R.id.tv_address, address);
    }

    @Test
    public void expiredCardsOfAPointAreAppliedForWithAnAddress() {
        SIMApplyLaundryPointsActivity points = simMenu(LoginTest.logIn(), "失效SIM卡更换", SIMApplyLaundryPointsActivity.class);
        View root = points.getWindow().getDecorView();
        // the seeded expired cards sit in two devices of one point
        waitFor(() -> texts(points).contains("失效的SIM卡  2张"));
        assertTrue(texts(points).containsAll(List.of("#   朝阳花园社区洗衣房", "1", "2")));
        tapRow(root, "#   朝阳花园社区洗衣房");
        SIMApplyInvaildActivity cards = next(points, SIMApplyInvaildActivity.class);
        waitFor(() -> texts(cards).containsAll(List.of("89860000000000000004", "89860000000000000005", "朝阳花园社区洗衣房洗衣点")));
        cards.finish();
        // Selecting all picks the single point that has expired cards.
        clickText(root, "全选");
        assertTrue(texts(points).contains("已选:  1"));
        clickText(root, "确认申请");
        // Confirming the dialog opens the order information screen with the card count carried
        // over.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        SIMApplyInvildEditInfoActivity info = next(points, SIMApplyInvildEditInfoActivity.class);
        assertTrue(texts(info).contains("2张"));
        typeReceiver(info, "");
        // with the address left empty the submit button takes no taps
        assertFalse(info.findViewById(R.id.tv_submit).hasOnClickListeners());
        type(info, R.id.tv_address, "上海市浦东新区世纪大道100号");
        clickText(info.getWindow().getDecorView(), "提交");
        // Submitting is asynchronous; the success screen starts only after the server answers.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        next(info, SubmitSuccessActivity.class);
        JsonObject apply = server.store().t("simApplies").get(0);
        assertEquals("上海市浦东新区世纪大道100号", apply.get("addres").getAsString());
        assertEquals(2, apply.get("number").getAsInt());
        // Type 1 marks an expired-card application; the spare-card test expects type 2.
        assertEquals(1, apply.get("type").getAsInt());
        // Both expired cards are linked by `simInvalId` to the new application's id.
        assertEquals(2, server.store().t("simCards").stream().filter(c -> c.has("simInvalId") && c.get("simInvalId").equals(apply.get("id"))).count());
    }

    @Test
    public void searchedPointIsPickedForTheApplication() {
        SIMApplyLaundryPointsActivity points = simMenu(LoginTest.logIn(), "失效SIM卡更换", SIMApplyLaundryPointsActivity.class);
        waitFor(() -> texts(points).contains("失效的SIM卡  2张"));
        clickText(points.getWindow().getDecorView(), "搜索洗衣点");
        SIMSelectLaundryListActivity search = next(points, SIMSelectLaundryListActivity.class);
        type(search, R.id.et_search_class, "海淀");
        // "海淀" matches no point, so the not-found text shows.
        assertTrue(texts(search).contains("未找到该洗衣点"));
        type(search, R.id.et_search_class, "朝阳");
        assertTrue(texts(search).contains("#   朝阳花园社区洗衣房"));
        clickText(search.getWindow().getDecorView(), "全选");
        clickText(search.getWindow().getDecorView(), "确定");
        // The search screen's selection is handed back to the points screen as an activity result.
        returnResult(points, search);
        // Tapping the selected count opens a popup listing the chosen points, with its own confirm
        // button.
        clickText(points.getWindow().getDecorView(), "已选:  1");
        assertTrue(texts(topWindow()).contains("#   朝阳花园社区洗衣房"));
        clickText(topWindow(), "确认申请");
        // The check dialog states the total of 2 cards from the chosen point.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您本次申请的SIM卡数量2张，请核对数量"));
    }

    @Test
    public void spareCardApplicationCarriesItsReasonAndCount() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "SIM卡管理");
        SIMCardManageActivity sim = next(main, SIMCardManageActivity.class);
        clickText(sim.getWindow().getDecorView(), "申请备用SIM卡");
        SIMSpareActivity spare = next(sim, SIMSpareActivity.class);
        // Submit takes no taps until a reason is typed.
        assertFalse(spare.findViewById(R.id.tv_submit).hasOnClickListeners());
        type(spare, R.id.rt_reason, "新开洗衣点备用");
        // The counter shows the reason's 7 characters out of a 100 limit.
        assertTrue(texts(spare).contains("7/100"));
        clickText(spare.getWindow().getDecorView(), "下一步");
        SIMApplyInvildEditInfoActivity info = next(spare, SIMApplyInvildEditInfoActivity.class);
        // A spare application takes a typed count, here 3, instead of counting expired cards.
        type(info, R.id.tv_sim_number, "3");
        typeReceiver(info, "上海市徐汇区漕溪北路1号");
        clickText(info.getWindow().getDecorView(), "提交");
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        next(info, SubmitSuccessActivity.class);
        JsonObject apply = server.store().t("simApplies").get(0);
        assertEquals(2, apply.get("type").getAsInt());
        assertEquals(3, apply.get("number").getAsInt());
        assertEquals("新开洗衣点备用", apply.get("remarkApply").getAsString());

        // its record shows the reason
        clickText(sim.getWindow().getDecorView(), "申请记录");
        SIMApplyRecordActivity records = next(sim, SIMApplyRecordActivity.class);
        waitFor(() -> texts(records).contains("3张"));
        // The record is found by its "3张" count, matching the 3 cards just applied for.
        tapRow(records.getWindow().getDecorView(), "3张");
        ApplyRecordDetailActivity detail = next(records, ApplyRecordDetailActivity.class);
        tapEntry(detail.getWindow().getDecorView(), "查看原因");
        assertTrue(texts(next(detail, SIMApplyReasonActivity.class)).contains("新开洗衣点备用"));
    }

    @Test
    public void pendingApplicationDetailTakesANewAddress() {
        // Inserted at index 0 with status 1 so the list shows a pending application next to the
        // seeded shipped one.
        server.store().t("simApplies").add(0, (JsonObject) JsonParser.parseString("{\"id\":7,\"merchantId\":1,\"simInvalCode\":\"SI0007\",\"code\":\"SI0007\","
                + "\"addres\":\"北京市朝阳区建国路1号\",\"name\":\"张店长\",\"phone\":\"13900000001\",\"number\":2,\"remarkApply\":\"\",\"type\":1,"
                + "\"typeStr\":\"换卡\",\"status\":1,\"statusStr\":\"待审核\",\"applyTimeStr\":\"2026-12-01 10:00:00\",\"merchantName\":\"示范洗衣商家\"}"));
        // Cards 1 and 2 are linked to application 7, which gives its detail two cards to list.
        for (int card = 1; card <= 2; card++) server.store().byId("simCards", card).addProperty("simInvalId", 7);
        SIMApplyRecordActivity records = simMenu(LoginTest.logIn(), "申请记录", SIMApplyRecordActivity.class);
        waitFor(() -> texts(records).containsAll(List.of("待审核", "已发货")));
        tapRow(records.getWindow().getDecorView(), "待审核");
        ApplyRecordDetailActivity detail = next(records, ApplyRecordDetailActivity.class);
        assertTrue(texts(detail).containsAll(List.of("SI0007", "北京市朝阳区建国路1号", "2张", "失效SIM卡明细")));
        tapEntry(detail.getWindow().getDecorView(), "查看明细");
        SIMApplyInvaildActivity cards = next(detail, SIMApplyInvaildActivity.class);
        waitFor(() -> texts(cards).containsAll(List.of("89860000000000000004", "89860000000000000005")));
        cards.finish();
        clickText(detail.getWindow().getDecorView(), "修改信息");
        SIMApplyInvildEditInfoActivity edit = next(detail, SIMApplyInvildEditInfoActivity.class);
        type(edit, R.id.tv_address, "北京市朝阳区建国路88号");
        clickText(edit.getWindow().getDecorView(), "提交");
        // The edit screen finishes only after the server accepts the change.
        waitFor(edit::isFinishing);
        assertEquals("北京市朝阳区建国路88号", server.store().byId("simApplies", 7).get("addres").getAsString());
        // Handing the edit result back makes the detail screen show the new address.
        returnResult(detail, edit);
        assertTrue(texts(detail).contains("北京市朝阳区建国路88号"));
    }

    @Test
    public void paidDeviceLineTakesTheScannedNewDeviceCode() throws IOException {
        // the camera's frame: a code of a module not yet bound
        File frame = File.createTempFile("scan", ".png");
        frame.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(frame)) {
            QRCodeUtil.Create2DCode("860000000000201", 300, 300).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(CaptureActivity.SCAN_IMAGE_PROPERTY, frame.getAbsolutePath());
        // The scan screen opens only with the camera permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        try {
            SimPayManageActivity fees = simMenu(LoginTest.logIn(), "SIM卡缴费", SimPayManageActivity.class);
            waitFor(() -> texts(fees).contains("SP0001"));
            tapEntry(fees.getWindow().getDecorView(), "3台");
            SimPayManageDeviceListActivity devices = next(fees, SimPayManageDeviceListActivity.class);
            waitFor(() -> texts(devices).containsAll(List.of("860000000000101", "更换设备")));
            clickText(devices.getWindow().getDecorView(), "更换设备");
            SIMReplaceDeviceActivity replace = next(devices, SIMReplaceDeviceActivity.class);
            View root = replace.getWindow().getDecorView();
            assertTrue(texts(replace).contains("860000000000101"));
            // the old code again is refused
            type(replace, R.id.et_new_device_code, "860000000000101");
            clickText(root, "确认更换");
            assertEquals("新旧Code不能相同", ShadowToast.getTextOfLatestToast());

            clickText(root, "扫码");
            // The capture screen decodes the frame and returns the code to the replace screen.
            returnResult(replace, next(replace, CaptureActivity.class));
            clickText(root, "确认更换");
            waitFor(replace::isFinishing);
            assertEquals("860000000000201", server.store().byId("simDevicePays", 1).get("deviceCode").getAsString());
            returnResult(devices, replace);
            assertTrue(texts(devices).contains("860000000000201"));
        } finally {
            // Cleared in `finally` so later tests never see the scan image path.
            System.clearProperty(CaptureActivity.SCAN_IMAGE_PROPERTY);
        }
    }
}
