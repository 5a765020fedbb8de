/*
 * Robolectric tests of logging in, start-up with a saved token and logging out, which drive the
 * real activities and read the token back through SPUserUtil. The static helpers build on one
 * another: firstRunDone seeds preferences, laterStart builds the splash and waits for it to start
 * its next screen, typeLogin fills the form on that screen, and logIn presses the button and
 * returns the main screen. OrderTest and SetupTest call logIn to reach the main screen. Each step
 * expects the one before it to have run.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.SplashActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Later starts, logging in, logging out and the forced logout of an expired token. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /** Consent given and first run done, as after the first start. */
    static void firstRunDone() {
        // Both flags are stored as "1" in their preference files, so a splash built afterwards
        // takes the later-start path instead of asking for consent again.
        SharedPreferencesUtil.savePreference(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.USER_USE_AGREEMENT, SharedPreferencesUtil.APP_PRIVACY, "1");
        SharedPreferencesUtil.savePreference(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.APP_SP_INIT, "1");
    }

    /** A later start: the splash asks for its ad (none stored) and goes on by itself. */
    static Activity laterStart() {
        firstRunDone();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash leaves on its own after its ad request, so the helper polls the shadow
        // instead of assuming the next activity is already queued.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /**
     * Fills the login form on whatever screen the splash started and ticks the agreement box;
     * callers must pass a splash returned by laterStart.
     */
    static LoginActivity typeLogin(Activity splash, String phone, String password) {
        LoginActivity login = next(splash, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        CheckBox agree = login.findViewById(R.id.tv_personal);
        agree.setChecked(true);
        // CompoundButton.performClick toggles the box before it runs the click listener. So
        // checked, then clicked, leaves it unchecked with the listener fired, and the third call
        // ticks it again so the form ends up agreed.
        agree.performClick();
        agree.setChecked(true);
        idle();
        return login;
    }

    /** Logs in as the seeded merchant from a later start and returns the main screen. */
    static MainActivity logIn() {
        // These are the seeded merchant's phone and password, the same pair the wrong-password
        // test later logs in with.
        LoginActivity login = typeLogin(laterStart(), "13800000000", "123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneOpensMain() {
        LoginActivity login = typeLogin(laterStart(), "13800000000", "wrong99");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        // A successful login leaves a non-empty token stored for the app.
        assertNotEquals("", SPUserUtil.getToken(login));
    }

    @Test
    public void startWithSavedTokenSkipsLogin() {
        logIn();
        Activity splash = laterStart();
        // The token saved by logIn makes the second splash start MainActivity directly;
        // getNextStartedActivity takes that intent off the queue, unlike the peek in laterStart.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromMeTabClearsTokenAndOpensLogin() {
        MainActivity main = logIn();
        click(main.getWindow().getDecorView(), R.id.tv_set_up);
        click(main.getWindow().getDecorView(), R.id.tv_quit_login);
        clickText(latestDialog().getWindow().getDecorView(), "退出");
        // The logout is asynchronous, so the test waits for the stored token to become the empty
        // string before checking which screen was started.
        waitFor(() -> "".equals(SPUserUtil.getToken(main)));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenLogsOutToLogin() {
        firstRunDone();
        // A token the server does not accept is stored before start-up, so the splash goes
        // straight to the main screen, whose first request then forces the logout checked below.
        SharedPreferencesUtil.savePreference(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_TOKEN, "stale");
        Activity splash = laterStart();
        MainActivity main = next(splash, MainActivity.class);
        waitFor(() -> "".equals(SPUserUtil.getToken(main)));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginButtonStaysOffUntilAgreementChecked() {
        LoginActivity login = next(laterStart(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        idle();
        // Both fields are filled but the agreement box is never ticked, so the login button must
        // stay disabled.
        assertTrue(!login.findViewById(R.id.bt_login).isEnabled());
    }
}
