package com.galdarix.washcallmanager;

import android.app.Activity;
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

/**
 * The app's start (README): the stand-in server, then MyApplication and SplashActivity under
 * Robolectric as the Android host. It taps through the first-run screens as a user would and
 * prints what each screen shows, ending on the login screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        System.out.println("[app] stand-in server at " + server.getUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        Dialog privacy = latestDialog();
        print("privacy dialog", privacy.getWindow().getDecorView());
        click(privacy.getWindow().getDecorView(), R.id.yes_confirm);
        Dialog notice = latestDialog();
        print("permission notice", notice.getWindow().getDecorView());
        click(notice.getWindow().getDecorView(), R.id.tv_cancle);
        GuidePageActivity guide = next(splash, GuidePageActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        print("guide pages (last)", guide);
        guide.findViewById(R.id.tv_guide_enter).performClick();
        print("login screen", next(guide, LoginActivity.class));
    }

    private static void print(String title, Activity activity) {
        print(title, activity.getWindow().getDecorView());
    }

    private static void print(String title, View root) {
        System.out.println("[app] ==== " + title + " ====");
        for (String text : texts(root)) System.out.println("[app] " + text);
    }
}
