/*
 * Robolectric tests of the settings modules: service phones, opening hours, the order white list
 * and laundry point notices. Each test logs in, opens a module tile and waits for a seeded text.
 * It then acts as a finger would: swiping rows open to reach their hidden edit and delete buttons,
 * turning wheel pickers, and tapping links in the text. Add and edit screens finish with a result
 * that returnResult hands back to the list, after which the test polls the list texts and the
 * server store. Rejected inputs are checked by their toast or dialog text, and by the server store
 * keeping its size.
 */
package com.galdarix.washcallmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.washcallmanager.mvp.view.activity.MainActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.AddPhoneNumberActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.KeFuSettingActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.OpenHoursActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.UpdataOpenHoursActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice.LaundryPointAnnouncementDetailsActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice.LaundryPointNoticeListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundry_point_notice.SendNoticeActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.laundrymanagementmodel.SelectLaundryListActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist.AddAndUpdateUserWhiteActivity;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist.InstructionsUserActvty;
import com.galdarix.washcallmanager.mvp.view.activity.appmodel.user_whitelist.UserWhiteListActivity;
import com.galdarix.washcallmanager.mvp.view.customView.swipe.SwipeLayout;
import com.galdarix.washcallmanager.mvp.view.customView.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Service phones, opening hours, the user white list and laundry point notices. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest extends AppTestBase {

    /**
     * Each call logs in anew, so each test starts from the seeded server data; the wait on the
     * shown text makes sure the list has loaded.
     */
    private static <T extends Activity> T open(String tile, Class<T> screen, String shown) {
        MainActivity main = LoginTest.logIn();
        openModule(main, tile);
        T a = next(main, screen);
        waitFor(() -> texts(a).contains(shown));
        return a;
    }

    /** Drags a row leftwards with the finger, as far as its hidden buttons go. */
    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts 10 pixels in from the row's right edge at half its height.
        float y = row.getHeight() / 2f, x = row.getWidth() - 10;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 60 pixels, 10 ms apart, take the finger 600 pixels left in 100 ms; the
        // release comes 20 ms later at the same offset.
        for (int i = 1; i <= 10; i++) row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 600, y, 0));
        idle();
    }

    /** The list row (swipe layout or list entry) that shows the text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(a));
        while (!(v instanceof SwipeLayout) && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        return v;
    }

    /** Swipes the row showing the text open and taps one of its hidden buttons. */
    static void swipeAndTap(Activity a, String rowText, String button) {
        View row = row(a, rowText);
        swipeLeft(row);
        // 500 ms of main-looper time lets the opening animation finish before the open state is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The cast means this helper only works on rows inside a SwipeLayout; a plain list row
        // fails here.
        assertTrue(((SwipeLayout) row).isOpen());
        clickText(row, button);
    }

    private static void confirm(String button) {
        clickText(latestDialog().getWindow().getDecorView(), button);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---------------------------------------------------------------- service phones

    @Test
    public void servicePhoneAddedWithItsSmsCode() {
        KeFuSettingActivity list = open("客服设置", KeFuSettingActivity.class, "13900000001");
        assertTrue(texts(list).contains("01088886666-123"));
        clickText(list.getWindow().getDecorView(), "添加");
        AddPhoneNumberActivity add = next(list, AddPhoneNumberActivity.class);
        type(add, R.id.et_number, "13600000009");
        type(add, R.id.et_name, "夜班");
        click(add.getWindow().getDecorView(), R.id.tv_send_verification);
        // The verification code is read back from the test server once it records one for this
        // number, and then typed into the form.
        waitFor(() -> server.lastCode("13600000009") != null);
        type(add, R.id.et_verification, server.lastCode("13600000009"));
        clickText(add.getWindow().getDecorView(), "保存");
        waitFor(add::isFinishing);
        // The add screen's result is passed back to the list, which makes the list reload and show
        // the new phone.
        returnResult(list, add);
        waitFor(() -> texts(list).contains("13600000009"));
        assertTrue(texts(list).contains("夜班"));
    }

    @Test
    public void servicePhoneEditedAndAnotherSwipedAway() {
        KeFuSettingActivity list = open("客服设置", KeFuSettingActivity.class, "张店长");
        swipeAndTap(list, "张店长", "编辑");
        AddPhoneNumberActivity edit = next(list, AddPhoneNumberActivity.class);
        assertEquals("13900000001", ((EditText) edit.findViewById(R.id.et_number)).getText().toString());
        type(edit, R.id.et_name, "王店长");
        clickText(edit.getWindow().getDecorView(), "保存");
        // Saving an edit asks for confirmation, in a dialog whose button carries the same text.
        confirm("保存");
        waitFor(edit::isFinishing);
        returnResult(list, edit);
        waitFor(() -> texts(list).contains("王店长"));

        swipeAndTap(list, "前台座机", "删除");
        confirm("删除");
        waitFor(() -> !texts(list).contains("前台座机"));
        // Three service phones are seeded, so one delete leaves two.
        assertEquals(2, server.store().t("servicePhones").size());
    }

    @Test
    public void servicePhoneMistakesShowTheirMessages() {
        KeFuSettingActivity list = open("客服设置", KeFuSettingActivity.class, "张店长");
        clickText(list.getWindow().getDecorView(), "添加");
        AddPhoneNumberActivity add = next(list, AddPhoneNumberActivity.class);
        type(add, R.id.et_number, "1360000");
        click(add.getWindow().getDecorView(), R.id.tv_send_verification);
        assertEquals("手机号格式有误", toast());
        // A seven-digit number fails the format check before any code is requested, so the server
        // records none for it.
        assertEquals(null, server.lastCode("1360000"));

        type(add, R.id.et_number, "13600000009");
        type(add, R.id.et_verification, "0000");
        clickText(add.getWindow().getDecorView(), "保存");
        waitFor(() -> "验证码错误".equals(toast()));
        // A wrong code saves nothing, and the seeded three phones remain.
        assertEquals(3, server.store().t("servicePhones").size());

        swipeAndTap(list, "张店长", "删除");
        confirm("删除");
        // The server refuses to delete a phone that a laundry point uses, and the row stays
        // listed.
        waitFor(() -> "该电话正在被洗衣点使用".equals(toast()));
        assertTrue(texts(list).contains("张店长"));
    }

    // ---------------------------------------------------------------- opening hours

    /** Taps a period row, turns the picker's wheels to the times and confirms. */
    private static void pickPeriod(Activity a, int listId, int row, int h1, int m1, int h2, int m2) {
        ((ViewGroup) a.findViewById(listId)).getChildAt(row).performClick();
        idle();
        // The picker is the latest popup window the application has shown.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_start_hour)).setCurrentItem(h1);
        ((WheelView) picker.findViewById(R.id.wv_start_minutes)).setCurrentItem(m1);
        ((WheelView) picker.findViewById(R.id.wv_end_hour)).setCurrentItem(h2);
        ((WheelView) picker.findViewById(R.id.wv_end_minutes)).setCurrentItem(m2);
        // Each wheel is set by index, and index equals the hour or minute. Hours 18 and 23 with
        // minutes 0 and 30 give "18:00-23:30", and 9 with 15 gives "09:15".
        click(picker, R.id.tv_right);
    }

    @Test
    public void openingHoursAddedWithTheWheelPicker() {
        OpenHoursActivity list = open("营业时间", OpenHoursActivity.class, "白天营业");
        clickText(list.getWindow().getDecorView(), "添加");
        UpdataOpenHoursActivity add = next(list, UpdataOpenHoursActivity.class);
        type(add, R.id.et_name, "夜间营业");
        pickPeriod(add, R.id.xlv_day_start, 0, 18, 0, 23, 30);
        pickPeriod(add, R.id.xlv_weekend_start, 0, 9, 15, 22, 0);
        // Only the weekday period is read back here; both periods are checked in the list after
        // saving.
        assertTrue(texts(add).contains("18:00-23:30"));
        clickText(add.getWindow().getDecorView(), "保存");
        waitFor(add::isFinishing);
        returnResult(list, add);
        waitFor(() -> texts(list).contains("夜间营业"));
        assertTrue(texts(list).contains("周一至周五 18:00-23:30"));
        assertTrue(texts(list).contains("周六、周日 09:15-22:00"));
    }

    @Test
    public void openingHoursEditedAndDeleted() {
        OpenHoursActivity list = open("营业时间", OpenHoursActivity.class, "假期营业");
        swipeAndTap(list, "白天营业", "编辑");
        UpdataOpenHoursActivity edit = next(list, UpdataOpenHoursActivity.class);
        // The edit screen opens with the row's existing weekday period filled in.
        assertTrue(texts(edit).contains("07:00-23:00"));
        type(edit, R.id.et_name, "日间营业");
        pickPeriod(edit, R.id.xlv_day_start, 0, 6, 30, 23, 0);
        clickText(edit.getWindow().getDecorView(), "保存");
        waitFor(edit::isFinishing);
        returnResult(list, edit);
        waitFor(() -> texts(list).contains("日间营业"));
        assertTrue(texts(list).contains("周一至周五 06:30-23:00"));

        swipeAndTap(list, "假期营业", "删除");
        confirm("删除");
        waitFor(() -> !texts(list).contains("假期营业"));
        // Three opening-hour sets are seeded, so the delete leaves two.
        assertEquals(2, server.store().t("openTimes").size());
    }

    @Test
    public void openingHoursMistakesShowTheirMessages() {
        OpenHoursActivity list = open("营业时间", OpenHoursActivity.class, "白天营业");
        clickText(list.getWindow().getDecorView(), "添加");
        UpdataOpenHoursActivity add = next(list, UpdataOpenHoursActivity.class);
        clickText(add.getWindow().getDecorView(), "保存");
        assertEquals("请输入营业时间名称", toast());
        type(add, R.id.et_name, "夜间营业");
        // An end of 08:00 before a start of 22:00 is rejected, and the period stays unset.
        pickPeriod(add, R.id.xlv_day_start, 0, 22, 0, 8, 0);
        assertEquals("结束时间必须大于开始时间", toast());
        clickText(add.getWindow().getDecorView(), "保存");
        // The name is valid now, so saving fails next on the weekday period that the rejected pick
        // left empty.
        assertEquals("请输入周一至周五工作日营业时间", toast());

        swipeAndTap(list, "白天营业", "删除");
        confirm("删除");
        waitFor(() -> "该营业时间正在被洗衣点使用".equals(toast()));
        // As with phones, an opening-hour set in use by a laundry point cannot be deleted, and all
        // three remain.
        assertEquals(3, server.store().t("openTimes").size());
    }

    // ---------------------------------------------------------------- user white list

    @Test
    public void whiteListUserAdded() {
        UserWhiteListActivity list = open("下单白名单", UserWhiteListActivity.class, "宿管阿姨");
        clickText(list.getWindow().getDecorView(), "添加");
        AddAndUpdateUserWhiteActivity add = next(list, AddAndUpdateUserWhiteActivity.class);
        type(add, R.id.et_number, "13700000009");
        type(add, R.id.et_note, "保洁员");
        click(add.getWindow().getDecorView(), R.id.tv_submit);
        waitFor(add::isFinishing);
        returnResult(list, add);
        waitFor(() -> texts(list).contains("13700000009"));
        assertTrue(texts(list).contains("保洁员"));
    }

    @Test
    public void whiteListUserEditedThenDeleted() {
        UserWhiteListActivity list = open("下单白名单", UserWhiteListActivity.class, "维修师傅");
        swipeAndTap(list, "维修师傅", "编辑");
        AddAndUpdateUserWhiteActivity edit = next(list, AddAndUpdateUserWhiteActivity.class);
        assertEquals("13700000002", ((EditText) edit.findViewById(R.id.et_number)).getText().toString());
        type(edit, R.id.et_note, "电工师傅");
        click(edit.getWindow().getDecorView(), R.id.tv_submit);
        waitFor(edit::isFinishing);
        returnResult(list, edit);
        waitFor(() -> texts(list).contains("电工师傅"));

        swipeAndTap(list, "宿管阿姨", "删除");
        confirm("删除");
        waitFor(() -> !texts(list).contains("宿管阿姨"));
        // Two white-list entries are seeded, so deleting one leaves one.
        assertEquals(1, server.store().t("whiteList").size());
    }

    @Test
    public void whiteListMistakesShowTheirMessages() {
        UserWhiteListActivity list = open("下单白名单", UserWhiteListActivity.class, "宿管阿姨");
        clickText(list.getWindow().getDecorView(), "添加");
        AddAndUpdateUserWhiteActivity add = next(list, AddAndUpdateUserWhiteActivity.class);
        click(add.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("手机号不能为空", toast());
        type(add, R.id.et_number, "13700000001");
        click(add.getWindow().getDecorView(), R.id.tv_submit);
        // A phone already on the list is refused in a dialog rather than a toast, so the check
        // waits for a dialog showing that text.
        waitFor(() -> latestDialog() != null && texts(latestDialog().getWindow().getDecorView()).contains("该手机号已在白名单中"));
        assertEquals(2, server.store().t("whiteList").size());
    }

    @Test
    public void whiteListInstructionsRead() {
        UserWhiteListActivity list = open("下单白名单", UserWhiteListActivity.class, "宿管阿姨");
        // Every clickable image among the toolbar's touchables is clicked; the test relies on the
        // toolbar having only one.
        for (View v : list.findViewById(R.id.toolbar).getTouchables())
            if (v instanceof ImageView && v.hasOnClickListeners()) v.performClick();
        idle();
        InstructionsUserActvty help = next(list, InstructionsUserActvty.class);
        waitFor(() -> texts(help).contains("添加、编辑或删除白名单后立即生效。"));
        assertTrue(texts(help).contains("1."));
    }

    // ---------------------------------------------------------------- laundry point notices

    /** Confirms the shown picker dialog with its current choice. */
    private static void pickerConfirm() {
        // The dialog is awaited until it shows its confirm button, since the picker appears only
        // after the tap has been handled.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && texts(latestDialog().getWindow().getDecorView()).contains("确定"));
        confirm("确定");
    }

    private static void tapLink(Activity a, int id, int index) {
        TextView tv = a.findViewById(id);
        // Spans are read from the laid-out text, so only links that are actually displayed are
        // found.
        Spanned shown = (Spanned) tv.getLayout().getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        // The span's onClick is called directly, in the order the links occur in the text; an
        // index past the last link throws.
        links[index].onClick(tv);
        idle();
    }

    @Test
    public void noticeSentFromTemplateToChosenPoints() {
        LaundryPointNoticeListActivity list = open("洗衣点公告", LaundryPointNoticeListActivity.class, "已发布");
        clickText(list.getWindow().getDecorView(), "添加");
        SendNoticeActivity send = next(list, SendNoticeActivity.class);
        click(send.getWindow().getDecorView(), R.id.rly_send);
        pickerConfirm();
        assertTrue(texts(send).contains("停水通知"));
        // The chosen template's text holds links; the first two are filled in through the picker,
        // each one confirmed with its default choice.
        tapLink(send, R.id.tv_content, 0);
        pickerConfirm();
        tapLink(send, R.id.tv_content, 1);
        pickerConfirm();
        click(send.getWindow().getDecorView(), R.id.tv_start_time);
        pickerConfirm();
        click(send.getWindow().getDecorView(), R.id.tv_end_time);
        pickerConfirm();
        click(send.getWindow().getDecorView(), R.id.tv_laundry_select);
        SelectLaundryListActivity pick = next(send, SelectLaundryListActivity.class);
        waitFor(() -> texts(pick).contains("海淀大学1号楼洗衣房"));
        row(pick, "海淀大学1号楼洗衣房").performClick();
        click(pick.getWindow().getDecorView(), R.id.tv_query);
        returnResult(send, pick);
        assertTrue(texts(send).contains("海淀大学1号楼洗衣房"));
        click(send.getWindow().getDecorView(), R.id.tv_submit);
        waitFor(send::isFinishing);
        returnResult(list, send);
        // One notice is seeded, so the new notice makes two; it is read back from index 0.
        waitFor(() -> server.store().t("laundryNotices").size() == 2);
        JsonObject made = server.store().t("laundryNotices").get(0);
        // The single laundry point chosen is sent as the id string "1".
        assertEquals("1", made.get("laundryIds").getAsString());
        // The start-time link in the stored content must hold a timestamp shaped as four-digit
        // year, month, day, hour and minute.
        assertTrue(made.get("content").getAsString().matches(".*将于<a href='startTime'>\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d</a>至.*"));
        waitFor(() -> texts(list).stream().filter("停水通知"::equals).count() == 2);
    }

    @Test
    public void noticeDetailsShownAndEndedEarly() {
        LaundryPointNoticeListActivity list = open("洗衣点公告", LaundryPointNoticeListActivity.class, "已发布");
        row(list, "停水通知").performClick();
        LaundryPointAnnouncementDetailsActivity detail = next(list, LaundryPointAnnouncementDetailsActivity.class);
        waitFor(() -> texts(detail).contains("海淀大学1号楼洗衣房"));
        assertTrue(texts(detail).contains("本周三14:00-18:00停水，期间洗衣机暂停使用。"));
        clickText(detail.getWindow().getDecorView(), "结束");
        confirm("确定");
        waitFor(detail::isFinishing);
        returnResult(list, detail);
        waitFor(() -> texts(list).contains("已结束"));
        // Ending the notice early stores status "3" on the first notice.
        assertEquals("3", server.store().t("laundryNotices").get(0).get("status").getAsString());
    }

    @Test
    public void noticeFormRefusesMissingParts() {
        LaundryPointNoticeListActivity list = open("洗衣点公告", LaundryPointNoticeListActivity.class, "已发布");
        clickText(list.getWindow().getDecorView(), "添加");
        SendNoticeActivity send = next(list, SendNoticeActivity.class);
        click(send.getWindow().getDecorView(), R.id.tv_submit);
        assertEquals("请选择公告类型", toast());
        click(send.getWindow().getDecorView(), R.id.rly_send);
        pickerConfirm();
        click(send.getWindow().getDecorView(), R.id.tv_submit);
        // Choosing a type clears the first error, so the next missing field is the start time of
        // the water cut.
        assertEquals("请选择停水开始时间", toast());
        // Neither failed submit adds a notice; only the seeded one remains.
        assertEquals(1, server.store().t("laundryNotices").size());
    }
}
