/*
 * Drives the account screens end to end under Robolectric against the test's server: registration,
 * password reset and change, login-phone change, account cancellation, account switching and the
 * rows of the main screen's me tab. Each test clicks and types through real activities, waits for
 * asynchronous server answers with waitFor and moves on with next. It then checks toasts, dialogs
 * and the server's stored records. Robolectric does not return activity results by itself, so
 * multi-step flows keep the launching intent and feed the result back with receiveResult.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import com.galdarix.washcallmanager.mvp.modle.shared.SPUserUtil;
import com.galdarix.washcallmanager.mvp.modle.shared.SharedPreferencesUtil;
import com.galdarix.washcallmanager.mvp.presenter.services.UpdateIntentService;
import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.UpdatePasswordActivity;
import com.galdarix.washcallmanager.mvp.view.activity.WebActivity;
import com.galdarix.washcallmanager.mvp.view.activity.account_number.ChangeAccountNumberActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.AccountSecurityActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.CancellationAccountActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.HiliApplicationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.LoginActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.RegisterActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.RegisterCredentialsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.RegisterPhoneActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.RegisterValidationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.RetrievePasswordActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.SafeCenterActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.UpdateLoginPhoneActivity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.UpdateLoginTowPhoneActivity;
import com.galdarix.washcallmanager.mvp.view.customView.SwitchButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Registering, passwords, the security centre, switching accounts and the me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    private static View root(Activity a) {
        // The decor view covers the whole window, so lookups also reach views outside the content
        // area.
        return a.getWindow().getDecorView();
    }

    /** Logs in from a later start as the given account. */
    private static MainActivity logInAs(String phone, String password) {
        LoginActivity login = LoginTest.typeLogin(LoginTest.laterStart(), phone, password);
        login.findViewById(R.id.bt_login).performClick();
        // Login finishes only after the server answers, so the wait for a started activity must
        // come before next looks for the MainActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, MainActivity.class);
    }

    /** The main screen's me tab. */
    private static MainActivity meTab(MainActivity main) {
        // The me tab lives inside MainActivity, so the same activity is returned rather than a new
        // one.
        click(root(main), R.id.tv_set_up);
        return main;
    }

    /** Me tab, then 安全中心. */
    private static SafeCenterActivity safeCenter(MainActivity main) {
        click(root(meTab(main)), R.id.lly_safe_center);
        return next(main, SafeCenterActivity.class);
    }

    private JsonObject user(String phone) {
        // Scans under the store's monitor so it does not interleave with other code locking the
        // same object. Returns null when no user has the phone, which tests use to prove a number
        // is gone. Every user record needs a phone field, or getAsString fails.
        synchronized (server.store()) {
            return server.store().t("users").stream().filter(u -> phone.equals(u.get("phone").getAsString())).findFirst().orElse(null);
        }
    }

    /** Asks for a code on a code screen (its 获取验证码) and types the code the stand-in made. */
    private void sendAndTypeCode(Activity a, String phone) {
        click(root(a), R.id.et_validation_img);
        // A code exists only after the server answers the request, so reading lastCode before this
        // wait would give null.
        waitFor(() -> server.lastCode(phone) != null);
        type(a, R.id.et_validation, server.lastCode(phone));
    }

    /** A finger tap (down, up) on the row showing the text; the account list reacts to touches. */
    private static void touchRow(View root, String text) {
        View v = null;
        // The loop does not break, so when several TextViews show the same text the last one in
        // viewsOf order is used.
        for (android.widget.TextView candidate : viewsOf(root, android.widget.TextView.class)) {
            if (text.equals(candidate.getText().toString())) v = candidate;
        }
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (v.getId() != R.id.rly_content) v = (View) v.getParent();
        // The TextView's ancestors were climbed to the row container with id rly_content, so the
        // text must lie inside such a row.
        touch(v);
    }

    /** The phone step: types the number, asks for a code and opens the code step. */
    private RegisterValidationActivity askCode(RegisterPhoneActivity phoneStep, String phone) {
        type(phoneStep, R.id.register_phone, phone);
        // On the phone step register_yan asks for the code, and the code step opens only after the
        // server replies, hence the wait below.
        click(phoneStep.getWindow().getDecorView(), R.id.register_yan);
        waitFor(() -> shadowOf(phoneStep).peekNextStartedActivity() != null);
        return next(phoneStep, RegisterValidationActivity.class);
    }

    /** Types the code on the code step and taps next. */
    private static void enterCode(RegisterValidationActivity codeStep, String code) {
        type(codeStep, R.id.register_verification, code);
        // The code step reuses the id register_yan for its own next button.
        click(codeStep.getWindow().getDecorView(), R.id.register_yan);
    }

    @Test
    public void forgottenPasswordIsResetWithCodeAndNewOneLogsIn() {
        LoginActivity login = next(LoginTest.laterStart(), LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.login_zhao);
        // The phone step is shared with registration, and its title text shows which flow opened
        // it.
        RegisterPhoneActivity phoneStep = next(login, RegisterPhoneActivity.class);
        assertTrue(texts(phoneStep).contains("忘记密码"));
        RegisterValidationActivity codeStep = askCode(phoneStep, "13800000000");
        enterCode(codeStep, server.lastCode("13800000000"));
        waitFor(() -> shadowOf(codeStep).peekNextStartedActivity() != null);
        RetrievePasswordActivity reset = next(codeStep, RetrievePasswordActivity.class);
        type(reset, R.id.et_password, "NewPass88");
        click(reset.getWindow().getDecorView(), R.id.retrieve_yan);
        // The reset screen finishes itself on success, and only then is the toast read.
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password from the reset screen proves the server stored it.
        LoginActivity again = LoginTest.typeLogin(reset, "13800000000", "NewPass88");
        again.findViewById(R.id.bt_login).performClick();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
    }

    /** Shows the picker that the tap opens (once its list has arrived) and confirms the first entries. */
    private static void pickFirst(Activity a, int row, String pickerTitle) {
        // A one-element array lets the lambda keep the time of the last tap. lastTap starts at 0,
        // so the row is tapped on the first poll and then at most once a second until a showing
        // dialog contains the title, because the picker's list loads asynchronously and an early
        // tap may open nothing. For example, polls at 0 ms and 400 ms tap once, and a poll at 1
        // 100 ms taps again.
        long[] lastTap = {0};
        waitFor(() -> {
            if (latestDialog() != null && latestDialog().isShowing() && texts(latestDialog().getWindow().getDecorView()).contains(pickerTitle)) return true;
            if (System.currentTimeMillis() - lastTap[0] > 1000) {
                lastTap[0] = System.currentTimeMillis();
                click(root(a), row);
            }
            return false;
        });
        // Confirms without scrolling the picker, so its first entries stay chosen.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
    }

    /** Login screen → 注册 → phone → code → the basics step with the first merchant type (个人) chosen. */
    private RegisterCredentialsActivity registerBasics(String phone) {
        // The phone must not already belong to a user, or the phone step refuses it, as
        // registeredPhoneIsRefusedAtThePhoneStep shows.
        LoginActivity login = next(LoginTest.laterStart(), LoginActivity.class);
        click(root(login), R.id.bt_register);
        RegisterPhoneActivity phoneStep = next(login, RegisterPhoneActivity.class);
        assertTrue(texts(phoneStep).contains("注册"));
        RegisterValidationActivity codeStep = askCode(phoneStep, phone);
        enterCode(codeStep, server.lastCode(phone));
        waitFor(() -> shadowOf(codeStep).peekNextStartedActivity() != null);
        RegisterCredentialsActivity basics = next(codeStep, RegisterCredentialsActivity.class);
        pickFirst(basics, R.id.rly_type, "选择商家类型");
        return basics;
    }

    @Test
    public void merchantRegistersFromLoginScreenLogsInAndCancelsItsAccount() {
        // Walks the whole merchant registration (basics, papers, face check), checks the stored
        // merchant, and finally cancels the new account so its login is refused.
        RegisterCredentialsActivity basics = registerBasics("13800000077");
        assertTrue(texts(basics).contains("个人"));
        type(basics, R.id.register_operator_name, "王五洗衣");
        type(basics, R.id.register_password, "Wang2024");
        type(basics, R.id.register_email, "wang@example.com");
        pickFirst(basics, R.id.rela_province, "省市区");
        // The first province, city and district are chosen, and the row shows them joined with
        // dashes.
        assertTrue(texts(basics).contains("北京市-北京市-朝阳区"));
        type(basics, R.id.register_adress, "望京西路1号");
        click(root(basics), R.id.legislation);
        click(root(basics), R.id.register_yan);
        RegisterActivity papers = next(basics, RegisterActivity.class);
        type(papers, R.id.register_alipay_name, "王五");
        type(papers, R.id.register_alipay_number, "wang@example.com");
        type(papers, R.id.et_person_in_charge_name, "王五");
        type(papers, R.id.et_person_in_charge_idnumber, "110105199001011234");
        click(root(papers), R.id.iv_id_card_frond);
        click(root(papers), R.id.iv_id_card_after);
        // Granted on the application's shadow before submitting, so a permission check during
        // submit finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        click(root(papers), R.id.tv_submit_to_next);
        // The face step appears as a popup window rather than an activity, so it is read from the
        // application's latest popup.
        View face = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(face).contains("请由王五本人完成人脸认证"));
        click(face, R.id.tv_start);
        waitFor(() -> shadowOf(papers).peekNextStartedActivity() != null);
        assertTrue(texts(next(papers, HiliApplicationActivity.class)).contains("注册资料已提交，审核通过后即可登录"));
        // The merchant is reached through the merchantId on the new user record, which links the
        // two collections.
        JsonObject merchant = server.store().byId("merchants", user("13800000077").get("merchantId").getAsString());
        assertEquals("王五洗衣", merchant.get("name").getAsString());
        // Only the district part of the picked region is stored as area.
        assertEquals("朝阳区", merchant.get("area").getAsString());
        assertTrue(merchant.get("businessFileUrl").getAsString().contains("/files/"));

        cancelAccount(logInAs("13800000077", "Wang2024"), "13800000077", "Wang2024");
    }

    @Test
    public void registeredPhoneIsRefusedAtThePhoneStep() {
        LoginActivity login = next(LoginTest.laterStart(), LoginActivity.class);
        click(root(login), R.id.bt_register);
        RegisterPhoneActivity phoneStep = next(login, RegisterPhoneActivity.class);
        type(phoneStep, R.id.register_phone, "13800000000");
        click(root(phoneStep), R.id.register_yan);
        // The refusal needs a server round trip, so the toast is awaited, and no code step may
        // have started.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(phoneStep).peekNextStartedActivity());
    }

    @Test
    public void basicsStepRefusesMissingNameAndWeakPassword() {
        RegisterCredentialsActivity basics = registerBasics("13800000078");
        click(root(basics), R.id.legislation);
        // The name toast is read right after the click, so that check needs no server answer. An
        // all-lowercase password then fails the format rule, while the registration test's
        // capitalised one passes.
        click(root(basics), R.id.register_yan);
        assertEquals("请填写运营商名称", ShadowToast.getTextOfLatestToast());
        type(basics, R.id.register_operator_name, "王五洗衣");
        type(basics, R.id.register_password, "wang2024");
        click(root(basics), R.id.register_yan);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码格式不正确"));
        assertEquals(null, shadowOf(basics).peekNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsMessageAndStaysOnCodeStep() {
        LoginActivity login = next(LoginTest.laterStart(), LoginActivity.class);
        click(root(login), R.id.login_zhao);
        RegisterValidationActivity codeStep = askCode(next(login, RegisterPhoneActivity.class), "13800000000");
        // Picks a code certain to differ from the issued one: if the server issued 0000 it types
        // 1111, otherwise it types 0000.
        String wrong = "0000".equals(server.lastCode("13800000000")) ? "1111" : "0000";
        enterCode(codeStep, wrong);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(codeStep).peekNextStartedActivity());
    }

    @Test
    public void passwordChangedFromSecurityCentreLogsOutAndNewOneIsStored() {
        MainActivity main = LoginTest.logIn();
        SafeCenterActivity safe = safeCenter(main);
        click(root(safe), R.id.lly_change_password);
        UpdatePasswordActivity update = next(safe, UpdatePasswordActivity.class);
        assertTrue(texts(update).contains("13800000000"));
        type(update, R.id.tv_password, "Better2024");
        clickText(root(update), "保存");
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds the new password and the app has emptied its saved token, which is
        // how the test sees the logout.
        assertEquals("Better2024", user("13800000000").get("_password").getAsString());
        assertEquals("", SPUserUtil.getToken(main));
    }

    @Test
    public void shortOrWeakNewPasswordIsRefusedByTheScreen() {
        MainActivity main = LoginTest.logIn();
        SafeCenterActivity safe = safeCenter(main);
        click(root(safe), R.id.lly_change_password);
        UpdatePasswordActivity update = next(safe, UpdatePasswordActivity.class);
        // Four characters break the eight-character length rule before the format rule is checked.
        // lowercase99 is long enough but fails the format rule.
        type(update, R.id.tv_password, "Ab12");
        clickText(root(update), "保存");
        assertEquals("新密码长度不能小于八位", ShadowToast.getTextOfLatestToast());
        type(update, R.id.tv_password, "lowercase99");
        clickText(root(update), "保存");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码格式不正确"));
        // The stored password is still the original, so neither refused attempt changed it.
        assertEquals("123456", user("13800000000").get("_password").getAsString());
    }

    @Test
    public void loginPhoneChangedInTwoStepsWithCodes() {
        MainActivity main = LoginTest.logIn();
        SafeCenterActivity safe = safeCenter(main);
        click(root(safe), R.id.lly_change_login_phonenumber);
        // Taken before next, because receiveResult must get the same intent that started the first
        // step for SafeCenterActivity to see its result.
        Intent first = shadowOf(safe).peekNextStartedActivity();
        UpdateLoginPhoneActivity oldPhone = next(safe, UpdateLoginPhoneActivity.class);
        sendAndTypeCode(oldPhone, "13800000000");
        click(root(oldPhone), R.id.tv_query);
        waitFor(oldPhone::isFinishing);
        // Handing back the first step's result code and data makes SafeCenterActivity start the
        // second step.
        shadowOf(safe).receiveResult(first, shadowOf(oldPhone).getResultCode(), shadowOf(oldPhone).getResultIntent());
        UpdateLoginTowPhoneActivity newPhone = next(safe, UpdateLoginTowPhoneActivity.class);
        type(newPhone, R.id.et_username, "13800000009");
        sendAndTypeCode(newPhone, "13800000009");
        click(root(newPhone), R.id.tv_query);
        waitFor(() -> "账户修改成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(user("13800000009"));
        // The user record moves to the new number, so the old phone no longer matches any user.
        assertEquals(null, user("13800000000"));
    }

    /** 安全中心 → 账户安全 → 注销账号 with a code and 确认注销; the account's login is refused afterwards. */
    private void cancelAccount(MainActivity main, String phone, String password) {
        SafeCenterActivity safe = safeCenter(main);
        click(root(safe), R.id.lly_safe_account);
        AccountSecurityActivity security = next(safe, AccountSecurityActivity.class);
        click(root(security), R.id.lly_cancellation_account);
        CancellationAccountActivity cancel = next(security, CancellationAccountActivity.class);
        ((CheckBox) cancel.findViewById(R.id.cancellation_check)).performClick();
        // The agreement box was ticked first; without it the cancel button does nothing, as the
        // devices test checks.
        click(root(cancel), R.id.cancellation_button);
        waitFor(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        // Kept for receiveResult, as in the login-phone change flow.
        Intent verify = shadowOf(cancel).peekNextStartedActivity();
        UpdateLoginPhoneActivity check = next(cancel, UpdateLoginPhoneActivity.class);
        sendAndTypeCode(check, phone);
        click(root(check), R.id.tv_query);
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("确认注销"));
        clickText(latestDialog().getWindow().getDecorView(), "确认注销");
        waitFor(check::isFinishing);
        // Only the result code is returned, with null data.
        shadowOf(cancel).receiveResult(verify, shadowOf(check).getResultCode(), null);
        // The jump to the login screen is read from the application's queue of started activities,
        // so it is found whichever context started it.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = LoginTest.typeLogin(LoginTest.laterStart(), phone, password);
        login.findViewById(R.id.bt_login).performClick();
        // A fresh start then gets the cancelled-account refusal from the server as a toast.
        waitFor(() -> "账号已被禁用或注销".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancellationRefusedWhileDevicesAreBoundAndHiddenFromSubAccounts() {
        // A sub-account's security centre hides the account-security row, so it cannot reach
        // cancellation.
        assertEquals(View.GONE, safeCenter(logInAs("13900000001", "Zhang1234")).findViewById(R.id.lly_safe_account).getVisibility());
        // Empties the saved token left by the sub-account login before logging in as the main
        // account.
        SharedPreferencesUtil.savePreference(RuntimeEnvironment.getApplication(), SharedPreferencesUtil.USER_SP_FILE_NAME, SharedPreferencesUtil.USER_SP_TOKEN, "");

        MainActivity main = logInAs("13800000000", "123456");
        SafeCenterActivity safe = safeCenter(main);
        click(root(safe), R.id.lly_safe_account);
        AccountSecurityActivity security = next(safe, AccountSecurityActivity.class);
        click(root(security), R.id.lly_cancellation_account);
        CancellationAccountActivity cancel = next(security, CancellationAccountActivity.class);
        // Remembered so that an unchanged latestDialog after the unticked tap proves the button
        // did nothing.
        android.app.Dialog before = latestDialog();
        click(root(cancel), R.id.cancellation_button);
        assertEquals(before, latestDialog());
        ((CheckBox) cancel.findViewById(R.id.cancellation_check)).performClick();
        click(root(cancel), R.id.cancellation_button);
        // a loading dialog may show before the answer's dialog
        waitFor(() -> latestDialog() != before && texts(latestDialog().getWindow().getDecorView()).contains("您还有5台设备未解绑，请先解绑全部设备后再申请注销"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("您还有5台设备未解绑，请先解绑全部设备后再申请注销"));
        // The refusal dialog replaces the verification step, so no activity starts.
        assertEquals(null, shadowOf(cancel).peekNextStartedActivity());
    }

    @Test
    public void switchToAnotherSavedAccountAndBack() {
        // Adds a second account through the add row, then switches back to the first one from the
        // saved list.
        MainActivity main = meTab(LoginTest.logIn());
        clickText(root(main), "切换账号");
        ChangeAccountNumberActivity accounts = next(main, ChangeAccountNumberActivity.class);
        touchRow(root(accounts), "添加账号");
        LoginActivity login = next(accounts, LoginActivity.class);
        type(login, R.id.et_username, "13900000001");
        type(login, R.id.et_password, "Zhang1234");
        CheckBox agree = login.findViewById(R.id.tv_personal);
        agree.performClick();
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity second = meTab(next(login, MainActivity.class));
        assertEquals("13900000001", SPUserUtil.getPhoneNumber(second));

        clickText(root(second), "切换账号");
        ChangeAccountNumberActivity again = next(second, ChangeAccountNumberActivity.class);
        // Both saved accounts and the current-login marker must be listed before switching.
        assertTrue(texts(again).containsAll(java.util.Arrays.asList("13800000000", "13900000001", "当前登录")));
        touchRow(root(again), "13800000000");
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActivity.class);
        assertEquals("13800000000", SPUserUtil.getPhoneNumber(again));
    }

    @Test
    public void meTabShowsNameRolesAndHotlineFromTheStandIn() {
        MainActivity main = meTab(LoginTest.logIn());
        // The me-tab details load asynchronously, so the hotline text is awaited before the name
        // and role texts are checked.
        waitFor(() -> texts(main).contains("400-000-0000"));
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("示范洗衣商家", "大商家", "认证报告")));
    }

    @Test
    public void noticeSwitchOpensSystemSettingAndShowsItsState() {
        MainActivity main = meTab(LoginTest.logIn());
        SwitchButton sw = main.findViewById(R.id.sb_notify_off_on);
        assertTrue(sw.isChecked());
        touch(sw);
        // getNextStartedActivity also removes the intent, so the second touch's settings intent is
        // read afresh below.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        // Settings returns RESULT_CANCELED either way, so the switch state must come from
        // NotificationManager when control returns, not from the result.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(sw.isChecked());

        shadowOf(nm).setNotificationsEnabled(true);
        touch(sw);
        settings = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(sw.isChecked());
    }

    @Test
    public void clearCacheEmptiesTheCacheDirectory() throws Exception {
        MainActivity main = meTab(LoginTest.logIn());
        // A 4096-byte file in a subfolder checks that clearing removes nested files, and the size
        // label must drop to 0KB.
        File junk = new File(main.getCacheDir(), "img/old.jpg");
        junk.getParentFile().mkdirs();
        Files.write(junk.toPath(), new byte[4096]);
        click(root(main), R.id.iv_clear_);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        assertEquals("0KB", ((android.widget.TextView) main.findViewById(R.id.iv_clear_)).getText().toString());
    }

    @Test
    public void versionRowSaysUpToDateWhenStandInHasThisVersion() {
        MainActivity main = meTab(LoginTest.logIn());
        waitFor(() -> texts(main).contains("3.14.1"));
        // After the version text appears, idle runs the main looper's queued tasks so the version
        // check has settled before the tap.
        idle();
        click(root(main), R.id.lly_version);
        assertEquals("亲,你已经是最新版本了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.isNew_img).getVisibility());
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedToALocalFile() {
        // Published before login so the me tab's version check sees the newer release and shows
        // the new-version badge.
        server.publishVersion(57, "修复已知问题");
        MainActivity main = meTab(LoginTest.logIn());
        waitFor(() -> main.findViewById(R.id.isNew_img).getVisibility() == View.VISIBLE);
        click(root(main), R.id.lly_version);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("修复已知问题"));
        clickText(latestDialog().getWindow().getDecorView(), "立即更新");
        // Robolectric records started services without running them, so the service is built from
        // the captured intent and startCommand runs the download. The test passes once the apk in
        // the app's external downloads folder is non-empty.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(UpdateIntentService.class, download).create().startCommand(0, 1);
        File apk = new File(main.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update_washerCallManager.apk");
        waitFor(() -> apk.length() > 0);
    }

    @Test
    public void privacyHelpAndAboutPagesOpen() {
        MainActivity main = meTab(LoginTest.logIn());
        // Each row must open a WebActivity with a non-empty url_file extra. The about row is then
        // tapped again to read its title extra, which must start with 关于.
        for (int row : new int[]{R.id.lly_privacy_policy, R.id.lly_help, R.id.lly_about_haili_manage}) {
            click(root(main), row);
            WebActivity page = next(main, WebActivity.class);
            assertTrue(page.getIntent().getStringExtra("url_file").length() > 0);
        }
        click(root(main), R.id.lly_about_haili_manage);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("title").startsWith("关于"));
    }
}
