package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.quota_management.QuotaManageMentActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMCardManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageDeviceListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** SIM fee bills and payment (stays unpaid), SIM refunds, invalid and spare cards; quota. */
@RunWith(RobolectricTestRunner.class)
public class SimQuotaTest extends AppTestBase {

    /** Taps within a second of the last one are ignored (double-tap guard), so wait as a user would. */
    private static void userPause() {
        userPause(1000);
    }

    private static void userPause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The SIM card menu entry with the given label opens its screen. */
    private static <T extends Activity> T simMenu(MainActivity main, String entry, Class<T> screen) {
        openModule(main, "SIM卡管理");
        SIMCardManageActivity sim = next(main, SIMCardManageActivity.class);
        userPause();
        clickText(sim.getWindow().getDecorView(), entry);
        return next(sim, screen);
    }

    @Test
    public void simFeePaymentStaysUnpaid() {
        SimPayManageActivity fees = simMenu(LoginTest.logIn(), "SIM卡缴费", SimPayManageActivity.class);
        waitFor(() -> texts(fees).contains("SP0002"));
        // device counts and sums come from the stored device lines
        assertTrue(texts(fees).containsAll(List.of("已缴费", "3台", "¥90.00", "未缴费", "2台", "¥60.00")));

        // the unpaid bill's devices
        userPause();
        tapEntry(fees.getWindow().getDecorView(), "2台");
        SimPayManageDeviceListActivity devices = next(fees, SimPayManageDeviceListActivity.class);
        waitFor(() -> texts(devices).contains("860000000000102"));
        assertTrue(texts(devices).containsAll(List.of("860000000000101", "30.00元")));

        userPause();
        clickText(fees.getWindow().getDecorView(), "去缴费");
        View popup = topWindow();
        assertTrue(texts(popup).contains("¥ 60.00"));
        clickText(popup, "立即付款");
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("打开"));
        clickText(latestDialog().getWindow().getDecorView(), "打开");
        // the payment SDK answers (no Alipay here) without a paid result: nothing is reported paid
        for (int i = 0; i < 30; i++) {
            idle();
            userPause(100);
        }
        assertEquals("0", server.store().byId("simPays", 2).get("status").getAsString());
        assertTrue(texts(fees).contains("未缴费"));
        assertTrue(texts(fees).contains("去缴费"));
    }

    @Test
    public void quotaShowsStoredAuthorizationAndDaysLeft() {
        MainActivity main = LoginTest.logIn();
        openModule(main, "配额管理");
        QuotaManageMentActivity quota = next(main, QuotaManageMentActivity.class);
        long devices = server.store().t("devices").stream().filter(d -> d.get("merchantId").getAsInt() == 1).count();
        String prompt = "您有" + devices + "台设备服务授权200天后过期,点击下方购买按钮去购";
        waitFor(() -> texts(quota).contains(prompt));
        assertTrue(texts(quota).containsAll(List.of("10", String.valueOf(devices), String.valueOf(10 - devices))));
    }
}
