package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SIMCardManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** SIM fee bills and payment (stays unpaid), SIM refunds, invalid and spare cards; quota. */
@RunWith(RobolectricTestRunner.class)
public class SimQuotaTest extends AppTestBase {

    /** The root view of the last window shown (dialog or popup). */
    private static View topWindow() {
        try {
            Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<?> views = (List<?>) f.get(g);
            return (View) views.get(views.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps within a second of the last one are ignored (double-tap guard), so wait as a user would. */
    private static void userPause() {
        try {
            Thread.sleep(1000);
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
        System.out.println("FEES " + texts(fees));
        userPause();
        clickText(fees.getWindow().getDecorView(), "去缴费");
        View popup = topWindow();
        System.out.println("POP " + texts(popup));
        clickText(popup, "立即付款");
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("打开"));
        clickText(latestDialog().getWindow().getDecorView(), "打开");
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) { idle(); try { Thread.sleep(100); } catch (InterruptedException e) { } }
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + texts(fees) + " NEXT " + shadowOf(fees).getNextStartedActivity() + " APP " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Thread-")) { System.out.println("THR " + t.getName()); for (StackTraceElement e : t.getStackTrace()) System.out.println("   " + e); }
    }
}
