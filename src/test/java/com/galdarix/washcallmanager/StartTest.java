/*
 * Checks the first start of the app under Robolectric: the splash screen's privacy dialog, then
 * the permission notice, the guide pages and the login screen. It also checks that declining
 * consent brings the dialog back, and that recreating the login screen leaves exactly one tracked
 * screen in `MyApplication.baseActivities`.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galdarix.washcallmanager.mvp.view.activity.GuidePageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.SplashActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** First start: privacy consent, permission notice, guide pages, login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstStartGoesThroughConsentNoticeAndGuideToLogin() {
        // `setup()` runs the splash through its start lifecycle; the idle lets its posted privacy
        // dialog show.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Dialog privacy = latestDialog();
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("同意"));
        click(privacy.getWindow().getDecorView(), R.id.yes_confirm);

        Dialog notice = latestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("权限说明"));
        // Closing the notice with its cancel button still moves on to the guide pages.
        click(notice.getWindow().getDecorView(), R.id.tv_cancle);

        GuidePageActivity guide = next(splash, GuidePageActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View enter = guide.findViewById(R.id.tv_guide_enter);
        // The enter button stays hidden until the last guide page is reached.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        LoginActivity login = next(guide, LoginActivity.class);
        assertTrue(texts(login).contains("登录"));
    }

    @Test
    public void aSettingChangeRecreatesTheOnlyOpenScreen() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // the start screens before it have finished
        MyApplication.baseActivities.retainAll(List.of(login.get()));
        login.recreate();
        idle();
        assertTrue(texts(login.get()).contains("登录"));
        // After recreation the list holds only the new login instance, with no old or duplicate
        // entry.
        assertEquals(List.of(login.get()), MyApplication.baseActivities);
    }

    @Test
    public void decliningOnceAsksAgain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        // Declining once brings up a second dialog that again asks for consent.
        click(latestDialog().getWindow().getDecorView(), R.id.no_cancel);
        Dialog again = latestDialog();
        assertTrue(texts(again.getWindow().getDecorView()).contains("同意并继续使用"));
    }
}
