/*
 * Tests of sub-accounts, fund withdrawal and merchant data, run through the real screens against
 * the in-process StubServer that AppTestBase starts before each test. Each test logs in, opens a
 * module tile on the manage tab, and follows every started screen with next, which fails unless
 * the expected activity was asked for. The tests check what the screens show and also the rows in
 * server.store() that the app's requests changed. Some tests edit store rows before a screen
 * loads, so the screen reads those values. Touch mode is set in open and cleared after each test.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.AddOrUpdataAccountActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.ChildrenAccountNumberActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.account_activity.ManagerDetailActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SimPayManageActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.sim_card_manager.SubmitSuccessActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds.ApplyWithDrawalFundsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds.CashWithdrawalDetailsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds.PromptPaymentActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.withdrawal_of_funds.WithDrawalOfFundsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.BusinessInformationActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.PhotoPreviewActivity;
import com.galdarix.washcallmanager.mvp.view.activity.businessmodel.SubmitapplicationAcitvity;
import com.galdarix.washcallmanager.mvp.view.activity.loginregistrationbackmodel.UpdateLoginPhoneActivity;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Sub-accounts, withdrawal of funds and the merchant's own data. */
@RunWith(RobolectricTestRunner.class)
public class AccountsFundsTest extends AppTestBase {

    /**
     * Logs in, opens the tile and starts the screen it launches, then runs the looper until the
     * text shown appears, which means that screen's first server answer has been handled. Touch
     * mode is set before login so it is in force for every screen that follows.
     */
    private static <T extends Activity> T open(String tile, Class<T> screen, String shown) {
        // a finger on the screen: lists show no keyboard selection (the account rows' switch refuses one)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = LoginTest.logIn();
        openModule(main, tile);
        T a = next(main, screen);
        waitFor(() -> texts(a).contains(shown));
        return a;
    }

    /**
     * The instrumentation is shared between tests, so touch mode is cleared here and the next test
     * starts without it.
     */
    @After
    public void leaveTouchMode() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Each toast replaces the one before, so a check made right after a tap reads that tap's
     * message.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans the stored users by phone and returns the live row, or null when none matches;
     * subAccountDeleted relies on the null.
     */
    private JsonObject user(String phone) {
        for (JsonObject u : server.store().t("users")) if (phone.equals(u.get("phone").getAsString())) return u;
        return null;
    }

    // ---------------------------------------------------------------- sub-accounts

    private static void fillAccount(AddOrUpdataAccountActivity add, String name, String phone, String password, String email) {
        // Sets all four fields on each call, so the validation test can reuse one form and change
        // a single field per attempt.
        type(add, R.id.tv_name, name);
        type(add, R.id.tv_phone_number, phone);
        type(add, R.id.tv_password, password);
        type(add, R.id.tv_email, email);
    }

    @Test
    public void subAccountAddedWithRolesAndLaundryPoints() {
        ChildrenAccountNumberActivity list = open("子账号设置", ChildrenAccountNumberActivity.class, "张店长");
        clickText(list.getWindow().getDecorView(), "添加");
        AddOrUpdataAccountActivity add = next(list, AddOrUpdataAccountActivity.class);
        waitFor(() -> texts(add).contains("洗衣点管理员"));
        fillAccount(add, "李四", "13600000011", "Li123456", "li@example.com");
        // Tapping this role opens a popup listing laundry points; a point must be ticked and
        // submitted before the form shows it as the responsible point.
        rowOf(add.getWindow().getDecorView(), "洗衣点管理员").performClick();
        idle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) find(picker, "海淀大学1号楼洗衣房").getParent()).findViewById(R.id.cb_laundry_select).performClick();
        click(picker, R.id.tv_submit_popupwindow);
        assertTrue(texts(add).contains("负责洗衣点：海淀大学1号楼洗衣房"));
        click(add.getWindow().getDecorView(), R.id.tv_submint);
        waitFor(add::isFinishing);
        // The list reloads only when it receives the add screen's result, so the new name appears
        // after this call and not before.
        returnResult(list, add);
        waitFor(() -> texts(list).contains("李四"));
        JsonObject u = user("13600000011");
        // The roles are a JSON array, so toString gives the bracketed form; the stub keeps the
        // plain password under _password.
        assertEquals("[3]", u.get("roleIds").toString());
        assertEquals("1", u.get("laundryIds").getAsString());
        assertEquals("Li123456", u.get("_password").getAsString());
        assertEquals("li@example.com", u.get("email").getAsString());
    }

    @Test
    public void subAccountViewedAndEdited() {
        ChildrenAccountNumberActivity list = open("子账号设置", ChildrenAccountNumberActivity.class, "张店长");
        rowOf(list.getWindow().getDecorView(), "张店长").findViewById(R.id.iv_more).performClick();
        ManagerDetailActivity detail = next(list, ManagerDetailActivity.class);
        waitFor(() -> texts(detail).contains("zhang@example.com"));
        assertTrue(texts(detail).contains("13900000001"));
        assertTrue(texts(detail).contains("13800000000"));
        clickText(detail.getWindow().getDecorView(), "编辑");
        AddOrUpdataAccountActivity edit = next(detail, AddOrUpdataAccountActivity.class);
        // Waits until the form holds the stored phone, so the account's data has loaded before the
        // email is typed.
        waitFor(() -> "13900000001".equals(((EditText) edit.findViewById(R.id.tv_phone_number)).getText().toString()));
        type(edit, R.id.tv_email, "zhang.dz@example.com");
        // Tapping a role row toggles that role; the roleIds asserted below are the stored set
        // after the toggle.
        rowOf(edit.getWindow().getDecorView(), "自助洗财务").performClick();
        click(edit.getWindow().getDecorView(), R.id.tv_submint);
        waitFor(edit::isFinishing);
        // The detail screen closes itself once it receives the edit's result.
        returnResult(detail, edit);
        assertTrue(detail.isFinishing());
        JsonObject u = user("13900000001");
        assertEquals("zhang.dz@example.com", u.get("email").getAsString());
        assertEquals("[39,46,51]", u.get("roleIds").toString());
        // No password was typed, so the stored one must stay as it was.
        assertEquals("Zhang1234", u.get("_password").getAsString());
    }

    @Test
    public void subAccountDisabledAndEnabledAgain() {
        ChildrenAccountNumberActivity list = open("子账号设置", ChildrenAccountNumberActivity.class, "使用中");
        View switchButton = rowOf(list.getWindow().getDecorView(), "张店长").findViewById(R.id.cb_updata);
        // The switch reads touches rather than clicks; each touch flips the stored disabled flag
        // between T and F and the row's status text.
        touch(switchButton);
        waitFor(() -> texts(list).contains("已禁用"));
        assertEquals("T", user("13900000001").get("disabled").getAsString());
        touch(switchButton);
        waitFor(() -> texts(list).contains("使用中"));
        assertEquals("F", user("13900000001").get("disabled").getAsString());
    }

    @Test
    public void subAccountDeleted() {
        ChildrenAccountNumberActivity list = open("子账号设置", ChildrenAccountNumberActivity.class, "张店长");
        rowOf(list.getWindow().getDecorView(), "张店长").findViewById(R.id.iv_more).performClick();
        ManagerDetailActivity detail = next(list, ManagerDetailActivity.class);
        clickText(detail.getWindow().getDecorView(), "删除");
        // Deleting asks for confirmation in a dialog first.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor(detail::isFinishing);
        returnResult(list, detail);
        assertTrue(!texts(list).contains("张店长"));
        assertNull(user("13900000001"));
    }

    @Test
    public void subAccountFormRefusesBadPhoneEmailOrPassword() {
        // Taken before any attempt, so the last assert shows that no refused form created a user.
        int accounts = server.store().t("users").size();
        ChildrenAccountNumberActivity list = open("子账号设置", ChildrenAccountNumberActivity.class, "张店长");
        clickText(list.getWindow().getDecorView(), "添加");
        AddOrUpdataAccountActivity add = next(list, AddOrUpdataAccountActivity.class);
        waitFor(() -> texts(add).contains("自助洗客服"));
        // Each call changes one field: a malformed phone, then an email without a domain suffix,
        // then a password with no capital letter, then an existing phone with no role ticked.
        fillAccount(add, "李四", "2360000001", "Li123456", "li@example.com");
        click(add.getWindow().getDecorView(), R.id.tv_submint);
        assertEquals("请输入正确的手机号", toast());
        fillAccount(add, "李四", "13600000011", "Li123456", "li@example");
        click(add.getWindow().getDecorView(), R.id.tv_submint);
        assertEquals("请输入正确的邮箱账号", toast());
        fillAccount(add, "李四", "13600000011", "li123456", "li@example.com");
        click(add.getWindow().getDecorView(), R.id.tv_submint);
        assertEquals("密码格式不正确，登录密码应为8-18个字符，且包含数字、大写字母和小写字母", toast());
        fillAccount(add, "李四", "13900000001", "Li123456", "li@example.com");
        click(add.getWindow().getDecorView(), R.id.tv_submint);
        assertEquals("请选择角色", toast());
        rowOf(add.getWindow().getDecorView(), "自助洗客服").performClick();
        click(add.getWindow().getDecorView(), R.id.tv_submint);
        // The duplicate phone is refused by the server's answer, so this toast needs a wait, while
        // the earlier checks show theirs on the tap itself.
        waitFor(() -> "该手机号已存在".equals(toast()));
        assertEquals(accounts, server.store().t("users").size());
    }

    // ---------------------------------------------------------------- withdrawal of funds

    /** The sum of a money field over stored rows, as the screens show it. */
    private String sum(String kind, String field, int closingStatus) {
        // A negative closingStatus sums every row; otherwise only rows with that status count. For
        // example, two status-0 rows of 10.5 and 2.25 give "12.75".
        double total = 0;
        for (JsonObject r : server.store().t(kind))
            if (closingStatus < 0 || r.get("closingStatus").getAsInt() == closingStatus) total += r.get(field).getAsDouble();
        return String.format("%.2f", total);
    }

    @Test
    public void withdrawalAppliedTakesTheOutstandingBills() {
        // With this fee marked paid, the apply button opens the apply screen rather than
        // PromptPaymentActivity as in the unpaid test below.
        assertTrue(server.markPaid("SP0002"));
        String outstanding = sum("bills", "realIncome", 0), withdrawn = sum("withdrawals", "realIncome", -1);
        WithDrawalOfFundsActivity funds = open("资金提现", WithDrawalOfFundsActivity.class, outstanding);
        assertTrue(texts(funds).contains(withdrawn));
        click(funds.getWindow().getDecorView(), R.id.bt_tixian);
        ApplyWithDrawalFundsActivity apply = next(funds, ApplyWithDrawalFundsActivity.class);
        waitFor(() -> texts(apply).contains("￥" + outstanding));
        // The apply screen shows the outstanding total and the number of bills it covers.
        assertTrue(texts(apply).contains("2笔"));
        assertTrue(texts(apply).contains("demo@example.com"));
        clickText(apply.getWindow().getDecorView(), "确认提现");
        waitFor(apply::isFinishing);
        // next fails unless the apply screen asked for the success screen.
        next(apply, SubmitSuccessActivity.class);
        returnResult(funds, apply);
        assertTrue(funds.isFinishing());
        // The new withdrawal is expected first in the table.
        JsonObject made = server.store().t("withdrawals").get(0);
        assertEquals(outstanding, String.format("%.2f", made.get("realIncome").getAsDouble()));
        // All outstanding bills are taken by the withdrawal, so the status-0 total drops to zero.
        assertEquals("0.00", sum("bills", "realIncome", 0));
    }

    @Test
    public void withdrawalListedWithItsDetailsAndStatusHistory() {
        WithDrawalOfFundsActivity funds = open("资金提现", WithDrawalOfFundsActivity.class, "WD0001");
        // The row's state text is the part that opens the details.
        rowOf(funds.getWindow().getDecorView(), "WD0001").findViewById(R.id.tv_state).performClick();
        CashWithdrawalDetailsActivity detail = next(funds, CashWithdrawalDetailsActivity.class);
        waitFor(() -> texts(detail).contains("已提现"));
        assertTrue(texts(detail).contains("提交申请"));
        assertTrue(texts(detail).contains("¥477.12"));
        assertTrue(texts(detail).contains("demo@example.com"));
    }

    @Test
    public void withdrawalWithUnpaidSimFeesAsksToPayFirst() {
        // Compared at the end to show that the prompt created no withdrawal.
        int withdrawals = server.store().t("withdrawals").size();
        // the load that shows the amount also learns the unpaid SIM fee
        WithDrawalOfFundsActivity funds = open("资金提现", WithDrawalOfFundsActivity.class, sum("bills", "realIncome", 0));
        click(funds.getWindow().getDecorView(), R.id.bt_tixian);
        PromptPaymentActivity prompt = next(funds, PromptPaymentActivity.class);
        clickText(prompt.getWindow().getDecorView(), "去缴费");
        // The payment screen is only requested here, not started, so the test checks the requested
        // class and that the prompt closed.
        assertEquals(SimPayManageActivity.class.getName(), shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
        assertEquals(withdrawals, server.store().t("withdrawals").size());
    }

    // ---------------------------------------------------------------- merchant data

    @Test
    public void merchantDataShownAndLicencePreviewedFullScreen() {
        BusinessInformationActivity info = open("商家资料", BusinessInformationActivity.class, "示范洗衣商家");
        assertTrue(texts(info).contains("91110000MA00000001"));
        assertTrue(texts(info).contains("北京市、北京市、海淀区"));
        assertTrue(texts(info).contains("示范洗衣服务有限公司"));
        clickText(info.getWindow().getDecorView(), "查看");
        PhotoPreviewActivity preview = next(info, PhotoPreviewActivity.class);
        ViewGroup pager = preview.findViewById(R.id.vp_photos);
        // The preview pager holds one page for the licence picture; tapping that page closes the
        // preview.
        assertEquals(1, pager.getChildCount());
        pager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }

    /** 商家资料, then 修改: the phone's code is checked first, then the form opens. */
    private SubmitapplicationAcitvity editForm() {
        // Changing the data needs a code sent to the login phone: the button makes the server
        // issue one, and the test reads it back through lastCode and types it in. The form
        // returned has the person in charge and the ID number filled in, and the phone-state
        // permission is granted before any submit.
        BusinessInformationActivity info = open("商家资料", BusinessInformationActivity.class, "示范洗衣商家");
        clickText(info.getWindow().getDecorView(), "修改");
        UpdateLoginPhoneActivity check = next(info, UpdateLoginPhoneActivity.class);
        click(check.getWindow().getDecorView(), R.id.et_validation_img);
        waitFor(() -> server.lastCode("13800000000") != null);
        type(check, R.id.et_validation, server.lastCode("13800000000"));
        click(check.getWindow().getDecorView(), R.id.tv_query);
        waitFor(check::isFinishing);
        returnResult(info, check);
        SubmitapplicationAcitvity form = next(info, SubmitapplicationAcitvity.class);
        type(form, R.id.ev_person_in_charge, "王经理");
        type(form, R.id.ev_id_number, "110105199001011234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return form;
    }

    /** A personal merchant shows ID card photos instead of the licence. */
    private JsonObject personalMerchant() {
        // Changes the stored merchant row in place, so it must be called before editForm opens the
        // screen that loads it.
        JsonObject m = server.store().byId("merchants", 1);
        m.addProperty("isWashFactory", "F");
        m.addProperty("isWashFactoryName", "个人");
        return m;
    }

    private byte[] served(String url) throws Exception {
        // Reads the whole body at the URL, so the uploaded bytes can be compared with the local
        // picture.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void merchantDataSubmittedWithIdCardPhotos() throws Exception {
        JsonObject merchant = personalMerchant();
        SubmitapplicationAcitvity form = editForm();
        View root = form.getWindow().getDecorView();
        // Tapping each side stores a photo under the cache dir's idcardcamera folder, which the
        // asserts below read back.
        click(root, R.id.iv_id_card_frond);
        click(root, R.id.iv_id_card_after);
        click(root, R.id.updata_btn);
        // Submitting first shows a face check popup naming the person typed in editForm; its start
        // button sends the data.
        View face = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(face).contains("请由王经理本人完成人脸认证"));
        click(face, R.id.tv_start);
        waitFor(form::isFinishing);
        assertEquals("料修改成功", toast());
        assertEquals("王经理", merchant.get("realName").getAsString());
        assertEquals("110105199001011234", merchant.get("prcNo").getAsString());
        File camera = new File(form.getCacheDir(), "idcardcamera");
        // The front photo is stored at businessFileUrl and the back at businessbackFileUrl; each
        // served file must equal the local one byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(camera, "idCardFront.png").toPath()), served(merchant.get("businessFileUrl").getAsString()));
        assertArrayEquals(Files.readAllBytes(new File(camera, "idCardBack.png").toPath()), served(merchant.get("businessbackFileUrl").getAsString()));
    }

    @Test
    public void merchantDataSubmittedWithLicencePhotoFromTheGallery() throws Exception {
        // A path relative to the test's working directory.
        File picture = new File("stubs/server/web/licence.png");
        SubmitapplicationAcitvity form = editForm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(form.getWindow().getDecorView(), R.id.register_credentials_img);
        // The photo source choice appears in the newest window, which topWindow returns.
        clickText(topWindow(), "从相册选择");
        // the gallery hands back a picture; the crop app writes its cut where the app asked
        Intent pick = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(form).getNextStartedActivity();
        Uri cutUri = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop target's path is under external_files, which maps onto the external files dir;
        // for example /external_files/a.jpg becomes that dir's a.jpg.
        File cut = new File(form.getExternalFilesDir(null), cutUri.getPath().replaceFirst("^/external_files/", ""));
        // The copy plays the crop app's output; Files.copy throws if the file already exists.
        Files.copy(picture.toPath(), cut.toPath());
        // its provider's streams, read as plain files (closing a provider's descriptor needs java.io opened to Robolectric)
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(cutUri, () -> {
            try {
                return new FileInputStream(cut);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        // The crop result carries no data; the app reads the cut back from the URI it chose,
        // through the supplier registered above.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        click(form.getWindow().getDecorView(), R.id.updata_btn);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_start);
        waitFor(form::isFinishing);
        assertEquals("料修改成功", toast());
        // The app leaves exactly one file in the external cache dir, and the uploaded licence must
        // match it.
        File[] made = form.getExternalCacheDir().listFiles();
        assertEquals(1, made.length);
        assertArrayEquals(Files.readAllBytes(made[0].toPath()), served(server.store().byId("merchants", 1).get("businessFileUrl").getAsString()));
    }

    @Test
    public void merchantDataWithOneIdCardSideIsRefused() {
        // Snapshot of the row after it is made personal, to show that the refused submit changed
        // nothing.
        String stored = personalMerchant().toString();
        SubmitapplicationAcitvity form = editForm();
        click(form.getWindow().getDecorView(), R.id.iv_id_card_frond);
        // The front is tapped twice and the back never, so only one side is present when
        // submitting.
        click(form.getWindow().getDecorView(), R.id.iv_id_card_frond);
        click(form.getWindow().getDecorView(), R.id.updata_btn);
        assertEquals("请上传证件图片", toast());
        assertEquals(stored, server.store().byId("merchants", 1).toString());
    }
}
